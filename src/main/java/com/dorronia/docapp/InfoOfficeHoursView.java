/*
 * Shows the doctor's office hours in a list using the same loading pattern as InfoItemView.
 * loadInfo shows a spinner and passes downloadData and updateUI to MtThread. downloadData fills
 * mOfficeDataList from AboutDataHolder.getLocation. updateUI removes the spinner, binds an
 * InfoOfficeHoursListRow adapter, then starts a second run that saves each entry's image into the
 * Images folder. The header stays "Office Hours", and no row click handler is set.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.util.ArrayList;

public class InfoOfficeHoursView extends MtView {
	
	public static final int VIEW_RESOURCE_ID = R.layout.info_office_hours_view; 
	/**
	 * Replaced by each downloadData run and read by both the adapter and DownloadImages.
	 */
	public ArrayList<AboutDataHolder> mOfficeDataList;
	private ProgressDialog mLoading;
	/**
	 * Reused across loop passes in DownloadImages, holding only the last computed name.
	 */
	private String imageName;
	
	public InfoOfficeHoursView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public InfoOfficeHoursView(Context context) {
		super(context);
	}
	
	@Override
	public void OnInflated() {
		TextView text = (TextView) findViewById(R.id.info_office_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(25);
		text.setTextColor(Color.DKGRAY);
		text.setText("Office Hours");
	}

	public void viewWillAppear() {
	}
	
	public void viewWillDisappear() {
		
	}

	public void loadInfo() {	
		
	    mLoading = new ProgressDialog(getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLoading.setCancelable(false);
		mLoading.show();		
		
		VoidFunction threadFunc = new VoidFunction() {
			public void Function() {
			    downloadData();
			}
		};				
		VoidFunction uiFunc = new VoidFunction() {
			public void Function() {
			    try{
			    	updateUI();
			    }
			    catch(Exception e){
					e.printStackTrace();
			    }
			}
		};				
		new MtThread().execute(threadFunc, uiFunc);		
	}
	
	/**
	 * Requires mLoading to have been created by loadInfo; any exception here is caught and printed
	 * by loadInfo's uiFunc.
	 */
	protected void updateUI(){
		 mLoading.cancel();
		 mLoading = null;
		 ListView myListView = (ListView) findViewById(R.id.office_hours_list);			 
		 myListView.setAdapter(new InfoOfficeHoursListRow(getContext(),0,mOfficeDataList));
		 
		VoidFunction myFunc = new VoidFunction() {
			public void Function() {
			    try{
			    	DownloadImages();
			    }
			    catch(Exception e){
					e.printStackTrace();
			    }
			}
		};	
		
		VoidFunction endFunc = new VoidFunction() {
			public void Function() {
			    
			}
		};
		// endFunc is empty, so image saving runs with nothing to do afterward.
		new MtThread().execute(myFunc, endFunc);
	}
	
	/**
	 * Does nothing offline. Each image URL is fetched as given, with no relative-path handling.
	 * The file name is the URL with baseImageUrl and the doc-id/app-name part removed: with doc id
	 * "12" and app "My App", "12-MyAppoffice.png" under the base URL is saved as "office.png".
	 */
	protected void DownloadImages(){
		if (DOCMain.isNetwork) {
		    for(int x=0;x<mOfficeDataList.size();x++) {		    	
		    	imageName = mOfficeDataList.get(x).mImageURL.replace(StaticStringURLs.baseImageUrl, "").replace(StaticData.varDocId + "-" + StaticData.varAppName.replace(" ", ""), "");
		    	ContentDownLoader.DownloadFromUrl(mOfficeDataList.get(x).mImageURL,imageName,StaticStringURLs.mDownloadDir + "/Images");
		    }
		}
	}
	
	protected void downloadData(){
		// isNetwork is passed through to getLocation along with the current doc id.
		mOfficeDataList = AboutDataHolder.getLocation(StaticData.varDocId, DOCMain.isNetwork);
	}
}

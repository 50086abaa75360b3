/*
 * Shows the current doctor's list of info items. loadInfo sets the header to mBanner, shows a
 * spinner, and passes downloadData and updateUI to MtThread. updateUI removes the spinner, binds
 * an InfoItemListRow adapter, then starts a second MtThread run that saves each item's image into
 * the Images folder for offline rows. mItemDataList is shared by the loader, the adapter and the
 * click handler. Tapping a row pushes an InfoSelectedItemView filled from that item.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.util.ArrayList;

public class InfoItemView extends MtView implements AdapterView.OnItemClickListener {
	
	public static final int VIEW_RESOURCE_ID = R.layout.info_item_view; 
	/**
	 * Set by the caller before loadInfo; it becomes the header text in place of the "Items" set in
	 * OnInflated.
	 */
	public String mBanner;
	ArrayList<InfoDataHolder> mItemDataList;
	private ProgressDialog mLoading;
	/**
	 * Reused for each loop pass in DownloadImages; it holds only the last computed name.
	 */
	private String imageName;

	public InfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public InfoItemView(Context context) {
		super(context);
	}
	
	@Override
	public void OnInflated() {
		TextView text = (TextView) findViewById(R.id.info_item_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(25);
		text.setTextColor(Color.DKGRAY);
		text.setText("Items");
	}

	public void viewWillAppear() {
		ListView myListView = (ListView) findViewById(R.id.info_item_list);
		myListView.setOnItemClickListener(this);
	}
	
	public void viewWillDisappear() {
		
	}

	public void loadInfo() {
		TextView text = (TextView) findViewById(R.id.info_item_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(25);
		text.setTextColor(Color.DKGRAY);
		text.setText(mBanner);
		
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
	 * Depends on loadInfo having created mLoading and on downloadData having filled mItemDataList;
	 * loadInfo's uiFunc catches and prints any exception thrown here.
	 */
	protected void updateUI(){
		 mLoading.cancel();
		 mLoading = null;
		 ListView myListView = (ListView) findViewById(R.id.info_item_list);			 
		 myListView.setAdapter(new InfoItemListRow(getContext(),0,mItemDataList));
		 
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
		// endFunc is empty, so nothing happens on the UI side once the images are saved.
		new MtThread().execute(myFunc, endFunc);
	}
	
	/**
	 * Does nothing offline. The file names match those InfoItemListRow reads offline. For a
	 * relative URL such as "UserImages/12-MyAppx.png" (doc id "12", app "My App"), the name
	 * becomes "x.png" and the fetch URL becomes baseUrl plus the original path.
	 */
	protected void DownloadImages(){
		if (DOCMain.isNetwork) {
		    for(int x=0;x<mItemDataList.size();x++) {
		    	String imgFullUrl = mItemDataList.get(x).mImageURL;
		    	String imgUrl = mItemDataList.get(x).mImageURL;
		    	// For a URL on the primary UserImages host, only baseImageUrl and the
		    	// doc-id/app-name part are stripped; the URL is fetched unchanged.
		    	if (imgUrl.indexOf("http://images-primary.example/DocApp/UserImages/") > -1)
		    		imageName = imgUrl.replace(StaticStringURLs.baseImageUrl, "").replace(StaticData.varDocId + "-" + StaticData.varAppName.replace(" ", ""), "");
		    	else if (imgUrl.indexOf("http://images-secondary.example/DocApp/UserImages/") > -1)
		    		imageName = imgUrl.replace("http://images-secondary.example/DocApp/UserImages/", "").replace(StaticData.varDocId + "-" + StaticData.varAppName.replace(" ", ""), "");
		    	else {
		    		// relative image path: resolve against the base URL
		    		imageName = imgUrl.replace("UserImages/", "").replace(StaticData.varDocId + "-" + StaticData.varAppName.replace(" ", ""), "");
		    		imgFullUrl = StaticStringURLs.baseUrl + imgUrl;
		    	}
		    	ContentDownLoader.DownloadFromUrl(imgFullUrl,imageName, StaticStringURLs.mDownloadDir + "/Images");
		    }
		}
	}
	
	protected void downloadData(){
		// The new list replaces the old one, and updateUI then binds it to a fresh adapter.
		mItemDataList = InfoDataHolder.getItemInfo(StaticData.varDocId, DOCMain.isNetwork);
	}

	public void onItemClick(AdapterView<?> parent, View clickedView, int pos,	long id) {
		
		InfoSelectedItemView view = (InfoSelectedItemView) MtUtils.getViewFromXML((MtActivity) getContext(), R.layout.info_sel_item_view);			
		// pos indexes mItemDataList directly, which matches the rows because the adapter was built
		// from this same list.
		view.mTitle = mItemDataList.get(pos).mTitle;
		view.mImageURL = mItemDataList.get(pos).mImageURL;
		view.mDesc = mItemDataList.get(pos).mDescription;
		mNavigationController.pushView(view, true);
		
	}
	
}

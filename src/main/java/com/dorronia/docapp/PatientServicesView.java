/*
 * Screen that lists the doctor's services. loadInfo shows a blocking spinner and hands
 * downloadData and updateUI to MtThread. downloadData fills mServicesList, and updateUI reads that
 * list to build the adapter. updateUI then starts a second MtThread that saves every image locally
 * for later offline display. A tapped row opens a detail view holding that entry's title,
 * description and image URL.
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

//
// This is the main view
// the view that opens up when client pushes the services button.
public class PatientServicesView extends MtView implements AdapterView.OnItemClickListener{
	
	public final static int VIEW_RESOURCE_ID = R.layout.patient_ser_view;
	
	ArrayList<PatientDataHolder> mServicesList;
	
	private ProgressDialog mLoading;

	public PatientServicesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatientServicesView(Context context) {
		super(context);
	}

	
	@Override
	public void OnInflated() {
		
	}

	@Override
	public void viewWillAppear() {
		TextView text = (TextView) this.findViewById(R.id.patient_ser_header_text);
	    text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC );    
	    text.setTextSize(25);
	    text.setTextColor(Color.DKGRAY);
	    text.setText(" Services ");
    
	    // The click listener is attached here, while the adapter is attached only later in
	    // updateUI.
	    ListView myListView = (ListView)this.findViewById((R.id.patient_ser_list));
		myListView.setOnItemClickListener(this);
	}

	@Override
	public void viewWillDisappear() {

	}
	// this view loads data in this function first.
	public void loadInfo(){
		
		mLoading = new ProgressDialog(this.getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLoading.setCancelable(false);
		mLoading.show();
		
		VoidFunction threadFunc = new VoidFunction(){public void Function(){downloadData();}};
		VoidFunction uiFunc = new VoidFunction(){
			public void Function(){
				try { updateUI(); }
				catch (Exception e) { e.printStackTrace(); }
			}
		};
		
		new MtThread().execute(threadFunc, uiFunc);
	}
	//after data load this will push the function to display data.
	protected void updateUI()
	{
		// Clearing the dialog reference means a new loadInfo call must create a new spinner.
		this.mLoading.cancel();
        this.mLoading = null;
        //  this is the list view that will display infromation
        ListView myListView = (ListView)this.findViewById((R.id.patient_ser_list));
    	// The same mServicesList object backs the adapter, so row positions match the indexes used
    	// in onItemClick.
    	myListView.setAdapter(new PatientServicesListRow(getContext(), 0, mServicesList));
    	VoidFunction myFunc;
    	
    	// Download iamges for display on next load
    		
    		myFunc = new VoidFunction(){
				public void Function(){
					try { DownloadImages(); }
					catch (Exception e) { e.printStackTrace(); }
				}
			};
		
			// Empty completion step: nothing runs on the UI side after the image downloads.
			VoidFunction endFunc = new VoidFunction(){
				public void Function() {}
			};
			
			new MtThread().execute(myFunc, endFunc);
	}
	
	private String imageName;
	
	/**
	 * Does nothing offline. Online, each image is saved to the Images folder under the name
	 * PatientServicesListRow derives in the same way, so a later offline load finds it.
	 */
	protected void DownloadImages(){
		
		if(DOCMain.isNetwork){
			
			for(int x = 0; x < mServicesList.size(); x++){
				
				imageName = mServicesList.get(x).mImageURL.replace(StaticStringURLs.baseImageUrl,"").replace(StaticData.varDocId + "-" + StaticData.varAppName.replace(" ", ""), "");
	            
		    	ContentDownLoader.DownloadFromUrl(mServicesList.get(x).mImageURL,imageName, 
		    			StaticStringURLs.mDownloadDir + "/Images");
		    	
			}
		}else return;
	}
	
	//downloading data here.
	protected void downloadData() {
		
		// The network flag is passed through, so the holder decides between remote and locally
		// stored data.
		this.mServicesList = PatientDataHolder.getServicesInfo(StaticData.varDocId, DOCMain.isNetwork);
	}
	
	// listener for click
	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int pos, long id){
		
		// pos indexes mServicesList directly, the list the adapter shows.
		PatientSelSerView view = (PatientSelSerView) MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.patient_sel_ser_view);
		
		view.mTitle = mServicesList.get(pos).mTitle;
		view.mDesc = mServicesList.get(pos).mDescription;
		view.mImageURL = mServicesList.get(pos).mImageURL;
		
		// Pushes the detail view, which now carries the copied title, description and image URL.
		mNavigationController.pushView(view, true);
		
	}
}

/*
 * Lists a doctor's locations and opens detail or map views for them. LoadInfo puts up a spinner
 * and hands downloadData and then updateUI to an MtThread, following the existing comments that
 * the UI step runs after the download. updateUI binds mDataList to an AboutLocationListRow adapter
 * and, when DOCMain.isNetwork is set, starts a second MtThread that saves each location image
 * under the download folder's Images directory. Row taps and showMap both read mDataList by
 * position, so they rely on updateUI having bound the list first. OnInflated only wires the list
 * and header, so LoadInfo has to be called from outside.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.util.ArrayList;

public class AboutLocationMapsView extends MtView implements AdapterView.OnItemClickListener{

	/** the res id for the layout of this class */
	public static final int VIEW_RESOURCE_ID = R.layout.about_location_maps_view;
	
	/**
	 * Created in LoadInfo and cancelled and cleared in updateUI, so updateUI relies on LoadInfo
	 * having run first.
	 */
	private ProgressDialog mLoading;

	/**
	 * Stays null until downloadData runs, and any failure there leaves an empty list, so updateUI
	 * always binds a list; its order sets the row positions used by onItemClick and showMap.
	 */
	ArrayList<AboutDataHolder> mDataList = null;
	double currentLongitude;
	double currentLatitude;
	public Location loc;
	/**
	 * Field reused by DownloadImages: it is overwritten for each record in turn.
	 */
	private String imageName;
	
	public AboutLocationMapsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AboutLocationMapsView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		ListView myListView = (ListView) findViewById(R.id.locationlist);	
		myListView.setOnItemClickListener(this);
		
		TextView header = (TextView)findViewById(R.id.about_location_header_text);					
		header.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		header.setTextSize(25);
		header.setTextColor(Color.DKGRAY);
		header.setText("Locations ");
	}

	@Override
	public void viewWillAppear() {

	}

	@Override
	public void viewWillDisappear() {

	}

	public void onItemClick(AdapterView<?> parent, View parentView, int position, long id) {
		// The position indexes mDataList directly because updateUI built the adapter from that
		// same list.
		AboutSelectedLocationView hospital = (AboutSelectedLocationView) MtUtils.getViewFromXML((MtActivity)this.getContext(),R.layout.about_selected_location_view);
		
		hospital.hospitalName = mDataList.get(position).mHospitalName;
		hospital.address = mDataList.get(position).mAddress;
		hospital.phone = mDataList.get(position).mPhone;
		hospital.visitDays = mDataList.get(position).mVisitDays;
		hospital.visitTime = mDataList.get(position).mVisitTiming;
		hospital.imageURL = mDataList.get(position).mImageURL;
		hospital.zipCode = mDataList.get(position).mZip;
		this.mNavigationController.pushView(hospital, true);
	}

	public void LoadInfo()				
	{
		mLoading = new ProgressDialog(getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the spinner stays until updateUI cancels it.
		mLoading.setCancelable(false);
		mLoading.show();
			
		// loads the location data
		VoidFunction threadFunc = new VoidFunction() { public void Function() { downloadData(); } };
					
		// update the UI when the download thread is complete 
		VoidFunction uiFunc = new VoidFunction() { public void Function() { 
			try {
				updateUI(); 
			} catch (Exception e) {
				e.printStackTrace();
			} 
		} };
		
	    new MtThread().execute(threadFunc, uiFunc);
	}
	
	protected void updateUI() {
		mLoading.cancel();
		mLoading = null;
		
		AboutLocationListRow adapter = new AboutLocationListRow(this.getContext(), 0, mDataList);
		adapter.mapView = this;
        ListView myListView = (ListView) findViewById(R.id.locationlist);
        myListView.setAdapter(adapter);
        
        // Image downloads run on their own MtThread so saving files does not hold up the list that
        // was just bound.
        final VoidFunction myFunc = new VoidFunction() {
			public void Function() {
				try {
					DownloadImages();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		// No-op follow-up, because saving images changes nothing on screen.
		final VoidFunction endFunc = new VoidFunction() {
			public void Function() {} 
		};
		
		if(DOCMain.isNetwork) {
			new MtThread().execute(myFunc, endFunc);
		}
	}

	protected void DownloadImages() {
		if(DOCMain.isNetwork) {
			for (int x =0;x < mDataList.size();x++) {
				
				// Derives the local file name by removing the base image URL and then
				// "<docId>-<appName without spaces>"; e.g. with docId 12 and app name "My App",
				// base + "12-MyAppclinic.png" becomes "clinic.png".
				imageName = mDataList.get(x).mImageURL.replace(StaticStringURLs.baseImageUrl, "");
				String split = String.valueOf(StaticData.varDocId) + "-" + StaticData.varAppName.replace(" ", "");
				imageName = imageName.replace(split, "");
				
				ContentDownLoader.DownloadFromUrl(mDataList.get(x).mImageURL, imageName
						,StaticStringURLs.mDownloadDir + "/Images");
			}
		}
	}

	protected void downloadData() {
		try {
			// On any exception the list becomes empty, so the screen shows no rows instead of
			// failing.
			mDataList = AboutDataHolder.getLocation(StaticData.varDocId,DOCMain.isNetwork);
		} catch (Exception e) {			
			mDataList = new ArrayList<AboutDataHolder>();
		}
	}
	
	public void showMap(int position)
	{
		// Without a network, a toast replaces the map and nothing is pushed.
		if(DOCMain.isNetwork) {
			GoogleMapView map = (GoogleMapView) MtUtils.getViewFromXML((MtActivity)getContext(),R.layout.google_map_view);
			map.setLocation(mDataList.get(position).mLatitude,
			 	  	   		mDataList.get(position).mLongitude,
			 	  	   		mDataList.get(position).mHospitalName);
			mNavigationController.pushView(map, true);
		}
		else if (DOCMain.isNetwork == false) {
			Toast.makeText(getContext(), StaticData.internetnotFound, Toast.LENGTH_SHORT).show();
		}
	}
 }

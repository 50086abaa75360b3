/*
 * Shows the doctor's mission: a logo, a slogan and a description. Each time the view appears it
 * shows a spinner and hands downloadData and then updateUI to an MtThread. updateUI styles the
 * header and takes its values from the loaded records, using empty strings when none loaded. When
 * online, the logo is fetched for display and also saved under the download folder's Images
 * directory. When offline, the saved copy is decoded from that same path.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtDrawableManager;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.util.ArrayList;

public class AboutMissionView extends MtView {

	/** the res id for the layout of this class */
	public static final int VIEW_RESOURCE_ID = R.layout.about_mission_view;
	
	private ProgressDialog mLoading;
	
	ArrayList<AboutDataHolder> mDoctorData;
	String mSlogan;
    String mDescription;
    String mLogoURL = "";
    private String imageName;
    
	public AboutMissionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AboutMissionView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		// Shows the connection-error toast when offline with nothing loaded, or when online with
		// mDoctorData already set.
		if((!DOCMain.isNetwork && mDoctorData==null) || (DOCMain.isNetwork && mDoctorData!=null)) 

			Toast.makeText(getContext(), StaticData.ConnError, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void viewWillAppear() {

		// A new dialog is built on every appearance; updateUI dismisses it.
		mLoading = new ProgressDialog(getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLoading.setCancelable(false);
		mLoading.show();
			
		// loads the mission data
		VoidFunction threadFunc = new VoidFunction() { public void Function() { downloadData(); } };
			
		// update the UI when the download thread is complete 
		VoidFunction uiFunc = new VoidFunction() { 
			public void Function() { 
				try {
					updateUI(); 
				} catch (Exception e) {
					e.printStackTrace();
				} 
			} 
		};
		
		new MtThread().execute(threadFunc, uiFunc);
	}
	
	protected void updateUI() {
		
		mLoading.dismiss();
		
		ImageView logoImage = (ImageView) findViewById(R.id.about_mission_image);
	    TextView description = (TextView) findViewById(R.id.about_mission_desc_text);
	    
	    TextView header = (TextView)findViewById(R.id.about_mission_header_text);					
		header.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		header.setTextSize(25);
		header.setTextColor(Color.DKGRAY);
		header.setText("Mission");
		
	    if( mDoctorData != null)
	    {
	    
	        // Each pass overwrites the fields, so the last record's values are the ones shown; an
	        // empty list keeps the values from before.
	        for (AboutDataHolder doctor : mDoctorData) {
	        	      
	        	mLogoURL = doctor.mLogo;
	            mSlogan = doctor.mSlogan;
	            mDescription = doctor.mDesc;
	    	}
        }
	    else{
	    	mLogoURL = "";
    		mSlogan = "";
    		mDescription = "";
	    }

        TextView major = (TextView) findViewById(R.id.about_mission_speciality_text);
        major.setTypeface(Typeface.DEFAULT_BOLD);
        major.setText(mSlogan);
        
        // Uses the same name derivation as the locations list: base URL and "<docId>-<appName
        // without spaces>" removed, so "…/12-MyApplogo.png" with docId 12 and app "My App" gives
        // "logo.png"; an empty logo URL yields "" and hides the image.
        imageName = mLogoURL.replace(StaticStringURLs.baseImageUrl, "");
		String split = String.valueOf(StaticData.varDocId) + "-" + StaticData.varAppName.replace(" ", "");
		imageName = imageName.replace(split, "");
		
		if("".equals(imageName)) 
			logoImage.setVisibility(GONE);
		else {

		    if(DOCMain.isNetwork) {
		    	// Displays the logo now, and the download below saves a copy under the name the
		    	// offline branch later reads.
		    	MtDrawableManager.getInstance().fetchBitmapOnThread(mLogoURL, logoImage);
		    	VoidFunction threadFunc = new VoidFunction() { public void Function() { 
		    			ContentDownLoader.DownloadFromUrl(mLogoURL, imageName
								,StaticStringURLs.mDownloadDir + "/Images"); } 
		    			};
						
						// update the UI when the download thread is complete 
						VoidFunction uiFunc = new VoidFunction() { 
							public void Function() {} 
						};
						
						new MtThread().execute(threadFunc, uiFunc);
		    }
		    else{
		    	// decodeFile returns null when the saved file is missing or unreadable, which
		    	// leaves the ImageView without a bitmap.
		    	Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir + "/Images/" + imageName);
		    	logoImage.setImageBitmap(myBitmap);
		    }
       }

        description.setText(mDescription);
        
	}

	protected void downloadData() {
		try {
			// A failure is ignored and mDoctorData keeps its previous value, possibly null, which
			// updateUI turns into empty strings.
			mDoctorData = AboutDataHolder.getMission(StaticData.varDocId,DOCMain.isNetwork);
		} catch (Exception e) {
		}
	}

	@Override
	public void viewWillDisappear() {
		
	}
}

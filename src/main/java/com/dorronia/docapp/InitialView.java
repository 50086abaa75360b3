/*
 * Home screen that loads the doctor's profile, mail list and a data check for StaticData.varDocId,
 * then shows the name, speciality and photo and routes taps to the other screens. OnInflated shows
 * a spinner and hands downloadData and updateUI to MtThread. updateUI copies the doctor record
 * into fields and into DOCMain's static fields. When DOCMain.isNetwork is true the photo is
 * fetched from its URL and also saved under the download directory; otherwise it is read from that
 * saved file. Each tab icon starts DOCMain with a SELECTED_TAB extra naming the view to open.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorronia.docapp.addon.DrProfileViewActivity;
import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtDrawableManager;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.util.ArrayList;

public class InitialView extends MtView implements View.OnClickListener {

	public static final int VIEW_RESOURCE_ID = R.layout.main_screen;
	public static final String SELECTED_TAB_PARAM_NAME = "SELECTED_TAB";
	public static final String FROM_HOME_SCREEN_PARAM_NAME = "FROM_HOME_SCREEN";
	/**
	 * These values are sent under SELECTED_TAB_PARAM_NAME to tell DOCMain which view to show.
	 */
	public static final int ABOUT_VIEW_ID = 101;
	public static final int INFO_VIEW_ID = 102;
	public static final int PATIENT_VIEW_ID = 103;
	public static final int REQUESTS_VIEW_ID = 104;
	public static final int TOOLS_VIEW_ID = 105;

	/**
	 * Built on the first tab click and reused for later ones, so each click overwrites
	 * SELECTED_TAB on the same Intent.
	 */
	private Intent _docMain = null;

	String docName;
	String docSpeciality;
	String docImageUrl;

	String imageName;

	ProgressDialog mLoading;
	ArrayList<AboutDataHolder> mDoctorData;
	public String mDescription;
	/**
	 * This field is static, so it outlives this view; viewWillAppear treats it being null while
	 * offline as having no data.
	 */
	public static ArrayList<InfoDataHolder> mCheckData;
	public static ArrayList<AboutDataHolder> mMailData;	
	public static String mDefaultMail;
	public InitialView(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}

	public void OnInflated() {
		TextView header=(TextView) findViewById(R.id.home_text);
		header.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		header.setTextSize(25);
		header.setTextColor(Color.DKGRAY);
		header.setText("Home");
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
				}catch(Exception e){
					e.printStackTrace();
				}
			}

		};
		(new MtThread()).execute(threadFunc, uiFunc);
	}

	public InitialView(Context context) {
		super(context);
	}

	public void viewWillAppear() {
		// Offline with no data check loaded: show the connection error and leave the tab icons
		// without click handlers.
		if(!DOCMain.isNetwork && mCheckData==null)
		{
			Toast.makeText(getContext(), StaticData.ConnError, Toast.LENGTH_SHORT).show();
			return;
		}

		ImageView button;

		button = (ImageView) findViewById(R.id.about_image);
		button.setOnClickListener(this);

		button = (ImageView) findViewById(R.id.info_image);
		button.setOnClickListener(this);

		button = (ImageView) findViewById(R.id.patient_image);
		button.setOnClickListener(this);

		button = (ImageView) findViewById(R.id.requests_image);
		button.setOnClickListener(this);

		button = (ImageView) findViewById(R.id.tools_image);
		button.setOnClickListener(this);	

	}

	protected void updateUI() {
		mLoading.cancel();
		mLoading = null;

		ImageView docImage=(ImageView)findViewById(R.id.var_image);
		TextView name=(TextView)findViewById(R.id.home_name);
		TextView speciality=(TextView)findViewById(R.id.home_speciality);
		TextView knowDoctor = (TextView)findViewById(R.id.home_msg); 
		// Each record overwrites these fields, so with several records the last one wins.
		for(AboutDataHolder s : mDoctorData)
		{
			docName = s.mDocName;
			docSpeciality = s.mSpeciality;
			docImageUrl = s.mImageURL;
			mDescription = s.mDesc;
			mDefaultMail = s.mEmail;
		}
		DOCMain.name = docName;
		DOCMain.image = docImageUrl;	
		DOCMain.mDescription = mDescription;
		DOCMain.speciality = docSpeciality;
		// A name of 25 or more characters is cut to 21 plus "..."; a shorter name gets a space on
		// each side. The speciality uses 30 and 27 the same way.
		if(docName.length() >= 25){
			String temp = docName.substring(0, 21);
			name.setText(temp+"...");
		}
		else{
			name.setText(" "+docName +" ");
		}
		if(docSpeciality.length() >= 30){
			String temp = docSpeciality.substring(0, 27);
			speciality.setText(temp+"...");
		}
		else
			speciality.setText(" "+docSpeciality +" ");
		// The local file name is derived by stripping the base image URL and the "<docId>-<app
		// name without spaces>" prefix. The same name is used both for saving and for offline
		// loading.
		imageName = docImageUrl.replace(StaticStringURLs.baseImageUrl, "");
		imageName = imageName.replace(StaticData.varDocId+"-"+StaticData.varAppName.replace(" ", ""), "");

		if(DOCMain.isNetwork){
			// Shows the photo from its URL and separately saves a copy to the Images folder so the
			// offline branch can decode it later. The UI function is empty because nothing updates
			// after the save.
			MtDrawableManager.getInstance().fetchBitmapOnThread(docImageUrl, docImage);
			VoidFunction threadFunc = new VoidFunction() {
				public void Function() {
					// keep a local copy of the image for offline use
					ContentDownLoader.DownloadFromUrl(docImageUrl,imageName,StaticStringURLs.mDownloadDir+"/Images");
				}
			};

			VoidFunction uiFunc = new VoidFunction() {
				public void Function() {
				}
			};
			(new MtThread()).execute(threadFunc, uiFunc);
		}		
		else
		{
			// Offline: decode the saved file; decodeFile returns null if it cannot be read, which
			// leaves the image empty.
			Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir+"/Images/"+imageName);
			docImage.setImageBitmap(myBitmap);
		}

		// Both the photo and the home message open DrProfileViewActivity.
		docImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				navigateToDrProfile();
			}
		});

		knowDoctor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				navigateToDrProfile();
			}
		});

	}

	/**
	 * All three lookups pass DOCMain.isNetwork; mMailData and mCheckData are static, so they
	 * outlive this view.
	 */
	protected void downloadData() {
		mDoctorData = AboutDataHolder.getDocInfo(StaticData.varDocId,DOCMain.isNetwork);
		mMailData = AboutDataHolder.getDocMailsInfo(StaticData.varDocId,DOCMain.isNetwork);
		mCheckData = InfoDataHolder.getDataCheck(StaticData.varDocId,DOCMain.isNetwork);
	}

	protected void navigateToDrProfile() {

		Intent myIntent = new Intent(getContext(), DrProfileViewActivity.class);
		getContext().startActivity(myIntent);

	}

	public void viewWillDisappear() {
	}

	public void onClick(View v) {  
		if (_docMain == null) 
			_docMain = new Intent(getContext(), DOCMain.class);

		Intent myIntent = _docMain;

		// Any view id not listed falls back to the About tab.
		switch (v.getId()) {

		case R.id.about_image:
			myIntent.putExtra(SELECTED_TAB_PARAM_NAME, ABOUT_VIEW_ID);
			// Only the About tab sets FROM_HOME_SCREEN, and sets it to false; the reused Intent
			// keeps that extra for later clicks.
			myIntent.putExtra(FROM_HOME_SCREEN_PARAM_NAME,false);
			getContext().startActivity(myIntent);

			break;
		case R.id.info_image:
			myIntent.putExtra(SELECTED_TAB_PARAM_NAME, INFO_VIEW_ID);
			getContext().startActivity(myIntent);

			break;
		case R.id.patient_image:
			myIntent.putExtra(SELECTED_TAB_PARAM_NAME, PATIENT_VIEW_ID);
			getContext().startActivity(myIntent);

			break;
		case R.id.requests_image:
			myIntent.putExtra(SELECTED_TAB_PARAM_NAME, REQUESTS_VIEW_ID);
			getContext().startActivity(myIntent);

			break;
		case R.id.tools_image:
			myIntent.putExtra(SELECTED_TAB_PARAM_NAME, TOOLS_VIEW_ID);
			getContext().startActivity(myIntent);

			break;
		default:
			myIntent.putExtra(SELECTED_TAB_PARAM_NAME, ABOUT_VIEW_ID);
			getContext().startActivity(myIntent);
			break;
		}
	}

}

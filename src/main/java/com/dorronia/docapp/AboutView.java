/*
 * Loads the doctor's details, mail and info-check lists in the background, then fills the header
 * card and links seven image buttons to sub-screens. OnInflated shows a blocking spinner and hands
 * downloadData and updateUI to MtThread; updateUI cancels the spinner and copies the doctor fields
 * that navigateToDrProfile passes to the profile screen. Online, the doctor photo is both
 * displayed from its URL and saved to the download directory so the offline path can decode it
 * later. When fromHomeScreen is true the doctor profile opens automatically.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtDrawableManager;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.util.ArrayList;

public class AboutView extends MtView implements View.OnClickListener {

	public static final int VIEW_RESOURCE_ID = R.layout.about_view;

	/**
	 * Static, so the mail list stays reachable without this instance; it is replaced on each
	 * downloadData run.
	 */
	public static ArrayList<AboutDataHolder> mMailData;
	public String mDescription;
	/**
	 * Static; set from the last doctor record in updateUI.
	 */
	public static String mDefaultMail;
	public static ArrayList<InfoDataHolder> mCheckData;
	String docName;
	String docSpeciality;
	String docImageUrl;
	String imageName;
	ProgressDialog mLoading;
	MtDrawableManager mDrawable;
	/**
	 * When true, the doctor profile opens on its own, from viewWillAppear and again after the
	 * online photo download step.
	 */
	boolean fromHomeScreen = false;;
	/**
	 * Null until downloadData assigns it; updateUI iterates it.
	 */
	ArrayList<AboutDataHolder> mDoctorData;

	public AboutView(Context context) {
		super(context);
	}

	public AboutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void OnInflated() {
		TextView header = (TextView) findViewById(R.id.about_text);
		header.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		header.setTextSize(25);
		header.setTextColor(Color.DKGRAY);
		header.setText("About");
		mLoading = new ProgressDialog(getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the spinner stays until updateUI cancels it.
		mLoading.setCancelable(false);
		mLoading.show();
		VoidFunction threadFunc = new VoidFunction() {
			public void Function() {
				downloadData();
			}
		};
		VoidFunction uiFunc = new VoidFunction() {
			public void Function() {
				// Exceptions from updateUI are printed and swallowed here, such as the one thrown
				// when an empty mDoctorData leaves docName null.
				try {
					updateUI();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		(new MtThread()).execute(threadFunc, uiFunc);
	}

	@Override
	public void viewWillAppear() {
		ImageView staff_img = (ImageView) findViewById(R.id.staff_about);
		staff_img.setOnClickListener(this);

		ImageView location_img = (ImageView) findViewById(R.id.location_about);
		location_img.setOnClickListener(this);

		ImageView phn_dir_img = (ImageView) findViewById(R.id.directory_about);
		phn_dir_img.setOnClickListener(this);

		ImageView mission_img = (ImageView) findViewById(R.id.mission_about);
		mission_img.setOnClickListener(this);

		ImageView history_img = (ImageView) findViewById(R.id.history_about);
		history_img.setOnClickListener(this);

		ImageView aboutus_img = (ImageView) findViewById(R.id.aboutus_about);
		aboutus_img.setOnClickListener(this);

		ImageView info_img = (ImageView) findViewById(R.id.about_info);
		info_img.setOnClickListener(this);

		// Shows the connection error text when offline and mDoctorData has not been assigned yet.
		if (!DOCMain.isNetwork && mDoctorData == null)
			Toast.makeText(getContext(), StaticData.ConnError, Toast.LENGTH_SHORT).show();
		if (fromHomeScreen) {
			navigateToDrProfile();
		}
	}

	protected void updateUI() {
		// Cancelled first so the spinner closes even if a later step throws.
		mLoading.cancel();
		mLoading = null;

		ImageView docImg = (ImageView) findViewById(R.id.var_image);
		TextView name = (TextView) findViewById(R.id.about_name);
		TextView speciality = (TextView) findViewById(R.id.about_speciality);
		TextView know_doctor = (TextView) findViewById(R.id.about_msg);

		// Each pass overwrites the fields, so only the last record in mDoctorData is shown and
		// used for navigation.
		for (AboutDataHolder s : mDoctorData) {
			docName = s.mDocName;
			docSpeciality = s.mSpeciality;
			docImageUrl = s.mImageURL;
			mDescription = s.mDesc;
			mDefaultMail = s.mEmail;
		}
		// Names of 25 or more characters keep their first 21 plus "..." and specialities of 30 or
		// more keep 27, so a 32-character speciality shows as 27 characters followed by "...".
		if (docName.length() >= 25) {
			String temp = docName.substring(0, 21);
			name.setText(temp + "...");
		} else
			name.setText(" " + docName + " ");
		if (docSpeciality.length() >= 30) {
			String temp = docSpeciality.substring(0, 27);
			speciality.setText(temp + "...");
		} else
			speciality.setText(" " + docSpeciality + " ");

		// downloading image in sd card
		imageName = docImageUrl.replace(StaticStringURLs.baseImageUrl, "").replace(
				String.valueOf(StaticData.varDocId) + "-" + StaticData.varAppName.replace(" ", ""), "");
		// Online, the image is shown from the URL and also downloaded into Images under imageName
		// so the offline branch can decode it later.
		if (DOCMain.isNetwork) {
			MtDrawableManager.getInstance().fetchBitmapOnThread(docImageUrl, docImg);
			VoidFunction threadFunc = new VoidFunction() {
				public void Function() {

					ContentDownLoader.DownloadFromUrl(docImageUrl, imageName, StaticStringURLs.mDownloadDir
							+ "/Images");
				}
			};
			VoidFunction uiFunc = new VoidFunction() {
				public void Function() {
					try {
						if (fromHomeScreen) {
							navigateToDrProfile();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			MtThread thread = new MtThread();
			thread.execute(threadFunc, uiFunc);

		} else {
			// Offline, a missing file gives a null bitmap and an empty image view.
			Bitmap myBitmap = BitmapFactory
					.decodeFile(StaticStringURLs.mDownloadDir + "/Images/" + imageName);
			docImg.setImageBitmap(myBitmap);

		}
		docImg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				navigateToDrProfile();
			}
		});

		know_doctor.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				navigateToDrProfile();

			}
		});
	}

	/**
	 * Reads the fields set by updateUI, so it must not run before updateUI has finished its loop.
	 */
	protected void navigateToDrProfile() {
		DrProfileView view = (DrProfileView) MtUtils.getViewFromXML((MtActivity) getContext(),
				R.layout.drprofile_view);
		view.mDescription = mDescription;
		// Online the profile gets the full URL and offline only the local file name, matching how
		// each mode loads images.
		view.image = DOCMain.isNetwork ? docImageUrl : imageName;
		view.speciality = docSpeciality;
		view.name = docName;

		mNavigationController.pushView(view, true);
	}

	protected void downloadData() {
		// All three loads use the same doctor id and network flag.
		mDoctorData = AboutDataHolder.getDocInfo(StaticData.varDocId, DOCMain.isNetwork);
		mMailData = AboutDataHolder.getDocMailsInfo(StaticData.varDocId, DOCMain.isNetwork);
		mCheckData = InfoDataHolder.getDataCheck(StaticData.varDocId, DOCMain.isNetwork);

	}

	@Override
	public void viewWillDisappear() {
	}

	@Override
	public void onClick(View v) {
		// Each click inflates and pushes a new screen; the staff, location and directory screens
		// get LoadInfo before being pushed, and the rest are pushed as inflated.
		switch (v.getId()) {
		case R.id.about_info:
			AboutUsView view = (AboutUsView) MtUtils.getViewFromXML((MtActivity) getContext(),
					R.layout.about_us_view);
			mNavigationController.pushView(view, true);
			break;

		case R.id.staff_about:

			AboutStaffView viewStaff = (AboutStaffView) MtUtils.getViewFromXML((MtActivity) getContext(),
					R.layout.about_staff_view);

			viewStaff.LoadInfo();
			mNavigationController.pushView(viewStaff, true);

			break;
		case R.id.location_about:

			AboutLocationMapsView viewLocation = (AboutLocationMapsView) MtUtils.getViewFromXML(
					(MtActivity) getContext(), R.layout.about_location_maps_view);
			viewLocation.LoadInfo();
			mNavigationController.pushView(viewLocation, true);
			break;

		case R.id.directory_about:

			AboutPhoneDirView viewDirectory = (AboutPhoneDirView) MtUtils.getViewFromXML(
					(MtActivity) getContext(), R.layout.about_phonedir_view);
			viewDirectory.LoadInfo();
			mNavigationController.pushView(viewDirectory, true);
			break;

		case R.id.mission_about:

			AboutMissionView viewMission = (AboutMissionView) MtUtils.getViewFromXML((MtActivity) getContext(),
					R.layout.about_mission_view);
			mNavigationController.pushView(viewMission, true);
			break;

		case R.id.aboutus_about:

			AboutAboutUsView viewAboutUs = (AboutAboutUsView) MtUtils.getViewFromXML((MtActivity) getContext(),
					R.layout.about_aboutus_view);
			mNavigationController.pushView(viewAboutUs, true);
			break;

		case R.id.history_about:

			AboutHistoryView viewHistory = (AboutHistoryView) MtUtils.getViewFromXML((MtActivity) getContext(),
					R.layout.about_history_view);
			mNavigationController.pushView(viewHistory, true);
			break;

		}
	}
}

/*
 * Shows the About Us screen: a spinner that cannot be cancelled covers the load, downloadData
 * probes the network and fetches the About Us entries, and updateUI dismisses the spinner and
 * fills the header, description and logo. downloadData writes mDoctorData and isNetwork, and
 * updateUI reads both, so updateUI must run only after downloadData has returned. viewWillAppear
 * hands the two to MtThread, as the work and as the follow-up step.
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

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtDrawableManager;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AboutAboutUsView extends MtView {

	public static final int VIEW_RESOURCE_ID = R.layout.about_aboutus_view;
	ArrayList<AboutDataHolder> mDoctorData;
	String mLogoURL = "", mDescription;
	private ProgressDialog mLoading;
	private String imageName;
	private boolean isNetwork;
	public AboutAboutUsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AboutAboutUsView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {

	}

	@Override
	public void viewWillAppear() {
		mLoading = new ProgressDialog(this.getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLoading.setCancelable(false);
		mLoading.show();

		VoidFunction threadFunc = new VoidFunction() {
			@Override
			public void Function() {
				downloadData();
			}
		};

		VoidFunction uiFunc = new VoidFunction() {
			@Override
			public void Function() {
				try {
					// Any exception from updateUI is caught and printed here, so a failure leaves
					// the screen partly filled instead of propagating.
					updateUI();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		(new MtThread()).execute(threadFunc, uiFunc);
	}

	protected void updateUI() {
		mLoading.dismiss();

		ImageView logoImage = (ImageView) findViewById(R.id.about_aboutus_image);
		TextView desc = (TextView) findViewById(R.id.about_aboutus_desc_text);
		TextView text = (TextView) findViewById(R.id.about_aboutus_header_text);
		
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC),
				Typeface.BOLD_ITALIC);
		text.setTextSize(25);
		text.setTextColor(Color.DKGRAY);
		
		// Each entry overwrites the values before it, so only the last entry is shown. An empty
		// list leaves mLogoURL at its previous value, which is initially empty.
		for (AboutDataHolder dh : mDoctorData) {
			mLogoURL = dh.mLogo;
			mDescription = dh.mDesc;
		}
		
		text.setText("About Us");
		
		// Local file name: the logo URL without the image base URL and the "<docId>-<appName>" prefix
		imageName = mLogoURL.replace(StaticStringURLs.baseImageUrl, "").replace(StaticData.varDocId+"-"+StaticData.varAppName.replace(" ", ""), "");
		// Example: with docId 12 and app name "My App", the removed prefix is "12-MyApp", so
		// baseImageUrl + "12-MyApplogo.png" becomes "logo.png". An empty result, or one that
		// resolves outside the Images folder, hides the logo.
		if("".equals(imageName) || !isInImageDir(imageName))
			logoImage.setVisibility(View.GONE);
		else
		{
			if(isNetwork){
				MtDrawableManager.getInstance().fetchBitmapOnThread(mLogoURL,
						logoImage);
				VoidFunction threadFunc = new VoidFunction() {
					@Override
					public void Function() {
						// Stores the image in the same Images folder that the offline branch
						// decodes from, so the logo can be shown on a later run without network.
						ContentDownLoader.DownloadFromUrl(mLogoURL, imageName, StaticStringURLs.mDownloadDir+"/Images");
					}
				};

				VoidFunction uiFunc = new VoidFunction() {
					@Override
					public void Function() {
					}
				};

				(new MtThread()).execute(threadFunc, uiFunc);
			}
			else
			{
				Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir+"/Images/"+imageName);
				logoImage.setImageBitmap(myBitmap);
			}
		
		}
		desc.setText(mDescription);
	}

	private static boolean isInImageDir(String name) {
		try {
			File base = new File(StaticStringURLs.mDownloadDir + "/Images").getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			// Both paths are canonical, so ".." segments and links are resolved before the
			// comparison. Only a target strictly below the folder passes, and an IOException
			// counts as outside.
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void viewWillDisappear() {

	}

	protected void downloadData() {
		// The probe result chooses between the About Us URL and the cached file, and updateUI
		// reuses it to decide how the logo is loaded.
		isNetwork = MtUtils
				.hitURL(StaticStringURLs.mDataCheck);
		mDoctorData = AboutDataHolder.getAboutUs(StaticData.varDocId,isNetwork);
	}
}

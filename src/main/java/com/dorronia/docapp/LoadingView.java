/*
 * Shows a loading background and, on a background thread, fetches fifteen pieces of content for
 * the current doctor id into the download directory's Cache folder. Each time the view is about to
 * appear, viewWillAppear sets the background and hands downloadData to MtThread. downloadData does
 * anything only when DOCMain.isNetwork is true. The UI callback passed alongside it is empty, so
 * nothing in this class reacts when the fetching finishes.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.util.AttributeSet;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

public class LoadingView extends MtView {
	public DOCMain mDocMain;
	Context mContext;

	public LoadingView(Context context) {
		super(context);
		// Only this constructor stores the context; the two-argument constructor leaves mContext
		// null.
		mContext = context;
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void OnInflated() {

	}

	@Override
	public void viewWillAppear() {
		// Set on every appearance, before the background work is started.
		this.setBackgroundResource(R.drawable.var_loading);

		VoidFunction threadFunc = new VoidFunction() {
			@Override
			public void Function() {
				downloadData();
			}
		};
		// Empty on purpose here: the downloads write files and leave this view unchanged, so there
		// is nothing to update.
		VoidFunction uiFunc = new VoidFunction() {
			@Override
			public void Function() {
			}
		};
		new MtThread().execute(threadFunc, uiFunc);
	}

	protected void downloadData() {
		// Without a network the method returns at once and no download call is made.
		if (DOCMain.isNetwork) {
			// Each call builds its address by appending the doctor id to a base URL, so a base
			// ending in "=" with id 42 gives "...=42". The response is saved under a fixed file
			// name in <downloadDir>/Cache, and the calls are issued in the order written.
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mDoctorDetailsURL+StaticData.varDocId ,StaticStringURLs.mDoctorDetailsURLFile, StaticStringURLs.mDownloadDir+"/Cache");		
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mHistoryURL+StaticData.varDocId,StaticStringURLs.mHistoryURLFile, StaticStringURLs.mDownloadDir+"/Cache");		
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mMissionURL+StaticData.varDocId,StaticStringURLs.mMissionURLFile, StaticStringURLs.mDownloadDir+"/Cache");		
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mAboutUsURL+StaticData.varDocId,StaticStringURLs.mAboutUsURLFile, StaticStringURLs.mDownloadDir+"/Cache");
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mStaffListURL+StaticData.varDocId,StaticStringURLs.mStaffListURLFile, StaticStringURLs.mDownloadDir+"/Cache");		
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mLocationAndPhoneURL+StaticData.varDocId,StaticStringURLs.mLocationAndPhoneURLFile, StaticStringURLs.mDownloadDir+"/Cache");		
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mResearchURL+StaticData.varDocId,StaticStringURLs.mResearchURLFile, StaticStringURLs.mDownloadDir+"/Cache");		
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mStudyURL+StaticData.varDocId,StaticStringURLs.mStudyURLFile, StaticStringURLs.mDownloadDir+"/Cache");		
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mNewsURL+StaticData.varDocId,StaticStringURLs.mNewsURLFile, StaticStringURLs.mDownloadDir+"/Cache");
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mDataCheck+StaticData.varDocId,StaticStringURLs.mDataCheckFile, StaticStringURLs.mDownloadDir+"/Cache");
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mWebLinksURL+StaticData.varDocId,StaticStringURLs.mWebLinkURLFile, StaticStringURLs.mDownloadDir+"/Cache");
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mPEducationURL+StaticData.varDocId,StaticStringURLs.mPEducationURLFile, StaticStringURLs.mDownloadDir+"/Cache");
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mServicesURL+StaticData.varDocId,StaticStringURLs.mServicesURLFile, StaticStringURLs.mDownloadDir+"/Cache");
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mAccInsuranceURL+StaticData.varDocId,StaticStringURLs.mAccInsuranceURLFile, StaticStringURLs.mDownloadDir+"/Cache");
			ContentDownLoader.DownloadFromUrl(StaticStringURLs.mTesimonialsURL+StaticData.varDocId,StaticStringURLs.mTesimonialsURLFile, StaticStringURLs.mDownloadDir+"/Cache");
		}
	}
	@Override
	public void viewWillDisappear() {

	}

}

/*
 * Shows a staff list with a styled header, and opens a profile view for whichever row is tapped.
 * LoadInfo shows a non-cancelable spinner and hands downloadData and updateUI to an MtThread.
 * updateUI fills the list from mDataList, closes the spinner, then starts a second MtThread that
 * saves each staff image into the Images folder under the download directory when the network flag
 * is set.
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

public class AboutStaffView extends MtView implements AdapterView.OnItemClickListener {

	public static final int VIEW_RESOURCE_ID = R.layout.about_staff_view;

	private String imageName;
	/**
	 * Shared by downloadData, which fills it; the list adapter; DownloadImages; and onItemClick,
	 * which indexes it by row position.
	 */
	ArrayList<AboutDataHolder> mDataList;

	private ProgressDialog mLoading;

	public AboutStaffView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AboutStaffView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated()

	{

		ListView mListView = (ListView) findViewById(R.id.stafflist);
		mListView.setOnItemClickListener(this);

		TextView header = (TextView) findViewById(R.id.about_staff_header_text);
		header.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		header.setTextSize(25);
		header.setTextColor(Color.DKGRAY);
		header.setText("Staff ");
	}

	@Override
	public void viewWillAppear() {

	}

	protected void updateUI() {
		// mLoading is set only in LoadInfo and cleared here, so this relies on a matching LoadInfo
		// call; a second updateUI without one would dereference null.
		mLoading.cancel();
		mLoading = null;

		ListView mListView = (ListView) findViewById(R.id.stafflist);
		mListView.setAdapter(new AboutStaffListRow(getContext(), 0, mDataList));

		VoidFunction myFunc = new VoidFunction() {
			public void Function() {
				try {
					// Any exception is only printed, so a failed image download leaves the list
					// shown and unchanged.
					DownloadImages();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		VoidFunction endFunc = new VoidFunction() {
			public void Function() {
			}
		};

		MtThread thread = new MtThread();
		thread.execute(myFunc, endFunc);
	}

	protected void DownloadImages() {
		if (DOCMain.isNetwork) {
			for (int x = 0; x < mDataList.size(); x++) {
				// Strips the base URL and the "<docId>-<appName without spaces>" text from the
				// URL. For example, with docId 7 and app name "My App", base + "7-MyAppjohn.png"
				// becomes "john.png".
				imageName = mDataList
						.get(x)
						.mImageURL
						.replace(StaticStringURLs.baseImageUrl, "")
						.replace(
								String.valueOf(StaticData.varDocId) + "-"
										+ StaticData.varAppName.replace(" ", ""), "");

				// The result is stored in imageName, and each loop pass overwrites it.
				ContentDownLoader.DownloadFromUrl(mDataList.get(x).mImageURL, imageName,
						StaticStringURLs.mDownloadDir + "/Images");

			}
		}
	}

	protected void downloadData() {
		mDataList = AboutDataHolder.getStaff(StaticData.varDocId, DOCMain.isNetwork);
	}

	@Override
	public void viewWillDisappear() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The adapter is built from this same list, so a row position is also its index here.
		AboutDataHolder Data = mDataList.get(position);
		AboutStaffProfileView profileView = (AboutStaffProfileView) MtUtils.getViewFromXML(
				(MtActivity) getContext(), R.layout.about_staff_profile_view);

		profileView.setStaffData(Data);
	
		mNavigationController.pushView(profileView, true);
	}

	/**
	 * The spinner created here is the one that updateUI dismisses.
	 */
	public void LoadInfo() {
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
				try {
					updateUI();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		MtThread thread = new MtThread();
		thread.execute(threadFunc, uiFunc);
	}
}

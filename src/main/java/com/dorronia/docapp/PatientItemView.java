/*
 * Screen listing a doctor's patient items and opening a detail view for the one tapped. loadInfo
 * styles the header, shows a spinner that cannot be cancelled, and hands MtThread downloadData,
 * which fills mItemDataList, followed by updateUI. updateUI closes the spinner, binds the list to
 * PatientItemListRow and starts a second MtThread job for DownloadImages. DownloadImages saves
 * each item's picture into the download directory's Images folder, under the same derived name the
 * rows read while offline.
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PatientItemView extends MtView implements AdapterView.OnItemClickListener {

	public static final int VIEW_RESOURCE_ID = R.layout.patient_item_view;
	/**
	 * Null until downloadData runs; updateUI, DownloadImages and onItemClick all index into it, so
	 * they depend on that load having finished.
	 */
	ArrayList<PatientDataHolder> mItemDataList;
	public String mBanner;
	/**
	 * Created in loadInfo and cleared in updateUI, so updateUI expects loadInfo to have created it
	 * first.
	 */
	private ProgressDialog mLoading;
	private String imageName;

	public PatientItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatientItemView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
	}

	@Override
	public void viewWillAppear() {
		ListView myListView = (ListView) findViewById(R.id.patient_item_list);
		// The listener is attached each time the view appears, routing taps to onItemClick.
		myListView.setOnItemClickListener(this);
	}

	@Override
	public void viewWillDisappear() {
	}

	public void loadInfo() {
		TextView text = (TextView) findViewById(R.id.patient_item_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC),
				Typeface.BOLD_ITALIC);
		text.setTextSize(25);
		text.setTextColor(Color.DKGRAY);
		text.setText(mBanner);

		// Display progress dialog
		mLoading = new ProgressDialog(getContext());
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
					updateUI();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new MtThread().execute(threadFunc, uiFunc);
	}

	protected void updateUI() {
		
		mLoading.cancel();
		mLoading = null;
		
		ListView myListView = (ListView) findViewById(R.id.patient_item_list);
		myListView.setAdapter(new PatientItemListRow(getContext(), 0,
				mItemDataList));
		
		VoidFunction myFunc = new VoidFunction() {

			@Override
			public void Function() {
				try {
					DownloadImages();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		VoidFunction endFunc = new VoidFunction() {
			@Override
			public void Function() {
			}
		};
		new MtThread().execute(myFunc, endFunc);
	}

	protected void DownloadImages() {
		String imgFullUrl = "";
		String imgUrl = "";

		// Nothing is downloaded while offline, and the rows then fall back to files saved earlier.
		if (DOCMain.isNetwork == true) // check for network connection
		{

			for (int x = 0; x < mItemDataList.size(); x++) {
				imgFullUrl = mItemDataList.get(x).mImageURL;
				imgUrl = mItemDataList.get(x).mImageURL;

				// There are three URL forms: primary-host URLs strip baseImageUrl, secondary-host
				// URLs strip that host's prefix, and any other URL is treated as relative,
				// stripped of "UserImages/" and downloaded from baseUrl.
				if (imgUrl.indexOf("http://images-primary.example/DocApp/UserImages/") > -1) {
					// get Image File Name from the URL path
					imageName = imgUrl.replace(StaticStringURLs.baseImageUrl,"");
					imageName = imageName.replace(StaticData.varDocId + "-"
							+ StaticData.varAppName.replace(" ", ""), "");
				}
				else if (imgUrl
						.indexOf("http://images-secondary.example/DocApp/UserImages/") > -1) {
					// get Image File Name from the URL path
					imageName = imgUrl.replace("http://images-secondary.example/DocApp/UserImages/", "");
					imageName = imageName.replace(StaticData.varDocId + "-"
							+ StaticData.varAppName.replace(" ", ""), "");
				}
				else {
					// For "UserImages/12-MyAppscan.jpg" with doctor id 12 and app "My App", the
					// name becomes "scan.jpg" and the download URL is baseUrl followed by the
					// original path.
					imageName = imgUrl.replace("UserImages/", "");
					imageName = imageName.replace(StaticData.varDocId + "-"
							+ StaticData.varAppName.replace(" ", ""), "");

					// get the full Image URL path
					imgFullUrl = StaticStringURLs.baseUrl + imgUrl;
				}

				String imageDir = StaticStringURLs.mDownloadDir + "/Images";
				// Names whose canonical path falls outside the Images folder are skipped without
				// downloading.
				if (!isInsideFolder(imageDir, imageName)) {
					continue;
				}
				ContentDownLoader.DownloadFromUrl(imgFullUrl, imageName,
						imageDir);
			}// end of for
		}// end of if
	}

	/**
	 * Canonicalises both paths and requires the target to sit strictly below the folder. A name
	 * like "../x" resolves outside it and an empty name resolves to the folder itself, and both
	 * give false, as does any IOException.
	 */
	private static boolean isInsideFolder(String folder, String name) {
		try {
			File base = new File(folder).getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	protected void downloadData() {
		mItemDataList = PatientDataHolder.getItemInfo(StaticData.varDocId,
				DOCMain.isNetwork);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		
		PatientSelectedItemView view = (PatientSelectedItemView) MtUtils
				.getViewFromXML((MtActivity) getContext(),
						R.layout.patient_sel_item_view);

		// pos indexes mItemDataList directly, matching the adapter built over the same list.
		view.mTitle = mItemDataList.get(pos).mTitle;
		view.mImageURL = mItemDataList.get(pos).mImageURL;
		view.mDesc = mItemDataList.get(pos).mDescription;
		mNavigationController.pushView(view, true);
	}

}

/*
 * Shows the patient education list. OnInflated styles the header and registers the list click
 * listener, and loadInfo shows a spinner the user cannot cancel, then runs downloadData through
 * MtThread followed by updateUI. updateUI closes the spinner, binds the loaded items to a
 * PatientEducationListRow adapter and starts a second MtThread pass. That pass saves each item's
 * image under the download directory's Images folder, where the offline branches of the row and
 * detail views read it. Tapping a row copies that item's title, image URL and description into a
 * PatientSelEduView and pushes it onto the navigation controller.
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

public class PatientPEducationView extends MtView implements
		AdapterView.OnItemClickListener {
	public static int VIEW_RESOURCE_ID = R.layout.patient_education_view;
	/**
	 * Filled by downloadData and null until loadInfo's first function has finished; both the
	 * adapter and onItemClick read it.
	 */
	ArrayList<PatientDataHolder> mEducationDataList;
	private ProgressDialog mLoading;
	private String imageName;

	public PatientPEducationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatientPEducationView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		TextView text = (TextView) findViewById(R.id.patient_edu_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC),
				Typeface.BOLD_ITALIC);
		text.setTextSize(25);
		text.setTextColor(Color.DKGRAY);
		text.setText(" Patient Education ");

		ListView myListView = (ListView) findViewById(R.id.patient_edu_list);
		myListView.setOnItemClickListener(this);
	}

	@Override
	public void viewWillAppear() {
	}

	@Override
	public void viewWillDisappear() {
	}

	public void loadInfo() {
		// Display progress dialog
		mLoading = new ProgressDialog(getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the spinner stays up until updateUI cancels it.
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
		// threadFunc runs first and uiFunc second, so updateUI sees the list that downloadData
		// stored.
		new MtThread().execute(threadFunc, uiFunc);
	}

	protected void updateUI() {
		// The dialog is closed before anything else, so it goes away even if building the adapter
		// throws inside uiFunc's caught block.
		mLoading.cancel();
		mLoading = null;

		ListView myListView = (ListView) findViewById(R.id.patient_edu_list);
		myListView.setAdapter(new PatientEducationListRow(getContext(), 0,
				mEducationDataList));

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
		// Image saving starts only after the adapter is set, so rows appear first; the end
		// function has nothing to do.
		new MtThread().execute(myFunc, endFunc);
	}

	protected void DownloadImages() {
		// Offline, nothing is downloaded, and the views fall back to files saved earlier.
		if (DOCMain.isNetwork == true) // check for network connection
		{
			for (int x = 0; x < mEducationDataList.size(); x++) {
				// get Image File Name from the URL path
				imageName = mEducationDataList.get(x).mImageURL
						.replace(StaticStringURLs.baseImageUrl, "");
				imageName = imageName.replace(StaticData.varDocId + "-"
						+ StaticData.varAppName.replace(" ", ""), "");

				String imageDir = StaticStringURLs.mDownloadDir + "/Images";
				// Skips names that resolve outside the Images folder, such as ones with ".."
				// segments. It also skips an empty name, which resolves to the folder itself.
				if (!isInsideFolder(imageDir, imageName)) {
					continue;
				}
				ContentDownLoader.DownloadFromUrl(
						mEducationDataList.get(x).mImageURL, imageName,
						imageDir);
			}// end of for
		}// end of if
	}

	private static boolean isInsideFolder(String folder, String name) {
		try {
			File base = new File(folder).getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			// Canonical paths resolve ".." and links. The trailing separator stops a sibling
			// folder such as Images2 from matching the Images prefix.
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside, so its image is skipped.
			return false;
		}
	}

	protected void downloadData() {
		mEducationDataList = PatientDataHolder.getEducationInfo(
				StaticData.varDocId, DOCMain.isNetwork);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// pos indexes mEducationDataList directly; this matches the rows because the adapter was
		// built from that same list.
		PatientSelEduView view = (PatientSelEduView) MtUtils.getViewFromXML(
				(MtActivity) getContext(),
				PatientSelEduView.VIEW_RESOURCE_ID);

		view.mTitle = mEducationDataList.get(pos).mTitle;
		view.mImageURL = mEducationDataList.get(pos).mImageURL;
		view.mDesc = mEducationDataList.get(pos).mDescription;
		mNavigationController.pushView(view, true);

	}
}

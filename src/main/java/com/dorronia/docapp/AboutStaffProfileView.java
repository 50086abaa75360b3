/*
 * Shows the detail screen for one staff member, filled from the AboutDataHolder given to
 * setStaffData. setStaffData must run before viewWillAppear, which reads the holder to show the
 * photo, a styled header with the shortened name, the speciality and the description. The photo is
 * fetched over the network when DOCMain.isNetwork is set, and otherwise decoded from the copy in
 * the download directory.
 */
package com.dorronia.docapp;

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
import com.mt.mtframework.MtView;

public class AboutStaffProfileView extends MtView {

	public static final int VIEW_RESOURCE_ID = R.layout.about_staff_profile_view;

	AboutDataHolder mDataHolder;
	MtDrawableManager mDrawableManager;
	public int itemNo;

	public AboutStaffProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AboutStaffProfileView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated()

	{

	}

	@Override
	public void viewWillAppear() {
		mDrawableManager = MtDrawableManager.getInstance();

		ImageView staff_img = (ImageView) findViewById(R.id.staff_profile_image);
		// Uses the same derivation as the staff list: stripping the base URL and the docId-appname
		// prefix leaves the local file name, and an empty result hides the image.
		String imageName = mDataHolder.mImageURL.replace(StaticStringURLs.baseImageUrl, "").replace(
				String.valueOf(StaticData.varDocId) + "-" + StaticData.varAppName.replace(" ", ""), "");

		if ("".equals(imageName)) {
			staff_img.setVisibility(View.GONE);
		} else {
			if (DOCMain.isNetwork)
				MtDrawableManager.getInstance().fetchBitmapOnThread(mDataHolder.mImageURL, staff_img);
			else {
				Bitmap myBitmap = BitmapFactory
						.decodeFile(StaticStringURLs.mDownloadDir + "/Images/" + imageName);
				staff_img.setImageBitmap(myBitmap);

			}
		}

		TextView header = (TextView) findViewById(R.id.about_staff_header_profile_text);
		header.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		header.setTextSize(20);
		header.setTextColor(Color.DKGRAY);

		// Names of 25 or more characters show their first 21 plus "..."; shorter names get a space
		// on each side.
		if (mDataHolder.mDocName.length() >= 25) {
			String temp = mDataHolder.mDocName.substring(0, 21);
			header.setText(temp + "...");
		} else
			header.setText(" " + mDataHolder.mDocName + " ");

		TextView speciality = (TextView) findViewById(R.id.staff_profile_speciality);
		speciality.setText(mDataHolder.mSpeciality);

		TextView desc = (TextView) findViewById(R.id.staff_desc);
		desc.setText(mDataHolder.mDesc);

	}

	@Override
	public void viewWillDisappear() {
	}

	public void setStaffData(AboutDataHolder data) {
		mDataHolder = data;
	}
}

/*
 * Builds one staff-list row per AboutDataHolder, showing the name, a shortened speciality and a
 * photo. Every getView call inflates a fresh row instead of reusing convertView. Photos load from
 * the network when DOCMain.isNetwork is set, and otherwise from a locally saved file named after
 * the URL.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtDrawableManager;
import com.mt.mtframework.MtUtils;

import java.util.List;

public class AboutStaffListRow extends ArrayAdapter<AboutDataHolder> {

	private String imageName;
	MtDrawableManager mDrawables = MtDrawableManager.getInstance();

	public AboutStaffListRow(Context context, int textViewResourceId, List<AboutDataHolder> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RelativeLayout row = (RelativeLayout) MtUtils.getViewFromXML((MtActivity) getContext(),
				R.layout.about_staff_list_row);

		AboutDataHolder Data = getItem(position);

		TextView name = (TextView) row.findViewById(R.id.staff_name);
		name.setText(Data.mDocName);

		TextView speciality = (TextView) row.findViewById(R.id.staff_speciality);
		// Long values are cut, so 45 characters become the first 35 plus "..."; a 39-character
		// value is shown whole, padded by a space on each side.
		if (Data.mSpeciality.length() >= 40) {
			String temp = Data.mSpeciality.substring(0, 35);
			speciality.setText(temp + "...");
		} else
			speciality.setText(" " + Data.mSpeciality + " ");

		ImageView img = (ImageView) row.findViewById(R.id.staff_image);
		// Removes the base URL and the docId-appname prefix, leaving the file name saved under
		// Images.
		imageName = Data.mImageURL.replace(StaticStringURLs.baseImageUrl, "").replace(
				String.valueOf(StaticData.varDocId) + "-" + StaticData.varAppName.replace(" ", ""), "");

		if (!Data.mImageURL.equals("") && Data.mImageURL.length() > 0) {
			if (DOCMain.isNetwork)
				MtDrawableManager.getInstance().fetchBitmapOnThread(Data.mImageURL, img);
			else {
				// A missing or undecodable file yields null, which clears the image.
				Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir + "/Images/" + imageName);
				img.setImageBitmap(myBitmap);
			}
		}
		return row;
	}
}

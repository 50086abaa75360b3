/*
 * Feeds a list of office entries: each row shows a shortened hospital name, the visit days and the
 * visit timing, plus an image. Online, the image is fetched from its URL on another thread;
 * offline, it is decoded from a file under the download directory. The file name is the URL with
 * the base image URL and the doc id and app name prefix stripped out.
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

public class InfoOfficeHoursListRow extends ArrayAdapter<AboutDataHolder> {
	
	private String imageName;
	MtDrawableManager mDrawables = MtDrawableManager.getInstance();
	
	
	public InfoOfficeHoursListRow(Context context, int textViewResourceId, List<AboutDataHolder> objects) {
		super(context, textViewResourceId, objects);
	}
	
	/**
	 * The row is built from the office hours layout on every call.
	 */
	public View getView(int position, View view, ViewGroup viewgroup){
			
		RelativeLayout row = (RelativeLayout) MtUtils.getViewFromXML((MtActivity) getContext(), R.layout.info_officehours_list_row);
		AboutDataHolder data = getItem(position);		
		TextView name = (TextView) row.findViewById(R.id.info_office_name);
		// Names of 30 or more characters become their first 26 plus "...", so a 40-character name
		// shows as 29 characters. Shorter names get a space on each side.
		if ((data.mHospitalName).length() >= 30) {
			String temp = data.mHospitalName.substring(0, 26);
			name.setText(temp + "...");
		} else
			name.setText(" " + data.mHospitalName + " ");
		
		TextView visitDays = (TextView) row.findViewById(R.id.info_office_visitdays);
		visitDays.setText(data.mVisitDays);
		TextView visitTime = (TextView) row.findViewById(R.id.info_office_visittime);
		visitTime.setText(data.mVisitTiming);
		
		ImageView image = (ImageView) row.findViewById(R.id.info_office_image);
		// This name is only used on the offline path, as the file under the Images folder.
		imageName = data.mImageURL.replace(StaticStringURLs.baseImageUrl, "").replace(StaticData.varDocId + "-" + StaticData.varAppName.replace(" ", ""), "");
		// With a network, the full URL is used, not the stripped file name.
		if (DOCMain.isNetwork)
			MtDrawableManager.getInstance().fetchBitmapOnThread(data.mImageURL, image);
		else {
			Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir + "/Images/"  + imageName);
			image.setImageBitmap(myBitmap);
		}
		return row;
	}
}

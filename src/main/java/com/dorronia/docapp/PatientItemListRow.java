/*
 * Adapter that builds one list row per patient item, filling in its title, a shortened description
 * and a picture. While online, each row's picture is fetched from its URL through the drawable
 * manager. While offline, it is read from the download directory's Images folder, under a name
 * made by stripping the host prefixes and the doctor-and-app tag from the URL.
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

public class PatientItemListRow extends ArrayAdapter<PatientDataHolder> {

	MtDrawableManager mDrawables;
	private String imageName;

	public PatientItemListRow(Context context, int textViewResourceId,
			List<PatientDataHolder> objects) {
		super(context, textViewResourceId, objects);
		mDrawables = MtDrawableManager.getInstance();
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {

		// A new row layout is inflated on each call, and the recycled view passed in is not
		// reused.
		RelativeLayout l = (RelativeLayout) MtUtils.getViewFromXML((MtActivity)getContext(),
				R.layout.patient_item_list_row);

		PatientDataHolder data = getItem(position);

		TextView t = (TextView) l.findViewById(R.id.patient_item_title);
		t.setText(data.mTitle);

		TextView t1 = (TextView) l.findViewById(R.id.patient_item_desc);

		// A 50-character description shows as its first 35 characters plus an ellipsis, 38
		// characters in all; shorter ones get a space on each side.
		if (data.mDescription.length()>=40) {
			String temp = data.mDescription.substring(0,35); 
			t1.setText(temp + "...");
		}else {
			t1.setText(" " + data.mDescription + " ");
		}
		
		ImageView i = (ImageView) l.findViewById(R.id.patient_item_image);
		
		// get Image File Name from the URL path, as PatientItemView names the downloaded file
		String imgUrl = data.mImageURL;
		if (imgUrl.startsWith("UserImages/"))
			imgUrl = StaticStringURLs.baseUrl + imgUrl; // relative image path: resolve against the base URL
		imageName = imgUrl.replace(StaticStringURLs.baseImageUrl, "").replace("http://images-secondary.example/DocApp/UserImages/", "");
		// With doctor id 12 and app name "My App", the text "12-MyApp" is removed, since spaces
		// are dropped from the app name first.
		imageName = imageName.replace(StaticData.varDocId+ "-" + StaticData.varAppName.replace(" ", ""), "");

		if (DOCMain.isNetwork == true) // check for network connection
		{
			 MtDrawableManager.getInstance().fetchBitmapOnThread(imgUrl,i);
		}
		else{
			// offline: load the previously downloaded image
			Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir+ "/Images/" + imageName);

			// BitmapFactory.decodeFile returns null for a missing file, so an image that was never
			// downloaded leaves the view empty.
			i.setImageBitmap(myBitmap);
		}
		
		return l;
	}

}

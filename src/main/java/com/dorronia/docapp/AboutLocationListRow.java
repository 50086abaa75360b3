/*
 * Adapts a list of AboutDataHolder records into location rows, each showing a shortened name and
 * address, a picture and a map marker. The picture goes through
 * MtDrawableManager.fetchBitmapOnThread when DOCMain.isNetwork is set. Otherwise it is decoded
 * from a file in the download directory's Images folder, named from the image URL. Tapping a
 * marker passes the row position to mapView.showMap, so mapView must be assigned before any marker
 * is tapped.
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

public class AboutLocationListRow extends ArrayAdapter<AboutDataHolder> {
	
	Context mContext;
	MtDrawableManager mDrawables;
	private String imageName;
	public AboutLocationMapsView mapView;

	public AboutLocationListRow(Context context, int textViewResourceId, List<AboutDataHolder> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Get a View for the row...
		RelativeLayout row = (RelativeLayout)MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.about_location_list_row);
		
		// Set text, images and event handlers
		final AboutDataHolder data = this.getItem(position);
		
		String temp;
		
		TextView locationName = (TextView)(row.findViewById(R.id.location_name));	
		// Names of 20 characters or more become their first 17 plus "...", 20 in all; shorter
		// names are padded with a space on each side. mHospitalName must not be null.
		if (data.mHospitalName.length() >= 20)
		{
			temp = data.mHospitalName.substring(0, 17);
			locationName.setText(temp + "...");
		}
		else
			locationName.setText(" " + data.mHospitalName + " ");
		
		
		TextView locationAddress = (TextView)(row.findViewById(R.id.location_address));	
		// Addresses of 25 characters or more keep 21 characters plus "...", giving 24.
		if (data.mAddress.length() >= 25)
		{
			temp = data.mAddress.substring(0, 21);
			locationAddress.setText(temp + "...");
		}
		else
			locationAddress.setText(" " + data.mAddress + " ");
		
		ImageView image = (ImageView)row.findViewById(R.id.location_image);
		
		// The local file name strips the base URL and then a "<docId>-<app name without spaces>"
		// prefix. Example: with docId 7 and app name "My App", baseImageUrl + "7-MyAppclinic.png"
		// reduces to "clinic.png", the name AboutPhoneDirView.DownloadImages saves under.
		imageName = data.mImageURL.replace(StaticStringURLs.baseImageUrl, "");
		String split = String.valueOf(StaticData.varDocId) + "-" + StaticData.varAppName.replace(" ", "");
		imageName = imageName.replace(split, "");
		
		if(DOCMain.isNetwork) {
			MtDrawableManager.getInstance().fetchBitmapOnThread(data.mImageURL, image);
		}
		else{
			Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir + "/Images/" + imageName);
			image.setImageBitmap(myBitmap);
		}
		
		final int pos = position;
		ImageView locationMarker = (ImageView)row.findViewById(R.id.location_marker_image);
		locationMarker.setBackgroundResource(R.drawable.map_marker_pin);
		
		locationMarker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mapView.showMap(pos);
				
			}
		});
		
		
		return row;
}
}

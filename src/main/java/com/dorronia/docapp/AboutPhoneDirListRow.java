/*
 * Adapts AboutDataHolder records into phone directory rows showing a shortened name, a picture and
 * a call button. The picture is fetched through MtDrawableManager when DOCMain.isNetwork is set,
 * else decoded from the locally saved copy whose name is derived from the image URL. The call
 * button passes the record's phone number to phoneDir.makeCall; AboutPhoneDirView.updateUI assigns
 * phoneDir before attaching the adapter.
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

public class AboutPhoneDirListRow extends ArrayAdapter<AboutDataHolder> {
	MtDrawableManager mDrawables = MtDrawableManager.getInstance();
	public AboutPhoneDirView phoneDir;
	private String imageName;

	public AboutPhoneDirListRow(Context context, int textViewResourceId, List<AboutDataHolder> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get a View for the row...
		RelativeLayout row = (RelativeLayout)MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.about_phonedir_list_row);
		
		// Set text, images and event handlers
		final AboutDataHolder data = this.getItem(position);
		
		TextView locationName = (TextView)(row.findViewById(R.id.phonedir_name));	
		String temp;
		// A name of 20 characters or more shows as 17 characters plus "..."; unlike the location
		// list, a short name is shown without padding.
		if (data.mHospitalName.length() >= 20)
		{
			temp = data.mHospitalName.substring(0, 17);
			locationName.setText(temp + "...");
		}
		else
			locationName.setText(data.mHospitalName);
		
		ImageView image = (ImageView)row.findViewById(R.id.phonedir_image);
		
		imageName = data.mImageURL.replace(StaticStringURLs.baseImageUrl, "");
		String split = String.valueOf(StaticData.varDocId) + "-" + StaticData.varAppName.replace(" ", "");
		imageName = imageName.replace(split, "");
		
		if(DOCMain.isNetwork) {
			MtDrawableManager.getInstance().fetchBitmapOnThread(data.mImageURL, image);
		}
		else{
			// Offline, the file is whatever DownloadImages saved on an earlier networked run; if
			// it is absent, decodeFile returns null and the image view is left empty.
			Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir + "/Images/" + imageName);
			image.setImageBitmap(myBitmap);
		}
				
		ImageView callButton = (ImageView)row.findViewById(R.id.phonedir_call_image);
		callButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				phoneDir.makeCall(data.mPhone);
				
			}
		});
		
		
		return row;
}
}

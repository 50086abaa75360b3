/*
 * Renders each service entry as a list row with its title, a shortened description and an image.
 * When DOCMain.isNetwork is set, the image is fetched from its URL through the drawable manager.
 * Otherwise it is decoded from the Images folder of the download directory, under the file name
 * that PatientServicesView.DownloadImages uses when it saves it.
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

//
// impletenation for services List
public class PatientServicesListRow extends ArrayAdapter<PatientDataHolder> {
	
	MtDrawableManager mDrawables = MtDrawableManager.getInstance();

	public PatientServicesListRow(Context context, int textViewResourceId, List<PatientDataHolder> objects) {
		super(context, textViewResourceId, objects);
	}

	private String imageName;
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// A new row is inflated on every call; the recycled view passed in is not reused.
		RelativeLayout l = (RelativeLayout)MtUtils.getViewFromXML((MtActivity)this.getContext(), R.layout.patient_ser_list_row);

		PatientDataHolder data = getItem(position);

		
		TextView t = (TextView)l.findViewById(R.id.patient_ser_name);
		t.setText(data.mTitle);
		TextView t1 = (TextView)l.findViewById(R.id.patient_ser_desc);
		
		// Descriptions of 20 or more characters are cut to 17 and given "...". A 25-character text
		// shows as 20 characters; one of 19 is shown whole.
		if(data.mDescription.length() >= 20){
	    
	    	String temp = data.mDescription.substring(0,17);
	    	t1.setText(temp + "...");
	    	
	    }else t1.setText(data.mDescription);
	    
		ImageView i = (ImageView)l.findViewById(R.id.patient_ser_image);
            
	    // The local file name is the URL with every occurrence of the base image URL and of the
	    // doc id, "-" and the space-less app name removed.
	    imageName = data.mImageURL.replace(StaticStringURLs.baseImageUrl,"").replace(StaticData.varDocId + "-" + StaticData.varAppName.replace(" ", ""), "");
	    
	    if(DOCMain.isNetwork)
	    	MtDrawableManager.getInstance().fetchBitmapOnThread(data.mImageURL, i);
	    else{
			 // If no local copy exists, decodeFile returns null and the image view is left empty.
			 Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir + "/Images/" + imageName);
			 i.setImageBitmap(myBitmap);
	    }
		
		return l;
	}
}

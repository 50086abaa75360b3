/*
 * Renders each testimonial as a list row with its title, a shortened description and an image.
 * Online, the image is fetched from its URL through the drawable manager. Offline, it is decoded
 * from the Images folder of the download directory, under a name derived from the URL.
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
// impletenation for testimonials List
public class PatientTesListRow extends ArrayAdapter<PatientDataHolder> {
	
	MtDrawableManager mDrawables = MtDrawableManager.getInstance();

	public PatientTesListRow(Context context, int textViewResourceId, List<PatientDataHolder> objects) {
		super(context, textViewResourceId, objects);
	}

	private String imageName;
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// A fresh row layout is inflated for each position instead of reusing the view passed in.
		RelativeLayout l = (RelativeLayout)MtUtils.getViewFromXML((MtActivity)this.getContext(), R.layout.patient_tes_list_row);

		PatientDataHolder data = getItem(position);

		TextView t = (TextView)l.findViewById(R.id.patient_tes_title);
		t.setText(data.mTitle);
		TextView t1 = (TextView)l.findViewById(R.id.patient_tes_desc);
		
		// Texts of 45 or more characters become 42 characters plus "...". A 60-character text
		// therefore shows as 45; one of 44 is shown whole.
		if(data.mDescription.length() >= 45){
	    
	    	String temp = data.mDescription.substring(0,42);
	    	t1.setText(temp + "...");
	    	
	    }else t1.setText(data.mDescription);
		
		ImageView i = (ImageView)l.findViewById(R.id.patient_tes_image);
		
	    // Removes the base image URL and the doc id, "-" and space-less app name prefix to get the
	    // local file name.
	    imageName = data.mImageURL.replace(StaticStringURLs.baseImageUrl,"").replace(StaticData.varDocId + "-" + StaticData.varAppName.replace(" ", ""), "");
            
	    if(DOCMain.isNetwork)
	    	MtDrawableManager.getInstance().fetchBitmapOnThread(data.mImageURL, i);
	    else{
			 // A missing file gives a null bitmap, which leaves the image empty.
			 Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir + "/Images/" + imageName);
			 i.setImageBitmap(myBitmap);
	    }

		return l;
	}
}

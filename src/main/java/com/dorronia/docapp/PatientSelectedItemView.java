/*
 * Shows one chosen item: its title, its description and an image, plus a header that repeats the
 * title and is shortened when long. The caller sets the public fields before the view appears.
 * viewWillAppear reads those fields and fills the layout. The image is fetched from its URL when
 * DOCMain.isNetwork is set; otherwise it is decoded from a file in the download directory's Images
 * folder.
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

//
// This is the view that opens up when the client 
// clicks on any item on list
public class PatientSelectedItemView extends MtView {
	public final static int VIEW_RESOURCE_ID = R.layout.patient_sel_item_view;
	// these are other values that will be set by other view
	// in order for this view to display it.
	public String mTitle, mDesc, mImageURL;
	/**
	 * Singleton manager, assigned in viewWillAppear; the network fetch below calls getInstance
	 * again instead of using this field.
	 */
	MtDrawableManager mDrawables;
	
	public PatientSelectedItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PatientSelectedItemView(Context context) {
		super(context);
	}
	
	@Override
	public void OnInflated() {
		
	}

	@Override
	public void viewWillAppear() {
		this.mDrawables = MtDrawableManager.getInstance();
		
		TextView title = (TextView)this.findViewById(R.id.patient_sel_item_title);
		ImageView image = (ImageView) this.findViewById(R.id.patient_sel_item_image);
		TextView desc = (TextView)this.findViewById(R.id.patient_sel_item_desc);
		
		// mTitle, mDesc and mImageURL must be set before the view appears; mImageURL and mTitle
		// must be non-null, since startsWith and length are called on them.
		title.setText(this.mTitle);
		desc.setText(this.mDesc);
		
		if (mImageURL.startsWith("UserImages/")) // relative image path: resolve against the base URL
			mImageURL = StaticStringURLs.baseUrl + mImageURL;
		// Builds a bare file name by removing the known URL prefixes and the doc-id/app-name tag;
		// e.g. with varDocId 7 and varAppName "My App", every "7-MyApp" is removed.
		String imageName = mImageURL.replace(StaticStringURLs.baseImageUrl,"").replace("http://images-secondary.example/DocApp/UserImages/", "").replace(StaticData.varDocId + "-" + StaticData.varAppName.replace(" ", ""), "");
            
	    // An empty name means the URL held nothing beyond the removed parts, so the image is
	    // hidden instead of loaded.
	    if ("".equals(imageName)){
	    	image.setVisibility(View.GONE);
	    }else{
	    	if(DOCMain.isNetwork) 
				MtDrawableManager.getInstance().fetchBitmapOnThread(mImageURL, image);
			else{
				 // Reads the same Images folder that PatientTestimonialsView.DownloadImages writes
				 // to; decodeFile returns null for a missing file, which leaves the image empty.
				 Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir + "/Images/" + imageName);
				 image.setImageBitmap(myBitmap);
			}
	    }
	   
	    TextView text = (TextView) this.findViewById(R.id.patient_sel_item_header_text);
	    text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC );    
	    text.setTextSize(18);
	    text.setTextColor(Color.DKGRAY);
	    
	    // Titles of 25 or more characters keep their first 21 plus "...", so a 30-character title
	    // shows as 24 characters; titles of 22 to 24 characters are shown in full.
	    if(mTitle.length() >= 25){
	    
	    	String temp = mTitle.substring(0,21);
	    	text.setText(temp + "...");
	    	
	    }else text.setText(mTitle);
	}
	
	@Override
	public void viewWillDisappear() {

	}
}

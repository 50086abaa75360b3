/*
 * Shows one hospital's details. The caller sets the public string fields, then viewWillAppear
 * fills the header, picture and text lines from them. The header is shortened if long. The picture
 * is hidden when the image URL reduces to an empty name; otherwise it is fetched online or decoded
 * from the saved local copy.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtDrawableManager;
import com.mt.mtframework.MtView;

public class AboutSelectedLocationView extends MtView {

	/** the res id for the layout of this class */
	public static final int VIEW_RESOURCE_ID = R.layout.about_selected_location_view;
	
	/**
	 * Filled in by AboutPhoneDirView.onItemClick before the view is pushed; nothing in this class
	 * sets them.
	 */
	public String address;
	public String phone;
	public String visitDays;
	public String visitTime;
	public String hospitalName;
	public String imageURL;
	public String zipCode;
	
	MtDrawableManager mDrawableManager;

	public AboutSelectedLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AboutSelectedLocationView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {

	}

	@Override
	public void viewWillAppear() {
		
		mDrawableManager = MtDrawableManager.getInstance();
		
		TextView header = (TextView)findViewById(R.id.about_selected_loc_header_text);					
		header.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		header.setTextSize(20);
		header.setTextColor(Color.DKGRAY);
		String temp;
		// Names of 25 characters or more become 21 characters plus "...", 24 in all; the full name
		// still appears in the body text below.
		if (hospitalName.length() >= 25)
		{
			temp = hospitalName.substring(0, 21);
			header.setText(temp + "...");
		}
		else
			header.setText(hospitalName);
		
		String imageName;
		imageName = imageURL.replace(StaticStringURLs.baseImageUrl, "");
		String split = String.valueOf(StaticData.varDocId) + "-" + StaticData.varAppName.replace(" ", "");
		imageName = imageName.replace(split, "");
		ImageView imageView = (ImageView)findViewById(R.id.about_selected_loc_image);
		 // An empty name means the URL held nothing beyond the base URL and the doc-id/app-name
		 // prefix, so the picture is removed from the layout instead of loaded.
		 if("".equals(imageName)) 
         	imageView.setVisibility(GONE);
         else {
         	if(DOCMain.isNetwork) {
         		MtDrawableManager.getInstance().fetchBitmapOnThread(imageURL, imageView);
         	}
         	else{
         		Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir + "/Images/" + imageName);
         		imageView.setImageBitmap(myBitmap);
         	}
         }
        
		TextView hospName = (TextView)findViewById(R.id.about_selected_loc_hospname);
		TextView addressText = (TextView)findViewById(R.id.about_selected_loc_address);
		TextView phoneText = (TextView)findViewById(R.id.about_selected_loc_phone);
		TextView visitDaysText = (TextView)findViewById(R.id.about_selected_loc_visitdays);
		TextView visitTimeText = (TextView)findViewById(R.id.about_selected_loc_visittime);	 
		
		hospName.setText(hospitalName);
		// Address and zip are joined by one space; a null zip prints as "null".
		addressText.setText(address + " " + zipCode);
		phoneText.setText("Phone : " + phone);
		visitDaysText.setText("Visit Days : " + visitDays);
		visitTimeText.setText("Visit Time : " + visitTime);
	}

	@Override
	public void viewWillDisappear() {
		
	}
}

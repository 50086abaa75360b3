/*
 * Shows one selected education item in detail from mTitle, mImageURL and mDesc, which onItemClick
 * in the list view sets before pushing this view. viewWillAppear fills the title and description
 * and puts a shortened title in the styled header. It hides the image when the URL reduces to an
 * empty file name. Otherwise it fetches the image over the network, or decodes the saved copy when
 * offline.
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

public class PatientSelEduView extends MtView{
	public static int VIEW_RESOURCE_ID = R.layout.patient_sel_edu_view;	
	/**
	 * These must be non-null before the view appears, since viewWillAppear calls methods on
	 * mImageURL and mTitle.
	 */
	public String mTitle;
	public String mImageURL; 
	public String mDesc;
	
	MtDrawableManager mDrawables; 
	
	public PatientSelEduView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public PatientSelEduView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		
		
	}

	
	@Override
	public void viewWillAppear() {
		mDrawables = MtDrawableManager.getInstance();
		TextView title = (TextView) findViewById(R.id.patient_sel_edu_title);
		ImageView imageView = (ImageView) findViewById(R.id.patient_sel_edu_image);

		TextView desc = (TextView) findViewById(R.id.patient_sel_edu_desc);
		
		title.setText(mTitle);
		desc.setText(mDesc);
		
		
		// get Image File Name from the URL path
		String imageName = mImageURL.replace(StaticStringURLs.baseImageUrl, "");
		// Strips baseImageUrl and the varDocId-varAppName prefix, with spaces removed from the app
		// name, to get the file name that DownloadImages saved.
		imageName = imageName.replace(StaticData.varDocId+ "-" + StaticData.varAppName.replace(" ", ""), "");
		
		// An empty name means the URL held nothing beyond the stripped parts; a blank image URL,
		// for example, gives "" and the image view is removed from the layout.
		if ("".equals(imageName)) // if there is no image, hide the image view
		{
			imageView.setVisibility(View.GONE);
		} else 
		{
			if (DOCMain.isNetwork == true) {
				 MtDrawableManager.getInstance().fetchBitmapOnThread(mImageURL, imageView);
			}
			else {
				// offline: load the previously downloaded image
				Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir+ "/Images/" + imageName);

				// When the saved file is missing, decodeFile yields null and the image view is
				// left blank.
				imageView.setImageBitmap(myBitmap);
			}
		}
		
		TextView text = (TextView) findViewById(R.id.patient_sel_edu_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(20);
		text.setTextColor(Color.DKGRAY);
		
		// Titles of 25 or more characters show their first 21 characters plus "...", so a
		// 40-character title becomes 24 characters; the full title still appears in the title
		// view.
		if (mTitle.length()>=25) {
			String temp = mTitle.substring(0,21); 
			text.setText(temp + "...");
		}else {
			text.setText(mTitle);
		}


	}

	@Override
	public void viewWillDisappear() {
	}
	
}

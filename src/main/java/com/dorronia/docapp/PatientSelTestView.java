/*
 * Displays a selected test entry from mHeader, mImageURL and mDesc, which must be set before the
 * view appears. viewWillAppear styles the header with a shortened mHeader and fills the title and
 * description. It then hides the image when the URL reduces to an empty file name. Otherwise it
 * fetches the image over the network, or decodes the copy saved under the download directory's
 * Images folder when offline.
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

public class PatientSelTestView extends MtView{
	public static final int VIEW_RESOURCE_ID = R.layout.patient_sel_tes_view;
	public String mHeader;
	public String mImageURL; 
	public String mDesc;
	
	MtDrawableManager mDrawables; 
	
	public PatientSelTestView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public PatientSelTestView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		
		
	}

	
	@Override
	public void viewWillAppear() {
		mDrawables = MtDrawableManager.getInstance();
		
		TextView text = (TextView) findViewById(R.id.patient_sel_tes_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(20);
		text.setTextColor(Color.DKGRAY);
		
		// A 30-character header shows as its first 21 characters plus "..."; headers under 25
		// characters appear whole.
		if (mHeader.length()>=25) {
			String temp = mHeader.substring(0,21); 
			text.setText(temp + "...");
		}else {
			text.setText(mHeader);
		}
		
		
		TextView title = (TextView) findViewById(R.id.patient_sel_tes_title);
		TextView desc = (TextView) findViewById(R.id.patient_sel_tes_desc);
		ImageView imageView = (ImageView) findViewById(R.id.patient_sel_tes_image);

		title.setText(mHeader);
		desc.setText(mDesc);

		// get Image File Name from the URL path
		String imageName = mImageURL.replace(StaticStringURLs.baseImageUrl, "");
		// Removes baseImageUrl and the varDocId-varAppName prefix, with spaces dropped from the
		// app name, leaving the local file name used offline.
		imageName = imageName.replace(StaticData.varDocId+ "-" + StaticData.varAppName.replace(" ", ""), "");

		// A URL with nothing beyond those stripped parts yields "", and the image view is taken
		// out of the layout.
		if ("".equals(imageName)) // if there is no Image in URL
		{
			imageView.setVisibility(View.GONE);
		} else {

			if (DOCMain.isNetwork == true) // check for Network Connection
			{
				 MtDrawableManager.getInstance().fetchBitmapOnThread(mImageURL, imageView);
			}
			else{
				// offline: load the previously downloaded image
				Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir+ "/Images/" + imageName);

				// When the saved file is missing or unreadable, decodeFile yields null and the
				// image view is left blank.
				imageView.setImageBitmap(myBitmap);
			}
		}

	}

	@Override
	public void viewWillDisappear() {
	}
	
}

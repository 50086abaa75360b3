/*
 * Detail screen for one item. The caller fills mTitle, mImageURL and mDesc. viewWillAppear copies
 * them into the layout, loads the image from the network or from the local Images folder, and sets
 * a header that shortens long titles. Relative image paths are made absolute first, and the local
 * file name comes from stripping known prefixes from the URL.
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

public class InfoSelectedItemView extends MtView {
	
	public static final int VIEW_RESOURCE_ID = R.layout.info_sel_item_view;
	
	public String mTitle;
	public String mImageURL;
	public String mDesc;
	MtDrawableManager 					mDrawables;

	public InfoSelectedItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfoSelectedItemView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		
	}
	
	@Override
	public void viewWillAppear() {
		mDrawables = MtDrawableManager.getInstance();
		
		TextView title = (TextView) findViewById(R.id.info_sel_item_title);
		ImageView imageView = (ImageView) findViewById(R.id.info_sel_item_image);
		TextView desc = (TextView) findViewById(R.id.info_sel_item_desc);
		
		title.setText(mTitle);
		desc.setText(mDesc);
		
		// This rewrites mImageURL itself, so a later viewWillAppear finds an absolute URL and does
		// not add the base URL a second time.
		if (mImageURL.startsWith("UserImages/")) // relative image path: resolve against the base URL
			mImageURL = StaticStringURLs.baseUrl + mImageURL;
		// Strips both the base image URL and a fixed secondary host prefix. The next line removes
		// every occurrence of docId, "-" and the app name without spaces, for example "12-MyApp"
		// for docId 12 and app name "My App".
		String imageName = mImageURL.replace(StaticStringURLs.baseImageUrl,"").replace("http://images-secondary.example/DocApp/UserImages/", "");
		imageName = imageName.replace(StaticData.varDocId+"-"+StaticData.varAppName.replace(" ","" ),"");
		
		// An empty name, as from an empty URL, hides the image view instead of loading anything.
		if("".equals(imageName)){
			imageView.setVisibility(View.GONE);
		} else {
			if(DOCMain.isNetwork){
				MtDrawableManager.getInstance().fetchBitmapOnThread(mImageURL, imageView);
			} else {
				// A missing or undecodable file gives a null bitmap and a blank image view.
				Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir+"/Images/"+imageName);
				imageView.setImageBitmap(myBitmap);
			}
		}
		

		TextView text=(TextView)findViewById(R.id.info_sel_item_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(20);
		text.setTextColor(Color.DKGRAY);
		// Titles of 25 or more characters are cut to 21 plus "...", so a 30-character title shows
		// as 24 characters; shorter ones appear whole. A null mTitle fails here.
		if(mTitle.length()>=25){
			String temp=mTitle.substring(0,21);
			text.setText(temp+"...");
		} else {
			text.setText(mTitle);
		}
	}

	@Override
	public void viewWillDisappear() {
	}
}

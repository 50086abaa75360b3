/*
 * Profile page that, each time it appears, copies the static profile fields from DOCMain and fills
 * the header, description and speciality texts. Its image is fetched through MtDrawableManager
 * when DOCMain.isNetwork is set, or otherwise decoded from the Images folder under the download
 * directory.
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

public class DrProfileView extends MtView 
{
	public static final int VIEW_RESOURCE_ID = R.layout.drprofile_view;
	public String name,mDescription,speciality,image;
	
	public DrProfileView(Context context,AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DrProfileView(Context context)
	{
		super(context);
	}
	
	@Override
	public void OnInflated()
	{
		
	}


	@Override
	public void viewWillAppear()
	{
		TextView text = (TextView)findViewById(R.id.drprofile_header_text);
		TextView desc = (TextView)findViewById(R.id.drprofile_desc_text);
		TextView spe = (TextView)findViewById(R.id.drprofile_speciality_text);
		ImageView drImage = (ImageView)findViewById(R.id.drprofile_image);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC),Typeface.BOLD_ITALIC);
		text.setTextSize(20.0f);
		text.setTextColor(Color.DKGRAY);
		
		// The static DOCMain fields must be set before this view appears, because name is
		// dereferenced below.
		name = DOCMain.name;
		mDescription = DOCMain.mDescription;
		speciality = DOCMain.speciality;
		image = DOCMain.image;
		
		// Names of 25 characters or more are cut to their first 21 characters plus "...", so a
		// 30-character name shows as 24 characters.
		if(name.length() >= 25)
		{
			String temp = name.substring(0, 21);
			text.setText(temp+"...");
		}
		else
			text.setText(name);
		
		desc.setText(mDescription);
		spe.setText(speciality);
		spe.setTypeface(Typeface.DEFAULT_BOLD);
		
		if(DOCMain.isNetwork)
			MtDrawableManager.getInstance().fetchBitmapOnThread(image, drImage);
		else
		{
			// Offline, the image name is read as a file under mDownloadDir/Images; decodeFile
			// returns null for a missing file, which leaves the ImageView empty.
			Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir+"/Images/"+image);
			drImage.setImageBitmap(myBitmap);
		}
	}

	@Override
	public void viewWillDisappear() 
	{

	}

}

/*
 * Detail screen for one research entry. InfoResearchView.onItemClick fills mResName, mDesc and
 * mImage before pushing it. viewWillAppear loads the image and sets a shortened header plus the
 * full title and description.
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

public class InfoSelectedResearchView extends MtView {
	
	public static final int VIEW_RESOURCE_ID = R.layout.info_selected_research_view;
	
	public String mResName;
	public String mImage;
	public String mDesc;
	public MtDrawableManager 			mDrawables;

	public InfoSelectedResearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfoSelectedResearchView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		
	}
	
	@Override
	public void viewWillAppear() {
		mDrawables = MtDrawableManager.getInstance();
		
		ImageView image = (ImageView) findViewById(R.id.info_sel_research_image);
		
		// Uses the same name derivation as InfoResearchView.DownloadImages, so offline it reads
		// the file that method saved. Every occurrence of docId, "-" and the space-free app name
		// is removed.
		String imageName = mImage.replace(StaticStringURLs.baseImageUrl,"");
		imageName = imageName.replace(StaticData.varDocId+"-"+StaticData.varAppName.replace(" ","" ),"");
		
		// An empty name, for example from an empty mImage, hides the image view.
		if("".equals(imageName)){
			image.setVisibility(View.GONE);
		} else {
			if(DOCMain.isNetwork){
				MtDrawableManager.getInstance().fetchBitmapOnThread(mImage, image);
			} else {
				Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir+"/Images/"+imageName);
				image.setImageBitmap(myBitmap);
			}
		}
		TextView text=(TextView)findViewById(R.id.info_sel_research_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(20);
		text.setTextColor(Color.DKGRAY);
		// Names of 25 or more characters are cut to 21 plus "..." in the header only. The text
		// view below always gets the full name.
		if(mResName.length()>=25){
			String temp=mResName.substring(0,21);
			text.setText(temp+"...");
		} else {
			text.setText(mResName);
		}
		
		TextView title = (TextView) findViewById(R.id.info_sel_research_text);
		title.setText(mResName);
		
		TextView desc = (TextView) findViewById(R.id.info_sel_research_desc);
		desc.setText(mDesc);
		
				
	}
	@Override
	public void viewWillDisappear() {
	}
}

/*
 * Detail screen for one study, filled by InfoStudiesView.onItemClick with title, image URL,
 * description and email. viewWillAppear sets a header that shortens long titles, the full title
 * and description, and the image from the network or the local Images folder. Tapping the study
 * button pushes an enrollment-request view that carries mEmail.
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
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtDrawableManager;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;

public class InfoSelectedStudyView extends MtView {
	
	public static final int VIEW_RESOURCE_ID = R.layout.info_sel_study_view;
	
	public String mTitle;
	public String mImage;
	public String mDesc;
	/**
	 * Only passed on, as mToEmail, to the enrollment request view.
	 */
	public String mEmail;
	MtDrawableManager 					mDrawables;

	public InfoSelectedStudyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfoSelectedStudyView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		
	}
	
	@Override
	public void viewWillAppear() {
		
		TextView text=(TextView)findViewById(R.id.info_sel_study_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(20);
		text.setTextColor(Color.DKGRAY);
		// A title of 25 or more characters is cut to 21 plus "...", so 30 characters show as 24. A
		// null mTitle fails here.
		if(mTitle.length()>=25){
			String temp=mTitle.substring(0,21);
			text.setText(temp+"...");
		} else {
			text.setText(mTitle);
		}
		
		TextView title = (TextView) findViewById(R.id.info_sel_study_title);
		title.setText(mTitle);
		
		mDrawables = MtDrawableManager.getInstance();
		ImageView imageView = (ImageView) findViewById(R.id.info_sel_study_image);
		// The local name drops the base image URL and every occurrence of docId, "-" and the
		// space-free app name, matching the name InfoStudiesView.DownloadImages saves under.
		String imageName = mImage.replace(StaticStringURLs.baseImageUrl,"");
		imageName = imageName.replace(StaticData.varDocId+"-"+StaticData.varAppName.replace(" ","" ),"");
	
		// An empty derived name hides the image view instead of loading.
		if("".equals(imageName)){
			imageView.setVisibility(View.GONE);
		} else {
			if(DOCMain.isNetwork){
				MtDrawableManager.getInstance().fetchBitmapOnThread(mImage, imageView);
			} else {
				Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir+"/Images/"+imageName);
				imageView.setImageBitmap(myBitmap);
			}
		}
		
		TextView desc = (TextView) findViewById(R.id.info_sel_study_desc);
		desc.setText(mDesc);
		
		ImageView studyCoordinator = (ImageView) findViewById(R.id.info_sel_study_button);
		// The listener is set on every appearance, and setOnClickListener replaces the previous
		// one, so only one stays active.
		studyCoordinator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateToEnRequest();
			}
		});
	}
	
	@Override
	public void viewWillDisappear() {
	}
	
	/**
	 * mEmail is read when the button is tapped, not when the view appeared.
	 */
	protected void navigateToEnRequest(){
		
		InfoEnrollmentRequestView view = (InfoEnrollmentRequestView) MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.info_enrollment_request_view);
		view.mToEmail = mEmail;
        mNavigationController.pushView(view, true);
	}
}

/*
 * Screen for one downloaded video, offering play and delete. setPlayingVideoData must be called
 * first, because viewWillAppear reads mName. Delete shows a spinner while deleteVideo runs through
 * MtThread, then previousScreen reloads the education list and pops this view. Play starts
 * VideoActivity with the file name and folder.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.io.File;

//
// this is the view that opens when selecting a video from the downloaded list
// and then using it's play button.
public class PatientVideoPlayView extends MtView {
	
	public final static int VIEW_RESOURCE_FROM_ID = R.layout.pat_vid_play_view;
	
	public String mName;
	public String mPath;
	public String mId;
	private String mDownloadedFile;
	
	private ProgressDialog mLoading;
	
	public PatientEduVideoView eduVideoView;
	public DBStore dbStore;
	
	public PatientVideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatientVideoPlayView(Context context) {
		super(context);
	}

	
	@Override
	public void OnInflated() {
		
	}

	@Override
	public void viewWillAppear() {
		
		TextView header = (TextView) this.findViewById(R.id.patient_edu_vidplay_header_text);
		header.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC );    
		header.setTextSize(15);
		header.setTextColor(Color.DKGRAY);
	    
		// Names of 20 or more characters become 16 characters plus "...". A 30-character name
		// therefore shows as 19 characters.
		if(mName.length() >= 20){
	    	String temp = mName.substring(0,16);
	    	header.setText(temp + "...");
	    }else header.setText(mName);
		
		ImageView delete = (ImageView) this.findViewById(R.id.patient_edu_vidplay_delete);
		
		delete.setOnClickListener(new OnClickListener(){public void onClick(View v) { 
			
			mLoading = new ProgressDialog(getContext());
			mLoading.setMessage("Deleting Video ...");
			mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mLoading.setCancelable(false);
			mLoading.show();
			
			VoidFunction threadFunc = new VoidFunction(){public void Function(){deleteVideo();}};
			VoidFunction uiFunc = new VoidFunction(){
				public void Function(){
					try { previousScreen(); }
					catch (Exception e) { e.printStackTrace(); }
				}
			};
			
			new MtThread().execute(threadFunc, uiFunc);
		}});
		
		ImageView play = (ImageView) this.findViewById(R.id.patient_edu_vidplay_btn);
		
		play.setOnClickListener(new OnClickListener(){public void onClick(View v) { playVideo(); }});
		
	}
	
	/**
	 * Runs after deleteVideo finishes, even when the delete failed. deleteVideo returns normally
	 * in every case, so the list is always reloaded and this view popped.
	 */
	private void previousScreen(){
		
		this.mLoading.cancel();
        this.mLoading = null;
        
        eduVideoView.loadInfo();
        eduVideoView.dbStore = dbStore;
        
        mNavigationController.popView(true);
	}
	
	protected void deleteVideo() {
		
		try{
			
			File file = new File(mPath + "/" + mDownloadedFile);
			
			// When delete returns false, the method returns before the database row is touched, so
			// the record stays.
			boolean deleteVideo = file.delete();
			
			if(deleteVideo != true) return;
		
		}catch(Exception ex){ MtUtils.showMsgBox(StaticData.videoNotFound, this.getContext()); return;}
		
		try{
			
			// mId is parsed as an integer. A parse or SQL failure is swallowed, which leaves the
			// row in place while the file is gone.
			dbStore.executeSQL(String.format("DELETE FROM tblDownloadedVideo WHERE Id = '%d'",Integer.parseInt(this.mId)));	
			
		}catch(Exception ex){}

	}

	protected void playVideo() {

		try{
			Intent myIntent = new Intent(this.getContext(), VideoActivity.class);
			// VideoActivity receives the file name and its folder as separate extras under these
			// keys.
			myIntent.putExtra("mDownloadedFile", mDownloadedFile);
			myIntent.putExtra("mPath", mPath);
			this.getContext().startActivity(myIntent);
		
		}catch(Exception ex){ MtUtils.showMsgBox(ex.getLocalizedMessage(), this.getContext()); }
		
	}

	@Override
	public void viewWillDisappear() {

	}
	// this function gets all the data from the previous view.
	public void setPlayingVideoData(String mPath2, String mName2, String mDwnld, String mId2) {
		
		this.mName = mName2;
		this.mPath = mPath2;
		this.mDownloadedFile = mDwnld;
		this.mId = mId2;
		
	}
}

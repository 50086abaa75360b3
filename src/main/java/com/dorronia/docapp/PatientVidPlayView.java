/*
 * Shows a media file's name as a header and plays the file with MediaPlayer when the play image is
 * tapped. The caller passes the folder and the file name through setPlayingVideoData before the
 * view appears. viewWillAppear fills the header and wires the button to playVideo, which opens the
 * file at folder + "/" + name.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtView;

import java.io.IOException;

//
// this is the view that opens when selecting a video from the downloaded list
// and then using it's play button.
public class PatientVidPlayView extends MtView {
	
	public final static int VIEW_RESOURCE_FROM_ID = R.layout.pat_vid_play_view;
	
	public String mName;
	public String mPath;
	/**
	 * Holds at most one player; each playVideo call releases the previous one before creating
	 * another.
	 */
	MediaPlayer mPlayer;
	
	public PatientVidPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatientVidPlayView(Context context) {
		super(context);
	}

	
	@Override
	public void OnInflated() {
		
	}

	@Override
	public void viewWillAppear() {
		
		TextView header = (TextView) this.findViewById(R.id.patient_edu_vidplay_header_text);
		header.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC );    
		header.setTextSize(18);
		header.setTextColor(Color.DKGRAY);
	    
		// Names of 25 or more characters keep their first 21 plus "...", so a 40-character name
		// shows as 24 characters.
		if(mName.length() >= 25){
	    	String temp = mName.substring(0,21);
	    	header.setText(temp + "...");
	    }else header.setText(mName);
		
		ImageView play = (ImageView) this.findViewById(R.id.patient_edu_vidplay_btn);
		
		play.setOnClickListener(new OnClickListener(){public void onClick(View v) { playVideo(); }});
	}
	
	protected void playVideo() {

		// Releasing first stops any earlier playback, so repeated taps never leave several players
		// running.
		if (mPlayer != null)
			mPlayer.release();
		MediaPlayer mp = mPlayer = new MediaPlayer();
		
		try {
			// For example, mPath "/sdcard/Videos" and mName "intro.mp4" give
			// "/sdcard/Videos/intro.mp4".
			mp.setDataSource(mPath + "/" + mName);
			// prepare is synchronous; if it throws, the error is printed and the unprepared player
			// stays in mPlayer until the next tap releases it.
			mp.prepare();
			mp.start();
		} catch (IllegalArgumentException e) {
			
			e.printStackTrace();
		} 
		catch (IllegalStateException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}

	@Override
	public void viewWillDisappear() {

	}
	// this function gets all the data from the previous view.
	public void setPlayingVideoData(String mPath2, String mName2) {
		
		this.mName = mName2;
		this.mPath = mPath2;
		
	}
}

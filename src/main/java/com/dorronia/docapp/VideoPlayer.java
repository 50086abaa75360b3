/*
 * Plays a video file stored on the device in a VideoView with standard playback controls and
 * leaves the screen when playback ends. The caller sets mPath and mDownloadedFile, which are
 * joined with a slash into the file path when the view appears. Any exception during setup is
 * shown in a message box instead of propagating. When the view goes away it asks the activity for
 * portrait orientation.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;

import java.io.File;

public class VideoPlayer extends MtView implements MediaPlayer.OnCompletionListener {

	public static final int VIEW_RESOURCE_ID = R.layout.video_player;

	public String mDownloadedFile;
	public String mPath;

	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoPlayer(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {

	}

	@Override
	public void viewWillAppear() {

		try {
			VideoView vidView = (VideoView) findViewById(R.id.video_view);

			vidView.setOnCompletionListener(this);
			vidView.setVisibility(VideoView.VISIBLE);

			// For example, mPath "/sdcard/videos" and mDownloadedFile "clip.mp4" give
			// "/sdcard/videos/clip.mp4".
			File file = new File(mPath + "/" + mDownloadedFile);
			String filePath = file.getAbsolutePath();
			vidView.setVideoPath(filePath);
			MediaController mediaController = new MediaController(getContext());
			mediaController.setMediaPlayer(vidView);
			mediaController.setAnchorView(vidView);
			vidView.setMediaController(mediaController);
			vidView.requestFocus();
			vidView.start();

		} catch (Exception e) {
			MtUtils.showMsgBox(e.getLocalizedMessage(), getContext());
		}

	}

	@Override
	public void viewWillDisappear() {
		((MtActivity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Runs when playback finishes and pops this player off the navigation stack without user
	 * action.
	 */
	public void onCompletion(MediaPlayer mp) {
		mNavigationController.popView(true);
	}

}

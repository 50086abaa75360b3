/*
 * Plays one local video file whose folder and file name arrive as intent extras, adds standard
 * playback controls, and closes the activity when playback ends.
 */
package com.dorronia.docapp;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtUtils;

import java.io.File;

public class VideoActivity extends Activity implements MediaPlayer.OnCompletionListener {

	public String mDownloadedFile;
	public String mPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.video_activity);
			String downloadedFile = getIntent().getStringExtra("mDownloadedFile");
			String path = getIntent().getStringExtra("mPath");

			VideoView vidView = (VideoView) findViewById(R.id.video_activity_view);
			vidView.setOnCompletionListener(this);

			// Folder and name are joined with a slash, so "/videos" and "clip.mp4" give
			// "/videos/clip.mp4".
			File file = new File(path + "/" + downloadedFile);
			String filePath = file.getAbsolutePath();

			vidView.setVideoPath(filePath);
			MediaController mediaController = new MediaController(this);
			mediaController.setMediaPlayer(vidView);
			mediaController.setAnchorView(vidView);
			vidView.setMediaController(mediaController);
			vidView.requestFocus();
			vidView.start();

		} catch (Exception e) {
			MtUtils.showMsgBox(e.getLocalizedMessage(), this);
		}
	}

	public void onCompletion(MediaPlayer mp) {
		// Finishing returns to the previous screen once the video has played through.
		finish();
	}

}

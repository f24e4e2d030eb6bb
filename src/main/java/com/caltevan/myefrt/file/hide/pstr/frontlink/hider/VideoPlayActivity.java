package com.caltevan.myefrt.file.hide.pstr.frontlink.hider;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the video at the "videoPath" extra.
 */
public class VideoPlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);

		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
		// Called before the video is prepared; VideoView begins playing once preparation
		// completes.
		videoView.start();
	}
}

package com.caltevan.myefrt.file.hide.pstr.frontlink.hider;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the image at the "imagePath" extra full screen.
 */
public class FullImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_image);

		ImageView fullImage = (ImageView) findViewById(R.id.full_image_view);
		Glide.with(getApplicationContext()).load("file://" + getIntent().getStringExtra("imagePath")).into(fullImage);
	}
}

package com.caltevan.myefrt.file.hide.pstr.frontlink.hider;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid of video thumbnails, one per path; a video without a frame shows the default thumbnail.
 */
public class VideosGridAdapter extends ImagesGridAdapter {

	public VideosGridAdapter(Context context, ArrayList<String> filePaths) {
		super(context, filePaths);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null)
			imageView = (ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
		// The frame is decoded from the file on every bind, on the calling thread, with no cache;
		// the result is null when no frame can be read.
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail((String) getItem(position),
				MediaStore.Video.Thumbnails.MINI_KIND);
		if (thumb != null) {
			imageView.setImageBitmap(thumb);
		} else {
			imageView.setImageResource(R.drawable.default_thumb);
		}
		return imageView;
	}
}

package com.caltevan.myefrt.file.hide.pstr.frontlink.hider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid of image thumbnails, one per path.
 */
public class ImagesGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> filePaths;

	public ImagesGridAdapter(Context context, ArrayList<String> filePaths) {
		this.context = context;
		this.filePaths = filePaths;
	}

	@Override
	public int getCount() {
		return filePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return filePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id changes when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is; the root of grid_item must be an ImageView for both
		// casts to hold.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null)
			imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
		// Glide is called on every bind, so a reused view drops the request of its earlier
		// position.
		Glide.with(context).load("file://" + filePaths.get(position)).centerCrop()
				.placeholder(R.drawable.default_thumb).crossFade().into(imageView);
		return imageView;
	}
}

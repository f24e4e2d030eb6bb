package com.caltevan.myefrt.file.hide.pstr.adapters;

import android.view.View;

import com.caltevan.myefrt.file.hide.pstr.R;
import com.caltevan.myefrt.file.hide.pstr.UltimateFileHiderApp;
import com.caltevan.myefrt.file.hide.pstr.multiselectrecyclerview.AlbumImages;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * This Adapter Class is for Images: the tiles and holders of VideosAdapter, showing each image
 * itself.
 */
public class ImagesAdapter extends VideosAdapter {

    public ImagesAdapter(ArrayList<AlbumImages> galleryImagesList, ViewHolder.ClickListener clickListener) {
        super(galleryImagesList, clickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Position 0 is the promo tile.
        if (i == 0) {
            Glide.with(UltimateFileHiderApp.getContext()).load(R.drawable.nature150).centerCrop()
                    .placeholder(R.drawable.default_thumb).crossFade().into(viewHolder.videoThumbnail);
            viewHolder.videoName.setText("Tattoo Photo");
        } else {
            Glide.with(UltimateFileHiderApp.getContext()).load("file://" + getAlbumImagesList().get(i).getAlbumImages())
                    .centerCrop().placeholder(R.drawable.default_thumb).crossFade().into(viewHolder.videoThumbnail);
            viewHolder.videoName.setText(new File(getAlbumImagesList().get(i).getAlbumImages()).getName());
        }
        // Both states are set on every bind, because a reused holder keeps the visibility of its
        // earlier position.
        viewHolder.itemView.findViewById(R.id.selected_overlay).setVisibility(isSelected(i) ? View.VISIBLE : View.INVISIBLE);
    }
}

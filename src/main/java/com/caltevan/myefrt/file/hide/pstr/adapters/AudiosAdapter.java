package com.caltevan.myefrt.file.hide.pstr.adapters;

import android.view.View;

import com.caltevan.myefrt.file.hide.pstr.R;
import com.caltevan.myefrt.file.hide.pstr.UltimateFileHiderApp;
import com.caltevan.myefrt.file.hide.pstr.multiselectrecyclerview.AlbumImages;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * This Adapter Class is for Audios: the tiles and holders of VideosAdapter, each file shown by the
 * audio icon and its name.
 */
public class AudiosAdapter extends VideosAdapter {

    public AudiosAdapter(ArrayList<AlbumImages> galleryImagesList, ViewHolder.ClickListener clickListener) {
        super(galleryImagesList, clickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Position 0 is the promo tile.
        if (i == 0) {
            Glide.with(UltimateFileHiderApp.getContext()).load(R.drawable.heart150).centerCrop()
                    .placeholder(R.drawable.default_thumb).crossFade().into(viewHolder.videoThumbnail);
            viewHolder.videoName.setText("Balance Ball");
        } else {
            viewHolder.videoThumbnail.setImageResource(R.drawable.audio_file_icon);
            // Every position but 0 holds a file path; only its last segment is shown, e.g.
            // "/sdcard/x/song.mp3" shows "song.mp3".
            viewHolder.videoName.setText(new File(getAlbumImagesList().get(i).getAlbumImages()).getName());
        }
        // The overlay is set in both states on every bind, because a reused holder still shows the
        // previous position's overlay.
        viewHolder.itemView.findViewById(R.id.selected_overlay).setVisibility(isSelected(i) ? View.VISIBLE : View.INVISIBLE);
    }
}

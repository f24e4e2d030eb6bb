/*
 * Binds a list of video paths into RecyclerView rows. Each row shows a thumbnail decoded from the
 * file, the file name without its folder or extension, and a selection overlay from
 * SelectableAdapter's isSelected. Position 0 is always a fixed entry with a Glide-loaded drawable
 * and a fixed label, and the list element at index 0 is not shown. The thumbnail is decoded again
 * on every bind and is not cached. Row taps and long presses go through ViewHolder to the
 * ClickListener given to the constructor.
 */
package com.caltevan.myefrt.file.hide.pstr.adapters;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltevan.myefrt.file.hide.pstr.R;
import com.caltevan.myefrt.file.hide.pstr.UltimateFileHiderApp;
import com.caltevan.myefrt.file.hide.pstr.multiselectrecyclerview.AlbumImages;
import com.caltevan.myefrt.file.hide.pstr.multiselectrecyclerview.SelectableAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * This Adapter Class is for Videos
 */

public class VideosAdapter extends SelectableAdapter<VideosAdapter.ViewHolder> {

    /**
     * Stored as given, not copied; its size is getItemCount and getAlbumImagesList returns this
     * same list.
     */
    private ArrayList<AlbumImages> mAlbumImages;
    public boolean mShowCheckBox;
    private ViewHolder.ClickListener clickListener;

    public VideosAdapter(ArrayList<AlbumImages> galleryImagesList, ViewHolder.ClickListener clickListener) {
        this.mAlbumImages = galleryImagesList;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_common_item, null);
        return new ViewHolder(itemLayoutView, clickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // The fixed entry ignores the list element at index 0, and its overlay is never shown.
        if (i == 0) {
            Glide.with(UltimateFileHiderApp.getContext()).load(R.drawable.nature150).centerCrop()
                    .placeholder(R.drawable.default_thumb).crossFade().into(viewHolder.videoThumbnail);

            viewHolder.videoName.setText("Advance Lock");
            viewHolder.selectedOverlay.setVisibility(View.INVISIBLE);

        } else {
            // createVideoThumbnail returns null when it cannot produce a frame from the path; the
            // default drawable is shown in that case.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(mAlbumImages.get(i).getAlbumImages(),
                    MediaStore.Video.Thumbnails.MINI_KIND);
            if (thumb != null) {
                viewHolder.videoThumbnail.setImageBitmap(thumb);
            } else {
                viewHolder.videoThumbnail.setImageResource(R.drawable.default_thumb);
            }

            String videopath = mAlbumImages.get(i).getAlbumImages();
            // Shows the file name without folder or extension, e.g. "/x/clip.mp4" gives "clip"; a
            // name with no dot is shown whole.
            int dot = videopath.lastIndexOf(".");
            // The dot only counts if it comes after the last slash, so "/my.videos/clip" gives
            // "clip", not "my".
            viewHolder.videoName.setText(videopath.substring(videopath.lastIndexOf("/") + 1,
                    dot > videopath.lastIndexOf("/") ? dot : videopath.length()));
            // Set on every bind, so a recycled holder does not keep another row's overlay.
            viewHolder.selectedOverlay.setVisibility(isSelected(i) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mAlbumImages.size();
    }

    public ArrayList<AlbumImages> getAlbumImagesList() {
        return mAlbumImages;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View
            .OnLongClickListener {

        public ImageView videoThumbnail;
        public TextView videoName;
        private final RelativeLayout selectedOverlay;
        private ClickListener listener;

        /**
         * Finds the thumbnail, name and overlay views once, and makes the whole row respond to
         * taps and long presses.
         */
        public ViewHolder(View itemLayoutView, ClickListener listener) {
            super(itemLayoutView);
            this.listener = listener;
            videoThumbnail = (ImageView) itemLayoutView.findViewById(R.id.item_thumbnail);
            selectedOverlay = (RelativeLayout) itemView.findViewById(R.id.selected_overlay);
            videoName = (TextView) itemView.findViewById(R.id.item_name);
            itemLayoutView.setOnClickListener(this);
            itemLayoutView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) during a removal, and the
                // listener receives it unchanged.
                listener.onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returns false without a listener, leaving the long press unconsumed; otherwise the
            // listener's answer decides.
            return listener != null && listener.onItemLongClicked(getAdapterPosition());
        }

        public interface ClickListener {
            void onItemClicked(int position);

            boolean onItemLongClicked(int position);
        }
    }
}

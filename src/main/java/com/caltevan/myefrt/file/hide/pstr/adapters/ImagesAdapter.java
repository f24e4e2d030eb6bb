package com.caltevan.myefrt.file.hide.pstr.adapters;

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

import java.io.File;
import java.util.ArrayList;

/**
 * This Adapter Class is for Images
 */
public class ImagesAdapter extends SelectableAdapter<ImagesAdapter.ViewHolder> {

    private ArrayList<AlbumImages> mAlbumImages;
    private ViewHolder.ClickListener clickListener;

    public ImagesAdapter(ArrayList<AlbumImages> galleryImagesList, ViewHolder.ClickListener clickListener) {
        this.mAlbumImages = galleryImagesList;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_common_item, null);
        return new ViewHolder(itemLayoutView, clickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Position 0 is the promo tile.
        if (i == 0) {
            Glide.with(UltimateFileHiderApp.getContext()).load(R.drawable.nature150).centerCrop()
                    .placeholder(R.drawable.default_thumb).crossFade().into(viewHolder.thumbnail);
            viewHolder.name.setText("Tattoo Photo");
        } else {
            Glide.with(UltimateFileHiderApp.getContext()).load("file://" + mAlbumImages.get(i).getAlbumImages())
                    .centerCrop().placeholder(R.drawable.default_thumb).crossFade().into(viewHolder.thumbnail);
            viewHolder.name.setText(new File(mAlbumImages.get(i).getAlbumImages()).getName());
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

        public ImageView thumbnail;
        public TextView name;
        final RelativeLayout selectedOverlay;
        private ClickListener listener;

        public ViewHolder(View itemLayoutView, ClickListener listener) {
            super(itemLayoutView);
            this.listener = listener;
            thumbnail = (ImageView) itemLayoutView.findViewById(R.id.item_thumbnail);
            selectedOverlay = (RelativeLayout) itemView.findViewById(R.id.selected_overlay);
            name = (TextView) itemView.findViewById(R.id.item_name);
            itemLayoutView.setOnClickListener(this);
            itemLayoutView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            return listener != null && listener.onItemLongClicked(getAdapterPosition());
        }

        public interface ClickListener {
            void onItemClicked(int position);

            boolean onItemLongClicked(int position);
        }
    }
}

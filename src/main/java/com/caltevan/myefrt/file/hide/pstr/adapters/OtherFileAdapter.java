/*
 * Binds a list of AlbumImages paths into RecyclerView rows for non-media files. Each row gets an
 * icon chosen by file extension, the file name, and a selection overlay driven by
 * SelectableAdapter's isSelected. Position 0 is always a fixed entry with a Glide-loaded drawable
 * and a fixed label, whatever the list holds at index 0. Taps and long presses go through
 * ViewHolder to the ClickListener given to the constructor, which receives the adapter position.
 * The list is stored as given, so its size is the item count and getAlbumImagesList returns that
 * same object.
 */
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
 * This Adapter Class is for All Others File Category
 */
public class OtherFileAdapter extends SelectableAdapter<OtherFileAdapter.ViewHolder> {

    /**
     * The caller's list, not a copy; any change to it must be followed by a notify call before
     * rows reflect it.
     */
    private ArrayList<AlbumImages> mAlbumImages;
    public boolean mShowCheckBox;
    private ViewHolder.ClickListener clickListener;

    public OtherFileAdapter(ArrayList<AlbumImages> galleryImagesList, ViewHolder.ClickListener clickListener) {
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
        // Index 0 never reads the list element there, and its overlay stays hidden even when
        // isSelected(0) is true.
        if (i == 0) {
            Glide.with(UltimateFileHiderApp.getContext()).load(R.drawable.heart150).centerCrop()
                    .placeholder(R.drawable.default_thumb).crossFade().into(viewHolder.otherFileIcon);

            viewHolder.fileName.setText("LED Flash Light");
            viewHolder.selectedOverlay.setVisibility(View.INVISIBLE);

        } else {
            // The extension comes from the name alone, so a dot in a folder name cannot affect it.
            String ext = getFileExt(new File(mAlbumImages.get(i).getAlbumImages()).getName());
            // The match ignores case, so "Backup.RAR" gets the archive icon; an extension not
            // listed falls through to default_thumb.
            if (ext.equalsIgnoreCase("zip") || ext.equalsIgnoreCase("zipx") || ext.equalsIgnoreCase("tar") ||
                    ext.equalsIgnoreCase("gz") || ext.equalsIgnoreCase("rar") || ext.equalsIgnoreCase("jar")
                    || ext.equalsIgnoreCase("dar") || ext.equalsIgnoreCase("z") || ext.equalsIgnoreCase("xz")) {
                viewHolder.otherFileIcon.setImageResource(R.drawable.zip_file_icon);

            } else if ((ext.equalsIgnoreCase("doc")) || (ext.equalsIgnoreCase("docx"))) {
                viewHolder.otherFileIcon.setImageResource(R.drawable.doc_file_icon);
            } else if ((ext.equalsIgnoreCase("apk"))) {
                viewHolder.otherFileIcon.setImageResource(R.drawable.apk_file_icon);
            } else if ((ext.equalsIgnoreCase("pdf"))) {
                viewHolder.otherFileIcon.setImageResource(R.drawable.pdf_file_icon);
            } else if ((ext.equalsIgnoreCase("txt"))) {
                viewHolder.otherFileIcon.setImageResource(R.drawable.text_file_icon);
            } else {
                viewHolder.otherFileIcon.setImageResource(R.drawable.default_thumb);
            }

            viewHolder.fileName.setText(new File(mAlbumImages.get(i).getAlbumImages()).getName());

            // Set on every bind, so a recycled holder never keeps the overlay state of the row it
            // showed before.
            viewHolder.selectedOverlay.setVisibility(isSelected(i) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Returns the text after the last dot, so "report.final.pdf" gives "pdf". With no dot,
     * lastIndexOf returns -1 and the whole name comes back, so "README" gives "README" and gets
     * the default icon. A name ending in a dot gives "".
     */
    public String getFileExt(String FileName) {
        return FileName.substring(FileName.lastIndexOf(".") + 1, FileName.length());
    }

    @Override
    public int getItemCount() {
        return mAlbumImages.size();
    }

    public ArrayList<AlbumImages> getAlbumImagesList() {
        return mAlbumImages;
    }

    /**
     * Made once per inflated row and reused for other positions; it finds the row's views and
     * forwards clicks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View
            .OnLongClickListener {

        public ImageView otherFileIcon;
        private final RelativeLayout selectedOverlay;
        private ClickListener listener;
        public TextView fileName;

        public ViewHolder(View itemLayoutView, ClickListener listener) {
            super(itemLayoutView);
            this.listener = listener;
            otherFileIcon = (ImageView) itemLayoutView.findViewById(R.id.item_thumbnail);
            selectedOverlay = (RelativeLayout) itemView.findViewById(R.id.selected_overlay);
            fileName = (TextView) itemView.findViewById(R.id.item_name);
            itemLayoutView.setOnClickListener(this);
            itemLayoutView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
                // removed, and the listener receives that value unchanged.
                listener.onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // With no listener this returns false, so the long press is not consumed; otherwise
            // the listener's return value decides.
            return listener != null && listener.onItemLongClicked(getAdapterPosition());
        }

        public interface ClickListener {
            void onItemClicked(int position);

            boolean onItemLongClicked(int position);
        }
    }
}

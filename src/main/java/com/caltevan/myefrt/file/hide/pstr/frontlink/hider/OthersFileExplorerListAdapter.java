package com.caltevan.myefrt.file.hide.pstr.frontlink.hider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists entries of a directory browser. filePaths and fileNames are parallel lists: the same
 * position must hold the path and display name of one entry, and fileNames must be at least as
 * long as filePaths.
 */
public class OthersFileExplorerListAdapter extends BaseAdapter {
    private Context context;

    /**
     * Static, so every new adapter overwrites the inflater used by all instances, including any
     * adapter still attached to a list.
     */
    public static LayoutInflater inflater = null;
    public ArrayList<String> filePaths;
    public ArrayList<String> fileNames;

    public OthersFileExplorerListAdapter(Context context,
                                         ArrayList<String> filePaths, ArrayList<String> fileNames) {
        this.context = context;
        this.filePaths = filePaths;
        this.fileNames = fileNames;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from filePaths only, so getView reads fileNames at positions up to
        // filePaths.size() - 1.
        return filePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return filePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so these ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ImageView imageIcon;
        final TextView fileName;
        // Reuses a recycled row when the list passes one in. The icon and name are set on every
        // call, so a reused row never keeps the previous entry's content.
        if (rowView == null)
            rowView = inflater.inflate(R.layout.other_listview_item, null);
        imageIcon = (ImageView) rowView.findViewById(R.id.other_file_icon);
        fileName = (TextView) rowView.findViewById(R.id.other_file_name);
        // Directories are checked on disk through the path, not the name, so a folder whose name
        // contains a dot still gets the folder icon.
        File checkForDirectory = new File(filePaths.get(position));
        if (checkForDirectory.isDirectory()) {
            // The icon resource is decoded and scaled again for every row shown, and again
            // whenever a row is rebound during scrolling.
            Bitmap mybitmap = BitmapFactory.decodeResource(context
                    .getResources(), R.drawable.folder_icon);
            imageIcon.setImageBitmap(getResizedBitmap(mybitmap, 100, 100));
        } else {
            // Matching ignores case, so "MP3" and "mp3" get the same icon. Any extension not
            // listed below falls through to the default icon.
            String FileExtension = getFileExt(fileNames.get(position));
            if (FileExtension.equalsIgnoreCase("aac")
                    || FileExtension.equalsIgnoreCase("m4a")
                    || FileExtension.equalsIgnoreCase("mp3")
                    || FileExtension.equalsIgnoreCase("wav")
                    || FileExtension.equalsIgnoreCase("m4p")) {
                Bitmap mybitmap = BitmapFactory.decodeResource(context
                        .getResources(), R.drawable.audio_file_icon);
                imageIcon.setImageBitmap(getResizedBitmap(mybitmap, 100, 100));
            } else if (FileExtension.equalsIgnoreCase("zip")
                    || FileExtension.equalsIgnoreCase("zipx")
                    || FileExtension.equalsIgnoreCase("tar")
                    || FileExtension.equalsIgnoreCase("gz")
                    || FileExtension.equalsIgnoreCase("rar")
                    || FileExtension.equalsIgnoreCase("jar")
                    || FileExtension.equalsIgnoreCase("dar")
                    || FileExtension.equalsIgnoreCase("z")
                    || FileExtension.equalsIgnoreCase("xz")) {
                Bitmap mybitmap = BitmapFactory.decodeResource(context
                        .getResources(), R.drawable.zip_file_icon);
                imageIcon.setImageBitmap(getResizedBitmap(mybitmap, 100, 100));
            } else if (FileExtension.equalsIgnoreCase("doc")
                    || FileExtension.equalsIgnoreCase("docx")) {
                Bitmap mybitmap = BitmapFactory.decodeResource(context
                        .getResources(), R.drawable.doc_file_icon);
                imageIcon.setImageBitmap(getResizedBitmap(mybitmap, 100, 100));
            } else if (FileExtension.equalsIgnoreCase("apk")) {
                Bitmap mybitmap = BitmapFactory.decodeResource(context
                        .getResources(), R.drawable.apk_file_icon);
                imageIcon.setImageBitmap(getResizedBitmap(mybitmap, 100, 100));
            } else if (FileExtension.equalsIgnoreCase("pdf")) {
                Bitmap mybitmap = BitmapFactory.decodeResource(context
                        .getResources(), R.drawable.pdf_file_icon);
                imageIcon.setImageBitmap(getResizedBitmap(mybitmap, 100, 100));
            } else if (FileExtension.equalsIgnoreCase("txt")) {
                Bitmap mybitmap = BitmapFactory.decodeResource(context
                        .getResources(), R.drawable.text_file_icon);
                imageIcon.setImageBitmap(getResizedBitmap(mybitmap, 100, 100));
            } else {
                Bitmap mybitmap = BitmapFactory.decodeResource(context
                        .getResources(), R.drawable.default_file_icon);
                imageIcon.setImageBitmap(getResizedBitmap(mybitmap, 100, 100));
            }
        }
        fileName.setText(fileNames.get(position));

        return rowView;
    }

    /**
     * Returns the text after the last dot. With no dot, lastIndexOf gives -1 and the whole name is
     * returned, for example "README" gives "README". A trailing dot gives "", for example "a."
     * gives "". A null name throws.
     */
    public String getFileExt(String FileName) {
        return FileName.substring(FileName.lastIndexOf(".") + 1, FileName.length());
    }

    /**
     * Scales bm to exactly newWidth by newHeight pixels, ignoring aspect ratio. For example, a
     * 200x50 source with both targets at 100 gives scales of 0.5 and 2.0. A zero-sized source
     * would divide by zero.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

        int width = bm.getWidth();

        int height = bm.getHeight();

        float scaleWidth = ((float) newWidth) / width;

        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);

        // Filtering is off, so scaling uses nearest-neighbour sampling.
        return Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, false);
    }
}

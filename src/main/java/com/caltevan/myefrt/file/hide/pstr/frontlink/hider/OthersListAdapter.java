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

import java.util.ArrayList;

/**
 * Same row layout as OthersFileExplorerListAdapter, but it never checks the disk. Every entry is
 * treated as a file and gets its icon from the extension alone, with no folder or audio case.
 */
public class OthersListAdapter extends BaseAdapter {

    /**
     * Static and shared with every instance. Each constructor call replaces it.
     */
    public static LayoutInflater inflater = null;
    private Context context;
    public ArrayList<String> filePaths;
    public ArrayList<String> fileNames;

    public OthersListAdapter(Context context, ArrayList<String> filePaths, ArrayList<String> fileNames) {
        this.context = context;
        this.filePaths = filePaths;
        this.fileNames = fileNames;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Only filePaths sets the count. fileNames must have an entry at every position below it.
        return filePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return filePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A constant id, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A recycled row is reused. Icon and text are always reassigned below, so stale content
        // does not remain.
        if (rowView == null)
            rowView = inflater.inflate(R.layout.other_listview_item, null);
        ImageView imageIcon = (ImageView) rowView.findViewById(R.id.other_file_icon);
        TextView fileName = (TextView) rowView.findViewById(R.id.other_file_name);

        // The extension comes from the display name, not the path. Case is ignored, and anything
        // not listed gets the default icon.
        String FileExtension = getFileExt(fileNames.get(position));
        if (FileExtension.equalsIgnoreCase("zip") || FileExtension.equalsIgnoreCase("zipx") || FileExtension.equalsIgnoreCase("tar") ||
                FileExtension.equalsIgnoreCase("gz") || FileExtension.equalsIgnoreCase("rar") || FileExtension.equalsIgnoreCase("jar") ||
                FileExtension.equalsIgnoreCase("dar") || FileExtension.equalsIgnoreCase("z") || FileExtension.equalsIgnoreCase("xz")) {
            Bitmap mybitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zip_file_icon);
            imageIcon.setImageBitmap(getResizedBitmap(mybitmap, 100, 100));
        } else if (FileExtension.equalsIgnoreCase("doc") || FileExtension.equalsIgnoreCase("docx")) {
            Bitmap mybitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.doc_file_icon);
            imageIcon.setImageBitmap(getResizedBitmap(mybitmap, 100, 100));
        } else if (FileExtension.equalsIgnoreCase("apk")) {
            Bitmap mybitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.apk_file_icon);
            imageIcon.setImageBitmap(getResizedBitmap(mybitmap, 100, 100));
        } else if (FileExtension.equalsIgnoreCase("pdf")) {
            Bitmap mybitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf_file_icon);
            imageIcon.setImageBitmap(getResizedBitmap(mybitmap, 100, 100));
        } else if (FileExtension.equalsIgnoreCase("txt")) {
            Bitmap mybitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.text_file_icon);
            imageIcon.setImageBitmap(getResizedBitmap(mybitmap, 100, 100));
        } else {
            Bitmap mybitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_file_icon);
            imageIcon.setImageBitmap(getResizedBitmap(mybitmap, 100, 100));
        }
        fileName.setText(fileNames.get(position));
        return rowView;
    }

    /**
     * Text after the last dot, or the whole name when there is no dot, for example "notes" gives
     * "notes".
     */
    public String getFileExt(String FileName) {
        return FileName.substring(FileName.lastIndexOf(".") + 1, FileName.length());
    }

    /**
     * Stretches to newWidth x newHeight without keeping the aspect ratio. For example, 50x100 to
     * 100x100 scales by 2.0 and 1.0. A source with zero width or height would divide by zero.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }
}

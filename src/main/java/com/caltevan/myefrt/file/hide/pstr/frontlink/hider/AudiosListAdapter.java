package com.caltevan.myefrt.file.hide.pstr.frontlink.hider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Same row layout as OthersListAdapter; every entry shows the audio icon and its name.
 */
public class AudiosListAdapter extends BaseAdapter {

    private Context context;
    public ArrayList<String> filePaths;
    public ArrayList<String> fileNames;

    public AudiosListAdapter(Context context, ArrayList<String> filePaths, ArrayList<String> fileNames) {
        this.context = context;
        this.filePaths = filePaths;
        this.fileNames = fileNames;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null)
            rowView = LayoutInflater.from(context).inflate(R.layout.other_listview_item, null);
        ImageView imageIcon = (ImageView) rowView.findViewById(R.id.other_file_icon);
        TextView fileName = (TextView) rowView.findViewById(R.id.other_file_name);
        imageIcon.setImageResource(R.drawable.audio_file_icon);
        fileName.setText(fileNames.get(position));
        return rowView;
    }
}

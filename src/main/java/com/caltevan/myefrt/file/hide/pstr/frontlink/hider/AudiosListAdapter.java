package com.caltevan.myefrt.file.hide.pstr.frontlink.hider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Same rows as OthersListAdapter; every entry shows the audio icon and its name.
 */
public class AudiosListAdapter extends OthersListAdapter {

    public AudiosListAdapter(Context context, ArrayList<String> filePaths, ArrayList<String> fileNames) {
        super(context, filePaths, fileNames);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent adapter builds or reuses the row, and the icon is set after that, so it
        // overrides whatever the parent set.
        View rowView = super.getView(position, convertView, parent);
        ((ImageView) rowView.findViewById(R.id.other_file_icon)).setImageResource(R.drawable.audio_file_icon);
        return rowView;
    }
}

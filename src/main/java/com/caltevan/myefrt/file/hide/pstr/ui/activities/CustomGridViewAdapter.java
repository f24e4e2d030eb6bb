/*
 * Fills grid cells with RecordName entries, each showing its app name and a logo fetched by
 * Picasso from a path under LOGO_URL_WEB. Cells are recycled: a holder stored in the view's tag
 * keeps the text and image views, so only newly inflated rows need findViewById.
 */
package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltevan.myefrt.file.hide.pstr.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomGridViewAdapter extends ArrayAdapter<RecordName> {
    Context context;
    int layoutResourceId;
    public static final String LOGO_URL_WEB = "http://appmaker.example/Moreapps/";
    ArrayList<RecordName> data = new ArrayList<>();

    public CustomGridViewAdapter(Context context, int layoutResourceId,
                                 ArrayList<RecordName> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        // getView and getCount read this field, which is the same list handed to the ArrayAdapter
        // constructor.
        this.data = data;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        RecordHolder holder = null;
        Log.d("appname:", "Enter");
        RecordName item = data.get(position);

        // A null convertView means no recycled row is available, so one is inflated and given a
        // holder; a recycled row reuses its tagged holder.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.item_text);
            holder.imageItem = (ImageView) row.findViewById(R.id.item_image);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        holder.txtTitle.setText(item.getAppName());
        // The logo name is appended to LOGO_URL_WEB with no separator, so getLogo must supply a
        // name relative to that folder.
        String img_full_path = LOGO_URL_WEB + item.getLogo();
        // Picasso loads asynchronously and cancels any earlier request for the same ImageView, so
        // a recycled cell does not end up showing a stale logo.
        Picasso.with(context).load(img_full_path).into(holder.imageItem);

        return row;

    }

    static class RecordHolder {
        TextView txtTitle;
        ImageView imageItem;
    }

    @Override
    public int getCount() {
        return data.size();
    }
}

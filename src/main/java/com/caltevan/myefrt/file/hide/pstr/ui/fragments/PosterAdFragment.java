/*
 * Shows a full-page poster. newInstance packs a color resource id and a drawable resource id into
 * the arguments, and onCreateView applies them to the background and the image. Tapping the image
 * opens a fixed store listing through ACTION_VIEW.
 */
package com.caltevan.myefrt.file.hide.pstr.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caltevan.myefrt.file.hide.pstr.R;

public class PosterAdFragment extends Fragment {

    private static final String ARG_SECTION_COLOR = "section-color";
    private static final String ARG_SECTION_ICON = "section-icon";


    /**
     * Both ints must be resource ids, not raw values, because the color is resolved through
     * ContextCompat.getColor and the icon through setImageResource.
     */
    public static PosterAdFragment newInstance(int background, int icon) {
        PosterAdFragment fragment = new PosterAdFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_ICON, icon);
        args.putInt(ARG_SECTION_COLOR, background);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The public no-argument constructor lets the framework recreate the fragment, with state
     * coming back through the arguments bundle.
     */
    public PosterAdFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.poster_ad_fragment, container, false);
        // Reads the arguments without a null check, so the fragment must be created through
        // newInstance.
        rootView.setBackgroundColor(ContextCompat.getColor(getContext(), getArguments().getInt(ARG_SECTION_COLOR)));
        ImageView imageView = (ImageView) rootView.findViewById(R.id.ad_image);
        imageView.setImageResource(getArguments().getInt(ARG_SECTION_ICON));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.caltevan.myefrt.folder.pstr.gameacc")));
            }
        });

        return rootView;
    }
}

package com.caltevan.myefrt.file.hide.pstr.adapters;

import android.support.v4.app.FragmentManager;

/**
 * Pages of the poster ad pager, in the order they were added.
 */
public class PosterAdFragmentAdapter extends MainWorkFragmentAdapter {

    /**
     * Adds nothing: pages come only from addFragment, in the order they were added.
     */
    public PosterAdFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}

package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Ad callback listener whose overrides are all empty, so loading, failing, opening, closing or
 * leaving the app through an ad changes nothing here.
 */
public class FullAdListener extends AdListener {
    private Context mContext;

    /**
     * The context is stored, but none of the callbacks read it.
     */
    public FullAdListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.

    }



    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
        switch (errorCode) {
        }
    }


    @Override
    public void onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
    }


    @Override
    public void onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
    }

    @Override
    public void onAdLeftApplication() {
        // Code to be executed when the user has left the app.
    }
}

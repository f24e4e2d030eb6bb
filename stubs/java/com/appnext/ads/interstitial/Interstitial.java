package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Appnext's Interstitial: a full-screen ad for a placement. loadAd() finishes on the
 * main thread after the caller's code has returned; showAd() uses the loaded ad up, and when asked
 * before the load has finished it is shown as soon as the load does. No network is used and no
 * real ad shown.
 */
public class Interstitial {

    private boolean loaded;
    private boolean showWhenLoaded;

    public Interstitial(Context context, String placementId) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (showWhenLoaded) {
                    showWhenLoaded = false;
                    showAd();
                }
            }
        });
    }

    public void showAd() {
        if (!loaded) {
            showWhenLoaded = true;
            return;
        }
        loaded = false;
    }
}

package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' AdView: a banner view. loadAd reports a loaded banner (a blank view of the banner's
 * height) to the listener on the main thread, after the caller's code has returned. No network
 * is used and no real ad shown.
 */
public class AdView extends FrameLayout {

    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // With no size set this throws later on the main thread; the library throws from
                // loadAd itself.
                setMinimumHeight(adSize.getHeightInPixels(getResources().getDisplayMetrics().density));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}

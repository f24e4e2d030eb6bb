package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener that sends message 121 to the screen's handler once the banner has loaded;
 * the screens show their ad bar on that message.
 */
public class BannerAdListner extends AdListener {
    private Handler mHandler;

    /**
     * The context is not kept; only the handler is used.
     */
    public BannerAdListner(Context mContext, Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public void onAdLoaded() {
        // The handler must not be null; the receiving handlers must test for the same number, 121.
        mHandler.sendEmptyMessage(121);
    }
}

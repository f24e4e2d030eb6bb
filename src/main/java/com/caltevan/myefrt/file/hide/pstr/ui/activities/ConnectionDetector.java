package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.content.Context;

public class ConnectionDetector {

    private Context mContext;

    public ConnectionDetector(Context context) {
        this.mContext = context;
    }

    /**
     * True when there is an active network and it is connected.
     */
    public boolean isConnectingToInternet() {
        // Uses the context given at construction.
        return BannerAndFullAD.isNetworkAvailable(mContext);
    }
}

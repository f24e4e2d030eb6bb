package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: a request handed to AdView.loadAd or
 * InterstitialAd.loadAd. It carries nothing; no request leaves the device.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize: the banner size an AdView is given. SMART_BANNER is
 * the screen's width and, as the smallest smart banner, 50dp high.
 */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    int getHeightInPixels(float density) {
        return Math.round(heightDp * density);
    }
}

/*
 * Places AdMob banners into a frame and shows interstitials, either an AdMob one as soon as it
 * loads or, through a call counter kept in CC, the Appnext one. The banner view, interstitial and
 * handler sit in static fields that each call replaces, so only the latest of each is held.
 */
package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.caltevan.myefrt.file.hide.pstr.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BannerAndFullAD {

	static AdView adView;
	static InterstitialAd interstitialAd;
	static Handler bannerHandler;

	public static void LoadBannerAd(final FrameLayout frame, Context c) {

		// Handed to BannerAdListner; a message whose what is 121 makes the frame visible, and
		// every message returns false.
		bannerHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				if (msg.what == 121) {
					frame.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});

		adView = new AdView(c);
		adView.setAdUnitId(c.getResources().getString(R.string.admob_banner));
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new BannerAdListner(c, bannerHandler));
		// Centered horizontally at its own size; the request is made only after the view is
		// attached to the frame.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		frame.addView(adView, params);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
		System.out.println("admob called");

	}

	public static boolean isNetworkAvailable(Context c) {
		ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static void loadFullScreenAd(Context c) {
		interstitialAd = new InterstitialAd(c);
		interstitialAd.setAdUnitId(c.getResources().getString(R.string.admob_intersitials));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		// The listener is attached after loadAd; once the ad loads it is shown at once if isLoaded
		// confirms it.
		interstitialAd.setAdListener(new FullAdListener(c) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorcode) {
				super.onAdFailedToLoad(errorcode);
			}
		});
	}

	public static void loadFullScreenAdByCounter(Context c) {

        // Each call adds one; when the count equals CC.maxBig, or the value CC.randInt returns for
        // CC.minBig and CC.maxBig, it resets to 0 and Appnext runs. After a reset with CC.maxBig
        // at 5, the fifth call shows the ad at the latest.
        CC.startAd = CC.startAd + 1;

        if (CC.startAd == CC.maxBig || CC.startAd == CC.randInt(CC.minBig, CC.maxBig)) {

            CC.startAd = 0;

            Appnext.FullScreen(c);

        }

    }
}

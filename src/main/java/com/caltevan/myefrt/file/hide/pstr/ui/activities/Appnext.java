/*
 * Each FullScreen call replaces the shared interstitial with a new one for the given context and
 * placement id, requests an ad, then asks it to show.
 */
package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;

public class Appnext {

	static Interstitial interstitial;
	static String placementID = "YOUR_APPNEXT_PLACEMENT_ID";

	public static void FullScreen(Context c) {

		interstitial = new Interstitial(c, placementID);
		interstitial.loadAd();
		interstitial.showAd();

	}
}

package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import java.util.Random;

/**
 * Ad counters and flags shared by every screen for the life of the process.
 * totalTouchCount counts list touches, and an interstitial fires when it reaches
 * totalTouchCounted; totalClick1 counts back presses on the keypad screen; startAd counts calls of
 * BannerAndFullAD.loadFullScreenAdByCounter, which fires between minBig and maxBig. flag, flag1
 * and flag2 each allow one interstitial (keypad screen, image screen, main screen).
 */
public class CC {

    /**
     * Nothing here is saved, so every value starts over when the process restarts.
     */
    public static int totalTouchCount = 0;
    public static int totalTouchCounted = 5;
    public static int totalClick1 = 0;
    public static int startAd = 0;
    public static int minBig = 3;
    public static int maxBig = 6;

    public static boolean flag = true;
    public static boolean flag1 = true;
    public static boolean flag2 = true;

    private static final Random random = new Random();

    /**
     * A random number from min to max, both included.
     */
    public static int randInt(int min, int max) {
        // There are max - min + 1 possible values, e.g. randInt(3, 6) gives 3, 4, 5 or 6. A max
        // below min throws, because nextInt needs a positive bound.
        return random.nextInt((max - min) + 1) + min;
    }
}

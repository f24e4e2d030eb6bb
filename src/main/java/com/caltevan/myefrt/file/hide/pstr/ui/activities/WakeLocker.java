package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock for the process, used to wake the screen when a push message arrives.
 */
public class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    /**
     * Takes a new wake lock that turns the screen on, releasing any held one first.
     */
    @SuppressWarnings("deprecation")
    public static void acquire(Context context) {
        // Only one lock is kept; any earlier one is released first so that it is not left held.
        if (wakeLock != null) wakeLock.release();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK is deprecated, hence the suppression. ACQUIRE_CAUSES_WAKEUP turns the
        // screen on, and ON_AFTER_RELEASE keeps it on briefly after release.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE, "pstr:WakeLock");
        wakeLock.acquire();
    }

    public static void release() {
        // Does nothing when no lock is held, so a second call releases nothing.
        if (wakeLock != null) wakeLock.release();
        wakeLock = null;
    }
}

package com.caltevan.myefrt.file.hide.pstr;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.caltevan.myefrt.file.hide.pstr.adapters.MainWorkFragmentAdapter;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.*;
import com.caltevan.myefrt.file.hide.pstr.ui.fragments.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // These fields are static and outlive one test, so each test starts them at known values.
        CC.totalTouchCount = 0;
        CC.startAd = 0;
        CC.flag1 = CC.flag2 = false;
    }

    private MainActivity main(String... granted) {
        shadowOf(app).grantPermissions(granted);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent next(Activity a) {
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertStorePage(Activity a, String app) {
        Intent i = next(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The message shows the actual data string on failure. endsWith leaves the scheme and host
        // before the store path open.
        assertTrue(i.getDataString(), i.getDataString().endsWith("play.google.com/store/apps/details?id=" + app));
    }

    /** The colours the indicator draws at the middle of its first dot and of its last. */
    private static int[] dots(View indicator) {
        Bitmap shot = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(shot));
        // Five dot-widths centred across the bitmap, each dot 8 dp. With density 1 and width 100,
        // dot is 8 and left is 30, so the samples fall at x 34 and x 66.
        float dot = 8 * indicator.getResources().getDisplayMetrics().density, left = (shot.getWidth() - 5 * dot) / 2;
        int y = shot.getHeight() / 2;
        return new int[]{shot.getPixel((int) (left + dot / 2), y), shot.getPixel((int) (left + 4.5f * dot), y)};
    }

    private static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        // From 10 px inside the right edge to x 10 in 100 ms: a left swipe that moves the pager to
        // page 1.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() - 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static String[] folders() {
        return new String[]{UltimateFileHiderApp.IMAGE_HIDE_LOCATION, UltimateFileHiderApp.VIDEO_HIDE_LOCATION,
                UltimateFileHiderApp.AUDIO_HIDE_LOCATION, UltimateFileHiderApp.OTHER_FILE_HIDE_LOCATION,
                UltimateFileHiderApp.HIDDEN_FOLDER_LOCATION + "/.nomedia", UltimateFileHiderApp.UNHIDDEN_FOLDER_LOCATION};
    }

    /**
     * Native graphics, so draw() produces real pixels for dots() to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mainScreenShowsPagersMakesFoldersAndRegistersPush() {
        MainActivity a = main(READ_EXTERNAL_STORAGE, READ_PHONE_STATE);
        ViewPager posters = a.findViewById(R.id.poster_ad_pager);
        assertEquals(1, posters.getChildCount());
        assertNotNull(posters.findViewById(R.id.ad_image));
        ViewPager work = a.findViewById(R.id.main_work_pager);
        MainWorkFragmentAdapter pages = (MainWorkFragmentAdapter) work.getAdapter();
        assertTrue(pages.getItem(0) instanceof MainWorkFragment);
        assertTrue(pages.getItem(1) instanceof MainWorkAdFragment);
        assertNotNull(work.findViewById(R.id.image_btn));
        View indicator = a.findViewById(R.id.main_work_pager_indicator);
        // Page 0 gives a dark first dot and a light last one; after the swipe the two swap.
        assertArrayEquals(new int[]{Color.DKGRAY, Color.LTGRAY}, dots(indicator));
        swipeLeft(work);
        assertEquals(View.VISIBLE, pages.getItem(1).getView().getVisibility());
        assertArrayEquals(new int[]{Color.LTGRAY, Color.DKGRAY}, dots(indicator));
        for (String f : folders()) assertTrue(f, new File(f).exists());
        Intent reg = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTRATION", reg.getAction());
        assertEquals(GCMIntentService.class.getName(), reg.getComponent().getClassName());
    }

    @Test
    public void permissionsAndNetworkGateFoldersAndPush() {
        MainActivity a = main();
        // Without storage permission no folder is made, and storage is the permission requested.
        for (String f : folders()) assertFalse(f, new File(f).exists());
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        a = main(READ_EXTERNAL_STORAGE);
        for (String f : folders()) assertTrue(f, new File(f).exists());
        // Once storage is granted, phone state is requested next.
        assertEquals(READ_PHONE_STATE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // With no active network, no registration service starts even with phone state granted.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main(READ_PHONE_STATE);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void promotionLinksOpenTheirAppsPages() throws Exception {
        MainActivity a = main(READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.ad_image).performClick();
        assertStorePage(a, "com.caltevan.myefrt.folder.pstr.gameacc");
        a.findViewById(R.id.app_ad_btn).performClick();
        assertStorePage(a, "com.freeandroid.hd.video.player.pstr");
        int[] buttons = {R.id.image_btn, R.id.audio_btn};
        String[] apps = {"com.myefrt.bst.tattoo.pht.frontlink.pstr", "com.fl.balance.ball.pstr"};
        for (int n = 0; n < buttons.length; n++) {
            Activity list = HideVideosOthersTest.open(buttons[n]).get();
            ShadowLooper.idleMainLooper();
            ((ViewGroup) list.findViewById(R.id.common_recycler)).getChildAt(0).performClick();
            assertStorePage(list, apps[n]);
        }
    }

    @Test
    public void bannersShowOnLoadAndInterstitialCountersFireOnThresholds() throws Exception {
        // Set before the screen is built; building it clears the flag.
        CC.flag2 = true;
        MainActivity a = main(READ_EXTERNAL_STORAGE);
        assertFalse(CC.flag2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.adBar).getVisibility());
        View pageBar = ((MainWorkFragmentAdapter) ((ViewPager) a.findViewById(R.id.main_work_pager)).getAdapter())
                .getItem(1).getView().findViewById(R.id.adBar);
        assertEquals(View.VISIBLE, pageBar.getVisibility());

        Activity images = HideVideosOthersTest.open(R.id.image_btn).get();
        int calls = 0;
        // Clicks until startAd comes back to 0, capped at 10 so the loop ends even if it never
        // does. The count must lie between minBig and maxBig.
        do {
            images.findViewById(R.id.image_fab).performClick();
            calls++;
        } while (CC.startAd != 0 && calls < 10);
        assertTrue("fired after " + calls, calls >= CC.minBig && calls <= CC.maxBig);

        Activity videos = HideVideosOthersTest.open(R.id.video_btn).get();
        Activity others = HideVideosOthersTest.open(R.id.other_btn).get();
        // One click short of totalTouchCounted; with a threshold of 5 this is 4 clicks and the
        // count reads 4.
        for (int n = 1; n < CC.totalTouchCounted; n++) videos.findViewById(R.id.button_select_image_video).performClick();
        assertEquals(CC.totalTouchCounted - 1, CC.totalTouchCount);
        // A click on a different screen's button reaches the threshold, so the count is shared
        // across screens and then resets to 0.
        others.findViewById(R.id.button_select_audio_other).performClick();
        assertEquals(0, CC.totalTouchCount);
    }
}

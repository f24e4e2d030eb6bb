package com.caltevan.myefrt.file.hide.pstr;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.caltevan.myefrt.file.hide.pstr.adapters.MainWorkFragmentAdapter;
import com.caltevan.myefrt.file.hide.pstr.frontlink.hider.HideUnhideAudioOtherActivity;
import com.caltevan.myefrt.file.hide.pstr.frontlink.hider.HideUnhideImageVideoActivity;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.*;
import com.caltevan.myefrt.file.hide.pstr.ui.fragments.*;
import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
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

    private static void assertStorePage(Activity a) {
        Intent i = next(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getDataString(), i.getDataString().contains("play.google.com/store/apps/details?id="));
    }

    private static String[] folders() {
        return new String[]{UltimateFileHiderApp.IMAGE_HIDE_LOCATION, UltimateFileHiderApp.VIDEO_HIDE_LOCATION,
                UltimateFileHiderApp.AUDIO_HIDE_LOCATION, UltimateFileHiderApp.OTHER_FILE_HIDE_LOCATION,
                UltimateFileHiderApp.HIDDEN_FOLDER_LOCATION + "/.nomedia", UltimateFileHiderApp.UNHIDDEN_FOLDER_LOCATION};
    }

    @Test
    public void mainScreenShowsPagersMakesFoldersAndRegistersPush() {
        MainActivity a = main(READ_EXTERNAL_STORAGE, READ_PHONE_STATE);
        ViewPager posters = a.findViewById(R.id.poster_ad_pager);
        assertEquals(1, posters.getChildCount());
        assertNotNull(posters.findViewById(R.id.ad_image));
        ViewPager work = a.findViewById(R.id.main_work_pager);
        MainWorkFragmentAdapter pages = (MainWorkFragmentAdapter) work.getAdapter();
        assertTrue(pages.getItem(0) instanceof MainWorkFragment);
        assertTrue(pages.getItem(1) instanceof MainWorkAdFragment);
        assertEquals(View.VISIBLE, pages.getItem(0).getView().getVisibility());
        assertNotNull(work.findViewById(R.id.image_btn));
        assertTrue(a.findViewById(R.id.main_work_pager_indicator) instanceof ExtensiblePageIndicator);
        for (String f : folders()) assertTrue(f, new File(f).exists());
        Intent reg = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTRATION", reg.getAction());
        assertEquals(GCMIntentService.class.getName(), reg.getComponent().getClassName());
    }

    @Test
    public void permissionsAndNetworkGateFoldersAndPush() {
        MainActivity a = main();
        for (String f : folders()) assertFalse(f, new File(f).exists());
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        a = main(READ_EXTERNAL_STORAGE);
        for (String f : folders()) assertTrue(f, new File(f).exists());
        assertEquals(READ_PHONE_STATE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main(READ_PHONE_STATE);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void promotionLinksOpenStorePages() {
        MainActivity a = main(READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.ad_image).performClick();
        assertStorePage(a);
        a.findViewById(R.id.app_ad_btn).performClick();
        assertStorePage(a);
        for (Class<? extends Activity> c : new Class[]{ImageHideActivity.class, AudioHideActivity.class}) {
            Activity list = Robolectric.buildActivity(c).setup().get();
            ((ViewGroup) list.findViewById(R.id.common_recycler)).getChildAt(0).performClick();
            assertStorePage(list);
        }
    }

    @Test
    public void categoryButtonsStartTheirScreens() {
        MainActivity a = main(READ_EXTERNAL_STORAGE);
        int[] buttons = {R.id.image_btn, R.id.video_btn, R.id.audio_btn, R.id.other_btn, R.id.setting_btn};
        Class<?>[] screens = {ImageHideActivity.class, HideUnhideImageVideoActivity.class, AudioHideActivity.class,
                HideUnhideAudioOtherActivity.class, SettingsActivity.class};
        int[] ids = {0, 1, 0, 3, 0};
        for (int n = 0; n < buttons.length; n++) {
            a.findViewById(buttons[n]).performClick();
            Intent i = next(a);
            assertEquals(screens[n].getName(), i.getComponent().getClassName());
            assertEquals(ids[n], i.getIntExtra("id", 0));
            Robolectric.buildActivity(screens[n].asSubclass(Activity.class), i).setup();
        }
    }

    @Test
    public void bannersShowOnLoadAndInterstitialCountersFireOnThresholds() {
        CC.flag2 = true;
        MainActivity a = main(READ_EXTERNAL_STORAGE);
        assertFalse(CC.flag2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.adBar).getVisibility());
        View pageBar = ((MainWorkFragmentAdapter) ((ViewPager) a.findViewById(R.id.main_work_pager)).getAdapter())
                .getItem(1).getView().findViewById(R.id.adBar);
        assertEquals(View.VISIBLE, pageBar.getVisibility());

        Activity images = Robolectric.buildActivity(ImageHideActivity.class).setup().get();
        int calls = 0;
        do {
            images.findViewById(R.id.image_fab).performClick();
            calls++;
        } while (CC.startAd != 0 && calls < 10);
        assertTrue("fired after " + calls, calls >= CC.minBig && calls <= CC.maxBig);

        Activity videos = Robolectric.buildActivity(HideUnhideImageVideoActivity.class,
                new Intent(app, HideUnhideImageVideoActivity.class).putExtra("id", 1)).setup().get();
        Activity audios = Robolectric.buildActivity(HideUnhideAudioOtherActivity.class,
                new Intent(app, HideUnhideAudioOtherActivity.class).putExtra("id", 2)).setup().get();
        for (int n = 1; n < CC.totalTouchCounted; n++) videos.findViewById(R.id.button_select_image_video).performClick();
        assertEquals(CC.totalTouchCounted - 1, CC.totalTouchCount);
        audios.findViewById(R.id.button_select_audio_other).performClick();
        assertEquals(0, CC.totalTouchCount);
    }
}

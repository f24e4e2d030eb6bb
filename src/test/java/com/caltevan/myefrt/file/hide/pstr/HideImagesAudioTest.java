package com.caltevan.myefrt.file.hide.pstr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/** Hiding picked images/audio, listing them, showing, selecting and unhiding. */
@RunWith(RobolectricTestRunner.class)
public class HideImagesAudioTest {

    /**
     * Each file's content is its own name, so every test file is non-empty and differs from the
     * others.
     */
    static File file(File dir, String name) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), name.getBytes());
        return f;
    }

    @Before
    public void setUp() {
        UltimateFileHiderApp.createMandatoryFilesAndFolders();
        // AsyncTask work runs inline on the calling thread. Anything it posts to the main looper
        // still needs an idle call, which is why every hide or unhide below is followed by
        // idleMainLooper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A picker's answer of several files, as ClipData. */
    static Intent picked(File... files) {
        // ClipData must be created with a first item and the rest are added after it, so at least
        // one file is required or files[0] throws.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent many = new Intent();
        many.setClipData(clip);
        return many;
    }

    /** A picker's content Uri whose row has only a display name, no file path. */
    static Uri pickedWithoutPath(String name) {
        // The path segment is only a key. setCursor ties this exact Uri to the one-row cursor that
        // the resolver returns for it.
        Uri uri = Uri.parse("content://picker/" + name);
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME));
        row.setResults(new Object[][]{{name}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, row);
        return uri;
    }

    /** Picks one file (single Uri) and two (ClipData) through the FAB; returns the list. */
    static ViewGroup hide(ActivityController<? extends Activity> c, int fab, String type, String hideDir,
                          Uri single, File... two) {
        Activity a = c.get();
        a.findViewById(fab).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The FAB may wrap its GET_CONTENT intent in a chooser, so both forms are accepted.
        Intent inner = Intent.ACTION_CHOOSER.equals(pick.getAction()) ? pick.getParcelableExtra(Intent.EXTRA_INTENT) : pick;
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        assertEquals(type, inner.getType());
        assertTrue(inner.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // Both answers go to the same request: one as a single Uri in setData and two as ClipData.
        // That covers both reply shapes and hides three files in all.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(single));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked(two));
        // A pause and resume makes the screen rebuild its list from the hide folder. The idle lets
        // the posted rebuild finish.
        c.pause().resume();
        ShadowLooper.idleMainLooper();

        ViewGroup list = a.findViewById(R.id.common_recycler);
        // Child 0 is the fixed promotion row, so three hidden files make four children and the
        // loop starts at 1.
        assertEquals(4, list.getChildCount());
        HashSet<String> shown = new HashSet<>();
        for (int i = 1; i < 4; i++) {
            shown.add(name(list.getChildAt(i)));
        }
        // Compared as sets, because the order of the rows is not asserted here.
        assertEquals(new HashSet<>(Arrays.asList(new File(hideDir).list())), shown);
        for (File f : two) {
            assertFalse(f.exists());
            assertTrue(new File(hideDir, f.getName()).exists());
        }
        return list;
    }

    static String name(View item) {
        return ((TextView) item.findViewById(R.id.item_name)).getText().toString();
    }

    /** Long-press selects item 1, a tap deselects and reselects; unhide moves it to Unhide. */
    static void unhide(ActivityController<? extends Activity> c, int fab, String hideDir) {
        Activity a = c.get();
        ViewGroup list = a.findViewById(R.id.common_recycler);
        View item = list.getChildAt(1), overlay = item.findViewById(R.id.selected_overlay);
        View unhide = a.findViewById(R.id.unhide_btn), add = a.findViewById(fab);
        String name = name(item);
        // The promotion row does not take a long press.
        assertFalse(list.getChildAt(0).performLongClick());
        assertTrue(item.performLongClick());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, unhide.getVisibility());
        assertNotEquals(View.VISIBLE, add.getVisibility());
        // A tap on the only selected item clears the selection. With none left, the unhide button
        // goes and the add button returns.
        item.performClick();
        assertNotEquals(View.VISIBLE, overlay.getVisibility());
        assertNotEquals(View.VISIBLE, unhide.getVisibility());
        assertEquals(View.VISIBLE, add.getVisibility());
        // Selects again so that unhide has something to act on.
        item.performLongClick();

        unhide.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(UltimateFileHiderApp.UNHIDDEN_FOLDER_LOCATION, name).exists());
        assertFalse(new File(hideDir, name).exists());
        // Four children less the unhidden one.
        assertEquals(3, list.getChildCount());
        assertEquals(View.VISIBLE, add.getVisibility());
        assertNotEquals(View.VISIBLE, unhide.getVisibility());

        // Hidden again, it stays hidden when another file is unhidden next.
        add.performClick();
        // The started activity is the picker; it answers with the file just unhidden, taken from
        // the Unhide folder.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(UltimateFileHiderApp.UNHIDDEN_FOLDER_LOCATION, name))));
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        // Long-presses whichever of rows 1 and 2 is not the re-hidden file, so that file must
        // still be hidden afterwards.
        list.getChildAt(name(list.getChildAt(1)).equals(name) ? 2 : 1).performLongClick();
        unhide.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(hideDir, name).exists());

        // A resume rebuilds the list without the selection, and the unhide button goes with it.
        list.getChildAt(1).performLongClick();
        c.pause().resume();
        assertNotEquals(View.VISIBLE, unhide.getVisibility());
        assertEquals(View.VISIBLE, add.getVisibility());
    }

    @Test
    public void imagesAreHiddenListedShownAndUnhidden() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        ActivityController<? extends Activity> c = HideVideosOthersTest.open(R.id.image_btn);
        ViewGroup list = hide(c, R.id.image_fab, "image/*", UltimateFileHiderApp.IMAGE_HIDE_LOCATION,
                Uri.fromFile(file(root, "a.jpg")), file(root, "b.png"), file(root, "c.jpg"));
        assertEquals("Tattoo Photo", name(list.getChildAt(0)));

        list.getChildAt(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.full_img));
        dialog.dismiss();

        unhide(c, R.id.image_fab, UltimateFileHiderApp.IMAGE_HIDE_LOCATION);

        // With 15 hidden the last is below the first screen: a drag up the list shows it there,
        // and a long press and unhide move it to Unhide.
        Activity a = c.get();
        // Two files remain hidden after unhide(), so 13 more make 15.
        File[] more = new File[13];
        for (int i = 0; i < more.length; i++) {
            more[i] = file(root, "p" + i + ".jpg");
        }
        a.findViewById(R.id.image_fab).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, picked(more));
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        // The folder's listing order is taken as the row order, so its last name should be the
        // bottom row.
        String[] hidden = new File(UltimateFileHiderApp.IMAGE_HIDE_LOCATION).list(); // in the list's order
        assertEquals(15, hidden.length);
        String last = hidden[14];
        // Before any scrolling, that last row is not wholly visible.
        assertNull(shown(list, last));
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px above the list's bottom and moves up 100 px per step over 10
        // steps. That is 1000 px in 100 ms, with the release at 110 ms; the one-second idle lets
        // any fling settle.
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 100 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 1000, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View item = shown(list, last);
        assertNotNull(item);
        assertTrue(item.performLongClick());
        a.findViewById(R.id.unhide_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(UltimateFileHiderApp.UNHIDDEN_FOLDER_LOCATION, last).exists());
        assertFalse(new File(UltimateFileHiderApp.IMAGE_HIDE_LOCATION, last).exists());
    }

    /** The list's item of that name wholly on screen, or null. */
    static View shown(ViewGroup list, String name) {
        Rect r = new Rect();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // getGlobalVisibleRect gives only the visible part, so a full height means no part of
            // the row is clipped.
            if (name(item).equals(name) && item.getGlobalVisibleRect(r) && r.height() == item.getHeight()) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void audioIsHiddenListedAndUnhidden() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // A picker's content Uri: the path comes from the resolver's DATA column.
        Uri content = Uri.parse("content://picker/7");
        // The row's DATA column holds a real path; hiding reads the path from it and moves a.mp3.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.MediaColumns.DATA));
        row.setResults(new Object[][]{{file(root, "a.mp3").getPath()}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(content, row);
        ActivityController<? extends Activity> c = HideVideosOthersTest.open(R.id.audio_btn);
        ViewGroup list = hide(c, R.id.audio_fab, "audio/*", UltimateFileHiderApp.AUDIO_HIDE_LOCATION,
                content, file(root, "b.wav"), file(root, "c.mp3"));
        assertEquals("Balance Ball", name(list.getChildAt(0)));
        // The file behind the content Uri is moved as well.
        assertFalse(new File(root, "a.mp3").exists());

        // A picked Uri whose row has no file path hides nothing.
        c.get().findViewById(R.id.audio_fab).performClick();
        shadowOf(c.get()).receiveResult(shadowOf(c.get()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(pickedWithoutPath("d.mp3")));
        // Still three, because a row with only a display name gives no path to move.
        assertEquals(3, new File(UltimateFileHiderApp.AUDIO_HIDE_LOCATION).list().length);

        unhide(c, R.id.audio_fab, UltimateFileHiderApp.AUDIO_HIDE_LOCATION);
    }
}

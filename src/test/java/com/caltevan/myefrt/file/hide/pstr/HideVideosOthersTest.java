package com.caltevan.myefrt.file.hide.pstr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.caltevan.myefrt.file.hide.pstr.frontlink.hider.OthersFIleExplorerActivity;
import com.caltevan.myefrt.file.hide.pstr.frontlink.hider.VideoPlayActivity;
import com.caltevan.myefrt.file.hide.pstr.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Videos and other files, reached from the main screen's work page. */
@RunWith(RobolectricTestRunner.class)
public class HideVideosOthersTest {

    /**
     * Storage root of the test environment; each test writes its files here.
     */
    final File root = Environment.getExternalStorageDirectory();
    final String unhide = UltimateFileHiderApp.UNHIDDEN_FOLDER_LOCATION;

    /** Main screen with storage permission (which makes the folders); a tap on a category button. */
    static ActivityController<? extends Activity> open(int button) throws Exception {
        // Granted before the main screen is built; with the permission, that screen makes the hide
        // folders.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return next(Robolectric.buildActivity(MainActivity.class).setup().get(), button);
    }

    /** The screen that a tap on the button starts. */
    static ActivityController<? extends Activity> next(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Builds whichever activity the intent names and passes the intent on, so its extras reach
        // the new screen. setup() runs it through to resumed.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup();
    }

    static AbsListView list(Activity a, int id) {
        AbsListView v = a.findViewById(id);
        // Fills the view with its adapter's rows, so getChildCount and getChildAt match adapter
        // positions.
        shadowOf(v).populateItems();
        return v;
    }

    static int background(Activity a) {
        // The resource the container's background came from tells the empty-state background apart
        // from the normal one.
        return shadowOf(a.findViewById(R.id.image_video_grid_container).getBackground()).getCreatedFromResId();
    }

    static List<String> names(AbsListView v) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < v.getChildCount(); i++) {
            names.add(((TextView) v.getChildAt(i).findViewById(R.id.other_file_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void videoIsHiddenPlayedAndUnhidden() throws Exception {
        Activity a = open(R.id.video_btn).get();
        assertEquals(R.drawable.no_files_background, background(a));

        a.findViewById(R.id.button_select_image_video).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // Videos are picked with ACTION_PICK, unlike the GET_CONTENT used for images and audio.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        File video = HideImagesAudioTest.file(root, "v.mp4");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        File hidden = new File(UltimateFileHiderApp.VIDEO_HIDE_LOCATION, "v.mp4");
        assertFalse(video.exists());
        assertTrue(hidden.exists());
        // The background switches once at least one video is hidden.
        assertEquals(R.drawable.background, background(a));

        AbsListView grid = list(a, R.id.grid_view_single_category);
        assertEquals(1, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(hidden.getPath(), play.getStringExtra("videoPath"));
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        VideoView player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get()
                .findViewById(R.id.video_view);
        assertEquals(hidden.getPath(), shadowOf(player).getVideoPath());
        assertTrue(player.isPlaying());

        // The listener is called directly: one long press unhides, with no selection step.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        assertFalse(hidden.exists());
        assertTrue(new File(unhide, "v.mp4").exists());
        // Populated again, since the adapter changed after the unhide.
        assertEquals(0, list(a, R.id.grid_view_single_category).getChildCount());
        assertEquals(R.drawable.no_files_background, background(a));

        // A cancelled pick closes the screen.
        a.findViewById(R.id.button_select_image_video).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A cancelled pick finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherFileIsHiddenThroughExplorerAndUnhidden() throws Exception {
        Activity a = open(R.id.other_btn).get();
        assertEquals(0, list(a, R.id.list_view_single_category).getChildCount());
        a.findViewById(R.id.button_select_audio_other).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OthersFIleExplorerActivity.class.getName(), next.getComponent().getClassName());
        // Opening the explorer finishes the category screen, so the hidden list is checked below
        // on a freshly opened one.
        assertTrue(a.isFinishing());

        File docs = new File(root, "docs");
        docs.mkdir();
        File doc = HideImagesAudioTest.file(docs, "note.pdf");
        Activity explorer = Robolectric.buildActivity(OthersFIleExplorerActivity.class, next).setup().get();
        AbsListView files = list(explorer, R.id.list_view_file_explorer);
        // Looked up by name, since the explorer's order is not asserted.
        int at = names(files).indexOf("docs");
        files.performItemClick(files.getChildAt(at), at, 0);
        // The rows changed after the tap into the folder, so the list is populated again.
        files = list(explorer, R.id.list_view_file_explorer);
        assertEquals(Arrays.asList("note.pdf"), names(files));
        files.performItemClick(files.getChildAt(0), 0, 0);
        assertFalse(doc.exists());
        assertTrue(new File(UltimateFileHiderApp.OTHER_FILE_HIDE_LOCATION, "note.pdf").exists());
        // After the hide, the explorer lists a level that contains docs again, which is the root.
        assertTrue(names(list(explorer, R.id.list_view_file_explorer)).contains("docs"));

        a = open(R.id.other_btn).get();
        AbsListView hidden = list(a, R.id.list_view_single_category);
        assertEquals(Arrays.asList("note.pdf"), names(hidden));
        hidden.getOnItemLongClickListener().onItemLongClick(hidden, hidden.getChildAt(0), 0, 0);
        assertTrue(new File(unhide, "note.pdf").exists());
        assertFalse(new File(UltimateFileHiderApp.OTHER_FILE_HIDE_LOCATION, "note.pdf").exists());
        assertEquals(0, list(a, R.id.list_view_single_category).getChildCount());
    }

    /** The explorer leaves out hidden entries and media files, at the root and in a folder. */
    @Test
    public void explorerLeavesOutHiddenAndMediaFiles() throws Exception {
        File sub = new File(root, "sub");
        sub.mkdir();
        for (File dir : new File[]{root, sub}) {
            // Left out are an upper-case image extension, audio, video and a dot-name. A PDF and a
            // name with no extension stay.
            for (String n : new String[]{"a.JPG", "b.mp3", "c.mp4", ".secret", "d.pdf", "README"}) {
                HideImagesAudioTest.file(dir, n);
            }
        }
        // A folder inside sub must be listed as well.
        new File(sub, "inner").mkdir();
        Activity explorer = Robolectric.buildActivity(OthersFIleExplorerActivity.class).setup().get();
        AbsListView files = list(explorer, R.id.list_view_file_explorer);
        List<String> shown = names(files);
        // Sorted, since the explorer's order is not asserted.
        shown.sort(null);
        assertEquals(Arrays.asList("README", "d.pdf", "sub"), shown);
        int at = names(files).indexOf("sub");
        files.performItemClick(files.getChildAt(at), at, 0);
        shown = names(list(explorer, R.id.list_view_file_explorer));
        shown.sort(null);
        assertEquals(Arrays.asList("README", "d.pdf", "inner"), shown);
    }

    /** Storage refused, so no hidden folders: each list opens empty, and files that cannot be hidden stay. */
    @Test
    public void withoutHiddenFoldersListsOpenEmptyAndFilesStay() throws Exception {
        // No permission is granted, so no hide folders exist.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity images = next(main, R.id.image_btn).get();
        ShadowLooper.idleMainLooper();
        // Only the promotion row.
        assertEquals(1, ((ViewGroup) images.findViewById(R.id.common_recycler)).getChildCount());
        Activity videos = next(main, R.id.video_btn).get();
        assertEquals(R.drawable.no_files_background, background(videos));
        File video = HideImagesAudioTest.file(root, "v.mp4");
        videos.findViewById(R.id.button_select_image_video).performClick();
        shadowOf(videos).receiveResult(shadowOf(videos).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        // The video stays in place because there is no folder to move it into.
        assertTrue(video.exists());
        // A picked Uri whose row has no file path hides nothing.
        videos.findViewById(R.id.button_select_image_video).performClick();
        shadowOf(videos).receiveResult(shadowOf(videos).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(HideImagesAudioTest.pickedWithoutPath("w.mp4")));
        assertEquals(R.drawable.no_files_background, background(videos));

        File doc = HideImagesAudioTest.file(root, "d.pdf");
        // Two taps: main screen, then the Others screen, then the explorer.
        Activity explorer = next(next(main, R.id.other_btn).get(), R.id.button_select_audio_other).get();
        AbsListView files = list(explorer, R.id.list_view_file_explorer);
        int at = names(files).indexOf("d.pdf");
        files.performItemClick(files.getChildAt(at), at, 0);
        assertTrue(doc.exists());

        // With no readable storage the explorer lists nothing.
        video.delete();
        doc.delete();
        // Deleting the root only works if it is empty, so the two files go first. The assert makes
        // sure the root is really gone before the empty listing is checked.
        assertTrue(root.delete());
        explorer = Robolectric.buildActivity(OthersFIleExplorerActivity.class).setup().get();
        assertEquals(0, list(explorer, R.id.list_view_file_explorer).getChildCount());
    }
}

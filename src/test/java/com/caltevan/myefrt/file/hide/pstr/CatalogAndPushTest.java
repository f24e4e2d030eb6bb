package com.caltevan.myefrt.file.hide.pstr;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.caltevan.myefrt.file.hide.pstr.ui.activities.*;
import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import stubs.server.StandInServer;

/**
 * Drives the catalog screen and push registration against a local StandInServer that serves files
 * from stubs/data.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogAndPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // MoreApps keeps its catalog in a static field, and GcmMainClass.email is static too; both
        // are cleared so one test's state does not reach the next.
        Field records = MoreApps.class.getDeclaredField("records");
        records.setAccessible(true);
        records.set(null, null);
        GcmMainClass.email = null;
        serve(Path.of("stubs/data"));
    }

    private void serve(Path data) throws Exception {
        // Port 0 lets the server pick a free port. The proxy properties then send every plain-http
        // request of the app to it.
        server = StandInServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so later tests in the same JVM do not reach a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls at most 500 times 20 ms, about 10 s, running queued main-thread work between
        // checks. It returns quietly on timeout and leaves the next assertion to fail.
        for (int n = 0; n < 500 && !done.call(); n++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Opens the catalog screen and waits for its spinner to disappear, which happens whether
     * loading succeeded or failed.
     */
    private static GridView moreApps() throws Exception {
        MoreApps m = Robolectric.buildActivity(MoreApps.class).setup().get();
        View progress = m.findViewById(R.id.google_progress);
        await(() -> progress.getVisibility() == View.GONE);
        return m.findViewById(R.id.gridView1);
    }

    private static boolean hasLogo(View row) {
        Drawable logo = ((ImageView) row.findViewById(R.id.item_image)).getDrawable();
        // Matched by class name; only a drawable delivered by Picasso counts, while an empty image
        // view does not.
        return logo != null && logo.getClass().getSimpleName().equals("PicassoDrawable");
    }

    @Test
    public void exitScreenShowsCatalogOpensLinksAndAnswersNoAndYes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent that back on the main screen starts is used to build the catalog screen.
        main.onBackPressed();
        Intent i = shadowOf(main).getNextStartedActivity();
        MoreApps m = Robolectric.buildActivity(MoreApps.class, i).setup().get();
        GridView grid = m.findViewById(R.id.gridView1);
        await(() -> grid.getAdapter() != null);
        ListAdapter apps = grid.getAdapter();
        // The catalog served from stubs/data holds three apps; row 1 is checked for its name, logo
        // and link.
        assertEquals(3, apps.getCount());
        // Logos load asynchronously, so the row is rebuilt until its image has arrived.
        await(() -> hasLogo(apps.getView(1, null, grid)));
        View row = apps.getView(1, null, grid);
        assertTrue(hasLogo(row));
        assertEquals("Shiva Screen Lock", ((TextView) row.findViewById(R.id.item_text)).getText());

        grid.performItemClick(row, 1, 1);
        i = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.godlock.shiva", i.getDataString());
        // No returns to the main screen and closes the catalog; yes only closes it.
        m.findViewById(R.id.iv_no).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertTrue(m.isFinishing());
        m = Robolectric.buildActivity(MoreApps.class).setup().get();
        m.findViewById(R.id.iv_yes).performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    public void catalogErrorsLeaveGridEmptyAndNoNetworkToasts() throws Exception {
        server.stop();
        Path broken = Files.createTempDirectory("catalog");
        // A truncated JSON array makes parsing fail, so the grid gets no adapter.
        Files.write(Files.createDirectory(broken.resolve("catalog")).resolve("God Screen Lock.json"), "[{\"logo\":".getBytes());
        serve(broken);
        assertNull(moreApps().getAdapter());
        // Next comes no server at all, then no active network, which shows the toast instead of
        // making a request.
        server.stop();
        assertNull(moreApps().getAdapter());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(moreApps().getAdapter());
        assertEquals("Check your Internet connection! try again", ShadowToast.getTextOfLatestToast());
    }

    private void handle(Intent intent) {
        // onHandleIntent is called directly so the work runs synchronously on the test thread.
        Robolectric.buildIntentService(GCMIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void pushRegistrationReachesServerAndMessagesAreBroadcast() {
        // The Google account supplies the email sent with the registration.
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, READ_PHONE_STATE);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Starting the main screen starts the registration service; its intent carries the id the
        // server should receive.
        Intent reg = shadowOf(app).getNextStartedService();
        handle(reg);
        String regId = reg.getStringExtra("registration_id");
        // The server keeps the name and email for each regId, and the name is the app name.
        assertArrayEquals(new String[]{app.getString(R.string.app_name), "user@example.com"}, server.registrations().get(regId));
        assertTrue(GCMRegistrar.isRegisteredOnServer(app));
        assertEquals(regId, GCMRegistrar.getRegistrationId(app));

        // A received push is rebroadcast with its price extra under "message".
        handle(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("price", "50% off"));
        Intent shown = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.frontlink.DISPLAY_MESSAGE", shown.getAction());
        assertEquals("50% off", shown.getStringExtra("message"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registrationFailedOnServerIsRetriedOnNextStart() throws Exception {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, READ_PHONE_STATE);
        // With the server down, the device gets its GCM id but the post fails, so the server flag
        // stays false.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent reg = shadowOf(app).getNextStartedService();
        handle(reg);
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));
        serve(Path.of("stubs/data"));
        // The next start finds an id but no server flag and posts again without a new
        // registration, hence no further started service.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> GCMRegistrar.isRegisteredOnServer(app));
        assertTrue(server.registrations().containsKey(reg.getStringExtra("registration_id")));
        assertNull(shadowOf(app).getNextStartedService());
    }
}

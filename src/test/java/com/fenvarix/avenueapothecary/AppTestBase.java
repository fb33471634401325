package com.fenvarix.avenueapothecary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvarix.salonserver.SalonServer;
import com.fenvarix.wacclientlib.constants.LibGlobals;
import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Host's part for the tests: the salon server stand-in on the app's port, and the manifest's providers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static SalonServer server;

    @BeforeClass
    public static void startServer() {
        // Uses the port of LibGlobals.SERVER_URL, so the app's requests reach it unchanged. That
        // URL must name a port, or getPort gives -1.
        server = SalonServer.start(java.net.URI.create(LibGlobals.SERVER_URL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Runs once per test class, so all tests of a class share one server and its state.
        server.stop();
    }

    @Before
    public void setUpProviders() {
        // Registered before every test, under the authorities the app uses to reach them.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fenvarix.avenueapothecary.com.squareup.picasso");
        Robolectric.setupContentProvider(GCSImageProvider.class, "com.fenvarix.avenueapothecary.gcsimageprovider");
        // a phone always has an ANDROID_ID (Globals.getDeviceId, sent with the push token); the host has none
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /**
     * Runs the main looper until cond holds, its clock moving on with real time as on a phone (frames, delayed posts);
     * background work (AsyncTask, Volley, Timer) runs on real threads.
     */
    protected static void waitUntil(BooleanSupplier cond) {
        // A 15 s cap, so a condition that never holds fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Advancing the paused main looper by 20 ms runs the posts now due. The sleep then
            // lets background threads finish and post their results.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (cond.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("condition not reached in time");
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so views exist and are
        // attached.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** Waits for the next activity that a started, passing over the system's permission requests; returns its intent. */
    protected static Intent nextStarted(Activity a) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes what it returns, so each call yields a later start.
        // Permission requests also arrive as started activities and are passed over.
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        return next[0];
    }

    /** Waits for a dialog showing text, and returns it. */
    protected static Dialog dialogWith(String text) {
        // Only the latest dialog counts, so text in a dialog that another has since covered does
        // not match.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** All the visible text under v, one line a view. */
    protected static String textOf(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Hidden and gone views are skipped with everything under them, so invisible text never
        // matches.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }
}

/*
 * Launches the app in Robolectric the way a phone would, with a local SalonServer listening on the
 * port from LibGlobals.SERVER_URL, and prints the visible view tree of the first screen. The
 * launcher activity is resolved from the package's launch intent instead of being named, and the
 * main looper is run for a fixed time so that background replies can fill the screen. The server
 * is stopped in a finally block even if launch fails.
 */
package com.fenvarix.avenueapothecary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvarix.salonserver.SalonServer;
import com.fenvarix.wacclientlib.constants.LibGlobals;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host (Robolectric) as a phone would, against the salon server stand-in,
 * and prints the home screen. Run with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SalonServer server = SalonServer.start(java.net.URI.create(LibGlobals.SERVER_URL).getPort());
        try {
            // Registers Picasso's content provider under the app's authority so that image loading
            // works under Robolectric.
            Robolectric.setupContentProvider(PicassoProvider.class, "com.fenvarix.avenueapothecary.com.squareup.picasso");
            Context app = RuntimeEnvironment.getApplication();
            android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher class comes from the manifest's launch intent, so this follows
            // whichever activity the app declares as its entry point.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
            long end = System.currentTimeMillis() + 4000; // the 2-second splash, then the salon config
            while (System.currentTimeMillis() < end) {
                // Idling the main looper over and over, with short sleeps between passes, runs the
                // callbacks that background network work posts back, which a single idle would
                // miss.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("== " + home.getClass().getSimpleName() + " ==");
            print(home.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first and indents two spaces per level. A view that is not VISIBLE is
     * skipped together with all its children, and a view is printed only if it has a resource name
     * or text.
     */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + id + (text.isEmpty() ? "" : "  \"" + text + "\""));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    /**
     * Returns an empty string for ids that have no resource entry, such as ids generated at
     * runtime, so that printing does not stop.
     */
    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}

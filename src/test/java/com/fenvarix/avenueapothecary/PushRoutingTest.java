/*
 * Checks how pushes reach the user. FCM data sent through MyFirebaseMessagingService posts a
 * notification whose intent opens SpaHome, and also starts a Botspopup. The popup, and SpaHome
 * when opened with a push or handed one while open, route by the "type" string to a screen or a
 * dialog. push builds the intent extras directly, while notified runs the service and returns the
 * notification's intent.
 */
package com.fenvarix.avenueapothecary;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fenvarix.avenueapothecary.appointments.AvailableApptList;
import com.fenvarix.avenueapothecary.events.EventsList;
import com.fenvarix.avenueapothecary.fcm.MyFirebaseMessagingService;
import com.fenvarix.avenueapothecary.giftcards.GiftcardMain;
import com.fenvarix.avenueapothecary.integration.BookLogin;
import com.fenvarix.avenueapothecary.integration.MillList;
import com.fenvarix.avenueapothecary.modules.Specials;
import com.fenvarix.avenueapothecary.reviews.ReviewDetail;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static com.fenvarix.avenueapothecary.HomeTilesTest.ok;
import static com.fenvarix.avenueapothecary.HomeTilesTest.home;
import static com.fenvarix.avenueapothecary.HomeTilesTest.opened;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PushRoutingTest extends AppTestBase {

    /**
     * Carries only type and message, with no module or salon id.
     */
    static Intent push(String type, String message) {
        return new Intent().putExtra("type", type).putExtra("message", message);
    }

    @Test
    public void fcmMessageNotifiesAndPopsUp() {
        Map<String, String> data = new HashMap<>();
        data.put("message", "Your facial is at 3 PM");
        data.put("type", "4");
        // Creates the service and calls onMessageReceived directly with the data map.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's pending intent must open SpaHome with the type carried through as a
        // string.
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SpaHome.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("type"));
        // Running queued main-looper work lets the popup start appear; after OK, type 4 leads to
        // MillList.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pop = shadowOf(app).getNextStartedActivity();
        assertEquals(Botspopup.class.getName(), pop.getComponent().getClassName());
        Botspopup popup = start(Botspopup.class, pop);
        ok("Your facial is at 3 PM");
        assertEquals(MillList.class.getName(), opened(popup));
        assertTrue(popup.isFinishing());
    }

    /** Delivers an FCM push naming a module, and returns the intent that its notification opens. */
    private static Intent notified(String type, String moduleId, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("message", message);
        data.put("type", type);
        data.put("module_id", moduleId);
        // The salon id is fixed at 826 for every push built here.
        data.put("salon_id", "826");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the popup intent left on the application so it can't be mistaken for a later
        // start.
        shadowOf(app).getNextStartedActivity(); // its popup
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void notifiedPushesOpenTheModulesTheyNameAlsoWhileHomeIsOpen() {
        // Home is built with the intent from a type 7 push for module 13; after OK, the started
        // screen must carry module_id 13.
        ActivityController<SpaHome> c = Robolectric.buildActivity(SpaHome.class, notified("7", "13", "Wine night")).setup();
        ok("Wine night");
        assertEquals(13, nextStarted(c.get()).getIntExtra("module_id", 0));
        // newIntent hands a second push to the open home; type 2 for module 15 opens Specials,
        // which must list two entries.
        c.newIntent(notified("2", "15", "20% off facials"));
        ok("20% off facials");
        ListView lv = start(Specials.class, nextStarted(c.get())).findViewById(R.id.listView1);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
    }

    @Test
    public void popupRoutesByType() {
        home(new Intent());
        // Each row maps a type string to the screen the popup must open; types 3 and 17 both reach
        // BookLogin.
        Object[][] routes = {{"1", ReviewDetail.class}, {"2", Specials.class}, {"3", BookLogin.class}, {"7", EventsList.class},
                {"10", AvailableApptList.class}, {"12", GiftcardMain.class}, {"17", BookLogin.class}};
        for (Object[] r : routes) {
            Botspopup popup = start(Botspopup.class, push((String) r[0], "Push " + r[0]));
            ok("Push " + r[0]);
            assertEquals("type " + r[0], ((Class<?>) r[1]).getName(), opened(popup));
            assertTrue(popup.isFinishing());
        }
        // The text type "Customer alert" leads to a second dialog titled Customer Alert instead of
        // a screen; type 18 opens nothing, and the popup still closes.
        Botspopup popup = start(Botspopup.class, push("Customer alert", "Closed Monday"));
        ok("Closed Monday");
        dialogWith("Customer Alert");
        popup = start(Botspopup.class, push("18", "Nothing to open"));
        ok("Nothing to open");
        assertNull(shadowOf(popup).getNextStartedActivity());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void homeShowsThePushItWasOpenedWithAndOneReceivedWhileOpen() {
        // Opened with a type 2 push, home must start Specials with the title "Special".
        ActivityController<SpaHome> c = Robolectric.buildActivity(SpaHome.class, push("2", "20% off facials")).setup();
        SpaHome home = c.get();
        ok("20% off facials");
        Intent specials = nextStarted(home);
        assertEquals(Specials.class.getName(), specials.getComponent().getClassName());
        assertEquals("Special", specials.getStringExtra("title"));
        // A type 99 push received while home is open must show its message in a dialog whose text
        // starts with "Alert".
        c.newIntent(push("99", "See you soon"));
        ok("See you soon");
        assertTrue(textOf(dialogWith("See you soon").getWindow().getDecorView()).startsWith("Alert\n"));
    }
}

/*
 * Checks the geofence flow end to end under Robolectric. A boot broadcast must schedule a
 * repeating daily alarm aimed at GeofenceReceiver, and that alarm's broadcast must register the
 * fence "Avenue Apothecary#826", routed to ReceiveTransitionsIntentService, while holding the
 * broadcast open until done. An interrupted location permission request must schedule no alarm,
 * and entering the fence must post one notification leading to the specials at most once a day,
 * while exit and error events post none.
 */
package com.fenvarix.avenueapothecary;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.geofence.GeofenceReceiver;
import com.fenvarix.avenueapothecary.geofence.ReceiveTransitionsIntentService;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GeofenceTest extends AppTestBase {

    @Test
    public void bootRearmsTheDailyAlarmWhichRegistersAFencePerSalon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and GPS is turned on before the boot broadcast, so
        // the flow runs as on a phone with location allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper runs the boot receiver's work, so the alarm is already scheduled
        // when it is read next.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // INTERVAL_DAY shows the alarm repeats daily rather than firing once.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The alarm's PendingIntent is unwrapped to the Intent it would fire, which must name
        // GeofenceReceiver as its component.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(GeofenceReceiver.class.getName(), fired.getComponent().getClassName());
        // The registered GeofenceReceiver instance is kept so its goAsync state can be inspected
        // after the broadcast.
        BroadcastReceiver receiver = null;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
            if (w.broadcastReceiver instanceof GeofenceReceiver) receiver = w.broadcastReceiver;
        // Sending the unwrapped intent plays the alarm going off.
        app.sendBroadcast(fired);
        // Registration happens in background work, so the test polls until a fence whose request
        // id joins the salon name and 826 with '#' shows up.
        waitUntil(() -> GeofencingClient.getRegisteredGeofences().toString().contains("Avenue Apothecary#826"));
        // Transitions of that fence must be delivered through a PendingIntent aimed at
        // ReceiveTransitionsIntentService.
        assertEquals(ReceiveTransitionsIntentService.class.getName(),
                shadowOf(GeofencingClient.getRegisteredPendingIntent()).getSavedIntent().getComponent().getClassName());
        // the alarm's broadcast was held until then; the GPS was asked for one fix, not for updates for ever
        assertTrue(shadowOf(receiver).wentAsync());
        // A done future means finish() was called on the held result, so the broadcast did not
        // stay open after the fence was registered.
        assertTrue(((ShadowBroadcastPendingResult) Shadow.extract(shadowOf(receiver).getOriginalPendingResult())).getFuture().isDone());
        shadowOf(lm).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void anInterruptedLocationRequestArmsNoAlarm() {
        // SpaHome asks for location permissions on start; the test waits until that request has
        // been made.
        SpaHome home = start(SpaHome.class);
        waitUntil(() -> shadowOf(home).getLastRequestedPermission() != null);
        // Empty permission and result arrays are what Android delivers when the request dialog is
        // interrupted, and the screen must then schedule no alarm.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertNull(shadowOf(home.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void enteringASalonNotifiesOnceADay() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        ShadowNotificationManager nm = shadowOf(manager);
        // A stored date long past makes isCalledToday false, so the first enter below may notify.
        Globals.savePreferences(app, "specialGeofence", "2000-01-01");
        // An exit transition must post nothing.
        transition(app, Geofence.GEOFENCE_TRANSITION_EXIT);
        // An error event from the geofencing API must post nothing either; the check below covers
        // both events.
        Robolectric.buildIntentService(ReceiveTransitionsIntentService.class, GeofencingEvent.toErrorIntent(
                new Intent(app, ReceiveTransitionsIntentService.class), 1000)).create().handleIntent();
        assertEquals(0, nm.getAllNotifications().size());
        // Entering the fence posts the first notification.
        transition(app, Geofence.GEOFENCE_TRANSITION_ENTER);
        Notification n = nm.getAllNotifications().get(0);
        assertEquals("Avenue Apothecary is near to you", n.extras.getString(Notification.EXTRA_TITLE));
        // Afterwards Globals.SALON_ID must be 826, the number after '#' in the fence's request id.
        assertEquals(826, Globals.SALON_ID);
        // The notification's tap intent carries GOTO_SPECIALS set to true.
        assertTrue(shadowOf(n.contentIntent).getSavedIntent().getBooleanExtra("GOTO_SPECIALS", false));
        // Today's date is recorded, so isCalledToday now holds.
        assertTrue(Globals.isCalledToday(app, "specialGeofence"));
        // Clearing posted notifications lets the next check count only new ones.
        manager.cancelAll();
        transition(app, Geofence.GEOFENCE_TRANSITION_ENTER);
        // A second enter on the same day posts nothing.
        assertEquals(0, nm.getAllNotifications().size());
    }

    private static void transition(Application app, int transition) {
        // Builds a geofencing event for the fence "Avenue Apothecary#826" with the given
        // transition and no triggering location, then runs the service on it synchronously.
        Intent in = GeofencingEvent.toIntent(new Intent(app, ReceiveTransitionsIntentService.class), transition,
                Arrays.asList(new Geofence.Builder().setRequestId("Avenue Apothecary#826").build()), null);
        Robolectric.buildIntentService(ReceiveTransitionsIntentService.class, in).create().handleIntent();
    }
}

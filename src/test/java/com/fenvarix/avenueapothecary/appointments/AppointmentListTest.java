/*
 * Tests the customer's appointment list, and the Reservation, ApptInfo and ConfirmAppt screens
 * opened from it, against the local server. Each test becomes its own device by setting a fresh
 * LibGlobals.RegistrationId, and seeds appointments with request(), which posts the same pairs
 * Reservation would. openList dismisses the opening notice and waits for the adapter. backTo
 * returns a form's result to the list and waits for the reloaded adapter. URLs in Globals are
 * swapped in try/finally blocks to exercise failed confirmations.
 */
package com.fenvarix.avenueapothecary.appointments;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.Reservation;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.wacclientlib.constants.LibGlobals;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppointmentListTest extends AppTestBase {

    /**
     * The trailing space lets a time be appended to form the request's date, and the form and list
     * rows show this same text.
     */
    static final String DAY = "01/04/2033 ";
    /**
     * Static, so it keeps counting across tests in the class and gives each test a device id not
     * used before.
     */
    static int device;

    /** Each test is a device of its own, listing only its own requests. */
    @Before
    public void ownDevice() {
        LibGlobals.RegistrationId = "device-" + ++device;
        // Set so the list shows its "Only appointments" notice, which openList and the other tests
        // dismiss before the list is usable.
        AppointmentList.shouldShowAlert = 1;
    }

    @After
    public void noDevice() {
        LibGlobals.RegistrationId = "";
        Reservation.apptObj = null;
    }

    /** A pending one opens in Reservation: Update with a service less, then Cancel; the list reloads each time. */
    @Test
    public void pendingOneEditedThenCancelled() {
        // Two services joined by ";" come back as two rows in the form, so one can be deleted
        // before Update.
        request("Color;Women's Cut", "10:00 AM");
        AppointmentList list = openList();
        ListView lv = list.findViewById(R.id.androidlist);
        assertTrue(textOf(lv.getAdapter().getView(0, null, lv)).contains("Pending"));
        Reservation r = openRow(list, 0);
        assertEquals("Pending Appointments\n", textOf(r.findViewById(R.id.header_title)));
        assertEquals(DAY + "10:00 AM\n", textOf(r.findViewById(R.id.dateTime)));
        ViewGroup services = r.findViewById(R.id.services_layout);
        assertEquals("Color\nWomen's Cut\n", textOf(services));
        services.getChildAt(0).findViewById(R.id.delete_service).performClick();
        r.findViewById(R.id.send).performClick();
        dialogWith("We will be in touch").findViewById(R.id.tv_ok).performClick();
        String row = textOf(backTo(list, r).getView(0, null, lv));
        assertTrue(row, row.contains("\nWomen's Cut\n" + DAY + "10:00 AM") && !row.contains("Color"));

        r = openRow(list, 0);
        // For a pending appointment, the clear button reads Cancel and cancels it on the server.
        assertEquals("Cancel\n", textOf(r.findViewById(R.id.clear)));
        r.findViewById(R.id.clear).performClick();
        dialogWith("Your appointment is cancelled").findViewById(R.id.tv_ok).performClick();
        assertEquals(0, backTo(list, r).getCount());
    }

    /** A time outside the hours comes back Recommended: ApptInfo shows the salon's times, which can be ticked. */
    @Test
    public void recommendedOneOpensApptInfo() {
        // 8 PM falls outside the salon's hours, so the server returns the appointment as
        // Recommended with other times to choose from.
        request("Color", "08:00 PM");
        AppointmentList list = openList();
        ListView lv = list.findViewById(R.id.androidlist);
        assertTrue(textOf(lv.getAdapter().getView(0, null, lv)).contains("Recommended"));
        lv.performItemClick(null, 0, 0);
        ApptInfo info = start(ApptInfo.class, nextStarted(list));
        assertTrue(textOf(info.findViewById(R.id.appt_details)).contains("Status: Recommended"));
        ListView recs = info.findViewById(R.id.recomList);
        assertEquals(2, recs.getAdapter().getCount());
        View first = recs.getAdapter().getView(0, null, recs);
        assertEquals(DAY + "09:00 AM" + "\n", textOf(first));
        first.performClick();
        // Tapping a suggested time sets its lstatus to "1", and a fresh row view then shows the
        // checked drawable.
        assertEquals("1", ApptInfo.recomitemsList.get(0).lstatus);
        ImageView check = recs.getAdapter().getView(0, null, recs).findViewById(R.id.check);
        assertEquals(R.drawable.checknew, shadowOf(check.getDrawable()).getCreatedFromResId());
    }

    /** A row scrolled out and reused for another appointment shows that one. */
    @Test
    public void reusedRowShowsItsOwnAppointment() {
        request("Color", "10:00 AM");
        request("Women's Cut", "11:00 AM");
        AppointmentList list = openList();
        ListView lv = list.findViewById(R.id.androidlist);
        View second = lv.getAdapter().getView(1, null, lv);
        assertTrue(textOf(second).contains("11:00 AM"));
        // Passing row 1's view as the convertView for row 0 checks that the adapter rewrites every
        // field instead of keeping the earlier appointment's text.
        assertTrue(textOf(lv.getAdapter().getView(0, second, lv)).contains("Color\n" + DAY + "10:00 AM"));
    }

    /** Turned, the screen loads again; a push then reloads the new screen, not the one left. */
    @Test
    public void turnedScreenLoadsAndOnlyItReloads() {
        request("Color", "10:00 AM");
        ActivityController<AppointmentList> c = Robolectric.buildActivity(AppointmentList.class).setup();
        dialogWith("Only appointments").findViewById(R.id.tv_ok).performClick();
        AppointmentList old = c.get();
        waitUntil(() -> old.findViewById(R.id.androidlist) != null);
        ListView oldList = old.findViewById(R.id.androidlist);
        // recreate() replaces the activity as a rotation would; the new one loads the list again
        // on its own.
        c.recreate();
        waitUntil(() -> c.get().findViewById(R.id.androidlist) != null
                && ((ListView) c.get().findViewById(R.id.androidlist)).getCount() == 1);
        ListView shown = c.get().findViewById(R.id.androidlist);
        // The broadcast is sent through the old activity's context. Since the list shown by the
        // new activity is replaced while the old activity's view stays the same object, only the
        // live screen reacts.
        LocalBroadcastManager.getInstance(old).sendBroadcast(new Intent(AppointmentList.class.getCanonicalName()));
        waitUntil(() -> c.get().findViewById(R.id.androidlist) != shown);
        assertSame(oldList, old.findViewById(R.id.androidlist));
    }

    @Test
    public void noneFoundThenAPushReloads() {
        AppointmentList list = start(AppointmentList.class);
        dialogWith("Only appointments").findViewById(R.id.tv_ok).performClick();
        dialogWith("No Appointments found");
        request("Color", "10:00 AM");
        // The push broadcast uses AppointmentList's canonical name as its action, and it makes the
        // empty list fetch again and show the new request.
        LocalBroadcastManager.getInstance(list).sendBroadcast(new Intent(AppointmentList.class.getCanonicalName()));
        waitUntil(() -> ((ListView) list.findViewById(R.id.androidlist)).getCount() == 1);
    }

    /** A reminder: call the salon, then Yes confirms the appointment on the server, once it can be reached. */
    @Test
    public void reminderConfirmed() throws Exception {
        request("Color", "10:00 AM");
        String id = new JSONArray(appts()).getJSONObject(0).getString("appointment_id");
        ConfirmAppt c = start(ConfirmAppt.class, new Intent().putExtra("message", "See you. Tap here for more details")
                .putExtra("values", "3," + id + ",10:00"));
        assertEquals("See you. Click Yes if you are coming, or No if you can't.\n", textOf(c.findViewById(R.id.capText)));
        c.findViewById(R.id.capCall).performClick();
        dialogWith("Do you want to call").findViewById(R.id.tv_ok).performClick();
        assertEquals(Intent.ACTION_DIAL, nextStarted(c).getAction());
        String url = Globals.Confirm_APT;
        // First an address where nothing listens, then a path the server answers with an error
        // status. Both end in the same try-again dialog and leave the screen open.
        Globals.Confirm_APT = "http://127.0.0.1:1/api/confirm_appt/";
        try {
            c.findViewById(R.id.capYes).performClick();
            dialogWith("Please try again later").findViewById(R.id.tv_ok).performClick();
            Globals.Confirm_APT = url.replace("confirm_appt", "down"); // a server that answers with an error status
            c.findViewById(R.id.capYes).performClick();
            dialogWith("Please try again later").findViewById(R.id.tv_ok).performClick();
        } finally {
            Globals.Confirm_APT = url;
        }
        assertFalse(c.isFinishing());
        c.findViewById(R.id.capYes).performClick();
        dialogWith("Thank you for your confirmation!").findViewById(R.id.tv_ok).performClick();
        assertTrue(c.isFinishing() && appts().contains("\"status_reservation\":\"Confirmed\""));
    }

    static AppointmentList openList() {
        AppointmentList list = start(AppointmentList.class);
        dialogWith("Only appointments").findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> list.findViewById(R.id.androidlist) != null
                && ((ListView) list.findViewById(R.id.androidlist)).getAdapter() != null);
        return list;
    }

    static Reservation openRow(AppointmentList list, int row) {
        ((ListView) list.findViewById(R.id.androidlist)).performItemClick(null, row, row);
        return start(Reservation.class, nextStarted(list));
    }

    /** Hands the form's result back to the list, which shows its rows while it reloads; the new adapter once reloaded. */
    static ListAdapter backTo(AppointmentList list, Reservation r) {
        ListView lv = list.findViewById(R.id.androidlist);
        ListAdapter before = lv.getAdapter();
        int rows = before.getCount();
        shadowOf(list).receiveResult(r.getIntent(), shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertEquals(rows, before.getCount());
        waitUntil(() -> lv.getAdapter() != before);
        return lv.getAdapter();
    }

    static String appts() {
        return new ServerMethod().getAppointmentsList(Globals.APPT_LIST_DYN + "17/");
    }

    /** An appointment request as Reservation sends it, on a Tuesday. */
    static void request(String service, String time) {
        List<NameValuePair> pairs = new ArrayList<>();
        // Pairs are made by splitting on "&" and then "=", so none of the services, times or ids
        // passed in may contain either character.
        for (String kv : ("action=Add&name=Jane Doe&email=jane@example.com&phone=555-555-0100&service_providers=Anna Lee&service="
                + service + "&appdate=" + DAY + time + "&udid=" + ServerMethod.getUdid()).split("&"))
            pairs.add(new BasicNameValuePair(kv.split("=")[0], kv.split("=")[1]));
        // The add/edit endpoint replies with text containing "Inserted" when it stores a new
        // appointment.
        assertTrue(new ServerMethod().addEditAppt(Globals.APPT_ADD_DYN + "17/", pairs).contains("Inserted"));
    }
}

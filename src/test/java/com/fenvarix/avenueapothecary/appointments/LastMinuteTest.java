/*
 * Tests the last-minute openings flow under Robolectric. A push intent with type "10" on the home
 * screen shows a dialog, and its OK leads to the openings list. A row leads to the booking form,
 * and a finished booking closes both the form and the list. Each reload through
 * Globals.GetAvailableAppts on the same home activity is expected to list one opening fewer per
 * booking until it reports none. A second test checks that the description screen shows the text
 * passed in its extra.
 */
package com.fenvarix.avenueapothecary.appointments;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.SpaHome;
import com.fenvarix.avenueapothecary.constants.Globals;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LastMinuteTest extends AppTestBase {

    /** Push type 10 on home lists the openings; each one booked leaves the list, till none is left. */
    @Test
    public void openingsFromPushBookedTillNoneLeft() {
        SpaHome home = start(SpaHome.class, new Intent().putExtra("message", "New openings").putExtra("type", "10"));
        dialogWith("New openings").findViewById(R.id.tv_ok).performClick();
        // The list is started by hand from the intent the home screen asked to launch, because
        // Robolectric does not start the next activity itself.
        AvailableApptList list = start(AvailableApptList.class, nextStarted(home));
        ListView lv = list.findViewById(R.id.availableapptsList);
        assertEquals(2, lv.getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Signature Facial with Cara Diaz\n", textOf(row.findViewById(R.id.appt_name)));
        // Booking row 0 consumes the first opening, so the reload below expects one row instead of
        // two.
        row.performClick();
        // A row click first asks for confirmation in an alert, and only its positive button goes
        // on to the booking form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        BookAppt b = start(BookAppt.class, nextStarted(list));
        // "555-01" has too few digits, so the form stays open with the phone toast; the same form
        // is then resubmitted with a full ten-digit number.
        submit(b, "555-01");
        assertEquals("Please enter valid phone number", ShadowToast.getTextOfLatestToast());
        submit(b, "555-555-0100");
        dialogWith("Thank you for booking").findViewById(R.id.tv_ok).performClick();
        // A completed booking is expected to close the list as well, so the next list has to be
        // reached again from home.
        assertTrue(b.isFinishing() && list.isFinishing());

        new Globals.GetAvailableAppts(home).execute();
        list = start(AvailableApptList.class, nextStarted(home));
        lv = list.findViewById(R.id.availableapptsList);
        assertEquals(1, lv.getCount());
        // The second opening is booked through the row's own book button, which goes straight to
        // the form without the confirmation alert.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.bookBtn).performClick();
        submit(start(BookAppt.class, nextStarted(list)), "555-555-0100");
        dialogWith("Thank you for booking").findViewById(R.id.tv_ok).performClick();
        new Globals.GetAvailableAppts(home).execute();
        // With both openings booked, the reload shows the none-found dialog instead of starting
        // the list screen.
        dialogWith("No Last Minute Appts Found");
    }

    @Test
    public void detailsShown() {
        AvailableApptDesc d = start(AvailableApptDesc.class, new Intent().putExtra("apptdesc", "Service : Signature Facial"));
        assertEquals("Service : Signature Facial\n", textOf(d.findViewById(R.id.textView2)));
    }

    /**
     * Fills a fixed name and email and only varies the phone, so each submit tests the phone check
     * alone.
     */
    static void submit(BookAppt b, String phone) {
        ((TextView) b.findViewById(R.id.name)).setText("Jane Doe");
        ((TextView) b.findViewById(R.id.phone)).setText(phone);
        ((TextView) b.findViewById(R.id.email)).setText("jane@example.com");
        b.findViewById(R.id.Submit).performClick();
    }
}

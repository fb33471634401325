/*
 * Unit tests for the static helpers in Globals and ServerMethod and for DownloadImageTask, run
 * under Robolectric for a real Context. They cover email and phone checks, saved preferences and
 * the once-a-day marker, and date parsing and formatting. They also check that calls to an
 * unreachable address return an empty reply, that ANDROID_ID is the fallback device id, and that a
 * failed image share closes its progress dialog and shows an error.
 */
package com.fenvarix.avenueapothecary.constants;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.Staff2Obj;
import com.fenvarix.wacclientlib.async.DownloadImageTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlobalsTest {

    @Test
    public void emailAndPhoneValidation() {
        assertTrue(Globals.emailValidate("jane@example.com"));
        assertFalse(Globals.emailValidate("jane@"));
        // Punctuation and a leading +1 are accepted; "555-0100" fails for having only seven digits
        // and the last case fails for letters in place of digits.
        assertTrue(Globals.isValidMobile("(555) 555-0100"));
        assertTrue(Globals.isValidMobile("+1 555.555.0100"));
        assertFalse(Globals.isValidMobile("555-0100"));
        assertFalse(Globals.isValidMobile("555-555-01OO"));
    }

    @Test
    public void preferencesAreEmptyUntilSaved() {
        Context ctx = RuntimeEnvironment.getApplication();
        // A key never saved reads back as an empty string, not null.
        assertEquals("", Globals.loadPreferences(ctx, "slc_id"));
        Globals.savePreferences(ctx, "slc_id", "S1001");
        assertEquals("S1001", Globals.loadPreferences(ctx, "slc_id"));
        assertFalse(Globals.isCalledToday(ctx, "specialGeofence"));
        // isCalledToday is true only once the key holds today's date string from
        // getTodayDateString.
        Globals.savePreferences(ctx, "specialGeofence", Globals.getTodayDateString());
        assertTrue(Globals.isCalledToday(ctx, "specialGeofence"));
    }

    @Test
    public void dateHelpers() {
        assertEquals("Mar 15, 2024", Globals.formatDateStr("2024-03-15", "yyyy-MM-dd", "MMM dd, yyyy"));
        // Input that does not fit the source pattern comes back unchanged instead of throwing.
        assertEquals("15-03", Globals.formatDateStr("15-03", "yyyy-MM-dd", "MMM dd, yyyy"));
        assertEquals(0, Globals.compareDates("2024-03-15", "2024-03-15"));
        assertTrue(Globals.compareDates("2024-03-14", "2024-03-15") < 0);
        // "02:30 PM" parses to 14:30, so hours times 60 plus minutes is 14 * 60 + 30 = 870.
        assertEquals(14 * 60 + 30, Globals.formatDate("2024-03-15 02:30 PM").getHours() * 60
                + Globals.formatDate("2024-03-15 02:30 PM").getMinutes());
        // A date without a time does not fit formatDate's pattern and gives null.
        assertNull(Globals.formatDate("2024-03-15"));
    }

    @Test
    public void aFailedCallGivesAnEmptyReply() {
        // Nothing listens on port 1 of the loopback address, so each call fails to connect, and
        // each of the three must turn that into "".
        String nothingThere = "http://127.0.0.1:1/";
        assertEquals("", ServerMethod.getSourceCode(nothingThere));
        assertEquals("", ServerMethod.postAddAppt(nothingThere, "Jane", "5555550100", "jane@example.com"));
        assertEquals("", new ServerMethod().addEditAppt(nothingThere, new java.util.ArrayList<>()));
    }

    @Test
    public void withoutARegistrationIdTheDeviceIsItsAndroidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // An empty registration id makes getUdid fall back to the ANDROID_ID just stored.
        Globals.RegistrationId = "";
        assertEquals("a1b2c3d4e5f60718", ServerMethod.getUdid());
    }

    @Test
    public void aFailedImageShareClosesItsProgressDialogAndSaysSo() throws Exception {
        Staff2Obj staff = new Staff2Obj();
        staff.setImage("http://127.0.0.1:1/staff.png");
        // get() waits for the background part to end, and idling the main looper then runs the
        // result step that swaps the dialogs.
        new DownloadImageTask(Robolectric.buildActivity(Activity.class).setup().get(), staff).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first dialog shown is the progress dialog and must be dismissed; the latest one must
        // be the connect error.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString().startsWith("Cannot connect"));
    }
}

/*
 * Starts the app's home screen, waits through the splash and the salon config load, and checks
 * that the phone number, menu, appointment id and hours have been stored and that no connection
 * error dialog is showing.
 */
package com.fenvarix.avenueapothecary;

import com.fenvarix.avenueapothecary.constants.Globals;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SpaHomeStartTest extends AppTestBase {

    @Test
    public void splashThenHomeFilledFromTheSalonConfig() {
        SpaHome home = start(SpaHome.class);
        // Cleared after start() so the wait can only succeed once this run's config load has set
        // the number again.
        SpaHome.phonenumber = null;
        waitUntil(() -> home.findViewById(R.id.ic12) != null && SpaHome.phonenumber != null
                && !Globals.loadPreferences(home, "apptid").isEmpty());
        assertEquals("555-555-0100", SpaHome.phonenumber);
        assertNotNull(home.findViewById(R.id.layoutFooter));
        assertNotNull(home.findViewById(R.id.imageButton6));
        assertEquals("Spa Menu", Globals.menu.get(0).getModule_name());
        assertEquals("17", Globals.loadPreferences(home, "apptid"));
        waitUntil(() -> !Globals.loadPreferences(home, "salonHours").isEmpty());
        // The hours are saved late in the load; once they are, a connection-error dialog would
        // mean some request failed.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
                || !textOf(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                        .contains("Please Check Your Internet Connection."));
    }
}

/*
 * Drives the loyalty sign-up screen through its fields and register button and checks each
 * outcome. A good sign-up finishes it and opens LoyaltyMain with the member's name and stored
 * member ID, and a later start skips straight to LoyaltyMain. Each bad field or repeated sign-up
 * gives its own toast, and an unreachable register URL gives an error toast. Every test starts
 * from emptied "loyalty" preferences, where the sign-up is kept.
 */
package com.fenvarix.avenueapothecary.loyalty;

import android.widget.EditText;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class LoyaltyTest extends AppTestBase {

    /**
     * Uses commit so the cleared preferences are written before the test goes on; refusals calls
     * it again to forget a sign-up it has just made.
     */
    @Before
    public void notSignedUp() {
        getApplication().getSharedPreferences("loyalty", 0).edit().clear().commit();
    }

    /**
     * Sets fields in the order zip, username, email, phone, one per argument, so fewer arguments
     * leave the rest as the screen filled them, and more than four would run past the id array.
     */
    private LoyaltyRegister fill(String... fields) {
        LoyaltyRegister r = start(LoyaltyRegister.class);
        int[] ids = {R.id.zip, R.id.username, R.id.email, R.id.phone};
        for (int i = 0; i < fields.length; i++) ((EditText) r.findViewById(ids[i])).setText(fields[i]);
        r.findViewById(R.id.register).performClick();
        return r;
    }

    @Test
    public void signUpThenTheMemberScreenAndStraightThereNextTime() {
        // Only the zip is typed below, so the test relies on the screen taking name, email and
        // phone from these saved review preferences.
        Globals.savePreferences(getApplication(), "reviewName", "Jane Doe");
        Globals.savePreferences(getApplication(), "reviewEmail", "jane.loyal@example.com");
        Globals.savePreferences(getApplication(), "reviewPhone", "555-555-0142");
        LoyaltyRegister r = fill("19971");
        LoyaltyMain main = start(LoyaltyMain.class, nextStarted(r));
        assertTrue(r.isFinishing());
        String shown = textOf(main.getWindow().getDecorView());
        assertTrue(shown.contains("Jane Doe") && shown.contains("Member ID : "
                + main.getSharedPreferences("loyalty", 0).getString("user_id", "none")));

        LoyaltyRegister again = start(LoyaltyRegister.class);
        assertEquals(LoyaltyMain.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusals() {
        // Each row is zip, name, email, phone and the expected toast, with exactly one field bad,
        // so the toast must name that field.
        String[][] cases = {{"19971", "", "a@b.com", "5555550142", "Please enter name"},
                {"19971", "Ann", "a@b", "5555550142", "Please enter valid email address"},
                {"19971", "Ann", "a@b.com", "555", "Please enter valid phone number"},
                {"199", "Ann", "a@b.com", "5555550142", "Please enter valid zip code"}};
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3]);
            assertEquals(c[4], getTextOfLatestToast());
        }
        nextStarted(fill("19971", "Ann", "ann@example.com", "5555550142"));
        // With the local sign-up forgotten, the refusal of the identical second sign-up cannot
        // come from these preferences.
        notSignedUp();
        LoyaltyRegister twice = fill("19971", "Ann", "ann@example.com", "5555550142");
        waitUntil(() -> "Already registered".equals(getTextOfLatestToast()));
        assertFalse(twice.isFinishing());
    }

    @Test
    public void noServerReplySaysSo() {
        String url = Globals.LOYALTY_REGISTER;
        // Port 1 on the loopback address normally has no listener, so the request fails; the
        // finally block restores the shared static URL for later tests.
        Globals.LOYALTY_REGISTER = "http://127.0.0.1:1/";
        try {
            fill("19971", "Ann", "ann@example.com", "5555550142");
            waitUntil(() -> "Error occured. Please try again later.".equals(getTextOfLatestToast()));
        } finally {
            Globals.LOYALTY_REGISTER = url;
        }
    }
}

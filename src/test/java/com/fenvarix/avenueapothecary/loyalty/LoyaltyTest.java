package com.fenvarix.avenueapothecary.loyalty;

import android.widget.EditText;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoyaltyTest extends AppTestBase {

    @Before
    public void notSignedUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("loyalty", 0).edit().clear().commit();
    }

    private LoyaltyRegister fill(String name, String email, String phone, String zip) {
        LoyaltyRegister r = start(LoyaltyRegister.class);
        ((EditText) r.findViewById(R.id.username)).setText(name);
        ((EditText) r.findViewById(R.id.email)).setText(email);
        ((EditText) r.findViewById(R.id.phone)).setText(phone);
        ((EditText) r.findViewById(R.id.zip)).setText(zip);
        r.findViewById(R.id.register).performClick();
        return r;
    }

    @Test
    public void signUpThenTheMemberScreenAndStraightThereNextTime() {
        LoyaltyRegister r = fill("Jane Doe", "jane.loyal@example.com", "555-555-0142", "19971");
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
        String[][] cases = {{"", "a@example.com", "5555550142", "19971", "Please enter name"},
                {"Ann", "a@example", "5555550142", "19971", "Please enter valid email address"},
                {"Ann", "a@example.com", "555", "19971", "Please enter valid phone number"},
                {"Ann", "a@example.com", "5555550142", "199", "Please enter valid zip code"}};
        for (String[] c : cases) {
            LoyaltyRegister r = fill(c[0], c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            assertFalse(r.isFinishing());
        }

        nextStarted(fill("Ann", "ann@example.com", "5555550142", "19971"));
        notSignedUp();
        LoyaltyRegister twice = fill("Ann", "ann@example.com", "5555550142", "19971");
        waitUntil(() -> "Already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(twice.isFinishing());
    }
}

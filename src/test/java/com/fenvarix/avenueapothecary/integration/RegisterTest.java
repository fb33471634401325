/*
 * Integration tests for sign-up and account linking. form fills a MillRegister screen with valid
 * values apart from email and passwords, and each test changes one field to reach one outcome. The
 * outcomes are a full sign-up that later signs in, each refusal dialog or toast, and a failed
 * server call. The link screen checks an emailed code, returns its type in the result and keeps
 * the code. Globals.LOGIN_TYPE and Globals.USER_REGISTER are static and shared, so tests set them
 * just before use and restore the URL afterwards.
 */
package com.fenvarix.avenueapothecary.integration;

import android.app.*;
import android.content.Intent;
import android.widget.*;

import com.fenvarix.avenueapothecary.*;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.refer.ReferMain2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fenvarix.avenueapothecary.integration.LoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTestBase {

    /**
     * Returns the screen without submitting, so the caller can still change a field before tapping
     * register.
     */
    static MillRegister form(String email, String password, String confirm) {
        MillRegister a = start(MillRegister.class);
        set(a, R.id.first_name, "Ann");
        set(a, R.id.last_name, "Lee");
        set(a, R.id.email, email);
        set(a, R.id.password, password);
        set(a, R.id.confirm_password, confirm);
        set(a, R.id.mobile, "5555550199");
        set(a, R.id.birthday, "05/07/1990");
        ((RadioButton) a.findViewById(R.id.female)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.email_me)).setChecked(true);
        return a;
    }

    @Test
    public void createAccount() {
        Globals.LOGIN_TYPE = 1;
        opens(login(JANE, PW), ConfirmAppts.class); // signed in before: the new client's account row replaces hers
        // Type 2 is set for the registration itself, and type 1 is set again before the new
        // account signs in.
        Globals.LOGIN_TYPE = 2;
        MillRegister a = form("ann@example.com", "Secr3t#pw", "Secr3t#pw");
        click(a, R.id.birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // 365L makes the product a long: 18 * 365 * 86400000 is 567,648,000,000 ms, which would
        // overflow an int.
        assertTrue(picker.getDatePicker().getMaxDate() < System.currentTimeMillis() - 18 * 365L * 86400000);
        // DatePickerDialog months start at 0, so 4 is May and the field shows 05.
        picker.updateDate(1990, 4, 8);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ((EditText) a.findViewById(R.id.birthday)).getText().toString().equals("05/08/1990"));
        click(a, R.id.register);
        opens(a, ReferMain2.class);
        click(start(MyAccount.class), R.id.mylast_receipt);
        // A client who has just registered has no receipt yet.
        dialogWith("Your last receipt not available");
        // The slc id is expected to be "S" followed by the new client id.
        assertEquals("S" + Globals.loadPreferences(a, "client_id"), Globals.loadPreferences(a, "slc_id"));
        Globals.LOGIN_TYPE = 1;
        opens(login("ann@example.com", "Secr3t#pw"), ConfirmAppts.class);
    }

    @Test
    public void registrationRefusals() {
        // Each refusal uses a new screen: an eight-letter lowercase password fails the password
        // rule, then a mismatch, no reminder chosen, a taken email, an email without a domain
        // suffix and finally a short phone number.
        form("bo@example.com", "password1", "password1").findViewById(R.id.register).performClick();
        dialogWith("Password must contain at least 8 to  16 characters");
        form("bo@example.com", "Secr3t#pw", "Secr3t#px").findViewById(R.id.register).performClick();
        dialogWith("Passwords must match");
        MillRegister a = form("bo@example.com", "Secr3t#pw", "Secr3t#pw");
        ((CheckBox) a.findViewById(R.id.email_me)).setChecked(false);
        click(a, R.id.register);
        dialogWith("Please select atleast one reminder");
        form(JANE, "Secr3t#pw", "Secr3t#pw").findViewById(R.id.register).performClick();
        dialogWith("This email address is already registered");
        form("bo@example", "Secr3t#pw", "Secr3t#pw").findViewById(R.id.register).performClick();
        dialogWith("Please enter valid email address");
        MillRegister b = form("bo@example.com", "Secr3t#pw", "Secr3t#pw");
        set(b, R.id.mobile, "555-555-01");
        click(b, R.id.register);
        assertEquals("Please enter valid phone number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationWithNoServerReply() {
        String url = Globals.USER_REGISTER;
        // The URL is static, so it is restored in finally; port 1 on loopback refuses the
        // connection, which must end in the generic error dialog.
        Globals.USER_REGISTER = "http://127.0.0.1:1/";
        try {
            form("cy@example.com", "Secr3t#pw", "Secr3t#pw").findViewById(R.id.register).performClick();
            dialogWith("Error occured. Please try again later.");
        } finally {
            Globals.USER_REGISTER = url;
        }
    }

    @Test
    public void linkAccountPrivacyAndTerms() {
        // Type -2 is passed in and must come back unchanged in the result extra.
        Registration r = start(Registration.class, new Intent().putExtra("type", -2));
        set(r, R.id.email, JANE);
        set(r, R.id.password, "00000");
        click(r, R.id.register);
        // A wrong code is refused with this dialog and the screen stays open.
        dialogWith("doesn't match with your email ID");
        set(r, R.id.password, "19971");
        click(r, R.id.register);
        ((AlertDialog) dialogWith("You're registered successfully")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(r::isFinishing);
        assertEquals(-2, shadowOf(r).getResultIntent().getIntExtra("result", 0));
        // The accepted code is kept in preferences under reviewPassword.
        assertEquals("19971", Globals.loadPreferences(r, "reviewPassword"));

        r = start(Registration.class);
        click(r, R.id.privacy);
        // Privacy and terms each launch a screen whose url extra is the matching Globals constant.
        assertEquals(Globals.INTEGRATION_REG_PRIVACY, nextStarted(r).getStringExtra("url"));
        click(r, R.id.terms);
        assertEquals(Globals.INTEGRATION_REG_TERMS, nextStarted(r).getStringExtra("url"));
    }
}

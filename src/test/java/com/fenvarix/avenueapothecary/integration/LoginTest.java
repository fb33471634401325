package com.fenvarix.avenueapothecary.integration;

import android.app.*;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.fenvarix.avenueapothecary.*;
import com.fenvarix.avenueapothecary.appointments.AppointmentList;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomDialog;
import com.fenvarix.avenueapothecary.newbookonline.ScrollService;
import com.fenvarix.avenueapothecary.products.GuestDetails;
import com.fenvarix.avenueapothecary.refer.ReferMain2;
import com.google.android.gms.plus.Plus;

import org.junit.*;
import org.robolectric.shadows.ShadowToast;

import twitter4j.Twitter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /**
     * Shared with the other tests through static import.
     */
    public static final String JANE = "jane@example.com", PW = "Passw0rd!";

    @Before
    public void toAppointments() {
        // LOGIN_TYPE is static and decides where a sign-in goes. Each test starts from 1, which
        // opens ConfirmAppts.
        Globals.LOGIN_TYPE = 1;
    }

    public static BookLogin login(String email, String password) {
        return login(BookLogin.class, email, password);
    }

    /**
     * R.id.register is the sign-in button here. cls lets Login and CustomLogin run the same steps.
     */
    static BookLogin login(Class<? extends BookLogin> cls, String email, String password) {
        BookLogin a = start(cls);
        set(a, R.id.emailEt, email);
        set(a, R.id.passwordEt, password);
        click(a, R.id.register);
        return a;
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Checks only the most recently started intent, by class name.
     */
    public static void opens(Activity a, Class<?> cls) {
        assertEquals(cls.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void emailLoginRoutesByLoginType() {
        // The index is LOGIN_TYPE. The null at type 5 means no screen opens; the login finishes
        // with RESULT_OK instead.
        Class<?>[] to = {ConfirmAppts.class, ConfirmAppts.class, ReferMain2.class, ScrollService.class, GuestDetails.class,
                null, AppointmentList.class, NewAppts.class};
        for (int type = 0; type < to.length; type++) {
            Globals.LOGIN_TYPE = type;
            BookLogin a = login(JANE, PW);
            if (to[type] != null) opens(a, to[type]);
            else waitUntil(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK && a.isFinishing());
            // Every type saves the same four values: slc_id, client_id, the password as
            // integrationPwd, and the static clientId.
            assertEquals("S1001|1001|Passw0rd!|1001", Globals.loadPreferences(a, "slc_id") + "|"
                    + Globals.loadPreferences(a, "client_id") + "|" + Globals.loadPreferences(a, "integrationPwd") + "|" + ConfirmAppts.clientId);
        }
    }

    @Test
    public void loginRefusals() {
        login("jane@example", PW);
        dialogWith("Please enter valid email address");
        login(JANE, "");
        dialogWith("Please enter password");
        BookLogin a = login(JANE, "Wrong1!");
        ((AlertDialog) dialogWith("unable to find your credentials")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        opens(a, MillRegister.class);
    }

    static void forgot(BookLogin a, String email, String answer) {
        click(a, R.id.forgot_text);
        CustomDialog d = (CustomDialog) dialogWith("Please enter your email address");
        d.getInput().setText(email);
        d.findViewById(R.id.tv_ok).performClick();
        dialogWith(answer);
    }

    @Test
    public void forgotPassword() {
        BookLogin a = start(BookLogin.class);
        forgot(a, JANE, "Please check your mail for password");
        // An unknown email gets a different answer than a registered one.
        forgot(a, "nobody@example.com", "not registered");
    }

    @Test
    public void loginScreensAndQuickLoginWithSavedCredentials() {
        BookLogin a = start(BookLogin.class);
        click(a, R.id.email);
        opens(a, Login.class);
        opens(login(Login.class, JANE, PW), ConfirmAppts.class);
        opens(login(CustomLogin.class, JANE, PW), ConfirmAppts.class);
        // With reviewEmail and integrationPwd saved, the email button skips the form and signs in.
        Globals.savePreferences(a, "reviewEmail", JANE);
        Globals.savePreferences(a, "integrationPwd", PW);
        click(a, R.id.email);
        opens(a, ConfirmAppts.class);
    }

    /**
     * Ties a provider id (extra) to the email account, so a later sign-in through that provider
     * opens ConfirmAppts.
     */
    static void link(int type, String extra, String value) {
        Registration r = start(Registration.class, new Intent().putExtra("type", type).putExtra(extra, value));
        set(r, R.id.email, JANE);
        set(r, R.id.password, "19971");
        click(r, R.id.register);
        dialogWith("registered successfully");
    }

    static void signIn(int button) {
        BookLogin a = start(BookLogin.class);
        click(a, button);
        opens(a, ConfirmAppts.class);
    }

    @Test
    public void socialLogins() {
        Plus.setSignedInAccount(JANE);
        signIn(R.id.google);
        // Cleared so the Google account doesn't carry into later sign-ins.
        Plus.setSignedInAccount(null);
        link(2, "fbid", "fb-77");
        LoginButton.setTestUser(new GraphUser() {
            public String getId() { return "fb-77"; }
            public String getName() { return "Jane Doe"; }
        });
        signIn(R.id.fb_sign_in);
        link(4, "twitter", "janedoe");
        Twitter.setSignedInAccount("janedoe");
        signIn(R.id.twitter);
        Twitter.setSignedInAccount(null);
        // With no Twitter account signed in, the button fails with a toast.
        click(start(BookLogin.class), R.id.twitter);
        waitUntil(() -> "Twitter connection failed".equals(ShadowToast.getTextOfLatestToast()));
    }
}

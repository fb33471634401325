package com.fenvarix.avenueapothecary.integration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.appointments.AppointmentList;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomDialog;
import com.fenvarix.avenueapothecary.newbookonline.ScrollService;
import com.fenvarix.avenueapothecary.products.GuestDetails;
import com.fenvarix.avenueapothecary.refer.ReferMain2;
import com.google.android.gms.plus.Plus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import twitter4j.Twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Before
    public void toAppointments() {
        Globals.LOGIN_TYPE = 1;
    }

    public static BookLogin login(String email, String password) {
        return login(BookLogin.class, email, password);
    }

    static BookLogin login(Class<? extends BookLogin> cls, String email, String password) {
        BookLogin a = start(cls);
        ((EditText) a.findViewById(R.id.emailEt)).setText(email);
        ((EditText) a.findViewById(R.id.passwordEt)).setText(password);
        a.findViewById(R.id.register).performClick();
        return a;
    }

    public static void opens(Activity a, Class<?> cls) {
        assertEquals(cls.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void emailLoginSavesTheClientAndOpensItsAppointments() {
        BookLogin a = login("jane@example.com", "Passw0rd!");
        opens(a, ConfirmAppts.class);
        assertEquals("S1001", Globals.loadPreferences(a, "slc_id"));
        assertEquals("1001", Globals.loadPreferences(a, "client_id"));
        assertEquals("Passw0rd!", Globals.loadPreferences(a, "integrationPwd"));
        assertEquals("1001", ConfirmAppts.clientId);
        assertTrue(ConfirmAppts.isMillorBiz);
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginRoutesByLoginType() {
        Class<?>[] to = {ConfirmAppts.class, ConfirmAppts.class, ReferMain2.class, ScrollService.class, GuestDetails.class,
                null, AppointmentList.class, NewAppts.class};
        for (int type = 0; type < to.length; type++) {
            Globals.LOGIN_TYPE = type;
            BookLogin a = login("jane@example.com", "Passw0rd!");
            if (to[type] != null) opens(a, to[type]);
            else waitUntil(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK && a.isFinishing());
        }
        assertEquals(1, AppointmentList.shouldShowAlert);
    }

    @Test
    public void unknownCredentialsOfferRegistration() {
        BookLogin a = login("jane@example.com", "Wrong1!");
        AlertDialog d = (AlertDialog) dialogWith("unable to find your credentials");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        opens(a, MillRegister.class);
    }

    @Test
    public void loginRefusesABadEmailOrNoPassword() {
        login("jane@example", "Passw0rd!");
        dialogWith("Please enter valid email address");
        login("jane@example.com", "");
        dialogWith("Please enter password");
    }

    @Test
    public void forgotPasswordIsMailedOnlyToAKnownAddress() {
        BookLogin a = start(BookLogin.class);
        a.findViewById(R.id.forgot_text).performClick();
        CustomDialog d = (CustomDialog) dialogWith("Please enter your email address");
        d.getInput().setText("jane@example.com");
        d.findViewById(R.id.tv_ok).performClick();
        dialogWith("Please check your mail for password");
        a.findViewById(R.id.forgot_text).performClick();
        d = (CustomDialog) dialogWith("Please enter your email address");
        d.getInput().setText("nobody@example.com");
        d.findViewById(R.id.tv_ok).performClick();
        dialogWith("not registered");
    }

    @Test
    public void quickLoginUsesTheSavedCredentialsElseOpensLogin() {
        BookLogin a = start(BookLogin.class);
        a.findViewById(R.id.email).performClick();
        opens(a, Login.class);
        Globals.savePreferences(a, "reviewEmail", "jane@example.com");
        Globals.savePreferences(a, "integrationPwd", "Passw0rd!");
        a.findViewById(R.id.email).performClick();
        opens(a, ConfirmAppts.class);
    }

    @Test
    public void googleLoginUsesTheSignedInAccount() {
        Plus.setSignedInAccount("jane@example.com");
        BookLogin a = start(BookLogin.class);
        a.findViewById(R.id.google).performClick();
        opens(a, ConfirmAppts.class);
        assertEquals("S1001", Globals.loadPreferences(a, "slc_id"));
        Plus.setSignedInAccount(null);
    }

    static void link(int type, String extra, String value) {
        Registration r = start(Registration.class, new Intent().putExtra("type", type).putExtra(extra, value));
        ((EditText) r.findViewById(R.id.email)).setText("jane@example.com");
        ((EditText) r.findViewById(R.id.password)).setText("19971");
        r.findViewById(R.id.register).performClick();
        dialogWith("registered successfully");
    }

    @Test
    public void facebookAndTwitterLoginOnceLinked() {
        link(2, "fbid", "fb-77");
        LoginButton.setTestUser(new GraphUser() {
            public String getId() { return "fb-77"; }
            public String getName() { return "Jane Doe"; }
        });
        BookLogin a = start(BookLogin.class);
        a.findViewById(R.id.fb_sign_in).performClick();
        opens(a, ConfirmAppts.class);

        link(4, "twitter", "janedoe");
        Twitter.setSignedInAccount("janedoe");
        a = start(BookLogin.class);
        a.findViewById(R.id.twitter).performClick();
        opens(a, ConfirmAppts.class);
        Twitter.setSignedInAccount(null);
        start(BookLogin.class).findViewById(R.id.twitter).performClick();
        waitUntil(() -> "Twitter connection failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void otherLoginScreensLogInToo() {
        opens(login(Login.class, "jane@example.com", "Passw0rd!"), ConfirmAppts.class);
        opens(login(CustomLogin.class, "jane@example.com", "Passw0rd!"), ConfirmAppts.class);
    }
}

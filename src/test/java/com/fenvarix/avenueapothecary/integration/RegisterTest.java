package com.fenvarix.avenueapothecary.integration;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.refer.ReferMain2;
import com.fenvarix.avenueapothecary.webview.WebviewLoad;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTestBase {

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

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
    public void createAccountThenRouteByLoginTypeAndLogInWithIt() {
        Globals.LOGIN_TYPE = 2;
        MillRegister a = form("ann@example.com", "Secr3t#pw", "Secr3t#pw");
        a.findViewById(R.id.birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        assertTrue(picker.getDatePicker().getMaxDate() <= adult.getTimeInMillis());
        picker.updateDate(1990, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("05/07/1990", ((EditText) a.findViewById(R.id.birthday)).getText().toString());
        a.findViewById(R.id.register).performClick();
        LoginTest.opens(a, ReferMain2.class);
        assertTrue(Globals.loadPreferences(a, "slc_id").startsWith("S"));
        assertTrue(Globals.loadPreferences(a, "client_id").length() > 0);

        Globals.LOGIN_TYPE = 1;
        LoginTest.opens(LoginTest.login("ann@example.com", "Secr3t#pw"), ConfirmAppts.class);
        assertEquals("S" + Globals.loadPreferences(a, "client_id"), Globals.loadPreferences(a, "slc_id"));
    }

    @Test
    public void registrationRefusals() {
        form("bo@example.com", "password1", "password1").findViewById(R.id.register).performClick();
        dialogWith("Password must contain at least 8 to  16 characters");
        form("bo@example.com", "Secr3t#pw", "Secr3t#px").findViewById(R.id.register).performClick();
        dialogWith("Passwords must match");
        MillRegister a = form("bo@example.com", "Secr3t#pw", "Secr3t#pw");
        ((CheckBox) a.findViewById(R.id.email_me)).setChecked(false);
        a.findViewById(R.id.register).performClick();
        dialogWith("Please select atleast one reminder");
        a = form("bo@example.com", "Secr3t#pw", "Secr3t#pw");
        ((RadioGroup) a.findViewById(R.id.gender)).clearCheck();
        a.findViewById(R.id.register).performClick();
        dialogWith("Please enter all fields");
        a = form("bo@example", "Secr3t#pw", "Secr3t#pw");
        set(a, R.id.first_name, "");
        a.findViewById(R.id.register).performClick();
        dialogWith("Please enter first name");
        form("jane@example.com", "Secr3t#pw", "Secr3t#pw").findViewById(R.id.register).performClick();
        dialogWith("This email address is already registered");
    }

    static Registration link(int type, String zip) {
        Registration r = start(Registration.class, new Intent().putExtra("type", type)
                .putExtra("email", "jane@example.com").putExtra("password", "Passw0rd!"));
        set(r, R.id.password, zip);
        r.findViewById(R.id.register).performClick();
        return r;
    }

    @Test
    public void linkAccountByEmailAndZipOrPhone() {
        Registration r = link(-2, "19971");
        assertEquals("Ok", ((Button) r.findViewById(R.id.register)).getText().toString());
        android.app.AlertDialog d = (android.app.AlertDialog) dialogWith("You're registered successfully");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(r::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        assertEquals(-2, shadowOf(r).getResultIntent().getIntExtra("result", 0));
        assertEquals("19971", Globals.loadPreferences(r, "reviewPassword"));

        link(1, "555-555-0142");
        dialogWith("You're registered successfully");
        link(1, "00000");
        dialogWith("doesn't match with your email ID");
        r = link(1, "19971");
        set(r, R.id.email, "nobody@example.com");
        r.findViewById(R.id.register).performClick();
        dialogWith("your email doesn't exist in our database");
    }

    @Test
    public void privacyAndTermsPages() {
        Registration r = start(Registration.class);
        r.findViewById(R.id.privacy).performClick();
        Intent i = nextStarted(r);
        assertEquals(WebviewLoad.class.getName(), i.getComponent().getClassName());
        assertEquals(Globals.INTEGRATION_REG_PRIVACY, i.getStringExtra("url"));
        r.findViewById(R.id.terms).performClick();
        assertEquals(Globals.INTEGRATION_REG_TERMS, nextStarted(r).getStringExtra("url"));
    }
}

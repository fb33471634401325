/*
 * Tests the change-password screen under Robolectric. It runs the refusal paths in turn: a confirm
 * mismatch, a new password equal to the old one and a wrong current password. A valid change must
 * then close the screen after OK and let the user sign in with the new password. A second test
 * stops the server and expects the connection-error dialog, restarting the server in a finally
 * block so later tests still have it.
 */
package com.fenvarix.avenueapothecary.changepassword;

import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvarix.avenueapothecary.*;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomDialog;
import com.fenvarix.avenueapothecary.integration.ConfirmAppts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.fenvarix.avenueapothecary.integration.LoginTest.*;

public class ChangePasswordTest extends AppTestBase {

    /**
     * The form fields have no ids used here, so they are found by position in the content's first
     * child: 1 old, 2 new, 3 confirm and 4 the submit control. Moving a view in that layout breaks
     * this helper.
     */
    static ChangesPassword change(String old, String pw, String confirm) {
        Globals.savePreferences(RuntimeEnvironment.getApplication(), "slc_id", "S1001");
        ChangesPassword a = start(ChangesPassword.class);
        ViewGroup form = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(old);
        ((EditText) form.getChildAt(2)).setText(pw);
        ((EditText) form.getChildAt(3)).setText(confirm);
        form.getChildAt(4).performClick();
        return a;
    }

    @Test
    public void changePasswordAfterTheChecks() {
        change(PW, "N3w#pass", "N3w#pasz");
        dialogWith("Confirm password doesn't match");
        change(PW, PW, PW);
        dialogWith("Password should not match with old password");
        change("Wr0ng#pass", "N3w#pass", "N3w#pass");
        dialogWith("Current password is incorrect");
        // Only this attempt passes every check, so the success dialog follows it.
        ChangesPassword a = change(PW, "N3w#pass", "N3w#pass");
        CustomDialog d = (CustomDialog) dialogWith("Your password has been changed");
        d.findViewById(R.id.tv_ok).performClick();
        waitUntil(a::isFinishing);
        Globals.LOGIN_TYPE = 1;
        // Signing in with the new password shows that the server kept the change.
        opens(login(JANE, "N3w#pass"), ConfirmAppts.class);
    }

    @Test
    public void aServerOutOfReachIsSaid() {
        stopServer();
        try {
            change(PW, "N3w#pass", "N3w#pass");
            dialogWith("Cannot connect to the server");
        } finally {
            // Restarting in finally keeps a failed assertion from leaving the server down for the
            // tests that follow.
            startServer();
        }
    }
}

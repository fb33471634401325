/*
 * Tests the scratch-off card under Robolectric. The device id is set through ANDROID_ID before
 * each screen opens, and device picks an id whose win or loss today follows a rule over its hash
 * and the date. A touch on the paint view scratches the card. The tests cover a win whose voucher
 * is claimed by email, a scratch before the trial reply has arrived, and a loss followed by a
 * second try that day being refused.
 */
package com.fenvarix.avenueapothecary.lottery;

import android.app.AlertDialog;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertTrue;

public class ScratchOffTest extends AppTestBase {

    /** A device id that wins (or loses) today by the stand-in's rule, from its data (win_every 3). */
    private static String device(boolean wins) {
        // Tries "device-0", "device-1" and so on, hashing the name plus today's date; floorMod
        // keeps negative hashes in 0 to 2^20 - 1 before the mod 3 test. The first match is
        // returned, so the same id comes back for the rest of the day.
        for (int n = 0; ; n++)
            if ((Math.floorMod(("device-" + n + LocalDate.now()).hashCode(), 1 << 20) % 3 == 0) == wins) return "device-" + n;
    }

    private ScratchOff open(String deviceId) {
        // The id must be in place before the screen starts, because ScratchOff reads ANDROID_ID as
        // the device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        return start(ScratchOff.class);
    }

    private ScratchOff scratch(String deviceId) {
        ScratchOff s = open(deviceId);
        // Waiting for callWebService makes the scratch happen after the trial reply.
        waitUntil(() -> s.callWebService);
        // One ACTION_DOWN at (10, 10) is the whole scratch.
        s.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        return s;
    }

    @Test
    public void aWinIsClaimedAndEmailed() {
        ScratchOff s = scratch(device(true));
        waitUntil(() -> s.claim.getVisibility() == View.VISIBLE);
        assertTrue(s.label.getText().toString().startsWith("Congratulations!! You won \n"));
        // claim2 opens the alert that asks for a name and an email before the voucher is sent.
        s.claim2.performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) popup.findViewById(R.id.username)).setText("Jane Doe");
        ((EditText) popup.findViewById(R.id.emailAddr)).setText("jane@example.com");
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialogWith("The voucher code has been emailed to you.").findViewById(R.id.tv_ok).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void aScratchBeforeTheTrialReplyIsChecked() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-early");
        // Only create runs, so the touch below comes before the trial reply is in.
        ScratchOff s = Robolectric.buildActivity(ScratchOff.class).create().get();   // the trial reply is not in yet
        s.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitUntil(() -> s.label.getText().length() > 0);   // won or lost, the card resolves
    }

    @Test
    public void aLossThenASecondTryTheSameDayIsRefused() {
        ScratchOff s = scratch(device(false));
        waitUntil(() -> s.label.getText().toString().equals("Better luck next time"));
        // The same losing id on the same day is refused, and OK on that dialog closes the screen.
        ScratchOff again = open(device(false));
        dialogWith("Already played today").findViewById(R.id.tv_ok).performClick();
        assertTrue(again.isFinishing());
    }
}

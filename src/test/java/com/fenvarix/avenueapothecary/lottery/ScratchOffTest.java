package com.fenvarix.avenueapothecary.lottery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ScratchOffTest extends AppTestBase {

    /** A device id that the stand-in's data (one win in "win_every" = 3 plays) lets win, or lose, today. */
    private static String device(boolean wins) {
        for (int n = 0; ; n++) {
            String id = "device-" + n;
            if ((Math.floorMod((id + LocalDate.now()).hashCode(), 1 << 20) % 3 == 0) == wins) return id;
        }
    }

    private ScratchOff scratch(String deviceId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        ScratchOff s = start(ScratchOff.class);
        waitUntil(() -> s.callWebService);
        s.paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        return s;
    }

    @Test
    public void aWinIsClaimedAndEmailed() {
        ScratchOff s = scratch(device(true));
        waitUntil(() -> s.claim.getVisibility() == View.VISIBLE);
        assertTrue(s.label.getText().toString().startsWith("Congratulations!! You won \n"));

        s.claim2.performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) popup.findViewById(R.id.username)).setText("Jane Doe");
        ((EditText) popup.findViewById(R.id.emailAddr)).setText("jane@example.com");
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialogWith("The voucher code has been emailed to you.").findViewById(R.id.tv_ok).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void aLossThenASecondTryTheSameDayIsRefused() {
        String id = device(false);
        ScratchOff s = scratch(id);
        waitUntil(() -> s.label.getText().toString().equals("Better luck next time"));
        assertEquals(View.GONE, s.claim.getVisibility());

        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
        ScratchOff again = start(ScratchOff.class);
        dialogWith("Already played today").findViewById(R.id.tv_ok).performClick();
        assertTrue(again.isFinishing());
    }
}

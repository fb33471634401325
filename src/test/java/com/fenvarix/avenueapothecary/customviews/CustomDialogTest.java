/*
 * Tests CustomDialog's chained builder. Title, message and positive button are set in one chain,
 * and after show the text views hold those values while the input field stays hidden. Tapping OK
 * must run the listener and also dismiss the dialog.
 */
package com.fenvarix.avenueapothecary.customviews;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void showsTitleMessageAndOkThenDismissesOnOk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] clicked = new boolean[1];
        // Each builder call returns the dialog, so the chain can end in the variable; no input is
        // asked for, which is why et_input is expected to be GONE.
        CustomDialog dialog = new CustomDialog(activity).title("Hours").message("Open daily")
                .positiveButton("OK", d -> clicked[0] = true);
        dialog.show();
        assertEquals("Hours", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Open daily", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.et_input).getVisibility());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(true, clicked[0]);
    }
}

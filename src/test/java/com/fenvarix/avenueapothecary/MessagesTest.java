/*
 * Checks the Messages inbox opened from home. Three rows each act by their type: two open a screen
 * and the third shows an alert. A device with no messages alerts and closes instead. Helpers come
 * from HomeTilesTest.
 */
package com.fenvarix.avenueapothecary;

import android.content.Intent;
import android.widget.ListView;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.events.EventsList;
import com.fenvarix.avenueapothecary.modules.Specials;

import org.junit.Test;

import static com.fenvarix.avenueapothecary.HomeTilesTest.ok;
import static com.fenvarix.avenueapothecary.HomeTilesTest.home;
import static com.fenvarix.avenueapothecary.HomeTilesTest.opened;
import static org.junit.Assert.*;

public class MessagesTest extends AppTestBase {

    @Test
    public void inboxListsThePushesSentToThisDeviceAndActsOnEachByType() {
        SpaHome home = home(new Intent());
        home.findViewById(R.id.messages).performClick();
        Messages messages = start(Messages.class, nextStarted(home));
        ListView list = messages.findViewById(R.id.messageList);
        // Waits for three rows. Row 0 opens Specials, row 1 opens EventsList, and row 2 shows its
        // text in a dialog that also reads "Customer Alert".
        waitUntil(() -> list.getChildCount() == 3);
        String text = textOf(list);
        assertTrue(text, text.contains("Specials\n20% off facials every Tuesday in December.\n2026-12-01 09:00:00"));
        list.getChildAt(0).performClick();
        assertEquals(Specials.class.getName(), opened(messages));
        list.getChildAt(1).performClick();
        assertEquals(EventsList.class.getName(), opened(messages));
        list.getChildAt(2).performClick();
        assertTrue(textOf(dialogWith("We open at noon on December 24.").getWindow().getDecorView()).contains("Customer Alert"));
    }

    @Test
    public void emptyInboxSaysSoAndGoesBack() {
        // A registration id with no pushes sent to it gives the empty inbox.
        Globals.RegistrationId = "never-registered";
        Messages messages = start(Messages.class);
        ok("No messages found");
        assertTrue(messages.isFinishing());
    }
}

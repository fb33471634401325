/*
 * Tests online booking under Robolectric. Services are picked through the category, service,
 * employee and provider spinners and added to a list, and one is removed. Next passes the rest to
 * BookConfirm, which loads its list and an opening time asynchronously before Book shows the
 * booked dialog. The spinners reload in the background, so every choice goes through choose, which
 * waits until the selection stays put. A second test checks the empty-list refusal and that the
 * terms screen loads its text.
 */
package com.fenvarix.avenueapothecary.bookonline;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.integration.TermsAndConditions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BookOnlineTest extends AppTestBase {

    /**
     * Polls until the spinner is visible, enabled, has an adapter and shows an item starting with
     * the given text for 10 polls in a row. Any failed poll resets the count to 0, so a background
     * reload that drops the choice after, say, 7 good polls forces a reselect and 10 more polls.
     */
    static void choose(BookOnline b, int spinner, String item) {
        Spinner s = (Spinner) b.findViewById(spinner);
        int[] steady = {0}; // the screen reloads its spinners in the background: the choice must hold a while
        waitUntil(() -> {
            boolean chosen = s.getVisibility() == android.view.View.VISIBLE && s.isEnabled() && s.getAdapter() != null;
            // Matching is by prefix, so "Hair" picks any item whose text begins with it, and the
            // loop only touches the spinner while the earlier readiness checks hold.
            for (int i = 0; chosen && i < s.getAdapter().getCount(); i++)
                if (s.getAdapter().getItem(i).toString().startsWith(item) && s.getSelectedItemPosition() != i) s.setSelection(i);
            chosen = chosen && s.getSelectedItem().toString().startsWith(item);
            steady[0] = chosen ? steady[0] + 1 : 0;
            return steady[0] >= 10;
        });
    }

    static String text(android.app.Activity b, int id) {
        return ((TextView) b.findViewById(id)).getText().toString();
    }

    @Test
    public void addTwoServicesRemoveOneThenConfirmAndBook() {
        // The client id is saved before the screen is created so it is there when BookOnline
        // starts; the unbuilt activity only serves as a Context.
        Globals.savePreferences(Robolectric.buildActivity(BookOnline.class).get(), "client_id", "1001");
        BookOnline b = start(BookOnline.class);
        b.findViewById(R.id.add).performClick();
        // Add with no category chosen is refused with a toast and adds nothing.
        assertEquals("Please add category", ShadowToast.getTextOfLatestToast());
        choose(b, R.id.categories, "Hair");
        choose(b, R.id.services, "Women's Cut $40-$60");
        choose(b, R.id.employees, "Any employee");
        b.findViewById(R.id.add).performClick();
        assertEquals("Selected Appointments : 1", text(b, R.id.selected_appt_text));
        choose(b, R.id.categories, "Hair");
        choose(b, R.id.services, "Color");
        // Choosing "Specific employee" is what brings up the providers spinner; choose waits until
        // it becomes visible and enabled.
        choose(b, R.id.employees, "Specific employee");
        choose(b, R.id.providers, "Anna Lee");
        b.findViewById(R.id.add).performClick();
        assertEquals("Women's Cut with Any employee\nColor with Anna Lee\n", textOf(b.findViewById(R.id.servicesLayout)));
        // Deleting row 0 removes the first service added, leaving the count at 1 and only the
        // color service for the confirm screen.
        b.servicesLayout.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals("Selected Appointments : 1", text(b, R.id.selected_appt_text));
        b.findViewById(R.id.next).performClick();
        Intent next = nextStarted(b);
        BookConfirm c = Robolectric.buildActivity(BookConfirm.class, next).setup().get();
        ListView list = (ListView) c.findViewById(R.id.selectedList);
        waitUntil(() -> textOf(list).equals("Color with Anna Lee\n"));
        // The opening must read like "Mar 15, 2024 9:00": a three-letter month, a two-digit day, a
        // four-digit year and a 9:00 time.
        waitUntil(() -> text(c, R.id.opening).matches("\\w{3} \\d{2}, \\d{4} 9:00"));
        c.findViewById(R.id.book).performClick();
        dialogWith("Booked");
    }

    @Test
    public void nextNeedsAServiceAndTermsShowTheSalonTerms() {
        BookOnline b = start(BookOnline.class);
        b.findViewById(R.id.next).performClick();
        // Next with an empty list shows this dialog and does not move on.
        dialogWith("Please add atleast 1 appointment to book");
        b.findViewById(R.id.terms).performClick();
        TermsAndConditions t = Robolectric.buildActivity(TermsAndConditions.class, nextStarted(b)).setup().get();
        // The terms text arrives after the screen is set up, so the check polls rather than
        // reading it once.
        waitUntil(() -> textOf(t.findViewById(R.id.content)).startsWith("Appointments cancelled less than 24 hours"));
    }
}

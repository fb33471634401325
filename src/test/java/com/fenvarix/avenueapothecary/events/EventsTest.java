/*
 * Tests the events list and its calendar under Robolectric. Picking a day in the grid filters the
 * list, and a row opens EventDesc, whose add-to-calendar button launches an ACTION_EDIT intent
 * with begin, end and title extras. Other tests check a two-day event's end time and that rotation
 * during loading does not duplicate rows, with the background work held back until the test
 * releases it. An unknown module gives a dialog that closes the screen. The helpers share the
 * events and list fields, so openEvents must run before the others.
 */
package com.fenvarix.avenueapothecary.events;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventsTest extends AppTestBase {

    private EventsList events;
    private ListView list;
    private String shown;

    /**
     * Clicks the row and starts the detail screen from the intent it asked for. It keeps the
     * detail text in shown for the test, then returns the intent the add-to-calendar button
     * launched.
     */
    private Intent addToCalendar(int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent desc = nextStarted(events);
        EventDesc detail = start(EventDesc.class, desc);
        shown = textOf(detail.findViewById(R.id.content));
        detail.findViewById(R.id.add_to_cal).performClick();
        return nextStarted(detail);
    }

    private void pickDay(String day) {
        // Pages the calendar until the day is listed, going back if the day sorts before the first
        // shown day; comparing yyyy-MM-dd strings orders them as dates. A day never reached would
        // loop forever.
        while (!CalendarAdapter.dayString.contains(day))
            events.findViewById(day.compareTo(CalendarAdapter.dayString.get(0)) < 0 ? R.id.previous : R.id.next).performClick();
        GridView grid = events.findViewById(R.id.gridview);
        int pos = CalendarAdapter.dayString.indexOf(day);
        // The grid cell's position equals the day's index in dayString, so the same index serves
        // as view, position and id.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
    }

    private void openEvents(int moduleId) {
        events = start(EventsList.class, new Intent().putExtra("title", "Events").putExtra("module_id", moduleId));
        list = events.findViewById(R.id.list);
    }

    @Test
    public void pickingADayFiltersTheListThenTheEventGoesToTheCalendar() {
        openEvents(13);
        // Module 13 is expected to hold two events, and the list fills asynchronously.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        pickDay("2026-12-19");
        // A day without events empties the list, while the day before it keeps exactly one.
        assertEquals(0, list.getAdapter().getCount());
        pickDay("2026-12-18");
        assertEquals(1, list.getAdapter().getCount());
        Intent cal = addToCalendar(0);
        assertTrue(shown.startsWith("Dec 18, 2026, 04:00 PM to  08:00 PM\n\nGift sets"));
        assertEquals(Intent.ACTION_EDIT, cal.getAction());
        // Expected times come from the same formatDate call the app is checked against, so the
        // comparison does not depend on the test machine's time zone.
        assertEquals(Globals.formatDate("2026-12-18 04:00 PM").getTime(), cal.getLongExtra("beginTime", 0));
        assertEquals(Globals.formatDate("2026-12-18 08:00 PM").getTime(), cal.getLongExtra("endTime", 0));
        assertTrue(cal.getStringExtra("title").endsWith(" - Holiday Open House"));
    }

    @Test
    public void aTwoDayEventEndsOnItsEndDate() {
        openEvents(13);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        Intent cal = addToCalendar(1);
        // For a two-day event the detail shows the end date too, and the end extra uses that end
        // date rather than the start date.
        assertTrue(shown.startsWith("Jan 09, 2027, 10:00 AM to  Jan 10, 2027, 03:00 PM"));
        assertEquals(Globals.formatDate("2027-01-10 03:00 PM").getTime(), cal.getLongExtra("endTime", 0));
    }

    @Test
    public void eventsAreListedOnceWhenTheScreenTurnsWhileLoading() {
        // With a paused executor, the load from the first activity and the load after recreate
        // both finish only at runAll, after the rotation; exactly 2 rows shows neither load added
        // its events twice.
        PausedExecutorService background = new PausedExecutorService(); // the loads run when the test says
        ShadowPausedAsyncTask.overrideExecutor(background);
        events = Robolectric.buildActivity(EventsList.class, new Intent().putExtra("title", "Events").putExtra("module_id", 13))
                .setup().recreate().get();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        list = events.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void noEventsSaysSoAndGoesBack() {
        // Module 99 has no events, so OK on the dialog must finish the screen.
        openEvents(99);
        dialogWith("No events found.").findViewById(R.id.tv_ok).performClick();
        assertTrue(events.isFinishing());
    }
}

package com.fenvarix.avenueapothecary.events;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EventsTest extends AppTestBase {

    private EventsList events;

    private ListView openEvents() {
        events = start(EventsList.class, new Intent().putExtra("title", "Events").putExtra("module_id", 13));
        ListView list = events.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        return list;
    }

    private void pickDay(String day) {
        while (!CalendarAdapter.dayString.contains(day))
            events.findViewById(day.compareTo(CalendarAdapter.dayString.get(0)) < 0 ? R.id.previous : R.id.next).performClick();
        GridView grid = events.findViewById(R.id.gridview);
        int pos = CalendarAdapter.dayString.indexOf(day);
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
    }

    @Test
    public void pickingADayFiltersTheListThenTheEventGoesToTheCalendar() {
        ListView list = openEvents();
        pickDay("2026-12-19");
        assertEquals(0, list.getAdapter().getCount());
        pickDay("2026-12-18");
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent desc = nextStarted(events);
        assertTrue(desc.getStringExtra("desc").startsWith("Dec 18, 2026, 04:00 PM to  08:00 PM"));
        EventDesc detail = start(EventDesc.class, desc);
        detail.findViewById(R.id.add_to_cal).performClick();
        Intent cal = nextStarted(detail);
        assertEquals(Intent.ACTION_EDIT, cal.getAction());
        assertEquals(Globals.formatDate("2026-12-18 04:00 PM").getTime(), cal.getLongExtra("beginTime", 0));
        assertEquals(Globals.formatDate("2026-12-18 08:00 PM").getTime(), cal.getLongExtra("endTime", 0));
        assertTrue(cal.getStringExtra("title").endsWith(" - Holiday Open House"));
    }

    @Test
    public void aTwoDayEventEndsOnItsEndDate() {
        ListView list = openEvents();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent desc = nextStarted(events);
        assertTrue(desc.getStringExtra("desc").startsWith("Jan 09, 2027, 10:00 AM to  Jan 10, 2027, 03:00 PM"));
        EventDesc detail = start(EventDesc.class, desc);
        detail.findViewById(R.id.add_to_cal).performClick();
        assertEquals(Globals.formatDate("2027-01-10 03:00 PM").getTime(), nextStarted(detail).getLongExtra("endTime", 0));
    }

    @Test
    public void noEventsSaysSoAndGoesBack() {
        EventsList empty = start(EventsList.class, new Intent().putExtra("title", "Events").putExtra("module_id", 99));
        dialogWith("No events found.").findViewById(R.id.tv_ok).performClick();
        assertTrue(empty.isFinishing());
    }
}

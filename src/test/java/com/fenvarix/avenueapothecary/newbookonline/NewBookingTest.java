package com.fenvarix.avenueapothecary.newbookonline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NewBookingTest extends AppTestBase {

    @Before
    public void signedIn() {
        ServiceGlobals.savedList.clear();
        ServiceGlobals.count = 0;
        Globals.savePreferences(RuntimeEnvironment.getApplication(), "slc_id", "S1001");
        Globals.savePreferences(RuntimeEnvironment.getApplication(), "client_id", "1001");
    }

    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static View row(ListView list, String text) {
        waitUntil(() -> textOf(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++)
            if (textOf(list.getChildAt(i)).startsWith(text)) return list.getChildAt(i);
        throw new AssertionError(text);
    }

    static void tap(View v) {
        v.performClick();
        waitUntil(() -> true);
    }

    // Women's Cut with its add-on, in the Hair tab
    static ScrollService cutWithAddon() {
        ScrollService s = start(ScrollService.class);
        waitUntil(() -> s.getActionBar().getTabCount() == 3);
        assertEquals("Hair", s.getActionBar().getTabAt(0).getText());
        ListView services = (ListView) s.findViewById(R.id.list_view_service);
        tap(row(services, "Women's Cut"));
        tap(row((ListView) row(services, "Women's Cut").findViewById(R.id.sublist), "Deep Conditioning"));
        waitUntil(() -> textOf(services).contains("Added"));
        assertEquals("2", ScrollService.textcount.getText().toString());
        return s;
    }

    static BookingDateTime toDateTime(ScrollService s, String staff) {
        tap(s.findViewById(R.id.nextTV));
        ServiceProviders p = follow(s, ServiceProviders.class);
        ListView list = (ListView) p.findViewById(R.id.providerlist);
        View svc = row(list, "Women's Cut");
        assertTrue(textOf(svc).contains("No Preference"));
        if (staff != null) {
            tap(svc);
            ListView names = (ListView) row(list, "Women's Cut").findViewById(R.id.sublist);
            waitUntil(() -> textOf(names).startsWith("No Preference\nAnna Lee\nBen Cruz"));
            tap(row(names, staff).findViewById(R.id.name));
            waitUntil(() -> textOf(list).contains("Service Provider: " + staff));
        }
        tap(p.findViewById(R.id.nextTV));
        return follow(p, BookingDateTime.class);
    }

    static ListView pickDay(BookingDateTime b, Calendar day) {
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) tap(b.findViewById(R.id.next));
        String d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        GridView grid = (GridView) b.findViewById(R.id.gridview);
        int pos = BokkingCalender.dayString.indexOf(d);
        waitUntil(() -> grid.getChildCount() > pos);
        grid.performItemClick(grid.getChildAt(pos), pos, pos);
        return (ListView) b.findViewById(R.id.available_appts_list);
    }

    static Calendar nextDay(boolean sunday) {
        Calendar c = Calendar.getInstance();
        do c.add(Calendar.DATE, 1); while ((c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) != sunday);
        return c;
    }

    @Test
    public void serviceAddonStaffDayAndBookThenTheSlotIsTaken() {
        BookingDateTime b = toDateTime(cutWithAddon(), "Ben Cruz");
        ListView slots = pickDay(b, nextDay(false));
        View cut = row(slots, new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(nextDay(false).getTime()) + "\n09:00 AM");
        assertTrue(textOf(cut).contains("Women's Cut with Ben Cruz\n$45"));
        assertEquals(View.GONE, cut.findViewById(R.id.bookBtn).getVisibility());
        View addon = slots.getChildAt(1);
        assertTrue(textOf(addon).contains("09:45 AM\nDeep Conditioning with Ben Cruz\n$20"));
        tap(addon.findViewById(R.id.bookBtn));
        dialogWith("Booked");
        tap(addon.findViewById(R.id.bookBtn));
        dialogWith("This time is no longer available");
    }
}

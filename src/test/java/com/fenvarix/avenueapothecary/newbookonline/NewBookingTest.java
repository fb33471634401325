/*
 * Walks the online booking flow: ScrollService picks services and add-ons, ServiceProviders picks
 * staff, BookingDateTime picks a calendar day and an opening, SericeRivision reviews the booking
 * and ClearService edits the cart. The chosen services live in the static ServiceGlobals.savedList
 * and count, which the screens fill and the asserts read. The static helpers chain screens by
 * following each started intent into a newly set-up activity, so a test builds its state with
 * cutWithAddon, then toDateTime, then pickDay, in that order.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.AppTestBase;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.SpaHome;
import com.fenvarix.avenueapothecary.Botspopup;
import com.fenvarix.avenueapothecary.integration.BookLogin;
import com.fenvarix.avenueapothecary.constants.Globals;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewBookingTest extends AppTestBase {

    /**
     * The static cart fields would otherwise carry over between tests. The saved slc_id makes the
     * client count as signed in; the push test empties it to reach the login screen instead.
     */
    @Before
    public void signedIn() {
        ServiceGlobals.savedList.clear();
        ServiceGlobals.count = 0;
        Globals.savePreferences(RuntimeEnvironment.getApplication(), "slc_id", "S1001");
        Globals.savePreferences(RuntimeEnvironment.getApplication(), "client_id", "1001");
    }

    /**
     * Fails unless the last started intent targets cls, then builds that activity from the intent
     * and runs Robolectric's setup (create, start, resume, visible) so its views are ready.
     */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Waits until the list's text contains text, then returns the first laid-out child whose own
     * text starts with it. A row matching only mid-text, or not among the current children, ends
     * in an AssertionError naming text.
     */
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
        // Three category tabs are expected, with Hair first.
        ScrollService s = start(ScrollService.class);
        waitUntil(() -> s.getActionBar().getTabCount() == 3);
        assertEquals("Hair", s.getActionBar().getTabAt(0).getText());
        ListView services = (ListView) s.findViewById(R.id.list_view_service);
        tap(row(services, "Women's Cut"));
        // The opened row's heading must have a typeface set other than plain sans-serif.
        Typeface tf = ((TextView) row(services, "Women's Cut").findViewById(R.id.head)).getTypeface();
        assertTrue(tf != null && tf != Typeface.SANS_SERIF);
        // The add-on row sits in the nested sublist of the opened service row; once it is picked,
        // the static counter reads 2, one for the service and one for the add-on.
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
        // With null staff, the service keeps No Preference; otherwise one name from the staff
        // sublist is picked and must reach savedList's first entry.
        if (staff != null) {
            tap(svc);
            ListView names = (ListView) row(list, "Women's Cut").findViewById(R.id.sublist);
            waitUntil(() -> textOf(names).startsWith("No Preference\nAnna Lee\nBen Cruz"));
            tap(row(names, staff).findViewById(R.id.name));
            waitUntil(() -> textOf(list).contains("Service Provider: " + staff));
            tap(row(list, "Women's Cut")); // opened again, the list keeps the choice
            waitUntil(() -> textOf(list).contains("Ben Cruz"));
            assertEquals(staff, ServiceGlobals.savedList.get(0).staffname);
        }
        tap(p.findViewById(R.id.nextTV));
        return follow(p, BookingDateTime.class);
    }

    static ListView pickDay(BookingDateTime b, Calendar day) {
        // The grid shows one month, so one tap on next covers any day from nextDay. For example,
        // if today is December 31, then January 1 differs by month and is reached with that tap.
        // The cell position is the date's index in BokkingCalender.dayString, written as
        // yyyy-MM-dd.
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
        // Steps at least one day ahead until Sunday-ness matches. From a Saturday, nextDay(false)
        // skips Sunday and gives Monday, and nextDay(true) gives the Sunday.
        do c.add(Calendar.DATE, 1); while ((c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) != sunday);
        return c;
    }

    @Test
    public void serviceAddonStaffDayAndBookThenTheSlotIsTaken() {
        BookingDateTime b = toDateTime(cutWithAddon(), "Ben Cruz");
        ListView slots = pickDay(b, nextDay(false));
        View cut = row(slots, new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(nextDay(false).getTime()) + "\n09:00 AM");
        assertTrue(textOf(cut).contains("Women's Cut with Ben Cruz\n$45"));
        // The service row carries no book button; the add-on row, the second child at 09:45, has
        // one.
        assertEquals(View.GONE, cut.findViewById(R.id.bookBtn).getVisibility());
        View addon = slots.getChildAt(1);
        assertTrue(textOf(addon).contains("09:45 AM\nDeep Conditioning with Ben Cruz\n$20"));
        tap(addon.findViewById(R.id.bookBtn));
        dialogWith("Booked");
        // Exactly one showing dialog may contain "Booked", so one tap books once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && textOf(d.getWindow().getDecorView()).contains("Booked")).count());
        tap(addon.findViewById(R.id.bookBtn));
        dialogWith("This time is no longer available");
    }

    @Test
    public void choosingAnOpeningThenNextReviewsItAndBooksIt() {
        BookingDateTime b = toDateTime(cutWithAddon(), "Anna Lee");
        ListView slots = pickDay(b, nextDay(false));
        tap(row(slots, new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(nextDay(false).getTime()) + "\n09:00 AM"));
        tap(b.findViewById(R.id.nextTV));
        SericeRivision review = follow(b, SericeRivision.class);
        ListView list = (ListView) review.findViewById(R.id.sublist);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(nextDay(false).getTime());
        // The review prints the unpadded hour after two spaces, as in "at  9:00".
        assertTrue(textOf(row(list, "Anna Lee\nWomen's Cut")).contains(day + " at  9:00"));
        assertTrue(textOf(row(list, "Anna Lee\nDeep Conditioning")).contains(day + " at  9:45"));
        tap(row(list, "Anna Lee\nWomen's Cut").findViewById(R.id.edit));
        assertEquals(ScrollService.class.getName(), nextStarted(review).getComponent().getClassName());
        tap(review.findViewById(R.id.nextTV));
        dialogWith("Your appointment has been booked");
        // The earlier slot list still holds the add-on row, whose opening is now taken.
        tap(slots.getChildAt(1).findViewById(R.id.bookBtn));
        dialogWith("This time is no longer available");
    }

    @Test
    public void anotherDayDropsTheChosenOpening() {
        BookingDateTime b = toDateTime(cutWithAddon(), null);
        ListView slots = pickDay(b, nextDay(false));
        tap(row(slots, new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(nextDay(false).getTime())));
        // Moving to the closed Sunday drops the chosen opening, so next then asks for a time slot.
        pickDay(b, nextDay(true));
        dialogWith("No available appointments found");
        tap(b.findViewById(R.id.nextTV));
        dialogWith("Please select a time slot");
    }

    @Test
    public void servicesShowAgainWhenTheScreenIsRecreated() {
        ActivityController<ScrollService> c = Robolectric.buildActivity(ScrollService.class).setup();
        waitUntil(() -> c.get().getActionBar().getTabCount() == 3);
        // Tabs are awaited again because the recreated activity loads them anew.
        c.recreate();
        waitUntil(() -> c.get().getActionBar().getTabCount() == 3);
        row((ListView) c.get().findViewById(R.id.list_view_service), "Women's Cut");
    }

    @Test
    public void pushToBookGoesToServicesWhenSignedInElseToLogin() {
        SpaHome home = start(SpaHome.class, new Intent().putExtra("type", "17").putExtra("message", "Book now"));
        // The push dialog shows the message extra; with slc_id set, OK leads to ScrollService.
        dialogWith("Book now").findViewById(R.id.tv_ok).performClick();
        assertEquals(ScrollService.class.getName(), nextStarted(home).getComponent().getClassName());
        Globals.savePreferences(home, "slc_id", "");
        Botspopup pop = start(Botspopup.class, new Intent().putExtra("type", "17").putExtra("message", "Book today"));
        dialogWith("Book today").findViewById(R.id.tv_ok).performClick();
        assertEquals(BookLogin.class.getName(), nextStarted(pop).getComponent().getClassName());
    }

    @Test
    public void nextNeedsAServiceAndAnotherServiceReplacesTheFirstInTheCart() {
        tap(start(ScrollService.class).findViewById(R.id.nextTV));
        dialogWith("Please select at least one service");
        ScrollService s = cutWithAddon();
        ListView services = (ListView) s.findViewById(R.id.list_view_service);
        // A different service replaces both the cut and its add-on, leaving one cart entry.
        tap(row(services, "Men's Cut"));
        assertEquals("1", ScrollService.textcount.getText().toString());
        assertEquals("Men's Cut", ServiceGlobals.savedList.get(0).NAME);
        assertEquals(1, ServiceGlobals.savedList.size());
    }

    @Test
    public void noOpeningsOnAClosedDay() {
        BookingDateTime b = toDateTime(cutWithAddon(), null);
        ListView slots = pickDay(b, nextDay(true));
        dialogWith("No available appointments found");
        assertEquals(0, slots.getAdapter().getCount());
    }

    @Test
    public void cartRemovesTheAddonThenTheServiceAndStartsOverWhenEmpty() {
        BookingDateTime b = toDateTime(cutWithAddon(), null);
        tap(b.findViewById(R.id.cartlist));
        ClearService c = follow(b, ClearService.class);
        ListView list = (ListView) c.findViewById(R.id.clearlist);
        tap(row((ListView) row(list, "Women's Cut").findViewById(R.id.sublist), "Add On: Deep Conditioning").findViewById(R.id.delete));
        tap(dialogWith("delete this service").findViewById(R.id.btn_dialog));
        // Deleting the add-on takes count from 2 to 1; with a service left, back just finishes
        // without starting anything.
        assertEquals(1, ServiceGlobals.count);
        tap(c.findViewById(R.id.back));
        assertTrue(c.isFinishing());
        assertEquals(null, shadowOf(c).getNextStartedActivity());
        tap(b.findViewById(R.id.cartlist));
        ClearService c2 = follow(b, ClearService.class);
        tap(row((ListView) c2.findViewById(R.id.clearlist), "Women's Cut").findViewById(R.id.delete));
        tap(dialogWith("delete this service").findViewById(R.id.btn_dialog));
        assertEquals(0, ServiceGlobals.savedList.size());
        tap(c2.findViewById(R.id.back));
        // Once the cart is empty, back starts ScrollService to begin again.
        assertEquals(ScrollService.class.getName(), nextStarted(c2).getComponent().getClassName());
    }
}

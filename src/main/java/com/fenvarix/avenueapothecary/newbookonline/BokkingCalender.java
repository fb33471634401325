/*
 * Passes the context and month calendar straight to CalendarAdapter and adds no behaviour of its
 * own.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.content.Context;

import com.fenvarix.avenueapothecary.events.CalendarAdapter;

import java.util.GregorianCalendar;

public class BokkingCalender extends CalendarAdapter {

    public BokkingCalender(Context c, GregorianCalendar monthCalendar) {
        super(c, monthCalendar);
    }
}

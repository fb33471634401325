/*
 * Stacks a DatePicker above a TimePicker in a vertical layout and keeps the public Calendar
 * mCalendar in step with what the user picks. Both pickers start at the current time; each one's
 * listener writes only its own fields into mCalendar, while updateDateTime swaps in a copy of a
 * given calendar and moves both pickers to it.
 */
package com.fenvarix.avenueapothecary.pickerwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

public class DateTimePicker extends LinearLayout implements DatePicker.OnDateChangedListener,
        TimePicker.OnTimeChangedListener {

    public Calendar mCalendar;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mCalendar = Calendar.getInstance();

        datePicker = new DatePicker(context);
        datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH), this);
        addView(datePicker);

        timePicker = new TimePicker(context);
        timePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(this);
        addView(timePicker);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Calendar.set(year, month, day) leaves hour and minute untouched, so changing the date
        // keeps the chosen time; monthOfYear is zero based, matching Calendar.MONTH.
        mCalendar.set(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mCalendar.set(Calendar.MINUTE, minute);
    }

    public void updateDateTime(Calendar c) {
        // The clone keeps later picks from changing the caller's own Calendar object.
        mCalendar = (Calendar) c.clone();
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
    }

    public void reset() {
        updateDateTime(Calendar.getInstance());
    }

    public void setIs24HourView(boolean is24HourView) {
        timePicker.setIs24HourView(is24HourView);
    }
}

/*
 * Feeds a month grid. refreshDays fills the static dayString with 42 consecutive dates, and
 * getView draws each cell as a day number: grey outside the month, highlighted if it is today, and
 * marked if its date appears in items. refreshDays reads the month calendar each time, so moving
 * that calendar and calling refreshDays again yields a new grid.
 */
package com.fenvarix.avenueapothecary.events;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends BaseAdapter {

    // one "yyyy-MM-dd" per grid cell: six weeks from the Sunday on or before the 1st
    public static List<String> dayString = new ArrayList<String>();

    private Context mContext;
    private GregorianCalendar month;
    private ArrayList<String> items = new ArrayList<String>();
    private String currentDateString;
    private View previousView;
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public CalendarAdapter(Context c, GregorianCalendar monthCalendar) {
        mContext = c;
        month = monthCalendar;
        // Today's date is captured once here, in the same format as the cells, for the equality
        // test in getView.
        currentDateString = df.format(new GregorianCalendar().getTime());
        // This changes the caller's own calendar to the 1st, because month is the same reference.
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        refreshDays();
    }

    /**
     * Only swaps the list, so the caller must call notifyDataSetChanged for the markers to redraw.
     * Dates must be "yyyy-MM-dd" to match the cells.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public void refreshDays() {
        dayString.clear();
        // Works on a clone so that month stays on the 1st for the month test in getView.
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(GregorianCalendar.DAY_OF_MONTH, 1);
        // Steps back to Sunday. If the 1st is a Wednesday (DAY_OF_WEEK 4, SUNDAY 1) it moves back
        // 3 days; if the 1st is a Sunday it stays.
        day.add(GregorianCalendar.DATE, -(day.get(GregorianCalendar.DAY_OF_WEEK) - GregorianCalendar.SUNDAY));
        // 42 cells is six weeks of seven, enough for any month: a 31-day month starting on
        // Saturday spans six rows.
        for (int n = 0; n < 42; n++) {
            dayString.add(df.format(day.getTime()));
            day.add(GregorianCalendar.DATE, 1);
        }
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.calendar_item, null);
        }
        String date = dayString.get(position);
        String[] parts = date.split("-");
        TextView dayView = (TextView) v.findViewById(R.id.date);
        // Strips leading zeros from the day part, so "05" shows as "5".
        dayView.setText(parts[2].replaceFirst("^0*", ""));

        // Calendar months count from 0, so month text "03" gives 2, which is Calendar's March.
        int cellMonth = Integer.parseInt(parts[1]) - 1;
        if (cellMonth == month.get(GregorianCalendar.MONTH)) {
            dayView.setTextColor(Color.BLACK);
        } else {
            dayView.setTextColor(Color.LTGRAY);
        }

        // setSelected also clears the previously highlighted view. Other cells are reset to
        // transparent because a recycled convertView may still carry an old highlight.
        if (date.equals(currentDateString)) {
            setSelected(v);
        } else {
            v.setBackgroundColor(Color.TRANSPARENT);
        }

        View marker = v.findViewById(R.id.date_icon);
        // INVISIBLE rather than GONE keeps every cell the same size whether or not the marker
        // shows.
        if (items != null && items.contains(date)) {
            marker.setVisibility(View.VISIBLE);
        } else {
            marker.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    /**
     * Only the view passed in last stays highlighted.
     */
    public View setSelected(View view) {
        if (previousView != null) {
            previousView.setBackgroundColor(Color.TRANSPARENT);
        }
        previousView = view;
        view.setBackgroundColor(Color.parseColor("#B3D4FC"));
        return view;
    }
}

/*
 * Shows a module's events as a month calendar grid above a list, loading them once from the server
 * in a background task. onCreate reads module_id and title from the launching Intent, builds the
 * calendar and list, then starts DownloadProducts. Its onPostExecute fills the static eventList,
 * shows it in the list and refreshes the calendar, so calendarUpdater passes every event start
 * date to CalendarAdapter. Tapping a grid day filters eventList into dayEvents and sets which to
 * 1, so list taps index dayEvents; otherwise they index eventList. Both paths open EventDesc with
 * the event's formatted dates and details.
 */
package com.fenvarix.avenueapothecary.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsList extends Activity {

    ListView list;
    String titleStr = "";
    Context ctx;
    EventsAdapter adapter;
    /**
     * Static, so calendarUpdater and DownloadProducts reach it as EventsList.eventList; each
     * onCreate replaces it with a new list, and onPreExecute clears it before parsing refills it.
     */
    public static ArrayList<EventObj> eventList;
    public static int EVENT_ID;

    /**
     * Events whose start date string equals the tapped grid date; rebuilt on each grid tap and
     * read by the list click handler while which is 1.
     */
    ArrayList<EventObj> dayEvents = new ArrayList<EventObj>();
    String id;
    int module_id;
    DownloadProducts downloadProducts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.products_list);

        ctx = this;
        // getExtras() is used without a check, so the launching Intent must carry extras holding
        // module_id as an int and title as a String.
        module_id = this.getIntent().getExtras().getInt("module_id");
        titleStr = getIntent().getExtras().getString("title");
        Locale.setDefault(Locale.US);

        month = (GregorianCalendar) GregorianCalendar.getInstance();
        // itemmonth starts as an independent copy of month, so calendarUpdater can move it forward
        // a day at a time without changing the month shown in the grid.
        itemmonth = (GregorianCalendar) month.clone();

        items = new ArrayList<String>();
        cadapter = new CalendarAdapter(this, month);

        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(cadapter);

        handler = new Handler();
        // Posting defers the first marker pass until after onCreate returns, by which point
        // eventList further down has been given a list.
        handler.post(calendarUpdater);

        TextView title = (TextView) findViewById(R.id.ctitle);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        RelativeLayout previous = (RelativeLayout) findViewById(R.id.previous);

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        RelativeLayout next = (RelativeLayout) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();

            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                // dayString holds one yyyy-MM-dd string per grid cell, indexed like position; the
                // split and zero strip below turn a cell's day part such as 09 into gridvalue 9.
                String selectedGridDate = CalendarAdapter.dayString.get(position);

                String gridvalueString = selectedGridDate.split("-")[2].replaceFirst("^0*", "");// taking last part of date. ie; 2 from  2012-12-02.
                int gridvalue = Integer.parseInt(gridvalueString);
                // navigate to next or previous month on clicking offdays.

                dayEvents.clear();
                // Compares whole date strings against each event's start date only, so an event
                // spanning several days is listed under its first day alone.
                for (int i = 0; i < eventList.size(); i++) {
                    if (selectedGridDate.equalsIgnoreCase(eventList.get(i).getDate())) {

                        dayEvents.add(eventList.get(i));


                    }
                }
                refresh(dayEvents);
                // Tells the list click handler that the list now shows dayEvents, so a tapped
                // position must index that list rather than eventList.
                which =1;

                // Leading cells before position 8 that show a day above 10 belong to the previous
                // month, and trailing cells after 28 that show a day below 7 belong to the next.
                // Tapping one pages the calendar: a cell at position 2 showing 30 calls
                // setPreviousMonth.
                if ((gridvalue > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if ((gridvalue < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
            }
        });


        Header header = (Header) findViewById(R.id.header);

        header.setActivityAndTitle(this, titleStr);

        // Replaces the static list before the download starts, so the list view begins empty and
        // no list from an earlier instance of this screen is kept.
        eventList = new ArrayList<>();
        list = (ListView) findViewById(R.id.list);
        refresh(eventList);

        downloadProducts = new DownloadProducts();
        downloadProducts.execute();

        Button cart = (Button) findViewById(R.id.cart);
        cart.setVisibility(View.GONE);
        cart.setOnClickListener(listener);


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                 if (which == 1)
                {
                    EventObj obj = dayEvents.get(position);
                    Intent intent = new Intent(ctx, EventDesc.class);
                    intent.putExtra("title", obj.getName());
                    // A compareDates result of 0 is treated as start and end on the same day, so
                    // the text shows one date in MMM dd, yyyy form followed by both times. Any
                    // other result shows the start date and time, then the end date and time.
                    int output = Globals.compareDates(obj.getDate(),obj.getEnddate());
                    if(output ==  0)
                    {
                        intent.putExtra("desc", Globals.formatDateStr(obj.getDate(), "yyyy-MM-dd", "MMM dd, yyyy")+", "+obj.getStartTime()+" to  "+obj.getEndTime()+"\n\n"+obj.getDesc());

                    }else
                    {
                        intent.putExtra("desc", Globals.formatDateStr(obj.getDate(), "yyyy-MM-dd", "MMM dd, yyyy")+", "+obj.getStartTime()+" to  "+Globals.formatDateStr(obj.getEnddate(), "yyyy-MM-dd", "MMM dd, yyyy")+", "+obj.getEndTime()+"\n\n"+obj.getDesc());

                    }

                    intent.putExtra("content",obj.getDesc());
                    // beginTime and endTime join the yyyy-MM-dd date and the time field as
                    // received, separated by one space.
                    intent.putExtra("beginTime", obj.getDate()+" "+obj.getStartTime());
                    intent.putExtra("endTime", obj.getEnddate()+" "+obj.getEndTime());
                    intent.putExtra("image",obj.getImage());
                    startActivity(intent);
                }else {

                    // which is 0 after each download, so here position indexes the full eventList
                    // the list is showing.
                    EventObj obj = eventList.get(position);
                    Intent intent = new Intent(ctx, EventDesc.class);
                    intent.putExtra("title", obj.getName());
                    int output = Globals.compareDates(obj.getDate(),obj.getEnddate());

                    if(output ==  0)
                    {
                        intent.putExtra("desc", Globals.formatDateStr(obj.getDate(), "yyyy-MM-dd", "MMM dd, yyyy")+", "+obj.getStartTime()+" to  "+obj.getEndTime()+"\n\n"+obj.getDesc());

                    }else
                    {
                        intent.putExtra("desc", Globals.formatDateStr(obj.getDate(), "yyyy-MM-dd", "MMM dd, yyyy")+", "+obj.getStartTime()+" to  "+Globals.formatDateStr(obj.getEnddate(), "yyyy-MM-dd", "MMM dd, yyyy")+", "+obj.getEndTime()+"\n\n"+obj.getDesc());

                    }

                    intent.putExtra("content",obj.getDesc());
                    intent.putExtra("beginTime", obj.getDate()+" "+obj.getStartTime());
                    intent.putExtra("endTime", obj.getEnddate()+" "+obj.getEndTime());
                    intent.putExtra("image",obj.getImage());
                    startActivity(intent);
                }


            }
        });
    }

  /**
   * 0 while the list shows eventList, 1 after a grid tap has switched it to dayEvents; the list
   * click handler reads it to choose the source list.
   */
  public   int which = 0;

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * Builds a new adapter on every call instead of updating the old one, so the list shows
     * exactly the list passed in, either eventList or dayEvents.
     */
    private void refresh(ArrayList<EventObj> items) {
        adapter = new EventsAdapter(this, items);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    class DownloadProducts extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            // Dismissed before the result is checked, so every outcome, errors included, closes
            // the dialog.
            pd.dismiss();
            if (results != null) {
                // doInBackground turns a null response or a thrown fetch into an empty string, so
                // a failed connection lands in this else branch and shows the connection error.
                if (results.length() != 0) {
                    try {
                        JSONArray array = new JSONArray(results);

                        if (array.length() == 0) {
                            Utils.showIosAlertAndGoBack(EventsList.this, "Events", "No events found.");
                        } else {

                            // Each element must carry all seven string keys. A missing key makes
                            // getString throw, which ends the loop and shows the exception message
                            // with the raw response; events parsed before it stay in eventList but
                            // are not refreshed into the views.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                EventObj obj = new EventObj();
                                obj.setName(object.getString("event_name"));
                                obj.setDesc(object.getString("event_description"));
                                obj.setStartTime(object.getString("event_st_time"));
                                obj.setEndTime(object.getString("event_end_time"));
                                obj.setImage(object.getString("event_image"));
                                obj.setEnddate(object.getString("event_end_date"));
                                String dateStr = object.getString("event_date");
                                obj.setDate(dateStr);

                                String dateString = dateStr;
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
                                try {
                                    Date mDate = sdf.parse(dateString);
                                    Date cDate = new Date();

                                    long timeInMilliseconds = mDate.getTime();
                                    long cTimeInMilliseconds = cDate.getTime();

                                    // only events with a parseable start date are listed
                                    eventList.add(obj);
                                } catch (ParseException e) {
                                    // A parse failure only logs the stack trace; that event is
                                    // dropped and the loop goes on with the next element.
                                    e.printStackTrace();
                                }
                            }
                            // Reset because the list is about to show the full eventList again,
                            // even if a day was tapped while loading.
                            which=0;
                            refresh(eventList);
                            // Reruns calendarUpdater so the grid receives the newly loaded event
                            // dates.
                            refreshCalendar();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.showIosAlert(EventsList.this, e.getMessage(), results);
                    }

                } else {
                    Utils.showIosAlert(EventsList.this, "Error", "Error connecting to the server. Please try again later.");
                }

            } else {
                Utils.showIosAlert(EventsList.this, "Error", "Error connecting to the server. Please try again later.");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(EventsList.this);
            pd.setMessage("Loading..please wait...");
            pd.setCancelable(false);
            pd.show();

            // Cleared on the UI thread before the fetch starts, so onPostExecute appends to an
            // empty list even if events were loaded before.
            EventsList.eventList.clear();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                // module_id plus a trailing slash is appended to the events base URL, so module_id
                // selects whose events are returned.
                String wsUrl = Globals.URL_EVENTS_DYN +module_id+"/";

                result = ServerMethod.getSourceCode(wsUrl);
                if (result == null) {
                    // Any exception also leaves result as the empty string, so onPostExecute
                    // receives an empty string for every failure.
                    result = "";
                }
            }catch (Exception e)
            {

            }
            return result;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling with interrupt means AsyncTask calls onCancelled rather than onPostExecute,
        // so the result is not applied to a destroyed activity.
        downloadProducts.cancel(true);
        super.onDestroy();
    }

    //MyCalendar Code
    public GregorianCalendar month, itemmonth;// calendar instances.
    public CalendarAdapter cadapter;// adapter instance
    public Handler handler;// for grabbing some event values for showing the dot
    // marker.
    public ArrayList<String> items; // container to store calendar items which
    // needs showing the event
    // marker
    String[] months = {"Jan","Feb","Mar","Apr","May","June","July","Aug","Sept","Oct","Nov","Dec"};


    protected void setNextMonth() {
        // From the last month, the calendar moves to the first month of the next year on day 1.
        // Otherwise MONTH is raised by one, for example from index 4 to 5, and the day of month is
        // kept.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1),
                    month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) + 1);
        }

    }

    protected void setPreviousMonth() {
        int present_year = month.get(GregorianCalendar.YEAR);
        // Mirrors setNextMonth: from the first month it moves to the last month of the previous
        // year on day 1; otherwise MONTH is lowered by one.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set(present_year - 1,
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);
        }

    }

    protected void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

    }


    public void refreshCalendar() {
        TextView title = (TextView) findViewById(R.id.ctitle);

        // refreshDays runs before the marker pass is posted, so the adapter's day list is rebuilt
        // for the current month first.
        cadapter.refreshDays();
        cadapter.notifyDataSetChanged();
        handler.post(calendarUpdater); // generate some calendar items

        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            // Refills items with one start date per event in eventList, so two events on one date
            // give two equal entries. The adapter then receives the whole list.
            items.clear();

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String itemvalue;
            Log.v("srinu",""+EventsList.eventList.size());
            for (int i = 0; i < EventsList.eventList.size(); i++) {
                itemvalue = df.format(itemmonth.getTime());
                itemmonth.add(GregorianCalendar.DATE, 1);

                Log.v("srinu",""+EventsList.eventList.get(i).getDate());
                items.add(EventsList.eventList.get(i).getDate());


            }
            cadapter.setItems(items);
            cadapter.notifyDataSetChanged();
        }
    };

}

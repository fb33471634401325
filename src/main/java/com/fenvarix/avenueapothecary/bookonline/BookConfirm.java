/*
 * Confirms an online booking for the services in selectedApptsList. On create it lists each
 * service with its employee and starts Scan, which asks the server for the first opening within
 * two weeks and keeps those rows in opening. The Book button starts Book, which turns the stored
 * rows into the booking request. Book depends on Scan having finished; if it has not, opening is
 * empty and the user gets the fallback message. Every booking outcome ends in an alert whose OK
 * returns to SpaHome.
 */
package com.fenvarix.avenueapothecary.bookonline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class BookConfirm extends Activity {

    /**
     * Static and shared, so it must be filled before this activity starts. Its order fixes the
     * order of the ids sent by Scan and of the rows shown here.
     */
    public static List<SelectedServices> selectedApptsList = new ArrayList<SelectedServices>();
    // the rows of the first opening for the selected services, one a service
    JSONArray opening = new JSONArray();
    TextView openingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_confirm);

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "Confirm Booking");

        List<String> rows = new ArrayList<String>();
        for (SelectedServices s : selectedApptsList) {
            rows.add(s.getServiceName() + " with " + s.getEmployeeName());
        }
        ListView list = (ListView) findViewById(R.id.selectedList);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));

        openingText = (TextView) findViewById(R.id.opening);
        // Runs at once, so the opening text may be empty for a moment and the Book button is live
        // before any opening has been stored.
        new Scan().execute();

        Button book = (Button) findViewById(R.id.book);
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Book().execute();
            }
        });
    }

    /**
     * Joins ids in list order with commas. Called with true it gives employee ids and with false
     * it gives service ids, so the nth employee lines up with the nth service. An empty list gives
     * "".
     */
    String ids(boolean employees) {
        List<String> ids = new ArrayList<String>();
        for (SelectedServices s : selectedApptsList) {
            ids.add(employees ? s.getEmployeeId() : s.getServiceId());
        }
        return TextUtils.join(",", ids);
    }

    // the first opening from tomorrow on, over two weeks
    class Scan extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            GregorianCalendar day = new GregorianCalendar();
            // Tomorrow is the first day searched.
            day.add(GregorianCalendar.DATE, 1);
            String from = f.format(day.getTime());
            // Adds 13 more days, so the window ends 14 days from today. If today is day D, the
            // window runs from D+1 to D+14 inclusive.
            day.add(GregorianCalendar.DATE, 13);
            // Dates use Locale.US so the digits the server parses are always ASCII.
            return ServerMethod.getbookingTimings(com.fenvarix.wacclientlib.constants.LibGlobals.SERVER_URL + "API/client_scanforopening/" + Globals.SALON_ID,
                    ids(true), ids(false), from, f.format(day.getTime()), "custom", "anytime", "", "",
                    Globals.loadPreferences(BookConfirm.this, "client_id"));
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject obj = new JSONObject(result);
                JSONArray rows = obj.getJSONArray("openings");
                // Copies at most num_services rows. For example, with num_services 2 and five rows
                // returned, only rows 0 and 1 make up the opening. The opening field is never
                // cleared, so rows from another run would be appended to it.
                for (int i = 0; i < obj.getInt("num_services") && i < rows.length(); i++) {
                    opening.put(rows.getJSONObject(i));
                }
                // With no rows this throws, and so does a response that does not parse as JSON.
                // Both land in the catch and show the "No available appointments found" text.
                JSONObject first = opening.getJSONObject(0);
                openingText.setText(Globals.formatDateStr(first.getString("ddate"), "yyyy-MM-dd", "MMM dd, yyyy") + " " + first.getString("cstarttime"));
            } catch (Exception e) {
                openingText.setText("No available appointments found");
            }
        }
    }

    class Book extends AsyncTask<Void, Void, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(BookConfirm.this);
            pd.setMessage("Loading...");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            List<String> serviceIds = new ArrayList<String>();
            List<String> employeeIds = new ArrayList<String>();
            List<String> lengths = new ArrayList<String>();
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            try {
                // Three parallel lists built from every stored row: one service id, employee id
                // and start length per row, in the same order.
                for (int i = 0; i < opening.length(); i++) {
                    serviceIds.add(opening.getJSONObject(i).getString("iservid"));
                    employeeIds.add(opening.getJSONObject(i).getString("iempid"));
                    lengths.add(opening.getJSONObject(i).getString("nstartlen"));
                }
                // The fields that apply to the whole appointment come from the last row. If
                // opening is empty, index -1 throws and the task returns "".
                JSONObject last = opening.getJSONObject(opening.length() - 1);
                pairs.add(new BasicNameValuePair("AppointmentDate", last.getString("ddate")));
                pairs.add(new BasicNameValuePair("CheckInTime", last.getString("cmstarttime")));
                pairs.add(new BasicNameValuePair("CheckOutTime", last.getString("cmfinishtime")));
                pairs.add(new BasicNameValuePair("GapLength", last.getString("ngaplen")));
                pairs.add(new BasicNameValuePair("FinishLength", last.getString("nfinishlen")));
                pairs.add(new BasicNameValuePair("AppointmentType", last.getString("iappttype")));
                pairs.add(new BasicNameValuePair("ResourceId", last.getString("iresourceid")));
                pairs.add(new BasicNameValuePair("Genderid", last.getString("igenderid")));
            } catch (Exception e) {
                e.printStackTrace();
                // An empty result makes onPostExecute fail to parse it, so the user sees "Please
                // try again later".
                return "";
            }
            pairs.add(new BasicNameValuePair("ServiceIds", TextUtils.join(",", serviceIds)));
            pairs.add(new BasicNameValuePair("EmployeeIds", TextUtils.join(",", employeeIds)));
            pairs.add(new BasicNameValuePair("StartLength", TextUtils.join(",", lengths)));
            pairs.add(new BasicNameValuePair("ClientId", Globals.loadPreferences(BookConfirm.this, "client_id")));
            pairs.add(new BasicNameValuePair("salon_id", "" + Globals.SALON_ID));
            return ServerMethod.bookAppt(Globals.URL_BOOK, pairs);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            String message = "Please try again later";
            try {
                // Replaces the default message only when the reply parses as JSON and has a
                // "message" key.
                message = new JSONObject(result).getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Not cancelable, so the user has to press OK, which returns to SpaHome whether or not
            // the booking succeeded.
            Globals.showAlertAndGoBackSpahome(BookConfirm.this, "", message, false);
        }
    }
}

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

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BookConfirm extends Activity {

    public static List<SelectedServices> selectedApptsList = new ArrayList<SelectedServices>();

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

        Button book = (Button) findViewById(R.id.book);
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Book().execute();
            }
        });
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
            for (SelectedServices s : selectedApptsList) {
                serviceIds.add(s.getServiceId());
                employeeIds.add(s.getEmployeeId());
            }
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("ServiceIds", TextUtils.join(",", serviceIds)));
            pairs.add(new BasicNameValuePair("EmployeeIds", TextUtils.join(",", employeeIds)));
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
                message = new JSONObject(result).getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Globals.showAlertAndGoBackSpahome(BookConfirm.this, "", message, false);
        }
    }
}

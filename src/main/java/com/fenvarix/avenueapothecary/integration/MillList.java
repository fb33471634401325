/*
 * Shows the client's appointments in a two-line list. The data either arrives ready in the static
 * jsonString, which a caller sets before starting this screen, or is downloaded from URL_SLC_APPTS
 * using the stored slc_id. Both paths end in showList, which parses a JSON array of appointments
 * into MillObj rows. Starting with the SHOW_CHECK_IN extra only changes the title.
 */
package com.fenvarix.avenueapothecary.integration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client's appointments (the "appointments" array of the URL_SLC_APPTS reply).
 * Callers hand the array over in jsonString; without it the list is downloaded here.
 */
public class MillList extends Activity {

	/**
	 * One-shot handoff: it must hold a JSON array string, not the full server reply, and onCreate
	 * clears it once read.
	 */
	public static String jsonString;

	Context ctx;
	ListView listView;
	TextView empty;
	/**
	 * Emptied and refilled on each showList call.
	 */
	List<MillObj> dataList = new ArrayList<MillObj>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mill_list);
		ctx = this;

		// An explicit "title" extra takes priority over the SHOW_CHECK_IN choice.
		String title = getIntent().getStringExtra("title");
		if (title == null)
			title = getIntent().getBooleanExtra("SHOW_CHECK_IN", false) ? "Check In" : "My Confirmed Appointments";
		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, title);

		listView = (ListView) findViewById(R.id.mill_list);
		empty = (TextView) findViewById(R.id.mill_empty);

		if (jsonString != null) {
			// Clearing the static before use means the next opening of this screen downloads fresh
			// data instead of showing stale rows.
			String json = jsonString;
			jsonString = null;
			showList(json);
		} else {
			new DownloadAppointments().execute();
		}
	}

	/**
	 * Each element must have appt_id, service, emp, date and time; if one is missing or malformed,
	 * parsing stops and the elements already read are still shown.
	 */
	void showList(String json) {
		dataList.clear();
		try {
			JSONArray arr = new JSONArray(json);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				MillObj mo = new MillObj();
				mo.apptId = obj.getString("appt_id");
				mo.apptService = obj.getString("service");
				mo.empName = obj.getString("emp");
				// The two fields are joined with one space, for example "2024-01-05" and "10:30"
				// become "2024-01-05 10:30".
				mo.date = obj.getString("date") + " " + obj.getString("time");
				dataList.add(mo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listView.setAdapter(new ArrayAdapter<MillObj>(ctx, android.R.layout.simple_list_item_2, android.R.id.text1, dataList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The base adapter inflates or reuses the row and sets text1 from toString; both
				// lines are overwritten just below.
				View v = super.getView(position, convertView, parent);
				MillObj mo = getItem(position);
				((TextView) v.findViewById(android.R.id.text1)).setText(mo.apptService);
				((TextView) v.findViewById(android.R.id.text2)).setText(mo.empName + "\n" + mo.date);
				return v;
			}
		});
		// With no rows, the mill_empty text shows in place of the list.
		listView.setEmptyView(empty);
	}

	class DownloadAppointments extends AsyncTask<Void, Integer, String> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(MillList.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the main thread; the reply must be a JSON object holding an "appointments"
			// array.
			return new ServerMethod().getSlcAppts(Globals.URL_SLC_APPTS, Globals.loadPreferences(ctx, "slc_id"));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			// An empty reply is treated as a connection failure: an alert is shown and the list
			// stays blank.
			if (result.equals("")) {
				Utils.showIosAlert(MillList.this, "", "Cannot connect to the server. Please try again later.");
				return;
			}
			try {
				JSONObject rootObject = new JSONObject(result);
				showList(rootObject.getJSONArray("appointments").toString());
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed reply shows an empty list, so the empty view appears instead of
				// nothing.
				showList("[]");
			}
		}
	}
}

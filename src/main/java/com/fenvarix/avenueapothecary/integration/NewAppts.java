/*
 * Lists the client's upcoming or past appointments, switched by two tab-like text views. Each tab
 * click clears the shared dataList and starts DownloadAppointments with "Future" or "Past". Its
 * onPostExecute checks the server's status and passes the appointments array to doParse. doParse
 * rebuilds dataList as MillObj rows and attaches a ListBaseAdapter, which reads dataList directly.
 * Every download is preceded by a connectivity check, and an alert is shown instead when offline.
 */
package com.fenvarix.avenueapothecary.integration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAppts extends Activity {
	/**
	 * Shared three ways: doParse fills it, the tab handlers clear it, and ListBaseAdapter reads it
	 * for the count and the rows.
	 */
	ArrayList<MillObj> dataList;
	ListView lv;
	/**
	 * Stays null until doParse first finds at least one appointment.
	 */
	ListBaseAdapter flb;
	static class ViewHolder {
		ImageView addAppt;
		TextView text, date, desc, cancelAppt, locationText, status;
	}

	/**
	 * A single holder shared by all rows; getView overwrites it on every call.
	 */
	ViewHolder holder;
	LinearLayout bg;
	TextView upappts, pastappts;

	Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newappts);
		ctx = this;
		Header h = (Header) findViewById(R.id.header);
		h.setActivityAndTitle(
				NewAppts.this, "Appointments");
		upappts = (TextView) findViewById(R.id.upappts);
		pastappts = (TextView) findViewById(R.id.pastappts);
		dataList = new ArrayList<MillObj>();
		lv = (ListView) findViewById(R.id.androidlist);
		// Upcoming appointments load first, which is why the upcoming tab starts highlighted
		// below.
		if (Globals.haveInternet(ctx)) {
			new DownloadAppointments("Future").execute();
		} else
			Utils.showIosAlert((Activity) ctx, "",
					"Please check your internet connection.");

		upappts.setBackgroundColor(Color.parseColor("#000000"));
		upappts.setTextColor(Color.parseColor("#FFFFFF"));

		upappts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				upappts.setBackgroundColor(Color.parseColor("#000000"));
				upappts.setTextColor(Color.parseColor("#FFFFFF"));
				pastappts.setBackgroundColor(Color.parseColor("#FFFFFF"));
				pastappts.setTextColor(Color.parseColor("#000000"));
				// Clearing before the notify empties the visible list while the new download runs.
				dataList.clear();
				// flb is null until a non-empty parse, so the notify is wrapped to survive a tap
				// before any data has loaded.
				try {
					flb.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (Globals.haveInternet(ctx)) {
					new DownloadAppointments("Future").execute();
				} else
					Utils.showIosAlert((Activity) ctx, "",
							"Please check your internet connection.");

			}
		});
		pastappts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pastappts.setBackgroundColor(Color.parseColor("#000000"));
				pastappts.setTextColor(Color.parseColor("#FFFFFF"));
				upappts.setBackgroundColor(Color.parseColor("#FFFFFF"));
				upappts.setTextColor(Color.parseColor("#000000"));
				dataList.clear();
				try {
					flb.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (Globals.haveInternet(ctx)) {
					// Same steps as the upcoming tab, with the colours swapped and the "Past"
					// type.
					new DownloadAppointments("Past").execute();
				} else
					Utils.showIosAlert((Activity) ctx, "",
							"Please check your internet connection.");

			}
		});

	}

	/**
	 * Rebuilds dataList from a JSON array string. Each object needs appt_id, service, emp, date
	 * and time. A missing key jumps to the error alert, and the rows added before it remain in
	 * dataList.
	 */
	void doParse(String result) {
		dataList.clear();
		try {
			JSONArray arr = new JSONArray(result);

			Log.d("VRV55", "arraytostring      " + arr.toString());
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				MillObj mo = new MillObj();
				mo.apptId = obj.getString("appt_id");
				mo.apptService = obj.getString("service");
				mo.empName = obj.getString("emp");

				// Date and time are joined with one space and shown as they are in the row's date
				// text.
				mo.date = obj.getString("date") + " " + obj.getString("time");


				SimpleDateFormat sdf=new SimpleDateFormat();
				sdf.applyPattern("dd MMM, yyyy hh:mm a");
				dataList.add(mo);
			}
			Log.d("VRV55", "dataList lisze           " + dataList.size());
			if (dataList.size() > 0) {


				// A new adapter is made only when there is data. With an empty list, setAdapter
				// gets whatever flb held before, which is null before the first non-empty load.
				flb = new ListBaseAdapter(ctx);
			}
			lv.setAdapter(flb);
			if (dataList.size() == 0) {
				Utils.showIosAlertAndGoBack((Activity) ctx, "",
						"No Appointments found", false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.showIosAlert((Activity) ctx, "", "Error occured. Please try again later.");
		}
	}

	/**
	 * Parses text in MM/dd/yyyy HH:mm form. If parsing fails, it returns the Date created at the
	 * start of the call, which is the current time.
	 */
	Date changeDateFormat1(String olddate) {

		SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		Date date = new Date();
		try {
			date = sdf1.parse(olddate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}
	/**
	 * Reads dataList from the enclosing activity, so changing that list and calling
	 * notifyDataSetChanged is enough to refresh the rows.
	 */
	public class ListBaseAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		private List<MillObj> list;

		public ListBaseAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return dataList.size();
		} // end method getCount()

		/**
		 * Returns the position itself, not the MillObj, so a caller that needs the row must index
		 * dataList.
		 */
		public Object getItem(int position) {
			return position;
		} // end method getItem()

		public long getItemId(int position) {
			return position;
		} // end method getItemId()

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated when nothing is recycled. A recycled row carries the holder
			// that was stored in its tag below.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.custom_row, null);
				holder = new ViewHolder();
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Any exception in this block is swallowed, so a failing row comes back partly filled
			// instead of breaking the list.
			try {

				// Each child view is looked up again on every call; the holder only carries the
				// references until it is stored in the tag.
				MillObj mo = dataList.get(position);
				holder.locationText = (TextView) convertView
						.findViewById(R.id.location);
				holder.locationText.setText(mo.location);
				holder.text = (TextView) convertView.findViewById(R.id.make);
				holder.text.setText(mo.apptService);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.date.setText(mo.date);
				holder.desc = (TextView) convertView.findViewById(R.id.desc);
				holder.desc.setText("Stylist : " + mo.empName);
				holder.addAppt = (ImageView) convertView
						.findViewById(R.id.addappt);
				// The add and cancel controls are hidden and the status is blanked, so these rows
				// are display-only.
				holder.addAppt.setVisibility(View.GONE);
				holder.status = (TextView) convertView
						.findViewById(R.id.status);
				holder.status.setText("");
				holder.cancelAppt = (TextView) convertView
						.findViewById(R.id.cancel_appt);
				holder.cancelAppt.setVisibility(View.GONE);

				convertView.setTag(holder);
			} catch (Exception e) {
			}

			return convertView;
		} // end method getView()

	} // end inner class ListBaseAdapter


	/**
	 * Fetches one type of appointment in the background and sends the response either to an alert
	 * or to doParse.
	 */
	public class DownloadAppointments extends
			AsyncTask<Void, Integer, String> {
		ProgressDialog pd;
		String apptType, txt;

		/**
		 * "Future" selects the upcoming endpoint; any other value selects the past one.
		 */
		DownloadAppointments(String apptType) {
			this.apptType = apptType;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The check skips a dialog that was never created or is already closed.
			if (pd != null && pd.isShowing())
				pd.cancel();


			// An empty string is treated as a connection failure. A response without "status"
			// falls through and shows nothing.
			if (result.equals(""))
				Utils.showIosAlert((Activity) ctx, "",
						"Cannot connect to the server. Please try again later.");
			else if (result.contains("status")) {
                            try {
                                JSONObject object = new JSONObject(result);
                                boolean status = object.getBoolean("status");
                                if (status) {
                                    // When status is true, an empty array shows the server's
                                    // message. Otherwise the array is turned back into a string
                                    // and parsed again by doParse.
                                    JSONArray appointmentArray = object.getJSONArray("appointments");
                                    if (appointmentArray.length() == 0) {
                                        Utils.showIosAlert((Activity) ctx, "", object.getString("message"));
                                    } else {
                                        doParse(appointmentArray.toString());
                                    }
                                } else {
                                    Utils.showIosAlert((Activity) ctx, "", object.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Utils.showIosAlert((Activity) ctx, "", "Error occured. Please try again later.");
                            }
                        }
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(NewAppts.this);
			pd.setMessage("Loading..");
			pd.setCancelable(false);
			pd.show();
		}

		protected String doInBackground(Void... voids) {
			String str = "";
			Log.d("VRV55", "appt type      " + apptType);
			String url = "";
			if (apptType.equals("Future"))
				url = com.fenvarix.wacclientlib.constants.LibGlobals.SERVER_URL + "wsuserlogin/get_appointments_by_slc_id/"
						+ Globals.SALON_ID;
			else
				url = com.fenvarix.wacclientlib.constants.LibGlobals.SERVER_URL + "wsuserlogin/get_past_appointments_by_slc_id/"
						+ Globals.SALON_ID;
			// Both endpoints end with SALON_ID. The client and slc ids are read from preferences
			// at request time, so the latest stored values are sent.
			str = (new ServerMethod()).getSlcNewAppts(url, Globals
					.loadPreferences(ctx, "client_id"),
					Globals.loadPreferences(ctx, "slc_id"));
			return str;

		}
	}
}

/*
 * Lets the user pick a day on a month grid and a time-of-day preference, asks the server for open
 * appointment slots for the services held in ServiceGlobals.savedList, and lists them. onCreate
 * wires the views and starts ServiceTypeAsync for today with no preference. Tapping a grid day or
 * the AM, PM or no-preference label runs it again. Each response fills availableAppts, which
 * ApptAdapter shows in groups of dividerCount rows, one row per service in an opening. Tapping a
 * row stores that group in the static timeslist, selectedString and selectedChoice, which Next
 * requires. The book button posts the group through Book.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.SpaHome;
import com.fenvarix.avenueapothecary.bookonline.AvailableApptsObj;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.utilslib.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingDateTime extends Activity {

	Context ctx, con;
	LinearLayout abt_back;
	TextView title, cancel;
	ListView sublist;
	RelativeLayout cartlist;
	TextView nextTV;
	/**
	 * month is the displayed month: setNextMonth and setPreviousMonth move it, the title is
	 * formatted from it, and the grid click handler reads its day of week.
	 */
	public  GregorianCalendar month, itemmonth;// calendar instances.
	/**
	 * Holds the date-time label text of the tapped row. It is reset to "" whenever a new day is
	 * chosen, and Next refuses to continue while it is empty.
	 */
	public static String selectedString = "";
	/**
	 * The chosen day as a "yyyy-MM-dd" string. It starts as today and is sent to the server as
	 * both the from and the to date.
	 */
	public static String selectedGridDate;
	public static TextView nopref, am, pm, textcount, seectdate;
	public  ArrayList<String> items; // container for calendar items
	public  BokkingCalender cadapter;  // adapter instance
	/**
	 * The index of the chosen opening group, computed as position / dividerCount and stored as a
	 * string.
	 */
	public static String selectedChoice;
	Handler handler;
	ProgressDialog progressDialog;
	String[] months = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec" };
	/**
	 * One TimeSlotBean per service of the tapped opening. It is rebuilt on each row tap.
	 */
	public static ArrayList<TimeSlotBean> timeslist;
	String serviceIds, currentDateString, fromDate;
	StringBuilder serviceIdBuilder, empIdBuilder;
	/**
	 * Filled by the book button and read by Book on its background thread, so Book sends whatever
	 * the last click stored.
	 */
	List<NameValuePair> postValues;
	/**
	 * Holds one entry per service per opening, in server order. Each ServiceTypeAsync result
	 * clears it and refills it.
	 */
	List<AvailableApptsObj> availableAppts;
	ApptAdapter adapter;
	/**
	 * Holds num_services from the last response, which is the number of consecutive rows that make
	 * up one opening.
	 */
	int dividerCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calenderdate);
		ctx = this;
		con = this;
		abt_back = (LinearLayout) findViewById(R.id.abt_back);
		abt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText("Date & Time");
		Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
		title.setTypeface(tf);
		cartlist = (RelativeLayout) findViewById(R.id.cartlist);
		
		sublist = (ListView) findViewById(R.id.available_appts_list);
		availableAppts = new ArrayList<AvailableApptsObj>();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading Services..");
		progressDialog.setCancelable(false);
		month = (GregorianCalendar) GregorianCalendar.getInstance();
		itemmonth = (GregorianCalendar) month.clone();
		nextTV = (TextView) findViewById(R.id.nextTV);
		cancel = (TextView) findViewById(R.id.cancel);
		items = new ArrayList<String>();
		cadapter = new BokkingCalender(this, month);
		GregorianCalendar gc = new GregorianCalendar();
		// Locale.US keeps the digits ASCII so the string matches the grid's date strings and the
		// server format.
		selectedGridDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(gc.getTime());
		selectedString = "";
		Log.d("VRV", "curentDateString      " + selectedGridDate);
		// "No" means no time preference, which selects the anytime branch in doInBackground.
		new ServiceTypeAsync("No").execute();
		TextView calendarTitle = (TextView) findViewById(R.id.ctitle);
		seectdate = (TextView) findViewById(R.id.seectdate);
		calendarTitle.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
		RelativeLayout previous = (RelativeLayout) findViewById(R.id.previous);
		nopref = (TextView) findViewById(R.id.nopref);
		am = (TextView) findViewById(R.id.am);
		pm = (TextView) findViewById(R.id.pm);
		textcount = (TextView) findViewById(R.id.textcount);
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(cadapter);
		// The badge shows how many services and add-ons are in the cart. onResume recomputes this
		// count.
		if (ServiceGlobals.count == 0) {
			textcount.setVisibility(View.INVISIBLE);
		} else {
			textcount.setVisibility(View.VISIBLE);
			textcount.setText(ServiceGlobals.count + "");
		}
		handler = new Handler();
		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setPreviousMonth();
				refreshCalendar();
			}
		});
		nextTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A time slot must have been tapped (selectedString set) before moving on.
				if (selectedString.equals("")) {
					final Dialog di = new Dialog(BookingDateTime.this);
					di.setCancelable(false);
					di.requestWindowFeature(Window.FEATURE_NO_TITLE);
					di.setContentView(R.layout.optionaldialog);
					TextView textview = (TextView) di.findViewById(R.id.text_dialog);
					textview.setText("Please select a time slot");
					Button ok = (Button) di.findViewById(R.id.btn_dialog);
					View view1 = di.findViewById(R.id.view1);
					View view = di.findViewById(R.id.view);
					view1.setVisibility(View.INVISIBLE);
					ok.setText("OK");
					Button cancel = (Button) di.findViewById(R.id.cancel);
					cancel.setVisibility(View.GONE);
					ok.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							di.dismiss();
						}
					});
					di.show();	
				}
				else{
					Intent intent1 = new Intent(BookingDateTime.this, SericeRivision.class);
					startActivity(intent1);
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BookingDateTime.this, SpaHome.class);
				// Clearing the task makes SpaHome the only activity left, so Back cannot return
				// into the booking flow.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
		cartlist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BookingDateTime.this, ClearService.class);
				intent.putExtra("finish", "1");
				startActivity(intent);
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
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// Each dayString entry is dash-separated with the day of month last. For an entry
				// ending "-05", the part "05" is stripped to "5" and parsed to 5.
				String date1 = BokkingCalender.dayString.get(position).split(
						"-")[2];

				String date = date1.replaceFirst("^0*", "");// strip leading zeros

				int positionint = Integer.parseInt(date);

				int firstday = month.get(Calendar.DAY_OF_WEEK);

				// ignore cells that belong to the previous or next month
				if (!(positionint > 1 && position < firstday)) {
					// Worked example: a cell at position 30 showing day 3 fails this test and is
					// ignored as a next-month cell.
					if (!(positionint < 7 && position > 28)) {
						((BokkingCalender) parent.getAdapter())
								.setSelected(v);
						selectedGridDate = BokkingCalender.dayString.get(position);
						// Clearing it forces a fresh row tap, because the earlier slot was for
						// another day.
						selectedString = "";
						SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-mm-dd");
						Date date11 = null;
						try {
							date11 = inFormat.parse(selectedGridDate);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						SimpleDateFormat outFormat = new SimpleDateFormat("mm/dd/yyyy");
						String goal = outFormat.format(date11);
						seectdate.setText(""+ goal);
						Log.d("VRV","date!!!!!!!!!!!!!!!!    "+ selectedGridDate);
						((BokkingCalender) parent.getAdapter()).setSelected(v);
						// Fetches slots for the new day with no time preference.
						new ServiceTypeAsync("No").execute();
					}
				}
			}
		});
		am.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen label turns red, the other two turn white, and slots are fetched for
				// the morning window.
				am.setTextColor(Color.parseColor("#FF0000"));
				pm.setTextColor(Color.parseColor("#FFFFFF"));
				nopref.setTextColor(Color.parseColor("#FFFFFF"));
				new ServiceTypeAsync("AM").execute();
			}
		});
		pm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as AM, but for the evening window.
				pm.setTextColor(Color.parseColor("#FF0000"));
				am.setTextColor(Color.parseColor("#FFFFFF"));
				nopref.setTextColor(Color.parseColor("#FFFFFF"));
				new ServiceTypeAsync("PM").execute();
			}
		});
		nopref.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restores the no-preference highlight and fetches the anytime slots.
				nopref.setTextColor(Color.parseColor("#FF0000"));
				pm.setTextColor(Color.parseColor("#FFFFFF"));
				am.setTextColor(Color.parseColor("#FFFFFF"));
				new ServiceTypeAsync("No").execute();
			}
		});
	}
	/**
	 * At the last month (December) it wraps to the first month of the next year, day 1. Otherwise
	 * it adds one to MONTH, so month index 11 becomes year+1, month 0.
	 */
	protected void setNextMonth() {
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMaximum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) + 1),
					month.getActualMinimum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(GregorianCalendar.MONTH,
					month.get(GregorianCalendar.MONTH) + 1);
		}

	}
	/**
	 * Mirror of setNextMonth: from January it jumps to December of the previous year, day 1.
	 * Otherwise it subtracts one from MONTH.
	 */
	protected void setPreviousMonth() {
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMinimum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) - 1),
					month.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(GregorianCalendar.MONTH,
					month.get(GregorianCalendar.MONTH) - 1);
		}

	}
	protected void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Called after setNextMonth or setPreviousMonth so that the grid cells and the "MMMM yyyy"
	 * title both show the new month.
	 */
	public void refreshCalendar() {
		TextView title = (TextView) findViewById(R.id.ctitle);
		cadapter.refreshDays();
		cadapter.notifyDataSetChanged();
		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

	}
	/**
	 * Recounts the cart each time the screen returns, since the cart may change on other screens
	 * such as ClearService.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// k counts each saved service plus each of its add-ons. For example, two services, one
			// with three add-ons, give k = 5. Log output is its only other use.
			int k = 0;
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < ServiceGlobals.savedList.size(); i++) {
				k++;
				Log.e("VRV", ServiceGlobals.savedList.get(i).ID + " ==> " + ServiceGlobals.savedList.get(i).NAME);

				for (int j = 0; j < ServiceGlobals.savedList.get(i).maddonlist.size(); j++) {
					k++;
					Log.d("VRV",ServiceGlobals.savedList.get(i).maddonlist.get(j).addonId+ " ==> "
													+ ServiceGlobals.savedList.get(i).maddonlist.get(j).addonName);
				}
			}
			// When the cart is empty the badge is hidden, but ServiceGlobals.count keeps its
			// previous value. Any exception is swallowed and leaves the badge as it was.
			if (k == 0) {
				textcount.setVisibility(View.INVISIBLE);
			} else {
				textcount.setVisibility(View.VISIBLE);
				textcount.setText(k + "");
				ServiceGlobals.count = k;
			}
		} catch (Exception e) {}
	}
	/**
	 * Turns "HH:mm" into "hh:mm a", so "14:30" becomes "02:30" plus the default locale's PM
	 * marker. If parsing fails, the input is returned unchanged.
	 */
	String convertTo12format(String date) {
		SimpleDateFormat f = new SimpleDateFormat("HH:mm");
		Date d;
		try {
			d = f.parse(date);
			SimpleDateFormat date1 = new SimpleDateFormat("hh:mm a");
			return date1.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	
	/**
	 * Fetches openings for selectedGridDate. selectedInput "AM" or "PM" picks a time window, and
	 * any other value asks for anytime.
	 */
	class ServiceTypeAsync extends AsyncTask<Void, Integer, String> {
		String selectedInput;
		public ServiceTypeAsync(String selectedInput) {
			this.selectedInput = selectedInput;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		@Override
		protected String doInBackground(Void... params) {
			// Builds two parallel comma lists of equal length: each service ID followed by its
			// add-on IDs, and the service's staffid repeated once per entry. Service 10 (staff 3,
			// add-ons 21, 22) then service 11 (staff 4) gives "10,21,22,11" and "3,3,3,4".
			serviceIdBuilder = new StringBuilder();
			empIdBuilder = new StringBuilder();
			for (int i = 0; i < ServiceGlobals.savedList.size(); i++) {
				// The first service differs only in having no leading comma.
				if (i == 0) {
					serviceIdBuilder.append(ServiceGlobals.savedList.get(i).ID); 
					empIdBuilder.append(ServiceGlobals.savedList.get(i).staffid);
					for (int j = 0; j < ServiceGlobals.savedList.get(i).maddonlist.size(); j++) {
						serviceIdBuilder.append("," + ServiceGlobals.savedList.get(i).maddonlist.get(j).addonId); 
						empIdBuilder.append("," + ServiceGlobals.savedList.get(i).staffid);
					}
				

				}else {
					serviceIdBuilder.append("," + ServiceGlobals.savedList.get(i).ID);
					empIdBuilder.append("," + ServiceGlobals.savedList.get(i).staffid);

					for (int j = 0; j < ServiceGlobals.savedList.get(i).maddonlist.size(); j++) {
						serviceIdBuilder.append("," + ServiceGlobals.savedList.get(i).maddonlist.get(j).addonId);
						empIdBuilder.append("," + ServiceGlobals.savedList.get(i).staffid);
					}
				}
			}
			Log.d("VRV","serviceIds      " + serviceIdBuilder.toString());
			Log.d("VRV","employeeIds      " + empIdBuilder.toString());
			SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-mm-dd");
			Date date = null;
			try {
				date = inFormat.parse(selectedGridDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			SimpleDateFormat outFormat = new SimpleDateFormat("mm/dd/yyyy");
			// The same day is passed as both the start and end date, so only one day is scanned.
			fromDate = selectedGridDate;
			Log.d("VRV", "date!!!!!!!!!!!!!  " + fromDate);
			String res = null;
			String booktype = "";
			// An onlinebookingtype preference of "1" selects the _rest variant of the endpoint.
			if (Globals.loadPreferences(BookingDateTime.this, "onlinebookingtype").equals("1"))
				booktype = "client_scanforopening_rest/";
			else
				booktype = "client_scanforopening/";
			// Also stamps the chosen preference on every saved service before asking the server.
			// The morning window is "0800" to "1159", the evening window is "1200" to "2200", and
			// anytime sends empty bounds.
			if (selectedInput.equals("AM")) {
				for (int i = 0; i < ServiceGlobals.savedList.size(); i++) {
					ServiceGlobals.savedList.get(i).timepref = "AM";
				}
				res = ServerMethod.getbookingTimings(
						com.fenvarix.wacclientlib.constants.LibGlobals.SERVER_URL + "API/"+booktype+Globals.SALON_ID, empIdBuilder.toString(), serviceIdBuilder
						.toString(), fromDate, fromDate, "custom", "morning", "0800", "1159",
						Globals.loadPreferences(con, "client_id"));
			} else if (selectedInput.equals("PM")) {
				for (int i = 0; i < ServiceGlobals.savedList.size(); i++) {
					ServiceGlobals.savedList.get(i).timepref = "PM";
				}
				res = ServerMethod.getbookingTimings(
						com.fenvarix.wacclientlib.constants.LibGlobals.SERVER_URL + "API/"+booktype+Globals.SALON_ID, empIdBuilder.toString(), serviceIdBuilder
						.toString(), fromDate, fromDate, "custom", "evening", "1200", "2200",
						Globals.loadPreferences(con, "client_id"));
			} else {
				for (int i = 0; i < ServiceGlobals.savedList.size(); i++) {
					ServiceGlobals.savedList.get(i).timepref = "No Preeference";
				}
				res = ServerMethod.getbookingTimings(
						com.fenvarix.wacclientlib.constants.LibGlobals.SERVER_URL + "API/"+booktype+Globals.SALON_ID, empIdBuilder.toString(), serviceIdBuilder
						.toString(), fromDate, fromDate, "custom", "anytime", "", "",
						Globals.loadPreferences(con, "client_id"));
			}
			Log.d("mssg back", res);
			return res;

		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d("mssg", result);
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				String str = jsonObject.getString("status");
				availableAppts.clear();
				// Status "0" shows the alert and attaches an adapter over the now empty list.
				if (str.equals("0")) {
					Utils.showIosAlert((Activity) con, "", "No available appointments found. Please check with another date/time");
					adapter = new ApptAdapter(ctx);
					sublist.setAdapter(adapter);					
					adapter.notifyDataSetChanged();
				}
				else {
					// num_services sets the group size used by ApptAdapter for the book button,
					// the booking loop and row selection.
					dividerCount = jsonObject.getInt("num_services");
					JSONArray jsonArray = jsonObject.getJSONArray("openings");
					Log.d("VRV", "array!!!!!!!!!!!!!     " + jsonArray.toString());
					// cmstarttime is read with optString, so a missing key gives "". Every other
					// key uses getString, and a missing key throws JSONException. The exception is
					// only printed, so the list view is not given a new adapter for that response.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);						
						AvailableApptsObj obj = new AvailableApptsObj();
						// cstarttime is stored through setCday and later copied into
						// TimeSlotBean.cstarttime.
						obj.setCday(json.getString("cstarttime"));
						obj.setCmfinishtime(json.getString("cmfinishtime"));
						obj.setCmstarttime(json.optString("cmstarttime"));
						obj.setDdate(json.getString("ddate"));
						obj.setEmployee(json.getString("employee"));
						obj.setIappttype(json.getString("iappttype"));
						obj.setIempid(json.getString("iempid"));
						obj.setIgenderid(json.getString("igenderid"));
						obj.setIresourceid(json.getString("iresourceid"));
						obj.setIservid(json.getString("iservid"));
						obj.setNfinishlen(json.getString("nfinishlen"));
						obj.setNgaplen(json.getString("ngaplen"));
						obj.setNprice(json.getString("m_display_price"));
						obj.setNstartlen(json.getString("nstartlen"));
						obj.setService(json.getString("service"));

						availableAppts.add(obj);
					}
					
					Log.d("VRV55", "availableAppts    size       " + availableAppts.size());
					// A new adapter is set for each response, so the list rebinds to the refilled
					// availableAppts.
					adapter = new ApptAdapter(ctx);
					sublist.setAdapter(adapter);					
					adapter.notifyDataSetChanged();
					if (availableAppts.size() == 0) {
						Utils.showIosAlert((Activity) ctx, "","No available appointments found. Please check with another date/time");
					}
					
				
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Reads availableAppts and dividerCount straight from the activity. getItem returns only the
	 * position.
	 */
	class ApptAdapter extends BaseAdapter {
		LayoutInflater li;
		TextView dateTime, service, price;
		Button bookBtn;
		View line;

		ApptAdapter(Context ctx) {

			li = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {

			return availableAppts.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			// A new row is always inflated, so each row starts from the layout's defaults. This
			// matters because the code below only ever makes the button and line visible and never
			// hides them.
			vi = li.inflate(R.layout.bookonline_appt_item, null);

			dateTime = (TextView) vi.findViewById(R.id.date_time);
			service = (TextView) vi.findViewById(R.id.service);
			price = (TextView) vi.findViewById(R.id.price);
			
			bookBtn = (Button) vi.findViewById(R.id.bookBtn);
			line = vi.findViewById(R.id.line);

			// the book button is shown only on the last row of each group of services
			if (dividerCount > 1 && (position + 1) % dividerCount == 0) {
				bookBtn.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
			} else if( dividerCount == 1){ 
				bookBtn.setVisibility(View.VISIBLE);
			}

			// cmstarttime is taken as four digits "HHmm": "0930" becomes "09:30" and then "09:30
			// AM". A value shorter than four characters makes substring throw.
			dateTime.setText(Globals.formatDateStr(availableAppts.get(position).getDdate(), "yyyy-MM-dd", "MMM dd, yyyy") + "\n"
							+ convertTo12format(availableAppts.get(position).getCmstarttime().substring(0, 2) + ":" + availableAppts.get(position).getCmstarttime().substring(2, 4)));
			service.setText(availableAppts.get(position).getService() + " with "
											+ availableAppts.get(position).getEmployee());
			// A price such as "45.00" is shown as "45".
			price.setText(availableAppts.get(position).getNprice().replace(".00", ""));
			
			bookBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					postValues = new ArrayList<NameValuePair>();
					if (postValues.size() > 0)
						postValues.clear();
					String lengths = null, employeeId = null;
					// Walks back over the dividerCount rows of this opening, ending at the tapped
					// last row. With dividerCount 3 at position 5, it covers rows 3, 4 and 5.
					// Start lengths, employee IDs and service IDs are joined in row order.
					for (int i = position - ((dividerCount - 1)); i < position + 1; i++) {
						System.out.println("book confirm pos: " + position);

						if (lengths == null) {
							lengths = availableAppts.get(i).getNstartlen();
							employeeId = availableAppts.get(i).getIempid();
							serviceIds = availableAppts.get(i).getIservid();
						}
						else {
							lengths += "," + availableAppts.get(i).getNstartlen();
							employeeId += "," + availableAppts.get(i).getIempid();
							serviceIds += "," + availableAppts.get(i).getIservid();
						}
					}
					// The remaining fields come from the last row of the group only.
					postValues.add(new BasicNameValuePair("ServiceIds", serviceIds)); 
					postValues.add(new BasicNameValuePair("EmployeeIds", employeeId));
					postValues.add(new BasicNameValuePair("AppointmentDate", availableAppts.get(position).getDdate()));
					postValues.add(new BasicNameValuePair("ClientId", Globals.loadPreferences(ctx, "client_id")));
					postValues.add(new BasicNameValuePair("StartLength", lengths));
					postValues.add(new BasicNameValuePair("GapLength", availableAppts.get(position).getNgaplen()));
					postValues.add(new BasicNameValuePair("FinishLength", availableAppts.get(position).getNfinishlen()));
					postValues.add(new BasicNameValuePair("AppointmentType", availableAppts.get(position).getIappttype()));
					postValues.add(new BasicNameValuePair("CheckInTime", availableAppts.get(position).getCmstarttime()));
					postValues.add(new BasicNameValuePair("CheckOutTime", availableAppts.get(position).getCmfinishtime()));
					postValues.add(new BasicNameValuePair("ResourceId", availableAppts.get(position).getIresourceid()));
					postValues.add(new BasicNameValuePair("Genderid", availableAppts.get(position).getIgenderid()));

					System.out.println("book confirm: " + postValues.toString());
					// Book reads postValues from the field, so it must be fully built before
					// execute.
					new Book().execute();
				}
			});
			// a tap on a row chooses its opening: the group of dividerCount rows that it belongs to
			vi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// For example, position 4 with dividerCount 3 gives choice "1", and first = 4
					// - 1 = 3, so rows 3 to 5 become the slot list.
					selectedString = ((TextView) v.findViewById(R.id.date_time)).getText().toString();
					selectedChoice = "" + position / dividerCount;
					// A new list replaces any earlier selection rather than adding to it.
					timeslist = new ArrayList<TimeSlotBean>();
					int first = position - position % dividerCount;
					for (int i = first; i < first + dividerCount; i++) {
						AvailableApptsObj appt = availableAppts.get(i);
						TimeSlotBean slot = new TimeSlotBean();
						slot.nchoiceno = selectedChoice;
						slot.ddate = appt.getDdate();
						slot.cstarttime = appt.getCday();
						slot.iservid = appt.getIservid();
						slot.iempid = appt.getIempid();
						slot.nstartlen = appt.getNstartlen();
						slot.ngaplen = appt.getNgaplen();
						slot.nfinishlen = appt.getNfinishlen();
						slot.iappttype = appt.getIappttype();
						slot.cmstarttime = appt.getCmstarttime();
						slot.cmfinishtime = appt.getCmfinishtime();
						slot.isresourceid = appt.getIresourceid();
						slot.isgenderid = appt.getIgenderid();
						timeslist.add(slot);
					}
				}
			});
			return vi;
		}

	}
	
	/**
	 * Posts postValues to the booking confirmation endpoint and reports the server's message. It
	 * uses its own progress dialog, separate from the activity's.
	 */
	class Book extends AsyncTask<Void, String, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(ctx);
            pd.setMessage("Loading...");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            Log.d("VRV", "url parameters     " + postValues.toString());
            String booktype = "";
    		// An onlinebookingtype preference of "1" selects the _rest variant of the endpoint, as
    		// in ServiceTypeAsync.
    		if(Globals.loadPreferences(BookingDateTime.this, "onlinebookingtype").equals("1"))
    			booktype = "bookingconfirmation_rest/";
    		else
    			booktype = "bookingconfirmation/";
            String res = ServerMethod.bookAppt(com.fenvarix.wacclientlib.constants.LibGlobals.SERVER_URL + "API/"+ booktype + Globals.SALON_ID, postValues);
            Log.d("VRV", "res     " + res);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            System.out.println("book online: " + result);

            try {
                JSONObject jsonObj = new JSONObject(result);
                // For status "1", if the raw response text contains "AppointmentId", that id is
                // appended to the message. Otherwise the ScrollService activity is finished first,
                // if its static ctx is set. In both cases the ServiceProviders activity is then
                // finished, if its ctx is set.
                if (jsonObj.getString("status").equals("1")) {
                	if (result.contains("AppointmentId")) {
						Globals.showAlertAndGoBackSpahome(ctx, "",
								jsonObj.getString("message") + " " + jsonObj.getString("AppointmentId"), false);
					} else {
						if (ScrollService.ctx != null)
							((Activity) ScrollService.ctx).finish();
						Globals.showAlertAndGoBackSpahome(ctx, "", jsonObj.getString("message"), false);
					}
					if (ServiceProviders.ctx != null)
						((Activity) ServiceProviders.ctx).finish();
                } else {
                    // Any other status shows the server's message. A response that is not valid
                    // JSON is only printed, with no alert.
                    Globals.showAlertAndGoBackSpahome(ctx, "", ""+ jsonObj.getString("message"), false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Lists the chosen services and add-ons with their booked times, then posts the booking. onCreate
 * flattens ServiceGlobals.savedList into rows, one per service followed by one per add-on. Each
 * row is paired by index with BookingDateTime.timeslist for its date and start time, and the
 * buttons are wired. The next button joins the timeslist entries of the selected choice into
 * comma-separated parameters and runs Book. Book posts them off the main thread and shows either a
 * confirmation or a retry alert. Cancel and a confirmed booking both go back to SpaHome as a fresh
 * task.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.SpaHome;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SericeRivision extends Activity{
	ListView sublist;
	TextView title;
	TextView nextTV,cancel;
	LinearLayout abt_back;
	ProgressDialog pd;
	/**
	 * Built on the main thread by the next button and read by Book.doInBackground, so it must be
	 * filled before Book runs; each tap replaces it with a new list.
	 */
	List<NameValuePair> postValues;
	ServiceRicisionAdapter adp;
	TextView edit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicerivisionclass);
		// Not cancelable; Book.onPreExecute shows it and onPostExecute dismisses it.
		pd=new ProgressDialog(SericeRivision.this);
		pd.setMessage("Loading Services..");
		pd.setCancelable(false);
		sublist=(ListView)findViewById(R.id.sublist);
		title=(TextView)findViewById(R.id.title);
        Typeface font2= Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        // Rows follow savedList order, each service directly followed by its add-ons, which take
        // the service's staff name; one service with two add-ons gives service, add-on 1, add-on
        // 2.
        ArrayList<TimeSlotBean> list=new ArrayList<>();
		for (int i = 0; i < ServiceGlobals.savedList.size(); i++) {
			TimeSlotBean data = new TimeSlotBean();
			data.service=ServiceGlobals.savedList.get(i).NAME;
			data.employee=ServiceGlobals.savedList.get(i).staffname;
            data.ddate="";
			list.add(data);
			for(int j=0;j<ServiceGlobals.savedList.get(i).maddonlist.size();j++) {
				TimeSlotBean d = new TimeSlotBean();
                d.service = ServiceGlobals.savedList.get(i).maddonlist.get(j).addonName;
                d.employee = ServiceGlobals.savedList.get(i).staffname;
                d.ddate="";
                list.add(d);
            }
		}
		// Rows and timeslist entries are matched by position, so timeslist needs at least as many
		// entries as list or get(i) throws IndexOutOfBoundsException; the shown text is the date,
		// then " at  ", then the start time.
		for(int i=0;i<list.size();i++){
			list.get(i).ddate=BookingDateTime.timeslist.get(i).ddate+" at  "+BookingDateTime.timeslist.get(i).cstarttime;
		}
		adp=new ServiceRicisionAdapter(SericeRivision.this, list);
		sublist.setAdapter(adp);
		nextTV=(TextView)findViewById(R.id.nextTV);
		cancel=(TextView)findViewById(R.id.cancel);
		edit=(TextView)findViewById(R.id.edit);
		abt_back=(LinearLayout)findViewById(R.id.abt_back);
		abt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});
		// Edit only shows an information dialog; view1 and the cancel button are hidden, so OK is
		// the only way to close it.
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog di = new Dialog(SericeRivision.this);
				di.setCancelable(false);
				di.requestWindowFeature(Window.FEATURE_NO_TITLE);
				di.setContentView(R.layout.optionaldialog);
				TextView text = (TextView) di.findViewById(R.id.text_dialog);
				text.setText("Online booking is now available only for Cherry Hill location");
				Button btn = (Button) di.findViewById(R.id.btn_dialog);
				View vi=di.findViewById(R.id.view1);
				View vi1=di.findViewById(R.id.view);
				vi.setVisibility(View.INVISIBLE );
				btn.setText("OK");
				Button btn3= (Button) di.findViewById(R.id.cancel);
				btn3.setVisibility(View.GONE);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						di.dismiss();

					}
				});
				di.show();
			}
		});
		nextTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each builder collects one field from every timeslist entry whose nchoiceno
				// equals selectedChoice, so the ten parameters are parallel comma-separated lists
				// aligned by position; two matching entries with service ids 12 and 15 give
				// ServiceIds "12,15".
				postValues = new ArrayList<NameValuePair>();
				StringBuilder serviceids = new StringBuilder();
				StringBuilder employeeids = new StringBuilder();
				StringBuilder lengthS = new StringBuilder();
				StringBuilder lengthG = new StringBuilder();
				StringBuilder lengthF = new StringBuilder();
				StringBuilder appt = new StringBuilder();
				StringBuilder cmstar = new StringBuilder();
				StringBuilder cmfin = new StringBuilder();
				StringBuilder irid = new StringBuilder();
                StringBuilder isgender = new StringBuilder();
				for (int i = 0; i < BookingDateTime.timeslist.size(); i++) {


					Log.d("VRV","choice        "+BookingDateTime.timeslist.get(i).nchoiceno+"    "+BookingDateTime.selectedString);
					if(BookingDateTime.timeslist.get(i).nchoiceno .equals( BookingDateTime.selectedChoice)){
						// The first match is written without a leading comma; whether serviceids
						// is still empty decides this for all ten builders.
						if (serviceids.toString().length() == 0) {
							serviceids.append(BookingDateTime.timeslist.get(i).iservid);
							employeeids.append(BookingDateTime.timeslist.get(i).iempid);
							lengthS.append(BookingDateTime.timeslist.get(i).nstartlen);
							lengthG.append(BookingDateTime.timeslist.get(i).ngaplen);
							lengthF.append(BookingDateTime.timeslist.get(i).nfinishlen);
							appt.append(BookingDateTime.timeslist.get(i).iappttype);
							cmstar.append(BookingDateTime.timeslist.get(i).cmstarttime);
							cmfin.append(BookingDateTime.timeslist.get(i).cmfinishtime);
							irid.append(BookingDateTime.timeslist.get(i).isresourceid);
                            isgender.append(BookingDateTime.timeslist.get(i).isgenderid);
						} else {
							serviceids.append("," + BookingDateTime.timeslist.get(i).iservid);
							employeeids.append("," + BookingDateTime.timeslist.get(i).iempid);
							lengthS.append("," + BookingDateTime.timeslist.get(i).nstartlen);
							lengthG.append("," + BookingDateTime.timeslist.get(i).ngaplen);
							lengthF.append("," + BookingDateTime.timeslist.get(i).nfinishlen);
							appt.append("," + BookingDateTime.timeslist.get(i).iappttype);
							cmstar.append("," + BookingDateTime.timeslist.get(i).cmstarttime);
							cmfin.append("," + BookingDateTime.timeslist.get(i).cmfinishtime);
							irid.append("," + BookingDateTime.timeslist.get(i).isresourceid);
                            isgender.append("," + BookingDateTime.timeslist.get(i).isgenderid);
						}
					}
				}

				postValues.add(new BasicNameValuePair("ServiceIds", serviceids.toString()));
				postValues.add(new BasicNameValuePair("EmployeeIds",employeeids.toString()));
				postValues.add(new BasicNameValuePair("StartLength",lengthS.toString()));
				postValues.add(new BasicNameValuePair("GapLength",lengthG.toString()));
				postValues.add(new BasicNameValuePair("FinishLength",lengthF.toString()));
				postValues.add(new BasicNameValuePair("AppointmentType",appt.toString()));
				postValues.add(new BasicNameValuePair("CheckInTime",cmstar.toString()));
				postValues.add(new BasicNameValuePair("CheckOutTime",cmfin.toString()));
				postValues.add(new BasicNameValuePair("ResourceId",irid.toString()));
				postValues.add(new BasicNameValuePair("Genderid",isgender.toString()));
				// Date, client id and salon id are single values, not lists; the client id comes
				// from Globals.loadPreferences under the key client_id.
				postValues.add(new BasicNameValuePair("AppointmentDate",BookingDateTime.selectedGridDate));
				postValues.add(new BasicNameValuePair("ClientId",Globals.loadPreferences(SericeRivision.this,"client_id")));
				postValues.add(new BasicNameValuePair("salon_id",""+Globals.SALON_ID));
				Log.d("VRV", "post!!!!!!!!!!!!!!!!!!!   " + postValues.toString());
				// A new Book is made on each tap because an AsyncTask instance can be executed
				// only once.
				new Book().execute();
			}
		});
		// Cancel restarts SpaHome with NEW_TASK and CLEAR_TASK, so back cannot return to this
		// screen.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SericeRivision.this,
						SpaHome.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				finish();

			}
		});
	}
	/**
	 * Posts postValues to Globals.URL_BOOK on a background thread and handles the reply on the UI
	 * thread.
	 */
	class Book extends AsyncTask<Void,String,String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return ServerMethod.bookAppt(Globals.URL_BOOK, postValues);
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			pd.dismiss();
			// The reply is parsed as a JSON object: status 1 means booked and supplies
			// AppointmentId for the message, while any other status, or text that is not valid
			// JSON, gives the same try-again alert and leaves the user on this screen.
			Log.d("VRV","ressssssssssssssssssss      "+s.toString());
			JSONObject obj;
			try {
				obj = new JSONObject(s);
				if(obj.getInt("status")==1){
					final Dialog di = new Dialog(SericeRivision.this);
					di.setCancelable(false);
					di.requestWindowFeature(Window.FEATURE_NO_TITLE);
					di.setContentView(R.layout.optionaldialog);
					TextView text = (TextView) di.findViewById(R.id.text_dialog);
					text.setText("Thank you. Your appointment has been booked. Your booking Id# "+obj.getString("AppointmentId"));
					Button btn = (Button) di.findViewById(R.id.btn_dialog);
					View vi=di.findViewById(R.id.view1);
					View vi1=di.findViewById(R.id.view);
					vi.setVisibility(View.INVISIBLE );
					btn.setText("OK");
					Button btn3= (Button) di.findViewById(R.id.cancel);
					btn3.setVisibility(View.GONE);
					// OK dismisses the dialog and restarts SpaHome as a fresh task, the same way
					// cancel does.
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							di.dismiss();
							Intent in = new Intent(getApplicationContext(),
									SpaHome.class);
							in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(in);
							finish();
						}
					});
					di.show();
				}else{
					Utils.showIosAlert(SericeRivision.this, "", "Please try again later");

				}
			} catch (JSONException e) {
				e.printStackTrace();
				Utils.showIosAlert(SericeRivision.this, "", "Please try again later");
			}
		}
	}
}

/*
 * Corporate menu screen with six icon buttons, each routed by one shared click handler to a
 * SpaHome action or a module chooser. The handler also covers messages, account, back and specials
 * ids for any view with those ids that uses this activity as its listener. The account path reads
 * a saved slc_id. If it is non-blank, it fetches that client's appointments and opens
 * ConfirmAppts. Otherwise it opens BookLogin.
 */
package com.fenvarix.avenueapothecary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.footer.HomeFooter;
import com.fenvarix.avenueapothecary.integration.BookLogin;
import com.fenvarix.avenueapothecary.integration.ConfirmAppts;
import com.fenvarix.utilslib.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CorporateOfficeActivity extends Activity implements OnClickListener {

	HomeFooter homeFooter;
	View headerBack;
	ImageView b1,b2,b3,b4,b5,b6;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_corporate);

		headerBack = findViewById(R.id.finish);

		b1 =(ImageView) findViewById(R.id.c_ic1);
		b2 =(ImageView) findViewById(R.id.c_ic2);
		b3 =(ImageView) findViewById(R.id.c_ic3);
		b4 =(ImageView) findViewById(R.id.c_ic4);
		b5 =(ImageView) findViewById(R.id.c_ic5);
		b6 =(ImageView) findViewById(R.id.c_ic6);

		homeFooter = (HomeFooter) findViewById(R.id.layoutFooter);
		homeFooter.setActivity(this);

		b1.setOnClickListener(this);
		b2.setOnClickListener(this);
		b3.setOnClickListener(this);
		b4.setOnClickListener(this);
		b5.setOnClickListener(this);
		b6.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.c_ic1:
			SpaHome.contactUs(this);
			break;
		case R.id.c_ic2:
			SpaHome.aboutUs(this);
			break;
		case R.id.c_ic3:
			SpaHome.giftCards(this);
			break;
		case R.id.c_ic4:
			SpaHome.dyService("Staff", Globals.staff2);
			break;
		case R.id.c_ic5:
		    SpaHome.dyService("Gallery", Globals.gallery);	
			break;
		case R.id.c_ic6:
			 SpaHome.reviews(this);
			
			break;
		case R.id.messages:
			SpaHome.messages(this);
			break;
		case R.id.myaccount:
			account();
			break;
		case R.id.finish:
			onBackPressed();
			break;
		case R.id.specials:
			SpaHome.specials(this);
			break;

		default:
			break;
		}

	}

	/**
	 * Written by account() on the UI thread and read later by DownloadAppointments in the
	 * background, so it must be set before the task executes.
	 */
	private String slcidStr;

	void account() {
		// The login type is set before the branch, so it is 1 whether the user goes to login or to
		// appointments.
		Globals.LOGIN_TYPE = 1;
		slcidStr = Globals.loadPreferences(CorporateOfficeActivity.this,
				"slc_id");
		// A value that is only whitespace, such as "  ", counts as empty and sends the user to
		// login.
		if (slcidStr.trim().length() > 0) {
			new DownloadAppointments().execute();
		} else {
			login();
		}

	}

	void login() {
		startActivity(new Intent(CorporateOfficeActivity.this, BookLogin.class));
	}

	public class DownloadAppointments extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;
		String txt;

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			// An empty reply means the server could not be reached. A non-empty reply without
			// "status" only closes the dialog and shows nothing.
			if (result.equals("")) {
				Utils.showIosAlert(CorporateOfficeActivity.this, "",
						"Cannot connect to the server. Please try again later.");
			} else if (result.contains("status")) {
				try {
					JSONObject obj = new JSONObject(result);
					// This tests the raw text, not the parsed keys. When "appt_type" is absent,
					// the static ConfirmAppts flag keeps whatever value it had before.
					if (result.contains("appt_type")) {
						String appt_type = obj
								.getString("appt_type");
						// Case-insensitive, so "MILL", "Mill" and "biz" all set the flag to true;
						// any other value sets it to false.
						if (appt_type.equalsIgnoreCase("mill")
								|| appt_type.equalsIgnoreCase("biz")) {
							ConfirmAppts.isMillorBiz = true;
						} else {
							ConfirmAppts.isMillorBiz = false;
						}
					}
					// Any reply containing "status" that parses as JSON opens ConfirmAppts,
					// whatever the status value is.
					Intent i = new Intent(CorporateOfficeActivity.this,
							ConfirmAppts.class);
					startActivity(i);
				} catch (JSONException e) {
					e.printStackTrace();
					Utils.showIosAlert(CorporateOfficeActivity.this, "", "Error occured. Please try again later.");
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(CorporateOfficeActivity.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			return new ServerMethod().getSlcAppts(Globals.URL_SLC_APPTS,
					slcidStr);
		}
	}

}

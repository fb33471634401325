/*
 * Shows a contact screen whose body text comes from the server. onCreate wires the shared header
 * and footer, then starts a background task that fetches JSON from the contact endpoint and joins
 * three of its string fields into one block. A progress dialog covers the fetch. Afterwards the
 * joined text goes into the label, and an alert appears if no text was built.
 */
package com.fenvarix.avenueapothecary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.footer.Footer;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends Activity{

	Context ctx;
	TextView tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);
		ctx = this;
		tv = (TextView) findViewById(R.id.textView2);

		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, "CONTACT US");

		Footer footer = (Footer) findViewById(R.id.footer);
		footer.setActivity(this);

		// The task runs once per onCreate, so a rotation that recreates the activity fetches
		// again.
		new DownloadFilesTask().execute();
	}

	private class DownloadFilesTask extends AsyncTask<Void, Integer, Boolean> {
		ProgressDialog pd;
		/**
		 * Stays null when parsing or a field lookup throws, and onPostExecute uses that null as
		 * its error signal.
		 */
		String txt;
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			pd.cancel();
			tv.setText(txt);
			if (txt == null)
				Utils.showIosAlert(ContactUs.this, "", "Error occured. Please try again later.");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(ContactUs.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			String json = ServerMethod.getSourceCode(Globals.CONTACT_US);
			try {
				JSONObject jsonObject = new JSONObject(json);
					
					String contactus=jsonObject.getString("config_contactus");
					String phone=jsonObject.getString("config_phone");
				    String email=jsonObject.getString("config_emailid");
				    
				   
				txt = contactus + "\nPhone:"+phone+"\n"+"Email:"+email;
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The return value is ignored; onPostExecute decides success from txt alone.
			return null;
		}
	}
}

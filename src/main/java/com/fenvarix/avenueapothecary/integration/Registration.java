/*
 * Links the user's account to a salon-side review system by collecting an email and a zip/phone
 * value and sending them, with the login details from the launching intent, to the server on a
 * background task. The fields are prefilled from saved preferences, falling back to the intent's
 * email. A reply with status 1 saves both values and, after a non-cancelable dialog, returns
 * RESULT_OK carrying the intent's type. Any other reply shows an alert and keeps the screen open.
 * Privacy and terms clicks open their URLs in the web view activity.
 */
package com.fenvarix.avenueapothecary.integration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.avenueapothecary.webview.WebviewLoad;
import com.fenvarix.utilslib.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends Activity implements View.OnClickListener{

	/**
	 * Holds this activity; it is cast back to Activity for the Utils alerts.
	 */
	Context ctx;

	Button mRegister;
	EditText mEmail_IRIS, mZip;

	/**
	 * email_iris and zip are read from the fields on each register click, just before the task
	 * starts, so the task sends what was entered at that moment; the other strings come from the
	 * intent and are null when an extra is missing.
	 */
	String email_iris="", zip="", email="", password="", fbid="", gmail="", twitter="";
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mill_link);

		ctx = this;

		Globals.savedActivities.add(this);

		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, "Link Your Account");

		mEmail_IRIS = (EditText)findViewById(R.id.email);
		mZip = (EditText)findViewById(R.id.password);
		mRegister = (Button) findViewById(R.id.register);

		// type defaults to 0 when absent; -2 only changes the button label, and any value is
		// passed to the server and echoed back to the caller on success.
		type = getIntent().getIntExtra("type", 0);
		email = getIntent().getStringExtra("email");
		password = getIntent().getStringExtra("password");
		fbid = getIntent().getStringExtra("fbid");
		gmail = getIntent().getStringExtra("gmail");
		twitter = getIntent().getStringExtra("twitter");

		// IRIS
		if(Globals.loadPreferences(ctx, "reviewEmail").length()==0) mEmail_IRIS.setText(email);
		else mEmail_IRIS.setText(Globals.loadPreferences(ctx, "reviewEmail"));
		// Filled with the value saved under "reviewPassword" by a previous successful link; the
		// email field above uses the saved "reviewEmail" only when it is non-empty, otherwise the
		// intent's email.
		mZip.setText(Globals.loadPreferences(ctx, "reviewPassword"));

		if(type==-2) mRegister.setText("Ok");
	}

	public void showAlert(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setNeutralButton("OK", null);
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.privacy:
			loadUrlInWebView("Privacy Policy", Globals.INTEGRATION_REG_PRIVACY);
			break;

		case R.id.terms:
			loadUrlInWebView("Terms & Conditions", Globals.INTEGRATION_REG_TERMS);
			break;

		case R.id.register:
			mRegister.getText().toString();

			// Email is trimmed but zip is not, so a zip of only spaces passes the emptiness check
			// below.
			email_iris = mEmail_IRIS.getText().toString().trim();
			zip = mZip.getText().toString();

			// Email is checked before zip, so only one alert shows per click; the request starts
			// only when both are non-empty.
			if(email_iris.length()==0) Utils.showIosAlert((Activity) ctx, "Email", "Please enter your email");
			else if(zip.length()==0) Utils.showIosAlert((Activity) ctx, "Zip", "Please enter your zip code/phone number");
			else {
				// A fresh task is created per click because an AsyncTask instance can execute only
				// once.
				new Register().execute();
			}

			break;
		}
	}

	/**
	 * Runs the registration call off the UI thread and maps the reply to an alert or to a
	 * successful finish.
	 */
	class Register extends AsyncTask<Void, Integer, String> {

		ProgressDialog pd;
		String txt;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(Registration.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			ServerMethod sm = new ServerMethod();
			// Its string result drives onPostExecute: empty means no connection, otherwise JSON
			// with a status field is expected.
			return sm.IrisRegister(email_iris, zip, type, email, password, fbid, gmail, twitter);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is closed before any alert so the two never overlap.
			pd.cancel();
			if(result.equals("")) showAlert("Cannot connect to the server. Please try again later.");
			else if(result.contains("status")){
				try {
					JSONObject json = new JSONObject(result);
					// Status mapping: 3 zip/phone mismatch, 2 unknown email, 0 server error, 1
					// success; any other number, text without "status" or unparsable JSON all get
					// the generic error alert.
					int status = json.getInt("status");

					if(status==3) showAlert("Sorry, the ZIP code/phone number doesn't match with your email ID. Please try again");
					else if(status==2) showAlert("Sorry, your email doesn't exist in our database. Please update it at the salon");
					else if(status==0) showAlert("Error occured, please try again later!");
					else if(status==1){
						// successfully
						Globals.savePreferences(ctx, "reviewEmail", email_iris);
						// Saved so the next launch of this screen prefills both fields.
						Globals.savePreferences(ctx, "reviewPassword", zip);
						AlertDialog.Builder builder = new AlertDialog.Builder(Registration.this);
						builder.setTitle("Success");
						// Not cancelable, so the only way out is OK, which always sets the result
						// before finishing.
						builder.setMessage("You're registered successfully. Please login to continue")
						.setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// set details
								Intent data = new Intent();
								// The caller gets back the same type it passed in, e.g. -2 returns
								// "result" = -2.
								data.putExtra("result", type);
								setResult(RESULT_OK, data);
								finish();
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}else showAlert("Error occured, please try again later!");
				} catch (JSONException e) {
					e.printStackTrace();
					showAlert("Error occured, please try again later!");
				}
			} else showAlert("Error occured, please try again later!");
		}
	}

	/**
	 * Opens the web view activity, passing the title and URL as extras.
	 */
	void loadUrlInWebView(String title, String url){
		Intent in = new Intent(this, WebviewLoad.class);
		in.putExtra("title", title);
		in.putExtra("url", url);
		startActivity(in);
	}
}

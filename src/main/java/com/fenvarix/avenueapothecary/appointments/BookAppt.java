/*
 * Collects a name, phone and email, prefilled from saved preferences, and books one last-minute
 * appointment in the background. The inputs are saved back to preferences before validation, so
 * even rejected entries are remembered. If the server's message is "Data Inserted", the entry at
 * pos is removed from AvailableApptList's shared list. A success dialog then closes both this
 * screen and the list. A missing message shows an error and goes back; any other message is shown
 * as is.
 */
package com.fenvarix.avenueapothecary.appointments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.SpaHome;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomDialog;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BookAppt extends Activity
{
	/**
	 * Set by the submit handler before AddAppt starts, then read on its background thread.
	 */
	String email, name, phone, appt_id;
	EditText mName, mPhone, mEmailAddress;
	Button mSubmit;
	Context ct;
	/**
	 * Index into AvailableApptList.availableApt; it is 0 when the extra is absent.
	 */
	int pos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_available_appt);
		ct = this;
		
		Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "BOOK APPT");
        
        appt_id = getIntent().getStringExtra("appt_id");
        pos = getIntent().getIntExtra("pos", 0);
        
        mName = (EditText) findViewById(R.id.name);
        mPhone = (EditText) findViewById(R.id.phone);
        mEmailAddress = (EditText) findViewById(R.id.email);
        mSubmit = (Button) findViewById(R.id.Submit);

		mName.setText(Globals.loadPreferences(ct, "reviewName"));
		mEmailAddress.setText(Globals.loadPreferences(ct, "reviewEmail"));
		mPhone.setText(Globals.loadPreferences(ct, "reviewPhone"));
		
        mSubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				name = mName.getText().toString();
				phone = mPhone.getText().toString();
				email = mEmailAddress.getText().toString();
				
				// Saved before validation, so they prefill the form next time even if rejected.
				Globals.savePreferences(ct,"reviewEmail",email);
        		Globals.savePreferences(ct,"reviewName",name);
        		Globals.savePreferences(ct,"reviewPhone",phone);
        		
				// Checks run in order: name, then phone, then email. The first failure shows a
				// toast and skips the request.
				if (name.trim().length() == 0)
				{
					Toast.makeText(ct, "Please enter name", Toast.LENGTH_SHORT).show();
				}
				else if (phone.trim().length() == 0 || !Globals.isValidMobile(phone))
				{
					Toast.makeText(ct, "Please enter valid phone number", Toast.LENGTH_SHORT).show();
				}
				else if (email.trim().length() == 0 || !Globals.emailValidate(email))
				{
					Toast.makeText(ct, "Please enter valid email address", Toast.LENGTH_SHORT).show();
				}
				else
				{
					new AddAppt().execute();
				}
			}
		});
	}
	
	/**
	 * Produces the server's "msg" string, or null when it cannot be read.
	 */
	class AddAppt extends AsyncTask<Void, Integer, String>
	{
		ProgressDialog pd;
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pd = new CustomProgressDialog(BookAppt.this);
			pd.setMessage("Please wait...");
			pd.show();
		}
		
		@Override
		protected String doInBackground(Void... params)
		{
			// The URL is ADD_LASTMIN_APT_DYN, then the saved "lma" value, "/", and appt_id.
			String response = ServerMethod.postAddAppt(Globals.ADD_LASTMIN_APT_DYN+Globals.loadPreferences(ct, "lma")+"/"+appt_id, name, phone, email);
			try
			{
				// A body that is not JSON or lacks "msg" throws JSONException, and the method then
				// returns null.
				JSONObject obj = new JSONObject(response);
				return obj.getString("msg");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			pd.dismiss();
			// A null result shows an error and leaves the screen.
			if(result == null)
			{
				Utils.showIosAlertAndGoBack((Activity)ct, "Error", "Please Try again later");
			}
			else if(result.equalsIgnoreCase("Data Inserted"))
			{
				// Removes by position, so the list must be unchanged since the row that opened
				// this screen was shown.
				AvailableApptList.availableApt.remove(pos);
				SuccessBookApptDialog();
			}
			else
				Utils.showIosAlert((Activity)ct, "", result);
		}
	}
	
	/**
	 * When OK is tapped, finishes this screen and then the list screen. The list is finished only
	 * if it still exists, since it clears ct when destroyed.
	 */
	public void SuccessBookApptDialog()
	{
		String msg = "Thank you for booking the appointment. We will contact you to confirm your appointment. If you have any questions please call us  "+SpaHome.phonenumber;
		new CustomDialog(ct).title(Globals.SALON_NAME).message(msg).positiveButton("OK", new CustomDialog.OnPositiveButtonClick() 
		{
		    	 public void positiveButtonClick(CustomDialog dialog)
		    	 {
		    		 BookAppt.this.finish();
		    		 if(AvailableApptList.ct != null)
		    			 ((Activity)AvailableApptList.ct).finish();
		    	 }
		 }).show();
	}
}

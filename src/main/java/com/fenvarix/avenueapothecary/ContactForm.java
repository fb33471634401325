/*
 * Sends a suggestion form to the server. Send copies the five fields into string fields, requires
 * all of them to be non-empty and the email to pass Globals.emailValidate, then starts
 * SendSuggestion. That task reads the same string fields in the background, posts them to
 * Globals.CONTACT_FORM, and turns the reply into one of three alerts.
 */
package com.fenvarix.avenueapothecary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactForm extends Activity {
	
	EditText name,email,phone,subject,message;
	Button send;
	
	String nameStr,emailStr,phoneStr,subjectStr,messageStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_form);
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard as the screen opens.
		imm.hideSoftInputFromWindow( getWindow().getDecorView().getWindowToken(), 0); 
		
		Header header = (Header)findViewById(R.id.header);
		header.setActivityAndTitle(this,"Suggestions");
		
		name= (EditText)findViewById(R.id.name);
		email= (EditText)findViewById(R.id.email);
		phone= (EditText)findViewById(R.id.phone);
		subject= (EditText)findViewById(R.id.subject);
		message= (EditText)findViewById(R.id.message);
		send= (Button)findViewById(R.id.send);
		
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				 nameStr=name.getText().toString();
				 emailStr=email.getText().toString();
				 phoneStr=phone.getText().toString();
				 subjectStr=subject.getText().toString();
				 messageStr=message.getText().toString();
				
				 // The lengths are not trimmed, so a field holding only spaces passes this check.
				 if(nameStr.length()>0 && emailStr.length()>0 && phoneStr.length()>0 && subjectStr.length()>0 && messageStr.length()>0){
					 if(!Globals.emailValidate(emailStr)){
						Toast.makeText(ContactForm.this, "Please enter valid email address", Toast.LENGTH_SHORT).show();
					 }else{
					 new SendSuggestion().execute();
					 }
				 }else
					Toast.makeText(ContactForm.this, "Please enter all details", Toast.LENGTH_SHORT).show();
				
			}
			});
	
	}
	
	
	
	class SendSuggestion extends AsyncTask<Void,String,String>{
		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(ContactForm.this);
			pd.setMessage("Sending..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return
		ServerMethod.contactForm(Globals.CONTACT_FORM, nameStr, emailStr, phoneStr, subjectStr, messageStr);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			pd.dismiss();
			// Defaults to false, so a reply that is not JSON or lacks "status" counts as not sent.
			boolean sent = false;
			try {
				sent = new JSONObject(result).getBoolean("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The empty reply is checked first. For example, "" fails parsing and gives the
			// cannot-connect alert, {"status":false} gives the could-not-be-sent alert, and
			// {"status":true} thanks the user and goes back.
			if (result.length() == 0)
				Utils.showIosAlert(ContactForm.this, "", "Cannot connect to the server. Please try again later.");
			else if (!sent)
				Utils.showIosAlert(ContactForm.this, "", "Your message could not be sent. Please try again later.");
			else
				Utils.showIosAlertAndGoBack(ContactForm.this, "Thank you!", "Your message has been sent successfully.");
			
			
		}
		
		
		
	}

}

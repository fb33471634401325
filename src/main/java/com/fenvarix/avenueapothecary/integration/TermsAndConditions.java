/*
 * Shows the salon's terms and conditions in the about-us layout with its team and newsletter
 * buttons hidden. On create it starts a background fetch of the server's terms endpoint for this
 * salon id. The reply is parsed as JSON and its "terms" string is placed in the white content text
 * view. A reply that is not valid JSON, or lacks "terms", shows an error alert instead.
 */
package com.fenvarix.avenueapothecary.integration;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.footer.Footer;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsAndConditions extends Activity implements View.OnClickListener{

	Button ourTeamButton;
	Button newsletterButton;
	
	Context ctx;
	String terms;
	
	TextView content;
	TextView tvcontent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);

		ctx = this;		
		
		Header header = (Header)findViewById(R.id.header);
		header.setActivityAndTitle(this, "Terms & Conditions");

		ourTeamButton = (Button)findViewById(R.id.ourteam);
		newsletterButton = (Button)findViewById(R.id.newsletter);
		
		newsletterButton.setVisibility(View.GONE);
		ourTeamButton.setVisibility(View.GONE);
		
		content = ((TextView)findViewById(R.id.content));
		content.setTextColor(Color.WHITE);		
		
		Footer footer = (Footer) findViewById(R.id.footer);
		footer.setActivity(this);
		// Looks up the same view id as content, so both fields point at one TextView.
		tvcontent = (TextView)findViewById(R.id.content);

		new GetTerms().execute();
	}

	class GetTerms extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... arg0) {
			// The URL is the library's server base plus "API/terms/" and the salon id, e.g. base +
			// "API/terms/12" for salon 12.
			return ServerMethod.getSourceCode(com.fenvarix.wacclientlib.constants.LibGlobals.SERVER_URL + "API/terms/"+Globals.SALON_ID);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The JSON parse and the "terms" lookup share one try block, so either failure
				// leaves the text empty and shows the alert.
				JSONObject json = new JSONObject(result);
				content.setText(json.getString("terms"));
			} catch (JSONException e) {
				e.printStackTrace();
				Utils.showIosAlert(TermsAndConditions.this, "", "Error occured. Please try again later.");
			}
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}

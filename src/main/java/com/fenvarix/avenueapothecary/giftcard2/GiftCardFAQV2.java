/*
 * Shows gift card FAQ text fetched from the server. onCreate binds the header and text view, then
 * starts a background task. The task reads the "faq" string from the JSON reply off the UI thread
 * and renders it as HTML once back on the UI thread. If nothing is found, it shows an alert and
 * leaves the screen.
 */
package com.fenvarix.avenueapothecary.giftcard2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.HeaderTransparent;
import com.fenvarix.utilslib.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardFAQV2 extends Activity {
	HeaderTransparent headerTransparent;
	TextView textView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		
			setContentView(R.layout.activity_gift_card_faq);
		
			headerTransparent=(HeaderTransparent) findViewById(R.id.header);
			headerTransparent.connectThisActivityAndTitle(this, "FAQ");
		
			textView = (TextView) findViewById(R.id.text);
			// The task's callbacks use textView, so it must be bound before execute is called.
			new DownloadFilesTask().execute();
		
	}
	
	class DownloadFilesTask extends AsyncTask<Void, Integer, Boolean> {
		ProgressDialog pd;
		String txt;
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			pd.cancel();
			// txt stays null when the reply fails to parse or lacks "faq", so a null or empty text
			// shows the alert and closes the screen.
			if (TextUtils.isEmpty(txt))
				Utils.showIosAlertAndGoBack(GiftCardFAQV2.this, "FAQs", "No Data Found.");
			else
				textView.setText(Html.fromHtml(txt));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pd = new CustomProgressDialog(GiftCardFAQV2.this);
			pd.setMessage("Loading..");
			pd.show();

			
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			
			// The text is handed over through the txt field, not the return value; onPostExecute
			// only passes the returned null on to super.
			String response = ServerMethod.getSourceCode(Globals.URL_GIFTCARD_DROPDOWN);
			
			try {
				JSONObject mainObj = new JSONObject(response);
				txt = mainObj.getString("faq");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			return null;
		}
		
	}
}

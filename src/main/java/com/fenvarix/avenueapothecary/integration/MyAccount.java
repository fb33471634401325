/*
 * Shows a signed-in user's account menu: gift card balance, loyalty points, last receipt and
 * prescriptions. Account data saved by registration is loaded from LastReceiptDB into the static
 * LastReceipt.details list when the screen opens, and each button reads the first entry of that
 * list. The prescriptions button starts a background fetch that fills the static
 * Prescriptions.presc_list and opens the Prescriptions screen only when at least one entry
 * arrived.
 */
package com.fenvarix.avenueapothecary.integration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount extends Activity implements View.OnClickListener{

	Context ct;
	LastReceiptDB lrd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account);
		ct = this;
		Header header = (Header)findViewById(R.id.header);
		header.setActivityAndTitle(this, "MY ACCOUNT");
		lrd = new LastReceiptDB(ct);
		LastReceipt.details = lrd.getMyAccountData();
		// The placeholder with null values keeps get(0) in onClick from throwing on an empty list;
		// its null values then take the blank and not-available paths.
		if (LastReceipt.details.isEmpty()) LastReceipt.details.add(new LastReceipt.Detail(null, null)); // no sign-in yet
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gc_bal:
			
			String bal = LastReceipt.details.get(0).getGcbal();
			// A null, the literal text "null" or a blank value is all shown as "0".
			if(bal == null || bal.equals("null") || bal.trim().equals(""))
			{
				bal = "0";
			}
			Utils.showIosAlert((Activity)ct, Globals.SALON_NAME, "Your Gift Card Balance : " + bal);
			break;
			
		case R.id.loyalty_pts:
			
			// Reads the same getGcbal value as the gift card button and applies the same
			// blank-to-"0" rule.
			String points = LastReceipt.details.get(0).getGcbal();
			
			if(points == null || points.equals("null") || points.trim().equals(""))
			{
				points = "0";
			}
			Utils.showIosAlert((Activity)ct, Globals.SALON_NAME, "Your Loyalty Points : " + points);
			
			break;
			
		case R.id.mylast_receipt:
			int tenderVal;
			try {
				// The tender value must parse as an integer: "12" opens the receipt screen, "0"
				// shows not available, and null or non-numeric text such as the placeholder's
				// throws NumberFormatException and shows the alternate message.
				tenderVal = Integer.parseInt(LastReceipt.details.get(0).getTender());
				if(tenderVal > 0)
					startActivity(new Intent(this, LastReceipt.class));
				else
					Utils.showIosAlert((Activity)ct, Globals.SALON_NAME, "Your last receipt not available");
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Utils.showIosAlert((Activity)ct, Globals.SALON_NAME, "Your last receipt is not available at this time");
			}
			break;
			
		case R.id.prescriptions:

			new getPrescriptions().execute();
			break;

		default:
			break;
		}
	}
	/**
	 * Codes returned to onPostExecute: 0 list filled, 1 empty array, 2 unparsable reply or missing
	 * field, 3 server status false.
	 */
	class getPrescriptions extends AsyncTask<Void, Integer, Integer>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(MyAccount.this);
			pd.setMessage("Loading..");
			pd.show();
		}
		@Override
		protected Integer doInBackground(Void... params) {
			// The request URL is the prescriptions endpoint with the client_id saved at
			// registration appended.
			String jsonStr = ServerMethod.getSourceCode(
					Globals.INTEGRATION_CLIENT_PRESCRIPTIONS+Globals.loadPreferences(ct, "client_id"));
			try {
				JSONObject jObj = new JSONObject(jsonStr);
				if(jObj.getBoolean("status")){
					JSONArray arr = jObj.getJSONArray("prescriptions");
					if(arr.length()==0)
						return 1;
					// The shared list is cleared only once a non-empty array arrives, so codes 1
					// and 3 leave earlier entries in place, and a missing field partway through
					// leaves the list partly filled with code 2.
					Prescriptions.presc_list.clear();
					for (int i = 0; i < arr.length(); i++) {
						
						JSONObject prsObj = arr.getJSONObject(i);
						PrescObj prsInfo = new PrescObj();
						prsInfo.setId(prsObj.getString("id"));
						prsInfo.setStaff_id(prsObj.getString("staff_id"));
						prsInfo.setGuest(prsObj.getString("guest"));
						prsInfo.setStylist(prsObj.getString("stylist"));
						prsInfo.setNote(prsObj.getString("note"));
						prsInfo.setStatus(prsObj.getString("status"));
						prsInfo.setRead(prsObj.getString("read"));
						prsInfo.setSlc_id(prsObj.getString("slc_id"));
						prsInfo.setCreated(prsObj.getString("created"));
						Prescriptions.presc_list.add(prsInfo);
					}
				}
				else {
					return 3;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return 2;
			}

			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			pd.cancel();
			if(result==1){
				Utils.showIosAlert((Activity)ct, Globals.SALON_NAME, "No prescriptions available");
			}
			else if(result==2){
				Utils.showIosAlert((Activity)ct, Globals.SALON_NAME, "Error occured. Please try again later");
			}else if(result==3){
				Utils.showIosAlert((Activity)ct, Globals.SALON_NAME, "No Prescriptions found");
			}
			else{
				// Code 0 is the only result that opens the Prescriptions screen, which reads the
				// freshly filled static list.
				startActivity(new Intent(MyAccount.this, Prescriptions.class));
			}
		}

	}
}

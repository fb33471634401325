/*
 * Shows the client's saved wallet items as a card stack. onCreate sets up an empty adapter and
 * starts GetWallet, which posts the client's slc_id to the wallet API. On success it fills the
 * adapter with the parsed Wallet list; on an empty reply, an empty wallet or malformed JSON it
 * shows an alert that leaves the screen.
 */
package com.fenvarix.avenueapothecary.integration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.adapters.TestStackAdapter;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.constants.LibGlobals;
import com.fenvarix.wacclientlib.pojos.Wallet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopeer.cardstack.CardStackView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/** The client's wallet (specials added with "Add to wallet"), shown as a stack of cards. */
public class MyWallet extends Activity {

	String title;
	CardStackView cardStackView;
	TestStackAdapter adapter;

	/**
	 * The title is used both in the header and as the title of every alert.
	 */
	public static void navigate(Activity activity, String title) {
		Intent intent = new Intent(activity, MyWallet.class);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_wallet);
		title = getIntent().getStringExtra("title");
		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, title);

		cardStackView = (CardStackView) findViewById(R.id.stackview_main);
		adapter = new TestStackAdapter(this);
		// The adapter starts empty; updateData fills it only after the download succeeds.
		cardStackView.setAdapter(adapter);

		new GetWallet().execute();
	}

	class GetWallet extends AsyncTask<Void, Void, String> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(MyWallet.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// The client is identified only by slc_id.
			list.add(new BasicNameValuePair("slc_id", Globals.getSlcId(MyWallet.this)));
			return ServerMethod.postParams(LibGlobals.SERVER_URL + "api/wallet/", list);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			// An empty string from postParams means no usable reply.
			if (result.equals("")) {
				Utils.showIosAlertAndGoBack(MyWallet.this, title, "Cannot connect to the server. Please try again later.");
				return;
			}
			try {
				JSONObject obj = new JSONObject(result);
				List<Wallet> wallet = new ArrayList<Wallet>();
				// When status is false the list stays empty, so the client sees "Your wallet is
				// empty" rather than an error.
				if (obj.getBoolean("status")) {
					// Gson maps each element of "wallet" onto a Wallet object; the TypeToken keeps
					// the generic list type that erasure would lose.
					wallet = new Gson().fromJson(obj.getJSONArray("wallet").toString(), new TypeToken<List<Wallet>>() {
					}.getType());
				}
				if (wallet.size() == 0) {
					Utils.showIosAlertAndGoBack(MyWallet.this, title, "Your wallet is empty");
				} else {
					adapter.updateData(wallet);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Also reached when "status" or "wallet" is missing from the reply.
				Utils.showIosAlertAndGoBack(MyWallet.this, title, "Error occured. Please try again later");
			}
		}
	}
}

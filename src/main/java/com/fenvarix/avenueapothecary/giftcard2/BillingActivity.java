/*
 * Takes card details, charges the discounted gift card amount through CardGateway, and on success
 * orders the card from the server. The amount is fixed in onCreate from GiftcardV2Model. The Pay
 * button checks the shape of the fields and starts Pay, which charges off the UI thread. When Pay
 * gets a transaction id it stores it in GiftcardV2Model and starts SendToServerV2, which posts
 * every gift card field plus that id and shows either the voucher code or an error alert.
 */
package com.fenvarix.avenueapothecary.giftcard2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cardgateway.CardGateway;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Constants;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.giftcards.GiftcardGlobals;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.constants.LibGlobals;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card payment for the gift card filled in EmailGiftCardV2 (GiftcardV2Model), through the salon's gateway
 * (Globals.PAYMENT_METHOD: Stripe, Bluefin, CPay or Authorize.net); extra "promocode" is the promo percentage.
 * A paid card is then ordered from the server by SendToServerV2.
 */
public class BillingActivity extends Activity {

	EditText cardNumber, expMonth, expYear, cvv;
	/**
	 * Two-decimal text of the charged total, set once in onCreate and read by Pay in the
	 * background.
	 */
	String amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billing);
		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, "Payment");

		int promocode = getIntent().getIntExtra("promocode", 0);
		// Throws NumberFormatException, ending onCreate, if the stored amount is not numeric text.
		float total = Float.parseFloat(GiftcardV2Model.giftcard_special_discount_amount);
		// promocode is a percentage: 50.00 with promocode 10 gives 50 - 5 = 45.00.
		total = total - total * promocode / 100;
		// Locale.US keeps '.' as the decimal separator whatever the device locale, so 45.5 becomes
		// "45.50".
		amount = String.format(Locale.US, "%.2f", total);
		((TextView) findViewById(R.id.billing_amount)).setText("Amount : $" + amount);

		cardNumber = (EditText) findViewById(R.id.card_number);
		expMonth = (EditText) findViewById(R.id.card_exp_month);
		expYear = (EditText) findViewById(R.id.card_exp_year);
		cvv = (EditText) findViewById(R.id.card_cvv);

		findViewById(R.id.billing_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Spaces typed between digit groups are removed before the length check.
				String number = cardNumber.getText().toString().replaceAll(" ", "");
				String month = expMonth.getText().toString().trim();
				String year = expYear.getText().toString().trim();
				String code = cvv.getText().toString().trim();
				// Accepted shapes are 12 to 19 digits, a month of 1 to 12 with an optional leading
				// zero ("07" and "7" both pass), a 2- or 4-digit year and a 3- or 4-digit code.
				// Only the format is checked here.
				if (!number.matches("\\d{12,19}") || !month.matches("0?[1-9]|1[0-2]")
						|| !year.matches("\\d{2}|\\d{4}") || !code.matches("\\d{3,4}")) {
					Utils.showIosAlert(BillingActivity.this, "", "Please enter valid card details");
				} else {
					// The order matters: doInBackground reads card[0] to card[3] as number, month,
					// year, code.
					new Pay().execute(number, month, year, code);
				}
			}
		});
	}

	class Pay extends AsyncTask<String, Void, String> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(BillingActivity.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(String... card) {
			String key = "", account = "";
			// Stripe takes only a secret key and Bluefin takes a key and an account id; any other
			// method gets no key or account from this branch.
			if (Globals.PAYMENT_METHOD == Constants.STRIPE_CONST) {
				key = GiftcardGlobals.STRIPE_SECRET_KEY;
			} else if (Globals.PAYMENT_METHOD == Constants.BLUEFIN_CONST) {
				key = GiftcardGlobals.BLUEFIN_API_KEY;
				account = GiftcardGlobals.BLUEFIN_ACCOUNT_ID;
			}
			// charge runs off the UI thread, and its return value, a transaction id or null, goes
			// to onPostExecute.
			return new CardGateway(Globals.PAYMENT_METHOD, key, account).charge(card[0], card[1], card[2], card[3], amount);
		}

		@Override
		protected void onPostExecute(String transactionId) {
			super.onPostExecute(transactionId);
			pd.cancel();
			// null counts as a decline and leaves the model unchanged, so the user can retry.
			if (transactionId == null) {
				Utils.showIosAlert(BillingActivity.this, "", "Your card was declined. Please check the card details and try again.");
			} else {
				// Stored before SendToServerV2 starts, because its doInBackground reads
				// transantion_id from the model.
				GiftcardV2Model.transantion_id = transactionId;
				new SendToServerV2(BillingActivity.this).execute("");
			}
		}
	}

	/** Orders the paid gift card (GiftcardV2Model and the chosen image) from the server. */
	public static class SendToServerV2 extends AsyncTask<String, Void, String> {

		/**
		 * Held for the dialog and the alerts, so this static task can be started from any
		 * activity.
		 */
		Activity activity;
		ProgressDialog pd;

		public SendToServerV2(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(activity);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Every value is read from static state in GiftcardV2Model and EmailGiftCardV2 at the
			// moment the request is sent.
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("giftcard_value", GiftcardV2Model.giftcard_value));
			list.add(new BasicNameValuePair("giftcard_total_price", GiftcardV2Model.giftcard_total_price));
			list.add(new BasicNameValuePair("giftcard_quantity", GiftcardV2Model.giftcard_quantity));
			list.add(new BasicNameValuePair("giftcard_shipping_charges", GiftcardV2Model.giftcard_shipping_charges));
			list.add(new BasicNameValuePair("giftcard_special_discount", GiftcardV2Model.giftcard_special_discount));
			list.add(new BasicNameValuePair("giftcard_special_discount_amount", GiftcardV2Model.giftcard_special_discount_amount));
			list.add(new BasicNameValuePair("y_name", GiftcardV2Model.y_name));
			list.add(new BasicNameValuePair("y_email", GiftcardV2Model.y_email));
			list.add(new BasicNameValuePair("r_name", GiftcardV2Model.r_name));
			list.add(new BasicNameValuePair("r_email", GiftcardV2Model.r_email));
			list.add(new BasicNameValuePair("shp_f_name", GiftcardV2Model.shp_f_name));
			list.add(new BasicNameValuePair("shp_l_name", GiftcardV2Model.shp_l_name));
			list.add(new BasicNameValuePair("shp_address", GiftcardV2Model.shp_address));
			list.add(new BasicNameValuePair("shp_city", GiftcardV2Model.shp_city));
			list.add(new BasicNameValuePair("shp_state", GiftcardV2Model.shp_state));
			list.add(new BasicNameValuePair("shp_zipcode", GiftcardV2Model.shp_zipcode));
			list.add(new BasicNameValuePair("shp_phone", GiftcardV2Model.shp_phone));
			list.add(new BasicNameValuePair("g_message", GiftcardV2Model.g_message));
			list.add(new BasicNameValuePair("g_delivery_date", GiftcardV2Model.g_delivery_date));
			list.add(new BasicNameValuePair("g_image", GiftcardV2Model.g_image));
			list.add(new BasicNameValuePair("selectedImageName", EmailGiftCardV2.selectedImageName));
			list.add(new BasicNameValuePair("userselectedImageName", EmailGiftCardV2.userselectedImageName));
			list.add(new BasicNameValuePair("transaction_id", GiftcardV2Model.transantion_id));
			return ServerMethod.postParams(LibGlobals.SERVER_URL + "api/giftcard/order/", list);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			try {
				JSONObject obj = new JSONObject(result);
				// Success needs status to be true. A false status, a missing key or unparseable
				// text (including "" on failure) falls through to the error alert, and so does a
				// true status without voucher_code.
				if (obj.getBoolean("status")) {
					Utils.showIosAlertAndGoBack(activity, "Gift Card",
							"Thank you for your purchase! Gift card code : " + obj.getString("voucher_code"));
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Utils.showIosAlert(activity, "", "Error processing the order, please contact the salon.");
		}
	}
}

/*
 * Lets the user add a gift card voucher or open the purchase flow. Three tiles open
 * EmailGiftCardV2 with a delivery type of 1, 2 or 3. A voucher code is typed into a row that a
 * toggle tile reveals, or it comes back from ScannerActivity. Either way, AddGiftcardVoucher posts
 * the code to the server, then stores it through GiftcardGlobals if the server says it is valid.
 * On success it opens GiftCardWallet; for an already-stored card it closes this screen.
 */
package com.fenvarix.avenueapothecary.giftcard2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ScannerActivity;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.giftcards.GiftcardGlobals;
import com.fenvarix.avenueapothecary.header.HeaderTransparent;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardV2 extends Activity implements View.OnClickListener {
	HeaderTransparent headerTransparent;
	LinearLayout email_layout, pickup_layout, mail_layout, qr_layout,
			number_lyt, code_lyt;
	EditText code_number;
	/**
	 * Request code for the scanner; onActivityResult does not check it, so any returning result is
	 * treated as a scan.
	 */
	private static final int ZBAR_SCANNER_REQUEST = 0;
	/**
	 * Static, so it holds the most recently created instance of this screen across all instances.
	 */
	static Activity activity;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.giftcard_v2);

		context=this;
		activity=this;
		
		headerTransparent = (HeaderTransparent) findViewById(R.id.header);
		headerTransparent.connectThisActivityAndTitle(this, "INSTANT GIFT CARD");

		number_lyt = (LinearLayout) findViewById(R.id.code_number_lyt);
		email_layout = (LinearLayout) findViewById(R.id.email_lyt);
		pickup_layout = (LinearLayout) findViewById(R.id.pickup_lyt);
		mail_layout = (LinearLayout) findViewById(R.id.mail_lyt);
		qr_layout = (LinearLayout) findViewById(R.id.qrscan_lyt);
		code_lyt = (LinearLayout) findViewById(R.id.code_lyt);
		code_number = (EditText) findViewById(R.id.code_number);

		email_layout.setOnClickListener(this);

		pickup_layout.setOnClickListener(this);
		mail_layout.setOnClickListener(this);
		qr_layout.setOnClickListener(this);
		code_lyt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// The same screen serves all three delivery types, told apart by the type_of_giftcard
		// extra: 1 for the email tile, 2 for pickup, 3 for mail.
		case R.id.email_lyt:
			startActivity(new Intent(this, EmailGiftCardV2.class).putExtra(
					"type_of_giftcard", 1));

			break;

		case R.id.pickup_lyt:
			startActivity(new Intent(this, EmailGiftCardV2.class).putExtra(
					"type_of_giftcard", 2));

			break;
		case R.id.mail_lyt:
			startActivity(new Intent(this, EmailGiftCardV2.class).putExtra(
					"type_of_giftcard", 3));
			break;

		case R.id.qrscan_lyt:
			Intent intent = new Intent(GiftCardV2.this, ScannerActivity.class);
			startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
			break;

		// Toggles the code entry row. Hiding it also clears the typed code, and the tile colour
		// follows the row's visibility.
		case R.id.code_lyt:
			if (number_lyt.getVisibility() == View.VISIBLE) {
				number_lyt.setVisibility(View.GONE);
				code_number.setText("");
				setbuttonColor(false, (LinearLayout) v);
			} else {
				number_lyt.setVisibility(View.VISIBLE);
				setbuttonColor(true, (LinearLayout) v);
			}
			break;

		case R.id.giftcard_faq:
			startActivity(new Intent(this, GiftCardFAQV2.class));
			break;
		
		case R.id.giftcard_wallet:
			startActivity(new Intent(this, GiftCardWallet.class));
			break;
		
		case R.id.post_the_code:
			// The code is trimmed before posting; an empty field is still sent and left for the
			// server to reject.
			new AddGiftcardVoucher().execute(code_number.getText().toString().trim());
			break;

		}

	}

	/**
	 * The background must be a GradientDrawable or the cast throws. true paints the highlight
	 * colour, false a near-transparent one.
	 */
	public void setbuttonColor(boolean isTrue, LinearLayout v) {
		GradientDrawable bgShape = (GradientDrawable) v.getBackground();
		if (isTrue)
			bgShape.setColor(Color.parseColor("#d60a7d"));
		else
			bgShape.setColor(Color.parseColor("#13fafafa"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful scan with a non-empty "code" extra starts validation; a cancelled
		// result shows a toast instead.
		if (resultCode == RESULT_OK) {
			
			String voucher=data.getExtras().getString("code");
				
			if (voucher == null || voucher.isEmpty())
				return;

			new AddGiftcardVoucher().execute(voucher.trim());

			
		} else if (resultCode == RESULT_CANCELED) {
			Toast.makeText(this, "Camera unavailable", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Posts one voucher code to the check endpoint and acts on the JSON reply on the UI thread. A
	 * null result means the request threw.
	 */
	private class AddGiftcardVoucher extends AsyncTask<String, Integer, String> {
		ProgressDialog pd;
		String responseStr = null;
		String voucher;
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			
			if(result==null)
			{
				Utils.showIosAlert(GiftCardV2.this, "Error", "Error connecting to the server. Please try again later.");
				return;
			}
			try {
				JSONObject mainObj=new JSONObject(result);
				// status false carries a server message in "msg". status true still needs valid
				// non-zero before the card is stored.
				if(mainObj.getBoolean("status"))
				{
					int valid=mainObj.getInt("valid");
					
					if(valid == 0)
					{
						Utils.showIosAlert(GiftCardV2.this, "Error", "Invalid voucher");
						return;
					}
						String msg="This giftcard has already been added.";
						
						// A return of 0 keeps the "already added" message; any other value is
						// taken as a new card and switches to the success text.
						int added = GiftcardGlobals.addGiftcard(GiftCardV2.this, voucher);
						
						if(added != 0)
							msg="Congratulations. The card has been added to your gift cards.";
						
						
						AlertDialog.Builder builder1 = new AlertDialog.Builder(GiftCardV2.this);
						builder1.setTitle(Globals.SALON_NAME);
						builder1.setMessage(msg);
						builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// For a duplicate card, OK closes this screen. For a new card, it
								// flips the code row (hiding and clearing it if shown) and opens
								// the wallet.
								if(added == 0)
									GiftCardV2.this.finish();
								else
								{
									if (number_lyt.getVisibility() == View.VISIBLE) {
										number_lyt.setVisibility(View.GONE);
										code_number.setText("");
										setbuttonColor(false, (LinearLayout)findViewById(R.id.code_lyt));
									} else {
										number_lyt.setVisibility(View.VISIBLE);
										setbuttonColor(true, (LinearLayout)findViewById(R.id.code_lyt));
									}
									startActivity(new Intent(GiftCardV2.this, GiftCardWallet.class));
								}
									
								}
						});
						AlertDialog alert = builder1.create();
						alert.show();
					
				}
				else
				{
					Utils.showIosAlert(GiftCardV2.this, "Error", mainObj.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Utils.showIosAlert(GiftCardV2.this, "Error", "Error occured. Please try again later.");
			}
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pd = new CustomProgressDialog(GiftCardV2.this);
			pd.setMessage("Validating..");
			pd.show();

		}

		@Override
		protected String doInBackground(String... p) {
			// Kept in a field because onPostExecute needs the code to store it after validation.
			voucher=p[0];
			HttpClient httpClient  = new DefaultHttpClient();
			 HttpPost httpPost = new HttpPost(Globals.URL_CHECK_GIFTCARD);  
			    try {
			    	// The capacity of 1 is only a starting size; the list grows to hold both form
			    	// fields.
			    	List<NameValuePair> nameValuePairs  = new ArrayList<NameValuePair>(1);
			    	nameValuePairs.add(new BasicNameValuePair("voucher_code", voucher));
			    	nameValuePairs.add(new BasicNameValuePair("customer_email", "customer@example.com"));
			    	
			        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			        HttpResponse response = httpClient.execute(httpPost);
			        HttpEntity httpEntity = response.getEntity();
			        // The body is read whatever the HTTP status. Any exception along the way
			        // returns null, which onPostExecute reports as a connection error.
			        responseStr = EntityUtils.toString(httpEntity);
			        
			        
			    } catch (Exception e) {
			        e.printStackTrace();
			        return null;
			    }
			return responseStr;
		}

	}



}

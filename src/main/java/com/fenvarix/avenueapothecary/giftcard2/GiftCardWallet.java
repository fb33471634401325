/*
 * Lists the gift cards whose codes are stored on the device. onCreate reads the stored codes and
 * leaves at once if there are none. Otherwise it joins the codes into a JSON array string and
 * posts it to the details endpoint through ValidateGiftcards. The task fills giftCardsList, which
 * is the same list MyAdapter wraps, and then re-attaches the adapter so the ListView shows the
 * rows.
 */
package com.fenvarix.avenueapothecary.giftcard2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.giftcards.GiftcardGlobals;
import com.fenvarix.avenueapothecary.giftcards.GiftcardObj;
import com.fenvarix.avenueapothecary.header.HeaderTransparent;
import com.fenvarix.avenueapothecary.reviews.ReviewObj;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardWallet extends Activity {
	HeaderTransparent headerTransparent;
	private ListView listView;
	private MyAdapter adapter;
	List<ReviewObj> reviewsList;
	List<String> vouchersList;
	List<GiftcardObj> giftCardsList;
	Context context;
	Activity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_card_wallet);
		
		context=this;
		activity=this;

		headerTransparent = (HeaderTransparent) findViewById(R.id.header);
		headerTransparent.connectThisActivityAndTitle(this, "WALLET");

		vouchersList = GiftcardGlobals.getGiftcards(this);
		
		// The early return also keeps the substring below from running on an empty string, where
		// length()-1 would be -1.
		if(vouchersList.size() == 0)
		{
			Utils.showIosAlertAndGoBack(this, "Gift Cards", "No giftcards available");
			return;
		}
		
		giftCardsList=new ArrayList<GiftcardObj>();
		// The adapter is built over the still-empty list; ValidateGiftcards fills that same list
		// later.
		adapter = new MyAdapter(context,R.layout.giftcard_my_cell1, giftCardsList);
		
		listView = (ListView) findViewById(R.id.lv_reviews);
		listView.setAdapter(adapter);
		
		
		reviewsList = new ArrayList<ReviewObj>();
		
		// Build a JSON array of the stored voucher codes
		String vouchers="";
		
		// Each code is wrapped in quotes with a trailing comma. For codes A and B this gives
		// "A","B", and the last comma is then stripped.
		for(int i=0;i<vouchersList.size();i++)
		{
			vouchers=vouchers + "\"" + vouchersList.get(i) + "\",";
		}
		
		// Continuing the example: dropping the final comma and adding brackets yields ["A","B"],
		// the value sent as voucher_codes.
		vouchers = "[" + vouchers.substring(0, vouchers.length()-1) + "]";
		
		new ValidateGiftcards().execute(vouchers);
		
	}

	public class MyAdapter extends ArrayAdapter<GiftcardObj> {


		private LayoutInflater inflater;
		private int layoutId;

		public MyAdapter(Context context, int layoutId, List<GiftcardObj> objects) {
			super(context, 0, objects);
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.layoutId = layoutId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;

			if (convertView == null) {

				convertView = inflater.inflate(layoutId, parent, false);

				mViewHolder = new ViewHolder();

				mViewHolder.value = (TextView) convertView.findViewById(R.id.value);
				mViewHolder.from = (TextView) convertView.findViewById(R.id.from);
				mViewHolder.message = (TextView) convertView.findViewById(R.id.message);

				convertView.setTag(mViewHolder);
			} else { // recycle the already inflated view

				mViewHolder = (ViewHolder) convertView.getTag();

			}

			// Rows read straight from giftCardsList by position, so the list and the adapter's
			// items must stay the same object.
			mViewHolder.value.setText("$"+giftCardsList.get(position).getVoucherValue());
			mViewHolder.from.setText("From: "+giftCardsList.get(position).getFromName());
			mViewHolder.message.setText("' "+giftCardsList.get(position).getMessage() + " '.");

			return convertView;
		}

	}

	public class ViewHolder {

		public TextView value;
		public TextView from;
		public TextView message;
		public Button moreInfo;

	}
	
	/**
	 * Fetches details for all stored codes in one POST and turns the "vouchers" array into
	 * GiftcardObj rows. A null result means the request threw.
	 */
	class ValidateGiftcards extends AsyncTask<String, String, String> {

		ProgressDialog pd;
		String responseStr = null;
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pd.dismiss();
			
			if(result==null)
			{
				Utils.showIosAlert(GiftCardWallet.this, "Error", "Error connecting to the server. Please try again later.");
				return;
			}
			
			try {
				
				JSONObject reply=new JSONObject(result);
				
				// The contains check stops getJSONArray from running when the text has no
				// "vouchers" at all. Both status false and an empty array show the alert and leave
				// the screen.
				if(reply.getBoolean("status") && result.contains("vouchers"))
				{
					JSONArray giftCardsArray=reply.getJSONArray("vouchers");
				
					if(giftCardsArray.length()>0)
					{
						for(int i=0;i<giftCardsArray.length();i++)
						{
							JSONObject giftCardObj=giftCardsArray.getJSONObject(i);
							// The fifth and sixth constructor arguments are passed as empty
							// strings; the others come from the reply fields.
							GiftcardObj obj=new GiftcardObj(giftCardObj.getString("voucherCode"), giftCardObj.getString("voucher_value"), giftCardObj.getString("customer_name"), giftCardObj.getString("customer_email"), "", "", giftCardObj.getString("message"));
							giftCardsList.add(obj);
						}
						// Items were added to the backing list directly rather than through the
						// adapter, so setting the adapter again makes the ListView redraw with
						// them.
						listView.setAdapter(adapter);
					}
					else
					{

						Utils.showIosAlertAndGoBack(GiftCardWallet.this, "Giftcards","No giftcards available");
					}
				}
				else
				{
					Utils.showIosAlertAndGoBack(GiftCardWallet.this, "Giftcards","No giftcards available");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Utils.showIosAlert(GiftCardWallet.this, "Giftcards","Error occured. Please try again later.");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new CustomProgressDialog(GiftCardWallet.this);
			pd.setMessage("Loading..please wait...");
			// Not cancelable, so the user cannot dismiss the dialog while the request runs.
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(String... arg) {

			HttpClient httpClient  = new DefaultHttpClient();
			 HttpPost httpPost = new HttpPost(Globals.URL_GIFTCARD_DETAILS);  
			    try {
			    	List<NameValuePair> nameValuePairs  = new ArrayList<NameValuePair>(1);
			    	nameValuePairs.add(new BasicNameValuePair("voucher_codes", arg[0]));
			    	
			        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			        HttpResponse response = httpClient.execute(httpPost);
			        HttpEntity httpEntity = response.getEntity();
			        responseStr = EntityUtils.toString(httpEntity);
			        
			    } catch (Exception e) {
			        e.printStackTrace();
			        return null;
			    } finally {
			        // In finally, so the connection manager is shut down on both the success and
			        // the exception path.
			        httpClient.getConnectionManager().shutdown();
			    }
			return responseStr;
		}

	}

	
	
}

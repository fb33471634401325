/*
 * Shows the gift cards saved on the device, with their current values from the server. onCreate
 * reads the stored codes through GiftcardGlobals.getGiftcards, formats them as a JSON array string
 * and starts ValidateGiftcards. That task posts the string and, on the UI thread, turns each
 * returned voucher into a GiftcardObj in giftCardsList. The adapter renders that list as value
 * rows whose button opens GiftcardMyDetails with the chosen card. With no stored codes, an alert
 * is shown and the screen goes back without a network call.
 */
package com.fenvarix.avenueapothecary.giftcards;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.reviews.ReviewObj;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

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

public class GiftcardMy extends Activity {
    private Context context;
    private MyAdapter adapter;
    private ListView listView;


    List<ReviewObj> reviewsList;
    /**
     * Backing list of the adapter; ValidateGiftcards fills it and getView reads it by position.
     */
    List<GiftcardObj> giftCardsList;
    List<String> vouchersList;

    /**
     * Row taps do nothing; details open only through each row's moreInfo button.
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick (AdapterView<?> parent, View v, int position, long id){
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giftcard_my_list);

        context = this;

        vouchersList = GiftcardGlobals.getGiftcards(this);

        if (vouchersList.size() == 0) {
            Utils.showIosAlertAndGoBack(this, "Gift Cards", "No giftcards available");
        } else {
            giftCardsList = new ArrayList<GiftcardObj>();
            adapter = new MyAdapter(context, R.layout.giftcard_my_cell, giftCardsList);
            listView = (ListView) findViewById(R.id.lv_reviews);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(listener);
            reviewsList = new ArrayList<ReviewObj>();

            // Build a JSON array of the quoted voucher codes
            String temp = "";
            for (int i = 0; i < vouchersList.size(); i++) {
                // Each code is wrapped in quotes and followed by a comma. Codes A1 and B2 give
                // "A1","B2", and after the trim and brackets, ["A1","B2"].
                temp += "\"" + vouchersList.get(i) + "\",";
            }
            // Removes the last comma; the list is non-empty in this branch, so the string always
            // ends with one.
            temp = temp.substring(0, temp.length() - 1);

            temp = "[" + temp + "]";
            new ValidateGiftcards().execute(temp);
        }



    }


    public class MyAdapter extends ArrayAdapter<GiftcardObj> {

        private LayoutInflater inflater;
        private int layoutId;

        public MyAdapter(Context context,  int layoutResId, List<GiftcardObj> objects) {
            super(context, 0, objects);
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutId=layoutResId;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // Rows are recycled: a new view and ViewHolder are made only when convertView is null,
            // otherwise the holder stored in the tag is reused.
            if (view == null) {
                view = inflater.inflate(layoutId, viewGroup, false);
                holder = new ViewHolder();

                holder.value = (TextView) view.findViewById(R.id.value);
                holder.moreInfo=(Button)view.findViewById(R.id.moreInfo);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The listener is set on every bind, so a recycled row opens the card at its current
            // position, not the one it first showed.
            holder.moreInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(GiftcardMy.this.context, GiftcardMyDetails.class);
                    // The card object travels in the "giftcard" extra, which GiftcardMyDetails
                    // reads with getSerializableExtra.
                    intent1.putExtra("giftcard", GiftcardMy.this.giftCardsList.get(position));
                    startActivity(intent1);
                }
            });

            // Shows the value string from the server after a dollar sign, for example 25 as $25.
            holder.value.setText("$"+giftCardsList.get(position).getVoucherValue());


            return view;
        }
    }

    public class ViewHolder {
        public TextView value;
        public Button moreInfo;
    }


    class ValidateGiftcards extends AsyncTask<String, String, String> {

        String responseStr = null;
        ProgressDialog pd;

        @Override
        protected void onPostExecute(String sourceCode) {
            super.onPostExecute(sourceCode);
            pd.dismiss();
            if (sourceCode == null) {
                Utils.showIosAlert(GiftcardMy.this, "Error", "Error connecting to the server. Please try again later.");
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(sourceCode);
                boolean status = jsonObject.getBoolean("status");
                // Besides a true status, the raw reply must contain the text vouchers before the
                // array is read; otherwise the no-cards alert is shown.
                if (status && sourceCode.contains("vouchers")) {
                    JSONArray vouchers = jsonObject.getJSONArray("vouchers");
                    if (vouchers.length() > 0) {
                        for (int i = 0; i < vouchers.length(); i++) {
                            JSONObject voucher = vouchers.getJSONObject(i);
                            // The two empty strings fill constructor arguments that the reply does
                            // not supply. A voucher missing any of the keys read here throws
                            // JSONException and leads to the error alert.
                            GiftcardObj obj = new GiftcardObj(voucher.getString("voucherCode"),
                                    voucher.getString("voucher_value"),
                                    voucher.getString("customer_name"),
                                    voucher.getString("customer_email"),"","",
                                    voucher.getString("message"));
                            giftCardsList.add(obj);
                        }
                        // Setting the adapter again makes the list redraw with the cards just
                        // added to giftCardsList.
                        listView.setAdapter(adapter);
                    } else {
                        Utils.showIosAlertAndGoBack(GiftcardMy.this, "Giftcards", "No giftcards available");
                    }

                } else {
                    Utils.showIosAlertAndGoBack(GiftcardMy.this, "Giftcards", "No giftcards available");
                }


            } catch (JSONException e1) {
                e1.printStackTrace();
                Utils.showIosAlert(GiftcardMy.this, "Giftcards", "Error occured. Please try again later.");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(GiftcardMy.this);
            pd.setMessage("Loading..please wait...");
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... param) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(Globals.URL_GIFTCARD_DETAILS);
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The whole JSON array string is sent as the single form field voucher_codes to
                // Globals.URL_GIFTCARD_DETAILS.
                nameValuePairs.add(new BasicNameValuePair("voucher_codes", param[0]));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse response = httpClient.execute(httpPost);
                // Any exception returns null, which onPostExecute reports as a connection error.
                responseStr = EntityUtils.toString(response.getEntity());
            } catch (Exception e) {
                responseStr = null;
                e.printStackTrace();
            }
            // Runs after the try so connections are released on both success and failure.
            httpClient.getConnectionManager().shutdown();

            return responseStr;
        }
    }

}

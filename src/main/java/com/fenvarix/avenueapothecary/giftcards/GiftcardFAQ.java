/*
 * Shows gift card FAQ text fetched from the server when the screen opens. DownloadFilesTask
 * fetches JSON from Globals.URL_GIFTCARD_DROPDOWN in the background and reads its faq string into
 * the txt field. onPostExecute then shows that text. When the text is empty or missing, it shows
 * an alert that returns to the previous screen instead.
 */
package com.fenvarix.avenueapothecary.giftcards;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.footer.Footer;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftcardFAQ extends Activity {

    Footer footer;
    Button email;
    TextView tvtitle,tvcontent;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giftcard_faq);
        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "FAQ");

        tvcontent=(TextView)findViewById(R.id.textView2);

        new DownloadFilesTask().execute();

    }

    private class DownloadFilesTask extends AsyncTask<Void, Integer, Boolean> {
        ProgressDialog pd;
                        /**
                         * Carries the result from doInBackground to onPostExecute; it stays null
                         * if parsing fails, which leads to the No Data Found alert.
                         */
                        String txt;
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            pd.cancel();
            if(TextUtils.isEmpty(txt))
            Utils.showIosAlertAndGoBack(GiftcardFAQ.this, "FAQs", "No Data Found.");
            else
                tvcontent.setText(txt);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(GiftcardFAQ.this);
            pd.setMessage("Loading..");
            pd.show();
        }
        @Override
        protected Boolean doInBackground(Void... param) {

            String sourceCode = ServerMethod.getSourceCode(Globals.URL_GIFTCARD_DROPDOWN);
            JSONObject jsonObject = null;
            try {
                // A reply that is not JSON or has no faq key throws JSONException, leaving txt
                // null.
                jsonObject = new JSONObject(sourceCode);
                txt=jsonObject.getString("faq");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // The Boolean result is not used; onPostExecute decides from txt alone.
            return null;
        }
    }

}

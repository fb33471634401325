/*
 * Lets the user type or scan a gift card code, checks it with the server, and stores accepted
 * codes on the device. Pressing submit runs AddGiftcardVoucher, which posts the code off the UI
 * thread. Back on the UI thread, it parses the JSON reply and calls GiftcardGlobals.addGiftcard.
 * Scanning first requests camera and storage permissions, then starts ScannerActivity. The scan
 * result only fills the code field, so the user still presses submit to validate it.
 */
package com.fenvarix.avenueapothecary.giftcards;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ScannerActivity;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.footer.Footer;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.helpers.DynamicPermissionsActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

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

public class GiftcardAdd extends DynamicPermissionsActivity {
    /**
     * Request code passed to startActivityForResult for the scanner; onActivityResult checks only
     * the result code, not this value.
     */
    private static final int ZBAR_SCANNER_REQUEST = 0;
    protected ActionBar actionBar;
    LinearLayout submit;
    Context ctx;
    Footer footer;
    EditText card;
    ImageView scan;
    int PERMISSIONALL = 1;
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.addagiftcard);
        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "ADD GIFTCARD");

        ctx = this;

        scan = (ImageView) findViewById(R.id.scan);
        card = (EditText) findViewById(R.id.code);
        submit = (LinearLayout) findViewById(R.id.addlayout);


        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                String str = card.getText().toString();
                // Codes shorter than five characters, such as "1234", are rejected here with no
                // network call.
                if (str.length() < 5) {
                    Utils.showIosAlert(GiftcardAdd.this, "GIFTCARD", "Please enter a valid giftcertificate number");

                    return;
                }

                // The code is handed to the task as its single parameter, which doInBackground
                // reads as param[0].
                new AddGiftcardVoucher().execute(new String[]{str});
            }
        });

        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner starts only from onRequestedPermissionsGranted, once the listed
                // permissions have been granted.
                requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {
                    @Override
                    public void addRequiredPermissions(LinkedHashSet<String> permissionSet) {
                        permissionSet.add(Manifest.permission.CAMERA);
                        permissionSet.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onRequestedPermissionsGranted() {
                        Intent intent = new Intent(GiftcardAdd.this, ScannerActivity.class);
                        startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
                    }
                });

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reply is used; the scanned text arrives in the "code" extra and replaces
        // whatever was typed.
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String resultqrcode = extras.getString("code");
            card.setText(resultqrcode);
        }
    }


    /**
     * Validates one voucher code with the server. onPreExecute shows a progress dialog, and
     * doInBackground posts the code and returns the raw reply or null. onPostExecute closes the
     * dialog and turns the reply into an alert.
     */
    private class AddGiftcardVoucher extends AsyncTask<String, Integer, String> {
        ProgressDialog pd;
        String responseStr = null;
        /**
         * Set on the background thread and read in onPostExecute, which runs after doInBackground
         * returns, so it holds the code that was validated.
         */
        String voucher;

        @Override
        protected void onPostExecute(String sourceCode) {
            super.onPostExecute(sourceCode);
            pd.cancel();

            // null means the request threw in doInBackground, for example on a network failure.
            if (sourceCode == null) {
                Utils.showIosAlert(GiftcardAdd.this, "Error", "Error connecting to the server. Please try again later.");
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(sourceCode);
                // If status is false, the server's msg is shown. If status is true and valid is 0,
                // the voucher is unknown. Any other valid value stores the code locally.
                boolean b = jsonObject.getBoolean("status");
                if (b) {
                    int valid = jsonObject.getInt("valid");
                    if (valid == 0) {
                        Utils.showIosAlert(GiftcardAdd.this, "Error", "Invalid voucher");
                    } else {
                        // addGiftcard returns 0 when the code is already stored and 1 when it was
                        // newly saved. Both outcomes count as success and close the screen once OK
                        // is pressed.
                        int added = GiftcardGlobals.addGiftcard(GiftcardAdd.this, voucher);
                        String msg = "";
                        if (added == 0) {
                            msg = "This giftcard has already been added.";
                        } else {
                            msg = "Congratulations. The card has been added to your gift cards.";
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(GiftcardAdd.this);
                        builder.setTitle(Globals.SALON_NAME);
                        builder.setMessage(msg);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                        builder.show();
                    }

                } else {
                    String msg = jsonObject.getString("msg");
                    Utils.showIosAlert(GiftcardAdd.this, "Error", msg);
                }


            } catch (JSONException e1) {
                e1.printStackTrace();
                Utils.showIosAlert(GiftcardAdd.this, "Error", "Error occured. Please try again later.");
            }
        }


        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(GiftcardAdd.this);
            pd.setMessage("Validating..");
            pd.show();
        }

        @Override
        protected String doInBackground(String... param) {
            voucher = param[0];
            HttpClient httpClient = new DefaultHttpClient();
            // The server expects the form-encoded fields voucher_code and customer_email.
            HttpPost httpPost = new HttpPost(Globals.URL_CHECK_GIFTCARD);
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("voucher_code", voucher));
                nameValuePairs.add(new BasicNameValuePair("customer_email", "customer@mail.example"));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse response = httpClient.execute(httpPost);
                // The whole response body is read as a string, whatever the HTTP status; any
                // exception on the way yields null.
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

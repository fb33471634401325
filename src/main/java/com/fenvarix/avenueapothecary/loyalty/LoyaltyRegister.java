/*
 * Collects a name, email, phone and zip code, checks them, and posts them with the salon id to the
 * loyalty registration URL on a background task. A user id stored under "user_id" in the "loyalty"
 * preferences marks a finished registration: onCreate jumps to LoyaltyMain when one exists, and
 * the task writes one when the server reply carries it. The click handler copies the form into the
 * activity's string fields, and the inner task reads those same fields, so they must be set before
 * execute is called. The reply's status decides between opening LoyaltyMain and showing msg in a
 * toast.
 */
package com.fenvarix.avenueapothecary.loyalty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoyaltyRegister extends Activity{

    Button register;
    Context ctx;

    EditText username,email,phone,zip;
    String uname,mail,phnum,zipcode;
    /**
     * user_id, msg and status are written by the background task and read in onPostExecute;
     * shuserid holds the stored id, with "empty" meaning none is stored.
     */
    String user_id,msg,status,shuserid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_register);
        ctx=this;

        username = (EditText) findViewById(R.id.username);
        email = (EditText) findViewById(R.id.email);
        phone = (EditText) findViewById(R.id.phone);
        zip = (EditText) findViewById(R.id.zip);

        //default values
        username.setText(Globals.loadPreferences(ctx,"reviewName"));
        email.setText(Globals.loadPreferences(ctx,"reviewEmail"));
        phone.setText(Globals.loadPreferences(ctx,"reviewPhone"));

        SharedPreferences settings = getSharedPreferences("loyalty", 0);
        // "empty" is the default when nothing is stored; any other stored value counts as already
        // registered.
        shuserid = settings.getString("user_id", "empty");
        if (!shuserid.equalsIgnoreCase("empty"))
        {
            Intent i = new Intent(LoyaltyRegister.this, LoyaltyMain.class);
            startActivity(i);
            // finish() does not end onCreate, so the header and the button below are still set up
            // before the activity closes.
            finish();
        }
        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "Register");

        register = (Button) findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                uname = username.getText().toString();
                mail = email.getText().toString();
                phnum = phone.getText().toString();
                zipcode = zip.getText().toString();

                // These are saved before any checks, so even input that is then rejected becomes
                // the next default.
                Globals.savePreferences(ctx,"reviewEmail",mail);
                Globals.savePreferences(ctx,"reviewName",uname);
                Globals.savePreferences(ctx,"reviewPhone",phnum);

                // Checks run in order and stop at the first failure, so one click shows at most
                // one toast; the zip needs at least 4 characters after trimming, so " 123 " fails
                // because it trims to "123".
                if (uname.trim().length()==0) {
                    Toast.makeText(getApplicationContext(), "Please enter name", Toast.LENGTH_LONG).show();
                } else if (!Globals.emailValidate(mail)) {
                    Toast.makeText(getApplicationContext(), "Please enter valid email address", Toast.LENGTH_LONG).show();
                } else if (!Globals.isValidMobile(phnum)) {
                    Toast.makeText(getApplicationContext(), "Please enter valid phone number", Toast.LENGTH_LONG).show();
                } else if (zipcode.trim().length()<4) {
                    Toast.makeText(getApplicationContext(), "Please enter valid zip code", Toast.LENGTH_LONG).show();
                } else {
                    // No request is made without a connection; Utils.showIosAlertAndGoBack is
                    // called instead.
                    if(Globals.haveInternet(LoyaltyRegister.this))
                        new Loyalty().execute();
                    else
                        Utils.showIosAlertAndGoBack(LoyaltyRegister.this, "Loyalty", "Please check your internet connection and try again later.");
                }
            }
        });
    }
    /**
     * Reads the stream line by line and appends "\n" after each line, so a reply "a\r\nb" becomes
     * "a\nb\n"; a read error is printed and the text read so far is returned, and the stream is
     * closed in both cases.
     */
    static public String generateString(InputStream stream) {
        InputStreamReader reader=new InputStreamReader(stream);
        BufferedReader buffer=new BufferedReader(reader);
        StringBuilder sb=new StringBuilder();
        try {
            String cur;
            while ((cur=buffer.readLine())!=null) {
                sb.append(cur+"\n");
            }
        } catch(IOException e) {
            e.printStackTrace();
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    /**
     * Sends the registration POST off the UI thread, with a progress dialog from onPreExecute
     * until onPostExecute.
     */
    class Loyalty extends AsyncTask<Void, Void, Void>
    {

        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            pd=new CustomProgressDialog(LoyaltyRegister.this);
            // Not cancelable, so the user can't dismiss it and act while the request runs.
            pd.setCancelable(false);
            pd.setMessage("Loading..");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Globals.LOYALTY_REGISTER);
            Log.d("Trying to send","Trying to send data");
            // Set before the request so that an exception, or a reply without "user_id", leaves
            // this text for the toast.
            msg = "Error occured. Please try again later.";
            try {

                List<NameValuePair> pairs = new ArrayList<NameValuePair>(1);
                pairs.add(new BasicNameValuePair("salon_id",""+Globals.SALON_ID));
                pairs.add(new BasicNameValuePair("user_name",uname));
                pairs.add(new BasicNameValuePair("user_email",mail));
                pairs.add(new BasicNameValuePair("user_phone",phnum));
                pairs.add(new BasicNameValuePair("user_zip",zipcode));
                // GCMRegistrar.getRegistrationId supplies this app's GCM registration id, sent
                // under the "user_mac" key.
                pairs.add(new BasicNameValuePair("user_mac",GCMRegistrar.getRegistrationId(LoyaltyRegister.this)));

                // Form-encoded as UTF-8 so non-ASCII characters in the fields are kept.
                post.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));

                HttpResponse response = client.execute(post);

                String str = generateString(response.getEntity()
                        .getContent());


                // A plain substring test comes before parsing; a reply without "user_id" is only
                // logged, leaving status unset and msg at the generic error, and a parse failure
                // is caught below.
                if(str.contains("user_id"))
                {
                    JSONObject jobj = new JSONObject(str);
                    user_id = jobj.getString("user_id");
                    msg = jobj.getString("msg");
                    status = jobj.getString("status");

                    // Stored whatever status says; once saved, the next onCreate sends the user
                    // straight to LoyaltyMain.
                    SharedPreferences settings = getSharedPreferences("loyalty", LoyaltyMain.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("user_id", user_id);
                    // commit() writes synchronously, which is acceptable here because this runs on
                    // the background thread.
                    editor.commit();
                }
                Log.d("Server response", str);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pd.cancel();
            // Putting the literal first keeps a null status, when no reply was parsed, from
            // throwing; it just falls to the error toast.
            if("true".equalsIgnoreCase(status))
            {
                //success
                Intent i = new Intent(LoyaltyRegister.this,LoyaltyMain.class);
                startActivity(i);
                finish();
            }
            else
            {
                //error
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        }

    }
}

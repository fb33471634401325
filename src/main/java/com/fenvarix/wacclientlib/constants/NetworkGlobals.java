/*
 * Provides a connectivity check and blocking HTTP helpers built on Apache HttpClient; the helpers
 * return the response body as a String, or null after a caught failure. PerformAsyncTaskProcess
 * wraps them: its constructor stores the request, and onPreExecute optionally shows a dialog and
 * registers the given receiver for eventName. doInBackground picks the request by flag, then
 * onPostExecute hides the dialog and sends the body as a local broadcast under eventName. The
 * receiver gets the result only through LocalBroadcastManager, and the dialog pd is shared between
 * the pre and post steps.
 */
package com.fenvarix.wacclientlib.constants;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NetworkGlobals {

    /**
     * True only when an active network exists and reports itself connected; with no active
     * network, or one not yet connected, it is false. Roaming still counts as connected.
     */
    public static boolean haveInternet(Context context) {
        boolean result = false;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            result = false;
        } else {
            if (netInfo.isRoaming()) {
                // Roaming is not treated differently
            }
            result = true;
        }
        return result;
    }

    /**
     * Blocks until the body is read, so it belongs off the main thread, as in the task below. Any
     * exception, including a malformed URL, is logged and turns into a null result.
     */
    public static String performHttpGet(String url){
        String responseString = null;
        try {
            // Create a new HttpClient and GET request
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);

            // Handle response
            HttpResponse response = httpClient.execute(httpGet);
            responseString = EntityUtils.toString(response.getEntity());
        } catch (Exception e) {
            Log.d("[GET REQUEST]", "Network exception", e);
        }
        return responseString;
    }

    /**
     * Sends values as an application/x-www-form-urlencoded body. Only IOException is swallowed
     * into a null result; other exceptions propagate to the caller.
     */
    public static String postParams(String url, List<NameValuePair> nameValueList) {
        String responseString = null;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            httppost.setEntity(new UrlEncodedFormEntity(nameValueList));
            HttpResponse response = httpclient.execute(httppost);
            responseString = EntityUtils.toString(response.getEntity());
        } catch (IOException e) {
        }
        return responseString;
    }

    public static String postData(String url, String dataToPost){
        return "";
    }

    public static class PerformAsyncTaskProcess extends AsyncTask<Void, Void, String> {

        Context ctx;
        ProgressDialog pd;
        String url;
        String postData;
        List<NameValuePair> values;
        int flag;
        boolean shouldShowProgress;
        String eventName;
        BroadcastReceiver receiver;

        public PerformAsyncTaskProcess(int flag, Context ctx, String url, String postData, List<NameValuePair> values, String eventName, BroadcastReceiver receiver, boolean shouldShowProgress) {
            super();
            this.flag = flag;
            this.ctx = ctx;
            this.url = url;
            this.postData = postData;
            this.values = values;
            this.shouldShowProgress = shouldShowProgress;
            this.eventName = eventName;
            this.receiver = receiver;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Flag 1 runs a GET on url, 2 posts values as a form, and 3 hands postData to
            // postData. Any other flag returns the empty string, which skips the error alert
            // because it is not null.
            if (flag == 1) {
                return performHttpGet(url);
            }
            else if (flag == 2) {
                return postParams(url, values);
            }
            else if (flag == 3) {
                return postData(url, postData);
            }
            else {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (shouldShowProgress) {
                // pd exists only when onPreExecute saw shouldShowProgress as true, so this dismiss
                // pairs with that show.
                pd.dismiss();
            }
            // Null means the GET or POST failed. It becomes "" so the broadcast below still goes
            // out and a listener is not left waiting.
            if (s == null) {
                LibGlobals.showAlert(ctx, "Error", "Please check your network connection and try again.");
                s = "";
            }
            Intent intent = new Intent(eventName);
            // Two newlines are always appended: a body "OK" arrives as "OK\n\n", and a failure
            // arrives as "\n\n".
            intent.putExtra("message", s + "\n\n");
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (shouldShowProgress) {
                pd = new ProgressDialog(ctx);
                pd.setMessage("Loading..");
                pd.show();
            }
            // Registering here, before the background work starts, puts the receiver in place
            // before the result is broadcast. Without a non-empty eventName and a receiver,
            // nothing is registered, yet onPostExecute still broadcasts.
            if (eventName != null && eventName.length() > 0 && receiver != null) {
                LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver,
                        new IntentFilter(eventName));
            }
        }
    }
}

/*
 * Runs blocking HTTP requests with the Apache HttpClient and delivers their bodies through local
 * broadcasts. PerformAsyncTaskProcess picks GET, form POST or postData by its flag, runs the
 * request off the main thread in doInBackground, and in onPostExecute sends the response text as
 * the message extra of an Intent whose action is eventName. A receiver passed in is registered for
 * that action in onPreExecute, before the request starts. A null response shows an error alert
 * before the broadcast goes out.
 */
package com.fenvarix.avenueapothecary.constants;

import android.app.Activity;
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

import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.utilslib.Utils;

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

/**
 * This class performs all the API calls
 */
public class NetworkGlobals {

    /**
     * Returns true only when an active network exists and is connected; roaming still counts,
     * since both remaining branches return true.
     */
    public static boolean haveInternet(Context ctx) {
        NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.isRoaming()) {
            // here is the roaming option you can change it if you want to
            // disable internet while roaming, just return false
            return true;
        }
        return true;
    }

    /**
     * Blocks the calling thread; returns the response body as a string, or null when any exception
     * is thrown, which the async task treats as a network failure.
     */
    public static String performHttpGet(String url) {
        String result = null;
        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            HttpResponse response = client.execute(get);
            result = EntityUtils.toString(response.getEntity());
        } catch (Exception e) {
            Log.d("[GET REQUEST]", "Network exception", e);
        }
        return result;
    }

    public static String postData(String url, String data) {
        return "";
    }

    public static String postParams(String url, List<NameValuePair> params) {

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        String result = null;
        try {
            // Add your data
            httppost.setEntity(new UrlEncodedFormEntity(params));
            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            result = EntityUtils.toString(response.getEntity());
        } catch (IOException e) {
        }
        System.out.println("lottery: " + url);
        System.out.println("lottery: " + params.toString());
        System.out.println("lottery: " + result);
        return result;
    }

    public static class PerformAsyncTaskProcess extends AsyncTask<Void, Void, String> {
        Context ctx;
        String url, postData, eventName;
        boolean shouldShowProgress;
        List<NameValuePair> values;
        ProgressDialog pd;
        BroadcastReceiver receiver;
        int flag;

        public PerformAsyncTaskProcess(int flag, Context ctx, String url, String postData,
                                       List<NameValuePair> values, String eventName,
                                       BroadcastReceiver receiver, boolean showProgress) {
            this.flag = flag;
            this.ctx = ctx;
            this.url = url;
            this.postData = postData;
            this.values = values;
            this.shouldShowProgress = showProgress;
            this.eventName = eventName;
            this.receiver = receiver;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            if (this.shouldShowProgress) {
                pd = new CustomProgressDialog(ctx);
                pd.setMessage("Loading..");
                pd.show();
            }
            // Registration runs on the main thread before doInBackground, so the receiver is
            // already listening when onPostExecute broadcasts.
            if (eventName != null && eventName.length() > 0 && receiver != null)
                LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver,
                        new IntentFilter(eventName));
        }

        protected String doInBackground(Void... params) {
            // Flag 1 runs performHttpGet, 2 runs postParams with values, 3 runs postData with
            // postData; any other value skips the network and yields an empty string.
            return (flag == 1) ? performHttpGet(url) : (flag == 2) ? postParams(url, values) : (flag == 3) ? postData(url, postData) : "";
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // pd is created only when shouldShowProgress is true, so the same flag guards dismiss.
            if (this.shouldShowProgress) {
                pd.dismiss();
            }

            // ctx must be an Activity when the result is null, because the alert casts it;
            // replacing null with an empty string lets the broadcast still go out.
            if (result == null) {
                Utils.showIosAlert((Activity) ctx, "Error", "Please check your network connection and try again.");
                result = "";
            }
            Intent locintent = new Intent(eventName);
            // Every result gets two newlines appended, so even after an error the receiver's
            // message is two newline characters rather than empty.
            locintent.putExtra("message", result + "\n\n");
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(locintent);
        }
    }
}

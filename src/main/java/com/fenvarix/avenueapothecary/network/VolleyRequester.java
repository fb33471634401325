/*
 * Sends form-encoded POST requests through the application's shared Volley queue and passes the
 * raw response text to a JsonObjectResponseListener, optionally covering the call with a progress
 * dialog. The shorter overload always shows the dialog, and the longer one lets the caller turn it
 * off. Success and failure both end in onJsonObjectResponseSuccess, and both dismiss the dialog
 * held in the progressDialog field.
 */
package com.fenvarix.avenueapothecary.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvarix.avenueapothecary.MyApplication;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.interfaces.JsonObjectResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyRequester
{
    private final Context context;
    /**
     * Holds the dialog of the latest request that asked for one; when showProgressBar is false it
     * is left as it was, still null or the earlier dialog.
     */
    ProgressDialog progressDialog = null;

    public VolleyRequester(Context context)
    {
        this.context = context;
    }

    public void sendJsonObjectRequest(String url, HashMap<String, String> requestParams,
                                      JsonObjectResponseListener jsonObjectResponseListener)
    {
        sendJsonObjectRequest(url, requestParams, jsonObjectResponseListener, true);
    }

    public void sendJsonObjectRequest(final String url, final HashMap<String, String> requestParams,
                                      final JsonObjectResponseListener jsonObjectResponseListener, boolean showProgressBar)
    {
        if (showProgressBar) {
            progressDialog = Globals.showProgressDialog(context);
        }
        // Built only for logging; the body actually sent comes from getParams below.
        JSONObject jsonObject = new JSONObject(requestParams);

        Globals.log(this, "Url : " + url);
        Globals.log(this, "request : " + jsonObject.toString());

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Globals.log(this, "response : " + response);
                // Volley delivers this on the main thread, so the listener may touch views
                // directly.
                jsonObjectResponseListener.onJsonObjectResponseSuccess(response);
                Globals.dismissProgressDialog(progressDialog);
            }
        }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                Globals.log(this, "error.getMessage() : " + error.getMessage());
                // Failures reach the same callback with an empty string, which is the only sign of
                // failure the listener receives.
                jsonObjectResponseListener.onJsonObjectResponseSuccess("");
                Globals.dismissProgressDialog(progressDialog);
            }
        })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // For a POST StringRequest Volley encodes this map as form fields rather than
                // JSON; for example, {a=1} is sent as a=1.
                return requestParams;
            }

        };
        MyApplication.getRequestQueue().add(request);
    }
}

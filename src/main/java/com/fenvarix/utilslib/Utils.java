/*
 * Static helpers with no state of their own that wrap platform and library calls, so screens can
 * show CustomDialog alerts, read and write string preferences, post forms through the
 * application's shared Volley queue and parse JSON with Gson. Failures become plain values: a
 * failed request reports an empty string and a failed parse returns null, so callers check for
 * those instead of catching exceptions.
 */
package com.fenvarix.utilslib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvarix.avenueapothecary.MyApplication;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.customviews.CustomDialog;
import com.fenvarix.utilslib.interfaces.CustomDialogButtonClicksListener;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Shared helpers of the apps: logging, iOS style alerts, preferences, web service calls, Gson parsing.
 */
public class Utils {

    public static void log(Object object, String message) {
        // A null object falls back to the tag "Utils", and prefixing "" makes a null message print
        // as "null".
        Log.d(object == null ? "Utils" : object.getClass().getSimpleName(), "" + message);
    }

    public static void showIosAlert(Activity activity, String title, String message) {
        showIosAlert(activity, title, message, false);
    }

    public static void showIosAlert(Activity activity, String title, String message, boolean cancelable) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.title(title).message(message).positiveButton("OK", null);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void showIosAlertAndGoBack(Activity activity, String title, String message) {
        // Defaults to non-cancelable, so the back key can't dismiss the dialog and the user leaves
        // only through OK, which finishes the activity.
        showIosAlertAndGoBack(activity, title, message, false);
    }

    public static void showIosAlertAndGoBack(final Activity activity, String title, String message, boolean cancelable) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.title(title).message(message).positiveButton("OK", new CustomDialog.OnPositiveButtonClick() {
            @Override
            public void positiveButtonClick(CustomDialog dialog) {
                activity.finish();
            }
        });
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * An iOS style dialog with a positive and (if negative is not null) a negative button, not yet shown.
     */
    public static Dialog generateIosDialog(Activity activity, String title, String message, String positive,
                                           String negative, final CustomDialogButtonClicksListener listener, int colorRes) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.title(title).message(message)
                .positiveButton(positive, new CustomDialog.OnPositiveButtonClick() {
                    @Override
                    public void positiveButtonClick(CustomDialog dialog) {
                        listener.positiveButtonClick();
                    }
                })
                .negativeButton(negative, new CustomDialog.OnNegativeButtonClick() {
                    @Override
                    public void negativeButtonClick(CustomDialog dialog) {
                        listener.negativeButtonClick();
                    }
                });
        // colorRes 0 keeps the dialog's default button colours; any other value must be a colour
        // resource id, and both the OK and Cancel text take that colour.
        if (colorRes != 0) {
            int color = ContextCompat.getColor(activity, colorRes);
            ((TextView) dialog.findViewById(R.id.tv_ok)).setTextColor(color);
            ((TextView) dialog.findViewById(R.id.tv_cancel)).setTextColor(color);
        }
        // Returned without being shown, so the caller can change it further and call show() when
        // ready.
        return dialog;
    }

    public static String loadPreferences(Context context, String key) {
        // A missing key yields "" rather than null, so an unset key and one saved as empty look
        // the same to callers.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void savePreferences(Context context, String key, String value) {
        // apply() writes to disk in the background but updates the in-memory copy at once, so an
        // immediate loadPreferences already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * POSTs the params (form encoded) to the url and hands the reply body to the listener ("" on an error).
     */
    public static void makeServiceCall(Activity activity, final String url, final Map<String, String> params,
                                       final ServiceResponseListener listener) {
        log(activity, "makeServiceCall() :: url : " + url + " params : " + params);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Utils", "response : " + response);
                listener.onServiceResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Utils", "error : " + error);
                // Every error, network failure, timeout or HTTP error status alike, becomes an
                // empty string, the same value an empty reply body gives, so listeners can't tell
                // them apart.
                listener.onServiceResponse("");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // Queuing starts the request asynchronously; this method returns before any reply arrives.
        MyApplication.getRequestQueue().add(request);
    }

    public static <T> T getSpecificVo(String json, Class<T> cls) {
        try {
            // Gson throws on malformed JSON or a type mismatch; the catch turns that into null, so
            // callers must null-check the result.
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            Log.d("Utils", "getSpecificVo() :: " + e);
            return null;
        }
    }

    public static String generateString(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        try {
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // The stream is closed even when a read throws, so this method takes it over and the
            // caller shouldn't use it afterwards.
            stream.close();
        }
        // Decoding once at the end, not per 4096-byte chunk, keeps a multi-byte UTF-8 character
        // split across two reads intact.
        return out.toString("UTF-8");
    }

    public static void logWsDetails(String url, List<NameValuePair> params, String response) {
        Log.d("WsDetails", "url : " + url + "\nparams : " + params + "\nresponse : " + response);
    }
}

/*
 * Fetches the salon hours from the server on a background thread and saves the "config_hours"
 * field of the JSON reply in preferences under Keys.SALON_HOURS. onPreExecute creates a progress
 * dialog and shows it only if the activity is not finishing. onPostExecute then cancels that
 * dialog, so pd must already be set when the result arrives.
 */
package com.fenvarix.avenueapothecary.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.constants.Keys;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSalonHours extends AsyncTask<Void,Integer,String> {

    ProgressDialog pd;
    Activity activity;

    public GetSalonHours(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String s) {
        try {

            JSONObject obj = new JSONObject(s);

            // If the reply cannot be parsed or lacks config_hours, the exception is only printed,
            // nothing is saved, and the dialog is still cancelled below.
            Globals.savePreferences(activity, Keys.SALON_HOURS, obj.getString("config_hours"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onPostExecute(s);
        pd.cancel();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new CustomProgressDialog(activity);
        pd.setMessage("Loading..");
        if (!activity.isFinishing()){
            pd.show();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        return ServerMethod.getSourceCode(Globals.HOURS);
    }
}

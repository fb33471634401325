/*
 * Shows the user's pending appointments fetched from the server and reloads them on request.
 * onCreate either shows a one-time note whose callback starts loading, or starts loading at once.
 * Loading also registers a local broadcast receiver that repeats the load on each broadcast.
 * DownloadFilesTask fetches the JSON in the background, parseJSON fills a fresh list, and
 * onPostExecute swaps it into apptList. It then builds the screen through initAfterLoad or, after
 * a detail screen returns, only rebinds a new ListBaseAdapter, which reads apptList directly.
 */
package com.fenvarix.avenueapothecary.appointments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.Reservation;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomDialog;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.CustomDialogButtonClicksListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentList extends Activity {

    /**
     * Read and cleared in onCreate: a value of 1 makes that start show the note dialog, after
     * which the value is back to 0.
     */
    public static int shouldShowAlert = 0;
    ViewHolder holder;
    ListBaseAdapter listAdapter;
    JSONArray array;
    JSONObject obj;
    List<ApptObj> apptList;
    BroadcastReceiver receiver;
    ImageButton b1;
    ImageButton b2;
    ImageButton b3;
    ImageButton b4;
    TextView tvtitle;
    TextView tvcontent;
    ListView lv;
    /**
     * Set true by onActivityResult and not reset in this class, so from then on a finished load
     * only rebinds the list instead of calling initAfterLoad.
     */
    boolean refreshList;
    List<String> times;
    CustomDialog customDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        times = new ArrayList<String>();
        lv = new ListView(this);

        apptList = new ArrayList<ApptObj>();
        refreshList = false;

        // the note is shown once per start; a recreated screen loads at once
        CustomDialogButtonClicksListener load = new CustomDialogButtonClicksListener() {
            @Override
            public void positiveButtonClick() {
                // The receiver listens for local broadcasts whose action is this class's canonical
                // name, and each one starts another load; it is kept in receiver so onDestroy can
                // remove it.
                new DownloadFilesTask().execute();
                LocalBroadcastManager.getInstance(AppointmentList.this).registerReceiver(
                        receiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                Utils.log(this, "AppointmentList :: onReceive()");
                                new DownloadFilesTask().execute();
                            }
                        },
                        new IntentFilter(AppointmentList.class.getCanonicalName()));
            }

            @Override
            public void negativeButtonClick() {

            }
        };
        // When the note is shown, load is passed to the dialog, so loading is left to the dialog's
        // button callback; otherwise the load starts here directly.
        if (shouldShowAlert == 1) {
            Utils.generateIosDialog(this,
                    "",
                    "Please Note: Only appointments that are made through your mobile device will be shown - appointments made directly with the salon will not be listed.",
                    "OK",
                    null,
                    load,
                    R.color.black).show();
            shouldShowAlert = 0;
        } else {
            load.positiveButtonClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver stays null if load never ran, so the check avoids unregistering a receiver that
        // was never registered.
        if (receiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /* Parse the JSON array of appointments and add them to list */
    void parseJSON(String json, List<ApptObj> list) {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                obj = array.getJSONObject(i);

                ApptObj apptObj = new ApptObj();
                apptObj.setApptId(obj.getString("appointment_id"));
                apptObj.setName(obj.getString("user_name"));
                apptObj.setEmail(obj.getString("user_email"));
                apptObj.setPhone(obj.getString("user_phone"));
                apptObj.setService(obj.getString("user_service"));
                apptObj.setApptDate(obj.getString("user_appoinment_date"));
                apptObj.setApptText(obj.getString("user_appoinment_text"));
                apptObj.setAddlInfo(obj.getString("user_info"));
                apptObj.setDeviceId(obj.getString("user_device_id"));
                apptObj.setStatus(obj.getString("status_reservation"));
                apptObj.setServiceProviders(obj.getString("service_providers"));
                apptObj.setRecommendations(obj.getString("recommendations"));
                apptObj.setRecommendationNotes(obj.getString("appointment_recommended_notes"));
                apptObj.setResponse(obj.getString("response"));
                apptObj.setImage(obj.getString("image"));
                apptObj.setStatusInt(getStatusInt(apptObj.getStatus()));

                // With integration off, every appointment is kept. With it on, appointments whose
                // "status" key (not status_reservation) is Confirmed or Cancelled, in any letter
                // case, are dropped.
                if (Globals.IS_INTEGRATION_ENABLED == 0) {
                    list.add(apptObj);
                } else if (!obj.getString("status").equalsIgnoreCase("Confirmed") &&
                        !obj.getString("status").equalsIgnoreCase("Cancelled")) {
                    list.add(apptObj);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Matches exactly and case-sensitively: "New" 2, "Cancelled" 3, "Confirmed" 4, "Recommended"
     * 5, "Responded" 6, and anything else, such as "new" or "Pending", 1. Only code 2 opens
     * Reservation on a click; a null status throws NullPointerException.
     */
    int getStatusInt(String status) {
        int statusInt;
        if (status.equals("New")) {
            statusInt = 2;
        } else if (status.equals("Confirmed")) {
            statusInt = 4;
        } else if (status.equals("Cancelled")) {
            statusInt = 3;
        } else if (status.equals("Recommended")) {
            statusInt = 5;
        } else if (status.equals("Responded")) {
            statusInt = 6;
        } else {
            statusInt = 1;
        }
        return statusInt;
    }

    /* Parse the JSON string into an object of the given class */
    <T> T parseJSON(String json, Class<T> of) {
        Gson gson = new Gson();
        return gson.fromJson(json, of);
    }

    /**
     * Sets the layout and header each time it runs, so a load that is not a refresh rebuilds the
     * whole screen. With no appointments the list is never wired and the dialog's OK closes the
     * activity. The dialog is kept in customDialog so a later load can dismiss it.
     */
    void initAfterLoad() {
        setContentView(R.layout.custom_list_view);
        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "My Pending Appts");

        listAdapter = new ListBaseAdapter(this);
        if (apptList.size() == 0) {

            customDialog = new CustomDialog(this)
                    .message("No Appointments found")
                    .positiveButton("OK",
                            new CustomDialog.OnPositiveButtonClick() {
                                @Override
                                public void positiveButtonClick(CustomDialog dialog) {
                                    finish();
                                }
                            });
            customDialog.show();
        } else {
            lv = (ListView) findViewById(R.id.androidlist);
            lv.setAdapter(listAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter,
                                        View view, int position, long rowId) {

                    // The target screens read the appointment from static fields set just before
                    // they start. Both use request code 1, so onActivityResult reloads the list
                    // when either returns.
                    ApptObj apptObj = apptList.get(position);

                    if (apptObj.getStatusInt() == 2) {
                        Intent i = new Intent(AppointmentList.this, Reservation.class);
                        Reservation.apptObj = apptObj;
                        Reservation.statusInt = apptObj.getStatusInt();
                        i.putExtra("top_title", "Pending Appointments");
                        startActivityForResult(i, 1);
                    } else {
                        Intent i = new Intent(AppointmentList.this, ApptInfo.class);
                        ApptInfo.apptObj = apptObj;
                        Reservation.statusInt = apptObj.getStatusInt();
                        Globals.log(this, "Reservation.statusInt : " + Reservation.statusInt);
                        startActivityForResult(i, 1);
                    }
                }

            });
        }
    }

    /**
     * OK finishes the activity only when exit is 1; any other value just closes the dialog.
     */
    void showAlertAndExit(String message, final int exit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AppointmentList.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNeutralButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (exit == 1)
                            finish();
                    }
                });
        builder.create().show();
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it starts a new load.
     */
    void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                AppointmentList.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNeutralButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new DownloadFilesTask().execute();
                    }
                });
        builder.create().show();
    }

    /* Reloads the list when an appointment screen started from here returns */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result code counts; refreshList makes this and every later load keep the current
        // layout.
        if (requestCode == 1) {
            refreshList = true;
            new DownloadFilesTask().execute();
        }
    }

    /**
     * Each run shows its own progress dialog and fills its own loaded list, so overlapping runs
     * never share a list, and whichever finishes last sets apptList.
     */
    private class DownloadFilesTask extends AsyncTask<Void, Integer, Boolean> {
        ProgressDialog pd;
        List<ApptObj> loaded;

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The new list is assigned before the adapter is rebuilt, because ListBaseAdapter
            // counts and reads apptList itself.
            pd.cancel();
            apptList = loaded;

            if (customDialog != null)
                customDialog.dismiss();

            System.out.println("refreshList : " + refreshList);
            if (refreshList) {
                listAdapter = new ListBaseAdapter(AppointmentList.this);

                lv = (ListView) findViewById(R.id.androidlist);
                lv.setAdapter(listAdapter);
            } else {
                initAfterLoad();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // the shown list stays as it is till the new one is loaded
            loaded = new ArrayList<ApptObj>();

            pd = new CustomProgressDialog(AppointmentList.this);
            pd.setCancelable(false);
            pd.setMessage("Loading appointments...");
            pd.show();

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The request path is the base address, then the "apptid" preference, then a slash,
            // e.g. a stored id of 42 gives APPT_LIST_DYN + "42/". The returned value is not used
            // by onPostExecute.
            ServerMethod sm = new ServerMethod();
            String json = sm.getAppointmentsList(Globals.APPT_LIST_DYN
                    + Globals.loadPreferences(AppointmentList.this, "apptid")
                    + "/");

            parseJSON(json, loaded);

            return null;
        }
    }

    /**
     * Adapter over the activity's apptList; getItem and getItemId both return the position, so
     * callers look items up in apptList by index.
     */
    public class ListBaseAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        int pos;

        public ListBaseAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return apptList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Records the last position drawn; holder is the activity's shared field and is
            // reassigned on every call.
            pos = position;
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.custom_row, null);
                holder = new ViewHolder();
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // a recycled row is bound again to this position's appointment
            try {
                ApptObj apptObj = apptList.get(position);
                String val = apptObj.getService();
                // Turns the service text into one entry per paragraph. Runs of two or more '#'
                // collapse to one, then '#', '~' and ';' each become a blank-line break, e.g.
                // "Cut##Color~Wash" gives "Cut", "Color" and "Wash" separated by blank lines.
                val = val.replaceAll("(#)\\1{1,}", "$1");
                val = val.replace("#", ";").replace("~", ";");
                val = val.replace(";", "\n\n");
                holder.text = (TextView) convertView.findViewById(R.id.make);
                holder.text.setText(val);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.date.setText(apptObj.getApptDate());
                holder.status = (TextView) convertView
                        .findViewById(R.id.status);
                holder.status.setText(apptObj.getStatus());

                holder.desc = (TextView) convertView.findViewById(R.id.desc);
                holder.desc.setText(apptObj.getServiceProviders());

                // "New" is shown as "Pending", and other statuses show as stored. Any exception in
                // this block is swallowed, so a row can come back only partly bound.
                if (apptObj.status.equals("New"))
                    holder.status.setText("Pending");

            } catch (Exception e) {

            }

            return convertView;
        }


    }

    /**
     * Row fields; getView fills them by findViewById on every bind rather than reusing views found
     * earlier.
     */
    static class ViewHolder {
        TextView text;
        TextView date;
        TextView status;
        TextView desc;
    }
}

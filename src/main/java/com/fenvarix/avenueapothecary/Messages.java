/*
 * Lists the push notifications fetched for this device and, on a tap, routes to a screen chosen by
 * the notification's type string. onCreate sets up the header, list and adapter, then GetMessages
 * downloads the list in the background and refills pushList, which the adapter reads. The row
 * click handler maps each type to an activity, a dialog, an appointment or login flow, or the
 * static dyService, which builds a chooser from a list of modules. The static fields ctx,
 * dynListItems, dynListvalues and moduleType are shared by the instance code and the static
 * helpers, so ctx must be set in onCreate before any helper runs.
 */
package com.fenvarix.avenueapothecary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.appointments.AppointmentList;
import com.fenvarix.avenueapothecary.appointments.AvailableApptList;
import com.fenvarix.avenueapothecary.appointments.AvailableApptObj;
import com.fenvarix.avenueapothecary.bookonline.BookOnline;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.constants.ModuleModel;
import com.fenvarix.avenueapothecary.customviews.CustomDialog;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.events.EventsList;
import com.fenvarix.avenueapothecary.gallery.Gallery;
import com.fenvarix.avenueapothecary.giftcards.GiftcardMain;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.avenueapothecary.integration.BookLogin;
import com.fenvarix.avenueapothecary.integration.CustomLogin;
import com.fenvarix.avenueapothecary.integration.MillList;
import com.fenvarix.avenueapothecary.lottery.ScratchOff;
import com.fenvarix.avenueapothecary.loyalty.LoyaltyRegister;
import com.fenvarix.avenueapothecary.modules.Menu;
import com.fenvarix.avenueapothecary.modules.Specials;
import com.fenvarix.avenueapothecary.refer.ReferMain;
import com.fenvarix.avenueapothecary.refer.ReferMain2;
import com.fenvarix.avenueapothecary.reviews.ReviewDetail;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Messages extends Activity {

    /**
     * Static activity reference used by the static helpers to start activities and cast to
     * Activity for alerts; it is set in onCreate and points at the latest Messages instance.
     */
    static Context ctx;
    ListView listView;


    /**
     * Each map has the keys "type", "message" and "date", filled by GetMessages.onPostExecute and
     * read by the adapter and the row click handler.
     */
    ArrayList<HashMap<String, String>> pushList;
    MessageAdapter adapter;
    /**
     * Parallel to dynListvalues: index i holds a module's name here and its id there, and
     * dyService refills both on every call.
     */
    static List<String> dynListItems = new ArrayList<String>();
    static List<Integer> dynListvalues = new ArrayList<Integer>();


    /**
     * Array form of dynListItems for AlertDialog.setItems; null when dyService found no modules.
     */
    static CharSequence[] dynCharSequenceItems;
    /**
     * Type passed to the latest dyService call, read later by the chooser's click listener to
     * decide which screen to open.
     */
    static String moduleType = "";

    /**
     * Loaded from preferences in appointmentList; a non-blank value leads straight to the
     * appointment list instead of a login screen.
     */
    String slcidStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagelist);

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "Messages");
        ctx = this;


        pushList = new ArrayList<HashMap<String, String>>();
        listView = (ListView) findViewById(R.id.messageList);
        adapter = new MessageAdapter(ctx);
        listView.setAdapter(adapter);
        // The adapter starts over an empty pushList; GetMessages fills it and calls
        // notifyDataSetChanged.
        new GetMessages().execute();

    }

    /**
     * Adapter over pushList; a row's position is its index in that list.
     */
    class MessageAdapter extends BaseAdapter {
        LayoutInflater li;

        public MessageAdapter(Context c) {
            li = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return pushList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row's map; the click handler reads
            // pushList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reassigned on every getView call, so these fields hold the views of the most recently
         * built row.
         */
        TextView messageTitle;
        TextView messageDesc;
        TextView messageDate;
        LinearLayout msgclick;

        String txt;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call, without using convertView, and filled from
            // the map at position.
            View view = li.inflate(R.layout.message_listitem, null);
            messageTitle = (TextView) view.findViewById(R.id.message_title);
            messageDesc = (TextView) view.findViewById(R.id.message_desc);
            messageDate = (TextView) view.findViewById(R.id.textdate);
            // The raw type string is shown as the row title.
            messageTitle.setText(pushList.get(position).get("type"));
            messageDesc.setText(pushList.get(position).get("message"));
            messageDate.setText(pushList.get(position).get("date"));

            // The listener captures the final position, so a tap reads that row's type and message
            // from pushList at click time.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String type = pushList.get(position).get("type");
                    String msg = pushList.get(position).get("message");

                    Globals.log("type", type);
                    Globals.log(ctx, "msg :" + msg);
                    Globals.log(ctx, "messageDesc :" + messageDesc);
                    System.out.print(type);
                    // A null type ignores the tap entirely.
                    if (type != null) {
                        Intent notificationIntent = null;

                        // Types mix numeric codes and words, and only the first matching branch
                        // runs; for example both "7" and "Events" call dyService("Events",
                        // Globals.events). Only the "1" and "4" branches set notificationIntent
                        // for launch at the end, while the others act at once.
                        if (type.equals("1"))
                            notificationIntent = new Intent(ctx, ReviewDetail.class);
                        else if (type.equals("Specials")) {
                            dyService("Specials", Globals.specials);
                        } else if (type.equals("Appointments")) {

                            // With integration enabled the tap goes through appointmentList, which
                            // may send the user to a login screen first; otherwise the appointment
                            // list opens directly.
                            if (Globals.IS_INTEGRATION_ENABLED == 1)
                                appointmentList();
                            else
                                checkAppt();
                        }
                        else if (type.equals("4")) {
                            notificationIntent = new Intent(ctx, MillList.class);
                            notificationIntent.putExtra("title", "My Confirmed Appointments");
                        } else if (type.equals("Customer alert") || type.equals("5")) {
                            // The OK handler does nothing beyond the button's own handling.
                            new CustomDialog(ctx)
                                    .title("Customer Alert")
                                    .message(msg)
                                    .positiveButton("OK", new CustomDialog.OnPositiveButtonClick() {
                                        @Override
                                        public void positiveButtonClick(CustomDialog dialog) {

                                        }
                                    }).show();
                        } else if (type.equals("6")) {
                            startActivity(ScratchOff.class);
                        } else if (type.equals("7") || type.equals("Events")) {
                            dyService("Events", Globals.events);
                        } else if (type.equals("Last minute appts")) {
                            availableAppts();
                        } else if (type.equals("11")) {
                            if (Globals.IS_INTEGRATION_ENABLED == 1)
                                startActivity(ReferMain2.class);
                            else
                                startActivity(ReferMain.class);
                        } else if (type.equals("12")) {
                            // A non-empty stored gift card URL opens in a web view; otherwise the
                            // GiftcardMain screen opens.
                            String giftCardUrl = Globals.loadPreferences(ctx, "giftcard_url");
                            if (giftCardUrl.length() > 0)
                                Globals.loadUrlInWebView(ctx, "Gift Cards", giftCardUrl);
                            else
                                startActivity(GiftcardMain.class);
                        } else if (type.equals("13")) {
                            startActivity(LoyaltyRegister.class);
                        }
                        else if(type.equals("17"))
                        {
                            startActivity(BookOnline.class);
                        }
                        else if (type.equals("18")) {
                            // type 18 has no action
                        } else if (msg != null && msg.length() > 0) {
                            Globals.log(ctx, "msg :" + msg);
                            Globals.log(ctx, "messageDesc :" + messageDesc);
                            new CustomDialog(ctx)
                                    .title("Customer Alert")
                                    .message(msg)
                                    .positiveButton("OK", null).show();
                        }


                        Globals.log(this, "notificationIntent : " + notificationIntent);
                        // Only the "1" and "4" branches reach this call, and unlike the static
                        // startActivity helper it runs without an internet check.
                        if (notificationIntent != null)
                            startActivity(notificationIntent);
                    }

                }
            });
            return view;
        }


    }

    /**
     * Opens the screen for one module type or lets the user pick among several. Names and ids are
     * copied from list into the parallel static lists: zero modules show a "Not found" alert
     * titled with the type, one module opens directly, and more than one shows a chooser whose
     * tapped index selects the same position in both lists. For example, with three Events
     * modules, tapping the second opens EventsList with that module's name and id plus SALON_ID.
     * Only Service, Gallery, Events, Staff and Specials lead anywhere; any other type opens
     * nothing.
     */
    public static void dyService(String type, List<ModuleModel> list) {

        moduleType = type;


        // Set on every call, even when the list turns out to be empty.
        Globals.fromApptorMenu = true;
        // The lists are static and outlive each call, so clearing them keeps names and ids in step
        // with this call's modules only.
        dynListItems.clear();
        dynListvalues.clear();
        dynCharSequenceItems = null;
        for (int i = 0; i < list.size(); i++) {
            String module_name = list.get(i).getModule_name();
            int module_id = list.get(i).getModule_id();
            dynListItems.add(module_name);
            dynListvalues.add(module_id);
        }
        if (dynListItems.size() > 0) {
            dynCharSequenceItems = dynListItems.toArray(new CharSequence[dynListItems.size()]);
            Log.d("size", "" + dynCharSequenceItems.length);


            if (dynCharSequenceItems.length > 1) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle("Choose an option to continue");
                // The listener reads the static moduleType and lists when an item is tapped, not
                // when the dialog is built.
                builder.setItems(dynCharSequenceItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (moduleType.equals("Service"))
                            ctx.startActivity(new Intent(ctx, Menu.class).putExtra("title", dynListItems.get(item).toString()).putExtra("module_id", dynListvalues.get(item)));
                        else if (moduleType.equals("Gallery"))
                            gallery(dynListItems.get(item).toString(), ctx, dynListvalues.get(item));
                        else if (moduleType.equals("Events"))
                            ctx.startActivity(new Intent(ctx, EventsList.class).putExtra("title", dynListItems.get(item).toString()).putExtra("module_id", dynListvalues.get(item)).putExtra("salon_id", Globals.SALON_ID));
                        else if (moduleType.equals("Staff")) {
                            Log.d("size", "" + String.valueOf(dynListvalues.get(item)));
                            staff(ctx, dynListvalues.get(item), 0);
                        } else if (moduleType.equals("Specials"))
                            ctx.startActivity(new Intent(ctx, Specials.class).putExtra("title", dynListItems.get(item).toString()).putExtra("module_id", dynListvalues.get(item)).putExtra("salon_id", Globals.SALON_ID));


                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            } else {
                // Single-module case: the same type dispatch as the chooser, using index 0.
                if (moduleType.equals("Service"))
                    ctx.startActivity(new Intent(ctx, Menu.class).putExtra("title", dynListItems.get(0).toString()).putExtra("module_id", dynListvalues.get(0)));
                else if (moduleType.equals("Gallery"))
                    gallery(dynListItems.get(0).toString(), ctx, dynListvalues.get(0));
                else if (moduleType.equals("Events"))
                    ctx.startActivity(new Intent(ctx, EventsList.class).putExtra("title", dynListItems.get(0).toString()).putExtra("module_id", dynListvalues.get(0)).putExtra("salon_id", Globals.SALON_ID));
                else if (moduleType.equals("Staff")) {
                    Log.d("size", "" + String.valueOf(dynListvalues.get(0)));
                    staff(ctx, dynListvalues.get(0), 0);
                } else if (moduleType.equals("Specials"))
                    ctx.startActivity(new Intent(ctx, Specials.class).putExtra("title", dynListItems.get(0).toString()).putExtra("module_id", dynListvalues.get(0)).putExtra("salon_id", Globals.SALON_ID));


            }
        } else Utils.showIosAlert((Activity) ctx, moduleType, "Not found");
    }

    /**
     * Opens Gallery with the gallery name, a fromgal flag and the module id, or shows an offline
     * alert instead.
     */
    static void gallery(String str, Context ctx, int moduleId) {
        if (!Globals.haveInternet(ctx))
            Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
        else {
            Intent i = new Intent(ctx, Gallery.class);
            i.putExtra("galName", str);
            i.putExtra("fromgal", true);
            i.putExtra("module_id", moduleId);
            ctx.startActivity(i);
        }
    }

    /**
     * Opens Staff2List for the module id with an empty slc_id and the fromTeamMenu flag set, or
     * shows an offline alert.
     */
    static void staff(Context ctx, int modid, int index) {
        if (!Globals.haveInternet(ctx))
            Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
        else {
            Intent i = new Intent(ctx, Staff2List.class);
            i.putExtra("title", "Staff");
            i.putExtra("slc_id", "");
            i.putExtra("module_id", modid);
            i.putExtra("fromTeamMenu", true);
            ctx.startActivity(i);
        }
    }


    /**
     * LOGIN_TYPE is set to 6 before the check, so it holds whether the login screen or the
     * appointment list follows; a blank or whitespace-only stored slc_id leads to login.
     */
    void appointmentList() {
        Globals.LOGIN_TYPE = 6;
        slcidStr = Globals.loadPreferences(ctx, "slc_id");
        if (slcidStr.trim().length() > 0)
            checkAppt();
        else
            login();
    }



    /**
     * A login screen type of 1 opens BookLogin and any other value opens CustomLogin, both through
     * the static helper that checks for internet first.
     */
    void login() {
        if (Globals.LOGIN_SCREEN_TYPE == 1)
            startActivity(BookLogin.class);
        else
            startActivity(CustomLogin.class);
    }

    /**
     * Checks for a connection before starting the background fetch, so offline taps show an alert
     * instead of a request.
     */
    void availableAppts() {
        if (!Globals.haveInternet(ctx))
            Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
        else {
            new getAvailableAppts().execute();
        }
    }


    /**
     * Fetches last-minute appointments in the background, parses them into the static
     * AvailableApptList.availableApt, and on completion shows an error, shows a "none found" alert
     * or opens the list screen.
     */
    class getAvailableAppts extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            pd = new ProgressDialog(Messages.this);

            pd.setMessage("Please wait...");

            // An exception from show is printed instead of propagating.
            try {
                pd.show();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... arg0) {

            String jsonResponse = ServerMethod.postGetAvailableAppts(Globals.LASTMIN_APPTS_DYN);
            try {
                // The shared list is cleared before parsing, so a false or failed response leaves
                // it empty rather than holding earlier results.
                AvailableApptList.availableApt.clear();
                JSONObject jobj = new JSONObject(jsonResponse);
                // appt_list is read before msg is checked, so a response without that array throws
                // JSONException and ends as the error alert.
                JSONArray jarr = jobj.getJSONArray("appt_list");

                String msg = jobj.getString("msg");

                // Rows are parsed only when msg equals "true" ignoring case; otherwise the list
                // stays empty and onPostExecute shows "No Last Minute Appts Found".
                if (msg.equalsIgnoreCase("true")) {
                    for (int index = 0; index < jarr.length(); index++) {
                        AvailableApptObj obj = new AvailableApptObj();
                        JSONObject job = jarr.getJSONObject(index);


                        // Each key is required: a missing key in any row throws JSONException,
                        // which keeps the rows already added but turns the result into null.
                        String apptId = job.getString("avail_appts_id");
                        String date = job.getString("date");
                        String appttime = job.getString("time");
                        String service = job.getString("service");
                        String with = job.getString("with");
                        String notes = job.getString("notes");

                        obj.setAppt_id(apptId);
                        obj.setDate(date);
                        obj.setTime(appttime);
                        obj.setService(service);
                        obj.setWith(with);
                        obj.setNotes(notes);

                        AvailableApptList.availableApt.add(obj);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Null tells onPostExecute that parsing failed.
                jsonResponse = null;
            }
            return jsonResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Three outcomes: null result gives an error alert, an empty list gives a "none found"
            // alert, and anything else opens AvailableApptList.
            if (result == null) {
                Utils.showIosAlert((Activity) ctx, "Error", "Please try again later");
            } else if (AvailableApptList.availableApt.size() == 0) {
                Utils.showIosAlert((Activity) ctx, Globals.SALON_NAME, "No Last Minute Appts Found");
            } else {
                startActivity(new Intent(Messages.this, AvailableApptList.class));
            }
        }
    }

    void checkAppt() {

        // The static flag is set before AppointmentList starts so that screen can read it.
        AppointmentList.shouldShowAlert = 1;
        startActivity(AppointmentList.class);
    }


    /**
     * Static launcher used by the click handler for Class arguments, while Intent arguments go to
     * Activity.startActivity. It uses the static ctx and shows an offline alert instead of
     * starting when there is no connection.
     */
    static void startActivity(Class<?> startClass) {
        if (!Globals.haveInternet(ctx))
            Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
        else ctx.startActivity(new Intent(ctx, startClass));
    }


    //	~~~~~~~~~~~~~ GetMessagesList~~~~~~~~~~~~
    class GetMessages extends AsyncTask<Void, String, String> {
        /**
         * Shown in onPreExecute and dismissed first thing in onPostExecute.
         */
        ProgressDialog pd;
        String msg, type, txt;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(ctx);
            pd.setMessage("Please wait..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            // The URL is the notifications base, the device's RegistrationId and the literal
            // segment "2", each joined by a slash and ending in one.
            return ServerMethod.getSourceCode(Globals.URL_NOTIFICATIONS + "/" + Globals.RegistrationId  + "/" + "2" + "/");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // pushList is cleared before parsing; a false status and a JSONException both end in
            // the "No messages found" alert that also goes back.
            pushList.clear();
            try {
                JSONObject job = new JSONObject(result);
                // A missing status key throws JSONException and lands in the catch below.
                if (job.getBoolean("status")) {
                    JSONArray jarr = job.getJSONArray("notifications");
                    for (int index = 0; index < jarr.length(); index++) {
                        JSONObject jobj = jarr.getJSONObject(index);
                        HashMap<String, String> pushMap = new HashMap<String, String>();
                        pushMap.put("type", jobj.getString("type"));
                        pushMap.put("message", jobj.getString("push_message"));
                        pushMap.put("date", jobj.getString("sent_on"));
                        // Rows are appended in the order the server sends them.
                        pushList.add(pushMap);
                    }
                } else Utils.showIosAlertAndGoBack((Activity) ctx, "", "No messages found");
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showIosAlertAndGoBack((Activity) ctx, "", "No messages found");
            }


            // Runs on every path, failures included, so the list redraws from pushList even when
            // it is empty.
            adapter.notifyDataSetChanged();
        }

    }


}

/*
 * Gathers the app-wide state the screens share: the salon's identity and flags, the module lists
 * filled from the salon config, and server URLs built from LibGlobals.SERVER_URL when the class
 * loads. Static helpers wrap preferences, logging, input checks, date parsing and dialogs. The
 * navigation helpers set shared flags such as LOGIN_TYPE and fromApptorMenu before starting the
 * next screen. generateNotification turns a push payload into both a notification and a pushpops
 * broadcast, and GetAvailableAppts fills AvailableApptList.availableApt in the background before
 * opening that list. None of this state is synchronized.
 */
package com.fenvarix.avenueapothecary.constants;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.util.Patterns;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.Reservation;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.SpaHome;
import com.fenvarix.avenueapothecary.appointments.AvailableApptList;
import com.fenvarix.avenueapothecary.appointments.AvailableApptObj;
import com.fenvarix.avenueapothecary.customviews.CustomDialog;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.geofence.GeofenceReceiver;
import com.fenvarix.avenueapothecary.integration.BookLogin;
import com.fenvarix.avenueapothecary.integration.CustomLogin;
import com.fenvarix.avenueapothecary.newbookonline.ScrollService;
import com.fenvarix.avenueapothecary.webview.WebviewLoad;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.constants.LibGlobals;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's settings, server URLs (all built on LibGlobals.SERVER_URL), the lists filled from the salon config,
 * and the helpers the screens share. RegistrationId, getSlcId... come from LibGlobals.
 */
public class Globals extends LibGlobals {

    /**
     * Read into URL_BOOK once, when the class loads. After assigning a new value, call
     * refreshStaticVariables so that URL_BOOK follows it.
     */
    public static int SALON_ID = 826;
    public static String SALON_NAME = "Avenue Apothecary";

    // 1 = BookLogin, else CustomLogin
    public static int LOGIN_SCREEN_TYPE = 1;
    public static int IS_INTEGRATION_ENABLED = 1;
    // what the login screen goes on to: 1 account, 2 refer, 3 book online, 6 appointment list
    public static int LOGIN_TYPE;
    // 1 account, 2 refer, 3 check-in, 4 book online
    public static int isAccorReferorCheckin;
    public static List<Activity> savedActivities = new ArrayList<>();

    /**
     * Written by appts from its fromHome argument just before the request form opens.
     */
    public static boolean fromApptorMenu = true;
    public static boolean addDayToCal;
    public static int currentMenuId;
    public static int PAYMENT_METHOD = Constants.CPAY_CONST;

    /**
     * Only GALLERY_ID is read here, by getGalleryURL.
     */
    public static int GALLERY_ID, GALLERY_ID_1, GALLERY_ID_2, GALLERY_ID_3, GALLERY_ID_4, GALLERY_ID_5;
    public static int LASTMIN_APPT_ID;
    public static int APPT_ID;

    public static String Special_Image = "", Specials_Title = "", Specials_Desc = "";

    // categories of the online booking (ScrollService tabs)
    public static ArrayList<String> mylist = new ArrayList<>();
    public static ArrayList<String> mylistid = new ArrayList<>();

    // filled from the salon config (SpaHome)
    public static List<ModuleModel> menu = new ArrayList<>();
    /**
     * Static lists that live as long as the process does. Nothing here clears them, so whoever
     * fills them owns their contents.
     */
    public static List<ModuleModel> gallery = new ArrayList<>();
    public static List<ModuleModel> events = new ArrayList<>();
    public static List<ModuleModel> staff2 = new ArrayList<>();
    public static List<ModuleModel> specials = new ArrayList<>();
    public static List<ModuleModel> last_min_appointment = new ArrayList<>();
    public static List<SocialModel> socialmodels = new ArrayList<>();
    public static List<SocialModel> reviewsmodels = new ArrayList<>();

    public static String SALON_URL = "http://salon-one.example/";
    public static String SALON_FB_URL = "https://www.facebook.com/";
    public static String SALON_TWITTER_URL = "https://twitter.com/";
    public static String SALON_INSTAGRAM_URL = "https://www.instagram.com/";
    /**
     * Ends at "id=", so goPlayStore appends the package name to build the store link.
     */
    public static String PLAY_STORE_SHARE = "https://play.google.com/store/apps/details?id=";
    public static String AMAZON_SHARE = "http://www.amazon.com/gp/mas/dl/android?p=";

    // server URLs
    public static String ALL_SALON_DATA = SERVER_URL + "api/salon/";
    public static String HOURS = SERVER_URL + "api/hours/";
    public static String PUSH_TOKEN = SERVER_URL + "api/push_token/";
    public static String URL_NOTIFICATIONS = SERVER_URL + "api/notifications";
    public static String ABOUT_US = SERVER_URL + "api/aboutus/";
    public static String CONTACT_US = SERVER_URL + "api/contactus/";
    public static String CONTACT_FORM = SERVER_URL + "api/contact_form/";
    public static String SALON_NEWSLETTER = SERVER_URL + "api/newsletter/";
    public static String STAFF2_URL = SERVER_URL + "api/staff2/";
    public static String URL_CHECK_VERSION = SERVER_URL + "api/version/";
    public static String LASTMIN_APPTS_DYN = SERVER_URL + "api/lastmin_appts/";
    public static String ADD_LASTMIN_APT_DYN = SERVER_URL + "api/lastmin_appt_add/";
    public static String APPT_ADD_DYN = SERVER_URL + "api/appt/";
    public static String APPT_LIST_DYN = SERVER_URL + "api/appt_list/";
    public static String Confirm_APT = SERVER_URL + "api/confirm_appt/";
    public static String URL_SLC_APPTS = SERVER_URL + "api/slc_appts/";
    public static String GET_ALL_SALON_LOC_LATLNGS = SERVER_URL + "api/salon_locations/";
    public static String IMAGE_UPLOAD = SERVER_URL + "uploads/";
    public static String URL_CATEGORIES = SERVER_URL + "api/old/categories/";
    public static String URL_SERVICES = SERVER_URL + "api/old/services/";
    public static String URL_PROVIDERS = SERVER_URL + "api/old/providers/";
    /**
     * The only URL that holds the salon id; refreshStaticVariables rebuilds it.
     */
    public static String URL_BOOK = SERVER_URL + "API/bookingconfirmation/" + SALON_ID;
    public static String INTEGRATION_USERLOGIN = SERVER_URL + "wsuserlogin/login/";
    public static String INTEGRATION_USERLOGIN_FORGOT_PWD = SERVER_URL + "wsuserlogin/forgot_password/";
    public static String USER_REGISTER = SERVER_URL + "wsuserlogin/register/";
    public static String INTEGRATION_REG_PRIVACY = SERVER_URL + "pages/privacy/";
    public static String INTEGRATION_REG_TERMS = SERVER_URL + "pages/terms/";
    public static String INTEGRATION_CLIENT_PRESCRIPTIONS = SERVER_URL + "api/prescriptions/";
    public static String GET_MY_PROFILE = SERVER_URL + "ws_clientprofile/getClientProfile";
    public static String PUT_MY_PROFILE = SERVER_URL + "ws_clientprofile/updateClientProfile/";
    public static String MENU_CATEGORY_DYN = SERVER_URL + "api/menu_categories/";
    public static String MENU_DETAILS_DYN = SERVER_URL + "api/menu_details/";
    public static String SPECIALS_DYN = SERVER_URL + "api/specials/";
    public static String ADD_TO_WALLET = SERVER_URL + "api/add_to_wallet/";
    public static String URL_EVENTS_DYN = SERVER_URL + "api/events/";
    public static String URL_GIFTCARD_DROPDOWN = SERVER_URL + "api/giftcard/settings/";
    public static String URL_GIFTCARD_IMAGES = SERVER_URL + "giftcard_images/";
    public static String URL_CHECK_GIFTCARD = SERVER_URL + "api/giftcard/check/";
    public static String URL_GIFTCARD_DETAILS = SERVER_URL + "api/giftcard/details/";
    public static String PROMO_APPLY = SERVER_URL + "api/giftcard/promo/";
    public static String URL_LOTTERY_TRAIL = SERVER_URL + "api/lottery/trail/";
    public static String URL_LOTTERY_CHECK = SERVER_URL + "api/lottery/check/";
    public static String URL_LOTTERY_SUBMIT_WINNER = SERVER_URL + "api/lottery/submit_winner/";
    public static String LOYALTY_REGISTER = SERVER_URL + "api/loyalty_register/";

    /**
     * Reads GALLERY_ID on every call, so unlike the fields above it follows later changes. With
     * GALLERY_ID 12 it gives SERVER_URL + "api/gallery/12/".
     */
    public static String getGalleryURL() {
        return SERVER_URL + "api/gallery/" + GALLERY_ID + "/";
    }

    /** Rebuilds the URLs that hold the salon id (after SALON_ID changed). */
    public static void refreshStaticVariables() {
        // Only URL_BOOK depends on SALON_ID, so it is the only URL rebuilt here.
        URL_BOOK = SERVER_URL + "API/bookingconfirmation/" + SALON_ID;
    }

    public static boolean haveInternet(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, and so false. A network that exists but is not connected
        // also gives false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String loadPreferences(Context ctx, String key) {
        return Utils.loadPreferences(ctx, key);
    }

    public static void savePreferences(Context ctx, String key, String value) {
        Utils.savePreferences(ctx, key, value);
    }

    public static void log(Object object, String message) {
        Utils.log(object, message);
    }

    public static void log(String message) {
        // The "" + turns a null message into the text "null", so the message handed to Log.d is
        // never null.
        Log.d("Globals", "" + message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, "" + message);
    }

    public static boolean emailValidate(String email) {
        // The address must not be null. Surrounding spaces make it fail, because matches() needs
        // the whole string to fit the pattern.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** 10 to 13 digits, once spaces, dashes, dots, parentheses and a leading + are taken out. */
    public static boolean isValidMobile(String phone) {
        // For example, "+1 (555) 123-4567" loses its spaces, dashes and brackets and becomes
        // "+15551234567". The plus is then dropped, leaving 11 digits, so the number is valid. A
        // letter anywhere makes it fail, and a null phone throws.
        String digits = phone.trim().replaceAll("[\\s\\-.()]", "");
        if (digits.startsWith("+")) {
            digits = digits.substring(1);
        }
        return digits.matches("\\d{10,13}");
    }

    public static boolean isKindleFire() {
        // An exact, case-sensitive match on the manufacturer name.
        return Build.MANUFACTURER.equals("Amazon");
    }

    public static boolean isTopActivity(Context ctx, Class<?> cls) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the single most recent task. A null or empty list, or a task with no top
        // activity, gives false.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && tasks.get(0).topActivity.getClassName().equals(cls.getName());
    }

    public static String getDeviceId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSalonHours(Context ctx) {
        return loadPreferences(ctx, Keys.SALON_HOURS);
    }

    public static float getVersionFloat(Context ctx) {
        try {
            // For example, versionName "2.5" gives 2.5, while "2.5.1", a null name or any other
            // failure gives 0.
            return Float.parseFloat(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Asks to update the app from the Play Store. */
    public static void goPlayStore(final Context ctx, String title, String message) {
        new CustomDialog(ctx).title(title).message(message)
                .positiveButton("Update", new CustomDialog.OnPositiveButtonClick() {
                    @Override
                    public void positiveButtonClick(CustomDialog dialog) {
                        ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(PLAY_STORE_SHARE + ctx.getPackageName())));
                    }
                })
                .negativeButton("Later", null)
                .show();
    }

    public static <T> T getSpecificVo(String json, Class<T> cls) {
        return Utils.getSpecificVo(json, cls);
    }

    public static String getTodayDateString() {
        // Builds a new format on every call, so no instance is shared between threads. Uses the
        // device's local date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static boolean isCalledToday(Context ctx, String key) {
        // True when the value stored under key is today's date as "yyyy-MM-dd". Storing that
        // string after a call makes this true until local midnight.
        return loadPreferences(ctx, key).equals(getTodayDateString());
    }

    /** "yyyy-MM-dd hh:mm a" to a Date; null if it does not parse. */
    public static Date formatDate(String date) {
        try {
            // "hh" is a 12-hour clock and needs the AM/PM marker "a" to place the time. Text with
            // no marker fails to parse and gives null.
            return new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date in outFormat; the date as it came if it does not parse. */
    public static String formatDateStr(String date, String inFormat, String outFormat) {
        try {
            // BookConfirm uses this to turn "yyyy-MM-dd" into "MMM dd, yyyy". Input that does not
            // parse comes back unchanged.
            return new SimpleDateFormat(outFormat, Locale.US).format(new SimpleDateFormat(inFormat, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Compares two "yyyy-MM-dd" dates: 0 for the same day, below 0 if date1 is earlier, above 0 if later. */
    public static int compareDates(String date1, String date2) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Either date failing to parse gives -1, the same sign as "earlier".
            return format.parse(date1).compareTo(format.parse(date2));
        } catch (ParseException e) {
            return -1;
        }
    }

    public static ProgressDialog showProgressDialog(Context ctx) {
        ProgressDialog pd = new CustomProgressDialog(ctx);
        pd.setMessage("Loading..");
        pd.show();
        // Returned so the caller can close it later with dismissProgressDialog.
        return pd;
    }

    public static void dismissProgressDialog(ProgressDialog pd) {
        // Skips a null dialog and one that is already hidden, so calling this more than once is
        // harmless.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /** An alert whose OK goes back to the home screen. */
    public static void showAlertAndGoBackSpahome(final Context ctx, String title, String message, boolean cancelable) {
        CustomDialog dialog = new CustomDialog(ctx);
        dialog.title(title).message(message).positiveButton("OK", new CustomDialog.OnPositiveButtonClick() {
            @Override
            public void positiveButtonClick(CustomDialog dialog) {
                // CLEAR_TOP closes every activity above an existing SpaHome and brings it to the
                // front, instead of stacking another copy.
                ctx.startActivity(new Intent(ctx, SpaHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        // With false, Back cannot dismiss the dialog, leaving OK as the way out.
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void loadUrlInWebView(Context ctx, String title, String url) {
        Intent i = new Intent(ctx, WebviewLoad.class);
        i.putExtra("title", title);
        i.putExtra("url", url);
        ctx.startActivity(i);
    }

    /**
     * Opens the appointment request form. The request is "service@name" or "stylist@name" (or "" for none);
     * category and menuId go with it.
     */
    public static void appts(Activity parent, Activity activity, Context ctx, boolean fromHome,
                             String request, String category, String menuId) {
        // Set before the form starts so the flag is in place when the form reads it.
        fromApptorMenu = fromHome;
        Intent i = new Intent(ctx, Reservation.class);
        // For example, "service@Facial" sends service_name "Facial" along with the category and
        // menu id. A request with neither prefix, such as "", opens the form with no extras. A
        // null request throws.
        if (request.startsWith("service@")) {
            i.putExtra("service_name", request.substring("service@".length()));
            i.putExtra("requested_service_cat", category);
            i.putExtra("menu_id", menuId);
        } else if (request.startsWith("stylist@")) {
            i.putExtra("stylist_name", request.substring("stylist@".length()));
            i.putExtra("menu_id", menuId);
        }
        // Started from activity, even though the intent was built with ctx.
        activity.startActivity(i);
    }

    /** Online booking: the booking screens if logged in, else the login screen. */
    public static void bookOnline(Context ctx) {
        // Set first so the login screen knows that online booking comes next.
        LOGIN_TYPE = 3;
        isAccorReferorCheckin = 4;
        // A stored slc_id counts as logged in. One made only of spaces is trimmed to nothing and
        // counts as logged out.
        if (loadPreferences(ctx, "slc_id").trim().length() > 0) {
            ctx.startActivity(new Intent(ctx, ScrollService.class));
        } else if (LOGIN_SCREEN_TYPE == 1) {
            ctx.startActivity(new Intent(ctx, BookLogin.class));
        } else {
            ctx.startActivity(new Intent(ctx, CustomLogin.class));
        }
    }

    /**
     * Shows a push message as a notification that opens SpaHome with the message and type,
     * and sends it to BroadcastPushPops, which shows it at once.
     */
    public static void generateNotification(Context ctx, Map<String, String> data) {
        String message = data.get("message");
        String type = data.get("type");

        Intent notificationIntent = new Intent(ctx, SpaHome.class);
        notificationIntent.putExtra("message", message);
        notificationIntent.putExtra("type", type);
        // Keys that are missing are skipped. A value present but not numeric makes parseInt throw.
        for (String key : new String[]{"module_id", "salon_id"})
            if (data.get(key) != null) notificationIntent.putExtra(key, Integer.parseInt(data.get(key)));
        // With both flags, a SpaHome already at the top gets the intent in onNewIntent instead of
        // a new copy being created.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, whose extras are replaced by the latest push.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later needs a channel before it will post. Creating the same channel id
        // again does not make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("channel-01", SALON_NAME,
                    NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "channel-01")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(SALON_NAME)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The fixed id 0 means each new push replaces the notification already shown.
        manager.notify(0, builder.build());

        Intent pushPops = new Intent("com.fenvarix.avenueapothecary.pushpops");
        pushPops.putExtra("message", message);
        pushPops.putExtra("type", type);
        // Sent on every push, as well as the notification.
        ctx.sendBroadcast(pushPops);
    }

    /** Registers the salons' geofences now and again every day (GeofenceReceiver). */
    public static void setGeofenceSettings(Context ctx) {
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent each time, so
        // calling this again replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0,
                new Intent(ctx, GeofenceReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // The first run fires now, then about once a day.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /** Loads the last minute appointments and shows them (push type 10). */
    public static class GetAvailableAppts extends AsyncTask<Void, Integer, String> {
        Context ctx;
        ProgressDialog pd;

        public GetAvailableAppts(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(ctx);
            pd.setMessage("Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The endpoint is LASTMIN_APPTS_DYN plus the id stored under "lma" and a trailing
            // slash.
            String response = ServerMethod.postGetAvailableAppts(LASTMIN_APPTS_DYN + loadPreferences(ctx, "lma") + "/");
            try {
                // Cleared before parsing so no stale rows remain, even when the reply is bad.
                AvailableApptList.availableApt.clear();
                JSONObject object = new JSONObject(response);
                // Read before msg is checked, so a reply without "appt_list" counts as an error. A
                // msg other than "true" leaves the list empty.
                JSONArray jarray = object.getJSONArray("appt_list");
                if (object.getString("msg").equalsIgnoreCase("true")) {
                    for (int j = 0; j < jarray.length(); j++) {
                        JSONObject json = jarray.getJSONObject(j);
                        AvailableApptObj obj = new AvailableApptObj();
                        obj.setAppt_id(json.getString("avail_appts_id"));
                        obj.setDate(json.getString("date"));
                        obj.setTime(json.getString("time"));
                        obj.setService(json.getString("service"));
                        obj.setWith(json.getString("with"));
                        obj.setNotes(json.getString("notes"));
                        AvailableApptList.availableApt.add(obj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A null result tells onPostExecute to show the error alert.
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog(pd);
            if (result == null) {
                // ctx must be an Activity, because the alerts cast it to one.
                Utils.showIosAlert((Activity) ctx, "Error", "Please try again later");
            } else if (AvailableApptList.availableApt.size() == 0) {
                Utils.showIosAlert((Activity) ctx, SALON_NAME, "No Last Minute Appts Found");
            } else {
                ctx.startActivity(new Intent(ctx, AvailableApptList.class));
            }
        }
    }
}

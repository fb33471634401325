/*
 * Holds the endpoints, the push token and helpers the client library shares: preference readers,
 * iOS-style alert wrappers around Utils, blank and email checks, and blocking image download and
 * PNG saving.
 */
package com.fenvarix.wacclientlib.constants;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.CustomDialogButtonClicksListener;
import com.fenvarix.wacclientlib.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings and helpers of the client library. SERVER_URL is the one setting every server URL is built on.
 */
public class LibGlobals {

    public static String SERVER_URL = System.getProperty("salon.server.url", "http://127.0.0.1:8080/");

    public static String APPT_ADD = SERVER_URL + "lib/appt_add/";
    public static String APPT_LIST = SERVER_URL + "lib/appt_list/";
    public static String INTEGRATION_APPT_LIST = SERVER_URL + "lib/integration_appt_list/";
    public static String INTEGRATION_REGISTRATION = SERVER_URL + "wsuserlogin/link_account/";
    public static String PROD_REGISTER = SERVER_URL + "lib/prod_register/";
    public static String URL_PRODUCTS_USER_LOGIN = SERVER_URL + "lib/products_user_login/";
    public static String WSPLUS_INFORMATION = SERVER_URL + "lib/wsplus_information/";

    /** The push (FCM) token; also the device id sent as udid/token. */
    public static String RegistrationId = "";

    public static boolean Is_Category;

    public static String getSalonId() {
        return "" + Globals.SALON_ID;
    }

    /**
     * Both ids come from saved preferences under the keys "slc_id" and "client_id".
     */
    public static String getSlcId(Context context) {
        return Utils.loadPreferences(context, "slc_id");
    }

    public static String getClientId(Context context) {
        return Utils.loadPreferences(context, "client_id");
    }

    /** The "app_myaccount_settings" of the salon config (comma separated), e.g. "My Wallet". */
    public static List<String> getAppMyAccountSettings(Context context) {
        List<String> settings = new ArrayList<>();
        // Splits on commas, trims each part and skips blanks: " My Wallet,, Rewards " gives [My
        // Wallet, Rewards].
        for (String setting : Utils.loadPreferences(context, "app_myaccount_settings").split(",")) {
            if (setting.trim().length() > 0) {
                settings.add(setting.trim());
            }
        }
        return settings;
    }

    public static void showAlert(Context context, String title, String message) {
        // Because of the cast, context must be an Activity; any other Context throws
        // ClassCastException.
        Utils.showIosAlert((Activity) context, title, message);
    }

    public static void showAlertAndGoBack(Activity activity, String title, String message) {
        Utils.showIosAlertAndGoBack(activity, title, message);
    }

    public static Dialog generateIosDialog(Activity activity, String title, String message, String positive,
                                           String negative, CustomDialogButtonClicksListener listener) {
        return Utils.generateIosDialog(activity, title, message, positive, negative, listener, 0);
    }

    public static boolean isNullOrEmpty(String text) {
        // Treats null, "" and whitespace-only text such as "  " as empty; isEmpty handles null
        // first, so trim is never reached on null.
        return TextUtils.isEmpty(text) || text.trim().length() == 0;
    }

    public static boolean isValidEmail(String email) {
        return !isNullOrEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String getApplicationName(Activity activity) {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    /** Downloads an image (call it off the main thread); null on failure. */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            // Blocks while it connects and reads. On the main thread Android throws
            // NetworkOnMainThreadException, which the catch below turns into null.
            HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream gives null for bytes that are not an image, so a download that succeeds
            // can still return null.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            Utils.log(src, "getBitmapFromURL() :: " + e);
            return null;
        }
    }

    /** Saves the image as a PNG file to share; its Uri, or null on failure. */
    public static Uri saveBitmapImage(Bitmap bitmap) {
        try {
            // Every call writes the same file name in the external cache directory, so a second
            // save replaces the image behind an earlier Uri.
            File file = new File(MyApplication.getAppContext().getExternalCacheDir(), "shared_image.png");
            FileOutputStream out = new FileOutputStream(file);
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return Uri.fromFile(file);
        } catch (Exception e) {
            Utils.log(bitmap, "saveBitmapImage() :: " + e);
            return null;
        }
    }
}

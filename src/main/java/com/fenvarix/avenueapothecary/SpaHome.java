/*
 * Runs the app's home screen: it shows the `main` layout for two seconds, then swaps in the `home`
 * layout and downloads the salon's configuration. That configuration fills the static phone, email
 * and coordinate fields, the Globals module and social lists, and several preferences. It also
 * registers the push token with the server. Taps on home icons arrive in onClick and go either to
 * small helper methods or to the static dyService and startActivity(Class) helpers, which depend
 * on the static ctx set in onCreate. Push extras ("message", "type") are handled only after the
 * configuration download finishes, through pushmethod, onNewIntent and alertDialog.
 */
package com.fenvarix.avenueapothecary;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewSwitcher;

import com.estimote.coresdk.scanning.scheduling.SystemAlarmManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.fenvarix.avenueapothecary.appointments.AppointmentList;
import com.fenvarix.avenueapothecary.appointments.AvailableApptList;
import com.fenvarix.avenueapothecary.appointments.AvailableApptObj;
import com.fenvarix.avenueapothecary.async.GetSalonHours;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.constants.ModuleModel;
import com.fenvarix.avenueapothecary.constants.SocialModel;
import com.fenvarix.avenueapothecary.customviews.CustomDialog;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.events.EventsList;
import com.fenvarix.avenueapothecary.feedback.FeedbackMain;
import com.fenvarix.avenueapothecary.footer.HomeFooter;
import com.fenvarix.avenueapothecary.gallery.Gallery;
import com.fenvarix.avenueapothecary.gallery.GalleryUrlActivity;
import com.fenvarix.avenueapothecary.geofence.GeofenceReceiver;
import com.fenvarix.avenueapothecary.giftcard2.GiftCardV2;
import com.fenvarix.avenueapothecary.giftcards.GiftcardMain;
import com.fenvarix.avenueapothecary.helpers.LocationActivity;
import com.fenvarix.avenueapothecary.imagegallery.ImageAlbum;
import com.fenvarix.avenueapothecary.integration.BookLogin;
import com.fenvarix.avenueapothecary.integration.ConfirmAppts;
import com.fenvarix.avenueapothecary.integration.CustomLogin;
import com.fenvarix.avenueapothecary.integration.Login;
import com.fenvarix.avenueapothecary.integration.MillList;
import com.fenvarix.avenueapothecary.lottery.ScratchOff;
import com.fenvarix.avenueapothecary.loyalty.LoyaltyRegister;
import com.fenvarix.avenueapothecary.modules.Menu;
import com.fenvarix.avenueapothecary.modules.Specials;
import com.fenvarix.avenueapothecary.modules.Videos;
import com.fenvarix.avenueapothecary.newbookonline.ScrollService;
import com.fenvarix.avenueapothecary.products.Categories;
import com.fenvarix.avenueapothecary.refer.ReferMain;
import com.fenvarix.avenueapothecary.refer.ReferMain2;
import com.fenvarix.avenueapothecary.reviews.ReviewDetail;
import com.fenvarix.avenueapothecary.reviews.ReviewsList;
import com.fenvarix.avenueapothecary.webview.WebviewLoad;
import com.fenvarix.beaconlib.BeaconTracker;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;
import com.fenvarix.wacclientlib.helpers.DynamicPermissionsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends LocationActivity and acts as the click listener for the home icons. onClick dispatches
 * on the tapped view's id, so each id handled there must exist in the inflated home layout.
 */
public class SpaHome extends LocationActivity implements View.OnClickListener {
    ImageButton fbLink, shar, twitter, instagram, giftcards, share, imgButton;
    ImageView ic1, ic2, ic3, ic4, ic5, ic6, ic7, ic8, ic9, ic10, ic11, ic12;
    VideoView vv;
    /**
     * Filled together by dyService: index i of dynListItems is a module name and index i of
     * dynListvalues is that module's id, so the two lists always have the same size.
     */
    static List<String> dynListItems = new ArrayList<>();
    static List<Integer> dynListvalues = new ArrayList<>();
    /**
     * Array form of dynListItems, passed to the chooser dialog; reset to null at the start of
     * every dyService call.
     */
    static CharSequence[] dynCharSequenceItems;
    /**
     * Used by multiSocial in the same way: listItems holds social titles and listvalues holds the
     * matching URLs at the same indexes.
     */
    CharSequence[] charSequenceItems;
    List<String> list;
    List<Integer> listImg;
    List<String> listItems = new ArrayList<>();
    List<String> listvalues = new ArrayList<>();
    /**
     * Type passed to the most recent dyService call; the chooser's click listener reads it at tap
     * time to decide which screen to open.
     */
    static String moduleType = "";
    /**
     * Cached copy of the "slc_id" preference, reloaded before every login-gated action; a
     * non-blank value is treated as logged in, and DownloadAppointments sends it to the server.
     */
    String slcidStr = "";
    TextView locationName;
    Handler handler;
    ViewSwitcher switcher;
    /**
     * Default coordinates and empty strings, all overwritten by DownloadPhoneNumber from the salon
     * configuration; phonenumber is the number every dial intent in this class prefills.
     */
    public static String phonenumber, amexcode = "", emailString = "", lat = "38.715868",
            lon = "-75.079219";

    /**
     * Static context used by the static helpers (startActivity(Class), dyService, giftCards,
     * callUs) to launch screens, and cast to Activity for alerts, so it must point at a live
     * activity.
     */
    static Context ctx;
    private LinearLayout home_layout;
    ImageView dots;
    LinearLayout homebg, topbg;
    public static int datePicker;

    GeofenceReceiver geoReceiver;
    private static final int MULTI_ALARM_RC = 1;
    private static final int NO_FLAGS = 0;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION_ACCESS = 99;

    AsyncTask<Void, Void, Void> mRegisterTask;
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The `main` layout stays on screen until the timer below swaps in the `home` layout.
        setContentView(R.layout.main);
        home_layout = findViewById(R.id.home_layout);

        // Builds a VM policy with no detections or penalties enabled and installs it, replacing
        // any VM policy that was set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // ctx is assigned only when the API level is above ECLAIR_MR1 (7) and isKindleFire() is
        // false; every static helper depends on this assignment.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            if (!isKindleFire()) {
                ctx = this;
            }
        }

        // Switch from the splash layout to the home layout after a short delay
        Timer timer = new Timer();
        // The Handler is created on the main thread, so posting to it moves the layout swap off
        // the Timer's background thread, where view calls are not allowed.
        handler = new Handler();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // init must run after this call because it looks up the footer and home
                        // views, which exist only in the `home` layout.
                        setContentView(R.layout.home);
                        init();

                    }
                });
            }
        }, 2000);

        // Runs on every launch, before the token request, so the library's alarm receiver stays
        // disabled whatever its manifest state.
        disableEstimoteBroadCastReceiver();

        // Token retrieval is asynchronous; because the listener is registered with this activity,
        // the Tasks API removes it when the activity stops, so a late result after that is
        // dropped.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        Utils.log(this, "newToken : " + newToken);
                        // Stored globally as well, so other code can read the current token
                        // without asking Firebase again.
                        Globals.RegistrationId = newToken;

                        if (Globals.haveInternet(SpaHome.this)) {

                            // The token is embedded in the path, e.g. token "abc" gives PUSH_TOKEN
                            // + "abc/2/"; the device id goes in the POST parameters and the
                            // response is only logged.
                            String url = Globals.PUSH_TOKEN + newToken + "/2/";

                            HashMap<String, String> parameters = new HashMap<>();
                            parameters.put("uniqueAddress", Globals.getDeviceId(SpaHome.this));

                            Utils.makeServiceCall(SpaHome.this, url, parameters, new ServiceResponseListener() {
                                @Override
                                public void onServiceResponse(String response) {
                                    Utils.log(this, "onSuccess() :: response : " + response);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Turns off the Estimote SDK's AlarmBroadcastReceiver at the package manager level;
     * DONT_KILL_APP keeps the running process alive while the component state changes, and the
     * disabled state persists.
     */
    private void disableEstimoteBroadCastReceiver() {
        ComponentName receiver = new ComponentName(this, SystemAlarmManager.AlarmBroadcastReceiver.class);
        PackageManager packageManager = getPackageManager();
        packageManager.setComponentEnabledSetting(
                receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        Utils.log(this, "Cancelled SystemAlarmManager.AlarmBroadcastReceiver");

    }

    /**
     * Exact, case-sensitive comparison of Build.MANUFACTURER with a fixed string; its result
     * decides whether ctx is set in onCreate and which store link share uses.
     */
    public static boolean isKindleFire() {

        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equals("Amazon")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reads the push extras from the launching intent and hands them to DownloadPhoneNumber, which
     * acts on them only after the configuration loads; without a connection it shows the alert
     * from Utils.showIosAlertAndGoBack instead.
     */
    void init() {
        Intent intent = getIntent();
        String msg = intent.getStringExtra("message");
        String type = intent.getStringExtra("type");

        HomeFooter footer = (HomeFooter) findViewById(R.id.layoutFooter);
        // Gives the footer a reference to this activity before any download starts.
        footer.setActivity(this);

        homebg = findViewById(R.id.home_layout);

        if (Globals.haveInternet(this)) {
            DownloadPhoneNumber downNumber = new DownloadPhoneNumber(type, msg);
            downNumber.execute();
        } else {
            Utils.showIosAlertAndGoBack(this, getString(R.string.app_name), "Please Check Your Internet Connection.");
        }

    }

    /**
     * Dispatches by view id; most branches pass the static ctx rather than this. ids with no case
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beforeafter:
                share(ctx);
                break;
            case R.id.myaccount:
                // When the integration flag is 1 the account path is login-gated; any other value
                // opens the appointment list directly.
                if (Globals.IS_INTEGRATION_ENABLED == 1) {
                    account();
                } else {
                    checkAppt();
                }
                break;
            case R.id.messages:
                messages(ctx);
                break;
            case R.id.finish:
                finish();
                break;
            case R.id.ic1:
                // Only this icon checks connectivity itself before calling Globals.appts; the
                // other icons rely on checks inside their helpers, where those exist.
                if (Globals.haveInternet(ctx)) {
                    Globals.appts(SpaHome.this, this, ctx, true, "", "", "");
                } else {
                    Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
                }
                break;
            case R.id.ic2:
                dyService("Staff", Globals.staff2);
                break;
            case R.id.ic3:
                aboutUs(ctx);
                break;
            case R.id.ic4:
                // Fixed pages open inside WebviewLoad through loadUrlInWebView, which does no
                // connectivity check.
                loadUrlInWebView(ctx, "Membership", "http://salon-one.example/rehoboth-beach-spa-specials/membership-rehoboth-beach-spa/");
                break;
            case R.id.ic5:
                dyService("Service", Globals.menu);
                break;
            case R.id.ic6:
                loadUrlInWebView(ctx, "Specials", "http://salon-one.example/rehoboth-beach-spa-specials/");
                break;
            case R.id.ic7:
                loadUrlInWebView(ctx, "Shop", "https://salon-one.example/shop/");
                break;
            case R.id.ic8:
                giftCards(ctx);
                break;
            case R.id.ic9:
                dyService("Gallery", Globals.gallery);
                break;
            case R.id.ic10:
                website();
                break;
            case R.id.ic11:
              dynamicreferrals();
                break;
            case R.id.ic12:
                reviews(ctx);
                break;
        }
    }
  /**
   * Case-insensitive match on the "referrals_type" preference saved by DownloadPhoneNumber:
   * "Referrals2" goes to the login-gated referFriend2, "Referrals" goes to referFriend, and any
   * other value, including an empty one, does nothing.
   */
  void dynamicreferrals(){ if(Utils.loadPreferences(ctx,"referrals_type").equalsIgnoreCase("Referrals2")){referFriend2();}
  else
  if(Utils.loadPreferences(ctx,"referrals_type").equalsIgnoreCase("Referrals")){referFriend();}


  }

  /**
   * Sets LOGIN_TYPE to 6 before the check, so the login screen is reached with that value when the
   * user is not logged in; trim() makes a whitespace-only slc_id count as logged out.
   */
  void appointmentList()
  {Globals.LOGIN_TYPE = 6;
      slcidStr = Globals.loadPreferences(ctx, "slc_id");
if(slcidStr.trim().length()>0){
      checkAppt();} else login();

  }

    /**
     * Flag value 3 is what DownloadAppointments.onPostExecute checks to open MillList with
     * SHOW_CHECK_IN instead of ConfirmAppts.
     */
    void checkIn() {

        Globals.isAccorReferorCheckin = 3;

        slcidStr = Globals.loadPreferences(ctx, "slc_id");
        Globals.log("slcidStr : " + slcidStr);
        if (slcidStr.trim().length() > 0) {
            new DownloadAppointments().execute();
        } else {
            login();
        }

    }

    /**
     * Sets both global flags to 1 before branching, so either path sees them; a logged-in user
     * goes straight to ConfirmAppts and anyone else goes to login.
     */
    void account() {
        Globals.LOGIN_TYPE = 1;
        Globals.isAccorReferorCheckin = 1;

        slcidStr = Globals.loadPreferences(ctx, "slc_id");
        if (slcidStr.trim().length() > 0) {
            confirmAppts();
        } else {
            login();
        }
    }

    void prodCategories() {
        Intent ii = new Intent(this, Categories.class);
        startActivity(ii);
    }

    void confirmAppts() {
        // Goes through the static startActivity(Class), so nothing opens when there is no
        // connection; only the alert appears.
        startActivity(ConfirmAppts.class);
    }

    /**
     * Two fixed choices: index 0 opens the shop page and index 1 the gift card page, both in the
     * in-app web view.
     */
    void multiGiftcards() {
        final CharSequence[] items = {"Shop", "Gift Cards"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose an option to continue");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        loadUrlInWebView(ctx, "Shop", "https://salon-two.example/shop/");
                        break;
                    case 1:
                        loadUrlInWebView(ctx, "Gift Cards", "https://giftcards.salon-two.example/");
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Non-cancelable, so the user must choose OK or Cancel; OK uses ACTION_DIAL, which only
     * prefills the dialer with phonenumber and needs no call permission.
     */
    void bookPopup1() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        alertDialog
                .setMessage("CALL NOW TO BOOK")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callIntent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + SpaHome.phonenumber));
                                ctx.startActivity(callIntent);
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialogs = alertDialog.create();
        alertDialogs.show();
    }

    /**
     * Same flow as bookPopup1, with a fixed message; the dialer is prefilled from
     * SpaHome.phonenumber.
     */
    void bookPopup2() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        alertDialog
                .setMessage("Please Call 555-555-0100 to get a gift card")
                .setCancelable(false)
                .setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callIntent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + SpaHome.phonenumber));
                                ctx.startActivity(callIntent);
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialogs = alertDialog.create();
        alertDialogs.show();
    }

    /**
     * Cancelable, with one neutral button that opens the dialer with the downloaded phonenumber.
     */
    void bookPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Call" + "(555)555-0101" + " to get a gift card");
        builder.setCancelable(true);
        builder.setNeutralButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phonenumber));
                        ctx.startActivity(callIntent);
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Addressed to emailString from the salon configuration; FLAG_ACTIVITY_NEW_TASK is set on the
     * inner intent, and the chooser lets the user pick the mail app.
     */
    void emailUs() {
        Intent mail = new Intent(android.content.Intent.ACTION_SEND);
        mail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mail.setType("plain/text");
        mail.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{emailString});
        mail.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Contact Form from App");
        startActivity(Intent.createChooser(mail, "Send mail via"));
    }

    /**
     * The Context parameter is not read; the static startActivity(Class) launches from ctx after
     * its connectivity check.
     */
    static void messages(Context c) {
        startActivity(Messages.class);
    }

    void lottery() {
        startActivity(ScratchOff.class);
    }

    void loyalty() {
        startActivity(LoyaltyRegister.class);
    }

    void events() {
        startActivity(EventsList.class);
    }

    /**
     * LOGIN_SCREEN_TYPE 1 picks BookLogin and any other value picks CustomLogin; callers set
     * LOGIN_TYPE and isAccorReferorCheckin before calling.
     */
    void login() {
        if (Globals.LOGIN_SCREEN_TYPE == 1) {
            startActivity(BookLogin.class);
        } else {
            startActivity(CustomLogin.class);
        }
    }


    void beforeNAfter() {
        Intent i = new Intent(this, ImageAlbum.class);
        startActivity(i);

    }

    /**
     * Routes through dyService with the specials modules filled by the configuration download.
     */
    public static void specials(Context c) {
        dyService("Specials", Globals.specials);
    }

    void services() {
        // Set before Menu starts, as dyService also does for every module type.
        Globals.fromApptorMenu = true;
        startActivity(Menu.class);
    }

    /**
     * Rebuilds the parallel name and id lists from listModel. With no entries it shows "Not found"
     * titled with type; with one entry it opens that module directly; with more it shows a
     * chooser. Example: Service models ("Hair", 4) and ("Nails", 9) produce a two-item dialog, and
     * tapping item 1 starts Menu with title "Nails" and module_id 9. Only "Service", "Gallery",
     * "Events", "Staff" and "Specials" lead anywhere; other types do nothing.
     */
    public static void dyService(String type, final List<ModuleModel> listModel) {
        moduleType = type;


        Globals.fromApptorMenu = true;
        dynListItems.clear();
        dynListvalues.clear();
        // Cleared first so a chooser never shows names left over from an earlier call.
        dynCharSequenceItems = null;
        for (int i = 0; i < listModel.size(); i++) {
            String module_name = listModel.get(i).getModule_name();
            int module_id = listModel.get(i).getModule_id();
            dynListItems.add(module_name);
            dynListvalues.add(module_id);


        }
        if (dynListItems.size() > 0) {
            dynCharSequenceItems = dynListItems.toArray(new CharSequence[dynListItems.size()]);
            Log.d("size", dynCharSequenceItems.length + "");

            // More than one module means the user has to choose; the single-module branches below
            // skip the dialog.
            if (dynCharSequenceItems.length > 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle("Choose an option to continue");
                builder.setItems(dynCharSequenceItems,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                // The listener reads the static lists and moduleType when the item
                                // is tapped, not when the dialog was built.
                                if (moduleType.equals("Service")) {
                                    ctx.startActivity(new Intent(ctx, Menu.class).putExtra("title", dynListItems.get(item).toString()).putExtra("module_id", dynListvalues.get(item)));
                                } else if (moduleType.equals("Gallery")) {
                                    gallery(dynListItems.get(item).toString(), ctx, dynListvalues.get(item));
                                } else if (moduleType.equals("Events")) {
                                    ctx.startActivity(new Intent(ctx, EventsList.class).putExtra("title", dynListItems.get(item).toString()).putExtra("module_id", dynListvalues.get(item)).putExtra("salon_id", Globals.SALON_ID));
                                } else if (moduleType.equals("Staff")) {
                                    Log.d("size", String.valueOf(dynListvalues.get(item)) + "");
                                    // Staff always passes 0 as the position argument; only the
                                    // module id varies.
                                    staff(ctx, dynListvalues.get(item), 0);
                                } else if (moduleType.equals("Specials")) {
                                    ctx.startActivity(new Intent(ctx, Specials.class).putExtra("title", dynListItems.get(item).toString()).putExtra("module_id", dynListvalues.get(item)).putExtra("salon_id", Globals.SALON_ID));
                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            } else if (moduleType.equals("Service")) {
                ctx.startActivity(new Intent(ctx, Menu.class).putExtra("title", dynListItems.get(0).toString()).putExtra("module_id", dynListvalues.get(0)));

            } else if (moduleType.equals("Gallery")) {
                gallery(dynListItems.get(0).toString(), ctx, dynListvalues.get(0));

            } else if (moduleType.equals("Events")) {
                ctx.startActivity(new Intent(ctx, EventsList.class).putExtra("title", dynListItems.get(0).toString()).putExtra("module_id", dynListvalues.get(0)).putExtra("salon_id", Globals.SALON_ID));

            } else if (moduleType.equals("Staff")) {
                Log.d("size", String.valueOf(dynListvalues.get(0)) + "");
                staff(ctx, dynListvalues.get(0), 0);
            } else if (moduleType.equals("Specials")) {
                ctx.startActivity(new Intent(ctx, Specials.class).putExtra("title", dynListItems.get(0).toString()).putExtra("module_id", dynListvalues.get(0)).putExtra("salon_id", Globals.SALON_ID));

            }
        } else {
            // The alert title is the type string, e.g. "Gallery", followed by "Not found".
            Utils.showIosAlert((Activity) ctx, type, "Not found");
        }
    }

    void videos() {
        startActivity(Videos.class);
    }

    /**
     * Starts Reservation through the static startActivity(Class), so the Context argument is not
     * read.
     */
    public static void addAppt(Context c) {

        startActivity(Reservation.class);
    }

    void checkAppt() {
        // Set before AppointmentList starts, so the new screen can read it when it opens.
        AppointmentList.shouldShowAlert = 1;
        startActivity(AppointmentList.class);
    }

    static void aboutUs(Context c) {
        startActivity(AboutUs.class);
    }

    static void contactUs(Context c) {
        startActivity(ContactUs.class);

    }

    public static void callUs() {
        // Delegates the call to the Call helper, passing the static ctx.
        Call call = new Call();
        call.call(ctx);
    }

    /**
     * Each fixed menu name sets Globals.currentMenuId to 1, 2 or 3 by position and then opens Menu
     * through services.
     */
    void multiServices() {
        final CharSequence[] items = {"Hair & Beauty Services", "Bridal Services In Salon", "Locational Bridal Services"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose a menu to continue");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        Globals.currentMenuId = 1;
                        services();

                        break;
                    case 1:
                        Globals.currentMenuId = 2;
                        services();
                        break;
                    case 2:
                        Globals.currentMenuId = 3;
                        services();
                        break;

                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Lists the titles and URLs that DownloadPhoneNumber put into Globals.socialmodels; tapping a
     * title opens its URL in the web view with that title, and an empty list shows "Not found".
     */
    void multiSocial() {
listItems.clear();
        listvalues.clear();
        charSequenceItems = null;
        for (int i = 0; i < Globals.socialmodels.size(); i++) {
            String title = Globals.socialmodels.get(i).getTitle();
            String url = Globals.socialmodels.get(i).getUrl();
            listItems.add(title);
            listvalues.add(url);

        }
        // The array is built even when the list is empty, so the length check below decides
        // between dialog and alert.
        charSequenceItems = listItems.toArray(new CharSequence[listItems.size()]);
        Log.d("size", charSequenceItems.length + "");

        if (charSequenceItems.length > 0) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("Choose an option to continue");
            builder.setItems(charSequenceItems,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            loadUrlInWebView(ctx, listItems.get(item), listvalues.get(item));

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {

            Utils.showIosAlert((Activity) ctx, "Social", "Not found");
        }
    }

    /**
     * The connectivity check happens here because getAvailableAppts does its own network call.
     */
    void availableAppts() {
        if (Globals.haveInternet(ctx)) {
            new getAvailableAppts().execute();
        } else {
            Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
        }

    }

    /**
     * GALLERY_ID is set before the download starts.
     */
    void gallery(final int lastmin) {
        Globals.GALLERY_ID = lastmin;

        DownloadFilesImages downImages = new DownloadFilesImages();
        downImages.execute();
    }

    /**
     * Opens the Gallery screen with the chosen name, fromgal true and the module id, or shows the
     * connection alert when offline.
     */
    static void gallery(String name, Context ctx, int module_id) {
        if (Globals.haveInternet(ctx)) {
            Intent i = new Intent(ctx, Gallery.class);
            i.putExtra("galName", name);
            i.putExtra("fromgal", true);
            i.putExtra("module_id", module_id);
            ctx.startActivity(i);
        } else {
            Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
        }


    }

    /**
     * Always opens Staff2List titled "Team" with an empty slc_id and fromTeamMenu true; only mod
     * varies, and pos is not read.
     */
    static void staff(Context c, int mod, int pos) {

        if (Globals.haveInternet(c)) {
            Intent i = new Intent(c, Staff2List.class);
            i.putExtra("title", "Team");
            i.putExtra("slc_id", "");
            i.putExtra("module_id", mod);
            i.putExtra("fromTeamMenu", true);
            c.startActivity(i);

        } else {
            Utils.showIosAlert((Activity) c, "", "Please check your internet connection.");
        }
    }

    /**
     * The three listed names map by position to GALLERY_ID_1, GALLERY_ID_2 and GALLERY_ID_3, and
     * each opens Gallery with module id 0.
     */
    void multiGallery() {
        final CharSequence[] items = {"Look Good Go Natural Looks", "Weddings", " Before & After "};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose the gallery to continue");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        Globals.GALLERY_ID = Globals.GALLERY_ID_1;
                        gallery("Look Good Go Natural Looks", SpaHome.this, 0);
                        break;
                    case 1:
                        Globals.GALLERY_ID = Globals.GALLERY_ID_2;
                        gallery("Weddings", SpaHome.this, 0);
                        break;
                    case 2:
                        Globals.GALLERY_ID = Globals.GALLERY_ID_3;
                        gallery("Before & After", SpaHome.this, 0);
                        break;
                    case 3:
                        Globals.GALLERY_ID = Globals.GALLERY_ID_4;
                        gallery(" Before & After ", SpaHome.this, 0);
                        break;
                    case 4:
                        Globals.GALLERY_ID = Globals.GALLERY_ID_5;
                        gallery("Spa", SpaHome.this, 0);
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Three fixed choices: index 0 uses the "appt_url" preference in the web view when it is
     * non-empty and falls back to bookOnline; index 1 opens Reservation; index 2 loads last-minute
     * appointments.
     */
    void multiAppts() {
        final CharSequence[] items = {"Book Online", "Request a new Appt", "Last Minute Appts"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose to continue");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        String ApptUrl = Globals.loadPreferences(ctx, "appt_url");
                        if (ApptUrl.length() > 0) {
                            loadUrlInWebView(ctx, "BookOnline", ApptUrl);
                        } else {
                            bookOnline();
                        }

                        break;
                    case 1:
                        addAppt(ctx);
                        break;
                    case 2:
                        availableAppts();
                        break;
                    default:
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Index 0 opens AboutUs and index 1 opens the staff list with module id 0.
     */
    void multiAboutUs() {
        final CharSequence[] items = {"About Us", "Staff"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose to continue");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        aboutUs(SpaHome.this);
                        break;
                    case 1:
                        staff(SpaHome.this, 0, 0);
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Hands the title and URL to WebviewLoad as extras; the URL is also printed to standard
     * output.
     */
    public static void loadUrlInWebView(Context c, String title, String url) {
        Intent i = new Intent(c, WebviewLoad.class);
        i.putExtra("title", title);
        i.putExtra("url", url);
        System.out.println(url);
        c.startActivity(i);
    }

    void directions() {
        // Both this and hours go through the static startActivity(Class), so they need a
        // connection.
        startActivity(DirectionsHome.class);
    }

    void hours() {
        startActivity(Hours.class);
    }

    /**
     * The Context argument is not read; launching uses the static ctx.
     */
    static void reviews(Context c) {

            startActivity(ReviewsList.class);

    }

    /**
     * Branches on the "giftcard_url" preference. Empty opens GiftcardMain. A value starting with
     * "#" is shown as a message with a Call button that dials phonenumber. Any other value opens
     * in the web view. replace removes every "#", not only the leading one, e.g. "#Call #1 desk"
     * shows "Call 1 desk".
     */
    static void giftCards(final Context ctx) {
        String giftcard_url = Globals.loadPreferences(ctx, "giftcard_url");
        if (giftcard_url.length() > 0) {

            // A leading "#" marks a message to show instead of a gift card URL
            if (giftcard_url.startsWith("#")) {
                CustomDialog dialog = new CustomDialog(ctx);
                dialog.title("Gift Card").message(giftcard_url.replace("#", ""));

                dialog.positiveButton("Call", new CustomDialog.OnPositiveButtonClick() {
                    @Override
                    public void positiveButtonClick(CustomDialog dialog) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + SpaHome.phonenumber));
                        ctx.startActivity(callIntent);
                    }
                }).negativeButton("Cancel", new CustomDialog.OnNegativeButtonClick() {
                    // The Cancel handler has no body.
                    @Override
                    public void negativeButtonClick(CustomDialog dialog) {

                    }
                }).show();
            } else {


                loadUrlInWebView(ctx, "Gift Cards", giftcard_url);
            }

        } else {
            startActivity(GiftcardMain.class);
        }
    }

    /**
     * Same preference as giftCards, but with no "#" message case and with GiftCardV2 as the
     * fallback when the URL is empty.
     */
    static void giftCards2(Context ctx) {
        String giftcard_url = Globals.loadPreferences(ctx, "giftcard_url");
        if (giftcard_url.length() > 0) {
            loadUrlInWebView(ctx, "Gift Cards", giftcard_url);
        } else {
            startActivity(GiftCardV2.class);
        }
    }

    void feedback() {
        startActivity(FeedbackMain.class);
    }

    void referFriend() {
        startActivity(ReferMain.class);
    }

    /**
     * Sets LOGIN_TYPE 2 and flag 2 before the login check, so the login path is reached with these
     * values; a logged-in user goes straight to ReferMain2.
     */
    void referFriend2() {

        Globals.LOGIN_TYPE = 2;
        Globals.isAccorReferorCheckin = 2;

        slcidStr = Globals.loadPreferences(ctx, "slc_id");
        if (slcidStr.trim().length() > 0) {
            startActivity(ReferMain2.class);
        } else {
            login();
        }

    }

    /**
     * Offline shows only the alert. Online sets LOGIN_TYPE 3 and flag 4, then opens ScrollService
     * for a logged-in user or the login screen chosen as in login(). These launches use the
     * framework startActivity(Intent) with this activity.
     */
    void bookOnline() {
        if (Globals.haveInternet(ctx)) {

            Globals.LOGIN_TYPE = 3;
            Globals.isAccorReferorCheckin = 4;

            slcidStr = Globals.loadPreferences(ctx, "slc_id");
            if (slcidStr.trim().length() > 0) {
                Intent i2 = new Intent(ctx, ScrollService.class);
                startActivity(i2);

            } else {
                if (Globals.LOGIN_SCREEN_TYPE == 1) {
                    Intent i = new Intent(this, BookLogin.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(this, CustomLogin.class);
                    startActivity(i);
                }
            }
        } else {
            Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
        }

    }

    /**
     * Builds the message from the app name, the salon name and a store link made of a prefix plus
     * the package name; isKindleFire() swaps the PLAY_STORE_SHARE prefix for AMAZON_SHARE.
     */
    public static void share(Context c) {


        String shareext = "Hi,\n\nCheck out the " + c.getResources().getString(R.string.app_name) + " - " + Globals.SALON_NAME + " mobile app!\n\n You can download it from\n\n" + Globals.PLAY_STORE_SHARE + c.getPackageName();

        if (isKindleFire()) {

            shareext = "Hi,\n\nCheck out the " + c.getResources().getString(R.string.app_name) + " - " + Globals.SALON_NAME + " mobile app!\n\n You can download it from\n\n" + Globals.AMAZON_SHARE + c.getPackageName();
        }


        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, Globals.SALON_NAME);
        i.putExtra(Intent.EXTRA_TEXT, shareext);

        c.startActivity(Intent.createChooser(i, "Share via"));
    }

    /**
     * This and the next three methods open a Globals URL with ACTION_VIEW, so the system picks the
     * app that handles it.
     */
    void website() {
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(Globals.SALON_URL));
        startActivity(in);
    }

    void facebook() {
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(Globals.SALON_FB_URL));
        startActivity(in);
    }

    void twitter() {
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(Globals.SALON_TWITTER_URL));
        startActivity(in);
    }

    void instagram() {
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(Globals.SALON_INSTAGRAM_URL));
        startActivity(in);
    }

    /**
     * Opens Login directly with the framework startActivity, without the connectivity check that
     * the static helper performs.
     */
    void millenniumAppt() {
        Intent ii = new Intent(this, Login.class);
        startActivity(ii);
    }

    /**
     * Collects an address in a plain EditText; OK closes the dialog and passes the text as entered
     * to NewsLetter.
     */
    private void newsLetterDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Email Address");
        alert.setMessage("Please enter your email address *By entering your email address, your email address is secure with us, and will not be shared to any third party");

        // Set an EditText view to get user input
        final EditText input = new EditText(this);
        alert.setView(input);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                String email = input.getText().toString();

                new NewsLetter(email).execute();

            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });

        alert.show();
    }

    /**
     * Runs the launch intent through the same path as a notification that arrives while the
     * activity is running; DownloadPhoneNumber calls it last, after the configuration is loaded.
     */
    public void pushmethod() {
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as alertDialog's salon_id and module_id
        // lookups, see this intent's extras rather than the launch intent's.
        setIntent(intent);
        String msg = intent.getStringExtra("message");
        String type = intent.getStringExtra("type");

        Globals.log(this, " type SpaHome:: " + type);
        Globals.log(this, " msg SpaHome:: " + msg);

        System.out.print(type);
        // Intents without a "type" extra, such as a normal launch, show no dialog.
        if (type != null) {
            alertDialog(msg, type);
        }
    }

    /**
     * Shows the push message and, on OK, maps the type code to a screen. "1" and "4" set
     * notificationIntent, which opens after the branches. "2" and "7" open Specials or EventsList
     * with the intent's ids. "3" and "11" refresh an open screen or navigate. "5", "Customer
     * alert" and "18" do nothing more. Unknown codes repeat the message in an alert.
     */
    public void alertDialog(String msg, final String type) {


        CustomDialog dialog = new CustomDialog(ctx);
        dialog.message(msg)
                .positiveButton("OK", new CustomDialog.OnPositiveButtonClick() {
                    @Override
                    public void positiveButtonClick(CustomDialog dialog) {
                        setResult(Activity.RESULT_OK);
                        // Both ids default to 0 when the intent lacks them.
                        int mSalonId = getIntent().getIntExtra("salon_id", 0);
                        int module_id = getIntent().getIntExtra("module_id", 0);

                        Globals.log(this, " type Alert MSG:: " + type);

                        if (type != null) {
                            Intent notificationIntent = null;

                            if (type.equals("1")) {
                                notificationIntent = new Intent(ctx, ReviewDetail.class);
                            } else if (type.equals("2")) {
                                Intent ii = new Intent(ctx, Specials.class);
                                ii.putExtra("module_id", module_id);
                                ii.putExtra("salon_id", mSalonId);
                                ii.putExtra("title", "Special");
                                startActivity(ii);
                            } else if (type.equals("3")) {
                                Utils.log(this, "AppointmentList :: type  SpaHome :" + type);

                                Globals.log(this, " type Alert Type:: " + type);
                                Globals.log(this, " msg Alert Type:: " + msg);

                                // When AppointmentList is already in front, a local broadcast
                                // whose action is that class's canonical name goes to it instead
                                // of opening another copy.
                                if (Globals.isTopActivity(ctx, AppointmentList.class)) {
                                    Utils.log(this, "AppointmentList :: isTopActivity()");
                                    Intent intent = new Intent(AppointmentList.class.getCanonicalName());
                                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
                                } else {

                                    // Integration flag 1 takes the login-gated appointmentList
                                    // path; otherwise AppointmentList opens directly.
                                    if (Globals.IS_INTEGRATION_ENABLED == 1) {
                                        appointmentList();
                                    } else {
                                        checkAppt();

                                    }
                                }

                            } else if (type.equals("4")){
                                notificationIntent = new Intent(ctx, MillList.class);
                                notificationIntent.putExtra("title", "My Confirmed Appointments" );
                            }

                            else if (type.equals("Customer alert")||type.equals("5")) {
                            } else if (type.equals("6")) {
                                lottery();
                            } else if (type.equals("7")) {
                                Intent ii = new Intent(ctx, EventsList.class);
                                ii.putExtra("module_id", module_id);
                                ii.putExtra("salon_id", mSalonId);
                                ii.putExtra("title", "Events");
                                startActivity(ii);
                            } else if (type.equals("10")) {
                                // Type "10" fetches last-minute appointments through the Globals
                                // task rather than this class's getAvailableAppts.
                                new Globals.GetAvailableAppts(ctx).execute();
                            } else if (type.equals("11")) {
                                // Same pattern as type "3": broadcast to ReferMain2 when it is in
                                // front, otherwise choose the referral path by the integration
                                // flag.
                                if (Globals.isTopActivity(ctx, ReferMain2.class)) {
                                    Intent intent = new Intent(ReferMain2.class.getCanonicalName());
                                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
                                } else {

                                    if (Globals.IS_INTEGRATION_ENABLED == 1) {
                                        referFriend2();
                                    } else {
                                        referFriend();

                                    }
                                }
                            } else if (type.equals("12")) {
                                giftCards(SpaHome.this);
                            } else if (type.equals("13")) {
                                loyalty();
                            } else if (type.equals("17")) {
                                bookOnline();
                            } else if (type.equals("18")) {

                            } else {
                                // Codes with no case of their own repeat a non-empty message in an
                                // alert.
                                if (msg != null && msg.length() > 0) {
                                    Utils.showIosAlert((Activity) ctx, "Alert", msg);
                                }
                            }
                            // Only types "1" and "4" assign notificationIntent; every other type
                            // has already acted or does nothing here.
                            Globals.log(this, "notificationIntent : " + notificationIntent);
                            if (notificationIntent != null) {
                                startActivity(notificationIntent);
                            }

                        }
                    }
                })
                .show();
    }

    /**
     * Clears list, then adds one ModuleModel per element of the array under moduleKey. For
     * "Last_min_appointments" and "Appointments" it also stores the id in Globals and in the "lma"
     * or "apptid" preference; with several entries the last id wins. Any exception ends parsing
     * quietly: a missing key leaves the list empty, and a bad element keeps the entries read
     * before it. Example: [{module_id:5,module_name:"Spa"}] gives one model (5, "Spa").
     */
    public void modulesmethod(JSONObject js, String moduleKey, List<ModuleModel> list) {

        try {
            list.clear();
            JSONArray modules = js.getJSONArray(moduleKey);
            Log.d("StringValue", modules.toString());

            for (int i = 0; i < modules.length(); i++) {
                ModuleModel modulemodel = new ModuleModel();
                int modid = modules.getJSONObject(i).getInt("module_id");
                String mod = modules.getJSONObject(i).getString("module_name");
                modulemodel.setModule_id(modid);
                modulemodel.setModule_name(mod);

                if (moduleKey.equals("Last_min_appointments")) {
                    Globals.LASTMIN_APPT_ID = modid;
                    Globals.savePreferences(ctx, "lma", "" + modid);
                }
                if (moduleKey.equals("Appointments")) {
                    Globals.APPT_ID = modid;
                    Globals.savePreferences(ctx, "apptid", "" + modid);
                }
                Log.d("StringValue", modid + "  " + mod);
                list.add(modulemodel);

            }
            Log.d("Lastimin", Globals.LASTMIN_APPT_ID + "");


        } catch (Exception e) {

        }

    }

    /**
     * Overload taking a Class rather than an Intent; it checks connectivity and launches from the
     * static ctx, so it works from static methods but depends on ctx pointing at a live activity.
     */
    static void startActivity(Class cls) {

        if (Globals.haveInternet(ctx)) {
            Intent intent = new Intent(ctx, cls);
            ctx.startActivity(intent);
        } else {
            Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
        }
    }


    /**
     * Fetches STAFF2_URL in the background, builds a new Staff2List.staff2List from the array and
     * opens Staff2List titled "Staff". An empty array shows "No Staff found." A record missing any
     * key is logged and skipped, while the rest are kept. A response that is not a JSON array
     * leaves only the printed stack trace.
     */
    private class getStaff2 extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog closes before parsing, so it goes away on every outcome.
            pd.cancel();
            try {
                JSONArray jsonArray = new JSONArray(result);
                Log.v("appdev", "staff array size" + jsonArray.length());
                if (jsonArray.length() == 0) {

                    Utils.showIosAlert(SpaHome.this, "Staff", "No Staff found.");
                } else {
                    Staff2List.staff2List = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                            String staff_id = jsonObj.getString("staff_id");
                            String name = jsonObj.getString("name");
                            String designation = jsonObj.getString("designation");
                            String image = jsonObj.getString("image");
                            String description = jsonObj.getString("description");
                            String product1_name = jsonObj.getString("product1_name");
                            String product1 = jsonObj.getString("product1");
                            String product2_name = jsonObj.getString("product2_name");
                            String product2 = jsonObj.getString("product2");
                            String product3_name = jsonObj.getString("product3_name");
                            String product3 = jsonObj.getString("product3");
                            String product4_name = jsonObj.getString("product4_name");
                            String product4 = jsonObj.getString("product4");
                            String staff_order = jsonObj.getString("staff_order");
                            String email = jsonObj.getString("email");
                            String password = jsonObj.getString("password");
                            String phone = jsonObj.getString("phone");
                            String status = jsonObj.getString("status");
                            String gallery_url = jsonObj.getString("gallery_url");
                            String url = jsonObj.getString("url");
                            String hours = jsonObj.getString("hours");


                            // The service array is joined with commas, e.g. ["Cut","Color"]
                            // becomes "Cut,Color", and an empty array gives "".
                            JSONArray arr = jsonObj.getJSONArray("service");
                            String services = "";
                            for (int ik = 0; ik < arr.length(); ik++) {
                                if (ik == 0) {
                                    services = arr.getString(ik);

                                } else {
                                    services = services + "," + arr.getString(ik);
                                }

                            }
                            Staff2Obj staff2obj = new Staff2Obj();

                            staff2obj.setStaff_id(staff_id);
                            staff2obj.setName(name);
                            staff2obj.setDesignation(designation);
                            staff2obj.setImage(image);
                            staff2obj.setDescription(description);
                            staff2obj.setProduct1_name(product1_name);
                            staff2obj.setProduct1(product1);
                            staff2obj.setProduct2_name(product2_name);
                            staff2obj.setProduct2(product2);
                            staff2obj.setProduct3_name(product3_name);
                            staff2obj.setProduct3(product3);
                            staff2obj.setProduct4_name(product4_name);
                            staff2obj.setProduct4(product4);
                            staff2obj.setStaff_order(staff_order);
                            staff2obj.setEmail(email);
                            staff2obj.setPassword(password);
                            staff2obj.setPhone(phone);
                            staff2obj.setStatus(status);
                            staff2obj.setGallery_url(gallery_url);
                            staff2obj.setUrl(url);
                            staff2obj.setHours(hours);
                            staff2obj.setStaff_services(services);


                            Staff2List.staff2List.add(staff2obj);

                        } catch (JSONException e) {
                            Log.v("appdev", "exception" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent(SpaHome.this, Staff2List.class);
                    intent.putExtra("title", "Staff");
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(SpaHome.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            String staffInfo = ServerMethod.getSourceCode(Globals.STAFF2_URL);
            return staffInfo;

        }

    }


    /**
     * Fetches the gallery JSON and fills three new parallel static lists on GalleryUrlActivity,
     * holding image, title and description at the same index. A missing key in any element stops
     * the loop through the outer catch, so the gallery screen is not opened.
     */
    private class DownloadFilesImages extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            try {
                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray.length() == 0) {

                    Utils.showIosAlert(SpaHome.this, "Gallery", "No images found.");
                } else {
                    GalleryUrlActivity.items = new ArrayList<>();
                    GalleryUrlActivity.itemNames = new ArrayList<>();
                    GalleryUrlActivity.itemdesc = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        GalleryUrlActivity.items.add(jsonArray.getJSONObject(i).getString("gallery_image"));
                        GalleryUrlActivity.itemNames.add(jsonArray
                                .getJSONObject(i).getString("gallery_title"));
                        GalleryUrlActivity.itemdesc.add(jsonArray
                                .getJSONObject(i).getString(
                                        "gallery_description"));

                    }

                    Intent intent = new Intent(SpaHome.this, GalleryUrlActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(SpaHome.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            String galleryInfo = ServerMethod.getSourceCode(Globals.getGalleryURL());
            return galleryInfo;

        }

    }

    /**
     * Reads "status" and, when it is true, compares "current_version" as a float with the
     * installed version. Example: "2.1" against 2.0 triggers the goPlayStore prompt. A non-numeric
     * version or bad JSON is only printed.
     */
    class CheckVersion extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {
            String salonInfo = ServerMethod.getSourceCode(Globals.URL_CHECK_VERSION);
            return salonInfo;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject object = new JSONObject(result);
                boolean isSuccess = object.getBoolean("status");

                if (isSuccess) {
                    String currentVersion = object.getString("current_version");

                    try {
                        if (Float.parseFloat(currentVersion) > Globals.getVersionFloat(ctx)) {
                            String salonName = Globals.SALON_NAME;

                            String message = "Please download latest " + salonName + " app from google playstore.";
                            Globals.goPlayStore(ctx, salonName, message);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Loads the salon configuration. doInBackground parses it into statics, Globals lists and
     * preferences; onPostExecute then publishes the phone number, opens specials when asked,
     * enables the beacon, requests location, starts the salon-hours download and finally replays
     * the push extras kept in type and msg.
     */
    public class DownloadPhoneNumber extends AsyncTask<Void, Integer, Boolean> {

        ProgressDialog pd;
        String phone;
        String type, msg;
        boolean callLastMinWs;

        DownloadPhoneNumber(String type, String msg) {
            this.type = type;
            this.msg = msg;

        }

        @Override
        protected void onPostExecute(Boolean result) {

            super.onPostExecute(result);
            try {
                // Guarded because the dialog may be missing or not attached when the download
                // ends, for example if onPreExecute failed.
                pd.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // phone is written only by the background parse, so phonenumber stays null if the
            // configuration could not be read up to config_phone.
            phonenumber = phone;


            // A launch intent with GOTO_SPECIALS true opens specials now that Globals.specials is
            // filled.
            if(getIntent().getBooleanExtra("GOTO_SPECIALS",false)) {
                dyService("Specials",Globals.specials);
            }
            BeaconTracker.getInstance(SpaHome.this,String.valueOf(Globals.SALON_ID)).enableSpecialBeacon(true);
           // Both location permissions are requested together; geofence settings are applied only
           // from the granted callback.
           requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {
                @Override
                public void addRequiredPermissions(LinkedHashSet requiredPermissions) {
                    requiredPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }

                @Override
                public void onRequestedPermissionsGranted() {
                    phonenumber = phone;
                    Globals.setGeofenceSettings(SpaHome.this);
                }
            });

            Globals.log(this,"DownloadPhoneNumber :: type : " + type);
            new GetSalonHours(SpaHome.this).execute();
            // Called last so any push-driven dialog acts on fully loaded configuration.
            pushmethod();


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pd = new CustomProgressDialog(ctx);
                pd.setCancelable(false);
                pd.setMessage("Loading...");
                // The dialog is not shown when the activity is already finishing, which keeps it
                // from attaching to a window that is going away.
                if (!isFinishing()) {
                    pd.show();
                }
                // The social and review lists are cleared before the background refill, so
                // repeated downloads do not duplicate entries.
                Globals.socialmodels.clear();
                Globals.reviewsmodels.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Boolean doInBackground(Void... arg0) {

            String salonInfo = ServerMethod
                    .getSourceCode(Globals.ALL_SALON_DATA);
            System.out.println("SalonInfo" + Globals.ALL_SALON_DATA);
            try {
                JSONObject jsonObj = new JSONObject(salonInfo);

                // These reads share the outer try, so a missing key here skips everything after
                // it, including the module lists and every saved preference.
                phone = jsonObj.getString("config_phone");
                emailString = jsonObj.getString("config_emailid");
                String hours = jsonObj.getString("config_hours");

                Globals.savePreferences(ctx, "hours", hours);
                lat = jsonObj.getString("salon_latitude");
                lon = jsonObj.getString("salon_longitude");

                amexcode = jsonObj.getString("salon_code");
                // The social_media value is parsed as its own JSON object whose keys become titles
                // and whose values become URLs; its own try keeps a failure here from affecting
                // the rest.
                try {
                    JSONObject jsonObj3 = new JSONObject(jsonObj.getString("social_media"));
                    Iterator<String> keys = jsonObj3.keys();
                    while (keys.hasNext()) {
                        SocialModel pModel = new SocialModel();
                        String currentDynamicKey = keys.next();
                        String currentDynamicValue = jsonObj3.getString(currentDynamicKey);
                        pModel.setTitle(currentDynamicKey);
                        pModel.setUrl(currentDynamicValue);
                        Globals.socialmodels.add(pModel);

                    }
                } catch (Exception e) {
                }

                try {

                    // Reviews are read in the same key-to-URL form into Globals.reviewsmodels,
                    // also in their own try.
                    JSONObject jsonObj4 = new JSONObject(jsonObj.getString("Reviews"));
                    Iterator<String> keys3 = jsonObj4.keys();
                    while (keys3.hasNext()) {
                        SocialModel pModel3 = new SocialModel();
                        String currentDynamicKey3 = keys3.next();
                        String currentDynamicValue3 = jsonObj4.getString(currentDynamicKey3);
                        pModel3.setTitle(currentDynamicKey3);
                        pModel3.setUrl(currentDynamicValue3);
                        Globals.reviewsmodels.add(pModel3);


                    }
                } catch (Exception e) {
                }

                try {


                    // Each module key fills its own Globals list through modulesmethod; the
                    // throwaway list for "Appointments" is passed only for the side effect of
                    // saving APPT_ID and "apptid".
                    String value2 = jsonObj.get("modules").toString();
                    JSONObject jsonObj2 = new JSONObject(value2);
                    modulesmethod(jsonObj2, "Menu", Globals.menu);


                    modulesmethod(jsonObj2, "Gallery", Globals.gallery);

                    modulesmethod(jsonObj2, "Events", Globals.events);

                    modulesmethod(jsonObj2, "Staff2", Globals.staff2);

                    modulesmethod(jsonObj2, "Last_min_appointments", Globals.last_min_appointment);

                    modulesmethod(jsonObj2, "Specials", Globals.specials);

                    modulesmethod(jsonObj2, "Appointments", new ArrayList<ModuleModel>());

                } catch (Exception e) {
                }


                // These saves run one after another in the outer try, so a missing key stops the
                // rest, e.g. without "beacons", "appt_url" is saved but "giftcard_url" and
                // everything after it are not.
                Globals.savePreferences(ctx, "appt_url", jsonObj.getString("online_booking_url"));
                Globals.savePreferences(ctx, "beacons", jsonObj.getString("beacons"));
                Globals.savePreferences(ctx, "giftcard_url", jsonObj.getString("gift_card_url"));
                Globals.savePreferences(ctx, "booking_types", jsonObj.getString("appointment_booking_types"));
                Globals.savePreferences(ctx, "onlinebookingtype", jsonObj.getString("onlinebooking_type"));
                Utils.savePreferences(SpaHome.this, "loyalty_points", jsonObj.getString("loyalty_points"));
                Utils.savePreferences(ctx, "app_myaccount_settings", jsonObj.getString("app_myaccount_settings"));
                Utils.savePreferences(ctx, "referrals_type", jsonObj.getString("referrals_type"));


            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("appdev" + e.getMessage());
            }

            // The return value is not read; onPostExecute works from the fields set here.
            return null;

        }

    }

    /**
     * Requests last-minute appointments for the module id in the "lma" preference, e.g. "12" gives
     * LASTMIN_APPTS_DYN + "12/". The list is parsed in the background, and the screen opens only
     * when at least one appointment was parsed.
     */
    class getAvailableAppts extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(SpaHome.this);
            pd.setMessage("Please wait...");
            try {
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {

            String url = Globals.LASTMIN_APPTS_DYN + Globals.loadPreferences(ctx, "lma") + "/";

            String response = ServerMethod.postGetAvailableAppts(url);

            try {
                // Cleared before parsing, so a failed or empty response leaves no appointments
                // from an earlier request.
                AvailableApptList.availableApt.clear();
                JSONObject object = new JSONObject(response);
                // appt_list is read before the msg check, so a response without it throws, leaves
                // the list empty and ends in the "No Last Minute Appts Found" alert.
                JSONArray jarray = object.getJSONArray("appt_list");
                String msg = object.getString("msg");
                // Appointments are added only when msg equals "true", ignoring case.
                if (msg.equalsIgnoreCase("true")) {
                    for (int j = 0; j < jarray.length(); j++) {
                        AvailableApptObj obj = new AvailableApptObj();
                        JSONObject json = jarray.getJSONObject(j);

                        String appt_id = json.getString("avail_appts_id");
                        String date = json.getString("date");
                        String time = json.getString("time");
                        String service = json.getString("service");
                        String with = json.getString("with");
                        String notes = json.getString("notes");

                        obj.setAppt_id(appt_id);
                        obj.setDate(date);
                        obj.setTime(time);
                        obj.setService(service);
                        obj.setWith(with);
                        obj.setNotes(notes);
                        AvailableApptList.availableApt.add(obj);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }


            // An empty or null response shows the retry alert, a parsed but empty list shows the
            // not-found alert, and otherwise AvailableApptList opens.
            if (result == null || result.length() == 0) {
                Utils.showIosAlert((Activity) ctx, "Error", "Please try again later");
            } else if (AvailableApptList.availableApt.size() == 0) {
                Utils.showIosAlert((Activity) ctx, Globals.SALON_NAME, "No Last Minute Appts Found");
            } else {
                Intent i = new Intent(SpaHome.this, AvailableApptList.class);
                startActivity(i);
            }
        }
    }

    /**
     * Posts slcidStr to URL_SLC_APPTS and routes on the reply. An empty string shows the
     * connection alert; text containing "status" is parsed; anything else does nothing. The
     * appointments array is stored as text in MillList.jsonString, and isAccorReferorCheckin
     * decides between MillList and ConfirmAppts.
     */
    public class DownloadAppointments extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;
        String txt;

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            pd.cancel();

            Globals.log("result : " + result);

            if (result.equals("")) {
                Utils.showIosAlert((Activity) ctx, "", "Cannot connect to the server. Please try again later.");
            } else if (result.contains("status")) {
                Log.v("appdev", "mill list response : " + result);
                try {

                    JSONObject rootObject = new JSONObject(result);

                    // The value is not kept; the call only throws when "status" is missing or not
                    // boolean, which skips navigation.
                    rootObject.getBoolean("status");

                    JSONArray jsonArray = rootObject.getJSONArray("appointments");

                    // ConfirmAppts.isMillorBiz is set only when appt_type is present, true for
                    // "mill" or "biz" ignoring case; otherwise it keeps its earlier value.
                    if (result.contains("appt_type")) {
                        String app_type = rootObject.getString("appt_type");
                        if (app_type.equalsIgnoreCase("mill") || app_type.equalsIgnoreCase("biz")) {
                            ConfirmAppts.isMillorBiz = true;
                        } else {
                            ConfirmAppts.isMillorBiz = false;
                        }

                    }

                    // ApptisEmpty is set to false for an empty array and to true when there is at
                    // least one appointment.
                    if (jsonArray.length() == 0) {
                        ConfirmAppts.ApptisEmpty = false;
                    } else {
                        ConfirmAppts.ApptisEmpty = true;
                    }

                    MillList.jsonString = jsonArray.toString();

                    Intent intent;
                    Globals.log("Globals.isAccorReferorCheckin : " + Globals.isAccorReferorCheckin);


                    // Only flag 3, set by checkIn, opens MillList with SHOW_CHECK_IN; flags 1, 2
                    // and 4 all open ConfirmAppts.
                    if (Globals.isAccorReferorCheckin == 3) {
                        intent = new Intent(SpaHome.this, MillList.class);
                        intent.putExtra("SHOW_CHECK_IN", true);
                    } else {
                        intent = new Intent(SpaHome.this, ConfirmAppts.class);
                    }

                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(SpaHome.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String result = new ServerMethod().getSlcAppts(Globals.URL_SLC_APPTS, slcidStr);
            return result;
        }

    }


    /**
     * Sends the entered address to SALON_NEWSLETTER. A reply whose integer "msg" is 1 shows
     * success and any other integer shows the error alert; an unparsable reply shows nothing after
     * the dialog closes.
     */
    class NewsLetter extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;
        String mEmail;

        public NewsLetter(String email) {
            mEmail = email;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(SpaHome.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            String result = ServerMethod.postNewsLetter(ctx, Globals.SALON_NEWSLETTER, mEmail);


            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();

            try {
                JSONObject object = new JSONObject(result);
                int msgVal = object.getInt("msg");
                if (msgVal == 1) {
                    Utils.showIosAlert((Activity) ctx, "Success", "Your email address successfully added for Newsletter");
                } else {
                    Utils.showIosAlert((Activity) ctx, "Error", "Error occured. Please try again later");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public static String encode(String key) {
        return "";
    }
}

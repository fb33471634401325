/*
 * Login screen that authenticates a user against the app's server by email and password, Facebook,
 * Google+ or Twitter, then opens a screen chosen by Globals.LOGIN_TYPE. Each sign-in path records
 * its provider in type and its identifier in emailStr/passwordStr, facebookId, google_email or
 * twitter_name. It then runs DownloadAppointments, which sends all of these to
 * ServerMethod.IrisLogin on a background thread. A successful reply stores the client ids in
 * preferences and in ConfirmAppts statics, finishes every activity in Globals.savedActivities and
 * starts the next screen. A failed reply offers registration through MillRegister, and a separate
 * task handles forgotten passwords.
 */
package com.fenvarix.avenueapothecary.integration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.plus.Plus;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.appointments.AppointmentList;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomDialog;
import com.fenvarix.avenueapothecary.customviews.CustomDialog.OnNegativeButtonClick;
import com.fenvarix.avenueapothecary.customviews.CustomDialog.OnPositiveButtonClick;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.avenueapothecary.imagegallery.ImageLoader;
import com.fenvarix.avenueapothecary.newbookonline.ScrollService;
import com.fenvarix.avenueapothecary.products.GuestDetails;
import com.fenvarix.avenueapothecary.refer.ReferMain2;
import com.fenvarix.avenueapothecary.twitter.TwitterApp;
import com.fenvarix.utilslib.Utils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener and as the GoogleApiClient connection callback and failure
 * listener, which together drive the Google+ sign-in.
 */
public class BookLogin extends Activity implements
        OnClickListener, ConnectionCallbacks,
        OnConnectionFailedListener {


    // Twitter
    private TwitterApp mTwitter;

    EditText emailEt, passwordEt;
    /**
     * Filled from the Google account name once the client connects. While it is empty, tapping
     * Google starts the sign-in resolution instead of logging in.
     */
    String google_email = "";
    private UiLifecycleHelper uiHelper;
    RelativeLayout registerLayout;


    /**
     * Bundle key under which a PendingAction name is read back in onCreate.
     */
    private static final String PENDING_ACTION_BUNDLE_KEY = "com.fenvarix.avenueapothecary.integration:PendingAction";

    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }

    /**
     * Read only by onSessionStateChange, where a value other than NONE together with a cancel or
     * authorization error shows a permission alert and resets it.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    private GraphUser user;
    TextView forgotPwd, newUser;
    /**
     * Facebook user id taken from the fetched GraphUser. It is sent with every login request,
     * whatever the provider.
     */
    String facebookId = "";

    String twitter_name = "";

    /**
     * Request code whose RESULT_OK reply in onActivityResult starts a login.
     */
    private static final int SOCIAL_CONST = 12345;

    // Facebook
    private LoginButton loginButton;
    /**
     * Facebook session callback given to UiLifecycleHelper; every state change is passed on to
     * onSessionStateChange.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session,
                         SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    /**
     * Passed with forwarded activity results to UiLifecycleHelper; both outcomes are ignored.
     */
    private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
        @Override
        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
        }

        @Override
        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
        }
    };

    // Google Plus

    private static final int RC_SIGN_IN = 0;

    private GoogleApiClient mGoogleApiClient;

    /**
     * True while a Google resolution activity is showing. It stops onConnectionFailed from
     * replacing the stored result, and it is cleared when RC_SIGN_IN returns or the resolution
     * cannot start.
     */
    private boolean mIntentInProgress;

    /**
     * Set when Google is tapped and cleared once profile data arrives.
     */
    boolean mSignInClicked;

    /**
     * Last resolvable connection failure, used by resolveSignInError; null until the first such
     * failure.
     */
    private ConnectionResult mConnectionResult;

    ImageLoader imageLoader;

    AsyncTask<Void, Void, Void> mRegisterTask;


    Context ctx;
    /**
     * Credentials sent on email login. They are prefilled from preferences and saved back after a
     * successful login.
     */
    String emailStr = "", passwordStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets a successful login finish this screen together with every other
        // saved activity.
        Globals.savedActivities.add(this);
        uiHelper = new UiLifecycleHelper(this, callback);
        // Lets the Facebook helper restore its session state from the saved bundle.
        uiHelper.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
            if (name != null) {
                // valueOf throws if the stored name is not a PendingAction constant.
                pendingAction = PendingAction.valueOf(name);
            }
        }

        setContentView(R.layout.book_login);
        ctx = this;
        // Keeps the keyboard closed when the screen opens, even though the fields are prefilled.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(BookLogin.this, "Login");
        registerLayout = (RelativeLayout) findViewById(R.id.register);
        forgotPwd = (TextView) findViewById(R.id.forgot_text);
        newUser = (TextView) findViewById(R.id.newuser_text);
        emailStr = Globals.loadPreferences(ctx, "reviewEmail");
        passwordStr = Globals.loadPreferences(ctx, "integrationPwd");
        emailEt = (EditText) findViewById(R.id.emailEt);
        passwordEt = (EditText) findViewById(R.id.passwordEt);
        // Prefills the fields with the last saved credentials.
        emailEt.setText(emailStr);
        passwordEt.setText(passwordStr);
        newUser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(BookLogin.this, MillRegister.class);
                startActivity(intent);
            }
        });
        // Despite the view name, this performs an email login: it reads both fields, validates
        // them and calls the server with type 1.
        registerLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                type = 1;
                emailStr = emailEt.getText().toString().trim();
                passwordStr = passwordEt.getText().toString().trim();
                System.out.println(emailStr);
                Globals.log(type, "type" + type);

                // Email is checked before password, so with both fields blank only the email alert
                // appears. A valid email with a blank password gives the password alert.
                if (emailStr.length() != 0 && Globals.emailValidate(emailStr)) {
                    if (passwordStr.length() == 0) {
                        Utils.showIosAlert((Activity) ctx, "",
                                "Please enter password");
                    } else {

                        new DownloadAppointments().execute();
                    }
                } else {
                    Utils.showIosAlert((Activity) ctx, "",
                            "Please enter valid email address");
                }
            }
        });
        forgotPwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog();

            }
        });
        // Facebook button restyled with the app's drawable; its UserInfoChangedCallback, set
        // below, is what moves the Facebook login forward.
        loginButton = (LoginButton) findViewById(R.id.fb_sign_in);
        loginButton.setBackgroundResource(R.drawable.login_fb);
        loginButton.setCompoundDrawablesWithIntrinsicBounds(null,
                null, null, null);
        loginButton.setUserInfoChangedCallback(new LoginButton.UserInfoChangedCallback() {

            @Override
            public void onUserInfoFetched(GraphUser user) {
                type = 2;
                BookLogin.this.user = user;
                updateUI();
            }
        });
        // The Google client is built and connected at start-up, so an account that is already
        // authorised fills google_email without a tap. onConnected does not log in then, because
        // type is not 3.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)


                .addApi(Plus.API, Plus.PlusOptions.builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();
        mGoogleApiClient.connect();
    }

    /**
     * Prefills the dialog with the saved email, or with the email field's text when none is saved.
     * getForgotPwd starts only for a non-empty address that passes Globals.emailValidate.
     */
    private void passwordDialog() {
        String email = Globals.loadPreferences(ctx, "reviewEmail");
        String mail = "";
        if (email.length() == 0) {
            mail = emailEt.getText().toString();

        } else mail = email;
        CustomDialog dialog = new CustomDialog(ctx)
                .title("Forgot Password")
                .message("Please enter your email address")
                .input("Email").positiveButton("OK", new OnPositiveButtonClick() {

                    @Override
                    public void positiveButtonClick(CustomDialog dialog) {
                        final String mail = dialog.getInputFieldText().trim();
                        if (mail.length() > 0 && Globals.emailValidate(mail)) {
                            new getForgotPwd(mail).execute();
                        } else {
                            Toast.makeText(ctx,
                                    "Please enter valid email address",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }).negativeButton("Cancel", new OnNegativeButtonClick() {

                    @Override
                    public void negativeButtonClick(CustomDialog dialog) {
                    }
                });
        dialog.getInput().setText(mail);
        dialog.show();
    }

    /**
     * Opens MillRegister. Social logins fall back to this when isLogin is false, and the Register
     * button of the credentials-not-found dialog also calls it.
     */
    void registration() {
        Intent intent = new Intent(BookLogin.this, MillRegister.class);
        startActivity(intent);
    }

    /**
     * Forwards the pause to the Facebook helper and stops app-event tracking.
     */
    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    /**
     * Shows a permission alert only when an action was pending and the error was a cancel or
     * authorization failure. It then calls updateUI in every case, so a fetched Facebook user can
     * proceed.
     */
    private void onSessionStateChange(Session session, SessionState state,
                                      Exception exception) {
        if (pendingAction != PendingAction.NONE
                && (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)) {

            new AlertDialog.Builder(BookLogin.this).setTitle(R.string.cancelled)
                    .setMessage(R.string.permission_not_granted)
                    .setPositiveButton(R.string.ok, null).show();
            pendingAction = PendingAction.NONE;

        }
        updateUI();
    }

    /**
     * Nothing happens until onUserInfoFetched has stored a GraphUser. Then the Facebook id is
     * recorded and, for a non-zero type, login or registration follows.
     */
    private void updateUI() {
        Session session = Session.getActiveSession();
        boolean enableButtons = (session != null && session.isOpened());

        if (user != null) {
            facebookId = user.getId();

            if (type != 0) {

                if (isLogin) {
                    new DownloadAppointments().execute();
                } else {
                    registration();

                }
            }
        }
    }

    /**
     * Chooses login over registration in every social-login path.
     */
    boolean isLogin = true;

    /**
     * Provider code sent to IrisLogin: 1 email, 2 Facebook, 3 Google, 4 Twitter. It is set by
     * whichever handler ran last and starts at 1.
     */
    int type = 1;

    /**
     * Each case sets type first, because DownloadAppointments reads it when its background work
     * runs.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.email:
                type = 1;
                emailStr = Globals.loadPreferences(ctx, "reviewEmail");
                passwordStr = Globals.loadPreferences(ctx, "integrationPwd");
                // Both saved values are needed to log in silently; otherwise the separate Login
                // screen asks for them.
                if (emailStr.length() > 0 && passwordStr.length() > 0) {
                    new DownloadAppointments().execute();
                } else {
                    Intent intent = new Intent(BookLogin.this, Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.google:
                type = 3;
                mSignInClicked = true;
                // An email from an earlier connection is reused. Without one, the Google
                // resolution flow runs, and onConnected later completes the login.
                if (google_email.length() > 0) {
                    if (isLogin) {
                        new DownloadAppointments().execute();
                    } else {
                        registration();

                    }
                } else {
                    initGooglePlus();
                }
                break;


            case R.id.twitter:
                type = 4;
                // A new TwitterApp is created and authorised on each tap; the result arrives in
                // mTwLoginDialogListener.
                mTwitter = new TwitterApp(BookLogin.this,
                        "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
                mTwitter.setListener(mTwLoginDialogListener);
                mTwitter.authorize();
                break;

        }
    }


    /**
     * On success it stores the Twitter name and resets the access token before starting the login
     * request with type 4.
     */
    private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
        @Override
        public void onComplete(String value) {
            twitter_name = value;
            mTwitter.resetAccessToken();

            new DownloadAppointments().execute();
        }

        @Override
        public void onError(String value) {
            Toast.makeText(BookLogin.this, "Twitter connection failed",
                    Toast.LENGTH_LONG).show();
        }
    };

    void initGooglePlus() {
        signInWithGplus();
    }


    /**
     * Failures with no resolution show the Play services error dialog. Resolvable ones are kept
     * for resolveSignInError unless a resolution is already running.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this,
                    0).show();
            return;
        }

        if (!mIntentInProgress) {
            // Store the ConnectionResult for later usage
            mConnectionResult = result;
        }

    }

    /**
     * Fetching the signed-in user's account email
     */
    private void getProfileInformation() {
        try {
            // A null person leaves google_email and the flags unchanged.
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {

                google_email = Plus.AccountApi.getAccountName(mGoogleApiClient);
                mSignInClicked = false;
                // Only a Google tap (type 3) leads on to login or registration; the start-up
                // connection only records the email.
                if(type == 3){
                    if (isLogin) {
                        new DownloadAppointments().execute();
                    }  else {
                        registration();
                    }
                }

            }

        } catch (Exception e) {
            // Any API error is printed, and google_email keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * Sign-in into google
     */
    private void signInWithGplus() {
        // Does nothing when the client is already connected.
        if (!mGoogleApiClient.isConnected()) {
            resolveSignInError();
        }
    }

    /**
     * Method to resolve any signin errors
     */
    private void resolveSignInError() {
        // The outer catch also covers the case where no ConnectionResult has been stored yet.
        try{
        if (mConnectionResult.hasResolution()) {
            try {
                // The flag is set before launching, so a failure reported meanwhile is not stored.
                // If the intent cannot be sent, the flag is cleared and the client reconnects to
                // get a fresh result.
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects the Google client whenever the screen stops.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /******************************************************************
     * Callbacks
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent intent) {
        // Three request codes are handled. RC_SIGN_IN returns from the Google resolution and
        // reconnects unless a connect is already running. SOCIAL_CONST logs in on RESULT_OK, and
        // any other code goes to the Facebook helper.
        if (requestCode == RC_SIGN_IN) {
            mIntentInProgress = false;
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        } else if (requestCode == SOCIAL_CONST) {
            if (responseCode == RESULT_OK) {
                new DownloadAppointments().execute();
            }
        } else {
            uiHelper.onActivityResult(requestCode, responseCode, intent,
                    dialogCallback);
        }
    }

    /**
     * Clears the default account while the client is still connected, then disconnects it.
     */
    void signOutFromGplus() {
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Each connection, including the automatic one at start-up, reads the profile.
     */
    @Override
    public void onConnected(Bundle arg0) {
        getProfileInformation();

    }

    /**
     * Reconnects at once after a suspension.
     */
    @Override
    public void onConnectionSuspended(int arg0) {
        mGoogleApiClient.connect();

    }

    /**
     * Login request shared by every provider. It reads the activity's type and credential fields
     * when it runs, so they must be set before execute.
     */
    public class DownloadAppointments extends AsyncTask<Void, Integer, String> {

        ProgressDialog pd;
        String txt;

        @Override
        protected String doInBackground(Void... params) {
            // Returns the raw server reply as text; onPostExecute treats an empty string as a
            // connection failure.
            return new ServerMethod().IrisLogin(type, emailStr,
                    passwordStr, facebookId, google_email, twitter_name);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(BookLogin.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The Facebook session is closed and its token cleared after every attempt, whether it
            // succeeded or not.
            pd.cancel();
            try {
                Session session = Session.getActiveSession();
                if (session != null && session.isOpened()) {
                    session.closeAndClearTokenInformation();

                }
                loginButton.setReadPermissions(Arrays.asList("basic_info"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty reply means the server could not be reached. A reply without "status", or
            // with malformed JSON, gets the generic error alert.
            if (result.equals("")) {
                Utils.showIosAlert(((Activity) ctx), "",
                        "Cannot connect to the server. Please try again later.");
            } else {

                if (result.contains("status")) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // getBoolean throws for a missing or non-boolean status, which ends in the
                        // generic error alert.
                        boolean status = json.getBoolean("status");
                        if (status) {
                            // Credentials are saved only after a successful login, so the next
                            // visit prefills them. For social logins these are whatever the fields
                            // last held.
                            Globals.savePreferences(ctx, "reviewEmail", emailStr);
                            Globals.savePreferences(ctx, "integrationPwd", passwordStr);
                            ConfirmAppts.clientId = json.getString("clientid");
                            ConfirmAppts.client_slcid = json.getString("slc_id");
                            Globals.savePreferences(ctx, "slc_id", json.getString("slc_id"));
                            Globals.savePreferences(ctx, "client_id", json.getString("clientid"));
                            // Gift-card balance and tender from the reply are stored locally
                            // through LastReceiptDB.
                            new LastReceiptDB(ctx).saveMyAccountData(json.getString("gcbal"), json.getString("tender"));
                            String apptType = json.getString("appt_type");
                            Globals.log(status, "status" + status);
                            // The match ignores case: "Mill" or "BIZ" sets isMillorBiz true, and
                            // any other value, such as "salon", sets it false.
                            if (apptType.equalsIgnoreCase("mill") || apptType.equalsIgnoreCase("biz")) {
                                ConfirmAppts.isMillorBiz = true;
                            } else {
                                ConfirmAppts.isMillorBiz = false;
                            }
                            Intent  intent = null;


                            try {
                                // Finishes every registered activity before the next screen
                                // starts, including this one, since onCreate added it.
                                for (Activity activity : Globals.savedActivities) {
                                    activity.finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Destination by Globals.LOGIN_TYPE: 2 opens ReferMain2, 6 opens
                            // AppointmentList with its alert flag set, and 5 returns RESULT_OK
                            // (-1) to the caller without opening a new screen. Values with no
                            // branch fall back to ConfirmAppts.
                            if (Globals.LOGIN_TYPE == 1) {
                                intent = new Intent(BookLogin.this, ConfirmAppts.class);
                            } else if (Globals.LOGIN_TYPE == 2) {
                                intent = new Intent(BookLogin.this, ReferMain2.class);
                            } else if (Globals.LOGIN_TYPE == 3) {
                                intent = new Intent(BookLogin.this, ScrollService.class);
                            } else if (Globals.LOGIN_TYPE == 4) {
                                intent = new Intent(BookLogin.this, GuestDetails.class);
                            } else if (Globals.LOGIN_TYPE == 6) {
                                AppointmentList.shouldShowAlert = 1;
                                intent = new Intent(BookLogin.this, AppointmentList.class);

                            }else if (Globals.LOGIN_TYPE == 5) {
                               setResult(-1);
                                finish();

                            }else if(Globals.LOGIN_TYPE == 7){
                                intent = new Intent(BookLogin.this, NewAppts.class);
                            } else {
                                intent = new Intent(BookLogin.this, ConfirmAppts.class);
                            }
                            // Null only in the LOGIN_TYPE 5 branch.
                            if(intent!=null){
                                startActivity(intent);
                            }

                        } else {
                            // A false status is treated as unknown credentials. The dialog cannot
                            // be cancelled outside its buttons, and Register opens MillRegister.
                            AlertDialog.Builder builder = new AlertDialog.Builder(BookLogin.this);
                            builder.setMessage("We are unable to find your credentials, please register")
                                    .setCancelable(false)
                                    .setPositiveButton("Register", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            registration();
                                        }
                                    });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.showIosAlert(((Activity) ctx), "", "Error occured. Please try again later.");
                    }
                } else {
                    Utils.showIosAlert(((Activity) ctx), "", "Error occured. Please try again later.");
                }
            }
        }
    }

    /**
     * Sends the forgot-password request for the address given to the constructor and shows the
     * server's reply.
     */
    class getForgotPwd extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;
        String user_mail;

        public getForgotPwd(String mail) {
            this.user_mail = mail;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(BookLogin.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread; the address was validated before execute.
            return ServerMethod.getPassword(ctx,
                    Globals.INTEGRATION_USERLOGIN_FORGOT_PWD, user_mail);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();

            try {
                // A true status means a mail was sent; otherwise the server's message is shown. An
                // unparsable reply is only printed, so the user sees nothing after the progress
                // dialog closes.
                JSONObject json = new JSONObject(result);
                boolean status = json.getBoolean("status");
                if (status) {
                    Utils.showIosAlert(((Activity) ctx), Globals.SALON_NAME,
                            "Please check your mail for password");
                } else {
                    String msg = json.getString("message");
                    Utils.showIosAlert((Activity) ctx, Globals.SALON_NAME, msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

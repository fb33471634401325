/*
 * Runs a form for requesting, changing or cancelling a salon appointment. The form collects
 * contact details, one or more services, optional providers, a date and time at least two weeks
 * out, a note and an optional cropped photo. Picking a service or provider opens another screen
 * for a result, and onActivityResult appends the choice to selectedServices or selectedStaff,
 * which the two rows layouts are rebuilt from. The static apptObj and statusInt must be set before
 * launch: a null apptObj starts a blank request (status 1), while status 2 prefills an editable
 * appointment and status 3 prefills a read-only one. Send and Cancel both end in
 * DownloadFilesTask, which posts an Add, Edit or Delete on a background thread and shows the
 * server's answer in a dialog.
 */
package com.fenvarix.avenueapothecary;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.fenvarix.avenueapothecary.appointments.ApptObj;
import com.fenvarix.avenueapothecary.appointments.ReservObj;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.constants.ModuleModel;
import com.fenvarix.avenueapothecary.customviews.CustomDialog;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.events.EventsList;
import com.fenvarix.avenueapothecary.modules.Menu;
import com.fenvarix.avenueapothecary.modules.Specials;
import com.fenvarix.avenueapothecary.network.VolleyRequester;
import com.fenvarix.avenueapothecary.pickerwidget.DateTimePicker;
import com.fenvarix.avenueapothecary.pojos.GetMedSpaSubMenuListVo;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.helpers.DynamicPermissionsActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Receives clicks for the close, hours and microphone views through onClick(View); the other
 * buttons get their own anonymous listeners in onCreate.
 */
public class Reservation extends DynamicPermissionsActivity implements View.OnClickListener {
    public static final String TEMP_PHOTO_FILE_NAME = "reqappt.jpg";
    /**
     * Appointment being edited or viewed, set by the launching screen; null means a new request,
     * and onDestroy clears it so the next launch starts blank.
     */
    public static ApptObj apptObj;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Set to 1 for a new request, 2 for an update and 3 for a delete; doInBackground only tells 3
     * apart from the others and uses statusInt to choose between Add and Edit.
     */
    static int actionCurrent;
    /**
     * Array copy of dynListItems, used as the chooser's items; rebuilt on every dyService call.
     */
    static CharSequence[] dynCharSequenceItems;
    static String moduleType = "";
    /**
     * Mode of the screen, read by many branches: 1 is a new request, 2 an editable existing
     * appointment, 3 a read-only one; it is static, so it keeps its value across launches.
     */
    public static int statusInt;

    /**
     * Module names and dynListvalues hold module ids at the same index, so a chooser row i maps to
     * dynListvalues.get(i).
     */
    static List<String> dynListItems = new ArrayList<String>();

    static List<Integer> dynListvalues = new ArrayList<Integer>();
    static final int DATE_DIALOG_ID = 1, TIME_DIALOG_ID = 0;
    RelativeLayout mDateTimeDialogView;
    LinearLayout servicesLayout, providersLayout;
    /**
     * Request codes for started activities; SERVICE_ONE, SERVICE_TWO and SERVICE_THREE all reach
     * the same service branch of onActivityResult, and PROVIDERS marks the staff list result.
     */
    int REQUEST_CAMERA = 1, SELECT_FILE = 2, SERVICE_ONE = 3, SERVICE_TWO = 200, SERVICE_THREE = 300, PROVIDERS = 4;
    /**
     * Base64 JPEG of the attached photo: null when none was picked or loaded, and an empty string
     * after the user deletes it, which is still sent as the image value.
     */
    String imageStr;
    String nameStr, emailStr, phoneStr, providersStr, servicesStr, infoStr;
    String selectedServiceStr, topTitle;
    Button dateTime, clear, send, selectReq, provider, mPreviewImage;
    EditText name, email, phone, req, info, providers;
    TextView tv;
    private String menuId;
    private TextView headerTitle;
    /**
     * Backing lists for the service and provider rows; each row's delete icon is tagged with its
     * index in these lists.
     */
    List<ReservObj> selectedServices, selectedStaff;

    File mImagePath = null;
    private Bitmap loadedBitmap;
    protected ActionBar actionBar;
    DateTimePicker mDateTimePicker;
    /**
     * Calendar shared by the picker dialog, onPrepareDialog and the initial date text; confirming
     * the picker replaces it with the picker's own calendar.
     */
    Calendar c;
    private ImageView profile;
    private List<GetMedSpaSubMenuListVo> getMedSpaSubMenuListVos;
    String[] date_time;
    Context ctx;

    private final int REQ_CODE_SPEECH_INPUT = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reserv);
        Globals.fromApptorMenu = false;
        selectedServices = new ArrayList<>();
        selectedStaff = new ArrayList<>();
        SpaHome.datePicker = 0;
        Globals.addDayToCal = true;
        ctx = this;
        servicesLayout = findViewById(R.id.services_layout);
        providersLayout = findViewById(R.id.providers_layout);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        req = findViewById(R.id.request);
        info = findViewById(R.id.info);
        providers = findViewById(R.id.providers);
        mPreviewImage = findViewById(R.id.reqappt_pic);
        dateTime = findViewById(R.id.dateTime);
        clear = findViewById(R.id.clear);
        send = findViewById(R.id.send);
        selectReq = findViewById(R.id.request_ser);
        provider = findViewById(R.id.provider);
        profile = findViewById(R.id.profile);
        // Starts the async sub-menu fetch now so that getMedSpaSubMenuListVos is usually filled by
        // the time the providers field is tapped.
        getMedSpaSubMenuList();
        if(apptObj!= null && apptObj.getImage()!=null && !TextUtils.isEmpty(apptObj.getImage())){
            profile.setVisibility(View.VISIBLE);
            loadImageFromUrl();
        }
        topTitle = getIntent().getStringExtra("top_title");
        // A top title is only passed with an existing appointment here, because this block
        // dereferences apptObj without a null check.
        if(topTitle!=null && topTitle.length()>0){
            headerTitle = findViewById(R.id.header_title);
            headerTitle.setText(topTitle);
            // Runs of two or more '#' are collapsed to one, then every '#' and '~' becomes ';'
            // before splitting. For example, "Cut##Color~Wax" becomes "Cut#Color~Wax", then
            // "Cut;Color;Wax", which gives three services.
            ArrayList<String> serviceList = new ArrayList<String>(Arrays.asList(apptObj.getService().replaceAll("(#)\\1{1,}", "$1").replaceAll("#",";").replace("~",";").split(";")));
            for (String sers:serviceList) {
                ReservObj reservObj = new ReservObj();
                reservObj.setService(sers);
                selectedServices.add(reservObj);
            }
            servicesLayout.setVisibility(View.VISIBLE);
            resetServiceLayout();
            // An empty provider string still splits into one empty entry; resetProviderLayout
            // hides rows whose name is null, empty or "null".
            ArrayList<String> servProviders = new ArrayList<String>(Arrays.asList(apptObj.getServiceProviders().split(",")));
            for (String serProv:servProviders) {
                final ReservObj reservObj = new ReservObj();
                reservObj.setService_provider(serProv);
                selectedStaff.add(reservObj);
            }
            providersLayout.setVisibility(View.VISIBLE);
            resetProviderLayout();
        }

        TextView addl_title = findViewById(R.id.addl_title);
        addl_title.setVisibility(View.VISIBLE);

        TextView image_title = findViewById(R.id.image_title);
        image_title.setVisibility(View.VISIBLE);

        TextView note_title = findViewById(R.id.note_title);
        note_title.setVisibility(View.VISIBLE);

        TextView hours = findViewById(R.id.hours);
        hours.setVisibility(View.VISIBLE);

        mPreviewImage.setVisibility(View.VISIBLE);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String stylist_name = getIntent().getStringExtra("stylist_name");
        String service_name = getIntent().getStringExtra("service_name");
        // A stylist or service passed in by the launching screen is preselected as the first row,
        // together with its menu id.
        if (stylist_name != null) {
            String stylistName = getIntent().getStringExtra("stylist_name");
            ReservObj reservObj = new ReservObj();
            reservObj.setService_provider(stylistName);
            String menuId = getIntent().getStringExtra("menu_id");
            reservObj.setMenuId(menuId);
            selectedStaff.add(reservObj);
            providersLayout.setVisibility(View.VISIBLE);
            resetProviderLayout();

        }
        if (service_name != null) {
            String requested_service_cat = getIntent().getStringExtra("requested_service_cat");
            ReservObj reservObj = new ReservObj();
            reservObj.setService(service_name);
            // Kept so that staff() can pass the service name on to the provider list.
            selectedServiceStr = service_name;
            String menuId = getIntent().getStringExtra("menu_id");
            reservObj.setMenuId(menuId);
            reservObj.setService_type(requested_service_cat);
            selectedServices.add(reservObj);
            servicesLayout.setVisibility(View.VISIBLE);
            resetServiceLayout();

        }
        selectReq.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dyService("Service", Globals.menu, SERVICE_ONE);
            }

        });
        dateTime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens at one hour from now; the two-week rule is only enforced when
                // the user confirms a choice.
                c = Calendar.getInstance();
                c.add(Calendar.MINUTE, 60);
                showDateTimeDialog(dateTime);
            }

        });
        req.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }

        });
        profile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                viewimage();
            }
        });
        provider.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        providers.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A provider can only be requested once at least one service has been chosen.
                if (selectedServices.size() > 0) {
                    // The med spa menu id is only passed on when every selected service belongs to that menu
                    for (ReservObj reservObj : selectedServices) {
                        boolean serviceFound = false;
                        // If the sub-menu list has not arrived yet, the for-each throws on null,
                        // the catch swallows it, serviceFound stays false and menuId ends up
                        // empty.
                        try {
                            for (GetMedSpaSubMenuListVo getMedSpaSubMenuListVo : getMedSpaSubMenuListVos) {
                                Globals.log(this, "reservObj.getService() : " + reservObj.getService());
                                Globals.log(this, "getMedSpaSubMenuListVo.getMenuTitle() : " + getMedSpaSubMenuListVo.getSubMenuTitle());
                                if (reservObj.getService().equals(getMedSpaSubMenuListVo.getSubMenuTitle())) {
                                    serviceFound = true;
                                    break;
                                }
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        // One unmatched service clears menuId and stops the loop. For example,
                        // with services [A, B] where only A is a sub-menu title, the first pass
                        // sets the fixed id, the second resets it to "" and breaks.
                        if(serviceFound){
                            menuId = "11720";
                        }else {
                            menuId = "";
                            break;
                        }
                    }
                    Globals.log(this, "menuId : "+menuId);
                    // The request code 1000 is not used on this path: for "Staff", dyService calls
                    // staff(), which starts the list with PROVIDERS.
                    dyService("Staff", Globals.staff2, 1000);
                } else
                    Utils.showIosAlert((Activity) ctx, "", "Please select service");

            }
        });
        mPreviewImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling runtime permissions
                requestDynamicPermissions(new PermissionsCallbackResult());
            }
        });
        // A new request starts from the name, email and phone saved on the last send, and shows a
        // notice that a representative will follow up.
        if (apptObj == null) {
            statusInt = 1;

            actionCurrent = 1;
            name.setText(Globals.loadPreferences(ctx, "reviewName"));
            email.setText(Globals
                    .loadPreferences(ctx, "reviewEmail"));
            phone.setText(Globals
                    .loadPreferences(ctx, "reviewPhone"));
            req.setVisibility(View.GONE);
            selectReq.setVisibility(View.VISIBLE);
            provider.setVisibility(View.GONE);
            providers.setVisibility(View.VISIBLE);
            Utils.showIosAlert(Reservation.this, Globals.SALON_NAME, "Please note, " +
                    "Once you have submitted the Appointment request form, a " +
                    "representative will contact you within 1 business day to" +
                    " confirm your appointment.");

        }
        // Prefills from apptObj for an edit, or for a read-only view when an appointment is
        // present; the photo is also loaded here into the profile view.
        if (statusInt == 2 || (statusInt == 3 && apptObj != null)) {
            selectReq.setVisibility(View.VISIBLE);
            req.setVisibility(View.GONE);
            provider.setVisibility(View.GONE);
            providers.setVisibility(View.VISIBLE);
            name.setText(apptObj.getName());
            email.setText(apptObj.getEmail());
            phone.setText(apptObj.getPhone());
            req.setText(apptObj.getService());
            selectReq.setText(apptObj.getService());
            info.setText(apptObj.getAddlInfo());
            providers.setText(apptObj.getServiceProviders());
            dateTime.setText(apptObj.getApptDate());
            Picasso.get() .load(Globals.IMAGE_UPLOAD+apptObj.getImage()) .placeholder(R.drawable.loading_icon)
                    .into(profile);
            req.setText("Requested Service");
            // Splits only on ';', unlike the '#'/'~' normalising done for the titled case.
            String[] serviceNames = apptObj.getService().split(";");
            for (int j = 0; j < serviceNames.length; j++) {
                ReservObj reservObj = new ReservObj();
                String serName = serviceNames[j];
                reservObj.setService(serName);
                String staffName = apptObj.getServiceProviders();
                String staffNames[] = staffName.split(",");
                // Each pass overwrites the same field, so every service ends up with the last name
                // in the comma list. For example, "Ann,Bo" leaves "Bo" on each service.
                for (int i = 0; i < staffNames.length; i++) {
                    String providerName = staffNames[i];
                    reservObj.setService_provider(providerName);
                }
                // When a top title was given, the services were already added from the normalised
                // string above, so they are not added a second time here.
                if (topTitle == null || topTitle.length() == 0) {
                    selectedServices.add(reservObj);
                    servicesLayout.setVisibility(View.VISIBLE);
                    resetServiceLayout();
                }
                // Status 3 makes the form read-only and hides both Send and Cancel, so no request
                // can be sent from this view.
                if (statusInt == 3) {
                    name.setEnabled(false);
                    email.setEnabled(false);
                    phone.setEnabled(false);
                    req.setEnabled(false);
                    info.setEnabled(false);
                    providers.setEnabled(false);
                    dateTime.setEnabled(false);
                    send.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                }
                actionCurrent = 2;
                selectReq.setText("Select requested service");
                providers.setText("Requested Service Provider(s)");
                send.setText("Update");
                clear.setText("Cancel");


            }
        }
        send.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The validation chain below reports only the first failing field.
                nameStr = name.getText().toString().trim();
                emailStr = email.getText().toString().trim();
                phoneStr = phone.getText().toString().trim();
                infoStr = info.getText().toString().trim();
                servicesStr = "";
                providersStr = "";
                // Services are joined with ';' and providers with ','. For example, [Cut, Color]
                // gives "Cut;Color", and [Ann, "", null] gives "Ann" after the removeAll.
                if (selectedServices.size() > 0) {
                    List<String> serviceNamesAL = new ArrayList<>();
                    for (ReservObj reservObj : selectedServices) {
                        serviceNamesAL.add(reservObj.getService());
                    }
                    Globals.log(this, "serviceNamesAL : " + serviceNamesAL);
                    servicesStr = TextUtils.join(";", serviceNamesAL);
                    Globals.log(this, "servicesStr : " + servicesStr);
                    List<String> staffNamesAL = new ArrayList<>();
                    for (ReservObj reservObj : selectedStaff) {
                        staffNamesAL.add(reservObj.getService_provider());
                    }
                    // The list form of removeAll drops every null and every empty entry, including
                    // the hidden empty rows.
                    staffNamesAL.removeAll(Arrays.asList(null, ""));
                    Globals.log(this, "staffNamesAL : " + staffNamesAL);
                    providersStr = TextUtils.join(",", staffNamesAL);
                    Globals.log(this, "providersStr : " + providersStr);
                } else
                    Toast.makeText(Reservation.this, "Please select service",
                            Toast.LENGTH_LONG).show();
                // The contact fields are saved before validation, so even rejected input is
                // offered again on the next new request.
                Globals.savePreferences(ctx, "reviewEmail",
                        emailStr);
                Globals.savePreferences(ctx, "reviewName",
                        nameStr);
                Globals.savePreferences(ctx, "reviewPhone",
                        phoneStr);
                if (nameStr.equals("")) {
                    showToast("Please enter name.");
                } else if (phoneStr.equals("") || !Globals.isValidMobile(phoneStr)) {
                    showToast("Please enter valid phone number");
                } else if (emailStr.equals("") || !Globals.emailValidate(emailStr)) {
                    showToast("Please enter valid email");
                } else if (servicesStr.equals("")) {
                    showToast("Please select requested service");
                } else if (dateTime.getText().toString().contains("Select")) {
                    showToast("Please select date");
                } else {
                    // With three nulls, the result is just the trimmed note, or "" when the note
                    // is empty.
                    String additionalInfo = concatenateInfoData(infoStr, null, null, null);
                    actionCurrent = statusInt == 1 ? 1 : 2; // not the Delete of a Cancel that did not go through
                    new DownloadFilesTask().execute(nameStr, emailStr, phoneStr,
                            servicesStr, additionalInfo, providersStr);

                }
            }
        });
        clear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Globals.log("statusInt : " + statusInt);
                Globals.log("actionCurrent : " + actionCurrent);

                // For a new request, Cancel only resets the form and the lists. For an existing
                // appointment, it sends a Delete; the lone "" argument is unused by the delete
                // branch.
                if (statusInt == 1) {
                    name.setText("");
                    email.setText("");
                    phone.setText("");
                    req.setText("");
                    selectReq.setText("Select requested service");
                    info.setText("");
                    providers.setText("Requested Service Provider(s)");
                    servicesLayout.setVisibility(View.GONE);
                    selectedServices.clear();
                    providersLayout.setVisibility(View.GONE);
                    selectedStaff.clear();
                    dateTime.setText("Select the date and time");
                    profile.setVisibility(View.GONE);
                    imageStr = null;
                } else {
                    actionCurrent = 3;
                    new DownloadFilesTask().execute("");
                }

            }
        });
        c = Calendar.getInstance();
        // An edit starts the picker at the stored date; if that text fails to parse as "MM/dd/yyyy
        // hh:mm a", c keeps the current time.
        if (statusInt == 2) {
            Date date = new Date();
            try {
                date = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.ENGLISH).parse(apptObj.getApptDate());
                c.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Adding one day and then 13 more moves a new request to 14 days ahead, which is the
        // smallest date the picker will accept.
        if (statusInt == 1) {
            c.add(Calendar.DATE, 1);
            c.add(Calendar.DAY_OF_WEEK, 13);
        }
        dateTime.setText(getDateTimeStr(c));
        TextView select_date = findViewById(R.id.select_date_text);
        select_date.setVisibility(View.VISIBLE);
        String slcId = Globals.loadPreferences(ctx, "slc_id").trim();
        int slcIDLength = slcId.length();
    }

    /**
     * Downloads the appointment photo, shows it, keeps the bitmap for the full-screen view and
     * stores its Base64 form so that an unchanged edit resends it. On failure it retries every
     * second through recursiveCall, with no limit on the number of tries.
     */
    private void loadImageFromUrl() {
        try {
            final ProgressDialog progressDialog = Globals.showProgressDialog(Reservation.this);
            Globals.log(this, "Globals.IMAGE_UPLOAD+apptObj.getImage() : "+Globals.IMAGE_UPLOAD+apptObj.getImage());
            Picasso.get().load(Globals.IMAGE_UPLOAD+apptObj.getImage()).placeholder(R.drawable.loading_icon).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    imageStr = BitMapToString(bitmap);
                    profile.setImageBitmap(bitmap);
                    loadedBitmap = bitmap;
                    progressDialog.dismiss();
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    Globals.log(this, "onBitmapFailed().");
                    progressDialog.dismiss();
                    recursiveCall();
                }

                private void recursiveCall() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loadImageFromUrl();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    Globals.log(this, "onPrepareLoad().");
                    // The progress dialog is dismissed as soon as loading starts, not when the
                    // bitmap arrives.
                    progressDialog.dismiss();
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Fetches a fixed sub-menu list; the ids in the URL are used as they stand, and the answer
     * arrives later through the callback.
     */
    private void getMedSpaSubMenuList() {
        String url = com.fenvarix.wacclientlib.constants.LibGlobals.SERVER_URL + "wsmenu/sub_menu_list/826/10282/11720";
        HashMap<String, String> params = new HashMap<>();
        new VolleyRequester(Reservation.this).sendJsonObjectRequest(url, params , response -> {
            handleGetMedSpaSubMenuList(response);
        });
    }

    private void handleGetMedSpaSubMenuList(String response) {
        Globals.log(this, "response : "+response);
        // An unparsable response leaves the list as it was, which may be null.
        GetMedSpaSubMenuListVo[] subMenuList = Utils.getSpecificVo(response, GetMedSpaSubMenuListVo[].class);
        if (subMenuList != null)
            getMedSpaSubMenuListVos = Arrays.asList(subMenuList);
    }

    /**
     * Joins the non-null, non-empty arguments with ','. For example, ("note", null, "", "x") gives
     * "note,x", and all empty arguments give "".
     */
    private String concatenateInfoData(String... infoData) {
        List<String> infoDataAL = new ArrayList<>();
        for (String infoDt : infoData) {
            if(infoDt!=null && infoDt.length()>0)
                infoDataAL.add(infoDt);
        }
        return TextUtils.join(",",infoDataAL);
    }

    /**
     * Opens the provider list for the chosen module, passing the last chosen service name and the
     * menuId found by the providers click; the pick returns to onActivityResult under PROVIDERS.
     */
    void staff(Context ctx, int modID) {
        if (Globals.haveInternet(ctx)) {
            Log.d("MainActivity", "staff: selectedServiceStr " + selectedServiceStr);
            Intent intent = new Intent(this, Staff2List.class);
            intent.putExtra("fromStaff", false);
            intent.putExtra("title", "Service Providers");
            intent.putExtra("slc_id", "");
            intent.putExtra("module_id", modID);
            intent.putExtra("service_name", selectedServiceStr);
            intent.putExtra("menu_id", menuId);
            intent.putExtra("fromTeamMenu", false);
            startActivityForResult(intent, PROVIDERS);
        } else {
            Utils.showIosAlert((Activity) ctx, "",
                    "Please check your internet connection.");
        }
    }

    void showToast(String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lists the modules of one kind and opens the chosen module's screen. With two or more
     * modules, a chooser appears first; with exactly one, it opens straight away; with none, a
     * "Not found" alert shows. Only "Service" uses requestCode, and "Staff" goes through staff().
     */
    void dyService(final String type, final List<ModuleModel> listData, final int requestCode) {

        moduleType = type;
        Globals.fromApptorMenu = false;

        // The lists are static and shared, so they are cleared before each fill; otherwise a
        // second call would append to the first one's items.
        dynListItems.clear();
        dynListvalues.clear();
        dynCharSequenceItems = null;

        for (int r = 0; r < listData.size(); r++) {
            String listValue = listData.get(r).getModule_name();

            int listVal = listData.get(r).getModule_id();
            dynListItems.add(listValue);
            dynListvalues.add(listVal);

        }

        if (dynListItems.size() > 0) {
            dynCharSequenceItems = dynListItems
                    .toArray(new CharSequence[dynListItems.size()]);
            Log.d("size", "" + dynCharSequenceItems.length);

            if (dynCharSequenceItems.length > 1) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle("Choose an option to continue");
                builder.setItems(dynCharSequenceItems,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                Intent i;

                                // moduleType is read at click time rather than from the captured
                                // type; it is static, so a later dyService call changes which
                                // branch runs.
                                if (moduleType.equals("Service")) {

                                    i = new Intent(Reservation.this, Menu.class)
                                            .putExtra("title",
                                                    dynListItems.get(item)
                                                            .toString())
                                            .putExtra("module_id",
                                                    dynListvalues.get(item));

                                    startActivityForResult(i, requestCode);
                                } else if (moduleType.equals("Gallery")) {
                                    // Gallery is not opened from this screen
                                } else if (moduleType.equals("Events")) {
                                    i = new Intent(ctx, EventsList.class)
                                            .putExtra("title",
                                                    dynListItems.get(item)
                                                            .toString())
                                            .putExtra("module_id",
                                                    dynListvalues.get(item));
                                    ctx.startActivity(i);
                                } else if (moduleType.equals("Staff")) {
                                    staff(ctx, dynListvalues.get(item));
                                } else if (moduleType.equals("Specials")) {
                                    i = new Intent(ctx, Specials.class)
                                            .putExtra("title",
                                                    dynListItems.get(item)
                                                            .toString())
                                            .putExtra("module_id",
                                                    dynListvalues.get(item))
                                            .putExtra("salon_id",
                                                    Globals.SALON_ID);
                                    ctx.startActivity(i);
                                }

                            }
                        });

                builder.create().show();
            } else {

                if (moduleType.equals("Service")) {

                    Intent i = new Intent(ctx, Menu.class)
                            .putExtra("title", dynListItems.get(0).toString())
                            .putExtra("module_id", dynListvalues.get(0));
                    startActivityForResult(i, requestCode);
                } else if (moduleType.equals("Gallery")) {
                    // Gallery is not opened from this screen
                } else if (moduleType.equals("Events")) {
                    Intent i = new Intent(ctx, EventsList.class).putExtra(
                            "title", dynListItems.get(0).toString()).putExtra(
                            "module_id", dynListvalues.get(0));
                    ctx.startActivity(i);
                } else if (moduleType.equals("Staff")) {
                    staff(ctx, dynListvalues.get(0));
                } else if (moduleType.equals("Specials")) {
                    Intent i = new Intent(ctx, Specials.class).putExtra(
                            "title", dynListItems.get(0).toString()).putExtra(
                            "module_id", dynListvalues.get(0)).putExtra(
                            "salon_id", Globals.SALON_ID);
                    ctx.startActivity(i);
                }

            }

        } else
            Utils.showIosAlert((Activity) ctx, type, "Not found");

    }

    /**
     * Sets Globals.currentMenuId to the chosen row plus one (row 0 gives 1, row 2 gives 3) and
     * opens the menu for a service result.
     */
    void multiServices() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Please choose one");
        final String[] items = {"Salon Menu", "Spa Menu",
                "HeadMapping\u00c2\u00ae Color Menu"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                if (i == 0 || i == 1 || i == 2) {
                    Globals.currentMenuId = i + 1;
                    Globals.fromApptorMenu = false;
                    req.setVisibility(View.GONE);
                    startActivityForResult(new Intent(Reservation.this, Menu.class), SERVICE_ONE);
                } else if (i == 3) {
                    req.setVisibility(View.VISIBLE);
                    req.setHint("Enter other requested service");
                    selectReq.setText("Other");
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        mDateTimePicker.updateDateTime(c);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled; a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_SPEECH_INPUT) {
                if (intent != null) {
                    ArrayList<String> result = intent
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Puts the first recognised phrase into whichever field promptSpeechInput
                    // stored in speak.
                    speak.setText(result.get(0));
                }

            } else if (requestCode == SERVICE_ONE || requestCode == SERVICE_TWO || requestCode == SERVICE_THREE) {
                // This local menuId shadows the field, so a service pick leaves the id set by the
                // providers click unchanged.
                String cat_id = "", menuId = "";
                cat_id = intent.getStringExtra("requested_service_cat");
                selectedServiceStr = intent.getStringExtra("requested_service");
                Log.d("selected data ", selectedServiceStr);
                for (int i = 0; i < selectedServices.size(); i++) {
                    // A service whose name is already in the list is rejected with a toast, so
                    // each service name appears at most once.
                    if (selectedServices.get(i).getService().equals(selectedServiceStr)) {
                        Toast.makeText(ctx, selectedServices.get(i).getService() + " is already selected", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                ReservObj reservObj = new ReservObj();
                reservObj.setService(selectedServiceStr);
                menuId = intent.getStringExtra("menu_id");
                reservObj.setMenuId(menuId);
                reservObj.setService_type(cat_id);
                selectedServices.add(reservObj);
                servicesLayout.setVisibility(View.VISIBLE);
                resetServiceLayout();
            } else if (requestCode == PROVIDERS) {
                String name = intent.getStringExtra("name");
                Log.d("srinu", name);
                for (int i = 0; i < selectedStaff.size(); i++) {
                    // Provider names are de-duplicated the same way. An entry with a null name
                    // would throw here.
                    if (selectedStaff.get(i).getService_provider().equals(name)) {
                        Toast.makeText(ctx, selectedStaff.get(i).getService_provider() + " is already selected", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                final ReservObj reservObj = new ReservObj();
                reservObj.setService_provider(name);
                selectedStaff.add(reservObj);
                providersLayout.setVisibility(View.VISIBLE);
                resetProviderLayout();
            }else if(requestCode == SERVICE_TWO && resultCode == RESULT_OK){
                Uri imageUri = CropImage.getPickImageResultUri(this, intent);

                // For API >= 23 we need to check specifically that we have permissions to read external storage.
                if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                    // request permissions

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                } else {
                    // no permissions required or already granted, can start crop image activity
                    startCropImageActivity(imageUri);
                }
            }else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

                CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                if (resultCode == RESULT_OK) {
                    try {

                        loadedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri());
                        profile.setVisibility(View.VISIBLE);
                        profile.setImageBitmap(loadedBitmap);
                        imageStr = BitMapToString(loadedBitmap);
                    } catch (IOException e) {

                        System.out.println(e);
                    }

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Returns the file path stored in the DATA column of the first row that the media query
     * returns for the uri.
     */
    public String getPath(Uri uri, Activity activity) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = activity
                .managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Encodes at JPEG quality 100; Base64.DEFAULT wraps the output into lines, so the string
     * contains newlines.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Rebuilds every service row from the list. Each delete icon is tagged with its current index,
     * and rebuilding after a removal renumbers the tags so they keep matching the list.
     */
    void resetServiceLayout() {
        servicesLayout.removeAllViews();
        for (int i = 0; i < selectedServices.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.reserv_service_layout, null);
            TextView service_name = view.findViewById(R.id.service_name);
            service_name.setText(selectedServices.get(i).getService());
            ImageView delete_service = view.findViewById(R.id.delete_service);
            delete_service.setTag(i);
            delete_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unboxing to int makes remove(int) delete by position rather than by value.
                    int delService = (Integer) v.getTag();
                    selectedServices.remove(delService);
                    v.setTag(null);
                    resetServiceLayout();
                    // The provider rows are rebuilt too when a service is removed, although the
                    // staff list itself is not changed.
                    resetProviderLayout();
                }
            });
            servicesLayout.addView(view);
        }
    }

    /**
     * Rebuilds the provider rows the same way. Entries with a null, empty or "null" name stay in
     * the list, and so keep their index, but get a hidden row.
     */
    void resetProviderLayout() {
        providersLayout.removeAllViews();
        for (int i = 0; i < selectedStaff.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.reserv_service_layout, null);
            TextView service_name = view.findViewById(R.id.service_name);
            service_name.setText(selectedStaff.get(i).getService_provider());
            ImageView delete_service = view.findViewById(R.id.delete_service);
            delete_service.setTag(i);
            delete_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int delService = (Integer) v.getTag();
                    selectedStaff.remove(delService);
                    v.setTag(null);
                    resetProviderLayout();
                }
            });
            if(selectedStaff.get(i).getService_provider()==null || selectedStaff.get(i).getService_provider().length()==0 || selectedStaff.get(i).getService_provider().equals("null")){
                view.setVisibility(View.GONE);
            }
            providersLayout.addView(view);
        }
    }

    void showSelectedServices() {
        List<String> selectServices = new ArrayList<>();
        for (ReservObj reservObj : selectedServices) {
            selectServices.add(reservObj.getService());
        }
        Log.d("datalist", "cat_id  " + selectedServices.get(0).getService_type());
        AlertDialog.Builder builder = new AlertDialog.Builder(Reservation.this);
        builder.setTitle("Select Service to Choose Service Provider");
        builder.setItems(selectServices.toArray(new String[selectServices.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent(Reservation.this, Staff2List.class);
                intent.putExtra("fromStaff", false);
                intent.putExtra("title", "Service Providers");
                intent.putExtra("slc_id", "");
                intent.putExtra("service_cat", selectedServices.get(which).getService_type());
                intent.putExtra("service", selectedServices.get(which).getService());
            }
        });
        AlertDialog addDeviceDialog = builder.create();
        addDeviceDialog.show();
    }

    /**
     * Same picker as the overload below, but it accepts any date without the two-week check.
     */
    private void showDateTimeDialog() {
        final Dialog mDateTimeDialog = new Dialog(this);
        mDateTimeDialogView = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.date_time_dialog, null);
        mDateTimePicker = (DateTimePicker) mDateTimeDialogView
                .findViewById(R.id.DateTimePicker);
        mDateTimePicker.updateDateTime(c);

        final Button SetDateTime = (Button) mDateTimeDialogView
                .findViewById(R.id.SetDateTime);
        SetDateTime.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mDateTimePicker.clearFocus();
                c = mDateTimePicker.mCalendar;
                dateTime.setText(getDateTimeStr(c));
                mDateTimeDialog.dismiss();
            }
        });

        Button CancelDialog = (Button) mDateTimeDialogView
                .findViewById(R.id.CancelDialog);
        CancelDialog.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mDateTimeDialog.cancel();
            }
        });

        Button ResetDateTime = (Button) mDateTimeDialogView
                .findViewById(R.id.ResetDateTime);
        ResetDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTimePicker.reset();
            }
        });

        mDateTimePicker.setIs24HourView(false);

        mDateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDateTimeDialog.setContentView(mDateTimeDialogView);
        mDateTimeDialog.show();
    }

    /**
     * Shows the date and time picker, started from c. Confirming sets c to the picker's calendar
     * and keeps the dialog open unless the choice is at least two weeks away.
     */
    private void showDateTimeDialog(Button dateTime) {
        final Dialog mDateTimeDialog = new Dialog(this);
        mDateTimeDialogView = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.date_time_dialog, null);
        mDateTimePicker = (DateTimePicker) mDateTimeDialogView
                .findViewById(R.id.DateTimePicker);
        mDateTimePicker.updateDateTime(c);

        final Button SetDateTime = (Button) mDateTimeDialogView
                .findViewById(R.id.SetDateTime);
        SetDateTime.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mDateTimePicker.clearFocus();
                c = mDateTimePicker.mCalendar;
                long currentTime = System.currentTimeMillis();
                long totalFutureTime = c.getTimeInMillis() - currentTime;
                // The difference is truncated to whole minutes and compared with 20160, that is 60
                // × 24 × 14. For example, a pick 13 days ahead gives about 18720 minutes, so the
                // alert shows and the date text keeps its old value.
                long minutes = TimeUnit.MILLISECONDS.toMinutes(totalFutureTime);
                final int twoWeeks = 60 * 24 * 14;
                if (minutes >= twoWeeks) {
                    dateTime.setText(getDateTimeStr(c));
                    mDateTimeDialog.dismiss();
                } else {
                    Utils.showIosAlert((Activity) ctx, "", "We can no longer accommodate online scheduling requests within two weeks due to the large number of pre-scheduled appointments. If you would like to schedule an appointment within the next two weeks, please give us a call at 555.555.0100 & we will do our best to accommodate you or add you to our cancellation list. Thank you!");
                }
            }
        });

        Button CancelDialog = (Button) mDateTimeDialogView
                .findViewById(R.id.CancelDialog);
        CancelDialog.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mDateTimeDialog.cancel();
            }
        });

        Button ResetDateTime = (Button) mDateTimeDialogView
                .findViewById(R.id.ResetDateTime);
        ResetDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTimePicker.reset();
            }
        });

        mDateTimePicker.setIs24HourView(false);

        mDateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDateTimeDialog.setContentView(mDateTimeDialogView);
        mDateTimeDialog.show();
    }

    /**
     * Offers a camera capture into temp.jpg on external storage or a gallery pick; the results
     * come back under REQUEST_CAMERA or SELECT_FILE.
     */
    private void selectImage() {
        final CharSequence[] items = {"Selfie", "Our Gallery",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(
                Reservation.this);
        builder.setTitle("Pick Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("Selfie")) {
                    Intent intent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                            .fromFile(new File(Environment
                                    .getExternalStorageDirectory(),
                                    "temp.jpg")));
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else if (items[which].equals("Our Gallery")) {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(
                            Intent.createChooser(intent, "Select File"),
                            SELECT_FILE);
                } else if (items[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Actions for the photo preview: Delete asks for confirmation, and View opens the full-screen
     * zoomable image.
     */
    private void viewimage() {
        final CharSequence[] items = {"Delete", "View",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(
                Reservation.this);
        builder.setTitle("Choose to continue");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("Delete")) {
                    deleteImage();
                } else if (items[which].equals("View")) {
                    loadPhoto();
                } else if (items[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Formats c as "MM/dd/yyyy hh:mm AM|PM", which is the same pattern onCreate parses for an
     * edit. For example, 14:05 on 3 March 2025 gives "03/03/2025 02:05 PM", and hour 12 stays 12
     * with PM.
     */
    static String getDateTimeStr(Calendar c) {
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH) + 1;
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);

        String monthStr = String.valueOf(mMonth);
        String dayStr = String.valueOf(mDay);
        String minStr = String.valueOf(min);
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }
        if (dayStr.length() == 1) {
            dayStr = "0" + dayStr;
        }
        String dateStr = monthStr + "/" + dayStr + "/"
                + mYear;
        if (hour > 12) {
            hour = hour - 12;
        }
        Globals.log(c, " dateStr  ::: " + dateStr);
        String hourStr = String.valueOf(hour);
        if (hourStr.length() == 1) {
            hourStr = "0" + hourStr;
        }
        if (minStr.length() == 1) {
            minStr = "0" + minStr;
        }
        int aMorPM = c.get(Calendar.AM_PM);
        String ampm = aMorPM == 0 ? "AM" : "PM";
        String timeStr = hourStr + ":" + minStr + " " + ampm;
        Globals.log(c, " timeStr ::: " + timeStr);
        return dateStr + " " + timeStr;
    }

    /**
     * Sends the request off the main thread and reports the answer in a dialog; actionCurrent and
     * statusInt, read in doInBackground, choose between Add, Edit and Delete.
     */
    private class DownloadFilesTask extends AsyncTask<String, Integer, String> {
        public String msg;
        ProgressDialog pd;
        boolean finishScreen;

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            pd.cancel();
            finishScreen = false;
            String msgDialog = "Error occured. Please try again.";
            // The order of the checks decides the message: a reply with "Inserted" or "Updated"
            // counts as success even if it also contains "not", and only the success and cancelled
            // replies close the screen.
            if (result.contains("Inserted") || result.contains("Updated")) {
                finishScreen = true;
                msgDialog = "We will be in touch within 1 business day of receiving " +
                        "your request to confirm your appointment.";
            } else if (result.contains("not") || result.contains("Not")) {
                msgDialog = "Please call us to cancel or change this appointment.";
            } else if (result.contains("Salon Closed")) {
                msgDialog = "Salon Closed. Please select another day";
            } else if (result.contains("cancelled")) {
                finishScreen = true;
                msgDialog = "Your appointment is cancelled";
            }

            new CustomDialog(Reservation.this).title(Globals.SALON_NAME).message(msgDialog).positiveButton("OK", new CustomDialog.OnPositiveButtonClick() {
                @Override
                public void positiveButtonClick(CustomDialog dialog) {
                    // An update returns RESULT_OK so that the caller can refresh; the screen
                    // closes only if finishScreen was set above.
                    if (result.contains("Updated") || statusInt == 2) {
                        Intent i = new Intent();
                        setResult(RESULT_OK, i);
                    }
                    if (finishScreen)
                        finish();
                }
            }).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(Reservation.this);
            // Not cancelable, so the user cannot act again while the request is running.
            pd.setCancelable(false);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(String... p) {
            String resp = "";
            ServerMethod sm = new ServerMethod();
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();

            if (actionCurrent != 3) {

                // A new request sends "appoinmentId" with an empty value, and an edit sends the
                // real id under "appointment_id".
                if (statusInt == 1) {
                    pairs.add(new BasicNameValuePair("action", "Add"));
                    pairs.add(new BasicNameValuePair("appoinmentId", ""));
                } else {
                    pairs.add(new BasicNameValuePair("action", "Edit"));
                    pairs.add(new BasicNameValuePair("appointment_id", apptObj
                            .getApptId()));

                }
                if (imageStr != null) {
                    pairs.add(new BasicNameValuePair("image", imageStr));
                } else if(apptObj!= null && apptObj.getImage()!=null && !TextUtils.isEmpty(apptObj.getImage())) {
                    return "";
                }
                // p holds name, email, phone, services, info and providers, in the order send
                // passes them; the date is read from the button text.
                pairs.add(new BasicNameValuePair("name", p[0]));
                pairs.add(new BasicNameValuePair("email", p[1]));
                pairs.add(new BasicNameValuePair("phone", p[2]));
                pairs.add(new BasicNameValuePair("service", p[3]));
                pairs.add(new BasicNameValuePair("appdate", dateTime.getText().toString()));
                pairs.add(new BasicNameValuePair("info", p[4]));
                pairs.add(new BasicNameValuePair("user_device_type", "Android"));
                pairs.add(new BasicNameValuePair("service_providers", p[5]));
                pairs.add(new BasicNameValuePair("udid", ServerMethod.getUdid()));
                Log.d("!!!!!!!********", "" + pairs);
                // Add, Edit and Delete all post to the base URL plus the saved "apptid" preference
                // and a trailing slash.
                resp = sm
                        .addEditAppt(
                                Globals.APPT_ADD_DYN
                                        + Globals.loadPreferences(ctx, "apptid")
                                        + "/",
                                pairs);
            } else {
                pairs.add(new BasicNameValuePair("action", "Delete"));
                pairs.add(new BasicNameValuePair("appdate", dateTime.getText().toString()));
                pairs.add(new BasicNameValuePair("appointment_id", apptObj
                        .getApptId()));
                resp = sm
                        .cancelAppt(
                                Globals.APPT_ADD_DYN
                                        + Globals.loadPreferences(ctx, "apptid")
                                        + "/",
                                pairs);
                // Any non-empty reply without "not" or "Not" is rewritten to "cancelled", which
                // onPostExecute treats as success and closes the screen.
                if (resp.length() > 0 && !(resp.contains("not") || resp.contains("Not"))) {
                    resp = "cancelled";
                }
            }

            return resp;


        }
    }

    /**
     * Stores the target field in speak before starting the recogniser, so the result can be routed
     * back; a device without a recogniser gets a toast instead.
     */
    private void promptSpeechInput(final EditText editText, String hint) {
        speak = editText;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say " + hint);
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    EditText speak;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.hours:
                // Shows the saved hours text, or a fallback message when none is saved.
                if (Globals.loadPreferences(this.ctx, "hours").length() > 0)
                    Utils.showIosAlert((Activity) ctx, "", Globals.loadPreferences(ctx, "hours"));
                else
                    Utils.showIosAlert((Activity) ctx, "", "No salon hours available.");
                break;
            case R.id.name_mic:
                promptSpeechInput(name, "Your Name");
                break;
            case R.id.email_mic:
                promptSpeechInput(email, "Email Address");
                break;
            case R.id.phone_mic:
                promptSpeechInput(phone, "Phone Number");
                break;
            case R.id.req_service_mic:
                promptSpeechInput(req, "Requested Service");
                break;
            case R.id.req_providers_mic:
                promptSpeechInput(providers, "Requested Service Provider(s)");
                break;
            case R.id.info_mic:
                promptSpeechInput(info, "Additional Information");
                break;
            default:
                break;
        }
    }

    /**
     * After confirmation, hides the preview and sets imageStr to "", so the next send carries an
     * empty image. loadedBitmap is kept, so View can still show the old photo.
     */
    void deleteImage() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(Reservation.this);
        builder.setTitle("Delete Image ?");
        builder.setMessage("Are you sure you want to delete this Images?");
        builder.setPositiveButton("DELETE", (dialog, which) -> {
            try {
                profile.setVisibility(View.GONE);
                imageStr = "";
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> dialog.dismiss());
        builder.create().show();

    }

    /**
     * Shows loadedBitmap full screen on a transparent background; the PhotoViewAttacher adds pinch
     * zoom to the image view.
     */
    private void loadPhoto() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_fullimage_dialoge);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ImageView imag = (ImageView) dialog.findViewById(R.id.fullimage);
        ImageView cancel = (ImageView) dialog.findViewById(R.id.btn_cancel);
        imag.setImageBitmap(loadedBitmap);
        PhotoViewAttacher attacher = new PhotoViewAttacher(imag);
        imag.requestLayout();
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the way back so the screen underneath knows it was left from here; onDestroy sets
        // the same flag.
        Globals.fromApptorMenu = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static appointment makes the next launch start as a new request, unless the
        // caller sets it again.
        apptObj = null;
        Globals.log(ctx, "Globals.fromApptorMenu : "+Globals.fromApptorMenu);
        Globals.fromApptorMenu = true;
    }

    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    /**
     * Asks for camera and storage access when the photo button is tapped; once granted, it opens
     * the cropper with no source uri, and the cropped result comes back under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private class PermissionsCallbackResult implements DynamicPermissionsActivity.DynamicPermissionsListener {
        @Override
        public void addRequiredPermissions(LinkedHashSet requiredPermissions) {
            requiredPermissions.add(Manifest.permission.CAMERA);
            requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        @Override
        public void onRequestedPermissionsGranted() {
            CropImage.activity()
                    .start(Reservation.this);
        }
    }
}

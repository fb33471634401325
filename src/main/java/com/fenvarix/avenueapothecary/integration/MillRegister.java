/*
 * Runs an account-creation form: prefills name, email and phone from saved preferences, validates
 * the typed values on each Register tap, and posts them to the server on a background task. The
 * click handler copies every field into shared string fields, and DoRegister reads those same
 * fields when it builds the request, so they must be assigned before the task is started. On a
 * status of 1 the reply's ids and account data are stored, every activity in
 * Globals.savedActivities is finished, and Globals.LOGIN_TYPE picks the next screen; any other
 * reply shows the server's message.
 */
package com.fenvarix.avenueapothecary.integration;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.appointments.AppointmentList;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.avenueapothecary.newbookonline.ScrollService;
import com.fenvarix.avenueapothecary.products.GuestDetails;
import com.fenvarix.avenueapothecary.refer.ReferMain2;
import com.fenvarix.utilslib.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MillRegister extends Activity {

    JSONObject resObj;
    EditText firstName, lastName, email, mobile, home, birthday, password, confirm_password;
    RadioGroup gender;
    /**
     * Trimmed copies of the form taken on each Register tap; DoRegister's background thread reads
     * these, and the same name, email and phone are also written back to preferences for the next
     * prefill.
     */
    String fnameStr, lnameStr, emailStr, mobileStr, birthdayStr, passwordStr, confirmStr;
    String genderStr;
    String homeStr, confirmCall, confirmEmail, confirmText, confirmSpecial;
    CheckBox callMe, emailMe, textMe, special;
    Button registerBtn;
    Context ctx;
    /**
     * Today's day, zero-based month and year from onCreate, passed to the birthday picker as its
     * starting date.
     */
    private int day;
    private int month;
    private int year;
    private Calendar cal;
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // DatePicker months are zero-based, so one is added; March 5, 1990 arrives as (1990,
            // 2, 5) and is shown as "03/05/1990".
            String monthStr = (selectedMonth + 1) + "";
            if (monthStr.length() == 1) monthStr = "0" + monthStr;
            String dayStr = selectedDay + "";
            if (dayStr.length() == 1) dayStr = "0" + dayStr;
            birthday.setText(monthStr + "/" + dayStr + "/" + selectedYear);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mill_register);
        // Registering this activity in the shared list means the finish loop after a successful
        // sign-up also closes this screen.
        Globals.savedActivities.add(this);
        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "Create Account");
        ctx = this;
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        firstName = (EditText) findViewById(R.id.first_name);
        lastName = (EditText) findViewById(R.id.last_name);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        confirm_password = (EditText) findViewById(R.id.confirm_password);
        mobile = (EditText) findViewById(R.id.mobile);
        home = (EditText) findViewById(R.id.home);
        birthday = (EditText) findViewById(R.id.birthday);
        // The saved name is split on single spaces: "Jane Doe" fills both fields, "Mary Ann Lee"
        // gives "Mary" and "Ann", and a name with no space throws at parts[1] so the catch leaves
        // only the first name filled.
        String name = Globals.loadPreferences(ctx, "reviewName");
        try {
            String[] parts = name.split(" ");
            String fname = parts[0];
            firstName.setText(fname);
            String lname = parts[1];
            lastName.setText(lname);
        } catch (Exception e) {
            e.printStackTrace();
        }
        email.setText(Globals.loadPreferences(ctx, "reviewEmail"));
        mobile.setText(Globals.loadPreferences(ctx, "reviewPhone"));
        gender = (RadioGroup) findViewById(R.id.gender);
        callMe = (CheckBox) findViewById(R.id.call_me);
        textMe = (CheckBox) findViewById(R.id.text_msg);
        emailMe = (CheckBox) findViewById(R.id.email_me);
        special = (CheckBox) findViewById(R.id.special);
        registerBtn = (Button) findViewById(R.id.register);

        registerBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                fnameStr = getText(firstName);
                lnameStr = getText(lastName);
                emailStr = getText(email);
                mobileStr = getText(mobile);
                homeStr = getText(home);
                passwordStr = getText(password);
                confirmStr = getText(confirm_password);
                birthdayStr = getText(birthday);
                // Reset on every tap so a cleared radio group fails the required-field check
                // instead of reusing the previous selection.
                genderStr = "";
                if(gender.getCheckedRadioButtonId() != -1) {
                    int id = gender.getCheckedRadioButtonId();
                    RadioButton btn = (RadioButton) findViewById(id);
                    // The gender sent to the server is the chosen radio button's label text, not
                    // its id.
                    genderStr = btn.getText().toString();
                }
                confirmCall = getCheckBoxVal(callMe);
                confirmEmail = getCheckBoxVal(emailMe);
                confirmText = getCheckBoxVal(textMe);
                confirmSpecial = getCheckBoxVal(special);
                // These preferences are written before any validation, so even a rejected attempt
                // prefills the form next time.
                Globals.savePreferences(ctx, "reviewEmail", emailStr);
                Globals.savePreferences(ctx, "reviewName", fnameStr + " " + lnameStr);
                Globals.savePreferences(ctx, "reviewPhone", mobileStr);
                // The home number is the only optional text field; when any of the others is
                // empty, the else branch below reports the first missing one.
                if (fnameStr.length() != 0 && lnameStr.length() != 0 && emailStr.length() != 0 && mobileStr.length() != 0 && passwordStr.length() != 0 && confirmStr.length() != 0 && birthdayStr.length() != 0 && genderStr.length() != 0) {
                    // The label must read "male" or "female" in any letter case, otherwise the
                    // user is asked to pick a gender.
                    if (genderStr != null && (genderStr.equalsIgnoreCase("male") || genderStr.equalsIgnoreCase("female"))) {
                        if(!isValidPassword(passwordStr)){
                            Utils.showIosAlert((Activity) ctx, "", "Password must contain at least 8 to  16 characters and should include, at least one capital letter, at least one lower case letter, at least one number, at least one special character.");
                        }
                        else if (!passwordStr.equals(confirmStr)) {
                            Utils.showIosAlert((Activity) ctx, "", "Passwords must match");
                        } else if ((confirmCall.equals("0") && confirmEmail.equals("0") && confirmText.equals("0") && confirmSpecial.equals("0"))) {
                            Utils.showIosAlert((Activity) ctx, "", "Please select atleast one reminder");
                            Globals.log(mobileStr, "Globals.log(mobileStr.length());" + mobileStr);
                        } else if (Globals.emailValidate(emailStr) == false) {
                            Utils.showIosAlert((Activity) ctx, "", "Please enter valid email address");
                        } else if (Globals.isValidMobile(mobileStr) == false) {
                            Toast.makeText(MillRegister.this, "Please enter valid phone number", Toast.LENGTH_LONG).show();
                        } else {
                            // Only reached after every check passes; the task reads the field
                            // values captured above.
                            new DoRegister().execute();
                        }
                    } else {
                        Utils.showIosAlert((Activity) ctx, "", "Please select gender");
                    }
                } else {
                    // Checks run in a fixed order: first name, last name, email, phone, password,
                    // then password rules, confirmation and birthday, and only the first failure
                    // is shown.
                    if (fnameStr.length() == 0) {
                        Utils.showIosAlert((Activity) ctx, "", "Please enter first name");
                    } else if (lnameStr.length() == 0) {
                        Utils.showIosAlert((Activity) ctx, "", "Please enter last name");
                    } else if (emailStr.length() == 0 || Globals.emailValidate(emailStr) == false) {
                        Utils.showIosAlert((Activity) ctx, "", "Please enter valid email address");
                    } else if (mobileStr.length() == 0 || Globals.isValidMobile(mobileStr) == false) {
                        Utils.showIosAlert((Activity) ctx, "", "Please enter valid phone number");
                    } else if (passwordStr.length() == 0) {
                        Utils.showIosAlert((Activity) ctx, "", "Please enter password");
                    } else {
                        if(!isValidPassword(passwordStr)){
                            Utils.showIosAlert((Activity) ctx, "", "Password must contain at least 8 to  16 characters and should include, at least one capital letter, at least one lower case letter, at least one number, at least one special character.");
                        }
                        else if (!passwordStr.equals(confirmStr)) {
                            Utils.showIosAlert((Activity) ctx, "", "Passwords must match");
                        } else if (birthdayStr.length() == 0) {
                            Utils.showIosAlert((Activity) ctx, "", "Please select birthday");
                        } else {
                            // Reached when the earlier checks pass but confirmation or gender is
                            // still empty.
                            Utils.showIosAlert((Activity) ctx, "", "Please enter all fields");
                        }
                    }

                }
            }
        });
        birthday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showDialogNew();

            }
        });
    }

    /**
     * Encodes a checkbox as the string "1" when ticked and "0" otherwise, the form the
     * registration request expects.
     */
    String getCheckBoxVal(CheckBox cb) {
        if (cb.isChecked())
            return "1";
        else
            return "0";
    }

    String getText(EditText et) {
        return et.getText().toString().trim();
    }

    /**
     * Builds the birthday picker with a non-cancelable dialog, so the only way out is choosing a
     * date or the dialog's own buttons.
     */
    private void showDialogNew() {
        DatePickerDialog dpDialogNew = new DatePickerDialog(this, R.style.CustomDatePickerDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear,
                                  int selectedMonth, int selectedDay) {
                String monthStr = (selectedMonth + 1) + "";
                if (monthStr.length() == 1) monthStr = "0" + monthStr;
                String dayStr = selectedDay + "";
                if (dayStr.length() == 1) dayStr = "0" + dayStr;
                birthday.setText(monthStr + "/" + dayStr + "/" + selectedYear);
            }
        }, year, month, day);
        dpDialogNew.getDatePicker().setCalendarViewShown(false);
        dpDialogNew.setTitle("Please select date");
        dpDialogNew.setCancelable(false);
        // The second setMaxDate below replaces this one, so the latest selectable birthday is
        // today's date 18 years ago.
        dpDialogNew.getDatePicker().setMaxDate(new Date().getTime());
        Calendar calender18 = Calendar.getInstance();
        calender18.set(Calendar.YEAR, calender18.get(Calendar.YEAR) - 18);
        dpDialogNew.getDatePicker().setMaxDate(calender18.getTimeInMillis());
        dpDialogNew.show();
        // Blocking descendant focus stops the picker's fields from opening the soft keyboard, so
        // the date is changed only through the spinners.
        dpDialogNew.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Returns true only when the whole string matches: "Abcdef1@" passes with eight characters,
     * while "abcdef1@" fails for lack of a capital and "Abc 1@xyz" fails for the space.
     */
    public boolean isValidPassword(String password) {
        // 8 to 16 non-whitespace characters with a digit, a lower and upper case letter and a special character
        String PATTERN = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[.@#$%^&+=*?])(?=\\S+$).{8,16}$";

        Pattern pattern = Pattern.compile(PATTERN);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Sends the registration and routes the user based on the server's JSON reply, which must
     * carry an integer "status".
     */
    class DoRegister extends AsyncTask<Void, String, String> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(ctx);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            // Runs off the main thread and returns the raw response body, which onPostExecute
            // parses.
            return ServerMethod.doMillRegister(Globals.USER_REGISTER, fnameStr, lnameStr, genderStr, mobileStr, homeStr, emailStr, birthdayStr, passwordStr, confirmEmail, confirmText, confirmSpecial, confirmCall);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // Cleared first so the catch below can tell a reply that could not be parsed (still
            // null) from a parsed reply missing a key.
            resObj = null;
            try {
                resObj = new JSONObject(result);
                Log.d("RESULT", result);
                int status = resObj.getInt("status");
                if (status == 1) {
                    try
                    {
                        // Finishes every tracked activity, including this one, before the next
                        // screen is opened.
                        for (Activity act : Globals.savedActivities)
                        {
                            act.finish();
                        }
                    }
                    catch (Exception e) {e.printStackTrace();}
                    // The test searches the serialized JSON text, so "slc_id" is stored only when
                    // that text appears in the reply.
                    if (resObj.toString().contains("slc_id")) {
                        Globals.savePreferences(ctx, "slc_id", resObj.getString("slc_id"));
                    }
                    // client_id is read later by MyAccount to fetch prescriptions, and gcbal and
                    // tender feed its balance and receipt buttons; a missing key throws into the
                    // catch below.
                    Globals.savePreferences(ctx, "client_id", resObj.getString("clientid"));
                    new LastReceiptDB(ctx).saveMyAccountData(resObj.getString("gcbal"), resObj.getString("tender"));
                    try
                    {
                        for (Activity act : Globals.savedActivities)
                        {
                            act.finish();
                        }
                    }
                    catch (Exception e) {e.printStackTrace();}
                    Intent mIntent;
                    // LOGIN_TYPE selects the destination: 1 or any unlisted value opens
                    // ConfirmAppts, 2 ReferMain2, 3 ScrollService, 4 and 5 GuestDetails, 6
                    // AppointmentList with its alert flag set, and 7 NewAppts.
                    if (Globals.LOGIN_TYPE == 1) {
                        mIntent = new Intent(MillRegister.this,
                                ConfirmAppts.class);
                    } else if (Globals.LOGIN_TYPE == 2) {
                        mIntent = new Intent(MillRegister.this, ReferMain2.class);
                    } else if (Globals.LOGIN_TYPE == 3) {
                        mIntent = new Intent(MillRegister.this, ScrollService.class);
                    }
                    else if (Globals.LOGIN_TYPE == 4) {
                        mIntent = new Intent(MillRegister.this, GuestDetails.class);
                    }
                    else if (Globals.LOGIN_TYPE == 6) {
                        AppointmentList.shouldShowAlert = 1;
                        mIntent = new Intent(MillRegister.this,
                                AppointmentList.class);
                    }
                    else if (Globals.LOGIN_TYPE == 5) {
                        mIntent = new Intent(MillRegister.this, GuestDetails.class);
                    }
                    else if (Globals.LOGIN_TYPE == 7) {
                        mIntent = new Intent(MillRegister.this, NewAppts.class);
                    }
                    else {
                        mIntent = new Intent(MillRegister.this,
                                ConfirmAppts.class);
                    }
                    startActivity(mIntent);
                } else if (status == 2) {

                    // Status 2 and any other non-1 status both show the server's "message" text
                    // and leave the form open.
                    Utils.showIosAlert((Activity) ctx, "", resObj.getString("message"));
                } else {
                    Utils.showIosAlert((Activity) ctx, "", resObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();

                try {
                    // With no parsed reply a generic error is shown, otherwise the reply's own
                    // message; either way the alert then leaves the screen.
                    Utils.showIosAlertAndGoBack((Activity) ctx, "", resObj == null ? "Error occured. Please try again later." : resObj.getString("message"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }


        }
    }

}

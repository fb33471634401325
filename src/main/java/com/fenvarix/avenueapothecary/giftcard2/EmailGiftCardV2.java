/*
 * Collects a gift card order on one screen, checks it, prices it and hands it to a payment step.
 * On creation it starts GetDropDownValues, which loads the allowed amounts, discount tiers,
 * shipping cost, image names and payment gateway from the server into fields and shared static
 * holders such as Globals and GiftcardGlobals. The intent extra type_of_giftcard (1, 2 or 3) and
 * the for-me/someone-else toggle decide which layouts show and which fields onNext demands. Images
 * come from the server list, the gallery or the camera, pass through a crop step and are kept as
 * Base64 text. onNext copies the checked fields into the static GiftcardV2Model, computes the
 * discounted total and opens either BillingActivity or the PayPal PaymentActivity, whose result
 * comes back through onActivityResult.
 */
package com.fenvarix.avenueapothecary.giftcard2;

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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.squareup.picasso.Picasso;
import com.fenvarix.avenueapothecary.GCSImageProvider;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.customviews.CustomProgressDialog;
import com.fenvarix.avenueapothecary.giftcards.GiftcardGive2;
import com.fenvarix.avenueapothecary.giftcards.GiftcardGlobals;
import com.fenvarix.avenueapothecary.giftcards.GiftcardImageList;
import com.fenvarix.avenueapothecary.giftcards.GiftcardObj;
import com.fenvarix.avenueapothecary.giftcards.GiftcardPreview;
import com.fenvarix.avenueapothecary.header.HeaderTransparent;
import com.fenvarix.avenueapothecary.imagecrop.CropImage;
import com.fenvarix.avenueapothecary.pickerwidget.DateTimePicker;
import com.fenvarix.utilslib.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gift card purchase form for e-mail, pickup and mailed cards
 */
public class EmailGiftCardV2 extends Activity implements View.OnClickListener {

    /**
     * Environment string handed to PayPalConfiguration when GetDropDownValues.onPostExecute starts
     * the PayPalService.
     */
    private static final String CONFIG_ENVIRONMENT = "live";

    /**
     * The date picker views are rebuilt each time showDateTimeDialog runs, so these fields only
     * hold the most recent dialog.
     */
    RelativeLayout mDateTimeDialogView;
    DateTimePicker mDateTimePicker;
    /**
     * Holds the delivery date and time; it starts at the moment of creation and is replaced by the
     * picker's calendar when the user presses Set, so reopening the dialog starts from the last
     * choice.
     */
    Calendar c;
    Context context;
    /**
     * Static reference to the newest instance, assigned in onCreate; it outlives the screen until
     * another instance replaces it.
     */
    static Activity activity;
    ImageView giftcard_image;
    /**
     * Form inputs that onNext reads as plain strings; which of them must be filled depends on
     * typeOfGiftcard and forwhom.
     */
    EditText rname, remail, message, name, email, delivery_date, e_giftcard_value, shp_fname, shp_lname, shp_address, shp_city, shp_state, shp_zipcode, shp_phone, e_giftcard_quantity, promo_code;
    /**
     * Sections shown or hidden by onCreate and the for_me/some_one_else clicks; next is disabled
     * while GetDropDownValues is loading.
     */
    LinearLayout shipping_layout, your_information, next, delivery_date_lyt, message_lyt, name_layout, giftcard_image_lyt, promo_code_lyt;
    TextView promo_image;
    /**
     * Both come as strings from the server in GetDropDownValues; onNext parses shippingCost as a
     * float for mailed cards, so it must be numeric before a mailed order is priced.
     */
    String shippingCost, discount;
    /**
     * valuesStr receives the server's comma-separated amount list and feeds the value picker
     * dialog; it stays empty until loading succeeds, in which case the picker does not open.
     */
    ArrayList<String> valuesStr, quantity_values;
    /**
     * Discount tiers from the server, with all greater_than entries added before all equal_to
     * entries; onNext relies on this order because later entries overwrite earlier ones.
     */
    ArrayList<GiftcardObj> discounts;
    /**
     * Rebuilt from valuesStr on each tap of the value field, so it always matches the current
     * list.
     */
    CharSequence[] charSequenceItems;
    /**
     * Set to the Base64 text of the cropped photo in onActivityResult; nothing in this file reads
     * it back.
     */
    String giftcard_image_url = "";
    /**
     * Read from the intent extra type_of_giftcard: 1 sets delivery method "email", 2 "pickup", 3
     * "mail"; any other value leaves every section visible and sets no delivery method.
     */
    int typeOfGiftcard;
    int forwhom = 1; // 0 - for me, 1 - for someone else (the choice the screen starts with)
    /**
     * Static, so a name or e-mail from an earlier contact pick stays here until a later pick
     * overwrites it.
     */
    static String addrName;
    static String addrEmail;
    /**
     * Payment built in onNext for the PayPal path and passed to PaymentActivity.
     */
    PayPalPayment thingToBuy;

    /**
     * Image names from the server, rebuilt on each onCreate and filled by GetDropDownValues,
     * skipping entries equal to "no_image.png".
     */
    public static ArrayList<String> imagesList;
    /**
     * selectedImageName holds a server image chosen elsewhere, userselectedImageName the Base64
     * text of the user's cropped photo; onNext for e-mail cards needs one of them, and a new crop
     * clears selectedImageName so the photo wins.
     */
    public static String selectedImageName = "";
    public static String userselectedImageName = "";
    /**
     * Holds the server's "promocode" setting, not the code typed by the user; onPostExecute shows
     * the promo entry only when it equals "YES".
     */
    String promocode = "";
    /**
     * Percent off set by ApplyPromoCode, reset to 0 whenever the promo field is emptied, passed to
     * BillingActivity and subtracted from the PayPal total in onNext.
     */
    public static int promocode_percentage = 0;

    /**
     * Request codes kept apart from 0 (PayPal payment) and 1 (contact pick), which
     * onActivityResult handles in its own cases.
     */
    public static final int REQUEST_CODE_GALLERY = 0x2;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x3;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x4;
    /**
     * Single temporary file shared by the camera capture, the gallery copy and the crop step, so
     * each new image replaces the previous one.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    private File mFileTemp;

    private static final String TAG = "SEKHAR";
    HeaderTransparent headerTransparent;
    TextView rect_text;


    /**
     * Binds every view, starts the dropdown load, adjusts the layout for the card type and picks
     * where the temporary photo file lives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_gift_card_v2);

        c = Calendar.getInstance();
        context = this;
        // Records this instance in the static field so code holding the class can reach the
        // current screen.
        activity = this;
        valuesStr = new ArrayList<String>();
        quantity_values = new ArrayList<String>();
        // A fresh list on each creation keeps image names from an earlier instance from piling up
        // when GetDropDownValues adds them again.
        imagesList = new ArrayList<String>();

        headerTransparent = (HeaderTransparent) findViewById(R.id.header);
        headerTransparent.connectThisActivityAndTitle(EmailGiftCardV2.this,"E-GIFTCARD");
        rect_text = (TextView) findViewById(R.id.rect_text);
        giftcard_image_lyt = (LinearLayout) findViewById(R.id.gift_image_lyt);

        // Highlights "someone else" and dims "for me", matching the starting value forwhom = 1.
        setbuttonColor(true, (LinearLayout) findViewById(R.id.some_one_else));
        setbuttonColor(false, (LinearLayout) findViewById(R.id.for_me));

        name_layout = (LinearLayout) findViewById(R.id.name_shp_lyt);

        // Defaults to 0 when the extra is absent, which falls through every branch below.
        typeOfGiftcard = getIntent().getIntExtra("type_of_giftcard", 0);

        rname = (EditText) findViewById(R.id.recipientName);

        promo_code_lyt = (LinearLayout) findViewById(R.id.promo_code_lyt);
        promo_code = (EditText) findViewById(R.id.promo_code);
        promo_image = (TextView) findViewById(R.id.post_the_promo_code);

        remail = (EditText) findViewById(R.id.recipientEmail);
        e_giftcard_quantity = (EditText) findViewById(R.id.giftcardquantity);
        e_giftcard_value = (EditText) findViewById(R.id.giftcardValue);
        message = (EditText) findViewById(R.id.message);
        shp_fname = (EditText) findViewById(R.id.shp_f_name);
        shp_lname = (EditText) findViewById(R.id.shp_l_name);
        shp_address = (EditText) findViewById(R.id.shp_address);
        shp_city = (EditText) findViewById(R.id.shp_city);
        shp_state = (EditText) findViewById(R.id.shp_state);
        shp_zipcode = (EditText) findViewById(R.id.shp_zipcode);
        shp_phone = (EditText) findViewById(R.id.shp_phone);

        delivery_date = (EditText) findViewById(R.id.delivery_date);

        shipping_layout = (LinearLayout) findViewById(R.id.shipping_information);

        your_information = (LinearLayout) findViewById(R.id.your_information);
        next = (LinearLayout) findViewById(R.id.next_lyt);
        delivery_date_lyt = (LinearLayout) findViewById(R.id.delivery_date_lyt);
        message_lyt = (LinearLayout) findViewById(R.id.message_lyt);

        name = (EditText) findViewById(R.id.your_name);
        email = (EditText) findViewById(R.id.your_email);

        giftcard_image = (ImageView) findViewById(R.id.gift_image);

        // The promo request is only sent when the field has text; an empty field just shows an
        // alert and leaves the percentage as it is.
        promo_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (promo_code.getText().toString().length() > 0) {
                    new ApplyPromoCode().execute();
                } else {
                    Utils.showIosAlert(EmailGiftCardV2.this, "", "Please enter Promo Code");

                }
            }
        });

        // Emptying the promo field drops any percentage already granted, so a removed code no
        // longer lowers the total.
        promo_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both callbacks reset on an empty field, so the reset happens whichever callback
                // sees the emptied text.
                if (s.length() == 0)
                    promocode_percentage = 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0)
                    promocode_percentage = 0;
            }
        });

        // Runs in the background; the layout branches below execute before the server data
        // arrives, and the next button stays unclickable until it does.
        new GetDropDownValues().execute();

        // Each card type hides the sections it does not use and records its delivery method in the
        // static GiftcardGive2.delivery_method, which onNext checks for "mail" to add shipping.
        if (typeOfGiftcard == 1) {

            GiftcardGive2.delivery_method = "email";

            shipping_layout.setVisibility(View.GONE);


        } else if (typeOfGiftcard == 2) {

            GiftcardGive2.delivery_method = "pickup";

            // Pickup cards carry no delivery date, image or message, matching the blank values
            // onNext stores for them.
            delivery_date_lyt.setVisibility(View.GONE);
            giftcard_image_lyt.setVisibility(View.GONE);
            message_lyt.setVisibility(View.GONE);


        } else if (typeOfGiftcard == 3) {

            GiftcardGive2.delivery_method = "mail";

            // Mailed cards keep the message section but drop the date and image sections.
            delivery_date_lyt.setVisibility(View.GONE);
            giftcard_image_lyt.setVisibility(View.GONE);

        }


        // Uses external storage when mounted and the app's private files directory otherwise;
        // takePicture makes the same check to choose the camera output target.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }

    }

    /**
     * Stops the PayPal service only when the payment method holds the value GetDropDownValues sets
     * for a "paypal" gateway, pairing with the start in onPostExecute.
     */
    public void onDestroy() {
        if (Globals.PAYMENT_METHOD == 1008) {
            stopService(new Intent(this, PayPalService.class));
        }
        super.onDestroy();
    }

    /**
     * Launches the camera with an output target; on success onActivityResult goes straight to the
     * crop step, which reads mFileTemp.
     */
    void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // The camera writes directly into the temporary file that startCropImage later
                // passes to the crop activity.
                mImageCaptureUri = Uri.fromFile(mFileTemp);
            } else {
                // Without external storage the camera writes through the app's content provider
                mImageCaptureUri = GCSImageProvider.CONTENT_URI;
            }
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            // Asks the camera to also return image data in the result; the code below still reads
            // the image from the file.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "cannot take picture", e);
        }
    }

    /**
     * Opens an image picker; the chosen image is copied into mFileTemp under REQUEST_CODE_GALLERY
     * before cropping.
     */
    private void openGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }


    /**
     * Sends the temporary file's path to CropImage with a 3:2 aspect ratio and scaling on; the
     * result arrives under REQUEST_CODE_CROP_IMAGE.
     */
    private void startCropImage() {
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", mFileTemp.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 2);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }


    /**
     * Copies in 1024-byte chunks until read returns -1; it does not close either stream, so the
     * caller must close both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Builds a fresh dialog each time with the DateTimePicker set to the current calendar; only
     * the Set button writes the chosen date back into the delivery date field.
     */
    private void showDateTimeDialog() {

        final Dialog mDateTimeDialog = new Dialog(this);

        mDateTimeDialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.date_time_dialog, null);
        mDateTimePicker = (DateTimePicker) mDateTimeDialogView.findViewById(R.id.DateTimePicker);
        mDateTimePicker.updateDateTime(c);

        mDateTimeDialogView.findViewById(R.id.SetDateTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTimePicker.clearFocus();
                // Keeps the picker's calendar so the next dialog opens on the same choice, then
                // formats it into the field.
                c = mDateTimePicker.mCalendar;
                delivery_date.setText(getDateTimeStr(c));
                mDateTimeDialog.dismiss();

            }
        });

        // The cancel button is hidden, leaving Set and Reset as the dialog's buttons.
        mDateTimeDialogView.findViewById(R.id.CancelDialog).setVisibility(View.INVISIBLE);

        mDateTimeDialogView.findViewById(R.id.ResetDateTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only changes the picker; the field and c keep their values until Set is
                // pressed.
                mDateTimePicker.reset();
            }
        });


        mDateTimePicker.setIs24HourView(false);
        mDateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDateTimeDialog.setContentView(mDateTimeDialogView);
        mDateTimeDialog.show();
    }


    /**
     * Formats the calendar as month/day/year with two-digit month and day; the hour and minute are
     * read but not part of the returned text.
     */
    static String getDateTimeStr(Calendar c) {
        String date, month;
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so adding one gives the usual month number; month index 2
        // and day 5 give "03/05/" followed by the year.
        m++;
        int d = c.get(Calendar.DAY_OF_MONTH);
        int h = c.get(Calendar.HOUR_OF_DAY);
        int mi = c.get(Calendar.MINUTE);

        month = String.valueOf(m);
        date = String.valueOf(d);

        // Padding is applied only to single-digit values, so 10 stays "10" while 9 becomes "09".
        if (month.length() == 1) {
            month = "0" + month;
        }

        if (date.length() == 1) {
            date = "0" + date;
        }

        month = month + "/" + date + "/" + y;

        return month;
    }

    /**
     * Handles the clicks bound to this activity; the cases match view ids from the layout, and ids
     * not listed do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.choose_from_phone:

                openGallery();
                break;

            // onNext validates the form and, if it passes, prices the order and opens the payment
            // step.
            case R.id.next_lyt:

                onNext();

                break;

            // "For me" sets forwhom to 0, so onNext later copies the recipient name and e-mail
            // into the buyer fields instead of reading the separate buyer section.
            case R.id.for_me:
                forwhom = 0;
                rect_text.setText("YOUR INFORMATION");

                setbuttonColor(true, (LinearLayout) v);
                setbuttonColor(false, (LinearLayout) findViewById(R.id.some_one_else));

                // The buyer section is hidden for every card type here, since the recipient fields
                // double as the buyer's details.
                if (typeOfGiftcard == 1) {

                    shipping_layout.setVisibility(View.GONE);
                    your_information.setVisibility(View.GONE);

                } else if (typeOfGiftcard == 2) {

                    delivery_date_lyt.setVisibility(View.GONE);
                    giftcard_image_lyt.setVisibility(View.GONE);
                    your_information.setVisibility(View.GONE);
                    name_layout.setVisibility(View.GONE);
                    message_lyt.setVisibility(View.GONE);

                } else if (typeOfGiftcard == 3) {

                    delivery_date_lyt.setVisibility(View.GONE);
                    giftcard_image_lyt.setVisibility(View.GONE);
                    your_information.setVisibility(View.GONE);
                    name_layout.setVisibility(View.GONE);
                    shipping_layout.setVisibility(View.GONE);
                    your_information.setVisibility(View.GONE);

                }

                break;

            // "Someone else" sets forwhom back to 1 and shows the buyer section, whose name and
            // e-mail onNext then requires for every card type.
            case R.id.some_one_else:

                forwhom = 1;
                rect_text.setText("RECIPIENT INFORMATION");

                setbuttonColor(true, (LinearLayout) v);
                setbuttonColor(false, (LinearLayout) findViewById(R.id.for_me));

                // For e-mail cards shipping stays hidden, since only the recipient's e-mail is
                // used for delivery.
                if (typeOfGiftcard == 1) {

                    shipping_layout.setVisibility(View.GONE);
                    your_information.setVisibility(View.VISIBLE);

                } else if (typeOfGiftcard == 2) {

                    delivery_date_lyt.setVisibility(View.GONE);
                    giftcard_image_lyt.setVisibility(View.GONE);
                    your_information.setVisibility(View.VISIBLE);
                    name_layout.setVisibility(View.VISIBLE);
                    message_lyt.setVisibility(View.GONE);

                } else if (typeOfGiftcard == 3) {

                    delivery_date_lyt.setVisibility(View.GONE);
                    giftcard_image_lyt.setVisibility(View.GONE);
                    your_information.setVisibility(View.VISIBLE);
                    name_layout.setVisibility(View.VISIBLE);

                }

                break;

            // Opens the date picker; the chosen date fills delivery_date, which onNext requires
            // only for e-mail cards.
            case R.id.delivery_date:
                showDateTimeDialog();

                break;
            // Shows the server's allowed amounts as a list and puts the chosen one into the value
            // field; with an empty list nothing opens, so the value can only come from this
            // picker.
            case R.id.giftcardValue:

                try {
                    charSequenceItems = valuesStr.toArray(new CharSequence[valuesStr.size()]);
                    Log.d("size", charSequenceItems.length + "");
                    if (charSequenceItems.length > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Choose an option to continue");
                        builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                e_giftcard_value.setText(valuesStr.get(item));
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

            // Opens the server image list; the choice comes back through the static
            // selectedImageName, which onRestart reads when this screen returns.
            case R.id.select_from_gallery:
                startActivity(new Intent(this, GiftcardImageList.class));
                break;

            // Camera capture leads through onActivityResult to the crop step, the same as a
            // gallery pick.
            case R.id.selfie:
                takePicture();
                break;
        }
    }

    /**
     * Runs when the screen returns from another activity, such as the image list, and shows the
     * chosen server image.
     */
    @Override
    protected void onRestart() {
        super.onRestart();


        // A server image is shown only when no user photo exists; a cropped photo takes precedence
        // because cropping clears selectedImageName.
        if (userselectedImageName.length() == 0 && selectedImageName.length() > 0) {
            // whichImage 0 marks a server image for GiftcardPreview; the crop path sets it to 1
            // for a user photo.
            GiftcardPreview.whichImage = 0;

            giftcard_image.setVisibility(View.VISIBLE);

            // The image URL is the server base path with the stored image name appended.
            String fullImageName = Globals.URL_GIFTCARD_IMAGES + selectedImageName;

            Picasso.get().load(fullImageName).placeholder(R.drawable.loading_icon).into(giftcard_image);
        }

    }

    /**
     * Recolors the toggle's background in place; the view's background must be a GradientDrawable
     * or the cast fails.
     */
    public void setbuttonColor(boolean active, LinearLayout view) {
        GradientDrawable gd = (GradientDrawable) view.getBackground();

        if (active) {
            gd.setColor(Color.parseColor("#d60a7d"));
        } else {
            gd.setColor(Color.parseColor("#13fafafa"));
        }
    }

    /**
     * Routes every returned result: image picks and crops, the contact pick (request 1) and the
     * PayPal payment (request 0 and any other code).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Any result other than RESULT_OK ends handling here, including a cancelled camera,
        // gallery, crop or payment.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            // The picked image is copied into mFileTemp first, so the crop step always works from
            // the same file; copy failures are only logged and no crop starts.
            case REQUEST_CODE_GALLERY:
                try {
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    startCropImage();
                } catch (Exception e) {
                    Log.e(TAG, "Error while creating temp file", e);
                }
                break;

            case REQUEST_CODE_TAKE_PICTURE:

                // The camera has already written into the temporary file, so cropping can start
                // right away.
                startCropImage();

                break;

            case REQUEST_CODE_CROP_IMAGE:
                // The crop activity must return an "image-path" extra; without it the photo is
                // ignored and the screen keeps its previous image.
                String path = "";

                try {
                    path = data.getStringExtra("image-path");
                } catch (Exception ee) {
                    ee.printStackTrace();
                    return;
                }

                if (path == null) {
                    return;
                }

                // The cropped image is decoded from mFileTemp, not from the returned path, so the
                // crop must write back into that same file.
                Bitmap bmp = BitmapFactory.decodeFile(mFileTemp.getPath());

                // Hands the bitmap to GiftcardPreview and marks the image as a user photo with
                // whichImage 1.
                GiftcardPreview.bmp = bmp;
                GiftcardPreview.whichImage = 1;
                // Clearing the server image name keeps onRestart from replacing this photo, and
                // the Base64 text satisfies onNext's image check of more than 4 characters.
                selectedImageName = "";
                userselectedImageName = BitMapToString(bmp);
                // The same Base64 encoding is computed three times, once for each holder.
                GiftcardV2Model.g_image = BitMapToString(bmp);
                giftcard_image_url = BitMapToString(bmp);


                giftcard_image.setVisibility(View.VISIBLE);
                giftcard_image.setImageBitmap(bmp);

                break;

            case 1:

                if (resultCode == RESULT_OK && data != null) {
                    // Contact picks fill the recipient fields; only a result with data is treated
                    // as a contact here.
                    addUserFromContactData(data);
                    break;
                }
                // Without contact data the result is handled as a payment result

            default:

                // Reads the PayPal confirmation and, when its JSON has a "response" object, takes
                // that object's id as the transaction id sent on to the server.
                if (resultCode == Activity.RESULT_OK) {
                    PaymentConfirmation confirm =
                            data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                    if (confirm != null) {
                        try {
                            Log.i("paymentmeevodemocode", confirm.toJSONObject().toString(4));


                            JSONObject jsonObj = confirm.toJSONObject();
                            String id = "";
                            // The check looks for the word anywhere in the JSON text; if it is
                            // absent, id stays empty and an empty transaction id is stored.
                            if (jsonObj.toString().contains("response")) {
                                jsonObj = jsonObj.getJSONObject("response");
                                id = jsonObj.getString("id");
                                Log.v("srinu", id);
                            }
                            GiftcardV2Model.transantion_id = id;

                            // Sends the order with the stored model data to the server through
                            // BillingActivity's task, using this screen as its context.
                            new BillingActivity.SendToServerV2(this).execute("");

                        } catch (JSONException e) {
                            Utils.showIosAlert(this, "", "Error processing the payment, please try again!");
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.i("paymentmeevodemocode", "The user canceled.");
                } else if (resultCode == 2) {
                    Utils.showIosAlert(this, "", "Error processing the payment, please try later");
                }
                break;
        }

    }

    /**
     * Looks up the picked contact's display name and first e-mail by the contact id taken from the
     * last segment of the returned URI, then fills the recipient fields.
     */
    private void addUserFromContactData(Intent data) {

        Uri contactData = data.getData();

        CursorLoader names = new CursorLoader(EmailGiftCardV2.this);
        names.setProjection(new String[]{ContactsContract.Contacts.DISPLAY_NAME});
        names.setUri(ContactsContract.Contacts.CONTENT_URI);
        names.setSelection(ContactsContract.Contacts._ID + " = ?");
        names.setSelectionArgs(new String[]{contactData.getLastPathSegment()});

        CursorLoader emailinfo = new CursorLoader(EmailGiftCardV2.this);
        emailinfo.setProjection(new String[]{ContactsContract.CommonDataKinds.Email.DATA});
        emailinfo.setUri(ContactsContract.CommonDataKinds.Email.CONTENT_URI);
        emailinfo.setSelection(ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?");
        emailinfo.setSelectionArgs(new String[]{contactData.getLastPathSegment()});

        // loadInBackground runs the query directly on the calling thread and returns the cursor.
        Cursor nc = names.loadInBackground();
        Cursor ec = emailinfo.loadInBackground();

        int n = nc.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        int e = ec.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);

        // Only the first row of each query is used, so a contact with several e-mail addresses
        // yields the first one returned.
        if (nc.moveToFirst()) {
            addrName = nc.getString(n);
        }

        if (ec.moveToFirst()) {
            addrEmail = ec.getString(e);
        } else {
            // Without an e-mail the contact cannot fill the form, so the user is told and the
            // fields keep their values.
            Toast.makeText(EmailGiftCardV2.this, "There is no email address associated with the selected contact.", Toast.LENGTH_SHORT).show();
        }

        nc.close();
        ec.close();

        // Both fields are filled only when name and e-mail are non-empty; as the holders are
        // static, an earlier contact's value can still satisfy this check.
        if (addrName != null && addrName.length() > 0 && addrEmail != null && addrEmail.length() > 0) {
            rname.setText(addrName);
            remail.setText(addrEmail);
        }

    }


    /**
     * Encodes the bitmap as PNG, which ignores the quality value of 100, then as Base64 with the
     * DEFAULT flag, which adds line breaks to the text.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }


    /**
     * Validates the fields for the current card type and recipient choice, copies them into
     * GiftcardV2Model, computes the discounted total and starts the matching payment screen.
     */
    public void onNext() {

        // Stores the server's raw discount and shipping strings first; both are overwritten below
        // when the form is valid.
        GiftcardV2Model.giftcard_special_discount = discount;
        GiftcardV2Model.giftcard_shipping_charges = shippingCost;

        String r_name = rname.getText().toString();
        String r_email = remail.getText().toString();
        String g_value = e_giftcard_value.getText().toString();
        String g_message = message.getText().toString();
        String g_delivery_date = delivery_date.getText().toString();
        String y_name = name.getText().toString();
        String y_email = email.getText().toString();
        String g_quantity = e_giftcard_quantity.getText().toString();

        // Shipping address entered from the user
        String shp_f_name = shp_fname.getText().toString();
        String shp_l_name = shp_lname.getText().toString();
        String shp_add = shp_address.getText().toString();
        String shp_cty = shp_city.getText().toString();
        String shp_st = shp_state.getText().toString();
        String shp_zpcode = shp_zipcode.getText().toString();
        String shp_phn = shp_phone.getText().toString();

        // Stays false unless one branch passes every check; any failed check shows the same
        // "Please fill all fields" toast and nothing else happens.
        boolean valid = false;
        // For Email E-Cards
        if (typeOfGiftcard == 1) {
            // For someone else
            if (forwhom == 1) {
                // Names and e-mails need at least three characters, while value, message, date and
                // quantity only need to be non-empty.
                if (r_name.length() > 2) {
                    if (r_email.length() > 2) {
                        if (y_name.length() > 2) {
                            if (y_email.length() > 2) {
                                if (g_value.length() > 0) {
                                    if (g_message.length() > 0) {
                                        if (g_delivery_date.length() > 0) {
                                            if (g_quantity.length() > 0) {
                                                // An image is required: a user photo's Base64 text
                                                // longer than 4 characters or a server image name
                                                // longer than 3 characters.
                                                if (userselectedImageName.length() > 4 || selectedImageName.length() > 3) {
                                                    valid = true;
                                                    GiftcardV2Model.r_name = r_name;
                                                    GiftcardV2Model.r_email = r_email;
                                                    GiftcardV2Model.giftcard_value = g_value;
                                                    GiftcardV2Model.giftcard_quantity = g_quantity;
                                                    GiftcardV2Model.g_message = g_message;
                                                    GiftcardV2Model.g_delivery_date = g_delivery_date;

                                                    // Unused shipping fields are stored as a single
                                                    // space rather than left empty.
                                                    GiftcardV2Model.shp_f_name = " ";
                                                    GiftcardV2Model.shp_l_name = " ";
                                                    GiftcardV2Model.shp_address = " ";
                                                    GiftcardV2Model.shp_city = " ";
                                                    GiftcardV2Model.shp_state = " ";
                                                    GiftcardV2Model.shp_zipcode = " ";
                                                    GiftcardV2Model.shp_phone = " ";

                                                    GiftcardV2Model.y_name = y_name;
                                                    GiftcardV2Model.y_email = y_email;
                                                } else {
                                                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                    t.show();
                                                }
                                            } else {
                                                Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                t.show();
                                            }
                                        } else {
                                            Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                            t.show();
                                        }
                                    } else {
                                        Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                        t.show();
                                    }
                                } else {
                                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                    t.show();
                                }
                            } else {
                                Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                t.show();
                            }
                        } else {
                            Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                            t.show();
                        }
                    } else {
                        Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                        t.show();
                    }
                } else {
                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                    t.show();
                }

            } else {
                // For Myself

                if (r_name.length() > 2) {
                    if (r_email.length() > 2) {
                        if (g_value.length() > 0) {
                            if (g_message.length() > 0) {
                                if (g_delivery_date.length() > 0) {
                                    if (g_quantity.length() > 0) {
                                        if (userselectedImageName.length() > 4 || selectedImageName.length() > 3) {
                                            valid = true;
                                            GiftcardV2Model.r_name = r_name;
                                            GiftcardV2Model.r_email = r_email;
                                            GiftcardV2Model.giftcard_value = g_value;
                                            GiftcardV2Model.giftcard_quantity = g_quantity;
                                            GiftcardV2Model.g_message = g_message;
                                            GiftcardV2Model.g_delivery_date = g_delivery_date;

                                            GiftcardV2Model.shp_f_name = " ";
                                            GiftcardV2Model.shp_l_name = " ";
                                            GiftcardV2Model.shp_address = " ";
                                            GiftcardV2Model.shp_city = " ";
                                            GiftcardV2Model.shp_state = " ";
                                            GiftcardV2Model.shp_zipcode = " ";
                                            GiftcardV2Model.shp_phone = " ";

                                            GiftcardV2Model.y_name = r_name;
                                            GiftcardV2Model.y_email = r_email;
                                        } else {
                                            Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                            t.show();
                                        }
                                    } else {
                                        Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                        t.show();
                                    }
                                } else {
                                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                    t.show();
                                }
                            } else {
                                Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                t.show();
                            }
                        } else {
                            Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                            t.show();
                        }
                    } else {
                        Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                        t.show();
                    }
                } else {
                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                    t.show();
                }
            }
        }
        // For Pick Up Physical Cards
        else if (typeOfGiftcard == 2) {
            if (forwhom == 1) {
                if (r_name.length() > 2) {

                    if (r_email.length() > 2) {

                        if (g_value.length() > 0) {
                            if (g_quantity.length() > 0) {

                                if (shp_f_name.length() > 2) {
                                    if (shp_l_name.length() > 2) {
                                        if (shp_add.length() > 2) {
                                            if (shp_cty.length() > 1) {
                                                if (shp_st.length() > 1) {
                                                    if (shp_zpcode.length() > 4) {
                                                        // The phone check counts characters only, so
                                                        // formatted input such as dashes changes the length
                                                        // and fails.
                                                        if (shp_phn.length() == 10) {
                                                            if (y_name.length() > 2) {
                                                                if (y_email.length() > 2) {

                                                                    valid = true;
                                                                    GiftcardV2Model.r_name = r_name;
                                                                    GiftcardV2Model.r_email = r_email;
                                                                    GiftcardV2Model.giftcard_value = g_value;
                                                                    GiftcardV2Model.giftcard_quantity = g_quantity;

                                                                    // Message and delivery date are stored as a single
                                                                    // space because pickup cards have neither.
                                                                    GiftcardV2Model.g_message = " ";
                                                                    GiftcardV2Model.g_delivery_date = " ";

                                                                    GiftcardV2Model.shp_f_name = shp_f_name;
                                                                    GiftcardV2Model.shp_l_name = shp_l_name;
                                                                    GiftcardV2Model.shp_address = shp_add;
                                                                    GiftcardV2Model.shp_city = shp_cty;
                                                                    GiftcardV2Model.shp_state = shp_st;
                                                                    GiftcardV2Model.shp_zipcode = shp_zpcode;
                                                                    GiftcardV2Model.shp_phone = shp_phn;

                                                                    GiftcardV2Model.y_name = y_name;
                                                                    GiftcardV2Model.y_email = y_email;

                                                                } else {
                                                                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                                    t.show();
                                                                }
                                                            } else {
                                                                Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                                t.show();
                                                            }
                                                        } else {
                                                            Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                            t.show();
                                                        }
                                                    } else {
                                                        Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                        t.show();
                                                    }
                                                } else {
                                                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                    t.show();
                                                }
                                            } else {
                                                Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                t.show();
                                            }
                                        } else {
                                            Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                            t.show();
                                        }
                                    } else {
                                        Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                        t.show();
                                    }
                                } else {
                                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                    t.show();
                                }
                            } else {
                                Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                t.show();
                            }
                        } else {
                            Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                            t.show();
                        }
                    } else {
                        Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                        t.show();
                    }
                } else {
                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                    t.show();
                }
            } else {

                // For the buyer picking up their own card, the shipping first and last names are
                // not checked, and the recipient details stand in for the buyer.
                if (r_name.length() > 2) {
                    if (r_email.length() > 2) {
                        if (g_value.length() > 0) {
                            if (g_quantity.length() > 0) {

                                if (shp_add.length() > 2) {
                                    if (shp_cty.length() > 1) {
                                        if (shp_st.length() > 1) {
                                            if (shp_zpcode.length() > 4) {
                                                if (shp_phn.length() == 10) {

                                                    valid = true;

                                                    GiftcardV2Model.r_name = r_name;
                                                    GiftcardV2Model.r_email = r_email;
                                                    GiftcardV2Model.y_email = r_email;
                                                    GiftcardV2Model.y_name = r_name;
                                                    GiftcardV2Model.g_message = " ";
                                                    GiftcardV2Model.g_delivery_date = " ";
                                                    GiftcardV2Model.giftcard_value = g_value;
                                                    GiftcardV2Model.giftcard_quantity = g_quantity;
                                                    GiftcardV2Model.shp_address = shp_add;
                                                    GiftcardV2Model.shp_city = shp_cty;
                                                    GiftcardV2Model.shp_state = shp_st;
                                                    GiftcardV2Model.shp_zipcode = shp_zpcode;
                                                    GiftcardV2Model.shp_phone = shp_phn;


                                                } else {
                                                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                    t.show();
                                                }
                                            } else {
                                                Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                t.show();
                                            }
                                        } else {
                                            Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                            t.show();
                                        }
                                    } else {
                                        Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                        t.show();
                                    }
                                } else {
                                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                    t.show();
                                }
                            } else {
                                Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                t.show();
                            }
                        } else {
                            Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                            t.show();
                        }
                    } else {
                        Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                        t.show();
                    }
                } else {
                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                    t.show();
                }
            }
        }
        // For Mail Physical Cards
        else if (typeOfGiftcard == 3) {
            // For someone else
            if (forwhom == 1) {
                // Mailed cards to someone else need the message and the full shipping block plus
                // buyer details, but no delivery date or image.
                if (r_name.length() > 2) {
                    if (r_email.length() > 2) {
                        if (g_value.length() > 0) {
                            if (g_message.length() > 0) {
                                if (g_quantity.length() > 0) {

                                    if (shp_f_name.length() > 2) {
                                        if (shp_l_name.length() > 2) {
                                            if (shp_add.length() > 2) {
                                                if (shp_cty.length() > 1) {
                                                    if (shp_st.length() > 1) {
                                                        if (shp_zpcode.length() > 4) {
                                                            if (shp_phn.length() == 10) {
                                                                if (y_name.length() > 2) {
                                                                    if (y_email.length() > 2) {
                                                                        valid = true;
                                                                        GiftcardV2Model.r_name = r_name;
                                                                        GiftcardV2Model.r_email = r_email;
                                                                        GiftcardV2Model.g_message = g_message;
                                                                        GiftcardV2Model.giftcard_value = g_value;
                                                                        GiftcardV2Model.giftcard_quantity = g_quantity;

                                                                        GiftcardV2Model.shp_f_name = shp_f_name;
                                                                        GiftcardV2Model.shp_l_name = shp_l_name;
                                                                        GiftcardV2Model.shp_address = shp_add;
                                                                        GiftcardV2Model.shp_city = shp_cty;
                                                                        GiftcardV2Model.shp_state = shp_st;
                                                                        GiftcardV2Model.shp_zipcode = shp_zpcode;
                                                                        GiftcardV2Model.shp_phone = shp_phn;

                                                                        GiftcardV2Model.y_name = y_name;
                                                                        GiftcardV2Model.y_email = y_email;


                                                                        // No delivery date for mailed cards
                                                                        GiftcardV2Model.g_delivery_date = "";
                                                                    } else {
                                                                        Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                                        t.show();
                                                                    }
                                                                } else {
                                                                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                                    t.show();
                                                                }
                                                            } else {
                                                                Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                                t.show();
                                                            }
                                                        } else {
                                                            Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                            t.show();
                                                        }
                                                    } else {
                                                        Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                        t.show();
                                                    }
                                                } else {
                                                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                    t.show();
                                                }
                                            } else {
                                                Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                                t.show();
                                            }
                                        } else {
                                            Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                            t.show();
                                        }
                                    } else {
                                        Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                        t.show();
                                    }
                                } else {
                                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                    t.show();
                                }
                            } else {
                                Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                t.show();
                            }
                        } else {
                            Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                            t.show();
                        }
                    } else {
                        Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                        t.show();
                    }
                } else {
                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                    t.show();
                }
            } else {
                // For Myself

                if (r_name.length() > 2) {
                    // Mailed cards for the buyer only check name, e-mail, value, quantity and
                    // message; shipping fields are stored as single spaces.
                    if (r_email.length() > 2) {
                        if (g_value.length() > 0) {
                            if (g_quantity.length() > 0) {
                                if (g_message.length() > 0) {
                                    valid = true;

                                    GiftcardV2Model.shp_f_name = " ";
                                    GiftcardV2Model.shp_l_name = " ";
                                    GiftcardV2Model.shp_address = " ";
                                    GiftcardV2Model.shp_city = " ";
                                    GiftcardV2Model.shp_state = " ";
                                    GiftcardV2Model.shp_zipcode = " ";
                                    GiftcardV2Model.shp_phone = " ";

                                    GiftcardV2Model.y_name = r_name;
                                    GiftcardV2Model.y_email = r_email;
                                    GiftcardV2Model.g_delivery_date = " ";

                                    GiftcardV2Model.r_name = r_name;
                                    GiftcardV2Model.r_email = r_email;
                                    GiftcardV2Model.giftcard_value = g_value;
                                    GiftcardV2Model.giftcard_quantity = g_quantity;
                                    GiftcardV2Model.g_message = g_message;
                                } else {
                                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                    t.show();
                                }
                            } else {
                                Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                                t.show();
                            }
                        } else {
                            Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                            t.show();
                        }
                    } else {
                        Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                        t.show();
                    }
                } else {
                    Toast t = Toast.makeText(context, "Please fill all fields", Toast.LENGTH_LONG);
                    t.show();
                }
            }
        }

        // Pricing runs only after one branch has filled the model.
        if (valid) {

            // Value and quantity must parse as whole numbers; "25" and "3" give a stored total of
            // "75".
            GiftcardV2Model.giftcard_total_price = "" + Integer.parseInt(g_value) * Integer.parseInt(g_quantity);
            Log.d("VRV", "GiftcardGive2.amount     " + GiftcardV2Model.giftcard_total_price);
            double cardValue = Double.parseDouble(g_value);
            float discountedTotalVal = (float) cardValue;
            float discountGVal = 0;
            // Picks one discount percentage by walking all tiers and letting later matches
            // overwrite earlier ones: a tier counts when its amount equals the card value, or when
            // the value is larger and it is not the last tier. With tiers [more than 50 gives 5,
            // more than 100 gives 10, equal to 25 gives 3] and value 100, the first gives 5, the
            // second matches exactly and gives 10, the third is last and larger-only, so 10 stays.
            for (int i = 0; i < discounts.size(); i++) {
                try {
                    double tierAmount = Double.parseDouble(discounts.get(i).getAmount());
                    int percentage = Integer.parseInt(discounts.get(i).getPercentage());
                    if (tierAmount == cardValue) {
                        discountGVal = percentage;
                    } else if (cardValue > tierAmount) {
                        if (i != discounts.size() - 1)
                            discountGVal = percentage;
                    }
                } catch (Exception ee) {
                    Log.v("srinu", "Exception:::" + ee.getMessage());
                    discountGVal = 0;
                }
            }

            // Mailed cards add the shipping cost once, not per card: shipping 5, quantity 2, value
            // 50 and 10 percent give 5 + 100 − 10 = 95.
            if (GiftcardGive2.delivery_method.equals("mail")) {
                GiftcardV2Model.giftcard_shipping_charges = shippingCost;
                Log.d("VRV", "shipping cost        " + GiftcardV2Model.giftcard_shipping_charges);
                discountedTotalVal = (Float.parseFloat(shippingCost) + (Float.parseFloat(g_quantity) * discountedTotalVal)) - (Float.parseFloat(g_quantity) * discountedTotalVal * discountGVal / 100);
                Log.d("VRV", "discountedVal        " + discountedTotalVal);
            } else {
                // Other types have no shipping: quantity 2, value 50 and 10 percent give 100 − 10
                // = 90, with shipping stored as "0".
                discountedTotalVal = (Float.parseFloat(g_quantity)) * discountedTotalVal - (Float.parseFloat(g_quantity) * discountedTotalVal * discountGVal / 100);
                GiftcardV2Model.giftcard_shipping_charges = "0";
            }

            // Rounds to cents: 47.505 times 100 is 4750.5, which rounds to 4751, and dividing as a
            // float gives 47.51.
            discountedTotalVal = (float) Math.round(discountedTotalVal * 100) / 100;

            // The special discount holds the chosen tier percentage, while the discount amount
            // field holds the rounded total after that discount.
            GiftcardV2Model.giftcard_special_discount = String.valueOf(discountGVal);
            GiftcardV2Model.giftcard_special_discount_amount = String.valueOf(discountedTotalVal);

            // Gateways other than PayPal go to BillingActivity, which receives the promo
            // percentage as an extra and applies it there.
            if (Globals.PAYMENT_METHOD != 1008) {
                Log.d(TAG, "onNext: images bitmap" + userselectedImageName + "    url: " + selectedImageName);
                startActivity(new Intent(EmailGiftCardV2.this, BillingActivity.class).putExtra("promocode", promocode_percentage));
            } else {
                // On the PayPal path the promo percentage is applied here on top of the tier
                // discount: 95 with 15 percent gives 80.75, formatted with a US locale as "80.75".
                float total = discountedTotalVal - discountedTotalVal * promocode_percentage / 100;
                thingToBuy = new PayPalPayment(new BigDecimal(String.format(Locale.US, "%.2f", total)), "USD", "Giftcard Purchase from " + Globals.SALON_NAME, "sale");

                Intent intent = new Intent(EmailGiftCardV2.this, PaymentActivity.class);

                intent.putExtra("com.paypal.android.sdk.payment", thingToBuy);
                // Request code 0 sends the payment result to the default branch of
                // onActivityResult.
                startActivityForResult(intent, 0);
            }
        }

    }

    /**
     * Loads the gift card settings from the server in the background, fills the amount list and
     * discount tiers, chooses the payment gateway and, for PayPal, starts the payment service.
     */
    class GetDropDownValues extends AsyncTask<Void, Integer, String> {

        ProgressDialog pd;
        String mailEnabled, pickupEnabled, txt;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks the next button until loading ends, since onNext needs the discount tiers and
            // shipping cost this task fills.
            next.setClickable(false);
            pd = new CustomProgressDialog(EmailGiftCardV2.this);
            pd.setMessage("Loading..");
            pd.show();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Ends the progress dialog and re-enables next for every outcome, including a failed
            // load.
            pd.cancel();
            next.setClickable(true);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The promo entry appears only when the server's promocode setting is exactly
                    // "YES".
                    if (promocode.equals("YES")) {
                        promo_code_lyt.setVisibility(View.VISIBLE);
                    } else {
                        promo_code_lyt.setVisibility(View.GONE);
                    }
                }
            });

            // A null result means the JSON could not be read; an empty result means an empty
            // amount list; both show an alert and leave the screen.
            if (result == null) {
                Utils.showIosAlertAndGoBack((Activity) context, "", "Error occured. Please try again later");

            } else if (result.length() == 0) {
                Utils.showIosAlertAndGoBack((Activity) context, "", "Error, please try again later");

            } else {

                // The amount text has had its spaces removed, so "25, 50,100" becomes "25,50,100"
                // and splits into three entries for the value picker.
                List<String> myList = Arrays.asList(result.split(","));

                valuesStr = new ArrayList<String>(myList);

            }


            // The PayPal service starts only for the PayPal gateway with a non-empty client id;
            // onDestroy stops it again under the same payment method check.
            if (Globals.PAYMENT_METHOD == 1008 && GiftcardGlobals.clientId != null && GiftcardGlobals.clientId.length() > 0) {
                PayPalConfiguration config = new PayPalConfiguration()
                        .environment(CONFIG_ENVIRONMENT)
                        .clientId(GiftcardGlobals.clientId)
                        .merchantName(Globals.SALON_NAME);
                Intent intent = new Intent(EmailGiftCardV2.this, PayPalService.class);
                intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
                startService(intent);
            }

        }

        @Override
        protected String doInBackground(Void... params) {
            // The network call runs here on the background thread; any missing key below raises
            // JSONException and the task returns null.
            String source = ServerMethod.getSourceCode(Globals.URL_GIFTCARD_DROPDOWN);

            try {

                JSONObject root = new JSONObject(source);

                mailEnabled = root.getString("shipping_enabled");
                pickupEnabled = root.getString("pickup_enabled");
                txt = root.getString("amount_values");
                // Spaces are removed so split(",") in onPostExecute yields clean amount strings.
                txt = txt.replaceAll(" ", "");
                String topImage = root.getString("top_image");
                String eventImages = root.getString("event_images");

                // Replaces any earlier tier list; onNext reads it only after next becomes
                // clickable again.
                discounts = new ArrayList<GiftcardObj>();

                JSONArray greaterThan = root.getJSONArray("greater_than");

                JSONArray equalTo = root.getJSONArray("equal_to");


                // greater_than tiers go in before equal_to tiers, which gives equal_to entries the
                // last word in onNext's overwrite loop.
                for (int i = 0; i < greaterThan.length(); i++) {
                    GiftcardObj giftcard_obj = new GiftcardObj();
                    JSONObject root_in = greaterThan.getJSONObject(i);
                    String discount_amount = root_in.getString("amount");
                    String discount_per = root_in.getString("percentage");
                    giftcard_obj.setAmount(discount_amount);
                    giftcard_obj.setPercentage(discount_per);
                    discounts.add(giftcard_obj);
                }

                for (int i = 0; i < equalTo.length(); i++) {
                    GiftcardObj giftcard_obj = new GiftcardObj();
                    JSONObject root_in = equalTo.getJSONObject(i);
                    String discount_amount = root_in.getString("amount");
                    String discount_per = root_in.getString("percentage");
                    giftcard_obj.setAmount(discount_amount);
                    giftcard_obj.setPercentage(discount_per);
                    discounts.add(giftcard_obj);
                }
                // "no_image.png" marks an empty slot and is left out of the image list.
                if (topImage != null && topImage.length() > 0 && !topImage.equals("no_image.png"))
                    imagesList.add(topImage);
                if (eventImages != null && eventImages.length() > 0) {
                    String[] eventsArr = eventImages.split(",");
                    for (String value : eventsArr) {
                        if (!value.equals("no_image.png")) {
                            imagesList.add(value);
                        }
                    }
                }


                shippingCost = root.getString("shipping_cost");

                discount = root.getString("discount");

                if (discount == null)
                    discount = "0.0";

                // The gateway is chosen by the first substring found in this order; a value
                // matching none of them falls back to the same code as "cpay".
                String payType = root.getString("gateway_type").toLowerCase();

                promocode = root.getString("promocode");
                Log.d("VRV", "Promo Code   " + promocode);

                if (payType.contains("cpay")) {
                    Globals.PAYMENT_METHOD = 1009;
                } else if (payType.contains("stripe")) {
                    Globals.PAYMENT_METHOD = 1013;
                } else if (payType.contains("blue")) {
                    Globals.PAYMENT_METHOD = 1012;
                } else if (payType.contains("paypal")) {
                    Globals.PAYMENT_METHOD = 1008;
                } else if (payType.contains("auth")) {
                    Globals.PAYMENT_METHOD = 1007;
                } else {
                    Globals.PAYMENT_METHOD = 1009;
                }


                // Each gateway stores only its own credentials in GiftcardGlobals, read from keys
                // that must exist in the reply for that gateway.
                if (Globals.PAYMENT_METHOD == 1012) {
                    GiftcardGlobals.BLUEFIN_API_KEY = root.getString("access_key");
                    GiftcardGlobals.BLUEFIN_ACCOUNT_ID = root.getString("account_number");
                }
                if (Globals.PAYMENT_METHOD == 1008) {
                    // PayPal credentials

                    GiftcardGlobals.paypalEmail = root.getString("account_email");
                    GiftcardGlobals.clientId = root.getString("client_id");

                }

                if (Globals.PAYMENT_METHOD == 1013) {
                    // Stripe credentials

                    GiftcardGlobals.STRIPE_SECRET_KEY = root.getString("secret_key");
                    GiftcardGlobals.STRIPE_PUBLISH_KEY = root.getString("publishable_key");

                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // Returns the amount list text, which onPostExecute splits into valuesStr.
            return txt;
        }

    }

    /**
     * Posts the typed promo code and shows the server's message; on success it sets
     * promocode_percentage, which onNext and BillingActivity use.
     */
    private class ApplyPromoCode extends AsyncTask<Void, Integer, String> {

        ProgressDialog pd;

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            pd.cancel();

            Log.d("VRV", "Promo Response      " + response);

            try {
                String result = null;
                JSONObject mJsonObject = new JSONObject(response);
                // A "status" of "1" means the code was accepted; any other value only shows the
                // server's message and keeps the previous percentage.
                result = mJsonObject.getString("status");

                if (result.equals("1")) {

                    String percentage = mJsonObject.getString("promocode_percentage");

                    // Drops a trailing percent sign before parsing, so "15%" and "15" both give
                    // 15.
                    promocode_percentage = Integer.parseInt(percentage.contains("%") ? percentage.replace("%", "") : percentage);

                    Log.d("VRV", "promocode_percentage response           " + promocode_percentage);

                    String msgFromServer = mJsonObject.getString("message");
                    // Doubled percent signs in the server message are shown as a single one, so
                    // "15%% off" reads as "15% off".
                    msgFromServer = msgFromServer.contains("%%") ? msgFromServer.replace("%%", "%") : msgFromServer;

                    Utils.showIosAlert(EmailGiftCardV2.this, "", "" + msgFromServer);

                } else {
                    String msgFromServer = mJsonObject.getString("message");
                    msgFromServer = msgFromServer.contains("%%") ? msgFromServer.replace("%%", "%") : msgFromServer;

                    Utils.showIosAlert(EmailGiftCardV2.this, "", "" + msgFromServer);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new CustomProgressDialog(EmailGiftCardV2.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            // Sends the promo code as typed, with the salon id, to the promo endpoint and returns
            // the raw response text.
            ArrayList postParams = new ArrayList<BasicNameValuePair>();
            postParams.add(new BasicNameValuePair("promocode", promo_code.getText().toString()));
            postParams.add(new BasicNameValuePair("salon_id", "" + Globals.SALON_ID));


            return ServerMethod.postParams(Globals.PROMO_APPLY, postParams);
        }
    }
}

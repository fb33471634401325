/*
 * Shows the client's profile and lets them edit name, email, phone and photo. onCreate binds a
 * read-only form and starts GetClientProfile, whose result fills the fields. The edit button
 * unlocks the form, and the save button checks field lengths before PutClientProfile sends the
 * values together with the bitmap bm. The photo button asks for permissions and then runs the crop
 * library, whose result comes back through onActivityResult and is decoded into bm and the image
 * view. ExecuteMultipartPost posts bm by itself as a multipart JPEG.
 */
package com.fenvarix.avenueapothecary.integration;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.wacclientlib.helpers.DynamicPermissionsActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashSet;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends DynamicPermissionsActivity for requestDynamicPermissions, which the photo button uses so
 * that the crop flow runs only after runtime permissions are granted.
 */
public class MyProfile extends DynamicPermissionsActivity {
    EditText Efname, Elname, Eemail, Ephone;
    Button edit_profile;
    Button edit_data;
    Button save_data;
    Context ctx;
    /**
     * Both ids are read from preferences in onCreate. slcid and SALON_ID pick the profile to load,
     * and clientId is also sent on save and on image upload.
     */
    String clientId;
    String slcid;
    /**
     * These are filled from the EditTexts on the UI thread when save is tapped, then read by
     * PutClientProfile on its background thread.
     */
    String fname;
    String lname;
    String email;
    String phone;
    int REQUEST_CAMERA = 1, SELECT_FILE = 2;
    ImageView profile;
    /**
     * Holds the latest cropped image, set in onActivityResult. PutClientProfile sends it as it is
     * and ExecuteMultipartPost compresses it, and it stays null until a crop has been decoded.
     */
    Bitmap bm = null;
    /**
     * Takes bm's value at construction, which is null; later assignments to bm do not change it.
     */
    Bitmap resultBitmap = bm;
    public static final int MY_PERMISSIONS_REQUEST = 500;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        ctx = this;
        Header h = (Header) findViewById(R.id.header);
        h.setActivityAndTitle(MyProfile.this, "My Profile");
        // Both ids must be loaded before GetClientProfile runs at the end of onCreate, because its
        // background call reads slcid.
        slcid = Globals.loadPreferences(ctx, "slc_id");
        clientId = Globals.loadPreferences(ctx, "client_id");
        Efname = (EditText) findViewById(R.id.entry0);
        Elname = (EditText) findViewById(R.id.entry01);
        Eemail = (EditText) findViewById(R.id.entry1);
        Ephone = (EditText) findViewById(R.id.entry2);
        edit_profile = (Button) findViewById(R.id.edit_photo);
        edit_data = (Button) findViewById(R.id.edit_data);
        save_data = (Button) findViewById(R.id.save_data);
        profile = (ImageView) findViewById(R.id.profile_image);
        // The form starts read-only. edit_data unlocks it and a successful save locks it again.
        Efname.setEnabled(false);
        Elname.setEnabled(false);
        Eemail.setEnabled(false);
        Ephone.setEnabled(false);


     // Switches to edit mode: the edit button gives way to the save and photo buttons, and all
     // four fields are unlocked.
     edit_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_data.setVisibility(View.GONE);
                save_data.setVisibility(View.VISIBLE);
                edit_profile.setVisibility(View.VISIBLE);

                Efname.setEnabled(true);
                Elname.setEnabled(true);
                Eemail.setEnabled(true);
                Ephone.setEnabled(true);

            }
        });

        save_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fname = Efname.getText().toString();
                lname = Elname.getText().toString();
                email = Eemail.getText().toString();
                phone = Ephone.getText().toString();
                // Only minimum lengths are checked, not formats. For example, first name "Al" (2
                // chars) fails, while "Ann" with last name "B" passes if email and phone each have
                // at least 3 chars.
                if (fname.length() >= 3 && lname.length() >= 1 && email.length() >= 3 && phone.length() >= 3) {
                    new PutClientProfile().execute();
                } else {
                    Toast.makeText(MyProfile.this, "Please enter valid data", Toast.LENGTH_LONG).show();
                }
            }
        });

        // click listner for edit photo
        edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions go through the base activity. The crop screen opens only from
                // onRequestedPermissionsGranted, so here it starts only after camera and storage
                // access are granted.
                requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {
                    @Override
                    public void addRequiredPermissions(LinkedHashSet<String> requiredPermissionsSet) {
                        requiredPermissionsSet.add(Manifest.permission.CAMERA);
                        requiredPermissionsSet.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onRequestedPermissionsGranted() {
                        // With no URI given, the crop library's own flow runs, and its outcome
                        // returns to onActivityResult.
                        CropImage.activity().start(MyProfile.this);
                    }
                });
            }
        });
        // Started last so that the views it fills are already bound.
        new GetClientProfile().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The error code passes this check only so the crop branch can report a failure; the
        // picker branch still requires RESULT_OK.
        if (resultCode == RESULT_OK || resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                Uri imageUri = CropImage.getPickImageResultUri(this, data);
                // For API >= 23 reading the picked URI may need the external storage permission
                if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        // Uses request code 0. On this path the crop is not started here;
                        // startCropImageActivity runs only when no permission is needed.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                } else {
                    startCropImageActivity(imageUri);
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // Read once for both outcomes: the URI on success, the error on failure.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    try {
                        // Decoding the cropped file into bm is what puts the new photo into the
                        // next save. A decode failure only prints, and bm and the shown image stay
                        // as they were.
                        bm = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        profile.setImageBitmap(bm);
                    } catch (IOException e) {
                        System.out.println(e);
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(MyProfile.this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Resolves a URI to its DATA column by reading the first row of a cursor managed by the
     * activity. It expects the query to return a row that has that column; otherwise
     * getColumnIndexOrThrow or getString throws.
     */
    public String getPath(Uri uri, Activity activity) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = activity
                .managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Uploads bm by itself as a multipart form made of image bytes, client_id and a fixed file
     * name, then shows a toast based on the server's status field.
     */
    class ExecuteMultipartPost extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... args) {
            try {

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Quality 0 is the lowest JPEG quality setting. bm must be non-null here;
                // otherwise the exception is caught below and null is returned.
                bm.compress(Bitmap.CompressFormat.JPEG,0,bos);
                byte[] data = bos.toByteArray();

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost postRequest = new HttpPost(
                        com.fenvarix.wacclientlib.constants.LibGlobals.SERVER_URL + "wsimagesharing/imageInsert");
                ByteArrayBody bab = new ByteArrayBody(data, "temp.jpg");
                MultipartEntity reqEntity = new MultipartEntity(
                        HttpMultipartMode.BROWSER_COMPATIBLE);
                reqEntity.addPart("image", bab);
                reqEntity.addPart("client_id", new StringBody(
                        clientId));
                reqEntity.addPart("filename", new StringBody(
                          "profile_image.jpg"));
                  postRequest.setEntity(reqEntity);
                HttpResponse response = httpClient.execute(postRequest);
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        response.getEntity().getContent(), "UTF-8"));
                String sResponse;
                StringBuilder s = new StringBuilder();

                // Lines are joined with no separators, so the JSON response is read as one string.
                while ((sResponse = reader.readLine()) != null) {
                    s = s.append(sResponse);
                }
                System.out.println("Response: " + s);
                return s.toString();
            } catch (Exception e) {
                Log.e(e.getClass().getName(), e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("TAG", "onPostExecute: " + result);
            try {
                // Expects a JSON object with a boolean status. A parse failure only prints a stack
                // trace and shows no toast.
                JSONObject object = new JSONObject(result);
                boolean status = object.getBoolean("status");
                if (status) {
                    Toast.makeText(MyProfile.this, "Updated profile image successfully", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MyProfile.this, "Something went wrong/ Please try again ", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the profile by slcid and salon id and writes it into the form fields and image view.
     */
    class GetClientProfile extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(MyProfile.this);
            pd.setMessage("Loading..");
            pd.setCancelable(false);
            Log.d("res", "" + Globals.GET_MY_PROFILE);
            pd.show();
        }

        @Override
        protected String doInBackground(String... args) {
            return ServerMethod.getMyProfile(Globals.GET_MY_PROFILE, slcid, "" + Globals.SALON_ID);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is closed before parsing, so a JSON error cannot leave it on screen.
            pd.cancel();
            Log.d("MyPoints", result);
            try {
                JSONObject object = new JSONObject(result);
                String firstname = null;
                String lastname = null;

                // Names are read in their own try block, so a missing name stops only there and
                // leaves that name and any later one null. A missing phone, email or image instead
                // ends the whole parse, and then no field is filled.
                try {
                    firstname = object.getString("firstname");
                    lastname = object.getString("lastname");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String phone = object.getString("phone");
                String email = object.getString("email");
                String image = object.getString("image");

                //Set data to EditTexts
                Efname.setText(firstname);
                Elname.setText(lastname);
                Eemail.setText(email);
                Ephone.setText(phone);
                if (image != null) {
                    try {
                        // Glide shows the bundled placeholder while the image URL loads.
                        Glide.with(ctx).load(image).placeholder(R.drawable.profile_picture).into(profile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the captured field values and bm, and returns the form to read-only mode only if the
     * server reports success.
     */
    class PutClientProfile extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(MyProfile.this);
            pd.setMessage("Updating..");
            pd.setCancelable(false);
            Log.d("res", "" + Globals.PUT_MY_PROFILE);
            pd.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // fname through phone were captured by the save click just before execute; bm is the
            // last decoded crop, or null if there was none.
            String response = ServerMethod.putMyProfile(Globals.PUT_MY_PROFILE, clientId, slcid, "" + Globals.SALON_ID, fname, lname, email, phone, bm);
            Log.d("PNR", "profile" + Globals.PUT_MY_PROFILE);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            try {
                JSONObject object = new JSONObject(result);
                boolean status = object.getBoolean("status");
                // On success this reverses the edit_data click: the edit button returns, the save
                // and photo buttons hide, and the fields lock. On failure the form stays editable
                // for another try.
                if (status) {
                    Toast.makeText(MyProfile.this, "Updated profile successfully", Toast.LENGTH_LONG).show();
                    edit_data.setVisibility(View.VISIBLE);
                    save_data.setVisibility(View.GONE);
                    edit_profile.setVisibility(View.GONE);
                    Efname.setEnabled(false);
                    Elname.setEnabled(false);
                    Eemail.setEnabled(false);
                    Ephone.setEnabled(false);
                } else {
                    Toast.makeText(MyProfile.this, "Something went wrong/ Please try again ", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the crop screen for a picked URI with guidelines and multi-touch. Its result returns
     * under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri).
                setGuidelines(CropImageView.Guidelines.ON).
                setMultiTouchEnabled(true).
                start(this);
    }

}

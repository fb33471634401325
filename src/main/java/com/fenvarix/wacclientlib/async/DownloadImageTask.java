/*
 * Fetches the image of one staff record off the main thread and then offers it for sharing.
 * onPreExecute puts up a progress dialog, and doInBackground loads a Bitmap from the record's
 * image URL through LibGlobals. onPostExecute closes the dialog and starts an ACTION_SEND chooser
 * carrying the saved image plus text naming the staff member and their page URL. If no bitmap came
 * back, it shows a connection alert instead. The dialog field pd is the only state passed between
 * the UI-thread steps.
 */
package com.fenvarix.wacclientlib.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.R;
import com.fenvarix.wacclientlib.constants.LibGlobals;
import com.fenvarix.avenueapothecary.Staff2Obj;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    ProgressDialog pd;
    private Activity activity;
    private Staff2Obj staff2Obj;

    public DownloadImageTask(Activity context, Staff2Obj staff2Obj) {
        this.activity = context;
        this.staff2Obj = staff2Obj;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Utils.log(this, "onPreExecute().");
        // onPreExecute already runs on the UI thread, so runOnUiThread runs this block at once and
        // pd is set before doInBackground begins.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd = new ProgressDialog(activity);
                pd.setMessage("Please wait..");
                Utils.log(this, "onPreExecute() before pd.show().");
                pd.show();
            }
        });
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        String imageUrl = staff2Obj.getImage();
        return LibGlobals.getBitmapFromURL(imageUrl);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        Utils.log(this, "????? - result : " + result);
        if (pd != null) {
            pd.dismiss();
        }
        if (result != null) {
            Uri uri = LibGlobals.saveBitmapImage(result);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, LibGlobals.getApplicationName(activity));
            // For a staff member named N, the text reads "Hi," then "You can view the page of N
            // at" and the app name, then a blank line and the staff URL.
            String shareUrlToBeShown = "Hi,\nYou can view the page of "
                    + staff2Obj.getName() + " at " + activity.getResources().getString(R.string.app_name)
                    + "\n\n" + staff2Obj.getUrl();
            intent.putExtra(Intent.EXTRA_TEXT, shareUrlToBeShown);
            intent.setType("image/png");
            activity.startActivity(Intent.createChooser(intent, "Send mail..."));
        } else {
            LibGlobals.showAlert(activity, "", "Cannot connect to the server. Please try again later.");
        }
    }
}

/*
 * Shares an image from any URL with a subject and body supplied by the caller. The class is
 * package-private, so only code in this package can create it. The dialog pd is created in
 * onPreExecute and closed in onPostExecute.
 */
package com.fenvarix.wacclientlib.constants;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

/*
This AsyncTask downloads the Image from web URL and calls an Intent with ACTION_SEND and related Parameters
 */
class SendIntentWithImageAttachmentAsync extends AsyncTask<String, Void, Bitmap> {

    ProgressDialog pd;
    private Activity activity;
    private String subjectText;
    private String bodyText;
    private String imageUrl;

    SendIntentWithImageAttachmentAsync(Activity context, String imgUrl, String subjectTxt, String bodyTxt) {
        this.activity = context;
        this.imageUrl = imgUrl;
        this.subjectText = subjectTxt;
        this.bodyText = bodyTxt;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // pd is assigned before show, so even when show throws and is caught, the dismiss
                // in onPostExecute still has a dialog to close.
                pd = new ProgressDialog(activity);
                pd.setMessage("Please wait..");
                try {
                    pd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        // Uses the URL from the constructor; the execute arguments are ignored.
        return LibGlobals.getBitmapFromURL(imageUrl);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd.dismiss();
            }
        });
        // A null bitmap skips sharing entirely: the dialog closes and, unlike DownloadImageTask,
        // no alert is shown.
        if (result != null) {
            Uri uri = LibGlobals.saveBitmapImage(result);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, subjectText);
            intent.putExtra(Intent.EXTRA_TEXT, bodyText);
            intent.setType("image/png");
            activity.startActivity(Intent.createChooser(intent, "Send mail..."));
        }
    }
}

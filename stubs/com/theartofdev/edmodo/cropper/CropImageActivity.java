// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper.CropImageActivity), not served here: no picker
// and no crop window. It hands back, uncropped, the image given to CropImage.activity(uri), or else the one a test set
// with setPickedImage(uri), as RESULT_OK; with nothing to hand back it answers RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {

    private static Uri pickedImage;

    public static void setPickedImage(Uri uri) {
        pickedImage = uri;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        if (uri == null) {
            uri = pickedImage;
            pickedImage = null;
        }
        if (uri != null) {
            Intent result = new Intent();
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri, null));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

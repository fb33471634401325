// Stand-in for the Facebook SDK 3.x (com.facebook.UiLifecycleHelper), not served here: there is no Facebook app or
// login dialog to come back from and no session to open, so the lifecycle calls do nothing.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data,
                                 FacebookDialog.Callback facebookDialogCallback) {
    }
}

// Stand-in for the Facebook SDK 3.x (com.facebook.FacebookBroadcastReceiver), not served here: sorts a native
// app-call broadcast into success or failure as the SDK does.
package com.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FacebookBroadcastReceiver extends BroadcastReceiver {

    private static final String EXTRA_PROTOCOL_CALL_ID = "com.facebook.platform.protocol.CALL_ID";
    private static final String EXTRA_PROTOCOL_ACTION = "com.facebook.platform.protocol.PROTOCOL_ACTION";
    private static final String STATUS_ERROR_TYPE = "com.facebook.platform.status.ERROR_TYPE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String appCallId = intent.getStringExtra(EXTRA_PROTOCOL_CALL_ID);
        String action = intent.getStringExtra(EXTRA_PROTOCOL_ACTION);
        if (appCallId != null && action != null) {
            Bundle extras = intent.getExtras();
            if (intent.hasExtra(STATUS_ERROR_TYPE)) {
                onFailedAppCall(appCallId, action, extras);
            } else {
                onSuccessfulAppCall(appCallId, action, extras);
            }
        }
    }

    protected void onSuccessfulAppCall(String appCallId, String action, Bundle extras) {
    }

    protected void onFailedAppCall(String appCallId, String action, Bundle extras) {
    }
}

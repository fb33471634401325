/*
 * Receives Firebase Cloud Messaging callbacks: a new registration token is only logged. Each
 * incoming message's data map is logged and passed to Globals.generateNotification, which builds
 * the notification.
 */
package com.fenvarix.avenueapothecary.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.utilslib.Utils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        Utils.log(this, "MyFirebaseInstanceIDService :: refreshedToken : " + s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Utils.log(this, "RemoteMessage: " + remoteMessage);
        Utils.log(this, "remoteMessage.getData(): " + remoteMessage.getData());

        // Only a null map is skipped here; a message whose data map is empty still reaches
        // generateNotification.
        if (null != remoteMessage.getData()) {
            Utils.log(this, "remoteMessage.getData().toString(): " + remoteMessage.getData().toString());

            Log.d("TAG", "onHandleWork: NOTIFI");
            Globals.generateNotification(this, remoteMessage.getData());
        }
    }
}

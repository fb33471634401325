// Stand-in for the Facebook SDK 3.x (com.facebook.AppEventsLogger), not served here: app events go nowhere.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

    public static void deactivateApp(Context context) {
    }
}

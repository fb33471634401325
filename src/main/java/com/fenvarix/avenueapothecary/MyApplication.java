/*
 * Sets up process-wide state when the app starts. It stores the application context and a Volley
 * request queue in static fields served by getAppContext and getRequestQueue, which return null
 * until onCreate has run. It also starts Crashlytics through Fabric and, on Android 8.0 and above,
 * registers a BroadcastPushPops receiver at runtime for the pushpops action.
 */
package com.fenvarix.avenueapothecary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends com.fenvarix.wacclientlib.application.MyApplication {

    private static Context appContext;
    private static RequestQueue requestQueue;

    AlertDialog alertDialog;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        requestQueue = Volley.newRequestQueue(this);
        Fabric.with(this, new Crashlytics());
        // From Android 8.0, most implicit broadcasts no longer reach receivers declared in the
        // manifest, so the receiver is registered in code here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter filter = new IntentFilter("com.fenvarix.avenueapothecary.pushpops");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            BroadcastPushPops pushPopsReceiver = new BroadcastPushPops();
            registerReceiver(pushPopsReceiver, filter);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}

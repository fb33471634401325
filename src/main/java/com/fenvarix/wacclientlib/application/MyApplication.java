/*
 * Stores the application context in a static field at startup so that code without a Context can
 * reach it; it is null before onCreate runs.
 */
package com.fenvarix.wacclientlib.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}

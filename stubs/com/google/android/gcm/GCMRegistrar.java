// Stand-in for the old GCM client (com.google.android.gcm), not served here: nothing is registered.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    private GCMRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        return "";
    }
}

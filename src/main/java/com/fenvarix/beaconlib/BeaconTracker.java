/*
 * Keeps one shared tracker per salon id: getInstance returns the cached one while the id matches,
 * and builds a new one for another id, which starts with the special-beacon flag off.
 */
package com.fenvarix.beaconlib;

import android.content.Context;

public class BeaconTracker {

    private static BeaconTracker instance;

    private final String salonId;
    private boolean specialBeaconEnabled;

    private BeaconTracker(String salonId) {
        this.salonId = salonId;
    }

    public static BeaconTracker getInstance(Context context, String salonId) {
        if (instance == null || !instance.salonId.equals(salonId)) {
            instance = new BeaconTracker(salonId);
        }
        return instance;
    }

    public void enableSpecialBeacon(boolean enable) {
        specialBeaconEnabled = enable;
    }
}

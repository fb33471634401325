// Stand-in for Google Play services geofencing (com.google.android.gms.location), not served here:
// a test delivers a transition with toIntent(...) (or an error with toErrorIntent(...)).
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {
    private static final String EXTRA_ERROR_CODE = "gms.location.geofence.error_code";
    private static final String EXTRA_TRANSITION = "gms.location.geofence.transition";
    private static final String EXTRA_REQUEST_IDS = "gms.location.geofence.request_ids";
    private static final String EXTRA_LOCATION = "gms.location.geofence.location";

    private final int errorCode;
    private final int transition;
    private final List<Geofence> triggeringGeofences;
    private final Location triggeringLocation;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> triggeringGeofences, Location triggeringLocation) {
        this.errorCode = errorCode;
        this.transition = transition;
        this.triggeringGeofences = triggeringGeofences;
        this.triggeringLocation = triggeringLocation;
    }

    /**
     * A null intent throws NullPointerException here, while the real fromIntent returns null.
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        List<Geofence> fences = null;
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
        if (ids != null) {
            fences = new ArrayList<Geofence>();
            for (String id : ids) {
                fences.add(new Geofence.Builder().setRequestId(id).build());
            }
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_ERROR_CODE, -1), intent.getIntExtra(EXTRA_TRANSITION, -1),
                fences, (Location) intent.getParcelableExtra(EXTRA_LOCATION));
    }

    public static Intent toIntent(Intent intent, int transition, List<Geofence> geofences, Location location) {
        ArrayList<String> ids = new ArrayList<String>();
        for (Geofence fence : geofences) {
            ids.add(fence.getRequestId());
        }
        return intent.putExtra(EXTRA_TRANSITION, transition).putStringArrayListExtra(EXTRA_REQUEST_IDS, ids)
                .putExtra(EXTRA_LOCATION, location);
    }

    public static Intent toErrorIntent(Intent intent, int errorCode) {
        return intent.putExtra(EXTRA_ERROR_CODE, errorCode);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }
}

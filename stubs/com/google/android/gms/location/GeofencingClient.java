// Stand-in for Google Play services geofencing (com.google.android.gms.location), not served here:
// keeps the registered fences and their PendingIntent where a test can read them; adding always succeeds.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GeofencingClient {
    private static final List<Geofence> registered = new ArrayList<Geofence>();
    private static PendingIntent registeredPendingIntent;

    GeofencingClient() {
    }

    // A fence with the request id of an older one replaces it.
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        synchronized (registered) {
            for (Geofence fence : request.getGeofences()) {
                for (Iterator<Geofence> it = registered.iterator(); it.hasNext(); ) {
                    if (it.next().getRequestId().equals(fence.getRequestId())) it.remove();
                }
                registered.add(fence);
            }
            // Only the latest PendingIntent is kept for all fences; Play services ties each fence
            // to its own.
            registeredPendingIntent = pendingIntent;
        }
        return new Task<Void>(null);
    }

    public static List<Geofence> getRegisteredGeofences() {
        return registered;
    }

    public static PendingIntent getRegisteredPendingIntent() {
        return registeredPendingIntent;
    }
}

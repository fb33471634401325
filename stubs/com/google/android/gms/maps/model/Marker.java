// Stand-in for Google Play services maps (com.google.android.gms.maps.model), not served here.
package com.google.android.gms.maps.model;

/**
 * showInfoWindow only sets a flag; the Maps SDK draws one.
 */
public final class Marker {
    private final LatLng position;
    private final String title;
    private boolean infoWindowShown;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}

/*
 * Shows a Google map with two titled pins and opens a salon screen when a pin's info window is
 * tapped. onCreate inflates the layout, finds the map fragment and asks for the map
 * asynchronously. Markers, the camera position and both listeners are set up only inside
 * onMapReady, once the map exists. The marker references kept in fields let the info-window
 * listener match the tapped marker to the index it passes to MultiSalonHome.startSalon.
 */
package com.fenvarix.avenueapothecary;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.home.MultiSalonHome;

public class MapHome extends AppCompatActivity {

    /**
     * Holds the activity so the anonymous map listeners can pass it to MultiSalonHome.startSalon.
     */
    public Context ctx;
    /**
     * Assigned in onMapReady and compared with equals in the info-window listener to decide which
     * salon index to open.
     */
    Marker marker1;
    Marker marker2;
    Marker marker3;
    Marker marker4;
    Marker marker5;
    Marker marker6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_home_location);
        ctx = this;

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Both markers get the same SALON_NAME title, so the click handler tells them
                // apart by the stored Marker references, not by title.
                marker1 = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(39.763373, -105.01171))
                        .title(Globals.SALON_NAME));
                marker2 = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(39.753048, -104.877388))
                        .title(Globals.SALON_NAME));
                googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        // marker1 maps to salon index 0 and marker2 to index 1; a tap on any other
                        // marker's info window does nothing.
                        if (marker.equals(marker1))
                            MultiSalonHome.startSalon(ctx,0);
                        else if (marker.equals(marker2))
                            MultiSalonHome.startSalon(ctx,1);
                    }

                });
                // Centers on the first marker's coordinates at zoom level 10, so the second pin
                // may need panning to be seen.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.763373, -105.01171), 10));
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Returning true consumes the tap, so the map skips its default handling;
                        // the info window is opened explicitly so the title the user taps to open
                        // a salon still appears.
                        marker.showInfoWindow();
                        return true;
                    }
                });
            }
        });
    }
}

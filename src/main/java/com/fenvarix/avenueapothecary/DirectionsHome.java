/*
 * Map screen that places a titled marker at the salon's coordinates and offers a navigation
 * button. The coordinates are strings held statically on SpaHome. They are parsed when the map is
 * ready. The button launches a turn-by-turn URI, with a web fallback.
 */
package com.fenvarix.avenueapothecary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.header.Header;

public class DirectionsHome extends AppCompatActivity {
    Context context;
    Button mNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_home);
        context = this;

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "DIRECTIONS");

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
        .findFragmentById(R.id.map);
        // The map loads asynchronously, so the marker, camera move and button listener are all set
        // only after it is ready.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                Marker pos = null;
                mNavigation = (Button)findViewById(R.id.navigation);
                // Parsing SpaHome.lat and SpaHome.lon can throw on a non-numeric value. The catch
                // leaves the map without a marker but still wires the button below.
                try {
                    pos = mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(SpaHome.lat), Double.parseDouble(SpaHome.lon)))
                            .title(Globals.SALON_NAME));
                    pos.showInfoWindow();
                    // Zoom 17 frames a street-level view centred on the marker.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(Double.parseDouble(SpaHome.lat), Double.parseDouble(SpaHome.lon)), 17.0f));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mNavigation.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        directions();
                    }
                });
            }
        });
    }

    void directions() {
        // Coordinates are inserted as raw strings, e.g. lat "12.9" and lon "77.6" give
        // "google.navigation:q=12.9,77.6".
        String nav = "google.navigation:q=" + SpaHome.lat + "," + SpaHome.lon;
        // Devices made by Amazon get a plain web maps URL instead of the navigation scheme.
        if (isKindleFire()) {
            nav = "http://maps.google.com/?q=" + SpaHome.lat + "," + SpaHome.lon;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
            .parse(nav)));
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
            .parse("https://www.google.co.in/maps/preview")));
        }
    }

    public static boolean isKindleFire() {
        // Exact, case-sensitive match on the manufacturer string.
        return Build.MANUFACTURER.equals("Amazon");
    }

}

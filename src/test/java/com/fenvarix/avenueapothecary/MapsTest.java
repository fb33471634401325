/*
 * Checks the two map screens. DirectionsHome marks the salon taken from SpaHome.lat and
 * SpaHome.lon and navigates there. MapHome shows one marker per location, and clicking a marker's
 * info window switches the salon globals and opens SpaHome. mapOf reads the map back from the
 * fragment's callback.
 */
package com.fenvarix.avenueapothecary;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MapsTest extends AppTestBase {

    private static GoogleMap mapOf(FragmentActivity a) {
        // The one-slot array lets the lambda store the map; it is read right after getMapAsync, so
        // the result is null unless the callback has already run.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    @Test
    public void directionsMarkTheSalonAndNavigateThere() {
        // The coordinates are given as strings and compared as doubles within 1e-9.
        SpaHome.lat = "38.715868";
        SpaHome.lon = "-75.079219";
        DirectionsHome d = start(DirectionsHome.class);
        GoogleMap map = mapOf(d);
        Marker pos = map.getMarkers().get(0);
        assertEquals(38.715868, pos.getPosition().latitude, 1e-9);
        assertEquals(-75.079219, pos.getPosition().longitude, 1e-9);
        assertTrue(pos.isInfoWindowShown());
        // The camera must be at zoom 17 exactly, since the tolerance is 0.
        assertEquals(17f, map.getCameraPosition().zoom, 0f);
        d.findViewById(R.id.navigation).performClick();
        Intent nav = nextStarted(d);
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        assertEquals("google.navigation:q=38.715868,-75.079219", nav.getDataString());
    }

    @Test
    public void multiLocationMapOpensEachMarkersOwnSalonFromItsInfoWindow() {
        MapHome m = start(MapHome.class);
        GoogleMap map = mapOf(m);
        List<Marker> markers = map.getMarkers();
        assertEquals(2, markers.size());
        assertEquals(39.753048, markers.get(1).getPosition().latitude, 1e-9);
        // Clicking marker 1 must open its info window; clicking each info window then sets
        // SALON_ID and the booking URL to 827 for marker 1 and 826 for marker 0.
        map.performMarkerClick(markers.get(1));
        assertTrue(markers.get(1).isInfoWindowShown());
        map.performInfoWindowClick(markers.get(1));
        assertEquals(SpaHome.class.getName(), nextStarted(m).getComponent().getClassName());
        assertEquals(827, Globals.SALON_ID);
        assertTrue(Globals.URL_BOOK.endsWith("/827"));
        map.performInfoWindowClick(markers.get(0));
        assertEquals(SpaHome.class.getName(), nextStarted(m).getComponent().getClassName());
        assertEquals(826, Globals.SALON_ID);
        assertTrue(Globals.URL_BOOK.endsWith("/826"));
    }
}

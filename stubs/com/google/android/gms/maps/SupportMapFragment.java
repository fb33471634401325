// Stand-in for Google Play services maps (com.google.android.gms.maps), not served here: a blank view whose map keeps markers and camera.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<OnMapReadyCallback>();
    private boolean ready;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ready = true;
        for (OnMapReadyCallback callback : new ArrayList<OnMapReadyCallback>(pending)) {
            callback.onMapReady(map);
        }
        pending.clear();
    }

    // Hands the map over once the activity is created (at once if it already is).
    public void getMapAsync(OnMapReadyCallback callback) {
        if (ready) {
            callback.onMapReady(map);
        } else {
            pending.add(callback);
        }
    }
}

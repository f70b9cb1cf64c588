package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Google Maps SDK (play-services-maps, not served here; a renderer): a support
 * Fragment with a plain view, whose map draws nothing.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    ///Like the SDK, it hands the map to the callback later, on the main thread
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Fires on the next main-loop pass even if the fragment is never attached, unlike the SDK,
        // which waits for its map view.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}

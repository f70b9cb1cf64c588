/*
 * Keeps settings in public fields and draws nothing; setMapStyle always returns true, unlike the
 * SDK, which returns false on an unparsable style.
 */
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps SDK's map (play-services-maps, not served here; a renderer): it
 * keeps what the app sets on it, in public fields that a device or a test reads, and draws nothing.
 */
public class GoogleMap {

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMyLocationClickListener {
        void onMyLocationClick(Location location);
    }

    public OnMyLocationButtonClickListener myLocationButtonClickListener;
    public OnMyLocationClickListener myLocationClickListener;
    public MapStyleOptions mapStyle;
    public boolean myLocationEnabled;
    public final List<MarkerOptions> markers = new ArrayList<>();

    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public final void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        myLocationClickListener = listener;
    }

    public final boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void addMarker(MarkerOptions options) {
        markers.add(options);
    }
}

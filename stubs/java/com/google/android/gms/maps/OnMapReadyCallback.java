package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps SDK (play-services-maps, not served here): the callback that
 * SupportMapFragment.getMapAsync hands its map to.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

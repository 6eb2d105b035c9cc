// Stand-in for the Maps SDK's OnMapReadyCallback, which is not available under Robolectric:
// receives the GoogleMap stand-in from SupportMapFragment.getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

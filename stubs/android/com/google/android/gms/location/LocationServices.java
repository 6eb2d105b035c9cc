// Stand-in for Google Play services' LocationServices entry point, which is not available under
// Robolectric: hands out the LocationManager-based stand-in clients.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    /** The application's LocationManager, so every client sees the same providers and fixes. */
    static LocationManager locationManager(Context context) {
        Context app = context.getApplicationContext();
        Context source = app != null ? app : context;
        return (LocationManager) source.getSystemService(Context.LOCATION_SERVICE);
    }
}

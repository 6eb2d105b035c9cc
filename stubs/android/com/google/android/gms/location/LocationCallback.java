// Stand-in for Google Play services' LocationCallback, which is not available under Robolectric:
// the app subclasses it to receive location updates.
package com.google.android.gms.location;

/**
 * This stub lacks onLocationAvailability, which Play services' LocationCallback also has.
 */
public abstract class LocationCallback {
    public LocationCallback() {
    }

    public void onLocationResult(LocationResult result) {
    }
}

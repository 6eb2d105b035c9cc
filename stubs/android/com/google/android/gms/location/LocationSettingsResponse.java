// Stand-in for Google Play services' LocationSettingsResponse, which is not available under
// Robolectric: the success value of a settings check. The app reads nothing from it.
package com.google.android.gms.location;

/**
 * This stub has no getLocationSettingsStates, unlike Play services' response.
 */
public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}

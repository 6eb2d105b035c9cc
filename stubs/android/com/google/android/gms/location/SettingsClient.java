// Stand-in for Google Play services' SettingsClient, which is not available under Robolectric:
// checks the device's location settings through Android's LocationManager. The check passes when
// the GPS or the network provider is enabled; otherwise it fails with a ResolvableApiException
// whose resolution opens the system location settings.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = LocationServices.locationManager(context);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        // This stub ignores request priorities: any enabled provider passes, and so does an empty
        // request. Play services checks what each request's priority needs.
        if (request.getRequests().isEmpty()
                || isEnabled(LocationManager.GPS_PROVIDER)
                || isEnabled(LocationManager.NETWORK_PROVIDER)) {
            source.setResult(new LocationSettingsResponse());
        } else {
            source.setException(new ResolvableApiException(
                    "Location settings are not satisfied: GPS and network location are off",
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        }
        return source.getTask();
    }

    private boolean isEnabled(String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (IllegalArgumentException unknownProvider) {
            return false;
        }
    }
}

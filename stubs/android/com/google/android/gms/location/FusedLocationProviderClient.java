// Stand-in for Google Play services' fused location provider, which can't run under Robolectric:
// works over Android's LocationManager. A current location is the newest last-known fix of the
// GPS and network providers (null when there is none); location updates come from the GPS
// provider, starting with its last-known fix when there is one, until the callback is removed.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER
    };

    /** The listener registered for each callback, shared by all clients like the real service. */
    private static final Map<LocationCallback, CallbackListener> LISTENERS = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = LocationServices.locationManager(context);
    }

    /** Completes with the newest last-known fix, or null when no provider has one. */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        try {
            // This stub ignores the priority and the token and seeks no fresh fix; Play services
            // computes a current location.
            source.setResult(newestLastKnownLocation());
        } catch (SecurityException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /**
     * Registers the callback for GPS fixes on the given looper (no faster than the request's
     * fastest interval) and delivers the current last-known GPS fix right away when there is one.
     */
    public Task<Void> requestLocationUpdates(
            LocationRequest request, final LocationCallback callback, Looper looper) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Looper target = looper != null ? looper : Looper.getMainLooper();
        try {
            CallbackListener listener = new CallbackListener(callback);
            // This stub uses only GPS, at the fastest interval, and ignores the request's interval
            // and priority; the fused provider picks its sources by priority.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    request.getFastestInterval(), 0f, listener, target);
            LISTENERS.put(callback, listener);
            final Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                new Handler(target).post(() -> callback.onLocationResult(
                        new LocationResult(Collections.singletonList(last))));
            }
            source.setResult(null);
        } catch (SecurityException | IllegalArgumentException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** Stops the GPS fixes registered for the callback, if there are any. */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        CallbackListener listener = LISTENERS.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        source.setResult(null);
        return source.getTask();
    }

    private Location newestLastKnownLocation() {
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location fix;
            try {
                fix = locationManager.getLastKnownLocation(provider);
            } catch (IllegalArgumentException unknownProvider) {
                continue;
            }
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }

    /** Forwards LocationManager fixes to a LocationCallback. */
    private static final class CallbackListener implements LocationListener {
        private final LocationCallback callback;

        CallbackListener(LocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        }

        @Override
        public void onLocationChanged(List<Location> locations) {
            if (!locations.isEmpty()) {
                callback.onLocationResult(new LocationResult(locations));
            }
        }
    }
}

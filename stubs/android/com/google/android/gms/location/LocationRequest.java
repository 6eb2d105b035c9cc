// Stand-in for Google Play services' LocationRequest, which is not available under Robolectric:
// the interval, fastest interval and priority of a location request, as Java getters/setters so
// Kotlin can use them as properties.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

    private long interval = 60L * 60L * 1000L;
    private long fastestInterval = -1L;
    /**
     * This stub defaults to high accuracy; Play services' create() defaults to balanced power
     * accuracy.
     */
    private int priority = PRIORITY_HIGH_ACCURACY;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("interval must be >= 0: " + millis);
        }
        interval = millis;
    }

    /** The fastest rate the app accepts updates at; the interval itself until set. */
    public long getFastestInterval() {
        return fastestInterval >= 0 ? fastestInterval : interval;
    }

    public void setFastestInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("fastest interval must be >= 0: " + millis);
        }
        fastestInterval = millis;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        // This stub keeps any int; Play services rejects unknown priority values.
        this.priority = priority;
    }
}

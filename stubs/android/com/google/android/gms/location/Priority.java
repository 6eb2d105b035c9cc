// Stand-in for Google Play services' location Priority constants, which are not available under
// Robolectric. Only the constant the app uses.
package com.google.android.gms.location;

public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}

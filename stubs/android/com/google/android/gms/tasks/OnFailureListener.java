// Stand-in for Google Play services' OnFailureListener (Tasks API), which is not available under
// Robolectric. A functional interface so Kotlin callers can pass a lambda.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

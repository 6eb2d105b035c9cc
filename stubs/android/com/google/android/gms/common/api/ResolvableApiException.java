// Stand-in for Google Play services' ResolvableApiException, which is not available under
// Robolectric: the failure a settings check reports when the user can fix it. Here the fix is
// Android's own location-settings screen, started for a result.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;

public class ResolvableApiException extends Exception {
    private static final long serialVersionUID = 1L;

    private final transient Intent resolution;

    public ResolvableApiException(String message, Intent resolution) {
        super(message);
        this.resolution = resolution;
    }

    /** Starts the resolution screen; its result returns to the activity with requestCode. */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        try {
            // This stub starts a plain Intent with startActivityForResult; Play services sends the
            // status's PendingIntent through startIntentSenderForResult.
            activity.startActivityForResult(resolution, requestCode);
        } catch (ActivityNotFoundException e) {
            throw new IntentSender.SendIntentException(e);
        }
    }
}

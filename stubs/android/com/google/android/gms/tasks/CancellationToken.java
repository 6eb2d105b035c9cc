// Stand-in for Google Play services' CancellationToken (Tasks API), which is not available under
// Robolectric. The app only obtains one from CancellationTokenSource and passes it on to
// getCurrentLocation; it never cancels, so the token carries no state.
package com.google.android.gms.tasks;

/**
 * This stub is a concrete class with no state; the Tasks API's token is abstract and reports
 * isCancellationRequested.
 */
public class CancellationToken {
    CancellationToken() {
    }
}

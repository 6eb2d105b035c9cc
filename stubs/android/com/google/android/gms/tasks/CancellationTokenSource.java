// Stand-in for Google Play services' CancellationTokenSource (Tasks API), which is not available
// under Robolectric. The app only creates one and reads its token.
package com.google.android.gms.tasks;

/**
 * This stub lacks cancel(), which the Tasks API's source offers.
 */
public class CancellationTokenSource {
    private final CancellationToken token = new CancellationToken();

    public CancellationTokenSource() {
    }

    public CancellationToken getToken() {
        return token;
    }
}

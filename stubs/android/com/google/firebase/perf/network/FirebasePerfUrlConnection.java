// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection (firebase-perf), which
// no registry here serves: the monitoring hook only times the call, so this does the plain
// URL connection work and records nothing.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * This class lacks the real class's getContent and instrument methods.
 */
public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    /** Opens the URL's stream, as URL.openStream() does. */
    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}

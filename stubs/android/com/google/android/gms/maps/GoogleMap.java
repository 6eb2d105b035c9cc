// Stand-in for the Maps SDK's GoogleMap, which is a renderer and can't run under Robolectric:
// keeps the markers and the camera position the app sets, and tells its SupportMapFragment to
// redraw its plain text view of them after every change.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final Runnable onChange;
    private CameraUpdate camera;

    GoogleMap(Runnable onChange) {
        this.onChange = onChange;
    }

    /**
     * This stub returns nothing; the Maps SDK's addMarker returns the Marker it adds.
     */
    public void addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("MarkerOptions needs a position");
        }
        // Copied, since the caller may go on changing its builder.
        markers.add(new MarkerOptions().position(options.getPosition()).title(options.getTitle()));
        onChange.run();
    }

    public void clear() {
        markers.clear();
        onChange.run();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        onChange.run();
    }

    /** Text shown by the SupportMapFragment stand-in in place of map tiles. */
    String describe() {
        StringBuilder text = new StringBuilder("Map (stand-in)\n");
        if (camera == null) {
            text.append("Camera: not set\n");
        } else {
            text.append("Camera: ").append(format(camera.target))
                    .append(" zoom ").append(camera.zoom).append('\n');
        }
        text.append("Markers: ").append(markers.size());
        for (MarkerOptions marker : markers) {
            text.append("\n\u2022 ").append(marker.getTitle() != null ? marker.getTitle() : "(untitled)")
                    .append(" at ").append(format(marker.getPosition()));
        }
        return text.toString();
    }

    private static String format(LatLng point) {
        return String.format(java.util.Locale.US, "%.6f, %.6f", point.latitude, point.longitude);
    }
}

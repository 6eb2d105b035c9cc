// Stand-in for CameraX's Preview use case (the camera is a device that can't run here): while it is
// bound to a camera, its surface provider (a PreviewView) is streamed into.
package androidx.camera.core;

public final class Preview {
    /** Where the camera's frames go; told when the stream starts and stops. */
    public interface SurfaceProvider {
        /**
         * CameraX providers get onSurfaceRequested with a SurfaceRequest; this stub only passes a
         * streaming flag.
         */
        void onStreaming(boolean streaming);
    }

    private SurfaceProvider surfaceProvider;
    private boolean bound;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        if (bound && surfaceProvider != null) surfaceProvider.onStreaming(false);
        surfaceProvider = provider;
        if (bound && provider != null) provider.onStreaming(true);
    }

    /** Called by the camera provider as it binds this use case to the camera or unbinds it. */
    public void setBound(boolean bound) {
        this.bound = bound;
        if (surfaceProvider != null) surfaceProvider.onStreaming(bound);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}

// Stand-in for CameraX's CameraSelector (the camera is a device that can't run here): names the back camera a screen binds to.
package androidx.camera.core;

/**
 * This stub's selector carries no lens filter; CameraX selectors pick a camera by lens facing.
 */
public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}

// Stand-in for CameraX's PreviewView: the camera is a device that can't run here; while a bound Preview
// streams into it, getBitmap() hands out a plain frame as the captured picture, and null otherwise.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private boolean streaming;
    /**
     * This stub only records whether a bound Preview streams here and makes no surface, unlike
     * CameraX's provider.
     */
    private final Preview.SurfaceProvider surfaceProvider = on -> streaming = on;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** The current frame: a plain grey picture of the view's size (640x480 before layout); null while no camera streams here. */
    public Bitmap getBitmap() {
        if (!streaming) return null;
        int w = getWidth() > 0 ? getWidth() : 640;
        int h = getHeight() > 0 ? getHeight() : 480;
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return frame;
    }
}

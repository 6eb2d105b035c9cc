// Stand-in for CameraX's PreviewView (androidx.camera:camera-view): the camera is a device that
// can't run under Robolectric. A plain FrameLayout whose "camera frame" is a solid grey picture
// of the view's size (640x480 before layout); getBitmap() is the one member the app's camera
// screens call to capture.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreviewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** The current camera frame: a solid-colour picture of the view's size, or 640x480. */
    @Nullable
    public Bitmap getBitmap() {
        int w = getWidth() > 0 ? getWidth() : 640;
        int h = getHeight() > 0 ? getHeight() : 480;
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(96, 96, 96));
        return frame;
    }
}

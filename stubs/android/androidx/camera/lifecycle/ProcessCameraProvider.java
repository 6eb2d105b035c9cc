// Stand-in for CameraX's ProcessCameraProvider (the camera is a device and CameraX its driver; neither
// runs here): binds previews to the camera for a lifecycle owner, until unbindAll or the owner's end.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<Preview> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /** The process's camera provider, ready at once. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    /**
     * This stub ignores the selector and streams at once; CameraX returns a Camera and streams
     * only while the owner is started.
     */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, Preview... useCases) {
        List<Preview> previews = Arrays.asList(useCases);
        for (Preview p : previews) {
            p.setBound(true);
            bound.add(p);
        }
        owner.getLifecycle().addObserver((LifecycleEventObserver) (o, event) -> {
            if (event != Lifecycle.Event.ON_DESTROY) return;
            for (Preview p : previews) {
                if (bound.remove(p)) p.setBound(false);
            }
        });
    }

    public void unbindAll() {
        for (Preview p : bound) p.setBound(false);
        bound.clear();
    }
}

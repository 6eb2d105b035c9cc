/*
 * Binds the capture camera layout, whose required children are a capture button and a PreviewView
 * under a ConstraintLayout root. These are the same IDs that ActivityCameraxBinding looks up in
 * its own layout. inflate creates the tree, and bind checks both IDs before creating the holder,
 * throwing when either is missing.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class ActivityCaptureCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button imageCaptureButton;

  @NonNull
  public final PreviewView viewFinder;

  private ActivityCaptureCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button imageCaptureButton, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.imageCaptureButton = imageCaptureButton;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached from any hierarchy, so the caller places getRoot() somewhere, for
    // instance through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of the parent, and bind casts that
    // root to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_capture_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureCameraBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.image_capture_button;
      Button imageCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (imageCaptureButton == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      return new ActivityCaptureCameraBinding((ConstraintLayout) rootView, imageCaptureButton,
          viewFinder);
    }
    // An ID the resources do not know makes getResourceName throw its own NotFoundException
    // instead of this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

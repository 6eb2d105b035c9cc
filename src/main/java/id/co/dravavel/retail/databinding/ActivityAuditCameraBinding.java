/*
 * Holds typed references to the audit camera screen's views: three buttons, the confirm-button
 * row, a still image preview and a live camera PreviewView. inflate builds the tree from the
 * layout resource and hands it to bind. Bind looks up all six children in a fixed order and
 * creates the holder only when every one is found. Otherwise it throws, naming the first absent
 * ID.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class ActivityAuditCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRecapture;

  @NonNull
  public final Button btnUse;

  @NonNull
  public final Button imageCaptureButton;

  @NonNull
  public final LinearLayout imageConfirmButtons;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final PreviewView viewFinder;

  private ActivityAuditCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRecapture, @NonNull Button btnUse, @NonNull Button imageCaptureButton,
      @NonNull LinearLayout imageConfirmButtons, @NonNull ImageView imagePreview,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnRecapture = btnRecapture;
    this.btnUse = btnUse;
    this.imageCaptureButton = imageCaptureButton;
    this.imageConfirmButtons = imageConfirmButtons;
    this.imagePreview = imagePreview;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuditCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuditCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the attach flag false, inflate returns the layout root itself rather than the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_audit_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuditCameraBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // The label lets any failed lookup jump straight to the error below while id still holds the
    // ID that failed. Lookups stop at the first null, so if btnUse and viewFinder were both
    // absent, the message would name btnUse only.
    missingId: {
      id = R.id.btnRecapture;
      Button btnRecapture = ViewBindings.findChildViewById(rootView, id);
      if (btnRecapture == null) {
        break missingId;
      }

      id = R.id.btnUse;
      Button btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.image_capture_button;
      Button imageCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (imageCaptureButton == null) {
        break missingId;
      }

      id = R.id.imageConfirmButtons;
      LinearLayout imageConfirmButtons = ViewBindings.findChildViewById(rootView, id);
      if (imageConfirmButtons == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reaching here means all six lookups returned non-null; the cast requires the layout root
      // to be a ConstraintLayout.
      return new ActivityAuditCameraBinding((ConstraintLayout) rootView, btnRecapture, btnUse,
          imageCaptureButton, imageConfirmButtons, imagePreview, viewFinder);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the pick_image_dialog layout, a LinearLayout root holding two image views, to typed
 * fields. inflate inflates the layout and passes its root to bind. bind finds both image views by
 * ID and creates the holder only when both exist; otherwise it throws NullPointerException naming
 * the missing ID.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class PickImageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pickCamera;

  @NonNull
  public final ImageView pickImage;

  private PickImageDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView pickCamera,
      @NonNull ImageView pickImage) {
    this.rootView = rootView;
    this.pickCamera = pickCamera;
    this.pickImage = pickImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the LinearLayout root, not the parent.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.pick_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickImageDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // pickCamera is checked first, so if both are missing the message names only pickCamera.
      id = R.id.pickCamera;
      ImageView pickCamera = ViewBindings.findChildViewById(rootView, id);
      if (pickCamera == null) {
        break missingId;
      }

      id = R.id.pickImage;
      ImageView pickImage = ViewBindings.findChildViewById(rootView, id);
      if (pickImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new PickImageDialogBinding((LinearLayout) rootView, pickCamera, pickImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

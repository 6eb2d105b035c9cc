/*
 * Holds typed references to the image_zoom_layout views: a dismiss ImageView and a TouchImageView
 * from the com.ortiz.touchview library, inside a ConstraintLayout root. inflate creates the tree
 * and hands it to bind. bind resolves both children and throws naming whichever one is absent
 * first.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ortiz.touchview.TouchImageView;

import id.co.dravavel.retail.R;

public final class ImageZoomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the resource id btn_dismiss, while the field itself uses camel case.
   */
  @NonNull
  public final ImageView btnDismiss;

  @NonNull
  public final TouchImageView imgZoom;

  private ImageZoomLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnDismiss,
      @NonNull TouchImageView imgZoom) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.imgZoom = imgZoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageZoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageZoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_zoom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup's generic return type is inferred from the variable, so a view under img_zoom that
   * is not a TouchImageView fails with a ClassCastException instead of being rejected by the
   * missing-view check.
   */
  @NonNull
  public static ImageZoomLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btn_dismiss;
      ImageView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.img_zoom;
      TouchImageView imgZoom = ViewBindings.findChildViewById(rootView, id);
      if (imgZoom == null) {
        break missingId;
      }

      return new ImageZoomLayoutBinding((ConstraintLayout) rootView, btnDismiss, imgZoom);
    }
    // Names btn_dismiss if both are absent, since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

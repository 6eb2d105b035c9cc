/*
 * Holds typed references to the button, two text views and image of the image_preview_dialog
 * layout, whose root is a LinearLayout. inflate creates the tree and passes it to bind. bind looks
 * up each of the four children by id, in order, and throws naming the first one it does not find.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class ImagePreviewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView ticketNo;

  private ImagePreviewDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextView message, @NonNull ImageView photo, @NonNull TextView ticketNo) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.message = message;
    this.photo = photo;
    this.ticketNo = ticketNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached, then adds the view to parent itself when attachToParent is true.
   * That case needs a non-null parent.
   */
  @NonNull
  public static ImagePreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_preview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btnOk, message, photo, ticketNo in that order. rootView must be a LinearLayout for the
   * final cast, or a ClassCastException is thrown after all four lookups succeed.
   */
  @NonNull
  public static ImagePreviewDialogBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.ticketNo;
      TextView ticketNo = ViewBindings.findChildViewById(rootView, id);
      if (ticketNo == null) {
        break missingId;
      }

      return new ImagePreviewDialogBinding((LinearLayout) rootView, btnOk, message, photo,
          ticketNo);
    }
    // Converts the id of the view that was not found into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

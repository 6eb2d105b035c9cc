/*
 * Binds the confirmation_close_ticket layout, a LinearLayout root, to btnCancel, btnOk and a text
 * view named text. inflate builds the view tree and delegates to bind. bind resolves the three
 * views in that order and throws NullPointerException with the first missing view's resource name.
 * Callers get all three views as non-null public final fields.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class ConfirmationCloseTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView text;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ConfirmationCloseTicketBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull TextView text) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationCloseTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so layout params written on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationCloseTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params at this point; the addView below attaches
    // the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.confirmation_close_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationCloseTicketBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Checked in the order btnCancel, btnOk, text; if both buttons are missing, only btnCancel
      // is reported.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ConfirmationCloseTicketBinding((LinearLayout) rootView, btnCancel, btnOk, text);
    }
    // id still holds the failed view's id; getResourceName produces a package:id/name string, e.g.
    // ending in id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

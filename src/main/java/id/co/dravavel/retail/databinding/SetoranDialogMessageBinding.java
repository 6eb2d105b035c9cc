/*
 * Binds the views of the setoran_dialog_message layout to typed fields: a LinearLayout root, one
 * Button, one TextView and a nested LinearLayout. Callers can inflate, which builds the view tree
 * and hands it to bind, or they can call bind directly on a tree they already have. bind checks
 * every required child before the constructor runs, so a returned instance has no null field.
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

public final class SetoranDialogMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView creationDt;

  @NonNull
  public final LinearLayout layarSS;

  private SetoranDialogMessageBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextView creationDt, @NonNull LinearLayout layarSS) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.creationDt = creationDt;
    this.layarSS = layarSS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetoranDialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetoranDialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is
    // always done by hand below, so a true flag with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.setoran_dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetoranDialogMessageBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // Lookups run in the order btnOk, creationDt, layarSS. If both creationDt and layarSS are
    // absent, only creationDt is named in the exception, because the search stops at the first
    // gap.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.creationDt;
      TextView creationDt = ViewBindings.findChildViewById(rootView, id);
      if (creationDt == null) {
        break missingId;
      }

      id = R.id.layarSS;
      LinearLayout layarSS = ViewBindings.findChildViewById(rootView, id);
      if (layarSS == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new SetoranDialogMessageBinding((LinearLayout) rootView, btnOk, creationDt, layarSS);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

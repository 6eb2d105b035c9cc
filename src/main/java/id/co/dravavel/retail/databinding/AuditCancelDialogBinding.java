/*
 * Binds the audit_cancel_dialog layout to typed fields. inflate builds the view tree from the
 * layout and passes it to bind. bind looks up the single etCancelRemark EditText under the root
 * and wraps the root and that view in a holder whose fields are all final. Callers can also call
 * bind on a view tree they inflated themselves, as long as its root is a LinearLayout.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class AuditCancelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCancelRemark;

  private AuditCancelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCancelRemark) {
    this.rootView = rootView;
    this.etCancelRemark = etCancelRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching happens
    // in the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.audit_cancel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditCancelDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.etCancelRemark;
      EditText etCancelRemark = ViewBindings.findChildViewById(rootView, id);
      if (etCancelRemark == null) {
        break missingId;
      }

      return new AuditCancelDialogBinding((LinearLayout) rootView, etCancelRemark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

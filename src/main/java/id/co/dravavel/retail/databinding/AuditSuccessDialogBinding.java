/*
 * Binds the audit_success_dialog layout to five TextView fields under a LinearLayout root:
 * tvAuditNo, tvDate, tvEmp, tvRemark and tvSite. inflate creates the tree and passes it to bind.
 * bind resolves every field once, so the references stay fixed for the binding's lifetime and the
 * caller sets text through them. The field names and order match
 * AuditSuccessWithNotesDialogBinding, except that the latter adds tvNotes between tvEmp and
 * tvRemark.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class AuditSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAuditNo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmp;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvSite;

  private AuditSuccessDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAuditNo,
      @NonNull TextView tvDate, @NonNull TextView tvEmp, @NonNull TextView tvRemark,
      @NonNull TextView tvSite) {
    this.rootView = rootView;
    this.tvAuditNo = tvAuditNo;
    this.tvDate = tvDate;
    this.tvEmp = tvEmp;
    this.tvRemark = tvRemark;
    this.tvSite = tvSite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so a caller who wants attaching
    // must supply the parent.
    View root = inflater.inflate(R.layout.audit_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditSuccessDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each assignment to id must come before its lookup. If it came after, a failing lookup would
    // report the previous view's name instead of its own.
    missingId: {
      id = R.id.tvAuditNo;
      TextView tvAuditNo = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditNo == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEmp;
      TextView tvEmp = ViewBindings.findChildViewById(rootView, id);
      if (tvEmp == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvSite;
      TextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      // All five views were found non-null, which matches the @NonNull fields. The LinearLayout
      // cast is the last check and throws ClassCastException for a different root type.
      return new AuditSuccessDialogBinding((LinearLayout) rootView, tvAuditNo, tvDate, tvEmp,
          tvRemark, tvSite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the audit_success_with_notes_dialog layout to six TextView fields under a LinearLayout
 * root: the same set as AuditSuccessDialogBinding plus tvNotes. The layout is inflated detached
 * and optionally added to a parent. Then every child is looked up and checked before the holder is
 * built, so a returned binding always has all six views. A layout lacking tvNotes cannot be bound
 * with this class even if the other five views exist.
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

public final class AuditSuccessWithNotesDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAuditNo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmp;

  /**
   * Checked fourth in bind, after tvEmp and before tvRemark, so it is the reported ID only when
   * the first three were found.
   */
  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvSite;

  private AuditSuccessWithNotesDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAuditNo, @NonNull TextView tvDate, @NonNull TextView tvEmp,
      @NonNull TextView tvNotes, @NonNull TextView tvRemark, @NonNull TextView tvSite) {
    this.rootView = rootView;
    this.tvAuditNo = tvAuditNo;
    this.tvDate = tvDate;
    this.tvEmp = tvEmp;
    this.tvNotes = tvNotes;
    this.tvRemark = tvRemark;
    this.tvSite = tvSite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditSuccessWithNotesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditSuccessWithNotesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument here only feeds layout params; attaching waits for the addView below.
    View root = inflater.inflate(R.layout.audit_success_with_notes_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditSuccessWithNotesDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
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

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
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

      // The constructor only stores references, so the binding shares these views with the tree
      // rather than holding copies.
      return new AuditSuccessWithNotesDialogBinding((LinearLayout) rootView, tvAuditNo, tvDate,
          tvEmp, tvNotes, tvRemark, tvSite);
    }
    // If tvNotes is missing, the message reads Missing required view with ID:
    // <package>:id/tvNotes, the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

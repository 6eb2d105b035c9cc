/*
 * Holds typed references to the views of the list_blilling_code layout, whose LinearLayout root
 * also serves as cardBillingCode. inflate creates the tree and passes it to bind. bind aliases the
 * root and then resolves eight TextView children by id in order, throwing on the first one it
 * cannot find. Instances are immutable, and getRoot returns the same root on every call.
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

public final class ListBlillingCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout cardBillingCode;

  @NonNull
  public final TextView lblQrCode;

  @NonNull
  public final TextView lblStatus;

  @NonNull
  public final TextView txtAmountBill;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtKodeBill;

  @NonNull
  public final TextView txtOperator;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtVoidDesc;

  private ListBlillingCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardBillingCode, @NonNull TextView lblQrCode,
      @NonNull TextView lblStatus, @NonNull TextView txtAmountBill, @NonNull TextView txtDate,
      @NonNull TextView txtKodeBill, @NonNull TextView txtOperator, @NonNull TextView txtStatus,
      @NonNull TextView txtVoidDesc) {
    this.rootView = rootView;
    this.cardBillingCode = cardBillingCode;
    this.lblQrCode = lblQrCode;
    this.lblStatus = lblStatus;
    this.txtAmountBill = txtAmountBill;
    this.txtDate = txtDate;
    this.txtKodeBill = txtKodeBill;
    this.txtOperator = txtOperator;
    this.txtStatus = txtStatus;
    this.txtVoidDesc = txtVoidDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBlillingCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the view to parent afterwards only if asked. A null parent
   * with attachToParent true throws at addView.
   */
  @NonNull
  public static ListBlillingCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_blilling_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is lblQrCode, lblStatus, txtAmountBill, txtDate, txtKodeBill, txtOperator,
   * txtStatus, txtVoidDesc. If txtDate and txtVoidDesc are both absent, the exception names
   * txtDate.
   */
  @NonNull
  public static ListBlillingCodeBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      // Runs before id is ever assigned and needs no null check. A root that is not a LinearLayout
      // throws ClassCastException here, before any child lookup.
      LinearLayout cardBillingCode = (LinearLayout) rootView;

      id = R.id.lblQrCode;
      TextView lblQrCode = ViewBindings.findChildViewById(rootView, id);
      if (lblQrCode == null) {
        break missingId;
      }

      id = R.id.lblStatus;
      TextView lblStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblStatus == null) {
        break missingId;
      }

      id = R.id.txtAmountBill;
      TextView txtAmountBill = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountBill == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtKodeBill;
      TextView txtKodeBill = ViewBindings.findChildViewById(rootView, id);
      if (txtKodeBill == null) {
        break missingId;
      }

      id = R.id.txtOperator;
      TextView txtOperator = ViewBindings.findChildViewById(rootView, id);
      if (txtOperator == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtVoidDesc;
      TextView txtVoidDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtVoidDesc == null) {
        break missingId;
      }

      return new ListBlillingCodeBinding((LinearLayout) rootView, cardBillingCode, lblQrCode,
          lblStatus, txtAmountBill, txtDate, txtKodeBill, txtOperator, txtStatus, txtVoidDesc);
    }
    // Every break follows an assignment to id, so id here is always the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the six TextViews of the list_to layout under a LinearLayout root: two title labels and
 * four value fields. Both inflate overloads build the hierarchy and end in bind, which resolves
 * each child by id in a fixed order, partTitle first and txtToNo last, and constructs the holder
 * only after every lookup has succeeded. The first id that cannot be found is turned into its
 * resource name and thrown as a NullPointerException.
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

public final class ListToBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView partTitle;

  @NonNull
  public final TextView qtyTitle;

  @NonNull
  public final TextView txtPart;

  @NonNull
  public final TextView txtQty;

  @NonNull
  public final TextView txtSite;

  @NonNull
  public final TextView txtToNo;

  private ListToBinding(@NonNull LinearLayout rootView, @NonNull TextView partTitle,
      @NonNull TextView qtyTitle, @NonNull TextView txtPart, @NonNull TextView txtQty,
      @NonNull TextView txtSite, @NonNull TextView txtToNo) {
    this.rootView = rootView;
    this.partTitle = partTitle;
    this.qtyTitle = qtyTitle;
    this.txtPart = txtPart;
    this.txtQty = txtQty;
    this.txtSite = txtSite;
    this.txtToNo = txtToNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListToBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; the parent lends layout params, and attaching happens below only
    // on request.
    View root = inflater.inflate(R.layout.list_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListToBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order.
      id = R.id.partTitle;
      TextView partTitle = ViewBindings.findChildViewById(rootView, id);
      if (partTitle == null) {
        break missingId;
      }

      id = R.id.qtyTitle;
      TextView qtyTitle = ViewBindings.findChildViewById(rootView, id);
      if (qtyTitle == null) {
        break missingId;
      }

      id = R.id.txtPart;
      TextView txtPart = ViewBindings.findChildViewById(rootView, id);
      if (txtPart == null) {
        break missingId;
      }

      id = R.id.txtQty;
      TextView txtQty = ViewBindings.findChildViewById(rootView, id);
      if (txtQty == null) {
        break missingId;
      }

      id = R.id.txtSite;
      TextView txtSite = ViewBindings.findChildViewById(rootView, id);
      if (txtSite == null) {
        break missingId;
      }

      id = R.id.txtToNo;
      TextView txtToNo = ViewBindings.findChildViewById(rootView, id);
      if (txtToNo == null) {
        break missingId;
      }

      // Every lookup succeeded; the LinearLayout cast fails with ClassCastException for any other
      // root type.
      return new ListToBinding((LinearLayout) rootView, partTitle, qtyTitle, txtPart, txtQty,
          txtSite, txtToNo);
    }
    // Because each step assigns id before searching, id names the first missing view; with txtQty
    // absent, three lookups passed and the message ends in id/txtQty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

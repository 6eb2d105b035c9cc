/*
 * Binds the confirm_location_detail_item layout, a LinearLayout root, to three text views:
 * tvShiftCount, tvShiftDate and tvShiftOrder. inflate produces the tree and forwards it to bind.
 * bind checks the three children in that order and throws on the first absent one. The returned
 * object gives typed, non-null access to each view through its public final fields.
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

public final class ConfirmLocationDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShiftCount;

  @NonNull
  public final TextView tvShiftDate;

  @NonNull
  public final TextView tvShiftOrder;

  /**
   * Reached only from bind after all three lookups return non-null views.
   */
  private ConfirmLocationDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvShiftCount, @NonNull TextView tvShiftDate,
      @NonNull TextView tvShiftOrder) {
    this.rootView = rootView;
    this.tvShiftCount = tvShiftCount;
    this.tvShiftDate = tvShiftDate;
    this.tvShiftOrder = tvShiftOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmLocationDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means layout attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmLocationDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching, when requested, happens through
    // addView, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.confirm_location_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmLocationDetailItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Order matters for error reporting: tvShiftCount is checked first, so it is the one named
      // if it and a later view are both missing.
      id = R.id.tvShiftCount;
      TextView tvShiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftCount == null) {
        break missingId;
      }

      id = R.id.tvShiftDate;
      TextView tvShiftDate = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftDate == null) {
        break missingId;
      }

      id = R.id.tvShiftOrder;
      TextView tvShiftOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftOrder == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ConfirmLocationDetailItemBinding((LinearLayout) rootView, tvShiftCount,
          tvShiftDate, tvShiftOrder);
    }
    // id is left at the failed lookup's value, and getResourceName renders it as package:id/name,
    // e.g. ending in id/tvShiftDate when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the list_items layout: a RelativeLayout root with two buttons, a check
 * box and a site-code text view. The inflate overloads create the hierarchy and funnel into bind,
 * which looks each child up by id in field order and builds the holder only when all four are
 * present. A missing child stops the lookups at once and is reported by its resource name in a
 * NullPointerException.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class ListItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Button filter;

  @NonNull
  public final TextView txtSiteCode;

  private ListItemsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnReset,
      @NonNull CheckBox checkBox, @NonNull Button filter, @NonNull TextView txtSiteCode) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.checkBox = checkBox;
    this.filter = filter;
    this.txtSiteCode = txtSiteCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching; parent's layout params still apply, and
    // addView below attaches when asked.
    View root = inflater.inflate(R.layout.list_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.filter;
      Button filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.txtSiteCode;
      TextView txtSiteCode = ViewBindings.findChildViewById(rootView, id);
      if (txtSiteCode == null) {
        break missingId;
      }

      // All four views were found; the root must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new ListItemsBinding((RelativeLayout) rootView, btnReset, checkBox, filter,
          txtSiteCode);
    }
    // id holds the last id tried, which is the first missing one: if checkBox is absent, btnReset
    // was found and the message ends in id/checkBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

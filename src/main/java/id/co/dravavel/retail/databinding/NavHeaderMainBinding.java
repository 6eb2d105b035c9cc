/*
 * Binds the nav_header_main layout: a RelativeLayout root with one text view, txtversion. inflate
 * creates the views and calls bind, which does one id lookup, throws a NullPointerException naming
 * the id if the view is absent, and otherwise wraps the root and the child.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtversion;

  private NavHeaderMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtversion) {
    this.rootView = rootView;
    this.txtversion = txtversion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; adding to parent happens only through addView below when requested.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    int id = R.id.txtversion;
    TextView txtversion = ViewBindings.findChildViewById(rootView, id);
    if (txtversion == null) {
      // The message carries the resource name of R.id.txtversion, ending in id/txtversion.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a RelativeLayout fails this cast.
    return new NavHeaderMainBinding((RelativeLayout) rootView, txtversion);
  }
}

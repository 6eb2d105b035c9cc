/*
 * Binds one row of the site_listview layout: two ImageViews, a nested LinearLayout and a TextView
 * beneath a LinearLayout root. inflate creates the row and passes it to bind, and bind can also be
 * used alone on an existing view. Either way, all four children must exist before the constructor
 * is reached.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class SiteListviewBinding implements ViewBinding {
  /**
   * This is the same object as the view passed to bind, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView line;

  @NonNull
  public final LinearLayout listSite;

  @NonNull
  public final TextView txtSite;

  private SiteListviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCheck,
      @NonNull ImageView line, @NonNull LinearLayout listSite, @NonNull TextView txtSite) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.line = line;
    this.listSite = listSite;
    this.txtSite = txtSite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiteListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiteListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach off lets layout params come from the parent without
    // adding the row. With attachToParent true and no parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.site_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiteListviewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // The checks run imgCheck, line, listSite, txtSite, so a row missing both line and txtSite
    // reports line.
    missingId: {
      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.listSite;
      LinearLayout listSite = ViewBindings.findChildViewById(rootView, id);
      if (listSite == null) {
        break missingId;
      }

      id = R.id.txtSite;
      TextView txtSite = ViewBindings.findChildViewById(rootView, id);
      if (txtSite == null) {
        break missingId;
      }

      return new SiteListviewBinding((LinearLayout) rootView, imgCheck, line, listSite, txtSite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the multipleselected_layout layout, whose LinearLayout root holds one ListView. With a
 * single required child, bind uses a plain check instead of a labelled block: it looks up
 * listSiteCode and either throws a NullPointerException naming that id or returns the holder.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class MultipleselectedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listSiteCode;

  private MultipleselectedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listSiteCode) {
    this.rootView = rootView;
    this.listSiteCode = listSiteCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleselectedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleselectedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView adds it when attachToParent is true, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.multipleselected_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleselectedLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.listSiteCode;
    ListView listSiteCode = ViewBindings.findChildViewById(rootView, id);
    if (listSiteCode == null) {
      // The resource name, ending in id/listSiteCode, shows which view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast assumes a LinearLayout.
    return new MultipleselectedLayoutBinding((LinearLayout) rootView, listSiteCode);
  }
}

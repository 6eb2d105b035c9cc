/*
 * Binds the fragment_rkb layout, whose root is a SwipeRefreshLayout, to typed references. inflate
 * builds the tree and passes its root to bind. bind looks up the filter widgets, placeholder,
 * progress holder, list, search field, empty-state text and toolbar in order. It exposes the root
 * both through getRoot and as refreshRkb, and throws naming the first id it cannot find.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class FragmentRkbBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Spinner filterBySite;

  @NonNull
  public final TextView filterDate;

  @NonNull
  public final TextView filterStatus;

  @NonNull
  public final LinearLayout placeholderRkb;

  @NonNull
  public final LinearLayout progressBarHolder;

  /**
   * Refers to the same object as rootView, because the refresh layout is the layout's root and not
   * a child.
   */
  @NonNull
  public final SwipeRefreshLayout refreshRkb;

  @NonNull
  public final RecyclerView rvRkbList;

  @NonNull
  public final TextView searchSite;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView txtNoRKB;

  private FragmentRkbBinding(@NonNull SwipeRefreshLayout rootView, @NonNull Spinner filterBySite,
      @NonNull TextView filterDate, @NonNull TextView filterStatus,
      @NonNull LinearLayout placeholderRkb, @NonNull LinearLayout progressBarHolder,
      @NonNull SwipeRefreshLayout refreshRkb, @NonNull RecyclerView rvRkbList,
      @NonNull TextView searchSite, @NonNull ToolbarBinding toolbar, @NonNull TextView txtNoRKB) {
    this.rootView = rootView;
    this.filterBySite = filterBySite;
    this.filterDate = filterDate;
    this.filterStatus = filterStatus;
    this.placeholderRkb = placeholderRkb;
    this.progressBarHolder = progressBarHolder;
    this.refreshRkb = refreshRkb;
    this.rvRkbList = rvRkbList;
    this.searchSite = searchSite;
    this.toolbar = toolbar;
    this.txtNoRKB = txtNoRKB;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRkbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRkbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which runs only for attachToParent true and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_rkb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRkbBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    // Any failed lookup breaks out with id set to the missing view's resource id, so the
    // constructor runs only when every child is present.
    missingId: {
      id = R.id.filterBySite;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id.
      Spinner filterBySite = ViewBindings.findChildViewById(rootView, id);
      if (filterBySite == null) {
        break missingId;
      }

      id = R.id.filterDate;
      TextView filterDate = ViewBindings.findChildViewById(rootView, id);
      if (filterDate == null) {
        break missingId;
      }

      id = R.id.filterStatus;
      TextView filterStatus = ViewBindings.findChildViewById(rootView, id);
      if (filterStatus == null) {
        break missingId;
      }

      // The id is placeholder_rkb. The field uses its camel-case form, placeholderRkb.
      id = R.id.placeholder_rkb;
      LinearLayout placeholderRkb = ViewBindings.findChildViewById(rootView, id);
      if (placeholderRkb == null) {
        break missingId;
      }

      id = R.id.progressBarHolder;
      LinearLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      // No lookup is done here, since the refresh layout is rootView itself, so this entry can
      // never be the missing one. The cast throws ClassCastException if the layout root is not a
      // SwipeRefreshLayout.
      SwipeRefreshLayout refreshRkb = (SwipeRefreshLayout) rootView;

      id = R.id.rvRkbList;
      RecyclerView rvRkbList = ViewBindings.findChildViewById(rootView, id);
      if (rvRkbList == null) {
        break missingId;
      }

      id = R.id.searchSite;
      TextView searchSite = ViewBindings.findChildViewById(rootView, id);
      if (searchSite == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Creates the nested toolbar binding before txtNoRKB is checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txtNoRKB;
      TextView txtNoRKB = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRKB == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as refreshRkb.
      return new FragmentRkbBinding((SwipeRefreshLayout) rootView, filterBySite, filterDate,
          filterStatus, placeholderRkb, progressBarHolder, refreshRkb, rvRkbList, searchSite,
          binding_toolbar, txtNoRKB);
    }
    // Example: if filterBySite, filterDate and filterStatus are found but placeholder_rkb is not,
    // id holds R.id.placeholder_rkb and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

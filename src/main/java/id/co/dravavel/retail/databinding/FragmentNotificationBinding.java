/*
 * Binds the fragment_notification layout to typed view references. inflate builds the tree from
 * the layout and passes its root to bind. bind resolves twelve required children in a fixed order,
 * namely four LinearLayouts used as filter rows, a Spinner, two RecyclerViews, a shimmer
 * placeholder, a SwipeRefreshLayout, the quickFilter container, another LinearLayout and the
 * toolbar, which gets its own ToolbarBinding. If every lookup succeeds it returns a binding whose
 * final fields stay fixed. Otherwise it throws naming the first absent id. getRoot exposes the
 * outer LinearLayout.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.co.dravavel.retail.R;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout byPengirimanPart;

  @NonNull
  public final LinearLayout byRKB;

  @NonNull
  public final LinearLayout bySetoran;

  @NonNull
  public final LinearLayout byTicket;

  /**
   * Spinner referenced as a plain widget; its adapter and selection are left to the code that uses
   * this binding.
   */
  @NonNull
  public final Spinner filterBySite;

  @NonNull
  public final RecyclerView filterNotif;

  @NonNull
  public final LinearLayout notifView;

  @NonNull
  public final ShimmerFrameLayout placeholder2;

  /**
   * The layout id is pull_refresh. The field name is its camel-case form, so renaming either side
   * breaks the lookup in bind.
   */
  @NonNull
  public final SwipeRefreshLayout pullRefresh;

  @NonNull
  public final LinearLayout quickFilter;

  @NonNull
  public final RecyclerView recyclerViewNotif;

  /**
   * Nested binding for the included toolbar, built from the view found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout byPengirimanPart, @NonNull LinearLayout byRKB,
      @NonNull LinearLayout bySetoran, @NonNull LinearLayout byTicket,
      @NonNull Spinner filterBySite, @NonNull RecyclerView filterNotif,
      @NonNull LinearLayout notifView, @NonNull ShimmerFrameLayout placeholder2,
      @NonNull SwipeRefreshLayout pullRefresh, @NonNull LinearLayout quickFilter,
      @NonNull RecyclerView recyclerViewNotif, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.byPengirimanPart = byPengirimanPart;
    this.byRKB = byRKB;
    this.bySetoran = bySetoran;
    this.byTicket = byTicket;
    this.filterBySite = filterBySite;
    this.filterNotif = filterNotif;
    this.notifView = notifView;
    this.placeholder2 = placeholder2;
    this.pullRefresh = pullRefresh;
    this.quickFilter = quickFilter;
    this.recyclerViewNotif = recyclerViewNotif;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching happens only through addView below, which
    // requires parent to be non-null when attachToParent is true. A given parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    // Every find below either succeeds or breaks out of this block with id left at the failing
    // resource id, so the constructor call is reached only when all twelve views exist.
    missingId: {
      id = R.id.byPengirimanPart;
      // findChildViewById searches below rootView and returns null when no descendant has the id.
      LinearLayout byPengirimanPart = ViewBindings.findChildViewById(rootView, id);
      if (byPengirimanPart == null) {
        break missingId;
      }

      id = R.id.byRKB;
      LinearLayout byRKB = ViewBindings.findChildViewById(rootView, id);
      if (byRKB == null) {
        break missingId;
      }

      id = R.id.bySetoran;
      LinearLayout bySetoran = ViewBindings.findChildViewById(rootView, id);
      if (bySetoran == null) {
        break missingId;
      }

      id = R.id.byTicket;
      LinearLayout byTicket = ViewBindings.findChildViewById(rootView, id);
      if (byTicket == null) {
        break missingId;
      }

      id = R.id.filterBySite;
      Spinner filterBySite = ViewBindings.findChildViewById(rootView, id);
      if (filterBySite == null) {
        break missingId;
      }

      id = R.id.filterNotif;
      RecyclerView filterNotif = ViewBindings.findChildViewById(rootView, id);
      if (filterNotif == null) {
        break missingId;
      }

      id = R.id.notifView;
      LinearLayout notifView = ViewBindings.findChildViewById(rootView, id);
      if (notifView == null) {
        break missingId;
      }

      id = R.id.placeholder2;
      ShimmerFrameLayout placeholder2 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder2 == null) {
        break missingId;
      }

      // The id here is the snake-case pull_refresh, unlike most of the camel-case ids around it,
      // so a layout edit must keep this exact name.
      id = R.id.pull_refresh;
      SwipeRefreshLayout pullRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullRefresh == null) {
        break missingId;
      }

      id = R.id.quickFilter;
      LinearLayout quickFilter = ViewBindings.findChildViewById(rootView, id);
      if (quickFilter == null) {
        break missingId;
      }

      // Looked up by recycler_view_notif, which maps to the field recyclerViewNotif.
      id = R.id.recycler_view_notif;
      RecyclerView recyclerViewNotif = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNotif == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind resolves the toolbar's inner views from the found toolbar view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Casting assumes the layout root is a LinearLayout; a different root type throws
      // ClassCastException.
      return new FragmentNotificationBinding((LinearLayout) rootView, byPengirimanPart, byRKB,
          bySetoran, byTicket, filterBySite, filterNotif, notifView, placeholder2, pullRefresh,
          quickFilter, recyclerViewNotif, binding_toolbar);
    }
    // Example: if byPengirimanPart and byRKB exist but bySetoran does not, id still equals
    // R.id.bySetoran. getResourceName expands it to its full resource name, and the exception
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_ticketing layout: nine filter spinners, a search view, a shimmer placeholder,
 * a swipe-refresh container, a recycler view, a message label, two LinearLayout sections and a
 * nested toolbar. inflate creates the tree and delegates to bind. bind resolves each child in a
 * fixed order and either returns a fully populated binding or throws an exception naming the first
 * ID it could not find. All fields are final and set once in the private constructor.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.co.dravavel.retail.R;

public final class FragmentTicketingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first of nine filter spinners; each is resolved by its own lookup in bind, in the order
   * they are declared.
   */
  @NonNull
  public final Spinner filterByCategory;

  @NonNull
  public final Spinner filterByCity;

  @NonNull
  public final Spinner filterByPrior;

  @NonNull
  public final Spinner filterByRegion;

  @NonNull
  public final Spinner filterByResponsibleGroup;

  @NonNull
  public final Spinner filterByStatus;

  @NonNull
  public final Spinner filterBySubCategory;

  @NonNull
  public final Spinner filterBySubZone;

  @NonNull
  public final Spinner filterByZone;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ShimmerFrameLayout placeholder;

  /**
   * Resolved from R.id.pull_refresh; the layout ID uses underscores while the field uses
   * camelCase, so a search by field name will not find it in the layout.
   */
  @NonNull
  public final SwipeRefreshLayout pullRefresh;

  @NonNull
  public final LinearLayout quickFilter;

  /**
   * Resolved from R.id.recycler_view_item, another underscore ID mapped to a camelCase field.
   */
  @NonNull
  public final RecyclerView recyclerViewItem;

  /**
   * This is the framework android.widget.SearchView. If the layout declares a different SearchView
   * class under this ID, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchView searchTicket;

  @NonNull
  public final LinearLayout ticketView;

  /**
   * Nested binding for the toolbar layout, built in bind once the toolbar view has been found.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private FragmentTicketingBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner filterByCategory, @NonNull Spinner filterByCity,
      @NonNull Spinner filterByPrior, @NonNull Spinner filterByRegion,
      @NonNull Spinner filterByResponsibleGroup, @NonNull Spinner filterByStatus,
      @NonNull Spinner filterBySubCategory, @NonNull Spinner filterBySubZone,
      @NonNull Spinner filterByZone, @NonNull TextView msg,
      @NonNull ShimmerFrameLayout placeholder, @NonNull SwipeRefreshLayout pullRefresh,
      @NonNull LinearLayout quickFilter, @NonNull RecyclerView recyclerViewItem,
      @NonNull SearchView searchTicket, @NonNull LinearLayout ticketView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.filterByCategory = filterByCategory;
    this.filterByCity = filterByCity;
    this.filterByPrior = filterByPrior;
    this.filterByRegion = filterByRegion;
    this.filterByResponsibleGroup = filterByResponsibleGroup;
    this.filterByStatus = filterByStatus;
    this.filterBySubCategory = filterBySubCategory;
    this.filterBySubZone = filterBySubZone;
    this.filterByZone = filterByZone;
    this.msg = msg;
    this.placeholder = placeholder;
    this.pullRefresh = pullRefresh;
    this.quickFilter = quickFilter;
    this.recyclerViewItem = recyclerViewItem;
    this.searchTicket = searchTicket;
    this.ticketView = ticketView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, which leaves the root with default layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params while leaving
    // attachment to the explicit addView below; that call requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ticketing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketingBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so a break leaves the failing ID behind for the
    // error message.
    int id;
    // Every lookup exits this block on a null result, which keeps the throw in one place. Only the
    // first missing view in lookup order is reported; for example, when filterByZone is absent,
    // the later lookups for msg through toolbar never run.
    missingId: {
      id = R.id.filterByCategory;
      Spinner filterByCategory = ViewBindings.findChildViewById(rootView, id);
      if (filterByCategory == null) {
        break missingId;
      }

      id = R.id.filterByCity;
      Spinner filterByCity = ViewBindings.findChildViewById(rootView, id);
      if (filterByCity == null) {
        break missingId;
      }

      id = R.id.filterByPrior;
      Spinner filterByPrior = ViewBindings.findChildViewById(rootView, id);
      if (filterByPrior == null) {
        break missingId;
      }

      id = R.id.filterByRegion;
      Spinner filterByRegion = ViewBindings.findChildViewById(rootView, id);
      if (filterByRegion == null) {
        break missingId;
      }

      id = R.id.filterByResponsibleGroup;
      Spinner filterByResponsibleGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterByResponsibleGroup == null) {
        break missingId;
      }

      id = R.id.filterByStatus;
      Spinner filterByStatus = ViewBindings.findChildViewById(rootView, id);
      if (filterByStatus == null) {
        break missingId;
      }

      id = R.id.filterBySubCategory;
      Spinner filterBySubCategory = ViewBindings.findChildViewById(rootView, id);
      if (filterBySubCategory == null) {
        break missingId;
      }

      id = R.id.filterBySubZone;
      Spinner filterBySubZone = ViewBindings.findChildViewById(rootView, id);
      if (filterBySubZone == null) {
        break missingId;
      }

      id = R.id.filterByZone;
      Spinner filterByZone = ViewBindings.findChildViewById(rootView, id);
      if (filterByZone == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ShimmerFrameLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // The ID name differs from the local and field name pullRefresh; both must change together
      // if the layout is renamed.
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

      id = R.id.recycler_view_item;
      RecyclerView recyclerViewItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItem == null) {
        break missingId;
      }

      id = R.id.searchTicket;
      SearchView searchTicket = ViewBindings.findChildViewById(rootView, id);
      if (searchTicket == null) {
        break missingId;
      }

      id = R.id.ticketView;
      LinearLayout ticketView = ViewBindings.findChildViewById(rootView, id);
      if (ticketView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own children are resolved inside ToolbarBinding.bind; any exception from
      // that call propagates out of this method unchanged.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast only after all 17 child lookups have succeeded; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new FragmentTicketingBinding((LinearLayout) rootView, filterByCategory, filterByCity,
          filterByPrior, filterByRegion, filterByResponsibleGroup, filterByStatus,
          filterBySubCategory, filterBySubZone, filterByZone, msg, placeholder, pullRefresh,
          quickFilter, recyclerViewItem, searchTicket, ticketView, binding_toolbar);
    }
    // Reached only through a break; getResourceName yields the package:type/entry form of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

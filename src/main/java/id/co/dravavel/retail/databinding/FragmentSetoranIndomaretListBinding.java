/*
 * Gives typed references to the views of the layout inflated below: a shimmer container, a status
 * filter label, a pull-to-refresh container, two inner LinearLayouts, a RecyclerView and a nested
 * toolbar binding. inflate builds the tree and passes its root to bind. bind resolves each child
 * by id in order and either returns a complete binding with final fields or throws naming the
 * first missing id.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.co.dravavel.retail.R;

public final class FragmentSetoranIndomaretListBinding implements ViewBinding {
  /**
   * bind casts the incoming view to LinearLayout, so the layout root must have that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShimmerFrameLayout cardShimmer;

  @NonNull
  public final TextView filterByStatus;

  /**
   * Resolved from the id pull_refresh; the field name is the camel-case form of that id.
   */
  @NonNull
  public final SwipeRefreshLayout pullRefresh;

  /**
   * An inner LinearLayout found by id, separate from rootView.
   */
  @NonNull
  public final LinearLayout quickFilter;

  @NonNull
  public final RecyclerView recyclerViewItem;

  /**
   * Another inner LinearLayout, found by the id ticketView.
   */
  @NonNull
  public final LinearLayout ticketView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so the only way to obtain an instance is bind, after all views are confirmed present.
   */
  private FragmentSetoranIndomaretListBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerFrameLayout cardShimmer, @NonNull TextView filterByStatus,
      @NonNull SwipeRefreshLayout pullRefresh, @NonNull LinearLayout quickFilter,
      @NonNull RecyclerView recyclerViewItem, @NonNull LinearLayout ticketView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.cardShimmer = cardShimmer;
    this.filterByStatus = filterByStatus;
    this.pullRefresh = pullRefresh;
    this.quickFilter = quickFilter;
    this.recyclerViewItem = recyclerViewItem;
    this.ticketView = ticketView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static FragmentSetoranIndomaretListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetoranIndomaretListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root itself, while parent, if given, still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_setoran_indomaret_list, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetoranIndomaretListBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the exception can name the view that failed.
    int id;
    // A failed lookup breaks out to the throw; success returns from within.
    missingId: {
      id = R.id.card_shimmer;
      ShimmerFrameLayout cardShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cardShimmer == null) {
        break missingId;
      }

      id = R.id.filterByStatus;
      TextView filterByStatus = ViewBindings.findChildViewById(rootView, id);
      if (filterByStatus == null) {
        break missingId;
      }

      // The lookup result is cast to the androidx SwipeRefreshLayout. Any other class under this
      // id causes a ClassCastException.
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

      id = R.id.ticketView;
      LinearLayout ticketView = ViewBindings.findChildViewById(rootView, id);
      if (ticketView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it only feeds ToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only when all seven lookups succeeded. The cast fails for a non-LinearLayout root.
      return new FragmentSetoranIndomaretListBinding((LinearLayout) rootView, cardShimmer,
          filterByStatus, pullRefresh, quickFilter, recyclerViewItem, ticketView, binding_toolbar);
    }
    // Example: if filterByStatus and quickFilter are both missing, the break after filterByStatus
    // fires first, so R.id.filterByStatus is the id named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed references to the views of the fragment_setoran_history layout: a shimmer container,
 * a RecyclerView, a framework SearchView, a TabLayout and a nested toolbar binding. inflate builds
 * the tree and passes its root to bind. bind resolves each id in order and either returns a
 * complete, immutable binding or throws naming the first missing id.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import id.co.dravavel.retail.R;

public final class FragmentSetoranHistoryBinding implements ViewBinding {
  /**
   * bind casts the received view to LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShimmerFrameLayout cardShimmer;

  @NonNull
  public final RecyclerView recyclerViewItem;

  @NonNull
  public final SearchView srcItem;

  @NonNull
  public final TabLayout tabs;

  /**
   * Nested binding wrapping the child with id toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentSetoranHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerFrameLayout cardShimmer, @NonNull RecyclerView recyclerViewItem,
      @NonNull SearchView srcItem, @NonNull TabLayout tabs, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.cardShimmer = cardShimmer;
    this.recyclerViewItem = recyclerViewItem;
    this.srcItem = srcItem;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached anywhere.
   */
  @NonNull
  public static FragmentSetoranHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetoranHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view. Attaching is done by hand just below,
    // and only when requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setoran_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetoranHistoryBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so the error path can name it.
    int id;
    // Each failed lookup breaks here to the throw below; success returns from inside the block.
    missingId: {
      id = R.id.card_shimmer;
      ShimmerFrameLayout cardShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cardShimmer == null) {
        break missingId;
      }

      id = R.id.recycler_view_item;
      RecyclerView recyclerViewItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItem == null) {
        break missingId;
      }

      // The generic lookup result is cast to android.widget.SearchView. If the layout uses a
      // different SearchView class, a ClassCastException is thrown here.
      id = R.id.srcItem;
      SearchView srcItem = ViewBindings.findChildViewById(rootView, id);
      if (srcItem == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a View since it only feeds ToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only once all five lookups succeed.
      return new FragmentSetoranHistoryBinding((LinearLayout) rootView, cardShimmer,
          recyclerViewItem, srcItem, tabs, binding_toolbar);
    }
    // Example: with card_shimmer and recycler_view_item present but srcItem absent, id is
    // R.id.srcItem, and the message names it as package:id/srcItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

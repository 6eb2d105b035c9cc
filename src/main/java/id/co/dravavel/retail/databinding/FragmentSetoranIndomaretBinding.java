/*
 * Gives typed references to the views of the layout inflated below: a next button, a shimmer
 * container, two labels, a RecyclerView and a nested toolbar binding. inflate produces the tree
 * and hands it to bind. bind looks up each id in turn and constructs the object only if all are
 * present; otherwise it throws naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.co.dravavel.retail.R;

public final class FragmentSetoranIndomaretBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, since bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ShimmerFrameLayout cardShimmer;

  @NonNull
  public final TextView lblShiftOutstanding;

  @NonNull
  public final RecyclerView recyclerViewItem;

  /**
   * Nested binding for the child with id toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView totalUang;

  private FragmentSetoranIndomaretBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull ShimmerFrameLayout cardShimmer, @NonNull TextView lblShiftOutstanding,
      @NonNull RecyclerView recyclerViewItem, @NonNull ToolbarBinding toolbar,
      @NonNull TextView totalUang) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cardShimmer = cardShimmer;
    this.lblShiftOutstanding = lblShiftOutstanding;
    this.recyclerViewItem = recyclerViewItem;
    this.toolbar = toolbar;
    this.totalUang = totalUang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching; the caller places the root.
   */
  @NonNull
  public static FragmentSetoranIndomaretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetoranIndomaretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the inflated root rather than parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.fragment_setoran_indomaret, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetoranIndomaretBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it identifies the missing view.
    int id;
    // Breaks out of this labeled block lead straight to the exception; the normal path returns
    // from inside.
    missingId: {
      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.card_shimmer;
      ShimmerFrameLayout cardShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cardShimmer == null) {
        break missingId;
      }

      id = R.id.lblShiftOutstanding;
      TextView lblShiftOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (lblShiftOutstanding == null) {
        break missingId;
      }

      id = R.id.recycler_view_item;
      RecyclerView recyclerViewItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and then wrapped, not stored directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built before totalUang is checked, so a missing totalUang discards this nested binding.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.totalUang;
      TextView totalUang = ViewBindings.findChildViewById(rootView, id);
      if (totalUang == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed. The cast throws ClassCastException for a
      // non-LinearLayout root.
      return new FragmentSetoranIndomaretBinding((LinearLayout) rootView, btnNext, cardShimmer,
          lblShiftOutstanding, recyclerViewItem, binding_toolbar, totalUang);
    }
    // Example: if only totalUang is missing, id holds R.id.totalUang at the break, and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed references to the views of the fragment_setoran_bank layout, so callers do not
 * repeat id lookups. inflate builds the view tree, then hands its root to bind. bind finds each
 * required child by id, wraps the toolbar child in a ToolbarBinding, and passes everything to the
 * private constructor. bind either returns a fully filled, immutable binding or throws, so no
 * field is ever null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.co.dravavel.retail.R;

public final class FragmentSetoranBankBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts whatever view it receives to LinearLayout, so the layout's
   * root must be one.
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

  @NonNull
  public final Spinner spinner1;

  /**
   * Holds the nested binding built from the child with id toolbar, not the raw View.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView totalUang;

  private FragmentSetoranBankBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull ShimmerFrameLayout cardShimmer, @NonNull TextView lblShiftOutstanding,
      @NonNull RecyclerView recyclerViewItem, @NonNull Spinner spinner1,
      @NonNull ToolbarBinding toolbar, @NonNull TextView totalUang) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cardShimmer = cardShimmer;
    this.lblShiftOutstanding = lblShiftOutstanding;
    this.recyclerViewItem = recyclerViewItem;
    this.spinner1 = spinner1;
    this.toolbar = toolbar;
    this.totalUang = totalUang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root
   * itself.
   */
  @NonNull
  public static FragmentSetoranBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetoranBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the parent only supplies layout parameters. With true,
    // LayoutInflater would return the parent instead of the inflated root, and bind would look in
    // the wrong tree.
    View root = inflater.inflate(R.layout.fragment_setoran_bank, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetoranBankBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the first view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below; only full
    // success returns from inside it.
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

      id = R.id.spinner1;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is only handed to ToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.totalUang;
      TextView totalUang = ViewBindings.findChildViewById(rootView, id);
      if (totalUang == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A rootView that is not a LinearLayout fails
      // here with ClassCastException.
      return new FragmentSetoranBankBinding((LinearLayout) rootView, btnNext, cardShimmer,
          lblShiftOutstanding, recyclerViewItem, spinner1, binding_toolbar, totalUang);
    }
    // Example: if btnNext and card_shimmer are found but lblShiftOutstanding is not, id still
    // holds R.id.lblShiftOutstanding. The message then ends with a name of the form
    // package:id/lblShiftOutstanding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

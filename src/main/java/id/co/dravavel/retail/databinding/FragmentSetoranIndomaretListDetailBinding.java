/*
 * Holds typed references to the views of the setoran Indomaret list detail layout. The view can
 * come from inflating that layout or from a tree that is already inflated. Both inflate overloads
 * end in bind, which finds each required child by id, wraps the included header and toolbar views
 * in their own bindings, and passes everything to the private constructor. After that, every field
 * is final and non-null, so callers use the views directly with no further lookups. A layout that
 * lacks any required id fails inside bind with a NullPointerException that names that id.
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

public final class FragmentSetoranIndomaretListDetailBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the passed view to LinearLayout, so a root of any other type
   * throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUpload;

  @NonNull
  public final TextView btnVoid;

  @NonNull
  public final ShimmerFrameLayout cardShimmer;

  /**
   * A nested binding built from the view found under R.id.headerBilling, not the raw view itself.
   */
  @NonNull
  public final ListBlillingCodeBinding headerBilling;

  /**
   * The same object as rootView: bind assigns the root here instead of looking up a child.
   */
  @NonNull
  public final LinearLayout lyDetailBill;

  @NonNull
  public final SwipeRefreshLayout pullRefresh;

  @NonNull
  public final RecyclerView recyclerViewItem;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentSetoranIndomaretListDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnUpload, @NonNull TextView btnVoid,
      @NonNull ShimmerFrameLayout cardShimmer, @NonNull ListBlillingCodeBinding headerBilling,
      @NonNull LinearLayout lyDetailBill, @NonNull SwipeRefreshLayout pullRefresh,
      @NonNull RecyclerView recyclerViewItem, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.btnVoid = btnVoid;
    this.cardShimmer = cardShimmer;
    this.headerBilling = headerBilling;
    this.lyDetailBill = lyDetailBill;
    this.pullRefresh = pullRefresh;
    this.recyclerViewItem = recyclerViewItem;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetoranIndomaretListDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is inflated without layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetoranIndomaretListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach. That way the call
    // returns the layout's own root rather than the parent, which is what bind needs. The parent
    // only supplies layout params here, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_setoran_indomaret_list_detail, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetoranIndomaretListDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Any failed lookup breaks straight to the error path, and only a full run through every
    // lookup reaches the return. Lookups run in field order, so the first missing view is the one
    // reported and the later ones are not checked.
    missingId: {
      id = R.id.btnUpload;
      TextView btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.btnVoid;
      TextView btnVoid = ViewBindings.findChildViewById(rootView, id);
      if (btnVoid == null) {
        break missingId;
      }

      id = R.id.card_shimmer;
      ShimmerFrameLayout cardShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cardShimmer == null) {
        break missingId;
      }

      id = R.id.headerBilling;
      View headerBilling = ViewBindings.findChildViewById(rootView, id);
      if (headerBilling == null) {
        break missingId;
      }
      // Binds the header view. An exception thrown by that bind propagates out of this method
      // unchanged.
      ListBlillingCodeBinding binding_headerBilling = ListBlillingCodeBinding.bind(headerBilling);

      // There is no lookup and no id update here. If pull_refresh is missing next, the message
      // still names pull_refresh.
      LinearLayout lyDetailBill = (LinearLayout) rootView;

      id = R.id.pull_refresh;
      SwipeRefreshLayout pullRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view_item;
      RecyclerView recyclerViewItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new FragmentSetoranIndomaretListDetailBinding((LinearLayout) rootView, btnUpload,
          btnVoid, cardShimmer, binding_headerBilling, lyDetailBill, pullRefresh, recyclerViewItem,
          binding_toolbar);
    }
    // id still holds the value set just before the failed lookup. For example, if btnVoid is
    // absent, id is R.id.btnVoid, and getResourceName turns it into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

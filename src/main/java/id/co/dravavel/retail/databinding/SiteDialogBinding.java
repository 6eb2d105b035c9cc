/*
 * Maps the site_dialog layout onto typed fields under a LinearLayout root: a title TextView and
 * three more TextViews, two LinearLayouts, a RecyclerView, a ShimmerFrameLayout and a SearchView.
 * Both inflate overloads end in bind, which resolves all nine children in a fixed order and only
 * then builds the object, so every public field is non-null once an instance exists. The fields
 * are final and public, so callers read them directly rather than through getters.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.co.dravavel.retail.R;

public final class SiteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final LinearLayout lnCard;

  @NonNull
  public final LinearLayout lnFilter;

  @NonNull
  public final RecyclerView lsSite;

  @NonNull
  public final TextView rd1;

  @NonNull
  public final TextView rd2;

  @NonNull
  public final TextView rd3;

  @NonNull
  public final ShimmerFrameLayout siteShimmerList;

  @NonNull
  public final SearchView srcSite;

  private SiteDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView lblTitle,
      @NonNull LinearLayout lnCard, @NonNull LinearLayout lnFilter,
      @NonNull RecyclerView lsSite, @NonNull TextView rd1, @NonNull TextView rd2,
      @NonNull TextView rd3, @NonNull ShimmerFrameLayout siteShimmerList,
      @NonNull SearchView srcSite) {
    this.rootView = rootView;
    this.lblTitle = lblTitle;
    this.lnCard = lnCard;
    this.lnFilter = lnFilter;
    this.lsSite = lsSite;
    this.rd1 = rd1;
    this.rd2 = rd2;
    this.rd3 = rd3;
    this.siteShimmerList = siteShimmerList;
    this.srcSite = srcSite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This shortcut passes no parent, so the root gets no layout params from a container and nothing
   * is attached.
   */
  @NonNull
  public static SiteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and attached afterwards with addView. This keeps bind
    // working on the new root itself rather than on the parent, which the inflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.site_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiteDialogBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // Example: if lnFilter and rd2 are both missing, lblTitle and lnCard are found, id is set to
    // R.id.lnFilter and the block is left. The message then reads "Missing required view with ID:
    // " followed by a name like package:id/lnFilter, and rd2 is never looked up.
    missingId: {
      id = R.id.lblTitle;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.lnCard;
      LinearLayout lnCard = ViewBindings.findChildViewById(rootView, id);
      if (lnCard == null) {
        break missingId;
      }

      id = R.id.lnFilter;
      LinearLayout lnFilter = ViewBindings.findChildViewById(rootView, id);
      if (lnFilter == null) {
        break missingId;
      }

      id = R.id.lsSite;
      RecyclerView lsSite = ViewBindings.findChildViewById(rootView, id);
      if (lsSite == null) {
        break missingId;
      }

      id = R.id.rd1;
      TextView rd1 = ViewBindings.findChildViewById(rootView, id);
      if (rd1 == null) {
        break missingId;
      }

      id = R.id.rd2;
      TextView rd2 = ViewBindings.findChildViewById(rootView, id);
      if (rd2 == null) {
        break missingId;
      }

      id = R.id.rd3;
      TextView rd3 = ViewBindings.findChildViewById(rootView, id);
      if (rd3 == null) {
        break missingId;
      }

      // The field name differs from the resource entry, site_shimmer_list, so a missing-view
      // message shows the underscored name.
      id = R.id.site_shimmer_list;
      ShimmerFrameLayout siteShimmerList = ViewBindings.findChildViewById(rootView, id);
      if (siteShimmerList == null) {
        break missingId;
      }

      id = R.id.srcSite;
      SearchView srcSite = ViewBindings.findChildViewById(rootView, id);
      if (srcSite == null) {
        break missingId;
      }

      return new SiteDialogBinding((LinearLayout) rootView, lblTitle, lnCard, lnFilter, lsSite, rd1,
          rd2, rd3, siteShimmerList, srcSite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

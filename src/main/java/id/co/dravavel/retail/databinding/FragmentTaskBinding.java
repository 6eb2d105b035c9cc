/*
 * Binds the task layout, whose root is a FrameLayout. bind looks up a progress holder, the
 * included toolbar and four text views, then gives them to the private constructor as final
 * non-null fields. The toolbar is wrapped in its own ToolbarBinding rather than kept as a plain
 * view. Both inflate overloads route through bind. The first required id not found ends bind with
 * a NullPointerException naming it.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class FragmentTaskBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to FrameLayout only at the return.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout progressBarHolder;

  /**
   * A nested binding built from the view under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvRkbCategory;

  @NonNull
  public final TextView tvRkbDate;

  @NonNull
  public final TextView tvRkbSite;

  @NonNull
  public final TextView tvRkbTrxId;

  private FragmentTaskBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout progressBarHolder, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvRkbCategory, @NonNull TextView tvRkbDate, @NonNull TextView tvRkbSite,
      @NonNull TextView tvRkbTrxId) {
    this.rootView = rootView;
    this.progressBarHolder = progressBarHolder;
    this.toolbar = toolbar;
    this.tvRkbCategory = tvRkbCategory;
    this.tvRkbDate = tvRkbDate;
    this.tvRkbSite = tvRkbSite;
    this.tvRkbTrxId = tvRkbTrxId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call returns the layout's own root because attachToParent is false. Attaching, if asked,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Lookups run in field order. Each one sets id first, so a break leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.progressBarHolder;
      LinearLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before the text views are checked. An exception from its bind
      // propagates before tvRkbCategory is looked up.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvRkbCategory;
      TextView tvRkbCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvRkbCategory == null) {
        break missingId;
      }

      id = R.id.tvRkbDate;
      TextView tvRkbDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRkbDate == null) {
        break missingId;
      }

      id = R.id.tvRkbSite;
      TextView tvRkbSite = ViewBindings.findChildViewById(rootView, id);
      if (tvRkbSite == null) {
        break missingId;
      }

      id = R.id.tvRkbTrxId;
      TextView tvRkbTrxId = ViewBindings.findChildViewById(rootView, id);
      if (tvRkbTrxId == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a FrameLayout
      // therefore throws ClassCastException instead of the missing-view error.
      return new FragmentTaskBinding((FrameLayout) rootView, progressBarHolder, binding_toolbar,
          tvRkbCategory, tvRkbDate, tvRkbSite, tvRkbTrxId);
    }
    // For example, if tvRkbSite is absent, id equals R.id.tvRkbSite and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

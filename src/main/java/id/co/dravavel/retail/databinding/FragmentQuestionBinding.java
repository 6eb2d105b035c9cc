/*
 * Binds the fragment_question layout, whose root is a CoordinatorLayout, to typed references.
 * inflate builds the tree and hands the root to bind. bind looks up a button, a progress holder, a
 * RecyclerView, the toolbar and a bottom-sheet FrameLayout, and either returns a binding holding
 * all of them or throws naming the first absent id. getRoot returns the CoordinatorLayout.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class FragmentQuestionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnSaveCategory;

  @NonNull
  public final LinearLayout progressBarHolder;

  @NonNull
  public final RecyclerView rvQuestionList;

  /**
   * Nested binding for the included toolbar. It is created in bind before the bottom sheet is
   * checked.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final FrameLayout tooltipBottomSheet;

  private FragmentQuestionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnSaveCategory, @NonNull LinearLayout progressBarHolder,
      @NonNull RecyclerView rvQuestionList, @NonNull ToolbarBinding toolbar,
      @NonNull FrameLayout tooltipBottomSheet) {
    this.rootView = rootView;
    this.btnSaveCategory = btnSaveCategory;
    this.progressBarHolder = progressBarHolder;
    this.rvQuestionList = rvQuestionList;
    this.toolbar = toolbar;
    this.tooltipBottomSheet = tooltipBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to provide layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does so only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    // A failed lookup breaks out with id set to that view's resource id, skipping the constructor,
    // so no partly filled binding is ever returned.
    missingId: {
      id = R.id.btnSaveCategory;
      Button btnSaveCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveCategory == null) {
        break missingId;
      }

      id = R.id.progressBarHolder;
      LinearLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      id = R.id.rvQuestionList;
      RecyclerView rvQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestionList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound here, before tooltipBottomSheet is looked up. When the toolbar
      // exists, ToolbarBinding.bind runs even if the bottom sheet later turns out to be missing.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tooltipBottomSheet;
      FrameLayout tooltipBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (tooltipBottomSheet == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; another type throws
      // ClassCastException.
      return new FragmentQuestionBinding((CoordinatorLayout) rootView, btnSaveCategory,
          progressBarHolder, rvQuestionList, binding_toolbar, tooltipBottomSheet);
    }
    // Example: with every other view present but tooltipBottomSheet absent, id holds
    // R.id.tooltipBottomSheet, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_question_category layout, rooted in a FrameLayout, to typed references.
 * inflate creates the view tree and passes its root to bind. bind resolves two buttons, a progress
 * holder, a RecyclerView, the toolbar with its nested ToolbarBinding, four TextViews prefixed
 * tvRkb and an empty-state TextView. If all are found, bind returns a binding whose final fields
 * stay fixed. Otherwise it throws with the first missing id. getRoot returns the FrameLayout.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class FragmentQuestionCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout progressBarHolder;

  @NonNull
  public final RecyclerView recyclerViewQuestionCategory;

  /**
   * Nested binding wrapping the included toolbar view.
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

  /**
   * Text view found under txtEmptyCategory. Showing or hiding it is left to the caller.
   */
  @NonNull
  public final TextView txtEmptyCategory;

  private FragmentQuestionCategoryBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull LinearLayout progressBarHolder,
      @NonNull RecyclerView recyclerViewQuestionCategory, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvRkbCategory, @NonNull TextView tvRkbDate, @NonNull TextView tvRkbSite,
      @NonNull TextView tvRkbTrxId, @NonNull TextView txtEmptyCategory) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.progressBarHolder = progressBarHolder;
    this.recyclerViewQuestionCategory = recyclerViewQuestionCategory;
    this.toolbar = toolbar;
    this.tvRkbCategory = tvRkbCategory;
    this.tvRkbDate = tvRkbDate;
    this.tvRkbSite = tvRkbSite;
    this.tvRkbTrxId = tvRkbTrxId;
    this.txtEmptyCategory = txtEmptyCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. A non-null parent still produces fitting layout params,
    // and addView attaches only on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_question_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionCategoryBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    // Each lookup either succeeds or breaks out with id holding the failing resource id. The
    // constructor therefore runs only when all ten child views are found.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.progressBarHolder;
      LinearLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      // The layout id is recycler_view_question_category. The field uses its camel-case form.
      id = R.id.recycler_view_question_category;
      RecyclerView recyclerViewQuestionCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewQuestionCategory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind resolves the toolbar's inner views. It runs before the four tvRkb text
      // views and txtEmptyCategory are checked.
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

      id = R.id.txtEmptyCategory;
      TextView txtEmptyCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyCategory == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; another root type throws
      // ClassCastException.
      return new FragmentQuestionCategoryBinding((FrameLayout) rootView, btnCancel, btnSubmit,
          progressBarHolder, recyclerViewQuestionCategory, binding_toolbar, tvRkbCategory, tvRkbDate,
          tvRkbSite, tvRkbTrxId, txtEmptyCategory);
    }
    // Example: if btnCancel and btnSubmit are found but progressBarHolder is not, id still equals
    // R.id.progressBarHolder. getResourceName expands it to its full package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

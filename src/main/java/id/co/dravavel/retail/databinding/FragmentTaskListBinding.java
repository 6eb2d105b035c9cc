/*
 * Binds the task list layout. From its FrameLayout root, bind finds a progress holder, a
 * RecyclerView, the included toolbar and a text view, and builds an instance holding them. The
 * toolbar becomes a ToolbarBinding rather than a plain view. Both inflate overloads end in bind. A
 * missing required id throws a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class FragmentTaskListBinding implements ViewBinding {
  /**
   * FrameLayout root, cast in bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout progressBarHolder;

  @NonNull
  public final RecyclerView rvTaskList;

  /**
   * A nested binding for the view found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView txtNoTask;

  private FragmentTaskListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout progressBarHolder, @NonNull RecyclerView rvTaskList,
      @NonNull ToolbarBinding toolbar, @NonNull TextView txtNoTask) {
    this.rootView = rootView;
    this.progressBarHolder = progressBarHolder;
    this.rvTaskList = rvTaskList;
    this.toolbar = toolbar;
    this.txtNoTask = txtNoTask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the layout root comes back, then attaches by hand if
    // asked. A null parent with attaching throws at addView.
    View root = inflater.inflate(R.layout.fragment_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first lookup that returns null breaks out, with id set to that view's id.
    missingId: {
      id = R.id.progressBarHolder;
      LinearLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      id = R.id.rvTaskList;
      RecyclerView rvTaskList = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own bind runs here, before txtNoTask is checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txtNoTask;
      TextView txtNoTask = ViewBindings.findChildViewById(rootView, id);
      if (txtNoTask == null) {
        break missingId;
      }

      return new FragmentTaskListBinding((FrameLayout) rootView, progressBarHolder, rvTaskList,
          binding_toolbar, txtNoTask);
    }
    // For example, if rvTaskList is absent, id is R.id.rvTaskList when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

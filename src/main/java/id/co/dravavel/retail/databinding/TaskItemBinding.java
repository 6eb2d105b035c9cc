/*
 * Binds the task_item layout, whose root is a CardView holding four TextViews. inflate builds the
 * card and passes it to bind. bind reuses the root itself as taskItemCard and finds the four text
 * views by id in a fixed order, throwing a NullPointerException with the resource name of the
 * first one missing.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class TaskItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This refers to the same CardView as rootView, because bind assigns both from the one root, so
   * changes through either one affect a single view.
   */
  @NonNull
  public final CardView taskItemCard;

  @NonNull
  public final TextView taskRemarks;

  @NonNull
  public final TextView taskSite;

  @NonNull
  public final TextView taskTrxDate;

  @NonNull
  public final TextView taskTrxId;

  private TaskItemBinding(@NonNull CardView rootView, @NonNull CardView taskItemCard,
      @NonNull TextView taskRemarks, @NonNull TextView taskSite, @NonNull TextView taskTrxDate,
      @NonNull TextView taskTrxId) {
    this.rootView = rootView;
    this.taskItemCard = taskItemCard;
    this.taskRemarks = taskRemarks;
    this.taskSite = taskSite;
    this.taskTrxDate = taskTrxDate;
    this.taskTrxId = taskTrxId;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    CardView taskItemCard = (CardView) rootView;
    // The root cast above runs before any lookup, so a root that is not a CardView fails with
    // ClassCastException before a missing child could be reported.
    int id;
    // Example: with task_site absent, task_remarks is found, id becomes R.id.task_site and control
    // leaves the block, so task_trx_date and task_trx_id are never checked.
    missingId: {
      id = R.id.task_remarks;
      TextView taskRemarks = ViewBindings.findChildViewById(rootView, id);
      if (taskRemarks == null) {
        break missingId;
      }

      id = R.id.task_site;
      TextView taskSite = ViewBindings.findChildViewById(rootView, id);
      if (taskSite == null) {
        break missingId;
      }

      id = R.id.task_trx_date;
      TextView taskTrxDate = ViewBindings.findChildViewById(rootView, id);
      if (taskTrxDate == null) {
        break missingId;
      }

      id = R.id.task_trx_id;
      TextView taskTrxId = ViewBindings.findChildViewById(rootView, id);
      if (taskTrxId == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object as taskItemCard, so the constructor
      // receives that card twice.
      return new TaskItemBinding((CardView) rootView, taskItemCard, taskRemarks, taskSite,
          taskTrxDate, taskTrxId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

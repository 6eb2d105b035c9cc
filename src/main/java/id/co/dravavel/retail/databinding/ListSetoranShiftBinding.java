/*
 * Binds the list_setoran_shift layout: a LinearLayout root holding a title, a message text view
 * and a RecyclerView. inflate creates the views and passes them to bind, which looks up the three
 * children in order and returns the holder only if each is found; otherwise it throws a
 * NullPointerException naming the first absent id.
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

import id.co.dravavel.retail.R;

public final class ListSetoranShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView recyclerViewItem;

  @NonNull
  public final TextView title;

  private ListSetoranShiftBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull RecyclerView recyclerViewItem, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.recyclerViewItem = recyclerViewItem;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSetoranShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSetoranShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the view is added to parent only through addView, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_setoran_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSetoranShiftBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The layout id recycler_view_item backs the camel-case field recyclerViewItem.
      id = R.id.recycler_view_item;
      RecyclerView recyclerViewItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItem == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three were found; the root cast requires a LinearLayout.
      return new ListSetoranShiftBinding((LinearLayout) rootView, message, recyclerViewItem, title);
    }
    // For example, with message present but no RecyclerView, id equals R.id.recycler_view_item and
    // its name is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the list_horizontal layout views: a LinearLayout root, a nested
 * LinearLayout and two TextViews. inflate creates the tree and passes it to bind. bind resolves
 * the three children in order and throws naming the first absent one.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class ListHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by its own id, unlike the card layouts where the container field is the root
   * itself.
   */
  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtMonthYear;

  private ListHorizontalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutDate,
      @NonNull TextView txtDate, @NonNull TextView txtMonthYear) {
    this.rootView = rootView;
    this.layoutDate = layoutDate;
    this.txtDate = txtDate;
    this.txtMonthYear = txtMonthYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, then adds the view to parent when attachToParent is true. That path needs
   * a non-null parent.
   */
  @NonNull
  public static ListHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * layoutDate is checked first, so if it and txtMonthYear are both missing, only layoutDate is
   * reported. The root must be a LinearLayout for the final cast.
   */
  @NonNull
  public static ListHorizontalBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.layoutDate;
      LinearLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtMonthYear;
      TextView txtMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthYear == null) {
        break missingId;
      }

      return new ListHorizontalBinding((LinearLayout) rootView, layoutDate, txtDate, txtMonthYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

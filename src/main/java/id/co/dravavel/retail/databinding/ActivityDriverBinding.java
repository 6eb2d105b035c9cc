/*
 * Holds the views of the activity_driver layout. inflate builds the layout and passes its root to
 * bind, which finds the site spinner and the date field by ID. bind fails at once if either is
 * absent, so a constructed binding always holds all three views.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

/**
 * Binds activity_driver: the destination site spinner and the date field under a LinearLayout
 * root.
 */
public final class ActivityDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner siteSpinner;

  @NonNull
  public final EditText toDate;

  private ActivityDriverBinding(@NonNull LinearLayout rootView, @NonNull Spinner siteSpinner,
      @NonNull EditText toDate) {
    this.rootView = rootView;
    this.siteSpinner = siteSpinner;
    this.toDate = toDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_driver, parent, false);
    // The view is inflated unattached, using parent only for layout parameters, and added here
    // when asked; with attachToParent true the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of the block leaves the missing view's ID for
    // the message; e.g. a layout without toDate reports toDate's resource name.
    missingId: {
      id = R.id.site_spinner;
      Spinner siteSpinner = ViewBindings.findChildViewById(rootView, id);
      if (siteSpinner == null) {
        break missingId;
      }

      id = R.id.toDate;
      EditText toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new ActivityDriverBinding((LinearLayout) rootView, siteSpinner, toDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

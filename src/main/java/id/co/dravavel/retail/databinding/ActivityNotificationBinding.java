/*
 * Gives its activity a typed handle on the notification FragmentContainerView beside the
 * LinearLayout root. Either inflate overload builds activity_notification and defers to bind,
 * which resolves the one required child or throws. The private constructor then only stores the
 * two references, so the binding carries no state of its own.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

/**
 * View binding for the activity_notification layout: its root and the notification nav host
 * (notification_nav).
 */
public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned only by bind after a non-null lookup, so code reading this field never sees null.
   */
  @NonNull
  public final FragmentContainerView notification;

  /**
   * Private, with bind as the single caller, which keeps the non-null guarantee on both arguments.
   */
  private ActivityNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView notification) {
    this.rootView = rootView;
    this.notification = notification;
  }

  /**
   * Returns the exact view that bind received, so adding or removing it moves the whole screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and false, so the root comes out detached and without a container's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root gets the parent's layout params without being
    // added twice; adding happens below.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Leaving this block by break means the view named by id was absent; a normal exit returns.
    missingId: {
      id = R.id.notification;
      FragmentContainerView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException.
      return new ActivityNotificationBinding((LinearLayout) rootView, notification);
    }
    // Reports the resource name of the first missing ID, as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

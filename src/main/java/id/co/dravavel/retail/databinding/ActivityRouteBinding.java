/*
 * Exposes the route screen's FragmentContainerView through a field next to the LinearLayout root.
 * The inflate overloads build activity_route and route the result through bind. bind succeeds only
 * when routeNav is present, and the private constructor just keeps the two references.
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
 * View binding for the activity_route layout: its root and the route nav host (route_nav).
 */
public final class ActivityRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled only through bind after a successful lookup of routeNav, so it is never null once a
   * binding exists.
   */
  @NonNull
  public final FragmentContainerView routeNav;

  /**
   * Private: bind is the only caller, and it calls only after both references are known.
   */
  private ActivityRouteBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView routeNav) {
    this.rootView = rootView;
    this.routeNav = routeNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Hands back the same LinearLayout passed to bind, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static ActivityRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is left unattached and without a container's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root gets the parent's layout params without being
    // added twice; adding happens below.
    View root = inflater.inflate(R.layout.activity_route, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Leaving this block by break means the view named by id was absent; a normal exit returns.
    missingId: {
      id = R.id.routeNav;
      FragmentContainerView routeNav = ViewBindings.findChildViewById(rootView, id);
      if (routeNav == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException.
      return new ActivityRouteBinding((LinearLayout) rootView, routeNav);
    }
    // Reports the resource name of the first missing ID, as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

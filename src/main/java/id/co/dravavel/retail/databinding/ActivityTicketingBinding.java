/*
 * Lets its activity reach the ticketing FragmentContainerView through a field instead of a lookup.
 * inflate builds activity_ticketing, bind resolves the single required child, and the private
 * constructor stores it beside the LinearLayout root. If the child is absent, bind throws a
 * NullPointerException naming its ID instead of returning.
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
 * Binds activity_ticketing: the NavHost container "ticketing" (graph ticketing_nav) under a
 * LinearLayout root.
 */
public final class ActivityTicketingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView ticketing;

  private ActivityTicketingBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView ticketing) {
    this.rootView = rootView;
    this.ticketing = ticketing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added, so the return value is the root; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_ticketing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketingBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means the view with ID ticketing was absent, so
    // the report names that ID.
    missingId: {
      id = R.id.ticketing;
      FragmentContainerView ticketing = ViewBindings.findChildViewById(rootView, id);
      if (ticketing == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the layout's root type; any other type throws
      // ClassCastException.
      return new ActivityTicketingBinding((LinearLayout) rootView, ticketing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

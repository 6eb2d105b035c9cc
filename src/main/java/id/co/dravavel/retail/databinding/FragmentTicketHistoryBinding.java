/*
 * Holds direct references to the views of the fragment_ticket_history layout, so callers can reach
 * the message text, shimmer placeholder, refresh container, list and nested toolbar without
 * repeated lookups. Either inflate overload creates the view tree and passes it to bind. bind
 * resolves each required child in a fixed order and then either builds the binding or throws an
 * exception naming the first missing ID. Instances are only built through bind, so every public
 * field is non-null once a binding exists.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.co.dravavel.retail.R;

public final class FragmentTicketHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ShimmerFrameLayout placeholderTicketHistory;

  @NonNull
  public final SwipeRefreshLayout refreshTicketHistory;

  @NonNull
  public final RecyclerView rvTicketHistoryList;

  /**
   * Nested binding for the included toolbar, built in bind from the toolbar view found there.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentTicketHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView msg,
      @NonNull ShimmerFrameLayout placeholderTicketHistory,
      @NonNull SwipeRefreshLayout refreshTicketHistory,
      @NonNull RecyclerView rvTicketHistoryList, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.msg = msg;
    this.placeholderTicketHistory = placeholderTicketHistory;
    this.refreshTicketHistory = refreshTicketHistory;
    this.rvTicketHistoryList = rvTicketHistoryList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can derive layout params from it; attaching happens
    // separately below. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_ticket_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketHistoryBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a view is missing, the break leaves it at that
    // ID so the error can name it; for example, a missing refreshTicketHistory produces a message
    // ending in that resource's name.
    int id;
    missingId: {
      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.placeholderTicketHistory;
      ShimmerFrameLayout placeholderTicketHistory = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTicketHistory == null) {
        break missingId;
      }

      id = R.id.refreshTicketHistory;
      SwipeRefreshLayout refreshTicketHistory = ViewBindings.findChildViewById(rootView, id);
      if (refreshTicketHistory == null) {
        break missingId;
      }

      id = R.id.rvTicketHistoryList;
      RecyclerView rvTicketHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvTicketHistoryList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is a nested layout, so its own children are resolved by ToolbarBinding.bind
      // rather than here.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast assumes the layout root is a LinearLayout; this line is reached only after every
      // lookup has succeeded.
      return new FragmentTicketHistoryBinding((LinearLayout) rootView, msg,
          placeholderTicketHistory, refreshTicketHistory, rvTicketHistoryList, binding_toolbar);
    }
    // Reached only through a break; getResourceName turns the integer ID into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

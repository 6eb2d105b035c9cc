/*
 * Binds the ticket_history_bottom_sheet layout, a LinearLayout root containing a RecyclerView and
 * a TextView. Inflation and binding are split: inflate produces the tree and bind validates it, so
 * callers that already hold the inflated root can call bind alone. In both paths the two children
 * are required and the root must be a LinearLayout.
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

public final class TicketHistoryBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTicketHistoryList;

  @NonNull
  public final TextView tvTicketNo;

  private TicketHistoryBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTicketHistoryList, @NonNull TextView tvTicketNo) {
    this.rootView = rootView;
    this.rvTicketHistoryList = rvTicketHistoryList;
    this.tvTicketNo = tvTicketNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketHistoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketHistoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ticket_history_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketHistoryBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // rvTicketHistoryList is checked before tvTicketNo, so if both are absent the message names
    // only the list.
    missingId: {
      id = R.id.rvTicketHistoryList;
      RecyclerView rvTicketHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvTicketHistoryList == null) {
        break missingId;
      }

      id = R.id.tvTicketNo;
      TextView tvTicketNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNo == null) {
        break missingId;
      }

      // The constructor is private and bind is its only caller here, so this line is where an
      // instance with filled fields is made.
      return new TicketHistoryBottomSheetBinding((LinearLayout) rootView, rvTicketHistoryList,
          tvTicketNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

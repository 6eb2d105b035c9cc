/*
 * Binds the ticket_history_item layout, whose root is a CardView with three TextViews. inflate
 * creates the card and hands it to bind. bind looks the three up in the order tvPIC, tvRespond,
 * tvTicketHistoryDate and constructs the binding only when all are present.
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

public final class TicketHistoryItemBinding implements ViewBinding {
  /**
   * Holds the CardView passed to bind. getRoot returns it with its CardView type, so callers need
   * no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvPIC;

  @NonNull
  public final TextView tvRespond;

  @NonNull
  public final TextView tvTicketHistoryDate;

  private TicketHistoryItemBinding(@NonNull CardView rootView, @NonNull TextView tvPIC,
      @NonNull TextView tvRespond, @NonNull TextView tvTicketHistoryDate) {
    this.rootView = rootView;
    this.tvPIC = tvPIC;
    this.tvRespond = tvRespond;
    this.tvTicketHistoryDate = tvTicketHistoryDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView means bind always gets the card itself. Letting
    // the inflater attach would return the parent instead.
    View root = inflater.inflate(R.layout.ticket_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketHistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // Example: if tvRespond is missing, tvPIC passes, id becomes R.id.tvRespond and the block is
    // exited. The message then ends in a name of the form package:id/tvRespond.
    missingId: {
      id = R.id.tvPIC;
      TextView tvPIC = ViewBindings.findChildViewById(rootView, id);
      if (tvPIC == null) {
        break missingId;
      }

      id = R.id.tvRespond;
      TextView tvRespond = ViewBindings.findChildViewById(rootView, id);
      if (tvRespond == null) {
        break missingId;
      }

      id = R.id.tvTicketHistoryDate;
      TextView tvTicketHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketHistoryDate == null) {
        break missingId;
      }

      return new TicketHistoryItemBinding((CardView) rootView, tvPIC, tvRespond,
          tvTicketHistoryDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

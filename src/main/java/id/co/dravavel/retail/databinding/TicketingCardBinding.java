/*
 * Holds typed references to the views of the ticketing_card layout: a CardView root with ticket
 * number, requestor, date, site and status views. Both inflate methods pass the inflated root to
 * bind. bind finds each required child id in turn and only then calls the private constructor, so
 * every field is set once and is never null. The first id that cannot be found stops the search
 * and is thrown as a NullPointerException carrying its resource name. Compared with
 * TicketingCard2Binding, this layout has a site text view and no area, PIC or indicator views.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class TicketingCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout agingCard;

  @NonNull
  public final LinearLayout cardInfo;

  @NonNull
  public final TextView dateRequest;

  @NonNull
  public final TextView requestorId;

  @NonNull
  public final TextView site;

  @NonNull
  public final LinearLayout status;

  @NonNull
  public final TextView ticketNo;

  /**
   * Same object as the root; bind assigns it from the cast root view, not from a child lookup.
   */
  @NonNull
  public final CardView ticketingCard;

  @NonNull
  public final TextView txtStatus;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private TicketingCardBinding(@NonNull CardView rootView, @NonNull LinearLayout agingCard,
      @NonNull LinearLayout cardInfo, @NonNull TextView dateRequest,
      @NonNull TextView requestorId, @NonNull TextView site, @NonNull LinearLayout status,
      @NonNull TextView ticketNo, @NonNull CardView ticketingCard, @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.agingCard = agingCard;
    this.cardInfo = cardInfo;
    this.dateRequest = dateRequest;
    this.requestorId = requestorId;
    this.site = site;
    this.status = status;
    this.ticketNo = ticketNo;
    this.ticketingCard = ticketingCard;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card is returned detached and no container supplies layout params for
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attach stays false so that bind receives the card
    // and not parent.
    View root = inflater.inflate(R.layout.ticketing_card, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks agingCard, cardInfo, dateRequest, requestorId, site, status, ticketNo and then
   * txtStatus. The first one that is null is named in the exception, and later ids are never
   * looked up.
   */
  @NonNull
  public static TicketingCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.agingCard;
      LinearLayout agingCard = ViewBindings.findChildViewById(rootView, id);
      if (agingCard == null) {
        break missingId;
      }

      id = R.id.cardInfo;
      LinearLayout cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.dateRequest;
      TextView dateRequest = ViewBindings.findChildViewById(rootView, id);
      if (dateRequest == null) {
        break missingId;
      }

      id = R.id.requestorId;
      TextView requestorId = ViewBindings.findChildViewById(rootView, id);
      if (requestorId == null) {
        break missingId;
      }

      id = R.id.site;
      TextView site = ViewBindings.findChildViewById(rootView, id);
      if (site == null) {
        break missingId;
      }

      id = R.id.status;
      LinearLayout status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.ticketNo;
      TextView ticketNo = ViewBindings.findChildViewById(rootView, id);
      if (ticketNo == null) {
        break missingId;
      }

      // The card role is filled by the root itself, so it is cast rather than searched for among
      // the children. A root that is not a CardView throws ClassCastException here.
      CardView ticketingCard = (CardView) rootView;

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      return new TicketingCardBinding((CardView) rootView, agingCard, cardInfo, dateRequest,
          requestorId, site, status, ticketNo, ticketingCard, txtStatus);
    }
    // id still holds the value set just before the failed lookup. For example, a missing site
    // leaves it equal to R.id.site.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

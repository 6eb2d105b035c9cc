/*
 * Wraps the ticketing_card_2 layout, whose root is a CardView, and holds typed references to its
 * named child views and the root. Both inflate methods pass the new view to bind, and bind can
 * also take a view that is already inflated. bind looks up every required id in a fixed order and
 * calls the private constructor only after all of them are found. If an id is absent, the search
 * stops at the first missing one and a NullPointerException naming that resource is thrown, so a
 * partly filled binding is never returned.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class TicketingCard2Binding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind assigns the same object to ticketingCard.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout agingCard;

  @NonNull
  public final LinearLayout agingIndicator;

  @NonNull
  public final TextView areaCode;

  @NonNull
  public final TextView areaTxt;

  @NonNull
  public final LinearLayout cardInfo;

  @NonNull
  public final TextView dateRequest;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView latestPIC;

  @NonNull
  public final LinearLayout priorIndicator;

  @NonNull
  public final TextView requestorId;

  @NonNull
  public final LinearLayout status;

  @NonNull
  public final TextView ticketNo;

  /**
   * Not found by a child lookup: bind sets this to the root view itself, so this field and getRoot
   * refer to one CardView.
   */
  @NonNull
  public final CardView ticketingCard;

  @NonNull
  public final TextView txtStatus;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null.
   */
  private TicketingCard2Binding(@NonNull CardView rootView, @NonNull LinearLayout agingCard,
      @NonNull LinearLayout agingIndicator, @NonNull TextView areaCode,
      @NonNull TextView areaTxt, @NonNull LinearLayout cardInfo, @NonNull TextView dateRequest,
      @NonNull ImageView indicator, @NonNull TextView latestPIC,
      @NonNull LinearLayout priorIndicator, @NonNull TextView requestorId,
      @NonNull LinearLayout status, @NonNull TextView ticketNo, @NonNull CardView ticketingCard,
      @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.agingCard = agingCard;
    this.agingIndicator = agingIndicator;
    this.areaCode = areaCode;
    this.areaTxt = areaTxt;
    this.cardInfo = cardInfo;
    this.dateRequest = dateRequest;
    this.indicator = indicator;
    this.latestPIC = latestPIC;
    this.priorIndicator = priorIndicator;
    this.requestorId = requestorId;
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
  public static TicketingCard2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is not attached and no container supplies layout params for
    // it; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketingCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent create layout params for the card while
    // still returning the card itself. With attach set to true, inflate would return parent, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.ticketing_card_2, parent, false);
    // attachToParent may be true only when parent is non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if bind throws, the card has already been added to parent.
    return bind(root);
  }

  /**
   * Children are checked in the order below, and the first one not found ends the search. For
   * example, if both areaCode and txtStatus were absent, only areaCode would be reported. rootView
   * must be a CardView, or the casts at the end throw ClassCastException.
   */
  @NonNull
  public static TicketingCard2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is reassigned before each lookup so that, after a break, it holds the id of the view that
    // was not found.
    missingId: {
      id = R.id.agingCard;
      LinearLayout agingCard = ViewBindings.findChildViewById(rootView, id);
      if (agingCard == null) {
        break missingId;
      }

      id = R.id.agingIndicator;
      LinearLayout agingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (agingIndicator == null) {
        break missingId;
      }

      id = R.id.areaCode;
      TextView areaCode = ViewBindings.findChildViewById(rootView, id);
      if (areaCode == null) {
        break missingId;
      }

      id = R.id.areaTxt;
      TextView areaTxt = ViewBindings.findChildViewById(rootView, id);
      if (areaTxt == null) {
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

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.latestPIC;
      TextView latestPIC = ViewBindings.findChildViewById(rootView, id);
      if (latestPIC == null) {
        break missingId;
      }

      id = R.id.priorIndicator;
      LinearLayout priorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (priorIndicator == null) {
        break missingId;
      }

      id = R.id.requestorId;
      TextView requestorId = ViewBindings.findChildViewById(rootView, id);
      if (requestorId == null) {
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

      // The root itself fills the ticketingCard role, so it is cast rather than searched for among
      // the children.
      CardView ticketingCard = (CardView) rootView;

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The root is cast again here; both casts produce the same object.
      return new TicketingCard2Binding((CardView) rootView, agingCard, agingIndicator, areaCode,
          areaTxt, cardInfo, dateRequest, indicator, latestPIC, priorIndicator, requestorId, status,
          ticketNo, ticketingCard, txtStatus);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

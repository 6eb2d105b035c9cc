/*
 * Binds the notification_card layout to typed fields: a CardView root holding two LinearLayouts
 * and four text views. Both inflate overloads end in bind, which searches for six children by ID.
 * bind reuses the root for notifCard, so notifCard and getRoot refer to the same CardView. The
 * holder is built only when every lookup succeeds; otherwise a NullPointerException names the
 * first ID not found.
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

public final class NotificationCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView body;

  @NonNull
  public final LinearLayout cardInfo;

  @NonNull
  public final CardView notifCard;

  @NonNull
  public final TextView notifCategory;

  @NonNull
  public final TextView notifDate;

  @NonNull
  public final TextView subject;

  private NotificationCardBinding(@NonNull CardView rootView, @NonNull LinearLayout background,
      @NonNull TextView body, @NonNull LinearLayout cardInfo, @NonNull CardView notifCard,
      @NonNull TextView notifCategory, @NonNull TextView notifDate, @NonNull TextView subject) {
    this.rootView = rootView;
    this.background = background;
    this.body = body;
    this.cardInfo = cardInfo;
    this.notifCard = notifCard;
    this.notifCategory = notifCategory;
    this.notifDate = notifDate;
    this.subject = subject;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in the inflater call, so the returned view is the card
    // itself, not the parent. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCardBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // Lookups go in field order and the first null breaks out. For example, with background and
      // body present but cardInfo missing, id holds R.id.cardInfo and the three text views after
      // it are not searched.
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cardInfo;
      LinearLayout cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      // notifCard is the root itself, so there is no lookup and id keeps its last value. A root
      // that is not a CardView throws ClassCastException here, before notifCategory is searched.
      CardView notifCard = (CardView) rootView;

      id = R.id.notifCategory;
      TextView notifCategory = ViewBindings.findChildViewById(rootView, id);
      if (notifCategory == null) {
        break missingId;
      }

      id = R.id.notifDate;
      TextView notifDate = ViewBindings.findChildViewById(rootView, id);
      if (notifDate == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      return new NotificationCardBinding((CardView) rootView, background, body, cardInfo, notifCard,
          notifCategory, notifDate, subject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the notification_badge layout to typed fields: a ConstraintLayout root with a CardView, a
 * counter TextView and an icon ImageView. inflate inflates the layout and passes its root to bind.
 * bind finds each of the three children by ID and builds the holder only when all are present.
 * Otherwise it throws NullPointerException naming the first one missing.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class NotificationBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView notifBadge;

  @NonNull
  public final TextView notificationCounter;

  @NonNull
  public final ImageView notificationIcon;

  private NotificationBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView notifBadge, @NonNull TextView notificationCounter,
      @NonNull ImageView notificationIcon) {
    this.rootView = rootView;
    this.notifBadge = notifBadge;
    this.notificationCounter = notificationCounter;
    this.notificationIcon = notificationIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the returned root is detached and its XML layout
    // params have no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBadgeBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // The three lookups stop at the first failure. With notifBadge present but the counter
      // absent, id is left as R.id.notification_counter for the message below.
      id = R.id.notifBadge;
      CardView notifBadge = ViewBindings.findChildViewById(rootView, id);
      if (notifBadge == null) {
        break missingId;
      }

      // The layout IDs here are snake_case while the fields are camelCase, so a rename must change
      // both the R.id reference and the field.
      id = R.id.notification_counter;
      TextView notificationCounter = ViewBindings.findChildViewById(rootView, id);
      if (notificationCounter == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      return new NotificationBadgeBinding((ConstraintLayout) rootView, notifBadge,
          notificationCounter, notificationIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the root of the notification_lyt layout, a ConstraintLayout, with no child fields. inflate
 * creates the view, and bind only checks and casts the root.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.co.dravavel.retail.R;

public final class NotificationLytBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private NotificationLytBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so bind receives the ConstraintLayout itself. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.notification_lyt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLytBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. A non-null view that is
    // not a ConstraintLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NotificationLytBinding((ConstraintLayout) rootView);
  }
}

/*
 * Binds the toolbar_home layout, whose root is an AndroidX Toolbar with a menu icon, a user
 * dropdown icon, name and position texts, and a notification badge brought in as a nested binding.
 * bind finds each child by id in order. The badge view is passed to NotificationBadgeBinding.bind,
 * so its inner views are reached through btnNotif rather than through fields here. A missing id
 * stops binding with a NullPointerException that names it.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class ToolbarHomeBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * A nested binding rather than a view, built from the child view with id btnNotif.
   */
  @NonNull
  public final NotificationBadgeBinding btnNotif;

  @NonNull
  public final ImageView menuOpen;

  @NonNull
  public final TextView txtNameLogin;

  @NonNull
  public final TextView txtPosition;

  @NonNull
  public final ImageView userDropdown;

  /**
   * Called only from bind, once the badge binding and every other view exist.
   */
  private ToolbarHomeBinding(@NonNull Toolbar rootView, @NonNull NotificationBadgeBinding btnNotif,
      @NonNull ImageView menuOpen, @NonNull TextView txtNameLogin, @NonNull TextView txtPosition,
      @NonNull ImageView userDropdown) {
    this.rootView = rootView;
    this.btnNotif = btnNotif;
    this.menuOpen = menuOpen;
    this.txtNameLogin = txtNameLogin;
    this.txtPosition = txtPosition;
    this.userDropdown = userDropdown;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that the Toolbar, not parent, is passed to bind; when attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.toolbar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnNotif;
      // Found as a plain View and wrapped by NotificationBadgeBinding.bind. If a later id is
      // missing, the nested binding built here is discarded with the rest.
      View btnNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnNotif == null) {
        break missingId;
      }
      NotificationBadgeBinding binding_btnNotif = NotificationBadgeBinding.bind(btnNotif);

      // The XML id is menu_open, while the field is called menuOpen.
      id = R.id.menu_open;
      ImageView menuOpen = ViewBindings.findChildViewById(rootView, id);
      if (menuOpen == null) {
        break missingId;
      }

      id = R.id.txtNameLogin;
      TextView txtNameLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtNameLogin == null) {
        break missingId;
      }

      id = R.id.txtPosition;
      TextView txtPosition = ViewBindings.findChildViewById(rootView, id);
      if (txtPosition == null) {
        break missingId;
      }

      id = R.id.userDropdown;
      ImageView userDropdown = ViewBindings.findChildViewById(rootView, id);
      if (userDropdown == null) {
        break missingId;
      }

      // The root is cast to Toolbar only here, after all children are present; a root of another
      // type throws ClassCastException.
      return new ToolbarHomeBinding((Toolbar) rootView, binding_btnNotif, menuOpen, txtNameLogin,
          txtPosition, userDropdown);
    }
    // id holds the last id assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

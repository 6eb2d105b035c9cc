/*
 * Binds the notif_filter layout to typed fields: a ConstraintLayout root holding a button, a
 * CardView badge and two text views. inflate builds the view tree and hands it to bind, which must
 * find all four children before it creates the holder. Each field is therefore non-null once
 * constructed. The first child not found makes bind throw NullPointerException with that view's
 * resource name.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class NotifFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFilterNotif;

  @NonNull
  public final CardView filterBadge;

  @NonNull
  public final TextView filterCounter;

  @NonNull
  public final TextView txtFilterCode;

  private NotifFilterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFilterNotif,
      @NonNull CardView filterBadge, @NonNull TextView filterCounter,
      @NonNull TextView txtFilterCode) {
    this.rootView = rootView;
    this.btnFilterNotif = btnFilterNotif;
    this.filterBadge = filterBadge;
    this.filterCounter = filterCounter;
    this.txtFilterCode = txtFilterCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout_ attributes from the XML have no parent to
    // resolve against, and no attaching happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. attachToParent true needs a non-null
    // parent for the addView call below.
    View root = inflater.inflate(R.layout.notif_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifFilterBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // Lookups run in field order. If btnFilterNotif and filterBadge are found but filterCounter
      // is not, id holds R.id.filterCounter at the break and txtFilterCode is never looked up.
      id = R.id.btnFilterNotif;
      Button btnFilterNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterNotif == null) {
        break missingId;
      }

      id = R.id.filterBadge;
      CardView filterBadge = ViewBindings.findChildViewById(rootView, id);
      if (filterBadge == null) {
        break missingId;
      }

      id = R.id.filterCounter;
      TextView filterCounter = ViewBindings.findChildViewById(rootView, id);
      if (filterCounter == null) {
        break missingId;
      }

      id = R.id.txtFilterCode;
      TextView txtFilterCode = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterCode == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new NotifFilterBinding((ConstraintLayout) rootView, btnFilterNotif, filterBadge,
          filterCounter, txtFilterCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

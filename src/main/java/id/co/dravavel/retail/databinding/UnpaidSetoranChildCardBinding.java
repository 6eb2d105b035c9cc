/*
 * Binds the unpaid_setoran_child_card layout: a LinearLayout root holding a date and fuel and
 * non-fuel amount texts. bind finds the three child texts in order, throwing with the name of the
 * first missing id, and then uses the root itself as unpaidSetoranDetail. The inflate methods only
 * create the views and delegate to bind.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class UnpaidSetoranChildCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amntRincianFuel;

  @NonNull
  public final TextView amntRincianNonFuel;

  @NonNull
  public final TextView date;

  /**
   * The root LinearLayout itself, so this field and getRoot refer to the same view.
   */
  @NonNull
  public final LinearLayout unpaidSetoranDetail;

  /**
   * Called only by bind, after the three lookups have succeeded.
   */
  private UnpaidSetoranChildCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amntRincianFuel, @NonNull TextView amntRincianNonFuel,
      @NonNull TextView date, @NonNull LinearLayout unpaidSetoranDetail) {
    this.rootView = rootView;
    this.amntRincianFuel = amntRincianFuel;
    this.amntRincianNonFuel = amntRincianNonFuel;
    this.date = date;
    this.unpaidSetoranDetail = unpaidSetoranDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnpaidSetoranChildCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view; the caller is responsible for adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnpaidSetoranChildCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that the inflated LinearLayout, not parent, reaches bind.
    View root = inflater.inflate(R.layout.unpaid_setoran_child_card, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnpaidSetoranChildCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.amntRincianFuel;
      TextView amntRincianFuel = ViewBindings.findChildViewById(rootView, id);
      if (amntRincianFuel == null) {
        break missingId;
      }

      id = R.id.amntRincianNonFuel;
      TextView amntRincianNonFuel = ViewBindings.findChildViewById(rootView, id);
      if (amntRincianNonFuel == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The detail container is the root itself, so it is cast rather than looked up; a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout unpaidSetoranDetail = (LinearLayout) rootView;

      return new UnpaidSetoranChildCardBinding((LinearLayout) rootView, amntRincianFuel,
          amntRincianNonFuel, date, unpaidSetoranDetail);
    }
    // id holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

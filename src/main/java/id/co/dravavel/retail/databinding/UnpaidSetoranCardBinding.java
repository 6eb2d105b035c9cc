/*
 * Binds the unpaid_setoran_card layout: a LinearLayout root with site code and name, a day count,
 * fuel and non-fuel cash amounts, a toggle icon, a detail amount block, and two CardViews, one of
 * which comes with a RecyclerView. inflate creates the views and bind resolves every child id,
 * returning a holder only if all ten are present. Neither CardView is the root; both are found as
 * children, unlike the ticketing card bindings, where the card is the root itself. Filling in the
 * texts, setting up the list and handling the toggle are not done here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class UnpaidSetoranCardBinding implements ViewBinding {
  /**
   * Not exposed as a field; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cashFuel;

  @NonNull
  public final TextView cashNonFuel;

  @NonNull
  public final TextView daysCount;

  @NonNull
  public final LinearLayout detailAmount;

  @NonNull
  public final TextView siteCode;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final ImageView toggleCard;

  /**
   * Found among the root's children, so it must sit below the root LinearLayout rather than be the
   * root.
   */
  @NonNull
  public final CardView unpaidSetoranCard;

  @NonNull
  public final CardView unpaidSetoranCardChild;

  /**
   * Only referenced here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView unpaidSetoranChild;

  private UnpaidSetoranCardBinding(@NonNull LinearLayout rootView, @NonNull TextView cashFuel,
      @NonNull TextView cashNonFuel, @NonNull TextView daysCount,
      @NonNull LinearLayout detailAmount, @NonNull TextView siteCode, @NonNull TextView siteName,
      @NonNull ImageView toggleCard, @NonNull CardView unpaidSetoranCard,
      @NonNull CardView unpaidSetoranCardChild, @NonNull RecyclerView unpaidSetoranChild) {
    this.rootView = rootView;
    this.cashFuel = cashFuel;
    this.cashNonFuel = cashNonFuel;
    this.daysCount = daysCount;
    this.detailAmount = detailAmount;
    this.siteCode = siteCode;
    this.siteName = siteName;
    this.toggleCard = toggleCard;
    this.unpaidSetoranCard = unpaidSetoranCard;
    this.unpaidSetoranCardChild = unpaidSetoranCardChild;
    this.unpaidSetoranChild = unpaidSetoranChild;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnpaidSetoranCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view; the caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnpaidSetoranCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attach stays false so that the returned view is the
    // LinearLayout that bind expects.
    View root = inflater.inflate(R.layout.unpaid_setoran_card, parent, false);
    // Needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from cashFuel through unpaidSetoranChild. For example, a layout without toggleCard
   * passes the first six checks, fails at the seventh and reports toggleCard.
   */
  @NonNull
  public static UnpaidSetoranCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cashFuel;
      TextView cashFuel = ViewBindings.findChildViewById(rootView, id);
      if (cashFuel == null) {
        break missingId;
      }

      id = R.id.cashNonFuel;
      TextView cashNonFuel = ViewBindings.findChildViewById(rootView, id);
      if (cashNonFuel == null) {
        break missingId;
      }

      id = R.id.daysCount;
      TextView daysCount = ViewBindings.findChildViewById(rootView, id);
      if (daysCount == null) {
        break missingId;
      }

      id = R.id.detailAmount;
      LinearLayout detailAmount = ViewBindings.findChildViewById(rootView, id);
      if (detailAmount == null) {
        break missingId;
      }

      id = R.id.siteCode;
      TextView siteCode = ViewBindings.findChildViewById(rootView, id);
      if (siteCode == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.toggleCard;
      ImageView toggleCard = ViewBindings.findChildViewById(rootView, id);
      if (toggleCard == null) {
        break missingId;
      }

      id = R.id.unpaidSetoranCard;
      CardView unpaidSetoranCard = ViewBindings.findChildViewById(rootView, id);
      if (unpaidSetoranCard == null) {
        break missingId;
      }

      id = R.id.unpaidSetoranCardChild;
      CardView unpaidSetoranCardChild = ViewBindings.findChildViewById(rootView, id);
      if (unpaidSetoranCardChild == null) {
        break missingId;
      }

      id = R.id.unpaidSetoranChild;
      RecyclerView unpaidSetoranChild = ViewBindings.findChildViewById(rootView, id);
      if (unpaidSetoranChild == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, so a root of a different type throws
      // ClassCastException only after every child has been found.
      return new UnpaidSetoranCardBinding((LinearLayout) rootView, cashFuel, cashNonFuel, daysCount,
          detailAmount, siteCode, siteName, toggleCard, unpaidSetoranCard, unpaidSetoranCardChild,
          unpaidSetoranChild);
    }
    // getResourceName turns the stored id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

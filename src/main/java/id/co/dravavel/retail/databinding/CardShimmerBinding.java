/*
 * Binds the card_shimmer layout, whose root is a CardView. It exposes four text views (date, idNo,
 * idTitle, txtEmpName), the LinearLayout lnCardShift, and shiftCard. Unlike the other fields,
 * shiftCard is the root view itself rather than a searched child, so it and getRoot return the
 * same object. inflate builds the tree and hands it to bind, which stops at the first missing
 * child and reports it by resource name.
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

public final class CardShimmerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView idNo;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final LinearLayout lnCardShift;

  /**
   * Holds the same CardView instance as rootView, assigned in bind without a lookup.
   */
  @NonNull
  public final CardView shiftCard;

  @NonNull
  public final TextView txtEmpName;

  /**
   * Private; bind is the only caller, and by then every lookup has succeeded.
   */
  private CardShimmerBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull TextView idNo, @NonNull TextView idTitle, @NonNull LinearLayout lnCardShift,
      @NonNull CardView shiftCard, @NonNull TextView txtEmpName) {
    this.rootView = rootView;
    this.date = date;
    this.idNo = idNo;
    this.idTitle = idTitle;
    this.lnCardShift = lnCardShift;
    this.shiftCard = shiftCard;
    this.txtEmpName = txtEmpName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root card's layout_* attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to the addView
    // call, which requires a non-null parent.
    View root = inflater.inflate(R.layout.card_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardShimmerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups go date, idNo, idTitle, lnCardShift, txtEmpName. For example, with both idNo and
      // txtEmpName absent, the message names idNo.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.idNo;
      TextView idNo = ViewBindings.findChildViewById(rootView, id);
      if (idNo == null) {
        break missingId;
      }

      id = R.id.idTitle;
      TextView idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.lnCardShift;
      LinearLayout lnCardShift = ViewBindings.findChildViewById(rootView, id);
      if (lnCardShift == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, because findChildViewById looks among
      // the root's children. This cast also fails early with ClassCastException if the root is not
      // a CardView.
      CardView shiftCard = (CardView) rootView;

      id = R.id.txtEmpName;
      TextView txtEmpName = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpName == null) {
        break missingId;
      }

      return new CardShimmerBinding((CardView) rootView, date, idNo, idTitle, lnCardShift,
          shiftCard, txtEmpName);
    }
    // Only reached after a null lookup; id still names that view, and getResourceName formats it
    // as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one card_checkin_hist card to typed fields: a CardView root holding the btnMap ImageView,
 * the TextViews idDurasi, idTitleIn, idTitleOut and txtSite, the plain Views lineLeft and
 * lineRight, and the LinearLayout lnCardShift. inflate builds the tree detached and adds it to the
 * parent only on request. bind then resolves the children in a fixed order and throws on the first
 * absent one. shiftCard is the root itself, so bind never looks it up and the binding holds the
 * CardView twice.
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

public final class CardCheckinHistBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnMap;

  @NonNull
  public final TextView idDurasi;

  @NonNull
  public final TextView idTitleIn;

  @NonNull
  public final TextView idTitleOut;

  /**
   * Typed as a plain View, so a widget of any class with this ID satisfies the lookup and only its
   * presence is checked. A typed field such as idDurasi instead throws ClassCastException if its
   * ID is on a different widget class.
   */
  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final LinearLayout lnCardShift;

  /**
   * Same object as rootView; it comes from a cast in bind, not from a child lookup.
   */
  @NonNull
  public final CardView shiftCard;

  @NonNull
  public final TextView txtSite;

  private CardCheckinHistBinding(@NonNull CardView rootView, @NonNull ImageView btnMap,
      @NonNull TextView idDurasi, @NonNull TextView idTitleIn, @NonNull TextView idTitleOut,
      @NonNull View lineLeft, @NonNull View lineRight, @NonNull LinearLayout lnCardShift,
      @NonNull CardView shiftCard, @NonNull TextView txtSite) {
    this.rootView = rootView;
    this.btnMap = btnMap;
    this.idDurasi = idDurasi;
    this.idTitleIn = idTitleIn;
    this.idTitleOut = idTitleOut;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.lnCardShift = lnCardShift;
    this.shiftCard = shiftCard;
    this.txtSite = txtSite;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCheckinHistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCheckinHistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding later keeps the return value the card root, which bind casts
    // to CardView.
    View root = inflater.inflate(R.layout.card_checkin_hist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCheckinHistBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.btnMap;
      ImageView btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.idDurasi;
      TextView idDurasi = ViewBindings.findChildViewById(rootView, id);
      if (idDurasi == null) {
        break missingId;
      }

      id = R.id.idTitleIn;
      TextView idTitleIn = ViewBindings.findChildViewById(rootView, id);
      if (idTitleIn == null) {
        break missingId;
      }

      id = R.id.idTitleOut;
      TextView idTitleOut = ViewBindings.findChildViewById(rootView, id);
      if (idTitleOut == null) {
        break missingId;
      }

      id = R.id.lineLeft;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.lineRight;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.lnCardShift;
      LinearLayout lnCardShift = ViewBindings.findChildViewById(rootView, id);
      if (lnCardShift == null) {
        break missingId;
      }

      // The cast comes after the lnCardShift check, so with a non-CardView root a missing btnMap
      // is still reported as a missing view. Once the first seven lookups succeed,
      // ClassCastException is thrown here before txtSite is checked.
      CardView shiftCard = (CardView) rootView;

      id = R.id.txtSite;
      TextView txtSite = ViewBindings.findChildViewById(rootView, id);
      if (txtSite == null) {
        break missingId;
      }

      return new CardCheckinHistBinding((CardView) rootView, btnMap, idDurasi, idTitleIn,
          idTitleOut, lineLeft, lineRight, lnCardShift, shiftCard, txtSite);
    }
    // Example: if lineLeft and txtSite are both absent, the block breaks at lineLeft, fifth in
    // order, and the message names only lineLeft. txtSite is reported only by a later bind once
    // lineLeft is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

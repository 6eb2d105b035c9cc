/*
 * Binds the rkb_item_detail layout, whose CardView root holds an ImageButton, a LinearLayout and
 * three TextViews. The inflate overloads build the view tree and hand it to bind. bind resolves
 * the child views by id and throws a NullPointerException naming the first one missing. The root
 * is also exposed as the public rkbDetailCard field.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class RkbItemDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton ibCancelRkb;

  @NonNull
  public final LinearLayout llStatus;

  /**
   * The same CardView instance as rootView, obtained in bind by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final CardView rkbDetailCard;

  @NonNull
  public final TextView txtRkbCategory;

  @NonNull
  public final TextView txtRkbRemarks;

  @NonNull
  public final TextView txtSubmitDate;

  private RkbItemDetailBinding(@NonNull CardView rootView, @NonNull ImageButton ibCancelRkb,
      @NonNull LinearLayout llStatus, @NonNull CardView rkbDetailCard,
      @NonNull TextView txtRkbCategory, @NonNull TextView txtRkbRemarks,
      @NonNull TextView txtSubmitDate) {
    this.rootView = rootView;
    this.ibCancelRkb = ibCancelRkb;
    this.llStatus = llStatus;
    this.rkbDetailCard = rkbDetailCard;
    this.txtRkbCategory = txtRkbCategory;
    this.txtRkbRemarks = txtRkbRemarks;
    this.txtSubmitDate = txtSubmitDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RkbItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RkbItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rkb_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RkbItemDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ibCancelRkb;
      ImageButton ibCancelRkb = ViewBindings.findChildViewById(rootView, id);
      if (ibCancelRkb == null) {
        break missingId;
      }

      id = R.id.llStatus;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the card is taken directly from
      // rootView; a non-CardView root throws a ClassCastException here.
      CardView rkbDetailCard = (CardView) rootView;

      id = R.id.txtRkbCategory;
      TextView txtRkbCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtRkbCategory == null) {
        break missingId;
      }

      id = R.id.txtRkbRemarks;
      TextView txtRkbRemarks = ViewBindings.findChildViewById(rootView, id);
      if (txtRkbRemarks == null) {
        break missingId;
      }

      id = R.id.txtSubmitDate;
      TextView txtSubmitDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSubmitDate == null) {
        break missingId;
      }

      return new RkbItemDetailBinding((CardView) rootView, ibCancelRkb, llStatus, rkbDetailCard,
          txtRkbCategory, txtRkbRemarks, txtSubmitDate);
    }
    // id still holds whichever of the five child ids was looked up last, which is the one that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

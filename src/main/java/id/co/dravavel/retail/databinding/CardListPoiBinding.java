/*
 * Binds the card_list_poi layout to an inner LinearLayout (cardPOI) and two text views,
 * txtPOIAddress and txtPOILabel. The outer root is itself a LinearLayout. inflate creates the tree
 * and delegates to bind. bind resolves the three children in a fixed order and throws on the first
 * one it cannot find, so a returned binding always has every field set.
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

public final class CardListPoiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardPOI;

  @NonNull
  public final TextView txtPOIAddress;

  @NonNull
  public final TextView txtPOILabel;

  /**
   * Only bind calls this constructor, after confirming that each view exists.
   */
  private CardListPoiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardPOI,
      @NonNull TextView txtPOIAddress, @NonNull TextView txtPOILabel) {
    this.rootView = rootView;
    this.cardPOI = cardPOI;
    this.txtPOIAddress = txtPOIAddress;
    this.txtPOILabel = txtPOILabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListPoiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout params declared on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardListPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the optional addView afterwards does that, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.card_list_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListPoiBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run cardPOI, then txtPOIAddress, then txtPOILabel. If several are absent, the
      // error names the first one in this order.
      id = R.id.cardPOI;
      LinearLayout cardPOI = ViewBindings.findChildViewById(rootView, id);
      if (cardPOI == null) {
        break missingId;
      }

      id = R.id.txtPOIAddress;
      TextView txtPOIAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtPOIAddress == null) {
        break missingId;
      }

      id = R.id.txtPOILabel;
      TextView txtPOILabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPOILabel == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes the layout's top element is one; a different root
      // type fails here with ClassCastException.
      return new CardListPoiBinding((LinearLayout) rootView, cardPOI, txtPOIAddress, txtPOILabel);
    }
    // id holds the failed lookup's id, and getResourceName turns it into a package:id/name string
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

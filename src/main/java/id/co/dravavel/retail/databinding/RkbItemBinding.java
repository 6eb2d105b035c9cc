/*
 * Binds the rkb_item layout: a CardView root holding a RecyclerView and two TextViews, all exposed
 * as final fields. The inflate overloads build the tree and delegate to bind. bind checks the
 * three child ids in order and throws on the first one not found.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class RkbItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the very same CardView instance as rootView, but as a public field.
   */
  @NonNull
  public final CardView rkbItemCard;

  @NonNull
  public final RecyclerView rvRkbDetailList;

  @NonNull
  public final TextView txtRkbDate;

  @NonNull
  public final TextView txtRkbSite;

  private RkbItemBinding(@NonNull CardView rootView, @NonNull CardView rkbItemCard,
      @NonNull RecyclerView rvRkbDetailList, @NonNull TextView txtRkbDate,
      @NonNull TextView txtRkbSite) {
    this.rootView = rootView;
    this.rkbItemCard = rkbItemCard;
    this.rvRkbDetailList = rvRkbDetailList;
    this.txtRkbDate = txtRkbDate;
    this.txtRkbSite = txtRkbSite;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RkbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RkbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rkb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RkbItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by casting rather than by lookup because findChildViewById searches only
      // the views beneath rootView, never rootView itself. This cast runs before any id is set, so
      // a root that is not a CardView fails with a ClassCastException rather than a missing-id
      // message.
      CardView rkbItemCard = (CardView) rootView;

      id = R.id.rvRkbDetailList;
      RecyclerView rvRkbDetailList = ViewBindings.findChildViewById(rootView, id);
      if (rvRkbDetailList == null) {
        break missingId;
      }

      id = R.id.txtRkbDate;
      TextView txtRkbDate = ViewBindings.findChildViewById(rootView, id);
      if (txtRkbDate == null) {
        break missingId;
      }

      id = R.id.txtRkbSite;
      TextView txtRkbSite = ViewBindings.findChildViewById(rootView, id);
      if (txtRkbSite == null) {
        break missingId;
      }

      return new RkbItemBinding((CardView) rootView, rkbItemCard, rvRkbDetailList, txtRkbDate,
          txtRkbSite);
    }
    // Reached only through a break, so id holds the first of the three child ids whose view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

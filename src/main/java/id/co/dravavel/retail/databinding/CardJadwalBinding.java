/*
 * Binds the card_jadwal layout, whose root is a LinearLayout, to two image views (imgCheck,
 * imgDanger) and one text view (txtSite). Both inflate overloads build the view tree and pass it
 * to bind. bind looks up each required child once and fails fast if one is missing. Callers then
 * read the public final fields instead of calling findViewById again.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class CardJadwalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgDanger;

  @NonNull
  public final TextView txtSite;

  /**
   * Private, so an instance comes only from bind, which has already checked that every argument
   * was found.
   */
  private CardJadwalBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCheck,
      @NonNull ImageView imgDanger, @NonNull TextView txtSite) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.imgDanger = imgDanger;
    this.txtSite = txtSite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardJadwalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have nothing to resolve against, so the
    // inflater drops them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardJadwalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent is used only to build layout params;
    // attaching happens through the explicit addView below.
    View root = inflater.inflate(R.layout.card_jadwal, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardJadwalBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.imgDanger;
      ImageView imgDanger = ViewBindings.findChildViewById(rootView, id);
      if (imgDanger == null) {
        break missingId;
      }

      id = R.id.txtSite;
      TextView txtSite = ViewBindings.findChildViewById(rootView, id);
      if (txtSite == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CardJadwalBinding((LinearLayout) rootView, imgCheck, imgDanger, txtSite);
    }
    // Reached only after a null lookup, so id still holds that view's id; for example, a missing
    // imgDanger produces a message ending in id/imgDanger.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

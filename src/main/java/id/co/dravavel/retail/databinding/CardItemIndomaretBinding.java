/*
 * Binds the card_item_indomaret layout, whose root is a CardView, to one final field per named
 * child. Callers obtain an instance through inflate, which builds the tree and then calls bind, or
 * they call bind directly on an existing tree. bind finds each child by id in field order, takes
 * shiftCard from the root itself, and passes everything to the private constructor only once all
 * of them are found. This layout holds a CheckBox and TextViews, with no EditText.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class CardItemIndomaretBinding implements ViewBinding {
  /**
   * This is the same object as shiftCard, because both come from casting the rootView passed to
   * bind, and getRoot returns it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * checkBox is the only CheckBox bound here. The binding does not read or set its checked state.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView idNo;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final LinearLayout lnCardShift;

  @NonNull
  public final TextView setoranHistory;

  /**
   * This field is filled by casting the root rather than by an id lookup, so it refers to the
   * whole card.
   */
  @NonNull
  public final CardView shiftCard;

  @NonNull
  public final TextView sumCollected;

  @NonNull
  public final TextView sumOutstanding;

  @NonNull
  public final TextView sumSales;

  @NonNull
  public final TextView txtEmpName;

  @NonNull
  public final TextView txtPenjualan;

  /**
   * The constructor is private, so every instance passes through bind's null checks first.
   */
  private CardItemIndomaretBinding(@NonNull CardView rootView, @NonNull CheckBox checkBox,
      @NonNull TextView date, @NonNull TextView idNo, @NonNull TextView idTitle,
      @NonNull LinearLayout layoutDetail, @NonNull LinearLayout lnCardShift,
      @NonNull TextView setoranHistory, @NonNull CardView shiftCard, @NonNull TextView sumCollected,
      @NonNull TextView sumOutstanding, @NonNull TextView sumSales, @NonNull TextView txtEmpName,
      @NonNull TextView txtPenjualan) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.date = date;
    this.idNo = idNo;
    this.idTitle = idTitle;
    this.layoutDetail = layoutDetail;
    this.lnCardShift = lnCardShift;
    this.setoranHistory = setoranHistory;
    this.shiftCard = shiftCard;
    this.sumCollected = sumCollected;
    this.sumOutstanding = sumOutstanding;
    this.sumSales = sumSales;
    this.txtEmpName = txtEmpName;
    this.txtPenjualan = txtPenjualan;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not resolved against any
   * container and the caller must add the card itself.
   */
  @NonNull
  public static CardItemIndomaretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches on its own. When attachToParent is true the view is added with
   * addView, which throws NullPointerException if parent is null.
   */
  @NonNull
  public static CardItemIndomaretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_item_indomaret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already added to parent before bind runs. A missing child therefore raises the
    // exception after the card is in the container.
    return bind(root);
  }

  /**
   * The given view must be the top of a card_item_indomaret tree. Otherwise the call fails with
   * NullPointerException for a missing id or ClassCastException for a non-CardView root.
   */
  @NonNull
  public static CardItemIndomaretBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first null, and id keeps that view's id. For example, if txtEmpName
      // and txtPenjualan are both missing, the block exits at txtEmpName and the message names it
      // alone.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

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

      id = R.id.layoutDetail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.lnCardShift;
      LinearLayout lnCardShift = ViewBindings.findChildViewById(rootView, id);
      if (lnCardShift == null) {
        break missingId;
      }

      id = R.id.setoranHistory;
      TextView setoranHistory = ViewBindings.findChildViewById(rootView, id);
      if (setoranHistory == null) {
        break missingId;
      }

      // shiftCard comes from the root, not from a child lookup. The cast runs after the first
      // seven lookups and throws there if rootView is not a CardView.
      CardView shiftCard = (CardView) rootView;

      id = R.id.sumCollected;
      TextView sumCollected = ViewBindings.findChildViewById(rootView, id);
      if (sumCollected == null) {
        break missingId;
      }

      id = R.id.sumOutstanding;
      TextView sumOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (sumOutstanding == null) {
        break missingId;
      }

      id = R.id.sumSales;
      TextView sumSales = ViewBindings.findChildViewById(rootView, id);
      if (sumSales == null) {
        break missingId;
      }

      id = R.id.txtEmpName;
      TextView txtEmpName = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpName == null) {
        break missingId;
      }

      id = R.id.txtPenjualan;
      TextView txtPenjualan = ViewBindings.findChildViewById(rootView, id);
      if (txtPenjualan == null) {
        break missingId;
      }

      // This point is reached only when none of the twelve lookups returned null.
      return new CardItemIndomaretBinding((CardView) rootView, checkBox, date, idNo, idTitle,
          layoutDetail, lnCardShift, setoranHistory, shiftCard, sumCollected, sumOutstanding,
          sumSales, txtEmpName, txtPenjualan);
    }
    // Because id was assigned just before the failing lookup, getResourceName reports exactly that
    // view, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

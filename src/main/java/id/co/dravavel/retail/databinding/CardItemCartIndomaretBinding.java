/*
 * Binds the card_item_cart_indomaret layout, whose root is a CardView, to one final field per
 * named child. Callers get an instance from inflate, which inflates the layout and passes the tree
 * to bind, or they call bind on a tree they already hold. bind resolves nineteen children by id in
 * a fixed order and takes the twentieth field from the root itself. Only when all of them are
 * found does it call the private constructor. The fields are final, so a binding stays tied to the
 * one tree it was built from, and getRoot returns that tree's CardView.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class CardItemCartIndomaretBinding implements ViewBinding {
  /**
   * Holds the same object as shiftCard, since bind casts rootView for both. It is what getRoot
   * returns.
   */
  @NonNull
  private final CardView rootView;

  /**
   * This field keeps its capitalised name as given in the layout id, so callers write
   * binding.CardLayout.
   */
  @NonNull
  public final LinearLayout CardLayout;

  @NonNull
  public final EditText alasan;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView idNo;

  @NonNull
  public final TextView idTitle;

  /**
   * imgDelete and imgIcon are plain ImageView references. The binding attaches no listener or
   * image to either one.
   */
  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final TextView lblSelisih;

  @NonNull
  public final LinearLayout lnCardShift;

  @NonNull
  public final LinearLayout lnSelisih;

  @NonNull
  public final TextView setoranHistory;

  /**
   * This field is the card root itself, taken from rootView by a cast in bind, not a child found
   * by id.
   */
  @NonNull
  public final CardView shiftCard;

  @NonNull
  public final EditText sumCash;

  @NonNull
  public final TextView sumCollected;

  @NonNull
  public final TextView sumOutstanding;

  @NonNull
  public final TextView sumSales;

  @NonNull
  public final TextView sumSelisih;

  @NonNull
  public final TextView txtEmpName;

  /**
   * txtErrorOptim is the last view bind looks up, so a tree missing only this view still passes
   * the other eighteen lookups before the exception is thrown.
   */
  @NonNull
  public final TextView txtErrorOptim;

  /**
   * The constructor is private, so the only way to build an instance is through bind, after every
   * view has been found.
   */
  private CardItemCartIndomaretBinding(@NonNull CardView rootView,
      @NonNull LinearLayout CardLayout, @NonNull EditText alasan, @NonNull TextView date,
      @NonNull TextView idNo, @NonNull TextView idTitle, @NonNull ImageView imgDelete,
      @NonNull ImageView imgIcon, @NonNull LinearLayout layoutDetail, @NonNull TextView lblSelisih,
      @NonNull LinearLayout lnCardShift, @NonNull LinearLayout lnSelisih,
      @NonNull TextView setoranHistory, @NonNull CardView shiftCard, @NonNull EditText sumCash,
      @NonNull TextView sumCollected, @NonNull TextView sumOutstanding, @NonNull TextView sumSales,
      @NonNull TextView sumSelisih, @NonNull TextView txtEmpName,
      @NonNull TextView txtErrorOptim) {
    this.rootView = rootView;
    this.CardLayout = CardLayout;
    this.alasan = alasan;
    this.date = date;
    this.idNo = idNo;
    this.idTitle = idTitle;
    this.imgDelete = imgDelete;
    this.imgIcon = imgIcon;
    this.layoutDetail = layoutDetail;
    this.lblSelisih = lblSelisih;
    this.lnCardShift = lnCardShift;
    this.lnSelisih = lnSelisih;
    this.setoranHistory = setoranHistory;
    this.shiftCard = shiftCard;
    this.sumCash = sumCash;
    this.sumCollected = sumCollected;
    this.sumOutstanding = sumOutstanding;
    this.sumSales = sumSales;
    this.sumSelisih = sumSelisih;
    this.txtEmpName = txtEmpName;
    this.txtErrorOptim = txtErrorOptim;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_ attributes then have nothing to resolve against,
   * and the card is left for the caller to add to a container.
   */
  @NonNull
  public static CardItemCartIndomaretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is never delegated to the inflater. Inflating against parent with attach set to
   * false lets the root's layout params come from parent, and addView then attaches it only on
   * request. A null parent combined with attachToParent set to true makes addView throw
   * NullPointerException.
   */
  @NonNull
  public static CardItemCartIndomaretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_item_cart_indomaret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a required view is absent, the exception is thrown with the
    // card already inside parent.
    return bind(root);
  }

  /**
   * rootView must be the top of a card_item_cart_indomaret tree. A missing id ends in
   * NullPointerException, and a root that is not a CardView ends in ClassCastException at the
   * shiftCard cast.
   */
  @NonNull
  public static CardItemCartIndomaretBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step stores its id before the lookup and breaks on null, so only the first absent
      // view is reported. For example, with lblSelisih and txtErrorOptim both absent, the block
      // exits at lblSelisih, the ninth lookup.
      id = R.id.CardLayout;
      LinearLayout CardLayout = ViewBindings.findChildViewById(rootView, id);
      if (CardLayout == null) {
        break missingId;
      }

      id = R.id.alasan;
      EditText alasan = ViewBindings.findChildViewById(rootView, id);
      if (alasan == null) {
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

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.layoutDetail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.lblSelisih;
      TextView lblSelisih = ViewBindings.findChildViewById(rootView, id);
      if (lblSelisih == null) {
        break missingId;
      }

      id = R.id.lnCardShift;
      LinearLayout lnCardShift = ViewBindings.findChildViewById(rootView, id);
      if (lnCardShift == null) {
        break missingId;
      }

      id = R.id.lnSelisih;
      LinearLayout lnSelisih = ViewBindings.findChildViewById(rootView, id);
      if (lnSelisih == null) {
        break missingId;
      }

      id = R.id.setoranHistory;
      TextView setoranHistory = ViewBindings.findChildViewById(rootView, id);
      if (setoranHistory == null) {
        break missingId;
      }

      // No lookup is needed for shiftCard, because the root is the card. If rootView is not a
      // CardView, this cast throws only after the first twelve lookups have succeeded.
      CardView shiftCard = (CardView) rootView;

      id = R.id.sumCash;
      EditText sumCash = ViewBindings.findChildViewById(rootView, id);
      if (sumCash == null) {
        break missingId;
      }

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

      id = R.id.sumSelisih;
      TextView sumSelisih = ViewBindings.findChildViewById(rootView, id);
      if (sumSelisih == null) {
        break missingId;
      }

      id = R.id.txtEmpName;
      TextView txtEmpName = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpName == null) {
        break missingId;
      }

      id = R.id.txtErrorOptim;
      TextView txtErrorOptim = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorOptim == null) {
        break missingId;
      }

      // This line is reached only if no lookup broke out of the block, so every argument passed
      // here is non-null.
      return new CardItemCartIndomaretBinding((CardView) rootView, CardLayout, alasan, date, idNo,
          idTitle, imgDelete, imgIcon, layoutDetail, lblSelisih, lnCardShift, lnSelisih,
          setoranHistory, shiftCard, sumCash, sumCollected, sumOutstanding, sumSales, sumSelisih,
          txtEmpName, txtErrorOptim);
    }
    // id is the resource id of the first missing view. getResourceName converts it to
    // package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

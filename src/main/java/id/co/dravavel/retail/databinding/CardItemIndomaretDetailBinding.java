/*
 * Binds the card_item_indomaret_detail layout, whose root is a CardView, to one final field per
 * named child. inflate builds the view tree and passes it to bind, and bind can also be called on
 * a tree the caller already holds. bind finds thirteen children by id in field order and takes
 * shiftCard from the root, then hands them to the private constructor only after none of the
 * lookups failed. The layout includes two EditText views, alasan and sumCash, and the binding
 * holds only references to them.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class CardItemIndomaretDetailBinding implements ViewBinding {
  /**
   * This holds the same object as shiftCard, since bind casts rootView for both, and getRoot
   * returns it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText alasan;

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
   * This field is the root card itself, set by a cast in bind instead of a lookup by id.
   */
  @NonNull
  public final CardView shiftCard;

  /**
   * sumCash is an EditText like alasan. The binding stores the reference but never reads or sets
   * its text.
   */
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
   * The constructor is private, so instances exist only after bind has found every view.
   */
  private CardItemIndomaretDetailBinding(@NonNull CardView rootView, @NonNull EditText alasan,
      @NonNull TextView date, @NonNull TextView idNo, @NonNull TextView idTitle,
      @NonNull LinearLayout layoutDetail, @NonNull LinearLayout lnCardShift,
      @NonNull TextView setoranHistory, @NonNull CardView shiftCard, @NonNull EditText sumCash,
      @NonNull TextView sumCollected, @NonNull TextView sumOutstanding, @NonNull TextView sumSales,
      @NonNull TextView sumSelisih, @NonNull TextView txtEmpName) {
    this.rootView = rootView;
    this.alasan = alasan;
    this.date = date;
    this.idNo = idNo;
    this.idTitle = idTitle;
    this.layoutDetail = layoutDetail;
    this.lnCardShift = lnCardShift;
    this.setoranHistory = setoranHistory;
    this.shiftCard = shiftCard;
    this.sumCash = sumCash;
    this.sumCollected = sumCollected;
    this.sumOutstanding = sumOutstanding;
    this.sumSales = sumSales;
    this.sumSelisih = sumSelisih;
    this.txtEmpName = txtEmpName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent. The root's layout_ attributes then have no container to resolve
   * against, and the caller must add the card itself.
   */
  @NonNull
  public static CardItemIndomaretDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the root take layout params from parent without
   * being added yet, and addView then attaches it only when asked. parent may be null only when
   * attachToParent is false.
   */
  @NonNull
  public static CardItemIndomaretDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_item_indomaret_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called after addView. If a required view is missing, the card stays added to parent
    // when the exception propagates.
    return bind(root);
  }

  /**
   * rootView must be the top of a card_item_indomaret_detail tree. A missing id throws
   * NullPointerException naming it, and a root that is not a CardView throws ClassCastException at
   * the shiftCard cast.
   */
  @NonNull
  public static CardItemIndomaretDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step sets id and then looks up the view, breaking on the first null. For example, if
      // sumSales and sumSelisih are both absent, the block exits at sumSales and only that id is
      // reported.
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

      // shiftCard comes from the root rather than a lookup. This cast runs after the first seven
      // lookups succeed, and it throws if rootView is not a CardView.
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

      // Every lookup has returned a view by this point, so each argument satisfies its @NonNull
      // field.
      return new CardItemIndomaretDetailBinding((CardView) rootView, alasan, date, idNo, idTitle,
          layoutDetail, lnCardShift, setoranHistory, shiftCard, sumCash, sumCollected,
          sumOutstanding, sumSales, sumSelisih, txtEmpName);
    }
    // id names the view whose lookup failed. getResourceName gives it in package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

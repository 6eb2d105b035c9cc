/*
 * Binds the card_item layout, whose root is a CardView, to one final field per named child so
 * callers reach each view without repeated lookups. An instance comes from inflate, which builds
 * the view tree and hands it to bind, or from bind called directly on a tree the caller already
 * holds. bind resolves every view once, in a fixed order, and the private constructor only stores
 * what bind passes in. getRoot returns the CardView at the top of that tree for the caller to
 * attach or display.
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

public final class CardItemBinding implements ViewBinding {
  /**
   * This is the same CardView object as shiftCard, because bind casts rootView for both, and
   * getRoot returns it.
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
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final LinearLayout lnCardShift;

  @NonNull
  public final TextView setoranHistory;

  /**
   * This view is not looked up by id. bind takes it from the root itself, so it is the whole card
   * rather than a child of it.
   */
  @NonNull
  public final CardView shiftCard;

  /**
   * sumCash and alasan are the two EditText fields in this binding. The binding only holds the
   * references and never reads or writes text in any view.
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
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument for null.
   */
  private CardItemBinding(@NonNull CardView rootView, @NonNull EditText alasan,
      @NonNull TextView date, @NonNull TextView idNo, @NonNull TextView idTitle,
      @NonNull ImageView imgIcon, @NonNull LinearLayout layoutDetail,
      @NonNull LinearLayout lnCardShift, @NonNull TextView setoranHistory,
      @NonNull CardView shiftCard, @NonNull EditText sumCash, @NonNull TextView sumCollected,
      @NonNull TextView sumOutstanding, @NonNull TextView sumSales, @NonNull TextView sumSelisih,
      @NonNull TextView txtEmpName) {
    this.rootView = rootView;
    this.alasan = alasan;
    this.date = date;
    this.idNo = idNo;
    this.idTitle = idTitle;
    this.imgIcon = imgIcon;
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
   * Inflates with no parent, so the root's layout_ attributes get no parent to resolve against,
   * and the caller must add getRoot to a container.
   */
  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and attaching is done below with addView, so the
   * root's layout attributes resolve against parent whenever one is given. parent must be non-null
   * when attachToParent is true, or the addView call throws NullPointerException.
   */
  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a view is missing, the exception is thrown after the card has
    // already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the top of a card_item tree. A view that is not a CardView fails the cast
   * with ClassCastException. A tree lacking a required id fails with NullPointerException naming
   * that id.
   */
  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if both date and
      // sumCash are absent, the block exits at date and the message names only date.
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

      // The root doubles as shiftCard, so a cast supplies it instead of a lookup. This cast runs
      // only after the first eight lookups have passed.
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

      // This line is reached only when every lookup succeeded, so each argument is non-null and
      // matches its @NonNull field.
      return new CardItemBinding((CardView) rootView, alasan, date, idNo, idTitle, imgIcon,
          layoutDetail, lnCardShift, setoranHistory, shiftCard, sumCash, sumCollected,
          sumOutstanding, sumSales, sumSelisih, txtEmpName);
    }
    // id still holds the failed id, because each step assigns it before looking up the view.
    // getResourceName turns that id into the package:type/entry text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

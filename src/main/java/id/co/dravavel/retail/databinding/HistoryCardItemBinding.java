/*
 * Holds typed references to the eighteen views of the history_card_item layout, whose root is a
 * CardView. inflate creates the tree and passes it on to bind, and bind also accepts a tree
 * inflated elsewhere. bind looks up seventeen children by id one after another, aliases the root
 * as historyCard, and passes everything to the private constructor. If a lookup comes back empty,
 * control leaves the labeled block and the method throws with the resource name of that id. As a
 * result, no instance exists with a field left unset.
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

public final class HistoryCardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * One of the two EditText fields, with sumCash; every other text field here is a TextView.
   */
  @NonNull
  public final EditText alasan;

  @NonNull
  public final TextView amntSetor;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView empName;

  @NonNull
  public final CardView historyCard;

  @NonNull
  public final TextView idNo;

  @NonNull
  public final TextView idShift;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final ImageView imgIcon;

  /**
   * A second ImageView next to imgIcon, so the two can only be told apart by the id they were
   * found under.
   */
  @NonNull
  public final ImageView imgIconReject;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final TextView remarks;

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
  public final TextView transType;

  /**
   * Many parameters share the TextView type, so swapping two arguments in the call at the end of
   * bind still compiles but binds the wrong views. The argument order there must match this list.
   */
  private HistoryCardItemBinding(@NonNull CardView rootView, @NonNull EditText alasan,
      @NonNull TextView amntSetor, @NonNull TextView date, @NonNull TextView empName,
      @NonNull CardView historyCard, @NonNull TextView idNo, @NonNull TextView idShift,
      @NonNull TextView idTitle, @NonNull ImageView imgIcon, @NonNull ImageView imgIconReject,
      @NonNull LinearLayout layoutDetail, @NonNull TextView remarks, @NonNull EditText sumCash,
      @NonNull TextView sumCollected, @NonNull TextView sumOutstanding, @NonNull TextView sumSales,
      @NonNull TextView sumSelisih, @NonNull TextView transType) {
    this.rootView = rootView;
    this.alasan = alasan;
    this.amntSetor = amntSetor;
    this.date = date;
    this.empName = empName;
    this.historyCard = historyCard;
    this.idNo = idNo;
    this.idShift = idShift;
    this.idTitle = idTitle;
    this.imgIcon = imgIcon;
    this.imgIconReject = imgIconReject;
    this.layoutDetail = layoutDetail;
    this.remarks = remarks;
    this.sumCash = sumCash;
    this.sumCollected = sumCollected;
    this.sumOutstanding = sumOutstanding;
    this.sumSales = sumSales;
    this.sumSelisih = sumSelisih;
    this.transType = transType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
   */
  @NonNull
  public static HistoryCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and only added afterwards when attachToParent is
    // true. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.history_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so a failure reports exactly the view being sought. With
   * remarks and transType both absent, the exception names remarks, because it comes earlier in
   * the sequence.
   */
  @NonNull
  public static HistoryCardItemBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.alasan;
      EditText alasan = ViewBindings.findChildViewById(rootView, id);
      if (alasan == null) {
        break missingId;
      }

      id = R.id.amntSetor;
      TextView amntSetor = ViewBindings.findChildViewById(rootView, id);
      if (amntSetor == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.empName;
      TextView empName = ViewBindings.findChildViewById(rootView, id);
      if (empName == null) {
        break missingId;
      }

      // Taken from the root without an id step. A root of another type throws ClassCastException
      // here, not the missing-view exception.
      CardView historyCard = (CardView) rootView;

      id = R.id.idNo;
      TextView idNo = ViewBindings.findChildViewById(rootView, id);
      if (idNo == null) {
        break missingId;
      }

      id = R.id.idShift;
      TextView idShift = ViewBindings.findChildViewById(rootView, id);
      if (idShift == null) {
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

      id = R.id.imgIconReject;
      ImageView imgIconReject = ViewBindings.findChildViewById(rootView, id);
      if (imgIconReject == null) {
        break missingId;
      }

      id = R.id.layoutDetail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.remarks;
      TextView remarks = ViewBindings.findChildViewById(rootView, id);
      if (remarks == null) {
        break missingId;
      }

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

      id = R.id.transType;
      TextView transType = ViewBindings.findChildViewById(rootView, id);
      if (transType == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order one for one, with historyCard being the
      // same object as the first argument.
      return new HistoryCardItemBinding((CardView) rootView, alasan, amntSetor, date, empName,
          historyCard, idNo, idShift, idTitle, imgIcon, imgIconReject, layoutDetail, remarks,
          sumCash, sumCollected, sumOutstanding, sumSales, sumSelisih, transType);
    }
    // Reached only through a break, so id is the last value assigned, the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

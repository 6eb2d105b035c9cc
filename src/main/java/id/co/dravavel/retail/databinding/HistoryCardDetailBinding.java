/*
 * Holds typed references to the views of the history_card_detail layout, whose root is a CardView.
 * inflate builds the view tree and hands it to bind, or callers pass an already inflated tree to
 * bind directly. bind looks up each required child by id and fails on the first one that is
 * absent. Once built, the fields never change, and getRoot returns the same CardView on every
 * call.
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

public final class HistoryCardDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText alasan;

  @NonNull
  public final TextView bank;

  @NonNull
  public final TextView docsID;

  /**
   * Same object as rootView: bind casts the root itself into this field instead of searching for a
   * child.
   */
  @NonNull
  public final CardView historyCardDetail;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final TextView sumSales;

  private HistoryCardDetailBinding(@NonNull CardView rootView, @NonNull EditText alasan,
      @NonNull TextView bank, @NonNull TextView docsID, @NonNull CardView historyCardDetail,
      @NonNull LinearLayout layoutDetail, @NonNull TextView sumSales) {
    this.rootView = rootView;
    this.alasan = alasan;
    this.bank = bank;
    this.docsID = docsID;
    this.historyCardDetail = historyCardDetail;
    this.layoutDetail = layoutDetail;
    this.sumSales = sumSales;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static HistoryCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still letting parent supply
    // layout params. Attachment happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.history_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView or the cast throws ClassCastException. Lookups run in field order,
   * so if both bank and sumSales are absent, the exception names bank.
   */
  @NonNull
  public static HistoryCardDetailBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.alasan;
      EditText alasan = ViewBindings.findChildViewById(rootView, id);
      if (alasan == null) {
        break missingId;
      }

      id = R.id.bank;
      TextView bank = ViewBindings.findChildViewById(rootView, id);
      if (bank == null) {
        break missingId;
      }

      id = R.id.docsID;
      TextView docsID = ViewBindings.findChildViewById(rootView, id);
      if (docsID == null) {
        break missingId;
      }

      CardView historyCardDetail = (CardView) rootView;

      id = R.id.layoutDetail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.sumSales;
      TextView sumSales = ViewBindings.findChildViewById(rootView, id);
      if (sumSales == null) {
        break missingId;
      }

      return new HistoryCardDetailBinding((CardView) rootView, alasan, bank, docsID,
          historyCardDetail, layoutDetail, sumSales);
    }
    // id still holds the value set just before the failed lookup, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

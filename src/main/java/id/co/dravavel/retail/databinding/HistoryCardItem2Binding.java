/*
 * Holds typed references to the views of the history_card_item2 layout, whose root is a CardView.
 * There are two ways in: inflate creates the tree and passes it on to bind, and bind can also take
 * a tree that was inflated elsewhere. bind resolves seven child views by id in a fixed order and
 * throws on the first one it cannot find, so a built instance always has every field set.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class HistoryCardItem2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  /**
   * Refers to the root itself rather than to a child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final CardView historyCard;

  @NonNull
  public final TextView idNo;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView setoranHistory;

  @NonNull
  public final TextView sumCollected;

  @NonNull
  public final TextView sumSales;

  @NonNull
  public final TextView sumSisa;

  private HistoryCardItem2Binding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull CardView historyCard, @NonNull TextView idNo, @NonNull ImageView imgIcon,
      @NonNull TextView setoranHistory, @NonNull TextView sumCollected, @NonNull TextView sumSales,
      @NonNull TextView sumSisa) {
    this.rootView = rootView;
    this.date = date;
    this.historyCard = historyCard;
    this.idNo = idNo;
    this.imgIcon = imgIcon;
    this.setoranHistory = setoranHistory;
    this.sumCollected = sumCollected;
    this.sumSales = sumSales;
    this.sumSisa = sumSisa;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryCardItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent makes parent.addView throw, so callers that attach must
   * pass a container. The root is always inflated unattached first, so bind sees the same tree
   * either way.
   */
  @NonNull
  public static HistoryCardItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_card_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is date, idNo, imgIcon, setoranHistory, sumCollected, sumSales, sumSisa. With
   * imgIcon and sumSisa both absent, only imgIcon is reported.
   */
  @NonNull
  public static HistoryCardItem2Binding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // This cast does not touch id, so a root that is not a CardView fails here with
      // ClassCastException instead of the missing-view exception.
      CardView historyCard = (CardView) rootView;

      id = R.id.idNo;
      TextView idNo = ViewBindings.findChildViewById(rootView, id);
      if (idNo == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.setoranHistory;
      TextView setoranHistory = ViewBindings.findChildViewById(rootView, id);
      if (setoranHistory == null) {
        break missingId;
      }

      id = R.id.sumCollected;
      TextView sumCollected = ViewBindings.findChildViewById(rootView, id);
      if (sumCollected == null) {
        break missingId;
      }

      id = R.id.sumSales;
      TextView sumSales = ViewBindings.findChildViewById(rootView, id);
      if (sumSales == null) {
        break missingId;
      }

      id = R.id.sumSisa;
      TextView sumSisa = ViewBindings.findChildViewById(rootView, id);
      if (sumSisa == null) {
        break missingId;
      }

      return new HistoryCardItem2Binding((CardView) rootView, date, historyCard, idNo, imgIcon,
          setoranHistory, sumCollected, sumSales, sumSisa);
    }
    // Turns the numeric id left from the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

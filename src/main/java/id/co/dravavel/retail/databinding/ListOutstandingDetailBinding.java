/*
 * Binds the list_outstanding_detail layout, a LinearLayout root holding eleven required children:
 * eight text views, a card, an image and a nested RecyclerView. inflate creates the hierarchy from
 * the layout resource and passes it to bind; bind resolves every child by id in the order the
 * constructor takes them, and only when all eleven are found does it build the holder, whose
 * fields are final. The first absent id aborts the lookup and is reported by resource name in a
 * NullPointerException, so a layout that drops or renames an id fails here rather than later at a
 * field access.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class ListOutstandingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final CardView historyCard;

  @NonNull
  public final TextView idNo;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView recyclerViewItem;

  @NonNull
  public final TextView setoranHistory;

  @NonNull
  public final TextView sumCollected;

  @NonNull
  public final TextView sumSales;

  @NonNull
  public final TextView sumSisa;

  @NonNull
  public final TextView title;

  private ListOutstandingDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull CardView historyCard, @NonNull TextView idNo, @NonNull ImageView imgIcon,
      @NonNull TextView message, @NonNull RecyclerView recyclerViewItem,
      @NonNull TextView setoranHistory, @NonNull TextView sumCollected, @NonNull TextView sumSales,
      @NonNull TextView sumSisa, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.historyCard = historyCard;
    this.idNo = idNo;
    this.imgIcon = imgIcon;
    this.message = message;
    this.recyclerViewItem = recyclerViewItem;
    this.setoranHistory = setoranHistory;
    this.sumCollected = sumCollected;
    this.sumSales = sumSales;
    this.sumSisa = sumSisa;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOutstandingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOutstandingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent lend its layout params without adding the view; a
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_outstanding_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOutstandingDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Each findChildViewById searches below rootView; lookups run in constructor order, so the
      // first gap in that order is the one reported.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.historyCard;
      CardView historyCard = ViewBindings.findChildViewById(rootView, id);
      if (historyCard == null) {
        break missingId;
      }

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

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The snake-case layout id recycler_view_item maps to the camel-case field recyclerViewItem.
      id = R.id.recycler_view_item;
      RecyclerView recyclerViewItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItem == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; a root that is not a LinearLayout
      // throws ClassCastException.
      return new ListOutstandingDetailBinding((LinearLayout) rootView, date, historyCard, idNo,
          imgIcon, message, recyclerViewItem, setoranHistory, sumCollected, sumSales, sumSisa,
          title);
    }
    // getResourceName turns the int id into a readable name; if sumSales were missing, eight
    // lookups passed and the message would end in id/sumSales.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

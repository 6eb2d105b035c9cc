/*
 * Inflates the dialog_confirm_location_detail layout and keeps typed references to its
 * RelativeLayout root and six child views. Both inflate overloads end in bind. bind finds each
 * child by id in a fixed order and builds the object only after all six are found, so every public
 * field is non-null on any instance. Code that already has the inflated view can call bind
 * directly instead of inflating.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class DialogConfirmLocationDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final LinearLayout llConfLocTable;

  @NonNull
  public final RecyclerView rvConfLocDetail;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private DialogConfirmLocationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnClose, @NonNull LinearLayout llConfLocTable,
      @NonNull RecyclerView rvConfLocDetail, @NonNull TextView tvDescription,
      @NonNull TextView tvNoData, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.llConfLocTable = llConfLocTable;
    this.rvConfLocDetail = rvConfLocDetail;
    this.tvDescription = tvDescription;
    this.tvNoData = tvNoData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmLocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout params declared on the layout's root element are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root. parent
    // only supplies layout params. Attachment is done separately below so that bind still receives
    // that root.
    View root = inflater.inflate(R.layout.dialog_confirm_location_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmLocationDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that failed. The
    // first missing view in this order is the one reported.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.llConfLocTable;
      LinearLayout llConfLocTable = ViewBindings.findChildViewById(rootView, id);
      if (llConfLocTable == null) {
        break missingId;
      }

      id = R.id.rvConfLocDetail;
      RecyclerView rvConfLocDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvConfLocDetail == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new DialogConfirmLocationDetailBinding((RelativeLayout) rootView, btnClose,
          llConfLocTable, rvConfLocDetail, tvDescription, tvNoData, tvTitle);
    }
    // Turns the failed id into its resource name, so the message names the view rather than
    // printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

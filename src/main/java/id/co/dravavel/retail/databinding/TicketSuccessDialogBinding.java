/*
 * Binds the ticket_success_dialog layout, a LinearLayout root holding one Button and four
 * TextViews. inflate builds the tree and calls bind, which resolves btnOk, date, emp, ticketNo and
 * title in that order. bind throws a NullPointerException naming the first id it cannot find, and
 * otherwise passes all five to the private constructor.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class TicketSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The setoran dialog binding uses the same id name, btnOk. Lookups are scoped to the root passed
   * to bind, so the id alone does not tie this field to that dialog's button.
   */
  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView emp;

  @NonNull
  public final TextView ticketNo;

  @NonNull
  public final TextView title;

  private TicketSuccessDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextView date, @NonNull TextView emp, @NonNull TextView ticketNo,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.date = date;
    this.emp = emp;
    this.ticketNo = ticketNo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. The root is added by hand so that bind sees
    // it rather than the parent, and a null parent with true throws a NullPointerException.
    View root = inflater.inflate(R.layout.ticket_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketSuccessDialogBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // Example: if date and title are both missing, the message gives the name of date, since btnOk
    // passes and the block is left at the second lookup.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.emp;
      TextView emp = ViewBindings.findChildViewById(rootView, id);
      if (emp == null) {
        break missingId;
      }

      id = R.id.ticketNo;
      TextView ticketNo = ViewBindings.findChildViewById(rootView, id);
      if (ticketNo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TicketSuccessDialogBinding((LinearLayout) rootView, btnOk, date, emp, ticketNo,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_ticket_solver layout: three spinners, two editable text fields, two image
 * views, several wrapper and loading LinearLayouts, text labels and a nested toolbar binding.
 * inflate builds the view tree and delegates to bind. bind looks up each child in a fixed order
 * and stops at the first one that is absent. The binding object exists only when all lookups
 * succeed, so callers can use any public field without null checks, and the fields never change
 * after construction.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class FragmentTicketSolverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A typed reference that is resolved once in bind. A layout entry of another class under this ID
   * throws ClassCastException at the assignment in bind instead of taking the missing-view path.
   */
  @NonNull
  public final Spinner assignTo;

  @NonNull
  public final LinearLayout assignToField;

  @NonNull
  public final ImageView attachment1;

  @NonNull
  public final ImageView attachment2;

  @NonNull
  public final LinearLayout attachmentField;

  /**
   * Typed as TextView, so callers get only the TextView API here even though the view is used like
   * a button.
   */
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final LinearLayout loadingAssignTo;

  @NonNull
  public final LinearLayout loadingRespGrp;

  @NonNull
  public final EditText message;

  @NonNull
  public final LinearLayout messageField;

  @NonNull
  public final TextView msgTxt;

  @NonNull
  public final LinearLayout photo1Field;

  @NonNull
  public final LinearLayout photo2Field;

  @NonNull
  public final EditText respond;

  @NonNull
  public final LinearLayout respondField;

  @NonNull
  public final Spinner responsibleGroup;

  @NonNull
  public final Spinner status;

  /**
   * Binding for the nested toolbar layout rather than a raw View; its children are resolved by
   * ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvTicketHistory;

  @NonNull
  public final TextView txtResponsibleGroup;

  @NonNull
  public final TextView txtTo;

  /**
   * Private, and called only from bind once all 22 child references plus the root have been
   * resolved, which keeps every field non-null.
   */
  private FragmentTicketSolverBinding(@NonNull LinearLayout rootView, @NonNull Spinner assignTo,
      @NonNull LinearLayout assignToField, @NonNull ImageView attachment1,
      @NonNull ImageView attachment2, @NonNull LinearLayout attachmentField,
      @NonNull TextView btnOk, @NonNull LinearLayout loading,
      @NonNull LinearLayout loadingAssignTo, @NonNull LinearLayout loadingRespGrp,
      @NonNull EditText message, @NonNull LinearLayout messageField, @NonNull TextView msgTxt,
      @NonNull LinearLayout photo1Field, @NonNull LinearLayout photo2Field,
      @NonNull EditText respond, @NonNull LinearLayout respondField,
      @NonNull Spinner responsibleGroup, @NonNull Spinner status, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvTicketHistory, @NonNull TextView txtResponsibleGroup,
      @NonNull TextView txtTo) {
    this.rootView = rootView;
    this.assignTo = assignTo;
    this.assignToField = assignToField;
    this.attachment1 = attachment1;
    this.attachment2 = attachment2;
    this.attachmentField = attachmentField;
    this.btnOk = btnOk;
    this.loading = loading;
    this.loadingAssignTo = loadingAssignTo;
    this.loadingRespGrp = loadingRespGrp;
    this.message = message;
    this.messageField = messageField;
    this.msgTxt = msgTxt;
    this.photo1Field = photo1Field;
    this.photo2Field = photo2Field;
    this.respond = respond;
    this.respondField = respondField;
    this.responsibleGroup = responsibleGroup;
    this.status = status;
    this.toolbar = toolbar;
    this.tvTicketHistory = tvTicketHistory;
    this.txtResponsibleGroup = txtResponsibleGroup;
    this.txtTo = txtTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketSolverBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, no attachment, and no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketSolverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only uses parent for layout params; attaching is done
    // by the explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ticket_solver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketSolverBinding bind(@NonNull View rootView) {
    // Always holds the ID of the most recent lookup, so after a break it identifies the view that
    // was not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below. Lookups run
    // in declaration order, so only the first absent view is reported; if both attachment1 and
    // status are missing, the message names attachment1.
    missingId: {
      id = R.id.assignTo;
      Spinner assignTo = ViewBindings.findChildViewById(rootView, id);
      if (assignTo == null) {
        break missingId;
      }

      id = R.id.assignToField;
      LinearLayout assignToField = ViewBindings.findChildViewById(rootView, id);
      if (assignToField == null) {
        break missingId;
      }

      id = R.id.attachment1;
      ImageView attachment1 = ViewBindings.findChildViewById(rootView, id);
      if (attachment1 == null) {
        break missingId;
      }

      id = R.id.attachment2;
      ImageView attachment2 = ViewBindings.findChildViewById(rootView, id);
      if (attachment2 == null) {
        break missingId;
      }

      id = R.id.attachmentField;
      LinearLayout attachmentField = ViewBindings.findChildViewById(rootView, id);
      if (attachmentField == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingAssignTo;
      LinearLayout loadingAssignTo = ViewBindings.findChildViewById(rootView, id);
      if (loadingAssignTo == null) {
        break missingId;
      }

      id = R.id.loadingRespGrp;
      LinearLayout loadingRespGrp = ViewBindings.findChildViewById(rootView, id);
      if (loadingRespGrp == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageField;
      LinearLayout messageField = ViewBindings.findChildViewById(rootView, id);
      if (messageField == null) {
        break missingId;
      }

      id = R.id.msgTxt;
      TextView msgTxt = ViewBindings.findChildViewById(rootView, id);
      if (msgTxt == null) {
        break missingId;
      }

      id = R.id.photo1Field;
      LinearLayout photo1Field = ViewBindings.findChildViewById(rootView, id);
      if (photo1Field == null) {
        break missingId;
      }

      id = R.id.photo2Field;
      LinearLayout photo2Field = ViewBindings.findChildViewById(rootView, id);
      if (photo2Field == null) {
        break missingId;
      }

      id = R.id.respond;
      EditText respond = ViewBindings.findChildViewById(rootView, id);
      if (respond == null) {
        break missingId;
      }

      id = R.id.respondField;
      LinearLayout respondField = ViewBindings.findChildViewById(rootView, id);
      if (respondField == null) {
        break missingId;
      }

      id = R.id.responsibleGroup;
      Spinner responsibleGroup = ViewBindings.findChildViewById(rootView, id);
      if (responsibleGroup == null) {
        break missingId;
      }

      id = R.id.status;
      Spinner status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs before tvTicketHistory, txtResponsibleGroup and txtTo are
      // checked, so any exception it throws surfaces before a missing view among those three is
      // reported.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvTicketHistory;
      TextView tvTicketHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketHistory == null) {
        break missingId;
      }

      id = R.id.txtResponsibleGroup;
      TextView txtResponsibleGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtResponsibleGroup == null) {
        break missingId;
      }

      id = R.id.txtTo;
      TextView txtTo = ViewBindings.findChildViewById(rootView, id);
      if (txtTo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has passed; a root of
      // another class throws ClassCastException.
      return new FragmentTicketSolverBinding((LinearLayout) rootView, assignTo, assignToField,
          attachment1, attachment2, attachmentField, btnOk, loading, loadingAssignTo,
          loadingRespGrp, message, messageField, msgTxt, photo1Field, photo2Field, respond,
          respondField, responsibleGroup, status, binding_toolbar, tvTicketHistory,
          txtResponsibleGroup, txtTo);
    }
    // Converts the failing ID to its full resource name (package:type/entry) so the exception
    // states which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

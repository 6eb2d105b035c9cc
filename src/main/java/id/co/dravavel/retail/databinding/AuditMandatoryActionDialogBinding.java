/*
 * Binds the audit_mandatory_action_dialog layout to five typed child views held in final fields
 * beside the LinearLayout root: btnCheck, doneNotes, icDonePhotoAction, radioAssign and radioDone.
 * Both inflate overloads end in bind, so the lookup and the missing-view check run the same way
 * whether the tree was just inflated or came from elsewhere. Nothing here links the two radio
 * buttons; any grouping or checked state comes from the layout or the caller.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class AuditMandatoryActionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final EditText doneNotes;

  @NonNull
  public final ImageView icDonePhotoAction;

  @NonNull
  public final RadioButton radioAssign;

  @NonNull
  public final RadioButton radioDone;

  private AuditMandatoryActionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCheck, @NonNull EditText doneNotes,
      @NonNull ImageView icDonePhotoAction, @NonNull RadioButton radioAssign,
      @NonNull RadioButton radioDone) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.doneNotes = doneNotes;
    this.icDonePhotoAction = icDonePhotoAction;
    this.radioAssign = radioAssign;
    this.radioDone = radioDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditMandatoryActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditMandatoryActionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned root the layout's own root view rather than
    // the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.audit_mandatory_action_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditMandatoryActionDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Views are checked in field order: btnCheck, doneNotes, icDonePhotoAction, radioAssign,
    // radioDone. If both doneNotes and radioDone are absent, only doneNotes is named in the
    // exception.
    missingId: {
      id = R.id.btnCheck;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.doneNotes;
      EditText doneNotes = ViewBindings.findChildViewById(rootView, id);
      if (doneNotes == null) {
        break missingId;
      }

      id = R.id.icDonePhotoAction;
      ImageView icDonePhotoAction = ViewBindings.findChildViewById(rootView, id);
      if (icDonePhotoAction == null) {
        break missingId;
      }

      id = R.id.radioAssign;
      RadioButton radioAssign = ViewBindings.findChildViewById(rootView, id);
      if (radioAssign == null) {
        break missingId;
      }

      id = R.id.radioDone;
      RadioButton radioDone = ViewBindings.findChildViewById(rootView, id);
      if (radioDone == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even when all five children were found.
      return new AuditMandatoryActionDialogBinding((LinearLayout) rootView, btnCheck, doneNotes,
          icDonePhotoAction, radioAssign, radioDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

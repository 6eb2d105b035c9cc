/*
 * Binds the audit_mandatory_notes_dialog layout, whose only required child is the etMandatoryNotes
 * EditText under a LinearLayout root. inflate creates the tree, and bind resolves and checks that
 * child before building the holder whose fields are all final.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class AuditMandatoryNotesDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMandatoryNotes;

  private AuditMandatoryNotesDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etMandatoryNotes) {
    this.rootView = rootView;
    this.etMandatoryNotes = etMandatoryNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditMandatoryNotesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout width and height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditMandatoryNotesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params here; the tree is attached below, and only
    // when asked.
    View root = inflater.inflate(R.layout.audit_mandatory_notes_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditMandatoryNotesDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.etMandatoryNotes;
      EditText etMandatoryNotes = ViewBindings.findChildViewById(rootView, id);
      if (etMandatoryNotes == null) {
        break missingId;
      }

      return new AuditMandatoryNotesDialogBinding((LinearLayout) rootView, etMandatoryNotes);
    }
    // getResourceName turns the failing integer ID back into its full name, in package:type/entry
    // form such as <package>:id/etMandatoryNotes, so the message names the view rather than giving
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

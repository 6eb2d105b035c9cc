/*
 * Binds the setoran_dialog layout: a LinearLayout root with two Buttons, three EditTexts, three
 * TextViews and a Material TextInputLayout, each exposed as a final field. The inflate overloads
 * build the view tree and pass it to bind. bind looks up the nine children by id in declaration
 * order. The first child not found makes bind throw a NullPointerException carrying that id's
 * resource name, and no binding is created.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import id.co.dravavel.retail.R;

public final class SetoranDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText empName;

  @NonNull
  public final EditText empNo;

  @NonNull
  public final TextView nominal;

  /**
   * Looked up by its own id, independently of txtPassword, which bind also finds directly from
   * rootView rather than through this layout.
   */
  @NonNull
  public final TextInputLayout pwdLayout;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView titleDialog;

  @NonNull
  public final EditText txtPassword;

  /**
   * Only bind calls this, and only after all nine lookups succeeded, so no field is ever null.
   */
  private SetoranDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull EditText empName, @NonNull EditText empNo,
      @NonNull TextView nominal, @NonNull TextInputLayout pwdLayout, @NonNull TextView title1,
      @NonNull TextView titleDialog, @NonNull EditText txtPassword) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.empName = empName;
    this.empNo = empNo;
    this.nominal = nominal;
    this.pwdLayout = pwdLayout;
    this.title1 = title1;
    this.titleDialog = titleDialog;
    this.txtPassword = txtPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetoranDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetoranDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setoran_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetoranDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.empName;
      EditText empName = ViewBindings.findChildViewById(rootView, id);
      if (empName == null) {
        break missingId;
      }

      id = R.id.empNo;
      EditText empNo = ViewBindings.findChildViewById(rootView, id);
      if (empNo == null) {
        break missingId;
      }

      id = R.id.nominal;
      TextView nominal = ViewBindings.findChildViewById(rootView, id);
      if (nominal == null) {
        break missingId;
      }

      id = R.id.pwdLayout;
      // findChildViewById returns a type inferred from the variable. A view with this id but
      // another class throws a ClassCastException at this assignment, not the missing-id exception
      // below.
      TextInputLayout pwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (pwdLayout == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.titleDialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root class throws a ClassCastException
      // at this cast.
      return new SetoranDialogBinding((LinearLayout) rootView, btnCancel, btnOk, empName, empNo,
          nominal, pwdLayout, title1, titleDialog, txtPassword);
    }
    // Only reachable by a break, with id set to the first child id that had no matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the confirm_password layout, rooted at a LinearLayout, to seven views: two buttons
 * (btnCancel, btnOk), three edit texts (empName, empNo, txtPassword), a material TextInputLayout
 * (pwdLayout), and a title text view (titleDialog). inflate builds the hierarchy and sends it to
 * bind. bind finds each child once, in declaration order, and throws with the resource name of the
 * first missing one. Once a binding is returned, every field refers to a live view in the same
 * tree as getRoot.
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

public final class ConfirmPasswordBinding implements ViewBinding {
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
  public final TextInputLayout pwdLayout;

  @NonNull
  public final TextView titleDialog;

  @NonNull
  public final EditText txtPassword;

  /**
   * Private; bind is the single caller and has already checked that all seven views exist.
   */
  private ConfirmPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull EditText empName, @NonNull EditText empNo,
      @NonNull TextInputLayout pwdLayout, @NonNull TextView titleDialog,
      @NonNull EditText txtPassword) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.empName = empName;
    this.empNo = empNo;
    this.pwdLayout = pwdLayout;
    this.titleDialog = titleDialog;
    this.txtPassword = txtPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are dropped during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the attach step separate: the parent only shapes layout params, and
    // addView attaches afterwards.
    View root = inflater.inflate(R.layout.confirm_password, parent, false);
    // When attachToParent is true, a null parent causes an exception at addView, so callers must
    // supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmPasswordBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Each lookup stores its id before searching, so the failure path can always name the view
      // that was not found.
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

      // pwdLayout and txtPassword are found independently by id, so neither depends on the other's
      // lookup.
      id = R.id.pwdLayout;
      TextInputLayout pwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (pwdLayout == null) {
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

      // The root cast assumes a LinearLayout top element; a different type throws
      // ClassCastException here.
      return new ConfirmPasswordBinding((LinearLayout) rootView, btnCancel, btnOk, empName, empNo,
          pwdLayout, titleDialog, txtPassword);
    }
    // Reached only on a null lookup; for example, if only titleDialog is missing, the message ends
    // in id/titleDialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

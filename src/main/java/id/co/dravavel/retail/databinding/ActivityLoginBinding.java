/*
 * Gives the login screen typed references to its views so callers skip repeated lookups. An
 * inflate overload builds the tree from activity_login and hands its root to bind. bind finds
 * every required child by ID and throws a NullPointerException naming the first one absent, then
 * passes root and children to the private constructor. The object holds nothing but these final
 * references, and getRoot returns the same LinearLayout that bind received.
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

import id.co.dravavel.retail.R;

/**
 * Binds activity_login: the employee number and password fields, the login and forgot-password
 * buttons, the FAQ link and the version label under a LinearLayout root.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnForgotPassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView txtFaq;

  @NonNull
  public final EditText txtPassword;

  @NonNull
  public final EditText txtUsername;

  @NonNull
  public final TextView txtversion;

  /**
   * Private, so bind is the only way in; it runs only after every child lookup succeeded, which is
   * why all seven arguments can be non-null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btnForgotPassword,
      @NonNull Button btnLogin, @NonNull TextView txtFaq, @NonNull EditText txtPassword,
      @NonNull EditText txtUsername, @NonNull TextView txtversion) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogin = btnLogin;
    this.txtFaq = txtFaq;
    this.txtPassword = txtPassword;
    this.txtUsername = txtUsername;
    this.txtversion = txtversion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding by hand gives the root the parent's
    // layout params while still returning the root rather than the parent. Passing attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the absent view.
    // Checks run in the order below: if both btnLogin and txtFaq are absent, the error names
    // btnLogin.
    missingId: {
      id = R.id.btnForgotPassword;
      TextView btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.txtFaq;
      TextView txtFaq = ViewBindings.findChildViewById(rootView, id);
      if (txtFaq == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtUsername;
      EditText txtUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      id = R.id.txtversion;
      TextView txtversion = ViewBindings.findChildViewById(rootView, id);
      if (txtversion == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityLoginBinding((LinearLayout) rootView, btnForgotPassword, btnLogin, txtFaq,
          txtPassword, txtUsername, txtversion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

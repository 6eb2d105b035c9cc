/*
 * Inflates the fragment_audit_home layout, whose root is a SwipeRefreshLayout, and binds ten child
 * views: three buttons, two image views, three text views, a RecyclerView and a LinearLayout. The
 * root itself is also exposed as refreshAudit, so refreshAudit and getRoot() return the same
 * object. bind checks the children in order and throws NullPointerException with the name of the
 * first missing id. A built instance has every field non-null.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class FragmentAuditHomeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnCheckIn;

  @NonNull
  public final Button btnCheckOut;

  /**
   * btnLogout and btnNotif are bound as ImageView, so code that treats them as Button does not
   * compile.
   */
  @NonNull
  public final ImageView btnLogout;

  @NonNull
  public final ImageView btnNotif;

  @NonNull
  public final Button btnRKB;

  @NonNull
  public final LinearLayout progressBarHolder;

  @NonNull
  public final RecyclerView recyclerViewSite;

  /**
   * Not a child view: this is the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout refreshAudit;

  @NonNull
  public final TextView siteTitle;

  @NonNull
  public final TextView txtEmptyTask;

  @NonNull
  public final TextView txtNameLogin;

  private FragmentAuditHomeBinding(@NonNull SwipeRefreshLayout rootView, @NonNull Button btnCheckIn,
      @NonNull Button btnCheckOut, @NonNull ImageView btnLogout, @NonNull ImageView btnNotif,
      @NonNull Button btnRKB, @NonNull LinearLayout progressBarHolder,
      @NonNull RecyclerView recyclerViewSite, @NonNull SwipeRefreshLayout refreshAudit,
      @NonNull TextView siteTitle, @NonNull TextView txtEmptyTask, @NonNull TextView txtNameLogin) {
    this.rootView = rootView;
    this.btnCheckIn = btnCheckIn;
    this.btnCheckOut = btnCheckOut;
    this.btnLogout = btnLogout;
    this.btnNotif = btnNotif;
    this.btnRKB = btnRKB;
    this.progressBarHolder = progressBarHolder;
    this.recyclerViewSite = recyclerViewSite;
    this.refreshAudit = refreshAudit;
    this.siteTitle = siteTitle;
    this.txtEmptyTask = txtEmptyTask;
    this.txtNameLogin = txtNameLogin;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuditHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuditHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the SwipeRefreshLayout root. Attachment to parent,
    // when requested, follows through addView.
    View root = inflater.inflate(R.layout.fragment_audit_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuditHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnCheckIn;
      Button btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btnCheckOut;
      Button btnCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckOut == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      ImageView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnNotif;
      ImageView btnNotif = ViewBindings.findChildViewById(rootView, id);
      if (btnNotif == null) {
        break missingId;
      }

      id = R.id.btnRKB;
      Button btnRKB = ViewBindings.findChildViewById(rootView, id);
      if (btnRKB == null) {
        break missingId;
      }

      id = R.id.progressBarHolder;
      LinearLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      // The field recyclerViewSite maps to the id recycler_view_site.
      id = R.id.recycler_view_site;
      RecyclerView recyclerViewSite = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSite == null) {
        break missingId;
      }

      // There is no lookup or null check, because rootView is the binding's non-null root, so only
      // the cast can fail. It runs after the first seven lookups. A root that is not a
      // SwipeRefreshLayout therefore surfaces as ClassCastException only when those seven views
      // exist. If btnRKB is missing, for example, the NullPointerException for btnRKB comes first.
      SwipeRefreshLayout refreshAudit = (SwipeRefreshLayout) rootView;

      id = R.id.siteTitle;
      TextView siteTitle = ViewBindings.findChildViewById(rootView, id);
      if (siteTitle == null) {
        break missingId;
      }

      id = R.id.txtEmptyTask;
      TextView txtEmptyTask = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyTask == null) {
        break missingId;
      }

      id = R.id.txtNameLogin;
      TextView txtNameLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtNameLogin == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object already held in refreshAudit.
      return new FragmentAuditHomeBinding((SwipeRefreshLayout) rootView, btnCheckIn, btnCheckOut,
          btnLogout, btnNotif, btnRKB, progressBarHolder, recyclerViewSite, refreshAudit, siteTitle,
          txtEmptyTask, txtNameLogin);
    }
    // Runs after any break. The message is the constant prefix followed by the resource name, e.g.
    // one naming txtNameLogin when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

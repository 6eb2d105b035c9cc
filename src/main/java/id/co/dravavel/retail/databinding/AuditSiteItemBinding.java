/*
 * Binds one audit_site_item card: the CardView root plus auditBadge, btnAudit, btnTask, taskBadge,
 * txtSiteCode and txtSiteDescription. The three-argument inflate with attachToParent false yields
 * a root whose layout params come from the parent but which is not yet added to it. bind checks
 * the six children in a fixed order. The card field needs no lookup because it is the root itself.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class AuditSiteItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView auditBadge;

  @NonNull
  public final Button btnAudit;

  @NonNull
  public final Button btnTask;

  /**
   * Holds the same CardView object as rootView, so changes made through either field affect one
   * view.
   */
  @NonNull
  public final CardView siteItemCard;

  @NonNull
  public final TextView taskBadge;

  @NonNull
  public final TextView txtSiteCode;

  @NonNull
  public final TextView txtSiteDescription;

  private AuditSiteItemBinding(@NonNull CardView rootView, @NonNull ImageView auditBadge,
      @NonNull Button btnAudit, @NonNull Button btnTask, @NonNull CardView siteItemCard,
      @NonNull TextView taskBadge, @NonNull TextView txtSiteCode,
      @NonNull TextView txtSiteDescription) {
    this.rootView = rootView;
    this.auditBadge = auditBadge;
    this.btnAudit = btnAudit;
    this.btnTask = btnTask;
    this.siteItemCard = siteItemCard;
    this.taskBadge = taskBadge;
    this.txtSiteCode = txtSiteCode;
    this.txtSiteDescription = txtSiteDescription;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditSiteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditSiteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards means bind always receives
    // the layout's root CardView. Inflating with attach set to true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.audit_site_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditSiteItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.auditBadge;
      ImageView auditBadge = ViewBindings.findChildViewById(rootView, id);
      if (auditBadge == null) {
        break missingId;
      }

      id = R.id.btnAudit;
      Button btnAudit = ViewBindings.findChildViewById(rootView, id);
      if (btnAudit == null) {
        break missingId;
      }

      id = R.id.btnTask;
      Button btnTask = ViewBindings.findChildViewById(rootView, id);
      if (btnTask == null) {
        break missingId;
      }

      // Taken from the root by casting rather than by lookup, so it can never be the reported
      // missing view. A root that isn't a CardView throws ClassCastException here, before
      // taskBadge and the two text views are checked.
      CardView siteItemCard = (CardView) rootView;

      id = R.id.taskBadge;
      TextView taskBadge = ViewBindings.findChildViewById(rootView, id);
      if (taskBadge == null) {
        break missingId;
      }

      id = R.id.txtSiteCode;
      TextView txtSiteCode = ViewBindings.findChildViewById(rootView, id);
      if (txtSiteCode == null) {
        break missingId;
      }

      id = R.id.txtSiteDescription;
      TextView txtSiteDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtSiteDescription == null) {
        break missingId;
      }

      return new AuditSiteItemBinding((CardView) rootView, auditBadge, btnAudit, btnTask,
          siteItemCard, taskBadge, txtSiteCode, txtSiteDescription);
    }
    // id still holds whichever lookup failed. For example, if auditBadge and txtSiteCode are both
    // absent, the block exits at auditBadge and the message names only that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

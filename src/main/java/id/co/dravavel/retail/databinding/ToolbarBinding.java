/*
 * Binds the toolbar layout: a RelativeLayout holding two navigation icons, a close icon, a title,
 * an operator info block with employee, position and login-site texts, and a shimmer container.
 * inflate creates the view and forwards it to bind. bind resolves every child id and builds the
 * holder only when all of them are present. Unlike the ticketing card bindings, none of the fields
 * is the root itself, so getRoot is the only way to reach the RelativeLayout.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.co.dravavel.retail.R;

public final class ToolbarBinding implements ViewBinding {
  /**
   * Not exposed as a field; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeApp;

  @NonNull
  public final ImageView customNav;

  @NonNull
  public final ImageView customNav2;

  @NonNull
  public final LinearLayout llOperatorInfo;

  /**
   * A ShimmerFrameLayout from the Facebook Shimmer library. Its layout id is shimmer_layout, so
   * the Java name differs from the XML id.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView toolbarName;

  @NonNull
  public final TextView txtEmployee;

  @NonNull
  public final TextView txtPosition;

  @NonNull
  public final TextView txtSiteLogin;

  /**
   * Reached only from bind, once every view has been found.
   */
  private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeApp,
      @NonNull ImageView customNav, @NonNull ImageView customNav2,
      @NonNull LinearLayout llOperatorInfo, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView toolbarName, @NonNull TextView txtEmployee, @NonNull TextView txtPosition,
      @NonNull TextView txtSiteLogin) {
    this.rootView = rootView;
    this.closeApp = closeApp;
    this.customNav = customNav;
    this.customNav2 = customNav2;
    this.llOperatorInfo = llOperatorInfo;
    this.shimmerLayout = shimmerLayout;
    this.toolbarName = toolbarName;
    this.txtEmployee = txtEmployee;
    this.txtPosition = txtPosition;
    this.txtSiteLogin = txtSiteLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the toolbar is returned detached, and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach stays false even when attachToParent is true, because inflate would otherwise return
    // parent instead of the toolbar root that bind needs.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs nine lookups in the order the fields are declared, and the first missing id ends them.
   * The cast to RelativeLayout happens only at the end, so a root of the wrong type surfaces as a
   * ClassCastException only after every child has been found.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.closeApp;
      ImageView closeApp = ViewBindings.findChildViewById(rootView, id);
      if (closeApp == null) {
        break missingId;
      }

      id = R.id.customNav;
      ImageView customNav = ViewBindings.findChildViewById(rootView, id);
      if (customNav == null) {
        break missingId;
      }

      id = R.id.customNav2;
      ImageView customNav2 = ViewBindings.findChildViewById(rootView, id);
      if (customNav2 == null) {
        break missingId;
      }

      id = R.id.llOperatorInfo;
      LinearLayout llOperatorInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOperatorInfo == null) {
        break missingId;
      }

      // The id uses the underscore name shimmer_layout, although the field is called
      // shimmerLayout.
      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.toolbarName;
      TextView toolbarName = ViewBindings.findChildViewById(rootView, id);
      if (toolbarName == null) {
        break missingId;
      }

      id = R.id.txtEmployee;
      TextView txtEmployee = ViewBindings.findChildViewById(rootView, id);
      if (txtEmployee == null) {
        break missingId;
      }

      id = R.id.txtPosition;
      TextView txtPosition = ViewBindings.findChildViewById(rootView, id);
      if (txtPosition == null) {
        break missingId;
      }

      id = R.id.txtSiteLogin;
      TextView txtSiteLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtSiteLogin == null) {
        break missingId;
      }

      return new ToolbarBinding((RelativeLayout) rootView, closeApp, customNav, customNav2,
          llOperatorInfo, shimmerLayout, toolbarName, txtEmployee, txtPosition, txtSiteLogin);
    }
    // For example, if customNav2 is absent, the break leaves id equal to R.id.customNav2, and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

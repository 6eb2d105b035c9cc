/*
 * Binds the fragment_unpaid_setoran_list layout: a back image, an export button, day-count and
 * site text labels, a day filter spinner, a loading section, two cards, a recycler view and a
 * toggle image. inflate creates the tree and delegates to bind. bind resolves eleven children in
 * order and reuses the root itself for the unpaidSetoranList field. A binding is only built when
 * every lookup succeeds; otherwise an exception naming the first missing ID is thrown.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class FragmentUnpaidSetoranListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final TextView daysCount;

  @NonNull
  public final Spinner filterDays;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView siteCode;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final ImageView toggleCard;

  @NonNull
  public final CardView unpaidSetoranCard;

  @NonNull
  public final CardView unpaidSetoranCardChild;

  @NonNull
  public final RecyclerView unpaidSetoranChild;

  /**
   * Refers to the same LinearLayout object that getRoot returns, not to a separate child view.
   */
  @NonNull
  public final LinearLayout unpaidSetoranList;

  /**
   * Private; bind is the only caller, so every argument has already been checked for null.
   */
  private FragmentUnpaidSetoranListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull Button btnExport, @NonNull TextView daysCount,
      @NonNull Spinner filterDays, @NonNull LinearLayout loading, @NonNull TextView siteCode,
      @NonNull TextView siteName, @NonNull ImageView toggleCard, @NonNull CardView unpaidSetoranCard,
      @NonNull CardView unpaidSetoranCardChild, @NonNull RecyclerView unpaidSetoranChild,
      @NonNull LinearLayout unpaidSetoranList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnExport = btnExport;
    this.daysCount = daysCount;
    this.filterDays = filterDays;
    this.loading = loading;
    this.siteCode = siteCode;
    this.siteName = siteName;
    this.toggleCard = toggleCard;
    this.unpaidSetoranCard = unpaidSetoranCard;
    this.unpaidSetoranCardChild = unpaidSetoranCardChild;
    this.unpaidSetoranChild = unpaidSetoranChild;
    this.unpaidSetoranList = unpaidSetoranList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnpaidSetoranListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnpaidSetoranListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_unpaid_setoran_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnpaidSetoranListBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it names the view that was not found.
    int id;
    // Lookups stop at the first null result; for example, a missing siteCode means siteName and
    // the later views are never searched, and the message names siteCode.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnExport;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.daysCount;
      TextView daysCount = ViewBindings.findChildViewById(rootView, id);
      if (daysCount == null) {
        break missingId;
      }

      id = R.id.filterDays;
      Spinner filterDays = ViewBindings.findChildViewById(rootView, id);
      if (filterDays == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.siteCode;
      TextView siteCode = ViewBindings.findChildViewById(rootView, id);
      if (siteCode == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.toggleCard;
      ImageView toggleCard = ViewBindings.findChildViewById(rootView, id);
      if (toggleCard == null) {
        break missingId;
      }

      id = R.id.unpaidSetoranCard;
      CardView unpaidSetoranCard = ViewBindings.findChildViewById(rootView, id);
      if (unpaidSetoranCard == null) {
        break missingId;
      }

      id = R.id.unpaidSetoranCardChild;
      CardView unpaidSetoranCardChild = ViewBindings.findChildViewById(rootView, id);
      if (unpaidSetoranCardChild == null) {
        break missingId;
      }

      id = R.id.unpaidSetoranChild;
      RecyclerView unpaidSetoranChild = ViewBindings.findChildViewById(rootView, id);
      if (unpaidSetoranChild == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so no missing-view check applies to
      // it; a root of another class throws ClassCastException here.
      LinearLayout unpaidSetoranList = (LinearLayout) rootView;

      // rootView is cast again for the root field, so the root and unpaidSetoranList hold the same
      // reference.
      return new FragmentUnpaidSetoranListBinding((LinearLayout) rootView, backButton, btnExport,
          daysCount, filterDays, loading, siteCode, siteName, toggleCard, unpaidSetoranCard,
          unpaidSetoranCardChild, unpaidSetoranChild, unpaidSetoranList);
    }
    // Reached only through a break; getResourceName converts the failing ID to its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the setoran notice layout. The inflate overloads inflate it and hand the root to bind.
 * bind looks up the export button, day filter spinner, loading panel, subject text and unpaid list
 * by id, then builds an instance whose final fields expose them. unpaidSetoranNotice is not looked
 * up: it is the root LinearLayout itself. A missing id stops bind with a NullPointerException
 * naming that resource, before any instance exists.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class FragmentSetoranNoticeBinding implements ViewBinding {
  /**
   * Root view, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final Spinner filterDays;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView noticeSubject;

  @NonNull
  public final RecyclerView unpaidSetoranList;

  /**
   * The same object as rootView, taken from the root without a lookup.
   */
  @NonNull
  public final LinearLayout unpaidSetoranNotice;

  private FragmentSetoranNoticeBinding(@NonNull LinearLayout rootView, @NonNull Button btnExport,
      @NonNull Spinner filterDays, @NonNull LinearLayout loading, @NonNull TextView noticeSubject,
      @NonNull RecyclerView unpaidSetoranList, @NonNull LinearLayout unpaidSetoranNotice) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.filterDays = filterDays;
    this.loading = loading;
    this.noticeSubject = noticeSubject;
    this.unpaidSetoranList = unpaidSetoranList;
    this.unpaidSetoranNotice = unpaidSetoranNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetoranNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetoranNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false so the call returns the layout root, not the parent. The parent
    // is added to below only if asked.
    View root = inflater.inflate(R.layout.fragment_setoran_notice, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetoranNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Checks run in the order btnExport, filterDays, loading, noticeSubject, unpaidSetoranList.
    // The first null breaks out with id still pointing at that view.
    missingId: {
      id = R.id.btnExport;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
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

      id = R.id.noticeSubject;
      TextView noticeSubject = ViewBindings.findChildViewById(rootView, id);
      if (noticeSubject == null) {
        break missingId;
      }

      id = R.id.unpaidSetoranList;
      RecyclerView unpaidSetoranList = ViewBindings.findChildViewById(rootView, id);
      if (unpaidSetoranList == null) {
        break missingId;
      }

      // No id is set because the root always exists. If the layout root is not a LinearLayout,
      // this cast throws ClassCastException.
      LinearLayout unpaidSetoranNotice = (LinearLayout) rootView;

      return new FragmentSetoranNoticeBinding((LinearLayout) rootView, btnExport, filterDays,
          loading, noticeSubject, unpaidSetoranList, unpaidSetoranNotice);
    }
    // For example, if filterDays is absent, id is R.id.filterDays here, and the exception message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

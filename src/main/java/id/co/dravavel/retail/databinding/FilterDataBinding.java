/*
 * Inflates the filter_data layout and binds fifteen child views under a LinearLayout root: two
 * buttons, two check boxes, five EditText inputs, five TextView labels and a MultiSpinner. Every
 * binding path ends in bind. bind checks the views in alphabetical order of field name and aborts
 * at the first absent one, so a built instance has every field set. The class only exposes the
 * views; it reads or fills none of them.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anurag.multiselectionspinner.MultiSpinner;

import id.co.dravavel.retail.R;

public final class FilterDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final CheckBox chckFuel;

  @NonNull
  public final CheckBox chckParts;

  @NonNull
  public final EditText dropDownSiteCode;

  @NonNull
  public final TextView filterData;

  @NonNull
  public final TextView siteCode;

  @NonNull
  public final MultiSpinner spnSiteCode;

  @NonNull
  public final EditText tglEnd;

  @NonNull
  public final TextView tglSetoran;

  @NonNull
  public final EditText tglSetoranEnd;

  @NonNull
  public final EditText tglSetoranStart;

  @NonNull
  public final TextView tglShift;

  @NonNull
  public final EditText tglStart;

  @NonNull
  public final TextView tipeTrans;

  /**
   * Takes the views in the same order that bind finds them. Because it is private, it never
   * receives a view that bind has not checked.
   */
  private FilterDataBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull Button btnReset, @NonNull CheckBox chckFuel, @NonNull CheckBox chckParts,
      @NonNull EditText dropDownSiteCode, @NonNull TextView filterData, @NonNull TextView siteCode,
      @NonNull MultiSpinner spnSiteCode, @NonNull EditText tglEnd, @NonNull TextView tglSetoran,
      @NonNull EditText tglSetoranEnd, @NonNull EditText tglSetoranStart,
      @NonNull TextView tglShift, @NonNull EditText tglStart, @NonNull TextView tipeTrans) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnReset = btnReset;
    this.chckFuel = chckFuel;
    this.chckParts = chckParts;
    this.dropDownSiteCode = dropDownSiteCode;
    this.filterData = filterData;
    this.siteCode = siteCode;
    this.spnSiteCode = spnSiteCode;
    this.tglEnd = tglEnd;
    this.tglSetoran = tglSetoran;
    this.tglSetoranEnd = tglSetoranEnd;
    this.tglSetoranStart = tglSetoranStart;
    this.tglShift = tglShift;
    this.tglStart = tglStart;
    this.tipeTrans = tipeTrans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout object that bind received, now typed.
    return rootView;
  }

  @NonNull
  public static FilterDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always sees this layout's root. A non-null parent
    // contributes layout params and then receives the root through addView.
    View root = inflater.inflate(R.layout.filter_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Suppose the layout lacked both chckFuel and tglEnd. The block would break at chckFuel, the
    // third lookup, and the message would name only chckFuel. tglEnd would be reported only once
    // chckFuel exists.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.chckFuel;
      CheckBox chckFuel = ViewBindings.findChildViewById(rootView, id);
      if (chckFuel == null) {
        break missingId;
      }

      id = R.id.chckParts;
      CheckBox chckParts = ViewBindings.findChildViewById(rootView, id);
      if (chckParts == null) {
        break missingId;
      }

      id = R.id.dropDownSiteCode;
      EditText dropDownSiteCode = ViewBindings.findChildViewById(rootView, id);
      if (dropDownSiteCode == null) {
        break missingId;
      }

      id = R.id.filterData;
      TextView filterData = ViewBindings.findChildViewById(rootView, id);
      if (filterData == null) {
        break missingId;
      }

      id = R.id.siteCode;
      TextView siteCode = ViewBindings.findChildViewById(rootView, id);
      if (siteCode == null) {
        break missingId;
      }

      id = R.id.spnSiteCode;
      // findChildViewById returns whatever type is requested. A layout element of another class
      // under this id therefore raises ClassCastException at this assignment instead of reaching
      // the null break.
      MultiSpinner spnSiteCode = ViewBindings.findChildViewById(rootView, id);
      if (spnSiteCode == null) {
        break missingId;
      }

      id = R.id.tglEnd;
      EditText tglEnd = ViewBindings.findChildViewById(rootView, id);
      if (tglEnd == null) {
        break missingId;
      }

      id = R.id.tglSetoran;
      TextView tglSetoran = ViewBindings.findChildViewById(rootView, id);
      if (tglSetoran == null) {
        break missingId;
      }

      id = R.id.tglSetoranEnd;
      EditText tglSetoranEnd = ViewBindings.findChildViewById(rootView, id);
      if (tglSetoranEnd == null) {
        break missingId;
      }

      id = R.id.tglSetoranStart;
      EditText tglSetoranStart = ViewBindings.findChildViewById(rootView, id);
      if (tglSetoranStart == null) {
        break missingId;
      }

      id = R.id.tglShift;
      TextView tglShift = ViewBindings.findChildViewById(rootView, id);
      if (tglShift == null) {
        break missingId;
      }

      id = R.id.tglStart;
      EditText tglStart = ViewBindings.findChildViewById(rootView, id);
      if (tglStart == null) {
        break missingId;
      }

      id = R.id.tipeTrans;
      TextView tipeTrans = ViewBindings.findChildViewById(rootView, id);
      if (tipeTrans == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several neighbours share a
      // type, e.g. tglSetoranEnd and tglSetoranStart are both EditText, so a swap would still
      // compile.
      return new FilterDataBinding((LinearLayout) rootView, btnOk, btnReset, chckFuel, chckParts,
          dropDownSiteCode, filterData, siteCode, spnSiteCode, tglEnd, tglSetoran, tglSetoranEnd,
          tglSetoranStart, tglShift, tglStart, tipeTrans);
    }
    // id still holds the value assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

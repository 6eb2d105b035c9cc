/*
 * Gives typed references to the views of the fragment_setoran_bank_detail layout: one Spinner,
 * three TextViews, an ImageView, six EditTexts, an inner LinearLayout and a nested toolbar
 * binding. inflate creates the tree and delegates to bind. bind resolves every child by id in a
 * fixed sequence and builds the object through the private constructor. A binding exists only when
 * every view was found; otherwise bind throws and nothing is returned.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class FragmentSetoranBankDetailBinding implements ViewBinding {
  /**
   * bind casts the passed view to this type, so the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner bank;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView btnUpload;

  @NonNull
  public final ImageView buktiImg;

  @NonNull
  public final EditText jmlSetor;

  @NonNull
  public final EditText jmlSlip;

  @NonNull
  public final EditText jmlTerbilang;

  /**
   * A LinearLayout found inside the root; it is distinct from rootView.
   */
  @NonNull
  public final LinearLayout layoutSubmitDone;

  @NonNull
  public final EditText norek;

  @NonNull
  public final EditText tanggal;

  /**
   * Nested binding created from the child with id toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final EditText type;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * parameter order must match the call at the end of bind.
   */
  private FragmentSetoranBankDetailBinding(@NonNull LinearLayout rootView, @NonNull Spinner bank,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull TextView btnUpload,
      @NonNull ImageView buktiImg, @NonNull EditText jmlSetor, @NonNull EditText jmlSlip,
      @NonNull EditText jmlTerbilang, @NonNull LinearLayout layoutSubmitDone,
      @NonNull EditText norek, @NonNull EditText tanggal, @NonNull ToolbarBinding toolbar,
      @NonNull EditText type) {
    this.rootView = rootView;
    this.bank = bank;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnUpload = btnUpload;
    this.buktiImg = buktiImg;
    this.jmlSetor = jmlSetor;
    this.jmlSlip = jmlSlip;
    this.jmlTerbilang = jmlTerbilang;
    this.layoutSubmitDone = layoutSubmitDone;
    this.norek = norek;
    this.tanggal = tanggal;
    this.toolbar = toolbar;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static FragmentSetoranBankDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetoranBankDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view equal to the inflated root, whereas true would return the
    // parent. It still lets parent supply layout parameters.
    View root = inflater.inflate(R.layout.fragment_setoran_bank_detail, parent, false);
    // With attachToParent true, a null parent makes this call fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetoranBankDetailBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report which id was not found.
    int id;
    // A break anywhere in this block skips the remaining lookups and goes to the exception below.
    missingId: {
      // Lookups run in a fixed order, so when several views are missing only the first in this
      // sequence is reported.
      id = R.id.bank;
      Spinner bank = ViewBindings.findChildViewById(rootView, id);
      if (bank == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      TextView btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.buktiImg;
      ImageView buktiImg = ViewBindings.findChildViewById(rootView, id);
      if (buktiImg == null) {
        break missingId;
      }

      id = R.id.jmlSetor;
      EditText jmlSetor = ViewBindings.findChildViewById(rootView, id);
      if (jmlSetor == null) {
        break missingId;
      }

      id = R.id.jmlSlip;
      EditText jmlSlip = ViewBindings.findChildViewById(rootView, id);
      if (jmlSlip == null) {
        break missingId;
      }

      id = R.id.jmlTerbilang;
      EditText jmlTerbilang = ViewBindings.findChildViewById(rootView, id);
      if (jmlTerbilang == null) {
        break missingId;
      }

      id = R.id.layoutSubmitDone;
      LinearLayout layoutSubmitDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubmitDone == null) {
        break missingId;
      }

      id = R.id.norek;
      EditText norek = ViewBindings.findChildViewById(rootView, id);
      if (norek == null) {
        break missingId;
      }

      id = R.id.tanggal;
      EditText tanggal = ViewBindings.findChildViewById(rootView, id);
      if (tanggal == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because it is only passed to ToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before type is looked up. If type is missing, this nested binding is built and then
      // dropped when the break fires.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.type;
      EditText type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. A non-LinearLayout root throws
      // ClassCastException at this cast.
      return new FragmentSetoranBankDetailBinding((LinearLayout) rootView, bank, btnCancel, btnOk,
          btnUpload, buktiImg, jmlSetor, jmlSlip, jmlTerbilang, layoutSubmitDone, norek, tanggal,
          binding_toolbar, type);
    }
    // Example: a layout lacking both buktiImg and norek reports only buktiImg, because buktiImg is
    // checked first and its break skips norek.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception, so a binding is never returned with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

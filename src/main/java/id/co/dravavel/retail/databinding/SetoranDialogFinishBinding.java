/*
 * Binds the setoran_dialog_finish layout: a LinearLayout root with ten TextViews, one ImageView
 * and one nested LinearLayout, each exposed as a final field. The inflate overloads create the
 * view tree and pass it to bind. bind resolves the twelve children by id in declaration order and
 * builds the binding only when none is missing. Otherwise bind throws a NullPointerException
 * naming the first id not found. The references never change once set in the private constructor.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class SetoranDialogFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named exactly like its id R.id.BankName, capital B included. Each field here carries the same
   * name as the id it is looked up by.
   */
  @NonNull
  public final TextView BankName;

  @NonNull
  public final TextView bankAcc;

  @NonNull
  public final ImageView captureScreen;

  @NonNull
  public final TextView creationDt;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView docNo;

  @NonNull
  public final TextView employee;

  @NonNull
  public final TextView jmlTerbilang;

  /**
   * Found by id like the others; bind does not look inside it, so its own children are reached
   * only through the views it contains.
   */
  @NonNull
  public final LinearLayout layarSS;

  @NonNull
  public final TextView nominalSetor;

  @NonNull
  public final TextView nominalUniqe;

  @NonNull
  public final TextView siteCode;

  /**
   * Private, so instances come only from bind, after all twelve lookups returned non-null.
   */
  private SetoranDialogFinishBinding(@NonNull LinearLayout rootView, @NonNull TextView BankName,
      @NonNull TextView bankAcc, @NonNull ImageView captureScreen, @NonNull TextView creationDt,
      @NonNull TextView date, @NonNull TextView docNo, @NonNull TextView employee,
      @NonNull TextView jmlTerbilang, @NonNull LinearLayout layarSS, @NonNull TextView nominalSetor,
      @NonNull TextView nominalUniqe, @NonNull TextView siteCode) {
    this.rootView = rootView;
    this.BankName = BankName;
    this.bankAcc = bankAcc;
    this.captureScreen = captureScreen;
    this.creationDt = creationDt;
    this.date = date;
    this.docNo = docNo;
    this.employee = employee;
    this.jmlTerbilang = jmlTerbilang;
    this.layarSS = layarSS;
    this.nominalSetor = nominalSetor;
    this.nominalUniqe = nominalUniqe;
    this.siteCode = siteCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetoranDialogFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetoranDialogFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setoran_dialog_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetoranDialogFinishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.BankName;
      TextView BankName = ViewBindings.findChildViewById(rootView, id);
      if (BankName == null) {
        break missingId;
      }

      id = R.id.bankAcc;
      TextView bankAcc = ViewBindings.findChildViewById(rootView, id);
      if (bankAcc == null) {
        break missingId;
      }

      id = R.id.captureScreen;
      ImageView captureScreen = ViewBindings.findChildViewById(rootView, id);
      if (captureScreen == null) {
        break missingId;
      }

      id = R.id.creationDt;
      TextView creationDt = ViewBindings.findChildViewById(rootView, id);
      if (creationDt == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.docNo;
      TextView docNo = ViewBindings.findChildViewById(rootView, id);
      if (docNo == null) {
        break missingId;
      }

      id = R.id.employee;
      TextView employee = ViewBindings.findChildViewById(rootView, id);
      if (employee == null) {
        break missingId;
      }

      id = R.id.jmlTerbilang;
      TextView jmlTerbilang = ViewBindings.findChildViewById(rootView, id);
      if (jmlTerbilang == null) {
        break missingId;
      }

      id = R.id.layarSS;
      LinearLayout layarSS = ViewBindings.findChildViewById(rootView, id);
      if (layarSS == null) {
        break missingId;
      }

      id = R.id.nominalSetor;
      TextView nominalSetor = ViewBindings.findChildViewById(rootView, id);
      if (nominalSetor == null) {
        break missingId;
      }

      id = R.id.nominalUniqe;
      TextView nominalUniqe = ViewBindings.findChildViewById(rootView, id);
      if (nominalUniqe == null) {
        break missingId;
      }

      id = R.id.siteCode;
      TextView siteCode = ViewBindings.findChildViewById(rootView, id);
      if (siteCode == null) {
        break missingId;
      }

      // Every child has been found at this point. The remaining requirement is that rootView
      // itself is a LinearLayout, or this cast throws a ClassCastException.
      return new SetoranDialogFinishBinding((LinearLayout) rootView, BankName, bankAcc,
          captureScreen, creationDt, date, docNo, employee, jmlTerbilang, layarSS, nominalSetor,
          nominalUniqe, siteCode);
    }
    // getResourceName converts the numeric id into its package:type/entry name so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the seven child views of the msg_layout layout under a LinearLayout root: cancel and ok
 * buttons, alert and success images, a title and two description text views. inflate creates the
 * hierarchy from the resource and passes it to bind. bind finds each child by id in a fixed order,
 * stops at the first missing one, and throws a NullPointerException with that id's resource name;
 * only when all seven are found is the holder built, and its fields are final.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class MsgLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView imgAlert;

  @NonNull
  public final ImageView imgSuccess;

  @NonNull
  public final TextView msgDescription1;

  @NonNull
  public final TextView msgDescription2;

  @NonNull
  public final TextView msgTitle;

  private MsgLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ImageView imgAlert, @NonNull ImageView imgSuccess,
      @NonNull TextView msgDescription1, @NonNull TextView msgDescription2,
      @NonNull TextView msgTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.imgAlert = imgAlert;
    this.imgSuccess = imgSuccess;
    this.msgDescription1 = msgDescription1;
    this.msgDescription2 = msgDescription2;
    this.msgTitle = msgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; it only supplies layout params because attach is false, and
    // attaching is left to addView.
    View root = inflater.inflate(R.layout.msg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Lookups run in constructor order, buttons first, so a missing button is reported before
      // any missing image or text.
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

      id = R.id.imgAlert;
      ImageView imgAlert = ViewBindings.findChildViewById(rootView, id);
      if (imgAlert == null) {
        break missingId;
      }

      id = R.id.imgSuccess;
      ImageView imgSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess == null) {
        break missingId;
      }

      id = R.id.msgDescription1;
      TextView msgDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (msgDescription1 == null) {
        break missingId;
      }

      id = R.id.msgDescription2;
      TextView msgDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (msgDescription2 == null) {
        break missingId;
      }

      id = R.id.msgTitle;
      TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      // All seven views exist; a root that is not a LinearLayout fails with ClassCastException.
      return new MsgLayoutBinding((LinearLayout) rootView, btnCancel, btnOk, imgAlert, imgSuccess,
          msgDescription1, msgDescription2, msgTitle);
    }
    // id is the last value assigned in the block; if imgSuccess is missing, the buttons and
    // imgAlert were found and the message ends in id/imgSuccess.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

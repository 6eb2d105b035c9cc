/*
 * Binds the newsreminder_content_dialog layout to typed fields: a LinearLayout root with seven
 * text views and two image views. Both inflate overloads end in bind, and bind can also take a
 * root inflated elsewhere. bind fills the fields only after it finds all nine children, so no
 * field is ever null. The first missing child raises NullPointerException naming its resource ID,
 * and a root that is not a LinearLayout fails the cast.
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

public final class NewsreminderContentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachment;

  @NonNull
  public final TextView bodyLong;

  @NonNull
  public final TextView bodyShort;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView closePopup;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView title;

  private NewsreminderContentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attachment, @NonNull TextView bodyLong, @NonNull TextView bodyShort,
      @NonNull TextView category, @NonNull ImageView closePopup, @NonNull ImageView contentImage,
      @NonNull TextView countdownText, @NonNull TextView dateTime, @NonNull TextView title) {
    this.rootView = rootView;
    this.attachment = attachment;
    this.bodyLong = bodyLong;
    this.bodyShort = bodyShort;
    this.category = category;
    this.closePopup = closePopup;
    this.contentImage = contentImage;
    this.countdownText = countdownText;
    this.dateTime = dateTime;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsreminderContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsreminderContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here, so parent only lends layout params and bind always
    // gets the layout's own root rather than the parent. Attaching is done by hand below. Passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.newsreminder_content_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsreminderContentDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // id is set before each lookup, so it still names the view whose lookup failed. For example,
      // if attachment exists but bodyLong does not, the break leaves id as R.id.bodyLong and the
      // seven later views are never searched.
      id = R.id.attachment;
      TextView attachment = ViewBindings.findChildViewById(rootView, id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.bodyLong;
      TextView bodyLong = ViewBindings.findChildViewById(rootView, id);
      if (bodyLong == null) {
        break missingId;
      }

      id = R.id.bodyShort;
      TextView bodyShort = ViewBindings.findChildViewById(rootView, id);
      if (bodyShort == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.closePopup;
      ImageView closePopup = ViewBindings.findChildViewById(rootView, id);
      if (closePopup == null) {
        break missingId;
      }

      id = R.id.contentImage;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.countdownText;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NewsreminderContentDialogBinding((LinearLayout) rootView, attachment, bodyLong,
          bodyShort, category, closePopup, contentImage, countdownText, dateTime, title);
    }
    // getResourceName turns the int ID into text of the form package:id/bodyLong. An ID unknown to
    // these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

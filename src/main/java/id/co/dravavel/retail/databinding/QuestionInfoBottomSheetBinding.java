/*
 * Binds the question_info_bottom_sheet layout to typed fields: a LinearLayout root holding a
 * title, a description, a main and a placeholder image view, and a progress bar. Both inflate
 * overloads end in bind, which can also take a root inflated elsewhere. bind searches for the five
 * children in field order and builds the holder only when all are found, so no field is null
 * afterwards. The first missing child triggers NullPointerException naming its resource ID.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class QuestionInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomSheetDescription;

  @NonNull
  public final ImageView bottomSheetImage;

  @NonNull
  public final ImageView bottomSheetPlaceholderImage;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final ProgressBar imageProgressBar;

  private QuestionInfoBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomSheetDescription, @NonNull ImageView bottomSheetImage,
      @NonNull ImageView bottomSheetPlaceholderImage, @NonNull TextView bottomSheetTitle,
      @NonNull ProgressBar imageProgressBar) {
    this.rootView = rootView;
    this.bottomSheetDescription = bottomSheetDescription;
    this.bottomSheetImage = bottomSheetImage;
    this.bottomSheetPlaceholderImage = bottomSheetPlaceholderImage;
    this.bottomSheetTitle = bottomSheetTitle;
    this.imageProgressBar = imageProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false, so the call returns the bottom sheet root rather than the
    // parent. Attaching is done below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.question_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // id changes before every lookup, so the break leaves it on the failing view. For example,
      // if the description and both image views exist but bottomSheetTitle does not, id is
      // R.id.bottomSheetTitle and imageProgressBar is never searched.
      id = R.id.bottomSheetDescription;
      TextView bottomSheetDescription = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDescription == null) {
        break missingId;
      }

      id = R.id.bottomSheetImage;
      ImageView bottomSheetImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImage == null) {
        break missingId;
      }

      id = R.id.bottomSheetPlaceholderImage;
      ImageView bottomSheetPlaceholderImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPlaceholderImage == null) {
        break missingId;
      }

      id = R.id.bottomSheetTitle;
      TextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.imageProgressBar;
      ProgressBar imageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (imageProgressBar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root that is not a LinearLayout then throws
      // ClassCastException here.
      return new QuestionInfoBottomSheetBinding((LinearLayout) rootView, bottomSheetDescription,
          bottomSheetImage, bottomSheetPlaceholderImage, bottomSheetTitle, imageProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

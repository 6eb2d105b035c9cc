/*
 * Binds the checklist_answer_item layout, rooted at a LinearLayout, to eight children: a CheckBox
 * (cbAnswerCheck), the LinearLayout checklistMandatoryButton, three image views
 * (clMandatoryAction, clMandatoryNotes, clMandatoryPhoto), and three text views
 * (tvChecklistAnswer, tvChecklistNotesWarning, tvChecklistPhotoWarning). inflate creates the view
 * tree and passes it to bind. bind resolves the eight children in field-declaration order and
 * throws NullPointerException naming the first one that is absent. A binding that is returned
 * therefore has every field non-null. Callers keep the object and reach views through its fields
 * instead of repeated lookups.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class ChecklistAnswerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAnswerCheck;

  @NonNull
  public final LinearLayout checklistMandatoryButton;

  @NonNull
  public final ImageView clMandatoryAction;

  @NonNull
  public final ImageView clMandatoryNotes;

  @NonNull
  public final ImageView clMandatoryPhoto;

  @NonNull
  public final TextView tvChecklistAnswer;

  @NonNull
  public final TextView tvChecklistNotesWarning;

  @NonNull
  public final TextView tvChecklistPhotoWarning;

  /**
   * Private, so the only way to get an instance is through bind or inflate, both of which
   * guarantee all eight views were found.
   */
  private ChecklistAnswerItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAnswerCheck, @NonNull LinearLayout checklistMandatoryButton,
      @NonNull ImageView clMandatoryAction, @NonNull ImageView clMandatoryNotes,
      @NonNull ImageView clMandatoryPhoto, @NonNull TextView tvChecklistAnswer,
      @NonNull TextView tvChecklistNotesWarning, @NonNull TextView tvChecklistPhotoWarning) {
    this.rootView = rootView;
    this.cbAnswerCheck = cbAnswerCheck;
    this.checklistMandatoryButton = checklistMandatoryButton;
    this.clMandatoryAction = clMandatoryAction;
    this.clMandatoryNotes = clMandatoryNotes;
    this.clMandatoryPhoto = clMandatoryPhoto;
    this.tvChecklistAnswer = tvChecklistAnswer;
    this.tvChecklistNotesWarning = tvChecklistNotesWarning;
    this.tvChecklistPhotoWarning = tvChecklistPhotoWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChecklistAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot resolve the root's layout_* attributes, so they are
    // discarded.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChecklistAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose even when attaching: the parent is used to compute layout params,
    // and the addView below does the actual attach.
    View root = inflater.inflate(R.layout.checklist_answer_item, parent, false);
    // parent must be non-null on this branch, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChecklistAnswerItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Every lookup follows the same pattern: store the id, search the root's descendants, and
      // break out on null. The id variable always names the view being searched for at the moment
      // of failure.
      id = R.id.cbAnswerCheck;
      CheckBox cbAnswerCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbAnswerCheck == null) {
        break missingId;
      }

      // checklistMandatoryButton is typed as a LinearLayout, so the view with this id must be a
      // LinearLayout or the assignment fails with ClassCastException.
      id = R.id.checklistMandatoryButton;
      LinearLayout checklistMandatoryButton = ViewBindings.findChildViewById(rootView, id);
      if (checklistMandatoryButton == null) {
        break missingId;
      }

      id = R.id.clMandatoryAction;
      ImageView clMandatoryAction = ViewBindings.findChildViewById(rootView, id);
      if (clMandatoryAction == null) {
        break missingId;
      }

      id = R.id.clMandatoryNotes;
      ImageView clMandatoryNotes = ViewBindings.findChildViewById(rootView, id);
      if (clMandatoryNotes == null) {
        break missingId;
      }

      id = R.id.clMandatoryPhoto;
      ImageView clMandatoryPhoto = ViewBindings.findChildViewById(rootView, id);
      if (clMandatoryPhoto == null) {
        break missingId;
      }

      // If tvChecklistAnswer and tvChecklistPhotoWarning are both missing, only tvChecklistAnswer
      // is reported, because it is checked first.
      id = R.id.tvChecklistAnswer;
      TextView tvChecklistAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvChecklistAnswer == null) {
        break missingId;
      }

      id = R.id.tvChecklistNotesWarning;
      TextView tvChecklistNotesWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvChecklistNotesWarning == null) {
        break missingId;
      }

      id = R.id.tvChecklistPhotoWarning;
      TextView tvChecklistPhotoWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvChecklistPhotoWarning == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the inflated root element is a LinearLayout; any other
      // type throws ClassCastException here.
      return new ChecklistAnswerItemBinding((LinearLayout) rootView, cbAnswerCheck,
          checklistMandatoryButton, clMandatoryAction, clMandatoryNotes, clMandatoryPhoto,
          tvChecklistAnswer, tvChecklistNotesWarning, tvChecklistPhotoWarning);
    }
    // getResourceName converts the remembered id into a package:id/name string for the message;
    // for example, a missing clMandatoryNotes ends with id/clMandatoryNotes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

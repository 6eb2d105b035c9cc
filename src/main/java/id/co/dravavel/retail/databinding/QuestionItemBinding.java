/*
 * Holds typed references to the views of the question_item layout, whose root is a CardView, so
 * callers reach each child through a field instead of repeated id lookups. Either inflate overload
 * builds the view tree and passes it to bind. A caller that already has an inflated view can call
 * bind directly. bind looks up all eighteen child views by id in a fixed order and stops at the
 * first one that is absent. The references are final and set once in the private constructor, so
 * they never change after binding.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class QuestionItemBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, kept private and exposed only through getRoot with its
   * CardView type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText etTextAnswer;

  @NonNull
  public final ImageView icMandatoryAction;

  @NonNull
  public final ImageView icMandatoryNotes;

  @NonNull
  public final ImageView icMandatoryPhoto;

  @NonNull
  public final ImageView icRefresh;

  @NonNull
  public final ImageView icWarning;

  @NonNull
  public final ImageView ivNegativeButton;

  @NonNull
  public final ImageView ivPositiveButton;

  @NonNull
  public final LinearLayout layoutAnswer;

  @NonNull
  public final LinearLayout layoutMandatoryButton;

  @NonNull
  public final LinearLayout questionLine;

  @NonNull
  public final RecyclerView rvChecklistAnswer;

  @NonNull
  public final RecyclerView rvChildQuestion;

  @NonNull
  public final TextView textAnswerUOM;

  @NonNull
  public final ImageView tooltipButton;

  @NonNull
  public final TextView tvNotesWarning;

  @NonNull
  public final TextView tvPhotoWarning;

  @NonNull
  public final TextView txtQuestion;

  private QuestionItemBinding(@NonNull CardView rootView, @NonNull EditText etTextAnswer,
      @NonNull ImageView icMandatoryAction, @NonNull ImageView icMandatoryNotes,
      @NonNull ImageView icMandatoryPhoto, @NonNull ImageView icRefresh,
      @NonNull ImageView icWarning, @NonNull ImageView ivNegativeButton,
      @NonNull ImageView ivPositiveButton, @NonNull LinearLayout layoutAnswer,
      @NonNull LinearLayout layoutMandatoryButton, @NonNull LinearLayout questionLine,
      @NonNull RecyclerView rvChecklistAnswer, @NonNull RecyclerView rvChildQuestion,
      @NonNull TextView textAnswerUOM, @NonNull ImageView tooltipButton,
      @NonNull TextView tvNotesWarning, @NonNull TextView tvPhotoWarning,
      @NonNull TextView txtQuestion) {
    this.rootView = rootView;
    this.etTextAnswer = etTextAnswer;
    this.icMandatoryAction = icMandatoryAction;
    this.icMandatoryNotes = icMandatoryNotes;
    this.icMandatoryPhoto = icMandatoryPhoto;
    this.icRefresh = icRefresh;
    this.icWarning = icWarning;
    this.ivNegativeButton = ivNegativeButton;
    this.ivPositiveButton = ivPositiveButton;
    this.layoutAnswer = layoutAnswer;
    this.layoutMandatoryButton = layoutMandatoryButton;
    this.questionLine = questionLine;
    this.rvChecklistAnswer = rvChecklistAnswer;
    this.rvChildQuestion = rvChildQuestion;
    this.textAnswerUOM = textAnswerUOM;
    this.tooltipButton = tooltipButton;
    this.tvNotesWarning = tvNotesWarning;
    this.tvPhotoWarning = tvPhotoWarning;
    this.txtQuestion = txtQuestion;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etTextAnswer;
      EditText etTextAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etTextAnswer == null) {
        break missingId;
      }

      id = R.id.icMandatoryAction;
      ImageView icMandatoryAction = ViewBindings.findChildViewById(rootView, id);
      if (icMandatoryAction == null) {
        break missingId;
      }

      id = R.id.icMandatoryNotes;
      ImageView icMandatoryNotes = ViewBindings.findChildViewById(rootView, id);
      if (icMandatoryNotes == null) {
        break missingId;
      }

      id = R.id.icMandatoryPhoto;
      ImageView icMandatoryPhoto = ViewBindings.findChildViewById(rootView, id);
      if (icMandatoryPhoto == null) {
        break missingId;
      }

      id = R.id.icRefresh;
      ImageView icRefresh = ViewBindings.findChildViewById(rootView, id);
      if (icRefresh == null) {
        break missingId;
      }

      id = R.id.icWarning;
      ImageView icWarning = ViewBindings.findChildViewById(rootView, id);
      if (icWarning == null) {
        break missingId;
      }

      id = R.id.ivNegativeButton;
      ImageView ivNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (ivNegativeButton == null) {
        break missingId;
      }

      id = R.id.ivPositiveButton;
      ImageView ivPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPositiveButton == null) {
        break missingId;
      }

      id = R.id.layoutAnswer;
      LinearLayout layoutAnswer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnswer == null) {
        break missingId;
      }

      id = R.id.layoutMandatoryButton;
      LinearLayout layoutMandatoryButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutMandatoryButton == null) {
        break missingId;
      }

      id = R.id.questionLine;
      LinearLayout questionLine = ViewBindings.findChildViewById(rootView, id);
      if (questionLine == null) {
        break missingId;
      }

      id = R.id.rvChecklistAnswer;
      RecyclerView rvChecklistAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rvChecklistAnswer == null) {
        break missingId;
      }

      id = R.id.rvChildQuestion;
      RecyclerView rvChildQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rvChildQuestion == null) {
        break missingId;
      }

      id = R.id.textAnswerUOM;
      TextView textAnswerUOM = ViewBindings.findChildViewById(rootView, id);
      if (textAnswerUOM == null) {
        break missingId;
      }

      id = R.id.tooltipButton;
      ImageView tooltipButton = ViewBindings.findChildViewById(rootView, id);
      if (tooltipButton == null) {
        break missingId;
      }

      id = R.id.tvNotesWarning;
      TextView tvNotesWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesWarning == null) {
        break missingId;
      }

      id = R.id.tvPhotoWarning;
      TextView tvPhotoWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoWarning == null) {
        break missingId;
      }

      id = R.id.txtQuestion;
      TextView txtQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestion == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null. The root itself must be a
      // CardView, otherwise this cast throws a ClassCastException instead of the missing-view
      // message.
      return new QuestionItemBinding((CardView) rootView, etTextAnswer, icMandatoryAction,
          icMandatoryNotes, icMandatoryPhoto, icRefresh, icWarning, ivNegativeButton, ivPositiveButton,
          layoutAnswer, layoutMandatoryButton, questionLine, rvChecklistAnswer, rvChildQuestion,
          textAnswerUOM, tooltipButton, tvNotesWarning, tvPhotoWarning, txtQuestion);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

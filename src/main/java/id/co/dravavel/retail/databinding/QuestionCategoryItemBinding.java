/*
 * Wraps the question_category_item layout, whose root is itself a Button, so getRoot and
 * questionCategoryButton expose the same view. inflate creates the view, and bind checks it for
 * null and casts it.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.co.dravavel.retail.R;

public final class QuestionCategoryItemBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button questionCategoryButton;

  private QuestionCategoryItemBinding(@NonNull Button rootView,
      @NonNull Button questionCategoryButton) {
    this.rootView = rootView;
    this.questionCategoryButton = questionCategoryButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind gets the Button itself. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.question_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionCategoryItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup by ID because the field is the root. A root that is not a Button throws
    // ClassCastException here.
    Button questionCategoryButton = (Button) rootView;

    return new QuestionCategoryItemBinding((Button) rootView, questionCategoryButton);
  }
}

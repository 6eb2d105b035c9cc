/*
 * Wraps the deposit screen's FrameLayout root without resolving any child view, so bind succeeds
 * for any non-null FrameLayout. The inflate overloads build activity_setoran_bank and pass the
 * root through bind to the private constructor.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.co.dravavel.retail.R;

/**
 * Binds activity_setoran_bank: a FrameLayout root holding the NavHostFragment "setoran_bank".
 */
public final class ActivitySetoranBankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivitySetoranBankBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetoranBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetoranBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setoran_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetoranBankBinding bind(@NonNull View rootView) {
    // The only check here is this null test, which is reported as a NullPointerException with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type fails this cast with ClassCastException.
    return new ActivitySetoranBankBinding((FrameLayout) rootView);
  }
}

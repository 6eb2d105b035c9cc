/*
 * Binds the audit check-in layout. The only view it exposes is its root LinearLayout, because bind
 * looks up no child views.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.co.dravavel.retail.R;

public final class FragmentCheckinAuditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentCheckinAuditBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, leaving the root detached and without container layout params.
     */
    @NonNull
    public static FragmentCheckinAuditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckinAuditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; when attachToParent is true, parent must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.fragment_checkin_audit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckinAuditBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so the null check is explicit and
        // the exception names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new FragmentCheckinAuditBinding((LinearLayout) rootView);
    }
}

/*
 * Binds the driver layout, exposing a TextView named tes and an EditText named toDate under a
 * LinearLayout root. inflate creates the tree from R.layout.fragment_driver, and bind checks both
 * IDs, returning a binding or throwing when either view is missing.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class FragmentDriverBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tes;

    @NonNull
    public final EditText toDate;

    /**
     * Called only by bind, once both views are known to be non-null.
     */
    private FragmentDriverBinding(@NonNull LinearLayout rootView, @NonNull TextView tes,
            @NonNull EditText toDate) {
        this.rootView = rootView;
        this.tes = tes;
        this.toDate = toDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDriverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDriverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; a true attachToParent needs a non-null parent, since addView
        // is called on it.
        View root = inflater.inflate(R.layout.fragment_driver, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDriverBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so the ID that failed is still known after a break.
        int id;
        // The order is tes, then toDate. If both views are missing, only tes is reported, because
        // the first break ends the block before toDate is looked up.
        missingId: {
            id = R.id.tes;
            TextView tes = ViewBindings.findChildViewById(rootView, id);
            if (tes == null) {
                break missingId;
            }

            id = R.id.toDate;
            EditText toDate = ViewBindings.findChildViewById(rootView, id);
            if (toDate == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentDriverBinding((LinearLayout) rootView, tes, toDate);
        }
        // Resolves the failing ID to its resource name, which is appended to the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

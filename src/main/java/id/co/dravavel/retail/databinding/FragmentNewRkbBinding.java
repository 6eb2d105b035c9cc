/*
 * Binds the new-Rkb form layout: a submit button, a Spinner, three EditTexts, a LinearLayout named
 * progressBarHolder and an included toolbar, all under a FrameLayout root. inflate builds the tree
 * from R.layout.fragment_new_rkb and passes it to bind. bind checks seven IDs in field order,
 * wraps the toolbar view in a ToolbarBinding, and returns a fully filled instance or throws naming
 * the first absent view.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

/**
 * Created only by bind, through the private constructor, and every field is final.
 */
public final class FragmentNewRkbBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final Spinner ddlCategory;

    @NonNull
    public final EditText etDate;

    @NonNull
    public final EditText etReason;

    @NonNull
    public final EditText etSite;

    @NonNull
    public final LinearLayout progressBarHolder;

    /**
     * Holds a nested binding rather than a view: the toolbar view is passed to ToolbarBinding.bind
     * and the result is kept here, so the toolbar's inner views are accessed through it.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * Receives only values that bind has already verified, including the finished toolbar binding.
     */
    private FragmentNewRkbBinding(@NonNull FrameLayout rootView, @NonNull Button btnSubmit,
            @NonNull Spinner ddlCategory, @NonNull EditText etDate, @NonNull EditText etReason,
            @NonNull EditText etSite, @NonNull LinearLayout progressBarHolder,
            @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.ddlCategory = ddlCategory;
        this.etDate = etDate;
        this.etReason = etReason;
        this.etSite = etSite;
        this.progressBarHolder = progressBarHolder;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewRkbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewRkbBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; a true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.fragment_new_rkb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewRkbBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup, so the catch-all below knows which view was missing.
        int id;
        // Each step sets id, looks the view up and breaks on null, so later lookups are skipped.
        // For example, if etReason is absent, btnSubmit, ddlCategory and etDate are found, the
        // block exits with id equal to R.id.etReason, and etSite, progressBarHolder and toolbar
        // are never checked.
        missingId: {
            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.ddlCategory;
            Spinner ddlCategory = ViewBindings.findChildViewById(rootView, id);
            if (ddlCategory == null) {
                break missingId;
            }

            id = R.id.etDate;
            EditText etDate = ViewBindings.findChildViewById(rootView, id);
            if (etDate == null) {
                break missingId;
            }

            id = R.id.etReason;
            EditText etReason = ViewBindings.findChildViewById(rootView, id);
            if (etReason == null) {
                break missingId;
            }

            id = R.id.etSite;
            EditText etSite = ViewBindings.findChildViewById(rootView, id);
            if (etSite == null) {
                break missingId;
            }

            id = R.id.progressBarHolder;
            LinearLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
            if (progressBarHolder == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Looked up as a plain View because only its presence is verified here; its contents
            // are resolved by ToolbarBinding.bind.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Called only after the null check, so it always receives a non-null view from this
            // path.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // Requires the layout's root to be a FrameLayout, or the cast throws
            // ClassCastException.
            return new FragmentNewRkbBinding((FrameLayout) rootView, btnSubmit, ddlCategory, etDate,
                    etReason, etSite, progressBarHolder, binding_toolbar);
        }
        // Converts the failing ID to its resource name, one ending in id/etReason for the example
        // above, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

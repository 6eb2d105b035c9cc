/*
 * Ties the check-in confirmation layout to typed references: two buttons, two LinearLayouts, a
 * fragment container and three text views. Both inflate overloads build the view tree from
 * R.layout.fragment_check_in_confirmation and pass its root to bind. bind looks up every required
 * child by ID and either returns a filled instance or throws, naming the first view it could not
 * find. Callers keep the returned instance, read its public final fields, and use getRoot for the
 * top-level FrameLayout.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

/**
 * The constructor is private, so instances come only from bind, and every field is assigned once
 * there and never changed.
 */
public final class FragmentCheckInConfirmationBinding implements ViewBinding {
    /**
     * Root of the inflated layout, stored as the FrameLayout that bind cast it to, so getRoot can
     * return that type without another cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnCheckInConfirm;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final LinearLayout checkInSuccessImage;

    /**
     * Bound to the layout ID fragment_container_maps. Its field name is the camel-case form of
     * that ID, while every other field here matches its ID exactly.
     */
    @NonNull
    public final FragmentContainerView fragmentContainerMaps;

    @NonNull
    public final LinearLayout progressBarHolder;

    @NonNull
    public final TextView txtDateConfirm;

    @NonNull
    public final TextView txtEmployeeConfirm;

    @NonNull
    public final TextView txtSiteConfirm;

    /**
     * Receives only views that bind has already checked for null, so it does no checks of its own.
     */
    private FragmentCheckInConfirmationBinding(@NonNull FrameLayout rootView,
            @NonNull Button btnCheckInConfirm, @NonNull Button btnNext,
            @NonNull LinearLayout checkInSuccessImage,
            @NonNull FragmentContainerView fragmentContainerMaps,
            @NonNull LinearLayout progressBarHolder, @NonNull TextView txtDateConfirm,
            @NonNull TextView txtEmployeeConfirm, @NonNull TextView txtSiteConfirm) {
        this.rootView = rootView;
        this.btnCheckInConfirm = btnCheckInConfirm;
        this.btnNext = btnNext;
        this.checkInSuccessImage = checkInSuccessImage;
        this.fragmentContainerMaps = fragmentContainerMaps;
        this.progressBarHolder = progressBarHolder;
        this.txtDateConfirm = txtDateConfirm;
        this.txtEmployeeConfirm = txtEmployeeConfirm;
        this.txtSiteConfirm = txtSiteConfirm;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckInConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckInConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater uses parent only to build layout
        // params, and any attaching is done by hand below. When attachToParent is true, parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_check_in_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckInConfirmationBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID of the
        // lookup that failed.
        int id;
        // Each step sets id before its lookup and breaks out on null, so checks run in field order
        // and stop at the first absent view. For example, if btnCheckInConfirm is found but
        // btnNext is not, the block exits with id equal to R.id.btnNext and the remaining six
        // lookups never run.
        missingId: {
            id = R.id.btnCheckInConfirm;
            Button btnCheckInConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckInConfirm == null) {
                break missingId;
            }

            id = R.id.btnNext;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.checkInSuccessImage;
            LinearLayout checkInSuccessImage = ViewBindings.findChildViewById(rootView, id);
            if (checkInSuccessImage == null) {
                break missingId;
            }

            id = R.id.fragment_container_maps;
            FragmentContainerView fragmentContainerMaps = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerMaps == null) {
                break missingId;
            }

            id = R.id.progressBarHolder;
            LinearLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
            if (progressBarHolder == null) {
                break missingId;
            }

            id = R.id.txtDateConfirm;
            TextView txtDateConfirm = ViewBindings.findChildViewById(rootView, id);
            if (txtDateConfirm == null) {
                break missingId;
            }

            id = R.id.txtEmployeeConfirm;
            TextView txtEmployeeConfirm = ViewBindings.findChildViewById(rootView, id);
            if (txtEmployeeConfirm == null) {
                break missingId;
            }

            id = R.id.txtSiteConfirm;
            TextView txtSiteConfirm = ViewBindings.findChildViewById(rootView, id);
            if (txtSiteConfirm == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed. The cast assumes the layout's root is a
            // FrameLayout; any other root type fails here with ClassCastException.
            return new FragmentCheckInConfirmationBinding((FrameLayout) rootView, btnCheckInConfirm,
                    btnNext, checkInSuccessImage, fragmentContainerMaps, progressBarHolder,
                    txtDateConfirm, txtEmployeeConfirm, txtSiteConfirm);
        }
        // Turns the numeric ID into its resource name, one ending in id/btnNext in the example
        // above, so the exception message points at the exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

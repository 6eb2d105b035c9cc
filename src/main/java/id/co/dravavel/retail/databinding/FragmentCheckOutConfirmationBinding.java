/*
 * Ties the check-out confirmation layout to typed references: a back button, a confirm button, two
 * LinearLayouts, a fragment container and three text views. The inflate overloads create the tree
 * from R.layout.fragment_check_out_confirmation and hand its root to bind. bind verifies each
 * required child by ID and returns a filled instance, or throws with the name of the first view it
 * did not find. Afterwards the fields and getRoot give direct, cast-free access to those views.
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
 * Only bind can create instances, because the constructor is private, and all fields are final and
 * set just once.
 */
public final class FragmentCheckOutConfirmationBinding implements ViewBinding {
    /**
     * Top-level view of the layout, held as a FrameLayout because bind casts the root to that type
     * before construction.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnBack;

    @NonNull
    public final Button btnCheckOutConfirm;

    @NonNull
    public final LinearLayout checkOutSuccessImage;

    /**
     * Bound to the ID fragment_container_maps. Its name is the camel-case form of that ID, while
     * the other fields carry their IDs unchanged.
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
     * Stores views that bind has already proven non-null, so no checks happen here.
     */
    private FragmentCheckOutConfirmationBinding(@NonNull FrameLayout rootView,
            @NonNull Button btnBack, @NonNull Button btnCheckOutConfirm,
            @NonNull LinearLayout checkOutSuccessImage,
            @NonNull FragmentContainerView fragmentContainerMaps,
            @NonNull LinearLayout progressBarHolder, @NonNull TextView txtDateConfirm,
            @NonNull TextView txtEmployeeConfirm, @NonNull TextView txtSiteConfirm) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCheckOutConfirm = btnCheckOutConfirm;
        this.checkOutSuccessImage = checkOutSuccessImage;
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
    public static FragmentCheckOutConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root is neither attached nor given a container's
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckOutConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attachment, when asked for, happens
        // through addView below. A true attachToParent with a null parent therefore fails with
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_check_out_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckOutConfirmationBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the failing lookup's ID survives the break and can be
        // reported below.
        int id;
        // Lookups follow field order, and each sets id first and breaks on null, so only the first
        // missing view is reported. For example, if btnBack is absent, the block exits at once
        // with id equal to R.id.btnBack and none of the other seven IDs are checked.
        missingId: {
            id = R.id.btnBack;
            Button btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnCheckOutConfirm;
            Button btnCheckOutConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckOutConfirm == null) {
                break missingId;
            }

            id = R.id.checkOutSuccessImage;
            LinearLayout checkOutSuccessImage = ViewBindings.findChildViewById(rootView, id);
            if (checkOutSuccessImage == null) {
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

            // Runs only after all eight views are found. The root must really be a FrameLayout, or
            // the cast throws ClassCastException.
            return new FragmentCheckOutConfirmationBinding((FrameLayout) rootView, btnBack,
                    btnCheckOutConfirm, checkOutSuccessImage, fragmentContainerMaps, progressBarHolder,
                    txtDateConfirm, txtEmployeeConfirm, txtSiteConfirm);
        }
        // Resolves the ID to its resource name, for the example above one ending in id/btnBack,
        // which the exception message then carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

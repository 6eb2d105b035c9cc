/*
 * Binds the check-in POI layout: four EditTexts, three buttons, a LinearLayout named
 * layoutvisible, a RecyclerView, a SearchView and an included toolbar. inflate builds the tree
 * from R.layout.fragment_checkin_poi and hands it to bind. bind checks eleven IDs in turn and, for
 * the toolbar, wraps the found view in its own ToolbarBinding. The result is either a binding
 * whose fields are all non-null or a NullPointerException naming the first absent ID.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

/**
 * Instances are created only by bind, because the constructor is private.
 */
public final class FragmentCheckinPoiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText address;

    @NonNull
    public final Button btnCheckin;

    @NonNull
    public final Button btnReset;

    @NonNull
    public final EditText edtPOI;

    @NonNull
    public final Button getLocation;

    @NonNull
    public final EditText latitude;

    @NonNull
    public final LinearLayout layoutvisible;

    @NonNull
    public final RecyclerView listview;

    @NonNull
    public final EditText longitude;

    @NonNull
    public final SearchView srcPOI;

    /**
     * Unlike every other field, this holds a binding rather than a view: the view found under
     * R.id.toolbar is passed to ToolbarBinding.bind and its result is stored here. Views inside
     * the toolbar are reached through this object.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * Takes only values that bind has already checked, including the nested toolbar binding.
     */
    private FragmentCheckinPoiBinding(@NonNull LinearLayout rootView, @NonNull EditText address,
            @NonNull Button btnCheckin, @NonNull Button btnReset, @NonNull EditText edtPOI,
            @NonNull Button getLocation, @NonNull EditText latitude,
            @NonNull LinearLayout layoutvisible, @NonNull RecyclerView listview,
            @NonNull EditText longitude, @NonNull SearchView srcPOI,
            @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.address = address;
        this.btnCheckin = btnCheckin;
        this.btnReset = btnReset;
        this.edtPOI = edtPOI;
        this.getLocation = getLocation;
        this.latitude = latitude;
        this.layoutvisible = layoutvisible;
        this.listview = listview;
        this.longitude = longitude;
        this.srcPOI = srcPOI;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckinPoiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckinPoiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; with attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_checkin_poi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckinPoiBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup, so it is still available for the error message after
        // a break.
        int id;
        // The eleven checks run in field order and stop at the first null. For example, if srcPOI
        // is missing, the ten lookups before it succeed, id is left at R.id.srcPOI, and the
        // toolbar is never looked up.
        missingId: {
            id = R.id.address;
            EditText address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.btnCheckin;
            Button btnCheckin = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckin == null) {
                break missingId;
            }

            id = R.id.btnReset;
            Button btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.edtPOI;
            EditText edtPOI = ViewBindings.findChildViewById(rootView, id);
            if (edtPOI == null) {
                break missingId;
            }

            id = R.id.getLocation;
            Button getLocation = ViewBindings.findChildViewById(rootView, id);
            if (getLocation == null) {
                break missingId;
            }

            id = R.id.latitude;
            EditText latitude = ViewBindings.findChildViewById(rootView, id);
            if (latitude == null) {
                break missingId;
            }

            id = R.id.layoutvisible;
            LinearLayout layoutvisible = ViewBindings.findChildViewById(rootView, id);
            if (layoutvisible == null) {
                break missingId;
            }

            id = R.id.listview;
            RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            id = R.id.longitude;
            EditText longitude = ViewBindings.findChildViewById(rootView, id);
            if (longitude == null) {
                break missingId;
            }

            id = R.id.srcPOI;
            SearchView srcPOI = ViewBindings.findChildViewById(rootView, id);
            if (srcPOI == null) {
                break missingId;
            }

            // Found as a plain View because only its presence is checked here; resolving its inner
            // views is left to ToolbarBinding.bind.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs only after the null check, so ToolbarBinding.bind never receives null from this
            // path.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // Requires a LinearLayout root, or the cast throws ClassCastException.
            return new FragmentCheckinPoiBinding((LinearLayout) rootView, address, btnCheckin,
                    btnReset, edtPOI, getLocation, latitude, layoutvisible, listview, longitude,
                    srcPOI, binding_toolbar);
        }
        // Turns the failing ID into its resource name, one ending in id/srcPOI for the example
        // above, so the message identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the check-in layout, exposing two buttons and a title TextView under a ConstraintLayout
 * root. inflate builds the tree from R.layout.fragment_checkin and passes its root to bind. bind
 * finds each child by ID and returns a binding, or throws naming the first one it cannot find.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class FragmentCheckinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnAudit;

    @NonNull
    public final Button checkinPOI;

    @NonNull
    public final TextView titleCheckin;

    /**
     * Reached only through bind, with all three views already checked for null.
     */
    private FragmentCheckinBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAudit,
            @NonNull Button checkinPOI, @NonNull TextView titleCheckin) {
        this.rootView = rootView;
        this.btnAudit = btnAudit;
        this.checkinPOI = checkinPOI;
        this.titleCheckin = titleCheckin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false; attachment, if requested, goes through addView, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_checkin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckinBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that is
        // missing.
        int id;
        // Lookups run in the order btnAudit, checkinPOI, titleCheckin. If only titleCheckin is
        // missing, both buttons are found first and the block exits with id equal to
        // R.id.titleCheckin.
        missingId: {
            id = R.id.btnAudit;
            Button btnAudit = ViewBindings.findChildViewById(rootView, id);
            if (btnAudit == null) {
                break missingId;
            }

            id = R.id.checkinPOI;
            Button checkinPOI = ViewBindings.findChildViewById(rootView, id);
            if (checkinPOI == null) {
                break missingId;
            }

            id = R.id.titleCheckin;
            TextView titleCheckin = ViewBindings.findChildViewById(rootView, id);
            if (titleCheckin == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout, or it throws
            // ClassCastException.
            return new FragmentCheckinBinding((ConstraintLayout) rootView, btnAudit, checkinPOI,
                    titleCheckin);
        }
        // Converts the failing ID to its resource name, one ending in id/titleCheckin for the
        // example above, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates an empty layout so the navigation graph has a start destination to show before the real
 * target opens.
 */
package id.co.dravavel.retail.Pages.Notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import id.co.dravavel.retail.databinding.FragmentRouteBinding

/**
 * The start destination of route_nav (id route): an empty frame that RouteActivity leaves at once
 * for the screen the notification names.
 */
class RouteFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the view itself.
        return FragmentRouteBinding.inflate(inflater, container, false).root
    }
}

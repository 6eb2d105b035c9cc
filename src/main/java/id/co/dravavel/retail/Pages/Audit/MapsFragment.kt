/*
 * Hosts a child SupportMapFragment that it finds by R.id.map. When the map is ready, the callback
 * requests one high-accuracy fix and, if one arrives, places a marker there and moves the camera
 * to it. Nothing is drawn when location permission is missing or the fix is null, and the map
 * stays at its default view.
 */
package id.co.dravavel.retail.Pages.Audit

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.CancellationTokenSource

import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentMapsBinding

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The map on the check-in and check-out confirmation screens: the device's current fix, marked
 * with the check-in site's name.
 */
class MapsFragment : Fragment() {

    /**
     * Runs once getMapAsync delivers the map. Permission is checked first because
     * getCurrentLocation needs fine or coarse location.
     */
    private val callback = OnMapReadyCallback { googleMap ->
        if (ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return@OnMapReadyCallback
        }
        LocationServices.getFusedLocationProviderClient(requireContext())
            .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token)
            .addOnSuccessListener { location ->
                if (location != null) {
                    val here = LatLng(location.latitude, location.longitude)
                    googleMap.addMarker(
                        MarkerOptions().position(here).title(SharedPreferencesManager.pref.getCheckInSiteDesc())
                    )
                    // Moves the camera without animation, centred on the fix at zoom 17, which is
                    // close street level.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 17f))
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is not kept; only its root view is returned.
        return FragmentMapsBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map is a child fragment inside this layout, so it is looked up through
        // childFragmentManager. If it is absent, getMapAsync is skipped and no location is
        // requested.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(callback)
    }
}

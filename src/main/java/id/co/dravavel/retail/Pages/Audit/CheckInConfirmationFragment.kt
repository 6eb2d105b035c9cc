/*
 * Shows a check-in confirmation screen for an employee at a site, gets a fresh device location,
 * and posts the check-in to the retail server. Tapping confirm shows a progress overlay and blocks
 * touches on the window. getLongLat then checks permission, starts a location-settings check,
 * requests a high-accuracy fix, rejects mock locations and calls CheckIn. CheckIn sends a JSON
 * POST through Volley; on response code 10 it stores the returned sysNo and checked-in state in
 * pref and swaps the confirm button for a next button. latitude and longitude are shared state,
 * written by the location callback and read by the request body and the map tap.
 */
package id.co.dravavel.retail.Pages.Audit

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.material.snackbar.Snackbar

import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.FakeGps
import id.co.dravavel.retail.MainActivity
import id.co.dravavel.retail.R
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.Pages.Helper.snackBarMessage
import id.co.dravavel.retail.databinding.FragmentCheckInConfirmationBinding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class CheckInConfirmationFragment : Fragment() {

    private var param1: String? = null
    private var param2: String? = null

    /**
     * Holds a value only between onCreateView and onDestroyView. binding throws when read outside
     * that span, so callbacks that can outlive the view test _binding before touching views.
     */
    private var _binding: FragmentCheckInConfirmationBinding? = null
    private val binding get() = _binding!!
    lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Request code handed to startResolutionForResult when the location-settings dialog is shown.
     */
    val REQUEST_CHECK_SETTINGS = 150
    /**
     * Decimal strings taken from Location just before CheckIn runs. They stay null until a
     * non-mock fix arrives.
     */
    var latitude: String? = null
    var longitude: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentCheckInConfirmationBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // These values come from pref, so they show whatever was stored before this screen opened.
        // The site code is later sent as siteCode.
        val checkInSite = pref.checkInSite
        val checkInSiteDesc = pref.checkInSiteDesc
        val employee = pref.empNo
        val name = pref.name

        // Gives day, abbreviated English month, year, a slash, then 24-hour time. The time is
        // taken once, when the view is created, and is not refreshed.
        val dateFormat = SimpleDateFormat("dd MMM yyyy / HH:mm", Locale.ENGLISH)
        val date = Date()
        val currentDateStr = dateFormat.format(date)

        binding.txtSiteConfirm.text = "$checkInSite - $checkInSiteDesc"
        binding.txtEmployeeConfirm.text = "$name"
        binding.txtDateConfirm.text = "$currentDateStr".toString()

        // FLAG_NOT_TOUCHABLE blocks every touch on the window until a later callback clears it,
        // which keeps the button from being pressed again while location and network work is
        // pending.
        binding.btnCheckInConfirm.setOnClickListener {
            val fadeIn = AlphaAnimation(0.0f, 1.0f)
            fadeIn.duration = 200
            binding.progressBarHolder.animation = fadeIn
            binding.progressBarHolder.visibility = View.VISIBLE
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            getLongLat(checkInSite)
        }

        binding.btnNext.setOnClickListener {
            startActivity(Intent(activity, MainActivity::class.java))
        }

        // Builds a geo query with a label, so with latitude -6.2, longitude 106.8 and description
        // Store A the URI is geo:0,0?q=-6.2,106.8(Store A).
        binding.fragmentContainerMaps.setOnClickListener() {
            val uri = String.format(
                Locale.ENGLISH,
                "geo:0,0?q=$latitude,$longitude($checkInSiteDesc)"
            )
            val intent = Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri))
            startActivity(intent)
        }

        return root
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, which is sent to the server as deviceId.
     */
    @SuppressLint("HardwareIds")
    internal fun GetDeviceId(contentResolver: ContentResolver): String {
        val deviceId: String = Settings.Secure.getString(
            contentResolver, Settings.Secure.ANDROID_ID
        )
        return deviceId
    }

    /**
     * Posts the check-in for siteCode using the latitude and longitude already stored by
     * getLongLat, so it must be called only after those fields are set.
     */
    private fun CheckIn(siteCode: String?) {
        val queue = Volley.newRequestQueue(context)
        val url = ActionUrl().RETAIL_URL + "Audit/CheckIn"
        // The touch block is cleared before parsing, so the window becomes usable again even if
        // the JSON is malformed or the view is already gone.
        val responseListener: Response.Listener<String?> = Response.Listener { response ->
            activity?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            try {
                val responseJson = JSONObject(response!!)
                val responseCode = responseJson.getInt("ResponseCode")
                val errorMessage = responseJson.getString("Message")
                Log.d("responseCode", responseCode.toString())
                Log.d("errorMessage", errorMessage.toString())
                when (responseCode) {
                    // Code 10 is the only success case. sysNo and checkedIn are saved before the
                    // _binding check, so the check-in is recorded in pref even if the screen
                    // closed while the request was pending.
                    10 -> {
                        val sysNo = responseJson.getInt("sysNo").toString()
                        pref.checkInSysNo = sysNo
                        pref.checkedIn = true
                        if (_binding == null) return@Listener
                        binding.checkInSuccessImage.visibility = View.VISIBLE
                        binding.btnCheckInConfirm.visibility = View.GONE
                        binding.btnNext.visibility = View.VISIBLE
                    }
                    else -> {
                        // Any other code shows the server's Message in an orange snackbar and
                        // leaves the confirm button in place, so the user can try again.
                        if (_binding == null) return@Listener
                        onSNACK(requireView(), errorMessage)
                    }
                }
                val fadeOut = AlphaAnimation(1.0f, 0.0f)
                fadeOut.duration = 200
                binding.progressBarHolder.animation = fadeOut
                binding.progressBarHolder.visibility = View.GONE
            } catch (e: JSONException) {
                e.printStackTrace()
                if (_binding == null) return@Listener
                val fadeOut = AlphaAnimation(1.0f, 0.0f)
                fadeOut.duration = 200
                binding.progressBarHolder.animation = fadeOut
                binding.progressBarHolder.visibility = View.GONE
            }
        }
        // Runs on timeouts, HTTP errors and connection failures. The touch block is cleared on
        // both branches, but the toast and overlay change happen only while the view exists.
        val errorListener: Response.ErrorListener = Response.ErrorListener { error ->
            Log.d("Tag", "error => $error")
            if (_binding == null) {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                return@ErrorListener
            }
            Toast.makeText(
                context,
                "Something went wrong, please check your internet connection!",
                Toast.LENGTH_SHORT
            ).show()
            val fadeOut = AlphaAnimation(1.0f, 0.0f)
            fadeOut.duration = 200
            binding.progressBarHolder.animation = fadeOut
            binding.progressBarHolder.visibility = View.GONE
            activity?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }

        val jsonObjectRequest: StringRequest =
            object : StringRequest(Method.POST, url, responseListener, errorListener) {
                // Called when the request is sent, so it reads latitude and longitude at that
                // moment. Each nullable value goes through toString, which means a null is sent as
                // the text null.
                override fun getBody(): ByteArray {
                    val contentResolver: ContentResolver = requireContext().contentResolver
                    val deviceId = GetDeviceId(contentResolver)
                    val params: HashMap<String, String?> = HashMap()
                    params["empNo"] = pref.empNo.toString()
                    params["siteCode"] = siteCode.toString()
                    params["trxType"] = "IN"
                    params["latitude"] = latitude.toString()
                    params["longitude"] = longitude.toString()
                    params["rkbCategory"] = "Site"
                    params["deviceId"] = deviceId.toString()
                    // JSONObject turns the map into a flat object, for example
                    // {"trxType":"IN","rkbCategory":"Site","siteCode":"S01",...}, and it is sent
                    // as UTF-8 bytes.
                    val json = JSONObject(params).toString()
                    return json.toByteArray(Charsets.UTF_8)
                }

                override fun getBodyContentType(): String {
                    return "application/json"
                }
            }
        // Zero initial timeout and zero retries, so a failed request is not resent and goes
        // straight to errorListener.
        jsonObjectRequest.setRetryPolicy(
            DefaultRetryPolicy(
                0,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        queue.add(jsonObjectRequest)
    }

    /**
     * Duration 0 is Snackbar.LENGTH_LONG. The text is restyled by finding the Material
     * snackbar_text view and setting its color, size, Questrial font and centering.
     */
    fun onSNACK(view: View, text: String) {
        val snackbar =
            Snackbar.make(view, text, 0).setAction("Action", null)
        snackbar.setActionTextColor(Color.WHITE)
        val snackbarView = snackbar.view
        snackbarView.setBackgroundResource(R.color.colorOrange)
        val textView = snackbarView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
        textView.setTextColor(Color.WHITE)
        textView.textSize = 14F
        textView.typeface = ResourcesCompat.getFont(requireContext(), R.font.questrial)
        textView.gravity = Gravity.CENTER_HORIZONTAL
        snackbar.show()
    }


    /**
     * Starts the check-in flow. When neither fine nor coarse location permission is granted, it
     * hides the progress overlay, clears FLAG_NOT_TOUCHABLE, shows a message and returns early.
     */
    fun getLongLat(siteCode: String?) {
        // A new client is obtained on each call, and requireContext throws if the fragment is no
        // longer attached.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            binding.progressBarHolder.visibility = View.GONE
            activity?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            Toast.makeText(context, "Location permission is required", Toast.LENGTH_SHORT).show()
            return
        }

        // This request is used only to build the settings check below; the fix itself comes from
        // getCurrentLocation.
        val locationrequest = LocationRequest.create()
        locationrequest.interval = 10000
        locationrequest.fastestInterval = 5000
        locationrequest.priority = Priority.PRIORITY_HIGH_ACCURACY

        val builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationrequest)

        val client = LocationServices.getSettingsClient(requireContext())
        val task = client.checkLocationSettings(builder.build())

        // The settings check and getCurrentLocation run alongside each other, and the settings
        // result does not decide whether the location request is made.
        task.addOnSuccessListener {
        }

        // Only a ResolvableApiException brings up the system dialog; other failures of the
        // settings check have no effect here.
        task.addOnFailureListener { e ->
            if (e is ResolvableApiException) {
                try {
                    // Shows the dialog that asks the user to turn on the required location settings
                    e.startResolutionForResult(
                        requireActivity(),
                        REQUEST_CHECK_SETTINGS
                    )
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error
                }
            }
        }

        // Asks for one fresh high-accuracy fix instead of the last cached location. The task may
        // finish with a null Location.
        val currentLocationTask = fusedLocationClient.getCurrentLocation(
            Priority.PRIORITY_HIGH_ACCURACY,
            CancellationTokenSource().token
        )
        currentLocationTask.addOnSuccessListener { location: Location? ->
            if (_binding == null) {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                return@addOnSuccessListener
            }
            if (location != null) {
                val fakeGps = FakeGps()
                // When FakeGps reports the fix as mocked, no request is sent: an error snackbar is
                // shown, pref.checkOut is called and the overlay is dismissed.
                val isMock = fakeGps.isMockLocationEnabled(requireContext(), location)
                if (isMock) {
                    snackBarMessage().msgError(
                        "Lokasi terdeteksi palsu, silahkan konfirmasi ke HO",
                        view
                    )
                    pref.checkOut()
                    binding.progressBarHolder.visibility = View.GONE
                    activity?.window?.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                } else {

                    // These must be set before CheckIn, because its getBody reads the fields when
                    // the request goes out.
                    latitude = location.latitude.toString()
                    longitude = location.longitude.toString()

                    CheckIn(
                        siteCode
                    )

                }
            } else {
                // A null Location means no fix was available. The overlay and touch block are
                // released and the user is told.
                _binding?.progressBarHolder?.visibility = View.GONE
                activity?.window?.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                Toast.makeText(
                    context,
                    "Failed to get location",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }.addOnFailureListener { exception ->
            Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show()
            _binding?.progressBarHolder?.visibility = View.GONE
            activity?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

        }
    }

    /**
     * Dropping the binding here is what the _binding null checks in the Volley and location
     * callbacks rely on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

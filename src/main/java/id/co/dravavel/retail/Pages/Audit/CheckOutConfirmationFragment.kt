/*
 * Runs an audit check-out. It shows the checked-in site, the employee and the current time, and on
 * confirm it locks the window, takes one high-accuracy location fix, rejects mock locations and
 * posts the check-out to the retail server. Control passes from the confirm button through
 * getLongLat to CheckOut. getLongLat writes latitude and longitude, and Volley reads them later
 * when it builds the request body, so CheckOut is only reached after they are set. Both outcomes
 * of the location request and both outcomes of the server call clear FLAG_NOT_TOUCHABLE, so the
 * user can act again.
 */
package id.co.dravavel.retail.Pages.Audit

import android.content.ContentResolver
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.CancellationTokenSource

import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.FakeGps
import id.co.dravavel.retail.MainActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Helper.snackBarMessage
import id.co.dravavel.retail.databinding.FragmentCheckOutConfirmationBinding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class CheckOutConfirmationFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. The location and Volley callbacks
     * check it for null before touching views, because binding throws once the view is gone.
     */
    private var _binding: FragmentCheckOutConfirmationBinding? = null
    lateinit var fusedLocationClient: FusedLocationProviderClient
    private val binding get() = _binding!!
    /**
     * The last accepted fix as decimal strings. getLongLat sets them and the request body in
     * CheckOut reads them.
     */
    var latitude: String? = null
    var longitude: String? = null
    /**
     * The category taken from the arguments under "category", sent as rkbCategory.
     */
    var value: String? = null

    /**
     * Request code passed to startResolutionForResult when the location settings need the user's
     * change.
     */
    val REQUEST_CHECK_SETTINGS = 150
    val args: Bundle? = arguments
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCheckOutConfirmationBinding.inflate(inflater, container, false)


        // These values come from the stored check-in session; checkInSite is later sent as
        // siteCode.
        val checkInSite       : String? = SharedPreferencesManager.pref.getCheckInSite()
        val checkInSiteDesc   : String? = SharedPreferencesManager.pref.getCheckInSiteDesc()
        val empNo             : String? = SharedPreferencesManager.pref.getEmpNo()
        val name              : String? = SharedPreferencesManager.pref.getName()

        val date = Date()
        // Locale.ENGLISH keeps month abbreviations such as Mar in English whatever the device
        // language.
        val sdf = SimpleDateFormat("dd MMM yyyy / HH:mm", Locale.ENGLISH)
        val formattedDate = sdf.format(date)
        val bundle = arguments
        val myString = bundle?.getString("category")

        value = myString

        binding.txtSiteConfirm.text = "${checkInSite} - ${checkInSiteDesc}"
        binding.txtEmployeeConfirm.text = name.toString()
        binding.txtDateConfirm.text = formattedDate



        // Fades the progress overlay in and makes the window ignore touches while the fix and the
        // request run; getLongLat and CheckOut must undo both.
        binding.btnCheckOutConfirm.setOnClickListener{
            val animation: Animation = AlphaAnimation(0f, 1f)
            animation.duration = 200
            binding.progressBarHolder.animation = animation
            binding.progressBarHolder.visibility = View.VISIBLE
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            getLongLat(checkInSite)
        }

        // Made visible only after a successful check-out. It starts MainActivity anew instead of
        // popping this fragment.
        binding.btnBack.setOnClickListener{
            val intent = Intent (activity , MainActivity::class.java)
            startActivity(intent)
        }


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Needs fine or coarse location permission. If neither is granted, it removes the lock and
     * returns without asking for permission. Otherwise it checks the device location settings and,
     * independently, requests one current fix; the settings check does not gate the fix.
     */
    fun getLongLat(siteCode: String?) {
        fusedLocationClient =
            LocationServices.getFusedLocationProviderClient(context!!)
        if (ActivityCompat.checkSelfPermission(
                context!!,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context!!,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            binding.progressBarHolder.visibility = View.GONE
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            return
        }
        // The 10 s interval and 5 s fastest interval only describe the requirement that is checked
        // against the device settings; getCurrentLocation below takes the actual fix.
        val locationRequest = LocationRequest.create()
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(context!!)
        val task = client.checkLocationSettings(builder.build())
        task.addOnSuccessListener {

        }
        // Only a resolvable failure opens the system dialog, and its result goes to the activity
        // under REQUEST_CHECK_SETTINGS.
        task.addOnFailureListener { e ->
            if (e is ResolvableApiException) {
                try {
                    e.startResolutionForResult(
                        activity!!,
                        REQUEST_CHECK_SETTINGS
                    )
                } catch (sendEx: IntentSender.SendIntentException) {
                }
            }
        }
        // The token comes from a fresh source that is never cancelled, so the request ends only in
        // success or failure.
        fusedLocationClient.getCurrentLocation(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            CancellationTokenSource().token
        )
            .addOnSuccessListener { location ->
                if (_binding == null) {
                    // The view is already destroyed, so only the window is unlocked.
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    return@addOnSuccessListener
                }
                if(location != null){

                    // FakeGps decides whether the fix came from a mock provider. A mocked fix is
                    // refused with an error snackbar and is never sent.
                    var mocklocation = FakeGps().isMockLocationEnabled(context!!,location)
                    if(mocklocation == true) {
                        snackBarMessage().msgError("Lokasi terdeteksi palsu, silahkan konfirmasi ke HO", view)
                        binding.progressBarHolder.visibility = View.GONE
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }else {
                        latitude = location.latitude.toString()
                        longitude = location.longitude.toString()
                        CheckOut(siteCode)
                    }
                }else{
                    // The window becomes touchable again here and the progress overlay is hidden.
                    binding.progressBarHolder.visibility = View.GONE
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    Toast.makeText(context, "Failed to get location", Toast.LENGTH_SHORT).show()
                }
            }
            .addOnFailureListener {
                if (_binding == null) {
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    return@addOnFailureListener
                }
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, which getBody sends as deviceId.
     */
    internal fun GetDeviceId(cr: ContentResolver): String {
        val deviceId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID)
        return deviceId
    }

    /**
     * Posts the check-out as JSON to Audit/CheckIn. trxType "OU" and refSysNo, the stored check-in
     * number, tie it to the open check-in.
     */
    private fun CheckOut(siteCode: String?) {
        // Cek apakah value bernilai null, jika null isi dengan "Site"
        if (value == null) {
            value = "Site"
        }

        // A new Volley queue is created on each call.
        val queue = Volley.newRequestQueue(context)
        val url = ActionUrl().getRETAIL_URL() + "Audit/CheckIn"

        // Request a string response from the provided URL.
        val stringReq = object : StringRequest(Method.POST, url,
            Response.Listener<String> { response ->
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                try {
                    val obj = JSONObject(response)
                    val responseCode = obj.getInt("ResponseCode")
                    // Only ResponseCode 10 counts as success. Any other code shows "Unknown Error"
                    // and leaves the stored check-in in place.
                    if (responseCode.toString() == "10") {
                        // The session is cleared before the binding check, so the check-out is
                        // recorded even if the view has already been destroyed.
                        SharedPreferencesManager.pref.checkOut()
                        SharedPreferencesManager.pref.setRKBTrxId(null)
                        if (_binding == null) return@Listener
                        // The confirm button is replaced by the success image and the back button,
                        // so a second check-out cannot be started from this screen.
                        binding.checkOutSuccessImage.visibility = View.VISIBLE
                        binding.btnBack.visibility = View.VISIBLE
                        binding.btnCheckOutConfirm.visibility = View.GONE
                        val animation: Animation = AlphaAnimation(1f, 0f)
                        animation.duration = 200
                        binding.progressBarHolder.animation = animation
                        binding.progressBarHolder.visibility = View.GONE
                    } else {
                        if (_binding == null) return@Listener
                        binding.progressBarHolder.visibility = View.GONE
                        Toast.makeText(context, "Unknown Error", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    // A reply that is not JSON or has no ResponseCode only hides the overlay; the
                    // session stays checked in.
                    e.printStackTrace()
                    if (_binding == null) return@Listener
                    val animation: Animation = AlphaAnimation(1f, 0f)
                    animation.duration = 200
                    binding.progressBarHolder.animation = animation
                    binding.progressBarHolder.visibility = View.GONE
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                // With the view gone there is no overlay or Toast to show, so only the window is
                // unlocked.
                if (_binding == null) {
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    return@ErrorListener
                }
                Toast.makeText(context, "Something went wrong, please check your internet connection!", Toast.LENGTH_SHORT).show()
                val animation: Animation = AlphaAnimation(1f, 0f)
                animation.duration = 200
                binding.progressBarHolder.animation = animation
                binding.progressBarHolder.visibility = View.GONE
                // Menghilangkan not touchable jika terjadi error
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        ) {
            // Declares the body as JSON, so Volley does not send its default form-encoded content
            // type.
            override fun getBodyContentType(): String {
                return "application/json"
            }

            // Volley calls this when it sends the request. It reads latitude, longitude and value
            // as they are at that moment, and toString() turns any null into the text "null".
            override fun getBody(): ByteArray {
                val cr = requireContext().contentResolver
                val deviceId = GetDeviceId(cr)
                val params: MutableMap<String, String> = HashMap()
                params["empNo"] = SharedPreferencesManager.pref.getEmpNo().toString()
                params["siteCode"] = siteCode.toString()
                params["trxType"] = "OU"
                params["latitude"] = latitude.toString()
                params["longitude"] = longitude.toString()
                params["rkbCategory"] = value.toString()
                params["deviceId"] = deviceId
                params["refSysNo"] = SharedPreferencesManager.pref.getCheckInSysNo().toString()
                // A flat string-valued object, for example {"trxType":"OU","latitude":"-6.2",...}.
                return JSONObject(params).toString().toByteArray()
            }
        }

        queue.add(stringReq)
    }
}

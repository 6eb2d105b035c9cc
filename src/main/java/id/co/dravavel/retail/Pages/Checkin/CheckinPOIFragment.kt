/*
 * Lets a field user check in at a point of interest (POI), either by picking an existing one from
 * a server search or by entering a new one at the device's current position. A background device
 * fix taken when the view is created is stored in lat1/lon1 and later serves as the origin for the
 * distance check, while the form fields and latitude/longitude hold the point being checked in.
 * Picking a result or fetching a location fills the form and asks the map for onMapReady, which
 * reverse-geocodes the point and wires the check-in button. Check-in then validates the form,
 * fetches a radius tolerance from the server, and posts the record only when the device is within
 * that many meters of the form's coordinates.
 */
package id.co.dravavel.retail.Pages.Checkin

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SearchView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.CancellationTokenSource

import id.co.dravavel.retail.Adapter.ListPOIAdapter
import id.co.dravavel.retail.Adapter.NotifCategoryModel
import id.co.dravavel.retail.Adapter.UnpaidSetoranAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.FakeGps
import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.MainActivity
import id.co.dravavel.retail.Model.BillingModel
import id.co.dravavel.retail.Model.NotifListModel
import id.co.dravavel.retail.Model.OutstandingHistoryModel
import id.co.dravavel.retail.Model.POIModel
import id.co.dravavel.retail.Model.TicketingListModel
import id.co.dravavel.retail.Model.UnpaidSetoranListModel
import id.co.dravavel.retail.Model.UnpaidSetoranModel
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Helper.snackBarMessage
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentCheckinPoiBinding

import java.util.Locale

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own map callback and as the click listener handed to ListPOIAdapter, so both map
 * readiness and result taps come back into this class.
 */
class CheckinPOIFragment : Fragment(), OnMapReadyCallback,
    RecyclerViewClickListener {

    private lateinit var binding: FragmentCheckinPoiBinding
    /**
     * Recreated by getLongLat and postSubmitData; each path that shows it dismisses it again on
     * every outcome those methods handle.
     */
    lateinit var progressDialog: ProgressDialog
    lateinit var mapFragment: SupportMapFragment
    private lateinit var map: GoogleMap
    /**
     * Coordinates of the point shown on the map; onMapReady reads both with !!, so they must be
     * set before getMapAsync is called.
     */
    var latitude: Double? = null
    var longitude: Double? = null
    var ctx: Context? = null
    var empNo: String? = null
    private var listPOIAdapter : ListPOIAdapter? = null
    private var listPOI = ArrayList<POIModel>()

    /**
     * Device fix from getLocationDevice, used as the origin in distance. Both stay 0.0 when
     * permission is missing or no fix arrives, and are reset to 0.0 on a mocked fix, which makes
     * distance return Double.MAX_VALUE.
     */
    var lat1: Double? = 0.0
    var lon1: Double? = 0.0
    private var recyclerView: RecyclerView? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * 0 marks a new POI; picking a search result sets its system number and enabledAllField resets
     * it to 0. It is sent as poi_sysno in the insert request.
     */
    var poi_sysno: Int = 0

    /**
     * Set by both location paths when FakeGps reports the fix as mocked; checkValidate refuses
     * check-in while it is true.
     */
    var isFake: Boolean = false

    lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Request code passed to the system dialog that resolves location settings.
     */
    val REQUEST_CHECK_SETTINGS = 150

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCheckinPoiBinding.inflate(inflater, container, false)
        // ctx holds the host activity for the view's lifetime; later callbacks use it with !!.
        ctx = activity!!
        val view = binding.root
        binding.toolbar.toolbarName.setText("Check-in POI")
        binding.toolbar.closeApp.setOnClickListener {
            // Pops every entry on the activity's back stack, not only this fragment.
            activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        binding.toolbar.shimmerLayout.visibility = View.GONE
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The reset button gets its listener only after the first location tap, or after a result
        // is picked in onPOIClicked; before either, tapping reset does nothing.
        binding.getLocation.setOnClickListener {
            activity?.runOnUiThread {
                getLongLat()
            }
            binding.btnReset.setOnClickListener {
                enabledAllField()
            }
        }
        empNo = SharedPreferencesManager.pref.getEmpNo()
        binding.srcPOI.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Search only once at least 3 characters are typed
                if (newText.length >= 3) {
                    // Every qualifying keystroke sends its own request, and the list shown comes
                    // from whichever response reaches loadCard last.
                    searchPOI(newText)
                } else {
                    binding.listview.visibility = View.GONE
                    binding.layoutvisible.visibility = View.VISIBLE
                }
                // Returning false leaves the SearchView's default handling of the text change in
                // place.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })
        // Starts the background device fix as soon as the view exists, so lat1/lon1 are normally
        // set before any check-in.
        getLocationDevice()
        return view
    }

    /**
     * Obtains one high-accuracy device fix as the distance origin lat1/lon1 and flags mocked
     * locations, without touching the form or the map.
     */
    @SuppressLint("MissingPermission", "SuspiciousIndentation")
    fun getLocationDevice() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without either location permission nothing is requested, so lat1/lon1 stay 0.0 and
            // any later distance check fails.
            return
        }
        val locationRequest = LocationRequest.create().apply {
            // These interval values only feed the settings check; the fix itself comes from the
            // single getCurrentLocation call below.
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(requireContext())
        val task = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
        }

        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    // When the user can fix the settings, the system dialog opens with
                    // REQUEST_CHECK_SETTINGS; the current-location request below runs either way.
                    exception.startResolutionForResult(requireActivity(), REQUEST_CHECK_SETTINGS)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error.
                }
            }
        }

        val cancellationTokenSource = CancellationTokenSource()
        // getCurrentLocation delivers a single fix; the token source is not cancelled here, so the
        // request runs until it completes.
        val location =
            fusedLocationClient.getCurrentLocation(
                LocationRequest.PRIORITY_HIGH_ACCURACY,
                cancellationTokenSource.token
            )


        location
            .addOnSuccessListener { locationCoordinate: Location? ->
                if (locationCoordinate != null) {
                    val fakeGps= FakeGps()
                    if (fakeGps.isMockLocationEnabled(ctx!!, locationCoordinate)) {
                        snackBarMessage()
                            .msgError(
                                "Lokasi terdeteksi palsu, silahkan konfirmasi ke HO",
                                view
                            )
                        // Zeroing the origin also makes distance return Double.MAX_VALUE, so a
                        // mocked fix is rejected by the range check as well as by isFake.
                        lat1 = 0.0
                        lon1 = 0.0
                        isFake =true
                    }else{
                        lat1 = locationCoordinate.latitude
                        lon1 = locationCoordinate.longitude
                        isFake =false
                    }

                } else {
                    // A null fix leaves lat1/lon1 unchanged; touch is re-enabled on the window and
                    // a toast is shown.
                    activity?.window?.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                    Toast.makeText(
                        context,
                        "Failed to get location",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .addOnFailureListener { exception ->
                Toast.makeText(
                    context,
                    exception.message,
                    Toast.LENGTH_SHORT
                ).show()
                activity?.window?.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
    }

    /**
     * Posts the query to the search endpoint and hands the parsed results to loadCard from the
     * response listener; the list it returns is only filled once that response arrives.
     */
    private fun searchPOI(queryString: String): ArrayList<POIModel> {
        val listPOI = arrayListOf<POIModel>()
        // Builds a new Volley queue for every search.
        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl().getRETAIL_URL() + "api/searchpoi"
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {
                    val jResults = JSONObject(response)
                    // Expects {"result": [...]}; a missing key or field throws JSONException,
                    // which is only printed, so the displayed list stays as it was.
                    val jArray = jResults.getJSONArray("result")
                    for (i in 0 until jArray.length()) {
                        val data = jArray.getJSONObject(i)
                        val POI_LABEL = data.getString("POI_LABEL")
                        val POI_ADDRESS = data.getString("POI_ADDRESS")
                        val POI_LONGITUDE = data.getString("POI_LONGITUDE")
                        val POI_LATITUDE = data.getString("POI_LATITUDE")
                        // Coordinates and system number arrive as strings and stay strings in
                        // POIModel; disabledAllFieldWhenClickResult converts them when a result is
                        // picked.
                        val POI_SYS_NO = data.getString("POI_SYS_NO")
                        listPOI.add(
                            POIModel(
                                poiLabel = POI_LABEL,
                                poiAddress = POI_ADDRESS,
                                poiLong = POI_LONGITUDE,
                                poiLat = POI_LATITUDE,
                                poiSysNo = POI_SYS_NO
                            )
                        )
                    }
                    loadCard(listPOI)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener({ error ->
                Log.d("Tag", "error => $error")
                // Network or server errors only raise a toast; the displayed list keeps its
                // previous state.
                Toast.makeText(
                    ctx,
                    "Something went wrong, please check your internet connection!",
                    Toast.LENGTH_SHORT
                ).show()
            })) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                val params2: MutableMap<String, String> = HashMap()
                if (queryString != null) {
                    params2["search_query"] = queryString
                }
                // For the query "abc" the body is {"search_query":"abc"}.
                return JSONObject(params2).toString().toByteArray()
            }
        }
        queue.add(stringRequest)
        return listPOI
    }

    /**
     * Builds a new adapter over the given list on every call instead of updating the existing one.
     */
    fun loadCard(listPOI : ArrayList<POIModel>) {
        // If the fragment is no longer attached to an activity, the results are dropped.
        val fm: FragmentManager = activity?.supportFragmentManager ?: return
        val ctx: Activity = requireActivity()

        recyclerView = binding.listview
        gridLayoutManager = GridLayoutManager(this.ctx, 1, GridLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.setHasFixedSize(true)
        var arrayList = ArrayList<POIModel>()
        this.listPOI = listPOI
        // Panels change only when there are results, which also re-enables the location button a
        // previous pick disabled; with zero results the adapter shows an empty list and the panels
        // keep their current state.
        if(listPOI.size > 0){
            binding.listview.visibility = View.VISIBLE
            binding.layoutvisible.visibility = View.GONE
            binding.getLocation.isEnabled = true
            binding.getLocation.setBackgroundResource(R.drawable.bg_radius_blue_ocean)
        }
        // The fragment is passed as the adapter's click listener, so taps on results return
        // through onPOIClicked.
        listPOIAdapter = ListPOIAdapter(
            this.ctx!!,
            this.listPOI,
            fm,
            ctx,
            this
        )
        recyclerView?.adapter = listPOIAdapter
        listPOIAdapter!!.notifyDataSetChanged()


    }

    /**
     * Runs every check instead of stopping at the first failure, so one tap can raise several
     * messages. Example: the label "ab" passes the empty check but fails the three-character
     * check, while an empty label fails both. isFake blocks check-in even when every field is
     * filled.
     */
    fun checkValidate(): Boolean {
        var isValid = true
        val snackBar = snackBarMessage()
        if (binding.longitude.text.toString().equals("")) {
            snackBar.msgError("Longitude tidak boleh kosong", view)
            isValid = false
        }

        if (binding.latitude.text.toString().equals("")) {
            snackBar.msgError("Latitude tidak boleh kosong", view)
            isValid = false
        }

        if (binding.edtPOI.text.toString().equals("")) {
            snackBar.msgError("POI Label tidak boleh kosong", view)
            isValid = false
        }

        if(binding.edtPOI.text.toString().length < 3){
            snackBar.msgError("POI Label tidak boleh kurang dari 3 karakter", view)
            isValid = false
        }

        if (binding.address.text.toString().equals("")) {
            snackBar.msgError("Alamat tidak boleh kosong", view)
            isValid = false
        }
        if (isFake){
            snackBar.msgError(
                "Lokasi terdeteksi palsu, silahkan konfirmasi ke HO",
                view
            )
            isValid = false
        }
        return isValid
    }

    /**
     * Fetches a fresh device fix into latitude/longitude and the form for a new POI, then centers
     * the map on it; unlike getLocationDevice it does not update lat1/lon1.
     */
    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    fun getLongLat() {
        // The dialog is shown before the permission check; the early return below dismisses it.
        progressDialog = ProgressDialog(activity)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setTitle("Mencari lokasi")
        progressDialog.setMessage("Mohon Tunggu")
        progressDialog.setCancelable(false)
        progressDialog.show()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Dismissing here keeps the spinner from staying on screen when permission is missing.
            progressDialog.dismiss()
            return
        }
        val locationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client: SettingsClient = LocationServices.getSettingsClient(requireContext())
        val task = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
        }

        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    exception.startResolutionForResult(requireActivity(), REQUEST_CHECK_SETTINGS)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error.
                }
            }
        }


        val cancellationTokenSource = CancellationTokenSource()
        val location =
            fusedLocationClient.getCurrentLocation(
                LocationRequest.PRIORITY_HIGH_ACCURACY,
                cancellationTokenSource.token
            )

        location
            .addOnSuccessListener { locationCoordinate: Location? ->
                if (locationCoordinate != null) {
                    val fakeGps= FakeGps()
                    // latitude/longitude are stored before the mock check, but on a mocked fix the
                    // form is cleared and the map is not refreshed.
                    latitude = locationCoordinate.latitude
                    longitude = locationCoordinate.longitude
                    if (fakeGps.isMockLocationEnabled(ctx!!, locationCoordinate)) {
                        snackBarMessage()
                            .msgError(
                                "Lokasi terdeteksi palsu, silahkan konfirmasi ke HO",
                                view
                            )
                        progressDialog.dismiss()
                        // enabledAllField empties the coordinate fields, so checkValidate will
                        // also fail on them until a new location is fetched.
                        enabledAllField()
                        isFake = true
                    }else{
                        binding.longitude.setText(longitude.toString())
                        binding.latitude.setText(latitude.toString())
                        // getMapAsync leads to onMapReady, which reads the latitude and longitude
                        // just stored.
                        mapFragment.getMapAsync(this)
                        progressDialog.dismiss()
                        isFake = false
                    }

                } else {
                    progressDialog.dismiss()
                    activity?.getWindow()
                        ?.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                    Toast.makeText(
                        context,
                        "Failed to get location",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .addOnFailureListener { exception ->
                Toast.makeText(
                    context,
                    exception.message,
                    Toast.LENGTH_SHORT
                ).show()
                progressDialog.dismiss()
                activity?.getWindow()
                    ?.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
            }
    }

    /**
     * Not cancelable, so back presses and outside taps do not close it; the positive button starts
     * MainActivity.
     */
    fun showSuccessDialog(msg: String) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("Lanjut") { dialog, id ->
                startActivity(Intent(activity, MainActivity::class.java))
            }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Fetches a URL with a new queue and passes the raw response body to callback; on error the
     * stack trace is printed and callback never runs, so the caller gets no signal.
     */
    fun getValueFromGenVar(urlString: String, callback: (String) -> Unit) {
        val queue: RequestQueue = Volley.newRequestQueue(context)
        val stringRequest = StringRequest(
            Request.Method.GET, urlString,
            Response.Listener<String> { response ->
                callback(response)
            }, Response.ErrorListener { error ->
                error.printStackTrace()
            })
        queue.add(stringRequest)
    }

    /**
     * Runs after each getMapAsync: marks the current point, reverse-geocodes it, and attaches a
     * new check-in click listener, replacing the previous one so the captured address parts always
     * belong to the latest point.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Removes the previous marker before the new one is added.
        clearMap()
        // setup markers
        val position = LatLng(latitude!!, longitude!!)
        map.addMarker(MarkerOptions().position(position).title("Marker in Sydney"))
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16f))
        try {
            val gcd = context?.let {
                Geocoder(
                    it,
                    Locale.getDefault()
                )
            }
            // Geocoder lookup by coordinates, keeping only the first match. An empty result gives
            // null address fields, and the check-in listener is still attached.
            val addresses = gcd?.getFromLocation(latitude!!, longitude!!, 1)
            val firstAddress = addresses?.firstOrNull()
            val address = firstAddress?.getAddressLine(0)
            val code = firstAddress?.postalCode
            val kecamatan = firstAddress?.locality
            val kelurahan = firstAddress?.subLocality
            val province = firstAddress?.adminArea
            // Any of these can be null when the geocoder omits the field; the later toString turns
            // null into the text "null", which is what gets posted.
            val kota = firstAddress?.subAdminArea
            // An address line replaces the field only when geocoding finds one.
            if (address != null) binding.address.setText(address)
            binding.btnCheckin.setOnClickListener {
                if (checkValidate()) {
                    // Looks up RADIUS_TOLERANCE_CI_POI on every tap; the response is expected as
                    // {"data":[{"VALUE":...}]}.
                    getValueFromGenVar("${ActionUrl().getRETAIL_URL()}api/LookUpVariable&var=RADIUS_TOLERANCE_CI_POI") { response ->
                        try {
                            // Parse the JSON response
                            val jsonObject = JSONObject(response)
                            val jsonArray = jsonObject.getJSONArray("data")
                            val length = jsonArray.length()
                            var value = ""
                            if (length > 0) {
                                val dataObject = jsonArray.getJSONObject(0).getString("VALUE")
                                value = dataObject
                                // Only the first entry's VALUE, for example "100", becomes the
                                // tolerance in meters.
                                postSubmitData(
                                    province.toString(),
                                    kota.toString(),
                                    kecamatan.toString(),
                                    kelurahan.toString(),
                                    code.toString(),
                                    value
                                )
                            }else{
                                // An empty data array means no tolerance is configured, so nothing
                                // is posted.
                                snackBarMessage()
                                    .msgError(
                                        "Angka Toleransi belum ada, mohon dapat ditambahkan terlebih dahulu",
                                        view
                                    )
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            snackBarMessage()
                                .msgError(
                                    e.toString(),
                                    view
                                )
                        }
                    }
                }
            }


            Log.d(
                "ADDRESS",
                "address : $address\n, kota : $kota\n,  province : $province\n, postal code: $code\n, kecamatan : $kecamatan\n, kelurahan : $kelurahan"
            )
        } catch (e: Exception){
            // Geocoder failures such as an I/O error land here; the snackbar shows the exception
            // and no check-in listener is attached during this call.
            snackBarMessage()
                .msgError(
                    e.toString(),
                    view
                )
        }


    }

    /**
     * Compares the form coordinates with the device origin and posts the check-in only when they
     * are within tolerance meters; otherwise it shows the limit and restores the button. The
     * button stays disabled while saving so it cannot be tapped again mid-request.
     */
    fun postSubmitData(province: String, city: String, district: String, subDistrict: String, postalCode: String, tolerance: String) {
        binding.btnCheckin.isEnabled = false;
        progressDialog = ProgressDialog(activity)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setTitle("Menyimpan")
        progressDialog.setMessage("Mohon Tunggu")
        progressDialog.setCancelable(false)
        progressDialog.show()
        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl()
        val long: String = binding.longitude.text.toString()
        val lat: String = binding.latitude.text.toString()
        val address: String = binding.address.text.toString()
        val strPOI: String = binding.edtPOI.text.toString()
        val creationUserId : String? =  empNo
        // tolerance must be a whole-number string: "100" becomes 100, while "100.5" throws
        // NumberFormatException.
        val tolerance = tolerance.toInt()
        val androidId = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)

//        Calculate distance in meters between start and tujuan point
        val distance = distance(lat.toDouble(), long.toDouble())
        // Example: a form point 0.001 degrees of latitude north of the device fix is about 111 m
        // away, so a tolerance of 100 rejects it and 120 accepts it.
        if(distance <= tolerance){
            val stringRequest: StringRequest = object : StringRequest(
                Request.Method.POST, "${url.getRETAIL_URL()}api/insertpoi",
                Response.Listener { response ->
                    try {
                        val jResults = JSONObject(response)
                        val message = jResults.getString("message")
                        val jArray = jResults.getString("sysNo")
                        // The returned sysNo is saved as the current check-in number in shared
                        // preferences before the success dialog appears.
                        SharedPreferencesManager.pref.setCheckInSysNo(jArray);
                        showSuccessDialog("Checkin POI Berhasil")
                        progressDialog.dismiss()
                        binding.btnCheckin.isEnabled = true;
                    } catch (e: JSONException) {
                        // A malformed success body only restores the button; the user sees no
                        // message.
                        e.printStackTrace()
                        progressDialog.dismiss()
                        binding.btnCheckin.isEnabled = true;
                    }
                },
                Response.ErrorListener({ error ->
                    Log.d("Tag", "error => $error")
                    progressDialog.dismiss()
                    binding.btnCheckin.isEnabled = true;
                    try {
                        // networkResponse is null when no server response arrived, as on a
                        // connection failure; the resulting exception falls through to the generic
                        // toast below.
                        val errMessage = error.networkResponse.data.toString(charset("UTF-8"))
                        val jResults = JSONObject(errMessage)
                        // Server errors are read from a capitalized "Message" key, unlike the
                        // lowercase "message" in the success body.
                        val message = jResults.getString("Message")
                        Toast.makeText(
                            ctx,
                            message,
                            Toast.LENGTH_LONG
                        ).show()
                    } catch (e: Exception) {
                        Toast.makeText(
                            ctx,
                            "Something went wrong, please check your internet connection!",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                })) {
                override fun getBodyContentType(): String {
                    return "application/json"
                }

                @Throws(AuthFailureError::class)
                override fun getBody(): ByteArray {
                    val params2: MutableMap<String, String> = HashMap()
                    // 0 for a new POI, otherwise the number of the picked search result.
                    params2["poi_sysno"] = poi_sysno.toString()
                    params2["trx_type"] = "IN"
                    if (strPOI != null) {
                        params2["poi_label"] = strPOI
                    }
                    if (address != null) {
                        params2["poi_address"] = address
                    }
                    params2["cico_category"] = "POI"
                    if (postalCode != null) {
                        params2["poi_zip_code"] = postalCode
                    }
                    if (province != null) {
                        params2["poi_province"] = province
                    }
                    if (city != null) {
                        params2["poi_city_regency"] = city
                    }
                    if (district != null) {
                        params2["poi_district"] = district
                    }
                    if (subDistrict != null) {
                        params2["poi_sub_district"] = subDistrict
                    }
                    if (lat != null) {
                        params2["poi_latitude"] = lat
                    }
                    if (long != null) {
                        params2["poi_longitude"] = long
                    }
                    params2["poi_source_app"] = "APP_RETAIL"
                    if (androidId != null) {
                        params2["device_id"] = androidId
                    }
                    if (creationUserId != null) {
                        params2["creation_user_id"] = creationUserId
                    }
                    // All values go out as JSON strings, for example
                    // {"poi_sysno":"0","trx_type":"IN",...}.
                    return JSONObject(params2).toString().toByteArray()
                }
            }
            stringRequest.retryPolicy = DefaultRetryPolicy(
                0,  // Timeout in milliseconds (0 means no timeout)
                0,  // Number of retries (0 means no retries)
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT   // Backoff multiplier
            )
            queue.add(stringRequest)
        }else{
            // A failed range check also covers a missing or mocked device fix, because distance
            // then returns Double.MAX_VALUE.
            snackBarMessage()
                .msgError("Longitude dan Latitude tidak sesuai atau lebih dari "+ tolerance +" meter", view)
            binding.btnCheckin.isEnabled = true;
            progressDialog.dismiss()
        }

    }

    /**
     * Notification, ticket and deposit callbacks come from the shared listener interface and have
     * no effect on this screen.
     */
    override fun onNotifClicked(notifListModel: NotifListModel) {
    }

    override fun onNotifFilterClicked(notifCategoryModel: NotifCategoryModel) {
    }

    override fun onItemClicked(outstandingHistoryModel: OutstandingHistoryModel) {
        TODO("Not yet implemented")
    }

    override fun onTicketClicked(ticketingListModel: TicketingListModel) {
    }

    override fun onUnpaidSetoranClicked(
        holder: UnpaidSetoranAdapter.ViewHolder,
        listUnpaidSetoranModel: UnpaidSetoranModel
    ) {
    }

    override fun onUnpaidSetoranListClicked(
        listUnpaidSetoranChild: UnpaidSetoranListModel,
        type: String
    ) {
    }
    override fun onSetoranIndomaretClicked(billingModel: BillingModel) {
        TODO("Not yet implemented")
    }


    /**
     * Fills the form from a picked result and locks it so the stored label, address and
     * coordinates are sent unchanged; the location button is disabled too, so only reset unlocks
     * the form.
     */
    fun disabledAllFieldWhenClickResult(poiModel: POIModel){
        binding.listview.visibility = View.GONE
        binding.layoutvisible.visibility = View.VISIBLE
        binding.getLocation.isEnabled = false
        binding.getLocation.setBackgroundResource(R.drawable.bg_disabled_field)
        binding.longitude.setText(poiModel.poiLong)
        binding.latitude.setText(poiModel.poiLat)
        binding.edtPOI.setText(poiModel.poiLabel)
        binding.address.setText(poiModel.poiAddress)
        longitude = poiModel.poiLong?.toDouble()
        latitude = poiModel.poiLat?.toDouble()
        // Parsed through Double, so a value like "12.0" yields 12; a null number makes !! throw.
        poi_sysno = poiModel.poiSysNo?.toDouble()?.toInt()!!
        binding.longitude.isEnabled = false
        binding.latitude.isEnabled = false
        binding.edtPOI.isEnabled = false
        binding.address.isEnabled = false
        // Refreshes the map to the picked point, which also re-geocodes it and attaches a new
        // check-in listener.
        mapFragment.getMapAsync(this)
    }

    /**
     * Returns the screen to new-entry mode: clears search, form and map, sets poi_sysno back to 0
     * and unlocks every field.
     */
    fun enabledAllField(){
        binding.listview.visibility = View.GONE
        binding.layoutvisible.visibility = View.VISIBLE
        binding.getLocation.isEnabled = true
        binding.getLocation.setBackgroundResource(R.drawable.bg_radius_blue_ocean)
        binding.srcPOI.setQuery("", false)
        binding.srcPOI.clearFocus()
        binding.longitude.setText("")
        binding.latitude.setText("")
        binding.edtPOI.setText("")
        binding.address.setText("")
        poi_sysno = 0
        binding.longitude.isEnabled = true
        binding.latitude.isEnabled = true
        binding.edtPOI.isEnabled = true
        binding.address.isEnabled = true
        // latitude and longitude keep their last values; only the map and the form are cleared.
        clearMap()
    }

    /**
     * Haversine great-circle distance in meters from the device fix (lat1, lon1) to the given
     * point. A lat1 of exactly 0.0 yields Double.MAX_VALUE, so no tolerance can accept it.
     */
    fun distance(lat2: Double, lon2: Double): Double {
        val R = 6371000.0 // Earth's radius in meters
        val latRad1 = Math.toRadians(lat1!!)
        val latRad2 = Math.toRadians(lat2)
        val lonRad1 = Math.toRadians(lon1!!)
        val lonRad2 = Math.toRadians(lon2)
        val deltaLat = latRad2 - latRad1
        val deltaLon = lonRad2 - lonRad1
        // a is the squared half-chord; for a 0.001-degree latitude step alone, deltaLat is about
        // 1.745e-5 rad and a about 7.6e-11.
        val a = sin(deltaLat / 2) * sin(deltaLat / 2) + cos(latRad1) * cos(latRad2) * sin(deltaLon / 2) * sin(deltaLon / 2)
        // c is the central angle, here about 1.745e-5 rad; multiplied by 6371000 this gives about
        // 111.2 m.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return if(lat1!! == 0.0) Double.MAX_VALUE else R * c
    }


    /**
     * map is lateinit, so before the first onMapReady this access throws; the catch absorbs it so
     * enabledAllField and onMapReady can call this at any time.
     */
    fun clearMap(){
        try {
            map.clear()
        }catch (e: Exception){

        }
    }

    /**
     * Handles a tapped search result: locks the form to that point and sets the reset listener,
     * replacing any previous one.
     */
    override fun onPOIClicked(poiModel: POIModel) {
        Log.d("TAG", "onPOIClicked: " + poiModel.poiSysNo)
        disabledAllFieldWhenClickResult(poiModel)
        binding.btnReset.setOnClickListener {
            Log.d("TAG", "checkValidate: Click")
            enabledAllField()
        }
    }

    override fun onTicketLongClick(ticketingListModel: TicketingListModel) {
        TODO("Not yet implemented")
    }

}

/*
 * Shows each unpaid deposit entry as a card with a formatted shift date and underlined fuel and
 * non-fuel amounts. Taps on either amount go to the click listener with a "Fuel" or "Non-Fuel"
 * label. Items come from the file-level unpaidSetoranChildFiltered list, which addData and
 * onCreateViewHolder point at the adapter's arrayList, so every adapter instance shares it. When a
 * location permission is granted, creating a view holder also re-registers high-accuracy location
 * updates that store the latest coordinates. Detaching from the RecyclerView unregisters them.
 */
package id.co.dravavel.retail.Adapter

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.Model.UnpaidSetoranListModel
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.recyclerview.widget.GridLayoutManager

class UnpaidSetoranChildAdapter(
    val context: Context,
    var arrayList: ArrayList<UnpaidSetoranListModel>,
    private val recyclerViewClickListener: RecyclerViewClickListener
): RecyclerView.Adapter<UnpaidSetoranChildAdapter.ViewHolder>() {

    /**
     * Replaces the data, points the shared filtered list at the same list object and redraws every
     * row. The argument must be an ArrayList at runtime, or the cast on the next line throws.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addData(list: List<UnpaidSetoranListModel>) {
        arrayList = list as ArrayList<UnpaidSetoranListModel>
        unpaidSetoranChildFiltered = arrayList
        notifyDataSetChanged()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.unpaid_setoran_child_card, parent, false)
        // This runs for every new holder, so the shared filtered list is reset to arrayList each
        // time a card is inflated.
        unpaidSetoranChildFiltered = arrayList
        currentTime = Timestamp(System.currentTimeMillis())
        empNo = SharedPreferencesManager.pref.empNo

        double1 = 0.0
        locationRequest = LocationRequest.create()
        locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest!!.interval = 1000 * 20
        val fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(context)
        locationCallback?.let { fusedLocationProviderClient.removeLocationUpdates(it) }
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult.equals(null.toString() + "")) {
                    return
                }
                // Each non-null location overwrites the stored coordinates, so the last one in a
                // batch wins.
                for (location in locationResult.locations) {
                    if (location != null) {
                        longitude = location.longitude
                        latitude = location.latitude
                    }
                }
            }
        }
        // Without fine or coarse location permission, the holder is returned with no updates
        // registered, and the new callback stays assigned but inactive.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return ViewHolder(view)
        }
        // Updates arrive on the main looper about every 20 seconds (1000 * 20 ms); the earlier
        // shared locationCallback is removed before this one replaces it.
        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest!!,
            locationCallback as LocationCallback,
            Looper.getMainLooper()
        )



        return ViewHolder(view)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        locationCallback?.let { LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(it) }
        // The field is cleared so that the next onCreateViewHolder has no old callback to remove.
        locationCallback = null
    }

    override fun getItemCount(): Int {
        return unpaidSetoranChildFiltered.size
    }


    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun getItemId(position: Int): Long {// To get current item id
        // indexOf returns the first match, so entries that are equal by equals all get the id of
        // the first copy.
        return unpaidSetoranChildFiltered.indexOf(getItem(position)).toLong()
    }
    // To get current item
    fun getItem(position: Int): Any {
        return unpaidSetoranChildFiltered[position]
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Stores the item being bound in the file-level variable, which each bind overwrites.
        listUnpaidSetoranChild = unpaidSetoranChildFiltered[position]
        // Converts the stored "yyyy-MM-dd" text to "dd MMM yyyy", with English month abbreviations
        // taken from Locale.US.
        val parser = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        try {
            val formatter = SimpleDateFormat("dd MMM yyyy", Locale.US)
            holder.shiftDate.text = formatter.format(parser.parse(listUnpaidSetoranChild!!.shiftDate))


        }
        catch (e: ParseException){
            // A date that fails to parse shows a fixed placeholder and a short toast, and binding
            // of the amounts still goes on.
            holder.shiftDate.text = "01 Jan 1900"
            Toast.makeText(context, "Format tanggal tidak sesuai", Toast.LENGTH_SHORT).show()
        }
        holder.cashFuel.text = "Rp. " + double1.let { fm.Money(listUnpaidSetoranChild!!.fuelAmnt!!) }
        holder.cashFuel.paintFlags = holder.cashFuel.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        holder.cashNonFuel.text = "Rp. " + double1.let { fm.Money(listUnpaidSetoranChild!!.nonFuelAmnt!!) }
        holder.cashNonFuel.paintFlags = holder.cashNonFuel.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // The listener captures position at bind time and looks the item up again in the shared
        // list when tapped.
        holder.cashFuel.setOnClickListener{
            val data = unpaidSetoranChildFiltered[position]
            recyclerViewClickListener.onUnpaidSetoranListClicked(data, "Fuel")
        }

        holder.cashNonFuel.setOnClickListener{
            val data = unpaidSetoranChildFiltered[position]
            recyclerViewClickListener.onUnpaidSetoranListClicked(data, "Non-Fuel")
        }
    }


    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var shiftDate: TextView = itemView.findViewById(R.id.date)
        var cashFuel: TextView = itemView.findViewById(R.id.amntRincianFuel)
        var cashNonFuel: TextView = itemView.findViewById(R.id.amntRincianNonFuel)
    }
}

/**
 * Top-level, so every adapter instance in the process shares it; the item count, item lookup,
 * binds and clicks all read it.
 */
var unpaidSetoranChildFiltered: java.util.ArrayList<UnpaidSetoranListModel> = ArrayList()

private lateinit var recyclerView: RecyclerView
private lateinit var gridLayoutManager: GridLayoutManager
private var tglShiftSetoran  : String = ""
private var setoranSite  : String = ""
/**
 * Holds only the most recently bound item.
 */
var listUnpaidSetoranChild: UnpaidSetoranListModel? = null
private var locationRequest: LocationRequest? = null
/**
 * Kept at file level so onCreateViewHolder can remove the previous registration and
 * onDetachedFromRecyclerView can remove the current one.
 */
private var locationCallback: LocationCallback? = null

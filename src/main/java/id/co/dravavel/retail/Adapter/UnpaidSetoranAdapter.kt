/*
 * Shows one card per site with unpaid setoran in a RecyclerView and passes card taps to a
 * RecyclerViewClickListener. The rows come from the top-level unpaidSetoranFiltered list, which
 * addData and onCreateViewHolder both point at the adapter's arrayList. Each bind copies the row
 * into the top-level listUnpaidSetoranModel and colours the card by its total amount. Each new
 * holder also re-registers a fused location callback that writes into longitude and latitude.
 * onDetachedFromRecyclerView removes that callback.
 */
package id.co.dravavel.retail.Adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.Model.UnpaidSetoranModel
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R

import java.sql.Timestamp
import java.util.ArrayList
import id.co.dravavel.retail.Model.UnpaidSetoranListModel
import unnamed.NpaGridLayoutManager

/**
 * The state this adapter uses is held in top-level properties below the class, so all instances in
 * the process share it.
 */
class UnpaidSetoranAdapter(val context: Context, var arrayList: ArrayList<UnpaidSetoranModel>, var frgmnt: FragmentManager, var activity: Activity, private val recyclerViewClickListener: RecyclerViewClickListener) : RecyclerView.Adapter<UnpaidSetoranAdapter.ViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun addData(list: List<UnpaidSetoranModel>) {
        // The list is cast, not copied, so the caller must pass an ArrayList. Afterwards the
        // caller, arrayList and unpaidSetoranFiltered all refer to the same list object.
        this.arrayList = list as ArrayList<UnpaidSetoranModel>
        unpaidSetoranFiltered = arrayList
        notifyDataSetChanged()
    }

    /**
     * Every holder creation repeats this setup: it re-points the filtered list, stamps
     * currentTime, reloads empNo from preferences and resets double1 to 0.0. It then builds a
     * high-accuracy location request with a 20000 ms (20 s) interval.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.unpaid_setoran_card, viewGroup, false)

        unpaidSetoranFiltered = arrayList
        currentTime = Timestamp(System.currentTimeMillis())
        empNo = SharedPreferencesManager.pref.empNo
        double1 = 0.0
        locationRequest = LocationRequest.create()
        locationRequest?.priority = PRIORITY_HIGH_ACCURACY
        locationRequest?.interval = 20000
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        // The previous callback is removed before a new one replaces it. Creating ten holders
        // therefore still leaves only the latest callback registered.
        locationCallback?.let { fusedLocationProviderClient.removeLocationUpdates(it) }
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult.equals("null")){
                    return
                }
                // Locations are read in order and each non-null one overwrites the stored
                // coordinates, so the last location in the batch wins.
                for (location in locationResult.locations) {
                    if (location != null) {
                        longitude = location.longitude
                        latitude = location.latitude
                    }
                }
            }
        }

        // Updates are skipped only when neither fine nor coarse location permission is granted.
        // The holder is still returned, and the new callback stays unregistered.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // without location permission no updates are requested
            return ViewHolder(view)
        }

        // With the main looper, the callback runs on the UI thread.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest!!, locationCallback!!, Looper.getMainLooper())

        return ViewHolder(view)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        locationCallback?.let { LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(it) }
        // Clearing the reference means the next onCreateViewHolder does not try to remove a
        // callback that was already unregistered.
        locationCallback = null
    }

    override fun getItemCount(): Int {
        return unpaidSetoranFiltered.size
    }

    override fun getItemId(position: Int): Long {
        // indexOf returns the first equal element. Two rows that compare equal therefore get the
        // same id.
        return unpaidSetoranFiltered.indexOf(getItem(position)).toLong()
    }

    fun getItem(position: Int) : Any = unpaidSetoranFiltered[position]

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        // The shared listUnpaidSetoranModel is overwritten on every bind, so after a bind it holds
        // the last row bound, not a selected row.
        listUnpaidSetoranModel = unpaidSetoranFiltered[i]
        val site = listUnpaidSetoranModel?.site
        val days = listUnpaidSetoranModel?.days
        val siteDesc = listUnpaidSetoranModel?.siteDesc

        viewHolder.siteCode.text = site
        viewHolder.siteName.text = siteDesc
        viewHolder.days.text = "$days hari"

        viewHolder.toggleCard.visibility = ViewGroup.GONE

        // fuelAmnt must be non-null, because the `!!` throws otherwise. OR-ing UNDERLINE_TEXT_FLAG
        // adds the underline and keeps any flags already set.
        viewHolder.cashFuelAmnt.text = "Rp. ${fm.Money(listUnpaidSetoranModel?.fuelAmnt!!)}"
        viewHolder.cashFuelAmnt.paintFlags = viewHolder.cashFuelAmnt.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        viewHolder.cashNonFuelAmnt.text = "Rp. ${fm.Money(listUnpaidSetoranModel?.nonFuelAmnt!!)}"
        viewHolder.cashNonFuelAmnt.paintFlags = viewHolder.cashNonFuelAmnt.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        viewHolder.unpaidSetoranCard.setOnClickListener {
            // The click lambda captures i at bind time and reads the row at that index only when
            // the tap happens.
            recyclerViewClickListener.onUnpaidSetoranClicked(viewHolder, unpaidSetoranFiltered[i])
        }

        // Card colour by total amount: white below 500k, yellow below 1M, red from 1M
        if (listUnpaidSetoranModel?.totalAmnt!! < 500000) {
            viewHolder.unpaidSetoranCard.setCardBackgroundColor(Color.WHITE)
            viewHolder.unpaidSetoranCardChild.setCardBackgroundColor(Color.WHITE)
        } else if (listUnpaidSetoranModel?.totalAmnt!! >= 500000 && listUnpaidSetoranModel?.totalAmnt!! < 1000000) {
            viewHolder.unpaidSetoranCard.setCardBackgroundColor(colorYellow!!)
            viewHolder.unpaidSetoranCardChild.setCardBackgroundColor(colorYellow!!)
        } else if (listUnpaidSetoranModel?.totalAmnt!! >= 1000000) {
            viewHolder.unpaidSetoranCard.setCardBackgroundColor(colorRed!!)
            viewHolder.unpaidSetoranCardChild.setCardBackgroundColor(colorRed!!)
        }
    }

    /**
     * Each view is looked up once per holder. A bind sets only the text, colour and listener on
     * these views.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var siteCode: TextView = itemView.findViewById(R.id.siteCode)
        var siteName: TextView = itemView.findViewById(R.id.siteName)
        var days: TextView = itemView.findViewById(R.id.daysCount)
        var toggleCard: ImageView = itemView.findViewById(R.id.toggleCard)
        var listUnpaidSetoran: RecyclerView = itemView.findViewById(R.id.unpaidSetoranChild)
        var unpaidSetoranCardChild: CardView = itemView.findViewById(R.id.unpaidSetoranCardChild)
        var unpaidSetoranCard: CardView = itemView.findViewById(R.id.unpaidSetoranCard)
        var cashFuelAmnt: TextView = itemView.findViewById(R.id.cashFuel)
        var cashNonFuelAmnt: TextView = itemView.findViewById(R.id.cashNonFuel)
    }
}

private var recyclerView: RecyclerView? = null

private var unpaidSetoranChildAdapter: UnpaidSetoranChildAdapter? = null

var listUnpaidSetoranModel: UnpaidSetoranModel? = null

private var locationCallback: LocationCallback? = null

private var locationRequest: LocationRequest? = null

private var npaGridLayoutManager: NpaGridLayoutManager? = null

/**
 * This list backs getItemCount and onBindViewHolder, and is shared by every adapter instance.
 */
var unpaidSetoranFiltered: ArrayList<UnpaidSetoranModel> = arrayListOf()

var unpaidSetoranChild: ArrayList<UnpaidSetoranListModel> = arrayListOf()
/**
 * These colours are used for the card backgrounds when the total is at least 1000000 (red) or
 * between 500000 and 1000000 (yellow).
 */
val colorRed: Int? = Color.rgb(255, 179, 177)
val colorYellow: Int?  = Color.rgb(235, 232, 110)

/*
 * Lists notification categories in a RecyclerView, each row showing a name, code and count, and
 * passes a button click to the RecyclerViewClickListener with that category. Rows are read from
 * the top-level categoryListFiltered, which addData and onCreateViewHolder point at arrayList, so
 * every instance shares it. Creating a view holder also records the time and employee number and,
 * when location permission is granted, starts fused location updates that store the newest
 * coordinates. Detaching from the RecyclerView stops those updates.
 */
package id.co.dravavel.retail.Adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R

import java.sql.Timestamp
import java.util.ArrayList
import androidx.recyclerview.widget.GridLayoutManager

class FilterNotifAdapter(
    val context: Context,
    var arrayList: ArrayList<NotifCategoryModel>,
    var frgmnt: FragmentManager,
    var activity: Activity,
    private val recyclerViewClickListener: RecyclerViewClickListener

) : RecyclerView.Adapter<FilterNotifAdapter.NotificationFilterViewHolder>() {

    /**
     * The argument must be an ArrayList at runtime or the cast throws; it is kept by reference,
     * and the whole list is redrawn.
     */
    fun addData(list: List<NotifCategoryModel>){
        arrayList = list as ArrayList<NotifCategoryModel>
        categoryListFiltered = arrayList
        notifyDataSetChanged()
    }

    class NotificationFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var btnFilterNotif: Button = itemView.findViewById(R.id.btnFilterNotif)
        var txtFilterCode: TextView = itemView.findViewById(R.id.txtFilterCode)
        var filterCounter: TextView = itemView.findViewById(R.id.filterCounter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationFilterViewHolder {
        val itemProduct = LayoutInflater.from(parent.context).inflate(R.layout.notif_filter, parent, false)
        categoryListFiltered = arrayList
        // These run for each view holder created, not once per adapter, so the timestamp reflects
        // the most recently inflated holder.
        currentTime =  Timestamp(System.currentTimeMillis())
        empNo = SharedPreferencesManager.pref.empNo
        locationRequest = LocationRequest.create()
        locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // The interval is in milliseconds, so updates are requested about every 20 seconds.
        locationRequest!!.interval = 20000
        val fusedLocationClient = context?.let {
            LocationServices.getFusedLocationProviderClient(it)
        }
        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult.equals("null")) {
                    return
                }
                // When a result holds several locations, the last non-null one wins.
                for (location in locationResult.locations) {
                    if (location != null) {
                        longitude = location.longitude
                        latitude = location.latitude
                    }
                }
            }
        }

        if (ActivityCompat.checkSelfPermission(
                context!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without location permission no updates are requested
            return NotificationFilterViewHolder(itemProduct)
        }
        // Callbacks run on the main looper; each call replaces the previous callback, which is
        // removed above and on detach.
        fusedLocationClient?.requestLocationUpdates(
            locationRequest!!,
            locationCallback as LocationCallback,
            Looper.getMainLooper()
        )
        return NotificationFilterViewHolder(itemProduct)
    }

    // Data bind
    override fun onBindViewHolder(holder: NotificationFilterViewHolder, position: Int) {
        // listCategory is top-level, so after binding it holds whichever row was bound last.
        listCategory = categoryListFiltered[position]
        holder.btnFilterNotif.text = listCategory!!.name
        holder.txtFilterCode.text = listCategory!!.code
        holder.filterCounter.text = listCategory!!.count.toString()
        holder.btnFilterNotif.setOnClickListener{
            // position is captured at bind time; if items move without a rebind, the click reports
            // whatever item is now at that index.
            this.recyclerViewClickListener.onNotifFilterClicked(categoryListFiltered[position])
        }
    }

    override fun getItemCount(): Int {
        return categoryListFiltered.size
    }

    override fun getItemId(position: Int): Long {
        // Returns the first index of an equal item, which matches position unless an equal item
        // comes earlier: for [A, B, A], position 2 gives 0.
        return categoryListFiltered.indexOf(getItem(position)).toLong()
    }

    fun getItem(position: Int): Any {
        return categoryListFiltered[position]
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // A new client for the same context can remove the updates because removal is keyed by the
        // callback object.
        locationCallback?.let {
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(it)
        }
        locationCallback = null
    }

}

private var gridLayoutManager: GridLayoutManager? = null

private var recyclerView: RecyclerView? = null
/**
 * Shared by all adapter instances; getItemCount, onBindViewHolder and getItem all read from it.
 */
var categoryListFiltered = arrayListOf<NotifCategoryModel>()
var listCategory: NotifCategoryModel? = null

private var locationRequest: LocationRequest? = null
/**
 * Holds the single active callback so the next onCreateViewHolder or onDetachedFromRecyclerView
 * can unregister it before it is replaced or cleared.
 */
private var locationCallback: LocationCallback? = null

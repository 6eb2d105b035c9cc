/*
 * Shows notification rows in a RecyclerView, turning each one's date into a display format,
 * colouring it by read state and passing taps to a click listener. The list being drawn and the
 * row being bound live in top-level variables, so every instance of the adapter shares them;
 * addData swaps that list and redraws. Each time a view holder is created the adapter also
 * restarts location updates, and the callback writes the latest latitude and longitude. Updates
 * are requested only when fine or coarse location permission is granted.
 */
package id.co.dravavel.retail.Adapter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.Model.NotifListModel
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R

import java.sql.Timestamp
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import androidx.recyclerview.widget.GridLayoutManager

class NotificationAdapter(
    val context: Context,
    var arrayList: ArrayList<NotifListModel>,
    var frgmnt: FragmentManager,
    var activity: Activity,
    private val recyclerViewClickListener: RecyclerViewClickListener
    ) :
    RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    /**
     * Looks up each child view once per inflated row, so binding a recycled row only sets values.
     */
    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var notifCard = itemView.findViewById<CardView>(R.id.notifCard)
        var category = itemView.findViewById<TextView>(R.id.notifCategory)
        var notifdate = itemView.findViewById<TextView>(R.id.notifDate)
        var subject = itemView.findViewById<TextView>(R.id.subject)
        var body = itemView.findViewById<TextView>(R.id.body)
        var background = itemView.findViewById<LinearLayout>(R.id.background)

    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(list: List<NotifListModel>)
    {
        // The caller must pass an ArrayList, because any other List type makes this cast throw
        // ClassCastException.
        arrayList = list as ArrayList<NotifListModel>
        // Both names now refer to the same list object, so a change made through either one is
        // seen by the other.
        notifListFiltered = arrayList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.notification_card, parent, false)

        // The shared list is pointed back at this adapter's arrayList whenever a holder is
        // created, so counting and binding follow it.
        notifListFiltered = arrayList
        val timestamp = Timestamp(System.currentTimeMillis())
        currentTime = timestamp
        empNo = SharedPreferencesManager.pref.getEmpNo()

        // Requests high-accuracy fixes every 20 * 1000 = 20000 ms.
        locationRequest = LocationRequest.create()
        locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest!!.interval = 20 * 1000.toLong()

        val mFusedLocClnt = LocationServices.getFusedLocationProviderClient(context)
        // The previous callback is unregistered before it is replaced, so creating many holders
        // does not stack callbacks.
        locationCallback?.let { mFusedLocClnt.removeLocationUpdates(it) }
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult.equals("null")) {
                    return
                }
                // A batch may hold several fixes, and the last non-null one overwrites the stored
                // coordinates.
                for (location in locationResult.locations) {
                    if (location != null) {
                        longitude = location.longitude
                        latitude = location.latitude
                    }
                }
            }
        }
        // Without either permission the holder is returned with no updates requested, but the new
        // callback is still kept.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED

        )

        {
            return NotificationViewHolder(view)
        }
        // Passing the main looper makes the callback run on the UI thread.
        mFusedLocClnt.requestLocationUpdates(
            locationRequest!!,
            locationCallback!!,
            Looper.getMainLooper()
        )

        return NotificationViewHolder(view)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {

        // The shared field is overwritten at every bind, so it only holds the row bound most
        // recently.
        listNotif = notifListFiltered[position]
        val initialFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val styleFormat: DateFormat = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH)

        // A null or empty date leaves the date text unchanged, so a recycled row keeps its
        // previous value.
        if(listNotif!!.notifDateTime!=null && listNotif!!.notifDateTime!="")
        {
            try
            {

                // Parses a value in the form yyyy-MM-ddTHH:mm:ss and shows it as day, short
                // English month, year and hours:minutes, with the seconds dropped.
                val textStyle: String = styleFormat.format(initialFormat.parse(listNotif!!.notifDateTime))
                holder.notifdate.setText(textStyle)
            }catch (e: Exception){
                // An unparseable date shows this fixed placeholder and a short toast instead of
                // failing the bind.
                holder.notifdate.setText("01 Jan 1900 00:00")
                Toast.makeText(
                    context,
                    "Format tanggal tidak sesuai",
                    Toast.LENGTH_SHORT
                ).show()
                e.printStackTrace()
            }
        }

        holder.category.setText(listNotif!!.notifCategory)
        holder.subject.setText(listNotif!!.subject)
        holder.body.setText(listNotif!!.body)

        // The white background is set only for "Y". Other values get the unread colour back, as a
        // recycled row may have shown a read one.
        if(listNotif!!.isRead.equals("Y"))
        {
            holder.notifCard.setBackgroundResource(R.drawable.bg_radius_white)
            holder.background.setBackgroundResource(R.drawable.bg_radius_white)

        } else {
            holder.notifCard.setBackgroundResource(R.color.colorsoftBlue)
            holder.background.setBackgroundResource(R.color.colorsoftBlue)
        }


        holder.notifCard.setOnClickListener {

            // The position is captured when the row is bound, so a tap reads whatever the shared
            // list holds at that index at tap time.
            val obj: NotifListModel = notifListFiltered[position]
            recyclerViewClickListener.onNotifClicked(obj)
        }
    }


    override fun getItemCount(): Int {
        return notifListFiltered.size
    }

    override fun getItemId(position: Int): Long {
        // indexOf returns the first element equal to the item, so items that compare equal get the
        // same id.
        return notifListFiltered.indexOf(getItem(position)).toLong()
    }

    fun getItem(position: Int): Any {
        return notifListFiltered[position]
    }
}

private var gridLayoutManager: GridLayoutManager? = null
private var recyclerView: RecyclerView? = null

/**
 * These are top-level, so every adapter instance reuses one request and one callback.
 */
private var locationRequest: LocationRequest? = null
private var locationCallback: LocationCallback? = null

var listNotif: NotifListModel? = null
var notifListFiltered = ArrayList<NotifListModel>()

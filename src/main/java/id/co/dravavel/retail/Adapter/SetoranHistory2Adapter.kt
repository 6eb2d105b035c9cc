/*
 * Shows OutstandingHistoryModel rows as cards in a RecyclerView, with a text filter over shiftDesc
 * and a click callback for each card. addData and the Filter's publishResults both replace
 * arrListFiltered and call notifyDataSetChanged. Counting, item lookup and binding all read that
 * filtered list, while arrayList stays the source the filter searches. Creating a holder also
 * starts fused location updates that write longitude and latitude, and the request and callback
 * live in file-level variables shared by every instance. Binding formats the row's timestamp and
 * amounts, rewrites the row's shiftDesc to include its shiftNo, and stores the row in the
 * file-level listSetoran.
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
import android.widget.Filter
import android.widget.Toast
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.Model.OutstandingHistoryModel
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale

import android.annotation.SuppressLint
import androidx.recyclerview.widget.GridLayoutManager
import id.co.dravavel.retail.Model.SetoranHistoryModel

/**
 * arrayList is the source list and arrListFiltered is what is displayed. context is used to build
 * the location client, to check permissions and to show toasts.
 */
class SetoranHistory2Adapter (
    var context: Context,
    var arrayList: ArrayList<OutstandingHistoryModel>,
    var frgmnt: FragmentManager,
    var allowDetail: Boolean,
    var activity: Activity,
    private val recyclerViewClickListener: RecyclerViewClickListener
) :
    RecyclerView.Adapter<SetoranHistory2Adapter.ItemHolder>() {

    /** The rows this adapter shows: the whole list, or its filtered part. */
    var arrListFiltered = ArrayList<OutstandingHistoryModel>()

    /**
     * The argument must be an ArrayList at runtime, or the cast throws ClassCastException.
     * Afterwards arrayList and arrListFiltered are the same object, so any earlier filter result
     * is dropped until the filter runs again.
     */
    fun addData(list: MutableList<OutstandingHistoryModel>) {
        arrayList = list as ArrayList<OutstandingHistoryModel>
        arrListFiltered = arrayList
        notifyDataSetChanged()

    }

    override fun getItemCount(): Int = arrListFiltered.count()

    /**
     * Returns the index of the first row equal to the one at position. For distinct rows this
     * equals position, but an equal duplicate row gets the earlier row's index.
     */
    override fun getItemId(position: Int): Long {
        return arrListFiltered.indexOf(getItem(position)).toLong()
    }

    fun getItem(position: Int): Any {
        return arrListFiltered[position]
    }

    /**
     * Each call builds a new Filter. Android runs performFiltering on a worker thread and
     * publishResults on the main thread.
     */
    fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                var filtered = arrayList
                val cs = constraint?.toString() ?: ""
                // A null or empty constraint yields arrayList itself, so the display goes back to
                // the full source list.
                if (cs.isEmpty()) {
                    filtered = arrayList
                } else {
                    val resultList = ArrayList<OutstandingHistoryModel>()
                    // Rows that have already been bound hold shiftDesc in the form desc - shiftNo,
                    // so a search can also match the shift number.
                    for (row in filtered) {
                        // Both the description and the constraint are upper-cased, so the match
                        // ignores case. A row with a null shiftDesc never matches.
                        if (row.shiftDesc?.uppercase()?.contains(cs.uppercase()) == true) {
                            resultList.add(row)
                        }
                    }
                    filtered = resultList
                }
                filterResults.count = filtered.count()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?
            ) {
                // The cast relies on values having been set by performFiltering above. Notifying
                // then redraws every row.
                arrListFiltered =
                    (results?.values as ArrayList<OutstandingHistoryModel>)
                notifyDataSetChanged()
            }
        }
    }



    /**
     * Looks up the card's views once per holder, so binding only has to set text.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var idNo = itemView.findViewById<TextView>(R.id.idNo)
        var depoTime = itemView.findViewById<TextView>(R.id.date)
        var penjualan = itemView.findViewById<TextView>(R.id.sumSales)
        var sudahSetor = itemView.findViewById<TextView>(R.id.sumCollected)
        var sisa = itemView.findViewById<TextView>(R.id.sumSisa)
        var historyCard = itemView.findViewById<androidx.cardview.widget.CardView>(R.id.historyCard)




    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.history_card_item2, parent, false)
        // Each holder creation records the current time and reads empNo from
        // SharedPreferencesManager.pref into file-level variables.
        val currentTimeMillis = System.currentTimeMillis()
        currentTime = Timestamp(currentTimeMillis)
        empNo = SharedPreferencesManager.pref.empNo
        // Each holder creation replaces the previous location request with a new one, every
        // 20000 ms at high accuracy, on the main looper.
        locationRequest = LocationRequest.create()
        locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest!!.interval = 20000
        val fusedLocationProviderClient: FusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(context)
        // Unregisters the callback from the previous call before replacing it, so only the newest
        // callback keeps receiving updates through this variable.
        locationCallback?.let { fusedLocationProviderClient.removeLocationUpdates(it) }
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult.equals("null")) {
                    return
                } else {
                    // Each non-null location overwrites longitude and latitude, so the last
                    // location in a batch is the one kept.
                    for (location in locationResult.locations) {
                        if (location != null) {
                            longitude = location.longitude
                            latitude = location.latitude
                        }
                    }
                }

            }
        }

        // Without location permission no updates are requested.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return ItemHolder(itemView)
        }
        // Callbacks run on the main looper, so the writes to longitude and latitude happen on the
        // UI thread.
        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest!!,
            locationCallback as LocationCallback,
            Looper.getMainLooper()
        )

        return ItemHolder(itemView)
    }


    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // listSetoran ends up holding the most recently bound row, which need not be the clicked
        // or visible one.
        listSetoran = arrListFiltered[position]

        // Parses timestamps of the form year-month-day, a literal T, then time. The result is
        // reformatted as day, short English month name and year.
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        try {

            val time2 = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
            val depo = listSetoran!!.timeStamp
            // A null or empty timestamp leaves depoTime untouched.
            if (depo != null && depo != "") {
                val formatTanggal = time2.format(time.parse(depo))
                holder.depoTime.text = formatTanggal
            }
        } catch (e: Exception) {
            // Any failure while parsing or formatting shows a fixed fallback date and a short
            // toast.
            holder.depoTime.text = "01 Jan 1900"
            Toast.makeText(context, "Format tanggal tidak sesuai", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }

        // Keeps only the first two " - " parts. For example, shiftDesc A with shiftNo 3 gives A -
        // 3. Binding again gives A - 3 - 3, which splits into A, 3, 3 and is rebuilt as A - 3, so
        // repeated binds keep a single number. The model in the list is changed in place.
        val fix = listSetoran!!.shiftDesc + " - " + listSetoran!!.shiftNo
        val temp = fix.split(" - ").toTypedArray()
        listSetoran!!.shiftDesc = temp[0] + " - " + temp[1]

        holder.idNo.text = "${listSetoran!!.shiftDesc} - ${listSetoran!!.transType}"
        // Each amount is converted to Double and passed to fm.Money. A null amount sets the text
        // to null.
        holder.penjualan.text = listSetoran!!.sumSales?.toDouble()?.let { fm.Money(it) }
        holder.sudahSetor.text = listSetoran!!.cashCollect?.toDouble()?.let { fm.Money(it) }
        holder.sisa.text = listSetoran!!.outStdCash?.toDouble()?.let{ fm.Money(it) }

        // The listener reads arrListFiltered at click time, using the position captured during
        // this bind.
        holder.historyCard.setOnClickListener {
            recyclerViewClickListener.onItemClicked(arrListFiltered[position])
        }
    }


}

@SuppressLint(
    "MissingPermission", "SimpleDateFormat", "NotifyDataSetChanged",
    "UseRequireInsteadOfGet"
)
private var gridLayoutManager: GridLayoutManager? = null
private var recyclerView: RecyclerView? = null
/**
 * Every onBindViewHolder call sets this to the row being bound, and all adapter instances share
 * it.
 */
var listSetoran: OutstandingHistoryModel? = null

/**
 * These are file-level variables, so the next holder creation in any adapter replaces a request or
 * callback made by another.
 */
private var locationRequest: LocationRequest? = null
private var locationCallback: LocationCallback? = null

@file:JvmName("SetoranHistory2AdapterKt")

package id.co.dravavel.retail.Adapter

import android.annotation.SuppressLint

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest

import id.co.dravavel.retail.Model.OutstandingHistoryModel
import id.co.dravavel.retail.Model.SetoranHistoryModel

/**
 * This annotation applies only to the first property that follows it.
 */
@SuppressLint(
    "MissingPermission", "SimpleDateFormat", "NotifyDataSetChanged",
    "UseRequireInsteadOfGet"
)
private var setoranHistoryAdapter: SetoranHistoryAdapter? = null
private var setoranHistoryModel: ArrayList<SetoranHistoryModel>? = null
private var gridLayoutManager: GridLayoutManager? = null
private var recyclerView: RecyclerView? = null
/**
 * This holds the row bound most recently by any adapter instance.
 */
var listSetoran: OutstandingHistoryModel? = null
/**
 * This list is shared by every SetoranHistory2Adapter instance, so two adapters overwrite each
 * other's filtered view.
 */
var arrListFiltered = ArrayList<OutstandingHistoryModel>()

/**
 * These are kept at file level, so each new holder replaces the previous callback reference.
 */
internal var locationRequest: LocationRequest? = null
internal var locationCallback: LocationCallback? = null

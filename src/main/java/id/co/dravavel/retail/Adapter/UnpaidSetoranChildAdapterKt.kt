@file:JvmName("UnpaidSetoranChildAdapterKt")

package id.co.dravavel.retail.Adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import id.co.dravavel.retail.Model.UnpaidSetoranListModel

/**
 * This top-level list is shared by every adapter instance, so two adapters alive at once overwrite
 * each other's rows.
 */
var unpaidSetoranChildFiltered: java.util.ArrayList<UnpaidSetoranListModel> = ArrayList()

private lateinit var recyclerView: RecyclerView
private lateinit var gridLayoutManager: GridLayoutManager
private var tglShiftSetoran  : String = ""
private var setoranSite  : String = ""
/**
 * Holds only the row bound most recently; the click handlers look up their own row and do not read
 * this.
 */
var listUnpaidSetoranChild: UnpaidSetoranListModel? = null
var locationRequest: LocationRequest? = null
var locationCallback: LocationCallback? = null

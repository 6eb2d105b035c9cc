package id.co.dravavel.retail.Adapter

import android.graphics.Color

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest

import id.co.dravavel.retail.Model.UnpaidSetoranListModel
import id.co.dravavel.retail.Model.UnpaidSetoranModel

import java.util.ArrayList

import unnamed.NpaGridLayoutManager

private var recyclerView: RecyclerView? = null

private var unpaidSetoranChildAdapter: UnpaidSetoranChildAdapter? = null

/**
 * This is shared by all bindings; it holds whichever row was bound last.
 */
var listUnpaidSetoranModel: UnpaidSetoranModel? = null

var locationCallback: LocationCallback? = null

var locationRequest: LocationRequest? = null

private var npaGridLayoutManager: NpaGridLayoutManager? = null

/**
 * This backs the adapter's item count and binding, and addData and onCreateViewHolder replace it.
 */
var unpaidSetoranFiltered: ArrayList<UnpaidSetoranModel> = arrayListOf()

var unpaidSetoranChild: ArrayList<UnpaidSetoranListModel> = arrayListOf()
/**
 * These colours are used as row tints: red for totals from 1,000,000, yellow for totals from
 * 500,000 below that.
 */
val colorRed: Int? = Color.rgb(255, 179, 177)
val colorYellow: Int?  = Color.rgb(235, 232, 110)

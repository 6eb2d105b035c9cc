package id.co.dravavel.retail.Adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest

import id.co.dravavel.retail.Model.NotifListModel

import java.util.ArrayList

/**
 * These are file-level, so their values are shared by all adapter instances.
 */
private var gridLayoutManager: GridLayoutManager? = null
private var recyclerView: RecyclerView? = null

/**
 * The most recently created view holder replaces both of these.
 */
internal var locationRequest: LocationRequest? = null
internal var locationCallback: LocationCallback? = null

var listNotif: NotifListModel? = null
/**
 * Starts empty, so the item count is 0 until it is assigned.
 */
var notifListFiltered = ArrayList<NotifListModel>()

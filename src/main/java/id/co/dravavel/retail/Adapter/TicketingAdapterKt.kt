package id.co.dravavel.retail.Adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest

import id.co.dravavel.retail.Model.TicketingListModel

/**
 * This is public and file-level, so any code in the module can read or replace it.
 */
var listTicket: TicketingListModel? = null

private var recyclerView: RecyclerView? = null

private var gridLayoutManager: GridLayoutManager? = null

private var locationCallback: LocationCallback? = null

/**
 * This is private to this file and separate from the same-named variable in
 * UnpaidSetoranAdapterKt.
 */
private var locationRequest: LocationRequest? = null

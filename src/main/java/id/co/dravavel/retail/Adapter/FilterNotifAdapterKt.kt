@file:JvmName("FilterNotifAdapterKt")

package id.co.dravavel.retail.Adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest

import java.util.ArrayList

private var gridLayoutManager: GridLayoutManager? = null

private var recyclerView: RecyclerView? = null
/**
 * File-level state shared by every FilterNotifAdapter instance; a second adapter overwrites what
 * the first one reads.
 */
var categoryListFiltered = arrayListOf<NotifCategoryModel>()
var listCategory: NotifCategoryModel? = null

/**
 * Recreated in each onCreateViewHolder, so this holds only the most recent request and callback.
 */
var locationRequest: LocationRequest? = null
var locationCallback: LocationCallback? = null

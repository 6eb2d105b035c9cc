package id.co.dravavel.retail.Adapter

import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest

import id.co.dravavel.retail.Model.SetoranHeaderModel
import id.co.dravavel.retail.Model.SetoranHistoryModel
import id.co.dravavel.retail.Model.SetoranModel
import id.co.dravavel.retail.Pages.Helper.FormatMoney

import java.sql.Timestamp
import java.text.DecimalFormat

/**
 * Top-level properties in this file are process-wide state shared by every user of the package,
 * not per-instance fields. Public ones can be read and written from anywhere in the app.
 */
var empNo: String? = ""
var double1 = 0.0
var longitude: Double? = null
var latitude: Double? = null
var currentTime: Timestamp? = null
var creationDT: String? = null
/**
 * One formatter instance is shared by all callers.
 */
val fm = FormatMoney()
var slsh: Double? = null

/**
 * Internal members are visible only within this module.
 */
internal var setoranHistoryModel: ArrayList<SetoranHistoryModel>? = null
var headerArr: ArrayList<SetoranHeaderModel>? = null
var arrayList: ArrayList<SetoranModel>? = null
private var recyclerView: RecyclerView? = null
private var gridLayoutManager: GridLayoutManager? = null
internal var df: DecimalFormat? = null
internal var dfnd: DecimalFormat? = null
var selectType: Spinner? = null
var outStanding: Double? = 0.0
internal var hasFractionalPart: Boolean = false
internal var setoranHistoryAdapter: SetoranHistoryAdapter? = null
var tvTotalAmount: TextView? = null
var btnNext: TextView? = null
internal var lblShiftOutstanding: TextView? = null

private var locationRequest: LocationRequest? = null
private var locationCallback: LocationCallback? = null

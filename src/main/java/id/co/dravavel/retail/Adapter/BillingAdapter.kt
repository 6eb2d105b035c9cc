package id.co.dravavel.retail.Adapter

import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Model.SetoranHistoryModel

import java.text.DecimalFormat

/**
 * File-level state shared by everything in this file; these values persist for the process
 * lifetime.
 */
private var setoranHistoryAdapter: SetoranHistoryAdapter?=null
private var setoranHistoryModel:ArrayList<SetoranHistoryModel>?=null

/**
 * Starts at zero, but the nullable type allows null to be assigned later.
 */
var outStandingBill:Double?=0.0

private var recyclerView:RecyclerView?=null
private var gridLayoutManager : GridLayoutManager?=null

private var lblShiftOutstanding: TextView?=null

private var df: DecimalFormat?=null
private var dfnd: DecimalFormat?=null
private var hasFractionalPart = false

var isShow:Boolean=false

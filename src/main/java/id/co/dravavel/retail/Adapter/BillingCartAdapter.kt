package id.co.dravavel.retail.Adapter

import android.content.Context
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Model.SetoranHistoryModel

import java.text.DecimalFormat

/**
 * Top-level and public, so any code in the module can read or replace these values.
 */
var ctx:Context?=null
private var setoranHistoryAdapter: SetoranHistoryAdapter?=null
private var setoranHistoryModel:ArrayList<SetoranHistoryModel>?=null

private var recyclerView:RecyclerView?=null
private var gridLayoutManager : GridLayoutManager?=null

private var df: DecimalFormat?=null
private var dfnd: DecimalFormat?=null
private var hasFractionalPart = false

var edtTotalAmount:EditText?=null
var btnOk: TextView?=null

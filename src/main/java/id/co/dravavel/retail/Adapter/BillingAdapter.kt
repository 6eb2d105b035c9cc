package id.co.dravavel.retail.Adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Interface.ErrorListener
import id.co.dravavel.retail.Model.SetoranModel
import id.co.dravavel.retail.Pages.SetoranIndomaret.SetoranIndomaretDetailFragment
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.CardItemIndomaretBinding

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * File-level state shared by everything in this file; these values persist for the process
 * lifetime. (The history list, df/dfnd and lblShiftOutstanding are the package's, in
 * SetoranAdapter.kt.)
 */

/**
 * Starts at zero, but the nullable type allows null to be assigned later.
 */
var outStandingBill:Double?=0.0

private var recyclerView:RecyclerView?=null
private var gridLayoutManager : GridLayoutManager?=null

var isShow:Boolean=false

/**
 * The Indomaret outstanding shifts (card_item_indomaret), each with a check box. The screen's
 * lblShiftOutstanding shows the outstanding cash of all listed shifts, totalUang the sales of the
 * picked ones (the cart sends it as the billing's sumSalesAmount), and btnNext takes the picked
 * shifts to the cart (SetoranIndomaretDetailFragment). A shift already in an open billing code
 * (FLAG 1) can't be picked.
 */
class BillingAdapter private constructor(
    var context: Context,
    var arrayList: ArrayList<SetoranModel>,
    var fragmentManager: FragmentManager,
    var siteCodes: String
) : RecyclerView.Adapter<BillingAdapter.ItemHolder>() {

    private var listener: ErrorListener? = null
    private val picked = ArrayList<SetoranModel>()

    companion object {
        fun getInstance(context: Context, arrayList: ArrayList<SetoranModel>, fragmentManager: FragmentManager, siteCodes: String) =
            BillingAdapter(context, arrayList, fragmentManager, siteCodes)
    }

    init {
        val activity = context as Activity
        tvTotalAmount = activity.findViewById(R.id.totalUang)
        btnNext = activity.findViewById(R.id.btnNext)
        lblShiftOutstanding = activity.findViewById(R.id.lblShiftOutstanding)
        outStandingBill = arrayList.sumOf { it.outstandingCash?.toDoubleOrNull() ?: 0.0 }
        lblShiftOutstanding?.text = "Rp " + fm.Money(outStandingBill!!)
        btnNext?.setOnClickListener { next() }
        total()
    }

    fun setListener(listener: ErrorListener) {
        this.listener = listener
    }

    class ItemHolder(val binding: CardItemIndomaretBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(CardItemIndomaretBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = arrayList.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val shift = arrayList[position]
        val b = holder.binding
        val flag = if (shift.transType == "N") "NON-FUEL" else "FUEL"
        b.idNo.text = "${shift.shiftDescription} - $flag"
        b.idTitle.text = shift.shiftNo
        b.date.text = shiftDate(shift.shiftDate)
        b.txtEmpName.text = shift.shiftEmpName
        b.sumSales.text = shift.sumSales?.toDoubleOrNull()?.let { fm.Money(it) }
        b.sumCollected.text = shift.cashCollected?.toDoubleOrNull()?.let { fm.Money(it) }
        b.sumOutstanding.text = shift.outstandingCash?.toDoubleOrNull()?.let { fm.Money(it) }
        b.checkBox.setOnCheckedChangeListener(null)
        b.checkBox.isChecked = shift in picked
        b.checkBox.isEnabled = shift.isUsed != 1
        b.checkBox.setOnCheckedChangeListener { _, checked ->
            if (checked) picked.add(shift) else picked.remove(shift)
            total()
        }
    }

    private fun total() {
        tvTotalAmount?.text = "Rp " + fm.Money(picked.sumOf { it.sumSales?.toDoubleOrNull() ?: 0.0 })
    }

    private fun shiftDate(text: String?): String = try {
        SimpleDateFormat("dd MMM yyyy", Locale.US).format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text!!)!!)
    } catch (e: Exception) {
        text ?: ""
    }

    private fun next() {
        if (picked.isEmpty()) {
            Toast.makeText(context, "Pilih shift yang akan disetor", Toast.LENGTH_SHORT).show()
            return
        }
        val fragment = SetoranIndomaretDetailFragment()
        fragment.shifts = ArrayList(arrayList.filter { it in picked })
        fragment.siteCodes = siteCodes
        fragment.errorListener = listener
        // the tag is the one SetoranIndomaretActivity looks the cart up by
        fragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.setoran_indomaret, fragment, "SetoranIndomaretDetailFragment")
            .addToBackStack(null)
            .commit()
    }
}

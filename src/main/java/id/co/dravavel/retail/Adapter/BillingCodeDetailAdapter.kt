/*
 * Binds one card per billing shift detail, filling in the shift number, description, date and
 * employee, plus money totals formatted through FormatMoney. Each bind makes the card visible
 * again and disables the cash and reason fields, so the card only displays values. The difference
 * is recomputed on every bind from the formatted cash and outstanding texts and written into the
 * shared slsh value, which ends up holding the figure of the row bound last.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Helper.DateFormatHelper
import id.co.dravavel.retail.Interface.ErrorListener
import id.co.dravavel.retail.Model.BillingDetailModel
import id.co.dravavel.retail.Pages.Helper.FormatMoney
import id.co.dravavel.retail.R

class BillingCodeDetailAdapter(
    var context : Context,
    var arrayList: ArrayList<BillingDetailModel>,
    var frgmnt : FragmentManager,
    var siteCodes : String
) : RecyclerView.Adapter<BillingCodeDetailAdapter.ItemHolder>(){

    /**
     * Holds one card's views, looked up once when the holder is created so that later binds reuse
     * them.
     */
    class ItemHolder (itemView: View) : RecyclerView.ViewHolder(itemView){

        var shiftDesc = itemView.findViewById<TextView>(R.id.idNo)
        var shiftNo = itemView.findViewById<TextView>(R.id.idTitle)
        var shiftDt = itemView.findViewById<TextView>(R.id.date)
        var sumSales = itemView.findViewById<TextView>(R.id.sumSales)
        var sumCollected = itemView.findViewById<TextView>(R.id.sumCollected)
        var sumOutstanding = itemView.findViewById<TextView>(R.id.sumOutstanding)
        var sumCash = itemView.findViewById<EditText>(R.id.sumCash)
        var sumSelisih = itemView.findViewById<TextView>(R.id.sumSelisih)
        var alasan = itemView.findViewById<EditText>(R.id.alasan)
        var txtEmpName = itemView.findViewById<TextView>(R.id.txtEmpName)
        var setoranHistory = itemView.findViewById<TextView>(R.id.setoranHistory)
        var lblSelisih = itemView.findViewById<TextView>(R.id.lblSelisih)
        var lnCardShift = itemView.findViewById<LinearLayout>(R.id.lnCardShift)
        var shiftCard = itemView.findViewById<CardView>(R.id.shiftCard)
        var shiftCardLayout = itemView.findViewById<LinearLayout>(R.id.layoutDetail)
        var rowSelisih = itemView.findViewById<LinearLayout>(R.id.lnSelisih)
    }

    var listener : ErrorListener? = null

    val fm : FormatMoney = FormatMoney()
    val dateFormat : DateFormatHelper = DateFormatHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_item_indomaret_detail, parent, false)
        return ItemHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.count()
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val model = arrayList[position]

        // Holders are recycled, so visibility and the disabled state are set again on every bind
        // rather than left to the inflated defaults.
        holder.shiftCardLayout.visibility = View.VISIBLE
        holder.shiftCard.visibility = View.VISIBLE
        holder.alasan.isEnabled = false
        holder.sumCash.isEnabled = false

        // The comparison ignores case, so "F" or "f" gives Fuel, while any other value gives Non
        // Fuel, including a null type, which becomes the text "null".
        val shiftType = if (model.billShiftType.toString().uppercase() == "F") "Fuel" else "Non Fuel"
        holder.alasan.setText(model.billDiffReason)
        holder.shiftDesc.text = "${model.billShiftDesc} - $shiftType"
        holder.shiftNo.text = model.billShiftNo.toString()
        holder.shiftDt.text = dateFormat.formateDateWithT(model.shiftDate.toString())
        // When an amount is null, the let block is skipped, null is assigned and the view shows no
        // text.
        holder.sumSales.text = model.invShiftAmount?.let { fm.Money(it.toDouble()) }
        holder.sumCollected.text = model.billCollected?.let { fm.Money(it.toDouble()) }
        holder.sumOutstanding.text = model.billOutstanding?.let { fm.Money(it.toDouble()) }
        holder.sumCash.setText(model.billPayAmnt?.let { fm.Money(it.toDouble()) })
        holder.txtEmpName.text = model.billEmpName
        // shared difference value, defined in SetoranAdapter.kt
        slsh = (fm.RemoveMoney(holder.sumCash.text!!.toString()) - fm.RemoveMoney(holder.sumOutstanding.text!!.toString())).toDouble()
        holder.sumSelisih.text = fm.Money(slsh!!)
    }
}

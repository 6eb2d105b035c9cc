package id.co.dravavel.retail.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Model.SetoranHistoryModel
import id.co.dravavel.retail.databinding.HistoryCardItemBinding

/**
 * Deposit rows of a shift (history_card_item): document, date, depositor, type, amounts and
 * remarks. mode is "list" or "history"; allowDetail lets a row open the deposit's detail.
 */
class SetoranHistoryAdapter(
    var context: Context,
    var arrayList: ArrayList<SetoranHistoryModel>,
    var fragmentManager: FragmentManager,
    var allowDetail: Boolean,
    var mode: String
) : RecyclerView.Adapter<SetoranHistoryAdapter.ItemHolder>() {

    class ItemHolder(val binding: HistoryCardItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(HistoryCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = arrayList.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val model = arrayList[position]
        val b = holder.binding
        b.idNo.text = model.docNo
        b.idTitle.text = model.siteCode
        b.idShift.text = model.depoShift
        b.date.text = model.depoTime
        b.empName.text = model.empName
        b.transType.text = model.depoTransType
        b.amntSetor.text = model.depoAmnt?.let { fm.Money(it) }
        b.remarks.text = model.depoRmrks
        b.layoutDetail.visibility = if (mode == "history") View.VISIBLE else View.GONE
    }
}

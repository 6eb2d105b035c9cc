/*
 * Binds each SetoranHistoryModel in arrayList to a history_card_item card by position and, when a
 * card is tappable, pushes that deposit's detail page onto fragmentManager's back stack. The list
 * is only read here, so a caller that changes arrayList must notify the adapter itself.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Model.SetoranHistoryModel
import id.co.dravavel.retail.Pages.Setoran.SetoranHistoryDetailFragment
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.HistoryCardItemBinding

/**
 * Deposit rows of a shift (history_card_item): document, date, depositor, type, amounts and
 * remarks. mode is "list" (a shift's deposits in the Indomaret cart) or "history" (the bank
 * deposit history); a "history" row, or any row when allowDetail, opens the deposit's detail
 * (SetoranHistoryDetailFragment, "docNo") in the bank deposit screen.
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

    /**
     * Every view and the click listener are set on each bind because holders are recycled. A card
     * first bound in a tappable mode and then reused would otherwise keep the old listener.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val model = arrayList[position]
        val b = holder.binding
        b.idNo.text = model.docNo
        b.idTitle.text = model.siteCode
        b.idShift.text = model.depoShift
        b.date.text = model.depoTime
        b.empName.text = model.empName
        b.transType.text = model.depoTransType
        // A null depoAmnt sets the text to null, which a TextView shows as empty. Otherwise the
        // text is whatever fm.Money returns for the amount.
        b.amntSetor.text = model.depoAmnt?.let { fm.Money(it) }
        b.remarks.text = model.depoRmrks
        // The detail section is shown only in "history" mode and hidden in every other mode.
        b.layoutDetail.visibility = if (mode == "history") View.VISIBLE else View.GONE
        // The listener is removed only when allowDetail is false and mode is not "history". For
        // example, "list" with allowDetail false cannot be tapped, "list" with allowDetail true
        // opens the detail, and "history" always opens it.
        b.historyCard.setOnClickListener(if (!allowDetail && mode != "history") null else View.OnClickListener {
            val fragment = SetoranHistoryDetailFragment()
            fragment.arguments = Bundle().apply { putString("docNo", model.docNo) }
            // The new page slides in from the right and the list out to the left, with the reverse
            // on pop. addToBackStack lets Back return to the list.
            fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.setoran_bank, fragment)
                .addToBackStack(null)
                .commit()
        })
    }
}

/*
 * Binds each TicketHistoryItem in arrayList to a ticket_history_item row by position, showing the
 * handler, the formatted action time and the response text.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.dravavel.retail.Helper.DateFormatHelper
import id.co.dravavel.retail.Model.TicketHistoryItem
import id.co.dravavel.retail.databinding.TicketHistoryItemBinding

/**
 * One row per step of a ticket: who handled it, when, and what they answered.
 */
class TicketHistoryAdapter(
    var context: Context,
    var arrayList: ArrayList<TicketHistoryItem>
) : RecyclerView.Adapter<TicketHistoryAdapter.ItemHolder>() {

    class ItemHolder(val binding: TicketHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(TicketHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = arrayList[position]
        holder.binding.tvPIC.text = item.pic
        // actionDate is turned into text and parsed as yyyy-MM-dd'T'HH:mm:ss. A value in any other
        // shape is shown unchanged, because DateFormatHelper returns its input when parsing fails.
        // A new helper is created on every bind.
        holder.binding.tvTicketHistoryDate.text = DateFormatHelper().formateDateWithT_HH_mm_ss(item.actionDate.toString())
        holder.binding.tvRespond.text = item.respond
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }
}

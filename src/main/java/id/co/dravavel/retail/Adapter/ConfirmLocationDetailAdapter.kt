/*
 * Binds a plain list of location confirmation details, one row per entry, showing the shift date,
 * order and count as given, with no formatting or click handling.
 */
package id.co.dravavel.retail.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Model.ConfirmLocationDetail
import id.co.dravavel.retail.R

/**
 * The adapter keeps the list it is given, and changes to that list appear only after the caller
 * notifies the adapter.
 */
class ConfirmLocationDetailAdapter(
    private val itemList: ArrayList<ConfirmLocationDetail>
) : RecyclerView.Adapter<ConfirmLocationDetailAdapter.ItemHolder>() {

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvShiftDate: TextView = itemView.findViewById(R.id.tvShiftDate)
        val tvShiftOrder: TextView = itemView.findViewById(R.id.tvShiftOrder)
        val tvShiftCount: TextView = itemView.findViewById(R.id.tvShiftCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.confirm_location_detail_item, parent, false)
        return ItemHolder(view)
    }

    /**
     * Values are assigned straight from the model, so the rows match the caller's list in content
     * and order.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = itemList[position]
        holder.tvShiftDate.text = item.shiftDate
        holder.tvShiftOrder.text = item.shiftOrder
        holder.tvShiftCount.text = item.shiftCount
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}

/*
 * Binds each TaskListItem in arrayList to a task_item card by position, writing its trx id, date,
 * site and remarks as plain text. No click handling is attached to the cards.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Model.TaskListItem
import id.co.dravavel.retail.databinding.TaskItemBinding

import java.util.ArrayList

/**
 * The non-audit tasks (RKB) of one site: trx id, date, site and remarks per card.
 */
class TaskListAdapter(
    var context: Context,
    var arrayList: ArrayList<TaskListItem>
) : RecyclerView.Adapter<TaskListAdapter.ItemHolder>() {

    class ItemHolder(val binding: TaskItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(TaskItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = arrayList[position]
        holder.binding.taskTrxId.text = item.trxid
        holder.binding.taskTrxDate.text = item.trxDate
        // Site code and description are joined with " - ", so S01 and Gudang give "S01 - Gudang".
        // A null part appears as the text null, because Kotlin string templates print null that
        // way.
        holder.binding.taskSite.text = "${item.siteCode} - ${item.siteDescription}"
        holder.binding.taskRemarks.text = item.remarks
    }
}

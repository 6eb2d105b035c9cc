/*
 * Shows one card per RKBModel with its site and date, and inside it a nested single-column list of
 * that model's rkbDetail tasks. Each bind builds a new RKBDetailAdapter over the model's own list
 * and hands it this adapter's listener. The listener must therefore be set before rows are bound,
 * because rows bound earlier keep whatever value it had then.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Interface.RKBClickListener
import id.co.dravavel.retail.Model.RKBDetailModel
import id.co.dravavel.retail.Model.RKBModel
import id.co.dravavel.retail.R

class RKBListAdapter(var context: Context, var arrayList: ArrayList<RKBModel>): RecyclerView.Adapter<RKBListAdapter.ItemHolder>() {
    /**
     * These fields hold only the objects of the row bound most recently.
     */
    private var rkbDetailList: ArrayList<RKBDetailModel>? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var gridLayoutManager: GridLayoutManager
    private var rkbDetailAdapter: RKBDetailAdapter? = null
    var listener: RKBClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.rkb_item, parent, false)
        return ItemHolder(v)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val mod = arrayList[position]
        holder.txtSite.text = "${mod.siteCode} - ${mod.siteDescription}"
        holder.txtDate.text = mod.dateString

        recyclerView = holder.rvRKBDetail
        // Span count 1 in vertical orientation lays the tasks out as a plain one-column list.
        gridLayoutManager = GridLayoutManager(this.context,1, GridLayoutManager.VERTICAL, false)
        this.recyclerView?.layoutManager = gridLayoutManager
        rkbDetailList = ArrayList()
        val list = mod.rkbDetail

        rkbDetailList = list
        // The detail adapter works on the model's list itself, with no copy, and rkbDetail must be
        // non-null here.
        this.rkbDetailAdapter = RKBDetailAdapter(this.context, this.rkbDetailList!!)
        this.rkbDetailAdapter!!.listener = this.listener
        this.recyclerView?.adapter = rkbDetailAdapter
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    class ItemHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var txtSite = itemView.findViewById<TextView>(R.id.txtRkbSite)
        var txtDate = itemView.findViewById<TextView>(R.id.txtRkbDate)
        var rvRKBDetail = itemView.findViewById<RecyclerView>(R.id.rvRkbDetailList)
    }
}

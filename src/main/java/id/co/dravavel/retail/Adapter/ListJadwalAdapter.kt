/*
 * Lists cards, one per ListJadwalModel, each showing the site code and description along with two
 * status icons. The check icon appears when JML_RKB is above zero, and the danger icon appears
 * when JML_TICKET is above zero. Tapping an icon calls the matching method on the optional
 * JadwalCardClickListener.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Interface.JadwalCardClickListener
import id.co.dravavel.retail.MainActivity
import id.co.dravavel.retail.Model.ListJadwalModel
import id.co.dravavel.retail.R

import java.util.ArrayList

class ListJadwalAdapter(
    var context: Context,
    var arrayList: ArrayList<ListJadwalModel>,
    var activity: MainActivity
) : RecyclerView.Adapter<ListJadwalAdapter.ItemHolder>() {

    /**
     * Optional; while it is null, icon taps do nothing.
     */
    var listener: JadwalCardClickListener? = null

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtSite: TextView
        var imgDanger: ImageView
        var imgCheck: ImageView

        init {
            txtSite = itemView.findViewById(R.id.txtSite)
            imgDanger = itemView.findViewById(R.id.imgDanger)
            imgCheck = itemView.findViewById(R.id.imgCheck)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_jadwal, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val jadwalModel = arrayList.get(position)
        // For example, SITE_CODE "A1" and SITE_DESCRIPTION "North" give "A1 - North".
        holder.txtSite.text = jadwalModel.SITE_CODE + " - " + jadwalModel.SITE_DESCRIPTION
        // A null count throws through the !!. A count of zero or less leaves the icon's visibility
        // as the layout set it.
        if (jadwalModel.JML_RKB!! >0) holder.imgCheck.visibility = View.VISIBLE
        if (jadwalModel.JML_TICKET!! > 0) holder.imgDanger.visibility = View.VISIBLE

        // Neither callback receives the position or the model, so the listener is told only which
        // kind of icon was tapped.
        holder.imgCheck.setOnClickListener {
            listener?.onRKBClickListener()
        }

        holder.imgDanger.setOnClickListener {
            listener?.onTicketClickListener()
        }
    }

    // Each position gets its own view type, so holders are not shared between rows
    override fun getItemViewType(position: Int) : Int {
        return position
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    fun getItem(position: Int) : Any {
        return arrayList.get(position)
    }

}

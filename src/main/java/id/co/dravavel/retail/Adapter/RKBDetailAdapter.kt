/*
 * Renders the task rows of one RKB visit list: each bind sets the category and remarks text, a
 * status background and date line chosen from rkbStatus, the cancel button, and click handlers
 * that pass the row's model to the shared RKBClickListener. The check-in flag and the active
 * transaction id are read from SharedPreferencesManager once, when the adapter is built, so every
 * row of one adapter is judged against the same snapshot. Because holders are recycled, each bind
 * first resets what an earlier row may have changed: the date line, background, text colours and
 * enabled state.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Interface.RKBClickListener
import id.co.dravavel.retail.Model.RKBDetailModel
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R

class RKBDetailAdapter(var context: Context, var arrayList: ArrayList<RKBDetailModel>): RecyclerView.Adapter<RKBDetailAdapter.ItemHolder>() {
    /**
     * Read once at construction, so a change of check-in state shows only after a new adapter is
     * created.
     */
    val isCheckedIn = SharedPreferencesManager.pref.isCheckedIn()
    val rkbTrxId = SharedPreferencesManager.pref.getRKBTrxId()
    var listener: RKBClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RKBDetailAdapter.ItemHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.rkb_item_detail, parent, false)
        return ItemHolder(v)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val mod = arrayList[position]
        holder.txtRkbCategory.text = "Tugas RKB - "+mod.rkbCategoryDescription
        holder.txtRkbRemarks.text = mod.rkbRemarks
        // Cancelling is only offered for open tasks while no RKB transaction is active
        if (mod.rkbStatus != "10" || rkbTrxId != null) {
            holder.ibRkbCancel.visibility = View.GONE
        } else {
            holder.ibRkbCancel.visibility = View.VISIBLE
        }

        // Hidden first so a holder reused from a "99" or "80" row does not keep its old date line.
        holder.txtSubmitDate.visibility = View.GONE
        if (mod.rkbStatus == "99") {
            holder.llStatus.background = context.getDrawable(R.drawable.rkb_done)
            holder.txtSubmitDate.visibility = View.VISIBLE
            holder.txtSubmitDate.text = "Selesai tgl : ${mod.rkbResultDate}"
        } else if (mod.rkbStatus == "80") {
            holder.txtSubmitDate.visibility = View.VISIBLE
            holder.txtSubmitDate.text = "Dibatalkan tgl : ${mod.rkbResultDate}"
            holder.llStatus.background = context.getDrawable(R.drawable.rkb_cancelled)
        } else if (mod.rkbStatus == "35") {
            holder.llStatus.background = context.getDrawable(R.drawable.rkb_expired)
        } else {
            // Rows without a special status get a fresh copy of the layout's own background,
            // undoing a status drawable left by an earlier row; if the layout had none, the
            // background becomes null.
            holder.llStatus.background = holder.defaultStatusBackground?.newDrawable()
        }

        // Tapping an open task ("10") starts its audit when it is flagged "Y" for audit, else it
        // opens the task. Other taps do nothing.
        holder.rkbDetailCard.setOnClickListener {
            // The listener is read when the tap happens, so a listener assigned after binding
            // still receives it.
            if (mod.rkbStatus == "10" && mod.rkbIsAudit == "Y") {
                listener?.onRKBAudit(mod)
            } else if (mod.rkbStatus == "10") {
                listener?.onRKBNonAudit(mod)
            }
        }

        holder.ibRkbCancel.setOnClickListener {
            listener?.onRKBCancel(mod)
        }

        // While checked in to another RKB transaction, grey out and disable this one
        if (isCheckedIn && rkbTrxId != null && mod.rkbTrxId != rkbTrxId) {
            holder.rkbDetailCard.isEnabled = false
            holder.txtRkbCategory.setTextColor(ContextCompat.getColor(context, R.color.colorGrey))
            holder.txtRkbRemarks.setTextColor(ContextCompat.getColor(context, R.color.colorGrey))
            holder.llStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGrey))
        } else {
            holder.rkbDetailCard.isEnabled = true
            // Restores the colour lists captured when the holder was created, undoing grey left by
            // a previous bind.
            holder.txtRkbCategory.setTextColor(holder.defaultCategoryColors)
            holder.txtRkbRemarks.setTextColor(holder.defaultRemarksColors)
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    class ItemHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var rkbDetailCard = itemView.findViewById<CardView>(R.id.rkb_detail_card)
        var txtRkbCategory = itemView.findViewById<TextView>(R.id.txtRkbCategory)
        var txtRkbRemarks = itemView.findViewById<TextView>(R.id.txtRkbRemarks)
        var llStatus = itemView.findViewById<LinearLayout>(R.id.llStatus)
        var ibRkbCancel = itemView.findViewById<ImageButton>(R.id.ibCancelRkb)
        var txtSubmitDate = itemView.findViewById<TextView>(R.id.txtSubmitDate)
        /**
         * Captured at inflation, before any bind changes the views, so these hold the layout's
         * defaults.
         */
        val defaultStatusBackground = llStatus.background?.constantState
        val defaultCategoryColors = txtRkbCategory.textColors
        val defaultRemarksColors = txtRkbRemarks.textColors
    }
}

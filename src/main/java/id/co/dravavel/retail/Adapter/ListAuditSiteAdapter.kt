/*
 * Shows audit sites in a RecyclerView, one row per AuditSiteItem, with task and audit buttons that
 * report taps to an optional AuditSiteListClickListener. The check-in state is read once from
 * SharedPreferencesManager when the adapter is built. onBindViewHolder compares each row's site
 * code with that checked-in site, then either greys the row out and disables its buttons or
 * restores the look the row had when its layout was inflated. Restoring works because ItemHolder
 * saves the layout's original colors and backgrounds before any bind changes them.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Interface.AuditSiteListClickListener
import id.co.dravavel.retail.Model.AuditSiteItem
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R

import java.util.ArrayList

class ListAuditSiteAdapter(
    var context: Context,
    var arrayList: ArrayList<AuditSiteItem>
) : RecyclerView.Adapter<ListAuditSiteAdapter.ItemHolder>() {

    /**
     * Optional receiver for button taps; while it is null, taps on either button do nothing.
     */
    var listener: AuditSiteListClickListener? = null
    /**
     * Read once when the adapter is constructed, so a later check-in or check-out is only seen by
     * a new adapter instance.
     */
    val siteCode: String? = SharedPreferencesManager.pref.checkInSite
    val isCheckedIn: Boolean = SharedPreferencesManager.pref.isCheckedIn

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var siteCode: TextView
        var siteDescription: TextView
        var btnTask: Button
        var btnAudit: Button
        var taskCount: TextView
        var auditCount: ImageView

        init {
            siteCode = itemView.findViewById(R.id.txtSiteCode)
            siteDescription = itemView.findViewById(R.id.txtSiteDescription)
            btnTask = itemView.findViewById(R.id.btnTask)
            btnAudit = itemView.findViewById(R.id.btnAudit)
            taskCount = itemView.findViewById(R.id.taskBadge)
            auditCount = itemView.findViewById(R.id.auditBadge)
        }

        /**
         * Kotlin runs property initializers and init blocks in declaration order, so these run
         * after the init block above and capture the layout's own colors and backgrounds before
         * the first bind. The enabled branch of onBindViewHolder puts them back after the disabled
         * branch has overwritten them on a recycled holder.
         */
        val descriptionColors = siteDescription.textColors
        val taskBackground = btnTask.background
        val taskTextColors = btnTask.textColors
        val taskBadgeBackground = taskCount.background
        val auditBackground = btnAudit.background
        val auditTextColors = btnAudit.textColors
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.audit_site_item, parent, false)
        return ItemHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // Every state set below is set on both branches, so a recycled holder does not keep
        // whatever the previous row left there.
        val item = arrayList.get(position)

        holder.siteCode.text = item.siteCode
        holder.siteDescription.text = item.siteDescription
        // Counts are compared as strings, so only exactly "0" hides the badge; a count of "3", for
        // example, shows the badge with the text 3.
        if (item.taskCount == "0"){
            holder.taskCount.visibility = View.GONE
        }else{
            holder.taskCount.visibility = View.VISIBLE
            holder.taskCount.text = item.taskCount
        }

        // The audit badge is an image, so it shows no number, only whether the count is anything
        // other than "0".
        if (item.auditCount == "0"){
            holder.auditCount.visibility = View.GONE
        }else{
            holder.auditCount.visibility = View.VISIBLE
        }
        holder.btnTask.setOnClickListener {
            listener?.onTaskButtonClicked(item.siteCode!!)
        }
        holder.btnAudit.setOnClickListener {
            // The count is parsed when the button is tapped: a null count throws through the !!,
            // and a non-numeric one throws NumberFormatException.
            listener?.onAuditButtonClicked(item.auditCount!!.toInt())
        }

        // While checked in, every site other than the checked-in one is shown disabled
        if (isCheckedIn && item.siteCode != siteCode){
            holder.siteDescription.setTextColor(ContextCompat.getColor(context, R.color.colorDisabled))

            holder.btnTask.setBackgroundResource(R.drawable.bg_round_disabled)
            holder.btnTask.setTextColor(ContextCompat.getColor(context, R.color.colorGrey))
            holder.btnTask.isEnabled = false

            holder.taskCount.setBackgroundResource(R.drawable.badge_background_disabled)

            holder.btnAudit.setBackgroundResource(R.drawable.bg_round_disabled)
            holder.btnAudit.setTextColor(ContextCompat.getColor(context, R.color.colorGrey))
            holder.btnAudit.isEnabled = false
            holder.auditCount.drawable.setTint(ContextCompat.getColor(context, R.color.colorGrey));
        } else {
            holder.siteDescription.setTextColor(holder.descriptionColors)

            holder.btnTask.background = holder.taskBackground
            holder.btnTask.setTextColor(holder.taskTextColors)
            holder.btnTask.isEnabled = true

            holder.taskCount.background = holder.taskBadgeBackground

            holder.btnAudit.background = holder.auditBackground
            holder.btnAudit.setTextColor(holder.auditTextColors)
            holder.btnAudit.isEnabled = true
            // Clears the grey tint that the disabled branch may have applied to this badge
            // drawable.
            holder.auditCount.drawable.mutate().setTintList(null)
        }
    }

}

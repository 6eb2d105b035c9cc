/*
 * Shows a horizontal list of DateDisplayModel entries, each with its day number above a
 * month-and-year line. The entry whose Day matches today's day of month gets a blue background.
 * Rows have no click handling, and getItem returns the raw model at a position.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.MainActivity
import id.co.dravavel.retail.Model.DateDisplayModel
import id.co.dravavel.retail.R

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class ListDateAdapter(
    var context: Context,
    var arrayList: ArrayList<DateDisplayModel>,
    var activity: MainActivity
) : RecyclerView.Adapter<ListDateAdapter.ItemHolder>() {

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtDate: TextView
        var txtMonthYear: TextView
        var lyDate: LinearLayout

        init {
            txtMonthYear = itemView.findViewById(R.id.txtMonthYear)
            txtDate = itemView.findViewById(R.id.txtDate)
            lyDate = itemView.findViewById(R.id.layoutDate)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_horizontal, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val dateModel = arrayList.get(position)
        holder.txtDate.text = dateModel.Day
        // Pattern "d" gives the day of month without a leading zero, for example "7" on the
        // seventh, so Day must use the same form to match. It is recomputed on every bind.
        val today  = SimpleDateFormat("d").format(Date())
        holder.txtMonthYear.text = dateModel.MonthName + " " + dateModel.Year
        // Highlight the entry matching today's day of month
        if(dateModel.Day.equals(today)){
            holder.lyDate.setBackgroundResource(R.color.colorBlueOcean)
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

/*
 * Shows selectable statuses in a dialog that reuses the site list row layout. onCreateViewHolder
 * finds the dialog's title, filter row and card in the root view. Each bind then retitles the
 * dialog, hides the filter row, sets the card's top margin and restyles the row text. Because
 * getItemCount reads ArrListFiltered, which starts empty, rows show only after addData fills it. A
 * row click calls the listener, saves the status in shared preferences and dismisses the dialog.
 */
package id.co.dravavel.retail.Adapter

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Interface.StatusClickListener
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.SetoranIndomaret.SetoranIndomaretListFragment.statusModel
import id.co.dravavel.retail.R

class ListStatusAdapter(context: Context, arrayList: ArrayList<statusModel>, dialog: Dialog): RecyclerView.Adapter<ListStatusAdapter.ItemHolder>() {
    var context = context
    var arrayList = arrayList
    var ArrListFiltered: ArrayList<statusModel> = ArrayList<statusModel>()
    var dialog: Dialog
    @JvmField var listener: StatusClickListener? = null

    fun setListener(listener: StatusClickListener?) {
        this.listener = listener
    }
    var lblTitle: TextView? = null
    var lnFilter: LinearLayout? = null
    var lnCard: LinearLayout? = null

    init {
        this.dialog = dialog
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.site_listview, parent, false)
        // These lookups require the root to hold views with ids lblTitle, lnFilter and lnCard, or
        // the casts throw.
        lblTitle = parent.rootView.rootView.rootView.rootView.findViewById(R.id.lblTitle) as TextView
        lnFilter = parent.rootView.rootView.rootView.rootView.findViewById(R.id.lnFilter) as LinearLayout
        lnCard = parent.rootView.rootView.rootView.rootView.findViewById(R.id.lnCard) as LinearLayout
        // Shows the current full list as is. No filtering happens in this adapter.
        ArrListFiltered = arrayList
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        var item = ArrListFiltered[position]
        holder.txtSite.setText(item.description)
        // Set again on every bind, and repeating it gives the same result.
        lblTitle!!.text = "PILIH STATUS"
        lnFilter!!.visibility = View.GONE
        holder.line.visibility = View.VISIBLE
        var d: ViewGroup.MarginLayoutParams = lnCard!!.layoutParams as ViewGroup.MarginLayoutParams
        // Turns 20 dp into pixels using the system density, so a density of 2.0 gives 40 px.
        d.topMargin = 20.toPx()
        lnCard!!.layoutParams = d
        holder.txtSite.textSize= 18F
        holder.txtSite.setTypeface(null, Typeface.BOLD)
        // Later setTypeface calls replace earlier ones, so the face loaded here is the one shown.
        var face: Typeface? = ResourcesCompat.getFont(context, R.font.questrial)
        holder.txtSite.setTypeface(face)

        holder.imgCheck.setImageResource(R.drawable.ic_baseline_check_circle_24)
        // Requires a listener and non-null description and value, which are all read with !!.
        holder.listSite.setOnClickListener { v ->
            listener!!.onStatusCliked(v, item.description!!, item.value!!)
            SharedPreferencesManager.pref.setSelectedSetoranStatus(item.description, item.value)
            holder.imgCheck.setImageResource(R.drawable.ic_baseline_check_circle_24)
            dialog.dismiss()
        }

        // Uses the stored isChecked flag as it is. The icon set just above is cleared for
        // unchecked rows, so a reused holder never keeps an old check.
        if(!item.isChecked)
            holder.imgCheck.setImageBitmap(null)
    }

    /**
     * Available only inside this adapter. It converts dp to px by truncating the float result to
     * an Int.
     */
    fun Int.toPx(): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }

    fun addData(list: List<statusModel>) {
        // The cast throws unless the caller passes an ArrayList. Both fields then share that
        // instance.
        arrayList = list as ArrayList<statusModel>
        ArrListFiltered = arrayList
        notifyDataSetChanged()
    }

    //===============================================================//
    //=============================== VIEW ==========================//
    //===============================================================//
    class ItemHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var listSite: LinearLayout
        var txtSite: TextView
        var imgCheck: ImageView
        var line: ImageView

        init {
            listSite = itemView.findViewById(R.id.listSite) as LinearLayout
            txtSite = itemView.findViewById(R.id.txtSite) as TextView
            imgCheck = itemView.findViewById(R.id.imgCheck) as ImageView
            line = itemView.findViewById(R.id.line) as ImageView
        }
    }

    override fun getItemCount(): Int {
        return ArrListFiltered.size
    }

    override fun getItemId(position: Int): Long {
        // Returns the first index of an equal element, which is the position itself unless an
        // earlier element compares equal.
        return ArrListFiltered!!.indexOf(getItem(position)).toLong()
    }

    fun getItem(position: Int): Any {
        return ArrListFiltered[position]
    }

    /**
     * One view type per position means a holder is never reused at another position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}

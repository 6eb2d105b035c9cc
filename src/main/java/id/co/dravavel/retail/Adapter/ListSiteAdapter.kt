/*
 * Shows site codes with their descriptions in a dialog list and lets the user search and pick one.
 * Rows come only from ArrListFiltered, which starts empty, so rows appear only after addData or a
 * search result fills it. addData sets both lists to the same instance. Each bind registers a
 * query listener on the SearchView found in onCreateViewHolder. Its queries run through getFilter,
 * whose result replaces ArrListFiltered and redraws the list. A row click calls the listener,
 * saves the choice in shared preferences and dismisses the dialog, so setListener must be called
 * before any click.
 */
package id.co.dravavel.retail.Adapter

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Interface.SiteListClickListener
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Setoran.SetoranHistoryFragment.siteCodeModel
import id.co.dravavel.retail.R

import java.util.Locale

class ListSiteAdapter(context: Context, arrayList: ArrayList<siteCodeModel>, dialog: Dialog): RecyclerView.Adapter<ListSiteAdapter.ItemHolder>() {
    var context = context
    var arrayList = arrayList
    /**
     * Starts empty, so getItemCount is 0 until addData runs or a filter result is published.
     */
    var ArrListFiltered: ArrayList<siteCodeModel> = ArrayList<siteCodeModel>()
    var dialog: Dialog
    var srcSite: SearchView? = null
    @JvmField var listener: SiteListClickListener? = null

    fun setListener(listener: SiteListClickListener?) {
        this.listener = listener
    }

    init {
        this.dialog = dialog
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.site_listview, parent, false)
        // Searches the whole window hierarchy for the search box. The cast throws if the root has
        // no view with id srcSite.
        srcSite = parent.rootView.rootView.rootView.rootView.findViewById(R.id.srcSite) as SearchView
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        var item = ArrListFiltered[position]
        holder.txtSite.setText(item.siteCode + " - " + item.desc)
        holder.imgCheck.setImageResource(R.drawable.ic_baseline_check_circle_24)
        // The click needs a listener and non-null siteCode and desc, since each is read with !!.
        holder.listSite.setOnClickListener { v ->
            listener!!.onItemClicked(v, item.siteCode!!, item.desc!!)
            SharedPreferencesManager.pref.setSelectedSetoranSite(item.siteCode, item.desc)
            holder.imgCheck.setImageResource(R.drawable.ic_baseline_check_circle_24)
            dialog.dismiss()
        }

        // Recomputed on every bind from isDefault, and only the exact strings "1" or "True" count.
        // After the icon is set above, unchecked rows clear it, so a reused holder never keeps an
        // old check.
        item.isChecked = item.isDefault.equals("1") || item.isDefault.equals("True")
        if(!item.isChecked)
            holder.imgCheck.setImageBitmap(null)

        if(srcSite != null) {
            // Each bind replaces the previous listener. All of them act the same because they call
            // back into this adapter.
            srcSite!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    if (srcSite != null)
                        srcSite!!.clearFocus()

                    // The query is uppercased with Locale.ROOT to match the uppercased fields in
                    // performFiltering, so matching ignores case.
                    getFilter().filter(query!!.uppercase(Locale.ROOT))
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    getFilter().filter(newText!!.uppercase(Locale.ROOT))
                    if(listener!=null) listener!!.onSrcTxtChanged(newText)
                    return false
                }
            })
        }
    }

    fun getFilter(): Filter {
        return object: Filter() {
            override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
                val results = Filter.FilterResults()
                var filtered = arrayList
                // A null or empty query yields the full list instance itself.
                if ((constraint?.toString() ?: "").isEmpty()) {
                    filtered = arrayList
                } else {
                    val filteredList: ArrayList<siteCodeModel> = ArrayList<siteCodeModel>()
                    // This always scans the full list, because filtered was set to it above, so
                    // narrowing the query never filters an earlier result.
                    for (row in filtered) {
                        // For example, the query "jk" becomes "JK" and matches a siteCode of
                        // "jkt01". The constraint is not null here because the empty branch caught
                        // that case.
                        if (row.siteCode!!.uppercase(Locale.ROOT).contains(constraint!!) ||
                            row.desc!!.uppercase(Locale.ROOT).contains(constraint)) {
                            filteredList.add(row)
                        }
                    }
                    filtered = filteredList
                }

                results.count = filtered.size
                results.values = filtered
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Swaps in the new list and redraws every row.
                ArrListFiltered = results?.values as ArrayList<siteCodeModel>
                notifyDataSetChanged()
            }
        }
    }

    fun addData(list: List<siteCodeModel>) {
        // The cast throws unless the caller passes an ArrayList. Both fields then point to that
        // same list.
        arrayList = list as ArrayList<siteCodeModel>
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

        init {
            listSite = itemView.findViewById(R.id.listSite) as LinearLayout
            txtSite = itemView.findViewById(R.id.txtSite) as TextView
            imgCheck = itemView.findViewById(R.id.imgCheck) as ImageView
        }
    }

    override fun getItemCount(): Int {
        return ArrListFiltered.size
    }

    override fun getItemId(position: Int): Long {
        // Returns the first index holding an element equal to this item. That is the position
        // itself unless an earlier element compares equal.
        return ArrListFiltered!!.indexOf(getItem(position)).toLong()
    }

    fun getItem(position: Int): Any {
        return ArrListFiltered[position]
    }

    /**
     * Giving each position its own view type keeps holders from being shared between positions, so
     * onCreateViewHolder runs once for each position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}

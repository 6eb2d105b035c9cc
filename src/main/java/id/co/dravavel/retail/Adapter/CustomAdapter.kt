/*
 * Shows a list of DataModel rows, each a name label and a check box, using an ArrayAdapter backed
 * by the given list. getView reuses row views through a ViewHolder kept in each view's tag, so
 * findViewById for the label and check box runs only when a row is first inflated. Each row also
 * gets a click handler on its filter button that shows a toast.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import id.co.dravavel.retail.Model.DataModel
import id.co.dravavel.retail.R

import java.util.ArrayList

class CustomAdapter(
    private val dataSet: ArrayList<*>,
    mContext: Context,
    var showList: EditText,

) : ArrayAdapter<Any?>(mContext, R.layout.list_items, dataSet as MutableList<Any?>) {


    override fun getCount(): Int {
        return dataSet.size
    }

    /**
     * The cast is unchecked, so every element of dataSet must be a DataModel or this throws
     * ClassCastException.
     */
    override fun getItem(position: Int): DataModel {
        return dataSet[position] as DataModel
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {
            holder = ViewHolder()
            convertView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_items, parent, false)

            holder.txtName = convertView.findViewById(R.id.txtSiteCode) as TextView
            holder.checkBox = convertView.findViewById(R.id.checkBox) as CheckBox

            convertView.tag = holder
        } else {
            // A reused view already carries its holder, so only the text and check state are set
            // again below.
            holder = convertView.tag as ViewHolder
        }
        val item = getItem(position)
        holder.txtName.text = item!!.name
        holder.checkBox.isChecked = item.checked

        var filterSite: String? = ""
        val filterButton = convertView.findViewById(R.id.filter) as Button
        // The toast text is built for this row alone: a checked row gives a space followed by its
        // name, and an unchecked row gives an empty string.
        if (holder.checkBox.isChecked) {
            filterSite += " " + item.name
        }
        filterButton.setOnClickListener {
           Toast.makeText(context, filterSite, Toast.LENGTH_LONG).show()
        }

        return convertView
    }


    private class ViewHolder {
        lateinit var txtName: TextView
        lateinit var checkBox: CheckBox
    }

}

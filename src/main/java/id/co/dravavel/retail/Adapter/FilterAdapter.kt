/*
 * Adapts FilterItem entries for a spinner, relying on ArrayAdapter's built-in row rendering with
 * the layout passed in.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import id.co.dravavel.retail.Model.FilterItem
import id.co.dravavel.retail.R

import java.util.ArrayList

class FilterAdapter(context: Context, private val layoutResource: Int, filterList: ArrayList<FilterItem>): ArrayAdapter<FilterItem>(context,layoutResource,filterList){
    /**
     * Delegates to ArrayAdapter, which inflates layoutResource and sets its TextView to each
     * item's toString(); the layout root must be a TextView or the superclass throws.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return  super.getView(position,convertView, parent)
    }


    /**
     * Drop-down rows use layoutResource too, unless setDropDownViewResource is called on this
     * adapter.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return  super.getDropDownView(position, convertView, parent)
    }

    private fun initView(position: Int, convertView: View?, parent: ViewGroup): View{
        val filterView = convertView ?:  LayoutInflater.from(context).inflate(R.layout.spinner_filter,parent,false)
        val tvLabel: TextView = filterView.findViewById(R.id.tvLabel)
        val filterItem = getItem(position)
        filterItem?.let {
            tvLabel.text = it.description
        }
        return  filterView
    }
}

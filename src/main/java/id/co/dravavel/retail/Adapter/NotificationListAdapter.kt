package id.co.dravavel.retail.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import id.co.dravavel.retail.R

/**
 * Each entry in the array becomes one row showing that string.
 */
class NotificationListAdapter (val notificationList: Array<String>) : BaseAdapter() {
    /**
     * Every position returns the same value 0.
     */
    override fun getItem(position: Int): Any {
        // Ni tak de nk guna pun, so return 0
        return 0
    }

    /**
     * Every row gets id 0.
     */
    override fun getItemId(position: Int): Long {
        // Ni pun sama
        return 0
    }

    override fun getCount(): Int {
        // Kena bgtau berapa banyak nk dpt view. So kita return je size array tersebut
        return notificationList.size
    }

    /**
     * The view is inflated again on every call and p1 is never reused. If parent is null, the
     * context passed to LayoutInflater.from is null.
     */
    override fun getView(position: Int, p1: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.notification_item, parent, false)
        view.findViewById<TextView>(R.id.notification_text).text = notificationList[position]
        return view
    }
}

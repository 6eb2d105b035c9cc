/*
 * Shows menu entries as icon-and-title cards in a RecyclerView and routes each card tap by the
 * entry's id. A tap first closes the drawer that was looked up when holders were created. It then
 * calls the SetoranClickListener, starts one of four fixed activities, or, for any other id, opens
 * WebviewActivity with the entry's menu and page values.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.co.dravavel.retail.Interface.SetoranClickListener
import id.co.dravavel.retail.Model.MenuItems
import id.co.dravavel.retail.Pages.Audit.AuditActivity
import id.co.dravavel.retail.Pages.FAQ.FAQActivity
import id.co.dravavel.retail.Pages.History.CheckInHistoryActivity
import id.co.dravavel.retail.Pages.Ticket.TicketingActivity
import id.co.dravavel.retail.R
import id.co.dravavel.retail.WebviewActivity

import java.util.ArrayList

class GridMenuAdapter(
    var context: Context,
    var arrayList: ArrayList<MenuItems>
) :
    RecyclerView.Adapter<GridMenuAdapter.ItemHolder>() {

    /**
     * Assigned in onCreateViewHolder, so it is ready only after the first holder is created; every
     * click handler uses it.
     */
    lateinit var drawerLayout: DrawerLayout
    /**
     * Optional; when null, taps on ids 150 and 62 only close the drawer.
     */
    var listener: SetoranClickListener? = null

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icons: ImageView
        var titles: TextView
        var cards: LinearLayout

        init {
            icons = itemView.findViewById(R.id.menu_icon)
            titles = itemView.findViewById(R.id.menu_title)
            cards = itemView.findViewById(R.id.menu_item_card)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val itemProduct = LayoutInflater.from(parent.context).inflate(R.layout.menu_item, parent, false)
        // The rootView of a root view is that same view, so this searches the whole window
        // hierarchy for drawer_layout.
        drawerLayout = parent.rootView.rootView.rootView.rootView.findViewById(R.id.drawer_layout)

        return ItemHolder(itemProduct)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val items = arrayList[position]
        // Picasso loads the icon asynchronously and cancels any pending load when a reused
        // ImageView is bound again.
        Picasso.get().load(items.icons).into(holder.icons)
        holder.titles.text = items.title
        holder.cards.setOnClickListener { view ->
            drawerLayout.closeDrawers()
            // Matching is exact string equality, so an id such as " 65" falls through to the web
            // view branch.
            when (items.id) {
                "150" -> {
                    listener?.onMenuSetoranIndomaretClicked()

                }
                "62" -> {
                    listener?.onMenuItemClicked()

                }
                "65" -> {
                    val intent = Intent(view.context, AuditActivity::class.java)
                    view.context.startActivity(intent)
                }
                "133" -> {
                    val intent = Intent(view.context, CheckInHistoryActivity::class.java)
                    view.context.startActivity(intent)
                }
                "77" -> {
                    val intent = Intent(view.context, TicketingActivity::class.java)
                    view.context.startActivity(intent)
                }
                "147" -> {
                    val intent = Intent(view.context, FAQActivity::class.java)
                    view.context.startActivity(intent)
                }
                else -> {
                    val intent = Intent(view.context, WebviewActivity::class.java)
                    // The extras are keyed "menu" and "page"; the receiving activity must read the
                    // same keys.
                    intent.putExtra("menu", items.menu)
                    intent.putExtra("page", items.page)
                    view.context.startActivity(intent)
                }
            }
        }
    }

}

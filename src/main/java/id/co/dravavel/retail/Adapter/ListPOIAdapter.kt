/*
 * Lists points of interest as cards showing each POIModel's label and address. A tap on a card
 * forwards that card's model to the RecyclerViewClickListener given at construction. Binding also
 * writes the bound model into the file-level listPOI, so that value tracks whichever row was bound
 * last rather than any tapped row.
 */
package id.co.dravavel.retail.Adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.Model.POIModel
import id.co.dravavel.retail.R

import java.util.ArrayList

// Item most recently bound by ListPOIAdapter
var listPOI: POIModel? = null

class ListPOIAdapter(
    var context: Context,
    var arrayList: ArrayList<POIModel>,
    var frgmnt: FragmentManager,
    var activity: Activity,
    private val recyclerViewClickListener: RecyclerViewClickListener) :
    RecyclerView.Adapter<ListPOIAdapter.ItemHolder>() {

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtPOILabel: TextView
        var txtPOIAddress: TextView
        var cardPOI: LinearLayout

        init {
            txtPOILabel = itemView.findViewById(R.id.txtPOILabel)
            txtPOIAddress = itemView.findViewById(R.id.txtPOIAddress)
            cardPOI = itemView.findViewById(R.id.cardPOI)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListPOIAdapter.ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_list_poi, parent, false)
        arrayList = arrayList

        return ItemHolder(view)

    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * indexOf returns the first equal element, so for distinct items the id equals the position,
     * while equal items all share the first one's index.
     */
    override fun getItemId(position: Int): Long {
        val poiModel = getItem(position)
        return arrayList.indexOf(poiModel).toLong()
    }

    fun getItem(position: Int) : Any {
        return arrayList.get(position)
    }

    override fun onBindViewHolder(holder: ListPOIAdapter.ItemHolder, position: Int) {

        // Overwritten on every bind, including rows bound ahead of view while scrolling.
        listPOI = arrayList.get(position)
        holder.txtPOILabel.setText(listPOI!!.poiLabel)
        holder.txtPOIAddress.setText(listPOI!!.poiAddress)

        // The position captured at bind time is looked up in arrayList only when the card is
        // tapped, so the model sent is whatever sits at that index at tap time.
        holder.cardPOI.setOnClickListener(View.OnClickListener {
            recyclerViewClickListener.onPOIClicked(arrayList[position])
        })

    }
}

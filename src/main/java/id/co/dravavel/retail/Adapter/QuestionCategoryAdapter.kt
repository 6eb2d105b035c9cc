/*
 * Binds a list of question categories to buttons, one per row, in list order. A button's enabled
 * state and colours come from its own item's status and from the status of the item before it, so
 * the categories unlock one after another. A click disables the button and passes the clicked item
 * to the listener, if one is set.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Interface.QuestionCategoryButtonClickListener
import id.co.dravavel.retail.Model.QuestionCategoryItem
import id.co.dravavel.retail.R

import java.util.ArrayList

class QuestionCategoryAdapter(var context:Context, var arrayList: ArrayList<QuestionCategoryItem>): RecyclerView.Adapter<QuestionCategoryAdapter.ItemHolder>() {

    /**
     * Optional callback. When it is null, a click only disables the button.
     */
    var listener: QuestionCategoryButtonClickListener? = null


    class ItemHolder(v:View):RecyclerView.ViewHolder(v) {

        var btnCategory: Button = v.findViewById(R.id.question_category_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        QuestionCategoryAdapter.ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.question_category_item, parent, false))

    override fun getItemCount() = arrayList.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = arrayList[position]
        // Despite its name, this holds the previous item (position - 1). It stays null at position
        // 0.
        var next: QuestionCategoryItem? = null

        // A category is only enabled once the one before it has status "20"
        if(position > 0) {
            next = arrayList[position-1]
            // Position 0 has no previous category, so it is enabled on every bind below.
            holder.btnCategory.isEnabled = next.status == "20"
        } else {
            holder.btnCategory.isEnabled = true
        }

        holder.btnCategory.text = item.categoryDescription

        // Status "10" looks selected only when the previous category is finished. For statuses
        // [20, 10, 10], row 1 is green and enabled, while row 2 gets the disabled background and
        // is also disabled, because row 1 is "10".
        if(item.status == "10") {

            if(position == 0) {
                holder.btnCategory.setBackgroundResource(R.drawable.bg_round_selected)
                holder.btnCategory.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
            }else {
                if(next!!.status == "20") {
                    holder.btnCategory.setBackgroundResource(R.drawable.bg_round_selected)
                    holder.btnCategory.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                }else {
                    holder.btnCategory.setBackgroundResource(R.drawable.bg_round_disabled)
                }
            }

        }else if(item.status == "15") {
            // Status "15" is drawn as ongoing in orange. Statuses other than 10, 15 and 20 only
            // get their text set here.
            holder.btnCategory.setBackgroundResource(R.drawable.bg_round_ongoing)
            holder.btnCategory.setTextColor(ContextCompat.getColor(context, R.color.colorOrange))
        }
        else if(item.status == "20") {
            // Status "20" gets a solid green background with white text.
            holder.btnCategory.setBackgroundResource(R.drawable.bg_round_green)
            holder.btnCategory.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        }


        holder.btnCategory.setOnClickListener {
            // Disabling first stops a second tap from firing again until the row is rebound,
            // because the bind above resets isEnabled.
            holder.btnCategory.isEnabled = false
            // The position is the one captured when this row was bound.
            listener?.onCategoryButtonClicked(arrayList[position])
        }
    }
}

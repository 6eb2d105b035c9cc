/*
 * Shows the answer options of one checklist question as checkbox rows and keeps shared maps, keyed
 * by "templateLine|checklistAnswerLine", in step with what the user checks. On bind, a row already
 * marked "Y" is checked. If its answer needs a photo or notes, the extra buttons are shown, tinted
 * blue when filled or with a warning when empty. Checking or unchecking updates the item's flag
 * and the maps, and for a required photo or notes it asks the listener to capture them. The
 * question and its parent or child holder, chosen by type, go with every listener call.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.DBHelper.QuestionChecklistAnswerDBHelper
import id.co.dravavel.retail.Interface.QuestionCardClickListener
import id.co.dravavel.retail.Model.Question
import id.co.dravavel.retail.Model.QuestionChecklistAnswer
import id.co.dravavel.retail.R

import java.util.ArrayList

/**
 * type "P" makes the calls use parentHolder and type "C" makes them use childHolder. The other
 * holder is passed as null in the check handler.
 */
class QuestionChecklistAnswerAdapter(var context: Context, var arrayList: ArrayList<QuestionChecklistAnswer>,
                                     var question: Question, var parentHolder: QuestionAdapter.ItemHolder?,
                                     var childHolder: ChildQuestionAdapter.ItemHolder?, var type: String): RecyclerView.Adapter<QuestionChecklistAnswerAdapter.ItemHolder>()  {

    var icWarning: ImageView? = null
    private var dbQuestionChecklistAnswer: QuestionChecklistAnswerDBHelper? = null
    var listener: QuestionCardClickListener? = null


    class ItemHolder(v: View): RecyclerView.ViewHolder(v) {
        var txtChecklistAnswerDescription: TextView = v.findViewById(R.id.tvChecklistAnswer)
        var isChecked: CheckBox = v.findViewById(R.id.cbAnswerCheck)
        var checklistMandatoryButton: LinearLayout = v.findViewById(R.id.checklistMandatoryButton)
        var checklistMandatoryPhoto: ImageView = v.findViewById(R.id.clMandatoryPhoto)
        var checklistMandatoryNotes: ImageView = v.findViewById(R.id.clMandatoryNotes)
        var checklistMandatoryAction: ImageView = v.findViewById(R.id.clMandatoryAction)
        var tvChecklistPhotoWarning: TextView = v.findViewById(R.id.tvChecklistPhotoWarning)
        var tvChecklistNotesWarning: TextView = v.findViewById(R.id.tvChecklistNotesWarning)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.checklist_answer_item, parent, false)
        // This is looked up again from the parent's root view each time a holder is created. The
        // cast throws if that root has no ImageView with this id.
        icWarning = parent.rootView.findViewById<View>(R.id.icWarning) as ImageView
        return QuestionChecklistAnswerAdapter.ItemHolder(view)
    }

    override fun getItemCount() = arrayList.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {

        val item = arrayList[position]
        // The key joins both line numbers, so templateLine 3 with checklistAnswerLine 7 gives
        // "3|7". The same key is used in all four maps.
        var newKey = item.templateLine.toString() + "|" + item.checklistAnswerLine.toString()
        // All three buttons start disabled on every bind and are only re-enabled by the checks
        // below.
        holder.checklistMandatoryPhoto.isEnabled = false
        holder.checklistMandatoryNotes.isEnabled = false
        holder.checklistMandatoryAction.isEnabled = false

        if(item.checklistAnswerChecked == "Y") {
            holder.isChecked.isChecked = true

            if(item.checklistAnswerMandatoryPhoto == "Y") {
                holder.checklistMandatoryButton.visibility = View.VISIBLE
                holder.checklistMandatoryPhoto.isEnabled = true

                if(item.checklistAnswerPhoto != "" && item.checklistAnswerPhoto != null) {
                    holder.checklistMandatoryPhoto.drawable.setTint(ContextCompat.getColor(context, R.color.colorBlueOcean))
                }else {
                    holder.tvChecklistPhotoWarning.visibility = View.VISIBLE
                }

            }

            if(item.checklistAnswerMandatoryNotes == "Y") {
                holder.checklistMandatoryButton.visibility = View.VISIBLE

                // Notes unlock only once a required photo is filled, or when no photo is needed.
                // With photo "Y" and photo "", the notes button stays disabled even though notes
                // are mandatory.
                if((item.checklistAnswerMandatoryPhoto == "Y" && item.checklistAnswerPhoto != "") || item.checklistAnswerMandatoryPhoto == "N") {
                    holder.checklistMandatoryNotes.isEnabled = true
                }


                if(item.checklistAnswerNotes != "") {
                    holder.checklistMandatoryNotes.drawable.setTint(ContextCompat.getColor(context, R.color.colorBlueOcean))
                }else {
                    holder.tvChecklistNotesWarning.visibility = View.VISIBLE
                }

            }

            // A row that was already checked is recorded as answered on bind, not only when it is
            // clicked.
            arrChecklistAnswer[newKey] = "Y"

        }


        // The listener is attached after the checked state is set above, so setting isChecked
        // there does not run it for this bind.
        holder.isChecked.setOnCheckedChangeListener { _, checked ->

            if(checked) {

                // "P" = answer of a parent question, "C" = answer of a child question
                if(type == "P") {

                    // The photo is tested first, so when both photo and notes are required,
                    // checking the box only requests the photo.
                    if(item.checklistAnswerMandatoryPhoto == "Y") {
                        holder.checklistMandatoryButton.visibility = View.VISIBLE
                        holder.checklistMandatoryPhoto.isEnabled = true
                        listener?.onChecklistRequestCapturePhoto(holder, item, question, parentHolder, null, type)
                    }else if(item.checklistAnswerMandatoryNotes == "Y") {
                        holder.checklistMandatoryButton.visibility = View.VISIBLE
                        holder.checklistMandatoryNotes.isEnabled = true
                        listener?.onChecklistRequestAddNotes(holder, item, question, parentHolder, null, type)
                    }else {
                        // An answer that needs neither photo nor notes clears the question's
                        // warning at once. The !! requires parentHolder whenever type is "P".
                        parentHolder!!.icWarning.visibility = View.GONE
                    }
                }else if(type == "C") {

                    if(item.checklistAnswerMandatoryPhoto == "Y") {
                        holder.checklistMandatoryButton.visibility = View.VISIBLE
                        holder.checklistMandatoryPhoto.isEnabled = true
                        listener?.onChecklistRequestCapturePhoto(holder, item, question, null, childHolder, type)
                    }else if(item.checklistAnswerMandatoryNotes == "Y") {
                        holder.checklistMandatoryButton.visibility = View.VISIBLE
                        holder.checklistMandatoryNotes.isEnabled = true
                        listener?.onChecklistRequestAddNotes(holder, item, question, null, childHolder, type)
                    }else {
                        // Same as the parent case, but the !! requires childHolder whenever type
                        // is "C".
                        childHolder!!.icWarning.visibility = View.GONE
                    }
                }





                // The item is changed in place and also stored under its key, so holders of
                // arrChecklist see the updated flag.
                item.checklistAnswerChecked = "Y"

                arrChecklist[newKey] = item
                arrChecklistAnswer[newKey] = "Y"


            }else {
                // Unchecking keeps the item in arrChecklist with flag "N" but drops it from the
                // answered map.
                holder.checklistMandatoryButton.visibility = View.GONE
                item.checklistAnswerChecked = "N"

                arrChecklist[newKey] = item
                arrChecklistAnswer.remove(newKey)

                holder.checklistMandatoryPhoto.drawable.setTint(ContextCompat.getColor(context, R.color.colorDisabled))
                holder.checklistMandatoryNotes.drawable.setTint(ContextCompat.getColor(context, R.color.colorDisabled))

                // Only a required photo or notes is cleared, together with its map entry. Values
                // that are not mandatory are left on the item.
                if (item.checklistAnswerMandatoryPhoto == "Y") {
                    item.checklistAnswerPhoto = ""
                    holder.checklistMandatoryPhoto.isEnabled = false
                    arrChecklistPhoto.remove(newKey)
                }

                if(item.checklistAnswerMandatoryNotes == "Y") {
                    item.checklistAnswerNotes = ""
                    holder.checklistMandatoryNotes.isEnabled = false
                    arrChecklistNotes.remove(newKey)
                }

            }
        }

        holder.txtChecklistAnswerDescription.text = item.checklistAnswerDescription

        // Unlike the check handler, these clicks pass both holders whatever the type is.
        holder.checklistMandatoryPhoto.setOnClickListener {
            listener?.onChecklistRequestCapturePhoto(holder, item, question, parentHolder, childHolder, type)
        }

        holder.checklistMandatoryNotes.setOnClickListener {
            listener?.onChecklistRequestAddNotes(holder, item, question, parentHolder, childHolder, type)
        }

        holder.checklistMandatoryAction.setOnClickListener {
            Toast.makeText(context, "Action", Toast.LENGTH_SHORT).show()
        }

    }


    /**
     * The row's position serves as its id, so the id follows its place in the list rather than its
     * data.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position as the view type gives each row its own type, so RecyclerView only
     * reuses a holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}

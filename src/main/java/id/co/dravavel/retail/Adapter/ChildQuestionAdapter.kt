/*
 * Shows the child questions under one parent question row as a nested list, one row per Question,
 * and each row can take a text, checklist or positive/negative answer. onBindViewHolder rebuilds
 * each row's look from the Question model and seeds shared answer maps keyed by templateLine. Its
 * text, editor and click listeners then write the user's input back into both the model and those
 * maps. Photo, notes, action, refresh, tooltip and negative-reason input go to an optional
 * QuestionCardClickListener, which gets the child holder and the parent row's holder. A finished
 * child is removed from arrChildQuestionUnfinished under its parent id, and the parent's warning
 * icon is hidden once that list is empty.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.co.dravavel.retail.Interface.QuestionCardClickListener
import id.co.dravavel.retail.Model.Question
import id.co.dravavel.retail.Model.QuestionChecklistAnswer
import id.co.dravavel.retail.R

/**
 * parentHolder is the parent QuestionAdapter row that hosts this list; it is passed to every child
 * listener callback, and its icWarning is hidden when all children are done.
 */
class ChildQuestionAdapter(var context: Context, var arrayList: ArrayList<Question>, var parentHolder: QuestionAdapter.ItemHolder) :
    RecyclerView.Adapter<ChildQuestionAdapter.ItemHolder>() {
    /**
     * These four fields hold the objects of the checklist row bound most recently, because each
     * checklist bind replaces them.
     */
    private var checklistAnswers: ArrayList<QuestionChecklistAnswer>? = null
    private var recyclerView: RecyclerView? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var checklistAnswerAdapter: QuestionChecklistAnswerAdapter? = null
    /**
     * Optional: every callback is null-checked, so with no listener a click only updates local
     * state and icons.
     */
    var listener: QuestionCardClickListener? = null
    /**
     * Null until the first tap on a question line; while null, binding forces row 0 to be expanded
     * and every other row collapsed.
     */
    var prevExpandedPosition: Int? = null

    /**
     * The id equals the position, so it follows the slot, not the question in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position returns its own view type, so RecyclerView only reuses a holder for the same
     * position and never hands one row's views to another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.question_item, parent, false)
        return ItemHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Order matters here: defaults are reset first, listeners are attached, and then the branch
     * for the answer type restores the stored answer, and the warning state comes from the model.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val question: Question = arrayList[position]

        // The mandatory icons start disabled on every bind; the answer-type branches below enable
        // only those the current answer needs, and a disabled view does not fire its click
        // listener.
        holder.icMandatoryPhoto.isEnabled = false
        holder.icMandatoryNotes.isEnabled = false
        holder.icMandatoryAction.isEnabled = false
        holder.txtQuestion.text = question.questionDescription

        // Before the first tap, the expanded state is chosen by position alone, so the first
        // question opens by default.
        if (prevExpandedPosition == null) {
            question.expanded = position == 0
        }

        if (question.expanded) holder.layoutAnswer.visibility = View.VISIBLE
        else holder.layoutAnswer.visibility = View.GONE

        holder.tooltipButton.setOnClickListener {
            if (listener != null) listener!!.onTooltipButtonClick(question.tooltipDescription, question.questionId)
        }

        // Accordion toggle. Example: at first row 0 is open; a tap on row 2 collapses row 0 and
        // opens row 2, and prev becomes 2. A second tap on row 2 toggles it closed. A tap on row 5
        // then collapses row 2 and opens row 5.
        holder.questionLine.setOnClickListener {
            // Clearing focus first makes the text field give up focus before its row is rebound.
            holder.etTextAnswer.clearFocus()
            if (prevExpandedPosition == null) {
                if (position != 0) {
                    // Row 0 is the only row that can be open before the first tap, so it is the
                    // only one to collapse here.
                    arrayList[0].expanded = false
                    notifyItemChanged(0, arrayList[0])
                }

                question.expanded = !question.expanded
                notifyItemChanged(position, question)
            } else {
                // lastQuestion is the row that the previous tap left open or toggled.
                val lastQuestion = arrayList[prevExpandedPosition!!]
                if (prevExpandedPosition == null || prevExpandedPosition != position) {
                    lastQuestion.expanded = false
                    question.expanded = true

                    notifyItemChanged(prevExpandedPosition!!, lastQuestion)
                    notifyItemChanged(position, question)
                } else {
                    // A tap on the same row as last time only flips that row, so it can be closed
                    // and reopened.
                    lastQuestion.expanded = !lastQuestion.expanded
                    notifyItemChanged(prevExpandedPosition!!, lastQuestion)
                }
            }

            // This is set after either branch, so every later tap takes the prevExpandedPosition
            // path.
            prevExpandedPosition = position
        }

        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        if (question.isHaveTooltip == "Y") {
            holder.tooltipButton.visibility = View.VISIBLE
        } else {
            holder.tooltipButton.visibility = View.INVISIBLE
        }

        // Each keystroke is written to both arrTextAnswer and the model. The setText calls below
        // run after this watcher is added, so they also copy the stored answer into arrTextAnswer.
        holder.etTextAnswer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // templateLine must be non-null, or !! throws here.
                arrTextAnswer[question.templateLine!!] = s.toString()
                question.auditResultTextAnswer = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Stock-take rows reuse the text field as a read-only display, and its value comes from
        // the refresh button.
        if (question.isStockTakeParts == "Y") {
            holder.etTextAnswer.visibility = View.VISIBLE
            holder.tooltipButton.visibility = View.GONE
            // TYPE_NULL stops the soft keyboard from opening, so the user cannot type the number
            // by hand.
            holder.etTextAnswer.inputType = InputType.TYPE_NULL
            holder.icRefresh.visibility = View.VISIBLE
            holder.icRefresh.drawable.setTint(ContextCompat.getColor(context, R.color.colorBlueOcean))
            holder.tvPhotoWarning.text = "Silakan reload nomor transaksi stock taking jika sudah sukses melakukan stock taking di POS"
            holder.tvPhotoWarning.visibility = View.VISIBLE
            // The missing-answer warning shows only when the answer is empty and changeUserId is
            // non-empty; in the other cases the row is not flagged.
            if (question.auditResultTextAnswer == "" && question.changeUserId!="") {
                holder.icWarning.visibility = View.VISIBLE
            }

            holder.etTextAnswer.setText(question.auditResultTextAnswer)
        }

        // The refresh request goes to the listener with both holders, so it can fill in this row
        // and update the parent's warning.
        holder.icRefresh.setOnClickListener {
            if (listener != null) listener!!.onChildRefreshButtonClick(holder, question, parentHolder)
        }

        if (question.isTextAnswer == "Y") {
            holder.etTextAnswer.visibility = View.VISIBLE

            // With the Done action, finishing input hides the keyboard and then checks what else
            // this text answer needs.
            holder.etTextAnswer.imeOptions = EditorInfo.IME_ACTION_DONE
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            holder.etTextAnswer.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    imm?.hideSoftInputFromWindow(holder.etTextAnswer.windowToken, 0)
                    holder.etTextAnswer.clearFocus()
                    // Photo takes precedence over notes. The mandatory buttons are shown and the
                    // listener is asked for the first requirement, and the child stays unfinished
                    // until that flow completes.
                    if (question.textAnswerMandatoryPhoto == "Y") {
                        holder.layoutMandatoryButton.visibility = View.VISIBLE
                        if (listener != null) listener!!.onChildRequestCapturePhoto(holder, question, parentHolder)
                    } else if (question.textAnswerMandatoryNotes == "Y") {
                        holder.layoutMandatoryButton.visibility = View.VISIBLE
                        if (listener != null) listener!!.onChildRequestAddNotes(holder, question, parentHolder)
                    } else if (holder.etTextAnswer.text.isNotEmpty()) {
                        holder.icWarning.visibility = View.GONE

                        // Drop this child from its parent's unfinished list
                        val myChildMap = arrChildQuestionUnfinished.filter {
                            // arrChildQuestionUnfinished maps a parent id to the templateLines of
                            // its unfinished children; filtering by key leaves at most one entry.
                            it.key == question.questionParentId
                        }
                        if (myChildMap.values.isNotEmpty()) {
                            // The list is changed in place, and the put below stores the same
                            // reference back under the parent id.
                            val myChildArray: ArrayList<String> = myChildMap.values.toMutableList()[0]
                            myChildArray.remove(question.templateLine)
                            // Example: a parent with children "3" and "4" unfinished; finishing
                            // "4" leaves ["3"], so the parent's warning stays, and finishing "3"
                            // empties the list and hides it.
                            if (myChildArray.isEmpty()) parentHolder.icWarning.visibility = View.GONE
                            arrChildQuestionUnfinished[question.questionParentId!!] = myChildArray
                        }
                    } else {
                        // Done pressed on an empty field flags this row again.
                        holder.icWarning.visibility = View.VISIBLE
                    }

                    // Returning true consumes Done; other actions return false and keep their
                    // default handling.
                    return@setOnEditorActionListener true
                }
                false
            }

            // A unit of measure implies a numeric answer, so the keyboard is switched to decimal
            // digits; setRawInputType changes the keyboard without swapping the field's input
            // method.
            if (!question.textAnswerUOM.isNullOrBlank()) {
                holder.etTextAnswer.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            }

            if (question.auditResultTextAnswer == "" && question.changeUserId != "") {
                holder.icWarning.visibility = View.VISIBLE
            }

            // The UOM label appears only when the unit is neither null nor empty.
            if (question.textAnswerUOM != "" && question.textAnswerUOM != null) {
                holder.textAnswerUOM.visibility = View.VISIBLE
                holder.textAnswerUOM.text = question.textAnswerUOM
            }

            // The stored answers are copied into the shared maps so they hold values before any
            // edit; for text questions all three audit result fields must be non-null, or !!
            // throws.
            holder.etTextAnswer.setText(question.auditResultTextAnswer)
            arrTextAnswer[question.templateLine!!] = question.auditResultTextAnswer!!
            arrTextPhoto[question.templateLine!!] = question.auditResultPhotoAnswer!!
            arrTextNotes[question.templateLine!!] = question.auditResultNotesAnswer!!

            // Only one mandatory icon is enabled, and photo wins over notes when both are
            // required.
            if (question.textAnswerMandatoryPhoto == "Y") {
                holder.icMandatoryPhoto.isEnabled = true
            } else if (question.textAnswerMandatoryNotes == "Y") {
                holder.icMandatoryNotes.isEnabled = true
            }

            // Photo and notes checks apply only once text has been entered. A provided item tints
            // its icon blue, and a missing one raises the row warning plus its own warning text.
            if (question.auditResultTextAnswer != "") {
                if (question.textAnswerMandatoryPhoto == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    holder.icMandatoryPhoto.isEnabled = true
                    if (question.auditResultPhotoAnswer != "") {
                        holder.icMandatoryPhoto.drawable.setTint(ContextCompat.getColor(context, R.color.colorBlueOcean))
                    } else {
                        holder.icWarning.visibility = View.VISIBLE
                        holder.tvPhotoWarning.visibility = View.VISIBLE
                    }
                }

                if (question.textAnswerMandatoryNotes == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    holder.icMandatoryNotes.isEnabled = true
                    if (question.auditResultNotesAnswer != "") {
                        holder.icMandatoryNotes.drawable.setTint(ContextCompat.getColor(context, R.color.colorBlueOcean))
                    } else {
                        holder.icWarning.visibility = View.VISIBLE
                        holder.tvNotesWarning.visibility = View.VISIBLE
                    }
                }
            }
        } else if (question.isChecklistAnswer == "Y") {
            // The checklist answers go into a nested single-column vertical list inside this row;
            // the cache size keeps up to ten item views without rebinding.
            recyclerView = holder.rvChecklistAnswer
            gridLayoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
            recyclerView?.layoutManager = gridLayoutManager
            recyclerView?.setItemViewCacheSize(10)
            checklistAnswers = ArrayList()

            checklistAnswers = question.checklistAnswerList
            // Passing the same listener lets checklist item events reach the host as
            // child-question events.
            checklistAnswerAdapter = QuestionChecklistAnswerAdapter(context, checklistAnswers!!, question, null, holder, "C")
            checklistAnswerAdapter!!.listener = listener
            recyclerView?.adapter = checklistAnswerAdapter

            holder.rvChecklistAnswer.visibility = View.VISIBLE

            // The row is flagged when the record has a non-empty changeUserId and no checklist
            // answer is checked.
            if (question.changeUserId != "") {
                var atLeastOneChecked = false
                for (answer in question.checklistAnswerList!!) {
                    if (answer.checklistAnswerChecked == "Y") {
                        atLeastOneChecked = true
                        break
                    }
                }

                if (!atLeastOneChecked) {
                    holder.icWarning.visibility = View.VISIBLE
                }
            }

            // Any checked answer that still lacks a mandatory photo or notes also flags the row.
            for (answer in question.checklistAnswerList!!) {
                if (answer.checklistAnswerChecked == "Y") {
                    if (answer.checklistAnswerMandatoryPhoto == "Y" && answer.checklistAnswerPhoto == "") {
                        holder.icWarning.visibility = View.VISIBLE
                    }

                    if (answer.checklistAnswerMandatoryNotes == "Y" && answer.checklistAnswerNotes == "") {
                        holder.icWarning.visibility = View.VISIBLE
                    }
                }
            }
        } else if (question.isPosNegAnswer == "Y") {
            holder.ivPositiveButton.visibility = View.VISIBLE
            holder.ivNegativeButton.visibility = View.VISIBLE
            // Drawables loaded from one resource share state, so mutate lets tinting this row's
            // buttons leave other rows' icons unchanged.
            holder.ivPositiveButton.drawable.mutate()
            holder.ivNegativeButton.drawable.mutate()

            // The stored photo, notes and response are seeded into the shared maps; these fields
            // must be non-null for positive/negative questions.
            arrTextPhoto[question.templateLine!!] = question.auditResultPhotoAnswer!!
            arrTextNotes[question.templateLine!!] = question.auditResultNotesAnswer!!
            if (question.auditResultResponseAnswer == "" && question.changeUserId!="") {
                holder.icWarning.visibility = View.VISIBLE
            }

            arrPosNegAnswer[question.templateLine!!] = question.auditResultResponseAnswer!!

            // "P" and "N" are the response codes the two buttons below write; any other value
            // leaves both buttons untinted.
            if (question.auditResultResponseAnswer == "P") {
                holder.ivPositiveButton.drawable.setTint(ContextCompat.getColor(context, R.color.colorGreen))
                if (question.positiveAnswerMandatoryPhoto == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    holder.icMandatoryPhoto.isEnabled = true
                    if (question.auditResultPhotoAnswer != "") {
                        holder.icMandatoryPhoto.drawable.setTint(ContextCompat.getColor(context, R.color.colorBlueOcean))
                    } else {
                        holder.icWarning.visibility = View.VISIBLE
                        holder.tvPhotoWarning.visibility = View.VISIBLE
                    }
                }

                if (question.positiveAnswerMandatoryNotes == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE

                    // This reads as (photo given and photo mandatory) or photo not mandatory.
                    // Example: with the photo mandatory but not yet taken, the notes icon stays
                    // disabled, so notes unlock only after the photo; a value other than "Y" or
                    // "N" also leaves it disabled.
                    if (question.auditResultPhotoAnswer != "" && question.positiveAnswerMandatoryPhoto == "Y" || question.positiveAnswerMandatoryPhoto == "N") holder.icMandatoryNotes.isEnabled =
                        true
                    if (question.auditResultNotesAnswer != "") {
                        holder.icMandatoryNotes.drawable.setTint(ContextCompat.getColor(context, R.color.colorBlueOcean))
                    } else {
                        holder.icWarning.visibility = View.VISIBLE
                        holder.tvNotesWarning.visibility = View.VISIBLE
                    }
                }
            } else if (question.auditResultResponseAnswer == "N") {
                holder.ivNegativeButton.drawable.setTint(ContextCompat.getColor(context, R.color.colorAlizarin))
                if (question.negativeAnswerMandatoryPhoto == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    holder.icMandatoryPhoto.isEnabled = true
                    if (question.auditResultPhotoAnswer != "") {
                        holder.icMandatoryPhoto.drawable.setTint(ContextCompat.getColor(context, R.color.colorBlueOcean))
                    } else {
                        holder.icWarning.visibility = View.VISIBLE
                        holder.tvPhotoWarning.visibility = View.VISIBLE
                    }
                }

                if (question.negativeAnswerMandatoryNotes == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    if (question.auditResultPhotoAnswer != "" && question.negativeAnswerMandatoryPhoto == "Y" || question.negativeAnswerMandatoryPhoto == "N") holder.icMandatoryNotes.isEnabled =
                        true
                    if (question.auditResultNotesAnswer != "") {
                        holder.icMandatoryNotes.drawable.setTint(ContextCompat.getColor(context, R.color.colorBlueOcean))
                    } else {
                        holder.icWarning.visibility = View.VISIBLE
                        holder.tvNotesWarning.visibility = View.VISIBLE
                    }
                }
            }

            // Stored negative reasons are restored into the shared maps. Single mode keys each
            // checked reason by the reason's own templateLine, and if several are checked the last
            // one wins.
            if (question.negativeAnswerChecklistReasonRequired == "Y") {
                if (question.negativeAnswerChecklistReasonMulti == "N") {
                    for (data in question.negativeAnswerChecklistReasonList!!) {
                        if (data.negativeReasonChecked == "Y") arrNegativeReasonSingle[data.templateLine!!] = data.negativeReasonLine!!
                    }
                } else {
                    var reason = ""
                    for (data in question.negativeAnswerChecklistReasonList!!) {
                        if (data.negativeReasonChecked == "Y") {
                            if (reason.isEmpty()) reason += data.negativeReasonLine
                            else reason += ",${data.negativeReasonLine}"
                        }
                    }

                    // An entry is stored only when at least one reason is checked.
                    if (reason != "") arrNegativeReasonMulti[question.templateLine!!] = reason
                }
            }
        }

        // These three icons only forward to the listener; their isEnabled state, set above,
        // decides whether a tap gets through.
        holder.icMandatoryPhoto.setOnClickListener {
            if (listener != null) listener!!.onChildRequestCapturePhoto(holder, question, parentHolder)
        }

        holder.icMandatoryNotes.setOnClickListener {
            if (listener != null) listener!!.onChildRequestAddNotes(holder, question, parentHolder)
        }

        holder.icMandatoryAction.setOnClickListener {
            if (listener != null) listener!!.onChildRequestAddAction(holder, question)
        }

        // Choosing positive resets all photo and notes state, both on screen and in the shared
        // maps and model, before recording "P", so an earlier negative answer's attachments are
        // not kept.
        holder.ivPositiveButton.setOnClickListener {
            holder.ivPositiveButton.drawable.setTint(ContextCompat.getColor(context, R.color.colorGreen))
            holder.ivNegativeButton.drawable.setTint(ContextCompat.getColor(context, R.color.colorDisabled))
            holder.icMandatoryPhoto.drawable.setTint(ContextCompat.getColor(context, R.color.colorDisabled))
            holder.icMandatoryNotes.drawable.setTint(ContextCompat.getColor(context, R.color.colorDisabled))
            holder.icMandatoryPhoto.isEnabled = false
            holder.icMandatoryNotes.isEnabled = false
            holder.icWarning.visibility = View.GONE
            holder.tvPhotoWarning.visibility = View.GONE
            holder.tvNotesWarning.visibility = View.GONE
            // The mandatory buttons are hidden here and shown again below only if the positive
            // answer requires photo or notes.
            holder.layoutMandatoryButton.visibility = View.GONE
            arrTextPhoto.remove(question.templateLine!!)
            arrTextNotes.remove(question.templateLine!!)

            question.auditResultPhotoAnswer = ""
            question.auditResultNotesAnswer = ""
            question.auditResultResponseAnswer = "P"

            // As with text answers, photo comes before notes, and the child only counts as
            // finished at once when neither is required.
            if (question.positiveAnswerMandatoryPhoto == "Y") {
                holder.layoutMandatoryButton.visibility = View.VISIBLE
                if (listener != null) listener!!.onChildRequestCapturePhoto(holder, question, parentHolder)
            } else if (question.positiveAnswerMandatoryNotes == "Y") {
                holder.layoutMandatoryButton.visibility = View.VISIBLE
                if (listener != null) listener!!.onChildRequestAddNotes(holder, question, parentHolder)
            } else {
                // Drop this child from its parent's unfinished list
                val myChildMap = arrChildQuestionUnfinished.filter {
                    it.key == question.questionParentId
                }
                if (myChildMap.values.isNotEmpty()) {
                    val myChildArray: ArrayList<String> = myChildMap.values.toMutableList()[0]
                    myChildArray.remove(question.templateLine)
                    if (myChildArray.isEmpty()) parentHolder.icWarning.visibility = View.GONE
                    arrChildQuestionUnfinished[question.questionParentId!!] = myChildArray
                }
            }

            // The shared map is written after the listener call, whatever branch ran.
            arrPosNegAnswer[question.templateLine!!] = "P"

            // Negative reasons apply only to a negative answer, so all are unchecked and the
            // stored entry is removed from the single or multi map, according to the mode.
            if (question.negativeAnswerChecklistReasonRequired == "Y") {
                if (question.negativeAnswerChecklistReasonMulti == "Y") {
                    for (data in question.negativeAnswerChecklistReasonList!!) {
                        data.negativeReasonChecked = "N"
                    }

                    arrNegativeReasonMulti.remove(question.templateLine)
                } else {
                    for (data in question.negativeAnswerChecklistReasonList!!) {
                        data.negativeReasonChecked = "N"
                    }

                    arrNegativeReasonSingle.remove(question.templateLine)
                }
            }
        }

        // Choosing negative resets photo and notes the same way as positive and records "N", and
        // then starts whichever follow-up the question needs.
        holder.ivNegativeButton.setOnClickListener {
            holder.ivPositiveButton.drawable.setTint(ContextCompat.getColor(context, R.color.colorDisabled))
            holder.ivNegativeButton.drawable.setTint(ContextCompat.getColor(context, R.color.colorAlizarin))
            holder.icMandatoryPhoto.drawable.setTint(ContextCompat.getColor(context, R.color.colorDisabled))
            holder.icMandatoryNotes.drawable.setTint(ContextCompat.getColor(context, R.color.colorDisabled))
            holder.icMandatoryPhoto.isEnabled = false
            holder.icMandatoryNotes.isEnabled = false
            holder.icWarning.visibility = View.GONE
            holder.tvPhotoWarning.visibility = View.GONE
            holder.tvNotesWarning.visibility = View.GONE
            holder.layoutMandatoryButton.visibility = View.GONE
            arrTextPhoto.remove(question.templateLine!!)
            arrTextNotes.remove(question.templateLine!!)

            question.auditResultPhotoAnswer = ""
            question.auditResultNotesAnswer = ""
            question.auditResultResponseAnswer = "N"

            // The multi-reason flag is checked first, so a multi question always opens the
            // multi-reason flow, whatever the required flag says.
            if (question.negativeAnswerChecklistReasonMulti == "Y") {
                if (listener != null) listener!!.onChildNegativeButtonClickMulti(question.negativeAnswerChecklistReasonList!!, question, holder, parentHolder)
            } else {
                // A single required reason goes to the listener, and the photo or notes follow-ups
                // are not started here.
                if (question.negativeAnswerChecklistReasonRequired == "Y") {
                    if (listener != null) listener!!.onChildNegativeButtonClick(question.negativeAnswerChecklistReasonList!!, question, holder, parentHolder)
                } else {
                    if (question.negativeAnswerMandatoryPhoto == "Y") {
                        holder.layoutMandatoryButton.visibility = View.VISIBLE
                        if (listener != null) listener!!.onChildRequestCapturePhoto(holder, question, parentHolder)
                    } else if (question.negativeAnswerMandatoryNotes == "Y") {
                        holder.layoutMandatoryButton.visibility = View.VISIBLE
                        if (listener != null) listener!!.onChildRequestAddNotes(holder, question, parentHolder)
                    } else {
                        // Drop this child from its parent's unfinished list
                        val myChildMap = arrChildQuestionUnfinished.filter {
                            it.key == question.questionParentId
                        }
                        if (myChildMap.values.isNotEmpty()) {
                            val myChildArray: ArrayList<String> = myChildMap.values.toMutableList()[0]
                            myChildArray.remove(question.templateLine)
                            if (myChildArray.isEmpty()) parentHolder.icWarning.visibility = View.GONE
                            arrChildQuestionUnfinished[question.questionParentId!!] = myChildArray
                        }
                    }
                }
            }

            // "N" is recorded in the shared map after any listener call.
            arrPosNegAnswer[question.templateLine!!] = "N"
        }
    }

    /**
     * Looks up every view of a question row once per holder; the fields are public because
     * listener callbacks receive the holder and update these views directly.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var questionLine: LinearLayout = itemView.findViewById(R.id.questionLine)
        var txtQuestion: TextView = itemView.findViewById(R.id.txtQuestion)
        var etTextAnswer: EditText = itemView.findViewById(R.id.etTextAnswer)
        var textAnswerUOM: TextView = itemView.findViewById(R.id.textAnswerUOM)
        var ivPositiveButton: ImageView = itemView.findViewById(R.id.ivPositiveButton)
        var ivNegativeButton: ImageView = itemView.findViewById(R.id.ivNegativeButton)
        var tooltipButton: ImageView = itemView.findViewById(R.id.tooltipButton)
        var layoutMandatoryButton: LinearLayout = itemView.findViewById(R.id.layoutMandatoryButton)
        var icMandatoryPhoto: ImageView = itemView.findViewById(R.id.icMandatoryPhoto)
        var icMandatoryNotes: ImageView = itemView.findViewById(R.id.icMandatoryNotes)
        var icMandatoryAction: ImageView = itemView.findViewById(R.id.icMandatoryAction)
        var tvPhotoWarning: TextView = itemView.findViewById(R.id.tvPhotoWarning)
        var tvNotesWarning: TextView = itemView.findViewById(R.id.tvNotesWarning)
        var icWarning: ImageView = itemView.findViewById(R.id.icWarning)
        var icRefresh: ImageView = itemView.findViewById(R.id.icRefresh)
        var rvChecklistAnswer: RecyclerView = itemView.findViewById(R.id.rvChecklistAnswer)
        var layoutAnswer: LinearLayout = itemView.findViewById(R.id.layoutAnswer)
    }
}

/*
 * Shows audit questions as expandable cards in a RecyclerView, one card per Question. Each card
 * holds a text answer, a checklist or a positive/negative button pair, and may also hold a nested
 * list of child questions. onBindViewHolder reads the Question's "Y"/"N" flag strings to choose
 * which views to show. It then wires handlers that write the user's answer into the Question
 * object and into the file-level HashMaps, keyed by templateLine. Photo, notes, action, tooltip,
 * refresh, scroll and negative-reason requests go out through QuestionCardClickListener. Which
 * card is open is tracked by each Question's expanded field plus prevExpandedPosition, and any
 * change is redrawn with notifyItemChanged.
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import id.co.dravavel.retail.Interface.QuestionCardClickListener
import id.co.dravavel.retail.Model.Question
import id.co.dravavel.retail.Model.QuestionChecklistAnswer
import id.co.dravavel.retail.R

import java.util.ArrayList
import java.util.HashMap

/**
 * Works on the list it is handed, not a copy of it: the expanded flags and answers are written
 * straight into those Question objects.
 */
class QuestionAdapter(
    var context: Context,
    var arrayList: ArrayList<Question>,
) :
    RecyclerView.Adapter<QuestionAdapter.ItemHolder>() {
    /**
     * These fields are overwritten on every bind of a card that has children or a checklist, so
     * they only ever point at the views and adapters of the card bound last.
     */
    private var recyclerView: RecyclerView? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var staggeredGridLayoutManager: StaggeredGridLayoutManager? = null
    private var checklistAnswers: ArrayList<QuestionChecklistAnswer>? = null
    private var checklistAnswerAdapter: QuestionChecklistAnswerAdapter? = null
    private var childQuestionItem: ArrayList<Question>? = null
    private var childQuestionAdapter: ChildQuestionAdapter? = null
    /**
     * Handed to each child and checklist adapter when that adapter is built during bind, so it
     * must be set before the first bind for the nested rows to receive it.
     */
    var listener: QuestionCardClickListener? = null

    /**
     * Stays null until the first header tap, and while it is null the card at position 0 is forced
     * open on bind; after a tap it holds the position that was tapped.
     */
    var prevExpandedPosition:Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.question_item, parent, false)
        return ItemHolder(view)
    }

    /**
     * Mandatory icons start disabled and each answer branch re-enables the ones it needs. The
     * warning icon is only ever switched to VISIBLE during bind, so its hidden state comes from
     * the layout or from the click handlers.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = arrayList[position]
        holder.icMandatoryPhoto.isEnabled = false
        holder.icMandatoryNotes.isEnabled = false
        holder.icMandatoryAction.isEnabled = false
        holder.txtQuestion.text = item!!.questionDescription

        if (item!!.isHaveChild == "Y") {
            recyclerView = holder.rvChildQuestion
            gridLayoutManager = GridLayoutManager(context, 1, RecyclerView.VERTICAL, false)
            recyclerView!!.layoutManager = gridLayoutManager

            childQuestionItem = ArrayList()
            childQuestionItem = item!!.questionChild
            childQuestionAdapter = ChildQuestionAdapter(context, childQuestionItem!!, holder)
            childQuestionAdapter!!.listener = listener
            recyclerView!!.adapter = childQuestionAdapter

            holder.rvChildQuestion.visibility = View.VISIBLE

            // Unfinished child questions are looked up by questionId, not by templateLine. For
            // example, a map holding {"Q1": ["C3"]} with questionId "Q1" shows the warning, and
            // {"Q1": []} does not.
            val arrChildQuestion: MutableMap<String, ArrayList<String>> = arrChildQuestionUnfinished
            val arrChildQuestionFiltered = arrChildQuestion.filter { it.key == item!!.questionId }
            // Map keys are unique, so the filtered map has at most one entry, and values[0] is
            // that question's list.
            if (arrChildQuestionFiltered.values.size > 0) {
                if (arrChildQuestionFiltered.values.toMutableList()[0].isNotEmpty()) {
                    holder.icWarning.visibility = View.VISIBLE
                }
            }
            else {
                if (arrChildQuestionFiltered.values.isNotEmpty()) {
                    holder.icWarning.visibility = View.VISIBLE
                }
            }
        }

        // The first card opens by default only until the user taps any header.
        if(prevExpandedPosition == null && position == 0){
            item.expanded = true
        }
        // expanded must be non-null here, otherwise the !! throws while binding.
        val isExpanded = item.expanded!!
        holder.layoutAnswer.visibility = if (isExpanded) View.VISIBLE else View.GONE

        holder.tooltipButton.setOnClickListener(android.view.View.OnClickListener {
            listener?.onTooltipButtonClick(item.tooltipDescription,item.questionId)
        })

        // Tap trace: with prev null, tapping card 3 closes card 0, toggles card 3 open and sets
        // prev=3. Tapping card 5 then closes 3 and opens 5. Tapping 5 again toggles it closed
        // while prev stays 5.
        holder.questionLine.setOnClickListener {
            // Focus is taken off this card's text field before the rows are rebound.
            holder.etTextAnswer.clearFocus()
            if (prevExpandedPosition==null) {
                // Card 0 is open by default, so it is closed first unless card 0 itself was
                // tapped; in that case the toggle below closes it.
                if(position != 0){
                    arrayList[0].expanded = false
                    notifyItemChanged(0, arrayList[0])
                }
                item.expanded = !item.expanded!!
                // The payload is ignored here because the payload form of onBindViewHolder is not
                // overridden, so RecyclerView does a full rebind of that row.
                notifyItemChanged(position, item)
                listener?.scrollToPosition(position)
            } else {
                val prevProduct = arrayList[prevExpandedPosition!!]
                if (prevExpandedPosition==null || prevExpandedPosition != position) {
                    prevProduct.expanded = false
                    item.expanded = true
                    notifyItemChanged(prevExpandedPosition!!, prevProduct)
                    notifyItemChanged(position, item)
                    listener?.scrollToPosition(position)
                } else {
                    prevProduct.expanded = !prevProduct.expanded!!
                    notifyItemChanged(prevExpandedPosition!!, prevProduct)
                    listener?.scrollToPosition(prevExpandedPosition!!)
                }
            }
            // Set after both branches, so the next tap compares against the card tapped last, even
            // if that card was just closed.
            prevExpandedPosition = position
        }

        if (item!!.isHaveTooltip == "Y") {
            holder.tooltipButton.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the button's space so the question text lines up; the stock-take
            // branch below overrides this with GONE.
            holder.tooltipButton.visibility = View.INVISIBLE
        }

        // Runs on every change to the field, including the setText calls further down. Because of
        // that, the stored answer is also copied into arrTextAnswer on bind. A null templateLine
        // throws at the !! on the first change.
        holder.etTextAnswer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing to do here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                arrTextAnswer[item!!.templateLine!!] = s.toString()
                item.auditResultTextAnswer = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
                // Nothing to do here
            }
        })

        // Stock-take answers are read-only: TYPE_NULL keeps the keyboard from editing the field,
        // and the value is shown from auditResultTextAnswer. The refresh tap is left to the
        // listener.
        if (item!!.isStockTakeParts == "Y") {
            holder.etTextAnswer.visibility = View.VISIBLE
            holder.tooltipButton.visibility = View.GONE
            holder.etTextAnswer.inputType = InputType.TYPE_NULL
            holder.icRefresh.visibility = View.VISIBLE
            holder.icRefresh.drawable.setTint(ContextCompat.getColor(context, R.color.colorBlueOcean))
            holder.tvPhotoWarning.text =
                "Silakan reload nomor transaksi stock taking jika sudah sukses melakukan stock taking di POS"
            holder.tvPhotoWarning.visibility = View.VISIBLE

            // The warning needs a non-empty changeUserId as well as an empty answer, so a card
            // with an empty changeUserId never shows it from this check.
            if (item!!.auditResultTextAnswer == "" && item!!.changeUserId != "") {
                holder.icWarning.visibility = View.VISIBLE
            }

            holder.etTextAnswer.setText(item!!.auditResultTextAnswer)
        }

        // The handler is attached to every card, but the icon is only made visible in the
        // stock-take branch.
        holder.icRefresh.setOnClickListener {
            listener?.onRefreshButtonClick(holder, item!!)
        }

        // Pressing Done hides the keyboard and then acts in priority order: a mandatory photo
        // request first, otherwise a notes request, and only when neither is required is the
        // warning updated from the text length. For example, typing "12" with no mandatory photo
        // or notes hides the warning, while leaving the field empty shows it.
        if(item!!.isTextAnswer == "Y") {
            holder.etTextAnswer.visibility = View.VISIBLE
            holder.etTextAnswer.imeOptions = EditorInfo.IME_ACTION_DONE
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            holder.etTextAnswer.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    imm?.hideSoftInputFromWindow(holder.etTextAnswer.windowToken, 0)
                    holder.etTextAnswer.clearFocus()
                    if (item!!.textAnswerMandatoryPhoto == "Y") {
                        holder.layoutMandatoryButton.visibility = View.VISIBLE
                        listener?.onRequestCapturePhoto(holder, item!!)
                    } else if (item!!.textAnswerMandatoryNotes == "Y") {
                        holder.layoutMandatoryButton.visibility = View.VISIBLE
                        listener?.onRequestAddNotes(holder, item!!)
                    } else {
                        if(holder.etTextAnswer.text.length > 0) {
                            holder.icWarning.visibility = View.GONE
                        }
                        else {
                            holder.icWarning.visibility = View.VISIBLE
                        }
                    }
                    return@OnEditorActionListener true
                }
                false
            })

            // A null textAnswerUOM is treated as no unit, as in the check a few lines below. When a
            // unit is set, the keyboard switches to decimal numeric input.
            if (!item!!.textAnswerUOM.isNullOrBlank()) {
                // setRawInputType changes the keyboard type while leaving the field's
                // transformation as it was.
                holder.etTextAnswer.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            }
            if (item!!.auditResultTextAnswer == "" && item!!.changeUserId != "") {
                holder.icWarning.visibility = View.VISIBLE
            }
            if (item!!.textAnswerUOM != "" && item!!.textAnswerUOM != null) {
                holder.textAnswerUOM.visibility = View.VISIBLE
                holder.textAnswerUOM.text = item!!.textAnswerUOM
            }

            // Setting the text here fires the watcher added above, which puts this stored answer
            // back into arrTextAnswer.
            holder.etTextAnswer.setText(item!!.auditResultTextAnswer)

            // Because of the else-if, the notes icon is enabled at this point only when no photo
            // is required; the non-empty-answer block below can still enable it.
            if (item!!.textAnswerMandatoryPhoto == "Y") {
                holder.icMandatoryPhoto.isEnabled = true
            } else if (item!!.textAnswerMandatoryNotes == "Y") {
                holder.icMandatoryNotes.isEnabled = true
            }
            // Mandatory photo and notes are only checked once a text answer exists; an empty
            // answer skips these warnings.
            if (item!!.auditResultTextAnswer != "") {
                if (item!!.textAnswerMandatoryPhoto == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    holder.icMandatoryPhoto.isEnabled = true

                    if (item!!.auditResultPhotoAnswer != "") {
                        holder.icMandatoryPhoto.drawable.setTint(
                            ContextCompat.getColor(
                                context,
                                R.color.colorBlueOcean
                            )
                        )
                    }
                    else {
                        holder.icWarning.visibility = View.VISIBLE
                        holder.tvPhotoWarning.visibility = View.VISIBLE
                    }
                }
                if (item!!.textAnswerMandatoryNotes == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    holder.icMandatoryNotes.isEnabled = true

                    if (item!!.auditResultNotesAnswer != "") {
                        holder.icMandatoryNotes.drawable.setTint(
                            ContextCompat.getColor(
                                context,
                                R.color.colorBlueOcean
                            )
                        )
                    }
                    else {
                        holder.icWarning.visibility = View.VISIBLE
                        holder.tvNotesWarning.visibility = View.VISIBLE
                    }
                }
            }
        }
        else if (item!!.isChecklistAnswer == "Y") {
            // The nested checklist adapter gets the Question and this holder, so its own rows can
            // change this card's views.
            recyclerView = holder.rvChecklistAnswer
            gridLayoutManager = GridLayoutManager(context, 1, RecyclerView.VERTICAL, false)
            recyclerView!!.layoutManager = gridLayoutManager // set LayoutManager to RecyclerView
            // Keeps up to 10 off-screen checklist rows bound instead of rebinding them while
            // scrolling.
            recyclerView!!.setItemViewCacheSize(10)

            checklistAnswers = ArrayList()
            checklistAnswers = item!!.checklistAnswerList
            checklistAnswerAdapter = QuestionChecklistAnswerAdapter(context, checklistAnswers!!, item!!, holder, null,"P")
            checklistAnswerAdapter!!.listener = listener
            recyclerView!!.adapter = checklistAnswerAdapter

            holder.rvChecklistAnswer.visibility = View.VISIBLE

            if (item!!.changeUserId != "") {
                // warn when no checklist answer is checked
                if (item!!.checklistAnswerList!!.none { it.checklistAnswerChecked == "Y" }) {
                    holder.icWarning.visibility = View.VISIBLE
                }
            }

                // Each checked answer is checked for its own mandatory photo and notes, and an
                // empty string counts as missing. For example, a checked row with
                // checklistAnswerMandatoryPhoto "Y" and checklistAnswerPhoto "" turns the warning
                // on.
                for (i in 0 until item!!.checklistAnswerList!!.size) {
                    if (item!!.checklistAnswerList!![i].checklistAnswerChecked == "Y") {
                        if (item!!.checklistAnswerList!![i].checklistAnswerMandatoryPhoto == "Y" && item!!.checklistAnswerList!![i].checklistAnswerPhoto == "") {
                            holder.icWarning.visibility = View.VISIBLE
                        }
                        if (item!!.checklistAnswerList!![i].checklistAnswerMandatoryNotes == "Y" && item!!.checklistAnswerList!![i].checklistAnswerNotes == "") {
                            holder.icWarning.visibility = View.VISIBLE
                        }
                    }
                }
        }
        else if (item!!.isPosNegAnswer == "Y") {
            holder.ivPositiveButton.visibility = View.VISIBLE
            holder.ivNegativeButton.visibility = View.VISIBLE
            // mutate() gives each button its own drawable state, so the tints set below do not
            // spread to other views that share the same drawable.
            holder.ivPositiveButton.drawable.mutate()
            holder.ivNegativeButton.drawable.mutate()

            // On each bind the shared maps are filled from the stored answers. The !! means photo,
            // notes and response must be non-null for pos/neg questions.
            arrTextPhoto[item!!.templateLine!!] = item!!.auditResultPhotoAnswer!!
            arrTextNotes[item!!.templateLine!!] = item!!.auditResultNotesAnswer!!

            if (item!!.auditResultResponseAnswer == "" && item!!.changeUserId != "") {
                holder.icWarning.visibility = View.VISIBLE
            }

            arrPosNegAnswer[item!!.templateLine!!] = item!!.auditResultResponseAnswer!!

            // Only "P" and "N" get a tint; any other stored response, such as "", leaves both
            // buttons in their layout colour.
            if (item!!.auditResultResponseAnswer == "P") {
                holder.ivPositiveButton.drawable.setTint(
                    ContextCompat.getColor(
                        context,
                        R.color.colorGreen
                    )
                ) // jika jawaban positif maka nilai menjadi warna hijau dan tombol mandatory menjadi warna biru.
                if (item!!.positiveAnswerMandatoryPhoto == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    holder.icMandatoryPhoto.isEnabled = true
                    if (item!!.auditResultPhotoAnswer != "") {
                        holder.icMandatoryPhoto.drawable.setTint(
                            ContextCompat.getColor(
                                context,
                                R.color.colorBlueOcean
                            )
                        )
                    }
                    else {
                        holder.icWarning.visibility = View.VISIBLE
                        holder.tvPhotoWarning.visibility = View.VISIBLE
                    }
                }
                if (item!!.positiveAnswerMandatoryNotes == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    // && binds tighter than ||, so notes open when (a photo exists and one is
                    // required) or when no photo is required ("N"). With "Y" and an empty photo,
                    // notes stay disabled until a photo is stored.
                    if (item!!.auditResultPhotoAnswer != "" && item!!.positiveAnswerMandatoryPhoto == "Y" || item!!.positiveAnswerMandatoryPhoto == "N") {
                        holder.icMandatoryNotes.isEnabled = true
                    }

                    if (item!!.auditResultNotesAnswer != "") {
                        holder.icMandatoryNotes.drawable.setTint(
                            ContextCompat.getColor(
                                context,
                                R.color.colorBlueOcean
                            )
                        )
                    }
                    else {
                        holder.icWarning.visibility = View.VISIBLE
                        holder.tvNotesWarning.visibility = View.VISIBLE
                    }
                }
            } else if (item!!.auditResultResponseAnswer == "N") {
                // The negative branch mirrors the positive one, using the negativeAnswer* flags.
                holder.ivNegativeButton.drawable.setTint(
                    ContextCompat.getColor(
                        context,
                        R.color.colorAlizarin
                    )
                ) // jika jawaban negatif maka nilai menjadi warna merah dan tombol mandatory menjadi warna biru.
                if (item!!.negativeAnswerMandatoryPhoto == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    holder.icMandatoryPhoto.isEnabled = true
                    if (item!!.auditResultPhotoAnswer != "") {
                        holder.icMandatoryPhoto.drawable.setTint(
                            ContextCompat.getColor(
                                context,
                                R.color.colorBlueOcean
                            )
                        )
                    }
                    else {
                        holder.icWarning.visibility = View.VISIBLE
                        holder.tvPhotoWarning.visibility = View.VISIBLE
                    }
                }
                if (item!!.negativeAnswerMandatoryNotes == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    // Same precedence as the positive case: notes are enabled only after a
                    // required photo exists, or when negativeAnswerMandatoryPhoto is "N".
                    if (item!!.auditResultPhotoAnswer != "" && item!!.negativeAnswerMandatoryPhoto == "Y" || item!!.negativeAnswerMandatoryPhoto == "N") {
                        holder.icMandatoryNotes.isEnabled = true
                    }

                    if (item!!.auditResultNotesAnswer != "") {
                        holder.icMandatoryNotes.drawable.setTint(
                            ContextCompat.getColor(
                                context,
                                R.color.colorBlueOcean
                            )
                        )
                    }
                    else {
                        holder.icWarning.visibility = View.VISIBLE
                        holder.tvNotesWarning.visibility = View.VISIBLE
                    }
                }
            }

        }

        // These taps only reach the listener while the icon is enabled, because a disabled View
        // consumes touches without performing a click.
        holder.icMandatoryPhoto.setOnClickListener {
            listener?.onRequestCapturePhoto(holder, item!!)
        }

        holder.icMandatoryNotes.setOnClickListener {
            listener?.onRequestAddNotes(holder, item!!)
        }

        holder.icMandatoryAction.setOnClickListener {
            listener?.onRequestAddAction(holder, item!!)
        }

        // Choosing positive discards any earlier photo and notes, both in the Question and in the
        // shared maps. It records "P", then asks for a photo, or else notes, as the positive flags
        // require.
        holder.ivPositiveButton.setOnClickListener {
            holder.ivPositiveButton.drawable.setTint(
                ContextCompat.getColor(
                    context,
                    R.color.colorGreen
                )
            ) // jika jawaban positif maka nilai menjadi warna hijau.
            holder.ivNegativeButton.drawable.setTint(
                ContextCompat.getColor(
                    context,
                    R.color.colorDisabled
                )
            )

            // Photo and notes icons return to the disabled tint, because the earlier attachments
            // were just cleared.
            holder.icMandatoryPhoto.drawable.setTint(
                ContextCompat.getColor(
                    context,
                    R.color.colorDisabled
                )
            )
            holder.icMandatoryNotes.drawable.setTint(
                ContextCompat.getColor(
                    context,
                    R.color.colorDisabled
                )
            )

            holder.icMandatoryPhoto.isEnabled = false
            holder.icMandatoryNotes.isEnabled = false
            holder.icWarning.visibility = View.GONE
            holder.tvPhotoWarning.visibility = View.GONE
            holder.tvNotesWarning.visibility = View.GONE
            holder.layoutMandatoryButton.visibility = View.GONE
            arrTextPhoto.remove(item!!.templateLine!!)
            arrTextNotes.remove(item!!.templateLine!!)
            item.auditResultPhotoAnswer = ""
            item.auditResultNotesAnswer = ""
            item.auditResultResponseAnswer = "P"

            if (item!!.positiveAnswerMandatoryPhoto == "Y") {
                holder.layoutMandatoryButton.visibility = View.VISIBLE
                listener?.onRequestCapturePhoto(holder, item!!)
            } else if (item!!.positiveAnswerMandatoryNotes == "Y") {
                holder.layoutMandatoryButton.visibility = View.VISIBLE
                listener?.onRequestAddNotes(holder, item!!)
            }
            // Written after the listener request, so arrPosNegAnswer holds "P" once the handler
            // returns, even if that request is still open.
            arrPosNegAnswer[item!!.templateLine!!] = "P"

            // Switching to positive unchecks every negative reason and drops this question's entry
            // from whichever reason map matches the single or multi setting.
            if (item!!.negativeAnswerChecklistReasonRequired == "Y") {
                if (item!!.negativeAnswerChecklistReasonMulti == "Y") {
                    for (i in 0 until item!!.negativeAnswerChecklistReasonList!!.size) {
                        item!!.negativeAnswerChecklistReasonList!![i].negativeReasonChecked = "N"
                    }
                    arrNegativeReasonMulti.remove(item!!.templateLine)
                }
                else {
                    for (i in 0 until item!!.negativeAnswerChecklistReasonList!!.size) {
                        item!!.negativeAnswerChecklistReasonList!![i].negativeReasonChecked = "N"
                    }
                    arrNegativeReasonSingle.remove(item!!.templateLine)
                }
            }
        }

        // Choosing negative clears photo and notes the same way the positive handler does, then
        // records "N".
        holder.ivNegativeButton.setOnClickListener {
            holder.ivPositiveButton.drawable.setTint(
                ContextCompat.getColor(
                    context,
                    R.color.colorDisabled
                )
            )
            holder.ivNegativeButton.drawable.setTint(
                ContextCompat.getColor(
                    context,
                    R.color.colorAlizarin
                )
            ) // jika jawaban negatif maka nilai menjadi warna merah.
            holder.icMandatoryPhoto.drawable.setTint(
                ContextCompat.getColor(
                    context,
                    R.color.colorDisabled
                )
            )
            holder.icMandatoryNotes.drawable.setTint(
                ContextCompat.getColor(
                    context,
                    R.color.colorDisabled
                )
            )

            holder.icMandatoryPhoto.isEnabled = false
            holder.icMandatoryNotes.isEnabled = false
            holder.icWarning.visibility = View.GONE
            holder.tvPhotoWarning.visibility = View.GONE
            holder.tvNotesWarning.visibility = View.GONE
            holder.layoutMandatoryButton.visibility = View.GONE
            arrTextPhoto.remove(item!!.templateLine!!)
            arrTextNotes.remove(item!!.templateLine!!)
            item.auditResultPhotoAnswer = ""
            item.auditResultNotesAnswer = ""
            item.auditResultResponseAnswer = "N"

            // Priority: multi-reason is checked before the required flag, so a Multi "Y" with
            // Required "N" still opens the multi-reason request. Photo and notes are asked for
            // only when no reason request applies.
            if (item!!.negativeAnswerChecklistReasonMulti == "Y") {
                listener?.onNegativeButtonClickMulti(
                    item!!.negativeAnswerChecklistReasonList!!,
                    item!!,
                    holder
                )
            }
            else if (item!!.negativeAnswerChecklistReasonRequired == "Y") {
                listener?.onNegativeButtonClick(
                    item!!.negativeAnswerChecklistReasonList!!,
                    item!!,
                    holder
                )
            }
            else if (item!!.negativeAnswerMandatoryPhoto == "Y") {
                holder.layoutMandatoryButton.visibility = View.VISIBLE
                listener?.onRequestCapturePhoto(holder, item!!)
            } else if (item!!.negativeAnswerMandatoryNotes == "Y") {
                holder.layoutMandatoryButton.visibility = View.VISIBLE
                listener?.onRequestAddNotes(holder, item!!)
            }
            // Written after whichever request was made, so the "N" stays in the map even if the
            // user leaves that request without finishing it.
            arrPosNegAnswer[item!!.templateLine!!] = "N"
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * The id is the position, so ids shift whenever items are inserted, removed or reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position gets its own view type, so RecyclerView only reuses a holder for the same
     * position. Any view state left from an earlier bind therefore belongs to the same question.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Looks up every view once when the holder is created. Each id must exist in question_item, or
     * a null from findViewById throws when it is assigned to these non-null properties.
     */
    class ItemHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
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
        var rvChecklistAnswer: RecyclerView = itemView.findViewById(R.id.rvChecklistAnswer)
        var tvPhotoWarning: TextView = itemView.findViewById(R.id.tvPhotoWarning)
        var tvNotesWarning: TextView = itemView.findViewById(R.id.tvNotesWarning)
        var icWarning: ImageView = itemView.findViewById(R.id.icWarning)
        var icRefresh: ImageView = itemView.findViewById(R.id.icRefresh)
        var layoutAnswer: LinearLayout = itemView.findViewById(R.id.layoutAnswer)
        var rvChildQuestion: RecyclerView = itemView.findViewById(R.id.rvChildQuestion)
    }
}

/**
 * These file-level maps live as long as the process and are shared by every instance of this
 * adapter. Here, arrTextAnswer, arrTextPhoto, arrTextNotes and arrPosNegAnswer are written under
 * templateLine. The negative-reason maps only have entries removed, and arrChildQuestionUnfinished
 * is only read, by questionId.
 */
var arrQuestion: HashMap<String, Question> = HashMap()
var arrTextAnswer: HashMap<String, String> = HashMap()
var arrTextPhoto: HashMap<String, String> = HashMap()
var arrTextNotes: HashMap<String, String> = HashMap()
var arrChecklist: HashMap<String, QuestionChecklistAnswer> = HashMap()
var arrChecklistAnswer: HashMap<String, String> = HashMap()
var arrChecklistPhoto: HashMap<String, String> = HashMap()
var arrChecklistNotes: HashMap<String, String> = HashMap()
var arrPosNegAnswer: HashMap<String, String> = HashMap()
var arrChildQuestionUnfinished: HashMap<String, ArrayList<String>> = HashMap()
var arrNegativeReasonSingle: HashMap<String, String> = HashMap()
var arrNegativeReasonMulti: HashMap<String, String> = HashMap()

package id.co.dravavel.retail.Pages.Audit

import android.app.AlertDialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import id.co.dravavel.retail.Adapter.ChildQuestionAdapter
import id.co.dravavel.retail.Adapter.QuestionAdapter
import id.co.dravavel.retail.Adapter.QuestionChecklistAnswerAdapter
import id.co.dravavel.retail.Adapter.arrChecklistNotes
import id.co.dravavel.retail.Adapter.arrChildQuestionUnfinished
import id.co.dravavel.retail.Adapter.arrNegativeReasonMulti
import id.co.dravavel.retail.Adapter.arrNegativeReasonSingle
import id.co.dravavel.retail.Interface.QuestionCardClickListener
import id.co.dravavel.retail.Model.Question
import id.co.dravavel.retail.Model.QuestionChecklistAnswer
import id.co.dravavel.retail.Model.QuestionNegativeReason
import id.co.dravavel.retail.Pages.Camera.AuditCameraActivity
import id.co.dravavel.retail.R

/**
 * Audit question screen: checklist notes and negative-reason dialogs.
 */
class QuestionFragment : Fragment(), QuestionCardClickListener {
    private var questionType: String? = null
    private lateinit var question: Question
    private var holder: QuestionAdapter.ItemHolder? = null
    private lateinit var checklistHolder: QuestionChecklistAnswerAdapter.ItemHolder
    private lateinit var checklistAnswer: QuestionChecklistAnswer
    private var checklistHolderType:String? = null
    private var childHolder: ChildQuestionAdapter.ItemHolder? = null
    /**
     * This must be registered when the fragment is created, which is why it is a property
     * initializer. The empty callback means the camera result is not read here.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onChecklistRequestAddAction(
        holder: QuestionChecklistAnswerAdapter.ItemHolder,
        checklistAnswer: QuestionChecklistAnswer
    ) {
        TODO("Not yet implemented")
    }

    override fun onChecklistRequestAddNotes(
        holder: QuestionChecklistAnswerAdapter.ItemHolder,
        checklistAnswer: QuestionChecklistAnswer,
        question: Question,
        parentHolder: QuestionAdapter.ItemHolder?,
        childHolder: ChildQuestionAdapter.ItemHolder?,
        type:String
    ) {
        this.checklistHolder = holder
        this.checklistAnswer = checklistAnswer
        this.holder = parentHolder
        this.childHolder = childHolder
        this.checklistHolderType = type
        this.question = question

        val builder = AlertDialog.Builder(context)
        builder.setTitle("Tulis Catatan")
        builder.setCancelable(false)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.audit_mandatory_notes_dialog, null)
        builder.setView(dialogLayout)
        val notes = dialogLayout.findViewById<EditText>(R.id.etMandatoryNotes)
        notes.setText(checklistAnswer.checklistAnswerNotes)

        //get last saved data in same question
        var saved : Collection<String>
        var temp : MutableMap<String?, String?>
        var key = checklistAnswer.templateLine + "|" + checklistAnswer.checklistAnswerLine
        temp = arrChecklistNotes

        // Filtering on the exact "templateLine|checklistAnswerLine" key leaves at most one entry.
        // A non-empty result means notes were already saved for this checklist line, and they
        // replace the model's notes below.
        temp = temp.filter { it.key == key } as MutableMap<String?, String?>
        saved = temp.values as Collection<String>

        if (saved.size>0) {
            val arrSaved: Array<String> = saved.toTypedArray()
            notes.setText(arrSaved[0])
        }

        // A null listener stops the dialog from auto-dismissing. The click handler is set after
        // show() so that empty notes can keep the dialog open with an error.
        builder.setPositiveButton("OK", null)
        val mDialog = builder.create()
        dialog = mDialog
        dialog.show()
        // getButton returns the button only after show() has created the dialog views, so this
        // must stay after show().
        val mButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        mButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))

        mButton.setOnClickListener {
            if (notes.text.length > 0) {
                val input = notes.text

                var key = checklistAnswer.templateLine + "|" + checklistAnswer.checklistAnswerLine
                checklistAnswer.checklistAnswerNotes = input.toString()
                arrChecklistNotes[key] = input.toString()

                if (checklistHolderType == "P") {
                    // Type "P" clears the warning on the parent card and "C" on the child card.
                    // Whichever holder matches the type must be non-null, or the !! throws.
                    this.holder!!.icWarning.visibility = View.GONE
                } else if (checklistHolderType == "C") {
                    // remove current line from array
                    this.childHolder!!.icWarning.visibility = View.GONE

                    var temp : MutableMap<String, ArrayList<String>?>
                    temp = arrChildQuestionUnfinished
                    // This entry lists the templateLines of child questions under this parent that
                    // still need input. The current child is removed once its notes are saved.
                    temp = temp.filter { it.key == question.questionParentId } as MutableMap<String, ArrayList<String>?>
                    var f = temp.values.toMutableList()
                    if (f.size > 0) {
                        val arrTemp: ArrayList<String> = f[0] as ArrayList<String>
                        arrTemp.remove(question.templateLine)

                        // The parent warning icon is hidden only when no unfinished child remains.
                        // This path also needs a non-null parent holder.
                        if (arrTemp.isEmpty()) {
                            //remove icon
                            this.holder!!.icWarning.visibility = View.GONE
                        }

                        // The list is written back under the parent id, even if it is empty.
                        arrChildQuestionUnfinished[question.questionParentId!!] = arrTemp
                    }


                }

                dialog.dismiss()

                holder.checklistMandatoryNotes.drawable.setTint(ContextCompat.getColor(context!!,
                    R.color.colorBlueOcean
                ))
                holder.checklistMandatoryNotes.isEnabled = true
                holder.tvChecklistNotesWarning.visibility = View.GONE

            } else {
                notes.error = "Catatan harus diisi"
            }
        }
    }

    // Negative reason single choice
    override fun onNegativeButtonClick(
        reasonList: ArrayList<QuestionNegativeReason>,
        question: Question,
        holder: QuestionAdapter.ItemHolder
    ) {
        var key: String? = null
        var checkedItem: Int = -1
        var answer:Int? = null
        var reason:ArrayList<String> = ArrayList()
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Pilih Alasan")
        this.holder = holder
        this.question = question
        this.questionType = "P"

        for (i in reasonList.indices) {
            var data = reasonList[i]
            // key ends up as the templateLine of the last reason. Every reason is assumed to share
            // one question's templateLine.
            key = data.templateLine

            reason.add(data.negativeReasonDescription!!)

            // A reason flagged "Y" in the model is recorded as the selection, but a value already
            // saved under the same key takes precedence just below.
            if (data.negativeReasonChecked == "Y") {
                checkedItem = i
                answer = data.negativeReasonLine?.toInt()

                //udah dipilih sebelumnya
                //masukkan ke map
                arrNegativeReasonSingle[key!!] = data.negativeReasonLine!!
            }
        }

        //get last saved data in same question
        var saved : Collection<String>
        var temp : MutableMap<String?, String?>

        temp = arrNegativeReasonSingle

        temp = temp.filter { it.key == key } as MutableMap<String?, String?>
        saved = temp.values as Collection<String>

        if (saved.size>0) {
            val arrSaved: Array<String> = saved.toTypedArray()
            // Saved values are 1-based reason line numbers, so "1" maps to dialog index 0 and "3"
            // to index 2; a saved value that is not an integer throws here.
            checkedItem = arrSaved[0].toInt() - 1
            answer = arrSaved[0].toInt()
        }

        val arrReason = reason.toTypedArray()

        // The selection is stored as a 1-based value, i + 1, to match negativeReasonLine
        // numbering. -1 as checkedItem means no row starts selected.
        builder.setSingleChoiceItems(arrReason, checkedItem) { _, i ->
            answer = i + 1
        }
        builder.setPositiveButton("OK", null)
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
        val mButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        mButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))

        mButton.setOnClickListener {
            // A null answer means nothing was chosen. The check on "0" also rejects a zero answer;
            // because of the i + 1 shift, a click never produces 0.
            if (answer == null || answer.toString() == "0") {
                Toast.makeText(context, "Jawaban Harus dipilih", Toast.LENGTH_SHORT).show()
            } else {
                //simpan ke map
                arrNegativeReasonSingle[key!!] = answer.toString()
                dialog.dismiss()

                // check if photo is mandatory
                if (question.negativeAnswerMandatoryPhoto == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    cameraLauncher.launch(Intent(context, AuditCameraActivity::class.java))
                } else if (question.negativeAnswerMandatoryNotes == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    onRequestAddNotes(holder, question)
                }
            }
        }
    }

    // Negative reason multiple choices
    override fun onNegativeButtonClickMulti(
        reasonList: ArrayList<QuestionNegativeReason>,
        question: Question,
        holder: QuestionAdapter.ItemHolder
    ) {
        var key: String? = ""
        var checkedItems:BooleanArray? = null
        var array = ArrayList<Boolean>()
        var reason:ArrayList<String> = ArrayList()
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Pilih Alasan")
        this.holder = holder
        this.question = question
        this.questionType = "P"

        // The key comes from the first reason, so an empty reasonList throws here before any
        // dialog is built. Later loop passes reassign it from each row's templateLine, and the
        // last row wins.
        key = reasonList.get(0).templateLine
        var temp : MutableMap<String?, String?>
        var map : MutableMap<String, String> = HashMap<String, String>()
        // Previously saved selections for this question are looked up by its templateLine.
        temp = arrNegativeReasonMulti
        temp = temp.filter { it.key == key } as MutableMap<String?, String?>
        var f = temp.values as Collection<String>

        Log.d("TAG", f.toString())

        if (f.size > 0) {
            // last selection found
            var last = f.toTypedArray()[0]
            // A previous selection is stored as comma-separated line numbers. "1,3" splits into
            // ["1","3"], and those rows start ticked instead of using negativeReasonChecked.
            val arrTemp: List<String> = last.split(",", ignoreCase = true, limit = 0)

            for (i in reasonList.indices) {
                var data = reasonList[i]
                key = data.templateLine

                reason.add(data.negativeReasonDescription!!)

                if (arrTemp.indexOf(data.negativeReasonLine) != -1) {
                    map[data.negativeReasonLine!!] = "Y"
                    array.add(true)
                } else {
                    array.add(false)
                }

            }
        }
        else {
            for (i in reasonList.indices) {
                var data = reasonList[i]
                key = data.templateLine

                reason.add(data.negativeReasonDescription!!)

                if (data.negativeReasonChecked == "Y") {
                    map[data.negativeReasonLine!!] = "Y"
                    array.add(true)
                } else {
                    array.add(false)
                }

            }
        }

        checkedItems = array.toBooleanArray()

        val arrReason = reason.toTypedArray()

        builder.setMultiChoiceItems(arrReason, checkedItems) { _, i, isChecked ->
            var x = "${i + 1}"
            if (isChecked) {
                map[x] = "Y"
            } else {
                map.remove(x)
            }
        }

        builder.setPositiveButton("OK", null)
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
        val mButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        mButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))

        mButton.setOnClickListener {
            // At least one reason must stay ticked before the dialog can close.
            if (map.size > 0) {
                //simpan jawaban ke map
                arrNegativeReasonMulti[key!!] = map.keys.joinToString(separator = ",")
                dialog.dismiss()

                // check if photo is mandatory
                if (question.negativeAnswerMandatoryPhoto == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    cameraLauncher.launch(Intent(context, AuditCameraActivity::class.java))
                } else if (question.negativeAnswerMandatoryNotes == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    onRequestAddNotes(holder, question)
                }
            } else {
                Toast.makeText(context, "Jawaban harus dipilih", Toast.LENGTH_SHORT).show()
            }
        }
    }

}

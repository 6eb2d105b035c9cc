package id.co.dravavel.retail.Pages.Audit

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import id.co.dravavel.retail.R
import id.co.dravavel.retail.Adapter.ChildQuestionAdapter
import id.co.dravavel.retail.Adapter.QuestionAdapter
import id.co.dravavel.retail.Adapter.QuestionChecklistAnswerAdapter
import id.co.dravavel.retail.Adapter.arrChildQuestionUnfinished
import id.co.dravavel.retail.Adapter.arrNegativeReasonMulti
import id.co.dravavel.retail.Adapter.arrTextNotes
import id.co.dravavel.retail.Interface.QuestionCardClickListener
import id.co.dravavel.retail.Model.Question
import id.co.dravavel.retail.Model.QuestionChecklistAnswer
import id.co.dravavel.retail.Model.QuestionNegativeReason
import id.co.dravavel.retail.Pages.Camera.AuditCameraActivity

// This file shows part of the class QuestionFragment. This part handles the audit
// negative-reason, notes and action dialogs and the checklist camera request.
// Members used here but declared in other parts:
//   var dialog: AlertDialog
//   the initialization of cameraLauncher
class QuestionFragment : Fragment(), QuestionCardClickListener {

    private var holder : QuestionAdapter.ItemHolder? = null
    private var childHolder : ChildQuestionAdapter.ItemHolder? = null
    private lateinit var questionType : String

    private var checklistHolder : QuestionChecklistAnswerAdapter.ItemHolder? = null
    private var checklistAnswer : QuestionChecklistAnswer? = null
    private var checklistHolderType : String? = null

    private var question : Question? = null

    private val cameraLauncher : ActivityResultLauncher<Intent>

    override fun onChildNegativeButtonClickMulti(
        reasonList: ArrayList<QuestionNegativeReason>,
        question: Question,
        holder: ChildQuestionAdapter.ItemHolder,
        parentHolder : QuestionAdapter.ItemHolder
        ) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("Pilih Alasan")
            builder.setCancelable(false)

            childHolder = holder
            this.question = question
            this.holder = parentHolder
            questionType = "C"

            val titleList = ArrayList<String>()
            val arrBoolean = ArrayList<Boolean>()

            // Taken before the loops as the lookup key for earlier saved selections. Throws on an
            // empty reasonList. The loops then overwrite it with the last reason's templateLine,
            // which is the key the OK button saves under.
            var templateLine: String? = reasonList[0].templateLine

            val mMap = hashMapOf<String, String>()

            val filteredMap = arrNegativeReasonMulti.filter {
                it.key == templateLine
            }

            Log.d("TAG", filteredMap.values.toString())

            // A saved selection for this template wins over the server's negativeReasonChecked
            // flags. This way reopening the dialog shows what the user last picked in this
            // session.
            if (filteredMap.values.size > 0){
                // The saved value is a comma-joined list of reason lines, as written by the OK
                // handler below.
                val split = filteredMap.values.toTypedArray()[0].split(",", ignoreCase = true)

                for(i in reasonList){
                    templateLine = i.templateLine
                    titleList.add(i.negativeReasonDescription!!)

                    if (split.indexOf(i.negativeReasonLine) != -1) {
                        mMap[i.negativeReasonLine!!] = "Y"
                        arrBoolean.add(true)
                    } else {
                        arrBoolean.add(false)
                    }
                }
            }else {
                for (i in reasonList) {
                    templateLine = i.templateLine
                    titleList.add(i.negativeReasonDescription!!)

                    if (i.negativeReasonChecked == "Y") {
                        mMap[i.negativeReasonLine!!] = "Y"
                        arrBoolean.add(true)
                    } else {
                        arrBoolean.add(false)
                    }
                }
            }

            // Create Multi Choice List for Negative Reason
            builder.setMultiChoiceItems(
                titleList.toTypedArray(), arrBoolean.toBooleanArray()
            ) { _, which, isChecked ->
                // User has selected an item
                if (isChecked){
                    // Checklist keys are the 1-based item position as a string, so they only match
                    // the stored negativeReasonLine values when those lines run 1, 2, 3 in list
                    // order. A mismatch would leave stale keys in mMap.
                    mMap[(which+1).toString()] = "Y"
                } else {
                    mMap.remove((which+1).toString())
                }
            }

            // The listener is null here and set on the button after show(). That lets the handler
            // keep the dialog open when nothing is selected, since a builder listener would always
            // dismiss it.
            builder.setPositiveButton("OK", null)

            val dialog = builder.create()
            dialog.show()

            // getButton returns null until the dialog has been shown, so this must stay after
            // show().
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
            okButton.setOnClickListener {
                // At least one reason must stay ticked. If none is, a toast is shown and the
                // dialog stays open.
                if (mMap.size > 0) {
                    arrNegativeReasonMulti[templateLine!!] = mMap.keys.joinToString(",")
                    dialog.dismiss()

                    // Only one follow-up runs: a mandatory photo takes precedence over mandatory
                    // notes. The child counts as finished only when neither is required.
                    if (question.negativeAnswerMandatoryPhoto == "Y") {

                        holder.layoutMandatoryButton.visibility = View.VISIBLE

                        val addPhotoIntent = Intent(context, AuditCameraActivity::class.java)
                        cameraLauncher.launch(addPhotoIntent)

                    } else if (question.negativeAnswerMandatoryNotes == "Y") {

                        holder.layoutMandatoryButton.visibility = View.VISIBLE

                        onChildRequestAddNotes(holder, question, parentHolder)

                    } else {
                        // Drops this child's templateLine from its parent's unfinished list. When
                        // the list becomes empty, the parent card's warning icon is hidden.
                        val unfinishedMap = arrChildQuestionUnfinished.filter {
                            it.key == question.questionParentId
                        }

                        if (unfinishedMap.values.size > 0) {

                            val mutableList = unfinishedMap.values.toMutableList()[0]

                            mutableList.remove(question.templateLine)

                            if (mutableList.isEmpty()){
                                parentHolder.icWarning.visibility = View.GONE
                            }

                            // The same list object is written back under the parent id, so the map
                            // stays keyed by questionParentId.
                            arrChildQuestionUnfinished[question.questionParentId!!] = mutableList
                        }

                    }
                } else {
                    Toast.makeText(context, "Jawaban harus dipilih", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            // This is set after create(), so the built dialog has no Cancel button. With
            // setCancelable(false), OK is the only way out.
            builder.setNegativeButton("Cancel", null)
    }

    override fun onChildRequestCapturePhoto(
        holder: ChildQuestionAdapter.ItemHolder,
        question: Question,
        parentHolder: QuestionAdapter.ItemHolder
    ) {
        // The holders, question and questionType are stored so the camera result can be routed
        // back to this child. questionType "C" marks a child question.
        val addPhotoIntent = Intent(context, AuditCameraActivity::class.java)
        cameraLauncher.launch(addPhotoIntent)
        childHolder = holder
        this.question = question
        this.holder = parentHolder
        questionType = "C"
    }

    override fun onChildRequestAddNotes(
        holder: ChildQuestionAdapter.ItemHolder,
        question: Question,
        parentHolder: QuestionAdapter.ItemHolder
    ) {
        // Unlike the photo path, questionType is left as it was here.
        childHolder = holder
        this.question = question
        this.holder = parentHolder

        val builder = AlertDialog.Builder(context)
        builder.setTitle("Tulis Catatan")
        builder.setCancelable(false)

        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.audit_mandatory_notes_dialog, null)
        builder.setView(dialogLayout)

        val etMandatoryNotes = dialogLayout.findViewById<EditText>(R.id.etMandatoryNotes)
        // This starts from the question's saved answer, but a note typed earlier in this session
        // under the same templateLine replaces it.
        etMandatoryNotes.setText(question.auditResultNotesAnswer)

        val filteredMap = arrTextNotes.filter {
            it.key == question.templateLine!!
        }

        if (filteredMap.values.size > 0) {
            etMandatoryNotes.setText(filteredMap.values.toTypedArray()[0])
        }

        builder.setPositiveButton("OK", null)

        // This assigns the shared dialog field, unlike the multi-choice dialog, which uses a
        // local.
        dialog = builder.create()
        dialog.show()

        val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        okButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
        okButton.setOnClickListener {

            // An empty note keeps the dialog open and shows an inline error instead of closing.
            if (etMandatoryNotes.text.isNotEmpty()) {

                val arrTextNotesMandatoryStr = etMandatoryNotes.text

                arrTextNotes[question.templateLine!!] = arrTextNotesMandatoryStr.toString()

                question.auditResultNotesAnswer = arrTextNotesMandatoryStr.toString()

                dialog.dismiss()

                // Tinting blue and enabling the notes icon marks the note as filled in on the
                // child card.
                val drawableToBeTinted: Drawable = holder.icMandatoryNotes.drawable
                drawableToBeTinted.setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
                holder.icMandatoryNotes.isEnabled = true

                holder.tvNotesWarning.visibility = View.GONE
                holder.icWarning.visibility = View.GONE

                // Same unfinished-list bookkeeping as after choosing negative reasons without
                // mandatory photo or notes.
                val unfinishedMap = arrChildQuestionUnfinished.filter {
                    it.key == question.questionParentId
                }

                if (unfinishedMap.values.size > 0){

                    val mutableList = unfinishedMap.values.toMutableList()[0]

                    mutableList.remove(question.templateLine)

                    Log.d("Array", mutableList.toString())

                    if (mutableList.isEmpty()){
                        Log.d("ArrayIsEmpty", mutableList.isEmpty().toString())
                        parentHolder.icWarning.visibility = View.GONE
                    }

                    arrChildQuestionUnfinished[question.questionParentId!!] = mutableList
                }

            } else {
                etMandatoryNotes.error = "Catatan harus diisi"
            }
        }
    }

    override fun onChildRequestAddAction(
        holder: ChildQuestionAdapter.ItemHolder,
        question: Question
    ) {
        childHolder = holder
        this.question = question

        val builder = AlertDialog.Builder(context)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.audit_mandatory_action_dialog, null)
        builder.setView(dialogLayout)

        val radioDone = dialogLayout.findViewById<RadioButton>(R.id.radioDone)
        val radioAssign = dialogLayout.findViewById<RadioButton>(R.id.radioAssign)

        val tvDoneNotes = dialogLayout.findViewById<EditText>(R.id.doneNotes)

        val icDonePhoto = dialogLayout.findViewById<ImageView>(R.id.icDonePhotoAction)

        // The two radio buttons are cleared by hand, so only one stays checked. "Done" enables the
        // notes and photo inputs.
        radioDone.setOnClickListener {
            radioAssign.isChecked = false
            tvDoneNotes.isEnabled = true
            icDonePhoto.isEnabled = true
            val drawableToBeTinted: Drawable = icDonePhoto.drawable
            drawableToBeTinted.setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
        }

        // "Assign" clears and disables the done notes and photo, so no done details go with an
        // assignment.
        radioAssign.setOnClickListener {
            radioDone.isChecked = false
            tvDoneNotes.text.clear()
            tvDoneNotes.isEnabled = false
            icDonePhoto.isEnabled = false
            val drawableToBeTinted: Drawable = icDonePhoto.drawable
            drawableToBeTinted.setTint(ContextCompat.getColor(context!!, R.color.colorDisabled))
        }

        builder.setPositiveButton("OK", null)
        builder.setNegativeButton("Cancel", null)

        dialog = builder.create()
        dialog.show()
        // -1 is AlertDialog.BUTTON_POSITIVE. OK only closes the dialog, and nothing chosen here is
        // saved.
        dialog.getButton(-1).setOnClickListener {
            dialog.dismiss()
        }

    }

    override fun onChecklistRequestCapturePhoto(
        holder: QuestionChecklistAnswerAdapter.ItemHolder,
        checklistAnswer: QuestionChecklistAnswer,
        question: Question,
        parentHolder: QuestionAdapter.ItemHolder?,
        childHolder: ChildQuestionAdapter.ItemHolder?,
        type : String
    ) {
        // The launch comes before the fields below are stored, but the result callback is
        // delivered later on the main thread. So the fields are already set when it runs.
        val addPhotoIntent = Intent(context, AuditCameraActivity::class.java)
        cameraLauncher.launch(addPhotoIntent)
        checklistHolder = holder
        this.checklistAnswer = checklistAnswer
        // parentHolder and childHolder may be null, and they replace whatever earlier calls
        // stored.
        this.holder = parentHolder
        this.childHolder = childHolder
        checklistHolderType = type
        this.question = question
        // "CH" marks a checklist answer. The type argument is kept separately in
        // checklistHolderType.
        questionType = "CH"
    }

}

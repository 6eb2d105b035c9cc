package id.co.dravavel.retail.Pages.Audit

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.co.dravavel.retail.Adapter.ChildQuestionAdapter
import id.co.dravavel.retail.Adapter.QuestionAdapter
import id.co.dravavel.retail.Adapter.arrChildQuestionUnfinished
import id.co.dravavel.retail.Adapter.arrNegativeReasonSingle
import id.co.dravavel.retail.Adapter.arrTextNotes
import id.co.dravavel.retail.Interface.QuestionCardClickListener
import id.co.dravavel.retail.Model.Question
import id.co.dravavel.retail.Model.QuestionNegativeReason
import id.co.dravavel.retail.Pages.Camera.AuditCameraActivity
import id.co.dravavel.retail.R
import java.util.ArrayList

class QuestionFragment : Fragment(), QuestionCardClickListener {
    private var questionAdapter: QuestionAdapter? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var gridLayoutManager: GridLayoutManager
    private var recyclerView : RecyclerView? = null
    private var holder: QuestionAdapter.ItemHolder? = null
    private var childHolder: ChildQuestionAdapter.ItemHolder? = null
    private var question: Question? = null
    private var questionType: String? = null
    private var questionItem: ArrayList<Question>? = null
    /**
     * One launcher serves every photo request; the result updates whichever holder and
     * questionType were stored last, so those fields must be set before the camera returns.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            holder?.icMandatoryPhoto?.drawable?.setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
            holder?.tvPhotoWarning?.visibility = View.GONE
            holder?.icWarning?.visibility = View.GONE
            // questionType is "P" after a parent photo request and "C" after a child negative
            // reason; any other value leaves only the parent warnings cleared.
            if (questionType == "P") {

                holder?.icMandatoryPhoto?.isEnabled = true
            } else if (questionType == "C") {

                childHolder?.icMandatoryPhoto?.drawable?.setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
                childHolder?.icMandatoryPhoto?.isEnabled = true
                childHolder?.tvPhotoWarning?.visibility = View.GONE
            }



        }

    @SuppressLint("UseRequireInsteadOfGet")
    fun setQuestion(questionList: ArrayList<Question>)
    {
        recyclerView = binding.rvQuestionList
        gridLayoutManager = GridLayoutManager(context,1,GridLayoutManager.VERTICAL,false)
        linearLayoutManager = LinearLayoutManager(context,1,false)
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.setItemViewCacheSize(10)
        var arrayList = ArrayList<Question>()
        questionItem = questionList
        questionAdapter = QuestionAdapter(context!!,questionItem!!)
        questionAdapter!!.setListener(this)
        recyclerView?.adapter = questionAdapter

    }

    override fun scrollToPosition(position: Int) {
        recyclerView?.scrollToPosition(position)
    }

    override fun onTooltipButtonClick(description: String?,questionId:String?) {
        val bottomSheetFragment = QuestionInfoBottomSheet()

        // Pass the description as an argument
        val bundle = Bundle()
        bundle.putString("description", description)
        bundle.putString("questionId",questionId)
        bottomSheetFragment.arguments = bundle
        bottomSheetFragment.show(parentFragmentManager, "QuestionInfoBottomSheet")
    }

    override fun onRequestCapturePhoto(holder: QuestionAdapter.ItemHolder,question: Question) {
        val intent = Intent(context,AuditCameraActivity::class.java)
        cameraLauncher.launch(intent)
        // These are assigned after launch, which is still in time because the result callback runs
        // later on the main thread.
        this.holder = holder
        this.question = question
        questionType = "P"
    }

    override fun onRequestAddNotes(holder: QuestionAdapter.ItemHolder,question: Question) {

        this.holder = holder
        this.question = question
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle("Tulis Catatan")
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.audit_mandatory_notes_dialog,null)
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(false)
        val editText = dialogView.findViewById<EditText>(R.id.etMandatoryNotes)
        editText.setText(question.auditResultNotesAnswer)
        Log.d("Notes Model",question.auditResultNotesAnswer.toString())
        // Set existing note
        var auditQuestionNotesList = arrTextNotes.filter {
            // Notes are keyed by templateLine; a missing templateLine throws here before the
            // dialog can be used.
            it.key == question.templateLine!!
        }.values
        // A note saved earlier in arrTextNotes replaces the text taken from the model, so edits
        // survive the adapter rebinding the question.
        if (auditQuestionNotesList.isNotEmpty()) {
            editText.setText(auditQuestionNotesList.toTypedArray()[0])
            Log.d("Notes Hashmap",auditQuestionNotesList.toTypedArray()[0])
        }
        // The listener is null here and set on the button after show(), so an empty note keeps the
        // dialog open instead of closing it.
        dialogBuilder.setPositiveButton("OK",null)
        dialog = dialogBuilder.create()
        dialog.show()

        // Handle Button OK
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(ContextCompat.getColor(context!!,R.color.colorBlueOcean))
        positiveButton.setOnClickListener {
            // Only a non-empty note is accepted; the warning icons are cleared only after the note
            // is stored in both the map and the question.
            if (editText.text.isNotEmpty()) {
                val text = editText.text

                arrTextNotes[question.templateLine!!] = text.toString()
                question.auditResultNotesAnswer = text.toString()
                dialog.dismiss()

                // Mark Notes Button as filled
                holder.icMandatoryNotes.drawable
                    .setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
                holder.icMandatoryNotes.isEnabled = true
                holder.tvNotesWarning.visibility = View.GONE
                holder.icWarning.visibility = View.GONE

            } else {
                editText.error = "Catatan harus diisi"
            }
        }
    }

    override fun onRequestAddAction(holder: QuestionAdapter.ItemHolder,question: Question) {
        this.holder = holder
        this.question = question
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.audit_mandatory_action_dialog,null)
        val radioDone = dialogView.findViewById<RadioButton>(R.id.radioDone)
        val radioAssign = dialogView.findViewById<RadioButton>(R.id.radioAssign)
        val editText = dialogView.findViewById<EditText>(R.id.doneNotes)
        val icPhoto = dialogView.findViewById<ImageView>(R.id.icDonePhotoAction)
        val btnCheck = dialogView.findViewById<Button>(R.id.btnCheck)

        // This launch does not set holder or questionType, so the result updates the holder stored
        // by the last request.
        icPhoto.setOnClickListener{

            Toast.makeText(context,"Open Camera",Toast.LENGTH_SHORT).show()
            val intent = Intent(context,AuditCameraActivity::class.java)
            cameraLauncher.launch(intent)

        }


        // The two radio buttons are unchecked by hand because they are wired separately rather
        // than through a group.
        radioDone.setOnClickListener {
            radioAssign.isChecked = false
            editText.isEnabled = true
            icPhoto.isEnabled = true
            icPhoto.drawable.setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
        }

        // Choosing assign clears and disables the done notes and the photo button.
        radioAssign.setOnClickListener {
            radioDone.isChecked = false
            editText.text.clear()
            editText.isEnabled = false
            icPhoto.isEnabled = false
            icPhoto.drawable.setTint(ContextCompat.getColor(context!!, R.color.colorDisabled))
        }


        dialogBuilder.setView(dialogView)
        dialogBuilder.setPositiveButton("OK",null)
        dialogBuilder.setNegativeButton("Cancel",null)
        dialog = dialogBuilder.create()
        dialog.show()

        btnCheck.setOnClickListener{
            Toast.makeText(context,"Click",Toast.LENGTH_SHORT).show()

        }

        // Handle Button OK
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // OK only closes the dialog; the chosen action is not stored anywhere.
        positiveButton.setOnClickListener {
            dialog.dismiss()
        }
    }



    override fun onChildNegativeButtonClick(reasonList: ArrayList<QuestionNegativeReason>, question: Question,
                                            holder: ChildQuestionAdapter.ItemHolder,parentHolder:QuestionAdapter.ItemHolder) {

        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle("Pilih Alasan")
        dialogBuilder.setCancelable(false)

        this.childHolder = holder
        this.question = question
        this.holder = parentHolder
        questionType = "C"
        // templateLine ends as the last reason's value, so every reason in reasonList is assumed
        // to share one templateLine.
        var templateLine : String? = null
        var currentChecked = -1
        var chosenChecked : Int? = null
        var items = arrayListOf<String>()
        reasonList.forEachIndexed { i,child ->
            templateLine = child.templateLine
            items.add(child.negativeReasonDescription!!)
            if (child.negativeReasonChecked == "Y") {
                currentChecked = i
                chosenChecked = child.negativeReasonLine?.toInt()
                // A reason already checked in the model is copied into the map so the lookup below
                // sees it.
                arrNegativeReasonSingle[templateLine!!] = child.negativeReasonLine!!
            }
        }

        // Load from hashmap
        val auditQuestionAnswerList = arrNegativeReasonSingle.filter { it.key == templateLine }.values
        if (auditQuestionAnswerList.isNotEmpty()) {
          // A stored value wins over the "Y" flag found in the loop: the stored reason line is
          // 1-based, so line "3" preselects list position 2.
          currentChecked = auditQuestionAnswerList.toTypedArray()[0].toInt() - 1
          chosenChecked = auditQuestionAnswerList.toTypedArray()[0].toInt()
        }

        // Reason lines are 1-based, list positions are 0-based
        dialogBuilder.setSingleChoiceItems(items.toTypedArray(),currentChecked) { dialog, which ->
            chosenChecked = which+1
        }

        dialogBuilder.setPositiveButton("OK",null)

        val dialog = dialogBuilder.create()
        dialog.show()


        // Handle Button OK
        val positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveBtn.setTextColor(ContextCompat.getColor(context!!,R.color.colorBlueOcean))
        positiveBtn.setOnClickListener {

            // null means nothing is chosen yet; "0" is rejected too since valid reason lines start
            // at 1.
            if (chosenChecked == null || chosenChecked.toString() == "0") {
                Toast.makeText(context,"Jawaban Harus dipilih",Toast.LENGTH_SHORT).show()
            } else {
                // Put Result Object to Array
                arrNegativeReasonSingle[templateLine!!] = chosenChecked.toString()
                dialog.dismiss()

                // Photo outranks notes: when both are mandatory only the camera opens here.
                if (question.negativeAnswerMandatoryPhoto == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    // Open Camera
                    val intent = Intent(context, AuditCameraActivity::class.java)
                    cameraLauncher.launch(intent)
                } else if (question.negativeAnswerMandatoryNotes == "Y") {
                    holder.layoutMandatoryButton.visibility = View.VISIBLE
                    // Handle Notes
                    onChildRequestAddNotes(holder,question,parentHolder)

                } else {

                    // Remove From Array List Unfinished
                    var arr = arrChildQuestionUnfinished.filter {
                        it.key == question.questionParentId
                    }.values
                    if (arr.isNotEmpty()) {
                        var list = arr.toMutableList()[0]
                        list.remove(question.templateLine)
                        if (list.isEmpty()) {
                            parentHolder.icWarning.visibility = View.GONE
                        }

                        arrChildQuestionUnfinished[question.questionParentId!!] = list
                    }

                }


            }



        }

        // This runs after create(), so no Cancel button appears on the dialog already shown.
        dialogBuilder.setNegativeButton("Cancel",null)

    }

}

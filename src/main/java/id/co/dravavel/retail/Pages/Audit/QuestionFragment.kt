package id.co.dravavel.retail.Pages.Audit

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import id.co.dravavel.retail.Adapter.ChildQuestionAdapter
import id.co.dravavel.retail.Adapter.QuestionAdapter
import id.co.dravavel.retail.Adapter.QuestionChecklistAnswerAdapter
import id.co.dravavel.retail.Adapter.arrChecklistPhoto
import id.co.dravavel.retail.Adapter.arrChildQuestionUnfinished
import id.co.dravavel.retail.Adapter.arrTextPhoto
import id.co.dravavel.retail.DBHelper.AuditDraftDBHelper
import id.co.dravavel.retail.DBHelper.QuestionCategoryDBHelper
import id.co.dravavel.retail.DBHelper.QuestionChecklistAnswerDBHelper
import id.co.dravavel.retail.DBHelper.QuestionDBHelper
import id.co.dravavel.retail.DBHelper.QuestionNegativeReasonDBHelper
import id.co.dravavel.retail.Interface.QuestionCardClickListener
import id.co.dravavel.retail.Model.Question
import id.co.dravavel.retail.Model.QuestionChecklistAnswer
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentQuestionBinding

class QuestionFragment : Fragment(), QuestionCardClickListener {

    private var _binding: FragmentQuestionBinding? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var childRecyclerView: RecyclerView
    private lateinit var dbQuestion: QuestionDBHelper
    private lateinit var dbCategory: QuestionCategoryDBHelper
    private lateinit var dbQuestionChecklistAnswer: QuestionChecklistAnswerDBHelper
    private lateinit var dbQuestionNegativeReason: QuestionNegativeReasonDBHelper
    private lateinit var dbDraft: AuditDraftDBHelper
    private lateinit var questionItem: ArrayList<Question>
    private var question: Question? = null
    private var checklistAnswer: QuestionChecklistAnswer? = null
    private lateinit var questionAdapter: QuestionAdapter
    private lateinit var desc: String
    private var categoryCode: String? = null
    private var selectedHolder: QuestionAdapter.ItemHolder? = null
    private var selectedPosition: Int? = null
    private var checklistHolder: QuestionChecklistAnswerAdapter.ItemHolder? = null
    private var holder: QuestionAdapter.ItemHolder? = null
    private var childHolder: ChildQuestionAdapter.ItemHolder? = null
    private var childSelectedHolder: ChildQuestionAdapter.ItemHolder? = null
    /**
     * Set before the camera opens: "P" for a top-level question, "C" for a child question, "CH"
     * for a checklist answer; any other value makes the result be ignored.
     */
    private var questionType: String? = null
    private var checklistHolderType: String? = null
    private var imageUri: Uri? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager
    lateinit var dialog: AlertDialog

    // Uploads the captured photo and updates the matching question, child question or checklist row.
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(context, "Failed to Convert Photo File", Toast.LENGTH_SHORT).show()
        }
        if (result.resultCode == Activity.RESULT_OK) {
            // Both the result Intent and its extras are asserted non-null; a camera app that
            // returns OK without a "data" extra throws here.
            val uri = result.data!!.extras!!["data"]
            val bitmap = MediaStore.Images.Media.getBitmap(context?.contentResolver, Uri.parse(uri.toString()))
            // The photo is always scaled to 1024x768 whatever its original size or aspect, so a
            // portrait capture is squashed before any rotation.
            var rotatedBitmap = Bitmap.createScaledBitmap(bitmap!!, 1024, 768, true)
            // On API 30 and above the scaled 1024x768 bitmap is turned 90 degrees, so it leaves as
            // 768x1024; below API 30 it is uploaded unrotated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val rotationMatrix = Matrix()
                rotationMatrix.postRotate(90f)
                rotatedBitmap = Bitmap.createBitmap(
                    Bitmap.createScaledBitmap(rotatedBitmap, rotatedBitmap.width, rotatedBitmap.height, true),
                0, 0, rotatedBitmap.width, rotatedBitmap.height, rotationMatrix, true)
            }
            // The photo is uploaded under the current transaction id read from shared preferences.
            val rkbTrxId = pref.RKBTrxId
            if(questionType == "P") {
                binding.progressBarHolder.visibility = View.VISIBLE
                // Touches on the window are blocked while the upload is in progress so the user
                // cannot change answers meanwhile.
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                // The upload runs asynchronously; the question is marked as photographed and the
                // card updated below straight away, before the callback reports success or
                // failure.
                uploadImage(context, rotatedBitmap, rkbTrxId, question!!.templateLine!!) { imageUploadSuccess ->
                    binding.progressBarHolder.visibility = View.GONE
                    // On success the callback sets FLAG_NOT_TOUCHABLE again rather than clearing
                    // it, so touches stay blocked after the upload.
                    if (imageUploadSuccess) {
                        activity?.window?.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                    }
                }
                // Keyed by the question's templateLine, this shared map records that a photo
                // exists for the question; it is set even if the upload later fails.
                arrTextPhoto[question!!.templateLine!!] = "Y"
                question!!.auditResultPhotoAnswer = "Y"
                // Assumes holder was set when the camera was opened for a top-level question; it
                // is dereferenced without a check.
                holder!!.icMandatoryPhoto.drawable.setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
                holder!!.tvPhotoWarning.visibility = View.GONE
                holder!!.icMandatoryPhoto.isEnabled = true
                // Text and positive/negative notes rules are checked one after another, so one
                // capture can open the notes prompt more than once and a later branch can still
                // hide the warning after an earlier one asked for notes.
                if (question!!.isTextAnswer == "Y") {
                    if (question!!.textAnswerMandatoryNotes == "Y") {
                        holder!!.icMandatoryNotes.isEnabled = true
                        onRequestAddNotes(holder!!, question!!)
                    } else {
                        holder!!.icWarning.visibility = View.GONE
                    }
                } else {
                    holder!!.icWarning.visibility = View.GONE
                }
                if(question!!.isPosNegAnswer == "Y") {
                    if (question!!.auditResultResponseAnswer == "P") {
                        if (question!!.positiveAnswerMandatoryNotes == "Y") {
                            holder!!.icMandatoryNotes.isEnabled = true
                            onRequestAddNotes(holder!!, question!!)
                        } else {
                            holder!!.icWarning.visibility = View.GONE
                        }
                    } else {
                        holder!!.icWarning.visibility = View.GONE
                    }
                    // A negative answer needing notes returns from the callback right after
                    // opening the prompt, so nothing after it runs for this capture.
                    if (question!!.auditResultResponseAnswer == "N") {
                        if (question!!.negativeAnswerMandatoryNotes == "Y") {
                            holder!!.icMandatoryNotes.isEnabled = true
                            onRequestAddNotes(holder!!, question!!)
                            return@registerForActivityResult
                        } else {
                            holder!!.icWarning.visibility = View.GONE
                        }
                    } else {
                        holder!!.icWarning.visibility = View.GONE
                    }
                }
            }else if(questionType == "C"){
                binding.progressBarHolder.visibility = View.VISIBLE
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                uploadImage(context, rotatedBitmap, rkbTrxId, question!!.templateLine!!) { imageUploadSuccess ->
                    binding.progressBarHolder.visibility = View.GONE
                    if (imageUploadSuccess) {
                        activity?.window?.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                    }
                }
                arrTextPhoto[question!!.templateLine!!] = "Y"
                question!!.auditResultPhotoAnswer = "Y"
                childHolder!!.icMandatoryPhoto.drawable.setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
                childHolder!!.tvPhotoWarning.visibility = View.GONE
                childHolder!!.icMandatoryPhoto.isEnabled = true
                if (question!!.isTextAnswer == "Y") {
                    if (question!!.textAnswerMandatoryNotes == "Y") {
                        childHolder!!.icMandatoryNotes.isEnabled = true
                        // The parent holder is passed along so the notes flow can update the
                        // parent card's warning too.
                        onChildRequestAddNotes(childHolder!!, question!!, holder!!)
                    } else {
                        // arrChildQuestionUnfinished maps a parent question id to the
                        // templateLines of its children still unfinished; this child is taken out
                        // of its parent's list.
                        arrChildQuestionUnfinished.filter {
                            it.key == question!!.questionParentId
                        }.values.also {
                            // When the parent has no entry, nothing is removed and the parent
                            // warning is left alone, but the child's own warning is still hidden.
                            if (it.size > 0) {
                                val array = it.toMutableList()[0]
                                array.remove(question!!.templateLine)
                                // The parent warning is hidden only once its last unfinished child
                                // has been removed, e.g. a list of two children needs both to be
                                // completed.
                                if(array.isEmpty()){
                                    holder!!.icWarning.visibility = View.GONE
                                }
                                // The edited list is written back under the parent id;
                                // questionParentId is asserted non-null here though the filter
                                // above tolerated null.
                                arrChildQuestionUnfinished[question!!.questionParentId!!] = array
                            }
                            childHolder!!.icWarning.visibility = View.GONE
                        }
                    }
                } else {
                    arrChildQuestionUnfinished.filter {
                        it.key == question!!.questionParentId
                    }.values.also {
                        if (it.size > 0) {
                            val array = it.toMutableList()[0]
                            array.remove(question!!.templateLine)
                            if(array.isEmpty()){
                                holder!!.icWarning.visibility = View.GONE
                            }
                            arrChildQuestionUnfinished[question!!.questionParentId!!] = array
                        }
                        childHolder!!.icWarning.visibility = View.GONE
                    }
                }
                if(question!!.isPosNegAnswer == "Y") {
                    if (question!!.auditResultResponseAnswer == "P") {
                        if (question!!.positiveAnswerMandatoryNotes == "Y") {
                            childHolder!!.icMandatoryNotes.isEnabled = true
                            onChildRequestAddNotes(childHolder!!, question!!, holder!!)
                        } else {
                            arrChildQuestionUnfinished.filter {
                                it.key == question!!.questionParentId
                            }.values.also {
                                if (it.size > 0) {
                                    val array = it.toMutableList()[0]
                                    array.remove(question!!.templateLine)
                                    if(array.isEmpty()){
                                        holder!!.icWarning.visibility = View.GONE
                                    }
                                    arrChildQuestionUnfinished[question!!.questionParentId!!] = array
                                }
                                childHolder!!.icWarning.visibility = View.GONE
                            }
                        }
                    } else {
                        arrChildQuestionUnfinished.filter {
                            it.key == question!!.questionParentId
                        }.values.also {
                            if (it.size > 0) {
                                val array = it.toMutableList()[0]
                                array.remove(question!!.templateLine)
                                if(array.isEmpty()){
                                    holder!!.icWarning.visibility = View.GONE
                                }
                                arrChildQuestionUnfinished[question!!.questionParentId!!] = array
                            }
                            childHolder!!.icWarning.visibility = View.GONE
                        }
                    }
                    if (question!!.auditResultResponseAnswer == "N") {
                        if (question!!.negativeAnswerMandatoryNotes == "Y") {
                            childHolder!!.icMandatoryNotes.isEnabled = true
                            onChildRequestAddNotes(childHolder!!, question!!, holder!!)
                            // As with top-level questions, a negative answer requiring notes stops
                            // here and leaves the remaining bookkeeping to the notes flow.
                            return@registerForActivityResult
                        } else {
                            arrChildQuestionUnfinished.filter {
                                it.key == question!!.questionParentId
                            }.values.also {
                                if (it.size > 0) {
                                    val array = it.toMutableList()[0]
                                    array.remove(question!!.templateLine)
                                    if(array.isEmpty()){
                                        holder!!.icWarning.visibility = View.GONE
                                    }
                                    arrChildQuestionUnfinished[question!!.questionParentId!!] = array
                                }
                                childHolder!!.icWarning.visibility = View.GONE
                            }
                        }
                    } else {
                        arrChildQuestionUnfinished.filter {
                            it.key == question!!.questionParentId
                        }.values.also {
                            if (it.size > 0) {
                                val array = it.toMutableList()[0]
                                array.remove(question!!.templateLine)
                                if(array.isEmpty()){
                                    holder!!.icWarning.visibility = View.GONE
                                }
                                arrChildQuestionUnfinished[question!!.questionParentId!!] = array
                            }
                            childHolder!!.icWarning.visibility = View.GONE
                        }
                    }
                }
            }else if(questionType == "CH"){
                // The key joins templateLine and checklistAnswerLine with a bar, e.g. 12 and 3
                // give "12|3"; arrChecklistPhoto is read with the same format.
                val photoCheck = "${checklistAnswer!!.templateLine}|${checklistAnswer!!.checklistAnswerLine}"
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                // Unlike the other branches, no progress indicator is shown for checklist uploads;
                // the flag update below again runs without waiting for the result.
                uploadChecklistImage(context, rotatedBitmap, rkbTrxId, question!!.templateLine!!,checklistAnswer!!.checklistAnswerLine) { imageUploadSuccess ->
                    if (imageUploadSuccess) {
                        activity?.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                    }
                }
                checklistAnswer!!.checklistAnswerPhoto = "Y"
                arrChecklistPhoto[photoCheck] = "Y"
                checklistHolder!!.tvChecklistPhotoWarning.visibility = View.GONE
                Log.d("Photo Check Id",photoCheck)
                checklistHolder!!.checklistMandatoryPhoto.drawable.setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
                // checklistHolderType records whether the checklist hangs off a top-level ("P") or
                // child ("C") card and decides which card's warning is cleared.
                if (checklistAnswer!!.checklistAnswerMandatoryNotes == "Y") {
                    checklistHolder!!.checklistMandatoryPhoto.isEnabled = true
                    checklistHolder!!.checklistMandatoryNotes.isEnabled = true
                    onChecklistRequestAddNotes(checklistHolder!!, checklistAnswer!!, question!!, holder, childHolder, checklistHolderType!!)
                } else if(checklistHolderType == "P") {
                    holder!!.icWarning.visibility = View.GONE
                }else if(checklistHolderType == "C"){
                    childHolder!!.icWarning.visibility = View.GONE
                    arrChildQuestionUnfinished.filter {
                        it.key == question!!.questionParentId
                    }.values.also {
                        if (it.size > 0) {
                            val array = it.toMutableList()[0]
                            array.remove(question!!.templateLine)
                            Log.d("Temp Array",array.toString())
                            if(array.isEmpty()){
                                holder!!.icWarning.visibility = View.GONE
                            }
                            arrChildQuestionUnfinished[question!!.questionParentId!!] = array
                        }
                    }
                }
            }
        }
    }
}

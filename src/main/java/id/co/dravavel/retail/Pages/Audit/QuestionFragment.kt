/*
 * Shows the audit questions of one category, lets the auditor answer them, and sends the answers
 * to the server. Questions come from the Audit/GetQuestion endpoint, or from the local database
 * through getQuestion. The server path also fills the shared top-level maps from the Adapter
 * package (arrQuestion, arrTextNotes, arrChecklist, arrChildQuestionUnfinished and others) with
 * the saved answers. QuestionAdapter renders the list and calls back through
 * QuestionCardClickListener. Each callback stores the tapped holder, the question and a type code
 * ("P", "C" or "CH") in fields before opening a dialog or the camera, and the camera result and
 * upload replies read those fields later. saveAnswer gathers the maps and models into one JSON
 * body for postAnswer; where the progress overlay is shown, touches are blocked until the reply of
 * the following request lifts the block.
 */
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
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AlphaAnimation
import androidx.activity.result.ActivityResultLauncher
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import id.co.dravavel.retail.Helper.ActionUrl
import java.io.ByteArrayOutputStream
import kotlin.text.Charsets
import org.json.JSONException
import org.json.JSONObject
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResultListener
import id.co.dravavel.retail.Adapter.arrChecklist
import id.co.dravavel.retail.Adapter.arrChecklistAnswer
import id.co.dravavel.retail.Adapter.arrChecklistNotes
import id.co.dravavel.retail.Adapter.arrNegativeReasonMulti
import id.co.dravavel.retail.Adapter.arrNegativeReasonSingle
import id.co.dravavel.retail.Adapter.arrPosNegAnswer
import id.co.dravavel.retail.Adapter.arrQuestion
import id.co.dravavel.retail.Adapter.arrTextAnswer
import id.co.dravavel.retail.Adapter.arrTextNotes
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import org.json.JSONArray
import android.widget.ProgressBar
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import id.co.dravavel.retail.Model.QuestionNegativeReason
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import java.net.HttpURLConnection
import android.annotation.SuppressLint
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import id.co.dravavel.retail.Pages.Camera.AuditCameraActivity
import java.util.ArrayList
import android.graphics.drawable.Drawable


/**
 * Implements QuestionCardClickListener so the parent, child and checklist adapters can report taps
 * back here. Most handlers copy their arguments into the fields below, because the work finishes
 * later, in a dialog button, the camera result or a network reply, when only those fields are left
 * to read.
 */
class QuestionFragment : Fragment(), QuestionCardClickListener {

    /**
     * Set in onCreateView. The binding getter below uses !!, so it throws whenever it is read
     * while this is still null.
     */
    private var _binding: FragmentQuestionBinding? = null
    private val binding get() = _binding!!
    /**
     * Set by setQuestion to the main question list. onNewItemSelected and onItemSelected search it
     * for layoutAnswer panels.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * The child list of a parent row. onItemSelected stores it when it is handed a non-null view,
     * and onChildItemSelected searches only this list.
     */
    private var childRecyclerView: RecyclerView? = null
    /**
     * These database helpers are read only by getQuestion, and each is used with !!, so they must
     * be assigned before that method runs.
     */
    private var dbQuestion: QuestionDBHelper? = null
    private var dbCategory: QuestionCategoryDBHelper? = null
    private var dbQuestionChecklistAnswer: QuestionChecklistAnswerDBHelper? = null
    private var dbQuestionNegativeReason: QuestionNegativeReasonDBHelper? = null
    private var dbDraft: AuditDraftDBHelper? = null
    private var questionItem: ArrayList<Question>? = null
    /**
     * The question that the latest tap, dialog or camera launch concerns. The camera result, the
     * upload success listener and submitPhoto's getParams all read it at the moment they run, not
     * at the moment their request started.
     */
    private var question: Question? = null
    /**
     * The checklist answer that the latest checklist photo or notes action concerns.
     * uploadChecklistImage and submitChecklistPhoto read it when their replies or request bodies
     * are produced.
     */
    private var checklistAnswer: QuestionChecklistAnswer? = null
    private var questionAdapter: QuestionAdapter? = null
    private var desc: String? = null
    private var categoryCode: String? = null
    /**
     * The parent row whose answer panel onItemSelected last toggled. It is null until the first
     * tap.
     */
    private var selectedHolder: QuestionAdapter.ItemHolder? = null
    /**
     * The layout position of the row that onNewItemSelected last toggled. It is null until the
     * first call.
     */
    private var selectedPosition: Int? = null
    private var checklistHolder: QuestionChecklistAnswerAdapter.ItemHolder? = null
    /**
     * The parent row. For child and checklist actions this is the parent of the tapped row, so
     * that its warning icon can be hidden once its last unfinished child is done.
     */
    private var holder: QuestionAdapter.ItemHolder? = null
    /**
     * The child row of the current child or checklist action. It may be null when a checklist
     * belongs to a parent row.
     */
    private var childHolder: ChildQuestionAdapter.ItemHolder? = null
    private var childSelectedHolder: ChildQuestionAdapter.ItemHolder? = null
    /**
     * Selects the branch of cameraLauncher and getStockTaking. The handlers below only ever set it
     * to "P" for a parent question, "C" for a child question and "CH" for a checklist answer.
     */
    private var questionType: String? = null
    /**
     * Set to "P" or "C" by the checklist handlers. It tells the "CH" camera branch and the
     * checklist notes dialog whether the owning row is a parent row or a child row.
     */
    private var checklistHolderType: String? = null
    private var imageUri: Uri? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager
    /**
     * A single dialog field shared by the notes and action dialogs. Each new dialog replaces the
     * reference to the previous one.
     */
    lateinit var dialog: AlertDialog

    // Uploads the captured photo and updates the matching question, child question or checklist row.
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_CANCELED) {
            // A cancelled capture only shows this toast. Every branch below requires RESULT_OK, so
            // nothing else changes.
            Toast.makeText(context, "Failed to Convert Photo File", Toast.LENGTH_SHORT).show()
        }
        if (result.resultCode == Activity.RESULT_OK) {
            // The "data" extra is converted to a Uri through its string form and then loaded with
            // the content resolver. A null result intent or null extras makes the !! throw here.
            val uri = result.data!!.extras!!["data"]
            val bitmap = MediaStore.Images.Media.getBitmap(context?.contentResolver, Uri.parse(uri.toString()))
            // Every photo is scaled to exactly 1024 x 768 pixels whatever its shape. A 4000 x 3000
            // capture keeps its 4:3 ratio, while a 3000 x 4000 capture is squeezed into landscape.
            var rotatedBitmap = Bitmap.createScaledBitmap(bitmap!!, 1024, 768, true)
            // From API level R upward, the scaled bitmap is rotated 90 degrees, which turns 1024 x
            // 768 into 768 x 1024. Below R it stays at 1024 x 768.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val rotationMatrix = Matrix()
                rotationMatrix.postRotate(90f)
                rotatedBitmap = Bitmap.createBitmap(
                    Bitmap.createScaledBitmap(rotatedBitmap, rotatedBitmap.width, rotatedBitmap.height, true),
                0, 0, rotatedBitmap.width, rotatedBitmap.height, rotationMatrix, true)
            }
            // The transaction id from shared preferences starts the uploaded file name. The upload
            // methods apply !! to it, so a null value throws there.
            val rkbTrxId = pref.RKBTrxId
            if(questionType == "P") {
                binding.progressBarHolder.visibility = View.VISIBLE
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                // The question is captured in a local value so the failure branch of the callback
                // restores the question this photo was taken for.
                val photoQuestion = question!!
                // The previous photo answer and the previous arrTextPhoto entry are kept here so
                // the callback can put them back if the upload fails.
                val previousPhotoAnswer = photoQuestion.auditResultPhotoAnswer
                val previousTextPhoto = arrTextPhoto[photoQuestion.templateLine!!]
                // Volley delivers the callback later on the main thread. By then the lines after
                // this call have already marked the photo as present and updated the row.
                uploadImage(requireContext(), rotatedBitmap, rkbTrxId, photoQuestion.templateLine!!) { imageUploadSuccess ->
                    binding.progressBarHolder.visibility = View.GONE
                    // Touches come back once the upload is over, whether it succeeded or not.
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // On failure, both the photo answer and the arrTextPhoto entry go back to what
                    // they held before. If there was no earlier entry, the key is removed instead
                    // of being set to null.
                    if (!imageUploadSuccess) {
                        photoQuestion.auditResultPhotoAnswer = previousPhotoAnswer
                        if (previousTextPhoto == null) {
                            arrTextPhoto.remove(photoQuestion.templateLine!!)
                        } else {
                            arrTextPhoto[photoQuestion.templateLine!!] = previousTextPhoto
                        }
                    }
                }
                // Keyed by the question's templateLine, this shared map records that a photo
                // exists for the question; it is set before the upload ends and restored if it fails.
                arrTextPhoto[question!!.templateLine!!] = "Y"
                question!!.auditResultPhotoAnswer = "Y"
                // The photo icon takes the filled colour and the missing-photo warning disappears
                // at once, without waiting for the upload reply.
                holder!!.icMandatoryPhoto.drawable.setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
                holder!!.tvPhotoWarning.visibility = View.GONE
                holder!!.icMandatoryPhoto.isEnabled = true
                // For a text-answer question with mandatory notes, the notes dialog opens next and
                // clears the warnings itself when notes are saved. In every other case the row's
                // warning icon is hidden here.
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
                // For positive/negative questions, the saved response decides which notes flag
                // applies. A "P" response checks positiveAnswerMandatoryNotes and an "N" response
                // checks negativeAnswerMandatoryNotes.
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
                    if (question!!.auditResultResponseAnswer == "N") {
                        if (question!!.negativeAnswerMandatoryNotes == "Y") {
                            holder!!.icMandatoryNotes.isEnabled = true
                            onRequestAddNotes(holder!!, question!!)
                            // This leaves the result handler as soon as the notes dialog for the
                            // negative answer has been opened.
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
                // The child branch blocks touches and shows the overlay in the same way, and it
                // keeps the child question locally for the failure callback.
                val photoQuestion = question!!
                val previousPhotoAnswer = photoQuestion.auditResultPhotoAnswer
                uploadImage(requireContext(), rotatedBitmap, rkbTrxId, question!!.templateLine!!) { imageUploadSuccess ->
                    binding.progressBarHolder.visibility = View.GONE
                    // Touches come back once the upload is over, whether it succeeded or not.
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // On a failed child upload, the question's photo answer goes back to its
                    // earlier value.
                    if (!imageUploadSuccess) photoQuestion.auditResultPhotoAnswer = previousPhotoAnswer
                }
                arrTextPhoto[question!!.templateLine!!] = "Y"
                question!!.auditResultPhotoAnswer = "Y"
                // The child row, not the parent row, shows the filled photo icon and loses its
                // photo warning.
                childHolder!!.icMandatoryPhoto.drawable.setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
                childHolder!!.tvPhotoWarning.visibility = View.GONE
                childHolder!!.icMandatoryPhoto.isEnabled = true
                // A child whose notes are still mandatory opens the child notes dialog, which
                // updates the unfinished list itself. Otherwise the child is marked finished here.
                if (question!!.isTextAnswer == "Y") {
                    if (question!!.textAnswerMandatoryNotes == "Y") {
                        childHolder!!.icMandatoryNotes.isEnabled = true
                        onChildRequestAddNotes(childHolder!!, question!!, holder!!)
                    } else {
                        // arrChildQuestionUnfinished maps a parent question id to the template
                        // lines of its unfinished children. This child's line is removed, and when
                        // no line remains the parent row's warning icon is hidden. Example: for
                        // parent "Q1" holding ["10","11"], finishing child 10 leaves ["11"], so
                        // the parent icon stays visible.
                        arrChildQuestionUnfinished.filter {
                            it.key == question!!.questionParentId
                        }.values.also {
                            if (it.size > 0) {
                                // The list taken here is the same ArrayList object the map holds,
                                // because filter and toMutableList copy references only. The
                                // remove call therefore already changes the map entry, and the put
                                // below stores that same list again.
                                val array = it.toMutableList()[0]
                                array.remove(question!!.templateLine)
                                if(array.isEmpty()){
                                    holder!!.icWarning.visibility = View.GONE
                                }
                                arrChildQuestionUnfinished[question!!.questionParentId!!] = array
                            }
                            // The child row's own warning is hidden even when its parent has no
                            // entry in the unfinished map.
                            childHolder!!.icWarning.visibility = View.GONE
                        }
                    }
                } else {
                    // This is the same removal as above, for a child that has no text answer.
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
                // For positive/negative children, the same "P" and "N" rules as for parents decide
                // whether the notes dialog opens or the child is marked finished.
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
                            // This ends the handler once the child notes dialog for a negative
                            // answer is open. The dialog's OK button updates the unfinished list.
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
                val photoCheck = "${checklistAnswer!!.templateLine}|${checklistAnswer!!.checklistAnswerLine}"
                // This branch blocks touches but does not show the progress overlay. The upload
                // callback lifts the block whatever the outcome.
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                val photoAnswer = checklistAnswer!!
                val previousChecklistPhoto = photoAnswer.checklistAnswerPhoto
                // The file name uses the stored question's template line together with the
                // checklist answer line, so each answer of a question uploads under its own name.
                uploadChecklistImage(requireContext(), rotatedBitmap, rkbTrxId, question!!.templateLine!!,checklistAnswer!!.checklistAnswerLine!!) { imageUploadSuccess ->
                    // Touches come back once the upload is over, whether it succeeded or not.
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // On failure, the checklist answer's photo goes back to its earlier value.
                    if (!imageUploadSuccess) photoAnswer.checklistAnswerPhoto = previousChecklistPhoto
                }
                // Both the model and arrChecklistPhoto are marked "Y" straight away. A successful
                // upload later replaces the model value with the server's reply text.
                checklistAnswer!!.checklistAnswerPhoto = "Y"
                arrChecklistPhoto[photoCheck] = "Y"
                checklistHolder!!.tvChecklistPhotoWarning.visibility = View.GONE
                Log.d("Photo Check Id",photoCheck)
                checklistHolder!!.checklistMandatoryPhoto.drawable.setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
                // Mandatory checklist notes open the checklist notes dialog, which clears the
                // warnings itself. Otherwise the warning is cleared here, on the row chosen by
                // checklistHolderType.
                if (checklistAnswer!!.checklistAnswerMandatoryNotes == "Y") {
                    checklistHolder!!.checklistMandatoryPhoto.isEnabled = true
                    checklistHolder!!.checklistMandatoryNotes.isEnabled = true
                    onChecklistRequestAddNotes(checklistHolder!!, checklistAnswer!!, question!!, holder, childHolder, checklistHolderType!!)
                } else if(checklistHolderType == "P") {
                    holder!!.icWarning.visibility = View.GONE
                }else if(checklistHolderType == "C"){
                    childHolder!!.icWarning.visibility = View.GONE
                    // When the checklist belongs to a child, that child also leaves its parent's
                    // unfinished list. The parent icon is hidden once the list is empty.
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

    /**
     * Compresses the bitmap to JPEG, sends it to UploadFile/UploadFile2 and reports the result
     * through the callback. The callback gets true once the reply body has been read and stored,
     * and false for an error reply or an exception in either listener.
     */
    private fun uploadImage(
        context: Context,
        bitmap: Bitmap?,
        rkbNo: String?,
        templateLine: String,
        callback: (Boolean) -> Unit
    ) {
        // A new Volley request queue is created on every upload.
        val queue = Volley.newRequestQueue(context)
        val urlPath = ActionUrl().RETAIL_URL
        val urlUploadFile = "UploadFile/UploadFile2"
        val finalUrl = urlPath + urlUploadFile

        // Generate a unique filename using `rkbNo` and `templateLine`
        val fileName = rkbNo!!.replace("/", "_") + "-" + templateLine

        // The file name above replaces every "/" in rkbNo with "_". For example, rkbNo "A/12/3"
        // with templateLine "7" gives "A_12_3-7". The JPEG is written at quality 85.
        val stream = ByteArrayOutputStream()
        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 85, stream)
        val byteArray = stream.toByteArray()

        // UploadImageRequest is built from the URL, the file name and the JPEG bytes, and is
        // handed the two listeners below.
        val volleyMultipartRequest = UploadImageRequest(
            finalUrl,
            fileName,
            byteArray,
            Response.Listener { response ->
                try {
                    // The whole reply body, decoded as UTF-8, becomes the photo answer of the
                    // question held in the question field when the reply arrives. saveAnswer later
                    // sends that value as photoAnswer.
                    val result = String(response.data, Charsets.UTF_8)
                    question!!.auditResultPhotoAnswer = result
                    callback(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(false)
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    // If the error carries no network response, reading its data throws and the
                    // catch shows error.toString() instead. A body that is not JSON, or that has
                    // no "Message" field, takes the same fallback path.
                    val responseBody = String(error.networkResponse.data, Charsets.UTF_8)
                    Toast.makeText(context, JSONObject(responseBody).getString("Message"), Toast.LENGTH_SHORT).show()
                    callback(false)
                } catch (e: java.lang.Exception) {
                    Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show()
                    callback(false)
                }
            }
        )

        // The policy allows zero retries, so a failed upload is reported once through the callback
        // and is never sent again.
        volleyMultipartRequest.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(volleyMultipartRequest)
    }

    /**
     * Follows the same flow as uploadImage, except that the checklist answer line is added to the
     * file name and the reply is stored in checklistAnswer.checklistAnswerPhoto.
     */
    private fun uploadChecklistImage(
        context: Context,
        bitmap: Bitmap?,
        rkbNo: String?,
        templateLine: String,
        checklistAnswerLine: String,
        callback: (Boolean) -> Unit
    ) {
        val queue = Volley.newRequestQueue(context)
        val urlPath = ActionUrl().RETAIL_URL
        val urlUploadFile = "UploadFile/UploadFile2"
        val finalUrl = urlPath + urlUploadFile

        // For example, rkbNo "A/12/3", template line "7" and answer line "2" give "A_12_3-7-2".
        val fileName = rkbNo!!.replace("/", "_") + "-" + templateLine + "-" + checklistAnswerLine

        val stream = ByteArrayOutputStream()
        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 85, stream)
        val byteArray = stream.toByteArray()

        val volleyMultipartRequest = ChecklistImageRequest(
            finalUrl,
            fileName,
            byteArray,
            Response.Listener { response ->
                try {
                    val result = String(response.data, Charsets.UTF_8)
                    // The reply is written into whatever checklist answer the field holds at the
                    // time the reply arrives.
                    checklistAnswer!!.checklistAnswerPhoto = result
                    callback(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(false)
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    val responseBody = String(error.networkResponse.data, Charsets.UTF_8)
                    Toast.makeText(context, JSONObject(responseBody).getString("Message"), Toast.LENGTH_SHORT).show()
                    callback(false)
                } catch (e: java.lang.Exception) {
                    Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show()
                    callback(false)
                }
            }
        )

        // As with the question photo, there are no retries, so each failure reaches the callback
        // exactly once.
        volleyMultipartRequest.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(volleyMultipartRequest)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Posts one photo answer as form fields to Audit/SubmitPhoto. The rkbLine field is taken from
     * the question field when Volley builds the body.
     */
    fun submitPhoto(photoAnswer: String) {
        val queue = Volley.newRequestQueue(context)
        var urlPath = ActionUrl().RETAIL_URL
        var urlSubmitPhoto = "Audit/SubmitPhoto"
        val finalUrl = urlPath + urlSubmitPhoto
        val submitPhotoRequest = object : StringRequest(
            Request.Method.POST, finalUrl,
            Response.Listener { response ->
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                try {
                    val jsonObject = JSONObject(response)
                    val responseCode = jsonObject.getInt("ResponseCode")

                    // An AlphaAnimation from full opacity to zero over 200 ms is attached to the
                    // overlay as the overlay is hidden.
                    val aktivAnimation = AlphaAnimation(1.0f, 0.0f)
                    aktivAnimation.duration = 200

                    binding.progressBarHolder.animation = aktivAnimation
                    binding.progressBarHolder.visibility = View.GONE
                    // Only ResponseCode 20 is reported as a failure. Any other code simply hides
                    // the overlay.
                    if (responseCode == 20) {
                        Toast.makeText(context, "Gagal mengunggah Foto", Toast.LENGTH_SHORT).show()
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.progressBarHolder.visibility = View.GONE
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(context, "Gagal mengunggah foto, silakan ambil foto kembali!", Toast.LENGTH_SHORT).show()
                binding.progressBarHolder.visibility = View.GONE
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        ) {
            // Volley calls getParams while it encodes the POST body, so question!!.rkbLine is read
            // at that point, and a null question throws there.
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val data = HashMap<String, String>()
                val rkbLine: Int = question!!.rkbLine
                data["rkbLine"] = rkbLine.toString()
                data["photoAnswer"] = photoAnswer
                data["states"] = "3"
                return data
            }
        }

        submitPhotoRequest.setShouldRetryConnectionErrors(true)
        submitPhotoRequest.shouldRetryConnectionErrors()
        // The timeout starts at 60 s. With 2 retries and the default backoff multiplier of 1, each
        // retry doubles it, so the three attempts wait 60 s, 120 s and 240 s.
        val socketTimeout = 60000
        val policy: RetryPolicy =
            DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        submitPhotoRequest.retryPolicy = policy

        queue.add(submitPhotoRequest)
    }

    /**
     * The checklist counterpart of submitPhoto. It posts rkbLine, templateLine, checklistLine and
     * the photo to Audit/SubmitChecklistPhoto, reading them from the checklistAnswer field when
     * the body is built.
     */
    fun submitChecklistPhoto(checklistPhoto: String) {
        val queue = Volley.newRequestQueue(context)
        var urlPath = ActionUrl().RETAIL_URL
        var urlSubmitPhoto = "Audit/SubmitChecklistPhoto"
        val finalUrl = urlPath + urlSubmitPhoto
        val submitPhotoRequest = object : StringRequest(
            Request.Method.POST, finalUrl,
            Response.Listener { response ->
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                try {
                    val jsonObject = JSONObject(response)
                    val responseCode = jsonObject.getInt("ResponseCode")

                    val aktivAnimation = AlphaAnimation(1.0f, 0.0f)
                    aktivAnimation.duration = 200

                    binding.progressBarHolder.animation = aktivAnimation
                    binding.progressBarHolder.visibility = View.GONE
                    if (responseCode == 20) {
                        Toast.makeText(context, "Gagal mengunggah Foto", Toast.LENGTH_SHORT).show()
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.progressBarHolder.visibility = View.GONE
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                // Any Volley error, whatever its type, gives this one generic toast and frees the
                // screen.
                Toast.makeText(
                    context,
                    "Something went wrong, please check your internet connection!",
                    Toast.LENGTH_SHORT
                ).show()
                binding.progressBarHolder.visibility = View.GONE
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        ) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val data = HashMap<String, String>()
                val rkbLine = checklistAnswer!!.rkbLine
                val tmpTemplateLine = checklistAnswer!!.rkbTemplateLine
                val templateLine: Short = tmpTemplateLine.toShort()
                val checklistLine = checklistAnswer!!.checklistLine
                data["rkbLine"] = rkbLine.toString()
                data["templateLine"] = templateLine.toString()
                data["checklistLine"] = checklistLine.toString()
                data["photoAnswer"] = checklistPhoto
                data["states"] = "2"
                return data
            }
        }
        submitPhotoRequest.setShouldRetryConnectionErrors(true)
        submitPhotoRequest.shouldRetryConnectionErrors()
        // This uses the same schedule as submitPhoto: attempts of 60 s, 120 s and 240 s.
        val socketTimeout = 60000
        val policy: RetryPolicy =
            DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        submitPhotoRequest.retryPolicy = policy

        queue.add(submitPhotoRequest)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created here, and every later access to binding relies on this
        // assignment.
        _binding = FragmentQuestionBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // The close button saves instead of closing. It shows the overlay, blocks touches and
        // calls saveAnswer, and the screen only leaves when postAnswer receives ResponseCode 10.
        binding.toolbar.closeApp.setOnClickListener {
            binding.progressBarHolder.visibility = View.VISIBLE
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            saveAnswer()
        }

        // The toolbar's loading shimmer is hidden because the progress overlay is used instead.
        binding.toolbar.shimmerLayout.visibility = View.GONE
        // A result under "categoryCode" starts a fresh load. The code is stored for saveAnswer and
        // requestQuestion, and touches stay blocked until requestQuestion's reply arrives.
        setFragmentResultListener("categoryCode") { key, bundle ->
            categoryCode = bundle.getString("data")
            binding.progressBarHolder.visibility = View.VISIBLE
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            // All shared answer maps are emptied before the request, so no entry from an earlier
            // category survives. The parsing in requestQuestion then refills them.
            arrQuestion.clear()
            arrTextAnswer.clear()
            arrTextPhoto.clear()
            arrTextNotes.clear()

            arrChecklist.clear()
            arrChecklistAnswer.clear()
            arrChecklistPhoto.clear()
            arrChecklistNotes.clear()

            arrPosNegAnswer.clear()
            arrChildQuestionUnfinished.clear()

            arrNegativeReasonSingle.clear()
            arrNegativeReasonMulti.clear()
            // This listener always fetches from the server. The database path in getQuestion is
            // not used here.
            requestQuestion()
        }

        // A result under "categoryDescription" only sets the toolbar title.
        setFragmentResultListener("categoryDescription") { key, bundle ->
            desc = bundle.getString("description")
            binding.toolbar.toolbarName.text = desc
        }

        // The save button follows the same path as the close button: overlay, touch block,
        // saveAnswer.
        binding.btnSaveCategory.setOnClickListener {
            binding.progressBarHolder.visibility = View.VISIBLE
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            saveAnswer()
        }

        // The callback is registered with the fragment as lifecycle owner, so it only acts while
        // the fragment is started. It always consumes Back and turns it into a save, so leaving by
        // Back also depends on a successful postAnswer.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding.progressBarHolder.visibility = View.VISIBLE
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                saveAnswer()
            }
        })
        return root
    }

    /**
     * Remembers the parent row and question, then fills the row's text answer with the site's
     * stock-taking document number through getStockTaking.
     */
    override fun onRefreshButtonClick(holder: QuestionAdapter.ItemHolder, question: Question) {
        this.question = question
        this.holder = holder
        this.questionType = "P"

        getStockTaking()
    }

    /**
     * Child version: the child row goes into childHolder and the parent row into holder, so that
     * getStockTaking can update the parent's unfinished list.
     */
    override fun onChildRefreshButtonClick(
        holder: ChildQuestionAdapter.ItemHolder,
        question: Question,
        parentHolder: QuestionAdapter.ItemHolder
    ) {
        this.question = question
        this.holder = parentHolder
        this.childHolder = holder
        this.questionType = "C"

        getStockTaking()
    }

    fun getStockTaking() {

        // The check-in site from preferences is appended to the URL path. A null value becomes the
        // text "null" through toString.
        val siteId = SharedPreferencesManager.pref.checkInSite.toString()

        val queue = Volley.newRequestQueue(context)
        val taskUrl = ActionUrl().RETAIL_URL + "Audit/GetStockTaking/" + siteId

        // The listener reads questionType, question and the holders when the reply arrives, so
        // another tap made in between changes which row is filled.
        val listener = Response.Listener<String> { response ->
            try {
                val jsonRootObject = JSONObject(response)
                val jsonArray: JSONArray = jsonRootObject.getJSONArray("sto")
                // Only the first entry of the "sto" array is used. An empty array throws
                // JSONException, which is only printed, and the text field is left unchanged.
                val jsonObject: JSONObject = jsonArray.getJSONObject(0)
                val doc = jsonObject.getString("STOCKTAKING_DOC_NO")

                // "P" = parent question, "C" = child question
                if (questionType == "P") {
                    holder!!.etTextAnswer.setText(doc)

                    // An empty document number leaves the row flagged with its warning icon, while
                    // any non-empty number clears it.
                    if (doc == "") {
                        holder?.icWarning?.visibility = View.VISIBLE
                    } else {
                        holder?.icWarning?.visibility = View.GONE
                    }
                } else {
                    if (questionType == "C") {
                        childHolder!!.etTextAnswer.setText(doc)

                        if (doc == "") {
                            childHolder?.icWarning?.visibility = View.VISIBLE
                        } else {
                            childHolder?.icWarning?.visibility = View.GONE

                            // For a child with a document number, the parent's unfinished list is
                            // looked up and this child's line is removed. The parent warning is
                            // hidden once the list is empty, and the list is changed in place
                            // because it is the object the map holds.
                            var parentUnCompleteList : MutableMap<String, ArrayList<String>> = mutableMapOf()

                            for (data in arrChildQuestionUnfinished){
                                if (data.key == question!!.questionParentId){
                                    parentUnCompleteList[data.key] = data.value
                                }
                            }

                            parentUnCompleteList.values.let { currentList ->
                                currentList.size.let {
                                    if (it>0){
                                        val valuesToRemove = currentList.toMutableList()[0]

                                        valuesToRemove.remove(question!!.templateLine)

                                        if (valuesToRemove.isEmpty()) {
                                            holder!!.icWarning.visibility = View.GONE
                                        }
                                        arrChildQuestionUnfinished[question!!.questionParentId!!] = valuesToRemove
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Any failure shows the same connection toast. The row is left unchanged.
        val errorListener = Response.ErrorListener { volleyError ->
            Log.d("Tag", "error => $volleyError")
            Toast.makeText(
                context,
                "Something went wrong, please check your internet connection!",
                Toast.LENGTH_SHORT
            ).show()
        }

        // The constructor without a method argument makes this a GET with Volley's default retry
        // policy.
        val request = object : StringRequest(taskUrl, listener, errorListener) {}
        queue.add(request)
    }

    /**
     * Opens and closes the answer panel by layout position, tracking the open row in
     * selectedPosition.
     */
    override fun onNewItemSelected(position: Int) {
        // First call: the first layoutAnswer found under the list, in depth-first view order, is
        // hidden. The tapped row's panel is then opened unless it is row 0.
        if (selectedPosition == null) {
            recyclerView?.findViewById<LinearLayout>(R.id.layoutAnswer)!!.visibility = View.GONE

            if (position != 0) {
                recyclerView?.findViewHolderForLayoutPosition(position)?.itemView?.findViewById<LinearLayout>(
                    R.id.layoutAnswer
                )!!.visibility =
                    View.VISIBLE
            }

            selectedPosition = position
        } else {
            // Tapping another row closes the previous row's panel if that row is still laid out,
            // and opens the new one. The new row must be laid out, otherwise the !! throws.
            if (position != selectedPosition) {
                // findViewHolderForLayoutPosition returns null for rows not currently laid out; a
                // recycled row has no panel to close.
                recyclerView?.findViewHolderForLayoutPosition(selectedPosition!!)?.itemView?.findViewById<LinearLayout>(
                    R.id.layoutAnswer
                )?.visibility =
                    View.GONE

                recyclerView?.findViewHolderForLayoutPosition(position)?.itemView?.findViewById<LinearLayout>(
                    R.id.layoutAnswer
                )!!.visibility =
                    View.VISIBLE

                selectedPosition = position
            } else {
                // Tapping the same row again switches its panel between visible and gone.
                val holder = recyclerView?.findViewHolderForLayoutPosition(selectedPosition!!)?.itemView?.findViewById<LinearLayout>(
                    R.id.layoutAnswer
                )

                if (holder?.visibility == View.VISIBLE) {
                    holder.visibility = View.GONE
                } else {
                    holder?.visibility = View.VISIBLE
                }

                selectedPosition = position
            }
        }
    }

    /**
     * The holder-based version of the panel toggle. Besides toggling, it also records the tapped
     * row's child list for onChildItemSelected.
     */
    override fun onItemSelected(
        holder: QuestionAdapter.ItemHolder,
        position: Int,
        view: RecyclerView?
    ) {
        // This is the first layoutAnswer under the main list. It is used only to hide that panel
        // on the very first selection.
        val answerLayout = recyclerView?.findViewById<LinearLayout>(
            R.id.layoutAnswer
        )
        // A non-null view is the tapped row's child list. It becomes the list that
        // onChildItemSelected searches.
        if (view != null) {
            this.childRecyclerView = view
        }
        // There are three cases. On the first tap the first panel is hidden and the tapped row is
        // toggled unless its position is 0. A tap on a different row closes the old row's panel
        // and toggles the new one. A tap on the same row toggles it.
        if (selectedHolder == null) {
            answerLayout!!.visibility = View.GONE

            if (position != 0) {

                if (holder.layoutAnswer.visibility == View.VISIBLE) {
                    holder.layoutAnswer.visibility = View.GONE
                } else {
                    holder.layoutAnswer.visibility = View.VISIBLE
                }
            }

            selectedHolder = holder

        } else {
            if (holder != selectedHolder) {
                selectedHolder!!.layoutAnswer.visibility = View.GONE

                if (holder.layoutAnswer.visibility == View.VISIBLE) {
                    holder.layoutAnswer.visibility = View.GONE
                } else {
                    holder.layoutAnswer.visibility = View.VISIBLE
                }

                selectedHolder = holder

            } else {

                if (holder.layoutAnswer.visibility == View.VISIBLE) {
                    holder.layoutAnswer.visibility = View.GONE
                } else {
                    holder.layoutAnswer.visibility = View.VISIBLE
                }

                selectedHolder = holder
            }
        }


    }

    /**
     * Applies the same three cases to child rows, using childSelectedHolder. On its first call,
     * childRecyclerView must already hold a list from onItemSelected, because a null answerLayout
     * makes the !! throw.
     */
    override fun onChildItemSelected(holder: ChildQuestionAdapter.ItemHolder, position: Int) {
        val answerLayout = childRecyclerView?.findViewById<LinearLayout>(
            R.id.layoutAnswer
        )

        if (childSelectedHolder == null) {
            answerLayout!!.visibility = View.GONE

            if (position != 0) {

                if (holder.layoutAnswer.visibility == View.VISIBLE) {
                    holder.layoutAnswer.visibility = View.GONE
                } else {
                    holder.layoutAnswer.visibility = View.VISIBLE
                }
            }

            childSelectedHolder = holder

        } else {
            if (holder != childSelectedHolder) {
                childSelectedHolder!!.layoutAnswer.visibility = View.GONE

                if (holder.layoutAnswer.visibility == View.VISIBLE) {
                    holder.layoutAnswer.visibility = View.GONE
                } else {
                    holder.layoutAnswer.visibility = View.VISIBLE
                }

                childSelectedHolder = holder

            } else {
                if (holder.layoutAnswer.visibility == View.VISIBLE) {
                    holder.layoutAnswer.visibility = View.GONE
                } else {
                    holder.layoutAnswer.visibility = View.VISIBLE
                }

                childSelectedHolder = holder
            }
        }
    }

    /**
     * Posts the body built by saveAnswer as raw JSON to Audit/SubmitQuestions. ResponseCode 10
     * pops this fragment off the back stack, and any other code keeps the screen open with a
     * toast.
     */
    fun postAnswer(answers: JSONObject) {
        val queue: RequestQueue = Volley.newRequestQueue(context)
        val url: String = ActionUrl().getRETAIL_URL() + "Audit/SubmitQuestions"
        // Sends the answers as the JSON body of the request
        val request = object : StringRequest(Request.Method.POST, url, Response.Listener { response: String ->
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            try {
                val obj: JSONObject = JSONObject(response)
                val responseCode = obj.getInt("ResponseCode")
                Log.d("ResponseCode", responseCode.toString())
                // Only 10 counts as saved. Every other code, and a body without ResponseCode,
                // keeps the user on the screen.
                if (responseCode == 10) {
                    binding.progressBarHolder.visibility = ProgressBar.GONE
                    parentFragmentManager.popBackStack()
                } else {
                    binding.progressBarHolder.visibility = ProgressBar.GONE
                    Toast.makeText(context, "Gagal menyimpan jawaban", Toast.LENGTH_SHORT).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                binding.progressBarHolder.visibility = ProgressBar.GONE
            }
        }, Response.ErrorListener { error: VolleyError ->
            Log.d("Tag", "error => $error")
            binding.progressBarHolder.visibility = ProgressBar.GONE
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
        }) {
            // The content type declares the body as UTF-8 JSON, matching getBody, which serialises
            // the whole answers object.
            override fun getBodyContentType(): String = "application/json; charset=utf-8"

            override fun getBody(): ByteArray = answers.toString().toByteArray(Charsets.UTF_8)
        }

        request.setShouldRetryConnectionErrors(true)
        request.shouldRetryConnectionErrors()
        // The timeout starts at 120 s and doubles on each of the 2 retries, giving attempts of 120
        // s, 240 s and 480 s.
        request.retryPolicy = DefaultRetryPolicy(
            120000,
            2,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        queue.add(request)
    }

    /**
     * Gathers the answers of this category from the shared answer maps (and the questions they
     * belong to) and hands them to postAnswer: one entry per question, parents and children alike,
     * and one per checklist answer, keyed by template line (and checklist answer line).
     */
    fun saveAnswer() {
        val answers = JSONArray()
        for ((templateLine, item) in arrQuestion) {
            // A question with no positive/negative entry sends an empty responseAnswer.
            val response = arrPosNegAnswer[templateLine] ?: ""
            val answer = JSONObject()
            answer.put("templateLine", templateLine)
            answer.put("questionId", item.questionId)
            answer.put("questionParentId", item.questionParentId)
            answer.put("responseAnswer", response)
            // Text and notes prefer the shared maps, where the dialogs and adapters write.
            // Otherwise they fall back to the values loaded with the question, and when both are
            // missing "" is sent.
            answer.put("textAnswer", arrTextAnswer[templateLine] ?: item.auditResultTextAnswer ?: "")
            answer.put("notesAnswer", arrTextNotes[templateLine] ?: item.auditResultNotesAnswer ?: "")
            // The photo comes from the model only. After a successful upload it holds the server's
            // reply text; before any upload it holds the loaded value or "Y".
            answer.put("photoAnswer", item.auditResultPhotoAnswer ?: "")
            // A negative reason is sent only for an "N" response, and a multi-choice string wins
            // over a single line. For example, "N" with arrNegativeReasonMulti "2,4" sends "2,4",
            // while a "P" response sends "" even when reasons are stored.
            answer.put("negativeReason", if (response == "N") arrNegativeReasonMulti[templateLine] ?: arrNegativeReasonSingle[templateLine] ?: "" else "")
            answers.put(answer)
        }
        val checklist = JSONArray()
        // Every checklist answer in arrChecklist becomes one line, whether it belongs to a parent
        // or a child question.
        for ((key, item) in arrChecklist) {
            val line = JSONObject()
            line.put("templateLine", item.templateLine)
            line.put("checklistAnswerLine", item.checklistAnswerLine)
            // An answer counts as checked only when arrChecklistAnswer holds exactly "Y" for its
            // key. Any other value, or no entry at all, sends "N".
            line.put("checked", if (arrChecklistAnswer[key] == "Y") "Y" else "N")
            // Notes again prefer the shared map over the model. The photo comes from the model,
            // which holds the upload reply once an upload has succeeded.
            line.put("notes", arrChecklistNotes[key] ?: item.checklistAnswerNotes ?: "")
            line.put("photo", item.checklistAnswerPhoto ?: "")
            checklist.put(line)
        }
        val body = JSONObject()
        // The header fields come from shared preferences. A null preference, like an unset
        // categoryCode, is sent as the text "null" because of toString.
        body.put("empNo", SharedPreferencesManager.pref.empNo.toString())
        body.put("siteCode", SharedPreferencesManager.pref.checkInSite.toString())
        body.put("rkbTrxId", SharedPreferencesManager.pref.RKBTrxId.toString())
        body.put("categoryCode", categoryCode.toString())
        body.put("answers", answers)
        body.put("checklist", checklist)
        // postAnswer reads nothing more from the fragment's state, so the answers are fixed at
        // this point.
        postAnswer(body)
    }

    // Loads the questions of the category from the local database, or requests them when none are stored
    fun getQuestion() {
        // The stored question count for the category decides the path. When at least one question
        // is stored, the database is used and no request is made.
        if (dbQuestion!!.getQuestionCount(categoryCode!!) > 0) {
            val listQuestion: ArrayList<Question> =
                dbQuestion!!.getQuestion(categoryCode!!)

            // When the category status is "10", the stored answers of the category are reset
            // through the question helper.
            if (dbCategory!!.getCategoryStatus(categoryCode!!) == "10") {
                dbQuestion!!.resetAnswer(categoryCode!!)
            }

            // Each question is completed from other tables according to its flags: checklist
            // answers by templateLine, negative reasons by templateLine, and child questions by
            // questionId.
            for (i in listQuestion.indices) {
                val question = listQuestion[i]
                if (question.isChecklistAnswer == "Y") {
                    val checklistAnswerList: ArrayList<QuestionChecklistAnswer> =
                        dbQuestionChecklistAnswer!!.getQuestionChecklistAnswer(question.templateLine!!)
                    listQuestion[i].checklistAnswerList = checklistAnswerList
                }
                if (question.negativeAnswerChecklistReasonRequired == "Y") {
                    val reasonList: ArrayList<QuestionNegativeReason> =
                        dbQuestionNegativeReason!!.getQuestionNegativeReason(question.templateLine!!)
                    listQuestion[i].negativeAnswerChecklistReasonList = reasonList
                }
                if (question.isHaveChild == "Y") {
                    val questionChild: ArrayList<Question> =
                        dbQuestion!!.getQuestionChild(question.questionId!!)
                    listQuestion[i].questionChild = questionChild
                }
            }
            // This path fills none of the shared answer maps. Only requestQuestion's parsing does
            // that.
            setQuestion(listQuestion)
        } else {
            requestQuestion()
        }
    }


    fun requestQuestion(){
        val questionList = ArrayList<Question>()
        val queue = Volley.newRequestQueue(context)
        val url = ActionUrl().RETAIL_URL + "Audit/GetQuestion"
        // The fragment is kept under its own name so the listener lambdas can reach it explicitly.
        val fragmentQuestion = this

        val responseListener =
            Response.Listener<String> { response ->
                fragmentQuestion.activity?.window?.clearFlags(16)
                try {
                    val jsonObject = JSONObject(response)
                    // Each entry of "question" is a top-level question. Its checklist answers,
                    // negative reasons and children are nested arrays that are read only when the
                    // matching flag is "Y". Every field uses getString, so a missing key throws,
                    // ends the whole parse and leaves the list unshown.
                    val jsonArray = jsonObject.getJSONArray("question")

                    for (i in 0 until jsonArray.length()) {
                        val itemObject = jsonArray.getJSONObject(i)

                        //LEVEL 1
                        val itemQuestion = Question()

                        // The template line is the key for this question in arrQuestion,
                        // arrPosNegAnswer, arrTextPhoto, arrTextNotes and the negative-reason
                        // maps.
                        val templateLine = itemObject.getString("TEMPLATE_LINE")
                        val itemQuestionId = itemObject.getString("QUESTION_ID")
                        val questionDescription = itemObject.getString("QUESTION_DESCRIPTION")
                        val questionCategoryCode = itemObject.getString("QUESTION_CATEGORY_CODE")
                        val questionParentId = itemObject.getString("QUESTION_PARENT_ID")
                        val isHaveChild = itemObject.getString("IS_HAVE_CHILD")
                        val isHaveTooltip = itemObject.getString("IS_HAVE_TOOLTIP")
                        val tooltipDescription = itemObject.getString("TOOLTIP_DESCRIPTION")
                        val isTextAnswer = itemObject.getString("QUESTION_IS_TEXT_ANSWER")
                        val isTextAnswerUOM = itemObject.getString("QUESTION_TEXT_ANSWER_UOM")
                        val textAnswerMandatoryPhoto = itemObject.getString("TEXT_ANSWER_MANDATORY_PHOTO")
                        val textAnswerMandatoryNotes = itemObject.getString("TEXT_ANSWER_MANDATORY_NOTES")
                        val textAnswerMandatoryAction = itemObject.getString("TEXT_ANSWER_MANDATORY_ACTION")
                        val isChecklistAnswer = itemObject.getString("QUESTION_IS_CHECKLIST_ANSWER")


                        val questionChecklistAnswer = ArrayList<QuestionChecklistAnswer>()
                        // Parent checklist answers are built only for checklist questions. Each
                        // one keeps the parent's category, question id and template line.
                        if(isChecklistAnswer == "Y"){
                            val jsonArrayChildChecklistAnswer = itemObject.getJSONArray("CHECKLIST_ANSWER")
                            for (j in 0 until jsonArrayChildChecklistAnswer.length()) {
                                val itemObjectChecklistChildAnswer = jsonArrayChildChecklistAnswer.getJSONObject(j)
                                val questionChecklistAnswerChild = QuestionChecklistAnswer()
                                val templateLineChecklist =  itemObjectChecklistChildAnswer.getString("CHECKLIST_ANSWER_LINE")
                                val checklistAnswerDescription =  itemObjectChecklistChildAnswer.getString("CHECKLIST_ANSWER_DESCRIPTION")
                                val checklistAnswerMandatoryPhoto =  itemObjectChecklistChildAnswer.getString("CHECKLIST_ANSWER_MANDATORY_PHOTO")
                                val checklistAnswerMandatoryNotes =  itemObjectChecklistChildAnswer.getString("CHECKLIST_ANSWER_MANDATORY_NOTES")
                                val checklistAnswerMandatoryAction =  itemObjectChecklistChildAnswer.getString("CHECKLIST_ANSWER_MANDATORY_ACTION")
                                val checklistAnswerChecked =  itemObjectChecklistChildAnswer.getString("QUESTION_CHECKLIST_ANSWER_CHECKED")
                                val checklistAnswerNotes =  itemObjectChecklistChildAnswer.getString("QUESTION_CHECKLIST_ANSWER_NOTES")
                                val checklistAnswerPhoto =  itemObjectChecklistChildAnswer.getString("QUESTION_CHECKLIST_ANSWER_PHOTO")

                                questionChecklistAnswerChild.questionCategoryCode = questionCategoryCode
                                questionChecklistAnswerChild.questionId = itemQuestionId
                                questionChecklistAnswerChild.templateLine = templateLine
                                questionChecklistAnswerChild.checklistAnswerLine = templateLineChecklist
                                questionChecklistAnswerChild.checklistAnswerDescription = checklistAnswerDescription
                                questionChecklistAnswerChild.checklistAnswerMandatoryPhoto = checklistAnswerMandatoryPhoto
                                questionChecklistAnswerChild.checklistAnswerMandatoryNotes = checklistAnswerMandatoryNotes
                                questionChecklistAnswerChild.checklistAnswerMandatoryAction = checklistAnswerMandatoryAction
                                questionChecklistAnswerChild.checklistAnswerChecked = checklistAnswerChecked
                                questionChecklistAnswerChild.checklistAnswerNotes = checklistAnswerNotes
                                questionChecklistAnswerChild.checklistAnswerPhoto = checklistAnswerPhoto

                                questionChecklistAnswer.add(questionChecklistAnswerChild)

                                // Template line "12" with answer line "3" gives the key "12|3".
                                // arrChecklist gets every answer, while arrChecklistPhoto and
                                // arrChecklistNotes only get answers whose photo or notes are
                                // mandatory, holding the saved values even when those are "".
                                val key = "$templateLine|$templateLineChecklist"

                                if(checklistAnswerMandatoryPhoto == "Y")
                                    arrChecklistPhoto[key] = checklistAnswerPhoto

                                if(checklistAnswerMandatoryNotes == "Y")
                                    arrChecklistNotes[key] = checklistAnswerNotes

                                arrChecklist[key] = questionChecklistAnswerChild

                            }
                        }

                        val isPositiveNegativeAnswer = itemObject.getString("QUESTION_IS_POSNEG_ANSWER")
                        val positiveAnswerMandatoryPhoto = itemObject.getString("POSITIVE_ANSWER_MANDATORY_PHOTO")
                        val positiveAnswerMandatoryNotes = itemObject.getString("POSITIVE_ANSWER_MANDATORY_NOTES")
                        val positiveAnswerMandatoryAction = itemObject.getString("POSITIVE_ANSWER_MANDATORY_ACTION")
                        val negativeAnswerMandatoryPhoto = itemObject.getString("NEGATIVE_ANSWER_MANDATORY_PHOTO")
                        val negativeAnswerMandatoryNotes = itemObject.getString("NEGATIVE_ANSWER_MANDATORY_NOTES")
                        val negativeAnswerMandatoryAction = itemObject.getString("NEGATIVE_ANSWER_MANDATORY_ACTION")
                        val negativeAnswerChecklistReasonRequired = itemObject.getString("NEGATIVE_ANSWER_CHECKLIST_REASON_REQUIRED")
                        val negativeAnswerChecklistReasonMulti = itemObject.getString("NEGATIVE_ANSWER_CHECKLIST_REASON_MULTI")
                        val negativeAnswerDefaultPICGroup = itemObject.getString("NEGATIVE_ANSWER_DEFAULT_PIC_GROUP")
                        val stockTakeParts = itemObject.getString("QUESTION_IS_STOCK_TAKE_PARTS")
                        val stockTakeTools = itemObject.getString("QUESTION_IS_STOCK_TAKE_TOOLS")
                        val auditResultResponseAnswer = itemObject.getString("AUDIT_RESULT_RESPONSE_ANSWER")
                        val auditResultTextAnswer = itemObject.getString("AUDIT_RESULT_TEXT_ANSWER")
                        val auditResultNotesAnswer = itemObject.getString("AUDIT_RESULT_NOTES_ANSWER")
                        val auditResultPhotoAnswer = itemObject.getString("AUDIT_RESULT_PHOTO_ANSWER")
                        val changeUserId = itemObject.getString("CHANGE_USER_ID")

                        val questionNegativeReason = ArrayList<QuestionNegativeReason>()
                        // Only positive/negative questions get an arrPosNegAnswer entry. It holds
                        // the saved response as sent by the server, which may be "".
                        if(isPositiveNegativeAnswer == "Y"){
                            arrPosNegAnswer[templateLine] = auditResultResponseAnswer
                            // The reason list is built for every question that requires reasons,
                            // whatever the saved response. It becomes the question's
                            // negativeAnswerChecklistReasonList.
                            if(negativeAnswerChecklistReasonRequired == "Y"){
                                val jsonArrayChildNegativeReason = itemObject.getJSONArray("NEGATIVE_ANSWER_CHECKLIST_REASON")
                                for (j in 0 until jsonArrayChildNegativeReason.length()) {
                                    val itemObjectNegativeReasonChild = jsonArrayChildNegativeReason.getJSONObject(j)
                                    val questionNegativeReasonChild = QuestionNegativeReason()

                                    val negativeReasonLine = itemObjectNegativeReasonChild.getString("NEGATIVE_CHECKLIST_REASON_LINE")
                                    val negativeReasonDescription = itemObjectNegativeReasonChild.getString("NEGATIVE_CHECKLIST_REASON_DESCRIPTION")
                                    val negativeReasonChecked = itemObjectNegativeReasonChild.getString("NEGATIVE_CHECKLIST_REASON_CHECKED")

                                    questionNegativeReasonChild.questionCategoryCode = questionCategoryCode
                                    questionNegativeReasonChild.questionId = itemQuestionId
                                    questionNegativeReasonChild.templateLine = templateLine
                                    questionNegativeReasonChild.negativeReasonLine = negativeReasonLine
                                    questionNegativeReasonChild.negativeReasonDescription = negativeReasonDescription
                                    questionNegativeReasonChild.negativeReasonChecked = negativeReasonChecked

                                    questionNegativeReason.add(questionNegativeReasonChild)
                                }

                                // For a parent, saved reasons are copied into the shared maps only
                                // when the saved response is "N".
                                if(auditResultResponseAnswer == "N"){

                                    if(negativeAnswerChecklistReasonMulti == "Y"){
                                        var negativeReason = ""
                                        for(i in 0 until questionNegativeReason.size){
                                            val data = questionNegativeReason[i]
                                            if(data.negativeReasonChecked == "Y"){
                                                if(negativeReason.isEmpty())
                                                    negativeReason+=data.negativeReasonLine
                                                else
                                                    negativeReason+=",${data.negativeReasonLine}"
                                            }
                                        }
                                        if(negativeReason != ""){
                                            arrNegativeReasonMulti[templateLine] = negativeReason
                                        }
                                    } else {
                                        // Single-choice: each checked line overwrites the entry,
                                        // so the last checked line wins if several are marked.
                                        for(i in 0 until questionNegativeReason.size){
                                            val data = questionNegativeReason[i]
                                            if(data.negativeReasonChecked == "Y"){
                                                arrNegativeReasonSingle[templateLine] = data.negativeReasonLine!!
                                            }
                                        }
                                    }


                                }
                            }
                        }

                        val questionChild = ArrayList<Question>()

                        // Children are parsed from QUESTION_CHILD with the same field names as
                        // parents. Only children feed arrChildQuestionUnfinished, keyed by their
                        // parent id.
                        if(isHaveChild == "Y"){
                            val jsonArrayChild = itemObject.getJSONArray("QUESTION_CHILD")

                            // LEVEL - CHILD
                            for (j in 0 until jsonArrayChild.length()) {
                                val itemObjectChildContent = jsonArrayChild.getJSONObject(j)
                                val questionChildChild = Question()

                                // A non-empty CHANGE_USER_ID is what the rules below treat as a
                                // saved child. An unsaved child is never marked unfinished for a
                                // missing answer.
                                val childChangeUserId = itemObjectChildContent.getString("CHANGE_USER_ID")
                                val templateLineChild = itemObjectChildContent.getString("TEMPLATE_LINE")
                                val questionIdChild = itemObjectChildContent.getString("QUESTION_ID")
                                val questionDescriptionChild = itemObjectChildContent.getString("QUESTION_DESCRIPTION")
                                val questionCategoryCodeChild = itemObjectChildContent.getString("QUESTION_CATEGORY_CODE")
                                val questionParentIdChild = itemObjectChildContent.getString("QUESTION_PARENT_ID")
                                val isHaveChildChild = itemObjectChildContent.getString("IS_HAVE_CHILD")
                                val isHaveTooltipChild = itemObjectChildContent.getString("IS_HAVE_TOOLTIP")
                                val tooltipDescriptionChild = itemObjectChildContent.getString("TOOLTIP_DESCRIPTION")
                                val isTextAnswerChild = itemObjectChildContent.getString("QUESTION_IS_TEXT_ANSWER")
                                val isTextAnswerUOMChild = itemObjectChildContent.getString("QUESTION_TEXT_ANSWER_UOM")
                                val textAnswerMandatoryPhotoChild = itemObjectChildContent.getString("TEXT_ANSWER_MANDATORY_PHOTO")
                                val textAnswerMandatoryNotesChild = itemObjectChildContent.getString("TEXT_ANSWER_MANDATORY_NOTES")
                                val textAnswerMandatoryActionChild = itemObjectChildContent.getString("TEXT_ANSWER_MANDATORY_ACTION")
                                val isChecklistAnswerChild = itemObjectChildContent.getString("QUESTION_IS_CHECKLIST_ANSWER")

                                val questionChecklistAnswerChild = ArrayList<QuestionChecklistAnswer>()

                                if(isChecklistAnswerChild == "Y"){
                                    val jsonArrayChildChecklistAnswer = itemObjectChildContent.getJSONArray("CHECKLIST_ANSWER")
                                    // A child checklist counts as answered as soon as any one of
                                    // its answers is checked.
                                    var checkedChecklist = false
                                    for (k in 0 until jsonArrayChildChecklistAnswer.length()) {
                                        if (jsonArrayChildChecklistAnswer.getJSONObject(k).getString("QUESTION_CHECKLIST_ANSWER_CHECKED") == "Y") {
                                            checkedChecklist = true
                                            break
                                        }
                                    }

                                    // a saved child question without any checked answer is unfinished
                                    if(!checkedChecklist && childChangeUserId != ""){
                                        // Taking the first value of filterKeys is a lookup of this
                                        // parent's list. When there is no list yet, one is created
                                        // with this child's line. The same block repeats for each
                                        // rule below.
                                        val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                        if(x.size > 0){
                                            val current = x.values.toMutableList()[0]
                                            current.add(templateLineChild)
                                            arrChildQuestionUnfinished[questionParentIdChild] = current
                                        } else {
                                            val unfinished = arrayListOf<String>()
                                            unfinished.add(templateLineChild)
                                            arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                        }
                                    }

                                    // Child checklist answers are keyed and stored in the shared
                                    // maps exactly as the parent answers are.
                                    for (k in 0 until jsonArrayChildChecklistAnswer.length()) {
                                        val itemObjectChecklistChildAnswerChild = jsonArrayChildChecklistAnswer.getJSONObject(k)
                                        val questionChecklistAnswerChildChild = QuestionChecklistAnswer()
                                        val templateLineChecklistChild =  itemObjectChecklistChildAnswerChild.getString("CHECKLIST_ANSWER_LINE")
                                        val checklistAnswerDescriptionChild =  itemObjectChecklistChildAnswerChild.getString("CHECKLIST_ANSWER_DESCRIPTION")
                                        val checklistAnswerMandatoryPhotoChild =  itemObjectChecklistChildAnswerChild.getString("CHECKLIST_ANSWER_MANDATORY_PHOTO")
                                        val checklistAnswerMandatoryNotesChild =  itemObjectChecklistChildAnswerChild.getString("CHECKLIST_ANSWER_MANDATORY_NOTES")
                                        val checklistAnswerMandatoryActionChild =  itemObjectChecklistChildAnswerChild.getString("CHECKLIST_ANSWER_MANDATORY_ACTION")
                                        val checklistAnswerCheckedChild =  itemObjectChecklistChildAnswerChild.getString("QUESTION_CHECKLIST_ANSWER_CHECKED")
                                        val checklistAnswerNotesChild =  itemObjectChecklistChildAnswerChild.getString("QUESTION_CHECKLIST_ANSWER_NOTES")
                                        val checklistAnswerPhotoChild =  itemObjectChecklistChildAnswerChild.getString("QUESTION_CHECKLIST_ANSWER_PHOTO")

                                        questionChecklistAnswerChildChild.questionCategoryCode = questionCategoryCode
                                        questionChecklistAnswerChildChild.questionId = questionIdChild
                                        questionChecklistAnswerChildChild.templateLine = templateLineChild
                                        questionChecklistAnswerChildChild.checklistAnswerLine = templateLineChecklistChild
                                        questionChecklistAnswerChildChild.checklistAnswerDescription = checklistAnswerDescriptionChild
                                        questionChecklistAnswerChildChild.checklistAnswerMandatoryPhoto = checklistAnswerMandatoryPhotoChild
                                        questionChecklistAnswerChildChild.checklistAnswerMandatoryNotes = checklistAnswerMandatoryNotesChild
                                        questionChecklistAnswerChildChild.checklistAnswerMandatoryAction = checklistAnswerMandatoryActionChild
                                        questionChecklistAnswerChildChild.checklistAnswerChecked = checklistAnswerCheckedChild
                                        questionChecklistAnswerChildChild.checklistAnswerNotes = checklistAnswerNotesChild
                                        questionChecklistAnswerChildChild.checklistAnswerPhoto = checklistAnswerPhotoChild

                                        // A checked answer that still lacks a mandatory photo or
                                        // notes also marks the child unfinished. For example,
                                        // mandatory photo "Y" with an empty photo value triggers
                                        // this.
                                        if(checklistAnswerCheckedChild == "Y"){
                                            if((checklistAnswerMandatoryPhotoChild == "Y" && checklistAnswerPhotoChild == "") || (checklistAnswerMandatoryNotesChild == "Y" && checklistAnswerNotesChild == "")){
                                                val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                                if(x.size > 0){
                                                    val current = x.values.toMutableList()[0]
                                                    current.add(templateLineChild)
                                                    arrChildQuestionUnfinished[questionParentIdChild] = current
                                                } else {
                                                    val unfinished = arrayListOf<String>()
                                                    unfinished.add(templateLineChild)
                                                    arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                                }
                                                Log.d("Unfinished",arrChildQuestionUnfinished.toString())
                                            }
                                        }
                                        questionChecklistAnswerChild.add(questionChecklistAnswerChildChild)

                                        // Child checklist keys combine the child's own template
                                        // line with the answer line, so they never collide with
                                        // the parent's keys unless the template lines match.
                                        val key = "$templateLineChild|$templateLineChecklistChild"

                                        if(checklistAnswerMandatoryPhotoChild == "Y")
                                            arrChecklistPhoto[key] = checklistAnswerPhotoChild

                                        if(checklistAnswerMandatoryNotesChild == "Y")
                                            arrChecklistNotes[key] = checklistAnswerNotesChild

                                        arrChecklist[key] = questionChecklistAnswerChildChild



                                    }
                                }

                                val isPositiveNegativeAnswerChild = itemObjectChildContent.getString("QUESTION_IS_POSNEG_ANSWER")
                                val positiveAnswerMandatoryPhotoChild = itemObjectChildContent.getString("POSITIVE_ANSWER_MANDATORY_PHOTO")
                                val positiveAnswerMandatoryNotesChild = itemObjectChildContent.getString("POSITIVE_ANSWER_MANDATORY_NOTES")
                                val positiveAnswerMandatoryActionChild = itemObjectChildContent.getString("POSITIVE_ANSWER_MANDATORY_ACTION")
                                val negativeAnswerMandatoryPhotoChild = itemObjectChildContent.getString("NEGATIVE_ANSWER_MANDATORY_PHOTO")
                                val negativeAnswerMandatoryNotesChild = itemObjectChildContent.getString("NEGATIVE_ANSWER_MANDATORY_NOTES")
                                val negativeAnswerMandatoryActionChild = itemObjectChildContent.getString("NEGATIVE_ANSWER_MANDATORY_ACTION")
                                val negativeAnswerChecklistReasonRequiredChild = itemObjectChildContent.getString("NEGATIVE_ANSWER_CHECKLIST_REASON_REQUIRED")
                                val negativeAnswerChecklistReasonMultiChild = itemObjectChildContent.getString("NEGATIVE_ANSWER_CHECKLIST_REASON_MULTI")
                                val negativeAnswerDefaultPICGroupChild = itemObjectChildContent.getString("NEGATIVE_ANSWER_DEFAULT_PIC_GROUP")
                                val stockTakePartsChild = itemObjectChildContent.getString("QUESTION_IS_STOCK_TAKE_PARTS")
                                val stockTakeToolsChild = itemObjectChildContent.getString("QUESTION_IS_STOCK_TAKE_TOOLS")
                                val auditResultResponseAnswerChild = itemObjectChildContent.getString("AUDIT_RESULT_RESPONSE_ANSWER")
                                val auditResultTextAnswerChild = itemObjectChildContent.getString("AUDIT_RESULT_TEXT_ANSWER")
                                val auditResultNotesAnswerChild = itemObjectChildContent.getString("AUDIT_RESULT_NOTES_ANSWER")
                                val auditResultPhotoAnswerChild = itemObjectChildContent.getString("AUDIT_RESULT_PHOTO_ANSWER")

                                // A stock-take-parts child counts as unfinished when its text
                                // answer is "" and the question has been saved. Here "saved"
                                // means a non-empty CHANGE_USER_ID.
                                if(stockTakePartsChild == "Y" && isTextAnswerChild != "Y" && (auditResultTextAnswerChild == "" && childChangeUserId != "")){
                                    val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                    if(x.size > 0){
                                        val current = x.values.toMutableList()[0]
                                        current.add(templateLineChild)
                                        arrChildQuestionUnfinished[questionParentIdChild] = current
                                    } else {
                                        val unfinished = arrayListOf<String>()
                                        unfinished.add(templateLineChild)
                                        arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                    }
                                }

                                // For text-answer children, a saved child with empty text is
                                // unfinished. A child with filled text is also unfinished while it
                                // still lacks a mandatory photo or notes.
                                if(isTextAnswerChild == "Y"){

                                    if(auditResultTextAnswerChild == "" && childChangeUserId != ""){
                                        val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                        if(x.size > 0){
                                            val current = x.values.toMutableList()[0]
                                            current.add(templateLineChild)
                                            arrChildQuestionUnfinished[questionParentIdChild] = current
                                        } else {
                                            val unfinished = arrayListOf<String>()
                                            unfinished.add(templateLineChild)
                                            arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                        }
                                    }
                                    
                                    if(auditResultTextAnswerChild != ""){
                                        if((textAnswerMandatoryPhotoChild == "Y" && auditResultPhotoAnswerChild == "") || (textAnswerMandatoryNotesChild == "Y" && auditResultNotesAnswerChild == "")){
                                            val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                            if(x.size > 0){
                                                val current = x.values.toMutableList()[0]
                                                current.add(templateLineChild)
                                                arrChildQuestionUnfinished[questionParentIdChild] = current
                                            } else {
                                                val unfinished = arrayListOf<String>()
                                                unfinished.add(templateLineChild)
                                                arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                            }
                                        }
                                    }
                                }

                                val questionNegativeReasonChild = ArrayList<QuestionNegativeReason>()

                                // For positive/negative children, a saved child with an empty
                                // response is unfinished. So is a "P" or "N" response that lacks
                                // the photo or notes that response makes mandatory.
                                if(isPositiveNegativeAnswerChild == "Y"){
                                    arrPosNegAnswer[templateLineChild] = auditResultResponseAnswerChild

                                    if(auditResultResponseAnswerChild == "" && childChangeUserId != ""){
                                        val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                        if(x.size > 0){
                                            val current = x.values.toMutableList()[0]
                                            current.add(templateLineChild)
                                            arrChildQuestionUnfinished[questionParentIdChild] = current
                                        } else {
                                            val unfinished = arrayListOf<String>()
                                            unfinished.add(templateLineChild)
                                            arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                        }
                                    }

                                    if(auditResultResponseAnswerChild == "P"){
                                        if((positiveAnswerMandatoryPhotoChild == "Y" && auditResultPhotoAnswerChild == "") || (positiveAnswerMandatoryNotesChild == "Y" && auditResultNotesAnswerChild == "")){
                                            val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                            if(x.size > 0){
                                                val current = x.values.toMutableList()[0]
                                                current.add(templateLineChild)
                                                arrChildQuestionUnfinished[questionParentIdChild] = current
                                            } else {
                                                val unfinished = arrayListOf<String>()
                                                unfinished.add(templateLineChild)
                                                arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                            }
                                        }
                                    }
                                    
                                    if(auditResultResponseAnswerChild == "N"){
                                        if((negativeAnswerMandatoryPhotoChild == "Y" && auditResultPhotoAnswerChild == "") || (negativeAnswerMandatoryNotesChild == "Y" && auditResultNotesAnswerChild == "")){
                                            val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                            if(x.size > 0){
                                                val current = x.values.toMutableList()[0]
                                                current.add(templateLineChild)
                                                arrChildQuestionUnfinished[questionParentIdChild] = current
                                            } else {
                                                val unfinished = arrayListOf<String>()
                                                unfinished.add(templateLineChild)
                                                arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                            }
                                        }
                                    }

                                    // Child reasons are restored whatever the saved response.
                                    // Multi "Y" joins checked lines with commas, single "N" keeps
                                    // the last checked line, and any other multi flag records
                                    // nothing.
                                    if(negativeAnswerChecklistReasonRequiredChild == "Y") {
                                        val jsonArrayChildNegativeReasonChild = itemObjectChildContent.getJSONArray("NEGATIVE_ANSWER_CHECKLIST_REASON")
                                        var negativeReason = ""
                                        for (k in 0 until jsonArrayChildNegativeReasonChild.length()) {
                                            val itemObjectNegativeReasonChildChild = jsonArrayChildNegativeReasonChild.getJSONObject(k)
                                            val negativeReasonChild = QuestionNegativeReason()

                                            val negativeReasonLine = itemObjectNegativeReasonChildChild.getString("NEGATIVE_CHECKLIST_REASON_LINE")
                                            val negativeReasonDescription = itemObjectNegativeReasonChildChild.getString("NEGATIVE_CHECKLIST_REASON_DESCRIPTION")
                                            val negativeReasonChecked = itemObjectNegativeReasonChildChild.getString("NEGATIVE_CHECKLIST_REASON_CHECKED")

                                            negativeReasonChild.questionCategoryCode = questionCategoryCodeChild
                                            negativeReasonChild.questionId = questionIdChild
                                            negativeReasonChild.templateLine = templateLineChild
                                            negativeReasonChild.negativeReasonLine = negativeReasonLine
                                            negativeReasonChild.negativeReasonDescription = negativeReasonDescription
                                            negativeReasonChild.negativeReasonChecked = negativeReasonChecked

                                            if(negativeAnswerChecklistReasonMultiChild == "Y") {
                                                if (negativeReasonChecked == "Y") {
                                                    if (negativeReason.isEmpty())
                                                        negativeReason += negativeReasonLine
                                                    else
                                                        negativeReason += ",${negativeReasonLine}"
                                                }
                                            } else if(negativeAnswerChecklistReasonMultiChild == "N"){
                                                if(negativeReasonChecked == "Y"){
                                                    negativeReason = negativeReasonLine
                                                }
                                            }

                                            questionNegativeReasonChild.add(negativeReasonChild)
                                        }

                                        // An empty result leaves both reason maps without an entry
                                        // for this child.
                                        if(negativeReason.isNotEmpty()){
                                            if(negativeAnswerChecklistReasonMultiChild == "N"){
                                                arrNegativeReasonSingle[templateLineChild] = negativeReason
                                            } else {
                                                arrNegativeReasonMulti[templateLineChild] = negativeReason
                                            }
                                        }
                                    }

                                    // A child's photo and notes enter arrTextPhoto and
                                    // arrTextNotes only when its saved response makes them
                                    // mandatory. For example, response "N" with
                                    // negativeAnswerMandatoryPhoto "Y" copies the saved photo.
                                    if(positiveAnswerMandatoryPhotoChild == "Y" && auditResultResponseAnswerChild == "P") {
                                        arrTextPhoto[templateLineChild] = auditResultPhotoAnswerChild
                                    }

                                    if(negativeAnswerMandatoryPhotoChild == "Y" && auditResultResponseAnswerChild == "N"){
                                        arrTextPhoto[templateLineChild] = auditResultPhotoAnswerChild
                                    }

                                    if(positiveAnswerMandatoryNotesChild == "Y" && auditResultResponseAnswerChild == "P"){
                                        arrTextNotes[templateLineChild] = auditResultNotesAnswerChild
                                    }

                                    if(negativeAnswerMandatoryNotesChild == "Y" && auditResultResponseAnswerChild == "N"){
                                        arrTextNotes[templateLineChild] = auditResultNotesAnswerChild
                                    }




                                }



                                questionChildChild.negativeAnswerChecklistReasonList = questionNegativeReasonChild
                                questionChildChild.questionId = questionIdChild
                                questionChildChild.templateLine = templateLineChild
                                questionChildChild.questionDescription = questionDescriptionChild
                                questionChildChild.questionCategoryCode = questionCategoryCodeChild
                                questionChildChild.isHaveChild = isHaveChildChild
                                questionChildChild.questionParentId = questionParentIdChild
                                questionChildChild.isHaveTooltip = isHaveTooltipChild
                                questionChildChild.tooltipDescription = tooltipDescriptionChild
                                questionChildChild.isTextAnswer = isTextAnswerChild
                                questionChildChild.textAnswerUOM = isTextAnswerUOMChild
                                questionChildChild.textAnswerMandatoryPhoto = textAnswerMandatoryPhotoChild
                                questionChildChild.textAnswerMandatoryNotes = textAnswerMandatoryNotesChild
                                questionChildChild.textAnswerMandatoryAction = textAnswerMandatoryActionChild
                                questionChildChild.isChecklistAnswer = isChecklistAnswerChild
                                questionChildChild.checklistAnswerList = questionChecklistAnswerChild
                                questionChildChild.isPosNegAnswer = isPositiveNegativeAnswerChild
                                questionChildChild.positiveAnswerMandatoryPhoto = positiveAnswerMandatoryPhotoChild
                                questionChildChild.positiveAnswerMandatoryNotes = positiveAnswerMandatoryNotesChild
                                questionChildChild.positiveAnswerMandatoryAction = positiveAnswerMandatoryActionChild
                                questionChildChild.negativeAnswerMandatoryPhoto = negativeAnswerMandatoryPhotoChild
                                questionChildChild.negativeAnswerMandatoryNotes = negativeAnswerMandatoryNotesChild
                                questionChildChild.negativeAnswerMandatoryAction = negativeAnswerMandatoryActionChild
                                questionChildChild.negativeAnswerChecklistReasonRequired = negativeAnswerChecklistReasonRequiredChild
                                questionChildChild.negativeAnswerChecklistReasonMulti = negativeAnswerChecklistReasonMultiChild
                                questionChildChild.negativeAnswerDefaultPICGroup = negativeAnswerDefaultPICGroupChild
                                questionChildChild.isStockTakeParts = stockTakePartsChild
                                questionChildChild.isStockTakeTools = stockTakeToolsChild
                                questionChildChild.auditResultResponseAnswer = auditResultResponseAnswerChild
                                questionChildChild.auditResultTextAnswer = auditResultTextAnswerChild
                                questionChildChild.auditResultNotesAnswer = auditResultNotesAnswerChild
                                questionChildChild.auditResultPhotoAnswer = auditResultPhotoAnswerChild
                                questionChildChild.changeUserId = childChangeUserId

                                questionChild.add(questionChildChild)
                                // Each child is registered in arrQuestion under its own template
                                // line, so saveAnswer sends it as a separate entry next to its
                                // parent.
                                arrQuestion[questionChildChild.templateLine!!] = questionChildChild
                            }


                        }

                        // The parent model is filled only after all its children are parsed, so
                        // questionChild holds the complete child list.
                        itemQuestion.negativeAnswerChecklistReasonList =  questionNegativeReason
                        itemQuestion.questionId = itemQuestionId
                        itemQuestion.templateLine = templateLine
                        itemQuestion.questionDescription = questionDescription
                        itemQuestion.questionCategoryCode = questionCategoryCode
                        itemQuestion.isHaveChild = isHaveChild
                        itemQuestion.questionParentId = questionParentId
                        itemQuestion.isHaveTooltip = isHaveTooltip
                        itemQuestion.tooltipDescription = tooltipDescription
                        itemQuestion.isTextAnswer = isTextAnswer
                        itemQuestion.textAnswerUOM = isTextAnswerUOM
                        itemQuestion.textAnswerMandatoryPhoto = textAnswerMandatoryPhoto
                        itemQuestion.textAnswerMandatoryNotes = textAnswerMandatoryNotes
                        itemQuestion.textAnswerMandatoryAction = textAnswerMandatoryAction
                        itemQuestion.isChecklistAnswer =  isChecklistAnswer
                        itemQuestion.checklistAnswerList =  questionChecklistAnswer
                        itemQuestion.isPosNegAnswer = isPositiveNegativeAnswer
                        itemQuestion.positiveAnswerMandatoryPhoto = positiveAnswerMandatoryPhoto
                        itemQuestion.positiveAnswerMandatoryNotes = positiveAnswerMandatoryNotes
                        itemQuestion.positiveAnswerMandatoryAction = positiveAnswerMandatoryAction
                        itemQuestion.negativeAnswerMandatoryPhoto = negativeAnswerMandatoryPhoto
                        itemQuestion.negativeAnswerMandatoryNotes = negativeAnswerMandatoryNotes
                        itemQuestion.negativeAnswerMandatoryAction = negativeAnswerMandatoryAction
                        itemQuestion.negativeAnswerChecklistReasonRequired = negativeAnswerChecklistReasonRequired
                        itemQuestion.negativeAnswerChecklistReasonMulti = negativeAnswerChecklistReasonMulti
                        itemQuestion.negativeAnswerDefaultPICGroup = negativeAnswerDefaultPICGroup
                        itemQuestion.isStockTakeParts = stockTakeParts
                        itemQuestion.isStockTakeTools = stockTakeTools
                        itemQuestion.auditResultResponseAnswer = auditResultResponseAnswer
                        itemQuestion.auditResultTextAnswer = auditResultTextAnswer
                        itemQuestion.auditResultNotesAnswer = auditResultNotesAnswer
                        itemQuestion.auditResultPhotoAnswer = auditResultPhotoAnswer
                        itemQuestion.changeUserId = changeUserId
                        itemQuestion.questionChild = questionChild

                        questionList.add(itemQuestion)

                        arrQuestion[itemQuestion.templateLine!!] = itemQuestion
                    }

                    // setQuestion replaces the adapter, so the rows of any earlier list disappear.
                    fragmentQuestion.setQuestion(questionList)

                    binding.progressBarHolder.visibility = View.GONE

                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.progressBarHolder.visibility = View.GONE
                }
            }
        // When a network response exists, one toast is chosen by HTTP status. A second toast is
        // then chosen by error class, so such an error can show two toasts in a row.
        val errorListener =
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                binding.progressBarHolder.visibility = View.GONE
                activity?.window?.clearFlags(16)
                val message: String?
                if (error != null) {
                    message = "Volley Error: " + error.message
                    error.networkResponse?.let {
                        when (error.networkResponse.statusCode) {
                            HttpURLConnection.HTTP_INTERNAL_ERROR ->{
                                Toast.makeText(context, "Error : Internal Server Error, $message", Toast.LENGTH_SHORT).show()
                            }
                            HttpURLConnection.HTTP_NOT_FOUND ->{
                                Toast.makeText(context, "Error : Not Found Error, $message", Toast.LENGTH_SHORT).show()
                            }
                            else -> {
                                Toast.makeText(context, "Error : Unexpected Error Response, $message", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    // NoConnectionError is a subclass of NetworkError in Volley, so it has to be
                    // tested first; placing NetworkError higher would hide it.
                    when(error) {
                        is TimeoutError -> { Toast.makeText(context, "Error : Timeout Error, $message", Toast.LENGTH_SHORT).show() }
                        is NoConnectionError -> { Toast.makeText(context, "Error : No Connection Error, $message", Toast.LENGTH_SHORT).show() }
                        is AuthFailureError -> { Toast.makeText(context, "Error : Authentication Failure Error, $message", Toast.LENGTH_SHORT).show() }
                        is ServerError -> { Toast.makeText(context, "Error : Server Error, $message", Toast.LENGTH_SHORT).show() }
                        is NetworkError -> { Toast.makeText(context, "Error : Network Error, $message", Toast.LENGTH_SHORT).show() }
                        is ParseError -> { Toast.makeText(context, "Error : Parse Error, $message", Toast.LENGTH_SHORT).show() }
                        else -> { Toast.makeText(context, "Error : Error, $message", Toast.LENGTH_SHORT).show() }
                    }
                } else {
                    Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
                }
            }
        // The POST names the chosen category, the check-in site, the employee and the RKB
        // transaction, so the server returns that category's questions with this audit's answers.
        val stringRequest = object : StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            override fun getBodyContentType(): String = "application/json; charset=utf-8"

            // Volley reads getBody when it sends the request, so categoryCode and the preferences
            // are read at that moment and flattened into one JSON object of four string fields.
            override fun getBody(): ByteArray {
                val params = HashMap<String, String>()
                params["categoryCode"] = categoryCode.toString()
                params["siteCode"] = SharedPreferencesManager.pref.checkInSite.toString()
                params["empNo"] = SharedPreferencesManager.pref.empNo.toString()
                params["rkbTrxId"] = SharedPreferencesManager.pref.RKBTrxId.toString()
                return JSONObject(params).toString().toByteArray(Charsets.UTF_8)
            }
        }
        stringRequest.setShouldRetryConnectionErrors(true)
        stringRequest.shouldRetryConnectionErrors()
        // The timeout starts at 120 s and doubles on each of 3 retries, giving attempts of 120 s,
        // 240 s, 480 s and 960 s.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(120000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        queue.add(stringRequest)
    }

    /**
     * Attaches a new QuestionAdapter over the given list to the main RecyclerView, with this
     * fragment as the listener for every card callback.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun setQuestion(questionList: ArrayList<Question>)
    {
        recyclerView = binding.rvQuestionList
        gridLayoutManager = GridLayoutManager(context,1,GridLayoutManager.VERTICAL,false)
        // The 1 here is LinearLayoutManager.VERTICAL, so the list runs top to bottom without
        // reversing.
        linearLayoutManager = LinearLayoutManager(context,1,false)
        recyclerView?.layoutManager = linearLayoutManager
        // Up to 10 rows that scroll off screen are kept without being rebound.
        recyclerView?.setItemViewCacheSize(10)
        var arrayList = ArrayList<Question>()
        questionItem = questionList
        // A new adapter is built on every call, and the list object is shared with questionItem
        // rather than copied.
        questionAdapter = QuestionAdapter(context!!,questionItem!!)
        questionAdapter!!.listener = this
        recyclerView?.adapter = questionAdapter

    }

    override fun scrollToPosition(position: Int) {
        recyclerView?.scrollToPosition(position)
    }

    /**
     * Opens QuestionInfoBottomSheet with the description and question id as arguments, under the
     * tag "QuestionInfoBottomSheet".
     */
    override fun onTooltipButtonClick(description: String?,questionId:String?) {
        val bottomSheetFragment = QuestionInfoBottomSheet()

        // Pass the description as an argument
        val bundle = Bundle()
        bundle.putString("description", description)
        bundle.putString("questionId",questionId)
        bottomSheetFragment.arguments = bundle
        bottomSheetFragment.show(parentFragmentManager, "QuestionInfoBottomSheet")
    }

    /**
     * The fields are set after launch. This still works because the result callback cannot run
     * before this method has returned to the main loop.
     */
    override fun onRequestCapturePhoto(holder: QuestionAdapter.ItemHolder,question: Question) {
        val intent = Intent(context,AuditCameraActivity::class.java)
        cameraLauncher.launch(intent)
        this.holder = holder
        this.question = question
        questionType = "P"
    }

    /**
     * Opens a notes dialog that cannot be cancelled for a parent question, and stores the row and
     * question in the fields.
     */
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
        // The editor is prefilled from the question's saved notes. That text is then replaced by
        // the arrTextNotes entry for the template line when one exists, since the map holds the
        // latest edit.
        editText.setText(question.auditResultNotesAnswer)
        Log.d("Notes Model",question.auditResultNotesAnswer.toString())
        // Set existing note
        var auditQuestionNotesList = arrTextNotes.filter {
            it.key == question.templateLine!!
        }.values
        if (auditQuestionNotesList.isNotEmpty()) {
            editText.setText(auditQuestionNotesList.toTypedArray()[0])
            Log.d("Notes Hashmap",auditQuestionNotesList.toTypedArray()[0])
        }
        // OK is given no listener here and is wired after show(). With its own click listener, the
        // dialog stays open when the notes are empty.
        dialogBuilder.setPositiveButton("OK",null)
        dialog = dialogBuilder.create()
        dialog.show()

        // Handle Button OK
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(ContextCompat.getColor(context!!,R.color.colorBlueOcean))
        positiveButton.setOnClickListener {
            // Non-empty notes go into both arrTextNotes and the question, so saveAnswer finds them
            // either way. The notes icon is tinted and both warnings are hidden.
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

    /**
     * Shows the action dialog. Choosing Done enables the notes field and the photo icon, and
     * choosing Assign clears and disables them. The dialog's OK only closes it, and no choice or
     * text is stored.
     */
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

        // The photo icon launches the camera without setting questionType, so the result is
        // handled under the type that was last stored.
        icPhoto.setOnClickListener{

            Toast.makeText(context,"Open Camera",Toast.LENGTH_SHORT).show()
            val intent = Intent(context,AuditCameraActivity::class.java)
            cameraLauncher.launch(intent)

        }


        radioDone.setOnClickListener {
            radioAssign.isChecked = false
            editText.isEnabled = true
            icPhoto.isEnabled = true
            icPhoto.drawable.setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
        }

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
        positiveButton.setOnClickListener {
            dialog.dismiss()
        }
    }



    /**
     * Single-choice reason dialog for a child question. It sets questionType to "C" so that a
     * photo taken next goes through the child branch of cameraLauncher.
     */
    override fun onChildNegativeButtonClick(reasonList: ArrayList<QuestionNegativeReason>, question: Question,
                                            holder: ChildQuestionAdapter.ItemHolder,parentHolder:QuestionAdapter.ItemHolder) {

        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle("Pilih Alasan")
        dialogBuilder.setCancelable(false)

        this.childHolder = holder
        this.question = question
        this.holder = parentHolder
        questionType = "C"
        var templateLine : String? = null
        var currentChecked = -1
        var chosenChecked : Int? = null
        var items = arrayListOf<String>()
        // Every reason shares the question's template line. A reason that the server already marks
        // as checked is written to arrNegativeReasonSingle at once, before OK is pressed.
        reasonList.forEachIndexed { i,child ->
            templateLine = child.templateLine
            items.add(child.negativeReasonDescription!!)
            if (child.negativeReasonChecked == "Y") {
                currentChecked = i
                chosenChecked = child.negativeReasonLine?.toInt()
                arrNegativeReasonSingle[templateLine!!] = child.negativeReasonLine!!
            }
        }

        // Load from hashmap
        val auditQuestionAnswerList = arrNegativeReasonSingle.filter { it.key == templateLine }.values
        // A stored line overrides the server flag. For example, stored "3" preselects the third
        // item (index 2) and makes 3 the current answer.
        if (auditQuestionAnswerList.isNotEmpty()) {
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

            // With no pick, or a value of 0, the dialog stays open and shows a toast.
            if (chosenChecked == null || chosenChecked.toString() == "0") {
                Toast.makeText(context,"Jawaban Harus dipilih",Toast.LENGTH_SHORT).show()
            } else {
                // Put Result Object to Array
                arrNegativeReasonSingle[templateLine!!] = chosenChecked.toString()
                dialog.dismiss()

                // After saving, a mandatory photo opens the camera and mandatory notes open the
                // child notes dialog. With neither, the child leaves its parent's unfinished list
                // right here, and the parent icon hides once that list is empty.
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

        dialogBuilder.setNegativeButton("Cancel",null)

    }

    /**
     * Multi-choice reason dialog for a child question. It stores the rows and questionType "C" in
     * the same way as the single-choice version.
     */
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

            // All reasons share one template line, so reasonList must hold at least one entry.
            var templateLine: String? = reasonList[0].templateLine

            val mMap = hashMapOf<String, String>()

            val filteredMap = arrNegativeReasonMulti.filter {
                it.key == templateLine
            }

            Log.d("TAG", filteredMap.values.toString())

            // A stored selection such as "1,3" is split, and each reason whose line appears in it
            // starts ticked. Without a stored selection, the server's checked flags decide. mMap
            // holds the ticked lines as keys.
            if (filteredMap.values.size > 0){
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
                    // Ticks map to lines as position plus one, so this matches only when the
                    // reason lines run 1, 2, 3 in list order.
                    mMap[(which+1).toString()] = "Y"
                } else {
                    mMap.remove((which+1).toString())
                }
            }

            builder.setPositiveButton("OK", null)

            val dialog = builder.create()
            dialog.show()

            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
            okButton.setOnClickListener {
                // At least one tick is needed. The keys are joined with commas in the map's
                // iteration order and stored, and then photo, notes or unfinished-list handling
                // follows as in the single-choice version.
                if (mMap.size > 0) {
                    arrNegativeReasonMulti[templateLine!!] = mMap.keys.joinToString(",")
                    dialog.dismiss()

                    if (question.negativeAnswerMandatoryPhoto == "Y") {

                        holder.layoutMandatoryButton.visibility = View.VISIBLE

                        val addPhotoIntent = Intent(context, AuditCameraActivity::class.java)
                        cameraLauncher.launch(addPhotoIntent)

                    } else if (question.negativeAnswerMandatoryNotes == "Y") {

                        holder.layoutMandatoryButton.visibility = View.VISIBLE

                        onChildRequestAddNotes(holder, question, parentHolder)

                    } else {
                        val unfinishedMap = arrChildQuestionUnfinished.filter {
                            it.key == question.questionParentId
                        }

                        if (unfinishedMap.values.size > 0) {

                            val mutableList = unfinishedMap.values.toMutableList()[0]

                            mutableList.remove(question.templateLine)

                            if (mutableList.isEmpty()){
                                parentHolder.icWarning.visibility = View.GONE
                            }

                            arrChildQuestionUnfinished[question.questionParentId!!] = mutableList
                        }

                    }
                } else {
                    Toast.makeText(context, "Jawaban harus dipilih", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            builder.setNegativeButton("Cancel", null)
    }

    /**
     * The parent row goes into holder so the "C" camera branch can hide the parent's warning when
     * its last unfinished child is done.
     */
    override fun onChildRequestCapturePhoto(
        holder: ChildQuestionAdapter.ItemHolder,
        question: Question,
        parentHolder: QuestionAdapter.ItemHolder
    ) {
        val addPhotoIntent = Intent(context, AuditCameraActivity::class.java)
        cameraLauncher.launch(addPhotoIntent)
        childHolder = holder
        this.question = question
        this.holder = parentHolder
        questionType = "C"
    }

    /**
     * Notes dialog for a child question. Saving also updates the parent's unfinished list, which
     * the parent notes dialog never does.
     */
    override fun onChildRequestAddNotes(
        holder: ChildQuestionAdapter.ItemHolder,
        question: Question,
        parentHolder: QuestionAdapter.ItemHolder
    ) {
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
        // The editor is prefilled from the question's notes, and then from the arrTextNotes entry
        // for the child's template line when one exists.
        etMandatoryNotes.setText(question.auditResultNotesAnswer)

        val filteredMap = arrTextNotes.filter {
            it.key == question.templateLine!!
        }

        if (filteredMap.values.size > 0) {
            etMandatoryNotes.setText(filteredMap.values.toTypedArray()[0])
        }

        builder.setPositiveButton("OK", null)

        dialog = builder.create()
        dialog.show()

        val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        okButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
        okButton.setOnClickListener {

            // Saving non-empty notes removes the child from its parent's unfinished list. For
            // example, parent list ["10"] with child 10 becomes [], and the parent icon is hidden.
            if (etMandatoryNotes.text.isNotEmpty()) {

                val arrTextNotesMandatoryStr = etMandatoryNotes.text

                arrTextNotes[question.templateLine!!] = arrTextNotesMandatoryStr.toString()

                question.auditResultNotesAnswer = arrTextNotesMandatoryStr.toString()

                dialog.dismiss()

                val drawableToBeTinted: Drawable = holder.icMandatoryNotes.drawable
                drawableToBeTinted.setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
                holder.icMandatoryNotes.isEnabled = true

                holder.tvNotesWarning.visibility = View.GONE
                holder.icWarning.visibility = View.GONE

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

    /**
     * Child version of the action dialog. It stores the child row and question but never changes
     * holder.
     */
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

        radioDone.setOnClickListener {
            radioAssign.isChecked = false
            tvDoneNotes.isEnabled = true
            icDonePhoto.isEnabled = true
            val drawableToBeTinted: Drawable = icDonePhoto.drawable
            drawableToBeTinted.setTint(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
        }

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
        // -1 is DialogInterface.BUTTON_POSITIVE. As in the parent version, OK only dismisses the
        // dialog.
        dialog.getButton(-1).setOnClickListener {
            dialog.dismiss()
        }

    }

    /**
     * Stores everything the "CH" branch of cameraLauncher needs: the checklist row, the answer,
     * the owning question, both holders and the type "P" or "C". Either holder may be null, so the
     * caller must pass the one that the type dereferences.
     */
    override fun onChecklistRequestCapturePhoto(
        holder: QuestionChecklistAnswerAdapter.ItemHolder,
        checklistAnswer: QuestionChecklistAnswer,
        question: Question,
        parentHolder: QuestionAdapter.ItemHolder?,
        childHolder: ChildQuestionAdapter.ItemHolder?,
        type : String
    ) {
        val addPhotoIntent = Intent(context, AuditCameraActivity::class.java)
        cameraLauncher.launch(addPhotoIntent)
        checklistHolder = holder
        this.checklistAnswer = checklistAnswer
        this.holder = parentHolder
        this.childHolder = childHolder
        checklistHolderType = type
        this.question = question
        questionType = "CH"
    }

    override fun onChecklistRequestAddAction(
        holder: QuestionChecklistAnswerAdapter.ItemHolder,
        checklistAnswer: QuestionChecklistAnswer
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Notes dialog for one checklist answer. It stores the same fields as the checklist photo
     * handler, so that a camera result that follows uses the same row.
     */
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
        var temp : Map<out String?, String?>
        // The prefill key is "templateLine|checklistAnswerLine". The stored arrChecklistNotes
        // entry replaces the answer's own notes when one exists.
        var key = checklistAnswer.templateLine + "|" + checklistAnswer.checklistAnswerLine
        temp = arrChecklistNotes

        temp = temp.filter { it.key == key } as MutableMap<String?, String?>
        saved = temp.values as Collection<String>

        if (saved.size>0) {
            val arrSaved: Array<String> = saved.toTypedArray()
            notes.setText(arrSaved[0])
        }

        builder.setPositiveButton("OK", null)
        val mDialog = builder.create()
        dialog = mDialog
        dialog.show()
        val mButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        mButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))

        mButton.setOnClickListener {
            // Non-empty notes are saved to the answer and to arrChecklistNotes. The owner row's
            // warning is then cleared according to checklistHolderType: "P" hides the parent icon,
            // and "C" hides the child icon and updates the parent's unfinished list.
            if (notes.text.length > 0) {
                val input = notes.text

                var key = checklistAnswer.templateLine + "|" + checklistAnswer.checklistAnswerLine
                checklistAnswer.checklistAnswerNotes = input.toString()
                arrChecklistNotes[key] = input.toString()

                if (checklistHolderType == "P") {
                    this.holder!!.icWarning.visibility = View.GONE
                } else if (checklistHolderType == "C") {
                    // remove current line from array
                    this.childHolder!!.icWarning.visibility = View.GONE

                    // The list comes out of the map as the same object, so the remove below
                    // already updates the stored entry.
                    var temp : Map<String, ArrayList<String>?>
                    temp = arrChildQuestionUnfinished
                    temp = temp.filter { it.key == question.questionParentId } as MutableMap<String, ArrayList<String>?>
                    var f = temp.values.toMutableList()
                    if (f.size > 0) {
                        val arrTemp: ArrayList<String> = f[0] as ArrayList<String>
                        arrTemp.remove(question.templateLine)

                        if (arrTemp.isEmpty()) {
                            //remove icon
                            this.holder!!.icWarning.visibility = View.GONE
                        }

                        arrChildQuestionUnfinished[question.questionParentId!!] = arrTemp
                    }


                }

                // Only after the owner rows are updated does the dialog close and the checklist
                // row show the filled notes icon.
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
        // key ends up as the template line shared by the reasons. It is null only when reasonList
        // is empty.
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
            key = data.templateLine

            reason.add(data.negativeReasonDescription!!)

            // A reason that the server already marks as checked is written into
            // arrNegativeReasonSingle as soon as the dialog opens.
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
        var temp : Map<out String?, String?>

        temp = arrNegativeReasonSingle

        temp = temp.filter { it.key == key } as MutableMap<String?, String?>
        saved = temp.values as Collection<String>

        if (saved.size>0) {
            val arrSaved: Array<String> = saved.toTypedArray()
            // A stored line overrides the server flag. For example, stored "2" preselects index 1
            // and sets the answer to 2.
            checkedItem = arrSaved[0].toInt() - 1
            answer = arrSaved[0].toInt()
        }

        val arrReason = reason.toTypedArray()

        // Picking position i records line i + 1, matching the conversion above only when reason
        // lines run 1, 2, 3 in list order.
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
            // With no pick, or a value of 0, the dialog stays open and shows a toast.
            if (answer == null || answer.toString() == "0") {
                Toast.makeText(context, "Jawaban Harus dipilih", Toast.LENGTH_SHORT).show()
            } else {
                //simpan ke map
                arrNegativeReasonSingle[key!!] = answer.toString()
                dialog.dismiss()

                // check if photo is mandatory
                if (question.negativeAnswerMandatoryPhoto == "Y") {
                    // questionType "P" was set above, so the photo taken next goes through the
                    // parent branch. With no mandatory photo or notes, nothing further happens,
                    // since parents are not tracked in arrChildQuestionUnfinished.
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

        // The first reason supplies the template line used to find the stored selection, so
        // reasonList must not be empty.
        key = reasonList.get(0).templateLine
        var temp : Map<out String?, String?>
        var map : MutableMap<String, String> = HashMap<String, String>()
        temp = arrNegativeReasonMulti
        temp = temp.filter { it.key == key } as MutableMap<String?, String?>
        var f = temp.values as Collection<String>

        Log.d("TAG", f.toString())

        if (f.size > 0) {
            // last selection found
            var last = f.toTypedArray()[0]
            // A stored value such as "1,3" is split into ["1","3"], and each reason whose line is
            // in that list starts ticked and is put into map.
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
            // Without a stored selection, the server's checked flags decide the ticks and the
            // starting map.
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

        // Ticking item i adds line i + 1 and unticking removes it, so map always matches the ticks
        // shown.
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
            // At least one tick is required. The lines are joined with commas in the map's
            // iteration order, and then a mandatory photo or notes step follows as in the
            // single-choice dialog.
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

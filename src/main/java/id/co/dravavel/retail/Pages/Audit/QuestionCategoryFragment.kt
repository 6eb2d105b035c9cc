/*
 * Runs the screen that lists audit question categories for the checked-in site and routes every
 * user action through a server check first. When the view is created it sends two POST requests
 * through one shared Volley queue: one fills the header texts and the category list, and the other
 * enables the submit button only when the server reports no unfinished questions. Submit, cancel
 * and opening a category each call getCheckInValidity first. That call either offers to delete the
 * draft or goes on to submitDraft, the cancel-reason dialog or QuestionFragment. Request bodies
 * are read from SharedPreferencesManager.pref when Volley builds each request, and RKBTrxId is
 * cleared there after a successful submit or cancel.
 */
package id.co.dravavel.retail.Pages.Audit

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Adapter.arrChecklist
import id.co.dravavel.retail.Adapter.arrChecklistAnswer
import id.co.dravavel.retail.Adapter.arrChecklistNotes
import id.co.dravavel.retail.Adapter.arrChecklistPhoto
import id.co.dravavel.retail.Adapter.arrNegativeReasonMulti
import id.co.dravavel.retail.Adapter.arrNegativeReasonSingle
import id.co.dravavel.retail.Adapter.arrPosNegAnswer
import id.co.dravavel.retail.Adapter.arrQuestion
import id.co.dravavel.retail.Adapter.arrTextAnswer
import id.co.dravavel.retail.Adapter.arrTextNotes
import id.co.dravavel.retail.Adapter.arrTextPhoto
import id.co.dravavel.retail.Adapter.QuestionCategoryAdapter
import id.co.dravavel.retail.DBHelper.AuditDraftDBHelper
import id.co.dravavel.retail.DBHelper.QuestionCategoryDBHelper
import id.co.dravavel.retail.DBHelper.QuestionChecklistAnswerDBHelper
import id.co.dravavel.retail.DBHelper.QuestionDBHelper
import id.co.dravavel.retail.DBHelper.QuestionNegativeReasonDBHelper
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Interface.QuestionCategoryButtonClickListener
import id.co.dravavel.retail.Model.QuestionCategoryItem
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentQuestionCategoryBinding

import java.nio.charset.StandardCharsets

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the adapter's click listener through QuestionCategoryButtonClickListener, so a tapped
 * category row comes back into onCategoryButtonClicked on this fragment.
 */
class QuestionCategoryFragment : Fragment() , QuestionCategoryButtonClickListener {

    /**
     * Set in onCreateView and nulled in onDestroyView. Listeners that may run after the view is
     * gone test this field directly rather than using binding.
     */
    private var _binding: FragmentQuestionCategoryBinding? = null
    /**
     * Filled by setCategoryList only once the category reply has arrived, so it stays null while
     * the list is still loading or when the reply holds no categories.
     */
    private var recyclerView : RecyclerView? = null
    private var gridLayoutManager: GridLayoutManager? = null

    private var categoryItemAdapters: QuestionCategoryAdapter? = null
    /**
     * Holds the same list object that was passed to the adapter, not a copy of it.
     */
    private var categoryItem : ArrayList<QuestionCategoryItem>? = null
    // The one request queue of this screen, made on first use and stopped when the screen goes
    private var categoryQueue: RequestQueue? = null

    /**
     * This getter throws between onDestroyView and the next onCreateView. The replies to the
     * requests the screen sends as it opens may arrive after the view is gone, so their listeners
     * check _binding first.
     */
    private val binding get() = _binding!!

    /**
     * The three action codes are passed to getCheckInValidity to choose what happens after a valid
     * check-in. Any other value ends with only the progress overlay hidden.
     */
    private val ACTION_SUBMIT = 100
    private val ACTION_CANCEL = 200
    private val ACTION_OPEN_CATEGORY = 300
    /**
     * Assigned by showPopUpReasonDialog and by both success dialogs. cancelRKBDraft dismisses
     * whichever dialog was assigned last, and that can only be the reason dialog, because
     * cancelRKBDraft is called only from that dialog's OK button.
     */
    lateinit var dialog: AlertDialog

    private lateinit var dbCategory: QuestionCategoryDBHelper

    private lateinit var dbQuestion: QuestionDBHelper
    private lateinit var dbQuestionNegativeReason: QuestionNegativeReasonDBHelper

    private lateinit var dbDraft: AuditDraftDBHelper

    private lateinit var dbQuestionChecklistAnswer: QuestionChecklistAnswerDBHelper

    var templateId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the FragmentManager adds the returned root to the
        // container itself.
        _binding = FragmentQuestionCategoryBinding.inflate(inflater, container, false)
        val root: FrameLayout = binding.root

        binding.toolbar.toolbarName.text = "Kategori Pertanyaan"

        // Popping the back stack is the only way off this screen that needs no server call,
        // because the back key is swallowed further down.
        binding.toolbar.closeApp.setOnClickListener{
            parentFragmentManager.popBackStack()
        }

        binding.toolbar.shimmerLayout.visibility = View.GONE
        val checkInCentral = SharedPreferencesManager.pref.checkInSite

        //Load categories and their unfinished status from API
        getCategories()

        // Both loads share one queue and run in parallel. Their replies can arrive in either
        // order, and each one touches different views.
        getUnfinishedCategories()

        // The overlay is shown at once, and getCheckInValidity hides it again when its reply
        // arrives. On the submit path it shows the overlay again.
        binding.btnSubmit.setOnClickListener {
            binding.progressBarHolder.visibility = View.VISIBLE
            getCheckInValidity(ACTION_SUBMIT)
        }

        binding.btnCancel.setOnClickListener {
            binding.progressBarHolder.visibility = View.VISIBLE
            getCheckInValidity(ACTION_CANCEL)
        }

        //Disabling back pressed for this fragment
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The body is empty, so a back press does nothing while this callback is enabled. It
            // is tied to the fragment's own lifecycle, so the dispatcher drops it when the
            // fragment is destroyed.
            override fun handleOnBackPressed() {
            }
        })

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Replies that arrive after this point see a null _binding. The two load listeners return
        // early in that case instead of calling the throwing getter.
        _binding = null
    }

    override fun onDestroy() {
        // The queue lives from first use until onDestroy, not onDestroyView. Stopping it here and
        // dropping the reference means queue() builds a fresh queue if it is ever called again.
        categoryQueue?.stop()
        categoryQueue = null
        super.onDestroy()
    }

    /** The one request queue that every request of this screen shares, made on first use. */
    private fun queue(): RequestQueue = categoryQueue ?: Volley.newRequestQueue(context).also { categoryQueue = it }

    // Submit draft to API
    fun submitDraft(){
        // The window was made untouchable before this call, so both listeners clear
        // FLAG_NOT_TOUCHABLE to give input back to the user.
        val requestQueue = queue()
        // The server answers with ResponseCode 10 or 15 for the two kinds of success. Any other
        // code only shows a failure toast and leaves RKBTrxId as it was.
        val url = ActionUrl().RETAIL_URL + "Audit/SubmitAudit"
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                try {
                    val obj = JSONObject(response)
                    val responseCode = obj.getInt("ResponseCode")
                    val responseMsg = obj.getString("TransDescription")
                    // The overlay is given a 200 ms fade from opaque to clear and is then set to
                    // GONE.
                    val animation = AlphaAnimation(1.0f, 0.0f)
                    animation.duration = 200
                    binding.progressBarHolder.animation = animation
                    binding.progressBarHolder.visibility = View.GONE
                    // Codes 10 and 15 both parse the same four-field TransDescription and clear
                    // RKBTrxId. They differ only in which success dialog layout is shown.
                    when(responseCode){
                        10 -> {
                            // This is cleared before the dialog is shown, so any later request
                            // body built from RKBTrxId gets the text "null", because a null
                            // value's toString() gives "null".
                            SharedPreferencesManager.pref.RKBTrxId = null

                            // TransDescription is read as four fields separated by ";" in the
                            // order site code, employee, audit transaction id, audit date. For
                            // example, "S01;100200;AUD1;2020-01-01" splits into four parts. Fewer
                            // than four parts would make the index reads fail.
                            var responseMsgArr = responseMsg.split(";", ignoreCase = true)

                            val siteCode = responseMsgArr[0]
                            val empName = responseMsgArr[1]
                            val auditTrxId = responseMsgArr[2]
                            val auditTrxDate = responseMsgArr[3]

                            showSuccessSubmit(siteCode, empName, auditTrxId, auditTrxDate)

                        }
                        // This uses the same four-part layout of TransDescription as code 10, so a
                        // reply such as "S01;100200;AUD1;2020-01-01" fills the with-notes dialog
                        // in the same order.
                        15 -> {
                            SharedPreferencesManager.pref.RKBTrxId = null
                            var responseMsgArr = responseMsg.split(";", ignoreCase = true)

                            val siteCode = responseMsgArr[0]
                            val empName = responseMsgArr[1]
                            val auditTrxId = responseMsgArr[2]
                            val auditTrxDate = responseMsgArr[3]

                            showSuccessWithNotesSubmit(siteCode, empName, auditTrxId, auditTrxDate)

                        }
                        else -> {
                            Toast.makeText(
                                context,
                                "Gagal submit RKB dan Audit",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: JSONException) {
                    // A reply that is not valid JSON, or that lacks ResponseCode or
                    // TransDescription, ends here. The overlay is hidden without the fade, and no
                    // toast is shown.
                    e.printStackTrace()
                    binding.progressBarHolder.visibility = View.GONE
                }
            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    // networkResponse is null when no HTTP reply came back, for example on a
                    // timeout. The resulting exception falls into the catch below, which shows the
                    // generic connection toast.
                    val errorBody = error.networkResponse.data
                    val errorStr = String(errorBody, StandardCharsets.UTF_8)
                    val s = JSONObject(errorStr)
                    Toast.makeText(context, s.getString("Message"),
                        Toast.LENGTH_SHORT).show()
                } catch (_: Exception) {
                    Toast.makeText(
                        context,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()
                }
                // The overlay is hidden and touch is restored whether or not the error body could
                // be parsed.
                binding.progressBarHolder.visibility = View.GONE
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                // empNo, siteCode and trxId are all converted with toString(), so a missing
                // preference is sent as the text "null" rather than left out.
                val params = HashMap<String, String>()
                params["empNo"] = SharedPreferencesManager.pref.empNo.toString()
                params["siteCode"] = SharedPreferencesManager.pref.checkInSite.toString()
                params["trxId"] = SharedPreferencesManager.pref.RKBTrxId.toString()
                return JSONObject(params).toString().toByteArray(
                    StandardCharsets.UTF_8
                )
            }
        }
        // The timeout is 60 seconds with zero retries, so Volley never resends the submit POST by
        // itself after a timeout. A timeout reaches the error listener once.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            60000,
            0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)
    }

    // Show pop up dialog for entering reason for cancelling RKB
    fun showPopUpReasonDialog(){
        // A cancel reason is needed before the cancel request is sent. The dialog is the only
        // caller of cancelRKBDraft.
        val mDialogBuilder = android.app.AlertDialog.Builder(context)
        mDialogBuilder.setTitle("Keterangan")
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.audit_cancel_dialog, null)
        mDialogBuilder.setView(dialogView)
        val etCancelRemark = dialogView.findViewById<EditText>(R.id.etCancelRemark)

        // The button is added with a null listener, and its click handler is replaced after
        // show(). That way, tapping OK with an empty remark keeps the dialog open instead of
        // closing it automatically.
        mDialogBuilder.setPositiveButton("OK", null)
        mDialogBuilder.setNegativeButton("Cancel", null)

        // Stored in the dialog field so cancelRKBDraft can dismiss it whether the cancel succeeds
        // or is refused.
        dialog = mDialogBuilder.create()
        dialog.show()

        // getButton returns the button only after show() has created the dialog's views, which is
        // why this comes after dialog.show().
        val okButton = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
        okButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
        okButton.setOnClickListener {
            // Only a completely empty field is refused. A remark made only of spaces passes this
            // check and is sent as is.
            if (etCancelRemark.text.isNotEmpty()) {
                binding.progressBarHolder.visibility = View.VISIBLE

                cancelRKBDraft(etCancelRemark.text.toString())

            } else {
                etCancelRemark.error = "Alasan harus diisi"

            }
        }

        // The negative button keeps the default behaviour of dismissing the dialog, and only its
        // colour is changed.
        val cancelButton = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
        cancelButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
    }

    // API gateway to delete draft from database
    fun deleteDraft(){
        val requestQueue = queue()
        // Called only from the OK button of showInvalidCheckIn. It shows no progress overlay while
        // the request runs.
        val url = ActionUrl().RETAIL_URL + "Audit/DeleteDraft"
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    val responseCode = obj.getInt("ResponseCode")

                    // Only code 10 leaves the screen. Code 3 and every other code show the same
                    // failure toast and keep the user here.
                    when(responseCode){
                        10 -> {
                            // Replaces the contents of the R.id.audit container and records the
                            // step under the back stack name "category". The slide animations
                            // cover both entering and popping back.
                            parentFragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left, R.anim.slide_in_left,R.anim.slide_out_right)
                                .replace(R.id.audit, CheckOutConfirmationFragment::class.java, null)
                                .setReorderingAllowed(true)
                                .addToBackStack("category")
                                .commit()
                        }
                        3 -> {
                            Toast.makeText(
                                context,
                                "Gagal menghapus draft",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else -> {
                            Toast.makeText(
                                context,
                                "Gagal menghapus draft",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: JSONException) {
                    // A reply that cannot be parsed is only logged, with no toast and no change on
                    // screen.
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(
                    context,
                    "Something went wrong, please check your internet connection!",
                    Toast.LENGTH_SHORT
                ).show()
            }) {
            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                val params = HashMap<String, String>()
                // The body carries only the site and employee. No transaction id is sent, unlike
                // the submit and cancel requests.
                params["siteCode"] = SharedPreferencesManager.pref.checkInSite.toString()
                params["empNo"] = SharedPreferencesManager.pref.empNo.toString()
                return JSONObject(params).toString().toByteArray(
                    StandardCharsets.UTF_8
                )
            }
        }
        requestQueue.add(stringRequest)
    }

    // Cancel RKB task with the given reason, response code 10 means success
    fun cancelRKBDraft(reason: String){
        // Runs after the OK button of the reason dialog has shown the overlay. Every outcome below
        // hides the overlay again.
        val requestQueue = queue()
        val url = ActionUrl().RETAIL_URL + "Audit/CancelRKB"
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    val responseCode = obj.getInt("ResponseCode")

                    val animation = AlphaAnimation(1.0f, 0.0f)
                    animation.duration = 200
                    binding.progressBarHolder.animation = animation
                    binding.progressBarHolder.visibility = View.GONE

                    // Code 10 is the only success code. Any other code dismisses the reason dialog
                    // and shows a toast but stays on this screen.
                    when(responseCode){
                        10 -> {
                            // Empties all eleven lists imported from the Adapter package before
                            // this screen is popped.
                            arrQuestion.clear()
                            arrTextAnswer.clear()
                            arrTextPhoto.clear()
                            arrTextNotes.clear()
                            arrChecklist.clear()
                            arrChecklistAnswer.clear()
                            arrChecklistPhoto.clear()
                            arrChecklistNotes.clear()
                            arrPosNegAnswer.clear()
                            arrNegativeReasonSingle.clear()
                            arrNegativeReasonMulti.clear()
                            // Cleared only after the server confirms, and after this request's
                            // body was already built, so the trxId sent with this cancel is the
                            // one that was current at the time.
                            SharedPreferencesManager.pref.RKBTrxId = null
                            dialog.dismiss()
                            // Pops this screen itself. The reason dialog was dismissed just
                            // before, so it is not left showing over the next screen.
                            parentFragmentManager.popBackStack()
                        }
                        else -> {
                            dialog.dismiss()
                            Toast.makeText(
                                context,
                                "Gagal membatalkan Audit",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: JSONException) {
                    // On a parse failure the reason dialog stays open, so the user can tap OK
                    // again to retry.
                    e.printStackTrace()
                    binding.progressBarHolder.visibility = View.GONE
                }
            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(
                    context,
                    "Something went wrong, please check your internet connection!",
                    Toast.LENGTH_SHORT
                ).show()
                // On a network error the dialog also stays open with its text kept, so the same
                // remark can be sent again.
                binding.progressBarHolder.visibility = View.GONE
            }) {
            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                val params = HashMap<String, String>()
                params["empNo"] = SharedPreferencesManager.pref.empNo.toString()
                params["siteCode"] = SharedPreferencesManager.pref.checkInSite.toString()
                params["trxId"] = SharedPreferencesManager.pref.RKBTrxId.toString()
                // The user's remark is sent as typed. isAudit and cancelFlag are fixed strings on
                // every cancel.
                params["remarks"] = reason
                params["isAudit"] = "Y"
                params["cancelFlag"] = "1"
                return JSONObject(params).toString().toByteArray(
                    StandardCharsets.UTF_8
                )
            }
        }
        requestQueue.add(stringRequest)
    }

    // Check if the draft is still valid for the current check in, then run the requested action
    fun getCheckInValidity(action: Int){
        // For every action this one request decides whether the check-in still holds before
        // anything else happens.
        val requestQueue = queue()
        val url = ActionUrl().RETAIL_URL + "Audit/GetCheckInValidity"
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    val responseCode = obj.getInt("ResponseCode")

                    // The overlay is hidden before branching. Only the submit branch shows it
                    // again, because only that branch goes on to another request with a view that
                    // waits.
                    binding.progressBarHolder.visibility = View.GONE
                    // Here ResponseCode 10 means the check-in is no longer valid, unlike the other
                    // endpoints in this class, where 10 means success. For example, a reply of 10
                    // with action 300 shows the delete-draft warning and does not open the
                    // category.
                    if(responseCode == 10) {
                        showInvalidCheckIn()
                    }else if(action == ACTION_CANCEL){
                        showPopUpReasonDialog()
                    }else if (action == ACTION_SUBMIT){
                        binding.progressBarHolder.visibility = View.VISIBLE
                        // Blocks all touches on the window while the submit runs. Both of
                        // submitDraft's listeners clear this flag, and so does its parse-failure
                        // path, through the listener's first line.
                        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        submitDraft()
                    }else if (action == ACTION_OPEN_CATEGORY){
                        // Opens QuestionFragment in the same container without a back stack name.
                        // By this point onCategoryButtonClicked has already posted the category
                        // results that the new fragment can read.
                        parentFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left, R.anim.slide_in_left,R.anim.slide_out_right)
                            .replace(R.id.audit, QuestionFragment::class.java, null)
                            .setReorderingAllowed(true)
                            .addToBackStack(null)
                            .commit()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.progressBarHolder.visibility = View.GONE
                }
            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                binding.progressBarHolder.visibility = View.GONE
                Toast.makeText(
                    context,
                    "Something went wrong, please check your internet connection!",
                    Toast.LENGTH_SHORT
                ).show()
            }) {
            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                // Only the site and employee are sent. The server's answer does not depend on
                // which action was requested.
                val params = HashMap<String, String>()
                params["siteCode"] = SharedPreferencesManager.pref.checkInSite.toString()
                params["empNo"] = SharedPreferencesManager.pref.empNo.toString()
                return JSONObject(params).toString().toByteArray(
                    StandardCharsets.UTF_8
                )
            }
        }
        requestQueue.add(stringRequest)
    }

    // Show data submitted when full submitted
    fun showSuccessSubmit(site: String, emp: String, auditNo: String, date: String){
        // Shown for ResponseCode 10 from submitDraft, with the four fields split from
        // TransDescription.
        val mDialogBuilder = android.app.AlertDialog.Builder(context)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.audit_success_dialog, null)
        mDialogBuilder.setView(dialogView)

        val tvSiteCode = dialogView.findViewById<TextView>(R.id.tvSite)
        val tvEmpNo = dialogView.findViewById<TextView>(R.id.tvEmp)
        val tvAuditTrxId = dialogView.findViewById<TextView>(R.id.tvAuditNo)
        val tvAuditTrxDate = dialogView.findViewById<TextView>(R.id.tvDate)
        // The OK button gets a null listener here and a handler after show(), so that dismissing
        // the dialog and leaving the screen happen in one tap.
        mDialogBuilder.setPositiveButton("OK", null)

        tvSiteCode.text = site
        tvEmpNo.text = emp
        tvAuditTrxId.text = auditNo
        tvAuditTrxDate.text = date

        // Overwrites the dialog field, which until now may have held an older reason dialog.
        dialog = mDialogBuilder.create()
        dialog.show()

        val okButton = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
        okButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
        okButton.setOnClickListener {
            dialog.dismiss()
            // Leaves this screen after a successful submit. This is the only way out of the
            // success dialog apart from dismissing it some other way.
            parentFragmentManager.popBackStack()
        }
    }

    // Show submitted data when the audit was submitted with notes
    fun showSuccessWithNotesSubmit(site: String, emp: String, auditNo: String, date: String){
        // Same as showSuccessSubmit except for the layout inflated. It is shown for ResponseCode
        // 15 from submitDraft.
        val mDialogBuilder = android.app.AlertDialog.Builder(context)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.audit_success_with_notes_dialog, null)
        mDialogBuilder.setView(dialogView)

        val tvSiteCode = dialogView.findViewById<TextView>(R.id.tvSite)
        val tvEmpNo = dialogView.findViewById<TextView>(R.id.tvEmp)
        val tvAuditTrxId = dialogView.findViewById<TextView>(R.id.tvAuditNo)
        val tvAuditTrxDate = dialogView.findViewById<TextView>(R.id.tvDate)
        mDialogBuilder.setPositiveButton("OK", null)

        tvSiteCode.text = site
        tvEmpNo.text = emp
        tvAuditTrxId.text = auditNo
        tvAuditTrxDate.text = date

        dialog = mDialogBuilder.create()
        dialog.show()

        val okButton = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
        okButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
        okButton.setOnClickListener {
            dialog.dismiss()
            // Leaves this screen after the notes variant of a successful submit.
            parentFragmentManager.popBackStack()
        }
    }

    // Generate dialog for when check in is invalid
    fun showInvalidCheckIn(){
        // Uses a local dialog variable that shadows the field, so the field keeps pointing at
        // whichever dialog was stored before.
        val alertDialog = AlertDialog.Builder(context!!)
        alertDialog.setTitle("Warning!")
        alertDialog.setMessage("Draft sudah tidak berlaku, lanjut hapus draft dan check out?")
        // Confirming runs deleteDraft. On its success code that moves on to
        // CheckOutConfirmationFragment.
        alertDialog.setPositiveButton("OK") { _, _ ->
            deleteDraft()
        }
        // Cancel only closes the warning, and the user stays on this screen with the draft
        // untouched.
        alertDialog.setNegativeButton("Cancel", null)
        val dialog: AlertDialog = alertDialog.create()
        dialog.show()
        val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        okButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
        cancelButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
    }

    // API call to determine if the checked in draft is finished or not, returns unfinished count and total question count
    fun getUnfinishedCategories(){
        val sharedPreference = SharedPreferencesManager.pref.auditTrxId
        val requestQueue = queue()
        val url = ActionUrl().RETAIL_URL + "Audit/GetUnfinishedCategory"
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                if (_binding == null) return@Listener
                // Only the first element of "unfinished" is read. If the array is empty or a field
                // is missing, a JSONException is thrown, and the submit button keeps the state it
                // had before.
                try {
                    val obj = JSONObject(response)
                    val arrUnfinished = obj.getJSONArray("unfinished")
                    val unfinishedCount = arrUnfinished.getJSONObject(0).getInt("UNFINISHED_COUNT")
                    val questionCount = arrUnfinished.getJSONObject(0).getInt("QUESTION_COUNT")
                    // Enabled only when nothing is left and at least one question exists. For
                    // example, 0 unfinished of 12 enables submit, 0 of 0 disables it, and 3 of 12
                    // disables it.
                    if (unfinishedCount == 0 && questionCount > 0){
                        binding.btnSubmit.isEnabled = true
                        binding.btnSubmit.setBackgroundResource(R.drawable.bg_round_button)
                        binding.btnSubmit.setTextColor(ContextCompat.getColor(context!!, R.color.colorWhite))
                    } else {
                        binding.btnSubmit.isEnabled = false
                        binding.btnSubmit.setBackgroundResource(R.drawable.bg_round_disabled)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                // A late error after the view is gone is only logged, with no toast.
                if (_binding == null) return@ErrorListener
                Toast.makeText(
                    context,
                    "Something went wrong, please check your internet connection!",
                    Toast.LENGTH_SHORT
                ).show()
            }) {
            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                val params = HashMap<String, String>()
                // This body has no rkbTrxId, unlike the category request, so the server works out
                // the unfinished count from the site and employee alone.
                params["siteCode"] = SharedPreferencesManager.pref.checkInSite.toString()
                params["empNo"] = SharedPreferencesManager.pref.empNo.toString()
                return JSONObject(params).toString().toByteArray(
                    StandardCharsets.UTF_8
                )
            }
        }
        requestQueue.add(stringRequest)
    }

    // Get the category of question available for user in current checked in site
    fun getCategories() : ArrayList<QuestionCategoryItem> {
        // The request is asynchronous, so the list is returned empty right away and filled only
        // later on the reply. Callers see the data through setCategoryList, not through this
        // return value.
        val listData = ArrayList<QuestionCategoryItem>()
        val rkbId = SharedPreferencesManager.pref.auditTrxId

        // The overlay stays up until the reply or the error, and both hide it.
        binding.progressBarHolder.visibility = View.VISIBLE

        val requestQueue = queue()
        val url = ActionUrl().RETAIL_URL + "Audit/GetQuestionCategory"
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                if (_binding == null) return@Listener
                try {
                    val obj = JSONObject(response)

                    val arrCategory = obj.getJSONArray("category")
                    val arrHeader = obj.getJSONArray("header")

                    // Only the first header object is read. A missing or empty header array throws
                    // a JSONException, and then neither the header texts nor the list are filled.
                    val categoryHeader = arrHeader.getJSONObject(0)
                    val siteCode = categoryHeader.getString("RKB_SCH_SITE_CODE")
                    val siteDescription = categoryHeader.getString("SITE_DESCRIPTION")
                    val rkbDate = categoryHeader.getString("RKB_SCH_DATE")
                    val rkbCategory = categoryHeader.getString("RKB_CATEGORY_NAME")
                    val rkbTrxId = categoryHeader.getString("RKB_SCH_TRX_ID")
                    // Categories are added in the order the server sends them. categorySort is
                    // only stored as a string and is not used to sort here.
                    for (i in 0 until arrCategory.length()) {
                        val item = arrCategory.getJSONObject(i)

                        val categoryCode = item.getString("AUDIT_QUESTION_CATEGORY_CODE")
                        val categoryDescription = item.getString("QUESTION_CATEGORY_DESCRIPTION")
                        val categorySort = item.getString("AUDIT_QUESTION_CATEGORY_SORT")
                        val status = item.getString("AUDIT_RESULT_TRX_STS")

                        val categoryItem = QuestionCategoryItem()

                        categoryItem.categoryCode = categoryCode
                        categoryItem.categoryDescription = categoryDescription
                        categoryItem.categorySort = categorySort
                        categoryItem.status = status

                        listData.add(categoryItem)

                    }

                    binding.tvRkbDate.text = rkbDate
                    // The site code and description are joined with " - ", so "S01" and "Central"
                    // show as "S01 - Central".
                    var siteCodeAndDesc = siteCode + " - " + siteDescription
                    binding.tvRkbSite.text = siteCodeAndDesc
                    var categoryPlusRkb = "Tugas RKB - " +rkbCategory
                    binding.tvRkbCategory.text = categoryPlusRkb
                    binding.tvRkbTrxId.text = rkbTrxId

                    // An empty category array shows the empty-state text and never calls
                    // setCategoryList, so the recycler keeps no adapter.
                    if (listData.size > 0) {
                        binding.txtEmptyCategory.visibility = View.GONE
                        setCategoryList(listData)
                    } else {
                        binding.txtEmptyCategory.visibility = View.VISIBLE
                    }

                    binding.progressBarHolder.visibility = View.GONE
                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.progressBarHolder.visibility = View.GONE
                }
            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                if (_binding == null) return@ErrorListener
                binding.progressBarHolder.visibility = View.GONE
                Toast.makeText(
                    context,
                    "Something went wrong, please check your internet connection!",
                    Toast.LENGTH_SHORT
                ).show()
            }) {
            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                // This is the only request in the class that names the charset in its content
                // type. All of them encode the body as UTF-8.
                return "application/json; charset=utf-8"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                val params = HashMap<String, String>()
                params["siteCode"] = SharedPreferencesManager.pref.checkInSite.toString()
                params["empNo"] = SharedPreferencesManager.pref.empNo.toString()
                // A null RKBTrxId, for example after a finished submit, is sent as the text
                // "null".
                params["rkbTrxId"] = SharedPreferencesManager.pref.RKBTrxId.toString()
                return JSONObject(params).toString().toByteArray(
                    StandardCharsets.UTF_8
                )
            }
        }
        requestQueue.add(stringRequest)


        return listData
    }

    // Show the category list in the recycler view
    fun setCategoryList(categoryList : ArrayList<QuestionCategoryItem>){
        recyclerView = binding.recyclerViewQuestionCategory
        // A grid with span 1 in the vertical direction lays the categories out as a single column.
        gridLayoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)

        recyclerView?.setLayoutManager(gridLayoutManager)
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // changes to the items do not trigger a full relayout.
        recyclerView?.setHasFixedSize(true)

        var itemlist = ArrayList<QuestionCategoryItem>()
        categoryItem = categoryList

        // The adapter gets the same list object that categoryItem now points to, so any later
        // change to one is seen through the other.
        categoryItemAdapters = QuestionCategoryAdapter(context!!, categoryItem!!)
        // Sets this fragment as the click target, which routes a tapped row to
        // onCategoryButtonClicked.
        categoryItemAdapters!!.listener = this
        recyclerView?.setAdapter(categoryItemAdapters)
    }

    override fun onCategoryButtonClicked(category: QuestionCategoryItem) {


        val categoryCode = category.categoryCode
        val categoryDescription = category.categoryDescription

        // The two values go out under two separate result keys on the parent FragmentManager. That
        // manager keeps the latest result for each key until a listener for that key is
        // registered, so the question screen can read them after it opens.
        setFragmentResult("categoryCode", bundleOf("data" to categoryCode))
        setFragmentResult("categoryDescription", bundleOf("description" to categoryDescription))

        // The results above are posted even when the check-in turns out to be invalid. In that
        // case the warning dialog is shown instead of the question screen.
        getCheckInValidity(ACTION_OPEN_CATEGORY)
    }
}

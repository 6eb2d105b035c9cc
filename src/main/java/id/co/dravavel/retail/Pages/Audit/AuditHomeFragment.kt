/*
 * Runs the audit home screen. It lists the user's audit tasks per site, keeps track of check-in
 * and check-out, and replaces itself inside the container with id audit to open the check-in,
 * check-out, RKB, task list and question category screens. onCreateView requests the last check-in
 * status and the task list at the same time, then wires the buttons. Each button handler posts a
 * Volley request, and its callback updates SharedPreferencesManager and the views, or moves on to
 * the next screen. Check-in state is kept in preferences: the site, the checked-in flag, the
 * check-in number and the RKB transaction id. Request bodies and onAuditButtonClicked read it back
 * from there. Each request uses a new queue. Callbacks reach the views through binding, which
 * exists only between onCreateView and onDestroyView.
 */
package id.co.dravavel.retail.Pages.Audit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.CancellationTokenSource
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import id.co.dravavel.retail.Adapter.ListAuditSiteAdapter
import id.co.dravavel.retail.DBHelper.AuditDraftDBHelper
import id.co.dravavel.retail.DBHelper.QuestionCategoryDBHelper
import id.co.dravavel.retail.DBHelper.QuestionChecklistAnswerDBHelper
import id.co.dravavel.retail.DBHelper.QuestionDBHelper
import id.co.dravavel.retail.DBHelper.QuestionNegativeReasonDBHelper
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Interface.AuditSiteListClickListener
import id.co.dravavel.retail.LoginActivity
import id.co.dravavel.retail.Model.AuditSiteItem
import id.co.dravavel.retail.Model.QuestionCategoryItem
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentAuditHomeBinding
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AuditHomeFragment : Fragment(), AuditSiteListClickListener {

    /**
     * Assigned in onCreateView and cleared in onDestroyView. The callbacks in inquiryCheckInStatus
     * and setInitialSiteList test it for null before touching any view.
     */
    private var _binding: FragmentAuditHomeBinding? = null

    private var param1: String? = null
    private var param2: String? = null

    private var recyclerView: RecyclerView? = null
    private var siteMenuAdapters: ListAuditSiteAdapter? = null

    /**
     * latitude and longitude are filled by getLongLat from a location fix and read by CheckOut's
     * getBody as text. They stay null until the first fix arrives.
     */
    var latitude: String? = null
    var longitude: String? = null
    /**
     * Read once from preferences in onCreateView. It is passed to every setInitialSiteList call,
     * including pull-to-refresh, the reload after a restored check-in and the reload after
     * check-out.
     */
    var empNo: String? = null

    /**
     * Points at the same list object that was handed to the current adapter. It is replaced on
     * every setSiteList call.
     */
    private var siteItem: ArrayList<AuditSiteItem>? = null

    /**
     * Assigned again at the start of each getLongLat call. As a lateinit field, it throws if read
     * before the first call.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * This is the request code passed to startResolutionForResult in getLongLat.
     */
    val REQUEST_CHECK_SETTINGS: Int = 150;

    /**
     * Set in onCreateView. The task-list callbacks use !! on it to stop the spinner, so a
     * setInitialSiteList response must not arrive before onCreateView has assigned it.
     */
    private var pullToRefresh: SwipeRefreshLayout? = null

    //database
    private var dbDraft: AuditDraftDBHelper? = null
    private var dbCategory: QuestionCategoryDBHelper? = null
    private var dbQuestion: QuestionDBHelper? = null
    private var dbQuestionChecklistAnswer: QuestionChecklistAnswerDBHelper? = null
    private var dbQuestionNegativeReason : QuestionNegativeReasonDBHelper? = null

    /**
     * This action code makes getCheckInValidity go on to getRKB. Other values stop after the
     * validity check.
     */
    val ACTION_AUDIT = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentAuditHomeBinding.inflate(inflater, container, false)
        // The inflated layout's root is the SwipeRefreshLayout itself, which is why the whole
        // screen can be pulled to refresh.
        val root: SwipeRefreshLayout = binding.root

        // getEmpNo may return null. In that case every GetTask URL built from this field ends in
        // the segment "null".
        empNo = SharedPreferencesManager.pref.getEmpNo()
        // The return value is discarded. The UI state comes from inquiryCheckInStatus instead.
        SharedPreferencesManager.pref.isCheckedIn()
        // The status request and the task request below start together, and their responses can
        // come back in either order.
        inquiryCheckInStatus()

        // The first GetTask request. It fills the list whether or not the user is checked in, and
        // inquiryCheckInStatus may trigger a second one.
        setInitialSiteList(empNo)

        pullToRefresh = binding.refreshAudit
        pullToRefresh!!.setColorSchemeResources(R.color.colorBlueOcean)
        // A refresh reloads only the task list. It does not ask the server for the check-in status
        // again.
        pullToRefresh!!.setOnRefreshListener {
            setInitialSiteList(empNo)
        }

        binding.btnRKB.setOnClickListener{
            val transaction = parentFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
            )
            // RkbFragment is created by class with no arguments, so it must get what it needs from
            // preferences or its own requests.
            transaction.replace(R.id.audit, RkbFragment::class.java, null)
            transaction.setReorderingAllowed(true)
            // The back-stack name only labels the entry. Pressing back pops to this fragment using
            // the reverse slide animations.
            transaction.addToBackStack("audit")
            transaction.commit()
        }

        val loginIntent = Intent(requireContext(), LoginActivity::class.java)
        binding.btnLogout.setOnClickListener {
            // Preferences are cleared before LoginActivity starts, so the login screen sees no
            // stored user.
            SharedPreferencesManager.pref.logout()
            startActivity(loginIntent)
        }

        // Registered during onCreateView, which comes before the fragment is started, as
        // registerForActivityResult requires. A RESULT_OK result must carry extras with a
        // "qr-text" entry, or the !! throws.
        val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                val result = it.data!!.extras!!.get("qr-text") as String?
                InquirySite(result)
            }
        }

        // The scanner's text is passed straight to InquirySite, which looks the site up before
        // anything is stored.
        val barCodeLauncher = registerForActivityResult(
            ScanContract()
        ) {
            // ScanContract gives null contents when the scan is cancelled, as well as when the
            // code is empty.
            if (it.contents ==  null) {
                Toast.makeText(requireContext(), "Tidak ada data pada Qrcode", Toast.LENGTH_LONG).show()
            } else {
                InquirySite(it.contents)
            }
        }

        binding.btnCheckIn.setOnClickListener {
            // The prompt, beep and unlocked orientation are the only scanner options set.
            // Everything else keeps the ScanOptions defaults.
            val options = ScanOptions()
            options.setOrientationLocked(false)
            options.setPrompt("Scan Site Code")
            options.setBeepEnabled(true)
            barCodeLauncher.launch(options)
        }

        binding.btnCheckOut.setOnClickListener {
            // Checking out first asks the server whether this user still has unfinished drafts at
            // the checked-in site.
            val queue = Volley.newRequestQueue(this.requireContext())
            val url = ActionUrl().getRETAIL_URL()+ "Audit/GetUnfinishedDraft"

            val postRequest: StringRequest = object : StringRequest(
                Method.POST, url,
                Response.Listener { response ->
                    try {
                        val obj = JSONObject(response)
                        // getJSONArray throws if the key "unfinished" is missing. The catch then
                        // prints the error, so the user stays here and sees no message.
                        val unfinishedDraft = obj.getJSONArray("unfinished")
                        // Only the first element of "unfinished" is read. An empty array throws
                        // JSONException, which the catch below absorbs without navigating.
                        val responseCode = unfinishedDraft.getJSONObject(0).getInt("UNFINISHED_DRAFT_COUNT")

                        // Any unfinished draft sends the user through showRecentAuditWarning,
                        // which deletes the draft before check-out can continue.
                        if(responseCode > 0) {
                            showRecentAuditWarning()
                        } else {
                            // With no unfinished drafts, the user goes straight to check-out
                            // confirmation with no server-side delete.
                            val transaction = parentFragmentManager.beginTransaction()
                            transaction.setCustomAnimations(
                                R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
                            )
                            transaction.replace(R.id.audit, CheckOutConfirmationFragment::class.java, null)
                            transaction.setReorderingAllowed(true)
                            transaction.addToBackStack("home")
                            transaction.commit()
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    Log.d("Tag", "error => $error")
                    // A failed request leaves the check-in state untouched, and only this toast is
                    // shown.
                    Toast.makeText(this.requireContext(), "Something went wrong, please check your internet connection!", Toast.LENGTH_SHORT).show()
                }
            ) {
                override fun getBodyContentType(): String {
                    return "application/json"
                }

                @Throws(AuthFailureError::class)
                override fun getBody(): ByteArray {
                    val params2: MutableMap<String?, String?> = HashMap()

                    // A missing preference value is sent as the text "null", because toString on a
                    // null gives that string.
                    params2["siteCode"] = SharedPreferencesManager.pref.getCheckInSite().toString()
                    params2["empNo"] = SharedPreferencesManager.pref.getEmpNo().toString()
                    // JSONObject(Map) serialises this map into the flat JSON body
                    // {"siteCode":...,"empNo":...}.
                    return JSONObject(params2).toString().toByteArray()
                }
            }
            queue.add(postRequest)
        }

        return root
    }

    override fun onAuditButtonClicked(count: Int) {
        // The site is read fresh from preferences, so a value written by inquiryCheckInStatus or
        // InquirySite after this view was built is still seen. This local empNo hides the field of
        // the same name.
        var siteCode = SharedPreferencesManager.pref.getCheckInSite()
        var empNo = SharedPreferencesManager.pref.getEmpNo()
        var trxId = SharedPreferencesManager.pref.getAuditTrxId()

        // A null check-in site means the user has not checked in. That case is tested before the
        // task count, so it takes priority.
        if(siteCode == null) {
            // An information-only dialog. The empty OK handler just lets the dialog close, and
            // nothing else happens.
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle("Warning!")
            builder.setMessage("Lakukan check in terlebih dahulu sebelum memulai audit")
            builder.setPositiveButton("OK") { _, _ ->
            }
            val dialog = builder.create()
            dialog.show()
            // Dialog buttons exist only once the dialog is shown, which is why they are coloured
            // after show(). The button constants are the shared DialogInterface values, so they
            // match the androidx dialog.
            val posBtn: Button = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
            val negBtn: Button = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
            posBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlueOcean))
            negBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlueOcean))

        } else if (count == 0) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle("Warning!")
            builder.setMessage("Anda tidak memiliki tugas audit yang perlu dikerjakan")
            builder.setPositiveButton("OK") { _, _ ->
            }
            val dialog = builder.create()
            dialog.show()
            val posBtn: Button = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
            val negBtn: Button = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
            posBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlueOcean))
            negBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlueOcean))
        } else {
            // The overlay stays visible until getCheckInValidity or getRKB hides it in one of
            // their callbacks.
            binding.progressBarHolder.visibility = View.VISIBLE
            // Blocks touches while the validity and RKB requests run, so the audit cannot be
            // started twice. It is cleared only in the getCheckInValidity callbacks.
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
            // This chains getCheckInValidity, then getRKB (only for ACTION_AUDIT), then
            // navigation. The progress overlay shown above is hidden at the end of whichever
            // branch runs.
            getCheckInValidity(ACTION_AUDIT)

        }
    }

    override fun onTaskButtonClicked(siteCode: String) {

        // The result is set before the replace, so TaskListFragment can receive "siteCode" once
        // its listener is registered.
        setFragmentResult("siteCode", bundleOf("siteCode" to siteCode))

        // The back-stack entry is named "auditHomeFragment". Pressing back leaves the task list
        // and returns here with the reverse slide animations.
        val transaction = parentFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
        )
        transaction.replace(R.id.audit, TaskListFragment::class.java, null)
        transaction.setReorderingAllowed(true)
        transaction.addToBackStack("auditHomeFragment")
        transaction.commit()
    }

    fun showInvalidCheckIn() {
        // Built with the platform AlertDialog rather than the androidx one used elsewhere in this
        // class. The Cancel button has a null listener, so it only closes the dialog.
        val builder = android.app.AlertDialog.Builder(requireContext())
        builder.setTitle("Warning!")
        // On OK, deleteDraft runs, and only its ResponseCode 10 branch moves on to
        // CheckOutConfirmationFragment.
        builder.setMessage("Draft sudah tidak berlaku, lanjut hapus draft dan check out?")
        builder.setPositiveButton("OK") { _, _ ->
            deleteDraft()
        }
        builder.setNegativeButton("Cancel", null)
        val dialog = builder.create()
        dialog.show()
        val posBtn: Button = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
        val negBtn: Button = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
        posBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlueOcean))
        negBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlueOcean))
    }

    fun getCheckInValidity(action: Int) {
        // siteCode and empNo are turned to text when this method is called and passed on to
        // getRKB, so a null preference becomes "null". getBody reads the preferences again at send
        // time.
        var siteCode = SharedPreferencesManager.pref.getCheckInSite().toString()
        var empNo = SharedPreferencesManager.pref.getEmpNo().toString()

        val queue = Volley.newRequestQueue(this.requireContext())
        val url = ActionUrl().getRETAIL_URL()+ "Audit/GetCheckInValidity"

        val postRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                // Touch is re-enabled before parsing. A malformed response therefore still
                // unblocks the screen.
                try {
                    val obj = JSONObject(response)
                    val responseCode = obj.getInt("ResponseCode")

                    // For this endpoint, ResponseCode 10 means the check-in is no longer valid. In
                    // the other calls in this class, 10 is the success path.
                    if(responseCode == 10) {
                        binding.progressBarHolder.visibility = View.GONE
                        showInvalidCheckIn()
                    } else {
                        if(action == ACTION_AUDIT) {
                            // getRKB receives the values captured when this method started. It
                            // does not read the preferences again.
                            getRKB(siteCode, empNo)
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                // On a network error, both the touch block and the overlay are removed, so the
                // user can try again.
                binding.progressBarHolder.visibility = View.GONE

                Log.d("Tag", "error => $error")
                Toast.makeText(this.requireContext(), "Something went wrong, please check your internet connection!", Toast.LENGTH_SHORT).show()
            }
        ) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                val params2: MutableMap<String?, String?> = HashMap()

                params2["siteCode"] = SharedPreferencesManager.pref.getCheckInSite().toString()
                params2["empNo"] = SharedPreferencesManager.pref.getEmpNo().toString()
                return JSONObject(params2).toString().toByteArray()
            }
        }
        queue.add(postRequest)
    }

    fun inquiryCheckInStatus() {
        // Called once per onCreateView. Its result decides whether the screen shows check-in or
        // check-out and what the stored site is.
        val queue = Volley.newRequestQueue(this.requireContext())
        val url = ActionUrl().getRETAIL_URL()+ "Audit/GetLastCheckInStatus"

        val postRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    // The "status" array and its first element are read before ResponseCode is
                    // checked. A missing or empty array therefore throws JSONException, and the
                    // preferences stay as they were, whatever the code.
                    val responseCode = obj.getInt("ResponseCode")

                    val status = obj.getJSONArray("status")

                    // All three fields come from the first status element, so that element must
                    // have every key or the whole update is skipped.
                    val lastCheckInType = status.getJSONObject(0).getString("RKB_CICO_TRX_TYPE")
                    val checkInSiteCode = status.getJSONObject(0).getString("RKB_CICO_SITE_CODE")
                    val checkInSiteDescription = status.getJSONObject(0).getString("SITE_DESCRIPTION")

                    // Check-in state is restored only when ResponseCode is 10 and the last
                    // transaction type is "IN". Anything else clears the stored site, including a
                    // last type of "OU" written by CheckOut.
                    if(responseCode == 10 && lastCheckInType == "IN" ) {
                        SharedPreferencesManager.pref.setCheckInSite(checkInSiteCode, checkInSiteDescription)
                        SharedPreferencesManager.pref.setCheckedIn(true)
                        // the check-in's number, which a check-out refers to (lost by a log-out)
                        SharedPreferencesManager.pref.setCheckInSysNo(status.getJSONObject(0).getString("RKB_CICO_SYS_NO"))
                        // The preferences above are written even when the view has already been
                        // destroyed. Only the view updates below are skipped.
                        if (_binding == null) return@Listener

                        // For example, description "Toko A" and code "S01" give "Check In di Site
                        // Toko A - S01".
                        binding.siteTitle.text = "Check In di Site ${checkInSiteDescription} - ${checkInSiteCode}"
                        binding.btnCheckIn.visibility = View.GONE
                        binding.btnCheckOut.visibility = View.VISIBLE
                        // The list is reloaded after the check-in site is known. This is a second
                        // GetTask call on top of the one made in onCreateView.
                        setInitialSiteList(empNo)
                    } else {
                        // Clears both flags so the onAuditButtonClicked site check sees no
                        // check-in.
                        SharedPreferencesManager.pref.setCheckedIn(false)
                        // Unlike the branch above, this branch touches no views, so it does not
                        // need the _binding check.
                        SharedPreferencesManager.pref.setCheckInSite(null, null)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(this.requireContext(), "Something went wrong, please check your internet connection!", Toast.LENGTH_SHORT).show()
            }
        ) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                val params2: MutableMap<String?, String?> = HashMap()

                // Only the employee number is sent. The server decides which check-in is the
                // latest.
                params2["empNo"] = SharedPreferencesManager.pref.getEmpNo().toString()
                return JSONObject(params2).toString().toByteArray()
            }
        }

        queue.add(postRequest)
    }

    fun deleteDraft() {
        // Reached only from the OK buttons of showInvalidCheckIn and showRecentAuditWarning.
        val queue = Volley.newRequestQueue(this.requireContext())
        val url = ActionUrl().getRETAIL_URL()+ "Audit/DeleteDraft"

        val postRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    // A missing ResponseCode throws JSONException, which leaves the user here with
                    // no toast.
                    val responseCode = obj.getInt("ResponseCode")

                    // The user reaches check-out confirmation only when the server reports the
                    // delete succeeded. Any other code keeps them here and shows a toast.
                    if(responseCode == 10 ) {
                        val transaction = parentFragmentManager.beginTransaction()
                        transaction.setCustomAnimations(
                            R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
                        )
                        transaction.replace(R.id.audit, CheckOutConfirmationFragment::class.java, null)
                        transaction.setReorderingAllowed(true)
                        transaction.addToBackStack("home")
                        transaction.commit()

                    } else {
                        Toast.makeText(this.requireContext(), "Gagal menghapus draft", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(this.requireContext(), "Something went wrong, please check your internet connection!", Toast.LENGTH_SHORT).show()
            }
        ) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                val params2: MutableMap<String?, String?> = HashMap()

                // The draft to delete is chosen by the site and employee stored in preferences
                // when the request is sent.
                params2["siteCode"] = SharedPreferencesManager.pref.getCheckInSite().toString()
                params2["empNo"] = SharedPreferencesManager.pref.getEmpNo().toString()
                return JSONObject(params2).toString().toByteArray()
            }
        }

        queue.add(postRequest)
    }

    fun showRecentAuditWarning() {
        // Cancel leaves the draft and the check-in in place, so check-out does not continue.
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Check Out Warning!")
        builder.setMessage("Masih terdapat audit yang belum selesai, check out akan menghapus draft audit yang belum selesai")
        builder.setPositiveButton("OK") { _, _ ->
            deleteDraft()
        }
        builder.setNegativeButton("Cancel", null)
        val dialog = builder.create()
        dialog.show()
        val posBtn: Button = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
        val negBtn: Button = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
        posBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlueOcean))
        negBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlueOcean))
    }

    fun getRKB(siteCode: String?, empNo: String?) {
        // Reached only through getCheckInValidity with ACTION_AUDIT. The overlay and touch block
        // from onAuditButtonClicked are still active when it starts.
        val queue = Volley.newRequestQueue(this.requireContext())
        // siteCode and empNo are appended as raw path segments. A null value becomes the segment
        // "null".
        val url = ActionUrl().getRETAIL_URL()+ "Audit/GetRKB/"+siteCode+"/"+empNo

        val stringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    val rkb = obj.getJSONArray("rkb")
                    // "rkb" is read before ResponseCode. A response without that array throws even
                    // when its code is not 10.
                    val respnseCode = obj.getInt("ResponseCode")

                    if(respnseCode == 10) {
                        val length = rkb.length()
                        // Each entry overwrites the stored RKB transaction id, so the last entry's
                        // value wins. For example, entries T1 then T2 leave T2. getString also
                        // throws when the category code or level is missing, which aborts the
                        // loop.
                        for(i in 0 until length) {
                            val data = rkb.getJSONObject(i)
                            val transId = data.getString("RKB_SCH_TRX_ID")
                            val categoryCode = data.getString("RKB_SCH_CATEGORY_CODE")
                            val level = data.getString("RKB_AUDIT_LEVEL")
                            SharedPreferencesManager.pref.setRKBTrxId(transId)
                        }
                        // An empty rkb array with code 10 shows the same message as a non-10 code.
                        // Navigation happens only when at least one RKB entry exists.
                        if(rkb.length() == 0) {
                            Toast.makeText(
                                this.requireContext(),
                                "Anda tidak memiliki tugas Audit hari ini",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            val transaction = parentFragmentManager.beginTransaction()
                            transaction.setCustomAnimations(
                                R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
                            )
                            // QuestionCategoryFragment opens with no arguments and relies on the
                            // RKB transaction id just written to preferences.
                            transaction.replace(R.id.audit, QuestionCategoryFragment::class.java, null)
                            transaction.setReorderingAllowed(true)
                            transaction.addToBackStack("home")
                            transaction.commit()
                        }
                    } else {
                        Toast.makeText(this.requireContext(), "Anda tidak memiliki tugas Audit hari ini", Toast.LENGTH_SHORT).show()
                    }
                    // The overlay is hidden after every outcome: success, empty result, non-10
                    // code, parse failure and network error.
                    binding.progressBarHolder.visibility = View.GONE
                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.progressBarHolder.visibility = View.GONE
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                binding.progressBarHolder.visibility = View.GONE

                Toast.makeText(this.requireContext(), "Something went wrong, please check your internet connection!", Toast.LENGTH_SHORT).show()
            }
        ) {
        }
        queue.add(stringRequest)
    }

    fun getCategories(siteCode: String, rkbTrxId: String) {
        // The site code is a raw path segment. rkbTrxId is used only to store the template id once
        // every category has been saved.
        val queue = Volley.newRequestQueue(this.requireContext())
        val url = ActionUrl().getRETAIL_URL()+ "Audit/GetQuestionCategory/"+siteCode

        val stringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    val category = obj.getJSONArray("category")

                    val length = category.length()
                    var templateId = ""
                    for(i in 0 until length) {
                        // For example, two categories with template ids A and B leave templateId
                        // as B, and B is what addTemplateId stores.
                        val item = category.getJSONObject(i)
                        val categoryCode = item.getString("AUDIT_QUESTION_CATEGORY_CODE")
                        val categoryDescription = item.getString("QUESTION_CATEGORY_DESCRIPTION")
                        val categorySort = item.getString("AUDIT_QUESTION_CATEGORY_SORT")
                        // templateId keeps the value from the last category. With no categories it
                        // stays "" and that empty value is what gets stored against rkbTrxId.
                        templateId = item.getString("AUDIT_TEMPLATE_ID")

                        val categoryItem = QuestionCategoryItem()
                        categoryItem.templateId = templateId
                        categoryItem.categoryCode = categoryCode
                        categoryItem.categoryDescription = categoryDescription
                        categoryItem.categorySort = categorySort
                        // Every category is saved with status "10".
                        categoryItem.status = "10"

                        // dbCategory and dbDraft must be assigned before this runs, or the !!
                        // throws inside the listener.
                        dbCategory!!.addCategory(categoryItem)
                    }

                    // Runs once, after every category row has been added. This call and the
                    // navigation below are skipped if any category fails to parse.
                    dbDraft!!.addTemplateId(templateId, rkbTrxId)

                    binding.progressBarHolder.visibility = View.GONE

                    // Navigation happens only after the local database has the categories and the
                    // template id.
                    val transaction = parentFragmentManager.beginTransaction()
                    transaction.setCustomAnimations(
                        R.anim.slide_in_right, R.anim.slide_out_left
                    )
                    transaction.replace(R.id.audit, QuestionCategoryFragment::class.java, null)
                    transaction.setReorderingAllowed(true)
                    // A null back-stack name still adds an entry, so back returns here. Only enter
                    // and exit animations are given, so popping has none.
                    transaction.addToBackStack(null)
                    transaction.commit()

                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.progressBarHolder.visibility = View.GONE
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                binding.progressBarHolder.visibility = View.GONE

                Toast.makeText(this.requireContext(), "Something went wrong, please check your internet connection!", Toast.LENGTH_SHORT).show()
            }
        ) {
        }
        queue.add(stringRequest)
    }

    fun getLongLat(siteCode: String?) {
        // A new client is fetched on every call. The lateinit field is therefore always assigned
        // before it is used below.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())

        // Without either location permission this returns silently, and no check-out request is
        // sent.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Builds a request that only describes high-accuracy needs for the settings check. No
        // location updates are subscribed with it.
        val locationRequest = LocationRequest.create()
        // These intervals are in milliseconds: updates every 10 s, and no faster than every 5 s.
        // They are used only to describe the settings check.
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)


        // The settings check runs alongside the current-location request rather than before it.
        // getCurrentLocation below is issued whatever the settings result turns out to be.
        val locationSettingsResponseTask =
            LocationServices.getSettingsClient(requireContext()).checkLocationSettings(builder.build())
        locationSettingsResponseTask.addOnSuccessListener {
        }
        locationSettingsResponseTask.addOnFailureListener {

            // Only a ResolvableApiException can show the system dialog. Its result returns to the
            // activity with request code 150 (REQUEST_CHECK_SETTINGS).
            if (it is ResolvableApiException){
                try {
                    val resolvableApiException = it as ResolvableApiException
                    resolvableApiException.startResolutionForResult(requireActivity(), REQUEST_CHECK_SETTINGS)
                } catch (sendEx: IntentSender.SendIntentException) {
                }
            }
        }

        // This asks for one fresh high-accuracy fix. The token source is created inline and never
        // cancelled, so the request runs to completion.
        val currentLocationTask = fusedLocationClient.getCurrentLocation(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            CancellationTokenSource().token
        )

        currentLocationTask.addOnSuccessListener {
            // getCurrentLocation can succeed with a null location when no fix is available. In
            // that case check-out is not attempted.
            if (it != null) {
                // The coordinates are stored as decimal text. For example, -6.2 becomes "-6.2".
                latitude = it.latitude.toString()
                longitude = it.longitude.toString()
                // Check-out is posted only after latitude and longitude are set, because getBody
                // reads those fields when the request is sent.
                CheckOut(siteCode)
            } else {
                Toast.makeText(requireContext(), "Failed to get location", Toast.LENGTH_SHORT)
                    .show()
            }

        }.addOnFailureListener {
            // A failed location task shows the task's exception message, and no check-out request
            // is sent.
            Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
        }
    }

    fun setSiteList(siteList: ArrayList<AuditSiteItem>) {

        // Rebuilds the layout manager and adapter on every call rather than updating the existing
        // adapter in place.
        recyclerView = binding.recyclerViewSite;
        // A grid with span count 1 lays the sites out as a single vertical column.
        gridLayoutManager = GridLayoutManager(context, 1, RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = gridLayoutManager
        // setHasFixedSize tells RecyclerView that content changes do not alter the list's own
        // size, which lets it skip a relayout.
        recyclerView?.setHasFixedSize(true)

        // This empty list is replaced right away by siteList. The adapter holds the same list
        // object that setInitialSiteList filled.
        siteItem = ArrayList<AuditSiteItem>()
        siteItem = siteList
        siteMenuAdapters = ListAuditSiteAdapter(requireContext(), siteItem!!)
        // Setting this fragment as listener routes the row buttons to onAuditButtonClicked and
        // onTaskButtonClicked.
        siteMenuAdapters!!.listener = this
        recyclerView?.adapter = siteMenuAdapters
    }

    /**
     * The returned list is empty when this returns. It is filled later on the response thread, and
     * the adapter is rebuilt from it in setSiteList.
     */
    private fun setInitialSiteList(empNo: String?): ArrayList<AuditSiteItem> {
        // Each call gets its own list, so overlapping GetTask responses fill separate lists. The
        // last one to arrive decides what is shown.
        val siteList: ArrayList<AuditSiteItem> = ArrayList()
        val queue = Volley.newRequestQueue(this.requireContext())
        // empNo is a raw path segment. For example, "E1" gives "Audit/GetTask/E1".
        val url = ActionUrl().getRETAIL_URL()+ "Audit/GetTask/"+empNo

        val stringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener { response ->
                try {
                    // Checked inside the try, before parsing, so a response that arrives after
                    // onDestroyView does nothing at all.
                    if (_binding == null) return@Listener
                    val obj = JSONObject(response)
                    val tasks = obj.getJSONArray("task")
                    val length = tasks.length()

                    for(i in 0 until length) {
                        val data = tasks.getJSONObject(i)
                        // Every task must have all four keys. One missing key throws and skips the
                        // whole list update, but the catch still stops the spinner.
                        val site_code = data.getString("RKB_SCH_SITE_CODE")
                        val site_description = data.getString("SITE_DESCRIPTION")
                        val rkb_other = data.getString("RKB_OTHER")
                        val rkb_audit = data.getString("RKB_AUDIT")

                        siteList.add(AuditSiteItem(site_code, site_description, rkb_other, rkb_audit))
                    }
                    // The empty-state text is shown exactly when the task array has no elements.
                    if(tasks.length() > 0) {
                        binding.txtEmptyTask.visibility = View.GONE
                    } else {
                        binding.txtEmptyTask.visibility = View.VISIBLE
                    }

                    // Called even for an empty array, so rows from an earlier load are replaced by
                    // the empty list.
                    setSiteList(siteList)
                    pullToRefresh!!.isRefreshing = false
                } catch (e: JSONException) {
                    e.printStackTrace()
                    pullToRefresh!!.isRefreshing = false
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(this.requireContext(), "Something went wrong, please check your internet connection!", Toast.LENGTH_SHORT).show()
                // The spinner is stopped on all three paths: success, parse failure and network
                // error.
                pullToRefresh!!.isRefreshing = false
            }
        ) {
        }
        queue.add(stringRequest)

        // Callers get this list before the request completes, so they must not read its size right
        // away.
        return siteList
    }

    private fun InquirySite(siteCode: String?) {
        // Filled in the success callback as "code - description", for example "S01 - Toko A".
        var site: String? = null
        val queue = Volley.newRequestQueue(this.requireContext())
        // scanned content is untrusted, so it is encoded as a single path segment
        val url = ActionUrl().getRETAIL_URL()+ "Audit/GetSiteDescription/"+Uri.encode(siteCode)

        val stringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    // A missing ResponseCode throws before any preference is written, and the
                    // catch only prints it.
                    val respnseCode = obj.getInt("ResponseCode")

                    if(respnseCode == 10) {
                        // An empty "site" array makes getJSONObject(0) throw. Nothing is stored
                        // and no toast is shown.
                        val siteData = obj.getJSONArray("site")
                        // This siteCode shadows the parameter, and holds the value returned by the
                        // server rather than the scanned text.
                        val siteCode = siteData.getJSONObject(0).getString("SITE_CODE")
                        val siteDescription = siteData.getJSONObject(0).getString("SITE_DESCRIPTION")
                        site = "${siteCode} - ${siteDescription}"

                        // The site is stored before the confirmation screen opens, so
                        // CheckInConfirmationFragment can read it from preferences.
                        SharedPreferencesManager.pref.setCheckInSite(siteCode, siteDescription)

                        val transaction = parentFragmentManager.beginTransaction()
                        transaction.setCustomAnimations(
                            R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
                        )
                        transaction.replace(R.id.audit, CheckInConfirmationFragment::class.java, null)
                        transaction.setReorderingAllowed(true)
                        transaction.addToBackStack("home")
                        transaction.commit()
                    } else {
                        // Any code other than 10 leaves the stored check-in site unchanged.
                        Toast.makeText(this.requireContext(), "Site Tidak Ditemukan!", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(this.requireContext(), "Something went wrong, please check your internet connection!", Toast.LENGTH_SHORT).show()
            }
        ) {
        }
        queue.add(stringRequest)
    }

    private fun CheckOut(siteCode: String?) {
        val queue = Volley.newRequestQueue(this.requireContext())
        // Posts to Audit/CheckIn with trxType "OU". The same endpoint records both directions.
        val url = ActionUrl().getRETAIL_URL()+ "Audit/CheckIn"

        val postRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    // The code must be present, or JSONException skips the local check-out below.
                    // Its value is not examined.
                    val responseCode = obj.getInt("ResponseCode")
                    // Local state is cleared on any parseable response, whatever ResponseCode the
                    // server returns.
                    SharedPreferencesManager.pref.checkOut()

                    // Returns the header and buttons to the not-checked-in layout that
                    // inquiryCheckInStatus's restore branch changed.
                    binding.siteTitle.text = "Masuk Site"
                    binding.btnCheckIn.visibility = View.VISIBLE
                    binding.btnCheckOut.visibility = View.GONE
                    // This fades the overlay from fully opaque to transparent over 200 ms while it
                    // is hidden.
                    val animation = AlphaAnimation(1.0f, 0.0f)
                    animation.duration = 200
                    // The fade is attached as the view's animation at the same moment the overlay
                    // is hidden.
                    binding.progressBarHolder.animation = animation
                    binding.progressBarHolder.visibility = View.GONE
                    // After check-out, the task list is reloaded with the employee number captured
                    // in onCreateView.
                    setInitialSiteList(empNo)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(this.requireContext(), "Something went wrong, please check your internet connection!", Toast.LENGTH_SHORT).show()
            }
        ) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                val params2: MutableMap<String?, String?> = HashMap()

                // Uses the siteCode passed to getLongLat, not a value read from preferences. A
                // null becomes the text "null".
                params2["siteCode"] = siteCode.toString()
                params2["empNo"] = SharedPreferencesManager.pref.getEmpNo().toString()
                // "OU" marks this as a check-out even though the endpoint is Audit/CheckIn.
                // inquiryCheckInStatus treats only "IN" as checked in.
                params2["trxType"] = "OU"
                // If no fix was obtained these are sent as "null". getLongLat only calls CheckOut
                // after setting them.
                params2["latitude"] = latitude.toString()
                params2["longitude"] = longitude.toString()
                return JSONObject(params2).toString().toByteArray()
            }
        }

        queue.add(postRequest)
    }

    override fun onDestroyView() {
        // The view is torn down first, and the binding reference is cleared only after that.
        super.onDestroyView()
        // Clearing the binding here releases the view hierarchy. Any later access through binding
        // throws.
        _binding = null
    }

    /**
     * Throws once the view is destroyed, so every Volley callback that touches the view assumes
     * the response arrives while the view still exists.
     */
    private val binding get() = _binding!!
}

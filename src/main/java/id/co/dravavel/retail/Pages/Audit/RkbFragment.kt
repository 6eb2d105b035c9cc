/*
 * Shows the signed-in employee's RKB list, filtered by site, date and status, and passes each
 * row's cancel, audit and task actions to the server and on to other audit fragments. onCreateView
 * wires the toolbar, pull-to-refresh and the filter controls, then starts the first list load.
 * Every filter change writes one of siteCodeFilter, dateFilter or statusFilter and calls getRKB
 * with all three; its response rebuilds the RecyclerView adapter through setRKB. Rows call back
 * through RKBClickListener: cancel goes through a reason dialog to cancelRKBDraft, while audit and
 * task need a stored check-in site and then a getCheckInValidity call, which either offers
 * deleteDraft or continues through getAudit or straight to TaskFragment. Check-in state, the
 * employee number and the current RKB transaction id are shared through
 * SharedPreferencesManager.pref.
 */
package id.co.dravavel.retail.Pages.Audit

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Adapter.RKBListAdapter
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
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Interface.RKBClickListener
import id.co.dravavel.retail.Model.FilterItem
import id.co.dravavel.retail.Model.RKBDetailModel
import id.co.dravavel.retail.Model.RKBModel
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentRkbBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements RKBClickListener so the adapter built in setRKB can hand row actions back to this
 * fragment. Every network call creates its own Volley request queue and touches views only from
 * the response callbacks, which Volley delivers on the main thread.
 */
class RkbFragment : Fragment(), RKBClickListener {
    private var _binding: FragmentRkbBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView assigns _binding throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var pullToRefresh: SwipeRefreshLayout? = null

    private var recyclerView: RecyclerView? = null
    private var linearLayoutManager : LinearLayoutManager? = null
    private var gridLayoutManager : GridLayoutManager? = null

    /**
     * Holds the list last passed to setRKB; the adapter is built over this same list.
     */
    private var rkbItem: ArrayList<RKBModel>? = null

    /*
    * Action codes passed to getCheckInValidity
    * */
    val ACTION_AUDIT = 100
    /**
     * Only compared for equality in getCheckInValidity, so any two distinct values would do.
     */
    val ACTION_TASK = 200



    var empNo: String? = null
    /**
     * Set only when the user is checked in at view creation; the refresh listener and the cancel
     * result dialogs use it to decide whether to call getUnfinishedRKB.
     */
    var siteCode: String? = null
    /**
     * All three filters start as "all", the value sent to GetRKBList when no filter is chosen.
     * setInitialDateFilter replaces dateFilter with today before the first load, and
     * siteCodeFilter becomes the check-in site when checked in.
     */
    var siteCodeFilter = "all"
    var dateFilter = "all"
    var statusFilter = "all"

    /**
     * The site filter has two controls: this Spinner, filled by loadSite, and the tappable
     * searchSite text that opens a searchable dialog. Both write siteCodeFilter.
     */
    var bySite: Spinner? = null
    var byStatus: TextView? = null
    var searchSite: TextView? = null
    var byDate: TextView? = null

    private var rkbListAdapter: RKBListAdapter? = null

    /**
     * Cancel-reason dialog created in showPopUpReasonDialog and dismissed from cancelRKBDraft's
     * response. In this file cancelRKBDraft is called only from that dialog's OK button, so the
     * field is set by then.
     */
    lateinit var dialog: AlertDialog

    /**
     * Backing lists for the filter choices: ddlValSite is refilled by loadSite's response and
     * ddlValStatus is fixed by loadStatus. The dialogs build a new adapter over these lists on
     * every open, so each open shows their contents at that moment.
     */
    var ddlValSite:ArrayList<FilterItem> = arrayListOf()
    var ddlValStatus:ArrayList<FilterItem> = arrayListOf()

    val localeIndonesia = Locale("in", "ID")
    /**
     * Shared between the date picker and setDateFilter. The picker opens at its current value and
     * the listener writes the picked day back into it, so a reopened picker starts from the last
     * picked date.
     */
    val myCalendar: Calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRkbBinding.inflate(inflater, container, false)
        val root = binding.root

        // Sets the default locale for the whole process, so later default-locale formatting
        // anywhere in the app uses Indonesian.
        Locale.setDefault(localeIndonesia);
        empNo = SharedPreferencesManager.pref.empNo


        // isCheckedIn is nullable; comparing with == true treats null the same as false.
        val isCheckIn = SharedPreferencesManager.pref.isCheckedIn
        if(isCheckIn == true ){
            siteCode = SharedPreferencesManager.pref.checkInSite
            // Only when checked in. The response can reveal the customNav2 toolbar button.
            getUnfinishedRKB(empNo!!, siteCode!!)
        }

        // Opens NewRkbFragment in the audit container. The four animations cover enter, exit,
        // pop-enter and pop-exit, and the back-stack entry lets the user return here.
        binding.toolbar.customNav2.setOnClickListener {
            parentFragmentManager.commit {
                setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                // replace removes whatever fragment is in R.id.audit, including this one, until
                // the back stack is popped.
                replace<NewRkbFragment>(R.id.audit)
                setReorderingAllowed(true)
                addToBackStack("home")
            }
        }

        binding.toolbar.toolbarName.text = "Tugas RKB"
        // Returns RESULT_OK to the calling activity and finishes it, which leaves the whole
        // activity rather than only this fragment.
        binding.toolbar.closeApp.setOnClickListener {
            val intent = Intent()
            intent.putExtra("data", "data_to_pass_back")
            activity?.setResult(AppCompatActivity.RESULT_OK, intent)
            activity?.finish()
        }

        /*
        * Shimmer Loading
        * */
        binding.toolbar.shimmerLayout.isVisible = false

        /*
        * Pull To Refresh
        * */
        pullToRefresh = binding.refreshRkb
        pullToRefresh!!.setColorSchemeResources(R.color.colorBlueOcean)
        // A pull shows the placeholder and reloads with the current filters; getRKB's response and
        // error paths clear isRefreshing. isCheckIn here is the value captured when the view was
        // created.
        pullToRefresh!!.setOnRefreshListener {
            binding.rvRkbList.visibility = View.GONE
            binding.placeholderRkb.visibility = View.VISIBLE
            getRKB(empNo, siteCodeFilter, dateFilter, statusFilter)
            if(isCheckIn == true){
                getUnfinishedRKB(empNo!!, siteCode!!)
            }

        }

        // GET OBJECT FILTER =========================================================================
        bySite = binding.filterBySite
        byStatus = binding.filterStatus
        searchSite = binding.searchSite

        byDate = binding.filterDate

        // Must run after byDate is assigned, because it writes that label. It also sets dateFilter
        // to today, so the first getRKB below asks for today's list.
        setInitialDateFilter()

        loadStatus()

        // Starts the site-list request. Its response arrives only after onCreateView returns,
        // because Volley delivers on the main thread, so the Spinner listener attached further
        // down is already in place by then.
        loadSite()

        // Opens a list dialog over ddlValStatus; picking an entry stores its id as statusFilter
        // and reloads. The later setLayout(900, 500) call, in pixels, replaces the screen-width
        // size set before setContentView.
        byStatus!!.setOnClickListener(View.OnClickListener{

            val dialog = activity?.let { Dialog(it) }
            val width = (resources.displayMetrics.widthPixels )
            val height = dialog?.window!!.attributes.height
            dialog.window!!.setLayout(width, height)
            dialog.setContentView(R.layout.dialog_filter)

            val listView: ListView = dialog.findViewById(R.id.list_view_filter)
            val adapter: ArrayAdapter<FilterItem> =
                ArrayAdapter<FilterItem>(context!!, android.R.layout.simple_list_item_1, ddlValStatus)

            listView.adapter = adapter

            listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                byStatus!!.text = "${adapter.getItem(position)}"
                val idText: FilterItem = adapter.getItem(position) as FilterItem
                statusFilter = idText.id
                binding.placeholderRkb.visibility = View.VISIBLE
                binding.rvRkbList.visibility = View.GONE
                // Passes null as empNo; the request body reads the employee number from
                // preferences.
                getRKB(null, siteCodeFilter, dateFilter, statusFilter)
                dialog.dismiss()
            }

            dialog.show()
            dialog.setCanceledOnTouchOutside(true);
            dialog.window?.setLayout(900, 500);
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE));
            dialog.window?.setGravity(Gravity.CENTER);
        })


        // Assigned before any click can reach the date view. DatePickerDialog reports the month
        // zero-based, as Calendar.MONTH expects, so month 0 is January and is stored unchanged.
        dateFilterDate = DatePickerDialog.OnDateSetListener { view, year, month, day ->
            myCalendar.set(Calendar.YEAR,year)
            myCalendar.set(Calendar.MONTH,month)
            myCalendar.set(Calendar.DAY_OF_MONTH, day)
            setDateFilter()
        }

        // SET DATE ==================================================================================
        byDate!!.setOnClickListener(View.OnClickListener {

            // Skipped when the fragment is not attached to an activity.
            activity?.let {
                DatePickerDialog(it, dateFilterDate, myCalendar.get(Calendar.YEAR), myCalendar.get(
                    Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show()
            }
        })

        // Works like the status dialog but adds a search box: typing filters the adapter, and the
        // larger 900 by 1200 pixel size applies once the dialog is shown.
        searchSite!!.setOnClickListener(View.OnClickListener{

            val dialog = activity?.let { Dialog(it) }
            val width = (resources.displayMetrics.widthPixels )
            val height = dialog?.window!!.attributes.height
            dialog.window!!.setLayout(width, height)
            dialog.setContentView(R.layout.dialog_searchable_spinner)

            val editText: EditText = dialog.findViewById(R.id.search)
            val listView: ListView = dialog.findViewById(R.id.list_view)
            val adapter: ArrayAdapter<FilterItem> =
                ArrayAdapter<FilterItem>(context!!, android.R.layout.simple_list_item_1, ddlValSite)

            listView.adapter = adapter

            editText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    // ArrayAdapter's filter matches each FilterItem's toString() by prefix,
                    // against the whole text or any word in it, ignoring case.
                    adapter.filter.filter(s);
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun afterTextChanged(s: Editable) {

                }
            })

            listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                searchSite!!.text = "${adapter.getItem(position)}"
                val idText: FilterItem = adapter.getItem(position) as FilterItem
                siteCodeFilter = idText.id
                binding.placeholderRkb.visibility = View.VISIBLE
                binding.rvRkbList.visibility = View.GONE
                getRKB(null, siteCodeFilter, dateFilter, statusFilter)
                dialog.dismiss()
            }

            dialog.show()
            dialog.setCanceledOnTouchOutside(true);
            dialog.window?.setLayout(900, 1200);
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE));
            dialog.window?.setGravity(Gravity.CENTER);
        })

        // A Spinner reports its first item as soon as an adapter is set. When not checked in, this
        // triggers an extra list load with that item's id.
        bySite!!.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // While checked in, the site stays locked to the check-in site, so Spinner
                // selections are ignored.
                if (SharedPreferencesManager.pref.isCheckedIn == true) return
                val item = parent?.getItemAtPosition(position) as FilterItem
                siteCodeFilter = item.id
                binding.placeholderRkb.visibility = View.VISIBLE
                binding.rvRkbList.visibility = View.GONE
                getRKB(null, siteCodeFilter, dateFilter, statusFilter)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        // CHECKIN FEATURE
        if(SharedPreferencesManager.pref.isCheckedIn!!){
            searchSite!!.isEnabled = false
            searchSite!!.text = SharedPreferencesManager.pref.checkInSite
            searchSite?.setBackgroundResource(R.drawable.bg_disabled_filter)
            // siteCodeFilter takes the check-in site, so every later reload, from any filter,
            // stays on that site.
            siteCodeFilter  = SharedPreferencesManager.pref.checkInSite!!
            getRKB(empNo, siteCodeFilter, dateFilter, statusFilter)
        } else {
            getRKB(empNo, siteCodeFilter, dateFilter, statusFilter)
        }

        // Callback, listener for back button
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                /*
                * do nothing to disable back button
                * */
            }
        })

        return root
    }

    /**
     * Asks the server about an unfinished RKB for this employee and site. The only effect of a
     * response is to show customNav2 when ResponseCode is "20", and nothing in this file hides it
     * again. getString also accepts a numeric 20, because org.json converts it to the string "20".
     */
    private fun getUnfinishedRKB(empNo: String, siteCode: String){
        val queue = Volley.newRequestQueue(context)

        // POST with a JSON body; the overridden getBodyContentType and getBody below supply the
        // content.
        val url = ActionUrl().RETAIL_URL + "Audit/GetUnfinishedRKB"
        val request = object : StringRequest(Method.POST, url, { response ->

            try {
                val obj = JSONObject(response)
                val responseCode = obj.getString("ResponseCode")
                if(responseCode == "20") {
                    binding.toolbar.customNav2.visibility = View.VISIBLE
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }, { error ->
            Log.d("Tag", "error => $error")
            // error.networkResponse is null when no response arrived, and the body may not be JSON
            // with a Message field. Either case throws inside the try and falls back to the
            // generic connection toast.
            val errMsg: String
            try {
                val responseBody = String(error.networkResponse.data)
                val container = JSONObject(responseBody)
                errMsg = container.getString("Message")
                Toast.makeText(
                    context, errMsg,
                    Toast.LENGTH_SHORT
                ).show()

            } catch (e: Exception) {
                Toast.makeText(
                    context, "Something went wrong, please check your internet connection!",
                    Toast.LENGTH_LONG
                ).show()
            }
        }) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            // The body is a JSON object with siteCode and empNo, encoded as UTF-8 to match the
            // application/json content type above.
            override fun getBody(): ByteArray {
                val map = hashMapOf<String, String?>()
                map["siteCode"] = siteCode
                map["empNo"] = empNo

                val jsonObject = JSONObject(map)
                return jsonObject.toString().toByteArray(Charsets.UTF_8)
            }
        }

        queue.add(request)
    }

    /**
     * Called by the picker listener after myCalendar is updated. dateFilter gets the yyyy-MM-dd
     * form with Locale.US, which keeps ASCII digits for the server, while the label uses
     * dd-MMM-yyyy with Indonesian month names. The list is then reloaded.
     */
    private fun setDateFilter(){

        val localeIndonesia = Locale("in", "ID");
        val dateFormatText = SimpleDateFormat("dd-MMM-yyyy", localeIndonesia)
        val dateFormatFilter = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        val newDate = myCalendar.time

        dateFilter = dateFormatFilter.format(newDate)

        byDate!!.text = dateFormatText.format(newDate)
        binding.placeholderRkb.visibility = View.VISIBLE
        binding.rvRkbList.visibility = View.GONE
        getRKB(null, siteCodeFilter, dateFilter, statusFilter)
    }

    /**
     * Formats like setDateFilter but uses the current time and does no reload, because
     * onCreateView issues the first getRKB itself once all filters are set. It leaves myCalendar
     * alone, which already starts at the current time.
     */
    private fun setInitialDateFilter(){

        val localeIndonesia = Locale("in", "ID");
        val dateFormatText = SimpleDateFormat("dd-MMM-yyyy", localeIndonesia)
        val dateFormatFilter = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        val newDate = Date()

        dateFilter = dateFormatFilter.format(newDate)

        byDate!!.text = dateFormatText.format(newDate)
    }

    var dateFilterDate: DatePickerDialog.OnDateSetListener? = null

    /**
     * Fixed status choices. The first id, "all", is sent when no status filter is wanted; the
     * other ids are passed to GetRKBList as status.
     */
    private fun loadStatus() {

        ddlValStatus.clear()
        ddlValStatus.add(FilterItem("all","Semua Status"))
        ddlValStatus.add(FilterItem("99","Done"))
        ddlValStatus.add(FilterItem("10","Outstanding"))
        ddlValStatus.add(FilterItem("80","Cancelled"))
        ddlValStatus.add(FilterItem("35","Expired"))
    }

    /**
     * Fetches the site list and rebuilds ddlValSite with an "all" entry first, then one entry per
     * SITE_CODE with SITE_DESCRIPTION as its text. A missing key or malformed body throws
     * JSONException, which skips setting the Spinner adapter; the shared list keeps whatever
     * entries were added before the failure.
     */
    private fun loadSite() {
        var ddlVal: MutableList<FilterItem> = mutableListOf()

        val queue = Volley.newRequestQueue(context)

        val url = ActionUrl().RETAIL_URL + "Audit/GetSiteList"
        val request = object : StringRequest(Method.GET, url, { response ->

            try {
                val obj = JSONObject(response)
                val jsonArray = obj.getJSONArray("site")

                ddlValSite.clear()
                ddlValSite.add(
                    FilterItem(
                        "all",
                        "Semua Site"
                    )
                )
                for (i in 0 until jsonArray.length()) {
                    val siteObj = jsonArray.getJSONObject(i)

                    val siteCode = siteObj.getString("SITE_CODE")
                    val siteDescription = siteObj.getString("SITE_DESCRIPTION")

                    ddlValSite.add(
                        FilterItem(
                            siteCode.toString(),
                            siteDescription.toString()
                        )
                    )
                }

                /*
                        ======================================== ADAPTER  ================================
                    * */


                val spinnerAdapter =
                    ArrayAdapter(context!!, R.layout.list_item_filter, ddlValSite)

                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // Setting the adapter makes the Spinner select position 0, the "all" entry, which
                // fires the listener set in onCreateView.
                bySite!!.adapter = spinnerAdapter

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }, { error ->
            Log.d("Tag", "error => $error")
            Toast.makeText(
                context, "$error",
                Toast.LENGTH_SHORT).show()
        }) {}

        queue.add(request)
    }

    /**
     * Asks for a cancel reason before cancelRKBDraft runs. The buttons are registered with null
     * listeners and the OK click is replaced after show(), because getButton returns the buttons
     * only once the dialog is shown. A listener set directly on the button keeps the dialog open
     * when validation fails.
     */
    fun showPopUpReasonDialog(rkbDetailModel:RKBDetailModel) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Alasan Pembatalan")

        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.audit_cancel_dialog, null)
        builder.setView(dialogLayout)

        val etCancelReason: EditText = dialogLayout.findViewById(R.id.etCancelRemark)

        builder.setPositiveButton("OK", null)
        builder.setNegativeButton("Cancel", null)

        dialog = builder.create()

        dialog.show()

        // set text button positive
        val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        okButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))

        // set text button negative
        val noButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        noButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))

        okButton.setOnClickListener {
            // Any non-empty text passes; an empty field gets an error mark and the dialog stays
            // open. The progress overlay shown here is hidden again by cancelRKBDraft's response
            // or error path.
            if(etCancelReason.text.length > 0) {
                binding!!.progressBarHolder.visibility = View.VISIBLE
                // rkbSiteCode was copied from the parent site entry in getRKB, so each detail row
                // carries its own site.
                val siteCode = rkbDetailModel.rkbSiteCode!!
                val rkbTrxId = rkbDetailModel.rkbTrxId!!
                val cancelRemarks = etCancelReason.text.toString()
                cancelRKBDraft(cancelRemarks, siteCode, rkbTrxId)
            } else {
                etCancelReason.error = "Alasan harus diisi"
            }

        }

    }

    /**
     * Reached only from cancelRKBDraft after ResponseCode 10, by which point the reason dialog has
     * already been dismissed.
     */
    fun showSuccessCancelRKB(trxId: String){
        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(context!!)
            .setTitle("Success")
            .setMessage("RKB $trxId berhasil dibatalkan!")
            .setPositiveButton("OK") { _, _ ->
                // Positive button click
                binding.placeholderRkb.visibility = View.VISIBLE
                binding.rvRkbList.visibility = View.GONE
                getRKB(null, siteCodeFilter, dateFilter, statusFilter)
                // The RKB list and the unfinished state are refreshed whether the cancel succeeded
                // or failed; the unfinished state only when checked in (it needs the check-in site).
                if (siteCode != null) getUnfinishedRKB(empNo!!, siteCode!!)
            }

        val alertDialog = dialogBuilder.create()
        alertDialog.show()
        // Styles the androidx dialog with the framework constant; both AlertDialog classes use the
        // same value, -1, for the positive button.
        val okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        okButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
    }

    /**
     * Counterpart of showSuccessCancelRKB for any ResponseCode other than 10.
     */
    fun showFailedCancelRKB(trxId: String){
        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(context!!)
            .setTitle("Failed")
            .setMessage("RKB $trxId gagal dibatalkan!")
            .setPositiveButton("OK") { _, _ ->
                // Positive button click
                binding.placeholderRkb.visibility = View.VISIBLE
                binding.rvRkbList.visibility = View.GONE
                getRKB(null, siteCodeFilter, dateFilter, statusFilter)
                if (siteCode != null) getUnfinishedRKB(empNo!!, siteCode!!)
            }

        val alertDialog = dialogBuilder.create()
        alertDialog.show()
        val okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        okButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
    }

    /**
     * Posts the cancel request. Both response branches first fade out and hide the progress
     * overlay. On ResponseCode 10 it clears the eleven shared lists imported from the adapter
     * package and the stored RKBTrxId before the success dialog; any other code shows the failure
     * dialog.
     */
    fun cancelRKBDraft(reason: String?, siteCode: String, trxId: String) {
        val queue = Volley.newRequestQueue(context)

        val url = ActionUrl().RETAIL_URL + "Audit/CancelRKB"
        val request = object : StringRequest(Method.POST, url, { response ->

            try {
                val obj = JSONObject(response)
                val responseCode = obj.getInt("ResponseCode")

                val fadeOut: Animation = AlphaAnimation(1f, 0f)
                fadeOut.duration = 200

                binding.progressBarHolder.setAnimation(fadeOut)
                binding.progressBarHolder.visibility = View.GONE

                // ResponseCode is read with getInt here, so a non-numeric value throws
                // JSONException and ends in the catch, which hides only the overlay.
                if(responseCode == 10) {

                    // Empties the shared lists so no earlier entries remain in memory after the
                    // cancel.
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

                    // With RKBTrxId cleared, later screens find no current transaction stored.
                    SharedPreferencesManager.pref.RKBTrxId = null
                    // Dismissing only after the response keeps the reason dialog on screen while
                    // the request is pending.
                    dialog.dismiss()
                    showSuccessCancelRKB(trxId)
                } else {
                    dialog.dismiss()
                    showFailedCancelRKB(trxId)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                binding.progressBarHolder.visibility = View.GONE
            }

        }, { error ->
            Log.d("Tag", "error => $error")
            Toast.makeText(
                context, "Something went wrong, please check your internet connection!",
                Toast.LENGTH_SHORT).show()
            binding.progressBarHolder.visibility = View.GONE
        }) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            // empNo and remarks are built with string templates, so a null value becomes the text
            // "null". isAudit and cancelFlag are constants.
            override fun getBody(): ByteArray {
                val map = hashMapOf<String, String?>()

                map["empNo"] = "${SharedPreferencesManager.pref.empNo}"
                map["siteCode"] = siteCode
                map["trxId"] = trxId
                map["remarks"] = "$reason"
                map["isAudit"] = "Y"
                map["cancelFlag"] = "1"

                val jsonObject = JSONObject(map)
                return jsonObject.toString().toByteArray(Charsets.UTF_8)
            }
        }

        queue.add(request)
    }

    /**
     * Loads the RKB list for the given site, date and status. The returned list is the same object
     * that the response callback later fills and passes to setRKB; at return time the request has
     * only been queued, so the list is still empty.
     */
    fun getRKB(empNo: String?, siteCode: String, date: String, status: String): ArrayList<RKBModel> {
        var rkbResult = arrayListOf<RKBModel>()

        val queue = Volley.newRequestQueue(context)

        val url = ActionUrl().RETAIL_URL + "Audit/GetRKBList"
        val request = object : StringRequest(Method.POST, url, { response ->

            try {

                val obj = JSONObject(response)
                val jsonArray = obj.getJSONArray("rkb")

                // Each site entry carries an RKB_DETAIL array. Every key read with getString must
                // be present, or the whole parse aborts into the catch.
                for (i in 0 until jsonArray.length()) {
                    val rkbObj = jsonArray.getJSONObject(i)

                    val rkbSiteCode = rkbObj.getString("RKB_SITE_CODE")
                    val rkbSiteDescription = rkbObj.getString("RKB_SITE_DESCRIPTION")
                    val rkbDateString = rkbObj.getString("RKB_DATE_STRING")

                    val rkb = RKBModel()

                    val rkbDetailList = rkbObj.getJSONArray("RKB_DETAIL")
                    val rkbDetailItems = arrayListOf<RKBDetailModel>()
                    for (j in 0 until rkbDetailList.length()) {
                        val rkbDetailObj = rkbDetailList.getJSONObject(j)

                        val rkbDetail = RKBDetailModel()


                        val rkbTrxId = rkbDetailObj.getString("RKB_TRX_ID")
                        val rkbCategoryCode = rkbDetailObj.getString("RKB_CATEGORY_CODE")
                        val rkbCategoryDescription = rkbDetailObj.getString("RKB_CATEGORY_DESCRIPTION")
                        val rkbRemarks = rkbDetailObj.getString("RKB_REMARKS")
                        val rkbIsAudit = rkbDetailObj.getString("RKB_IS_AUDIT")
                        val rkbIsDone = rkbDetailObj.getString("RKB_IS_DONE")
                        val rkbSchStatus = rkbDetailObj.getString("RKB_SCH_STATUS")
                        val rkbResultDate = rkbDetailObj.getString("RKB_RESULT_DATE_STRING")

                        rkbDetail.rkbTrxId = rkbTrxId
                        // Copies the parent's site code into each detail, so row actions such as
                        // cancel know the site without the parent entry.
                        rkbDetail.rkbSiteCode = rkbSiteCode
                        rkbDetail.rkbCategoryCode = rkbCategoryCode
                        rkbDetail.rkbCategoryDescription = rkbCategoryDescription
                        rkbDetail.rkbRemarks = rkbRemarks
                        rkbDetail.rkbIsAudit = rkbIsAudit
                        rkbDetail.rkbIsDone = rkbIsDone
                        rkbDetail.rkbStatus = rkbSchStatus
                        rkbDetail.rkbResultDate = rkbResultDate

                        rkbDetailItems.add(rkbDetail)

                    }

                    rkb.siteCode = rkbSiteCode
                    rkb.siteDescription = rkbSiteDescription
                    rkb.dateString = rkbDateString
                    rkb.rkbDetail = rkbDetailItems

                    rkbResult.add(rkb)

                }

                // An empty rkb array shows the no-RKB text. setRKB still runs, so the old rows are
                // replaced by an empty list.
                if(jsonArray.length() > 0) {
                    binding.txtNoRKB.visibility = View.GONE
                } else {
                    binding.txtNoRKB.visibility = View.VISIBLE
                }

                setRKB(rkbResult)

                binding.placeholderRkb.visibility = View.GONE
                binding.rvRkbList.visibility = View.VISIBLE
                // The response, parse-failure and error paths all stop the pull-to-refresh
                // spinner, whether or not a pull started the load.
                pullToRefresh!!.isRefreshing = false

            } catch (e: JSONException) {
                // A parse failure hides the placeholder but leaves the previous rows and the list
                // view's visibility as the caller set them.
                e.printStackTrace()
                binding.placeholderRkb.visibility = View.GONE
                pullToRefresh!!.isRefreshing = false
            }

        }, { error ->
            Log.d("Tag", "error => $error")
            binding.placeholderRkb.visibility = View.GONE
            Toast.makeText(
                context, "$error",
                Toast.LENGTH_SHORT).show()
            pullToRefresh!!.isRefreshing = false
        }) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            override fun getBody(): ByteArray {
                val map = hashMapOf<String, String?>()
                map["empNo"] = SharedPreferencesManager.pref.empNo!!
                map["siteCode"] = siteCode
                map["date"] = date
                map["status"] = status

                val jsonObject = JSONObject(map)
                return jsonObject.toString().toByteArray(Charsets.UTF_8)
            }
        }

        // The first timeout is 60000 ms with one retry. With the default backoff multiplier of 1,
        // the retry's timeout doubles to 120000 ms, so the error callback can take about three
        // minutes to run.
        val socketTimeout = 60000
        val policy: RetryPolicy = DefaultRetryPolicy(socketTimeout,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        request.retryPolicy = policy

        queue.add(request)

        return rkbResult

    }

    /**
     * Replaces the layout manager and adapter on every call instead of updating the existing
     * adapter. This fragment becomes the adapter's RKBClickListener, whose callbacks are the
     * overrides below.
     */
    fun setRKB(rkbList: ArrayList<RKBModel>){
        recyclerView = binding.rvRkbList
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        gridLayoutManager = GridLayoutManager(context, 1, LinearLayoutManager.VERTICAL, false)

        //Layout Manager
        recyclerView?.layoutManager = linearLayoutManager

        rkbItem = arrayListOf()
        rkbItem = rkbList

        rkbListAdapter = RKBListAdapter(context!!, rkbItem!!)

        rkbListAdapter!!.listener = this

        //Set adapter to RecyclerView

        recyclerView?.adapter = rkbListAdapter

    }

    /**
     * Entry point for a row's cancel action.
     */
    override fun onRKBCancel(rkbDetailModel: RKBDetailModel) {
        showPopUpReasonDialog(rkbDetailModel)
    }

    /**
     * An audit needs a stored check-in site; without one, only a warning dialog is shown.
     * Otherwise the overlay appears and the window becomes untouchable until getCheckInValidity's
     * response or error clears the flag, which blocks repeated taps during the request.
     */
    override fun onRKBAudit(rkbDetailModel: RKBDetailModel) {

        // Only checkInSite is tested here; the stored isCheckedIn flag is not consulted.
        if(SharedPreferencesManager.pref.checkInSite == null){
            val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(context!!)
                .setTitle("Warning!")
                .setMessage("Lakukan check in terlebih dahulu sebelum memulai audit")
                .setPositiveButton("OK") { _, _ ->
                    // Positive button click
                }

            val alertDialog = dialogBuilder.create()
            alertDialog.show()
            val okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val noButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            okButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
            noButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
        } else {
            binding.progressBarHolder.visibility = View.VISIBLE
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            getCheckInValidity(ACTION_AUDIT, rkbDetailModel.rkbTrxId)
        }
    }

    /**
     * Offers to delete the draft: OK calls deleteDraft, and Cancel closes the dialog.
     */
    fun showInvalidCheckIn() {
        val alertDialog = AlertDialog.Builder(context!!)
        alertDialog.setTitle("Warning!")
        alertDialog.setMessage("Draft sudah tidak berlaku, lanjut hapus draft dan check out?")

        alertDialog.setPositiveButton("OK") { _, _ ->
            deleteDraft()
        }
        alertDialog.setNegativeButton("Cancel", null)

        val dialog: AlertDialog = alertDialog.create()

        dialog.show()

        // set text button positive
        val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val noButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        okButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
        noButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))

    }

    /**
     * Checks the stored check-in with the server before an audit or task starts. ResponseCode 10
     * leads to showInvalidCheckIn. Any other code continues with the action: ACTION_AUDIT calls
     * getAudit, ACTION_TASK stores key1 as RKBTrxId and opens TaskFragment, and any other action
     * value does nothing.
     */
    fun getCheckInValidity(action: Int, key1: String?) {
        // String templates turn a null preference into the text "null". These copies are what
        // getAudit puts into its URL, while the body below reads the preferences again.
        var siteCode = "${SharedPreferencesManager.pref.checkInSite}"
        var empNo = "${SharedPreferencesManager.pref.empNo}"

        val queue = Volley.newRequestQueue(context)
        val url = ActionUrl().RETAIL_URL + "Audit/GetCheckInValidity"
        val request = object : StringRequest(Method.POST, url, { response ->

            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            // The touch block is lifted before parsing, so it is cleared even when parsing fails.
            try {
                val obj = JSONObject(response)
                val responseCode = obj.getInt("ResponseCode")

                if(responseCode == 10) {
                    binding.progressBarHolder.visibility = View.GONE

                    showInvalidCheckIn()
                } else {
                    if(action == ACTION_AUDIT) {
                       getAudit(siteCode, empNo, key1)
                    } else if (action == ACTION_TASK){
                        // RKBTrxId is written before the fragment transaction, so it is already
                        // stored when TaskFragment is created.
                        SharedPreferencesManager.pref.RKBTrxId = key1
                        parentFragmentManager.commit {
                            setCustomAnimations(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left,
                                R.anim.slide_in_left,
                                R.anim.slide_out_right
                            )
                            replace<TaskFragment>(R.id.audit)
                            setReorderingAllowed(true)
                            addToBackStack("home")
                        }
                    }
                }


            } catch (e: JSONException) {
                e.printStackTrace()

            }

        }, { error ->
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // The error path lifts the touch block and also hides the overlay.
            binding.progressBarHolder.visibility = View.GONE

            Log.d("Tag", "error => $error")
            Toast.makeText(
                context, "Something went wrong, please check your internet connection!",
                Toast.LENGTH_SHORT).show()
        }) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            override fun getBody(): ByteArray {
                val map = hashMapOf<String, String?>()
                map["siteCode"] = "${SharedPreferencesManager.pref.checkInSite}"
                map["empNo"] = "${SharedPreferencesManager.pref.empNo}"


                val jsonObject = JSONObject(map)
                return jsonObject.toString().toByteArray(Charsets.UTF_8)
            }
        }

        queue.add(request)
    }

    fun getTask(rkbTrxId: String?) {

        val queue = Volley.newRequestQueue(context)

        var rkbTrxId = UrlEncode(rkbTrxId!!)
        val url = ActionUrl().RETAIL_URL + "Audit/GetTaskHeader/$rkbTrxId"

        val request = StringRequest(Request.Method.GET, url, { response ->

            try {

                val obj = JSONObject(response)
                val jsonArray = obj.getJSONArray("task")


            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }, { error ->
            Log.d("Tag", "error => $error")
            Toast.makeText(
                context, "Something went wrong, please check your internet connection!",
                Toast.LENGTH_SHORT).show()
        })

        queue.add(request)
    }

    /**
     * Only the transaction id goes through UrlEncode; the site code and employee number go into
     * the path as they are.
     */
    fun getAudit(siteCode: String?, empNo: String?, rkbTrxId: String?){
        val queue = Volley.newRequestQueue(context)

        var rkbTrxId = UrlEncode(rkbTrxId!!)
        val url = ActionUrl().RETAIL_URL + "Audit/GetRKB/$siteCode/$empNo/$rkbTrxId"

        val request = StringRequest(Request.Method.GET, url, { response ->

            try {

                val obj = JSONObject(response)
                val jsonArray = obj.getJSONArray("rkb")
                val responseCode = obj.getInt("ResponseCode")
                // With ResponseCode 10, each row's RKB_SCH_TRX_ID overwrites RKBTrxId in turn, so
                // the last row's id is the one kept. The category and level reads also require
                // those keys, and a missing one aborts into the catch.
                if(responseCode == 10){
                    for (i in 0 until jsonArray.length()) {
                        val rkbObj = jsonArray.getJSONObject(i)

                        val trxId = rkbObj.getString("RKB_SCH_TRX_ID")
                        val category = rkbObj.getString("RKB_SCH_CATEGORY_CODE")
                        val level = rkbObj.getString("RKB_AUDIT_LEVEL")

                        SharedPreferencesManager.pref.RKBTrxId = trxId
                    }

                    // An empty array shows the same no-audit toast as a non-10 code; only a
                    // non-empty list opens QuestionCategoryFragment.
                    if(jsonArray.length() == 0) {
                        Toast.makeText(context, "Anda tidak memiliki tugas Audit hari ini", Toast.LENGTH_SHORT).show()
                    } else {
                        parentFragmentManager.commit {
                            setCustomAnimations(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left,
                                R.anim.slide_in_left,
                                R.anim.slide_out_right
                            )
                            replace<QuestionCategoryFragment>(R.id.audit)
                            setReorderingAllowed(true)
                            addToBackStack("home")
                        }
                    }
                } else {
                    Toast.makeText(context, "Anda tidak memiliki tugas Audit hari ini", Toast.LENGTH_SHORT).show()
                }

                // Reached after either branch, so the overlay is hidden whether or not navigation
                // happened.
                binding.progressBarHolder.visibility = View.GONE
            } catch (e: JSONException) {
                e.printStackTrace()
                binding.progressBarHolder.visibility = View.GONE
            }

        }, { error ->
            Log.d("Tag", "error => $error")


            binding.progressBarHolder.visibility = View.GONE
            Toast.makeText(
                context, "Something went wrong, please check your internet connection!",
                Toast.LENGTH_SHORT).show()
        })

        queue.add(request)

    }

    /**
     * Deletes the draft for the stored check-in site and employee. On ResponseCode 10 it clears
     * RKBTrxId and opens CheckOutConfirmationFragment; otherwise it shows a failure toast. No
     * overlay or touch block is involved here.
     */
    fun deleteDraft(){
        val queue = Volley.newRequestQueue(context)
        val url = ActionUrl().RETAIL_URL + "Audit/DeleteDraft"

        val request = object : StringRequest(Method.POST, url, { response ->

            try {
                val obj = JSONObject(response)
                val responseCode = obj.getInt("ResponseCode")

                if(responseCode == 10) {
                    SharedPreferencesManager.pref.RKBTrxId = null
                    parentFragmentManager.commit {
                        setCustomAnimations(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left,
                            R.anim.slide_in_left,
                            R.anim.slide_out_right
                        )
                        replace<CheckOutConfirmationFragment>(R.id.audit)
                        setReorderingAllowed(true)
                        addToBackStack("home")
                    }
                } else {
                    Toast.makeText(
                        context, "Gagal menghapus draft",
                        Toast.LENGTH_SHORT).show()
                }

            } catch (e: JSONException) {
                e.printStackTrace()

            }

        }, { error ->
            Log.d("Tag", "error => $error")
            Toast.makeText(
                context, "Something went wrong, please check your internet connection!",
                Toast.LENGTH_SHORT).show()
        }) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            override fun getBody(): ByteArray {
                val map = hashMapOf<String, String?>()
                // Same body as getCheckInValidity, read fresh from preferences when Volley asks
                // for it.
                map["siteCode"] = "${SharedPreferencesManager.pref.checkInSite}"
                map["empNo"] = "${SharedPreferencesManager.pref.empNo}"

                val jsonObject = JSONObject(map)
                return jsonObject.toString().toByteArray(Charsets.UTF_8)
            }
        }

        queue.add(request)
    }

    /**
     * Same check-in gate as onRKBAudit, but for tasks. It blocks touches without showing the
     * overlay, and with ACTION_TASK, getCheckInValidity opens TaskFragment without another
     * request.
     */
    override fun onRKBNonAudit(rkbDetailModel: RKBDetailModel) {
        if(SharedPreferencesManager.pref.checkInSite == null){
            val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(context!!)
                .setTitle("Warning!")
                .setMessage("Lakukan check in terlebih dahulu sebelum mengerjakan task")
                .setPositiveButton("OK") { _, _ ->
                    // Positive button click
                }

            val alertDialog = dialogBuilder.create()
            alertDialog.show()
            val okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val noButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            okButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
            noButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
        } else {
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            getCheckInValidity(ACTION_TASK, rkbDetailModel.rkbTrxId)
        }
    }

    /**
     * Replaces only "/" with %2F so an id stays a single path segment; for example "A/B/1" becomes
     * "A%2FB%2F1". Other characters are left as they are, and the ignoreCase flag has no effect on
     * a slash.
     */
    private fun UrlEncode(text: String): String {
        val str1 = text.replace("/", "%2F", true)
        return str1
    }


}

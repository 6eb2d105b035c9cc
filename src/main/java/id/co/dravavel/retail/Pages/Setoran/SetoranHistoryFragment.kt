/*
 * Shows deposit history rows for the signed-in employee, fetched from the retail API and filtered
 * by tab, transaction type, site codes and one of two date ranges. onCreateView builds the
 * toolbar, the date listeners, the search box and the tabs, then calls getSetoran with a fresh
 * filterModel. getSetoran posts the filter to the API and passes the parsed rows to loadCard,
 * which binds them to the list. The filter dialog edits that same filterModel through date
 * pickers, checkboxes and a multi-select site spinner before asking getSetoran again. Tapping a
 * row calls getDetailOutStanding, whose response is shown in a bottom dialog by showDetailDialog.
 */
package id.co.dravavel.retail.Pages.Setoran

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.anurag.multiselectionspinner.MultiSelectionSpinnerDialog
import com.anurag.multiselectionspinner.MultiSpinner
import com.google.android.material.tabs.TabItem
import com.google.android.material.tabs.TabLayout

import id.co.dravavel.retail.Adapter.NotifCategoryModel
import id.co.dravavel.retail.Adapter.SetoranAdapter
import id.co.dravavel.retail.Adapter.SetoranHistory2Adapter
import id.co.dravavel.retail.Adapter.SetoranHistoryAdapter
import id.co.dravavel.retail.Adapter.UnpaidSetoranAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.Model.BillingModel
import id.co.dravavel.retail.Model.NotifListModel
import id.co.dravavel.retail.Model.OutstandingHistoryModel
import id.co.dravavel.retail.Model.POIModel
import id.co.dravavel.retail.Model.SetoranHistoryModel
import id.co.dravavel.retail.Model.TicketingListModel
import id.co.dravavel.retail.Model.UnpaidSetoranListModel
import id.co.dravavel.retail.Model.UnpaidSetoranModel
import id.co.dravavel.retail.Pages.Helper.FormatMoney
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Helper.snackBarMessage
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentSetoranHistoryBinding

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the site spinner's selection listener and as the row click listener for
 * SetoranHistory2Adapter, which receives this fragment in loadCard; only onItemClicked does work
 * among the row callbacks.
 */
class SetoranHistoryFragment : Fragment(), MultiSelectionSpinnerDialog.OnMultiSpinnerSelectionListener,
    RecyclerViewClickListener {
    /**
     * Stores the date picked for the setoran range start into the filter, shows it in the field,
     * then greys out and disables both transaction-date fields, so the two kinds of date range
     * cannot both be chosen in one dialog session.
     */
    private fun updatetglSetoranStart() {
        val myFormat = "dd-MMM-yyyy" // mention the format you need
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        // myCalendar holds the date the picker listener has just written; it is shared by all four
        // pickers.
        fm!!.setSetoranDate(myCalendar.time)

        tglSetoranStart!!.setText(sdf.format(myCalendar.time))

        // Only the transaction-date fields are locked; the setoran fields stay editable so the end
        // of the same range can still be picked.
        tglStart?.setBackgroundResource(R.drawable.bg_disabled_field)
        tglEnd?.setBackgroundResource(R.drawable.bg_disabled_field)

        tglStart?.isEnabled = false
        tglEnd?.isEnabled = false
    }

    /**
     * Same as updatetglSetoranStart but for the end of the setoran range; it too locks the
     * transaction-date fields.
     */
    private fun updatetglSetoranEnd() {
        val myFormat = "dd-MMM-yyyy" // mention the format you need
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        fm!!.setSetoranDateTo(myCalendar.time)

        tglSetoranEnd!!.setText(sdf.format(myCalendar.time))

        tglStart?.setBackgroundResource(R.drawable.bg_disabled_field)
        tglEnd?.setBackgroundResource(R.drawable.bg_disabled_field)

        tglStart?.isEnabled = false
        tglEnd?.isEnabled = false
    }

    /**
     * Builds and shows the bottom-sheet style filter dialog. Its fields are stored in fragment
     * properties so the picker callbacks can write to them, and they are refilled from fm each
     * time, so the dialog reflects the filter last applied or reset. Ok writes the choices into fm
     * and refetches; Reset clears fm, keeps the tab's depo type and refetches.
     */
    private fun showFilterDialog() {
        val dialog = activity?.let { Dialog(it) }
        val width = resources.displayMetrics.widthPixels
        // The window is sized here and again after show; the later setLayout with MATCH_PARENT and
        // WRAP_CONTENT decides the final size.
        val height = dialog!!.window!!.attributes.height
        dialog.window!!.setLayout(width, height)


        dialog.setCancelable(true)


        dialog.setContentView(R.layout.filter_data)
        val chckFuel = dialog.findViewById<CheckBox>(R.id.chckFuel)
        val chckParts = dialog.findViewById<CheckBox>(R.id.chckParts)
        // These four fields are reassigned every time the dialog opens, so the picker callbacks
        // always update the views of the most recent dialog.
        tglStart = dialog.findViewById(R.id.tglStart)
        tglEnd = dialog.findViewById(R.id.tglEnd)
        tglSetoranStart = dialog.findViewById(R.id.tglSetoranStart)
        tglSetoranEnd = dialog.findViewById(R.id.tglSetoranEnd)
        val btn = dialog.findViewById<Button>(R.id.btnOk)
        val btnRst = dialog.findViewById<Button>(R.id.btnReset)

        // Every picker opens at myCalendar's current value, which is the last date picked in any
        // of the four fields, not the date already in this field.
        tglStart?.setOnClickListener {
            activity?.let {
                DatePickerDialog(
                    it,
                    startDate,
                    myCalendar[Calendar.YEAR],
                    myCalendar[Calendar.MONTH],
                    myCalendar[Calendar.DAY_OF_MONTH]
                ).show()
            }
        }
        tglEnd?.setOnClickListener {
            activity?.let {
                DatePickerDialog(
                    it,
                    endDate,
                    myCalendar[Calendar.YEAR],
                    myCalendar[Calendar.MONTH],
                    myCalendar[Calendar.DAY_OF_MONTH]
                ).show()
            }
        }

        tglSetoranStart?.setOnClickListener {
            activity?.let {
                DatePickerDialog(
                    it,
                    startSetoranDate,
                    myCalendar[Calendar.YEAR],
                    myCalendar[Calendar.MONTH],
                    myCalendar[Calendar.DAY_OF_MONTH]
                ).show()
            }
        }
        tglSetoranEnd?.setOnClickListener {
            activity?.let {
                DatePickerDialog(
                    it,
                    endSetoranDate,
                    myCalendar[Calendar.YEAR],
                    myCalendar[Calendar.MONTH],
                    myCalendar[Calendar.DAY_OF_MONTH]
                ).show()
            }
        }

        // Reset applies immediately: it refetches with the cleared filter and closes the dialog
        // without reading any of the dialog's fields.
        btnRst.setOnClickListener {
            /**
             * Reset the filter, keeping the depo type of the current tab
             */
            val tabPostion: Int? = binding.tabs.selectedTabPosition
            fm?.flushData()
            when (tabPostion) {
                0 -> {
                    fm!!.setDepoType("O")
                }
                1 -> {
                    fm!!.setDepoType("P")

                }
                2 -> {
                    fm!!.setDepoType("U")
                }
            }

            // fm is set in onCreateView before the filter button is wired, so this check passes
            // whenever the dialog can be open.
            if (fm != null) {
                getSetoran(empNo, fm!!)
            }
            dialog.dismiss()
        }

        // The checkboxes also record their state in the type map, but the Ok button decides the
        // transaction type from the checkbox states themselves.
        chckFuel.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                type?.put("fuel", true)
            } else {
                type?.put("fuel", false)
            }
        }

        chckParts.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                type?.put("parts", true)
            } else {
                type?.put("parts", false)
            }
        }

        /**
         * Recall data inisiasi semua
         */
        if (fm!!.getTrans() == "") {
            // Restores the checkboxes from fm: "" unchecks both, "N" checks parts, "F" checks fuel
            // and any other value checks both. Because Ok stores "" when both boxes are ticked,
            // reopening after that shows both unticked.
            chckFuel.isChecked = false
            chckParts.isChecked = false
        } else if (fm!!.getTrans() == "N") {
            chckParts.isChecked = true
        } else if (fm!!.getTrans() == "F") {
            chckFuel.isChecked = true
        } else {
            chckFuel.isChecked = true
            chckParts.isChecked = true
        }

        // getDate and the other getters return "" when no date is stored, so the fields appear
        // empty after a reset or on first open.
        tglStart?.setText(fm!!.getDate())
        tglEnd?.setText(fm!!.getDateTo())

        tglSetoranStart?.setText(fm!!.getSetoranDate())
        tglSetoranEnd?.setText(fm!!.getSetoranDateTo())

        /**
         * Logic enable disable filter
         */
        if (fm!!.getDate().toString().length > 0) {

            // A stored transaction-date start locks the setoran fields, and a stored setoran start
            // locks the transaction fields, keeping the mutual exclusion that the picker callbacks
            // set up.
            tglSetoranStart?.setBackgroundResource(R.drawable.bg_disabled_field)
            tglSetoranEnd?.setBackgroundResource(R.drawable.bg_disabled_field)

            tglSetoranStart?.isEnabled = false
            tglSetoranEnd?.isEnabled = false
        }
        if (fm!!.getSetoranDate().toString().length > 0) {

            tglStart?.setBackgroundResource(R.drawable.bg_disabled_field)
            tglEnd?.setBackgroundResource(R.drawable.bg_disabled_field)

            tglStart?.isEnabled = false
            tglEnd?.isEnabled = false
        }
        /**
         * Logic enable disable filter end
         */
        siteSpinner = dialog.findViewById(R.id.spnSiteCode)
        // The site list arrives asynchronously; initMultiSpinner below runs first, and loadSpinner
        // fills the spinner's items when the response comes back.
        loadSiteCode(empNo!!)

        siteSpinner!!.initMultiSpinner(activity, siteSpinner)

        // Ok turns the checkboxes into fm's transaction type: fuel only gives "F", parts only
        // gives "N", and both or neither give "".
        btn.setOnClickListener {
            /**
             * Validate text field + set FM if true
             */
            if (chckFuel.isChecked && !chckParts.isChecked) {
                fm!!.setTrans("F")
            } else if (chckParts.isChecked && !chckFuel.isChecked) {
                fm!!.setTrans("N")
            } else {
                // null = pilih keduanya
                fm!!.setTrans("")
            }

            // The query range is rebuilt only when both ends are set and compareDate accepts them;
            // a start after the end shows an error, keeps the query range stored before and still
            // falls through to the fetch below.
            if (fm!!.getDate() != "") {
                if (fm!!.getDateTo() != "") {
                    // compare tanggal
                    val res = compareDate(fm!!.getDate(), fm!!.getDateTo()!!, view!!)
                    if (res == true) {
                        fm!!.setQDate()
                    }
                }
            }

            if (fm!!.getSetoranDate() != "") {
                if (fm!!.getSetoranDateTo() != "") {
                    // compare tanggal
                    val res = compareDate(fm!!.getSetoranDate(), fm!!.getSetoranDateTo()!!, view!!)
                    if (res == true) {
                        fm!!.setSetoranQDate()
                    }
                }
            }


            // The fetch runs whether or not the date checks passed, using whatever fm now holds.
            getSetoran(empNo, fm!!)

            dialog.cancel()
        }
        dialog.show()
        // Applied after show so the dialog spans the screen width and hugs its content, pinned to
        // the bottom with the dialog animation style.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Set background if apply
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        val wmlp = dialog.window?.attributes
        wmlp?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.BOTTOM)

    }

    /**
     * Fetches the site codes available to empNo and hands them to loadSpinner for the filter's
     * multi-select spinner. On a JSON error nothing reaches the spinner and only a stack trace is
     * printed.
     */
    fun loadSiteCode(empNo: String?) {
        var queue = Volley.newRequestQueue(ctx)
        val actionUrl = ActionUrl()
        var siteCodeFromApi = ArrayList<siteCodeModel>()
        // empNo is placed in the path as is, followed by a trailing slash; a null empNo becomes
        // the text "null".
        val url = actionUrl.getRETAIL_URL() + "api/getSiteCodeFromEmpSelected/" + empNo + "/"

        // Request a string response from the provided URL.
        val request = object : StringRequest(Request.Method.GET, url,
            Response.Listener<String> { response ->
                try {
                    // The response must be an object with a "data" array whose items carry
                    // SITE_CODE and SITE_DESCRIPTION; a missing key throws JSONException and the
                    // whole list is dropped.
                    val obj = JSONObject(response)
                    val dataJsonArray = obj.getJSONArray("data")
                    for (i in 0 until dataJsonArray.length()) {
                        siteCodeFromApi.add(
                            siteCodeModel(
                                dataJsonArray.getJSONObject(i).getString("SITE_CODE"),
                                dataJsonArray.getJSONObject(i).getString("SITE_DESCRIPTION"),
                                ""
                            )
                        )
                    }
                    loadSpinner(siteCodeFromApi)

                } catch (e: JSONException) {
                    // If an error occurs, this prints the error to the log
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    // networkResponse is null when no HTTP reply arrived, such as on a timeout or
                    // no connection; the resulting exception lands in the catch and shows the
                    // generic message instead.
                    var dataError = error.networkResponse.data.toString(Charsets.UTF_8)
                    var dataJsonArrayError = JSONObject(dataError)
                    // A server error body is expected to be a JSON object with a "Message" field,
                    // which is shown as is.
                    Toast.makeText(
                        ctx, dataJsonArrayError.getString("Message"),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    Toast.makeText(
                        ctx,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }) {}
        queue.add(request)
    }
    /**
     * Site entry used by both site loaders; both always pass "" for isDefault, and isChecked
     * starts false.
     */
    data class siteCodeModel(var siteCode: String?, var desc: String?, var isDefault: String?, var isChecked: Boolean = false)

    /**
     * Variant of loadSiteCode that takes the context and binding as arguments and writes the first
     * returned site into the toolbar label instead of filling a spinner.
     */
    public fun loadSiteCodeToolbar(empNo: String?, ctx: Context, binding: FragmentSetoranHistoryBinding) {
        var queue = Volley.newRequestQueue(ctx)
        val actionUrl = ActionUrl()
        val siteCodeFromApi = ArrayList<siteCodeModel>()
        val url = actionUrl.getRETAIL_URL() + "api/getSiteCodeFromEmpSelected/" + empNo + "/"

        /**
         * Captures the fragment so the response callback can call showDialogError on it.
         */
        val f = this
        // Request a string response from the provided URL.
        val request = object : StringRequest(
            Request.Method.GET,
            url,
            Response.Listener<String> { response ->
                try {
                    val obj = JSONObject(response)
                    val dataJsonArray = obj.getJSONArray("data")
                    for (i in 0 until dataJsonArray.length()) {

                        siteCodeFromApi.add(siteCodeModel(dataJsonArray.getJSONObject(i).getString("SITE_CODE"),dataJsonArray.getJSONObject(i).getString("SITE_DESCRIPTION"),""))
                    }
                    binding.toolbar.txtSiteLogin.visibility = View.VISIBLE
                    binding.toolbar.shimmerLayout.visibility = View.GONE
                    // With an empty "data" array the [0] lookup throws, and the user gets the
                    // blocking error dialog rather than an empty label.
                    try {
                        binding.toolbar.txtSiteLogin.text = siteCodeFromApi[0].siteCode +" - "+siteCodeFromApi[0].desc
                    }catch (e: Exception){
                        f.showDialogError("Tidak ada site yang di pilih")
                    }

                } catch (e: JSONException) {
                    // If an error occurs, this prints the error to the log
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    var dataError = error.networkResponse.data.toString(Charsets.UTF_8)
                    var dataJsonArrayError = JSONObject(dataError)
                    Toast.makeText(
                        ctx,
                        dataJsonArrayError.getString("Message"),
                        Toast.LENGTH_SHORT
                    ).show()

                } catch (e: Exception) {
                    Toast.makeText(
                        ctx,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }) {}
        queue.add(request)
    }

    /**
     * Shows a dialog that can only be closed with Ok; Ok pops every entry off the activity's
     * fragment back stack, because a null name with POP_BACK_STACK_INCLUSIVE clears the whole
     * stack.
     */
    fun showDialogError(msg: String) {
        val builder = AlertDialog.Builder(activity!!)
        builder.setMessage(msg)
            .setCancelable(false)

            .setPositiveButton("Ok") { dialogInterface, which ->
                activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        // Create the Alert dialog
        val alertDialog = builder.create()
        // Show the Alert Dialog box
        alertDialog.show()
    }

    /**
     * Posts the current filter to the collection endpoint and, on success, passes the parsed rows
     * to loadCard. The returned list is still empty when this method returns; the response
     * listener fills it later, so callers must not rely on the return value.
     */
    private fun getSetoran(
        empNo: String?, fm: filterModel
    ): ArrayList<OutstandingHistoryModel> {
        var setoranFromApi = ArrayList<OutstandingHistoryModel>()
        var queue = Volley.newRequestQueue(ctx)
        val actionUrl = ActionUrl()

        // The shimmer placeholder stays visible until loadCard runs; on a network or JSON error it
        // is never hidden.
        binding.cardShimmer.visibility = View.VISIBLE
        binding.recyclerViewItem.visibility = View.GONE


        // Without a selected site, fall back to the site codes chosen in the filter
        if (siteSelected == ""){
            // (the request below sends the filter's site codes whenever some are chosen)
            siteSelected = fm.getStCode().toString()
        }

        val url = actionUrl.getRETAIL_URL() + "api/getCollection"
        // Request a string response from the provided URL.
        val request = object : StringRequest(
            Request.Method.POST,
            url,
            Response.Listener<String> { response ->
                try {
                    val obj = JSONObject(response)
                    val dataJsonArray = obj.getJSONArray("data")


                    // Each row needs every listed key; getDouble also throws if an amount is not
                    // numeric, which drops the whole response into the catch below.
                    for (i in 0 until dataJsonArray.length()) {

                        setoranFromApi.add(
                            OutstandingHistoryModel(
                                dataJsonArray.getJSONObject(i).getString("SHIFT_NO"),
                                dataJsonArray.getJSONObject(i).getString("SITE_CODE"),
                                dataJsonArray.getJSONObject(i).getString("TIMESTAMP"),
                                dataJsonArray.getJSONObject(i).getString("SHIFT_DESCRIPTION"),
                                dataJsonArray.getJSONObject(i).getString("EMPLOYEE_NAME"),
                                dataJsonArray.getJSONObject(i).getDouble("CASH_COLLECT"),
                                dataJsonArray.getJSONObject(i).getDouble("VOUCHER_COLLECT"),
                                dataJsonArray.getJSONObject(i).getDouble("SUM_QTY_VOUCHER"),
                                dataJsonArray.getJSONObject(i).getDouble("SUM_SALES"),
                                dataJsonArray.getJSONObject(i).getDouble("SUM_VOUCHER"),
                                dataJsonArray.getJSONObject(i).getDouble("OUTSTANDING_CASH"),
                                dataJsonArray.getJSONObject(i).getDouble("OUTSTANDING_VOUCHER"),
                                dataJsonArray.getJSONObject(i).getString("TRANS_TYPE")
                            )
                        )
                    }
                    // loadCard rebuilds the adapter each time, so a new response replaces the list
                    // rather than appending to it.
                    loadCard(setoranFromApi)
                } catch (e: JSONException) {
                    // If an error occurs, this prints the error to the log
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    var dataError = error.networkResponse.data.toString(Charsets.UTF_8)
                    var dataJsonArrayError = JSONObject(dataError)
                    Toast.makeText(
                        ctx, dataJsonArrayError.getString("Message"),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    Toast.makeText(
                        ctx,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        ) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // A null empNo is sent as the text "null".
                params["empNo"] = empNo.toString()
                // The filter's site codes, when chosen, are sent instead of the selected site
                params["siteCode"] = fm.getStCode().ifEmpty { siteSelected }
                params["depoType"] = fm.getDepoType().toString()
                params["transType"] = fm.getTrans().toString()
                // Both date queries are "" unless the filter dialog built a range with setQDate or
                // setSetoranQDate; flushData resets them to "".
                params["queryDate"] = fm.getQDate().toString()
                params["querySetoranDate"] = fm.getSetoranQDate().toString()
                return params
            }
        }
        queue.add(request)

        return setoranFromApi
    }

    /**
     * Binds freshly fetched rows to the list by creating a new SetoranHistory2Adapter around them
     * and swapping it in. It also stores the rows in outstanding.
     */
    fun loadCard(setoranOutstanding: ArrayList<OutstandingHistoryModel>) {

        // If the fragment is no longer attached to an activity the rows are dropped and the
        // shimmer is left as it was.
        var context = activity ?: return
        var supportFrag = context.supportFragmentManager

        recyclerView = binding.recyclerViewItem
        gridLayoutManager = GridLayoutManager(ctx, 1, GridLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.setHasFixedSize(true)

        outstanding = setoranOutstanding


        // The adapter gets this fragment as its click listener, which routes row taps to
        // onItemClicked.
        setoranHistory2Adapter = SetoranHistory2Adapter(ctx!!, setoranOutstanding, supportFrag, false, context,this)
        recyclerView?.adapter = setoranHistory2Adapter


        binding.cardShimmer.visibility = View.GONE
        binding.recyclerViewItem.visibility = View.VISIBLE


        // The same list that was passed to the constructor is also handed to addData before the
        // refresh.
        setoranHistory2Adapter!!.addData(setoranOutstanding)
        setoranHistory2Adapter!!.notifyDataSetChanged()

    }

    /**
     * Reduces the site entries to their codes and gives them to the multi-select spinner, with
     * this fragment as the listener that receives the chosen codes.
     */
    private fun loadSpinner(lstSiteCode: ArrayList<siteCodeModel>) {
        val siteCodes: ArrayList<String> = ArrayList()
        var siteCode: String
        for (obj in lstSiteCode) {
            siteCode = obj.siteCode.toString()
            siteCodes.add(siteCode)
        }
        val adapter = ArrayAdapter(ctx!!, R.layout.list_item_dropdown, siteCodes)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // siteSpinner was set in showFilterDialog; the response always arrives after that, because
        // loadSiteCode is only called from there.
        siteSpinner!!.setAdapterWithOutImage(activity, siteCodes, this)
    }

    /**
     * Each change of the spinner selection replaces fm's site-code list with the chosen items; the
     * loop repeats the same assignment once per chosen item, and an empty selection runs it zero
     * times, leaving the previous codes in place.
     */
    override fun OnMultiSpinnerItemSelected(chosenItems: MutableList<String>?) {
        for (i in 0 until chosenItems!!.size) {
            fm!!.setStCode(chosenItems)

        }
    }
    private lateinit var binding: FragmentSetoranHistoryBinding
    /**
     * Application context set in onCreateView; used for request queues, toasts and adapters so
     * they do not hold the activity.
     */
    var ctx: Context? = null
    var tOutStanding: TabItem? = null
    var tPaid: TabItem? = null
    var tUnpaid: TabItem? = null
    var tl: TabLayout? = null
    private var recyclerView: RecyclerView? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var setoranHistory2Adapter: SetoranHistory2Adapter? = null
    private var setoranAdapter: SetoranAdapter? = null
    var selected: String? = null
    var receiver: String? = null
    /**
     * Keys "fuel" and "parts", set false in onCreateView and updated by the filter dialog's
     * checkboxes.
     */
    var type: HashMap<String, Boolean> = HashMap()
    var status: HashMap<String, Boolean>? = HashMap()
    val msg = snackBarMessage()
    /**
     * The single filter state shared by the tabs, the filter dialog, the date listeners and
     * getSetoran; it is created in onCreateView before anything reads it.
     */
    var fm: filterModel? = null
    /**
     * The four date listeners are created in onCreateView; each writes the picked date into
     * myCalendar and then calls its matching update method.
     */
    var startDate: DatePickerDialog.OnDateSetListener? = null
    var endDate: DatePickerDialog.OnDateSetListener? = null
    var startSetoranDate: DatePickerDialog.OnDateSetListener? = null
    var endSetoranDate: DatePickerDialog.OnDateSetListener? = null
    /**
     * Shared by all four date pickers; each pick overwrites it before the update method reads it.
     */
    val myCalendar = Calendar.getInstance()
    var tglStart: EditText? = null
    var tglEnd: EditText? = null
    var tglSetoranStart: EditText? = null
    var tglSetoranEnd: EditText? = null
    val fmoney = FormatMoney()
    var siteSpinner: MultiSpinner? = null
    var empNo: String? = null
    var listTransactionType: ArrayList<String>? = null
    private var outstanding: ArrayList<OutstandingHistoryModel>? = null
    /**
     * Site code from the stored preferences; getSetoran sends it when no filter site codes are
     * chosen, and fills it from the filter when it is empty.
     */
    var siteSelected: String = ""
    /**
     * Sets up the toolbar, date listeners, filter state, list, search and tabs, then starts the
     * first fetch for tab 0 with depo type "O" and an empty transaction type. The first response
     * arrives asynchronously and is shown by loadCard.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSetoranHistoryBinding.inflate(inflater, container, false)

        binding.toolbar.toolbarName.setText("List Setoran Bank")

        /** 01 Tab Layout **/
        tl = binding.tabs
        // activity!! throws if the view is created while the fragment is not attached.
        ctx = activity!!.applicationContext

        val fragment = SetoranBankFragment()
        binding.toolbar.closeApp.setImageResource(R.drawable.back_36)
        binding.toolbar.closeApp.setOnClickListener {
            // Back simply pops one entry from the back stack, unlike showDialogError, which clears
            // it.
            fragmentManager!!.popBackStack()
        }

        // Starts both transaction kinds as unchecked in the type map, matching the checkboxes the
        // dialog shows for an empty transaction type.
        type?.put("fuel", false)
        type?.put("parts", false)

        // Picking the transaction start date updates myCalendar first, then updateTglStart copies
        // it into fm and the field; the order matters because the update method reads myCalendar.
        startDate = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            myCalendar[Calendar.YEAR] = year
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            updateTglStart()
        }

        endDate = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            myCalendar[Calendar.YEAR] = year
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            updateTglEnd()
        }

        startSetoranDate = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            myCalendar[Calendar.YEAR] = year
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            updatetglSetoranStart()
        }

        endSetoranDate = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            myCalendar[Calendar.YEAR] = year
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            updatetglSetoranEnd()
        }

        /**
         * Init fm yang baru
         */
        fm = filterModel()
        /** btn filter **/
        binding.toolbar.customNav.visibility = View.VISIBLE
        binding.toolbar.customNav.setImageResource(R.drawable.ic_baseline_filter_alt_24)
        binding.toolbar.customNav.setOnClickListener {
            showFilterDialog()
        }


        // The list is set up here so it has a layout manager before the first response; loadCard
        // sets it up again on every response.
        recyclerView = binding.recyclerViewItem
        gridLayoutManager = GridLayoutManager(ctx, 1, GridLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.setHasFixedSize(true)

        val name = SharedPreferencesManager.pref.name
        val position = SharedPreferencesManager.pref.position
        // empNo comes from the stored preferences and is used by every request this fragment
        // makes.
        empNo = SharedPreferencesManager.pref.empNo
        val groupCode = SharedPreferencesManager.pref.groupCode
        val siteCode = SharedPreferencesManager.pref.selectedSite
        val siteDesc = SharedPreferencesManager.pref.selectedSiteDesc
        /** text toolbar dan custom img **/
        siteSelected = siteCode.toString()

        binding.toolbar.txtSiteLogin.visibility = View.VISIBLE
        binding.toolbar.shimmerLayout.visibility = View.GONE
        binding.toolbar.txtSiteLogin.text = "$siteCode - $siteDesc"
        /**
         * Init FM object set data outstanding
         * Default depo type is "O" (outstanding tab)
         */
        fm!!.setDepoType("O")
        fm!!.setTrans("")



        // The first fetch uses the defaults above; the tab listener below is registered
        // afterwards, so it does not fire for this initial load.
        getSetoran(empNo, fm!!)

        /**
         * BEGIN: Search view
         */
        binding.srcItem.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                binding.srcItem.clearFocus()
                // Queries are uppercased with Locale.ROOT so the result does not depend on the
                // device locale.
                setoranHistory2Adapter?.getFilter()?.filter(query!!.uppercase(Locale.ROOT))

                // Returning false leaves the SearchView to run its default handling after the
                // adapter has filtered.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                setoranHistory2Adapter?.getFilter()?.filter(newText!!.uppercase(Locale.ROOT))
                return false
            }
        })
        /**
         * END: Search view
         */

        /**
         * BEGIN: Tab Layout
         */
        binding.tabs.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Each tab clears the whole filter, including dates, sites and transaction type, sets
            // its own depo type ("O", "P" or "U" for tabs 0, 1 and 2), refetches and empties the
            // search text without submitting it.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab!!.position) {

                    0 -> {
                        /**
                         * Flush semua data
                         */
                        fm!!.flushData()
                        /**
                         * Set Default data kcuali tab
                         */

                        fm!!.setDepoType("O")
                        /**
                         * Call data berdasarkan index
                         * Request API per tab
                         * set data manual
                         */

                        getSetoran(empNo, fm!!)
                        /**
                         * When u call getSetoran u must clear the editText
                         */
                        binding.srcItem.setQuery("", false);
                    }
                    1 -> {
                        /**
                         * Flush semua data
                         */
                        fm!!.flushData()
                        /**
                         * Set Default data kcuali tab
                         */

                        fm!!.setDepoType("P")
                        /**
                         * Call data berdasarkan index
                         * Request API per tab
                         * set data manual
                         */

                        getSetoran(empNo, fm!!)

                        binding.srcItem.setQuery("", false);
                    }
                    2 -> {
                        /**
                         * Flush semua data
                         */
                        fm!!.flushData()
                        /**
                         * Set Default data kcuali tab
                         */

                        fm!!.setDepoType("U")

                        getSetoran(empNo, fm!!)


                        binding.srcItem.setQuery("", false);
                    }

                }
            }

            // Reselecting the current tab does nothing, so it does not refresh the list.
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        /**
         * END: Tab Layout
         */


        return binding.root
    }

    /**
     * Stores the picked transaction start date in fm, shows it in the field, and locks both
     * setoran-date fields so only one kind of range can be set.
     */
    private fun updateTglStart() {
        val myFormat = "dd-MMM-yyyy" // mention the format you need
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        fm!!.setDate(myCalendar.time)

        tglStart!!.setText(sdf.format(myCalendar.time))

        tglSetoranStart?.setBackgroundResource(R.drawable.bg_disabled_field)
        tglSetoranEnd?.setBackgroundResource(R.drawable.bg_disabled_field)

        tglSetoranStart?.isEnabled = false
        tglSetoranEnd?.isEnabled = false
    }

    /**
     * Same as updateTglStart for the transaction end date; it also locks the setoran fields.
     */
    private fun updateTglEnd() {
        val myFormat = "dd-MMM-yyyy" // mention the format you need
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        fm!!.setDateTo(myCalendar.time)

        tglEnd!!.setText(sdf.format(myCalendar.time))

        tglSetoranStart?.setBackgroundResource(R.drawable.bg_disabled_field)
        tglSetoranEnd?.setBackgroundResource(R.drawable.bg_disabled_field)

        tglSetoranStart?.isEnabled = false
        tglSetoranEnd?.isEnabled = false
    }

    /**
     * Returns true only when both texts parse in the dd-MMM-yyyy US pattern and the first is not
     * after the second; equal dates pass. An unparsable text shows the same error as a reversed
     * range and returns false. The pattern must stay equal to the one the filterModel getters
     * produce.
     */
    fun compareDate(dt1: String, dt2: String, v: View): Boolean {
        var stat = false
        try {
            val pattern = "dd-MMM-yyyy"
            val sdf = SimpleDateFormat(pattern, Locale.US)
            val date1 = sdf.parse(dt1)
            val date2 = sdf.parse(dt2)
            // Equal days compare as not after, so a one-day range is accepted.
            if (date1.after(date2)) {
                msg.msgError("Tanggal Awal tidak boleh lebih dari Tanggal Akhir", v)
            } else {
                stat = true
            }
        } catch (e: Exception) {
            msg.msgError("Tanggal Awal tidak boleh lebih dari Tanggal Akhir", v)
        }
        return stat
    }

    /**
     * Mutable filter sent by getSetoran. Dates are kept as Date values, shown through the
     * dd-MMM-yyyy getters, and turned into query ranges only by setQDate and setSetoranQDate.
     * flushData empties every field, so callers set the depo type again right after it.
     */
    class filterModel {
        var type: String? = ""
        var transType: String? = ""
        var filterDate: Date? = null
        var filterDateTo: Date? = null

        var filterSetoranDate: Date? = null
        var filterSetoranDateTo: Date? = null

        var siteCode: ArrayList<String>? = null
        var queryDate: String? = ""
        var querySetoranDate: String? = ""
        var submitBy: String? = ""
        var depoStatusFlag: String? = ""

        fun getDepoType(): String? {
            return this.type
        }

        fun getTrans(): String? {
            return this.transType
        }

        /**
         * Joins the chosen codes with the default ", " separator, for example A and B give "A, B";
         * with no list it returns "".
         */
        fun getStCode(): String {
            return this.siteCode?.joinToString { obj: String ->
                "${obj}"
            } ?: ""
        }

        /**
         * Returns the transaction start date as dd-MMM-yyyy text in US month names, or "" when
         * unset. The stored Date is first printed with its default toString and parsed back with a
         * matching English pattern, and the result replaces the stored value. Any parse failure
         * returns "" and leaves filterDate unchanged.
         */
        fun getDate(): String {
            if (filterDate != null) {
                var format: DateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                try {
                    // The parse pattern mirrors the layout of Date.toString; if the time zone text
                    // printed there cannot be parsed, this getter returns "" and the dialog shows
                    // no date.
                    filterDate = SimpleDateFormat(
                        "EEE MMM dd HH:mm:ss zzzz yyyy",
                        Locale.ENGLISH
                    ).parse(filterDate.toString())
                    val kotlinDate = format.format(filterDate)
                    return kotlinDate
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ""
                }
            } else {
                return ""
            }
        }

        /**
         * Same round trip as getDate for the transaction end date; also "" when unset or
         * unparsable.
         */
        fun getDateTo(): String? {
            if (filterDateTo != null) {
                var format: DateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                try {
                    filterDateTo = SimpleDateFormat(
                        "EEE MMM dd HH:mm:ss zzzz yyyy",
                        Locale.ENGLISH
                    ).parse(filterDateTo.toString())
                    return format.format(filterDateTo)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ""
                }
            } else {
                return ""
            }
        }

        /**
         * Same round trip as getDate for the setoran start date.
         */
        fun getSetoranDate(): String {
            if (filterSetoranDate != null) {
                var format: DateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                try {
                    filterSetoranDate = SimpleDateFormat(
                        "EEE MMM dd HH:mm:ss zzzz yyyy",
                        Locale.ENGLISH
                    ).parse(filterSetoranDate.toString())
                    val kotlinDate = format.format(filterSetoranDate)
                    return kotlinDate
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ""
                }
            } else {
                return ""
            }
        }

        /**
         * Same round trip as getDate for the setoran end date.
         */
        fun getSetoranDateTo(): String? {
            if (filterSetoranDateTo != null) {
                var format: DateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                try {
                    filterSetoranDateTo = SimpleDateFormat(
                        "EEE MMM dd HH:mm:ss zzzz yyyy",
                        Locale.ENGLISH
                    ).parse(filterSetoranDateTo.toString())
                    return format.format(filterSetoranDateTo)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ""
                }
            } else {
                return ""
            }
        }

        /**
         * Callers set the depo type after flushData, which empties it.
         */
        fun setDepoType(depoType: String) {
            this.type = depoType
        }

        fun setTrans(flag: String) {
            this.transType = flag
        }

        /**
         * The setters only store the Date; no query text changes until setQDate or setSetoranQDate
         * is called.
         */
        fun setDate(startDate: Date) {
            this.filterDate = startDate
        }

        fun setDateTo(endDate: Date) {
            this.filterDateTo = endDate
        }

        fun setSetoranDate(startSetoranDate: Date) {
            this.filterSetoranDate = startSetoranDate
        }
        fun setSetoranDateTo(endSetoranDate: Date) {
            this.filterSetoranDateTo = endSetoranDate
        }

        fun getQDate(): String? {
            return this.queryDate
        }

        /**
         * Builds the transaction query range as start and end in yyyy-MM-dd, joined by " - ". When
         * either end is missing it sets "". The filter dialog calls it only after compareDate has
         * accepted the pair.
         */
        fun setQDate() {
            if (filterDate != null && filterDateTo != null) {
                val sfd: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                try {
                    this.queryDate = "${sfd.format(filterDate)} - ${sfd.format(filterDateTo)}"
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                }
            } else {
                this.queryDate = ""
            }
        }

        /**
         * Setoran
         */
        fun getSetoranQDate(): String? {
            return this.querySetoranDate
        }

        /**
         * Same as setQDate for the setoran dates, stored in querySetoranDate.
         */
        fun setSetoranQDate() {
            if (filterSetoranDate != null && filterSetoranDateTo != null) {
                val sfd: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                try {
                    this.querySetoranDate = "${sfd.format(filterSetoranDate)} - ${sfd.format(filterSetoranDateTo)}"
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                }
            } else {
                this.querySetoranDate = ""
            }
        }

        /**
         * Keeps the list object passed in; the spinner's chosen items are stored as is, and the
         * cast fails if a non-ArrayList list is passed.
         */
        fun setStCode(chosenItems: List<String>) {
            this.siteCode = chosenItems as ArrayList<String>?
        }

        /**
         * Clears every field, including site codes and the depo type, so getSetoran would send an
         * empty depo type unless the caller sets it again.
         */
        fun flushData() {
            this.type = ""
            this.transType = ""
            this.filterDate = null
            this.filterDateTo = null
            this.filterSetoranDate = null
            this.filterSetoranDateTo = null
            this.queryDate = ""
            this.querySetoranDate = ""
            this.siteCode = null

        }
    }

    /**
     * Tapping a row fetches that row's deposit details and shows them in a dialog.
     */
    override fun onItemClicked(outstandingHistoryModel: OutstandingHistoryModel) {
        getDetailOutStanding(empNo, outstandingHistoryModel)
    }

    override fun onPOIClicked(poiModel: POIModel) {
        TODO("Not yet implemented")
    }

    override fun onTicketLongClick(ticketingListModel: TicketingListModel) {
        TODO("Not yet implemented")
    }

    override fun onTicketClicked(ticketingListModel: TicketingListModel) {
    }

    override fun onNotifClicked(notifListModel: NotifListModel) {
    }

    override fun onNotifFilterClicked(notifCategoryModel: NotifCategoryModel) {
    }

    override fun onSetoranIndomaretClicked(billingModel: BillingModel) {
        TODO("Not yet implemented")
    }

    override fun onUnpaidSetoranClicked(
        holder: UnpaidSetoranAdapter.ViewHolder,
        listUnpaidSetoranModel: UnpaidSetoranModel?
    ) {
    }

    override fun onUnpaidSetoranListClicked(listUnpaidSetoranChild: UnpaidSetoranListModel, type: String) {
    }

    /**
     * Posts the tapped row's identity to the setoran history endpoint and, on success, shows the
     * parsed deposits together with the row's totals via showDetailDialog. As in getSetoran, the
     * returned list is still empty when this method returns.
     */
    private fun getDetailOutStanding(
        empNo: String?, outstandingHistoryModel: OutstandingHistoryModel
    ): ArrayList<SetoranHistoryModel> {
        var setoranFromApi = ArrayList<SetoranHistoryModel>()

        // Uses the fragment's context rather than ctx, so the queue is created from whichever
        // context the fragment currently has.
        val queue = Volley.newRequestQueue(context)

        val url = ActionUrl().getRETAIL_URL() + "api/getSetoranHistory"
        // Request a string response from the provided URL.
        val request = object : StringRequest(
            Request.Method.POST,
            url,
            Response.Listener<String> { response ->
                try {
                    val obj = JSONObject(response)
                    val dataJsonArray = obj.getJSONArray("data")
                    // Each item needs all twelve keys; a missing one or a non-numeric amount drops
                    // the whole response, and no dialog is shown.
                    for (i in 0 until dataJsonArray.length()) {

                        setoranFromApi.add(
                            SetoranHistoryModel(
                                dataJsonArray.getJSONObject(i).getString("DEPOSIT_DOC_NO"),
                                dataJsonArray.getJSONObject(i).getString("DEPOSIT_SITE_CODE"),
                                dataJsonArray.getJSONObject(i).getString("DEPOSIT_STATUS"),
                                dataJsonArray.getJSONObject(i).getString("DEPOSIT_DATETIME"),
                                dataJsonArray.getJSONObject(i).getString("DEPOSIT_TRANS_TYPE"),
                                dataJsonArray.getJSONObject(i).getDouble("DEPOSIT_SHIFT_AMOUNT"),
                                dataJsonArray.getJSONObject(i).getDouble("DEPOSIT_WRITTEN_AMOUNT"),
                                dataJsonArray.getJSONObject(i).getString("DEPOSIT_REMARKS"),
                                dataJsonArray.getJSONObject(i).getString("EMPLOYEE_NAME"),
                                dataJsonArray.getJSONObject(i).getString("DEPOSIT_SHIFT_NO"),
                                dataJsonArray.getJSONObject(i).getString("BANK_ABBR"),
                                dataJsonArray.getJSONObject(i).getString("DEPOSIT_ACCOUNT_NO")

                            )
                        )
                    }
                    // The dialog is shown even when "data" is empty; it then holds only the row's
                    // totals and an empty list.
                    showDetailDialog(outstandingHistoryModel, setoranFromApi)
                } catch (e: JSONException) {
                    // If an error occurs, this prints the error to the log
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    var dataError = error.networkResponse.data.toString(Charsets.UTF_8)
                    var dataJsonArrayError = JSONObject(dataError)
                    Toast.makeText(
                        ctx, dataJsonArrayError.getString("Message"),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    Toast.makeText(
                        ctx,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        ) {
            // The row is identified by its own site, its timestamp, shift description and
            // transaction type.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["empNo"] = empNo.toString()
                params["siteCode"] = outstandingHistoryModel.siteCode.toString()
                params["timeStamp"] = outstandingHistoryModel.timeStamp.toString()
                params["shiftDesc"] = outstandingHistoryModel.shiftDesc.toString()
                params["transType"] = outstandingHistoryModel.transType.toString()
                return params
            }
        }
        queue.add(request)

        return setoranFromApi
    }

    /**
     * Shows a bottom dialog with the row's shift and type, its date, sales, collected cash and
     * outstanding cash, and a list of its deposits. It returns without showing anything if the
     * fragment has no context or activity.
     */
    private fun showDetailDialog(
        outstandingHistoryModel: OutstandingHistoryModel,
        arrayList: ArrayList<SetoranHistoryModel>?
    ) {

        // Returns early when the fragment is detached, since the dialog needs a window-backed
        // context.
        val dialog = Dialog(context ?: return)
        val width = context?.getResources()?.getDisplayMetrics()?.widthPixels
        val height = dialog.window!!.attributes.height
        dialog.window!!.setLayout(width!!, height)
        val frgm = activity?.supportFragmentManager ?: return
        dialog.setCancelable(true)


        dialog.setContentView(R.layout.list_outstanding_detail)
        var idNo = dialog.findViewById<TextView>(R.id.idNo)
        // The view named transType is the R.id.date field and receives the formatted date below.
        var transType = dialog.findViewById<TextView>(R.id.date)
        var sumSales = dialog.findViewById<TextView>(R.id.sumSales)
        var sumCollected = dialog.findViewById<TextView>(R.id.sumCollected)
        var sumSisa = dialog.findViewById<TextView>(R.id.sumSisa)


        var noData = dialog.findViewById<TextView>(R.id.title)
        val detailRecyclerView = dialog.findViewById<RecyclerView>(R.id.recycler_view_item)
        var msg = dialog.findViewById<TextView>(R.id.message)


        idNo?.text = outstandingHistoryModel.shiftDesc.toString() + " - " + outstandingHistoryModel.transType.toString()

        val locale = Locale.ENGLISH
        // parse reads only as much text as the pattern needs, so a timestamp carrying extra text
        // after the seconds still parses.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)
        var date = outstandingHistoryModel.timeStamp


        /**
         * BEGIN: change format time
         */

        if (date != null && date != "") {
            try {
                val varDate = inputFormat.parse(date)
                val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                var newdate = outputFormat.format(varDate)
                transType.text = newdate
            } catch (e: Exception) {
                // On a bad format the field shows this fixed placeholder and a toast reports the
                // mismatch.
                transType.text = "01 Jan 1900"
                Toast.makeText(context, "Format tanggal tidak sesuai", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }
        }

        /**
         * END: change format time
         */
        sumSales.text = outstandingHistoryModel.sumSales?.let { fmoney.Money(it) }

        // When an amount is null, let yields null and the field is cleared.
        sumCollected.text = outstandingHistoryModel.cashCollect?.let { fmoney.Money(it) }

        sumSisa.text = outstandingHistoryModel.outStdCash?.let { fmoney.Money(it) }




        // The list from getDetailOutStanding is never null, so from that path the message view is
        // always hidden, even with no deposits.
        if (arrayList != null){
            // This reassigns the fragment's recyclerView and gridLayoutManager to the dialog's
            // list; the next loadCard sets them back to the main list.
            recyclerView = detailRecyclerView
            gridLayoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
            recyclerView?.layoutManager = gridLayoutManager
            recyclerView?.setHasFixedSize(true)


            // Shown in "history" mode with the activity's fragment manager.
            val setoranHistoryAdapter2 = SetoranHistoryAdapter(context!!, arrayList, frgm, false, "history")
            recyclerView?.adapter = setoranHistoryAdapter2
            msg.visibility = View.GONE
        }else {
            msg.visibility = View.VISIBLE
        }



        dialog.show()
        // Applied after show so the final window spans the width, fits its content and slides up
        // from the bottom.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Set background if apply
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        val wmlp = dialog.window?.attributes
        wmlp?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.BOTTOM)
    }
}

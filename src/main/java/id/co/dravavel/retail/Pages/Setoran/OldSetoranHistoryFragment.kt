/*
 * Shows a list of bank deposit history records fetched from the retail server and lets the user
 * narrow it with a bottom filter dialog. onCreateView seeds a filterModel and runs getSetoran,
 * whose Volley callback parses the JSON "data" array and hands the rows to loadCard for the
 * RecyclerView. The filter dialog edits that same filterModel: the date pickers write through the
 * shared myCalendar into it, loadPenyetor fills the depositor spinner asynchronously, and the OK
 * button copies the checkbox, date and spinner choices into the model before calling getSetoran
 * again. filterModel keeps the raw filter values and turns them into the strings sent in the
 * request body.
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
import android.widget.Spinner
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Adapter.SetoranAdapter
import id.co.dravavel.retail.Adapter.SetoranHistoryAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Model.PenyetorModel
import id.co.dravavel.retail.Model.SetoranHistoryModel
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Helper.snackBarMessage
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentSetoranHistoryBinding

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

class OldSetoranHistoryFragment : Fragment() {
    private lateinit var binding: FragmentSetoranHistoryBinding
    private var recyclerView: RecyclerView? = null
    /**
     * Holds the list last given to loadCard; each successful fetch replaces it instead of
     * appending to it.
     */
    private var setoranHistoryModel: ArrayList<SetoranHistoryModel>? = null
    private var setoranAdapter: SetoranAdapter? = null
    private var setoranHistoryAdapter: SetoranHistoryAdapter? = null
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Application context taken in onCreateView and used for the Volley queues, the adapters and
     * the toasts, so it must be set before getSetoran or loadPenyetor run.
     */
    var ctx: Context? = null
    var type = HashMap<String, Boolean>()
    var status: HashMap<String, Boolean>? = HashMap()
    /**
     * Assigned in onCreateView and passed to the pickers. Each listener writes the picked day into
     * myCalendar and then calls updateTglStart or updateTglEnd.
     */
    var startDate: DatePickerDialog.OnDateSetListener? = null
    var endDate: DatePickerDialog.OnDateSetListener? = null
    /**
     * The single filter state shared by the dialog, the date listeners and every getSetoran call.
     * It is created in onCreateView, so any !! access before that throws.
     */
    var fm: filterModel? = null
    val msg = snackBarMessage()
    /**
     * Point at the date fields of the filter dialog opened most recently. They are reassigned on
     * each showFilterDialog, and the update methods write into them.
     */
    var tglStart: EditText? = null
    var tglEnd: EditText? = null
    /**
     * One calendar is shared by both pickers, so each picker opens on whichever day was last
     * chosen in either field. Only year, month and day are ever set, so the time of day stays at
     * the moment the fragment was created.
     */
    val myCalendar = Calendar.getInstance()
    var listTransactionType: ArrayList<String>? = null
    var penyetor: Spinner? = null
    /**
     * Text of the spinner entry chosen on the last OK. loadPenyetorDropdown uses it to restore
     * that entry after the list reloads; it is null until the first OK.
     */
    var selected: String? = null
    var empNo: String? = null
    var queryDate: String? = null
    var receiver: String? = null



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSetoranHistoryBinding.inflate(inflater, container, false)
        binding.toolbar.toolbarName.text = "List Setoran Bank"
        ctx = activity!!.applicationContext
        var parentActivity: SetoranBankFragment = SetoranBankFragment()



        binding.toolbar.closeApp.setOnClickListener {
            // The close button returns to the previous entry on the fragment back stack.
            fragmentManager!!.popBackStack()
        }

        status?.put("accepted", false)
        status?.put("rejected", false)
        type.put("fuel", false)
        type.put("parts", false)


        startDate = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, monthOfYear)
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateTglStart()
        }


        endDate = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, monthOfYear)
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateTglEnd()
        }


        // Created before the filter button is wired, so the dialog always finds a model.
        fm = filterModel()
        binding.toolbar.customNav.visibility= View.VISIBLE
        binding.toolbar.customNav.setImageResource(R.drawable.ic_baseline_filter_alt_24)
        binding.toolbar.customNav.setOnClickListener {
            showFilterDialog()

        }
        recyclerView = binding.recyclerViewItem
        // A one-column vertical grid behaves like a plain vertical list; loadCard repeats this
        // setup on every load.
        gridLayoutManager = GridLayoutManager(ctx, 1, LinearLayoutManager.VERTICAL, false)
        recyclerView?.apply {
            layoutManager = gridLayoutManager
            setHasFixedSize(true)
        }
        // These two reads discard their values; only empNo is kept and sent with each request.
        SharedPreferencesManager.pref.name
        SharedPreferencesManager.pref.position
        empNo = SharedPreferencesManager.pref.empNo


        // Default filter: no transaction type, status "all" and no depositor. The first request
        // therefore sends queryStatus "all" and omits type and receiverEmpNo.
        fm!!.setTrans("")
        fm!!.setDepoStatus("all")
        fm!!.setSubmitedBy("")

        getSetoran(empNo, fm!!)


        return binding.root
    }


    /**
     * Posts the filter as a JSON body and fills the list in the response callback. The returned
     * list is the object the callback fills, but Volley delivers the response later, so at return
     * time it is still empty. The screen is updated through loadCard, and both callers ignore the
     * return value.
     */
    private fun getSetoran(empNo:String?, fm: filterModel): ArrayList<SetoranHistoryModel> {
        val setoranHistoryModels: ArrayList<SetoranHistoryModel> = ArrayList<SetoranHistoryModel>()

        // A new request queue is built on every call.
        val queue = Volley.newRequestQueue(ctx)
        val urlAction = ActionUrl()
        val queryGetSetoranOutstandingbyType = urlAction.getRETAIL_URL() + "api/getSetoranHistory"


        val stringRequest = object : StringRequest(Request.Method.POST, queryGetSetoranOutstandingbyType,
            Response.Listener { response ->
                try {
                    val jsonObj = JSONObject(response)
                    val jsonArr = jsonObj.getJSONArray("data")
                    // Each element must carry every key read below. getString or getDouble throws
                    // JSONException on a missing key or a non-numeric amount, which aborts the
                    // loop, skips loadCard and leaves the previous list on screen.
                    for (i in 0 until jsonArr.length()) {
                        val `item` = jsonArr.getJSONObject(i)
                        val DEPOSIT_DOC_NO = item.getString("DEPOSIT_DOC_NO")
                        val DEPOSIT_SITE_CODE = item.getString("DEPOSIT_SITE_CODE")
                        val DEPOSIT_STATUS = item.getString("DEPOSIT_STATUS")
                        val DEPOSIT_DATETIME = item.getString("DEPOSIT_DATETIME")
                        val DEPOSIT_TRANS_TYPE = item.getString("DEPOSIT_TRANS_TYPE")
                        val DEPOSIT_BANK_ABBR = item.getString("BANK_ABBR")
                        val DEPOSIT_ACC_NO = item.getString("DEPOSIT_ACCOUNT_NO")
                        val DEPOSIT_SHIFT_AMOUNT = item.getDouble("DEPOSIT_SHIFT_AMOUNT")
                        val DEPOSIT_WRITTEN_AMOUNT = item.getDouble("DEPOSIT_WRITTEN_AMOUNT")
                        val DEPOSIT_REMARKS = item.getString("DEPOSIT_REMARKS")
                        val EMPLOYEE_NAME = item.getString("EMPLOYEE_NAME")
                        val DEPOSIT_SHIFT_NO = item.getString("DEPOSIT_SHIFT_NO")
                        setoranHistoryModels.add(SetoranHistoryModel(DEPOSIT_DOC_NO, DEPOSIT_SITE_CODE,
                            DEPOSIT_STATUS, DEPOSIT_DATETIME, DEPOSIT_TRANS_TYPE, DEPOSIT_SHIFT_AMOUNT,
                            DEPOSIT_WRITTEN_AMOUNT, DEPOSIT_REMARKS, EMPLOYEE_NAME, DEPOSIT_SHIFT_NO,
                            DEPOSIT_BANK_ABBR, DEPOSIT_ACC_NO))
                    }
                    // Runs once after all rows parse, so an empty data array still replaces the
                    // screen with an empty list.
                    loadCard(setoranHistoryModels)


                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error->
                Log.d("Tag", "error => " + error)
                // A network or HTTP error only logs and shows a toast; the list already on screen
                // stays.
                Toast.makeText(ctx, "Something went wrong, please check your internet connection!", Toast.LENGTH_SHORT).show()
            }) {

            override fun getBodyContentType(): String {
                return "application/json"
            }

            // Keys are added only for filters that are set. With fuel ticked, a date range and one
            // depositor chosen, the body holds empNo, type, queryDate, queryStatus, receiverEmpNo
            // and shiftNo.
            override fun getBody(): ByteArray{
                val params2: MutableMap<String, String> = HashMap()




                if(empNo != null)
                params2.put("empNo", empNo)
                if (fm.transType != "")
                    params2.put("type", fm.trans!!)
                // queryDate starts as "" rather than null, so this key is sent as an empty string
                // even before any range is chosen.
                if (fm.queryDate != null)
                    params2.put("queryDate", fm.qDate!!)
                if (fm.depoStatusFlag != "")
                    params2.put("queryStatus", fm.status!!)
                if (fm.submitBy != "")
                    params2.put("receiverEmpNo", fm.submitedBy!!)
                // shiftNo is always sent, always as an empty string.
                params2.put("shiftNo", "")

                // The map becomes a flat JSON object of string values, encoded as UTF-8 to match
                // the declared application/json content type.
                val convertedObject = JSONObject(params2).toString().toByteArray(Charsets.UTF_8)
                return convertedObject
            }

        }
        queue.add(stringRequest)
        return setoranHistoryModels
    }


    /**
     * Fetches the depositor list for empNo and, in the response callback, passes it to
     * loadPenyetorDropdown. As with getSetoran, the returned list is still empty when the method
     * returns.
     */
    private fun loadPenyetor(empNo: String?): ArrayList<PenyetorModel> {
        val penyetor: ArrayList<PenyetorModel> = ArrayList<PenyetorModel>()

        val queue = Volley.newRequestQueue(ctx)
        val urlAction = ActionUrl()
        val queryPenyetor = urlAction.getRETAIL_URL() + "api/getPenyetorSite"

        val stringRequest = object : StringRequest(Request.Method.POST, queryPenyetor,
            Response.Listener { response ->
                try {
                    val jsonObj = JSONObject(response)
                    val jsonArr = jsonObj.getJSONArray("data")
                    for (i in 0 until jsonArr.length()) {
                        val `item` = jsonArr.getJSONObject(i)
                        // This local empNo shadows the parameter. Each entry pairs the
                        // DEPOSIT_SUBMIT_BY value with the employee name.
                        val empNo = item.getString("DEPOSIT_SUBMIT_BY")
                        val empName = item.getString("EMPLOYEE_NAME")
                        penyetor.add(PenyetorModel(empNo, empName))

                    }
                    loadPenyetorDropdown(penyetor)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error->
                Log.d("Tag", "error => " + error)
                Toast.makeText(ctx, "Something went wrong, please check your internet connection!", Toast.LENGTH_SHORT).show()
            }) {

            override fun getBodyContentType(): String {
                return "application/json"
            }

            override fun getBody(): ByteArray{
                val params2: MutableMap<String, String> = HashMap()
                // With a null empNo the body is an empty JSON object.
                if(empNo != null)
                params2.put("empNo", empNo)

                val convertedObject = JSONObject(params2).toString().toByteArray(Charsets.UTF_8)
                return convertedObject
            }

        }
        queue.add(stringRequest)
        return penyetor
    }


    /**
     * Rebuilds the layout manager and creates a new SetoranHistoryAdapter on each call, so every
     * fetch replaces the whole list instead of updating it.
     */
    fun loadCard(setoranOutstanding: ArrayList<SetoranHistoryModel>) {
        val supportFragmentManager = activity!!.supportFragmentManager
        recyclerView = binding.recyclerViewItem
        gridLayoutManager = GridLayoutManager(ctx, 1, LinearLayoutManager.VERTICAL, false)
        recyclerView?.apply {
            layoutManager = gridLayoutManager
            setHasFixedSize(true)
        }

        // The new empty list is replaced at once; the field ends up pointing at the same list the
        // adapter shows.
        setoranHistoryModel = ArrayList()
        setoranHistoryModel = setoranOutstanding
        setoranHistoryAdapter = SetoranHistoryAdapter(ctx!!, setoranOutstanding, supportFragmentManager, false, "history")
        recyclerView?.adapter = setoranHistoryAdapter
    }



    /**
     * The first entry, "Semua - Penyetor", means no depositor filter. Every other entry is "empNo
     * - name", and the OK button splits on " - " to read the number back.
     */
    private fun loadPenyetorDropdown(penyetorList: ArrayList<PenyetorModel>) {

        var arrPenyetor = ArrayList<String>()
        arrPenyetor.add("Semua - Penyetor")
        for ((index, value) in penyetorList.withIndex()) {
            var joinModel = value.empNo + " - " + value.empName
            arrPenyetor.add(joinModel)
        }
        var adapter = ArrayAdapter(ctx!!, R.layout.list_item, arrPenyetor)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        penyetor!!.adapter = adapter


        try {
            // indexOf returns -1 when selected is null or no longer in the list, as on the first
            // opening. Any exception from setSelection is caught and printed.
            var sel = arrPenyetor.indexOf(selected)
            penyetor!!.setSelection(sel)
        }catch (ex: Exception) {
            ex.printStackTrace()
        }



    }




    /**
     * Builds the bottom filter dialog, restores its controls from fm, and on OK writes the choices
     * back to fm and fetches again. Each opening creates new views and reassigns tglStart and
     * tglEnd.
     */
    private fun showFilterDialog() {
        val dialog: Dialog?
        if (activity != null) {
            dialog = Dialog(requireActivity())
        } else {
            dialog = null
        }
        // This first setLayout uses the screen width and the window's current height. The
        // setLayout after show overrides it with full width and wrap-content height.
        var width = requireContext().resources.displayMetrics.widthPixels

        val height = dialog?.window!!.attributes.height


        dialog.window!!.setLayout(width, height)
        dialog.setCancelable(true)

        dialog.setContentView(R.layout.filter_data)


        val chckFuel : CheckBox? = dialog.findViewById(R.id.chckFuel)
        val chckParts: CheckBox? = dialog.findViewById(R.id.chckParts)
        tglStart = dialog.findViewById(R.id.tglStart)
        tglEnd = dialog.findViewById(R.id.tglEnd)
        val btnOk: Button? = dialog.findViewById(R.id.btnOk)


        tglStart?.setOnClickListener {
            if (activity != null)
            {
                // The picker opens on myCalendar's current day, which is the last day picked in
                // either field.
                DatePickerDialog(requireActivity(), startDate, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show()
            }
        }

        tglEnd?.setOnClickListener {
            if (activity != null)
            {
                DatePickerDialog(requireActivity(), endDate, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show()
            }
        }

        // Restores the checkboxes from fm.trans: "" leaves both unchecked, "N" checks parts, "F"
        // checks fuel, and any other value checks both. OK stores "" when both or neither are
        // ticked, so a dialog closed with both ticked reopens with both cleared.
        if (fm!!.trans == "") {
            chckFuel!!.isChecked = false
            chckParts!!.isChecked = false
        } else if (fm!!.trans == "N") {
            chckParts!!.isChecked = true
        } else if (fm!!.trans == "F") {
            chckFuel!!.isChecked = true
        } else {
            chckFuel!!.isChecked = true
            chckParts!!.isChecked = true
        }


        // Both getters return "" when no day was picked, so the fields start empty. Reading them
        // also reparses the stored dates, which truncates them to whole seconds.
        tglStart?.setText(fm?.date.toString())
        tglEnd?.setText(fm?.dateTo.toString())

            // Depositors are fetched again on every opening. The spinner fills when the response
            // arrives, and the previous choice is restored there.
            loadPenyetor(empNo)


         btnOk!!.setOnClickListener {
            val selectedPenyetor = penyetor!!.selectedItem.toString()
            // The type is set only when exactly one box is ticked: fuel alone gives "F" and parts
            // alone gives "N". Both or neither give "", which leaves the type key out of the
            // request.
            if (chckFuel!!.isChecked && !chckParts!!.isChecked) {
                fm!!.setTrans("F")
            } else if (chckParts!!.isChecked && !chckFuel.isChecked) {
                fm!!.setTrans("N")
            } else
                fm!!.setTrans("")


             // A range is applied only when both days are set and the start is not after the end.
             // Otherwise queryDate keeps its previous value, and compareDate shows an error
             // snackbar on the fragment's root view.
             if(fm!!.date != "" && fm!!.dateTo != "") {
                 if(compareDate(fm!!.date, fm!!.dateTo!!, view!!)) {
                     fm!!.setQDate()
                 }
             }

             try {
                 // For an entry such as "123 - Name", "123" becomes the receiverEmpNo filter. For
                 // the all entry, "Semua" clears that filter.
                 var getEmpFirstName = selectedPenyetor.split(" - ")
                 if(getEmpFirstName[0].equals("Semua")) {
                     fm!!.setSubmitedBy("")
                     selected = "Semua - Penyetor"
                 }
                 else {
                     fm!!.setSubmitedBy(getEmpFirstName[0].toString())
                     // Stored so loadPenyetorDropdown can select this entry again the next time
                     // the dialog opens.
                     selected = selectedPenyetor
                 }
             }
             catch(ex: Exception) {
                 ex.printStackTrace()
             }

             // Fetches with the updated filter and then closes the dialog; the list changes when
             // the response arrives.
             getSetoran(empNo, fm!!)
             dialog.cancel()
         }

        dialog.show()
        // These window settings are applied after show: full width, wrap-content height, white
        // background, the dialog animation style and bottom gravity.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.BOTTOM)
    }


    /**
     * Stores myCalendar's time, including the time of day fixed at fragment creation, as the start
     * date and shows the day as dd-MMM-yyyy with English month names. compareDate and setQDate
     * read only the day, so that time of day does not affect the filter.
     */
    private fun updateTglStart() {
        val myFormat = "dd-MMM-yyyy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        fm!!.setDate(myCalendar.time)
        tglStart!!.setText(sdf.format(myCalendar.time))
    }




    /**
     * Mirrors updateTglStart for the end date and the end field.
     */
    private fun updateTglEnd() {
        val myFormat = "dd-MMM-yyyy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        fm!!.setDateTo(myCalendar.time)
        tglEnd!!.setText(sdf.format(myCalendar.time))
    }



    /**
     * Parses both day strings with the pattern the filterModel getters produce and returns true
     * when the start is on or before the end, so equal days pass. A later start, a null start or
     * an unparsable string shows the same error snackbar on v and returns false.
     */
    fun compareDate(dt1:String?, dt2:String, v: View): Boolean {


        var check = false
        try {
            var d1= dt1
            var d2 = dt2
            // both values come from the filter getters in dd-MMM-yyyy form
            val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
            if (sdf.parse(d1!!).compareTo(sdf.parse(d2)) > 0 ) {
                msg.msgError("Tanggal Awal tidak boleh lebih dari Tanggal Akhir", v)
            }
            else {
                check = true
            }
        } catch (exception: Exception) {
            msg.msgError("Tanggal Awal tidak boleh lebih dari Tanggal Akhir", v)
        }

        return check
    }



    /**
     * Holds the current filter. Dates are kept as Date and formatted when read, while the other
     * filters are plain strings the request uses as they are, with "" meaning not set.
     */
    class filterModel() {

        var filterDate: Date? = null
        var filterDateTo: Date? = null
        var depoStatusFlag: String? = ""
        var transType: String? = ""
        var submitBy: String? = ""
        var queryDate: String? = ""
        var depoType: String? = ""



        /**
         * Read-only aliases for the fields: getBody tests the fields but sends the values read
         * through these getters.
         */
        val status: String?
            get() = depoStatusFlag
        val trans: String?
            get() = transType
        /**
         * Reading this replaces filterDate with the reparsed value. Date.toString prints whole
         * seconds, so each read drops the milliseconds. The result is a dd-MMM-yyyy day, which the
         * dialog field and compareDate rely on.
         */
        val date: String
            get() {
                var date = ""
                    if (filterDate != null) {
                        try {
                            // re-parses the stored date from its toString() form before formatting it
                            var formatter: SimpleDateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.US)
                            // The parse pattern uses Locale.US. If parsing fails, the exception is
                            // caught and the getter returns "", as if no date were set.
                            filterDate = formatter.parse(filterDate.toString())
                            var myFormat = "dd-MMM-yyyy"
                            val sdf = SimpleDateFormat(myFormat, Locale.US)
                            date = sdf.format(filterDate)

                        }catch(ex: Exception)
                        {
                      ex.printStackTrace()
                        }
                    }
                return date
            }


        /**
         * Works like date, but for the end day. It is declared nullable yet always returns a
         * String, which is "" when no end day is set or when reparsing fails.
         */
        val dateTo: String?
            get() {
                var date = ""
                if (filterDateTo != null) {
                    try {
                        var formatter: SimpleDateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.US)
                        filterDateTo = formatter.parse(filterDateTo.toString())
                        var myFormat = "dd-MMM-yyyy"
                        val sdf = SimpleDateFormat(myFormat, Locale.US)
                        date = sdf.format(filterDateTo)

                    }catch(ex: Exception)
                    {
                        ex.printStackTrace()
                    }
                }
                return date
            }
        val submitedBy: String?
            get() = submitBy


        /**
         * setDepoStatus and the setters below it overwrite one field each with no checks.
         */
        fun setDepoStatus(flag:String) {
            depoStatusFlag = flag
        }
        fun setTrans(flag:String) {
            transType= flag
        }
        fun setDate(startDate: Date) {
               filterDate = startDate
        }
        fun setDateTo(endDate: Date) {
            filterDateTo = endDate
        }
        fun setSubmitedBy(empNo: String?) {
            submitBy = empNo
        }

        val qDate: String?
            get() = queryDate

        /**
         * Joins both days as yyyy-MM-dd with " - " between them to form the queryDate value. When
         * either date is missing it sets queryDate to "". This pattern uses the default locale,
         * unlike the dd-MMM-yyyy display patterns.
         */
        fun setQDate()  {
            if (filterDate != null && filterDateTo != null) {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                var qDate = ""
                try {
                    qDate= sdf.format(filterDate) + " - " + sdf.format(filterDateTo)
                    queryDate = qDate

                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
            else
                queryDate = ""
        }
    }
}

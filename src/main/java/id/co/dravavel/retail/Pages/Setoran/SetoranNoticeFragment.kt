/*
 * Shows the unpaid-deposit sites for the logged-in employee as cards and can export the same data
 * as a two-table PDF in the public Downloads folder. onCreateView first asks the server for the
 * day-category list that fills the spinner, then loads the cards with an empty filter. Each
 * spinner selection reloads the cards through getReminderSetoran, which hands the parsed rows to
 * loadSetoranCard. The export button calls getReminderSetoranExport, whose response flows through
 * createPdf into createTablePdf and the small file, document, table and cell builders below it.
 * The shared days field carries the current filter between the spinner, the list request and the
 * export.
 */
package id.co.dravavel.retail.Pages.Setoran

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Document
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter

import id.co.dravavel.retail.R
import id.co.dravavel.retail.Adapter.NotifCategoryModel
import id.co.dravavel.retail.Adapter.UnpaidSetoranAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.Model.BillingModel
import id.co.dravavel.retail.Model.NotifListModel
import id.co.dravavel.retail.Model.OutstandingHistoryModel
import id.co.dravavel.retail.Model.POIModel
import id.co.dravavel.retail.Model.TicketingListModel
import id.co.dravavel.retail.Model.UnpaidSetoranListModel
import id.co.dravavel.retail.Model.UnpaidSetoranModel
import id.co.dravavel.retail.Model.UnpaidSetoranTableModel
import id.co.dravavel.retail.Pages.Helper.FormatMoney
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Helper.snackBarMessage
import id.co.dravavel.retail.databinding.FragmentSetoranNoticeBinding

import java.io.File
import java.io.FileOutputStream
import java.sql.Timestamp
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as both the screen and the click listener for its own adapter, so taps on a card come back
 * to onUnpaidSetoranClicked.
 */
@Suppress("UNREACHABLE_CODE")
class SetoranNoticeFragment : Fragment(), RecyclerViewClickListener {

    /**
     * Assigned in onCreateView; every request callback reads views through it, so no callback may
     * run before onCreateView.
     */
    private lateinit var binding: FragmentSetoranNoticeBinding
    /**
     * Created anew for each export and dismissed on every outcome of that request.
     */
    private lateinit var progressDialog: ProgressDialog
    /**
     * Set by setupPdfWriter and closed at the end of createTablePdf, so the two calls must run on
     * the same instance in that order.
     */
    private lateinit var pdf: PdfWriter
    private var gridLayourManager: GridLayoutManager? = null
    private var recyclerView: RecyclerView? = null
    private var unpaidSetoranAdapter: UnpaidSetoranAdapter? = null
    /**
     * Holds the last list given to loadSetoranCard.
     */
    private var reminderSetoran: ArrayList<UnpaidSetoranModel>? = null
    val msg = snackBarMessage()
    val TITLE_FONT = Font(Font.FontFamily.TIMES_ROMAN, 16f, Font.BOLD)
    val BODY_FONT = Font(Font.FontFamily.TIMES_ROMAN, 12f, Font.NORMAL)

    /**
     * Application context taken in onCreateView; used for the request queues, toasts and adapters.
     */
    var ctx : Context? = null
    var empNo : String? = null
    var flag = false
    /**
     * Current day filter as sent in key2; an empty string means no filter and blocks the export.
     */
    var days = ""
    var filterbyDays: Spinner? = null
    var btnExport: Button? = null
    /**
     * Formats amounts for the PDF cells through its Money function.
     */
    val fm = FormatMoney()

    /**
     * Reassigned for every table row before it parses that row's shift date.
     */
    private lateinit var inputFormat: DateFormat

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The steps below must stay in this order: the binding, context and employee number are
        // needed by the requests started further down.
        binding = FragmentSetoranNoticeBinding.inflate(inflater, container, false)
        ctx = activity!!.applicationContext
        empNo = SharedPreferencesManager.pref.empNo
        recyclerView = binding.unpaidSetoranList
        gridLayourManager = GridLayoutManager(ctx, 1, GridLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = gridLayourManager
        recyclerView?.setHasFixedSize(true)
        // The list stays hidden behind the loading view until a load response or error arrives.
        binding.unpaidSetoranList.visibility = View.GONE
        binding.loading.visibility = View.VISIBLE
        filterbyDays = binding.filterDays
        btnExport = binding.btnExport

        // Runs asynchronously; the spinner has no items until its response sets the adapter.
        getFilterSetoranNotif()

        // Every selection, including the one the spinner reports once its adapter is set, starts a
        // new card request.
        filterbyDays!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                days = filterbyDays!!.selectedItem.toString()

                // The placeholder entry is sent as an empty key2, so choosing it reloads the
                // unfiltered list; any other entry is sent as its text.
                if (days != "Filter Kategori"){
                    binding.loading.visibility = View.VISIBLE
                    binding.unpaidSetoranList.visibility = View.GONE
                    getReminderSetoran(empNo, days)
                } else {
                    if (days == "Filter Kategori"){
                        days = ""
                        binding.loading.visibility = View.VISIBLE
                        binding.unpaidSetoranList.visibility = View.GONE
                        getReminderSetoran(empNo, days)
                    }
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }

        // The export needs a real category: an empty filter or the placeholder shows an error
        // snackbar instead of calling the server.
        btnExport!!.setOnClickListener {
            if (days == "" || days == "Filter Kategori"){
                msg.msgError("Pilih Kategori Hari terlebih dahulu", it)
            }else {
                getReminderSetoranExport(empNo, days)
            }
        }

        // Initial load with whatever days holds at this point, normally the empty string, so all
        // categories are shown.
        getReminderSetoran(empNo, days)
        return binding.root
    }

    /**
     * Posts empNo, type "Card" and the day filter, then flattens the response into one card per
     * header row. The response has a data array whose objects each hold a header array; two data
     * objects with two headers each give four cards. The three amounts arrive as numbers and are
     * cut to Int, so 1500.9 becomes 1500.
     */
    private fun getReminderSetoran(nik: String?, days: String?){
        // A new request queue is made on every call.
        val queue = Volley.newRequestQueue(ctx)
        val action = ActionUrl()
        val urlGetMonthlyIncome: String = action.RETAIL_URL + "api/getReminderSetoran"
        val sr = object : StringRequest(
            Method.POST, urlGetMonthlyIncome,
            Response.Listener { response ->
                try {
                    val responseData = JSONObject(response)
                    val getData = responseData.getJSONArray("data")
                    val arrayItem = ArrayList<UnpaidSetoranModel>()

                    for (i in 0 until getData.length()) {
                        val getArray = getData.getJSONObject(i)
                        val getDataHeader = getArray.getJSONArray("header")
                        for (i in 0 until getDataHeader.length()) {
                            val get = getDataHeader.getJSONObject(i)
                            val site = get.getString("SITE_CODE")
                            val siteDesc = get.getString("SITE_DESCRIPTION")
                            val days = get.getString("CATEGORY_REMINDER")
                            // toInt drops the fraction rather than rounding.
                            val totalAmnt = get.getDouble("TOTAL_AMOUNT").toInt()
                            val totalAmntFuel = get.getDouble("FUEL_AMOUNT").toInt()
                            val totalAmntNonFuel = get.getDouble("NONFUEL_AMOUNT").toInt()

                            arrayItem.add(
                                UnpaidSetoranModel(
                                    site,
                                    siteDesc,
                                    days,
                                    totalAmnt,
                                    totalAmntFuel,
                                    totalAmntNonFuel
                                )
                            )
                        }

                    }
                    // Cards are replaced only after the whole response parsed; a JSON error keeps
                    // the previous cards but still ends the loading state.
                    loadSetoranCard(arrayItem)

                    binding.loading.visibility = View.GONE
                    binding.unpaidSetoranList.visibility = View.VISIBLE

                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.loading.visibility = View.GONE
                    binding.unpaidSetoranList.visibility = View.VISIBLE
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                // Network or server errors keep the old cards and show a toast.
                Toast.makeText(ctx, "Gagal memuat list setoran, cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
                binding.loading.visibility = View.GONE
                binding.unpaidSetoranList.visibility = View.VISIBLE
            }) {

            override fun getBodyContentType(): String {
                return "application/json"
            }

            // empNo and days must be non-null here, because the !! on each throws when the body is
            // built.
            override fun getBody(): ByteArray {
                val params = HashMap<String, String?>()
                params["empNo"] = nik!!
                params["type"] = "Card"
                params["key2"] = days!!

                return JSONObject(params).toString().toByteArray()
            }
        }

        queue.add(sr)
    }

    @SuppressLint("Range")
    private fun getReminderSetoranExport(nik: String?, days: String?){

        val queue = Volley.newRequestQueue(ctx)
        val action = ActionUrl()
        val unpaidSetoranListFuel = ArrayList<UnpaidSetoranTableModel>()
        val unpaidSetoranListNonFuel = ArrayList<UnpaidSetoranTableModel>()

        val urlGetMonthlyIncome: String = action.RETAIL_URL + "api/getReminderSetoranExport"

        progressDialog = ProgressDialog(activity)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setMessage("Mohon Tunggu")
        progressDialog.setCancelable(false)
        progressDialog.show()

        val sr = object : StringRequest(
            Method.POST, urlGetMonthlyIncome,
            Response.Listener { response ->
                try {
                    val responseData = JSONObject(response)
                    val getDataFuel = responseData.getJSONArray("fuel")
                    val getDataNonFuel = responseData.getJSONArray("nonFuel")

                    // Each fuel entry becomes one table row; the amount is truncated to Int as in
                    // the card list.
                    for (i in 0 until getDataFuel.length()) {
                        val get = getDataFuel.getJSONObject(i)

                        val site = get.getString("SITE_CODE")
                        val siteDesc = get.getString("SITE_DESCRIPTION")
                        val shiftDate = get.getString("SHIFT_DATE")
                        val saleAmnt = get.getDouble("AMOUNT").toInt()
                        val type = get.getString("TRANS_TYPE")
                        val collectBy = get.getString("COLLECTED_BY")

                        unpaidSetoranListFuel.add(
                            UnpaidSetoranTableModel(
                                site,
                                siteDesc,
                                shiftDate,
                                saleAmnt,
                                type,
                                collectBy
                            )
                        )
                    }

                    // Same mapping as the fuel loop, kept in its own list so it lands in the
                    // second table.
                    for (i in 0 until getDataNonFuel.length()) {
                        val get = getDataNonFuel.getJSONObject(i)

                        val site = get.getString("SITE_CODE")
                        val siteDesc = get.getString("SITE_DESCRIPTION")
                        val shiftDate = get.getString("SHIFT_DATE")
                        val saleAmnt = get.getDouble("AMOUNT").toInt()
                        val type = get.getString("TRANS_TYPE")
                        val collectBy = get.getString("COLLECTED_BY")

                        unpaidSetoranListNonFuel.add(
                            UnpaidSetoranTableModel(
                                site,
                                siteDesc,
                                shiftDate,
                                saleAmnt,
                                type,
                                collectBy
                            )
                        )
                    }


                    // Writing runs on the response thread before the dialog closes, so the dialog
                    // stays up until the file is written.
                    createPdf(days!!, unpaidSetoranListFuel, unpaidSetoranListNonFuel)
                    progressDialog.dismiss()

                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressDialog.dismiss()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(ctx, "Gagal memuat list setoran, cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
                progressDialog.dismiss()
            }) {

            override fun getBodyContentType(): String {
                return "application/json"
            }

            override fun getBody(): ByteArray {
                val params = HashMap<String, String?>()
                params["empNo"] = nik!!
                params["type"] = "Pdf"
                params["key2"] = days!!

                return JSONObject(params).toString().toByteArray()
            }
        }

        queue.add(sr)
    }

    /**
     * Fills the day spinner from the server's category list, optionally putting a preselected
     * category first. The preselected value comes from the fragment argument key2 and is also sent
     * as key1; a missing bundle or key falls back to an empty string through the catch. The value
     * "4" is labelled "> 3 hari"; any other non-empty value N is labelled "N hari", so "2" becomes
     * "2 hari".
     */
    private fun getFilterSetoranNotif() {
        val queue = Volley.newRequestQueue(ctx)
        val action = ActionUrl()
        val urlGetSoNum: String = action.RETAIL_URL + "api/getFilterSetoranNotif"
        val notifCategoryArr = ArrayList<String>()

        val days = try {
            arguments!!.getString("key2")!!
        } catch (e: Exception){
            ""
        }

        val sr = object : StringRequest(
            Method.POST, urlGetSoNum,
            Response.Listener { response ->
                try {
                    val json = JSONObject(response)
                    val value = json.getJSONArray("data")

                    // The preselected label is added before the server entries so it sits at
                    // position 0 and is the spinner's first selection.
                    if (days != ""){
                        if (days == "4"){
                            notifCategoryArr.add("> 3 hari")
                        }else {
                            notifCategoryArr.add("$days hari")
                        }
                    }

                    for(j in 0 until value.length()){
                        val data = value.getJSONObject(j)

                        // Each DESCRIPTION from the data array is appended in response order.
                        notifCategoryArr.add(data.getString("DESCRIPTION"))
                    }

                    val adapter = ArrayAdapter(ctx!!, R.layout.list_item_filter, notifCategoryArr)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    filterbyDays!!.adapter = adapter

                } catch (e: JSONException) {
                    // JSON error
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                // On failure the spinner keeps no adapter, so no selection event fires from it.
                Toast.makeText(ctx, "Gagal memuat list setoran, cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
            }
        ) {

            override fun getBodyContentType(): String {
                return "application/json"
            }

            override fun getBody(): ByteArray {
                val params = HashMap<String, String>()
                params["key1"] = days

                return JSONObject(params).toString().toByteArray()
            }
        }

        queue.add(sr)
    }

    /**
     * Binds a fresh adapter holding the given rows to the list and registers this fragment as its
     * click listener. It returns early when the fragment is no longer attached to an activity,
     * which can happen when a response arrives after the user leaves. setHasFixedSize(false) is
     * used here because the card count changes with every load.
     */
    fun loadSetoranCard(unpaidSetoran: ArrayList<UnpaidSetoranModel>){
        val act = activity ?: return
        val fragmentManager: FragmentManager = act.supportFragmentManager
        recyclerView = binding.unpaidSetoranList
        gridLayourManager = GridLayoutManager(ctx, 1, GridLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = gridLayourManager
        recyclerView?.setHasFixedSize(false)
        reminderSetoran = ArrayList()
        reminderSetoran = unpaidSetoran
        unpaidSetoranAdapter = UnpaidSetoranAdapter(ctx!!, unpaidSetoran, fragmentManager, act, this)
        recyclerView?.adapter = unpaidSetoranAdapter
        unpaidSetoranAdapter!!.addData(unpaidSetoran)
    }

    @SuppressLint("Range")
    private fun createPdf(days: String, unpaidSetoranListFuel: ArrayList<UnpaidSetoranTableModel>, unpaidSetoranListNonFuel: ArrayList<UnpaidSetoranTableModel>) {
        val onError: (e: Exception) -> Unit = { e ->
            Toast.makeText(ctx!!, e.message.toString(), Toast.LENGTH_SHORT).show()
        }
        val onSuccess: (file: File) -> Unit = { file ->
            Toast.makeText(ctx!!, "File ${file.name} berhasil tersimpan di folder 'Download'", Toast.LENGTH_LONG).show()
        }

        val document = SetoranNoticeFragment()
        try {
            document.createTablePdf(days, unpaidSetoranListFuel, unpaidSetoranListNonFuel, onSuccess, onError)
        } catch (e: Exception) {
            onError(e)
        }

    }

    /**
     * Writes one PDF with a fuel section and a non-fuel section, each a title, a blank line and a
     * six-column table. The file is created first, then the document, then the writer opens it;
     * document.add fails if setupPdfWriter has not run. An empty list still produces its table
     * with only the header row. Row colour follows the amount: above 1,000,000 is red, 500,000 up
     * to 1,000,000 is yellow and below 500,000 is white, so 1,000,000 is yellow and 1,000,001 is
     * red.
     */
    fun createTablePdf(
        days: String,
        listFuel: ArrayList<UnpaidSetoranTableModel>,
        listNonFuel: ArrayList<UnpaidSetoranTableModel>,
        onFinish: (file: File) -> Unit,
        onError: (e: Exception) -> Unit
    ) {

        val file = createFile()
        val document = createDocument()

        setupPdfWriter(document, file)

        document.add(Paragraph("List Site yang tidak setor $days (FUEL)", TITLE_FONT))
        document.add(Paragraph(" "))

        // Relative widths summing to 9.3; the No column gets 0.5/9.3, about 5.4% of the page
        // width, and Site Description 2.3/9.3, about 24.7%.
        val columnWidth = floatArrayOf(0.5f, 1.3f, 2.3f, 1.9f, 1.9f, 1.4f)

        val table = createTable(6, columnWidth)
        val headerRow = listOf("No", "Site Code", "Site Description", "Tanggal Penjualan", "Total Amount (Rp)", "Collection By")

        for (column in headerRow){
            table.addCell(createCell(column, BaseColor.WHITE))
        }

        // Both branches add the table; the only difference is whether data rows were filled first.
        if (listFuel.size > 0){
            for (i in listFuel.indices) {
                var rowColor = BaseColor.WHITE
                // The three branches cover every Int, so each row ends with exactly one of the
                // three colours.
                if (listFuel[i].amount!! > 1000000) {
                    rowColor = BaseColor.RED
                } else if (listFuel[i].amount!! <= 1000000 && listFuel[i].amount!! >= 500000) {
                    rowColor = BaseColor.YELLOW
                } else if (listFuel[i].amount!! < 500000) {
                    rowColor = BaseColor.WHITE
                }

                // Row numbers start at 1 and follow list order.
                table.addCell(createCell("${i + 1}", rowColor))
                table.addCell(createCell("${listFuel[i].siteCode}", rowColor))
                table.addCell(createCell("${listFuel[i].siteDesc}", rowColor))
                inputFormat =  SimpleDateFormat("dd/MM/yyyy", Locale.US)
                // A shift date in day/month/year slash form is rewritten as day, short English
                // month name and year; text that does not parse is replaced by a fixed fallback
                // date.
                val shiftDate = try {
                    val date = inputFormat.parse(listFuel[i].shiftDate)
                    val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.US).format(date)
                    "${outputFormat}"
                } catch (e: ParseException) {
                    "01 Jan 1900"
                }
                table.addCell(createCell("$shiftDate", rowColor))
                // The Int amount is widened to Double for fm.Money.
                table.addCell(createCell("${fm.Money(listFuel[i].amount!!.toDouble())}", rowColor))
                table.addCell(createCell("${listFuel[i].collectedBy}", rowColor))
            }
            document.add(table)
        } else {
            document.add(table)
        }

        document.add(Paragraph(" "))

        // Second section with the same header and widths as the first.
        document.add(Paragraph("List Site yang tidak setor $days (NON-FUEL)", TITLE_FONT))
        document.add(Paragraph(" "))

        // A new table is needed because the first one has already been added to the document.
        val table2 = createTable(6, columnWidth)

        for (column in headerRow){
            table2.addCell(createCell(column, BaseColor.WHITE))
        }

        if (listNonFuel.size > 0){
            for (i in listNonFuel.indices) {
                var rowColor = BaseColor.WHITE
                if (listNonFuel[i].amount!! > 1000000) {
                    rowColor = BaseColor.RED
                } else if (listNonFuel[i].amount!! <= 1000000 && listNonFuel[i].amount!! >= 500000) {
                    rowColor = BaseColor.YELLOW
                } else if (listNonFuel[i].amount!! < 500000) {
                    rowColor = BaseColor.WHITE
                }

                table2.addCell(createCell("${i + 1}", rowColor))
                table2.addCell(createCell("${listNonFuel[i].siteCode}", rowColor))
                table2.addCell(createCell("${listNonFuel[i].siteDesc}", rowColor))
                inputFormat =  SimpleDateFormat("dd/MM/yyyy", Locale.US)
                val shiftDate = try {
                    val date = inputFormat.parse(listNonFuel[i].shiftDate)
                    val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.US).format(date)
                    "${outputFormat}"
                } catch (e: ParseException) {
                    "01 Jan 1900"
                }
                table2.addCell(createCell("$shiftDate", rowColor))
                table2.addCell(createCell("${fm.Money(listNonFuel[i].amount!!.toDouble())}", rowColor))
                table2.addCell(createCell("${listNonFuel[i].collectedBy}", rowColor))
            }
            document.add(table2)
        } else {
            document.add(table2)
        }

        // The document must be closed before the writer so the last page is flushed.
        document.close()
        try {
            pdf.close()
        } catch (e: Exception) {
            onError(e)
        } finally {
            // onFinish runs even when closing the writer failed, so the success toast can follow
            // an error toast.
            onFinish(file)
        }
    }

    /**
     * Opens the given file in an external PDF viewer through a file URI. The VM policy is replaced
     * before the intent is built; a missing viewer app shows a toast instead of throwing.
     */
    private fun openFile(file: File) {
        val file = File(file.toURI())
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()

        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.fromFile(file)

        intent.setDataAndType(uri, "application/pdf")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(ctx!!, "Gagal membaca file PDF", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onItemClicked(outstandingHistoryModel: OutstandingHistoryModel) {
    }

    override fun onNotifClicked(notifListModel: NotifListModel) {
    }

    override fun onNotifFilterClicked(notifCategoryModel: NotifCategoryModel) {
    }

    override fun onPOIClicked(poiModel: POIModel,) {
    }

    override fun onTicketClicked(ticketingListModel: TicketingListModel) {
    }

    override fun onTicketLongClick(ticketingListModel: TicketingListModel) {
        TODO("Not yet implemented")
    }

    /**
     * Opens the per-site detail list for the tapped card. The site code, description, day category
     * and total go into the bundle under Site, SiteDesc, Days and Total. The detail fragment
     * replaces the notification container with slide animations and joins the back stack, so Back
     * returns to these cards.
     */
    override fun onUnpaidSetoranClicked(holder: UnpaidSetoranAdapter.ViewHolder, listUnpaidSetoranModel: UnpaidSetoranModel?) {
        val siteIdTxt = listUnpaidSetoranModel!!.site
        val siteDescTxt = listUnpaidSetoranModel.siteDesc
        val daysTxt = listUnpaidSetoranModel.days
        // The total must be non-null; the !! throws otherwise.
        val totalAmntTxt = listUnpaidSetoranModel.totalAmnt!!

        val fragment = UnpaidSetoranListFragment()
        fragment.arguments = Bundle().apply {
            putString("Site", siteIdTxt)
            putString("SiteDesc", siteDescTxt)
            putString("Days", daysTxt)
            putInt("Total", totalAmntTxt)
        }

        fragmentManager!!.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            .replace(R.id.notification, fragment, fragment.tag)
            .addToBackStack(null)
            .commit()

        // Runs the queued transaction at once instead of on the next main-thread pass.
        fragmentManager!!.executePendingTransactions()
    }

    override fun onUnpaidSetoranListClicked(
        listUnpaidSetoranChild: UnpaidSetoranListModel,
        type: String
    ) {
    }
    override fun onSetoranIndomaretClicked(billingModel: BillingModel) {
        TODO("Not yet implemented")
    }
    /**
     * Returns the text before the first " - ", so "A01 - Main" gives "A01"; text without the
     * separator comes back whole, and an empty string gives an empty string.
     */
    fun splitSelected(selected: String): String {
        val outArr = selected.split(" - ".toRegex()).toTypedArray()
        return outArr[0]
    }

    // PDF
    @SuppressLint("SimpleDateFormat")
    private fun createFile(): File {
        val timeStamp = Timestamp(System.currentTimeMillis())
        val date = try {
            SimpleDateFormat("dd_MMM_yyyy", Locale.US).format(timeStamp)
        } catch (e: ParseException) {
            e.printStackTrace()
            "01_Jan_1900"
        }
        val filename = "List_Site_Belum_Setoran_" + date + ".pdf"

        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // The generated name always ends in ".pdf", so a dot is always found.
        val dot = filename.lastIndexOf('.')
        val base = filename.substring(0, dot)

        var file: File? = File(storageDir, filename)
        var number = 1
        while (file!!.exists()) {
            val newName = base + "(" + number + ").pdf"
            file = File(storageDir, newName)
            number++
        }
        file.createNewFile()

        return file
    }

    /**
     * Empty A4 document with margins of 24 points left and right and 32 points top and bottom.
     */
    private fun createDocument(): Document {
        val document = Document()
        document.setMargins(24f, 24f, 32f, 32f)
        document.pageSize = PageSize.A4
        return document
    }

    /**
     * Binds the document to a stream on the file and opens it; content can only be added after
     * this call.
     */
    private fun setupPdfWriter(document: Document, file: File) {
        pdf = PdfWriter.getInstance(document, FileOutputStream(file))
        pdf.setFullCompression()
        document.open()
    }

    /**
     * Full-width table whose relative widths must have one entry per column, six in both uses.
     * headerRows = 1 repeats the first row on every page the table spans. The default-cell
     * alignments affect only cells added as plain values, not those made by createCell.
     */
    private fun createTable(column: Int, columnWidth: FloatArray): PdfPTable {
        val table = PdfPTable(column)
        table.widthPercentage = 100f
        table.setWidths(columnWidth)

        table.headerRows = 1
        table.defaultCell.verticalAlignment = Element.ALIGN_CENTER
        table.defaultCell.horizontalAlignment = Element.ALIGN_CENTER
        return table
    }

    /**
     * Builds a left-aligned, vertically centred cell with the row's background colour. The uniform
     * padding of 5 is replaced right after by 4 left and right and 2 top and bottom. isUseAscender
     * measures from the font ascender so the text sits centred in the cell.
     */
    private fun createCell(content: String?, rowColor: BaseColor): PdfPCell {
        val phraseChunk = Phrase(content)
        val cell = PdfPCell(phraseChunk)
        cell.horizontalAlignment = Element.ALIGN_LEFT
        cell.verticalAlignment = Element.ALIGN_MIDDLE
        cell.setPadding(5f)
        cell.isUseAscender = true
        cell.paddingLeft = 4f
        cell.paddingRight = 4f
        cell.paddingTop = 2f
        cell.paddingBottom = 2f
        cell.backgroundColor = rowColor

        return cell
    }

}

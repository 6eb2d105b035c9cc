/*
 * Shows one employee's wage breakdown for a chosen period, loading everything over HTTP with
 * Volley and writing the results straight into view-bound widgets. onCreate reads the employee
 * number from shared preferences and starts two requests. One fills the period list used by the
 * filter dialog. The other fetches the current period, stores it in selectedPeriod and then fires
 * the wage and location-detail requests. Choosing a period in the filter dialog, or pulling to
 * refresh, repeats those last two requests with selectedPeriod. The wage response drives three
 * pairs of progress bars, each pair split at half of a server-given maximum, and animateProgress
 * slides a label along each bar; the location rows are kept in a list that is displayed only when
 * an info dialog is opened.
 */
package id.co.dravavel.retail.Pages.Wages

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import id.co.dravavel.retail.Adapter.ConfirmLocationDetailAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Model.ConfirmLocationDetail
import id.co.dravavel.retail.Model.FilterItem
import id.co.dravavel.retail.Pages.Helper.FormatMoney
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.ActivityMyWagesBinding
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Request callbacks run on the main thread and write into this activity's shared fields
 * (selectedPeriod, ddlPeriod, confirmLocationDetailList) and into the bound views, so the last
 * response to arrive wins.
 */
class MyWagesActivity : AppCompatActivity() {
    /**
     * Assigned first in onCreate; every request callback reaches its views through it, so no
     * request may be started before inflation.
     */
    private lateinit var binding: ActivityMyWagesBinding

    lateinit var dialog: AlertDialog
    var filterPeriod: TextView? = null
    /**
     * Filled by loadPeriod's response; the filter dialog builds its adapter over whatever this
     * list holds at the moment the dialog is opened.
     */
    var ddlPeriod = ArrayList<FilterItem>()
    /**
     * Holds a "year/month" string built from PERIOD_YEAR and PERIOD_MONTH, so it adds two path
     * segments to the wage URLs; it stays empty until getCurrentPeriod's response or a filter
     * choice sets it.
     */
    var selectedPeriod: String = ""
    var fmoney = FormatMoney()
    /**
     * Cleared at the start of every getConfirmLocationDetail call and refilled by its response;
     * showDialog gives this same list to a new adapter each time it opens.
     */
    var confirmLocationDetailList: ArrayList<ConfirmLocationDetail> = ArrayList()
    /**
     * recyclerView, its adapter and its layout manager are replaced on each showDialog call and
     * always refer to the most recently opened dialog.
     */
    private var recyclerView: RecyclerView? = null
    private var confirmLocationDetailAdapter: ConfirmLocationDetailAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Its spinner is switched off only at the end of a fully parsed wage response, so a failed or
     * unparsable response leaves it spinning.
     */
    private var pullToRefresh: SwipeRefreshLayout? = null

    /**
     * Order matters: the binding must exist before the listeners are wired, and empno must be read
     * before either request is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyWagesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A stored employee number is a precondition; the !! passed to getCurrentPeriod below ends
        // onCreate with an exception when none is stored.
        val empno = SharedPreferencesManager.pref.getEmpNo()
        val name = SharedPreferencesManager.pref.getName()
        val position = SharedPreferencesManager.pref.getPosition()

        binding.toolbar.toolbarName.text = "Upah Saya"
        binding.toolbar.shimmerLayout.visibility = View.GONE

        // super.onBackPressed skips this class's empty onBackPressed override, so this toolbar
        // button is the only way out of the screen shown here.
        binding.toolbar.closeApp.setOnClickListener {
            super.onBackPressed()
        }

        pullToRefresh = binding.refreshMyWages

        pullToRefresh!!.setColorSchemeResources(R.color.colorBlueOcean)
        // Hides the content and shows the placeholder, then re-issues both data requests for the
        // current selectedPeriod; only getMyWages's success path swaps the placeholder back and
        // stops the spinner.
        pullToRefresh!!.setOnRefreshListener {
            binding.llMyWages.visibility = View.GONE
            // txtTodayDate is shown again only at the end of a successful wage parse.
            binding.txtTodayDate.visibility = View.GONE
            binding.placeholderMyWages.visibility = View.VISIBLE
            getMyWages(empno!!, selectedPeriod)
            getConfirmLocationDetail(empno, selectedPeriod)
        }

        binding.toolbar.txtEmployee.text = "$empno - $name"
        binding.toolbar.txtPosition.text = position
        binding.toolbar.llOperatorInfo.visibility = View.VISIBLE

        filterPeriod = binding.filterPeriod
        // loadPeriod and getCurrentPeriod run at the same time and neither waits for the other, so
        // the filter list can still be empty when the current period has already been displayed.
        loadPeriod()
        getCurrentPeriod(empno!!)

        // A new dialog and adapter are built on every click, so the list reflects ddlPeriod as it
        // is when the dialog opens.
        filterPeriod!!.setOnClickListener {
            val context: Context = this
            val dialog = Dialog(context)

            // This width and height are set before any content exists; the fixed size applied
            // after show() below replaces them.
            val width = context.resources.displayMetrics.widthPixels
            val height = dialog.window!!.attributes.height
            dialog.window!!.setLayout(width, height)

            dialog.setContentView(R.layout.dialog_filter)

            val lvFilterManufacturer: ListView = dialog.findViewById(R.id.list_view_filter)

            // simple_list_item_1 shows each FilterItem through its toString, which is also the
            // text copied into filterPeriod when a row is picked.
            val adapterFilterManufacturer = ArrayAdapter(
                context,
                android.R.layout.simple_list_item_1,
                ddlPeriod
            )
            lvFilterManufacturer.adapter = adapterFilterManufacturer
            // Picking a row sets the label, stores the item's id as selectedPeriod, shows the
            // placeholder and reloads both datasets before the dialog closes.
            lvFilterManufacturer.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, view, position, l ->
                    filterPeriod!!.text =
                        "${adapterFilterManufacturer.getItem(position)}"

                    // Getting ID by Description
                    val selectedItem =
                        adapterFilterManufacturer.getItem(position) as FilterItem

                    // id is the "year/month" string that loadPeriod built, which is the same
                    // format getCurrentPeriod stores, so both paths feed the URLs identically.
                    selectedPeriod = selectedItem.id

                    binding.llMyWages.visibility = View.GONE
                    binding.placeholderMyWages.visibility = View.VISIBLE
                    getMyWages(empno, selectedPeriod)
                    getConfirmLocationDetail(empno, selectedPeriod)

                    dialog.dismiss()
                }

            // Window settings are applied after show(), so they act on the window that is already
            // displayed; 900 by 1200 are raw pixels, not density-independent units.
            dialog.show()

            dialog.setCanceledOnTouchOutside(true)
            dialog.window?.setLayout(900, 1200)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            dialog.window?.setGravity(Gravity.CENTER)
        }

        // region #SHOWINFO
        binding.ibInfoBaseWages.setOnClickListener {
            // Every info button reuses showDialog with its own title and text; only the location
            // button at 158 passes 1, which is the one value that shows the location table.
            showDialog(
                0,
                "Informasi Terkait Upah Dari Kehadiran",
                "Upah dari kehadiran ditentukan dari operator hadir bekerja sesuai durasi waktu minimum yang ditentukan"
            )
        }
        binding.ibInfoDisciplineWages.setOnClickListener {
            showDialog(
                0,
                "Informasi Terkait Upah Dari Kedisiplinan",
                "Upah dari kedisiplinan ditentukan dari operator tidak terlambat hadir dan tidak pulang lebih dahulu sesuai waktu yang ditentukan"
            )
        }
        binding.ibInfoLocationWages.setOnClickListener {
            showDialog(
                1,
                "Informasi Terkait Upah Dari Konfirmasi Lokasi",
                "Upah dari konfirmasi lokasi ditentukan dari operator melakukan konfirmasi setiap 30 menit tanpa ada yang terlewat"
            )
        }
        binding.ibInfoFuelSales.setOnClickListener {
            showDialog(
                0,
                "Informasi Terkait Penjualan Mogas",
                "Insentif akan didapat jika penjualan Mogas mencapai minimal 1.500 liter"
            )
        }
        // endregion
    }

    // show alert dialog
    fun showInfo(message: String, title: String) {
        // The positive button has a null listener, so pressing it only dismisses the dialog.
        // getButton is called after show() because the button view exists only once the dialog has
        // been shown.
        val context: Context = this
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton("Tutup", null)
        val dialog = builder.create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.colorBlueOcean))
    }

    // region #EXPANDABLEDIALOG
    fun showDialog(isConfLoc: Int, title: String, message: String) {
        // Builds the same dialog layout for every info button. The recycler view always receives
        // an adapter over confirmLocationDetailList, and isConfLoc decides whether the table that
        // holds it is visible.
        val context: Context = this
        val dialog = Dialog(context)

        val width = context.resources.displayMetrics.widthPixels
        val height = dialog.window!!.attributes.height
        dialog.window!!.setLayout(width, height)

        dialog.setContentView(R.layout.dialog_confirm_location_detail)

        recyclerView = dialog.findViewById(R.id.rvConfLocDetail)
        val tvNoData: TextView = dialog.findViewById(R.id.tvNoData)
        val llConfLocTable: LinearLayout = dialog.findViewById(R.id.llConfLocTable)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val tvDescription: TextView = dialog.findViewById(R.id.tvDescription)

        linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = linearLayoutManager
        // The adapter wraps the list as it is when the dialog opens; the empty check below also
        // runs only once, so rows that arrive later are not reflected in tvNoData's visibility.
        confirmLocationDetailAdapter = ConfirmLocationDetailAdapter(confirmLocationDetailList)
        recyclerView?.adapter = confirmLocationDetailAdapter

        // Only the value 1 shows the table; any other number hides it.
        if (isConfLoc == 1) {
            llConfLocTable.visibility = View.VISIBLE
        } else {
            llConfLocTable.visibility = View.GONE
        }

        // The list stays empty until getConfirmLocationDetail's response has arrived, and also
        // when that response has no rows, so tvNoData shows in both cases.
        if (confirmLocationDetailList.isEmpty()) {
            recyclerView?.visibility = View.GONE
            tvNoData.visibility = View.VISIBLE
        } else {
            recyclerView?.visibility = View.VISIBLE
            tvNoData.visibility = View.GONE
        }

        tvTitle.text = title
        tvDescription.text = message

        val btnClose = dialog.findViewById<Button>(R.id.btnClose)

        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        // Get screen size
        val displayMetrics = DisplayMetrics()
        // The real screen size is read here so the dialog can be sized as a fraction of it.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // Integer truncation follows the multiplication: on a 1080 by 2340 pixel screen the dialog
        // becomes 972 by 1755 pixels.
        val dialogWidth = (screenWidth * 0.90).toInt()  // Set dialog width to 90% of screen width
        val dialogHeight = (screenHeight * 0.75).toInt() // Set dialog height to 75% of screen height

        // The size is applied after show(), as in the filter dialog, so it is not overridden when
        // the window is created.
        dialog.show()

        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setLayout(dialogWidth, dialogHeight)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        dialog.window?.setGravity(Gravity.CENTER)
    }

    // endregion
    @SuppressLint("SetTextI18n")
    fun getMyWages(empno: String, period: String) {
        // Creates a new request queue on each call. The URL is RETAIL_URL +
        // "OperatorWages/GetMyWages/" + period + "/" + empno, and period itself contains a slash.
        val queue = Volley.newRequestQueue(this)
        val url = ActionUrl().RETAIL_URL + "OperatorWages/GetMyWages/" + period + "/" + empno

        val stringRequest = object : StringRequest(Method.GET, url,
            Response.Listener { response ->
                try {
                    // Only the first element of the "wages" array is used. An empty array, or any
                    // missing key read below, throws JSONException, which skips the whole update,
                    // leaves the placeholder visible and keeps the refresh spinner running.
                    val jsonObject = JSONObject(response).getJSONArray("wages").getJSONObject(0)

                    val startDate = jsonObject.getString("START_DATE")
                    val endDate = jsonObject.getString("END_DATE")
                    val placementSite = jsonObject.getString("SITE_CODE")
                    val placementSiteDescription = jsonObject.getString("SITE_DESCRIPTION")
                    val ktpNo = jsonObject.getString("ID_NO")
                    val jeniusNo = jsonObject.getString("BANK_ACCOUNT_NO")
                    // getInt also throws when a value is not numeric, with the same result as a
                    // missing key.
                    val totalDays = jsonObject.getInt("ATTENDANCE_QTY")
                    val workDays = jsonObject.getInt("ATTENDANCE_AMOUNT")
                    val workDaysMax = jsonObject.getInt("ATTENDANCE_MAX_VALUE")
                    val safeDrivingDays = jsonObject.getInt("DISCIPLINE_QTY")
                    val safeDrivingDaysIncentive = jsonObject.getInt("DISCIPLINE_AMOUNT")
                    val safeDrivingDaysMax = jsonObject.getInt("DISCIPLINE_MAX_VALUE")
                    val safeDrivingDaysIncentiveValue =
                        jsonObject.getInt("DISCIPLINE_INCENTIVE_AMOUNT")
                    val frequentlyUpdatedLocationDays = jsonObject.getInt("LOCATION_QTY")
                    val frequentlyUpdatedLocationDaysValue = jsonObject.getInt("LOCATION_AMOUNT")
                    val frequentlyUpdatedLocationDaysMax = jsonObject.getInt("LOCATION_MAX_VALUE")
                    val frequentlyUpdatedLocationDaysIncentiveValue = jsonObject.getInt("LOCATION_INCENTIVE_AMOUNT")
                    val baseWagesValue = jsonObject.getInt("TOTAL_WAGES_AMOUNT")
                    val totalWorkingDaysCalculated =
                        jsonObject.getInt("TOTAL_DAYS_CALCULATED")
                    val totalFuelSales = jsonObject.getInt("FUEL_SALES")
                    val totalFuelSalesTarget = jsonObject.getInt("TARGET_FUEL_SALES")
                    val lastCalculation = jsonObject.getString("LAST_CALCULATION")
                    val lastRefresh = jsonObject.getString("LAST_REFRESH")
                    val todayDate = jsonObject.getString("TODAY_DATE")
                    // General Info
                    binding.tvPeriodRange.text = "$startDate - $endDate"
                    binding.tvPlacementSite.text = "$placementSite - $placementSiteDescription"
                    binding.txtRekJenius.text = "No. Rek Jenius : $jeniusNo"
                    binding.txtKTP.text = "No. KTP : $ktpNo"

                    binding.txtTotalWages.text = "Rp ${fmoney.Money(baseWagesValue)}"
                    binding.txtFuelSalesCount.text =
                        "${fmoney.Money(totalFuelSales)} L/${fmoney.Money(totalFuelSalesTarget)} L"

                    // Attendance
                    var attendanceMaxTier1 = workDaysMax / 4
                    var attendanceMaxTier2 = (workDaysMax * 3) / 4
                    binding.tvAttendanceTier1MidValue.text = fmoney.Money(attendanceMaxTier1)
                    // The half is divided as an Int before the conversion to Double, so a maximum
                    // of 27 is labelled 13, not 13.5.
                    binding.tvAttendanceTier1MaxValue.text =
                        fmoney.Money((workDaysMax / 2).toDouble())
                    binding.tvAttendanceTier2MidValue.text = fmoney.Money(attendanceMaxTier2)
                    binding.tvAttendanceTier2MaxValue.text = fmoney.Money(workDaysMax)
                    // Progress Bar
                    var progressBarTier1Value = 0
                    var progressBarTier2Value = 0
                    // The two bars each cover half of the range. With a maximum of 26 the half is
                    // 13: 10 days gives 10 and 0 with label "10"; 20 days gives 13 and 7, and the
                    // second label reads "20".
                    val tier1Value = workDaysMax / 2
                    var textWorkDays = ""
                    var textWorkDaysIncludes = ""
                    if (workDays < tier1Value) {
                        progressBarTier1Value = workDays

                        textWorkDays = fmoney.Money(workDays)

                        progressBarTier2Value = 0
                    } else {
                        progressBarTier1Value = tier1Value
                        // Exactly reaching the half fills tier 1 and leaves tier 2 at 0 with an
                        // empty label, because the inner test below is strict.
                        textWorkDays = fmoney.Money(tier1Value.toDouble())

                        // The second tier only fills once the first tier is exceeded
                        if (workDays > tier1Value) {
                            progressBarTier2Value = workDays - tier1Value
                            textWorkDaysIncludes = fmoney.Money(workDays)
                        }
                    }
                    // At or above the maximum, tier 2 is pinned to its full value, so a count of
                    // 30 with a maximum of 26 shows 13 rather than 17.
                    if (workDays >= workDaysMax) {
                        progressBarTier2Value = tier1Value
                    }
                    // Both bars share the half as their max, so each one is scaled to its own half
                    // of the range.
                    binding.progressBarAttendanceTier1.max = tier1Value
                    binding.progressBarAttendanceTier2.max = tier1Value
                    val progressBarAttendanceTier1 = binding.progressBarAttendanceTier1
                    val textAttendanceTier1 = binding.tvAttendanceProgressTier1
                    // Each bar animates from 0 over 700 ms, and its label is placed frame by frame
                    // inside animateProgress.
                    animateProgress(progressBarAttendanceTier1, textAttendanceTier1, textWorkDays, progressBarTier1Value, 700)
                    val progressBarAttendanceTier2 = binding.progressBarAttendanceTier2
                    val textAttendanceTier2 = binding.tvAttendanceProgressTier2
                    animateProgress(progressBarAttendanceTier2, textAttendanceTier2, textWorkDaysIncludes, progressBarTier2Value, 700)

                    // Discipline
                    val disciplineDaysMaxTier1 = safeDrivingDaysMax / 4
                    val disciplineDaysMaxTier2 = (safeDrivingDaysMax * 3) / 4
                    binding.tvDisciplineTier1MidValue.text = fmoney.Money(disciplineDaysMaxTier1)
                    binding.tvDisciplineTier1MaxValue.text =
                        fmoney.Money((safeDrivingDaysMax / 2).toDouble())
                    binding.tvDisciplineTier2MidValue.text = fmoney.Money(disciplineDaysMaxTier2)
                    binding.tvDisciplineTier2MaxValue.text = fmoney.Money(safeDrivingDaysMax)
                    // DI
                    binding.tvDisciplineIncentiveAmountTier1.text = fmoney.Money(safeDrivingDaysIncentiveValue.toDouble())
                    binding.tvDisciplineIncentiveAmountTier2.text = fmoney.Money(safeDrivingDaysIncentiveValue.toDouble())
                    // Set Default
                    binding.tvPlusSignDisciplineTier1.setTextColor(ContextCompat.getColor(this, R.color.colorGrey))
                    binding.tvDisciplineIncentiveAmountTier1.setTextColor(ContextCompat.getColor(this,R.color.colorGrey))
                    binding.ivDisciplineIncentiveCheckTier1.visibility = View.INVISIBLE

                    binding.tvPlusSignDisciplineTier2.setTextColor(ContextCompat.getColor(this, R.color.colorGrey))
                    binding.tvDisciplineIncentiveAmountTier2.setTextColor(ContextCompat.getColor(this, R.color.colorGrey))
                    binding.ivDisciplineIncentiveCheckTier2.visibility = View.INVISIBLE

                    // Progress Bar
                    var disciplineProgressBarTier1Value = 0
                    var disciplineProgressBarTier2Value = 0
                    val disciplineTier1Value = safeDrivingDaysMax / 2
                    var textDisciplineDays = ""
                    var textDisciplineDaysIncludes = ""
                    if (safeDrivingDaysIncentive < disciplineTier1Value) {
                        disciplineProgressBarTier1Value = safeDrivingDaysIncentive

                        textDisciplineDays = fmoney.Money(safeDrivingDaysIncentive)

                        disciplineProgressBarTier2Value = 0
                    } else {
                        disciplineProgressBarTier1Value = disciplineTier1Value
                        textDisciplineDays = fmoney.Money(disciplineTier1Value.toDouble())

                        // The tier 1 highlight needs both conditions: the discipline value has
                        // reached the half, and fuel sales meet their target.
                        if (totalFuelSales >= totalFuelSalesTarget) {
                            binding.tvPlusSignDisciplineTier1.setTextColor(ContextCompat.getColor(this, R.color.colorGreen))
                            binding.tvDisciplineIncentiveAmountTier1.setTextColor(ContextCompat.getColor(this,R.color.colorGreen))
                            binding.ivDisciplineIncentiveCheckTier1.visibility = View.VISIBLE
                        }

                        if (safeDrivingDaysIncentive > disciplineTier1Value) {
                            disciplineProgressBarTier2Value = safeDrivingDaysIncentive - disciplineTier1Value
                            textDisciplineDaysIncludes = fmoney.Money(safeDrivingDaysIncentive)
                        }
                    }
                    // Reaching the full maximum pins tier 2 full and, again only when the fuel
                    // target is met, highlights the tier 2 incentive.
                    if (safeDrivingDaysIncentive >= safeDrivingDaysMax) {
                        disciplineProgressBarTier2Value = disciplineTier1Value

                        if (totalFuelSales >= totalFuelSalesTarget) {
                            binding.tvPlusSignDisciplineTier2.setTextColor(ContextCompat.getColor(this, R.color.colorGreen))
                            binding.tvDisciplineIncentiveAmountTier2.setTextColor(ContextCompat.getColor(this,R.color.colorGreen))
                            binding.ivDisciplineIncentiveCheckTier2.visibility = View.VISIBLE
                        }
                    }

                    binding.progressBarDisciplineTier1.max = disciplineTier1Value
                    binding.progressBarDisciplineTier2.max = disciplineTier1Value
                    val progressBarDisciplineTier1 = binding.progressBarDisciplineTier1
                    val textDisciplineTier1 = binding.tvDisciplineProgressTier1
                    animateProgress(progressBarDisciplineTier1, textDisciplineTier1, textDisciplineDays, disciplineProgressBarTier1Value, 700)
                    val progressBarDisciplineTier2 = binding.progressBarDisciplineTier2
                    val textDisciplineTier2 = binding.tvDisciplineProgressTier2
                    animateProgress(progressBarDisciplineTier2, textDisciplineTier2, textDisciplineDaysIncludes, disciplineProgressBarTier2Value, 700)

                    // Location
                    var locationMaxTier1 = frequentlyUpdatedLocationDaysMax / 4
                    val locationMaxTier2 = (frequentlyUpdatedLocationDaysMax * 3) / 4
                    binding.tvLocationTier1MidValue.text = fmoney.Money(locationMaxTier1)
                    binding.tvLocationTier1MaxValue.text =
                        fmoney.Money((frequentlyUpdatedLocationDaysMax / 2).toDouble())
                    binding.tvLocationTier2MidValue.text = fmoney.Money(locationMaxTier2)
                    binding.tvLocationTier2MaxValue.text =
                        fmoney.Money(frequentlyUpdatedLocationDaysMax)
                    // DI
                    binding.tvLocationIncentiveAmountTier1.text = fmoney.Money(frequentlyUpdatedLocationDaysIncentiveValue.toDouble())
                    binding.tvLocationIncentiveAmountTier2.text = fmoney.Money(frequentlyUpdatedLocationDaysIncentiveValue.toDouble())
                    // Set Default
                    binding.tvPlusSignLocationTier1.setTextColor(ContextCompat.getColor(this, R.color.colorGrey))
                    binding.tvLocationIncentiveAmountTier1.setTextColor(ContextCompat.getColor(this,R.color.colorGrey))
                    binding.ivLocationIncentiveCheckTier1.visibility = View.INVISIBLE

                    binding.tvPlusSignLocationTier2.setTextColor(ContextCompat.getColor(this, R.color.colorGrey))
                    binding.tvLocationIncentiveAmountTier2.setTextColor(ContextCompat.getColor(this, R.color.colorGrey))
                    binding.ivLocationIncentiveCheckTier2.visibility = View.INVISIBLE


                    // Progress Bar
                    var locationProgressBarTier1Value = 0
                    var locationProgressBarTier2Value = 0
                    val locationTier1Value = frequentlyUpdatedLocationDaysMax / 2
                    var textLocationDays = ""
                    var textLocationDaysIncludes = ""
                    // Below the half, only tier 1 moves, and its label shows the raw amount.
                    if (frequentlyUpdatedLocationDaysValue < locationTier1Value) {
                        locationProgressBarTier1Value = frequentlyUpdatedLocationDaysValue
                        textLocationDays = fmoney.Money(frequentlyUpdatedLocationDaysValue)
                        locationProgressBarTier2Value = 0
                    } else {
                        locationProgressBarTier1Value = locationTier1Value
                        textLocationDays = fmoney.Money(locationTier1Value.toDouble())

                        // As with discipline, reaching the half alone does not highlight tier 1
                        // unless the fuel target is also met.
                        if (totalFuelSales >= totalFuelSalesTarget) {
                            binding.tvPlusSignLocationTier1.setTextColor(ContextCompat.getColor(this, R.color.colorGreen))
                            binding.tvLocationIncentiveAmountTier1.setTextColor(ContextCompat.getColor(this,R.color.colorGreen))
                            binding.ivLocationIncentiveCheckTier1.visibility = View.VISIBLE
                        }

                        if (frequentlyUpdatedLocationDaysValue > locationTier1Value) {
                            locationProgressBarTier2Value = frequentlyUpdatedLocationDaysValue - locationTier1Value
                            textLocationDaysIncludes = fmoney.Money(frequentlyUpdatedLocationDaysValue)
                        }
                    }
                    // At or above the maximum, tier 2 is forced full even if the subtraction above
                    // would give more than its max.
                    if (frequentlyUpdatedLocationDaysValue >= frequentlyUpdatedLocationDaysMax) {
                        locationProgressBarTier2Value = locationTier1Value
                        if (totalFuelSales >= totalFuelSalesTarget) {
                            binding.tvPlusSignLocationTier2.setTextColor(ContextCompat.getColor(this, R.color.colorGreen))
                            binding.tvLocationIncentiveAmountTier2.setTextColor(ContextCompat.getColor(this,R.color.colorGreen))
                            binding.ivLocationIncentiveCheckTier2.visibility = View.VISIBLE
                        }
                    }
                    binding.progressBarLocationTier1.max = locationTier1Value
                    binding.progressBarLocationTier2.max = locationTier1Value
                    val progressBarLocationTier1 = binding.progressBarLocationTier1
                    val textLocationTier1 = binding.tvLocationProgressTier1
                    animateProgress(progressBarLocationTier1, textLocationTier1, textLocationDays, locationProgressBarTier1Value, 700)
                    val progressBarLocationTier2 = binding.progressBarLocationTier2
                    val textLocationTier2 = binding.tvLocationProgressTier2
                    animateProgress(progressBarLocationTier2, textLocationTier2, textLocationDaysIncludes, locationProgressBarTier2Value, 700)

                    // Additional Info
                    binding.txtLastCalculation.text = "Last Calculation : $lastCalculation"
                    binding.txtLastRefresh.text = "Last Refresh : $lastRefresh"
                    binding.txtTodayDate.text = todayDate

                    // The fuel count is green when sales meet or exceed the target and alizarin
                    // otherwise; the incentive highlights above use the same comparison.
                    if (totalFuelSales >= totalFuelSalesTarget) {
                        binding.txtFuelSalesCount.setTextColor(ContextCompat.getColor(this, R.color.colorGreen))
                    } else {
                        binding.txtFuelSalesCount.setTextColor(ContextCompat.getColor(this, R.color.colorAlizarin))
                    }

                    // Swapping the placeholder back happens only here, after every field has been
                    // parsed and bound.
                    binding.placeholderMyWages.visibility = View.GONE
                    binding.txtTodayDate.visibility = View.VISIBLE
                    binding.llMyWages.visibility = View.VISIBLE

                    pullToRefresh!!.isRefreshing = false
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },

            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                // Network and HTTP errors only log and show the error's string as a toast; the
                // placeholder and the spinner are left unchanged.
                Toast.makeText(this, "$error", Toast.LENGTH_SHORT).show()
            }) {

        }

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    /**
     * Fetches the per-shift location rows for a period. Nothing on screen changes here; the rows
     * are read only when showDialog opens.
     */
    fun getConfirmLocationDetail(empno: String, period: String) {
        val queue = Volley.newRequestQueue(this)
        val url = ActionUrl().RETAIL_URL + "OperatorWages/GetConfirmLocationDetail/" + period + "/" + empno

        // Clearing happens at once, before the request is sent, so the list is empty from this
        // call until its response arrives.
        confirmLocationDetailList.clear()
        val stringRequest = object : StringRequest(Method.GET, url,
            Response.Listener { response ->
                try {
                    val jsonArray = JSONObject(response).getJSONArray("detail")
                    // An empty "detail" array gives the range 0..-1 and adds nothing. A parse
                    // error part way through keeps the rows that were added before it.
                    for (i in 0..jsonArray.length() - 1) {
                        val jsonObject = jsonArray.getJSONObject(i)

                        val shiftDate = jsonObject.getString("SHIFT_DATE")
                        val shiftOrder = jsonObject.getString("SHIFT_ORDER")
                        val shiftCount = jsonObject.getString("SHIFT_COUNT")

                        // All three fields are kept as strings, exactly as returned.
                        val detail = ConfirmLocationDetail(
                            shiftDate = shiftDate,
                            shiftOrder = shiftOrder,
                            shiftCount = shiftCount
                        )
                        confirmLocationDetailList.add(detail)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },

            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(this, "$error", Toast.LENGTH_SHORT).show()
            }) {

        }

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    /**
     * An ObjectAnimator on "progress" drives ProgressBar.setProgress from 0 to the target value.
     * Each frame it also moves the label along the filled part of the bar.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun animateProgress(progressBar: ProgressBar, progressText: TextView, progressTextLabel:String, progress: Int, duration: Long) {
        val progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, progress)
        progressAnimator.duration = duration
        progressAnimator.interpolator = DecelerateInterpolator()

        progressAnimator.addUpdateListener { animation ->
            val maxPosition = progressBar.width
            val progressValue = animation.animatedValue as Int
            // Converts the current value to a pixel offset using Int math: with a width of 600, a
            // max of 13 and a value of 7, the offset is 4200 / 13 = 323. The max > 0 guard handles
            // a server maximum of 0 or 1, whose half is 0.
            val position = if (progressBar.max > 0) (maxPosition * progressValue) / progressBar.max else 0

            // Set the text value to display progress or custom label
            progressText.text = progressTextLabel

            // Adjust the text position if necessary based on the progress value
            val constraintLayout = progressBar.parent as ConstraintLayout
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)

            // When the label plus 10 px does not fit before the fill's end, it sits 10 px past the
            // end; otherwise it ends 10 px inside the fill. With a label width of 80, an offset of
            // 50 gives a start margin of 60, and an offset of 323 gives 233.
            if (progressText.width + 10 > position) {
                constraintSet.connect(progressText.id, ConstraintSet.START, progressBar.id, ConstraintSet.START, position + 10)
                constraintSet.clear(progressText.id, ConstraintSet.END) // Clear the constraint end
            } else {
                constraintSet.connect(progressText.id, ConstraintSet.START, progressBar.id, ConstraintSet.START, (position - progressText.width) - 10)
                constraintSet.clear(progressText.id, ConstraintSet.END) // Clear the constraint end
            }

            // Applying the set on every animation frame relays out the parent each time.
            constraintSet.applyTo(constraintLayout)
        }

        progressAnimator.start()
    }

    /**
     * Starts the initial load. Its response supplies the period that the first wage and location
     * requests use.
     */
    fun getCurrentPeriod(empno: String) {
        var listPeriod = ArrayList<String>()
        val queue = Volley.newRequestQueue(this)
        val url = ActionUrl().RETAIL_URL + "OperatorWages/GetCurrentPeriod"

        val stringRequest = object : StringRequest(Method.GET, url,
            Response.Listener { response ->
                try {
                    // Here "period" is a single object, while loadPeriod reads a "period" array
                    // from a different endpoint.
                    val jsonObject = JSONObject(response).getJSONObject("period")

                    val periodYear = jsonObject.getString("PERIOD_YEAR")
                    val periodMonth = jsonObject.getString("PERIOD_MONTH")
                    val periodDescription = jsonObject.getString("PERIOD_DESCRIPTION")

                    // Builds the same "year/month" id format that loadPeriod uses for FilterItem,
                    // then updates the filter label to the description.
                    selectedPeriod = "$periodYear/$periodMonth"
                    binding.filterPeriod.text = periodDescription

                    // Both data requests start only after the current period is known, so the
                    // first screen load always uses a non-empty period.
                    getMyWages(empno, selectedPeriod)
                    getConfirmLocationDetail(empno, selectedPeriod)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(this, "$error", Toast.LENGTH_SHORT).show()
            }) {

        }

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    /**
     * Fills ddlPeriod for the filter dialog; it does not change selectedPeriod or trigger any
     * other request.
     */
    fun loadPeriod() {
        var listPeriod = ArrayList<String>()
        val queue = Volley.newRequestQueue(this)
        val url = ActionUrl().RETAIL_URL + "OperatorWages/GetAllPeriod"

        val stringRequest = object : StringRequest(Method.GET, url,
            Response.Listener { response ->
                try {
                    val jsonArray = JSONObject(response).getJSONArray("period")

                    // Clearing inside the response means a repeated load replaces the list instead
                    // of appending to it. A parse error part way through leaves a partial list.
                    ddlPeriod.clear() // Clear the period list before filling
                    for (i in 0..jsonArray.length() - 1) {
                        val jsonObject = jsonArray.getJSONObject(i)

                        val periodYear = jsonObject.getString("PERIOD_YEAR")
                        val periodMonth = jsonObject.getString("PERIOD_MONTH")
                        val periodDescription = jsonObject.getString("PERIOD_DESCRIPTION")
                        // The first argument becomes the id stored in selectedPeriod when the row
                        // is picked; the description is what the label shows.
                        val filterItem = FilterItem("$periodYear/$periodMonth", periodDescription)

                        ddlPeriod.add(filterItem)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(this, "$error", Toast.LENGTH_SHORT).show()
            }) {

        }

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    /**
     * Leaving this body empty makes the system back action do nothing; the toolbar close button
     * reaches the superclass's implementation directly.
     */
    override fun onBackPressed() {
        // Do nothing
    }

    fun setConfLocDetail(detailList: ArrayList<ConfirmLocationDetail>) {
    }
}

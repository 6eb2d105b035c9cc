/*
 * Shows check-in history for a date range. The two date fields start at the last week, and tapping
 * either opens a date picker seeded from its text. The first launch, and each press of the search
 * button, posts the range with the employee number. The response array is mapped into models,
 * counted and handed to a fresh adapter each time.
 */
package id.co.dravavel.retail.Pages.History

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import id.co.dravavel.retail.Adapter.CheckinHistoryAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Model.CheckinHistoryModel
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.R
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The employee's check-ins and check-outs (audit sites and POIs) between two dates, newest first,
 * as CheckinHistoryAdapter cards.
 */
class CheckInHistoryActivity : AppCompatActivity() {

    /**
     * One pattern both renders the dates and produces what the server receives, so the text fields
     * are the only record of the range.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private lateinit var txtDateFrom: TextView
    private lateinit var txtDateTo: TextView
    private lateinit var txtTotalCheckin: TextView
    private lateinit var noFound: TextView
    private lateinit var historyCardDetail: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkin_history)
        txtDateFrom = findViewById(R.id.txtDateFrom)
        txtDateTo = findViewById(R.id.txtDateTo)
        txtTotalCheckin = findViewById(R.id.txtTotalCheckin)
        noFound = findViewById(R.id.noFound)
        historyCardDetail = findViewById(R.id.historyCardDetail)
        historyCardDetail.layoutManager = LinearLayoutManager(this)

        val day = Calendar.getInstance()
        txtDateTo.text = format.format(day.time)
        // With today as To, From becomes the same date seven days earlier; Calendar rolls back
        // across month and year ends.
        day.add(Calendar.DAY_OF_MONTH, -7)
        txtDateFrom.text = format.format(day.time)
        txtDateFrom.setOnClickListener { pickDate(txtDateFrom) }
        txtDateTo.setOnClickListener { pickDate(txtDateTo) }
        findViewById<Button>(R.id.btnFilterSearch).setOnClickListener { loadHistory() }
        loadHistory()
    }

    private fun pickDate(field: TextView) {
        val day = Calendar.getInstance()
        // The field text is always written by format, so parsing it succeeds; the picker opens on
        // the date already shown.
        day.time = format.parse(field.text.toString())!!
        DatePickerDialog(this, { _, y, m, d ->
            day.set(y, m, d)
            field.text = format.format(day.time)
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun loadHistory() {
        // The dates are sent exactly as they are displayed, in yyyy-MM-dd.
        val body = JSONObject().put("empNo", pref.empNo).put("dateFrom", txtDateFrom.text.toString())
            .put("dateTo", txtDateTo.text.toString())
        val request = JsonObjectRequest(ActionUrl().RETAIL_URL + "api/getCheckinHistory", body, { response ->
            try {
                val data = response.getJSONArray("data")
                val list = ArrayList<CheckinHistoryModel>()
                for (i in 0 until data.length()) {
                    val h = data.getJSONObject(i)
                    // DURATION_MINUTE may be JSON null and is then kept as a null duration. Every
                    // other field must be present, or getString throws and the catch below drops
                    // the whole response.
                    list.add(CheckinHistoryModel(h.getString("SITE_CODE"), h.getString("CATEGORY"), h.getString("TIME_IN"),
                        h.getString("TIME_OUT"), if (h.isNull("DURATION_MINUTE")) null else h.getInt("DURATION_MINUTE"),
                        h.getString("DESC_LABEL"), h.getString("EMP_NO"), h.getString("LATITUDE"), h.getString("LONGITUDE")))
                }
                txtTotalCheckin.text = "Total check-in: ${list.size}"
                noFound.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                // Each search creates a new adapter instead of updating the old one.
                historyCardDetail.adapter = CheckinHistoryAdapter(this, list)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, { error ->
            Log.d("Tag", "error => $error")
            Toast.makeText(this, "Something went wrong, please check your internet connection!", Toast.LENGTH_LONG).show()
        })
        Volley.newRequestQueue(applicationContext).add(request)
    }
}

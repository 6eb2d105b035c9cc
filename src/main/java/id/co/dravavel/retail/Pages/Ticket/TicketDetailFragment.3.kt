package id.co.dravavel.retail.Pages.Ticket

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentTicketDetailBinding
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException

class TicketDetailFragment : Fragment() {
    private lateinit var binding: FragmentTicketDetailBinding

    private var currentTime: Timestamp? = null
    private var ctx: Context? = null

    private var regionSpinner:Spinner? = null
    private var zoneSpinner:Spinner? = null
    private var subZoneSpinner:Spinner? = null
    private var empNo = ""
    private var empName = ""

    private var ddlValRegion = arrayListOf<String>()
    private var ddlValZone = arrayListOf<String>()
    private var ddlValSubZone = arrayListOf<String>()

    // ddl region
    class regionModel(
        var regionCode : String,
        var regionName : String
    )

    // ddl zone
    class zoneModel(
        var zoneCode : String,
        var zoneName : String
    )

    // ddl sub zone
    class subZoneModel(
        var subZoneCode : String,
        var subZoneName : String
    )

    fun showFinishDialog(ticketNo: String){
        // The fragment's OK button is disabled first so the ticket cannot be sent again while the
        // success dialog is open.
        binding.btnOk.isEnabled = false // disable button
        val dialogReq = activity?.let { Dialog(it) }
        val width = (resources.displayMetrics.widthPixels)
        // This throws if the fragment has no activity, since the dialog would be null here.
        dialogReq?.window!!.setLayout(width, dialogReq.window!!.attributes.height)
        dialogReq.setCancelable(false)
        dialogReq.setContentView(R.layout.ticket_success_dialog)

        val btnOk = dialogReq.findViewById<Button>(R.id.btnOk)
        val emp = dialogReq.findViewById<TextView>(R.id.emp)
        val date = dialogReq.findViewById<TextView>(R.id.date)
        val ticket = dialogReq.findViewById<TextView>(R.id.ticketNo)

        emp.text = "$empNo - $empName"
        // In this pattern "sss" is seconds again, not milliseconds, so only the date part read by
        // "dd/MM/yyyy" matters for the output.
        @SuppressLint("SimpleDateFormat")
        var input = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.sss")
        var output = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        val tmpDate: String = try {
            // currentTime is parsed back from its own toString(); if it is null the text "null"
            // fails to parse, the ParseException is caught and the label shows an empty date.
            val d = input.parse(currentTime.toString())
            output.format(d)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
        date.text = "Tgl Pembuatan $tmpDate"

        ticket.text = ticketNo

        // This goes back to TicketingActivity and finishes the current activity before dismissing
        // the dialog.
        btnOk!!.setOnClickListener(View.OnClickListener {
            startActivity(Intent(ctx, TicketingActivity::class.java))
            activity!!.finish()
            dialogReq.dismiss()
        })
        dialogReq.show()

        val window: Window? = dialogReq.window
        // The layout is set again after show(), because the size set before showing is the window
        // default; here it fills the width and wraps the height.
        window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        dialogReq.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.WHITE
            )
        )
        dialogReq.window?.attributes?.windowAnimations = R.style.DialogTheme
        // Together with the animation style, this shows the dialog as a sheet anchored to the
        // bottom.
        dialogReq.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Requests run asynchronously; the listener fills regionSpinner once the response arrives, and
     * a new request queue is created on every call.
     */
    private fun loadRegion() {
        // Instantiate the RequestQueue.
        val queue = Volley.newRequestQueue(ctx)
        // Instatiate action url
        val actionUrl = ActionUrl()
        // region model list
        val regionList = arrayListOf<regionModel>()

        // парамс
        val param = if(ddlValRegion.isNotEmpty() && ddlValRegion[0] != "Pilih Region"){splitSelected(ddlValRegion[0])}else "new"

        // api url
        val url = actionUrl.RETAIL_URL + "api/GetRegionNotIn&region=$param"

        // Request a json response from the provided URL.
        val getRegion = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
            try {
                // The body must be a JSON array of objects; any missing key makes getString throw
                // and the whole list is dropped, not just that row.
                val jsonResponse = JSONArray(response)

                for (i in 0 until jsonResponse.length()) {
                    val jsonValues = jsonResponse.getJSONObject(i)
                    val regionCode = jsonValues.getString("REGIONAL_CODE")
                    val regionName = jsonValues.getString("REGIONAL_NAME")

                    // Add in list
                    regionList.add(
                        regionModel(
                            regionCode,
                            regionName
                        )
                    )
                }

                // parse data from string array to array list
                val str = arrayListOf<String>()
                // Index 0 of the list is either the "Pilih Region" placeholder or the region
                // already picked, so a chosen value stays first and the server rows follow after
                // it.
                if(ddlValRegion.isEmpty() || ddlValRegion[0] == "Pilih Region") str.add("Pilih Region") else str.add(
                    ddlValRegion[0])

                // parse data from model array to string array
                regionList.forEach { d ->
                    val a = d.regionCode + " - " + d.regionName
                    // Each row is shown as "code - name", for example "R01 - Jakarta";
                    // splitSelected later reads the code back from this form.
                    str.add(a)
                }

                // parse to array adapter
                val dateAdapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_dropdown, str
                )
                // The closed spinner uses list_item_dropdown while the open list uses the
                // platform's default dropdown row.
                dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // set adapter
                regionSpinner!!.adapter = dateAdapter
            } catch (e: JSONException) {
                // On a malformed response the spinner keeps whatever adapter it had before.
                e.printStackTrace()
            }
        }, Response.ErrorListener { error: VolleyError ->
            Log.d("Tag", "error => $error")
            // Only the region error path shows a toast and has no loader to reset; a JSON failure
            // there is only printed.
            Toast.makeText(ctx, "Gagal memuat daftar region, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
        }) {}

        // Add the request to the RequestQueue.
        queue.add(getRegion)

    }

    /**
     * value is the region code placed into the zone query; the zone list depends on the chosen
     * region.
     */
    @SuppressLint("SetTextI18n")
    private fun loadZone(value: String) {
        // Instantiate the RequestQueue.
        val queue = Volley.newRequestQueue(ctx)
        // Instatiate action url
        val actionUrl = ActionUrl()
        // zone model list
        val zoneList = arrayListOf<zoneModel>()

        // парамс
        val param = if(ddlValZone.isNotEmpty() && ddlValZone[0] != "Pilih Zone"){splitSelected(ddlValZone[0])}else "new"
        // api url
        val url = actionUrl.RETAIL_URL + "api/GetZoneListByRegionAndNotIn&region=$value&zone=$param"

        // Request a json response from the provided URL.
        val getZone = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
            try {
                val jsonResponse = JSONArray(response)

                // Rows are added in server order with no check for duplicates.
                for (i in 0 until jsonResponse.length()) {
                    val jsonValues = jsonResponse.getJSONObject(i)
                    val zoneCode = jsonValues.getString("ZONE_CODE")
                    val zoneName = jsonValues.getString("DESCRIPTION")

                    // Add in list
                    zoneList.add(
                        zoneModel(
                            zoneCode,
                            zoneName
                        )
                    )
                }

                // parse data from string array to array list
                val str = arrayListOf<String>()

                // The first entry keeps the current zone or the "Pilih Zone" placeholder, so the
                // spinner never opens on a server row by default.
                if(ddlValZone.isEmpty() || ddlValZone[0] == "Pilih Zone") str.add("Pilih Zone") else str.add(ddlValZone[0])

                // parse data from model array to string array
                zoneList.forEach { d ->
                    val a = d.zoneCode + " - " + d.zoneName
                    str.add(a)
                }

                // parse to array adapter
                val dateAdapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_dropdown, str
                )
                dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // set adapter
                zoneSpinner!!.adapter = dateAdapter
                // The zone spinner is shown again and the loader hidden on success, on bad JSON
                // and on network error alike, so the loader never stays up.
                binding.zone.visibility = View.VISIBLE
                binding.loadingZone.visibility = View.GONE
            } catch (e: JSONException) {
                e.printStackTrace()
                binding.zone.visibility = View.VISIBLE
                binding.loadingZone.visibility = View.GONE
            }
        }, Response.ErrorListener { error: VolleyError ->
            Log.d("Tag", "error => $error")
            binding.zone.visibility = View.VISIBLE
            binding.loadingZone.visibility = View.GONE
            Toast.makeText(ctx, "Gagal memuat daftar zone, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
        }) {}

        // Add the request to the RequestQueue.
        queue.add(getZone)

    }

    /**
     * value is the zone code placed into the sub zone query, so zone must be chosen before sub
     * zone.
     */
    @SuppressLint("SetTextI18n")
    private fun loadSubZone(value: String) {
        // Instantiate the RequestQueue.
        val queue = Volley.newRequestQueue(ctx)
        // Instatiate action url
        val actionUrl = ActionUrl()
        // Sub Zone list
        val subZoneList = arrayListOf<subZoneModel>()

        // парамс
        val param = if(ddlValSubZone.isNotEmpty() && ddlValSubZone[0] != "Pilih Sub Zone"){splitSelected(ddlValSubZone[0])}else "new"

        // api url
        val url = actionUrl.RETAIL_URL + "api/GetSubZoneListByZoneAndNotIn&zone=$value&subZone=$param"

        // Request a json response from the provided URL.
        val getSubZone = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
            try {
                val jsonResponse = JSONArray(response)

                for (i in 0 until jsonResponse.length()) {
                    val jsonValues = jsonResponse.getJSONObject(i)
                    val subZoneCode = jsonValues.getString("SUBZONE_CODE")
                    val subZoneName = jsonValues.getString("DESCRIPTION")

                    // Add in list
                    subZoneList.add(
                        subZoneModel(
                            subZoneCode,
                            subZoneName
                        )
                    )
                }

                // parse data from string array to array list
                val str = arrayListOf<String>()

                // Same first-entry rule as for zone, with the "Pilih Sub Zone" placeholder.
                if(ddlValSubZone.isEmpty() || ddlValSubZone[0] == "Pilih Sub Zone") str.add("Pilih Sub Zone") else str.add(ddlValSubZone[0])

                // parse data from model array to string array
                subZoneList.forEach { d ->
                    val a = d.subZoneCode + " - " + d.subZoneName
                    str.add(a)
                }

                // parse to array adapter
                val dateAdapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_dropdown, str
                )
                dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // set adapter
                subZoneSpinner!!.adapter = dateAdapter
                // Same as for zone: every outcome of the request restores the sub zone spinner and
                // hides its loader.
                binding.subZone.visibility = View.VISIBLE
                binding.loadingSubZone.visibility = View.GONE
            } catch (e: JSONException) {
                e.printStackTrace()
                binding.subZone.visibility = View.VISIBLE
                binding.loadingSubZone.visibility = View.GONE
            }
        }, Response.ErrorListener { error: VolleyError ->
            Log.d("Tag", "error => $error")
            binding.subZone.visibility = View.VISIBLE
            binding.loadingSubZone.visibility = View.GONE
            Toast.makeText(ctx, "Gagal memuat daftar Sub Zone, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
        }) {}

        // Add the request to the RequestQueue.
        queue.add(getSubZone)

    }

}

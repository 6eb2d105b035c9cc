package id.co.dravavel.retail.Pages.Ticket

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import id.co.dravavel.retail.BuildConfig
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Model.TicketingModel
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentTicketDetailBinding
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class TicketDetailFragment : Fragment() {
    /**
     * SimpleDateFormat.parse(String) reads from the start of the text and ignores anything after
     * the seconds field, so trailing fractions or a zone suffix in the value do not cause a
     * ParseException.
     */
    private val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss")
    private var dateStr = ""
    private var empNo = ""
    private var ticketDetail = ArrayList<TicketingModel>()
    private var ctx: Context? = null
    lateinit var binding: FragmentTicketDetailBinding
    private var problemPhoto: Bitmap? = null
    private var solvingPhoto: Bitmap? = null
    private var categorySpinner: Spinner? = null
    private var citySpinner: Spinner? = null
    private var loading: LinearLayout? = null
    private var regionSpinner: Spinner? = null
    private var searchableSpinner: TextView? = null
    private var subCategorySpinner: Spinner? = null
    private var subZoneSpinner: Spinner? = null
    private var zoneSpinner: Spinner? = null

    private fun loadTicketDetail(ticketNo: String){
        val requestQueue = Volley.newRequestQueue(ctx)
        val url = ActionUrl().getRETAIL_URL() + "api/getTicketDetail"
        val stringRequest: StringRequest = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
            try {
                val sObj = JSONObject(response)
                val data = sObj.getJSONArray("data")
                // Every element is added to ticketDetail and writes to the same views, so when the
                // array holds several rows the last one is what stays on screen.
                for(i in 0 until data.length()) {
                    val d = data.getJSONObject(i)
                    val ticketNo = d.getString("TICKET_NO")
                    val dtRequest = d.getString("DATE_REQUESTED")
                    val requestor = d.getString("REQUESTOR")
                    val personInCharged = d.getString("ASSIGNED_TO")
                    val regionCode = d.getString("REGION_CODE")
                    val zoneCode= d.getString("ZONE_CODE")
                    val subZoneCode = d.getString("SUBZONE_CODE")
                    val cityCode = d.getString("CITY_CODE")
                    val siteCode = d.getString("SITE_CODE")
                    val status = d.getString("STATUS")
                    val category = d.getString("CATEGORY")
                    val subCategory = d.getString("SUB_CATEGORY")
                    val message = d.getString("MESSAGE")
                    val respond = d.getString("RESPOND")
                    val p1 = d.getString("PHOTO_1")
                    val p2 = d.getString("PHOTO_2")
                    val responsibleGroupPICFrom = d.getString("RESPONSIBLE_GROUP_PIC_FROM")

                    ticketDetail.add(
                        TicketingModel(
                            ticketNo,
                            dtRequest,
                            requestor,
                            regionCode,
                            zoneCode,
                            subZoneCode,
                            cityCode,
                            siteCode,
                            status,
                            category,
                            subCategory,
                            responsibleGroupPICFrom,
                            message,
                            respond,
                            p1,
                            p2
                        )
                    )


                    binding.idRequestor.text = requestor
                    // The order of these checks matters. Status "30" is tested first so a
                    // cancelled ticket always closes the screen before any button setup. The
                    // requestor-and-assignee case must come before the requestor-only "00" case,
                    // or it would be swallowed by it.
                    if(status == "30"){
                        Toast.makeText(ctx, "Tiket telah di batalkan oleh Requestor, kembali ke halaman utama", Toast.LENGTH_LONG).show()
                        // This finishes the host activity, not just this fragment, so the user
                        // goes back to the main page.
                        activity!!.finish()
                    }else if( splitSelected(requestor) == empNo && status == "00" && personInCharged == empNo){
                        binding.btnOk.text = "Next"
                        binding.btnBatal.visibility = View.VISIBLE
                    }else if( splitSelected(requestor) == empNo && status == "00"){
                        binding.btnOk.visibility = View.GONE
                        binding.btnOk.isEnabled = false
                        binding.btnBatal.visibility = View.VISIBLE
                    }else if( splitSelected(requestor) == empNo && status != "40" && personInCharged != empNo){
                        binding.btnOk.isEnabled = false
                        binding.btnOk.visibility = View.GONE
                    } else if(splitSelected(requestor) == empNo && status == "40"){
                        binding.btnOk.text = "Next"
                    }else
                        binding.btnOk.text = "Next"

                    try {

                        // Locale.ENGLISH keeps the month abbreviation in English whatever the
                        // device locale is. For example, a value with month 03 is shown as "Mar".
                        dateStr = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(inputFormat.parse(dtRequest))
                        binding.dtRequest.text = dateStr
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        // This is a visible placeholder, so an unparseable DATE_REQUESTED still
                        // leaves the field filled.
                        binding.dtRequest.text = "01 Jan 1900"
                        Toast.makeText(ctx, "Format tanggal tidak sesuai", Toast.LENGTH_SHORT).show()
                    }

                    // Each spinner gets a one-item adapter that holds only this ticket's value, so
                    // it shows the stored code rather than offering choices.
                    val regionArraySpinner = java.util.ArrayList<String>()
                    regionArraySpinner.add(regionCode)
                    ArrayAdapter(ctx!!, R.layout.list_item_dropdown, regionArraySpinner).also { adapter ->
                        // Specify the layout to use when the list of choices appears
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        // Apply the adapter to the spinner
                        regionSpinner!!.setAdapter(adapter)
                    }

                    val zoneArraySpinner = java.util.ArrayList<String>()
                    zoneArraySpinner.add(zoneCode)
                    ArrayAdapter(ctx!!, R.layout.list_item_dropdown, zoneArraySpinner).also { adapter ->
                        // Specify the layout to use when the list of choices appears
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        // Apply the adapter to the spinner
                        zoneSpinner!!.setAdapter(adapter)
                    }
                    val subZoneArraySpinner = java.util.ArrayList<String>()
                    subZoneArraySpinner.add(subZoneCode)
                    ArrayAdapter(ctx!!, R.layout.list_item_dropdown, subZoneArraySpinner).also { adapter ->
                        // Specify the layout to use when the list of choices appears
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        // Apply the adapter to the spinner
                        subZoneSpinner!!.setAdapter(adapter)
                    }
                    val cityArraySpinner = java.util.ArrayList<String>()
                    cityArraySpinner.add(cityCode)
                    ArrayAdapter(ctx!!, R.layout.list_item_dropdown, cityArraySpinner).also { adapter ->
                        // Specify the layout to use when the list of choices appears
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        // Apply the adapter to the spinner
                        citySpinner!!.setAdapter(adapter)
                    }

                    // The site is shown as plain text in a TextView, not through an adapter like
                    // the other fields.
                    searchableSpinner!!.text = siteCode

                    val categoryArraySpinner = java.util.ArrayList<String>()
                    categoryArraySpinner.add(category)
                    ArrayAdapter(ctx!!, R.layout.list_item_dropdown, categoryArraySpinner).also { adapter ->
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        categorySpinner!!.setAdapter(adapter)
                    }
                    val subCategoryArraySpinner = java.util.ArrayList<String>()
                    subCategoryArraySpinner.add(subCategory)
                    ArrayAdapter(ctx!!, R.layout.list_item_dropdown, subCategoryArraySpinner).also { adapter ->
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        subCategorySpinner!!.setAdapter(adapter)
                    }
                    binding.desc.text = message

                    // The loader is hidden only after every view for this row has been filled.
                    loading!!.visibility = View.GONE
                }

            } catch (e: JSONException) {
                e.printStackTrace()
                // The loader is hidden on malformed JSON as well, so it does not stay up after a
                // bad response.
                loading!!.visibility = View.GONE
            }
        }, Response.ErrorListener { error ->
            loading!!.visibility = View.GONE
            Log.d("Tag", "error => $error")
            // Any network or HTTP failure is reported as the ticket not being found.
            Toast.makeText(ctx, "Ticket Tidak dapat ditemukan", Toast.LENGTH_SHORT).show()
        }) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                // The ticket number is also sent as a header, because a GET request carries no
                // body.
                headers["TICKET_NO"] = ticketNo
                // The API key comes from the build configuration, not from a runtime value.
                headers["APIKEY"] = BuildConfig.APP_API_KEY
                headers["Content-Type"] = "application/json"
                return headers
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["TICKET_NO"] = ticketNo
                return params
            }


        }
        requestQueue.add(stringRequest)
    }

    private fun loadTicketImage(TICKET_NO:String?, sequence: String){
        val requestQueue = Volley.newRequestQueue(ctx)

        // Ticket numbers contain '/', so encode it to keep the number a single path segment
        val ticketNo = TICKET_NO!!.replace("/","%2F")
        val url = ActionUrl().getRETAIL_URL() + "api/getDisplayPhoto/4/$ticketNo/$sequence"
        val imageRequest = ImageRequest(url, Response.Listener { response ->
            try {
                // Sequence "5" is the problem photo. Any other sequence goes to the solving-photo
                // slot.
                if(sequence == "5"){
                    binding.attachment1.visibility = View.VISIBLE
                    binding.attachment1.setImageBitmap(response)
                    // The decoded bitmap is kept in a field as well as shown in the view, so other
                    // code in this class can use the photo later.
                    problemPhoto = response
                }else{
                    binding.attachment2.visibility = View.VISIBLE
                    binding.attachment2.setImageBitmap(response)
                    solvingPhoto = response
                }

            } catch (e: Exception) {
                e.printStackTrace()
                binding.loadingImage1.visibility = View.GONE
                binding.loadingImage2.visibility = View.GONE
            }
        }, 1000, 1000, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, Response.ErrorListener { error ->
            Log.d("Tag", "error => $error")
            if(sequence == "5") {
                // Only the slot whose request failed gets the disabled border.
                binding.photo1Field.setBackgroundResource(R.drawable.border_dropdown_disabled)
            }else binding.photo2Field.setBackgroundResource(R.drawable.border_dropdown_disabled)
            // Both image loaders are hidden whichever sequence failed.
            binding.loadingImage1.visibility = View.GONE
            binding.loadingImage2.visibility = View.GONE
        })
        requestQueue.add(imageRequest)
    }

}

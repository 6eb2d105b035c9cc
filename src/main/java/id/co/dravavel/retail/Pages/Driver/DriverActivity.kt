/*
 * Lets a driver pick a destination site and a date, then fetches the transfer orders for that
 * pair. On create it requests the driver's sites by employee number, fills the spinner and a
 * parallel code list, and wires up a date picker. Choosing a site, or picking a new date while a
 * site is selected, passes the selected site code and the date field text to getListTransferOrder,
 * which requests the orders and logs each one.
 */
package id.co.dravavel.retail.Pages.Driver

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.databinding.ActivityDriverBinding
import java.util.ArrayList
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

class DriverActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDriverBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDriverBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //calendar
        val cal : Calendar = Calendar.getInstance()
        // These hold the last picked date; the dialog is built from them on each click, so it
        // reopens at the previous choice.
        var year1 : Int = cal.get(Calendar.YEAR)
        var month1 : Int  = cal.get(Calendar.MONTH)
        var day1 : Int  =  cal.get(Calendar.DAY_OF_MONTH)

        //Date Picker
        binding.toDate.setOnClickListener {
            val datepicker = DatePickerDialog(this,{
                    view, year, month, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, month+1)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                year1 = year
                month1 = month
                day1 = dayOfMonth


                // The date shows as year/month/day with a one-based month and no zero padding, so
                // picker month 0 is written as 1.
                binding.toDate.setText("" + year + "/"+(month+1)+"/"+ dayOfMonth)
                // Re-fires the spinner listener by hand so the orders reload for the new date with
                // the current site; this is skipped when no site is selected.
                val pos = binding.siteSpinner.selectedItemPosition
                if (pos != AdapterView.INVALID_POSITION) {
                    binding.siteSpinner.onItemSelectedListener?.onItemSelected(binding.siteSpinner, null, pos, binding.siteSpinner.selectedItemId)
                }

            },year1,month1,day1)
            datepicker.show()

        }

        // Parallel lists: items holds the spinner labels and id holds the site codes at the same
        // index, so a spinner position maps straight to its code.
        val items = ArrayList<String>()
        val id = ArrayList<String>()
        val myClass = SharedPreferencesManager.pref
        val userId = myClass.empNo
        val queue = Volley.newRequestQueue(applicationContext)
        val url = ActionUrl().RETAIL_URL + "driver/GetDriverSite/"+userId


        val spinner = binding.siteSpinner
        val stringRequest = StringRequest( Request.Method.GET,url,
            { response ->

                try {
                    val json = JSONObject(response)
                    val jsonArray = json.getJSONArray("sites")
                    val length = jsonArray.length()
                    for (i in 0 until  length){
                        val jsonObject = jsonArray.getJSONObject(i)
                        // A site with code A1 and description Main gets the label A1 - Main.
                        val desc = jsonObject.getString("DESTINATION_SITE_CODE") + " - "+jsonObject.getString("SITE_DESCRIPTION")
                        items.add(desc)
                        val code = jsonObject.getString("DESTINATION_SITE_CODE")
                        id.add(code)
                    }
                    // The adapter is set only after every site has parsed; a JSON error partway
                    // leaves the spinner without items.
                    val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,items)
                    spinner.adapter = adapter
                }catch (e: JSONException){
                    e.printStackTrace()
                }


            }
            , { })

        queue.add(stringRequest)

        spinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                val to_date = binding.toDate.text
                // Position p2 indexes id, which lines up with the adapter built from items.
                Log.d("SiteCode", id[p2])
                Log.d("Date", to_date.toString())
                getListTransferOrder(id[p2], to_date.toString())
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                val to_date = binding.toDate.text
                Log.d("SiteCode", id[0])
                Log.d("Date", to_date.toString())
                getListTransferOrder(id[0], to_date.toString())
            }

        }
    }

    /**
     * Requests the transfer orders for one site and date and only logs each entry; every call
     * creates a new request queue.
     */
    fun getListTransferOrder(siteCode: String, to_date: String){
        val queue = Volley.newRequestQueue(applicationContext)
        val url = ActionUrl().RETAIL_URL + "driver/GetDriverTransferOrder/$siteCode/"+UrlEncode(to_date)

        val stringRequest = StringRequest( Request.Method.GET,url,
            { response ->

                try {
                    val json = JSONObject(response)
                    val jsonArray = json.getJSONArray("doc_no")
                    val length = jsonArray.length()
                    for (i in 0 until  length){
                        val jsonObject = jsonArray.getJSONObject(i)
                       // The five fields are joined with no separator, so document D1, site S1,
                       // description X, Part P and Qty 2 log as D1S1XP2.
                       val info = jsonObject.getString("HO_TO_DOC_NO") +
                               jsonObject.getString("DESTINATION_SITE_CODE") +
                               jsonObject.getString("SITE_DESCRIPTION") +
                               jsonObject.getString("Part") +
                               jsonObject.getString("Qty")

                        Log.d("Item", info)
                    }

                }catch (e: JSONException){
                    e.printStackTrace()
                }


            }
            , { })

        queue.add(stringRequest)
    }

    /**
     * Only slashes are escaped, so the date stays one path segment: a/b becomes a%2Fb, and other
     * characters pass unchanged.
     */
    fun UrlEncode(text: String): String {
        val encode = text.replace("/","%2F", true)

        return encode
    }
}

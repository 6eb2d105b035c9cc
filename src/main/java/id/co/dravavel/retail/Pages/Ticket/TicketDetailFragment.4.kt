package id.co.dravavel.retail.Pages.Ticket

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentTicketDetailBinding
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TicketDetailFragment : Fragment() {

    private lateinit var binding: FragmentTicketDetailBinding
    private var categorySpinner: Spinner? = null
    private var citySpinner: Spinner? = null
    private var ctx: Context? = null
    private var searchableSpinner: TextView? = null
    private val ddlValSite = ArrayList<String>()
    private val ddlValCity = ArrayList<String>()
    private val siteList = ArrayList<String>()

    /**
     * Holds one city as parsed from the response, with code and name as the server returns them.
     */
    class cityModel(var cityCode:String?, var cityName:String?)
    class siteModel(var siteCode:String?, var siteName:String?)
    /**
     * The group field is non-null, unlike the others, because getString never returns null.
     */
    class categoryModel(var category:String?,var description:String?,var group:String)


    private fun loadCity(kota: String){
        // Each call builds a new request queue, so repeated loads do not share one queue.
        val queueReq = Volley.newRequestQueue(ctx)
        val actionUrl = ActionUrl()
        // The subzone and the selected code are appended to the query string as they are, with no
        // encoding.
        val urlCity = actionUrl.RETAIL_URL +"api/GetCityListBySubZoneAndNotIn&subZone="+kota+"&city="
        val cityModelList = ArrayList<cityModel>()

        var select = "new"
        // Only a real earlier choice is sent to the server; an empty list or the placeholder falls
        // back to "new", so the query has no selected city to leave out.
        if(ddlValCity.isNotEmpty() && ddlValCity[0]!="Pilih Kota/Kabupaten"){
            select = splitSelected(ddlValCity[0])
        }
        val updatedUrl = urlCity + select

        val request = object : StringRequest(Request.Method.GET, updatedUrl, Response.Listener<String> { response ->
            try {
                // A city response is a bare JSON array. A missing MUNICIPALITY_CODE or
                // MUNICIPALITY_NAME in any element throws JSONException, which drops the whole
                // list and leaves the old adapter in place.
                val jsonResponse = JSONArray(response)
                for (i in 0 until jsonResponse.length()) {
                    val jsonObject = jsonResponse.getJSONObject(i)
                    val code = jsonObject.getString("MUNICIPALITY_CODE")
                    val name = jsonObject.getString("MUNICIPALITY_NAME")
                    cityModelList.add(cityModel(code, name))
                }
                val cityList = ArrayList<String?>()

                // Index 0 is either the placeholder or the earlier choice, so the current
                // selection stays first and shown while the server's list follows it.
                if(ddlValCity.isEmpty() || ddlValCity[0] == "Pilih Kota/Kabupaten"){
                    cityList.add("Pilih Kota/Kabupaten")
                }else{
                    cityList.add(ddlValCity[0])
                }

                for (status in cityModelList) {
                    // Display text for each city: code and name combined.
                    val listData = status.cityCode + " - " + status.cityName
                    cityList.let {
                        if (listData != null) {
                            it.add(listData)
                        }
                    }
                }
                // ctx!! throws if the fragment has no context by the time the response arrives.
                val dataAdapter: ArrayAdapter<String?> = ArrayAdapter(ctx!!, R.layout.list_item_dropdown, cityList)
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                citySpinner!!.adapter = dataAdapter

                binding.city.visibility = View.VISIBLE
                binding.loadingCity.visibility = View.GONE

            } catch (e: JSONException) {
                e.printStackTrace()
                // The city view is restored on parse failure as well, so the loading indicator
                // never stays up.
                binding.city.visibility = View.VISIBLE
                binding.loadingCity.visibility = View.GONE
            }
        }, Response.ErrorListener {
                error ->
            Log.d("Tag", "error => $error")
            // The network error path also swaps the loader for the city view before telling the
            // user the load failed.
            binding.city.visibility = View.VISIBLE
            binding.loadingCity.visibility = View.GONE
            Toast.makeText(ctx, "Gagal memuat daftar kota, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
        }) {}
        queueReq.add(request)
    }

    private fun loadSite(kota: String){
        val queueReq = Volley.newRequestQueue(ctx)
        val actionUrl = ActionUrl()
        val urlSite = actionUrl.RETAIL_URL +"api/GetSiteListByCityAndNotIn&city="+kota+"&site="
        val siteModelList = ArrayList<siteModel>()

        var select = "new"
        // Same rule as for cities: the placeholder or an empty list sends "new" instead of a
        // selected site.
        if(ddlValSite.isNotEmpty() && ddlValSite[0]!="Pilih Site"){
            select = splitSelected(ddlValSite[0])
        }

        val updatedUrl = urlSite + select

        val request = object : StringRequest(Request.Method.GET, updatedUrl, Response.Listener<String> { response ->
            try {
                val jsonResponse = JSONArray(response)
                for (i in 0 until jsonResponse.length()) {
                    val jsonObject = jsonResponse.getJSONObject(i)
                    val code = jsonObject.getString("SITE_CODE")
                    val name = jsonObject.getString("SITE_DESCRIPTION")
                    siteModelList.add(siteModel(code, name))
                }

                // siteList is a field shared by loadSite and loadAllSite, so it is cleared before
                // refilling; without this, each reload would append a second copy of the
                // placeholder and every site.
                siteList.clear()

                // Index 0 keeps the earlier site choice, or the placeholder when there is none,
                // ahead of the fetched sites.
                if(ddlValSite.isEmpty() || ddlValSite[0] == "Pilih Site"){
                    siteList.add("Pilih Site")
                }else{
                    siteList.add(ddlValSite[0])
                    // The searchable view shows the kept choice as text, since it is a TextView
                    // rather than a spinner.
                    searchableSpinner!!.text= ddlValSite[0].toString()
                }

                for (status in siteModelList) {
                    val listData = status.siteCode + " - " + status.siteName
                    siteList.let {
                        if (listData != null) {
                            it.add(listData)
                        }
                    }
                }

                if (siteModelList.isEmpty()) {
                    searchableSpinner!!.isEnabled = true
                } else {
                    searchableSpinner!!.isEnabled = true
                }

                binding.searchSite.visibility = View.VISIBLE
                binding.loadingSite.visibility = View.GONE


            } catch (e: JSONException) {
                e.printStackTrace()
                binding.searchSite.visibility = View.VISIBLE
                binding.loadingSite.visibility = View.GONE
            }
        }, Response.ErrorListener {
                error ->
            Log.d("Tag", "error => $error")
            Toast.makeText(ctx, "Gagal memuat daftar site, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
            binding.searchSite.visibility = View.VISIBLE
            binding.loadingSite.visibility = View.GONE
        }) {}
        queueReq.add(request)
    }

    /**
     * Same as loadSite, but it fetches every site with no city filter and no exclusion.
     */
    private fun loadAllSite(){
        val queueReq = Volley.newRequestQueue(ctx)
        val actionUrl = ActionUrl()
        val urlSite = actionUrl.RETAIL_URL +"api/GetSiteList"
        val siteModelList = ArrayList<siteModel>()


        val request = object : StringRequest(Request.Method.GET, urlSite, Response.Listener<String> { response ->
            try {
                val jsonResponse = JSONArray(response)
                for (i in 0 until jsonResponse.length()) {
                    val jsonObject = jsonResponse.getJSONObject(i)
                    val code = jsonObject.getString("SITE_CODE")
                    val name = jsonObject.getString("SITE_DESCRIPTION")
                    siteModelList.add(siteModel(code, name))
                }

                siteList.clear()

                if(ddlValSite.isEmpty() || ddlValSite[0] == "Pilih Site"){
                    siteList.add("Pilih Site")
                }else{
                    siteList.add(ddlValSite[0])
                    searchableSpinner!!.text= ddlValSite[0].toString()
                }

                for (status in siteModelList) {
                    val listData = status.siteCode + " - " + status.siteName
                    siteList.let {
                        if (listData != null) {
                            it.add(listData)
                        }
                    }
                }

                if (siteModelList.isEmpty()) {
                    searchableSpinner!!.isEnabled = true
                } else {
                    searchableSpinner!!.isEnabled = true
                }

                binding.searchSite.visibility = View.VISIBLE
                binding.loadingSite.visibility = View.GONE


            } catch (e: JSONException) {
                e.printStackTrace()
                binding.searchSite.visibility = View.VISIBLE
                binding.loadingSite.visibility = View.GONE
            }
        }, Response.ErrorListener {
                error ->
            Log.d("Tag", "error => $error")
            Toast.makeText(ctx, "Gagal memuat daftar site, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
            binding.searchSite.visibility = View.VISIBLE
            binding.loadingSite.visibility = View.GONE
        }) {}
        queueReq.add(request)
    }


    /**
     * Fills the category spinner from active categories. On a parse error nothing is shown to the
     * user, and only a failed request raises a toast.
     */
    private fun loadCategory(){

        val queueReq = Volley.newRequestQueue(ctx)
        val actionUrl = ActionUrl()
        val urlCategory = actionUrl.RETAIL_URL +"api/GetActiveTicketCategory"
        val categoryModelList = ArrayList<categoryModel>()

        val request = object : StringRequest(Request.Method.GET, urlCategory, Response.Listener<String> { response ->
            try {
                // Unlike the city and site calls, this response is an object whose entries sit
                // under "data".
                val jsonResponse = JSONObject(response)
                val jsonArray = jsonResponse.getJSONArray("data")
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val code = jsonObject.getString("CATEGORY_ID")
                    val name = jsonObject.getString("CATEGORY_DESC")
                    val group = jsonObject.getString("RESPONSIBLE_GROUP_ID")
                    categoryModelList.add(categoryModel(code, name, group))
                }
                val categoryList = ArrayList<String?>()
                // The placeholder is always at index 0, so spinner positions are one higher than
                // indexes in categoryModelList.
                categoryList.add("Pilih Category")
                for (status in categoryModelList) {
                    // Each entry reads as "<id> - <description>", for example "A1 - Printer". The
                    // responsible group is parsed but not shown.
                    val listData = status.category + " - " + status.description
                    categoryList.let {
                        if (listData != null) {
                            it.add(listData)
                        }
                    }
                }
                val dataAdapter: ArrayAdapter<String?> = ArrayAdapter(ctx!!, R.layout.list_item_dropdown, categoryList)
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                categorySpinner!!.adapter = dataAdapter

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener {
                error ->
            Log.d("Tag", "error => $error")
            Toast.makeText(ctx, "Gagal memuat daftar category, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
        }) {}
        queueReq.add(request)
    }


}

package id.co.dravavel.retail.Pages.Ticket

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentTicketDetailBinding
import org.json.JSONException
import org.json.JSONObject

class TicketDetailFragment : Fragment() {
    lateinit var binding: FragmentTicketDetailBinding
    private var ctx: Context? = null
    private var loading: LinearLayout? = null
    private var subCategorySpinner: Spinner? = null
    private var groupCode: String = ""
    private var ddlValRegion = ArrayList<String>()
    private var ddlValZone = ArrayList<String>()
    private var ddlValSubZone = ArrayList<String>()
    private var ddlValCity = ArrayList<String>()
    private var ddlValSite = ArrayList<String>()
    private var siteList = ArrayList<String>()

    /**
     * This holds one sub category row: its id, its description and the group responsible for it.
     */
    class subCategoryModel(categories: String?, descriptions: String?, groupSubCategory: String) {
        var category: String? = null
        var description: String? = null
        var group: String? = null

        fun getResponsibleGroup(): String? {
            return group
        }

        init {
            category = categories
            description = descriptions
            group = groupSubCategory
        }
    }

    /**
     * The constructor takes values in the order region, zone, subzone, city, site, which differs
     * from the property declaration order.
     */
    class regionZoneSiteModel(regions: String?, zones: String?, subzones: String?, cities: String?, sites: String?) {
        var region: String? = null
        var site: String? = null
        var city: String? = null
        var zone: String? = null
        var subZone: String? = null

        init {
            region = regions
            zone = zones
            site = sites
            city = cities
            subZone = subzones
        }
    }

    private fun loadSubCategory(value: String) {
        // A new Volley request queue is created on every call instead of reusing a shared one.
        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl()
        val categoryList: MutableList<subCategoryModel> = ArrayList()
        // The category value is appended to the query without encoding, so characters such as '&'
        // or spaces in it change the request.
        val urlLoadSubCategory = url.getRETAIL_URL() + "api/GetActiveRegisteredSubCategory&cat=" + value
        val loadSubCategoryRequest = object : StringRequest(
                urlLoadSubCategory,
                Response.Listener<String> { response ->
                    try {
                        val subCategoryResponse = JSONObject(response)
                        val data = subCategoryResponse.getJSONArray("data")
                        val json_size = data.length()
                        // A missing field in any entry throws JSONException, which abandons the
                        // whole list, including entries already parsed.
                        for (i in 0 until json_size) {
                            val jsonObject = data.getJSONObject(i)
                            val category = jsonObject.getString("CATEGORY_ID")
                            val description = jsonObject.getString("CATEGORY_DESC")
                            val responsibleGroup = jsonObject.getString("RESPONSIBLE_GROUP_ID")
                            categoryList.add(subCategoryModel(category, description, responsibleGroup))
                        }
                        val lists = ArrayList<String>()
                        // Index 0 of the spinner is a prompt, so the sub category at position n of
                        // categoryList appears at spinner position n + 1.
                        lists.add("Pilih Sub Category")
                        for (mCategory in categoryList) {
                            // This concatenation always yields a String, even when a field is null
                            // (it becomes "null"), so the null check below never skips an entry.
                            var category = mCategory.category + " - " + mCategory.description
                            if (category != null) {
                                lists.add(category)
                            }
                        }
                        // ctx and subCategorySpinner must be set before the response arrives; if
                        // either is still null, the !! throws outside the JSONException catch.
                        val scAdapter = ArrayAdapter(ctx!!, R.layout.list_item_dropdown, lists)
                        scAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        subCategorySpinner!!.setAdapter(scAdapter)
                        loading!!.visibility = View.GONE
                        binding.subCategory.visibility = View.VISIBLE
                        binding.loadingSubCat.visibility = View.GONE
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        loading!!.visibility = View.GONE
                        binding.subCategory.visibility = View.VISIBLE
                        binding.loadingSubCat.visibility = View.GONE
                    }
                },
                Response.ErrorListener { error ->
                    loading!!.visibility = View.GONE
                    binding.subCategory.visibility = View.VISIBLE
                    binding.loadingSubCat.visibility = View.GONE
                    Log.d("Tag", "error => $error")
                    Toast.makeText(ctx, "Gagal memuat daftar sub category, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
                }
        ) {}
        queue.add(loadSubCategoryRequest)
    }

    /**
     * This fetches the region, zone, subzone, city and site codes for one site, records the first
     * row, then calls loadRegion().
     */
    private fun loadRegionOfSite(site: String) {
        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl()
        val regionList: MutableList<regionZoneSiteModel> = ArrayList()
        // The site code is appended without encoding, just as in loadSubCategory.
        val urlLoadReg = url.getRETAIL_URL() + "api/GetRegionOfSite&site=" + site
        val loadRegionOfSiteRequest = object : StringRequest(
                urlLoadReg,
                Response.Listener<String> { response ->
                    try {
                        val reportResponse = JSONObject(response)
                        val data = reportResponse.getJSONArray("data")
                        val json_size = data.length()
                        for (i in 0 until json_size) {
                            val jsonObject = data.getJSONObject(i)
                            val zone = jsonObject.getString("ZONE_CODE")
                            val reg = jsonObject.getString("REGION_CODE")
                            val site = jsonObject.getString("SITE_CODE")
                            val city = jsonObject.getString("CITY_CODE")
                            val subZone = jsonObject.getString("SUBZONE_CODE")
                            regionList.add(regionZoneSiteModel(reg, zone, subZone, city, site))
                        }
                        try {
                            // siteList is cleared, yet the ddlVal lists only grow; every
                            // successful response appends one more entry to each of them.
                            siteList.clear()
                            // regionList[0] throws IndexOutOfBoundsException when "data" is empty;
                            // the enclosing catch absorbs it, so no values are added and
                            // loadRegion() is skipped.
                            this.ddlValRegion.add(regionList[0].region.toString())
                            this.ddlValZone.add(regionList[0].zone.toString())
                            this.ddlValSite.add(regionList[0].site.toString())
                            this.ddlValCity.add(regionList[0].city.toString())
                            this.ddlValSubZone.add(regionList[0].subZone.toString())

                            // For group "OPR" the region dropdown is disabled, keeping the region
                            // taken from the site.
                            if (groupCode == "OPR") {
                                binding.region.isEnabled = false
                                binding.region.setBackgroundResource(R.drawable.border_dropdown_disabled)
                            }
                            loadRegion()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    Log.d("Tag", "error => $error")
                    Toast.makeText(ctx, "Gagal memuat daftar region, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
                }
        ) {}
        queue.add(loadRegionOfSiteRequest)
    }
}

/*
 * Shows the signed-in employee's active tickets in a list and narrows them with a row of dropdown
 * filters and a text search. Most dropdowns are filled by a server call, and each writes its
 * choice into one shared filterTicket object. Most choices then post that whole object to the
 * ticket endpoint, and the response rebuilds the list adapter. Region, zone and sub zone each
 * reload the next location dropdown, so those filters cascade. All requests share one lazily made
 * Volley queue that is stopped in onDestroy.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.SearchView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Adapter.NotifCategoryModel
import id.co.dravavel.retail.Adapter.TicketingAdapter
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
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentTicketingBinding

import java.util.ArrayList
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Passes itself as the RecyclerViewClickListener to every TicketingAdapter it builds in loadCard,
 * so ticket taps come back through the overrides below.
 */
class TicketingFragment : Fragment(),RecyclerViewClickListener {
    private lateinit var binding: FragmentTicketingBinding
    /**
     * Holds the application context, not the activity. It is set in onCreateView and used for
     * toasts, every ArrayAdapter, the ticket adapter and the Volley queue.
     */
    var ctx: Context? = null
    /**
     * Read once from preferences in onCreateView and sent as EMPLOYEE_NO by the ticket load and
     * the group-leader check.
     */
    var empNo: String? = null
    var search: SearchView? = null
    var msg: TextView? = null
    /**
     * Every outcome of a ticket load (success, JSON failure, network error) sets isRefreshing back
     * to false on this view.
     */
    private var pullToRefresh: SwipeRefreshLayout? = null

    private var ticketingAdapter: TicketingAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Points at the same list object that loadCard receives; it is not a copy of the server
     * result.
     */
    private var ticket:ArrayList<TicketingListModel>? = null
    /**
     * Stays null until requestQueue() first builds it. onDestroy stops it and sets it back to
     * null.
     */
    private var ticketQueue: RequestQueue? = null

    var byCategory:Spinner? = null
    var bySubCategory:Spinner? = null
    var byResponsibleGroup:Spinner? = null
    var byStatus:Spinner? = null
    var byPrior:Spinner? = null
    var byRegion:Spinner? = null
    var byZone:Spinner? = null
    var bySubZone:Spinner? = null
    var byCity:Spinner? = null
    var bySite:Spinner? = null
    /**
     * The single filter state shared by every spinner listener and every request builder.
     * getParams reads it when a request is sent, so it must be created before the first loader
     * runs.
     */
    var ft:filterTicket? = null

    /**
     * Both thresholds start at 0 and are overwritten from the first two entries of agingList once
     * the aging call succeeds.
     */
    var agingDaysWarning:Int? = 0
    var agingDaysDanger:Int? = 0
    /**
     * Passed by reference to each TicketingAdapter. loadAgingVariable appends to this list and
     * then asks the current adapter to redraw.
     */
    var agingList:ArrayList<TicketingAdapter.agingVariableModel> = ArrayList()
    /**
     * Filled with toString() of the stored check-in site, so a missing value arrives as the text
     * "null". Every check below therefore rejects both "" and "null".
     */
    var checkedSite:String? = ""
    var groupCode:String? = ""
    /**
     * Index 0 of each list holds the text used as the first entry of the matching dropdown.
     * onCreateView seeds each list with a placeholder, and the location listeners clear and
     * re-seed them.
     */
    var ddlValRegion:ArrayList<String> = ArrayList()
    var ddlValZone:ArrayList<String> = ArrayList()
    var ddlValSubZone:ArrayList<String> = ArrayList()
    var ddlValCity:ArrayList<String> = ArrayList()
    var ddlValSite:ArrayList<String> = ArrayList()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Everything below runs on each view creation, including a return from the back stack
        // after a replace, so dropdowns and the list are fetched again each time.
        binding = FragmentTicketingBinding.inflate(inflater, container, false)

        binding.toolbar.toolbarName.text = "Ticketing"

        // The close button ends the whole host activity with RESULT_OK and a fixed "data" extra,
        // rather than popping this fragment.
        binding.toolbar.closeApp.setOnClickListener {

            val returnIntent = Intent()
            returnIntent.putExtra("data", "data_to_pass_back")

            activity?.setResult(Activity.RESULT_OK, returnIntent)
            activity?.finish()
        }
        // activity!! throws if the fragment is not attached; the application context stored here
        // outlives the activity.
        ctx = activity!!.applicationContext
        empNo = SharedPreferencesManager.pref.empNo

        // customNav stays hidden. customNav2 is the visible add-ticket button wired further down.
        binding.toolbar.customNav.visibility = GONE
        binding.toolbar.customNav2.visibility = VISIBLE
        binding.toolbar.shimmerLayout.visibility = GONE
        groupCode = SharedPreferencesManager.pref.groupCode
        // The toString() call turns a null preference into "null", which the site checks below
        // compare against.
        checkedSite = SharedPreferencesManager.pref.checkInSite.toString()
        pullToRefresh = binding.pullRefresh
        pullToRefresh!!.setColorSchemeResources(R.color.colorBlueOcean)
        // Refresh rebuilds every filter from scratch: it clears the filter state, reloads each
        // server dropdown and the location cascade with empty parents, puts the check-in site
        // back, clears the search and reloads tickets.
        pullToRefresh!!.setOnRefreshListener {
            if (pullToRefresh!!.isRefreshing){
                binding.msg.visibility = GONE
                // flushAllData also clears the site, which is why the check-in site is assigned
                // again afterwards.
                ft!!.flushAllData()
                loadCategory()
                loadResponsibleGroup()
                loadTicketStatus("FLT")
                loadPriority()
                loadAgingVariable()
                loadRegion()
                loadZone("")
                loadSubZone("")
                loadCity("")
                if (checkedSite!!.isNotEmpty() && checkedSite != "null") ft!!.site = checkedSite!!
                search!!.setQuery("", false);
                search!!.clearFocus();
                getCurrentActiveTicket(empNo, ft)
            }
        }
        byCategory = binding.filterByCategory
        bySubCategory = binding.filterBySubCategory
        byResponsibleGroup = binding.filterByResponsibleGroup
        byStatus = binding.filterByStatus
        byPrior = binding.filterByPrior
        byRegion = binding.filterByRegion
        byZone = binding.filterByZone
        bySubZone = binding.filterBySubZone
        byCity = binding.filterByCity
        search = binding.searchTicket
        search!!.setQuery("", false);
        search!!.clearFocus();
        // ft is created before any loader because loadRegion, loadZone, loadSubZone and loadCity
        // dereference ft!! when their requests are sent.
        ft = filterTicket()
        loadCategory()
        loadResponsibleGroup()
        loadTicketStatus("FLT")
        loadPriority()
        loadAgingVariable()
        // The placeholders are added before the location loaders are called because their success
        // listeners read index 0 of these lists to build the first dropdown entry.
        ddlValRegion.add("Region")
        ddlValZone.add("Zone")
        ddlValSubZone.add("Sub Zone")
        ddlValSite.add("Site")
        ddlValCity.add("Kota/Kabupaten")
        loadRegion()
        loadZone("")
        loadSubZone("")
        loadCity("")
        // The check-in site is applied before the first ticket load at the end of this method, so
        // the initial list is already limited to that site.
        if (checkedSite!!.isNotEmpty() && checkedSite != "null") ft!!.site = checkedSite!!
        // Android calls onItemSelected for the initial selection once an adapter is set. At that
        // point the placeholder is selected and the filter is empty, so neither branch reloads.
        byCategory!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                val res = splitSelected(byCategory!!.selectedItem.toString())
                loadSubCategory(res)
                // Picking a different real category drops the chosen sub category. The backing
                // field is written directly, so the placeholder guard in the setter is bypassed.
                if (res != "Category" && res != ft!!.cat) ft!!.bySubCategory = ""
                ft!!.cat = res
                if (res != "Category") {
                    getCurrentActiveTicket(empNo, ft)
                }
                else if (res == "Category" && ft!!.cat.isNotEmpty()){
                    ft!!.flushAllData()
                    if (checkedSite!!.isNotEmpty() && checkedSite != "null") ft!!.site = checkedSite!!
                    getCurrentActiveTicket(empNo, ft)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                return
            }
        }
        // The sub-category placeholder neither clears nor reloads. Its setter keeps the earlier
        // sub category, which stays in the next request.
        bySubCategory!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                val res = splitSelected(bySubCategory!!.selectedItem.toString())
                ft!!.subCat = res
                if (res != "Sub Category") {
                    getCurrentActiveTicket(empNo, ft)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                return
            }
        }
        byResponsibleGroup!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                val res = splitSelected(byResponsibleGroup!!.selectedItem.toString())
                ft!!.resGroup = res
                // A real group reloads the list. The placeholder clears every filter, keeps the
                // checked-in site, but does not reload.
                if (res != "Responsible Group") {
                    getCurrentActiveTicket(empNo, ft)
                }
                else{
                    ft!!.flushAllData()
                    if (checkedSite!!.isNotEmpty() && checkedSite != "null") ft!!.site = checkedSite!!
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                return
            }
        }
        // Status entries hold only the description text, so the value is used whole instead of
        // going through splitSelected. The filter therefore sends that description as STATUS.
        byStatus!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                val value = byStatus!!.selectedItem.toString()
                ft!!.status = value
                if (value != "Status") {
                    getCurrentActiveTicket(empNo, ft)
                }
                else if (value == "Status" && ft!!.status.isNotEmpty()){
                    ft!!.flushAllData()
                    if (checkedSite!!.isNotEmpty() && checkedSite != "null") ft!!.site = checkedSite!!
                    getCurrentActiveTicket(empNo, ft)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                return
            }
        }
        byPrior!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                val res = splitSelected(byPrior!!.selectedItem.toString())
                ft!!.prior = res
                if (res != "Priority") {
                    getCurrentActiveTicket(empNo, ft)
                }
                else if (res == "Priority" && ft!!.prior.isNotEmpty()){
                    ft!!.flushAllData()
                    if (checkedSite!!.isNotEmpty() && checkedSite != "null") ft!!.site = checkedSite!!
                    getCurrentActiveTicket(empNo, ft)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                return
            }
        }
        // Region heads the location cascade. A new region clears the lower location codes, resets
        // the zone and city dropdown lists, reloads zones for that region and then reloads
        // tickets.
        byRegion!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                val res = splitSelected(byRegion!!.selectedItem.toString())
                // The zone, sub zone and city codes are cleared through their backing fields,
                // bypassing the placeholder setters. Choosing the region already selected keeps
                // them.
                if (res != "Region" && res != ft!!.region) {
                    ft!!.byZone = ""
                    ft!!.bySubZone = ""
                    ft!!.byCity = ""
                }
                ft!!.region = res
                // ddlValRegion only ever holds "Region", so any real region passes this check. The
                // zone and city lists are reset to their placeholders, and loadZone and loadCity
                // then use those as their first entry.
                if (ddlValRegion[0] != res) {
                    ddlValZone.clear()
                    ddlValZone.add("Zone")
                    ddlValCity.clear()
                    ddlValCity.add("Kota/Kabupaten")
                }
                // Called on every region selection, placeholder included, so the zone dropdown is
                // rebuilt and its selection resets to the first entry.
                loadZone(res)
                if (res != "Region") {
                    getCurrentActiveTicket(empNo, ft)
                }
                else if (res == "Region" && ft!!.region.isNotEmpty()){
                    ft!!.flushAllData()
                    if (checkedSite!!.isNotEmpty() && checkedSite != "null") ft!!.site = checkedSite!!
                    getCurrentActiveTicket(empNo, ft)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                return
            }
        }
        byZone!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                val res = splitSelected(byZone!!.selectedItem.toString())
                ft!!.zone = res
                // After a region change ddlValZone[0] is "Zone", so any real zone resets the
                // sub-zone list before the sub zones for that zone are requested.
                if (ddlValZone[0] != res) {
                    ddlValSubZone.clear()
                    ddlValSubZone.add("Sub Zone")
                }
                loadSubZone(res)
                if (res != "Zone") {
                    getCurrentActiveTicket(empNo, ft)
                }
                else if (res == "Zone" && ft!!.zone.isNotEmpty()){
                    ft!!.flushAllData()
                    if (checkedSite!!.isNotEmpty() && checkedSite != "null") ft!!.site = checkedSite!!
                    getCurrentActiveTicket(empNo, ft)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                return
            }
        }
        bySubZone!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                val res = splitSelected(bySubZone!!.selectedItem.toString())
                ft!!.subZone = res
                // Only the city list is reset here, because the city is the last level below sub
                // zone.
                if (ddlValSubZone[0] != res) {
                    ddlValCity.clear()
                    ddlValCity.add("Kota/Kabupaten")
                }
                loadCity(res)
                if (res != "Sub Zone") {
                    getCurrentActiveTicket(empNo, ft)
                }
                else if (res == "Sub Zone" && ft!!.subZone.isNotEmpty()){
                    ft!!.flushAllData()
                    if (checkedSite!!.isNotEmpty() && checkedSite != "null") ft!!.site = checkedSite!!
                    getCurrentActiveTicket(empNo, ft)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                return
            }
        }
        byCity!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                val res = splitSelected(byCity!!.selectedItem.toString())
                ft!!.city = res
                if (res != "Kota/Kabupaten") {
                    getCurrentActiveTicket(empNo, ft)
                }
                else if (res == "Kota/Kabupaten" && ft!!.city.isNotEmpty()){
                    ft!!.flushAllData()
                    if (checkedSite!!.isNotEmpty() && checkedSite != "null") ft!!.site = checkedSite!!
                    getCurrentActiveTicket(empNo, ft)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                return
            }
        }

        binding.toolbar.customNav.setImageResource(R.drawable.ic_baseline_filter_alt_24)
        // Both callbacks pass the upper-cased text to the current adapter's filter. Before the
        // first ticket load there is no adapter, and the ?. calls do nothing.
        search!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(p0: String?): Boolean {
                binding.searchTicket.clearFocus()
                // The query is upper-cased with Locale.ROOT, so the device language cannot change
                // the case mapping (for example the dotted and dotless i).
                ticketingAdapter?.filter?.filter(p0!!.uppercase(Locale.ROOT))
                // Returning false leaves the SearchView's default handling in place after the
                // local filtering.
                return false
            }

            override fun onQueryTextChange(p0: String?): Boolean {
                ticketingAdapter?.filter?.filter(p0!!.uppercase(Locale.ROOT))
                return false
            }
        })

        // One detail fragment instance is created per view creation and reused on every add click;
        // its arguments are replaced before each transaction.
        val newFragment = TicketDetailFragment()
        binding.toolbar.customNav2.setOnClickListener {
            val fragmentManager = activity!!.supportFragmentManager

            val bundle = Bundle()
            bundle.putString("Title","Add Ticket")
            // Status "00" opens the detail screen in add mode. Existing tickets in status "00" are
            // opened with "05" instead, as onTicketClicked shows.
            bundle.putString("Status","00")
            newFragment.arguments = bundle
            fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,  // enter
                    R.anim.slide_out_left,  // exit
                    R.anim.slide_in_left,   // popEnter
                    R.anim.slide_out_right  // popExit
                )
                .replace(R.id.ticketing, newFragment, newFragment.tag)
                .addToBackStack(null)
                .commit()
            // Runs the committed replace at once instead of waiting for the main thread to process
            // it.
            fragmentManager.executePendingTransactions()
        }

        msg = binding.msg
        recyclerView = binding.recyclerViewItem
        // A one-column vertical grid behaves like a plain vertical list. loadCard sets up the same
        // manager again on every load.
        gridLayoutManager = GridLayoutManager(ctx, 1,
            GridLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.setHasFixedSize(true)

        // The leader check only updates a preference flag. The ticket load that follows is the
        // first fill of the list with the site filter set above.
        isResponsibleGroupLeader(empNo)
        getCurrentActiveTicket(empNo, ft)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Each resume starts with an empty, unfocused query, so a search typed before leaving the
        // screen is not shown on return.
        search!!.setQuery("", false);
        search!!.clearFocus();
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping halts the queue's dispatchers. Nulling the field makes requestQueue() build a
        // fresh queue if a load is called again.
        ticketQueue?.stop()
        ticketQueue = null
    }

    /** The one Volley request queue that every load of this screen shares, made on first use. */
    private fun requestQueue(): RequestQueue =
        ticketQueue ?: Volley.newRequestQueue(ctx).also { ticketQueue = it }

    /**
     * Posts the whole filter and rebuilds the list from the response. The returned list is the
     * same object the success listener fills later, so it is still empty when this method returns.
     */
    private fun getCurrentActiveTicket(
        empNo: String?,
        ft: filterTicket?
    ): ArrayList<TicketingListModel> {
        val q = requestQueue()
        val u = ActionUrl()

        var lst = ArrayList<TicketingListModel>()

        // The loading placeholder replaces the list and the empty message until a successful parse
        // swaps them back.
        binding.placeholder.visibility = VISIBLE
        binding.recyclerViewItem.visibility = GONE
        binding.msg.visibility = GONE

        val url = u.RETAIL_URL + "api/getCurrentActiveTicket"
        // Each of the 22 fields is read with getString, which throws if the key is missing. One
        // bad record therefore drops the whole response into the catch below.
        val successListener = Response.Listener<String> sl@{ response ->
            val json : JSONObject
            try {
                json = JSONObject(response)
                val arr = json.getJSONArray("data")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)

                    lst.add(
                        TicketingListModel(
                            obj.getString("RECORD_STATUS"),
                            obj.getString("TICKET_NO"),
                            obj.getString("STATUS"),
                            obj.getString("TICKET_SOURCE"),
                            obj.getString("DATE_REQUESTED"),
                            obj.getString("REQUESTOR"),
                            obj.getString("EMPLOYEE_NAME"),
                            obj.getString("CATEGORY_ID"),
                            obj.getString("SUB_CATEGORY_ID"),
                            obj.getString("SITE_CODE"),
                            obj.getString("SITE_NAME"),
                            obj.getString("VARIABLE"),
                            obj.getString("PRIORITY"),
                            obj.getString("REGION_CODE"),
                            obj.getString("REGION_NAME"),
                            obj.getString("ZONE_CODE"),
                            obj.getString("ZONE_NAME"),
                            obj.getString("SUBZONE_CODE"),
                            obj.getString("SUBZONE_NAME"),
                            obj.getString("CITY_CODE"),
                            obj.getString("CITY_NAME"),
                            obj.getString("LATEST_PIC")
                        )
                    )
                }
                // loadCard runs before the visibility swap, so the new adapter is in place when
                // the list becomes visible.
                loadCard(lst)
                pullToRefresh!!.isRefreshing = false
                binding.placeholder.visibility = GONE
                binding.recyclerViewItem.visibility = VISIBLE
            } catch (e: JSONException) {
                e.printStackTrace()
                pullToRefresh!!.isRefreshing = false
                return@sl
            }
        }
        // On a network error a toast is shown and the refresh spinner stops; the loading
        // placeholder is left as it was.
        val errorListener = Response.ErrorListener {
            Log.d("Tag" , "error => $it")
            Toast.makeText(
                ctx,
                "Gagal memuat daftar tiket, Cek kembali koneksi internet anda!",
                Toast.LENGTH_SHORT).show()
            pullToRefresh!!.isRefreshing = false
        }
        val postRequest : StringRequest =
            //send data as POST values to our server
            object : StringRequest(Method.POST, url, successListener, errorListener)
            {
                // Volley calls getParams when it builds the request body, so a filter change made
                // after queuing but before sending is included.
                override fun getParams(): Map<String, String> {

                    // the POST parameters:
                    val params = HashMap<String, String>()
                    // toString() on a null empNo sends the text "null". Every other value comes
                    // from ft, where unset filters are sent as empty strings.
                    params["EMPLOYEE_NO"] = empNo.toString()
                    params["CATEGORY_ID"] = ft!!.cat
                    params["SUB_CATEGORY_ID"] = ft!!.subCat
                    params["RESPONSIBLE_GROUP_ID"] = ft!!.resGroup
                    params["STATUS"] = ft!!.status
                    params["PRIORITY"] = ft!!.prior

                    params["REGION_CODE"] = ft!!.region
                    params["ZONE_CODE"] = ft!!.zone
                    params["SUBZONE_CODE"] = ft!!.subZone
                    params["CITY_CODE"] = ft!!.city
                    params["SITE_CODE"] = ft!!.site

                    return params
                }
            }
        q.add(postRequest)

        return lst

    }

    /**
     * Stores whether the employee leads a responsible group in the shared preferences, for other
     * screens to read. Nothing on this screen reads the result.
     */
    private fun isResponsibleGroupLeader(
        empNo: String?,
    ) {
        val q = requestQueue()
        val u = ActionUrl()
        /**
         * Url
         */
        val url = u.RETAIL_URL + "api/isResponsibleGroupLeader"
        val successListener = Response.Listener<String> sl@{ response ->
            val json : JSONObject
            try {
                json = JSONObject(response)
                // A Message of "success" sets the flag and any other text clears it. A missing key
                // or data array throws first, leaving the stored flag as it was, as does a network
                // error.
                val message = json.getString("Message")
                val arr = json.getJSONArray("data")

                if (message.equals("success")){
                    SharedPreferencesManager.pref.groupLeader = true
                }
                else{
                    SharedPreferencesManager.pref.groupLeader = false
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener {
            Log.d("Tag" , "error => $it")
            Toast.makeText(
                ctx,
                "Something went wrong, please check your internet connection!",
                Toast.LENGTH_SHORT).show()
        }
        val postRequest : StringRequest =
            //send data as POST values to our server
            object : StringRequest(Method.POST, url, successListener, errorListener)
            {
                override fun getParams(): Map<String, String> {

                    // the POST parameters:
                    val params = HashMap<String, String>()
                    params["EMPLOYEE_NO"] = empNo.toString()

                    return params
                }
            }
        q.add(postRequest)
    }

    /**
     * Replaces the adapter with a new one over the given list. Because the isAdded check comes
     * first, a response arriving after the fragment was detached is ignored instead of failing on
     * activity!!.
     */
    fun loadCard(ticketList: ArrayList<TicketingListModel>) {
        if (!isAdded) return
        val fm = activity!!.supportFragmentManager
        val mActivity: Activity = activity!!
        recyclerView = binding.recyclerViewItem
        gridLayoutManager = GridLayoutManager(ctx, 1, GridLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.setHasFixedSize(true)
        // The empty list is replaced right away; ticket ends up referring to ticketList itself.
        ticket = ArrayList<TicketingListModel>()
        ticket = ticketList
        // Each new adapter gets the shared agingList, so aging thresholds that load later still
        // reach it.
        ticketingAdapter = TicketingAdapter(ctx!!,ticket!!,fm,mActivity,agingList,this)
        recyclerView?.adapter = ticketingAdapter
        ticketingAdapter!!.addData(ticket!!)
        ticketingAdapter!!.notifyDataSetChanged()
        // The "no data" message shows only for an empty result; a failed load never reaches this
        // point.
        if(ticket!!.isEmpty()) {
            msg!!.visibility = View.VISIBLE
        } else {
            msg!!.visibility = View.GONE
        }
    }

    override fun onPOIClicked(poiModel: POIModel) {
        TODO("Not yet implemented")
    }

    override fun onItemClicked(outstandingHistoryModel: OutstandingHistoryModel) {
    }

    /**
     * Opens the detail screen for one ticket, titled with its ticket number, and picks the
     * screen's mode from the ticket status or its variable.
     */
    override fun onTicketClicked(ticketingListModel: TicketingListModel) {
        val newFragment = TicketDetailFragment()
        val fragmentManager = activity!!.supportFragmentManager
        var status = ticketingListModel.ticketStatus.toString()
        var variable = ticketingListModel.variable.toString()

        val bundle = Bundle()
        bundle.putString("Title", ticketingListModel.ticketNo)
        // The detail's "Next" compares "from" with .equals, which fails on a missing value
        bundle.putString("from", "")
        // The first matching branch wins and either code or variable may match. Status "10" gives
        // "10", but status "10" with variable "TICKET_NEW" gives "05". If nothing matches, no
        // Status argument is set.
        when{
            status.equals("00") || variable.equals("TICKET_NEW") -> bundle.putString("Status", "05")
            status.equals("10") || variable.equals("TICKET_ASSIGNED") -> bundle.putString("Status", "10")
            status.equals("20") || variable.equals("TICKET_ESCALATED") -> bundle.putString("Status", "20")
            status.equals("40") || variable.equals("TICKET_SOLVED") -> bundle.putString("Status", "40")
            status.equals("90") || variable.equals("TICKET_CLOSED") -> bundle.putString("Status", "90")
        }

        newFragment.arguments = bundle
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,  // enter
                R.anim.slide_out_left,  // exit
                R.anim.slide_in_left,   // popEnter
                R.anim.slide_out_right  // popExit
            )
            .replace(R.id.ticketing, newFragment, newFragment.tag)
            .addToBackStack(null)
            .commit()
        // As with the add button, the replace runs immediately so the detail fragment is attached
        // before this method returns.
        fragmentManager.executePendingTransactions()
    }

    /**
     * Shows a one-item popup menu that opens the ticket's history screen.
     */
    override fun onTicketLongClick(ticketingListModel: TicketingListModel) {
        val displayMetrics = resources.displayMetrics

        val d = activity?.let { Dialog(it) }

        // The window is sized before the content is set: full screen width and the window's
        // current height attribute.
        d?.window!!.setLayout(displayMetrics.widthPixels, d!!.window!!.attributes.height)
        d.setContentView(R.layout.dialog_popup_menu)


        val listView = d.findViewById<ListView>(R.id.list_view)

        // Create a list of items
        val items = ArrayList<String>()
        // The menu has a single entry, so the click handler opens history for any position and
        // never checks the selected text.
        items.add("Ticket History")

        // Create an adapter to populate the list view with the items
        val adapter = ArrayAdapter<String>(getContext()!!, android.R.layout.simple_list_item_1, items)

        // Set the adapter on the list view
        listView!!.adapter = adapter

        // Set an onItemClickListener to handle the item clicks
        listView.setOnItemClickListener { _, _, position, _ ->
            val selectedItem = adapter.getItem(position) as String
            // Handle item click

            val newFragment = TicketHistoryFragment()
            val fragmentManager = activity!!.supportFragmentManager

            val bundle = Bundle()
            bundle.putString("ticketNo", ticketingListModel.ticketNo)

            newFragment.arguments = bundle
            fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,  // enter
                    R.anim.slide_out_left,  // exit
                    R.anim.slide_in_left,   // popEnter
                    R.anim.slide_out_right  // popExit
                )
                .replace(R.id.ticketing, newFragment, newFragment.tag)
                .addToBackStack(null)
                .commit()
            // The dialog is dismissed only after the history fragment transaction has run.
            fragmentManager.executePendingTransactions()

            // Dismiss the dialog
            d.dismiss()
        }

        // The dialog closes on a tap outside it and is centered after it is shown.
        d.show()
        d.setCanceledOnTouchOutside(true)
        d.window?.setGravity(Gravity.CENTER)
    }

    override fun onNotifClicked(notifListModel: NotifListModel) {
    }

    override fun onNotifFilterClicked(notifCategoryModel: NotifCategoryModel) {
    }

    override fun onUnpaidSetoranClicked(
        holder: UnpaidSetoranAdapter.ViewHolder,
        listUnpaidSetoranModel: UnpaidSetoranModel?
    ) {
    }

    override fun onUnpaidSetoranListClicked(listUnpaidSetoranChild: UnpaidSetoranListModel, type: String) {
    }

    override fun onSetoranIndomaretClicked(billingModel: BillingModel) {
        TODO("Not yet implemented")
    }

    /**
     * Fills the category dropdown from a GET call. Entries are "ID - DESC" after a "Category"
     * placeholder, and the listener splits the ID back out with splitSelected.
     */
    private fun loadCategory(){
        val q = requestQueue()
        val u = ActionUrl()

        var ls = java.util.ArrayList<TicketDetailFragment.categoryModel>()

        /**
         * Url
         */

        val url = u.RETAIL_URL + "api/GetActiveTicketCategory"
        //JSON Request
        val successListener = Response.Listener<String> sl@{ response ->
            val json: JSONObject
            try {
                json = JSONObject(response)
                val arr = json.getJSONArray("data")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)

                    // Category rows are stored in the detail screen's categoryModel; the
                    // responsible-group field is read but not shown in the dropdown.
                    ls.add(
                        TicketDetailFragment.categoryModel(
                            obj.getString("CATEGORY_ID"),
                            obj.getString("CATEGORY_DESC"),
                            obj.getString("RESPONSIBLE_GROUP_ID")
                        )
                    )
                }

                val arrValue: MutableList<String?> = mutableListOf()
                arrValue.add("Category")
                for (item in ls) {
                    val value = item.category + " - " + item.description

                    arrValue.add(value)
                }
                val adapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_filter,
                    arrValue
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                byCategory!!.adapter = adapter

                return@sl
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener {
            Log.d("Tag", "error => $it")
            Toast.makeText(
                ctx,
                "Gagal memuat daftar category, Cek kembali koneksi internet anda!",
                Toast.LENGTH_SHORT
            ).show()
        }
        val getRequest: StringRequest =
            object : StringRequest(Method.GET, url, successListener, errorListener) {
            }
        q.add(getRequest)
    }

    /**
     * Called on every category selection, placeholder included. The selected ID is appended to the
     * URL and the sub-category dropdown is rebuilt with "Sub Category" first.
     */
    private fun loadSubCategory(value: String){
        val q = requestQueue()
        val u = ActionUrl()

        var ls = java.util.ArrayList<TicketDetailFragment.subCategoryModel>()

        /**
         * Url
         */

        val url = u.RETAIL_URL + "api/GetActiveRegisteredSubCategory&cat=" + value
        //JSON Request
        val successListener = Response.Listener<String> sl@{ response ->
            val json: JSONObject
            try {
                json = JSONObject(response)
                val arr = json.getJSONArray("data")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)

                    // Sub-category rows come back under the same CATEGORY_ID and CATEGORY_DESC
                    // keys as categories, so the shown ID is the sub-category's own code.
                    ls.add(
                        TicketDetailFragment.subCategoryModel(
                            obj.getString("CATEGORY_ID"),
                            obj.getString("CATEGORY_DESC"),
                            obj.getString("RESPONSIBLE_GROUP_ID")
                        )
                    )
                }

                val arrValue: MutableList<String?> = mutableListOf()
                arrValue.add("Sub Category")
                for (item in ls) {
                    val value = item.category + " - " + item.description

                    arrValue.add(value)
                }
                val adapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_filter,
                    arrValue
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                bySubCategory!!.adapter = adapter

                return@sl
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener {
            Log.d("Tag", "error => $it")
            Toast.makeText(
                ctx,
                "Gagal memuat daftar sub category, Cek kembali koneksi internet anda!",
                Toast.LENGTH_SHORT
            ).show()
        }
        val getRequest: StringRequest =
            object : StringRequest(Method.GET, url, successListener, errorListener) {
            }
        q.add(getRequest)

    }

    /**
     * Fills the responsible-group dropdown as "ID - DESC" after the "Responsible Group"
     * placeholder; the listener keeps only the ID.
     */
    private fun loadResponsibleGroup() {
        val q = requestQueue()
        val u = ActionUrl()

        var ls = java.util.ArrayList<TicketSolverFragment.responsibleGroupModel>()

        /**
         * Url
         */

        val url = u.RETAIL_URL + "api/getResponsibleGroupDropdown"
        //JSON Request
        val successListener = Response.Listener<String> sl@{ response ->
            val json: JSONObject
            try {
                json = JSONObject(response)
                val arr = json.getJSONArray("data")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)

                    ls.add(
                        TicketSolverFragment.responsibleGroupModel(
                            obj.getString("RESPONSIBLE_GROUP_ID"),
                            obj.getString("RESPONSIBLE_GROUP_DESC")
                        )
                    )
                }

                val arrValue: MutableList<String?> = mutableListOf()
                arrValue.add("Responsible Group")
                for (item in ls) {
                    val value = item.groupId + " - " + item.groupDesc

                    arrValue.add(value)
                }
                val adapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_filter,
                    arrValue
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                byResponsibleGroup!!.adapter = adapter

                return@sl
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener {
            Log.d("Tag", "error => $it")
            Toast.makeText(
                ctx,
                "Gagal memuat daftar responsible group, Cek kembali koneksi internet anda!",
                Toast.LENGTH_SHORT
            ).show()
        }
        val getRequest: StringRequest =
            object : StringRequest(Method.GET, url, successListener, errorListener) {
            }
        q.add(getRequest)

    }

    /**
     * Posts the given status value ("FLT" from both callers) and fills the status dropdown with
     * descriptions only, after the "Status" placeholder.
     */
    private fun loadTicketStatus(status: String) {
        val q = requestQueue()
        val u = ActionUrl()

        var ls = java.util.ArrayList<TicketSolverFragment.ticketStatusmodel>()

        /**
         * Url
         */

        val url = u.RETAIL_URL + "api/getTicketStatusDropdown"
        //JSON Request
        val successListener = Response.Listener<String> sl@{ response ->
            val json: JSONObject
            try {
                json = JSONObject(response)
                val arr = json.getJSONArray("data")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)

                    ls.add(
                        TicketSolverFragment.ticketStatusmodel(
                            obj.getString("VALUE"),
                            obj.getString("DESCRIPTION")
                        )
                    )
                }

                val arrValue: MutableList<String?> = mutableListOf()
                arrValue.add("Status")
                for (item in ls) {
                    // Only the description is added, with no code in front, which is why the
                    // status listener uses the selected text unchanged.
                    val value = item.desc.toString()

                    arrValue.add(value)
                }
                val adapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_filter,
                    arrValue
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                byStatus!!.adapter = adapter

                return@sl
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener {
            Log.d("Tag", "error => $it")
            Toast.makeText(
                ctx,
                "Gagal memuat daftar status tiket, Cek kembali koneksi internet anda!",
                Toast.LENGTH_SHORT
            ).show()
        }
        val postRequest: StringRequest =
            //send data as POST values to our server
            object : StringRequest(Method.POST, url, successListener, errorListener) {
                override fun getParams(): Map<String, String> {

                    // the POST parameters:
                    val params = HashMap<String, String>()
                    params["STATUS"] = status
                    return params
                }
            }
        q.add(postRequest)
    }

    /**
     * The only dropdown built without a server call. splitSelected turns "2 - Medium" into "2", so
     * priorities are sent as "1", "2" or "3".
     */
    private fun loadPriority() {

        val arrValue: MutableList<String?> = mutableListOf()
        arrValue.add("Priority")
        arrValue.add("1 - High")
        arrValue.add("2 - Medium")
        arrValue.add("3 - Low")

        val adapter = ArrayAdapter(
            ctx!!,
            R.layout.list_item_filter,
            arrValue
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        byPrior!!.adapter = adapter

        return
    }

    /**
     * Loads the aging thresholds that the ticket adapter uses. It is a POST with no parameters.
     */
    private fun loadAgingVariable() {
        val q = requestQueue()
        val u = ActionUrl()

        /**
         * Url
         */

        val url = u.RETAIL_URL + "api/getAgingVariable"
        //JSON Request
        val successListener = Response.Listener<String> sl@{ response ->
            val json: JSONObject
            try {
                json = JSONObject(response)
                val arr = json.getJSONArray("data")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)

                    // Entries are appended to the shared agingList, which every adapter built by
                    // loadCard holds by reference.
                    agingList.add(TicketingAdapter.agingVariableModel(obj.getString("VARIABLE"),obj.getInt("VALUE")))
                }

                // The first entry is taken as the danger threshold and the second as the warning
                // threshold, so the server's order decides which is which.
                agingDaysDanger = agingList[0].days
                agingDaysWarning = agingList[1].days
                // Redraws the current adapter, if any, so rows already shown pick up the new
                // thresholds.
                ticketingAdapter?.notifyDataSetChanged()

                return@sl
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener {
            Log.d("Tag", "error => $it")
            Toast.makeText(
                ctx,
                "Gagal memuat variable aging tiket, harap refresh halaman ini",
                Toast.LENGTH_SHORT
            ).show()
        }
        val getRequest: StringRequest =
            //send data as POST values to our server
            object : StringRequest(Method.POST, url, successListener, errorListener) {
            }
        q.add(getRequest)

    }

    /**
     * Fills the region dropdown with only the regions present among tickets that match the current
     * status, priority, category, sub-category and group filters. The values are read when the
     * request is sent.
     */
    private fun loadRegion() {
        val q = requestQueue()
        val u = ActionUrl()

        var ls = java.util.ArrayList<TicketDetailFragment.regionModel>()

        /**
         * Url
         */

        val url = u.RETAIL_URL + "api/GetRegionFilterbyCurrentTicket"
        //JSON Request
        val successListener = Response.Listener<String> sl@{ response ->
            val json: JSONObject
            try {
                json = JSONObject(response)
                val arr = json.getJSONArray("data")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)

                    ls.add(
                        TicketDetailFragment.regionModel(
                            obj.getString("REGIONAL_CODE"),
                            obj.getString("REGIONAL_NAME")
                        )
                    )
                }
                val arrValue: MutableList<String?> = mutableListOf()
                arrValue.add("Region")
                for (item in ls) {
                    // Entries are "CODE - NAME"; the region listener keeps the code via
                    // splitSelected and passes it to loadZone.
                    val value = item.regionCode + " - " + item.regionName

                    arrValue.add(value)
                }
                val adapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_filter,
                    arrValue
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                byRegion!!.adapter = adapter

                return@sl
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener {
            Log.d("Tag", "error => $it")
            Toast.makeText(
                ctx,
                "Gagal memuat daftar status tiket, Cek kembali koneksi internet anda!",
                Toast.LENGTH_SHORT
            ).show()
        }
        val postRequest: StringRequest =
            //send data as POST values to our server
            object : StringRequest(Method.POST, url, successListener, errorListener) {
                override fun getParams(): Map<String, String> {

                    // the POST parameters:
                    val params = HashMap<String, String>()
                    params["STATUS"] = ft!!.status
                    params["PRIORITY"] = ft!!.prior
                    params["CATEGORY_ID"] = ft!!.cat
                    params["SUB_CATEGORY_ID"] = ft!!.subCat
                    params["RESPONSIBLE_GROUP_ID"] = ft!!.resGroup
                    return params
                }
            }
        q.add(postRequest)

    }

    /**
     * Requests the zones under the given region code, limited by the same non-location filters as
     * loadRegion, and rebuilds the zone dropdown.
     */
    private fun loadZone(byRegion: String) {
        val q = requestQueue()
        val u = ActionUrl()

        var ls = java.util.ArrayList<TicketDetailFragment.zoneModel>()

        var region : String = ""
        if (ddlValZone.isNotEmpty() && ddlValZone[0] != "Zone"){
            region = splitSelected(ddlValZone[0])
        }
        /**
         * Url
         */

        val url = u.RETAIL_URL + "api/GetZoneFilterbyCurrentTicket"
        //JSON Request
        val successListener = Response.Listener<String> sl@{ response ->
            val json: JSONObject
            try {
                json = JSONObject(response)
                val arr = json.getJSONArray("data")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)

                    ls.add(
                        TicketDetailFragment.zoneModel(
                            obj.getString("ZONE_CODE"),
                            obj.getString("DESCRIPTION")
                        )
                    )
                }
                val arrValue: MutableList<String?> = mutableListOf()
                // ddlValZone always holds at least its placeholder, so the else branch runs and
                // the first entry is ddlValZone[0], which the region listener resets to "Zone".
                if (!ddlValZone.isNotEmpty() && ddlValZone[0] == "Zone"){
                    arrValue.add("Zone")
                }
                else{
                    arrValue.add(ddlValZone[0])
                }
                for (item in ls) {
                    val value = item.zoneCode + " - " + item.zoneName

                    arrValue.add(value)
                }
                val adapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_filter,
                    arrValue
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                byZone!!.adapter = adapter

                return@sl
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener {
            Log.d("Tag", "error => $it")
            Toast.makeText(
                ctx,
                "Gagal memuat filter zone, Cek kembali koneksi internet anda!",
                Toast.LENGTH_SHORT
            ).show()
        }
        val postRequest: StringRequest =
            //send data as POST values to our server
            object : StringRequest(Method.POST, url, successListener, errorListener) {
                override fun getParams(): Map<String, String> {

                    // the POST parameters:
                    val params = HashMap<String, String>()
                    params["STATUS"] = ft!!.status
                    params["PRIORITY"] = ft!!.prior
                    params["CATEGORY_ID"] = ft!!.cat
                    params["SUB_CATEGORY_ID"] = ft!!.subCat
                    params["RESPONSIBLE_GROUP_ID"] = ft!!.resGroup
                    params["REGION_CODE"] = byRegion
                    return params
                }
            }
        q.add(postRequest)

    }

    /**
     * Requests the sub zones under the given zone code, limited by the non-location filters, and
     * rebuilds the sub-zone dropdown with ddlValSubZone[0] first.
     */
    private fun loadSubZone(byZone: String) {
        val q = requestQueue()
        val u = ActionUrl()

        var ls = java.util.ArrayList<TicketDetailFragment.subZoneModel>()

        var zone : String = ""
        if (ddlValSubZone.isNotEmpty() && ddlValSubZone[0] != "Sub Zone"){
            zone = splitSelected(ddlValSubZone[0])
        }

        /**
         * Url
         */

        val url = u.RETAIL_URL + "api/GetSubZoneFilterbyCurrentTicket"
        //JSON Request
        val successListener = Response.Listener<String> sl@{ response ->
            val json: JSONObject
            try {
                json = JSONObject(response)
                val arr = json.getJSONArray("data")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)

                    ls.add(
                        TicketDetailFragment.subZoneModel(
                            obj.getString("SUBZONE_CODE"),
                            obj.getString("DESCRIPTION")
                        )
                    )
                }
                val arrValue: MutableList<String?> = mutableListOf()
                if (!ddlValSubZone.isNotEmpty() && ddlValSubZone[0] == "Sub Zone"){
                    arrValue.add("Sub Zone")
                }
                else{
                    arrValue.add(ddlValSubZone[0])
                }
                for (item in ls) {
                    val value = item.subZoneCode + " - " + item.subZoneName

                    arrValue.add(value)
                }
                val adapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_filter,
                    arrValue
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                bySubZone!!.adapter = adapter

                return@sl
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener {
            Log.d("Tag", "error => $it")
            Toast.makeText(
                ctx,
                "Gagal memuat filter Sub Zone, Cek kembali koneksi internet anda!",
                Toast.LENGTH_SHORT
            ).show()
        }
        val postRequest: StringRequest =
            //send data as POST values to our server
            object : StringRequest(Method.POST, url, successListener, errorListener) {
                override fun getParams(): Map<String, String> {

                    // the POST parameters:
                    val params = HashMap<String, String>()
                    params["STATUS"] = ft!!.status
                    params["PRIORITY"] = ft!!.prior
                    params["CATEGORY_ID"] = ft!!.cat
                    params["SUB_CATEGORY_ID"] = ft!!.subCat
                    params["RESPONSIBLE_GROUP_ID"] = ft!!.resGroup
                    params["ZONE_CODE"] = byZone
                    return params
                }
            }
        q.add(postRequest)

    }

    /**
     * Requests the cities under the given sub-zone code, limited by the non-location filters.
     * Entries are "CODE - NAME" from the municipality fields, after ddlValCity[0].
     */
    private fun loadCity(bySubZone: String) {
        val q = requestQueue()
        val u = ActionUrl()

        var ls = java.util.ArrayList<TicketDetailFragment.cityModel>()

        var subZone : String = ""
        if (ddlValCity.isNotEmpty() && ddlValCity[0] != "Kota/Kabupaten"){
            subZone = splitSelected(ddlValCity[0])
        }

        /**
         * Url
         */

        val url = u.RETAIL_URL + "api/GetCityFilterbyCurrentTicket"
        //JSON Request
        val successListener = Response.Listener<String> sl@{ response ->
            val json: JSONObject
            try {
                json = JSONObject(response)
                val arr = json.getJSONArray("data")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)

                    ls.add(
                        TicketDetailFragment.cityModel(
                            obj.getString("MUNICIPALITY_CODE"),
                            obj.getString("MUNICIPALITY_NAME")
                        )
                    )
                }
                val arrValue: MutableList<String?> = mutableListOf()
                if (!ddlValCity.isNotEmpty() && ddlValCity[0] == "Kota/Kabupaten"){
                    arrValue.add("Kota/Kabupaten")
                }
                else{
                    arrValue.add(ddlValCity[0])
                }
                for (item in ls) {
                    val value = item.cityCode + " - " + item.cityName

                    arrValue.add(value)
                }
                val adapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_filter,
                    arrValue
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                byCity!!.adapter = adapter

                return@sl
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener {
            Log.d("Tag", "error => $it")
            Toast.makeText(
                ctx,
                "Gagal memuat filter Kota/Kabupaten, Cek kembali koneksi internet anda!",
                Toast.LENGTH_SHORT
            ).show()
        }
        val postRequest: StringRequest =
            //send data as POST values to our server
            object : StringRequest(Method.POST, url, successListener, errorListener) {
                override fun getParams(): Map<String, String> {

                    // the POST parameters:
                    val params = HashMap<String, String>()
                    params["STATUS"] = ft!!.status
                    params["PRIORITY"] = ft!!.prior
                    params["CATEGORY_ID"] = ft!!.cat
                    params["SUB_CATEGORY_ID"] = ft!!.subCat
                    params["RESPONSIBLE_GROUP_ID"] = ft!!.resGroup
                    params["SUBZONE_CODE"] = bySubZone
                    return params
                }
            }
        q.add(postRequest)

    }

    /**
     * Unlike the other location loaders, this one sends every filter, including region, zone, sub
     * zone and city, and fills the site dropdown with "Site" first.
     */
    private fun loadSite() {
        val q = requestQueue()
        val u = ActionUrl()

        var ls = java.util.ArrayList<TicketDetailFragment.siteModel>()

        /**
         * Url
         */

        val url = u.RETAIL_URL + "api/GetSiteFilterbyCurrentTicket"
        //JSON Request
        val successListener = Response.Listener<String> sl@{ response ->
            val json: JSONObject
            try {
                json = JSONObject(response)
                val arr = json.getJSONArray("data")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)

                    ls.add(
                        TicketDetailFragment.siteModel(
                            obj.getString("SITE_CODE"),
                            obj.getString("SITE_DESCRIPTION")
                        )
                    )
                }

                val arrValue: MutableList<String?> = mutableListOf()
                arrValue.add("Site")
                for (item in ls) {
                    val value = item.siteCode + " - " + item.siteName

                    arrValue.add(value)
                }
                val adapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_filter,
                    arrValue
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                bySite!!.adapter = adapter

                return@sl
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener {
            Log.d("Tag", "error => $it")
            Toast.makeText(
                ctx,
                "Gagal memuat filter site, Cek kembali koneksi internet anda!",
                Toast.LENGTH_SHORT
            ).show()
        }
        val postRequest: StringRequest =
            //send data as POST values to our server
            object : StringRequest(Method.POST, url, successListener, errorListener) {
                override fun getParams(): Map<String, String> {

                    // the POST parameters:
                    val params = HashMap<String, String>()
                    params["STATUS"] = ft!!.status
                    params["PRIORITY"] = ft!!.prior
                    params["CATEGORY_ID"] = ft!!.cat
                    params["SUB_CATEGORY_ID"] = ft!!.subCat
                    params["RESPONSIBLE_GROUP_ID"] = ft!!.resGroup
                    params["REGION_CODE"] = ft!!.region
                    params["ZONE_CODE"] = ft!!.zone
                    params["SUBZONE_CODE"] = ft!!.subZone
                    params["CITY_CODE"] = ft!!.city
                    return params
                }
            }
        q.add(postRequest)

    }

    /**
     * Returns the text before the first " - ". For example "12 - Jakarta" gives "12", and text
     * without the separator comes back whole, so "Category" stays "Category" and matches the
     * placeholder checks.
     */
    fun splitSelected(selected: String): String{
        var values = selected.split(" - ")
        return values[0]
    }

    /**
     * Holds one value per filter as a backing field. Each wrapping property ignores its dropdown's
     * placeholder text, so assigning a placeholder keeps the previous value.
     */
    class filterTicket{
        var byCategory:String = ""
        var bySubCategory:String = ""
        var byResponsibleGroup:String = ""
        var byStatus:String = ""
        var byPrior:String = ""
        var byRegion:String = ""
        var byZone:String = ""
        var bySubZone:String = ""
        var byCity:String = ""
        /**
         * The site value is set from the check-in site by the fragment; the site setter itself
         * ignores "Site".
         */
        var bySite:String = ""

        // Placeholder entries of the dropdowns leave the current filter value unchanged
        var cat: String
            get() = byCategory
            set(category) {
                if (category != "Category"){ byCategory = category }
            }
        var subCat: String
            get() = bySubCategory
            set(subCategory) {
                if (subCategory != "Sub Category"){ bySubCategory = subCategory }
            }
        var resGroup: String
            get() = byResponsibleGroup
            set(group) {
                if (group != "Responsible Group"){ byResponsibleGroup = group }
            }
        var status: String
            get() = byStatus
            set(status) {
                if (status != "Status"){ byStatus = status }
            }
        var prior: String
            get() = byPrior
            set(prior) {
                if (prior != "Priority"){ byPrior = prior }
            }
        var region: String
            get() = byRegion
            set(region) {
                if (region != "Region"){ byRegion = region }
            }
        var zone: String
            get() = byZone
            set(zone) {
                if (zone != "Zone"){ byZone = zone }
            }
        var subZone: String
            get() = bySubZone
            set(subZone) {
                if (subZone != "Sub Zone"){ bySubZone = subZone }
            }
        var city: String
            get() = byCity
            set(city) {
                if (city != "Kota/Kabupaten"){ byCity = city }
            }
        var site: String
            get() = bySite
            set(site) {
                if (site != "Site"){ bySite = site }
            }

        /**
         * Clears every backing field, including the site, and bypasses the placeholder setters.
         * Callers that want the check-in site kept must assign it again afterwards.
         */
        fun flushAllData(){
            byCategory = ""
            bySubCategory = ""
            byResponsibleGroup = ""
            byStatus = ""
            byPrior = ""
            byRegion = ""
            byZone = ""
            bySubZone = ""
            byCity = ""
            bySite = ""
        }
    }
}

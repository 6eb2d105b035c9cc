/*
 * Shows the unpaid deposit rows for one site and reminder-days category, both taken from the
 * fragment arguments. onCreateView fills the header, tints the cards by the "Total" argument,
 * shows the loading view and posts a Volley request. The JSON response becomes
 * UnpaidSetoranListModel rows, which loadSetoranList hands to a one-column adapter with this
 * fragment as its click listener. A row click is handled by onUnpaidSetoranListClicked, which
 * reformats the row's shift date and opens SetoranBankActivity only when the chosen Fuel or
 * Non-Fuel amount is above zero. The response callbacks use binding, so they rely on onCreateView
 * having inflated it first.
 */
package id.co.dravavel.retail.Pages.Setoran

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Adapter.NotifCategoryModel
import id.co.dravavel.retail.Adapter.empNo
import id.co.dravavel.retail.Adapter.UnpaidSetoranAdapter
import id.co.dravavel.retail.Adapter.listUnpaidSetoranModel
import id.co.dravavel.retail.Adapter.UnpaidSetoranChildAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.Model.BillingModel
import id.co.dravavel.retail.Model.NotifListModel
import id.co.dravavel.retail.Model.OutstandingHistoryModel
import id.co.dravavel.retail.Model.POIModel
import id.co.dravavel.retail.Model.TicketingListModel
import id.co.dravavel.retail.Model.UnpaidSetoranListModel
import id.co.dravavel.retail.Model.UnpaidSetoranModel
import id.co.dravavel.retail.Pages.Helper.FormatMoney
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.databinding.FragmentUnpaidSetoranListBinding

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class UnpaidSetoranListFragment : Fragment(), RecyclerViewClickListener {
    private var unpaidSetoranList: ArrayList<UnpaidSetoranListModel>? = null
    private var unpaidSetoranChildAdapter: UnpaidSetoranChildAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Set to the application context in onCreateView; the Volley queue and the request-error toast
     * use it.
     */
    var ctx: Context? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Assigned only in onCreateView, so reading it earlier throws an uninitialized-property
     * exception.
     */
    private lateinit var binding : FragmentUnpaidSetoranListBinding

    val fm = FormatMoney()
    /**
     * Declared nullable though always set, which is why each use below needs !!.
     */
    val colorRed: Int? = Color.rgb(255,179,177)
    val colorYellow: Int? = Color.rgb(235, 232, 110)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUnpaidSetoranListBinding.inflate(inflater,container,false)


        ctx = activity!!.applicationContext
        // Writes the top-level empNo from the Adapter package using the stored preference value.
        empNo = SharedPreferencesManager.pref.empNo

        // arguments!! throws if the fragment was created without a Bundle; a missing "Total" reads
        // as 0, which lands in the white tier.
        var total = arguments!!.getInt("Total")

        var site = arguments!!.getString("Site")
        var siteDesc = arguments!!.getString("SiteDesc")
        var days = arguments!!.getString("Days")

        binding.siteCode.setText(site)
        binding.siteName.setText(siteDesc)
        // The days argument gets a " hari" suffix, so "3" shows as "3 hari"; a missing value shows
        // as "null hari".
        binding.daysCount.setText("$days hari")

        // Three tiers by the "Total" argument: under 500000 stays white, 500000 up to 999999 is
        // yellow, above 1000000 red.
        if(total < 500000) {
            binding.unpaidSetoranCard.setCardBackgroundColor(Color.WHITE)
            binding.unpaidSetoranCardChild.setCardBackgroundColor(Color.WHITE)
        }
        else if (total >= 500000 && total < 1000000) {
            binding.unpaidSetoranCard.setCardBackgroundColor(colorYellow!!)
            binding.unpaidSetoranCardChild.setCardBackgroundColor(colorYellow!!)
        }
        else {
            // Exactly 1000000 leaves the cards at their layout color.
            if(total > 1000000){
                binding.unpaidSetoranCard.setCardBackgroundColor(colorRed!!)
                binding.unpaidSetoranCardChild.setCardBackgroundColor(colorRed!!)
            }
        }

        // The list stays hidden behind the spinner until the request ends; the success,
        // parse-error and network-error paths each undo this.
        binding.unpaidSetoranChild.visibility = View.GONE
        binding.loading.visibility = View.VISIBLE

        binding.backButton.setOnClickListener{
            // Pops every back-stack entry, not only this fragment.
            activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        // Both !! throw if "Site" or "Days" is missing from the arguments.
        getUnpaidSetoranList(site!!,days!!)


        return binding.root
    }

    private fun getUnpaidSetoranList(site: String, days: String) {
        var listUnpaid = arrayListOf<UnpaidSetoranListModel>()
        // A new request queue is created on every call.
        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl().RETAIL_URL + "api/getUnpaidSetoranList"
        val requestMethod = Request.Method.POST

        // An anonymous subclass so the POST can send a JSON body instead of form parameters.
        val stringRequest = object : StringRequest(requestMethod,url,
            Response.Listener { response ->
                try {
                    val json = JSONObject(response)
                    val data = json.getJSONArray("data")

                    for (i in 0 until data.length()){
                        val listSetoranDetail = data.getJSONObject(i)
                        val site = listSetoranDetail.getString("SITE_CODE")
                        val siteDesc = listSetoranDetail.getString("SITE_DESCRIPTION")
                        // The reminder category is what the row model stores as its days value.
                        val categoryReminder = listSetoranDetail.getString("CATEGORY_REMINDER")
                        val shiftDate = listSetoranDetail.getString("SHIFT_DATE")
                        // getDouble then toInt truncates toward zero, so 1250.75 becomes 1250;
                        // values beyond the Int range are clamped to its limits.
                        val fuelAmnt = listSetoranDetail.getDouble("CASHFUEL").toInt()
                        val nonfuelAmnt = listSetoranDetail.getDouble("CASHNONFUEL").toInt()

                        val list = UnpaidSetoranListModel(
                            site = site,
                            desc = siteDesc,
                            days = categoryReminder,
                            shiftDate = shiftDate,
                            fuelAmount = fuelAmnt,
                            nonFuelAmount = nonfuelAmnt
                        )

                        listUnpaid.add(list)
                    }

                    // An empty "data" array still reaches here and gives an empty list.
                    loadSetoranList(listUnpaid)
                    binding.loading.visibility = View.GONE
                    binding.unpaidSetoranChild.visibility = View.VISIBLE

                } catch (e: JSONException){
                    e.printStackTrace()
                    binding.loading.visibility = View.GONE
                    binding.unpaidSetoranChild.visibility = View.VISIBLE
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(ctx, "Gagal memuat list setoran, " +
                        "cek kembali koneksi internet anda!",  Toast.LENGTH_SHORT).show()
                binding.loading.visibility = View.GONE
                binding.unpaidSetoranChild.visibility = View.VISIBLE
            }){
            override fun getBodyContentType(): String {
                return "application/json"
            }


            // Sends {"site": ..., "days": ...} as JSON text encoded in UTF-8, matching the content
            // type above.
            override fun getBody(): ByteArray {
                val params: MutableMap<String, String> = HashMap()
                params["site"] = site
                params["days"] = days
                return JSONObject(params).toString().toByteArray()
            }
        }

        queue.add(stringRequest)
    }

    fun loadSetoranList(unpaidList: ArrayList<UnpaidSetoranListModel>){
        recyclerView = binding.unpaidSetoranChild // A RecyclerView by Id in my layout
        // A span count of 1 makes the grid behave as a plain vertical list.
        gridLayoutManager = GridLayoutManager(ctx,
            1, // The number of Columns in the grid
            LinearLayoutManager.VERTICAL,
            false
        )

        recyclerView?.setLayoutManager(gridLayoutManager)

        recyclerView?.setHasFixedSize(true)
        unpaidSetoranList = arrayListOf()

        unpaidSetoranList = unpaidList
        // If the fragment was detached before the response arrived, it returns here, so no adapter
        // is set even though the list field was already replaced.
        val viewContext = context ?: return
        unpaidSetoranChildAdapter = UnpaidSetoranChildAdapter(viewContext, unpaidSetoranList!!, this)
        recyclerView?.setAdapter(unpaidSetoranChildAdapter)
        unpaidSetoranChildAdapter!!.addData(unpaidSetoranList!!)
    }

    /**
     * Of the listener callbacks, only onUnpaidSetoranListClicked acts; the notification, history,
     * ticket click, POI and parent-row handlers have empty bodies.
     */
    override fun onNotifClicked(notifListModel: NotifListModel) {

    }

    override fun onNotifFilterClicked(notifCategoryModel: NotifCategoryModel) {

    }

    override fun onItemClicked(outstandingHistoryModel: OutstandingHistoryModel) {
    }

    override fun onTicketClicked(ticketingListModel: TicketingListModel) {
    }

    override fun onTicketLongClick(ticketingListModel: TicketingListModel) {
        TODO("Not yet implemented")
    }

    override fun onPOIClicked(poiModel: POIModel) {
    }

    override fun onUnpaidSetoranClicked(
        holder: UnpaidSetoranAdapter.ViewHolder,
        listUnpaidSetoranModel: UnpaidSetoranModel
    ) {
    }

    /**
     * type picks which amount is checked; only the exact strings "Fuel" and "Non-Fuel" can lead to
     * SetoranBankActivity, and any other value shows the no-balance toast.
     */
    override fun onUnpaidSetoranListClicked(
        listUnpaidSetoranChild: UnpaidSetoranListModel,
        type: String
    ) {
        val fm = activity!!.supportFragmentManager
        val setoranBankFragment = SetoranBankFragment()
        val b = Bundle()

        // Server shift dates come as yyyy-MM-dd and are passed on as dd/MM/yyyy.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        var setoranDate = ""

        try {
            setoranDate = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(sdf.parse(listUnpaidSetoranChild.shiftDate))
            b.putString("setoranDate", setoranDate)
        } catch (e: ParseException) {
            Toast.makeText(getContext(), "Format tanggal tidak sesuai",  Toast.LENGTH_SHORT).show()
        }

        // The !! throws if the amount is null; zero or a negative amount falls through to the
        // toast.
        if (type == "Fuel" && listUnpaidSetoranChild.fuelAmnt!! > 0) {
            val setoranBankActivityIntent = Intent(getContext(), SetoranBankActivity::class.java).apply {
                putExtra("setoranSite", listUnpaidSetoranChild.site)
                putExtra("setoranSiteDesc", listUnpaidSetoranChild.siteDesc)
                putExtra("setoranType",type)
                putExtra("setoranDate",setoranDate)
            }
            // Launches from the fragment's context; the four extras carry site, site description,
            // type and the reformatted date.
            getContext()!!.startActivity(setoranBankActivityIntent)
        } else if (type == "Non-Fuel" && listUnpaidSetoranChild.nonFuelAmnt!! > 0) {
            val setoranBankActivityIntent = Intent(getContext(), SetoranBankActivity::class.java).apply {
                putExtra("setoranSite", listUnpaidSetoranChild.site)
                putExtra("setoranSiteDesc", listUnpaidSetoranChild.siteDesc)
                putExtra("setoranType",type)
                putExtra("setoranDate",setoranDate)
            }
            getContext()!!.startActivity(setoranBankActivityIntent)
        } else {
            // Reached when the chosen amount is not positive or the type matches neither branch.
            Toast.makeText(getContext(), "Tidak ada sisa tagihan untuk tanggal tersebut",  Toast.LENGTH_SHORT).show()
        }

    }

    override fun onSetoranIndomaretClicked(billingModel: BillingModel) {
        TODO("Not yet implemented")
    }
}

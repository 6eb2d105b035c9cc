/*
 * Shows a site's billing codes as a refreshable list, lets the user filter them by status through
 * a bottom dialog, and opens a detail screen for a tapped billing. onCreateView reads the selected
 * site from shared preferences and starts fetchDataBilling. That call POSTs the site code and
 * status code as JSON and hands the parsed rows to loadDataBilling for the RecyclerView. The
 * status dialog is filled by loadAllStatus and then loadStatus, and a pick comes back through
 * onStatusCliked, which stores the code in setStatusCode and fetches again. Taps on a billing
 * arrive in onSetoranIndomaretClicked, which pushes SetoranIndomaretListDetailFragment with the
 * billing's fields as arguments.
 */
package id.co.dravavel.retail.Pages.SetoranIndomaret

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.shimmer.ShimmerFrameLayout
import id.co.dravavel.retail.Adapter.BillingCodeAdapter
import id.co.dravavel.retail.Adapter.ListStatusAdapter
import id.co.dravavel.retail.Adapter.NotifCategoryModel
import id.co.dravavel.retail.Adapter.UnpaidSetoranAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.DateFormatHelper
import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.Interface.OnCloseAppListener
import id.co.dravavel.retail.Interface.StatusClickListener
import id.co.dravavel.retail.Model.BillingModel
import id.co.dravavel.retail.Model.NotifListModel
import id.co.dravavel.retail.Model.OutstandingHistoryModel
import id.co.dravavel.retail.Model.POIModel
import id.co.dravavel.retail.Model.TicketingListModel
import id.co.dravavel.retail.Model.UnpaidSetoranListModel
import id.co.dravavel.retail.Model.UnpaidSetoranModel
import id.co.dravavel.retail.Pages.Helper.FormatMoney
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentSetoranIndomaretListBinding
import org.json.JSONException
import org.json.JSONObject
import kotlin.text.Charsets

/**
 * Passed as the listener to both BillingCodeAdapter and ListStatusAdapter, so billing taps and
 * status picks both come back into this fragment.
 */
class SetoranIndomaretListFragment : Fragment(), RecyclerViewClickListener, StatusClickListener {

    /**
     * One row of the status filter dialog: description is the label shown, and value is the code
     * later sent as "status" in the billing request; isChecked starts false for every row built
     * here.
     */
    data class statusModel(
        var description: String?,
        var value: String?,
        var isChecked : Boolean = false,
    )

    /**
     * Assigned in onCreateView; the network callbacks and onStatusCliked that use it only run
     * after that.
     */
    private lateinit var binding: FragmentSetoranIndomaretListBinding
    val fm = FormatMoney()
    val dateFormat = DateFormatHelper()
    /**
     * Set in onCreateView just after the first fetch is queued; the success branch's !! works
     * because Volley delivers the response later on the main thread, by which time this is
     * assigned.
     */
    private var pullToRefresh: SwipeRefreshLayout? = null

    private var progressDialog : ProgressDialog? = null
    /**
     * Context for the Volley queue in fetchDataBilling and for toasts; onAttach sets it to the
     * fragment context, then onCreateView replaces it with the application context.
     */
    var ctx : Context? = null
    /**
     * Copied from the selected site in onCreateView; sent as "siteCode", and loadDataBilling and
     * the back button require it non-null through !!.
     */
    var siteCode: String? = ""

    /**
     * The host activity, checked in onAttach; the back button calls its onCloseApp with the site
     * code and "20".
     */
    private var listener: OnCloseAppListener? = null
    private var recyclerView: RecyclerView? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Each load replaces both this list and the adapter built over it.
     */
    private var billingModels: ArrayList<BillingModel>? = null
    private var statusModels : ArrayList<statusModel>? = null
    private var billingCodeAdapter :  BillingCodeAdapter? = null
    private var listStatusAdapter : ListStatusAdapter? = null

    /**
     * Fails fast with ClassCastException when the host does not implement OnCloseAppListener, so
     * the later listener!! call always has a value.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCloseAppListener) {
            listener = context
        } else {
            throw ClassCastException(
                "$context must implement OnCloseAppListener"
            )
        }
        ctx = requireContext()
    }

    /**
     * Label of the last picked status, shown on the filter button.
     */
    private var setStatus: String = ""
    /**
     * Code of the last picked status, sent as "status" in the billing request body; a null value
     * is left out of the body.
     */
    var setStatusCode: String? = ""


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val binding = FragmentSetoranIndomaretListBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.toolbar.toolbarName.text = "Setoran Indomaret - Daftar Billing"
        val getSite = SharedPreferencesManager.pref.selectedSite
        val getSiteName = SharedPreferencesManager.pref.selectedSiteDesc
        binding.toolbar.txtSiteLogin.visibility = View.VISIBLE
        binding.toolbar.shimmerLayout.visibility = View.GONE
        // The toolbar shows the site code, " - " and the site description from preferences.
        binding.toolbar.txtSiteLogin.setText(getSite + " - " + getSiteName)

        ctx = activity!!.applicationContext
        siteCode = getSite


        val view = binding.root

        // initial load of the billing list
        fetchDataBilling()

        //Pull to Refresh
        pullToRefresh = binding.pullRefresh
        // Pulling down reruns the same request with the current site and status; the spinner is
        // cleared in both the success and the error callbacks.
        pullToRefresh!!.setColorSchemeResources(R.color.colorBlueOcean)
        pullToRefresh!!.setOnRefreshListener {
            fetchDataBilling()
        }

        // Only the label is preset here; setStatusCode keeps its starting value until the user
        // picks a status.
        binding.filterByStatus.setText("Menunggu Pelunasan")
        binding.filterByStatus.setOnClickListener{
            // "BILLING_" is the lookup variable whose values fill the dialog.
            showDialog("BILLING_")
        }

        return view
    }

    /**
     * Builds a bottom-anchored dialog from site_dialog and starts loading its rows; the dialog is
     * shown at once with its shimmer while the request is in flight.
     */
    private fun showDialog(variable: String){
        val dialog = Dialog(context!!)
        val width = resources.displayMetrics.widthPixels
        val height = dialog.window!!.attributes.height
        dialog.window!!.setLayout(width, height);
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.site_dialog)

        loadAllStatus(variable, dialog)
        dialog.show()
        // The layout is set again after show() so the window takes the full width and the height
        // of its content.
        dialog.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme;
        dialog.window?.setGravity(Gravity.BOTTOM);
    }

    /**
     * GETs the lookup values for variable and turns each DESCRIPTION/VALUE pair into a row. On
     * success the shimmer hides and loadStatus binds the rows. A JSON error leaves the shimmer
     * showing and the list hidden.
     */
    fun loadAllStatus(variable: String, dialog: Dialog){
        val queue = Volley.newRequestQueue(context)
        val actionUrl = ActionUrl()
        val URL_API = actionUrl.RETAIL_URL+ "api/LookUpVariable" + "&var=" + variable
        val siteList = ArrayList<statusModel>()
        val mListView = dialog.findViewById<RecyclerView>(R.id.lsSite)
        val shimerLoading =dialog.findViewById<ShimmerFrameLayout>(R.id.site_shimmer_list)

        val stringRequest: StringRequest = object : StringRequest(Method.GET, URL_API,
            Response.Listener { response ->
                try {
                    val json = JSONObject(response)
                    val results = json.getJSONArray("data")
                    shimerLoading.visibility = (View.GONE)
                    // Added before the server rows, so when three statuses come back the list has
                    // four rows and "- Semua Status -" (value "All") is row 0.
                    siteList.add(
                        statusModel("- Semua Status -", "All")
                    )
                    for (i in 0 until results.length()) {
                        val dataObj = results.getJSONObject(i)
                        val site = dataObj.getString("DESCRIPTION")
                        val siteDesc = dataObj.getString("VALUE")
                        siteList.add(
                            statusModel(site, siteDesc)
                        )
                    }

                    loadStatus(siteList, dialog)
                    mListView.visibility = (View.VISIBLE)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error: VolleyError ->
                Log.d("Tag", "error => $error")
                var errorMsg = ""
                try {
                    // networkResponse is null when no response came back, and the body may not be
                    // JSON with a "Message" key; both cases throw and fall through to the generic
                    // toast in the catch.
                    errorMsg = String(error.networkResponse.data, Charsets.UTF_8)
                    val rB: JSONObject = JSONObject(errorMsg)
                    val errorMessage = rB.getString("Message")
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                } catch (ex: Exception) {
                    Toast.makeText(context, "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG).show()
                }
            }) {
        }
        queue.add(stringRequest)
    }

    /**
     * Binds the rows to the dialog's list and registers this fragment as listener, so a tap on a
     * row reaches onStatusCliked.
     */
    fun loadStatus(statusModel: ArrayList<statusModel>, dialog: Dialog){
        recyclerView = dialog.findViewById<RecyclerView>(R.id.lsSite)

        gridLayoutManager =
            GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
        recyclerView?.setLayoutManager(gridLayoutManager)
        recyclerView?.setHasFixedSize(true)
        statusModels = statusModel
        listStatusAdapter =
            ListStatusAdapter(context!!, statusModels!!, dialog)
        recyclerView?.setAdapter(listStatusAdapter)
        listStatusAdapter!!.addData(statusModels!!)
        listStatusAdapter?.setListener(this)
        recyclerView?.smoothScrollToPosition(0)
        recyclerView?.isSaveEnabled = false
    }

    /**
     * Posts the current siteCode and setStatusCode. When the response's "message" is "success", it
     * parses "data" into BillingModel rows and shows them through loadDataBilling. It also sets
     * the toolbar button: by default a back icon that calls onCloseApp, or a close icon that
     * finishes the activity when the arguments carry a "source".
     */
    fun fetchDataBilling(){
        val queue = Volley.newRequestQueue(ctx)
        val actionUrl = ActionUrl()
        val URL_API = actionUrl.RETAIL_URL + "Billing/GetListBillingCode"
        val stringRequest: StringRequest = object : StringRequest(Method.POST, URL_API,
            Response.Listener { response ->
                pullToRefresh?.isRefreshing = false
                try {
                    // A non-JSON body or a missing key throws JSONException, caught at the end, so
                    // the screen keeps its previous list; the spinner has already been stopped
                    // above.
                    val json = JSONObject(response)
                    val message = json.getString("message")
                    // Any message other than "success" leaves the list and shimmer as they
                    // were.
                    if (message.equals("success")){
                        val billModel: ArrayList<BillingModel> = ArrayList()
                        val jsonArray = json.getJSONArray("data")
                        for (i in 0 until jsonArray.length()) {
                            val dataObj = jsonArray.getJSONObject(i)
                            // getString throws on a missing key, which drops the whole list, and
                            // turns a JSON null into the text "null".
                            val billPaymentCode = dataObj.getString("BILL_PAYMENT_CODE")
                            val billStatusId = dataObj.getString("BILL_STATUS")
                            val billStatusDesc = dataObj.getString("STATUS_DESCRIPTION")
                            val voidBy = dataObj.getString("EMPLOYEE_NAME")
                            val voidDate = dataObj.getString("EMPLOYEE_NO")
                            val uploadBy = dataObj.getString("BILL_VENDOR")
                            val uploadDate = dataObj.getString("BILL_DATETIME")
                            val payTime = dataObj.getString("BILL_TOTAL_AMOUNT")
                            val billSiteCode = dataObj.getString("BILL_SITE_CODE")
                            val empName = dataObj.getString("VOID_BY")
                            val emoNo = dataObj.getString("VOID_DATETIME")
                            val totalAmount = dataObj.getString("PAYMENT_TIMESTAMP")
                            val billEndDate = dataObj.getString("CHANGE_USER_ID")
                            val billCreatedDate = dataObj.getString("CHANGE_DATETIME")
                            // These arguments follow BillingModel's constructor order, which
                            // differs from the read order above, so match them by position when
                            // changing either side.
                            billModel.add(BillingModel(
                                    billPaymentCode,
                                    billStatusId,
                                    uploadBy,
                                    uploadDate,
                                    payTime,
                                    billSiteCode,
                                    billStatusDesc,
                                    voidDate,
                                    voidBy,
                                    empName,
                                    emoNo,
                                    totalAmount,
                                    billCreatedDate,
                                    billEndDate
                            ))
                        }

                        // Made visible here and hidden again by loadDataBilling, unless the
                        // fragment has no activity, in which case loadDataBilling returns early
                        // and the shimmer stays showing.
                        binding.cardShimmer.visibility = View.VISIBLE
                        loadDataBilling(billModel)
                        // Clears the pull-to-refresh spinner; every response and error also
                        // clears it.
                        pullToRefresh!!.isRefreshing = false
                        // Default button: a back icon that hands the site code to the host
                        // activity.
                        binding.toolbar.closeApp.setImageResource(R.drawable.back_36)
                        binding.toolbar.closeApp.setOnClickListener{
                            listener!!.onCloseApp(siteCode!!, "20")
                        }

                        try {
                            // Without arguments the !! throws, the empty catch swallows it, and
                            // the back button stays.
                            val arguments = arguments!!
                            // A missing "source" key gives null, which is also not "", so that
                            // case switches to the close button too.
                            val description = arguments.getString("source")

                            // opened from another screen: the toolbar button closes the activity
                            if (description != "") {
                                binding.toolbar.closeApp.setImageResource(R.drawable.close_36)
                                binding.toolbar.closeApp.setOnClickListener{
                                    activity!!.finish()
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error: VolleyError ->
                Log.d("Tag", "error => $error")
                pullToRefresh?.isRefreshing = false
                var errorMsg = ""
                try {
                    errorMsg = String(error.networkResponse.data, Charsets.UTF_8)
                    val rB: JSONObject = JSONObject(errorMsg)
                    val errorMessage = rB.getString("Message")
                    // A server message shows in a dialog whose Ok clears the back stack, and also
                    // as a toast.
                    showDialogError(errorMessage)
                    Toast.makeText(ctx, errorMessage, Toast.LENGTH_SHORT).show()
                } catch (ex: Exception) {
                    Toast.makeText(
                        ctx, "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            // Null fields are skipped. For example, after choosing "- Semua Status -" the body
            // holds the site code under "siteCode" and "All" under "status".
            override fun getBody(): ByteArray {
                val params = HashMap<String, String?>()
                if (siteCode != null) {
                    params["siteCode"] = siteCode
                }
                if(setStatusCode != null){
                    params["status"] = setStatusCode
                }
                return JSONObject(params).toString().toByteArray(charset("utf-8"))
            }
        }

        // Zero retries, so each fetch makes one attempt and its failure goes straight to the error
        // listener.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                0,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        queue.add(stringRequest)
    }

    /**
     * Returns early while detached, since the adapter needs the activity's fragment manager.
     * Otherwise it swaps the shimmer for the list and builds a new adapter over the rows in "List"
     * mode, with this fragment as click listener.
     */
    fun loadDataBilling(billingModel: ArrayList<BillingModel>){
        val supportFragmentManager = activity?.supportFragmentManager ?: return
        binding.cardShimmer.visibility = (View.GONE)
        binding.recyclerViewItem.visibility = (View.VISIBLE)
        recyclerView = binding.recyclerViewItem

        gridLayoutManager =
            GridLayoutManager(ctx, 1, GridLayoutManager.VERTICAL, false)
        recyclerView?.setLayoutManager(gridLayoutManager)
        recyclerView?.setHasFixedSize(true)
        billingModels = billingModel
        billingCodeAdapter =
            BillingCodeAdapter(ctx!!, billingModels!!, supportFragmentManager, siteCode!!, "List", this)
        recyclerView?.setAdapter(billingCodeAdapter)
        recyclerView?.smoothScrollToPosition(0)
        recyclerView?.isSaveEnabled = false
    }


    /**
     * Not cancelable, so the user must press Ok, which pops every back stack entry because the
     * name is null and the flag is POP_BACK_STACK_INCLUSIVE.
     */
    fun showDialogError(msg: String) {
        val builder = AlertDialog.Builder(activity!!)
        builder.setMessage(msg).setCancelable(false)
            .setPositiveButton("Ok") { dialog, id ->
                activity!!.supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        val alert = builder.create()
        alert.show()
    }

    override fun onItemClicked(outstandingHistoryModel: OutstandingHistoryModel) {
        TODO("Not yet implemented")
    }

    override fun onPOIClicked(poiModel: POIModel) {
        TODO("Not yet implemented")
    }

    override fun onTicketClicked(ticketingListModel: TicketingListModel) {
        TODO("Not yet implemented")
    }

    override fun onTicketLongClick(ticketingListModel: TicketingListModel) {
        TODO("Not yet implemented")
    }

    override fun onNotifClicked(notifListModel: NotifListModel) {
        TODO("Not yet implemented")
    }

    override fun onNotifFilterClicked(notifCategoryModel: NotifCategoryModel) {
        TODO("Not yet implemented")
    }

    override fun onUnpaidSetoranClicked(holder: UnpaidSetoranAdapter.ViewHolder, listUnpaidSetoranModel: UnpaidSetoranModel) {
        TODO("Not yet implemented")
    }

    override fun onUnpaidSetoranListClicked(listUnpaidSetoranChild: UnpaidSetoranListModel, type : String) {
        TODO("Not yet implemented")
    }

    /**
     * Copies the tapped billing into arguments for the detail screen; billDate goes through
     * formateDateWithT and totalAmount through Money.
     */
    override fun onSetoranIndomaretClicked(billingModel: BillingModel) {

        val billSiteCode = billingModel.billSiteCode
        val billDate = billingModel.billDate
        val billPaymentCode = billingModel.billPaymentCode
        val billStatus = billingModel.billStatusDesc
        val billStatusId = billingModel.billStatus
        val billTotalAmount = billingModel.billTotalAmount
        val billEmpNo = billingModel.billEmpNo
        val billEmpName = billingModel.billEmpName
        val voidBy = billingModel.voidBy
        val voidDate = billingModel.voidDate
        val uploadBy = billingModel.uploadBy
        val uploadDate = billingModel.uploadDate
        val payDate = billingModel.payDate

        val args = Bundle()
        val navigateTo = SetoranIndomaretListDetailFragment()
        args.putString("site", billSiteCode)
        args.putString("billDate", dateFormat.formateDateWithT(billDate.toString()))
        args.putString("billPaymentCode", billPaymentCode)
        args.putString("billStatus", billStatus)
        args.putString("billStatusCode", billStatusId)
        args.putString("totalAmount", if(billTotalAmount != null)fm.Money(billTotalAmount.toDouble()) else null)
        args.putString("empNo", billEmpNo)
        args.putString("empName", billEmpName)
        args.putString("voidBy", voidBy)
        args.putString("voidDate", voidDate)
        args.putString("uploadBy", uploadBy)
        args.putString("uploadDate", uploadDate)
        args.putString("payDate", payDate)

        navigateTo.arguments = args

        // Added on top of this fragment (not replaced) in the setoran_indomaret container and put
        // on the back stack, so Back returns here with the list still in place.
        fragmentManager!!
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            .add(R.id.setoran_indomaret, navigateTo, navigateTo.tag)
            .addToBackStack(null)
            .commit()

        // Runs the transaction now instead of on a later main-loop pass.
        fragmentManager!!.executePendingTransactions()
    }

    /**
     * Stores the pick and fetches again. The label changes before the response arrives, and the
     * new code goes out in that request's getBody.
     */
    override fun onStatusCliked(view: View, statusDesc: String, statusCode: String) {
        setStatus = statusDesc
        setStatusCode = statusCode
        binding.filterByStatus.setText(setStatus)
        fetchDataBilling()
    }
}

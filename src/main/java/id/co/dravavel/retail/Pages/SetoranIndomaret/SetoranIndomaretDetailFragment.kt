/*
 * Runs one billing-code round for Indomaret deposits, in two states held in generated. Before a
 * code exists, the cart adapter lists the chosen shifts, reports deletions back so the total is
 * updated, and posts the billing payload through onPostGenerateBilling. After success, the same
 * recycler switches to the site's billing codes. Because generated lives on the fragment rather
 * than the view, every recreation of the view, such as popping back from the billing list, reloads
 * the codes instead of the cart. Server errors are read from the Message field of the error body.
 */
package id.co.dravavel.retail.Pages.SetoranIndomaret

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Adapter.BillingCartAdapter
import id.co.dravavel.retail.Adapter.BillingCodeAdapter
import id.co.dravavel.retail.Adapter.NotifCategoryModel
import id.co.dravavel.retail.Adapter.UnpaidSetoranAdapter
import id.co.dravavel.retail.Adapter.fm
import id.co.dravavel.retail.Adapter.tvTotalAmount
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.DeleteClickedListener
import id.co.dravavel.retail.Helper.GenerateBillingCode
import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.Interface.ErrorListener
import id.co.dravavel.retail.Model.BillingModel
import id.co.dravavel.retail.Model.NotifListModel
import id.co.dravavel.retail.Model.OutstandingHistoryModel
import id.co.dravavel.retail.Model.POIModel
import id.co.dravavel.retail.Model.SetoranModel
import id.co.dravavel.retail.Model.TicketingListModel
import id.co.dravavel.retail.Model.UnpaidSetoranListModel
import id.co.dravavel.retail.Model.UnpaidSetoranModel
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentSetoranIndomaretDetailBinding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * The Indomaret cart: the shifts picked on SetoranIndomaretFragment, one row each with the cash to
 * deposit and the reason for a shortfall (BillingCartAdapter checks them and hands over the
 * payload), posted to billing/GenerateBilling. Once the code is made, and whenever the billing list
 * is closed over it (SetoranIndomaretActivity.onCloseApp), it shows the site's billing codes of a
 * status.
 */
class SetoranIndomaretDetailFragment : Fragment(), DeleteClickedListener, GenerateBillingCode,
    RecyclerViewClickListener {
    private lateinit var binding: FragmentSetoranIndomaretDetailBinding
    /**
     * Filled in by the caller before the view is created; the cart adapter is built on this same
     * list.
     */
    var shifts: ArrayList<SetoranModel> = ArrayList()
    /**
     * Used for the toolbar label, the cart adapter and both billing queries; it stays empty until
     * the caller sets it.
     */
    var siteCodes = ""
    /**
     * Told when the server rejects the cart because the shifts changed, so the previous screen can
     * reload.
     */
    var errorListener: ErrorListener? = null
    private var billingCartAdapter: BillingCartAdapter? = null
    /**
     * Kept on the fragment instance, which outlives its view on the back stack, so it decides what
     * onCreateView shows after a return.
     */
    private var generated = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSetoranIndomaretDetailBinding.inflate(inflater, container, false)
        binding.toolbar.toolbarName.text = "Setoran Indomaret - Kode Billing"
        binding.toolbar.closeApp.setImageResource(R.drawable.back_36)
        binding.toolbar.closeApp.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.toolbar.txtSiteLogin.visibility = View.VISIBLE
        binding.toolbar.shimmerLayout.visibility = View.GONE
        // With siteCodes ABCD, the label reads ABCD - followed by the selected site's description.
        binding.toolbar.txtSiteLogin.text = "$siteCodes - " + SharedPreferencesManager.pref.selectedSiteDesc
        // once the code is made, the billing list can be opened over it (and refreshes it on close)
        binding.toolbar.customNav.visibility = if (generated) View.VISIBLE else View.GONE
        binding.toolbar.customNav.setImageResource(R.drawable.ic_baseline_list_alt_24)
        // Replaces this fragment in the setoran_indomaret container and adds it to the back stack,
        // so back returns here and rebuilds the view.
        binding.toolbar.customNav.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.setoran_indomaret, SetoranIndomaretListFragment())
                .addToBackStack(null)
                .commit()
        }
        binding.BankName.setText("IDM - Indomaret")
        binding.tanggal.setText(SimpleDateFormat("dd MMM yyyy", Locale.US).format(Date()))
        binding.cardShimmer.visibility = View.GONE
        binding.recyclerViewItem.layoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
        // After generation, the OK button stays hidden and the codes load instead of the cart,
        // every time the view is rebuilt.
        if (generated) {
            binding.btnOk.visibility = View.GONE
            fetchDataBilling(siteCodes, "20")
        } else {
            // This fragment serves as both the delete callback and the generate callback of the
            // adapter.
            billingCartAdapter = BillingCartAdapter(requireActivity(), shifts, parentFragmentManager, siteCodes, this, this)
            binding.recyclerViewItem.adapter = billingCartAdapter
        }
        return binding.root
    }

    override fun onIndomaretTempDeleteClicked(model: SetoranModel, position: Int) {
        billingCartAdapter?.removeItem(position)
        // The total is re-summed from shifts, where a null or non-numeric sumSales counts as 0.0.
        // For example, "150000" and "abc" give 150000.0 before fm.Money formats it.
        tvTotalAmount?.text = "Rp " + fm.Money(shifts.sumOf { it.sumSales?.toDoubleOrNull() ?: 0.0 })
    }

    override fun onPostGenerateBilling(payload: JSONObject) {
        val activity = requireActivity()
        val request = object : StringRequest(Method.POST, ActionUrl().RETAIL_URL + "billing/GenerateBilling",
            Response.Listener { response ->
                generated = true
                binding.btnOk.visibility = View.GONE
                binding.toolbar.customNav.visibility = View.VISIBLE
                // optString yields an empty string when the reply has no billPaymentCode, so the
                // toast still shows.
                val code = JSONObject(response).optString("billPaymentCode")
                Toast.makeText(activity, "Kode Billing $code berhasil dibuat", Toast.LENGTH_LONG).show()
                fetchDataBilling(siteCodes, "20")
            },
            Response.ErrorListener { error ->
                val message = serverMessage(error)
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                // the shifts changed on the server: back to the shift list, reloaded
                if (message.contains("klik OK untuk perbaharui data")) {
                    errorListener?.onErrorSetoranListener(message)
                    // Popping leaves the cart once errorListener has been notified.
                    parentFragmentManager.popBackStack()
                }
            }) {
            override fun getBodyContentType(): String = "application/json; charset=utf-8"
            // The payload built by BillingCartAdapter is sent as raw JSON text.
            override fun getBody(): ByteArray = payload.toString().toByteArray()
        }
        // never sent twice
        request.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        Volley.newRequestQueue(activity).add(request)
    }

    /** The site's billing codes of [statusCode] (Billing/GetListBillingCode) in place of the cart. */
    fun fetchDataBilling(siteCode: String, statusCode: String) {
        // The application context, not the fragment, feeds the toast and the adapter, so the error
        // toast can still show when the fragment is gone.
        val ctx = requireActivity().applicationContext
        val request = object : StringRequest(Method.POST, ActionUrl().RETAIL_URL + "Billing/GetListBillingCode",
            Response.Listener { response ->
                val json = JSONObject(response)
                // The reply can arrive after the fragment is detached; isAdded skips touching the
                // binding and parentFragmentManager in that case.
                if (isAdded && json.getString("message") == "success") {
                    val list = ArrayList<BillingModel>()
                    val data = json.getJSONArray("data")
                    for (i in 0 until data.length()) {
                        val d = data.getJSONObject(i)
                        list.add(BillingModel(d.getString("BILL_PAYMENT_CODE"), d.getString("BILL_STATUS"), d.getString("BILL_VENDOR"),
                            d.getString("BILL_DATETIME"), d.getString("BILL_TOTAL_AMOUNT"), d.getString("BILL_SITE_CODE"),
                            d.getString("STATUS_DESCRIPTION"), d.getString("EMPLOYEE_NO"), d.getString("EMPLOYEE_NAME"),
                            d.getString("VOID_BY"), d.getString("VOID_DATETIME"), d.getString("PAYMENT_TIMESTAMP"),
                            d.getString("CHANGE_DATETIME"), d.getString("CHANGE_USER_ID")))
                    }
                    // Swapping the adapter replaces the cart rows with the codes in the same
                    // recycler.
                    binding.recyclerViewItem.adapter = BillingCodeAdapter(ctx, list, parentFragmentManager, siteCode, "Detail", this)
                }
            },
            Response.ErrorListener { error -> Toast.makeText(ctx, serverMessage(error), Toast.LENGTH_SHORT).show() }) {
            override fun getBodyContentType(): String = "application/json"
            // For siteCode ABCD and status 20, the body is {"siteCode":"ABCD","status":"20"}.
            override fun getBody(): ByteArray =
                JSONObject().put("siteCode", siteCode).put("status", statusCode).toString().toByteArray()
        }
        // As with generation, a failed call is not retried.
        request.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        Volley.newRequestQueue(ctx).add(request)
    }

    /**
     * A missing networkResponse, as when no connection was made, and a body without Message both
     * land in the catch and give the generic text.
     */
    private fun serverMessage(error: VolleyError): String = try {
        JSONObject(String(error.networkResponse.data, Charsets.UTF_8)).getString("Message")
    } catch (e: Exception) {
        "Something went wrong, please check your internet connection!"
    }

    // the codes shown here open nothing: BillingCodeAdapter calls its listener in "List" mode only
    override fun onItemClicked(outstandingHistoryModel: OutstandingHistoryModel) {}
    override fun onPOIClicked(poiModel: POIModel) {}
    override fun onTicketClicked(ticketingListModel: TicketingListModel) {}
    override fun onTicketLongClick(ticketingListModel: TicketingListModel) {}
    override fun onNotifClicked(notifListModel: NotifListModel) {}
    override fun onNotifFilterClicked(notifCategoryModel: NotifCategoryModel) {}
    override fun onUnpaidSetoranClicked(holder: UnpaidSetoranAdapter.ViewHolder, unpaidSetoranModel: UnpaidSetoranModel) {}
    override fun onUnpaidSetoranListClicked(unpaidSetoranListModel: UnpaidSetoranListModel, type: String) {}
    override fun onSetoranIndomaretClicked(billingModel: BillingModel) {}
}

/*
 * Lists bank deposit rows and collects the cash a user enters per shift before posting it. The
 * constructor wires into views of the hosting activity, seeds each shift's deposit and shows the
 * outstanding and deposit totals. Binding shows header rows first and then shift rows; on shift
 * rows, text watchers write edits straight back into the SetoranModel objects and re-total. next()
 * reads those models, posts them with Volley and on success swaps in SetoranBankDetailFragment.
 * Validation and server errors go to the ErrorListener, which must be set through setListener to
 * be shown.
 */
package id.co.dravavel.retail.Adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Interface.ErrorListener
import id.co.dravavel.retail.Model.SetoranHeaderModel
import id.co.dravavel.retail.Model.SetoranHistoryModel
import id.co.dravavel.retail.Model.SetoranModel
import id.co.dravavel.retail.Pages.Helper.FormatMoney
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Setoran.SetoranBankDetailFragment
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.CardItemBinding

import org.json.JSONArray
import org.json.JSONObject

import java.sql.Timestamp
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Top-level properties have one copy for the whole process, are overwritten by each new
 * SetoranAdapter and are visible to other code in the package.
 */
var empNo: String? = ""
var double1 = 0.0
var longitude: Double? = null
var latitude: Double? = null
var currentTime: Timestamp? = null
var creationDT: String? = null
val fm = FormatMoney()
var slsh: Double? = null

internal var setoranHistoryModel: ArrayList<SetoranHistoryModel>? = null
var headerArr: ArrayList<SetoranHeaderModel>? = null
var arrayList: ArrayList<SetoranModel>? = null
private var recyclerView: RecyclerView? = null
private var gridLayoutManager: GridLayoutManager? = null
internal var df: DecimalFormat? = null
internal var dfnd: DecimalFormat? = null
var selectType: Spinner? = null
var outStanding: Double? = 0.0
internal var hasFractionalPart: Boolean = false
internal var setoranHistoryAdapter: SetoranHistoryAdapter? = null
/**
 * Set in init from the activity, so they point at the views of the activity that built the latest
 * adapter.
 */
var tvTotalAmount: TextView? = null
var btnNext: TextView? = null
internal var lblShiftOutstanding: TextView? = null

private var locationRequest: LocationRequest? = null
private var locationCallback: LocationCallback? = null

/**
 * The bank deposit list (card_item): first the open plans (headers, status "20"), which open the
 * confirm screen; then the outstanding shifts, each with the cash to deposit and a reason for a
 * difference. The fragment's total (totalUang) sums the cash; its btnNext stores the picked rows on
 * the server (api/SetoranSubmitDetail) and opens the plan screen.
 */
class SetoranAdapter(
    var context: Context,
    var header: ArrayList<SetoranHeaderModel>,
    var shifts: ArrayList<SetoranModel>,
    var fragmentManager: FragmentManager,
    var type: String,
    var siteCodes: String
) : RecyclerView.Adapter<SetoranAdapter.ItemHolder>() {

    private var listener: ErrorListener? = null

    init {
        headerArr = header
        arrayList = shifts
        // The context must be an Activity, or the cast throws; the three views must already be in
        // its layout, or the lookups return null and the label updates are skipped.
        val activity = context as Activity
        tvTotalAmount = activity.findViewById(R.id.totalUang)
        btnNext = activity.findViewById(R.id.btnNext)
        lblShiftOutstanding = activity.findViewById(R.id.lblShiftOutstanding)
        // Null or unparsable amounts count as 0, so "150000" and null give 150000.0.
        outStanding = shifts.sumOf { it.outstandingCash?.toDoubleOrNull() ?: 0.0 }
        lblShiftOutstanding?.text = "Rp " + fm.Money(outStanding!!)
        // a shift starts with its whole outstanding cash to deposit
        for (shift in shifts) if (shift.deposit == null || shift.deposit == 0.0) shift.deposit = shift.outstandingCash?.toDoubleOrNull()
        // Example: one open plan hides the button even with shifts waiting, while no plans and two
        // shifts show it.
        btnNext?.visibility = if (header.isEmpty() && shifts.isNotEmpty()) View.VISIBLE else View.GONE
        btnNext?.setOnClickListener { next() }
        // Sets the total label from the seeded deposits before any edit.
        total()
    }

    fun setListener(listener: ErrorListener) {
        this.listener = listener
    }

    class ItemHolder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Headers come first: with 2 headers and 3 shifts, positions 0–1 are headers and position 3 is
     * shifts[1].
     */
    override fun getItemCount(): Int = header.size + shifts.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val b = holder.binding
        // Watchers from the holder's last bind are kept in the tags and removed before setText;
        // otherwise filling this row would write its text into the earlier row's shift.
        b.sumCash.tag?.let { b.sumCash.removeTextChangedListener(it as TextWatcher) }
        b.alasan.tag?.let { b.alasan.removeTextChangedListener(it as TextWatcher) }
        if (position < header.size) {
            val h = header[position]
            b.idTitle.text = "Rencana Setoran - " + h.depoBankName
            b.idNo.text = h.docNo
            b.date.text = depositDate(h.depoTime)
            b.txtEmpName.text = h.depoAccNo
            b.sumSales.text = "Rp " + fm.Money(h.depoAmnt ?: 0.0)
            b.sumCollected.text = ""
            b.sumOutstanding.text = ""
            b.sumSelisih.text = ""
            b.sumCash.setText(fm.Money(h.uniqueAmnt ?: 0.0))
            // Header amounts are read-only and get no watchers, since the return comes before
            // watchers are added.
            b.sumCash.isEnabled = false
            b.alasan.visibility = View.GONE
            b.shiftCard.setOnClickListener { openConfirm(h) }
            return
        }
        val shift = shifts[position - header.size]
        b.idTitle.text = shift.shiftDescription
        b.idNo.text = shift.shiftNo
        b.date.text = shift.shiftDate
        b.txtEmpName.text = shift.shiftEmpName
        b.sumSales.text = shift.sumSales
        b.sumCollected.text = shift.cashCollected
        b.sumOutstanding.text = shift.outstandingCash
        // Re-enabled because a recycled holder may last have shown a header.
        b.sumCash.isEnabled = true
        // Set before the watchers are attached, so filling the field does not change the model.
        b.sumCash.setText(shift.deposit?.let { fm.Money(it) } ?: "")
        b.alasan.setText(shift.alasan ?: "")
        b.alasan.visibility = View.VISIBLE
        // The difference is outstanding minus deposit, so 150000 − 100000 shows 50000.
        b.sumSelisih.text = fm.Money((shift.outstandingCash?.toDoubleOrNull() ?: 0.0) - (shift.deposit ?: 0.0))
        // Drops a click handler left from a header row.
        b.shiftCard.setOnClickListener(null)
        val cashWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Both separators are stripped before parsing, so "1.500.000" becomes 1500000.0;
                // empty text gives 0.0.
                shift.deposit = s.toString().replace(",", "").replace(".", "").toDoubleOrNull() ?: 0.0
                b.sumSelisih.text = fm.Money((shift.outstandingCash?.toDoubleOrNull() ?: 0.0) - shift.deposit!!)
                // Re-sums every shift, not only this one, and refreshes the footer.
                total()
            }
        }
        val reasonWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Saved on every edit so the reason survives recycling and is sent by next().
            override fun afterTextChanged(s: Editable?) { shift.alasan = s.toString() }
        }
        b.sumCash.addTextChangedListener(cashWatcher)
        b.sumCash.tag = cashWatcher
        b.alasan.addTextChangedListener(reasonWatcher)
        b.alasan.tag = reasonWatcher
    }

    /**
     * Header rows are not included; the sum is both shown and returned for next().
     */
    private fun total(): Double {
        val sum = shifts.sumOf { it.deposit ?: 0.0 }
        tvTotalAmount?.text = "Rp " + fm.Money(sum)
        return sum
    }

    /**
     * The first ten characters are read as yyyy-MM-dd and rewritten as dd-MMM-yyyy with English
     * month names; unparsable input is returned unchanged, and null gives "".
     */
    private fun depositDate(text: String?): String = try {
        SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(text!!.take(10))!!)
    } catch (e: Exception) {
        text ?: ""
    }

    private fun openConfirm(h: SetoranHeaderModel) {
        val fragment = SetoranBankDetailFragment()
        fragment.arguments = Bundle().apply {
            putString("status", "20")
            putString("siteCode", h.siteCode)
            putString("type", type)
            putString("depoDate", depositDate(h.depoTime))
            // Amounts are passed as whole-number strings: toLong drops any fraction, and a null
            // amount becomes the text "null".
            putString("SumCashAmnt", h.depoAmnt?.toLong().toString())
            putString("depoDocNo", h.docNo)
            putString("bankAccNo", h.depoAccNo)
            putString("bankCode", h.depoBankCode)
            putString("bankName", h.depoBankName)
            putString("uniqueAmount", h.uniqueAmnt?.toLong().toString())
        }
        open(fragment)
    }

    private fun open(fragment: SetoranBankDetailFragment) {
        // Replaces the setoran_bank container and adds to the back stack, so Back returns to this
        // list with the reverse slide.
        fragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.setoran_bank, fragment)
            .addToBackStack(null)
            .commit()
    }

    /** Stores the shifts picked with their cash and reasons, then opens the plan screen. */
    private fun next() {
        // Only shifts with a positive deposit are sent, and the check below guarantees that
        // picked[0] exists later.
        val picked = shifts.filter { (it.deposit ?: 0.0) > 0 }
        val sum = total()
        if (picked.isEmpty() || sum <= 0) {
            // Nothing is shown when no ErrorListener was set.
            listener?.onErrorSetoranListener("Jumlah setor tidak boleh 0")
            return
        }
        val detail = JSONArray()
        // Fractions of a deposit are dropped by toLong.
        for (shift in picked) detail.put(JSONObject().put("shiftNo", shift.shiftNo).put("cashDeposit", shift.deposit!!.toLong()).put("reason", shift.alasan ?: ""))
        // Built before the request, so edits made while it is in flight do not change what is
        // sent.
        val body = JSONObject().put("empNo", SharedPreferencesManager.pref.empNo).put("siteCode", siteCodes).put("type", type).put("detail", detail)
        // getBody and getBodyContentType are overridden so Volley sends the JSON object as the raw
        // body instead of form parameters.
        val request = object : StringRequest(Method.POST, ActionUrl().RETAIL_URL + "api/SetoranSubmitDetail",
            Response.Listener {
                // Uses the client clock; Timestamp.toString gives the JDBC form yyyy-mm-dd
                // hh:mm:ss.fffffffff.
                currentTime = Timestamp(System.currentTimeMillis())
                creationDT = currentTime.toString()
                val fragment = SetoranBankDetailFragment()
                fragment.arguments = Bundle().apply {
                    putString("status", "10")
                    putString("siteCode", siteCodes)
                    putString("siteName", picked[0].siteName)
                    putString("type", type)
                    putString("SumCashAmnt", sum.toLong().toString())
                    putString("creationDateTime", creationDT)
                }
                open(fragment)
            },
            Response.ErrorListener { error ->
                val message = try {
                    // networkResponse is null when no response arrived; that case, a non-JSON body
                    // or a missing Message key all fall back to the generic text.
                    JSONObject(String(error.networkResponse.data)).getString("Message")
                } catch (e: Exception) {
                    "Something went wrong, please check your internet connection!"
                }
                listener?.onErrorSetoranListener(message)
            }) {
            override fun getBodyContentType(): String = "application/json"
            override fun getBody(): ByteArray = body.toString().toByteArray()
        }
        // A new request queue is created on every tap.
        Volley.newRequestQueue(context).add(request)
    }
}

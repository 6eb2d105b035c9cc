/*
 * Posts a deposit record with the fixed status "20" as JSON. It takes site, document, account,
 * amount, user and time from a SetoranBankDetailFragment, the bank code from selectSplit's first
 * element, and the deposit date from tgl.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

internal class PostSubmitDataRequest(url: String,
                                     private val fragment: SetoranBankDetailFragment?, private val selectSplit: Array<String>,
                                     private val tgl: String?, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(Method.POST, url, listener, errorListener) {
    override fun getBodyContentType(): String {
        return "application/json"
    }

    /**
     * The fragment must be non-null when the body is built, because it is dereferenced with !!.
     * Each of its nullable fields adds a key only when set.
     */
    override fun getBody(): ByteArray {
        val params: MutableMap<String, String> = HashMap()
        if (fragment!!.siteCode != null) {
            params["siteCode"] = fragment.siteCode!!
        }
        params["status"] = "20"
        if (fragment.depoDocNo != null) {
            params["depositDocNo"] = fragment.depoDocNo!!
        }
        // selectSplit needs at least one element, and its first element becomes bankCode.
        if (selectSplit[0] != null) {
            params["bankCode"] = selectSplit[0]
        }
        if (fragment.bankAccNo != null) {
            params["bankAccNo"] = fragment.bankAccNo!!
        }
        if (tgl != null) {
            params["depoDatetime"] = tgl
        }
        // Here the amount is the fragment's own string and is sent as is, unlike the Int amount
        // used by PostSubmitDataFinalRequest.
        if (fragment.SumCashAmnt != null) {
            params["SumcashAmnt"] = fragment.SumCashAmnt!!
        }
        if (fragment.empNo != null) {
            params["changeUserId"] = fragment.empNo!!
        }
        if (fragment.currentTime != null) {
            params["changeDateTime"] = fragment.currentTime.toString()
        }

        return JSONObject(params).toString().toByteArray()
    }
}

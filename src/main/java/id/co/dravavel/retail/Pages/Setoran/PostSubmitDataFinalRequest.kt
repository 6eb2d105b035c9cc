/*
 * Posts a deposit record with the fixed status "40" as JSON. It combines fields of a
 * SetoranBankDetailFragment with a bank code from the first element of selectSplit and an integer
 * amount, and the reply string goes to the listener.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

internal class PostSubmitDataFinalRequest(
        url: String, private val fragment: SetoranBankDetailFragment,
        private val selectSplit: Array<String>, private val rmFormatUniqAmnt: Int,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {
    override fun getBodyContentType(): String {
        return "application/json"
    }

    /**
     * Fragment fields are read at the moment the body is built, not when the request is created.
     */
    override fun getBody(): ByteArray {
        val params: MutableMap<String, String> = HashMap()
        if (fragment.siteCode != null) {
            params["siteCode"] = fragment.siteCode!!
        }
        params["status"] = "40"
        if (fragment.depoDocNo != null) {
            params["depositDocNo"] = fragment.depoDocNo!!
        }
        // selectSplit must hold at least one element, or indexing it throws an
        // ArrayIndexOutOfBoundsException.
        if (selectSplit[0] != null) {
            params["bankCode"] = selectSplit[0]
        }
        if (fragment.bankAccNo != null) {
            params["bankAccNo"] = fragment.bankAccNo!!
        }
        // This key is always present: the Int becomes its decimal text, so 250000 is sent as
        // "250000".
        params["SumcashAmnt"] = rmFormatUniqAmnt.toString()
        if (fragment.empNo != null) {
            params["changeUserId"] = fragment.empNo!!
        }
        if (fragment.currentTime != null) {
            // The sent text is whatever currentTime's toString() produces.
            params["changeDateTime"] = fragment.currentTime.toString()
        }
        if (fragment.imgStringOut != null) {
            params["img"] = fragment.imgStringOut!!
        }

        return JSONObject(params).toString().toByteArray()
    }
}

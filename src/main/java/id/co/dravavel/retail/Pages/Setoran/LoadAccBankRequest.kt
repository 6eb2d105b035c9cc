/*
 * Posts a bank code, plus the type and site code held by a SetoranBankDetailFragment, as JSON, and
 * hands the reply string to the listener.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

internal class LoadAccBankRequest(
        url: String,
        private val bankCode: String?,
        private val fragment: SetoranBankDetailFragment,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {
    override fun getBodyContentType(): String {
        return "application/json"
    }

    /**
     * The fragment's fields are read here, when the body is built, not when the request is
     * constructed, so later changes to the fragment are sent. A null value leaves its key out
     * entirely.
     */
    override fun getBody(): ByteArray {
        val params: MutableMap<String, String> = HashMap()
        if (bankCode != null) {
            params["bankCode"] = bankCode
        }
        if (fragment.type != null) {
            params["type"] = fragment.type!!
        }
        if (fragment.siteCode != null) {
            params["siteCode"] = fragment.siteCode!!
        }
        return JSONObject(params).toString().toByteArray()
    }
}

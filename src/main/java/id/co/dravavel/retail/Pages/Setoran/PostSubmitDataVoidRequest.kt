/*
 * Posts a deposit update with the fixed status "30" as JSON. It carries the site code, document
 * number, user and time from a SetoranBankDetailFragment plus optional remarks, and passes the
 * reply string to the listener.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

internal class PostSubmitDataVoidRequest(url: String, private val fragment: SetoranBankDetailFragment,
                                         private val remarks: String?, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(
        Method.POST, url, listener, errorListener) {
    override fun getBodyContentType(): String {
        return "application/json"
    }

    /**
     * Fragment fields are read when the body is built, not when the request is created. Any null
     * value, remarks included, leaves its key out of the JSON.
     */
    override fun getBody(): ByteArray {
        val params: MutableMap<String, String> = HashMap()
        if (fragment.siteCode != null) {
            params["siteCode"] = fragment.siteCode!!
        }
        params["status"] = "30"
        if (fragment.depoDocNo != null) {
            params["depositDocNo"] = fragment.depoDocNo!!
        }
        if (remarks != null) {
            params["remarks"] = remarks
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

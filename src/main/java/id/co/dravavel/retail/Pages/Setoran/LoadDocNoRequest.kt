/*
 * Posts a site code, type and summed cash amount as JSON and returns the reply string through the
 * listener.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

internal class LoadDocNoRequest(
        url: String,
        private val siteCode: String?,
        private val type: String?,
        private val sumCashAmount: String?,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {
    override fun getBodyContentType(): String {
        return "application/json"
    }

    /**
     * Each argument is optional, and a null one leaves its key out. The amount is passed through
     * unchanged as a string, so "150000" is sent as the JSON string "150000", not as a number.
     */
    override fun getBody(): ByteArray {
        val params: MutableMap<String, String> = HashMap()
        if (siteCode != null) {
            params["siteCode"] = siteCode
        }
        if (type != null) {
            params["type"] = type
        }
        if (sumCashAmount != null) {
            params["sumCashAmount"] = sumCashAmount
        }
        return JSONObject(params).toString().toByteArray()
    }
}

/*
 * Posts a site code and a document number as JSON, passing the reply string to the listener.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

internal class LoadBankRequest(
        url: String,
        private val siteCode: String?,
        private val docNo: String?,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {
    override fun getBodyContentType(): String {
        return "application/json"
    }

    /**
     * Each null argument drops its key, and the document number goes out under "depositDocNo".
     * With both null, the body is just {}.
     */
    override fun getBody(): ByteArray {
        val params: MutableMap<String, String> = HashMap()
        if (siteCode != null) {
            params["siteCode"] = siteCode
        }
        if (docNo != null) {
            params["depositDocNo"] = docNo
        }
        return JSONObject(params).toString().toByteArray()
    }
}

/*
 * Posts an employee number, password, site code and document number as a JSON body. The server's
 * reply reaches the listener as a plain string, and failures reach the error listener.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

internal class EmpNameReceiverRequest(
        url: String,
        private val empNo: String,
        private val pwd: String,
        private val stCd: String,
        private val docNo: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {
    override fun getBodyContentType(): String {
        return "application/json"
    }

    /**
     * All four fields are non-null, so the body always carries all four keys.
     */
    override fun getBody(): ByteArray {
        val params: MutableMap<String, String> = HashMap()
        params["empNo"] = empNo
        params["password"] = pwd
        params["siteCode"] = stCd
        params["docNo"] = docNo
        return JSONObject(params).toString().toByteArray()
    }

}

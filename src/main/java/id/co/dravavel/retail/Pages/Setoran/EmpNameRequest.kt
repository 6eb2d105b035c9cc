/*
 * Posts an employee number, password and device id as a JSON body and hands the reply string to
 * the listener.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

internal class EmpNameRequest(
        url: String,
        private val empNo: String,
        private val pwd: String,
        private val deviceId: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {
    override fun getBodyContentType(): String {
        return "application/json"
    }

    /**
     * All three keys are always present. Their order in the JSON follows HashMap iteration, not
     * the order written here.
     */
    override fun getBody(): ByteArray {
        val params: MutableMap<String, String> = HashMap()
        params["empNo"] = empNo
        params["password"] = pwd
        params["deviceId"] = deviceId
        return JSONObject(params).toString().toByteArray()
    }

}

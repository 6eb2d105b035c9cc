/*
 * POSTs an employee number and the MainActivity's site codes as JSON. Unlike
 * GetCountSetoranRequest, the site codes go under the key siteCodes.
 */
package id.co.dravavel.retail

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

class LoadJadwalCountTicketRequest(
    url: String?,
    val empNo:String?,
    val activity:MainActivity,
    responseListener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
    ) : StringRequest(Method.POST,url,responseListener,errorListener){
    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()
        if (empNo != null) {
            params["empNo"] = empNo
        }
        // Each key is added only when its value is non-null, so the body shrinks to {} when both
        // are null.
        if (activity.siteCodes != null) {
            params["siteCodes"] = activity.siteCodes
        }

        val jsonObject = JSONObject(params)
        return jsonObject.toString().toByteArray()
    }

}

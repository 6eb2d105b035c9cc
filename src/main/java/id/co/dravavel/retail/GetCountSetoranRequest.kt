/*
 * POSTs an employee number and the site codes of the MainActivity passed in, as JSON. The activity
 * reference is kept for the life of the request.
 */
package id.co.dravavel.retail

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

class GetCountSetoranRequest(
    url: String?,
    val empNo: String?,
    val activity: MainActivity,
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
        // siteCodes is read from the activity only when the body is built. A null empNo or
        // siteCodes leaves its key out, so {} is sent when both are null.
        if (activity.siteCodes != null) {
            params["siteCode"] = activity.siteCodes
        }

        val jsonObject = JSONObject(params)
        return jsonObject.toString().toByteArray()
    }
}

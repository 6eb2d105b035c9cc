/*
 * POSTs an employee number and a site code as JSON. Unlike DeleteDraftRequest, both values come
 * from the caller, not from shared preferences.
 */
package id.co.dravavel.retail

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

class UpdateSiteSelectedRequest(
    url: String?,
    val empNo: String?,
    val siteCode: String?,
    responseListener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST,url,responseListener,errorListener){
    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()
        // Both keys are put even when their values are null, because neither is checked here.
        params["empNo"] = empNo
        params["siteCode"] = siteCode

        val jsonObject = JSONObject(params)
        return jsonObject.toString().toByteArray()
    }
}

/*
 * POSTs a device id and a token as JSON. The keys sent are deviceID, with a capital D, and fcmKey,
 * which do not match the constructor's parameter names.
 */
package id.co.dravavel.retail

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

class SyncFcmRequest(
    url: String?,
    val deviceId: String?,
    val token: String?,
    responseListener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST,url,responseListener,errorListener){
    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()

        // Both values are put in exactly as given, with no null check.
        params["deviceID"] = deviceId
        params["fcmKey"] = token

        val jsonObject = JSONObject(params)
        return jsonObject.toString().toByteArray()
    }
}

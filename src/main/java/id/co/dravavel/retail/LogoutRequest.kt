/*
 * POSTs the employee number and device id as a JSON body and passes the server's reply text to the
 * response listener.
 */
package id.co.dravavel.retail

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

class LogoutRequest(
    url: String?,
    val empNo: String?,
    val deviceId: String?,
    responseListener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST,url,responseListener,errorListener){
    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()
        // empNo must be set, or the !! throws when Volley builds the body. deviceId is put in
        // unchecked.
        params["empNo"] = empNo!!
        params["deviceId"] = deviceId

        val jsonObject = JSONObject(params)
        return jsonObject.toString().toByteArray()
    }
}

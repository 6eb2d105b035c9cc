/*
 * Builds a POST whose JSON body carries an employee number, an encoded password and a device id.
 * Volley passes the reply text to the response listener and any failure to the error listener.
 */
package id.co.dravavel.retail

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

class CheckDeviceValidityRequest(
    url: String?,
    val empNo: String?,
    val encodepass: String?,
    val deviceId: String?,
    responseListener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST,url,responseListener,errorListener){
    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()
        params["empNo"] = empNo
        // encodepass goes out under the key password exactly as given; nothing here encodes it.
        params["password"] = encodepass
        params["deviceId"] = deviceId

        val jsonObject = JSONObject(params)
        return jsonObject.toString().toByteArray()
    }
}

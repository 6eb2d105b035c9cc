/*
 * POSTs an employee number and a fixed target app code as JSON, and hands the reply text,
 * unparsed, to the response listener.
 */
package id.co.dravavel.retail

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

class GetCountUnreadNotifRequest(
    url: String?,
    val empNo:String?,
    responseListener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST,url,responseListener,errorListener){
    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()
        // The !! makes a null empNo throw NullPointerException when Volley asks for the body.
        params["empNo"] = empNo!!
        params["targetApp"] = "RTL01"

        val jsonObject = JSONObject(params)
        return jsonObject.toString().toByteArray()
    }
}

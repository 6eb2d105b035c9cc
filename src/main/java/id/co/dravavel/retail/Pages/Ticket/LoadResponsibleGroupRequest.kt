/*
 * Posts an empty JSON object with a JSON content type; no caller data is sent, and the reply
 * string reaches the listener.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class LoadResponsibleGroupRequest(url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(Request.Method.POST, url, listener, errorListener)   {

    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()

        // An empty map serializes to "{}", so the server still receives a valid JSON body rather
        // than none.
        return JSONObject(params).toString().toByteArray()
    }
}

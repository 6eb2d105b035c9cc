/*
 * Posts a one-field JSON body, {"empNo": ...}, and passes the raw reply string to the listener,
 * which must interpret it.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class IsResponsibleGroupLeaderRequest(url: String, private val empNo: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(Request.Method.POST, url, listener, errorListener)  {

    /**
     * Replaces StringRequest's default form-encoded content type so that the server reads the body
     * as JSON.
     */
    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()
        params["empNo"] = empNo

        return JSONObject(params).toString().toByteArray()

    }
}

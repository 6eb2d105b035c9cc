/*
 * Posts {"status": ...} as JSON, using the status string given at construction, and passes the
 * reply string to the listener.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class LoadTicketStatusRequest(url: String,
                              private val status: String,
                              listener: Response.Listener<String>,
                              errorListener: Response.ErrorListener) : StringRequest(Request.Method.POST, url, listener, errorListener)  {

    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()
        // Unlike most requests in this package, no employee number is sent; the status string is
        // the body's only field.
        params["status"] = status

        return JSONObject(params).toString().toByteArray()
    }
}

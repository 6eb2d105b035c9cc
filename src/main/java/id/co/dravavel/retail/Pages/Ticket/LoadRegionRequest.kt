/*
 * Posts {"empNo": ...}, reading the employee number from the fragment at send time; the reply
 * string goes to the listener unchanged.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class LoadRegionRequest(url: String,
                        private val fragment: TicketingFragment,
                        listener: Response.Listener<String>,
                        errorListener: Response.ErrorListener) : StringRequest(Request.Method.POST, url, listener, errorListener)  {

    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()
        // Throws NullPointerException if empNo is still null when Volley builds the body, so it
        // must be set before queuing.
        params["empNo"] = fragment.empNo!!

        return JSONObject(params).toString().toByteArray()
    }
}

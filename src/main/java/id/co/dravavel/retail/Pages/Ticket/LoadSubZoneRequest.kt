/*
 * Posts JSON with the fragment's employee number, a zone value and the sub zone held in a shared
 * reference; the reply string goes to the listener.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class LoadSubZoneRequest(url: String,
                         private val fragment: TicketingFragment,
                         private val byZone: String,
                         private val subZone: Ref.ObjectRef<String>,
                         listener: Response.Listener<String>,
                         errorListener: Response.ErrorListener) : StringRequest(Request.Method.POST, url, listener, errorListener)  {

    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()
        // Throws NullPointerException if the fragment's empNo is still null when the body is
        // built, so it must be set before the request is queued.
        params["empNo"] = fragment.empNo!!
        params["byZone"] = byZone
        params["bySubZone"] = subZone.element

        return JSONObject(params).toString().toByteArray()
    }
}

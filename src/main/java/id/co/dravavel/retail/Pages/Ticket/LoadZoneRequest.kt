/*
 * Posts JSON with the fragment's employee number, a region value and the zone held in a shared
 * reference; the reply string goes to the listener.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class LoadZoneRequest(url: String,
                      private val fragment: TicketingFragment,
                      private val byRegion: String,
                      private val zone: Ref.ObjectRef<String>,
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
        params["byRegion"] = byRegion
        params["byZone"] = zone.element

        return JSONObject(params).toString().toByteArray()
    }
}

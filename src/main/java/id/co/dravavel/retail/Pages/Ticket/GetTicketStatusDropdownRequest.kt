/*
 * Posts a one-field JSON body carrying the status string given at construction, with a JSON
 * content type.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

class GetTicketStatusDropdownRequest(url:String, private val status: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : StringRequest(Method.POST, url, listener, errorListener){

    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val reqList:MutableMap<String, Any> = HashMap()
        // The status is fixed when the request is created, so the body does not depend on later UI
        // state.
        reqList["status"] = status

        return JSONObject(reqList).toString().toByteArray()
    }
}

/*
 * Posts an empty JSON object to the given URL with a JSON content type, passing the reply straight
 * to the caller's listener.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

class GetResponsibleGroupDropDownRequest(url:String, listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : StringRequest(Method.POST, url, listener, errorListener){

    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val reqList:MutableMap<String, Any> = HashMap()
        // An empty map serializes to "{}", so the server receives no filter fields.
        return JSONObject(reqList).toString().toByteArray()
    }
}

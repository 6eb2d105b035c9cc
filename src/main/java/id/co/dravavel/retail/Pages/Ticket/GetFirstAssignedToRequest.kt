/*
 * Posts a JSON body holding only the ticket number of the fragment's first ticket detail, read
 * when Volley asks for the body.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest


import org.json.JSONObject

class GetFirstAssignedToRequest(url:String, private val fragment: TicketSolverFragment, listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : StringRequest(Method.POST, url, listener, errorListener){

    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val reqList:MutableMap<String, Any> = HashMap()
        // Throws if ticketDetail is empty or its first entry has a null ticketNo.
        reqList["ticketNo"] = fragment.ticketDetail[0].ticketNo!!

        return JSONObject(reqList).toString().toByteArray()
    }
}

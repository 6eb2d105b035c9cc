/*
 * Posts the ticket number and the fragment's employee number as JSON to fetch a ticket's detail.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

class LoadTicketDetailRequest(url:String, private val ticketNo: String, private val fragment: TicketSolverFragment, listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : StringRequest(Method.POST, url, listener, errorListener){

    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val reqList:MutableMap<String, Any> = HashMap()
        reqList["ticketNo"] = ticketNo
        // empNo is read when the body is built; a null value throws.
        reqList["empNo"] = fragment.empNo!!

        return JSONObject(reqList).toString().toByteArray()
    }

    /**
     * HIGH priority lets Volley dispatch this ahead of normal-priority requests waiting in the
     * same queue.
     */
    override fun getPriority(): Priority {
        return Priority.HIGH
    }
}

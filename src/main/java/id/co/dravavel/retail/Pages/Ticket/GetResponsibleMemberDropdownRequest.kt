/*
 * Posts the fragment's employee number, the first ticket detail's responsible group and its
 * sub-category (through splitSelected) as JSON, computed when Volley requests the body.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest


import org.json.JSONObject

class GetResponsibleMemberDropdownRequest(url:String, private val fragment: TicketSolverFragment, listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : StringRequest(Method.POST, url, listener, errorListener){

    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val reqList:MutableMap<String, Any> = HashMap()
        reqList["empNo"] = fragment.empNo!!
        // Uses the group stored on the ticket rather than one passed in, so a null
        // responsibleGroup throws here.
        reqList["groupId"] = fragment.ticketDetail[0].responsibleGroup!!
        reqList["category"] = fragment.splitSelected(fragment.ticketDetail[0].subCategory!!)

        return JSONObject(reqList).toString().toByteArray()
    }
}

/*
 * Builds the JSON body for a leader dropdown request from the fragment's employee number, its
 * first ticket detail, its Status argument and the given group id. The body is assembled only when
 * Volley calls getBody, so it reflects the fragment's state at send time.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest


import org.json.JSONObject

class GetResponsibleLeaderDropdownRequest(
    url: String,
    private val fragment: TicketSolverFragment,
    private val groupId: String,
    listener:Response.Listener<String>,
    errorListener: Response.ErrorListener,
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val reqList:MutableMap<String, Any> = HashMap()
        reqList["empNo"] = fragment.empNo!!
        // Site, zone, region and category each pass through fragment.splitSelected; a null field
        // or an empty ticketDetail throws before anything is sent.
        reqList["site"] = fragment.splitSelected(fragment.ticketDetail[0].siteCode!!)
        reqList["zone"] = fragment.splitSelected(fragment.ticketDetail[0].zoneCode!!)
        reqList["region"] = fragment.splitSelected(fragment.ticketDetail[0].regionCode!!)
        reqList["category"] = fragment.splitSelected(fragment.ticketDetail[0].subCategory!!)
        // If the bundle lacks Status, getString returns null and the template turns it into the
        // text "null".
        reqList["ticketStatus"] = "${fragment.arguments!!.getString("Status")}"
        reqList["groupId"] = groupId

        return JSONObject(reqList).toString().toByteArray()
    }
}

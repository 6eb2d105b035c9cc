/*
 * Sends a Volley POST whose JSON body holds the employee number and every filter field of a
 * TicketingFragment.filterTicket; the reply string goes to the listener unchanged.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class GetCurrentActiveTicketRequest(url: String, private val empNo:String, private val fT: TicketingFragment.filterTicket,
                                    listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(Request.Method.POST, url, listener, errorListener)  {

    override fun getBodyContentType(): String {
        return "application/json"
    }

    /**
     * Volley calls this when the request is sent, so the filter values are read at send time, not
     * at construction.
     */
    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()
        params["empNo"] = empNo.toString()

        params["byCategory"] = fT.cat.toString()
        params["byStatus"] = fT.status.toString()
        params["byPrior"] = fT.prior.toString()
        params["byRegion"] = fT.region.toString()
        params["byZone"] = fT.zone.toString()
        params["bySubZone"] = fT.subZone.toString()
        params["byCity"] = fT.city.toString()
        params["bySite"] = fT.site.toString()
        params["bySubCategory"] = fT.subCat.toString()
        params["byResponsibleGroup"] = fT.resGroup.toString()

        // Kotlin's toByteArray encodes the JSON text as UTF-8.
        return JSONObject(params).toString().toByteArray()
    }
}

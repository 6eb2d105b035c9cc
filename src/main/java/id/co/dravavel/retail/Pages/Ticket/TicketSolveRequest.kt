/*
 * Volley POST that sends a ticket solve as a UTF-8 JSON body holding the ticket fields and
 * groupId, with no photo keys at all, and hands the response String to listener.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class TicketSolveRequest(
    url: String,
    private val ticketNo: String,
    private val assignedTo: String,
    private val status: Ref.ObjectRef<String>,
    private val message: String,
    private val respond: String,
    private val groupId: Ref.ObjectRef<String>,
    private val creationDateTime: String,
    private val creationUserID: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getBodyContentType(): String {
        return "application/json"
    }

    /**
     * The body is rebuilt on each call, so status.element and groupId.element reflect their values
     * at send time. Charsets.UTF_8 matches the JSON content type declared above.
     */
    override fun getBody(): ByteArray {
        val params = HashMap<String, Any>()
        params["ticketNo"] = ticketNo
        params["assignedTo"] = assignedTo
        params["status"] = status.element
        params["message"] = message
        params["respond"] = respond
        params["groupId"] = groupId.element
        params["creationDateTime"] = creationDateTime
        params["creationUserID"] = creationUserID

        val requestBody = JSONObject(params).toString()
        return requestBody.toByteArray(Charsets.UTF_8)
    }
}

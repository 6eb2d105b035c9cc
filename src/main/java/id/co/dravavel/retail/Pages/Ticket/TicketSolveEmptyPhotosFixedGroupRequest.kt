/*
 * Volley POST that sends a ticket solve as a JSON body with a plain String groupId and both photo
 * fields empty, and passes the raw response String to the given listener.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class TicketSolveEmptyPhotosFixedGroupRequest(
    url : String,
    private val ticketNo: String,
    private val assignedTo: String,
    private val status: Ref.ObjectRef<String>,
    private val message: String,
    private val respond: String,
    private val groupId: String,
    private val creationDateTime: String,
    private val creationUserID: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(
    Method.POST,
    url,
    listener,
    errorListener
) {
    override fun getBodyContentType() = "application/json"

    /**
     * The body is rebuilt on each getBody call, so status.element is read at send time, not at
     * construction. toByteArray defaults to UTF-8, matching the JSON content type.
     */
    override fun getBody() = JSONObject(
        mapOf(
            "ticketNo" to this.ticketNo,
            "assignedTo" to this.assignedTo,
            "status" to this.status.element,
            "message" to this.message,
            "respond" to this.respond,
            "groupId" to this.groupId,
            "creationDateTime" to this.creationDateTime,
            "creationUserID" to this.creationUserID,
            "photo1" to "",
            "photo2" to ""
        )
    ).toString().toByteArray()
}

/*
 * Volley POST carrying a ticket solve as JSON with groupId and status held in Refs and both photo
 * fields sent as empty strings. The raw response String goes to listener.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class TicketSolveEmptyPhotosRequestB(
    url : String,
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
) : StringRequest(
    Method.POST,
    url,
    listener,
    errorListener
) {
    override fun getBodyContentType() = "application/json"

    /**
     * Each getBody call builds a fresh JSONObject, so the Refs are read when the request is sent.
     * A groupId set after construction still reaches the server, encoded as UTF-8.
     */
    override fun getBody() = JSONObject(
        mapOf(
            "ticketNo" to this.ticketNo,
            "assignedTo" to this.assignedTo,
            "status" to this.status.element,
            "message" to this.message,
            "respond" to this.respond,
            "groupId" to this.groupId.element,
            "creationDateTime" to this.creationDateTime,
            "creationUserID" to this.creationUserID,
            "photo1" to "",
            "photo2" to ""
        )
    ).toString().toByteArray()
}

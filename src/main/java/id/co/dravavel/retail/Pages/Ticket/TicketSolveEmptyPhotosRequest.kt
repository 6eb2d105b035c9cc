/*
 * Volley POST that sends a ticket solve as JSON with empty photo1 and photo2. Both status and
 * groupId are taken as Refs, and the response arrives at listener as a String.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class TicketSolveEmptyPhotosRequest(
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
) : StringRequest(
    Method.POST,
    url,
    listener,
    errorListener
) {
    override fun getBodyContentType() = "application/json"

    /**
     * status.element and groupId.element are read when Volley calls getBody, so values changed
     * after construction but before sending are the ones posted. Bytes are UTF-8 by Kotlin's
     * default.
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

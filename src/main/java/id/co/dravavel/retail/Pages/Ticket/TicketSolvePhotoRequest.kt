/*
 * Volley POST that sends a ticket solve as JSON with no groupId, an empty photo1 and a photo2
 * taken from the fragment's imgStringOut2 when the body is built.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class TicketSolvePhotoRequest(
    url: String,
    private val ticketNo: String,
    private val assignedTo: String,
    private val status: Ref.ObjectRef<String>,
    private val message: String,
    private val respond: String,
    private val creationDateTime: String,
    private val creationUserID: String,
    private val fragment: TicketSolverFragment,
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
     * imgStringOut2!! throws a NullPointerException inside getBody if no image string is set when
     * Volley sends the request. status.element is read at that same moment.
     */
    override fun getBody() = JSONObject(
        mapOf(
            "ticketNo" to this.ticketNo,
            "assignedTo" to this.assignedTo,
            "status" to this.status.element,
            "message" to this.message,
            "respond" to this.respond,
            "creationDateTime" to this.creationDateTime,
            "creationUserID" to this.creationUserID,
            "photo1" to "",
            "photo2" to fragment.imgStringOut2!!
        )
    ).toString().toByteArray()
}

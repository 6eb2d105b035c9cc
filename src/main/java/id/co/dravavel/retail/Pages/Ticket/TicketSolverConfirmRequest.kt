/*
 * Posts a ticket solver's confirmation to the server as a JSON body through Volley's
 * StringRequest, with the reply handed to onSuccess as a string. Every value is fixed when the
 * request is built except status, which is read from its holder when the body is produced.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

import kotlin.jvm.internal.Ref

class TicketSolverConfirmRequest(
    url: String,
    private val ticketNo: String,
    private val assignedTo: String,
    private val status: Ref.ObjectRef<String>,
    private val message: String,
    private val respond: String,
    private val creationDateTime: String,
    private val creationUserID: String,
    onSuccess: Response.Listener<String>,
    onError: Response.ErrorListener,
): StringRequest(Method.POST, url, onSuccess, onError){

    /**
     * Declares JSON so the body from getBody is not treated as form data.
     */
    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val paramsJson = HashMap<String, String?>()
        paramsJson["ticketNo"] = ticketNo
        paramsJson["assignedTo"] = assignedTo
        paramsJson["status"] = status.element
        paramsJson["message"] = message
        paramsJson["respond"] = respond
        // groupId, photo1 and photo2 are always sent as empty strings.
        paramsJson["groupId"] = ""
        paramsJson["creationDateTime"] = creationDateTime
        paramsJson["creationUserID"] = creationUserID
        paramsJson["photo1"] = ""
        paramsJson["photo2"] = ""

        // Kotlin's toByteArray encodes the JSON text as UTF-8.
        return JSONObject(paramsJson).toString().toByteArray()
    }

}

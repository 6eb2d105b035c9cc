/*
 * Chains the steps that close a ticket after its photo is updated. The boolean passed to invoke
 * reports that update; the fragment's bitmap is then uploaded, and only after a successful upload
 * is a JSON POST sent to api/solveTicket. Each step runs inside the previous step's callback, so
 * the order is fixed. Every failure path shows a toast, dismisses the fragment's progress dialog
 * and re-enables btnOk. The success path dismisses the dialog and shows the success dialog but
 * leaves btnOk disabled.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.util.Log
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Helper.ActionUrl

import kotlin.jvm.internal.Ref

import org.json.JSONException
import org.json.JSONObject

/**
 * Callback run after the ticket photo update; uploads the image and then solves the ticket.
 */
class PhotoConfirmCallback(
    private val fragment: TicketSolverFragment,
    private val ticketNo: String,
    private val assignedTo: String,
    private val status: String,
    private val message: String,
    private val respond: Ref.ObjectRef<String>,
    private val groupId: String,
    private val creationDateTime: String,
    private val creationUserID: String,
    private val statusFrom: String
) : (Boolean) -> Unit {
    /**
     * Called with the outcome of the photo update; when it is false, only the failure toast and UI
     * reset run.
     */
    override fun invoke(result: Boolean) {
        if (result) {
            // Photo update successful
            fragment.uploadImage(fragment.context, fragment.btmpImage, ticketNo,"5") {
                if (it) {
                    val queue = Volley.newRequestQueue(fragment.ctx)

                    val url = ActionUrl().RETAIL_URL + "api/solveTicket"

                    // The listener parses the reply as JSON and reads its message field; a
                    // non-JSON body or missing field raises JSONException, handled below.
                    val stringRequest: StringRequest = object : StringRequest(Method.POST, url, Response.Listener<String> { response ->
                        try {
                            val json = JSONObject(response)
                            val resMessage: String = json.getString("message")
                            // Any message other than "success" is shown as an error and btnOk is
                            // re-enabled.
                            if (resMessage.equals("success")) {
                                fragment.showSuccessDialog(ticketNo)
                            } else {
                                Toast.makeText(fragment.ctx, "Error : $resMessage", Toast.LENGTH_SHORT).show()
                                fragment.binding.btnOk.setEnabled(true)
                            }
                            // Dismissed on both branches once a message has been read.
                            fragment.progressDialog.dismiss()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Toast.makeText(fragment.ctx, "Error : $e", Toast.LENGTH_SHORT).show()
                            fragment.progressDialog.dismiss()
                            fragment.binding.btnOk.setEnabled(true)
                        }
                    },
                        Response.ErrorListener { error ->
                            Log.d("Tag", "error => $error")
                            Toast.makeText(fragment.ctx, "Error : $error", Toast.LENGTH_SHORT).show()
                            fragment.progressDialog.dismiss()
                            fragment.binding.btnOk.setEnabled(true)
                        }) {
                        override fun getBodyContentType(): String {
                            return "application/json"
                        }

                        // Built when Volley sends the request, so respond.element holds the Ref's
                        // value at that moment, not at construction.
                        override fun getBody(): ByteArray {
                            val reqList:MutableMap<String, Any> = HashMap()
                            reqList["ticketNo"] = "$ticketNo"
                            reqList["assignedTo"] = "$assignedTo"
                            reqList["status"] = "$status"
                            reqList["message"] = "$message"
                            reqList["respond"] = "${respond.element}"
                            reqList["groupId"] = "$groupId"
                            reqList["creationDateTime"] = "$creationDateTime"
                            reqList["creationUserID"] = "$creationUserID"
                            // photo1 is the fragment's encoded image string and throws if null;
                            // photo2 is always sent empty.
                            reqList["photo1"] = fragment.imgStringOut1!!
                            reqList["photo2"] = ""
                            reqList["statusFrom"] = "$statusFrom"

                            return JSONObject(reqList).toString().toByteArray()
                        }
                    }
                    // Zero retries means a failed solve is not re-sent; the error listener runs
                    // after the first failure.
                    stringRequest.retryPolicy =
                        DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                    queue.add(stringRequest)
                } else {
                    // Upload failure ends the chain here, leaving the ticket unsolved and letting
                    // the user press btnOk again.
                    Toast.makeText(fragment.ctx, "Upload file image tidak dapat diproses, harap coba lagi ", Toast.LENGTH_SHORT).show()
                    fragment.progressDialog.dismiss()
                    fragment.binding.btnOk.setEnabled(true)
                }
            }
        } else {
            Toast.makeText(fragment.ctx, "Proses update photo gagal, harap coba lagi", Toast.LENGTH_SHORT).show()
            fragment.progressDialog.dismiss()
            fragment.binding.btnOk.setEnabled(true)
        }
    }
}

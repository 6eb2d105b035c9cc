/*
 * Runs with the user's answer to the solve confirmation. On yes it posts the ticket to
 * api/solveTicket and reads the JSON reply: a message of success opens the fragment's success
 * dialog, while any other message, parse error or network error shows a toast and re-enables
 * btnOk. On no it shows a toast, dismisses progressDialog and finishes the hosting activity.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.util.Log
import android.widget.Toast
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.Volley
import id.co.dravavel.retail.Helper.ActionUrl
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements (Boolean) -> Unit, so it can be passed as a callback that takes the answer. Because
 * status is a Ref, the request reads its current element when the body is built.
 */
class TicketSolveConfirmHandler(
    private val fragment: TicketSolverFragment,
    private val ticketNo: String,
    private val assignedTo: String,
    private val status: Ref.ObjectRef<String>,
    private val message: String,
    private val respond: String,
    private val creationDateTime: String,
    private val creationUserID: String
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            // A new RequestQueue is created on each confirmed call.
            val queue = Volley.newRequestQueue(fragment.ctx)
            val url = ActionUrl().RETAIL_URL+"api/solveTicket"

            // The request also receives the fragment because its body reads fragment.imgStringOut2
            // when Volley serializes it.
            val stringRequest = TicketSolvePhotoRequest(
                url,
                ticketNo,
                assignedTo,
                status,
                message,
                respond,
                creationDateTime,
                creationUserID,
                fragment,
                { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        // getString throws JSONException if the reply has no message key, which
                        // sends control to the catch branch below.
                        val updateSucceed = jsonObject.getString("message")

                        // Any other message value is shown to the user and btnOk is enabled
                        // again so the user can retry.
                        if (updateSucceed == "success") {
                            fragment.showSuccessDialog(ticketNo)
                        } else {
                            Toast.makeText(fragment.ctx, "Error : $updateSucceed", Toast.LENGTH_SHORT).show()
                            fragment.binding.btnOk.isEnabled = true
                        }
                        fragment.progressDialog.dismiss()
                    }
                    catch (e : JSONException) {
                        e.printStackTrace()
                        Toast.makeText(fragment.ctx, "Error : $e", Toast.LENGTH_SHORT).show()
                        fragment.progressDialog.dismiss()
                        fragment.binding.btnOk.isEnabled = true
                    }
                },
                { error ->
                    Log.d("Tag","error => $error")
                    Toast.makeText(fragment.ctx, "Error : $error", Toast.LENGTH_SHORT).show()
                    fragment.progressDialog.dismiss()
                    fragment.binding.btnOk.isEnabled = true
                }
            )

            // With zero retries, a single failed attempt goes straight to the error listener,
            // which re-enables btnOk for a manual retry.
            stringRequest.retryPolicy = DefaultRetryPolicy(
                0,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            queue.add(stringRequest)
        } else {
            // Dismiss dialogs
            Toast.makeText(fragment.ctx, "Upload file image tidak dapat diproses", Toast.LENGTH_SHORT).show()
            fragment.progressDialog.dismiss()
            // activity!! throws if the fragment is no longer attached when this runs.
            fragment.activity!!.finish()
        }
    }
}

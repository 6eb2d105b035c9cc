/*
 * Posts a billing status update as JSON with the bill pay code, site code, slip photo string and
 * employee number; the photo comes from the builder passed in and the rest comes from the
 * fragment.
 */
package id.co.dravavel.retail.Pages.SetoranIndomaret

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class UpdateStatusBillingWithoutProofRequest(
    url: String,
    val fragment: SetoranIndomaretListDetailFragment,
    val encodedString: StringBuilder,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener?,
) : StringRequest(
    Method.POST,
    url,
    listener,
    errorListener
) {
    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val json: HashMap<String, String> = HashMap<String, String>()
        fragment.billPaymentCode?.let { json.put("billPayCode", it) }
        fragment.siteCode?.let { json.put("siteCode", it) }
        // The builder is turned into a string only when the body is built, so text added to it
        // after construction is still sent.
        encodedString?.let { json.put("slipFoto", it.toString()) }
        fragment.empNo?.let { json.put("empNo", it) }

        return JSONObject(json).toString().toByteArray()
    }
}

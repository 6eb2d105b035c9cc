/*
 * Submits the final billing data as a JSON POST, with the body built from the list-detail
 * fragment's site code, payment code, employee number and image string.
 */
package id.co.dravavel.retail.Pages.SetoranIndomaret

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class PostSubmitDataFinalRequest(
    url: String,
    val fragment: SetoranIndomaretListDetailFragment,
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
        fragment.siteCode?.let { json.put("siteCode", it) }
        fragment.billPaymentCode?.let { json.put("billPaymentCode", it) }
        // The employee number is sent under changeUserId and the image string under img, and any
        // null field is dropped from the JSON.
        fragment.empNo?.let { json.put("changeUserId", it) }
        fragment.imgStringOut?.let { json.put("img", it) }

        return JSONObject(json).toString().toByteArray()
    }
}

/*
 * Posts the list-detail fragment's billing code and site code as JSON, and Volley passes the
 * response string to the listener.
 */
package id.co.dravavel.retail.Pages.SetoranIndomaret

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class FetchDataShiftBillingRequest(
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
        // Values are read from the fragment when the body is built, and null ones are left out, so
        // a site code S1 with no billing code gives {"siteCode":"S1"}.
        fragment.billPaymentCode?.let { json.put("billingCode", it) }
        fragment.siteCode?.let { json.put("siteCode", it) }

        return JSONObject(json).toString().toByteArray()
    }
}

/*
 * Posts a request to void a draft billing, with option always set to "0".
 */
package id.co.dravavel.retail.Pages.SetoranIndomaret

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class VoidDraftBillingRequest(
    url: String,
    private val billPayCode: String?,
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
        // A null code leaves out the key, while the site code and employee number still come from
        // the fragment.
        billPayCode?.let { json.put("billPayCode", it) }
        fragment.siteCode?.let { json.put("siteCode", it) }
        fragment.empNo?.let { json.put("empNo", it) }
        json.put("option", "0")

        return JSONObject(json).toString().toByteArray()
    }
}

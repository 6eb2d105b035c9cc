/*
 * Posts the site code and deposit document number held by a SetoranBankDetailFragment as JSON,
 * delivering the reply string to the listener.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

internal class PostDeleteDetailSetoranRequest(url: String,
                                              private val fragment: SetoranBankDetailFragment, listener: Response.Listener<String>,
                                              errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {
    override fun getBodyContentType(): String {
        return "application/json"
    }

    /**
     * Both values are read from the fragment when the body is built. The document number is sent
     * under "docNo", and a null field omits its key.
     */
    override fun getBody(): ByteArray {
        val params: MutableMap<String, String> = HashMap()
        if (fragment.siteCode != null) {
            params["siteCode"] = fragment.siteCode!!
        }
        if (fragment.depoDocNo != null) {
            params["docNo"] = fragment.depoDocNo!!
        }

        return JSONObject(params).toString().toByteArray()
    }
}

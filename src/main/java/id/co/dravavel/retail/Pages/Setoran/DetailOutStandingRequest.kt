/*
 * Sends a POST whose JSON body is built in getBody from one outstanding-history row plus the
 * fragment's setoran date and selected site, so those fragment values must be set before Volley
 * sends it.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import id.co.dravavel.retail.Model.OutstandingHistoryModel
import org.json.JSONObject

class DetailOutStandingRequest(
    url: String, 
    private val empNo: String?, 
    private val outstandingHistoryModel: OutstandingHistoryModel, 
    private val fragment: SetoranHistoryFragment,
    listener: Response.Listener<String>, 
    errorListener: Response.ErrorListener
): StringRequest(Method.POST, url, listener, errorListener) {

    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val input: MutableMap<String, String?> = HashMap()

        // A null empNo is left out of the JSON.
        empNo?.let {
            input["empNo"] = it
        }

        // Any null here throws NullPointerException while building the body.
        input["shiftNo"] = outstandingHistoryModel.shiftNo!!
        input["queryDate"] = fragment.fm?.querySetoranDate!!
        input["type"] = outstandingHistoryModel.transType!!
        input["siteCode"] = fragment.siteSelected!!

        return JSONObject(input).toString().toByteArray()

    }

}

/*
 * POSTs the employee number stored in shared preferences as a one-key JSON body and passes the
 * reply text to the response listener.
 */
package id.co.dravavel.retail

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref

import org.json.JSONObject

class InquiryCheckInStatusRequest(url: String?,
                                  responseListener: Response.Listener<String?>?,
                                  errorListener: Response.ErrorListener?
) : StringRequest(Method.POST,url,responseListener,errorListener){
    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()
        // This runs when Volley builds the body, so a preference changed after the request was
        // created is still picked up. toString() turns the stored value into text.
        params["empNo"] = pref.empNo.toString()

        val jsonObject = JSONObject(params)
        return jsonObject.toString().toByteArray()
    }
}

/*
 * POSTs the stored check-in site and employee number, both read from shared preferences at send
 * time, as a JSON body.
 */
package id.co.dravavel.retail

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref

import org.json.JSONObject

class InquiryCheckInStatusSiteRequest(
    url: String?,
    responseListener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST,url,responseListener,errorListener){
    override fun getBodyContentType(): String {
        return "application/json"
    }

    /**
     * The body matches DeleteDraftRequest's exactly, so only the URL the caller passes tells the
     * two requests apart.
     */
    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()
        params["siteCode"] = pref.checkInSite.toString()
        params["empNo"] = pref.empNo.toString()

        val jsonObject = JSONObject(params)
        return jsonObject.toString().toByteArray()
    }
}

/*
 * POSTs a JSON body naming the checked-in site and the employee, both read from shared preferences
 * rather than passed to the constructor.
 */
package id.co.dravavel.retail

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref

import org.json.JSONObject

class DeleteDraftRequest(
    url: String?,
    responseListener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST,url,responseListener,errorListener){
    override fun getBodyContentType(): String {
        return "application/json"
    }

    /**
     * Volley calls getBody when it sends the request, so the values are the ones stored at that
     * moment, not at creation.
     */
    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()
        params["siteCode"] = pref.checkInSite.toString()
        params["empNo"] = pref.empNo.toString()

        val jsonObject = JSONObject(params)
        return jsonObject.toString().toByteArray()
    }
}

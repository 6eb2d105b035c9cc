/*
 * POSTs an employee number, the MainActivity's site codes and a date string as one JSON body. The
 * date is sent as given, with no parsing or formatting here.
 */
package id.co.dravavel.retail

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

class LoadJadwalCurrentDateRequest(
    url: String?,
    val empNo:String?,
    val activity:MainActivity,
    val date:String?,
    responseListener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST,url,responseListener,errorListener){
    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val params: MutableMap<String, String?> = HashMap()
        if (empNo != null) {
            params["empNo"] = empNo
        }
        // Unlike empNo and date, siteCodes is put in without a null check, so its key is always
        // present.
        params["siteCodes"] = activity.siteCodes
        if (date != null) {
            params["date"] = date
        }

        val jsonObject = JSONObject(params)
        return jsonObject.toString().toByteArray()
    }
}

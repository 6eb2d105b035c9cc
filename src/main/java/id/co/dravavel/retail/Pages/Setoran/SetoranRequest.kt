/*
 * Builds a POST whose JSON body holds only the filters that are set, taken from the filterModel
 * and the fragment's selected site, and always sorted newest first by TIMESTAMP.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class SetoranRequest(
    url: String, 
    private val fm: SetoranHistoryFragment.filterModel,
    private val empNo: String?, 
    private val fragment: SetoranHistoryFragment,
    listener: Response.Listener<String>, 
    errorListener: Response.ErrorListener

): StringRequest(Method.POST, url, listener, errorListener) {

    override fun getBodyContentType(): String {
        return "application/json"
    }

    override fun getBody(): ByteArray {
        val input: MutableMap<String, String?> = HashMap()

        // An empty string counts as unset, but a null still passes this check, and the !! throws
        // if the getter returns null.
        if(fm.type != ""){
            input["type"] = fm.getDepoType()!!
        }

        empNo?.let {
            input["empNo"] = it
        }

        if(fm.getTrans() != ""){
            input["transType"] = fm.getTrans()!!
        }

        if(fragment.siteSelected != null){
            input["siteCode"] = fragment.siteSelected
        }

        // The date fields are sent under other key names: queryDate goes out as date and
        // querySetoranDate as setoranDate.
        if(fm.queryDate != ""){
            input["date"] = fm.getQDate()!!
        }

        if(fm.querySetoranDate != ""){
            input["setoranDate"] = fm.getSetoranQDate()!!
        }

        input["sort"] = "TIMESTAMP DESC"

        return JSONObject(input).toString().toByteArray()

    }
}

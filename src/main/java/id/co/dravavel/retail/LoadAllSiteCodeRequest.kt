/*
 * Sends a bodiless GET to the given URL and hands the reply text, unparsed, to the response
 * listener.
 */
package id.co.dravavel.retail

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class LoadAllSiteCodeRequest(
    url: String?,
    responseListener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.GET,url,responseListener,errorListener)

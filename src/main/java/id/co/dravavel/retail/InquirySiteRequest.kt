/*
 * Sends a plain GET to the given URL with no body, and Volley delivers the reply as a string.
 */
package id.co.dravavel.retail

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class InquirySiteRequest(
    url: String?,
    responseListener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.GET,url,responseListener,errorListener)

/*
 * Issues a plain GET to the given URL and hands the raw response string to the listener.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class LoadSiteCodeRequest(
    url: String, 
    listener: Response.Listener<String>, 
    errorListener: Response.ErrorListener
): StringRequest(Method.GET, url, listener, errorListener) {
}

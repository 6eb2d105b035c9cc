/*
 * Issues a GET with no body to the given URL and delivers the response text to the listener.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

internal class LoadSiteCodeToolbarRequest(
        url: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
) : StringRequest(Method.GET, url, listener, errorListener) {
}

/*
 * A bare POST to the given URL that overrides neither body nor content type, so Volley's defaults
 * decide what is sent.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class LoadAgingVariableRequest(url: String,
                               listener: Response.Listener<String>,
                               errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

}

package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * GET with no body or headers added; the response goes straight to the listener.
 */
class LoadSiteCodeToolbarRequest(url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener): StringRequest(Method.GET, url, listener, errorListener) {

}

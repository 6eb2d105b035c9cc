/*
 * A plain GET to the given URL with no body; the reply string is passed to the listener unchanged.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class LoadSubCategoryRequest (url : String, listener: Response.Listener<String>, errorListener: Response.ErrorListener ) :
    StringRequest(Request.Method.GET, url, listener, errorListener) { }

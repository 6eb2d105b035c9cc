/*
 * Issues a Volley GET to a URL taken from a Ref box; the box is read only once, at construction.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import kotlin.jvm.internal.Ref

class DeletePhotoRequest(url: Ref.ObjectRef<String>, listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : StringRequest(Method.GET, url.element , listener, errorListener){

}

/*
 * Fetches a bitmap through Volley; zero maximum width and height mean it is decoded without
 * downscaling.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.graphics.Bitmap

import com.android.volley.Response
import com.android.volley.toolbox.ImageRequest

class LoadTicketImageRequest(url: String, listener: Response.Listener<Bitmap>, errorListener: Response.ErrorListener)
    : ImageRequest(url, listener, 0, 0, null, errorListener){

}

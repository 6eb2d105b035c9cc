/*
 * Downloads the billing image as a Bitmap; passing zero for max width and height has Volley decode
 * it at full size.
 */
package id.co.dravavel.retail.Pages.SetoranIndomaret

import android.graphics.Bitmap
import com.android.volley.Response
import com.android.volley.toolbox.ImageRequest

class LoadBillingImgRequest(
    url: String,
    listener: Response.Listener<Bitmap>,
    errorListener: Response.ErrorListener?,
) : ImageRequest(
    url,
    listener,
    0,
    0,
    null,
    errorListener
) {
}

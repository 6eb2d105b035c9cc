package id.co.dravavel.retail.Pages.Audit

import com.android.volley.NetworkResponse
import com.android.volley.Response

/**
 * Uploads the photo of one checklist answer; the same multipart upload as UploadImageRequest, the
 * file name carrying the checklist answer line.
 */
class ChecklistImageRequest(
    url: String,
    fileName: String,
    byteArray: ByteArray,
    listener: Response.Listener<NetworkResponse>,
    errorListener: Response.ErrorListener
) : UploadImageRequest(url, fileName, byteArray, listener, errorListener)

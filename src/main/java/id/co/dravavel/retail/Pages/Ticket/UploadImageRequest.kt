/*
 * Feeds a VolleyFileUploadRequest POST: getByteData returns its one file part, labelled image/png,
 * and getParams returns its text fields, here only "dir" taken from GlobalParam's
 * rootFolderTicket.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.NetworkResponse
import com.android.volley.Response

import id.co.dravavel.retail.Helper.GlobalParam
import id.co.dravavel.retail.Model.FileDataPart
import id.co.dravavel.retail.Model.VolleyFileUploadRequest

/**
 * Uploads one ticket photo as the multipart part "file" ("<fileName>.png") into the ticket folder.
 */
class UploadImageRequest(
        url: String,
        private val fileName: String,
        private val byteArray: ByteArray,
        listener: Response.Listener<NetworkResponse>,
        errorListener: Response.ErrorListener
) : VolleyFileUploadRequest(Method.POST, url, listener, errorListener) {

    override fun getByteData(): MutableMap<String, FileDataPart> {
        val params = HashMap<String, FileDataPart>()
        // The extension is always appended, e.g. "1234T001-6" is sent as "1234T001-6.png", so a
        // name already ending in .png gets it twice.
        params["file"] = FileDataPart("$fileName.png", byteArray, "image/png")
        return params
    }

    override fun getParams(): Map<String, String>? {
        val params: HashMap<String, String> = HashMap()
        params["dir"] = GlobalParam().rootFolderTicket
        return params
    }
}

/*
 * Uploads one PNG image through the shared file upload request and supplies both the file part and
 * the target folder parameter.
 */
package id.co.dravavel.retail.Pages.SetoranIndomaret

import com.android.volley.NetworkResponse
import com.android.volley.Response
import id.co.dravavel.retail.Helper.GlobalParam
import id.co.dravavel.retail.Model.FileDataPart
import id.co.dravavel.retail.Model.VolleyFileUploadRequest

class UploadImageRequest(
    url: String,
    val filenM: String,
    val byteArray: ByteArray,
    listener2: Response.Listener<NetworkResponse?>?,
    errorListener: Response.ErrorListener?,
) :
    VolleyFileUploadRequest(Method.POST, url, listener2, errorListener) {
    override fun getByteData(): MutableMap<String, FileDataPart> {
        var params: MutableMap<String, FileDataPart> = HashMap()
        // The part key is "file", and ".png" is added to the given name, so filenM "B01" gives
        // "B01.png".
        params.put("file", FileDataPart("$filenM.png", byteArray, "image/png"))

        return params
    }

    override fun getParams(): MutableMap<String, String> {
        var params: MutableMap<String, String> = HashMap()
        val gp: GlobalParam = GlobalParam()
        // The folder value comes from a new GlobalParam each time the params are requested.
        params.put("dir", gp.billingFolder)

        return params
    }
}

/*
 * Builds a multipart POST that uploads one PNG image, sending its bytes under the part name "file"
 * along with a "dir" form field taken from GlobalParam's root folder.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.NetworkResponse
import com.android.volley.Response

import id.co.dravavel.retail.Helper.GlobalParam
import id.co.dravavel.retail.Model.FileDataPart
import id.co.dravavel.retail.Model.VolleyFileUploadRequest

class UploadImageRequest(
        url: String,
        private val fileName: String,
        private val byteArray: ByteArray,
        listener: Response.Listener<NetworkResponse>,
        errorListener: Response.ErrorListener
) : VolleyFileUploadRequest(Method.POST, url, listener, errorListener) {

    override fun getByteData(): MutableMap<String, FileDataPart> {
        var params = HashMap<String, FileDataPart>()
        // The .png suffix is always appended, so a fileName of "slip" is sent as "slip.png".
        var file_nm = "$fileName.png"
        params["file"] = FileDataPart(file_nm, byteArray, "image/png")
        return params
    }

    override fun getParams(): Map<String, String>? {
        val params: HashMap<String, String> = HashMap()

        var globalParam = GlobalParam()
        params["dir"] = globalParam.getRootFolder()

        return params
    }
}

/*
 * Uploads one PNG image for a ticket as a POST built by the VolleyFileUploadRequest base, which
 * this subclass supplies with its file part and its text fields through two overrides.
 */
package id.co.dravavel.retail.Pages.Ticket

import com.android.volley.NetworkResponse
import com.android.volley.Response

import id.co.dravavel.retail.Helper.GlobalParam
import id.co.dravavel.retail.Model.FileDataPart
import id.co.dravavel.retail.Model.VolleyFileUploadRequest

import kotlin.jvm.internal.Ref

class TicketImageUploadRequest(
    url: String,
    private val fileName: Ref.ObjectRef<String>,
    private val byteArray: ByteArray,
    onSuccess: Response.Listener<NetworkResponse>,
    onError: Response.ErrorListener,
): VolleyFileUploadRequest(Method.POST, url, onSuccess, onError) {

    override fun getByteData(): MutableMap<String, FileDataPart> {
        val params =  HashMap<String, FileDataPart>()
        // The part is keyed "file", and the name is read from the holder's element on each call
        // with ".png" appended, so "T01" becomes "T01.png".
        params["file"] = FileDataPart("${fileName.element}.png", byteArray, "image/png")
        return params
    }

    override fun getParams(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        // The upload folder comes from a new GlobalParam on each call.
        map["dir"] = GlobalParam().rootFolderTicket

        return map
    }

}

/*
 * Holds file parts as name-plus-bytes pairs and writes them, after any text fields, into a
 * hand-built multipart body. The body's boundary also goes into the Content-Type header, and the
 * server's reply goes to the listener unparsed.
 */
package id.co.dravavel.retail.Pages.Setoran

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import java.io.ByteArrayOutputStream

/**
 * One file part of a multipart upload: its file name and bytes.
 */
class DataParts(val fileName: String, val data: ByteArray)

/**
 * A multipart/form-data upload of the files of getByteData() (and the fields of getParams()),
 * answered with the raw network response.
 */
open class VolleyMultipartRequest(
    method: Int,
    url: String,
    private val listener: Response.Listener<NetworkResponse>,
    errorListener: Response.ErrorListener
) : Request<NetworkResponse>(method, url, errorListener) {
    /**
     * One value per request, shared by the header and every delimiter in the body.
     */
    private val boundary = "volley-" + System.currentTimeMillis()

    /** The files to send, by part name. */
    open fun getByteData(): Map<String, DataParts> = emptyMap()

    override fun getBodyContentType(): String = "multipart/form-data; boundary=$boundary"

    override fun getBody(): ByteArray {
        val out = ByteArrayOutputStream()
        // Volley's getParams() returns null unless overridden, hence the safe call; each entry
        // becomes a text part.
        params?.forEach { (k, v) ->
            out.write("--$boundary\r\nContent-Disposition: form-data; name=\"$k\"\r\n\r\n$v\r\n".toByteArray())
        }
        getByteData().forEach { (k, part) ->
            out.write(("--$boundary\r\nContent-Disposition: form-data; name=\"$k\"; filename=\"${part.fileName}\"\r\n" +
                    "Content-Type: application/octet-stream\r\n\r\n").toByteArray())
            out.write(part.data)
            out.write("\r\n".toByteArray())
        }
        // The closing delimiter is the boundary with two trailing dashes, written even when there
        // were no parts.
        out.write("--$boundary--\r\n".toByteArray())
        return out.toByteArray()
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> =
        Response.success(response, HttpHeaderParser.parseCacheHeaders(response))

    override fun deliverResponse(response: NetworkResponse) = listener.onResponse(response)
}

/*
 * Wraps one JPEG byte array in a single-part multipart body. One boundary serves both the
 * Content-Type header and the body, and the response is passed through untouched with its cache
 * headers parsed.
 */
package id.co.dravavel.retail.Pages.Audit

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser

import java.io.ByteArrayOutputStream

/**
 * Uploads one audit photo to UploadFile/UploadFile2 as a multipart POST: the JPEG goes in the part
 * named "file" as "$fileName.jpg". The listener gets the raw response, whose body is the name the
 * server stored the file under.
 */
open class UploadImageRequest(
    url: String,
    private val fileName: String,
    private val byteArray: ByteArray,
    private val listener: Response.Listener<NetworkResponse>,
    errorListener: Response.ErrorListener
) : Request<NetworkResponse>(Method.POST, url, errorListener) {

    /**
     * Shared by getBodyContentType() and getBody(); if the two values differed, the server could
     * not find the part.
     */
    private val boundary = "audit-" + System.currentTimeMillis()

    override fun getBodyContentType(): String = "multipart/form-data; boundary=$boundary"

    override fun getBody(): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(("--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"$fileName.jpg\"\r\n" +
                "Content-Type: image/jpeg\r\n\r\n").toByteArray())
        out.write(byteArray)
        // The leading CRLF ends the image data, and the two dashes after the boundary mark the
        // last part.
        out.write("\r\n--$boundary--\r\n".toByteArray())
        return out.toByteArray()
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> =
        Response.success(response, HttpHeaderParser.parseCacheHeaders(response))

    override fun deliverResponse(response: NetworkResponse) = listener.onResponse(response)
}

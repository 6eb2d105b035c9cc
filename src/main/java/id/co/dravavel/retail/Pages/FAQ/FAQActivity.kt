/*
 * Shows an FAQ page in a WebView, with a progress bar that follows loading and is hidden once the
 * page finishes, when the page is shown instead. Links containing "/Api/getPdf/" are not opened in
 * the page. Their trailing file part goes to downloadFile, which fetches the PDF with Volley and
 * passes the bytes to saveLocally, which writes them into the public Downloads directory. Each
 * download or save outcome is reported with a toast.
 */
package id.co.dravavel.retail.Pages.FAQ

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset

class FAQActivity : AppCompatActivity() {
    // Declare required private variables and get its object by id
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faqactivity)
        // The double-bang throws if the activity's theme provides no action bar.
        supportActionBar!!.title = "Pertanyaan Umum"

        webView = findViewById(R.id.webView) as WebView
        progressBar = findViewById(R.id.progressBar) as ProgressBar
        // Creating variable of class ActionUrl to get its methods and urls
        // Setting web view to full zoom control
        // Showing progress bar after getting values and setting public URL to webview and setting progress bar gone and webview visible after loading URL in web view
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.setSupportZoom(true)
        webView!!.settings.builtInZoomControls = true
        webView!!.settings.displayZoomControls = false
        webView!!.webViewClient = object : WebViewClient() {
            public override fun onPageFinished(view: WebView, url: String) {
                progressBar!!.visibility = View.GONE
                webView!!.visibility = View.VISIBLE
            }

            // Returning true stops the WebView from loading the URL and false lets it load
            // normally, so only "javascript:" URLs and PDF links are intercepted.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                if (url.startsWith("javascript:")) {
                    return true
                } else if (url.contains("/Api/getPdf/")) {
                    // Adding 7, the length of "getPdf/", keeps everything after it, so
                    // ".../Api/getPdf/docs%2Fguide.pdf" gives "docs%2Fguide.pdf".
                    val fileName = url.substring(url.indexOf("getPdf/") + 7)
                    this@FAQActivity.downloadFile(fileName)

                    return true
                }
                return false
            }
        }

        webView!!.webChromeClient = object : WebChromeClient() {
            public override fun onProgressChanged(view: WebView, newProgress: Int) {
                // WebView reports progress from 0 to 100, which the bar shows directly.
                progressBar!!.progress = newProgress
            }
        }

        val url = ActionUrl()
        // The FAQ path is appended to the web base URL, while PDFs are fetched from RETAIL_URL in
        // downloadFile.
        webView!!.loadUrl(url.RETAIL_WEB_URL + "FAQ/RTL01")
    }

    /**
     * Saves under the part after the last "%2F", so "docs%2Fguide.pdf" becomes "guide.pdf". The
     * request is asynchronous and the listeners run only after it completes, so the method returns
     * before anything is saved.
     */
    private fun downloadFile(fileNameUrlParameter: String) {
        val queue = Volley.newRequestQueue(applicationContext)
        val url = ActionUrl().RETAIL_URL + "Api/getPdf/" + fileNameUrlParameter
        val fileName = fileNameUrlParameter.substring(
            fileNameUrlParameter.lastIndexOf("%2F") + 3
        )
        val stringRequest = object : StringRequest(
            Request.Method.GET, url,
            Response.Listener<String> { response ->
                // convert the resonse to byte
                // and save it.
                try {
                    // ISO-8859-1 maps each char to exactly one byte, which undoes the decoding in
                    // parseNetworkResponse and gives back the original PDF bytes.
                    val pdfAsBytes: ByteArray = response.toByteArray(Charsets.ISO_8859_1)
                    val file: File = saveLocally(fileName, pdfAsBytes)
                    Toast.makeText(
                        applicationContext,
                        "Berhasil menyimpan file attachment " + file.absolutePath,
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    // Any IOException from saveLocally ends up here, including a rejected file
                    // name.
                    Toast.makeText(
                        applicationContext,
                        "Error saving PDF : " + e.message,
                        Toast.LENGTH_SHORT
                    )
                        .show();
                }
            }, Response.ErrorListener { error ->
                Toast.makeText(
                    applicationContext,
                    "Error Downloading PDF : " + error.message,
                    Toast.LENGTH_SHORT
                ).show()
            }) {
            // Turns the raw body into a String for StringRequest. The charset comes from a header
            // keyed "application/pdf" if present and is ISO-8859-1 otherwise, which keeps every
            // byte. Any failure, such as an unknown charset name, becomes a VolleyError and goes
            // to the error listener.
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                return try {
                    var parsed: String? = null
                    val headerValue = response.headers?.get("application/pdf")
                    parsed = if (headerValue == null) {
                        Charsets.ISO_8859_1.name()
                    } else {
                        Charset.forName(headerValue).toString()
                    }
                    // parseCacheHeaders lets Volley cache the result according to the response's
                    // cache headers.
                    Response.success(
                        String(response.data, Charset.forName(parsed)!!),
                        HttpHeaderParser.parseCacheHeaders(response)
                    )
                } catch (e: Exception) {
                    Response.error(VolleyError(e))
                }
            }
        }
        queue.add(stringRequest)
    }

    @Throws(IOException::class)
    private fun saveLocally(fileName: String, pdfData: ByteArray) : File {
        val mydir = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).toString()
        )
        if (!mydir.exists()) {
            // Creates the Downloads directory and any missing parents when it is absent.
            mydir.mkdirs()
        }
        val fileToSave = File(mydir, fileName)
        // Canonical paths resolve ".." and links, so a name like "../x.pdf" that would land
        // outside Downloads is refused before anything is written.
        if (!fileToSave.canonicalPath.startsWith(mydir.canonicalPath + File.separator)) {
            throw IOException("Invalid file name: " + fileName)
        }
        // FileOutputStream truncates an existing file of the same name, so an earlier download is
        // overwritten.
        val out = FileOutputStream(fileToSave)
        out.write(pdfData)
        out.close()
        return fileToSave
    }
}

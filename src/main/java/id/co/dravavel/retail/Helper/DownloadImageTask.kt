/*
 * Runs the HTTP GET on AsyncTask's background thread and the view update on the main thread.
 * doInBackground yields a decoded bitmap or null, and onPostExecute acts only on a non-null
 * result. Call execute() to start the task; each instance runs once.
 */
package id.co.dravavel.retail.Helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.util.Log
import android.widget.ImageView

import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches a picture from `api/getDisplayPhoto/<type>/<key1>[/<key2>[/<key3>]]` in the background,
 * puts it into [imageView] and hands it to [callback]. A failed fetch leaves the view as it was.
 */
@Suppress("DEPRECATION")
class DownloadImageTask(
    val context: Context,
    val imageView: ImageView,
    val type: String,
    val key1: String?,
    val key2: String?,
    val key3: String?,
    val callback: BitmapDownloadCallback
) : AsyncTask<Void, Void, Bitmap?>() {

    interface BitmapDownloadCallback {
        fun onBitmapDownloaded(bitmap: Bitmap)
    }

    override fun doInBackground(vararg params: Void?): Bitmap? {
        // Null keys are left out, so type "a" with keys "1", null, "3" builds the path "a/1/3".
        val path = listOfNotNull(type, key1, key2, key3).joinToString("/")
        return try {
            val connection = URL(ActionUrl().getRETAIL_URL() + "api/getDisplayPhoto/" + path).openConnection() as HttpURLConnection
            try {
                // A status other than 200, a body that BitmapFactory cannot decode, or any thrown
                // exception all end as null. The connection is disconnected in every case.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) null
                else connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            Log.d("DownloadImageTask", "error => $e")
            null
        }
    }

    override fun onPostExecute(result: Bitmap?) {
        if (result != null) {
            imageView.setImageBitmap(result)
            callback.onBitmapDownloaded(result)
        }
    }
}

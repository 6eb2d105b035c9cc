package id.co.dravavel.retail

import android.app.NotificationChannel
import android.media.ExifInterface

import java.io.IOException
import java.io.InputStream

object WebviewActivityExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun noop() {
    }

    @JvmStatic
    fun noop2() {
    }

    @JvmStatic
    fun requestPermissions(webviewActivity: WebviewActivity, permissions: Array<String>, requestCode: Int) {
        webviewActivity.requestPermissions(permissions, requestCode)
    }

    @JvmStatic
    fun checkSelfPermission(webviewActivity: WebviewActivity, permission: String): Int {
        return webviewActivity.checkSelfPermission(permission)
    }

    @JvmStatic
    fun createNotificationChannel(id: String, name: CharSequence, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun createExifInterface(inputStream: InputStream): ExifInterface {
        return ExifInterface(inputStream)
    }
}

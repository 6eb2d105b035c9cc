/*
 * Saves a single preview frame as a JPEG in the app's pictures directory and returns its file URI.
 * Any failure on the way, including having no frame yet, becomes a cancelled result rather than an
 * error.
 */
package id.co.dravavel.retail.Pages.Camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import id.co.dravavel.retail.databinding.ActivityCameraxBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Takes one photo for the web menu's takePhoto bridge call: the preview shows the camera, the
 * capture button saves the current frame as a JPEG file and returns RESULT_OK with extra "data"
 * = its file:// URI (the caller opens it with java.net.URL). No camera permission or a failed
 * save returns RESULT_CANCELED.
 */
class CameraxActivity : AppCompatActivity() {
    private lateinit var viewBinding: ActivityCameraxBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityCameraxBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        startCamera(viewBinding.viewFinder)

        viewBinding.imageCaptureButton.setOnClickListener { takePhoto() }
    }

    private fun takePhoto() {
        // Checked again at capture time; without permission the tap only shows a toast and the
        // screen stays open.
        if (!allPermissionsGranted()) {
            Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show()
            return
        }
        val frame: Bitmap? = viewBinding.viewFinder.bitmap
        try {
            // Throwing here sends a missing frame down the same cancel path as a failed write.
            if (frame == null) throw IOException("No camera frame")
            // Millisecond precision keeps two captures within the same second from overwriting
            // each other.
            val name = SimpleDateFormat(FILENAME_FORMAT, Locale.US).format(Date())
            // getExternalFilesDir returns null when shared storage is unavailable, so the internal
            // files directory is used instead.
            val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir
            val photoFile = File(dir, "$name.jpg")
            FileOutputStream(photoFile).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(Activity.RESULT_OK, Intent().putExtra("data", Uri.fromFile(photoFile).toString()))
        } catch (e: IOException) {
            setResult(Activity.RESULT_CANCELED)
        }
        // Finishes whether or not the save worked, so the caller always gets a result.
        finish()
    }

    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }
}

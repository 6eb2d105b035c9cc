/*
 * Runs a capture-then-confirm flow for an audit photo. The captured preview frame stays in memory
 * until the user keeps it, and only then is it compressed to a cache file whose URI becomes the
 * result. Retake clears the held frame and restores the live preview.
 */
package id.co.dravavel.retail.Pages.Camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import id.co.dravavel.retail.databinding.ActivityAuditCameraBinding
import java.io.File
import java.io.FileOutputStream

/**
 * Takes one audit photo: the camera preview fills the screen; capture freezes the frame in
 * imagePreview, where the user retakes it or uses it. "Use" writes the JPEG to the cache and returns
 * RESULT_OK with its file:// URI as the extra "data"; leaving without using returns RESULT_CANCELED.
 */
class AuditCameraActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAuditCameraBinding
    /**
     * The frozen frame between capture and use; it is null while the live preview shows, which
     * makes usePhoto() do nothing.
     */
    private var captured: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuditCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set before anything else so that every exit skipping usePhoto(), including back or a
        // refused permission, reports cancel.
        setResult(Activity.RESULT_CANCELED)
        startCamera(binding.viewFinder)

        binding.imageCaptureButton.setOnClickListener { takePhoto() }
        binding.btnRecapture.setOnClickListener { showPreview() }
        binding.btnUse.setOnClickListener { usePhoto() }
    }

    private fun takePhoto() {
        // PreviewView gives null until frames are streaming, so an early tap only shows a toast.
        val bitmap = binding.viewFinder.bitmap
        if (bitmap == null) {
            Toast.makeText(this, "Kamera belum siap", Toast.LENGTH_SHORT).show()
            return
        }
        captured = bitmap
        binding.imagePreview.setImageBitmap(bitmap)
        binding.imagePreview.visibility = View.VISIBLE
        binding.viewFinder.visibility = View.GONE
        binding.imageCaptureButton.visibility = View.GONE
        binding.imageConfirmButtons.visibility = View.VISIBLE
    }

    private fun showPreview() {
        captured = null
        binding.imagePreview.setImageDrawable(null)
        binding.imagePreview.visibility = View.GONE
        binding.viewFinder.visibility = View.VISIBLE
        binding.imageCaptureButton.visibility = View.VISIBLE
        binding.imageConfirmButtons.visibility = View.GONE
    }

    private fun usePhoto() {
        val bitmap = captured ?: return
        // The timestamped name keeps each use in its own file in the cache.
        val file = File(cacheDir, "audit-" + System.currentTimeMillis() + ".jpg")
        // use() closes the stream even if compress throws; the quality is 95 out of 100.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        setResult(Activity.RESULT_OK, Intent().putExtra("data", Uri.fromFile(file).toString()))
        finish()
    }
}

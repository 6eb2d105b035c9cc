/*
 * Captures the current preview frame in one tap, with no confirm step, and returns it as
 * compressed JPEG bytes in the result Intent rather than as a file.
 */
package id.co.dravavel.retail.Pages.Camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import id.co.dravavel.retail.databinding.ActivityCaptureCameraBinding
import java.io.ByteArrayOutputStream

/**
 * Takes one photo for the deposit slip and ticket screens: the result carries the encoded JPEG
 * bytes under "bmp". Leaving without a photo returns no data.
 */
class CameraCustomActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCaptureCameraBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCaptureCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startCamera(binding.viewFinder)
        // Each tap compresses whatever frame the preview shows at that moment, then finishes the
        // screen right away.
        binding.imageCaptureButton.setOnClickListener {
            val out = ByteArrayOutputStream()
            // JPEG keeps the result well under the Intent size limit
            binding.viewFinder.bitmap?.compress(Bitmap.CompressFormat.JPEG, 80, out)
            setResult(Activity.RESULT_OK, Intent().putExtra("bmp", out.toByteArray()))
            finish()
        }
    }
}

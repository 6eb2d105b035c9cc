/*
 * Serves all the camera screens. A permission check decides whether the preview is bound now or
 * after the system permission dialog, and binding waits asynchronously for the CameraX provider.
 */
package id.co.dravavel.retail.Pages.Camera

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat

/**
 * Starts the back camera into [viewFinder] for as long as this screen lives (CameraX). Without the
 * camera permission it asks for it first; when the user refuses, the screen says so and closes with
 * no picture. Call from onCreate.
 */
fun AppCompatActivity.startCamera(viewFinder: PreviewView) {
    // Registration must happen before the activity is started, which is why callers do this from
    // onCreate.
    val ask = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            bindPreview(viewFinder)
        } else {
            Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        bindPreview(viewFinder)
    } else {
        ask.launch(Manifest.permission.CAMERA)
    }
}

private fun AppCompatActivity.bindPreview(viewFinder: PreviewView) {
    val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
    // The provider future completes later; this listener runs on the main thread, where
    // bindToLifecycle has to run.
    cameraProviderFuture.addListener({
        val preview = Preview.Builder().build().also { it.setSurfaceProvider(viewFinder.surfaceProvider) }
        val cameraProvider = cameraProviderFuture.get()
        // Clears use cases left from any earlier binding so that this preview is the only one
        // bound.
        cameraProvider.unbindAll()
        // Tied to the activity lifecycle, so CameraX stops and restarts the camera along with it.
        cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview)
    }, ContextCompat.getMainExecutor(this))
}

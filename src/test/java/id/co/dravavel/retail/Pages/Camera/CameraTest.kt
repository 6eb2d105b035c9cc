/*
 * Drives two camera screens through the runtime camera permission. Each screen asks for CAMERA as
 * it is set up, and the test answers that request itself through onRequestPermissionsResult, using
 * the recorded request code and permissions. A grant must lead to a bound camera whose capture
 * shows the confirm buttons. A refusal must toast, finish the activity and leave no result.
 */
package id.co.dravavel.retail.Pages.Camera

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import id.co.dravavel.retail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The camera screens start the camera on their own start, once the user lets them. */
@RunWith(RobolectricTestRunner::class)
class CameraTest {
    @Test
    fun aCaptureHasAPictureOnlyOnceTheAllowedCameraIsBound() {
        val camera = Robolectric.buildActivity(AuditCameraActivity::class.java).setup().get()
        val asked = shadowOf(camera).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        camera.findViewById<View>(R.id.image_capture_button).performClick()
        // Before the request is answered, a capture tap shows this toast instead of taking a
        // picture.
        assertEquals("Kamera belum siap", ShadowToast.getTextOfLatestToast())

        // The grant is recorded on the application as well as passed to the callback, so the
        // stored permission state and the callback's answer agree.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Runs whatever the grant posted to the main looper before the second tap.
        shadowOf(camera.mainLooper).idle()
        camera.findViewById<View>(R.id.image_capture_button).performClick()
        assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.imageConfirmButtons).visibility)
        assertFalse(camera.isFinishing)
    }

    @Test
    fun aRefusedCameraClosesTheScreenWithNoPicture() {
        val camera = Robolectric.buildActivity(CameraCustomActivity::class.java).setup().get()
        val asked = shadowOf(camera).lastRequestedPermission
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Permissions not granted by the user.", ShadowToast.getTextOfLatestToast())
        assertTrue(camera.isFinishing)
        // The activity finished without setting any result intent.
        assertNull(shadowOf(camera).resultIntent)
    }
}

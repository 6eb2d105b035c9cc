/*
 * Covers the web menu screen and the login it depends on. logIn sets a device id, logs in through
 * the real login screen and waits until it starts the next activity. The tests then open
 * WebviewActivity with menu and page extras. The first test calls the javascript bridge directly
 * for distance, location and a photo, and reads each answer from the javascript: URL loaded into
 * the WebView. The second binds the account to another device and expects a logout. Native
 * graphics mode lets the photo's real pixels be decoded and measured.
 */
package id.co.dravavel.retail.Web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import id.co.dravavel.retail.LoginActivity
import id.co.dravavel.retail.Pages.Camera.CameraxActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.R
import id.co.dravavel.retail.StubRule
import id.co.dravavel.retail.WebviewActivity
import id.co.dravavel.retail.stub.CoreApi
import id.co.dravavel.retail.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URI
import java.net.URL
import java.util.Locale

/** Logs in through the login screen, as the app does, from a device with an ANDROID_ID. */
fun logIn(empNo: String = "100200", password: String = "rahasia1") {
    // The id is written before the login screen is built.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-a")
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<TextView>(R.id.txtUsername).text = empNo
    login.findViewById<TextView>(R.id.txtPassword).text = password
    login.findViewById<View>(R.id.btnLogin).performClick()
    // A started next activity is the only sign of success watched here; a refused login makes the
    // wait time out after 20 seconds.
    waitFor("log-in") { shadowOf(login).peekNextStartedActivity() != null }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebviewActivityTest {
    @get:Rule val stub = StubRule()
    private val app = RuntimeEnvironment.getApplication()

    /** The preferences object outlives each test's application: leave it logged out. */
    @After fun logOut() = pref.logout()

    /** The web menu as the hub's menu opens it. */
    private fun openMenu() = Robolectric.buildActivity(WebviewActivity::class.java,
        Intent(app, WebviewActivity::class.java).putExtra("menu", "SurveyPOI").putExtra("page", "Index")).setup().get()

    @Test
    fun webMenuLoadsItsPageAndTheBridgeAnswersWithPositionAndPhoto() {
        logIn()
        val activity = openMenu()
        val web = shadowOf(activity.webView)
        val pageUrl = web.lastLoadedUrl
        // The URL carries the token that logIn stored, so the test must log in before opening the
        // menu.
        assertEquals(stub.server.url + "Authentication/RetailLogin&menu=SurveyPOI&page=Index&access_token=" + pref.token, pageUrl)
        assertTrue(URL(pageUrl).readText().contains("android.getLongLatPOI('-6.2297','106.8295')"))
        val bridge = web.getJavascriptInterface("android") as WebviewActivity.WebAppInterface

        // the page asks for the distance to the site; the device stands 0.009 degrees (1 km) south
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        // Permissions are granted before the fix is simulated. The fix is 0.009 degrees south of
        // the site; at about 111 km per degree of latitude, that is about 1 km.
        shadowOf(app.getSystemService(LocationManager::class.java) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = -6.2387; longitude = 106.8295; time = 1 })
        bridge.getLongLatPOI("-6.2297", "106.8295")
        waitFor("onGeoSuccessPOI") { web.lastLoadedUrl.startsWith("javascript:onGeoSuccessPOI(") }
        // The callback's arguments are longitude, latitude and distance in km, and destructuring
        // takes the first three values.
        val (lon, lat, km) = web.lastLoadedUrl.substringAfter('(').substringBefore(')').split(',').map { it.toDouble() }
        assertEquals(106.8295, lon, 1e-9)
        assertEquals(-6.2387, lat, 1e-9)
        assertEquals(1.0, km, 0.01)
        // and where the device is, with the geocoder's address
        shadowOf(bridge.geocoder).setFromLocation(listOf(Address(Locale.US).apply { setAddressLine(0, "Jl. H.R. Rasuna Said") }))
        bridge.getLongLat()
        waitFor("onGeoSuccess") { web.lastLoadedUrl.startsWith("javascript:onGeoSuccess(") }
        assertEquals("javascript:onGeoSuccess(106.8295,-6.2387,'Jl. H.R. Rasuna Said')", web.lastLoadedUrl)

        // the page asks for a photo: the camera screen captures a frame and the page gets it back
        bridge.takePhoto(1)
        // takePhoto starts the camera screen for a result. Robolectric only records that request,
        // so the camera activity is built from its intent.
        val forCamera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CameraxActivity::class.java.name, forCamera.intent.component!!.className)
        val camera = Robolectric.buildActivity(CameraxActivity::class.java, forCamera.intent).setup().get()
        camera.findViewById<View>(R.id.image_capture_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        val photoUri = shadowOf(camera).resultIntent.getStringExtra("data")!!
        assertTrue(photoUri.startsWith("file:///"))
        // This hands the camera's result back to the web activity, which then loads setPhoto with
        // the image.
        shadowOf(activity).receiveResult(forCamera.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        waitFor("setPhoto") { web.lastLoadedUrl.startsWith("javascript:setPhoto(") }
        // The Base64 text sits between (' and ') in the javascript URL.
        val jpeg = Base64.decode(web.lastLoadedUrl.substringAfter("('").substringBefore("')"), Base64.DEFAULT)
        val photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        val saved = File(URI(photoUri)).readBytes()
        val frame = BitmapFactory.decodeByteArray(saved, 0, saved.size)
        // a quarter of the frame, turned a quarter round
        assertEquals(frame.height / 4, photo.width)
        assertEquals(frame.width / 4, photo.height)
    }

    @Test
    fun deviceRefusedByTheServerLogsOutToLogin() {
        logIn()
        // the account has since been bound to another device
        CoreApi.employee(stub.server, "100200")!!.put("DEVICE_ID", "another-device")
        val activity = openMenu()
        waitFor("LoginActivity") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Both the logged-in flag and the stored employee number must be cleared by the forced
        // logout.
        assertFalse(pref.isLoggedIn)
        assertEquals(null, pref.empNo)
    }
}

package id.co.dravavel.retail.Pages.Checkin

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.dravavel.retail.MainActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.R
import id.co.dravavel.retail.StubRule
import id.co.dravavel.retail.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** The host's geocoding service: every point lies on one street. */
@Implements(Geocoder::class)
class GeocoderHost {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.getDefault()).apply { setAddressLine(0, "Jl. Sudirman 1, Jakarta"); postalCode = "10220" })
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GeocoderHost::class])
class CheckinPOITest {
    @get:Rule val stub = StubRule()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        pref.init(app)
        pref.empNo = "100200"
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /** The device's fix, as the GPS would report it. */
    private fun fix(lat: Double, lon: Double, mock: Boolean = false) {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; time = System.currentTimeMillis(); isMock = mock
        })
    }

    /** CheckinActivity as the hub opens it, on to the POI screen. */
    private fun openPoiScreen(): CheckinActivity {
        val activity = Robolectric.buildActivity(CheckinActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.checkinPOI).performClick()
        waitFor("POI screen") { activity.findViewById<View>(R.id.srcPOI) != null }
        return activity
    }

    private fun pick(activity: CheckinActivity, query: String) {
        activity.findViewById<SearchView>(R.id.srcPOI).setQuery(query, false)
        val list = activity.findViewById<RecyclerView>(R.id.listview)
        waitFor("search results") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardPOI).performClick()
        waitFor("address") { activity.findViewById<TextView>(R.id.address).text.isNotEmpty() }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun searchFindsPoisAndPickingOneFillsTheFormAndMap() {
        fix(-6.2000, 106.8000)
        val activity = openPoiScreen()
        activity.findViewById<SearchView>(R.id.srcPOI).setQuery("ka", false)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, activity.findViewById<RecyclerView>(R.id.listview).adapter)
        pick(activity, "kantor")
        assertEquals("Kantor Cabang Jakarta", activity.findViewById<TextView>(R.id.edtPOI).text.toString())
        assertEquals("-6.2000", activity.findViewById<TextView>(R.id.latitude).text.toString())
        assertTrue(texts(activity.window.decorView).any { it.contains("Markers: 1") })
    }

    @Test
    fun checkInWithinTheToleranceIsStoredAndReturnsToTheHub() {
        fix(-6.2003, 106.8002)
        val activity = openPoiScreen()
        pick(activity, "kantor")
        activity.findViewById<View>(R.id.btnCheckin).performClick()
        waitFor("check-in stored") { stub.server.table("checkins").length() == 1 }
        waitFor("success dialog") { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        val stored = stub.server.table("checkins").getJSONObject(0)
        assertEquals("1", stored.getString("POI_SYS_NO"))
        assertEquals("100200", stored.getString("EMP_NO"))
        assertEquals(stored.getString("SYS_NO"), pref.checkInSysNo)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun tooFarOrMockFixIsRefusedAndResetClearsTheForm() {
        fix(-6.2100, 106.8000) // about 1.1 km from the POI
        var activity = openPoiScreen()
        pick(activity, "kantor")
        activity.findViewById<View>(R.id.btnCheckin).performClick()
        waitFor("refusal") { texts(activity.window.decorView).any { it.contains("lebih dari 100 meter") } }
        activity.findViewById<View>(R.id.btnReset).performClick()
        assertEquals("", activity.findViewById<TextView>(R.id.edtPOI).text.toString())
        assertTrue(activity.findViewById<View>(R.id.edtPOI).isEnabled)

        fix(-6.2000, 106.8000, mock = true)
        activity = openPoiScreen()
        pick(activity, "kantor")
        activity.findViewById<View>(R.id.btnCheckin).performClick()
        waitFor("fake refusal") { texts(activity.window.decorView).any { it.contains("terdeteksi palsu") } }
        assertEquals(0, stub.server.table("checkins").length())
    }
}

/*
 * Drives the driver screen against the stub server. It logs in, waits for the two sites to load
 * and picks an end date through the date dialog. It then checks the transfer orders logged under
 * the Item tag, first for the first site and then, after a new selection, for the second. The log
 * is the only output read, so ShadowLog is cleared between the two steps to keep the two sets
 * apart.
 */
package id.co.dravavel.retail.Wages

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.Spinner
import id.co.dravavel.retail.Pages.Driver.DriverActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.R
import id.co.dravavel.retail.StubRule
import id.co.dravavel.retail.Web.logIn
import id.co.dravavel.retail.waitFor
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DriverActivityTest {
    @get:Rule val stub = StubRule()

    /** The preferences object outlives each test's application: leave it logged out. */
    @After fun logOut() = pref.logout()

    @Test
    fun driverPicksADateAndASiteAndItsTransferOrdersAreLogged() {
        logIn()
        val driver = Robolectric.buildActivity(DriverActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DriverActivity::class.java)).setup().get()
        val sites = driver.findViewById<Spinner>(R.id.site_spinner)
        // The spinner fills only after a network reply, so its adapter may still be null here;
        // this waits until it holds both sites.
        waitFor("the driver's sites") { sites.adapter?.count == 2 }
        assertEquals("31.101.01 - SPBU Kuningan", sites.adapter.getItem(0))
        assertEquals("31.101.02 - SPBU Cikini", sites.adapter.getItem(1))

        driver.findViewById<EditText>(R.id.toDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so 11 is December and 14 December 2026 shows as
        // 2026/12/14.
        picker.updateDate(2026, 11, 14)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the date") { driver.findViewById<EditText>(R.id.toDate).text.isNotEmpty() }
        assertEquals("2026/12/14", driver.findViewById<EditText>(R.id.toDate).text.toString())
        // the picked date asks again for the selected site's orders
        waitFor("the first site's transfer orders") { ShadowLog.getLogsForTag("Item").isNotEmpty() }
        // The logs are compared as sets, so an order logged twice still matches.
        assertEquals(setOf("TO/2612/000131.101.01SPBU KuninganOli Mesin 1L24", "TO/2612/000131.101.01SPBU KuninganFilter Udara6"),
            ShadowLog.getLogsForTag("Item").map { it.msg }.toSet())
        // Clearing here keeps the first site's lines out of the next wait, which would otherwise
        // return at once.
        ShadowLog.clear()

        sites.setSelection(1)
        waitFor("the transfer orders") { ShadowLog.getLogsForTag("Item").isNotEmpty() }
        // (the host may report the selection more than once: the same order comes back each time)
        assertEquals(setOf("TO/2612/000231.101.02SPBU CikiniNozzle Pompa2"), ShadowLog.getLogsForTag("Item").map { it.msg }.toSet())
    }
}

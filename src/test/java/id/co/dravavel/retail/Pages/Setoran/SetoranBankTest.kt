package id.co.dravavel.retail.Pages.Setoran

import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.R
import id.co.dravavel.retail.StubRule
import id.co.dravavel.retail.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceSpinnerShadow::class], qualifiers = "w400dp-h4000dp")
class SetoranBankTest {
    @get:Rule val stub = StubRule()

    private fun SetoranBankActivity.list() = findViewById<RecyclerView>(R.id.recycler_view_item)

    private fun SetoranBankActivity.waitRows(what: String, done: (List<String>) -> Boolean): List<String> {
        waitFor(what) { list()?.let { it.isShown && done(it.rowTexts()) } == true }
        return list().rowTexts()
    }

    @Test
    fun pickingASiteStoresItOnTheServerAndLoadsItsShifts() {
        logIn("100200", "OPR", site = null)
        val activity = openBank()
        // no site stored yet: the site sheet opens by itself with the employee's sites
        val sheet = latestDialog()!!
        val sites = sheet.findViewById<RecyclerView>(R.id.lsSite)
        waitFor("sites") { sites.rowTexts().size == 2 }
        assertEquals(listOf("34-10101 - SPBU Cikini", "34-10202 - SPBU Menteng"), sites.rowTexts())
        sites.clickRow("34-10202")
        assertEquals("34-10202", pref.selectedSite)
        val rows = activity.waitRows("Menteng shifts") { it.isNotEmpty() }
        assertEquals(1, rows.size)
        assertTrue(rows[0], rows[0].contains("S1-0201"))
        assertEquals("34-10202 - SPBU Menteng", activity.findViewById<TextView>(R.id.txtSiteLogin).text.toString())
        // an operator's pick is kept on the server too
        waitFor("site saved") { stub.server.table("setoranSiteSelected").length() == 1 }
        assertEquals("34-10202", stub.server.table("setoranSiteSelected").getJSONObject(0).getString("siteCode"))
    }

    @Test
    fun shiftsAreListedPerTypeOldestFirst() {
        logIn("100200", "OPR")
        val activity = openBank()
        val fuel = activity.waitRows("fuel shifts") { it.size == 3 }
        assertEquals(listOf("S1-0104", "S1-0101", "S2-0101"), fuel.map { r -> Regex("S\\d-\\d{4}").find(r)!!.value })
        assertEquals("Rp 2,550,000", activity.findViewById<TextView>(R.id.totalUang).text.toString())
        activity.findViewById<Spinner>(R.id.spinner1).setSelection(1)
        val nonFuel = activity.waitRows("non-fuel shifts") { it.size == 1 && it[0].contains("S1-0102") }
        assertTrue(nonFuel[0].contains("350000"))
    }

    @Test
    fun anOpenIndomaretBillingClosesTheBankDeposit() {
        logIn("100200", "OPR")
        stub.server.table("billings").put(JSONObject().put("BILL_SITE_CODE", "34-10202").put("BILL_STATUS", "20"))
        val activity = openBank()
        activity.findViewById<TextView>(R.id.txtSiteLogin).performClick()
        val sheet = latestDialog()!!
        sheet.findViewById<RecyclerView>(R.id.lsSite).clickRow("34-10202")
        val gate = nextDialog("gate", sheet) as AlertDialog
        assertEquals("Ada Setoran Indomaret yang belum tuntas, mohon lanjutkan atau batalkan terlebih dahulu",
            gate.findViewById<TextView>(android.R.id.message)!!.text.toString())
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("closed") { activity.isFinishing }
    }
}

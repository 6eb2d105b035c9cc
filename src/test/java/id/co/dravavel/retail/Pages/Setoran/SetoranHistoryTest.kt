/*
 * Robolectric tests of the bank deposit history and of the unpaid-deposit reminder, run against
 * the stub server that StubRule exposes as stub.server. The history tests log in, open the history
 * from the bank deposit screen's toolbar, switch its tabs or apply its filter, and read each row's
 * shift number through shiftNo. Clicking a shift opens a dialog of its deposits, and clicking a
 * deposit fills the detail fields of the activity. The reminder tests host SetoranNoticeFragment
 * in a bare activity. They either follow a card down to the SetoranBankActivity intent it starts,
 * or export the listed sites as PDF files in Downloads and read them back with iText.
 */
package id.co.dravavel.retail.Pages.Setoran

import android.app.AlertDialog
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.anurag.multiselectionspinner.MultiSpinner
import com.google.android.material.tabs.TabLayout
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import id.co.dravavel.retail.R
import id.co.dravavel.retail.StubRule
import id.co.dravavel.retail.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The 4000dp height gives the lists a screen far taller than a phone's, with room to lay out many
 * rows at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceSpinnerShadow::class], qualifiers = "w400dp-h4000dp")
class SetoranHistoryTest {
    @get:Rule val stub = StubRule()

    /**
     * Matches "S", one digit, a hyphen and four digits, as in "S1-0101"; shifts takes the first
     * match in each row's text.
     */
    private val shiftNo = Regex("S\\d-\\d{4}")

    /** The history, opened from the bank deposit screen's toolbar. */
    private fun openHistory(): Pair<SetoranBankActivity, RecyclerView> {
        logIn("100200", "OPR")
        val activity = openBank()
        activity.findViewById<View>(R.id.customNav).performClick()
        // The bank deposit list uses the same R.id.recycler_view_item id, so the lookup below
        // waits until SetoranHistoryFragment is the fragment in R.id.setoran_bank; otherwise it
        // could return the bank list.
        waitFor("history") { activity.supportFragmentManager.findFragmentById(R.id.setoran_bank) is SetoranHistoryFragment }
        return activity to activity.findViewById(R.id.recycler_view_item)
    }

    private fun RecyclerView.shifts(what: String, n: Int): List<String> {
        // Waiting for exactly n shown rows keeps a list that is still loading, or still holds
        // another tab's rows, from being read; a row with no shift number makes the !! below throw
        // and fails the test.
        waitFor(what) { isShown && rowTexts().size == n }
        return rowTexts().map { shiftNo.find(it)!!.value }
    }

    @Test
    fun historyTabsAndTheFilterWithItsSites() {
        // a deposit of the other site's shift, which its row's detail lists
        seedPlan(stub.server, "34-10202", "F", listOf("S1-0201" to 400000L), "DEP/2026/0009")
        val (activity, list) = openHistory()
        // The shift seeded above belongs to the other site, 34-10202, so it is missing here and
        // shows only once the filter picks that site.
        assertEquals(listOf("S1-0101", "S2-0101", "S1-0102", "S1-0104"), list.shifts("outstanding", 4))
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        assertEquals(listOf("S1-0103"), list.shifts("paid", 1))
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
        // Going back to the outstanding tab must load the same four rows again.
        list.shifts("outstanding again", 4)
        // the filter: another site, fuel only
        activity.findViewById<View>(R.id.customNav).performClick()
        val filter = nextDialog("filter", null)
        val sites = filter.findViewById<MultiSpinner>(R.id.spnSiteCode)
        // The site choices load in the background, so each try opens the MultiSpinner's choice
        // dialog and dismisses it again while it lists other than two sites; the pick below then
        // sees both.
        waitFor("site choices") {
            sites.performClick()
            val d = latestDialog() as AlertDialog
            (d.listView.adapter.count == 2).also { if (!it) d.dismiss() }
        }
        val pick = latestDialog() as AlertDialog
        val lv = pick.listView
        // performItemClick needs a row view, so one is made from the adapter for position 1, the
        // second site.
        lv.performItemClick(lv.adapter.getView(1, null, lv), 1, 1)
        pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Only the second site, 34-10202, is left chosen.
        waitFor("picked") { sites.text.toString() == "34-10202" }
        filter.findViewById<CheckBox>(R.id.chckFuel).isChecked = true
        filter.findViewById<Button>(R.id.btnOk).performClick()
        // Site 34-10202 with fuel only leaves just the shift seeded at the start.
        assertEquals(listOf("S1-0201"), list.shifts("filtered", 1))
        list.clickRow("S1-0201")
        val deposits = nextDialog("deposits of the shift", filter).findViewById<RecyclerView>(R.id.recycler_view_item)
        waitFor("its deposit") { deposits.rowTexts().size == 1 }
        // The row text doubles as the assertion message, so a failure shows what the row held
        // instead of the seeded DEP/2026/0009.
        assertTrue(deposits.rowTexts()[0], deposits.rowTexts()[0].contains("DEP/2026/0009"))
    }

    @Test
    fun twoHistoriesOpenAtOnceKeepTheirOwnRows() {
        // The first history is loaded before a second activity opens its own.
        val (_, first) = openHistory()
        first.shifts("outstanding", 4)
        val (second, list) = openHistory()
        second.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        list.shifts("paid", 1)
        // Switching the second history to its paid tab must leave the first history's adapter with
        // its four outstanding rows.
        assertEquals(4, first.adapter!!.itemCount)
    }

    @Test
    fun theOlderHistoryListsTheDeposits() {
        logIn("100200", "OPR")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The FrameLayout takes the R.id.setoran_bank container id, and commitNow attaches the
        // fragment at once so its list can be looked up on the next line.
        host.setContentView(FrameLayout(host).apply { id = R.id.setoran_bank })
        host.supportFragmentManager.beginTransaction().add(R.id.setoran_bank, OldSetoranHistoryFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recycler_view_item)
        waitFor("deposits") { list.rowTexts().size == 1 }
        assertTrue(list.rowTexts()[0], list.rowTexts()[0].contains("DEP/2026/0001"))
    }

    @Test
    fun aDepositOfAShiftShowsItsDetailWithTheAmountInWords() {
        val (activity, list) = openHistory()
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        list.shifts("paid", 1)
        // S1-0103 is the one paid shift, and its deposits dialog lists DEP/2026/0001.
        list.clickRow("S1-0103")
        val deposits = nextDialog("deposits of the shift", null).findViewById<RecyclerView>(R.id.recycler_view_item)
        deposits.clickRow("DEP/2026/0001")
        // The detail fields are looked up on the activity with ?. because they exist only once the
        // deposit's detail is shown.
        waitFor("detail") { activity.findViewById<EditText>(R.id.jmlTerbilang)?.text?.isNotEmpty() == true }
        // The words spell out the slip amount checked next, 1,800,017 rupiah.
        assertEquals("Satu Juta Delapan Ratus Ribu Tujuh Belas Rupiah", activity.findViewById<EditText>(R.id.jmlTerbilang).text.toString())
        assertEquals("1,800,017", activity.findViewById<EditText>(R.id.jmlSlip).text.toString())
        assertEquals("0981234567", activity.findViewById<EditText>(R.id.norek).text.toString())
        assertEquals("014 - BCA", activity.findViewById<Spinner>(R.id.bank).selectedItem)
        assertNotNull(activity.findViewById<ImageView>(R.id.buktiImg).drawable)
    }

    /** The reminder screen as a "Setoran" notification opens it, in the notification container. */
    private fun openNotice(): AppCompatActivity {
        logIn("100200", "OPR")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The FrameLayout takes the R.id.notification container id, and commitNow attaches the
        // fragment before the host is returned.
        host.setContentView(FrameLayout(host).apply { id = R.id.notification })
        host.supportFragmentManager.beginTransaction()
            .add(R.id.notification, SetoranNoticeFragment().apply { arguments = Bundle().apply { putString("key2", ""); putString("from", "Setoran") } })
            .commitNow()
        return host
    }

    @Test
    fun aReminderLeadsToTheDepositOfThatSiteDateAndType() {
        val host = openNotice()
        val cards = host.findViewById<RecyclerView>(R.id.unpaidSetoranList)
        // The first of the five cards is the "> 3 hari" card of 34-10101.
        waitFor("cards") { cards.isShown && cards.rowTexts().size == 5 }
        assertTrue(cards.rowTexts()[0], cards.rowTexts()[0].endsWith("> 3 hari | 34-10101 | SPBU Cikini"))
        // the newest unpaid day of Cikini: two fuel shifts of yesterday
        cards.clickRow("1 hari")
        val days = host.findViewById<RecyclerView>(R.id.unpaidSetoranChild)
        // Clicking the card's "1 hari" text lists that site's unpaid days, here one; ?. covers the
        // list not existing yet.
        waitFor("unpaid days") { days?.isShown == true && days.rowTexts().size == 1 }
        val yesterday = LocalDate.now().minusDays(1)
        // The click listener may sit on the fuel amount or on its parent, so the parent is clicked
        // when it has a listener and the amount view otherwise.
        days.getChildAt(0).findViewById<View>(R.id.amntRincianFuel).let { (it.parent as View).takeIf { p -> p.hasOnClickListeners() } ?: it }.performClick()
        // Robolectric records the started activity instead of launching it, and
        // nextStartedActivity returns that intent.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SetoranBankActivity::class.java.name, intent.component!!.className)
        assertEquals("34-10101", intent.getStringExtra("setoranSite"))
        assertEquals("Fuel", intent.getStringExtra("setoranType"))
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), intent.getStringExtra("setoranDate"))
        // Building SetoranBankActivity from the same intent checks that the screen lists the
        // shifts of that site, type and date first.
        val bank = Robolectric.buildActivity(SetoranBankActivity::class.java, intent).setup().get()
        val list = bank.findViewById<RecyclerView>(R.id.recycler_view_item)
        // that day's shifts come first
        assertEquals(listOf("S1-0101", "S2-0101", "S1-0104"), list.shifts("shifts", 3))
    }

    @Test
    fun theUnpaidSitesExportAsAPdfInDownloads() {
        val host = openNotice()
        val cards = host.findViewById<RecyclerView>(R.id.unpaidSetoranList)
        waitFor("cards") { cards.isShown && cards.rowTexts().size == 5 }
        host.findViewById<View>(R.id.btnExport).performClick()
        // An export clicked before a category is chosen writes nothing; mkdirs first makes sure
        // the folder exists, since File.list returns null for a missing directory.
        assertEquals(0, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).let { it.mkdirs(); it.list()!!.size })
        val spinner = host.findViewById<Spinner>(R.id.filterDays)
        waitFor("categories") { spinner.adapter?.count == 5 }
        // Index 4 is the fifth category, after which two cards remain.
        spinner.setSelection(4)
        waitFor("older than three days") { cards.rowTexts().size == 2 }
        // Each export waits for its own toast, so the second starts only after the first has been
        // written.
        repeat(2) {
            host.findViewById<View>(R.id.btnExport).performClick()
            waitFor("pdf ${it + 1}") { ShadowToast.shownToastCount() == it + 1 }
        }
        val date = java.text.SimpleDateFormat("dd_MMM_yyyy", Locale.US).format(java.util.Date())
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // The second export gets a "(1)" suffix instead of overwriting the first; sorted, it comes
        // first because '(' sorts before '.'.
        assertEquals(listOf("List_Site_Belum_Setoran_$date(1).pdf", "List_Site_Belum_Setoran_$date.pdf"), downloads.list()!!.sorted())
        val reader = PdfReader(File(downloads, "List_Site_Belum_Setoran_$date.pdf").path)
        assertEquals(1, reader.numberOfPages)
        val text = PdfTextExtractor.getTextFromPage(reader, 1)
        assertTrue(text, text.contains("List Site yang tidak setor > 3 hari (FUEL)"))
        // Each site's row begins with 1, and the 600,000 amount is followed by the collector's
        // name.
        assertTrue(text, text.contains("1 34-10101 SPBU Cikini"))
        assertTrue(text, text.contains("600,000 Budi Santoso"))
        assertTrue(text, text.contains("1 34-10202 SPBU Menteng"))
    }
}

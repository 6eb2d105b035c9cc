/*
 * Exercises the home hub under Robolectric, using the server that StubRule holds, whose tables
 * each test seeds or edits. Each test reaches the hub through hub, which logs in and opens
 * MainActivity with the Intent the login screen started. Helpers then bind list rows by hand, read
 * the drawer menu by title and take started Intents. The preferences object is shared by every
 * activity and test, so device resets it before each test and leave drains late replies and logs
 * out afterwards. Most checks wait, because replies reach the main looper some time after a click.
 */
package id.co.dravavel.retail

import android.app.AlertDialog
import android.os.Looper
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Before
import java.time.Duration
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import id.co.dravavel.retail.stub.CoreApi
import com.google.firebase.messaging.FirebaseMessaging
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val stub = StubRule()

    /**
     * Reads a server table as a list of its JSON rows. The list itself is new, but each row is the
     * live JSONObject, so a put on it changes what the server sees; later tests rely on this.
     */
    private fun rows(table: String) = stub.server.table(table).let { t -> (0 until t.length()).map { t.getJSONObject(it) } }

    @Before
    fun device() {
        // Gives the device a fixed ANDROID_ID; the test that moves the account to another-device
        // relies on the two IDs differing.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        pref.init(RuntimeEnvironment.getApplication())
        // Every test starts logged out, so no session left by an earlier test lets the login
        // screen skip straight to the hub.
        pref.logout()
    }

    /**
     * Replies still on their way are let in while this test runs (Volley hands them to the main
     * looper, which the next test shares), and the preferences object, which outlives a test, keeps
     * no session for the next one.
     */
    @After
    fun leave() {
        // About half a second of wall-clock time, idling the main looper every 10 ms, gives
        // roughly 50 passes for replies that finish late.
        val end = System.currentTimeMillis() + 500
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        pref.logout()
    }

    private lateinit var controller: ActivityController<MainActivity>

    /** Logs in through LoginActivity and opens the hub with the Intent it starts. */
    private fun hub(empNo: String = "100200", password: String = "rahasia1"): MainActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.txtUsername).text = empNo
        login.findViewById<TextView>(R.id.txtPassword).text = password
        login.findViewById<View>(R.id.btnLogin).performClick()
        // a log-in screen opened while still logged in starts the hub at once: wait for this log-in's reply
        waitFor("log-in") { pref.empNo == empNo && shadowOf(login).peekNextStartedActivity() != null }
        // setup drives the hub through creation and resume, so the hub starts its own server calls
        // here.
        controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        // a slow first reply makes Volley send the log-in again, which starts the hub twice
        shadowOf(login).clearNextStartedActivities()
        return controller.get()
    }

    /**
     * Fails with a NullPointerException when the server has no such employee, so a wrong empNo
     * stops the test at this point rather than later.
     */
    private fun employee(empNo: String): JSONObject = CoreApi.employee(stub.server, empNo)!!

    /**
     * Consumes the next started Intent, so two calls in a row see two different starts; returns
     * null when nothing was started.
     */
    private fun started(activity: MainActivity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    /** Row [i] as the list shows it: a holder made and bound by the list's own adapter. */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.row(i: Int): View {
        val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Binding through the adapter builds the row without a layout pass, so rows outside the
        // visible area are checked too. The unchecked cast is needed because the adapter's holder
        // type is not known here.
        return a.createViewHolder(this, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView
    }

    /** The drawer's menu entries by title, as the server lists them for the employee's group. */
    private fun menu(activity: MainActivity): Map<String, View> {
        val list = activity.binding.recyclerViewItem
        waitFor("menu") { list.adapter != null }
        // associateBy keeps the adapter's order, so the keys can be compared with the order the
        // server listed; two entries with the same title would leave only the last one.
        return (0 until list.adapter!!.itemCount).map { list.row(it) }.associateBy { it.findViewById<TextView>(R.id.menu_title).text.toString() }
    }

    @Test
    fun eachMenuOpensItsScreen() {
        val activity = hub()
        val menu = menu(activity)
        assertEquals(listOf("Audit", "Riwayat Check In", "FAQ", "Setoran Bank", "Setoran Indomaret", "Absensi"), menu.keys.toList())
        for ((title, screen) in listOf("Audit" to "Pages.Audit.AuditActivity", "Riwayat Check In" to "Pages.History.CheckInHistoryActivity",
                "FAQ" to "Pages.FAQ.FAQActivity", "Setoran Bank" to "Pages.Setoran.SetoranBankActivity",
                "Setoran Indomaret" to "Pages.SetoranIndomaret.SetoranIndomaretActivity")) {
            // started consumes each Intent after its wait, so the next pass's peek sees only the
            // screen that its own click opened.
            menu.getValue(title).performClick()
            waitFor(title) { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals("id.co.dravavel.retail.$screen", started(activity))
        }
        // any other entry is a web menu
        menu.getValue("Absensi").performClick()
        // No wait here, so the web entry is expected to start WebviewActivity as part of the click
        // itself.
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, web.component!!.className)
        assertEquals("Attendance", web.getStringExtra("menu"))
        assertEquals("Index", web.getStringExtra("page"))
        // a supervisor gets the ticket menu and no deposits
        assertEquals(listOf("Audit", "Ticketing", "Riwayat Check In", "FAQ", "Absensi"), menu(hub("100300", "rahasia2")).keys.toList())
    }

    @Test
    fun theSelectedSitesScopeTheScheduleAndTheTicketCounts() {
        val today = LocalDate.now()
        // Two plans for employee 100200: today at 34-10202 and tomorrow at 34-10101.
        stub.server.table("audit_rkb").put(JSONObject().put("RKB_SCH_EMP_NO", "100200").put("RKB_SCH_SITE_CODE", "34-10202")
            .put("RKB_SCH_DATE", today.toString()).put("RKB_SCH_STATUS", "10"))
            .put(JSONObject().put("RKB_SCH_EMP_NO", "100200").put("RKB_SCH_SITE_CODE", "34-10101")
                .put("RKB_SCH_DATE", today.plusDays(1).toString()).put("RKB_SCH_STATUS", "10"))
        // Five tickets: four at 34-10101, aged 0, 2, 5 and 9 days with statuses 00, 10, 20 and 90,
        // plus one at 34-10303. Only the first three are expected in the cards, one in each.
        for ((site, age, status) in listOf(Triple("34-10101", 0L, "00"), Triple("34-10101", 2L, "10"), Triple("34-10101", 5L, "20"),
                Triple("34-10101", 9L, "90"), Triple("34-10303", 9L, "00"))) {
            stub.server.table("tickets").put(JSONObject().put("SITE_CODE", site).put("STATUS", status)
                .put("DATE_REQUESTED", today.minusDays(age).toString() + "T08:00:00"))
        }
        val activity = hub()
        val jadwal = activity.binding.listJadwal
        waitFor("schedule") { jadwal.adapter != null && activity.binding.cntCard3.text.isNotEmpty() }
        // no site picked yet: the first is the title, all of them scope the lists
        assertEquals("34-10101 - SPBU Cikini", activity.binding.siteTitle.text.toString())
        // siteCodes is the comma-joined scope the hub uses; 34-10303 is not in it, which is why
        // its ticket is not counted.
        assertEquals("34-10101,34-10202", activity.siteCodes)
        // closed tickets and other employees' sites do not count: ages 0, 2 and 5 days
        assertEquals(listOf("1", "1", "1"), listOf(activity.binding.cntCard1, activity.binding.cntCard2, activity.binding.cntCard3).map { it.text.toString() })
        // Two rows, although only one plan falls today; row 0 is the row that carries the ticket
        // icon clicked below.
        assertEquals(2, jadwal.adapter!!.itemCount)
        val planned = jadwal.row(1)
        assertEquals("34-10202 - SPBU Menteng", planned.findViewById<TextView>(R.id.txtSite).text.toString())
        assertEquals(View.VISIBLE, planned.findViewById<View>(R.id.imgCheck).visibility)
        assertEquals(View.GONE, planned.findViewById<View>(R.id.imgDanger).visibility)
        // the schedule's icons open the RKB list and the ticket list
        planned.findViewById<View>(R.id.imgCheck).performClick()
        assertEquals("id.co.dravavel.retail.Pages.Audit.AuditActivity", started(activity))
        // The started call just before leaves nothing queued, so this assertion sees only the
        // ticket list's start.
        jadwal.row(0).findViewById<View>(R.id.imgDanger).performClick()
        assertEquals("id.co.dravavel.retail.Pages.Ticket.TicketingActivity", started(activity))

        // the next day holds the other plan; the date strip moves with it
        val before = jadwal.adapter
        activity.binding.btnNextDate.performClick()
        waitFor("next day") { jadwal.adapter !== before }
        assertEquals(1, jadwal.adapter!!.itemCount)
        assertEquals(View.VISIBLE, jadwal.row(0).findViewById<View>(R.id.imgCheck).visibility)
        // The strip's fourth cell, at index 3, is expected to hold the newly chosen day.
        assertEquals(today.plusDays(1).dayOfMonth.toString(), activity.binding.tanggal.row(3).findViewById<TextView>(R.id.txtDate).text.toString())
    }

    @Test
    fun aSitePickedInTheSiteListIsStoredAndScopesTheHub() {
        val activity = hub()
        // A non-null siteCodes shows that the site list has loaded, so the title is ready to open
        // the picker.
        waitFor("title") { activity.siteCodes != null }
        activity.binding.siteTitle.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The picker is the latest dialog, and its list fills in after a server reply, hence the
        // wait on its adapter.
        val list = dialog.findViewById<RecyclerView>(R.id.lsSite)
        waitFor("sites") { list.adapter != null }
        assertEquals(2, list.adapter!!.itemCount)
        // Clicking the second site closes the dialog at once and sends the choice. The stored row,
        // the narrowed scope and the new title arrive later and are awaited in that order.
        list.row(1).findViewById<View>(R.id.listSite).performClick()
        assertFalse(dialog.isShowing)
        waitFor("stored") { rows("setoranSiteSelected").any { it.getString("empNo") == "100200" && it.getString("siteCode") == "34-10202" } }
        waitFor("scoped") { activity.siteCodes == "34-10202" }
        waitFor("title") { activity.binding.siteTitle.text.toString() == "34-10202 - SPBU Menteng" }
        assertEquals("34-10202", pref.selectedSite)
    }

    /**
     * Keeps only shown dialogs that contain a closePopup view, which is how the news popups are
     * told apart from other dialogs here.
     */
    private fun popups() = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.closePopup) != null }

    @Test
    fun pendingNewsPopsUpOnceAndClosesAfterItsTimer() {
        val activity = hub()
        // the unread news and reminder pop up
        waitFor("news") { popups().size == 2 }
        // Each title is expected on exactly one popup; single fails if a title shows twice or not
        // at all.
        val (news, reminder) = listOf("Promo pelumas akhir tahun", "Audit bulanan").map { t ->
            popups().single { it.findViewById<TextView>(R.id.title).text.toString() == t }
        }
        assertEquals(View.GONE, news.findViewById<View>(R.id.closePopup).visibility)
        // Five seconds of looper time is enough for the news popup's timer to reveal its close
        // button; the reminder's button is visible by then too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.VISIBLE, news.findViewById<View>(R.id.closePopup).visibility)
        news.findViewById<View>(R.id.closePopup).performClick()
        assertFalse(news.isShowing)
        assertEquals(View.VISIBLE, reminder.findViewById<View>(R.id.closePopup).visibility)

        // Clears the dialogs recorded so far, so popups below sees only what the second hub shows.
        ShadowDialog.reset()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The notification badge filling in shows that the second hub's replies have landed. An
        // empty popup list then means the news was not shown again, not that it was still on its
        // way.
        waitFor("badge") { again.binding.toolbar.btnNotif.notificationCounter.text.isNotEmpty() }
        assertTrue(popups().isEmpty())
    }

    @Test
    fun theDevicesPushTokenIsSent() {
        hub()
        var token: String? = null
        // Reads the token Firebase issues for this device; the listener runs later, so token
        // starts null.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token = it }
        // The local token must be known and the hub must have sent one; the two can finish in
        // either order.
        waitFor("token") { token != null && rows("fcm_tokens").isNotEmpty() }
        assertEquals(token, rows("fcm_tokens")[0].getString("FCM_KEY"))
    }

    @Test
    fun aDeviceTheServerNoLongerAcceptsLogsOut() {
        hub()
        // the account is moved to another device while the hub is open
        employee("100200").put("DEVICE_ID", "another-device")
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("login") { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, started(again))
        assertFalse(pref.isLoggedIn)
        assertNull(pref.empNo)
        assertTrue(again.isFinishing)
    }

    @Test
    fun logOutClearsTheSessionOnBothSides() {
        val activity = hub()
        // The dropdown asks for confirmation in an AlertDialog, and its positive button carries
        // out the logout.
        activity.binding.toolbar.userDropdown.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("login") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, started(activity))
        assertFalse(pref.isLoggedIn)
        // A missing TOKEN on the server's employee row shows the logout reached the server, not
        // just the preferences.
        assertFalse(employee("100200").has("TOKEN"))
    }

    @Test
    fun theDrawerAndTheCheckInCardOpenTheirScreens() {
        val activity = hub()
        activity.binding.toolbar.menuOpen.performClick()
        // the drawer slides as it is drawn
        repeat(50) {
            // Fifty 20 ms steps give the drawer one second of looper time. computeScroll advances
            // the slide on each step, since no drawing pass happens here to do it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            activity.binding.drawerLayout.computeScroll()
        }
        assertTrue(activity.binding.drawerLayout.isDrawerVisible(activity.binding.navView))
        // performIdentifierAction fires the navigation listener as a tap on that item would,
        // without the item being on screen.
        activity.binding.navView.menu.performIdentifierAction(R.id.nav_my_wages, 0)
        assertEquals("id.co.dravavel.retail.Pages.Wages.MyWagesActivity", started(activity))
        activity.binding.navView.menu.performIdentifierAction(R.id.nav_item_one, 0)
        assertEquals("id.co.dravavel.retail.Pages.Driver.DriverActivity", started(activity))
        activity.binding.cardCheckin.performClick()
        assertEquals("id.co.dravavel.retail.Pages.Checkin.CheckinActivity", started(activity))
    }

    @Test
    fun aCheckInOfAnEarlierDayIsDroppedWithItsDraftAndTodaysIsKept() {
        val yesterday = LocalDate.now().minusDays(1).toString() + " 08:00:00"
        // Yesterday's IN record at S001 has no matching OU row, and a draft is held for the same
        // employee and site.
        stub.server.table("audit_checkins").put(JSONObject().put("RKB_CICO_SYS_NO", "1").put("RKB_CICO_EMP_NO", "100200")
            .put("RKB_CICO_SITE_CODE", "S001").put("RKB_CICO_TRX_TYPE", "IN").put("RKB_CICO_DATE", yesterday))
        stub.server.table("audit_drafts").put(JSONObject().put("EMP_NO", "100200").put("SITE_CODE", "S001").put("RKB_SCH_TRX_ID", "RKB/S001/0001"))
        hub()
        // The hub drops the stale draft and ends the check-in in preferences; both follow server
        // replies, so each is awaited.
        waitFor("draft deleted") { rows("audit_drafts").isEmpty() }
        waitFor("checked out") { !pref.isCheckedIn }
        assertNull(pref.checkInSite)

        rows("audit_checkins")[0].put("RKB_CICO_DATE", LocalDate.now().toString() + " 08:00:00")
        stub.server.table("audit_drafts").put(JSONObject().put("EMP_NO", "100200").put("SITE_CODE", "S001").put("RKB_SCH_TRX_ID", "RKB/S001/0001"))
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The card text arriving marks the second hub's load as finished, so the draft count
        // checked below is final.
        waitFor("checked in") { pref.isCheckedIn && again.binding.cntCard1.text.isNotEmpty() }
        assertEquals("S001", pref.checkInSite)
        assertEquals("Site Kemang Raya", pref.checkInSiteDesc)
        assertEquals(1, rows("audit_drafts").size)
    }

    @Test
    fun anUnfinishedDepositOfTheOtherKindKeepsADepositScreenShut() {
        // an Indomaret billing code still open at one of the employee's sites, none picked yet
        stub.server.table("billings").put(JSONObject().put("BILL_SITE_CODE", "34-10101").put("BILL_STATUS", "20"))
        val activity = hub()
        val menu = menu(activity)
        waitFor("sites") { activity.siteCodes != null }
        // Both of the employee's sites are in scope, so the open billing at 34-10101 counts even
        // though no site was picked.
        assertEquals("34-10101,34-10202", activity.siteCodes)
        menu.getValue("Setoran Bank").performClick()
        // Waits until the newest alert carries this refusal text; earlier alerts do not satisfy
        // the check.
        waitFor("refusal") {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString() ==
                "Ada Setoran Indomaret yang belum tuntas, mohon lanjutkan atau batalkan terlebih dahulu"
        }
        assertNull(started(activity))
        menu.getValue("Setoran Indomaret").performClick()
        waitFor("indomaret") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("id.co.dravavel.retail.Pages.SetoranIndomaret.SetoranIndomaretActivity", started(activity))

        // Changing the billing's status from 20 to 40 on the same live row is enough for the bank
        // deposit to open.
        rows("billings").last().put("BILL_STATUS", "40")
        menu.getValue("Setoran Bank").performClick()
        waitFor("bank") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("id.co.dravavel.retail.Pages.Setoran.SetoranBankActivity", started(activity))

        // and an open bank deposit plan keeps the Indomaret deposit shut
        stub.server.table("deposits").put(JSONObject().put("DEPOSIT_SITE_CODE", "34-10101").put("DEPOSIT_STATUS", "20"))
        menu.getValue("Setoran Indomaret").performClick()
        waitFor("refusal") {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString() ==
                "Ada Setoran Bank yang belum tuntas, mohon lanjutkan atau batalkan terlebih dahulu"
        }
        assertNull(started(activity))
    }

    @Test
    fun checkInHistoryListsTheEmployeesAuditAndPoiCheckInsOfThePeriod() {
        val today = LocalDate.now()
        fun audit(no: String, type: String, day: LocalDate, time: String, emp: String = "100200", ref: String = "") =
            stub.server.table("audit_checkins").put(JSONObject().put("RKB_CICO_SYS_NO", no).put("RKB_CICO_EMP_NO", emp)
                .put("RKB_CICO_SITE_CODE", "S002").put("RKB_CICO_TRX_TYPE", type).put("RKB_CICO_DATE", "$day $time")
                .put("RKB_CICO_CATEGORY", "Site").put("RKB_CICO_REF_SYS_NO", ref).put("RKB_CICO_LATITUDE", -6.3).put("RKB_CICO_LONGITUDE", 106.9))
        // Pair 1/2 is ten days old. Pair 3/4 is yesterday from 08:00 to 10:15, which gives 2 h 15
        // min. Row 5 belongs to another employee.
        audit("1", "IN", today.minusDays(10), "08:00:00")
        audit("2", "OU", today.minusDays(10), "09:00:00", ref = "1")
        audit("3", "IN", today.minusDays(1), "08:00:00")
        audit("4", "OU", today.minusDays(1), "10:15:00", ref = "3")
        audit("5", "IN", today, "07:00:00", emp = "100300")
        // Row 6 is a POI check-in today at 09:30 with no OU row, so it is shown as still on site.
        stub.server.table("audit_checkins").put(JSONObject().put("RKB_CICO_SYS_NO", "6").put("RKB_CICO_EMP_NO", "100200")
            .put("RKB_CICO_SITE_CODE", "POI-2").put("RKB_CICO_SITE_DESCRIPTION", "Gudang Bekasi").put("RKB_CICO_TRX_TYPE", "IN")
            .put("RKB_CICO_CATEGORY", "POI").put("RKB_CICO_DATE", "$today 09:30:00").put("RKB_CICO_LATITUDE", -6.24).put("RKB_CICO_LONGITUDE", 107.0))
        hub()
        // menu "133" starts the history with no extras
        val history = Robolectric.buildActivity(id.co.dravavel.retail.Pages.History.CheckInHistoryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.historyCardDetail)
        waitFor("history") { list.adapter != null }
        // Two check-ins fall in the default period: yesterday's site visit and today's POI. The
        // ten-day-old pair and the other employee's row are left out.
        assertEquals("Total check-in: 2", history.findViewById<TextView>(R.id.txtTotalCheckin).text.toString())
        // Today's POI row comes before yesterday's site row.
        val poi = list.row(0)
        assertEquals("(POI) POI-2 - Gudang Bekasi", poi.findViewById<TextView>(R.id.txtSite).text.toString())
        assertEquals("Check-out: masih di lokasi", poi.findViewById<TextView>(R.id.idTitleOut).text.toString())
        val site = list.row(1)
        assertEquals("(Site) S002 - Site Cibubur", site.findViewById<TextView>(R.id.txtSite).text.toString())
        assertEquals("Durasi : 2 jam 15 menit", site.findViewById<TextView>(R.id.idDurasi).text.toString())

        history.findViewById<TextView>(R.id.txtDateFrom).text = today.minusDays(30).toString()
        history.findViewById<View>(R.id.btnFilterSearch).performClick()
        // Starting 30 days back brings in the ten-day-old pair, raising the count to three.
        waitFor("wider period") { list.adapter!!.itemCount == 3 }
    }
}

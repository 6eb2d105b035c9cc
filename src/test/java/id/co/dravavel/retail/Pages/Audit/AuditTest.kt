/*
 * Exercises AuditActivity from launch: the device check, the home site list with its badges,
 * check-in and check-out by QR and GPS, and the RKB list with its filters. It also covers creating
 * and cancelling plans and opening audits and tasks, all against StubRule's server tables. logIn
 * puts a logged-in employee in pref and grants fine location; openAudit builds the activity, and
 * home() waits for the site list and lets late replies land. The current screen is the inner
 * fragment found by screen(), which view, click and rows read. Side effects are read through table
 * and plan; fix and scanned supply GPS and QR input.
 */
package id.co.dravavel.retail.Pages.Audit

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.client.android.Intents
import id.co.dravavel.retail.LoginActivity
import id.co.dravavel.retail.Pages.Helper.AESEncryption.AesEnc
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.R
import id.co.dravavel.retail.StubRule
import id.co.dravavel.retail.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class AuditTest {
    @get:Rule val stub = StubRule()
    /**
     * A getter, so each use asks Robolectric for the current application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Reassigned by openAudit and by tests that build the activity themselves; screen, dialogs and
     * started activities are read from the latest one.
     */
    private lateinit var activity: AuditActivity

    @Before
    fun logIn() {
        // The check-in record is expected to carry this id. refusedDeviceLogsOut gives the
        // employee another DEVICE_ID so that the two no longer match.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        pref.init(app)
        // Logging out first clears whatever an earlier state left in pref, before the fields are
        // set.
        pref.logout()
        pref.empNo = "100200"
        // The password is stored encrypted through AesEnc, not as plain text.
        pref.pass = AesEnc.encrypt("rahasia1")
        pref.name = "Budi Santoso"
        pref.isLoggedIn = true
        // Fine location is granted so the fixes set by fix can be read on confirm.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** AuditActivity as the hub's menu "65" starts it, on its home screen. */
    private fun openAudit() {
        activity = Robolectric.buildActivity(AuditActivity::class.java, Intent(app, AuditActivity::class.java)).setup().get()
        home()
    }

    /** Back on the home, with its sites loaded. */
    private fun home() {
        // Passes only when the home fragment is the screen and its site list has at least one row.
        waitFor("home") { screen() is AuditHomeFragment && (view<RecyclerView>(R.id.recycler_view_site).adapter?.itemCount ?: 0) > 0 }
        // the home loads its sites on create and again on resume, and restores the check-in
        // state: let those replies land before a site is picked
        val until = System.currentTimeMillis() + 500
        // Turns true only after 500 ms of wall time have passed.
        waitFor("settled") { System.currentTimeMillis() > until }
    }

    /**
     * The fragment at R.id.audit holds its own child fragment at the same id; the inner one is the
     * visible screen. The result is null when there is none.
     */
    private fun screen(): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.audit)?.childFragmentManager?.findFragmentById(R.id.audit)

    /**
     * Throws if there is no screen or it has no view yet.
     */
    private fun <T : View> view(id: Int): T = screen()!!.requireView().findViewById(id)

    private fun click(id: Int) = view<View>(id).performClick()

    /** The rows of a list, each made and bound by the list's own adapter. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(list: RecyclerView): List<View> {
        // The unchecked cast lets createViewHolder and bindViewHolder be called with a plain
        // ViewHolder. A list with no adapter yields no rows.
        val a = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return emptyList()
        // A fresh holder is made and bound per position, so rows that are not on screen are
        // included. Clicking these detached views runs the listeners the adapter set while
        // binding.
        return (0 until a.itemCount).map { i -> a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * The first row whose code matches; it throws NoSuchElementException when the site is not
     * listed.
     */
    private fun site(code: String) = rows(view(R.id.recycler_view_site)).first { text(it, R.id.txtSiteCode) == code }

    /** The RKB cards of the list, by remarks. */
    private fun cards(): Map<String, View> = rows(view(R.id.rvRkbList))
        .flatMap { rows(it.findViewById(R.id.rvRkbDetailList)) }.associateBy { text(it, R.id.txtRkbRemarks) }

    private fun table(name: String) = stub.server.table(name).let { t -> (0 until t.length()).map { t.getJSONObject(it) } }

    /**
     * Throws when no plan has that trx id.
     */
    private fun plan(trxId: String) = table("audit_rkb").first { it.getString("RKB_SCH_TRX_ID") == trxId }

    /** A check-in the server already holds (made on another day when [daysAgo] > 0). */
    private fun checkedInOnServer(site: String, sysNo: String = "7", daysAgo: Long = 0) {
        // sysNo defaults to "7". The check-out test expects the "OU" record to refer back to it
        // through RKB_CICO_REF_SYS_NO.
        stub.server.table("audit_checkins").put(JSONObject().put("RKB_CICO_SYS_NO", sysNo).put("RKB_CICO_EMP_NO", "100200")
            .put("RKB_CICO_SITE_CODE", site).put("RKB_CICO_TRX_TYPE", "IN")
            .put("RKB_CICO_DATE", LocalDateTime.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))))
    }

    /** The device's GPS fix. */
    private fun fix(lat: Double, lng: Double, mock: Boolean = false) {
        // The fix is stamped now; isMock marks it as coming from a mock provider.
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis(); isMock = mock
        }
        // Delivered through Robolectric's shadow of the LocationManager.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }

    /** The QR scanner the app started hands back what it read, as the host would. */
    private fun scanned(code: String) {
        // Consumes the started intent; it must be the ZXing scan action. The code comes back as
        // RESULT_OK under Intents.Scan.RESULT.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intents.Scan.ACTION, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
    }

    /** What the map stand-in shows on a confirmation screen's MapsFragment. */
    private fun mapText(maps: Fragment): String =
        ((maps.childFragmentManager.findFragmentById(R.id.map)!!.requireView() as ViewGroup).getChildAt(0) as TextView).text.toString()

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Handles both the platform and the AppCompat AlertDialog; any other dialog type fails the
     * cast.
     */
    private fun press(button: Int) = when (val d = latestDialog()) {
        is android.app.AlertDialog -> d.getButton(button).performClick()
        else -> (d as androidx.appcompat.app.AlertDialog).getButton(button).performClick()
    }

    /**
     * Null when the latest dialog has no standard message view.
     */
    private fun message(): String? = latestDialog().findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Null while no snackbar is shown.
     */
    private fun snackbar(): String? =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    private fun openRkb() {
        click(R.id.btnRKB)
        // The placeholder is hidden once the list has loaded.
        waitFor("RKB list") { screen() is RkbFragment && view<View>(R.id.placeholder_rkb).visibility == View.GONE }
    }

    @Test
    fun refusedDeviceLogsOut() {
        stub.server.table("employees").getJSONObject(0).put("DEVICE_ID", "another-device")
        activity = Robolectric.buildActivity(AuditActivity::class.java, Intent(app, AuditActivity::class.java)).setup().get()
        // Waits until some activity has been started; the next lines check that it is
        // LoginActivity and that pref was cleared.
        waitFor("log-in screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(pref.empNo)
    }

    @Test
    fun homeListsTheEmployeesSitesWithBadgesAndLogsOut() {
        openAudit()
        val rows = rows(view(R.id.recycler_view_site))
        // Sites come in this order.
        assertEquals(listOf("S001", "S002", "S003"), rows.map { text(it, R.id.txtSiteCode) })
        // S001: a task and an audit planned today; S002: a task; S003: its plan has expired
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.taskBadge).visibility })
        // The badge's text is the count of tasks, 1 for S001.
        assertEquals("1", text(rows[0], R.id.taskBadge))
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { it.findViewById<View>(R.id.auditBadge).visibility })
        // The check-in button shows because no check-in exists on the server.
        assertEquals(View.VISIBLE, view<View>(R.id.btnCheckIn).visibility)
        click(R.id.btnLogout)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(pref.empNo)
    }

    @Test
    fun checkInByQrWithAFixPostsInAndStoresIt() {
        // Set before the activity opens, so a fix is already present when check-in is confirmed.
        fix(-6.3702, 106.8937)
        openAudit()
        click(R.id.btnCheckIn)
        scanned("S002")
        waitFor("confirmation") { screen() is CheckInConfirmationFragment }
        assertEquals("S002 - Site Cibubur", view<TextView>(R.id.txtSiteConfirm).text.toString())
        assertEquals("Budi Santoso", view<TextView>(R.id.txtEmployeeConfirm).text.toString())
        val map = screen()!!.childFragmentManager.findFragmentById(R.id.fragment_container_maps)!!
        // The map shows the scanned site's name once it has loaded.
        waitFor("map") { mapText(map).contains("Site Cibubur") }
        click(R.id.btnCheckInConfirm)
        waitFor("checked in") { view<View>(R.id.btnNext).visibility == View.VISIBLE }
        val record = table("audit_checkins").single()
        assertEquals("IN", record.getString("RKB_CICO_TRX_TYPE"))
        assertEquals("S002", record.getString("RKB_CICO_SITE_CODE"))
        // The latitude posted is the fix's, compared within 1e-9.
        assertEquals(-6.3702, record.getDouble("RKB_CICO_LATITUDE"), 1e-9)
        assertEquals("device-1", record.getString("RKB_CICO_DEVICE_ID"))
        assertEquals(true, pref.isCheckedIn)
        assertEquals("S002", pref.checkInSite)
        // The sys no of the posted record is kept in pref.
        assertEquals(record.getString("RKB_CICO_SYS_NO"), pref.checkInSysNo)
    }

    @Test
    fun mockFixesAreRefusedForCheckInAndCheckOut() {
        fix(-6.3702, 106.8937, mock = true)
        openAudit()
        click(R.id.btnCheckIn)
        scanned("S002")
        waitFor("confirmation") { screen() is CheckInConfirmationFragment }
        click(R.id.btnCheckInConfirm)
        waitFor("refusal") { snackbar() != null }
        // The refusal posts nothing and stores no site.
        assertEquals("Lokasi terdeteksi palsu, silahkan konfirmasi ke HO", snackbar())
        assertEquals(0, table("audit_checkins").size)
        assertNull(pref.checkInSite)

        // Second half: a check-in the server holds is restored when the activity opens again, and
        // then check-out is tried with the same mock fix.
        checkedInOnServer("S001")
        openAudit()
        waitFor("restored") { pref.isCheckedIn }
        click(R.id.btnCheckOut)
        waitFor("check-out screen") { screen() is CheckOutConfirmationFragment }
        click(R.id.btnCheckOutConfirm)
        // Once the progress overlay is gone, the check-in row and pref are unchanged.
        waitFor("refusal") { view<View>(R.id.progressBarHolder).visibility == View.GONE }
        assertEquals(1, table("audit_checkins").size)
        assertEquals(true, pref.isCheckedIn)
    }

    @Test
    fun checkOutDeletesTheDraftsAndPostsOuWithItsCheckIn() {
        checkedInOnServer("S001", sysNo = "7")
        stub.server.table("audit_drafts").put(JSONObject().put("EMP_NO", "100200").put("SITE_CODE", "S001").put("RKB_SCH_TRX_ID", "RKB/S001/0001"))
        fix(-6.2607, 106.8137)
        openAudit()
        waitFor("check-in restored") { view<TextView>(R.id.siteTitle).text.contains("S001") }
        // While checked in at S001, another site's task button is disabled and S001's stays
        // enabled.
        waitFor("list while checked in") { !site("S002").findViewById<View>(R.id.btnTask).isEnabled }
        assertEquals(true, site("S001").findViewById<View>(R.id.btnTask).isEnabled)
        click(R.id.btnCheckOut)
        waitFor("draft warning") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Accepting the draft warning deletes the drafts before the confirmation screen shows.
        press(DialogInterface.BUTTON_POSITIVE)
        waitFor("check-out screen") { screen() is CheckOutConfirmationFragment }
        assertEquals(0, table("audit_drafts").size)
        click(R.id.btnCheckOutConfirm)
        waitFor("checked out") { view<View>(R.id.btnBack).visibility == View.VISIBLE }
        // The newest row is the check-out just posted.
        val out = table("audit_checkins").last()
        assertEquals("OU", out.getString("RKB_CICO_TRX_TYPE"))
        assertEquals("7", out.getString("RKB_CICO_REF_SYS_NO"))
        assertEquals(false, pref.isCheckedIn)
        assertNull(pref.checkInSite)
    }

    @Test
    fun rkbListFilters() {
        openAudit()
        openRkb()
        // With no filter, today's three cards across all sites are listed.
        assertEquals(setOf("Audit bulanan", "Ganti lampu kanopi", "Cek kebersihan toilet"), cards().keys)
        // site: the search dialog (and the spinner, which holds every site)
        waitFor("sites") { view<Spinner>(R.id.filterBySite).adapter?.count == 5 }
        click(R.id.searchSite)
        val search = latestDialog()
        // Typing filters the dialog's list down to one site.
        search.findViewById<EditText>(R.id.search).setText("Cibu")
        val sites = search.findViewById<ListView>(R.id.list_view)
        waitFor("filtered") { sites.adapter.count == 1 }
        // A null view is allowed; position and id 0 pick the only row.
        sites.performItemClick(null, 0, 0)
        waitFor("S002 only") { cards().keys == setOf("Cek kebersihan toilet") }
        // status: done, then the day before
        click(R.id.filterStatus)
        // Position 1 of the status list is the done status picked here.
        latestDialog().findViewById<ListView>(R.id.list_view_filter).performItemClick(null, 1, 1)
        waitFor("no done plan today") { view<View>(R.id.txtNoRKB).visibility == View.VISIBLE }
        click(R.id.filterDate)
        val yesterday = LocalDate.now().minusDays(1)
        (latestDialog() as DatePickerDialog).apply { updateDate(yesterday.year, yesterday.monthValue - 1, yesterday.dayOfMonth) }
        press(DialogInterface.BUTTON_POSITIVE)
        // Only yesterday's done plan matches both filters.
        waitFor("done yesterday") { cards().keys == setOf("Stok opname oli") }
        assertTrue(text(cards().getValue("Stok opname oli"), R.id.txtSubmitDate).startsWith("Selesai tgl"))
    }

    @Test
    fun newRkbAtTheCheckedInSite() {
        // Checked in at S003, so the new plan is made for that site.
        checkedInOnServer("S003")
        openAudit()
        waitFor("restored") { pref.isCheckedIn }
        openRkb()
        // The + button is waited for until the restored check-in has made it visible.
        waitFor("+ offered") { view<View>(R.id.customNav2).visibility == View.VISIBLE }
        click(R.id.customNav2)
        // Selection 3 of the four categories is saved as RK004, per the assertion below.
        waitFor("categories") { screen() is NewRkbFragment && (view<Spinner>(R.id.ddlCategory).adapter?.count ?: 0) == 4 }
        view<Spinner>(R.id.ddlCategory).setSelection(3)
        click(R.id.btnSubmit)
        // Submitting without a reason shows this snackbar.
        waitFor("reason required") { snackbar() == "Alasan harus diisi" }
        view<EditText>(R.id.etReason).setText("Pompa 3 bocor")
        click(R.id.btnSubmit)
        // Accepts the confirmation that asks before creating the plan.
        press(DialogInterface.BUTTON_POSITIVE)
        // Seven rows means one was added to the six already held. The success dialog must be
        // showing while the new-plan screen is still current.
        waitFor("created") { table("audit_rkb").size == 7 && latestDialog().isShowing && screen() is NewRkbFragment }
        press(DialogInterface.BUTTON_POSITIVE)
        waitFor("back on the list") { screen() is RkbFragment && "Pompa 3 bocor" in cards() }
        val made = table("audit_rkb").last()
        // The new row carries the site, category, status "10" and today's date.
        assertEquals(listOf("S003", "RK004", "10", LocalDate.now().toString()),
            listOf("RKB_SCH_SITE_CODE", "RKB_SCH_CATEGORY_CODE", "RKB_SCH_STATUS", "RKB_SCH_DATE").map { made.getString(it) })
    }

    @Test
    fun cancelAnRkbWithAReasonWhileNotCheckedIn() {
        openAudit()
        openRkb()
        // Cancelling works here without a check-in.
        cards().getValue("Ganti lampu kanopi").findViewById<View>(R.id.ibCancelRkb).performClick()
        val reason = latestDialog()
        press(DialogInterface.BUTTON_POSITIVE)
        // The empty reason sets an error on the field and leaves the dialog open.
        assertEquals("Alasan harus diisi", reason.findViewById<EditText>(R.id.etCancelRemark).error)
        reason.findViewById<EditText>(R.id.etCancelRemark).setText("Lampu sudah diganti vendor")
        press(DialogInterface.BUTTON_POSITIVE)
        // A new dialog, not the reason one, shows the result; its positive button returns to the
        // list.
        waitFor("cancelled") { latestDialog() !== reason && latestDialog().isShowing }
        press(DialogInterface.BUTTON_POSITIVE)
        waitFor("list shows it cancelled") { text(cards().getValue("Ganti lampu kanopi"), R.id.txtSubmitDate).startsWith("Dibatalkan") }
        // RKB/S001/0002 is the plan behind that card.
        assertEquals("80", plan("RKB/S001/0002").getString("RKB_SCH_STATUS"))
        // Once cancelled, the card no longer offers the cancel button.
        assertEquals(View.GONE, cards().getValue("Ganti lampu kanopi").findViewById<View>(R.id.ibCancelRkb).visibility)
    }

    @Test
    fun startTheAuditOfAnRkbFromItsCardOrTheSitesButton() {
        checkedInOnServer("S001")
        openAudit()
        waitFor("restored") { pref.isCheckedIn }
        // The site row's audit button opens the audit of S001's plan.
        site("S001").findViewById<View>(R.id.btnAudit).performClick()
        waitFor("categories") { screen() is QuestionCategoryFragment }
        assertEquals("RKB/S001/0001", pref.RKBTrxId)
        // Cleared so that the card path below has to set it again.
        pref.RKBTrxId = null
        // Popping the inner back stack returns to the home, which home() then waits for.
        activity.supportFragmentManager.findFragmentById(R.id.audit)!!.childFragmentManager.popBackStackImmediate()
        home()
        openRkb()
        cards().getValue("Audit bulanan").performClick()
        waitFor("categories") { screen() is QuestionCategoryFragment }
        assertEquals("RKB/S001/0001", pref.RKBTrxId)
    }

    @Test
    fun auditNeedsACheckInStillValid() {
        openAudit()
        openRkb()
        cards().getValue("Audit bulanan").performClick()
        // Without a check-in the audit is refused with this message.
        assertEquals("Lakukan check in terlebih dahulu sebelum memulai audit", message())
        // a check-in of yesterday: its drafts are void, deleted, and the user is sent to check out
        checkedInOnServer("S001", daysAgo = 1)
        stub.server.table("audit_drafts").put(JSONObject().put("EMP_NO", "100200").put("SITE_CODE", "S001").put("RKB_SCH_TRX_ID", "RKB/S001/0001"))
        openAudit()
        waitFor("restored") { pref.isCheckedIn }
        openRkb()
        cards().getValue("Audit bulanan").performClick()
        waitFor("invalid") { message()?.startsWith("Draft sudah tidak berlaku") == true }
        press(DialogInterface.BUTTON_POSITIVE)
        waitFor("check-out screen") { screen() is CheckOutConfirmationFragment }
        // The drafts are already deleted when the check-out screen shows.
        assertEquals(0, table("audit_drafts").size)
    }

    /**
     * Leaves the home before its loads finish; then it waits 500 ms so the home's replies arrive
     * while RkbFragment shows. The test passes if those late replies cause no failure.
     */
    @Test
    fun theHomesRepliesMayComeAfterItIsLeft() {
        checkedInOnServer("S001")
        activity = Robolectric.buildActivity(AuditActivity::class.java, Intent(app, AuditActivity::class.java)).setup().get()
        click(R.id.btnRKB)
        waitFor("RKB list") { screen() is RkbFragment && view<View>(R.id.placeholder_rkb).visibility == View.GONE }
        waitFor("check-in restored") { pref.isCheckedIn }
        val until = System.currentTimeMillis() + 500
        waitFor("the home's other replies") { System.currentTimeMillis() > until }
    }

    @Test
    fun tasksOfASiteAndATasksDetail() {
        checkedInOnServer("S001")
        openAudit()
        waitFor("restored") { pref.isCheckedIn }
        // The task button is enabled for the checked-in site.
        site("S001").findViewById<View>(R.id.btnTask).performClick()
        waitFor("tasks") { screen() is TaskListFragment && view<RecyclerView>(R.id.rvTaskList).adapter != null }
        val task = rows(view(R.id.rvTaskList)).single()
        assertEquals(listOf("RKB/S001/0002", "S001 - Site Kemang Raya", "Ganti lampu kanopi"),
            listOf(R.id.task_trx_id, R.id.task_site, R.id.task_remarks).map { text(task, it) })
        // Closing the task list returns to the home.
        click(R.id.closeApp)
        home()
        openRkb()
        // the site filter filling in keeps the list to the check-in's site
        waitFor("site filter") { (view<Spinner>(R.id.filterBySite).adapter?.count ?: 0) > 0 }
        waitFor("RKB list") { view<View>(R.id.placeholder_rkb).visibility == View.GONE }
        // Only S001's plans are listed, S001 being the site of the check-in.
        assertEquals(setOf("Audit bulanan", "Ganti lampu kanopi"), cards().keys)
        cards().getValue("Ganti lampu kanopi").performClick()
        waitFor("task detail") { screen() is TaskFragment && view<View>(R.id.progressBarHolder).visibility == View.GONE }
        // Opening a task card also sets the RKB in pref.
        assertEquals("RKB/S001/0002", pref.RKBTrxId)
        assertEquals(listOf("Perbaikan Peralatan", LocalDate.now().toString(), "S001 - Site Kemang Raya", "RKB/S001/0002"),
            listOf(R.id.tvRkbCategory, R.id.tvRkbDate, R.id.tvRkbSite, R.id.tvRkbTrxId).map { view<TextView>(it).text.toString() })
        // No toast was shown anywhere on this path.
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}

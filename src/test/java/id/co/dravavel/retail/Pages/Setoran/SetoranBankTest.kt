/*
 * Drives the bank deposit screen end to end against the stub server held by the rule. The tests
 * cover choosing a site, listing the shifts owed per transaction type, planning a deposit through
 * the receiver and depositor password dialogs, confirming it with a slip photo, and voiding it,
 * along with the refusals on each path. Each test logs in through the preferences before it builds
 * the activity, because the screen reads the employee and the site as it is created. Seeded server
 * rows, the spinner shadow and the gallery provider shape what the screen sees. Checks go through
 * waitFor because list loads and password checks answer asynchronously.
 */
package id.co.dravavel.retail.Pages.Setoran

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import com.google.android.material.textfield.TextInputLayout
import id.co.dravavel.retail.Pages.Camera.CameraCustomActivity
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall screen qualifier keeps every row of the lists attached at once. rowTexts and clickRow
 * only see rows laid out as children of the list, so a shorter screen would drop rows from the
 * assertions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceSpinnerShadow::class], qualifiers = "w400dp-h4000dp")
class SetoranBankTest {
    /**
     * The rule's stub server holds the tables the screen reads and writes. Tests seed rows into it
     * before they open the screen and read it back to check what was stored.
     */
    @get:Rule val stub = StubRule()

    /**
     * Returns null until the layout holding the shift list is inflated, which is why waitRows
     * reads it through a null-safe call.
     */
    private fun SetoranBankActivity.list() = findViewById<RecyclerView>(R.id.recycler_view_item)

    /**
     * Waits until the list exists, is shown and its row texts satisfy done, then reads the rows
     * again so the caller gets the state that passed. For example, waitRows("fuel shifts") {
     * it.size == 3 } returns the three fuel rows once all of them have loaded.
     */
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
        // Picking a site stores it in the preferences at once, while the shift list and the server
        // record follow asynchronously, hence the waits after this line.
        sites.clickRow("34-10202")
        assertEquals("34-10202", pref.selectedSite)
        val rows = activity.waitRows("Menteng shifts") { it.isNotEmpty() }
        assertEquals(1, rows.size)
        assertTrue(rows[0], rows[0].contains("S1-0201"))
        // The header shows the site code and its description joined by " - ".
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
        // Oldest first puts S1-0104 ahead of S1-0101 and S2-0101; the regex pulls the shift number
        // out of each row's joined text.
        assertEquals(listOf("S1-0104", "S1-0101", "S2-0101"), fuel.map { r -> Regex("S\\d-\\d{4}").find(r)!!.value })
        // The total sums the cash of the three fuel shifts, shown with grouping commas.
        assertEquals("Rp 2,550,000", activity.findViewById<TextView>(R.id.totalUang).text.toString())
        // Position 1 of the type spinner switches to non-fuel; DeviceSpinnerShadow makes the
        // listener fire as it would on a device.
        activity.findViewById<Spinner>(R.id.spinner1).setSelection(1)
        val nonFuel = activity.waitRows("non-fuel shifts") { it.size == 1 && it[0].contains("S1-0102") }
        assertTrue(nonFuel[0].contains("350000"))
    }

    @Test
    fun anOpenIndomaretBillingClosesTheBankDeposit() {
        logIn("100200", "OPR")
        // An unfinished billing row with status "20" for the second site; the screen checks for it
        // when that site is picked.
        stub.server.table("billings").put(JSONObject().put("BILL_SITE_CODE", "34-10202").put("BILL_STATUS", "20"))
        val activity = openBank()
        // Tapping the site header reopens the sheet even though a site is already stored.
        activity.findViewById<TextView>(R.id.txtSiteLogin).performClick()
        val sheet = latestDialog()!!
        sheet.findViewById<RecyclerView>(R.id.lsSite).clickRow("34-10202")
        // The gate must be a dialog other than the sheet, so the sheet is passed as the previous
        // dialog.
        val gate = nextDialog("gate", sheet) as AlertDialog
        assertEquals("Ada Setoran Indomaret yang belum tuntas, mohon lanjutkan atau batalkan terlebih dahulu",
            gate.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button ends the screen instead of switching to the picked site.
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("closed") { activity.isFinishing }
    }

    /**
     * The cast throws if the container holds another fragment, such as the history, so call this
     * only on the plan or confirm screen.
     */
    private fun SetoranBankActivity.detail() = supportFragmentManager.findFragmentById(R.id.setoran_bank) as SetoranBankDetailFragment

    /** From the shift list to the plan screen with its bank and account loaded and today's date. */
    private fun SetoranBankActivity.planScreen(): SetoranBankDetailFragment {
        waitRows("shifts") { it.isNotEmpty() }
        findViewById<View>(R.id.btnNext).performClick()
        // Waits for two things: the detail fragment has replaced the list, and the account number
        // has been filled in, which shows the default bank has loaded.
        waitFor("account") { supportFragmentManager.findFragmentById(R.id.setoran_bank) is SetoranBankDetailFragment && findViewById<EditText>(R.id.norek)?.text?.isNotEmpty() == true }
        // The date goes in as text in the screen's dd-MMM-yyyy form, with US month names and
        // today's date.
        findViewById<EditText>(R.id.tanggal).setText(SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(Date()))
        return detail()
    }

    /** Types an employee and password into a password dialog and waits for the server's answer. */
    private fun Dialog.typeIn(fragment: SetoranBankDetailFragment, empNo: String?, password: String) {
        // A null empNo keeps the employee the dialog already holds, as with the prefilled
        // depositor dialog or a scanned receiver.
        if (empNo != null) {
            // errMsg is set to "?" as a marker; the wait ends once the fragment writes errMsg
            // again after it checks the employee number, whatever the verdict.
            fragment.errMsg = "?"
            findViewById<EditText>(R.id.empNo).setText(empNo)
            waitFor("employee checked") { fragment.errMsg != "?" }
        }
        // isAuth is cleared so an earlier successful check cannot carry into this one, and errMsg
        // is marked again so the wait tracks the password answer.
        fragment.isAuth = false
        fragment.errMsg = "?"
        findViewById<EditText>(R.id.txtPassword).setText(password)
        waitFor("password checked") { fragment.errMsg != "?" }
    }

    private fun Dialog.ok() = findViewById<Button>(R.id.btnOk).performClick()
    /**
     * The password layout's error text, or null when no error is shown.
     */
    private fun Dialog.error() = findViewById<TextInputLayout>(R.id.pwdLayout).error?.toString()

    @Test
    fun planningADepositChecksTheReceiverAndTheDepositorAndGivesTheUniqueAmountInWords() {
        logIn("100200", "OPR")
        val activity = openBank()
        val plan = activity.planScreen()
        // The plan screen opens with the fuel bank and its account already chosen.
        assertEquals("014 - Bank Central Asia", activity.findViewById<Spinner>(R.id.bank).selectedItem)
        assertEquals("0981234567", activity.findViewById<EditText>(R.id.norek).text.toString())
        // OK starts the dialogs in order: first the receiver, then the depositor.
        activity.findViewById<View>(R.id.btnOk).performClick()
        // an operator first has the cash received by an employee of the shifts, with his password
        val receiver = nextDialog("receiver dialog", null)
        // the receiver's id from his QR code: a tap on the field's scanner icon
        val empNo = receiver.findViewById<EditText>(R.id.empNo)
        // An ACTION_UP one pixel inside the field's right edge lands on its end icon, which starts
        // the scanner.
        empNo.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, empNo.right - 1f, 1f, 0))
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.intent.component!!.className)
        // The started scanner is answered with a result whose scan extra carries the receiver's
        // employee number, in the extra the scanner library uses.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, "100300"))
        waitFor("receiver known") { plan.empNoReceiver == "100300" }
        // Thirty rounds of waitFor with 10 ms pauses let the look-up's answer come in before
        // typeIn starts watching errMsg.
        repeat(30) { waitFor { true }; Thread.sleep(10) } // the name look-up the scan also starts
        receiver.typeIn(plan, null, "rahasia2")
        // The name was filled in by the look-up that the scan started.
        assertEquals("Sari Wulandari", receiver.findViewById<EditText>(R.id.empName).text.toString())
        receiver.ok()
        // then gives his own password
        val depositor = nextDialog("depositor dialog", receiver)
        // The depositor dialog comes prefilled with the logged-in employee.
        assertEquals("100200", depositor.findViewById<EditText>(R.id.empNo).text.toString())
        depositor.typeIn(plan, null, "rahasia1")
        depositor.ok()
        // The finish dialog is recognised by its unique-amount view, since other dialogs may be
        // shown in the meantime.
        waitFor("finish dialog") { latestDialog()?.findViewById<View>(R.id.nominalUniqe) != null }
        val finish = latestDialog()!!
        val doc = deposit(stub.server, "DEP/2026/0002")!!
        assertEquals("20", doc.getString("DEPOSIT_STATUS"))
        assertEquals("014", doc.getString("DEPOSIT_BANK_CODE"))
        // The written amount is the shift total plus a unique tail: 2,550,000 + 174 = 2,550,174.
        // The dialog shows the same amount formatted and in words.
        assertEquals(2550174L, doc.getLong("DEPOSIT_WRITTEN_AMOUNT"))
        assertEquals("Rp 2,550,174", finish.findViewById<TextView>(R.id.nominalUniqe).text.toString())
        assertEquals("Dua Juta Lima Ratus Lima Puluh Ribu Seratus Tujuh Puluh Empat Rupiah", finish.findViewById<TextView>(R.id.jmlTerbilang).text.toString())
        assertEquals("014 - Bank Central Asia", finish.findViewById<TextView>(R.id.BankName).text.toString())
        // the plan's creation time keeps its seconds (the fraction is milliseconds)
        assertEquals("Tgl Pembuatan " + SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).format(java.sql.Timestamp.valueOf(plan.creationDT)),
            finish.findViewById<TextView>(R.id.creationDt).text.toString())
        // the screenshot goes to the gallery and turns the screen into the confirmation
        val gallery = Gallery.install()
        finish.findViewById<View>(R.id.captureScreen).performClick()
        waitFor("confirm mode") { activity.findViewById<TextView>(R.id.btnOk).text == "Konfirmasi" }
        // single() also fails if the capture wrote no file or more than one.
        assertEquals(0xD8.toByte(), gallery.files.single().toByteArray()[1])
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutSubmitDone).visibility)
    }

    @Test
    fun confirmingWithTheSlipPhotoSettlesTheShifts() {
        logIn("100200", "OPR")
        // Two of the three fuel shifts go into a seeded plan: 1,200,000 + 750,000 = 1,950,000,
        // written as 1,950,359.
        seedPlan(stub.server, "34-10101", "F", listOf("S1-0101" to 1200000L, "S2-0101" to 750000L))
        val activity = openBank()
        // The list then shows two rows: the plan first, then the one shift left, S1-0104.
        activity.waitRows("the plan") { it.size == 2 && it[0].contains("DEP/2026/0007") }
        activity.list().clickRow("DEP/2026/0007")
        // The OK button reading "Konfirmasi" marks the confirm mode.
        waitFor("confirm screen") { activity.findViewById<TextView>(R.id.btnOk)?.text == "Konfirmasi" }
        val confirm = activity.detail()
        // The words spell the seeded written amount, 1,950,359.
        assertEquals("Satu Juta Sembilan Ratus Lima Puluh Ribu Tiga Ratus Lima Puluh Sembilan Rupiah", activity.findViewById<EditText>(R.id.jmlTerbilang).text.toString())
        // the slip photo from the camera, handed back as the camera screen does
        activity.findViewById<View>(R.id.btnUpload).performClick()
        nextDialog("photo source", null).findViewById<View>(R.id.pickCamera).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CameraCustomActivity::class.java.name, started.intent.component!!.className)
        // A 40×30 bitmap compressed to JPEG gives real image bytes for the "bmp" extra the camera
        // screen returns.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("bmp", jpeg))
        // checkBitmap turns true once the returned photo is accepted.
        waitFor("photo") { confirm.checkBitmap }
        activity.findViewById<View>(R.id.btnOk).performClick()
        val password = nextDialog("password", null)
        password.typeIn(confirm, null, "rahasia1")
        password.ok()
        // The status becomes "40" once the server records the confirmation.
        waitFor("confirmed") { deposit(stub.server, "DEP/2026/0007")!!.getString("DEPOSIT_STATUS") == "40" }
        val slip = deposit(stub.server, "DEP/2026/0007")!!.getString("DEPOSIT_SLIP_PHOTO")
        // The slip path sits under a six-digit folder and is built from the document number with
        // its slashes as underscores, then the site with its dash as an underscore.
        assertTrue(slip, Regex("Setoran/\\d{6}/DEP_2026_0007-34_10101.png").matches(slip))
        waitFor("locked") { activity.findViewById<View>(R.id.btnOk).visibility == View.INVISIBLE }
        // both shifts are settled: only the oldest one is still outstanding
        val again = openBank()
        assertEquals(listOf("S1-0104"), again.waitRows("rest") { it.size == 1 }.map { r -> Regex("S\\d-\\d{4}").find(r)!!.value })
    }

    @Test
    fun aChangedShiftOffersTheResetOfThePickedShifts() {
        // A supervisor: after OK the first dialog is the depositor's, with no receiver step.
        logIn("100300", "SPV")
        val activity = openBank()
        val plan = activity.planScreen()
        // meanwhile another plan took one of the shifts
        seedPlan(stub.server, "34-10101", "F", listOf("S1-0101" to 1200000L))
        activity.findViewById<View>(R.id.btnOk).performClick()
        val depositor = nextDialog("depositor dialog", null)
        depositor.typeIn(plan, null, "rahasia2")
        depositor.ok()
        val error = nextDialog("error", depositor) as AlertDialog
        // The server's refusal code starts the message.
        assertTrue(error.findViewById<TextView>(android.R.id.message)!!.text.startsWith("ESN2"))
        // The negative button asks for the reset of the picked shifts.
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val done = nextDialog("reset done", error) as AlertDialog
        assertEquals("Reset setoran berhasil, silahkan ulangi pilih transaksi & shift", done.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // No deposit with the new plan's document number is left on the server.
        assertEquals(null, deposit(stub.server, "DEP/2026/0002"))
    }

    @Test
    fun voidingAPlanNeedsARemarkAndReopensItsShifts() {
        logIn("100200", "OPR")
        seedPlan(stub.server, "34-10101", "F", listOf("S1-0101" to 1200000L))
        val activity = openBank()
        // No waitRows here; clickRow waits for the plan's row by itself.
        activity.list().clickRow("DEP/2026/0007")
        waitFor("confirm screen") { activity.findViewById<TextView>(R.id.btnOk)?.text == "Konfirmasi" }
        activity.findViewById<View>(R.id.btnCancel).performClick()
        val cancel = nextDialog("cancel", null)
        val remarks = cancel.findViewById<EditText>(R.id.remarks)
        remarks.setText("salah")
        cancel.ok()
        // The five-letter remark gets the length error and the dialog stays open; the
        // ten-character remark below goes through.
        assertEquals("Alasan kurang dari 5 karakter", remarks.error)
        remarks.setText("salah bank")
        cancel.ok()
        // The status becomes "30" once the void is stored, together with the remark.
        waitFor("void") { deposit(stub.server, "DEP/2026/0007")!!.getString("DEPOSIT_STATUS") == "30" }
        assertEquals("salah bank", deposit(stub.server, "DEP/2026/0007")!!.getString("DEPOSIT_REMARKS"))
        waitFor("title") { activity.findViewById<TextView>(R.id.toolbarName).text == "Setoran Bank - Pembatalan Setor" }
        // The voided plan's shift is outstanding again: three fuel rows, one of them S1-0101.
        assertTrue(openBank().waitRows("reopened") { it.size == 3 }.any { it.contains("S1-0101") })
    }

    @Test
    fun theReceiverMustWorkAShiftOfThePlanAndPasswordsAreChecked() {
        // Logged in at the second site, so the plan covers that site's shift.
        logIn("100200", "OPR", "34-10202", "SPBU Menteng")
        val activity = openBank()
        val plan = activity.planScreen()
        activity.findViewById<View>(R.id.btnOk).performClick()
        val receiver = nextDialog("receiver dialog", null)
        // Sari knows her password but works no shift of this plan
        receiver.typeIn(plan, "100300", "rahasia2")
        // A correct password alone does not make this employee the receiver: empNoReceiver stays
        // null.
        assertEquals(null, plan.empNoReceiver)
        receiver.ok()
        // This case and the depositor's wrong password share one message, while a wrong receiver
        // password gets "Wrong password".
        assertEquals("Password tidak sesuai, hubungi IT untuk reset password.", receiver.error())
        receiver.typeIn(plan, "100200", "salah")
        receiver.ok()
        assertEquals("Wrong password", receiver.error())
        receiver.typeIn(plan, "100200", "rahasia1")
        receiver.ok()
        val depositor = nextDialog("depositor dialog", receiver)
        depositor.typeIn(plan, null, "salah")
        depositor.ok()
        assertEquals("Password tidak sesuai, hubungi IT untuk reset password.", depositor.error())
        // A refused depositor keeps the dialog open.
        assertTrue(depositor.isShowing)
        // The plan exists with status "10" and has not advanced to "20" as a completed plan does.
        assertEquals("10", deposit(stub.server, "DEP/2026/0002")!!.getString("DEPOSIT_STATUS"))
    }

    @Test
    fun theConfirmationNeedsAnImageSlipOfAtMost5MbAndThePlannedDate() {
        logIn("100200", "OPR")
        seedPlan(stub.server, "34-10101", "F", listOf("S1-0101" to 1200000L))
            .put("DEPOSIT_DATETIME", java.time.LocalDate.now().plusDays(1).atTime(8, 0).toString() + ":00")
        val activity = openBank()
        activity.list().clickRow("DEP/2026/0007")
        waitFor("confirm screen") { activity.findViewById<TextView>(R.id.btnOk)?.text == "Konfirmasi" }
        val confirm = activity.detail()
        // Snackbars are found by searching the window's view tree for shown text.
        fun snackbar(text: String) = waitFor(text) { activity.window.decorView.withText(text).isNotEmpty() }
        activity.findViewById<View>(R.id.btnOk).performClick()
        // Without a photo, OK is refused with this message.
        snackbar("Mohon melangkapi foto slip setoran")
        // gallery picks: a document, then a picture over 5 MB
        val gallery = Gallery.install()
        // Two picks: a 1000-byte PDF fails the type check, and a 6 MiB JPEG (6,291,456 bytes)
        // fails the size check.
        for ((type, size, refusal) in listOf(Triple("application/pdf", 1000L, "Jenis file tidak sesuai. Jenis file yang diterima : JPEG, JPG, PNG"),
                Triple("image/jpeg", 6L * 1024 * 1024, "Foto tidak boleh ukuran 5MB"))) {
            // The gallery answers getType and the size query with these values for any uri.
            gallery.pickedType = type
            gallery.pickedSize = size
            // The dialog shown before, so nextDialog waits for a new photo source dialog.
            val before = latestDialog()
            activity.findViewById<View>(R.id.buktiImg).performClick()
            nextDialog("photo source", before).findViewById<View>(R.id.pickImage).performClick()
            val started = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.parse("content://media/external/images/media/9")))
            // Refusals come as toasts.
            waitFor(refusal) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == refusal }
            // A refused file leaves the fragment without a photo.
            assertEquals(false, confirm.checkBitmap)
        }
        // a camera photo, but the plan is for tomorrow
        val before = latestDialog()
        activity.findViewById<View>(R.id.btnUpload).performClick()
        nextDialog("photo source", before).findViewById<View>(R.id.pickCamera).performClick()
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("bmp", jpeg))
        waitFor("photo") { confirm.checkBitmap }
        // The photo source sheet, so the password dialog must be a different dialog.
        val sheet = latestDialog()
        activity.findViewById<View>(R.id.btnOk).performClick()
        val password = nextDialog("password", sheet)
        password.typeIn(confirm, null, "rahasia1")
        password.ok()
        // The date check runs after the password, and the plan stays at status "20".
        snackbar("Tanggal Konfirmasi Setoran Tidak Boleh Lebih Cepat Dari Tanggal Rencana Setoran")
        assertEquals("20", deposit(stub.server, "DEP/2026/0007")!!.getString("DEPOSIT_STATUS"))
    }
}

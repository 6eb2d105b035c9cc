/*
 * Exercises the audit screens of one RKB visit end to end under Robolectric, with a stubbed server
 * whose tables the tests seed beforehand and read afterwards. openTheRkb puts the preferences into
 * the checked-in state for one site and transaction and records an IN check-in. showCategories
 * hosts QuestionCategoryFragment in a bare activity, openCategory moves on to a category's
 * question list, and takePhoto plays the camera round trip back into the host. Answers are entered
 * through the real buttons, text fields and dialogs. Assertions cover the rows the app wrote to
 * the auditAnswers, auditChecklistAnswers, uploads, audit_drafts and audit_rkb tables, and which
 * categories, buttons and warnings end up enabled or visible.
 */
package id.co.dravavel.retail.Pages.Audit

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.android.volley.NetworkDispatcher
import id.co.dravavel.retail.DBHelper.QuestionChecklistAnswerDBHelper
import id.co.dravavel.retail.DBHelper.QuestionDBHelper
import id.co.dravavel.retail.Model.Question
import id.co.dravavel.retail.Model.QuestionChecklistAnswer
import id.co.dravavel.retail.Adapter.ChildQuestionAdapter
import id.co.dravavel.retail.Adapter.QuestionAdapter
import id.co.dravavel.retail.Adapter.QuestionChecklistAnswerAdapter
import id.co.dravavel.retail.Adapter.arrChildQuestionUnfinished
import id.co.dravavel.retail.Adapter.arrQuestion
import id.co.dravavel.retail.Pages.Camera.AuditCameraActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.R
import id.co.dravavel.retail.StubRule
import id.co.dravavel.retail.waitFor
import org.json.JSONObject
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * The very tall screen lets each RecyclerView lay out all its rows at once;
 * findViewHolderForAdapterPosition returns null for a position with no bound holder, and the
 * helpers below cast or dereference that result directly.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2400dp")
class AuditQuestionTest {
    @get:Rule val stub = StubRule()
    /**
     * Reassigned by showCategories and by the queue test, so every view lookup targets the most
     * recently built host activity.
     */
    private lateinit var host: AppCompatActivity
    /**
     * The same id is written to preferences and to every seeded row; uploaded photo names carry it
     * with slashes turned into underscores, as the RKB_S001_0001 suffixes asserted below show.
     */
    private val trx = "RKB/S001/0001"

    /** The state an RKB card leaves behind when it opens the audit (RkbFragment.getAudit). */
    @Before fun openTheRkb() {
        // pref must be initialised with the application before the setters below can write to it.
        pref.init(RuntimeEnvironment.getApplication())
        // Granting CAMERA up front lets an answer that needs a photo start AuditCameraActivity
        // directly, which takePhoto expects to find as the next started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        pref.empNo = "100200"
        pref.setCheckInSite("S001", "Site Kemang Raya")
        pref.checkedIn = true
        pref.RKBTrxId = trx
        // This IN row is what keeps the draft valid; aDraftThatNoLongerHoldsIsNotOpened adds a
        // later OU row to make it stale.
        checkIn("IN")
    }

    /** A check-in (or check-out) at the site as Audit/CheckIn records it. */
    private fun checkIn(type: String) = stub.server.table("audit_checkins").put(JSONObject().put("RKB_CICO_EMP_NO", "100200")
        .put("RKB_CICO_SITE_CODE", "S001").put("RKB_CICO_TRX_TYPE", type).put("RKB_CICO_SYS_NO", "1")
        .put("RKB_CICO_DATE", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))))

    /**
     * Each call builds a fresh host and fragment, so the categories are reloaded from the server
     * and pick up whatever was seeded since the last call.
     */
    private fun showCategories() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The container takes the id R.id.audit because the transaction below, and the fragment's
        // own navigation, replace into that id.
        host.setContentView(FrameLayout(host).apply { id = R.id.audit })
        host.supportFragmentManager.beginTransaction().replace(R.id.audit, QuestionCategoryFragment()).addToBackStack("home").commit()
        // Waits for the second category button, which exists only after the category list has come
        // back from the server and been bound.
        waitFor("categories") { category(1) != null }
    }

    private fun <T : View> view(id: Int): T = host.findViewById(id)
    /**
     * Returns null while the list is missing or the row is not yet bound, so waitFor can poll it;
     * the !! at the call sites assumes the wait already happened.
     */
    private fun category(i: Int) = host.findViewById<RecyclerView>(R.id.recycler_view_question_category)
        ?.findViewHolderForAdapterPosition(i)?.itemView as Button?
    private fun question(i: Int) = view<RecyclerView>(R.id.rvQuestionList).findViewHolderForAdapterPosition(i) as QuestionAdapter.ItemHolder
    private fun child(parent: QuestionAdapter.ItemHolder, i: Int) = parent.rvChildQuestion.findViewHolderForAdapterPosition(i) as ChildQuestionAdapter.ItemHolder
    private fun checklist(parent: QuestionAdapter.ItemHolder, i: Int) =
        parent.rvChecklistAnswer.findViewHolderForAdapterPosition(i) as QuestionChecklistAnswerAdapter.ItemHolder
    /**
     * Casts the latest dialog to the platform AlertDialog, so it fails if the latest dialog is of
     * another kind.
     */
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    /**
     * True when the window lacks FLAG_NOT_TOUCHABLE; the tests use it to check the screen accepts
     * touches again after an upload or a save.
     */
    private fun touchable() = host.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0

    /**
     * The question list replaces the categories in the same container, so waiting for its first
     * holder confirms both the navigation and the load.
     */
    private fun openCategory(i: Int) {
        category(i)!!.performClick()
        waitFor("questions") { host.findViewById<RecyclerView>(R.id.rvQuestionList)?.findViewHolderForAdapterPosition(0) != null }
    }

    /** The camera screen as the user works it: capture, use; its result goes back to the app. */
    private fun takePhoto() {
        // Consumes the startActivityForResult made by the answer button; the test fails here if
        // anything other than the audit camera was started.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(AuditCameraActivity::class.java.name, started.intent.component!!.className)
        val camera = Robolectric.buildActivity(AuditCameraActivity::class.java, started.intent).setup().get()
        // Capture, check the confirm buttons appear, retake, capture again and accept, so both the
        // retake and the use paths of the camera screen run.
        camera.findViewById<View>(R.id.image_capture_button).performClick()
        assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.imageConfirmButtons).visibility)
        camera.findViewById<View>(R.id.btnRecapture).performClick()
        camera.findViewById<View>(R.id.image_capture_button).performClick()
        camera.findViewById<View>(R.id.btnUse).performClick()
        assertTrue(camera.isFinishing)
        // Delivers the camera's result code and data back to the host as the platform would, which
        // triggers the app's handling and upload of the photo.
        shadowOf(host).receiveResult(started.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
    }

    /**
     * Builds a list from the table as it is now; call it again after each action to see new rows.
     */
    private fun rows(table: String) = stub.server.table(table).let { t -> (0 until t.length()).map { t.getJSONObject(it) } }
    /**
     * Throws NoSuchElementException when no answer exists for that template line.
     */
    private fun saved(line: String) = rows("auditAnswers").first { it.getString("TEMPLATE_LINE") == line }

    /** An answer stored on the server as the app would have saved it. */
    private fun seed(line: String, response: String = "", text: String = "", photo: String = "", notes: String = "", reasons: String = "") {
        // Any earlier row for the line is removed first, so each template line keeps one answer
        // and a later seed overrides an earlier one.
        rows("auditAnswers").indexOfFirst { it.getString("TEMPLATE_LINE") == line }.let { if (it >= 0) stub.server.table("auditAnswers").remove(it) }
        stub.server.table("auditAnswers").put(JSONObject().put("RKB_SCH_TRX_ID", trx).put("TEMPLATE_LINE", line).put("RESPONSE", response)
            .put("TEXT", text).put("NOTES", notes).put("PHOTO", photo).put("REASONS", reasons).put("CHANGE_USER_ID", "100200"))
    }

    private fun seedFinishedAudit() {
        seed("1", "P", photo = "p1.jpg"); seed("2", text = "3"); seed("4"); seed("5", "P"); seed("6", text = "STO/1"); seed("7", "P")
        stub.server.table("auditChecklistAnswers").put(JSONObject().put("RKB_SCH_TRX_ID", trx).put("TEMPLATE_LINE", "3")
            .put("CHECKLIST_ANSWER_LINE", "2").put("CHECKED", "Y").put("NOTES", "").put("PHOTO", ""))
    }

    @Test
    fun categoriesShowTheRkbAndOpenOnlyAfterThePreviousIsDone() {
        showCategories()
        // The site header joins the code and name passed to setCheckInSite with " - ".
        assertEquals("S001 - Site Kemang Raya", view<TextView>(R.id.tvRkbSite).text.toString())
        assertEquals("Tugas RKB - Audit Site", view<TextView>(R.id.tvRkbCategory).text.toString())
        assertEquals(trx, view<TextView>(R.id.tvRkbTrxId).text.toString())
        assertEquals("Kebersihan dan Stok", category(0)!!.text.toString())
        assertTrue(category(0)!!.isEnabled)
        // Categories unlock in order: the second stays disabled until the first is done, and
        // submit stays disabled while any category is open.
        assertFalse(category(1)!!.isEnabled)
        assertFalse(view<Button>(R.id.btnSubmit).isEnabled)

        // the first category half answered: still ongoing, the next one stays shut
        seed("1", "P")
        // A fresh host is needed so the seeded half answer is read back from the server.
        showCategories()
        assertFalse(category(1)!!.isEnabled)
        seedFinishedAudit()
        // Reloaded with the whole first category answered; only now may the second category open.
        showCategories()
        assertTrue(category(1)!!.isEnabled)
        // Submit is enabled asynchronously, after the category state has been worked out.
        waitFor("submit enabled") { view<Button>(R.id.btnSubmit).isEnabled }
    }

    @Test
    fun theCategoriesMayBeClosedBeforeTheirRepliesAndLeaveNoQueueRunning() {
        // Lists the live Volley network threads; subtracting the set taken before the screen opens
        // isolates the threads this screen started.
        fun dispatchers() = Thread.getAllStackTraces().keys.filter { it is NetworkDispatcher }.toSet()
        val old = dispatchers()
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setContentView(FrameLayout(host).apply { id = R.id.audit })
        host.supportFragmentManager.beginTransaction().replace(R.id.audit, QuestionCategoryFragment()).addToBackStack("home").commit()
        // the screen opens and sends its requests; their replies wait for the main thread
        host.supportFragmentManager.executePendingTransactions()
        // the requests share one queue (Volley runs four network threads a queue)
        assertEquals(4, (dispatchers() - old).size)
        // the replies come in while the user closes the screen
        val deadline = System.currentTimeMillis() + 5_000
        // Spins until the main looper, which runs only when the test lets it, has a reply queued,
        // then sleeps so the other replies can arrive before the close click.
        while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < deadline) Thread.sleep(10)
        Thread.sleep(300)
        // The screen is closed while replies are still pending; the test then requires every new
        // dispatcher thread to stop and the category list to be gone.
        view<View>(R.id.closeApp).performClick()
        host.supportFragmentManager.executePendingTransactions()
        waitFor("the replies read, the queue stopped") { (dispatchers() - old).isEmpty() }
        assertNull(host.findViewById(R.id.recycler_view_question_category))
    }

    @Test
    fun photosKeptInTheLocalStoreReadBack() {
        val app = RuntimeEnvironment.getApplication()
        // Sets every declared String field of the model to "N" by reflection, so only the fields
        // set in the apply blocks afterwards differ between rows.
        fun <T : Any> filled(item: T): T = item.apply {
            javaClass.declaredFields.filter { it.type == String::class.java }.forEach { it.isAccessible = true; it.set(this, "N") }
        }
        val photo = byteArrayOf(-1, -40, -1, -32, 0, 16)
        val questions = QuestionDBHelper(app)
        // Q1 has an empty parent id, so it is a top-level question of category C1.
        questions.addQuestion(filled(Question()).apply { questionCategoryCode = "C1"; questionId = "Q1"; templateLine = "1"; questionParentId = "" })
        // Q2 names Q1 as its parent, so it is returned by getQuestionChild("Q1") and not by
        // getQuestion("C1"), whose single() requires exactly one row.
        questions.addQuestion(filled(Question()).apply { questionCategoryCode = "C1"; questionId = "Q2"; templateLine = "2"; questionParentId = "Q1" })
        // The photos are stored as raw bytes; each read below must return them as the standard
        // padded Base64 text built on the next lines.
        questions.saveTextPhoto("1", photo)
        questions.saveTextPhoto("2", photo)
        val checklist = QuestionChecklistAnswerDBHelper(app)
        checklist.addQuestionChecklistAnswer(filled(QuestionChecklistAnswer()).apply { templateLine = "3"; checklistAnswerLine = "1" })
        checklist.saveChecklistPhoto("3", "1", photo)
        val text = java.util.Base64.getEncoder().encodeToString(photo)
        assertEquals(text, questions.getQuestion("C1").single().auditResultPhotoAnswer)
        assertEquals(text, questions.getQuestionChild("Q1").single().auditResultPhotoAnswer)
        assertEquals(text, checklist.getQuestionChecklistAnswer("3").single().checklistAnswerPhoto)
    }

    @Test
    fun answersWithPhotosAreSavedAndComeBackWithTheCategoryDone() {
        showCategories()
        openCategory(0)
        // The first category has four top-level questions: a yes/no answer needing a photo, a text
        // answer, a checklist and a parent with children, at indexes 0 to 3.
        assertEquals(4, view<RecyclerView>(R.id.rvQuestionList).adapter!!.itemCount)

        // the tooltip sheet shows the question's hint and its photo from the server
        question(0).tooltipButton.performClick()
        // The lambda looks the sheet up on every call because the fragment and its dialog appear
        // asynchronously after the click.
        val sheet = { (host.supportFragmentManager.findFragmentByTag("QuestionInfoBottomSheet") as QuestionInfoBottomSheet?)?.dialog }
        waitFor("tooltip") { sheet()?.findViewById<View>(R.id.bottomSheetImage)?.visibility == View.VISIBLE }
        assertEquals("Lantai dan pompa tanpa tumpahan", sheet()!!.findViewById<TextView>(R.id.bottomSheetDescription).text.toString())
        sheet()!!.dismiss()

        // positive answer with its mandatory photo, uploaded; the screen takes touches again
        question(0).ivPositiveButton.performClick()
        takePhoto()
        // Only names containing "/RKB_" are counted, so other uploads in the table do not change
        // the totals.
        val photos = { rows("uploads").map { it.getString("NAME") }.filter { it.contains("/RKB_") } }
        // Waits for both the upload and the restored touch flag before the next answer is entered.
        waitFor("photo upload") { photos().size == 1 && touchable() }
        assertTrue(photos()[0].endsWith("/RKB_S001_0001-1.jpg"))

        // Question 1 takes free text; the saved row must keep the exact string "12.5".
        question(1).etTextAnswer.setText("12.5")

        // a checklist answer that needs a photo
        checklist(question(2), 0).isChecked.performClick()
        takePhoto()
        waitFor("checklist photo upload") { photos().size == 2 && touchable() }

        // children: a negative answer with several reasons, and the stock-take document reloaded
        val parent = question(3)
        child(parent, 0).ivNegativeButton.performClick()
        // Reasons at list positions 0 and 2 are stored as "1,3", one more than each position.
        // Their order is not fixed, so the assertion sorts them.
        shadowOf(dialog()).clickOnItem(0)
        shadowOf(dialog()).clickOnItem(2)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The refresh icon fetches the stock-take document number from the server into the child's
        // text field.
        child(parent, 1).icRefresh.performClick()
        waitFor("stock-take document") { child(parent, 1).etTextAnswer.text.toString() == "STO/S001/2026/12" }

        view<Button>(R.id.btnSaveCategory).performClick()
        waitFor("back on the categories") { category(1) != null }
        assertTrue(touchable())
        // saved answers are an audit in progress: check-out will warn of the draft
        assertEquals(trx, rows("audit_drafts").single().getString("RKB_SCH_TRX_ID"))
        assertTrue(saved("1").getString("PHOTO").endsWith("/RKB_S001_0001-1.jpg"))
        assertEquals("P", saved("1").getString("RESPONSE"))
        assertEquals("12.5", saved("2").getString("TEXT"))
        assertEquals("N", saved("5").getString("RESPONSE"))
        assertEquals("1,3", saved("5").getString("REASONS").split(",").sorted().joinToString(","))
        assertEquals("STO/S001/2026/12", saved("6").getString("TEXT"))
        val photoLine = rows("auditChecklistAnswers").first { it.getString("TEMPLATE_LINE") == "3" && it.getString("CHECKLIST_ANSWER_LINE") == "1" }
        assertEquals("Y", photoLine.getString("CHECKED"))
        assertTrue(photoLine.getString("PHOTO").endsWith("/RKB_S001_0001-3-1.jpg"))
        // the category is done, so the next one opens
        assertTrue(category(1)!!.isEnabled)

        // opened again, the saved answers come back
        openCategory(0)
        assertEquals("12.5", question(1).etTextAnswer.text.toString())
        assertTrue(checklist(question(2), 0).isChecked.isChecked)
    }

    @Test
    fun negativeAnswerAsksForAReasonAndNotesBeforeItCounts() {
        showCategories()
        openCategory(0)
        question(0).ivNegativeButton.performClick()
        // no reason picked: the dialog stays
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(dialog().isShowing)
        // Position 1 is stored as reason "2", as the REASONS assertion further down expects.
        shadowOf(dialog()).clickOnItem(1)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // mandatory notes: empty ones are refused
        val notes = dialog()
        // An empty note sets an error on the field and keeps the dialog showing.
        notes.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("Catatan harus diisi", notes.findViewById<EditText>(R.id.etMandatoryNotes).error.toString())
        notes.findViewById<EditText>(R.id.etMandatoryNotes).setText("Ada tumpahan di pompa 2")
        notes.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(notes.isShowing)
        view<Button>(R.id.btnSaveCategory).performClick()
        waitFor("saved") { category(0) != null }
        assertEquals("N", saved("1").getString("RESPONSE"))
        assertEquals("2", saved("1").getString("REASONS"))
        assertEquals("Ada tumpahan di pompa 2", saved("1").getString("NOTES"))
    }

    @Test
    fun aSavedStockTakeChildWithoutItsDocumentKeepsItsParentUnfinished() {
        // saved before with the document number missing (the answer is tested, not the flag)
        seed("4"); seed("5", "P"); seed("6", text = "")
        showCategories()
        openCategory(0)
        assertEquals(listOf("6"), arrChildQuestionUnfinished["Q04"])
        assertEquals(View.VISIBLE, question(3).icWarning.visibility)
        // Refreshing fills the document number, which empties the parent's unfinished list and
        // hides its warning.
        child(question(3), 1).icRefresh.performClick()
        waitFor("document") { arrChildQuestionUnfinished["Q04"]!!.isEmpty() }
        assertEquals(View.GONE, question(3).icWarning.visibility)
    }

    @Test
    fun aDraftThatNoLongerHoldsIsNotOpened() {
        showCategories()
        // An OU row newer than the IN row means the visit is checked out, so the saved draft no
        // longer holds.
        checkIn("OU")
        // The category is clicked directly, because openCategory would wait for a question list
        // that must never appear.
        category(0)!!.performClick()
        waitFor("warning") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Draft sudah tidak berlaku, lanjut hapus draft dan check out?", shadowOf(dialog()).message.toString())
        // Once the warning shows, the progress overlay must be hidden again.
        assertEquals(View.GONE, view<View>(R.id.progressBarHolder).visibility)
        assertNull(host.findViewById(R.id.rvQuestionList))
    }

    @Test
    fun aFinishedAuditIsSubmitted() {
        // The finished answer set is what lets submit become enabled.
        seedFinishedAudit()
        showCategories()
        waitFor("submit enabled") { view<Button>(R.id.btnSubmit).isEnabled }
        view<Button>(R.id.btnSubmit).performClick()
        waitFor("success dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvAuditNo) != null }
        val done = ShadowDialog.getLatestDialog()
        assertEquals("S001", done.findViewById<TextView>(R.id.tvSite).text.toString())
        assertEquals("100200 - Budi Santoso", done.findViewById<TextView>(R.id.tvEmp).text.toString())
        assertTrue(done.findViewById<TextView>(R.id.tvAuditNo).text.startsWith("AUD/"))
        // Submitting clears the transaction id from preferences.
        assertNull(pref.RKBTrxId)
        val rkb = rows("audit_rkb")[0]
        // The RKB row gets status "99", and its AUDIT_RESULT_TRX_ID must match the audit number
        // shown in the success dialog.
        assertEquals("99", rkb.getString("RKB_SCH_STATUS"))
        assertEquals(rkb.getString("AUDIT_RESULT_TRX_ID"), done.findViewById<TextView>(R.id.tvAuditNo).text.toString())
    }

    @Test
    fun theAuditIsCancelledWithAReason() {
        // One seeded answer, saved again below, leaves a draft in progress for the cancel to
        // discard.
        seed("1", "P")
        showCategories()
        openCategory(0)
        view<Button>(R.id.btnSaveCategory).performClick()
        waitFor("categories") { category(0) != null }
        view<Button>(R.id.btnCancel).performClick()
        waitFor("reason dialog") { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<EditText>(R.id.etCancelRemark) != null }
        val reason = dialog()
        // An empty reason is refused: the field gets an error and the dialog stays.
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("Alasan harus diisi", reason.findViewById<EditText>(R.id.etCancelRemark).error.toString())
        reason.findViewById<EditText>(R.id.etCancelRemark).setText("Site tutup")
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Cancelling clears the transaction id and the in-memory question list, and the server
        // marks the RKB with status "80".
        waitFor("cancelled") { pref.RKBTrxId == null }
        assertTrue(arrQuestion.isEmpty())
        assertEquals("80", rows("audit_rkb")[0].getString("RKB_SCH_STATUS"))
    }
}

/*
 * Tests the deposit screen for shift sales. Picking a site lists its unpaid shifts, and checked
 * shifts go to a cart that validates cash and reasons and then makes a billing code. The billing
 * list and detail filter those codes, take proof of payment for them and void them. The helpers
 * find rows by the text of any TextView inside them. Each test checks both the screen and the stub
 * server's billings, uploads and site tables.
 */
package id.co.dravavel.retail

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import id.co.dravavel.retail.Pages.Camera.CameraCustomActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.Pages.SetoranIndomaret.SetoranIndomaretActivity
import id.co.dravavel.retail.Pages.SetoranIndomaret.SetoranIndomaretListDetailFragment
import id.co.dravavel.retail.stub.IndomaretApi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The 4000dp height keeps every list row attached, which the rows helper depends on because it
 * reads only attached children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h4000dp")
class SetoranIndomaretTest {
    @get:Rule val stub = StubRule()

    /** Logged in as 100200 (group OPR), as the hub opens the screen (menu "150"). */
    private fun open(site: String?): SetoranIndomaretActivity {
        // Sets only the employee fields and the selected site; a null site is removed, so the
        // screen opens its site dialog first.
        pref.init(RuntimeEnvironment.getApplication())
        pref.empNo = "100200"
        pref.name = "Budi Santoso"
        pref.groupCode = "OPR"
        if (site == null) pref.removeSelectedSetoranSite() else pref.setSelectedSetoranSite(site, "SPBU Cikini")
        return Robolectric.buildActivity(SetoranIndomaretActivity::class.java).setup().get()
    }

    /**
     * Depth-first texts of every TextView below v, EditTexts and check boxes included, in layout
     * order.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Only attached children count; empty when no list with that id is present.
     */
    private fun rows(root: View, id: Int = R.id.recycler_view_item): List<View> =
        root.findViewById<RecyclerView>(id)?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } } ?: emptyList()

    /**
     * The first row with a TextView whose text equals text exactly; otherwise it fails listing
     * every row's texts.
     */
    private fun row(root: View, text: String, id: Int = R.id.recycler_view_item) =
        rows(root, id).firstOrNull { text in texts(it) } ?: error("no row $text in " + rows(root, id).map { texts(it) })

    private fun screen(a: Activity) = a.window.decorView

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun <T : View> View.at(id: Int): T = findViewById(id)

    /** A waiting billing code for shift IDM-0101-1, made through the server's GenerateBilling. */
    private fun openCode(): String = (IndomaretApi.generate(stub.server, JSONObject(
        """{"header":{"siteCode":"34-10101","creationUserId":"100200","sumSalesAmount":"200000"},
           "billing":[{"shiftNo":"IDM-0101-1","shiftType":"F","cashAmnt":200000,"sequence":1,"diffReason":""}]}"""
    )) as JSONObject).getString("billPaymentCode")

    /**
     * Linear search by BILL_PAYMENT_CODE; first throws when the code is absent.
     */
    private fun billing(code: String) = (0 until stub.server.table("billings").length())
        .map { stub.server.table("billings").getJSONObject(it) }.first { it.getString("BILL_PAYMENT_CODE") == code }

    /** From the shift screen's list icon to the billing list, then to [code]'s detail. */
    private fun openDetail(a: SetoranIndomaretActivity, code: String): View {
        // customNav on the shift screen opens the billing list, and the code's card opens its
        // detail. The detail is taken as the last fragment, and the wait ends once its list has
        // rows.
        screen(a).at<View>(R.id.customNav).performClick()
        waitFor("billing list") { rows(screen(a)).any { code in texts(it) } }
        row(screen(a), code).at<View>(R.id.cardBillingCode).performClick()
        val detail = { a.supportFragmentManager.fragments.last() as? SetoranIndomaretListDetailFragment }
        waitFor("billing detail") { detail()?.view?.let { rows(it).isNotEmpty() } == true }
        return detail()!!.requireView()
    }

    /**
     * With no saved site, the dialog lists two sites. Choosing 34-10101 lists three shifts newest
     * first, leaves out IDM-0101-4, and totals the outstanding cash as 300,000 + 200,000 + 500,000
     * = Rp 1,000,000. The site is stored in pref and, for this OPR login, in setoranSiteSelected.
     */
    @Test
    fun pickingTheSiteListsItsIndomaretShifts() {
        val a = open(null)
        waitFor("site dialog") { rows(dialog().window!!.decorView, R.id.lsSite).size == 2 }
        row(dialog().window!!.decorView, "34-10101 - SPBU Cikini", R.id.lsSite).at<View>(R.id.listSite).performClick()
        waitFor("shifts") { rows(screen(a)).size == 3 }
        // the shift IDM-0101-4 was paid by a settled code; newest first
        assertEquals(listOf("IDM-0101-2", "IDM-0101-1", "IDM-0101-3"), rows(screen(a)).map { it.at<TextView>(R.id.idTitle).text.toString() })
        assertTrue(texts(rows(screen(a))[0]).containsAll(listOf("Shift 2 - NON-FUEL", "350,000", "50,000", "300,000", "Sari Wulandari")))
        assertEquals("Rp 1,000,000", screen(a).at<TextView>(R.id.lblShiftOutstanding).text.toString())
        assertEquals("34-10101 - SPBU Cikini", screen(a).at<TextView>(R.id.txtSiteLogin).text.toString())
        assertEquals("34-10101", pref.selectedSite)
        // an OPR user's pick is saved on the server too
        waitFor("site saved") { stub.server.table("setoranSiteSelected").length() == 1 }
        assertEquals("34-10101", stub.server.table("setoranSiteSelected").getJSONObject(0).getString("siteCode"))
    }

    /**
     * Worked numbers. Sales of 350,000, 200,000 and 500,000 give Rp 1,050,000 when all are
     * checked, and cash of 300,000, 200,000 and 500,000 gives a deposit of 1,000,000. Typing
     * 150,000 for shift 1 makes the difference 150,000 − 200,000 = −50,000, which needs a reason
     * of at least three characters, and the deposit drops to 950,000. Removing shift 3 leaves
     * 300,000 + 150,000 = 450,000 and sales of 550,000.
     */
    @Test
    fun cartChecksCashAndReasonThenMakesTheBillingCode() {
        val a = open("34-10101")
        waitFor("shifts") { rows(screen(a)).size == 3 }
        rows(screen(a)).forEach { it.at<CheckBox>(R.id.checkBox).performClick() }
        assertEquals("Rp 1,050,000", screen(a).at<TextView>(R.id.totalUang).text.toString())
        screen(a).at<View>(R.id.btnNext).performClick()
        waitFor("cart") { rows(screen(a)).size == 3 && screen(a).findViewById<View>(R.id.jmlSetor) != null }
        assertEquals("1,000,000", screen(a).at<EditText>(R.id.jmlSetor).text.toString())

        val shift1 = row(screen(a), "IDM-0101-1")
        // 150050 is not a multiple of 100, so OK is refused with a toast.
        shift1.at<EditText>(R.id.sumCash).setText("150050")
        screen(a).at<View>(R.id.btnOk).performClick()
        assertEquals("Nilai Konfirmasi Uang Tunai wajib kelipatan Rp 100. Mohon periksa kembali", ShadowToast.getTextOfLatestToast())
        shift1.at<EditText>(R.id.sumCash).setText("150000")
        assertEquals("-50,000", shift1.at<TextView>(R.id.sumSelisih).text.toString())
        shift1.at<EditText>(R.id.alasan).setText("ab")
        screen(a).at<View>(R.id.btnOk).performClick()
        assertEquals("Field Alasan Tidak boleh kosong atau minimal 3 karakter", ShadowToast.getTextOfLatestToast())
        shift1.at<EditText>(R.id.alasan).setText("uang kurang")
        assertEquals("950,000", screen(a).at<EditText>(R.id.jmlSetor).text.toString())
        // removing a row keeps what was typed in the others
        row(screen(a), "IDM-0101-3").at<View>(R.id.imgDelete).performClick()
        waitFor("row removed") { rows(screen(a)).size == 2 }
        assertEquals("150,000", row(screen(a), "IDM-0101-1").at<EditText>(R.id.sumCash).text.toString())
        assertEquals("450,000", screen(a).at<EditText>(R.id.jmlSetor).text.toString())
        screen(a).at<View>(R.id.btnOk).performClick()

        waitFor("code shown") { rows(screen(a)).any { it.findViewById<View>(R.id.txtKodeBill) != null } }
        // The code just made is the last row of billings.
        val made = stub.server.table("billings").getJSONObject(stub.server.table("billings").length() - 1)
        val code = made.getString("BILL_PAYMENT_CODE")
        assertEquals(listOf(code), rows(screen(a)).map { it.at<TextView>(R.id.txtKodeBill).text.toString() })
        assertTrue(texts(rows(screen(a))[0]).contains("450,000"))
        // the billing list opened over it refreshes it when closed (SetoranIndomaretActivity.onCloseApp)
        screen(a).at<View>(R.id.customNav).performClick()
        waitFor("billing list") { screen(a).findViewById<View>(R.id.filterByStatus) != null && rows(screen(a)).isNotEmpty() }
        screen(a).at<View>(R.id.closeApp).performClick()
        waitFor("codes again") { screen(a).findViewById<View>(R.id.jmlSetor) != null && rows(screen(a)).any { code in texts(it) } }
        // A new code's BILL_STATUS is "20"; saving a proof moves it to "25", and deleting the
        // proof sets "20" again.
        assertEquals("20", made.getString("BILL_STATUS"))
        // the removed shift's sales are out of the code's total
        assertEquals("550000", made.getString("SUM_SALES_AMOUNT"))
        val lines = made.getJSONArray("DETAILS")
        // DETAILS keep cart order, shift 2 then shift 1, and shift 2, which has no cash
        // difference, has an empty reason.
        assertEquals(listOf("IDM-0101-2:300000:", "IDM-0101-1:150000:uang kurang"), (0 until lines.length()).map {
            lines.getJSONObject(it).let { l -> l.getString("SHIFT_NO") + ":" + l.getLong("PAY_AMOUNT") + ":" + l.getString("DIFF_REASON") }
        })
    }

    /**
     * With nothing typed, the cart sends each picked shift's sales in the detail lines and their
     * sum, 350,000 + 200,000 = 550,000, as SUM_SALES_AMOUNT. The table holds two seeded codes, so
     * the new one is at index 2.
     */
    @Test
    fun billingCarriesEachShiftsSalesAndTheirTotal() {
        val a = open("34-10101")
        waitFor("shifts") { rows(screen(a)).size == 3 }
        row(screen(a), "IDM-0101-2").at<CheckBox>(R.id.checkBox).performClick()
        row(screen(a), "IDM-0101-1").at<CheckBox>(R.id.checkBox).performClick()
        screen(a).at<View>(R.id.btnNext).performClick()
        waitFor("cart") { rows(screen(a)).size == 2 && screen(a).findViewById<View>(R.id.jmlSetor) != null }
        screen(a).at<View>(R.id.btnOk).performClick()
        waitFor("code made") { stub.server.table("billings").length() == 3 }
        val made = stub.server.table("billings").getJSONObject(2)
        // the picked shifts' sales (totalUang), and each shift's own
        assertEquals("550000", made.getString("SUM_SALES_AMOUNT"))
        val lines = made.getJSONArray("DETAILS")
        assertEquals(listOf(350000.0, 200000.0), (0 until lines.length()).map { lines.getJSONObject(it).getDouble("SALES_AMOUNT") })
    }

    /**
     * A deposit row with status "20" for site 34-10202 makes picking that site show a blocking
     * AlertDialog, and its positive button finishes the screen.
     */
    @Test
    fun anOpenBankDepositBlocksTheScreen() {
        stub.server.table("deposits").put(JSONObject().put("DEPOSIT_SITE_CODE", "34-10202").put("DEPOSIT_STATUS", "20"))
        val a = open(null)
        waitFor("site dialog") { rows(dialog().window!!.decorView, R.id.lsSite).size == 2 }
        row(dialog().window!!.decorView, "34-10202 - SPBU Menteng", R.id.lsSite).at<View>(R.id.listSite).performClick()
        waitFor("gate") { (dialog() as? AlertDialog)?.isShowing == true }
        val gate = dialog() as AlertDialog
        assertEquals("Ada Setoran Bank yang belum tuntas, mohon lanjutkan atau batalkan terlebih dahulu",
            gate.findViewById<TextView>(android.R.id.message)!!.text.toString())
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("screen closed") { a.isFinishing }
    }

    /**
     * A waiting code made before the screen opens disables its shift's check box. The billing list
     * opens on "Menunggu Pelunasan" with that code alone, and its status dialog offers six
     * entries.
     */
    @Test
    fun billingListFiltersByStatus() {
        val code = openCode()
        val a = open("34-10101")
        waitFor("shifts") { rows(screen(a)).size == 3 }
        // the shift in the waiting code can't be picked again
        assertFalse(row(screen(a), "IDM-0101-1").at<CheckBox>(R.id.checkBox).isEnabled)
        screen(a).at<View>(R.id.customNav).performClick()
        waitFor("waiting codes") { rows(screen(a)).isNotEmpty() }
        assertEquals(listOf(code), rows(screen(a)).map { it.at<TextView>(R.id.txtKodeBill).text.toString() })
        assertEquals("Menunggu Pelunasan", screen(a).at<TextView>(R.id.filterByStatus).text.toString())

        // Reopens the status dialog on each call; that dialog reuses the lsSite and listSite ids
        // of the site dialog.
        fun pick(status: String) {
            screen(a).at<View>(R.id.filterByStatus).performClick()
            waitFor("statuses") { rows(dialog().window!!.decorView, R.id.lsSite).size == 6 }
            row(dialog().window!!.decorView, status, R.id.lsSite).at<View>(R.id.listSite).performClick()
        }
        pick("Lunas")
        waitFor("paid codes") { rows(screen(a)).map { it.at<TextView>(R.id.txtKodeBill).text.toString() } == listOf("IDM/34-10101/261201/0001") }
        assertTrue(texts(rows(screen(a))[0]).containsAll(listOf("400,000", "Lunas", "02 Dec 2026 10:15:00 / IDM - Indomaret", "100200 - Budi Santoso")))
        pick("- Semua Status -")
        waitFor("all codes") { rows(screen(a)).size == 3 }
        assertTrue(texts(row(screen(a), "IDM/34-10101/261205/0001")).contains("05 Dec 2026 11:00:00 / 100200 - Budi Santoso"))
    }

    /**
     * The detail is drawn over the billing list, opaque and clickable. The proof goes through the
     * app's camera screen, whose result carries the picture as a "bmp" byte array. Saving sets
     * status "25" and a path under Billing/ whose file name ends with the site code and the code's
     * third segment split on '/'. Deleting the proof sets "20" again and removes the upload.
     */
    @Test
    fun proofOfPaymentIsUploadedViewedAndDeleted() {
        val code = openCode()
        val a = open("34-10101")
        waitFor("shifts") { rows(screen(a)).size == 3 }
        var detail = openDetail(a, code)
        // drawn over the billing list: opaque, and the list below takes no touches
        assertTrue(detail.isClickable && (detail.background as android.graphics.drawable.ColorDrawable).alpha == 255)
        assertTrue(texts(rows(detail)[0]).containsAll(listOf("IDM-0101-1", "Shift 1 - Fuel", "200,000")))
        detail.at<View>(R.id.lblQrCode).performClick()
        assertNotNull((dialog().findViewById<ImageView>(R.id.qrCodeImageView)).drawable)
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // camera: the app's own capture screen returns the picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        detail.at<View>(R.id.btnUpload).performClick()
        dialog().findViewById<View>(R.id.pickCamera).performClick()
        val started = shadowOf(a).nextStartedActivityForResult
        assertEquals(CameraCustomActivity::class.java.name, started.intent.component!!.className)
        val camera = Robolectric.buildActivity(CameraCustomActivity::class.java, started.intent).setup().get()
        camera.findViewById<View>(R.id.image_capture_button).performClick()
        assertTrue(shadowOf(camera).resultIntent.getByteArrayExtra("bmp")!!.isNotEmpty())
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(camera).resultIntent)
        dialog().findViewById<View>(R.id.btnSubmit).performClick()
        waitFor("saved") { dialog().findViewById<TextView>(R.id.msgTitle)?.text?.toString() == "Sukses Simpan Foto Bukti Lunas" }
        assertEquals("25", billing(code).getString("BILL_STATUS"))
        val photo = billing(code).getString("BILL_SLIP_PHOTO")
        assertTrue(photo, photo.startsWith("Billing/") && photo.endsWith("/IDM_34-10101_" + code.split('/')[2] + "_0001-34_10101.png"))
        dialog().findViewById<View>(R.id.btnOk).performClick()
        // Looked up again after the success dialog, as the last fragment, instead of reusing the
        // earlier view.
        detail = a.supportFragmentManager.fragments.last().requireView()
        waitFor("view button") { detail.at<TextView>(R.id.btnUpload).text.toString() == "Lihat Bukti Lunas" }

        // view it, then delete it: back to waiting for payment
        detail.at<View>(R.id.btnUpload).performClick()
        waitFor("proof") { dialog().findViewById<TextView>(R.id.lblTitle)?.text?.toString() == "Foto Bukti Lunas" }
        assertNotNull(dialog().findViewById<ImageView>(R.id.imagePreview).drawable)
        val delete = dialog().findViewById<TextView>(R.id.btnRetake)
        assertEquals("Hapus Foto", delete.text.toString())
        delete.performClick()
        waitFor("deleted") { billing(code).getString("BILL_STATUS") == "20" }
        waitFor("upload button") { detail.at<TextView>(R.id.btnUpload).text.toString() == "Upload Bukti Lunas" }
        // No upload name still contains "IDM_", the prefix of the proof's file name.
        assertTrue(stub.server.rows("uploads").none { it.getString("NAME").contains("IDM_") })
    }

    /**
     * After confirmation, voiding sets status "30", shows "Batal" and disables the upload button;
     * a newly opened screen lets shift IDM-0101-1 be picked again.
     */
    @Test
    fun voidingACodeFreesItsShifts() {
        val code = openCode()
        val a = open("34-10101")
        waitFor("shifts") { rows(screen(a)).size == 3 }
        val detail = openDetail(a, code)
        detail.at<View>(R.id.btnVoid).performClick()
        assertEquals("Anda yakin batalkan Kode billing ?", dialog().findViewById<TextView>(R.id.msgTitle).text.toString())
        dialog().findViewById<View>(R.id.btnOk).performClick()
        waitFor("voided") { dialog().findViewById<TextView>(R.id.msgTitle)?.text?.toString() == "Sukses batalkan Kode Billing" }
        assertEquals("30", billing(code).getString("BILL_STATUS"))
        assertEquals("Batal", detail.at<TextView>(R.id.txtStatus).text.toString())
        assertFalse(detail.at<View>(R.id.btnUpload).isEnabled)

        // A second activity is built so that the shifts load anew from the server.
        val again = open("34-10101")
        waitFor("shifts") { rows(screen(again)).size == 3 }
        assertTrue(row(screen(again), "IDM-0101-1").at<CheckBox>(R.id.checkBox).isEnabled)
    }
}

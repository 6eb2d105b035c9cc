/*
 * The backend's Indomaret deposit ("billing") endpoints, for the stub server (see StubServer.kt):
 * the Indomaret shifts of a site ("indomaretShifts": sales and cash already collected; a shift
 * stays outstanding while its sales are not paid by billing codes Indomaret has settled), billing
 * codes with their shift rows ("billings": 20 waiting for payment, 25 proof of payment uploaded,
 * 30 void, 40 paid by Indomaret, 45 paid and proof uploaded) and their proof files (CoreApi's
 * uploads).
 * Dates of seeded rows are given as DAYS_AGO.
 */
package id.co.dravavel.retail.stub

import org.json.JSONArray
import org.json.JSONObject
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64

object IndomaretApi {
    private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    private val PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    private val OPEN = setOf("20", "25")
    private val PAID = setOf("40", "45")

    private fun rows(a: JSONArray) = (0 until a.length()).map { a.getJSONObject(it) }
    private fun fail(msg: String) = StubServer.Reply(400, JSONObject().put("Message", msg).toString().toByteArray())
    private fun now() = LocalDateTime.now().withNano(0)

    private fun siteDesc(s: StubServer, code: String?) =
        s.rows("setoranSites").firstOrNull { it.getString("SITE_CODE") == code }?.getString("SITE_DESCRIPTION") ?: ""

    private fun empName(s: StubServer, empNo: String?) = CoreApi.employee(s, empNo)?.getString("EMP_NAME") ?: ""

    private fun statusName(s: StubServer, status: String) =
        s.rows("lookUpVariables").firstOrNull { it.getString("VARIABLE") == "BILLING_$status" }?.getString("DESCRIPTION") ?: status

    private fun shifts(s: StubServer, site: String?) = s.rows("indomaretShifts").filter { it.getString("SITE_CODE") == site }

    private fun shiftTime(shift: JSONObject): LocalDateTime =
        LocalDate.now().minusDays(shift.getLong("DAYS_AGO")).atTime(shift.optInt("HOUR", 6), 0)

    private fun billings(s: StubServer) = s.rows("billings")

    private fun billing(s: StubServer, code: String?, site: String?) =
        billings(s).firstOrNull { it.getString("BILL_PAYMENT_CODE") == code && it.getString("BILL_SITE_CODE") == site }

    private fun details(b: JSONObject) = rows(b.getJSONArray("DETAILS"))

    /** Cash of a shift already collected: the seeded collection plus what settled codes paid. */
    private fun collected(s: StubServer, shift: JSONObject) = shift.getLong("CASH_COLLECTED") +
        billings(s).filter { it.getString("BILL_STATUS") in PAID }
            .sumOf { b -> details(b).filter { it.getString("SHIFT_NO") == shift.getString("SHIFT_NO") }.sumOf { it.getLong("PAY_AMOUNT") } }

    private fun outstanding(s: StubServer, shift: JSONObject) = shift.getLong("SUM_SALES") - collected(s, shift)

    /** The waiting or uploaded code a shift is in. */
    private fun openBilling(s: StubServer, shiftNo: String) = billings(s).firstOrNull { b ->
        b.getString("BILL_STATUS") in OPEN && details(b).any { it.getString("SHIFT_NO") == shiftNo }
    }

    /** Makes a billing code of the cart's payload ({billing:[...], header:{...}}); the reply's text or a refusal. */
    fun generate(s: StubServer, payload: JSONObject): Any {
        val header = payload.optJSONObject("header") ?: return fail("Data billing tidak lengkap")
        val lines = rows(payload.optJSONArray("billing") ?: JSONArray())
        val site = header.optString("siteCode")
        if (lines.isEmpty()) return fail("Tidak ada shift yang disetor")
        val picked = ArrayList<Pair<JSONObject, JSONObject>>()
        for (line in lines) {
            val shiftNo = line.optString("shiftNo")
            val shift = shifts(s, site).firstOrNull { it.getString("SHIFT_NO") == shiftNo && it.getString("TRANS_TYPE") == line.optString("shiftType") }
            if (shift == null || outstanding(s, shift) <= 0 || openBilling(s, shiftNo) != null)
                return fail("Shift $shiftNo sudah tidak outstanding, klik OK untuk perbaharui data")
            val cash = line.optDouble("cashAmnt", 0.0)
            if (cash <= 0 || cash % 100 != 0.0) return fail("Nilai setor shift $shiftNo wajib kelipatan Rp 100")
            if (cash < outstanding(s, shift) && line.optString("diffReason").trim().length < 3)
                return fail("Alasan selisih shift $shiftNo wajib diisi")
            picked += shift to line
        }
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"))
        val prefix = "IDM/$site/$today/"
        val code = prefix + "%04d".format(billings(s).count { it.getString("BILL_PAYMENT_CODE").startsWith(prefix) } + 1)
        val empNo = header.optString("creationUserId")
        val details = JSONArray()
        for ((shift, line) in picked) details.put(JSONObject()
            .put("SEQUENCE", line.optInt("sequence")).put("SHIFT_NO", shift.getString("SHIFT_NO")).put("SHIFT_TYPE", shift.getString("TRANS_TYPE"))
            .put("PAY_AMOUNT", line.getDouble("cashAmnt").toLong()).put("DIFF_REASON", line.optString("diffReason"))
            .put("SALES_AMOUNT", if (line.has("salesAmount")) line.get("salesAmount") else JSONObject.NULL)
            .put("COLLECTED", collected(s, shift)).put("OUTSTANDING", outstanding(s, shift)))
        s.table("billings").put(JSONObject().put("BILL_PAYMENT_CODE", code).put("BILL_SITE_CODE", site).put("BILL_STATUS", "20")
            .put("BILL_VENDOR", "IDM").put("BILL_DATETIME", now().format(ISO)).put("EMPLOYEE_NO", empNo)
            .put("SUM_SALES_AMOUNT", header.opt("sumSalesAmount") ?: JSONObject.NULL)
            .put("PAYMENT_TIMESTAMP", JSONObject.NULL).put("CHANGE_DATETIME", JSONObject.NULL).put("CHANGE_USER_ID", JSONObject.NULL)
            .put("VOID_BY", JSONObject.NULL).put("VOID_DATETIME", JSONObject.NULL).put("BILL_SLIP_PHOTO", JSONObject.NULL)
            .put("DETAILS", details))
        return JSONObject().put("message", "success").put("billPaymentCode", code)
    }

    private fun total(b: JSONObject) = details(b).sumOf { it.getLong("PAY_AMOUNT") }

    private fun text(v: Any?) = if (v == null || v == JSONObject.NULL) JSONObject.NULL else v.toString()

    /** An uploaded file by its path as SubmitBillingImage got it: the billing folder, then the stored name. */
    private fun upload(s: StubServer, path: String) = CoreApi.upload(s, path.substringAfter('/'))

    fun register(s: StubServer) {
        s.post("Billing/Outstanding") { c ->
            val site = c.arg("siteCode")
            val out = shifts(s, site).filter { outstanding(s, it) > 0 }.sortedByDescending { shiftTime(it) }.map { shift ->
                val open = openBilling(s, shift.getString("SHIFT_NO"))
                val time = shiftTime(shift).format(ISO)
                JSONObject().put("SITE_CODE", site).put("SITE_DESCRIPTION", siteDesc(s, site))
                    .put("SHIFT_NAME", shift.getString("SHIFT_NAME")).put("SHIFT_NO", shift.getString("SHIFT_NO"))
                    .put("TIMESTAMP", time).put("BILL_DATETIME", time).put("EMPLOYEE_NAME", shift.getString("EMPLOYEE_NAME"))
                    .put("SUM_SALES", shift.getLong("SUM_SALES").toString()).put("CASH_DEPOSIT", outstanding(s, shift))
                    .put("CASH_COLLECTED", collected(s, shift).toString()).put("OUTSTANDING_CASH", outstanding(s, shift).toString())
                    .put("FLAG", if (open != null) 1 else 0)
                    .put("STATUS", if (open != null) "BILLING ${open.getString("BILL_PAYMENT_CODE")}" else "OUTSTANDING")
                    .put("REASON", "").put("TRANS_TYPE", shift.getString("TRANS_TYPE"))
            }
            JSONObject().put("data", JSONArray(out))
        }
        s.post("billing/GenerateBilling") { c -> generate(s, c.json ?: JSONObject()) }
        s.post("Billing/GetListBillingCode") { c ->
            val site = c.arg("siteCode")
            // no status yet is the list's first view, the codes waiting for payment
            val status = c.arg("status").let { if (it.isNullOrEmpty()) "20" else it }
            val out = billings(s).filter { (site == null || it.getString("BILL_SITE_CODE") == site) && (status == "All" || it.getString("BILL_STATUS") == status) }
                .sortedByDescending { it.getString("BILL_DATETIME") }.map { b ->
                    JSONObject().put("BILL_PAYMENT_CODE", b.getString("BILL_PAYMENT_CODE")).put("BILL_STATUS", b.getString("BILL_STATUS"))
                        .put("STATUS_DESCRIPTION", statusName(s, b.getString("BILL_STATUS"))).put("EMPLOYEE_NAME", empName(s, b.getString("EMPLOYEE_NO")))
                        .put("EMPLOYEE_NO", b.getString("EMPLOYEE_NO")).put("BILL_VENDOR", b.getString("BILL_VENDOR"))
                        .put("BILL_DATETIME", b.getString("BILL_DATETIME")).put("BILL_TOTAL_AMOUNT", total(b).toString())
                        .put("BILL_SITE_CODE", b.getString("BILL_SITE_CODE"))
                        .put("VOID_BY", text(b.opt("VOID_BY")).let { if (it == JSONObject.NULL) it else "$it - " + empName(s, it as String) })
                        .put("VOID_DATETIME", text(b.opt("VOID_DATETIME"))).put("PAYMENT_TIMESTAMP", text(b.opt("PAYMENT_TIMESTAMP")))
                        .put("CHANGE_USER_ID", text(b.opt("CHANGE_USER_ID"))).put("CHANGE_DATETIME", text(b.opt("CHANGE_DATETIME")))
                }
            JSONObject().put("message", "success").put("data", JSONArray(out))
        }
        s.post("Billing/GetListDetailBillingCode") { c ->
            val b = billing(s, c.arg("BILL_PAY_CODE"), c.arg("BILL_SITE_CODE")) ?: return@post fail("Kode billing tidak ditemukan")
            val site = b.getString("BILL_SITE_CODE")
            val changeBy = text(b.opt("CHANGE_USER_ID"))
            val voidBy = text(b.opt("VOID_BY"))
            val header = JSONObject().put("DESCRIPTION", statusName(s, b.getString("BILL_STATUS"))).put("BILL_STATUS", b.getString("BILL_STATUS"))
                .put("PAYMENT_TIMESTAMP", text(b.opt("PAYMENT_TIMESTAMP"))).put("CHANGE_DATETIME", text(b.opt("CHANGE_DATETIME")))
                .put("CHANGE_USER_ID", changeBy).put("CHANGE_USER_ID_BY_NAME", if (changeBy == JSONObject.NULL) changeBy else empName(s, changeBy as String))
                .put("VOID_DATETIME", text(b.opt("VOID_DATETIME"))).put("VOID_BY", voidBy)
                .put("VOID_BY_NAME", if (voidBy == JSONObject.NULL) voidBy else empName(s, voidBy as String))
                .put("BILL_SLIP_PHOTO", text(b.opt("BILL_SLIP_PHOTO")))
            val data = details(b).sortedBy { it.optInt("SEQUENCE") }.map { d ->
                val shift = shifts(s, site).first { it.getString("SHIFT_NO") == d.getString("SHIFT_NO") }
                JSONObject().put("BILL_PAYMENT_CODE", b.getString("BILL_PAYMENT_CODE")).put("BILL_SHIFT_NO", d.getString("SHIFT_NO"))
                    .put("BILL_SHIFT_TYPE", d.getString("SHIFT_TYPE")).put("SHIFT_DATE", shiftTime(shift).format(ISO))
                    .put("INVOICE_SHIFT_AMOUNT", shift.getLong("SUM_SALES").toString()).put("BILL_PAY_AMOUNT", d.getLong("PAY_AMOUNT").toString())
                    .put("BILL_DIFF_REASON", d.optString("DIFF_REASON")).put("BILL_SITE_CODE", site)
                    .put("SHIFT_DESCRIPTION", shift.getString("SHIFT_NAME")).put("BILL_COLLECTED", d.getLong("COLLECTED").toString())
                    .put("BILL_OUTSTANDING", d.getLong("OUTSTANDING").toString()).put("EMPLOYEE_NAME", shift.getString("EMPLOYEE_NAME"))
            }
            JSONObject().put("message", "success").put("header", JSONArray().put(header)).put("data", JSONArray(data))
        }
        s.post("billing/VoidBillingCode") { c ->
            val b = billing(s, c.arg("BILL_PAY_CODE"), c.arg("BILL_SITE_CODE")) ?: return@post fail("Kode billing tidak ditemukan")
            if (b.getString("BILL_STATUS") !in OPEN) return@post fail("Kode billing ${b.getString("BILL_PAYMENT_CODE")} sudah tidak dapat dibatalkan")
            val at = now()
            // the form names no user: the code's maker is the one who can void it
            b.put("BILL_STATUS", "30").put("VOID_DATETIME", at.format(ISO)).put("VOID_BY", b.getString("EMPLOYEE_NO"))
            JSONObject().put("message", "success").put("changeDatetime", at.format(PLAIN))
        }
        s.post("Billing/SubmitBillingImage") { c ->
            val b = billing(s, c.arg("BILL_PAY_CODE"), c.arg("BILL_SITE_CODE")) ?: return@post fail("Kode billing tidak ditemukan")
            val photo = c.arg("BILL_SLIP_PHOTO") ?: ""
            val next = mapOf("20" to "25", "40" to "45")[b.getString("BILL_STATUS")] ?: return@post fail("Bukti lunas tidak dapat diupload untuk status ini")
            if (upload(s, photo) == null) return@post fail("File bukti lunas tidak ditemukan")
            val at = now()
            b.put("BILL_STATUS", next).put("BILL_SLIP_PHOTO", photo).put("CHANGE_DATETIME", at.format(ISO)).put("CHANGE_USER_ID", b.getString("EMPLOYEE_NO"))
            JSONObject().put("message", "success").put("changeDatetime", at.format(PLAIN))
        }
        s.post("billing/DeleteBillingFoto") { c ->
            val b = billing(s, c.arg("BILL_PAY_CODE"), c.arg("BILL_SITE_CODE")) ?: return@post fail("Kode billing tidak ditemukan")
            // folders URL-encoded and joined by %2F, then "/" and the file name
            val given = c.arg("BILL_SLIP_PHOTO") ?: ""
            val path = URLDecoder.decode(given.substringBeforeLast('/'), "UTF-8") + given.substringAfterLast('/')
            val back = mapOf("25" to "20", "45" to "40")[b.getString("BILL_STATUS")]
            if (back == null || path != b.optString("BILL_SLIP_PHOTO")) return@post fail("Foto bukti lunas tidak ditemukan")
            val uploads = s.table("uploads")
            for (i in uploads.length() - 1 downTo 0) if (uploads.getJSONObject(i) === upload(s, path)) uploads.remove(i)
            b.put("BILL_STATUS", back).put("BILL_SLIP_PHOTO", JSONObject.NULL).put("CHANGE_DATETIME", now().format(ISO))
            JSONObject().put("message", "success")
        }
        s.get("api/getDisplayPhoto/10/{code}/{site}") { c ->
            val b = billing(s, c.arg("code"), c.arg("site")) ?: return@get fail("Kode billing tidak ditemukan")
            val file = upload(s, b.optString("BILL_SLIP_PHOTO")) ?: return@get StubServer.Reply(404, """{"Message":"Foto tidak ditemukan"}""".toByteArray())
            StubServer.Reply(200, Base64.getDecoder().decode(file.getString("DATA")), "image/png")
        }
    }
}

/*
 * The backend's audit endpoints (Audit/...), for the stub server (see StubServer.kt): the sites
 * and their operators, the RKB plans (audit and non-audit tasks) with their statuses, site
 * check-ins and check-outs, and the audit drafts (an audit's saved answers: {EMP_NO, SITE_CODE,
 * RKB_SCH_TRX_ID}), in the "audit_*" tables of stubs/data.json.
 * Seeded plan dates are given as days from today (RKB_SCH_DAY, RKB_RESULT_DAY), made dates when read.
 * Plan statuses: "10" open, "99" done, "80" cancelled, "35" expired (an open plan past its day).
 * Each area of the audit adds its endpoints as one more register function here.
 */
package id.co.dravavel.retail.stub

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

object AuditApi {
    private val DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    private val SHOWN_DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)

    fun register(s: StubServer) {
        registerSites(s)
        registerCheckIn(s)
        registerRkb(s)
        registerTasks(s)
    }

    // ---- tables ---------------------------------------------------------------------------------

    private fun remove(s: StubServer, table: String, drop: (JSONObject) -> Boolean): Int {
        val t = s.table(table)
        var n = 0
        for (i in t.length() - 1 downTo 0) if (drop(t.getJSONObject(i))) { t.remove(i); n++ }
        return n
    }

    fun site(s: StubServer, code: String?): JSONObject? =
        s.rows("audit_sites").firstOrNull { it.getString("SITE_CODE").equals(code, ignoreCase = true) }

    private fun siteName(s: StubServer, code: String): String = site(s, code)?.getString("SITE_DESCRIPTION") ?: ""

    private fun category(s: StubServer, code: String?): JSONObject? =
        s.rows("audit_rkb_categories").firstOrNull { it.getString("RKB_CATEGORY_CODE") == code }

    private fun isAudit(s: StubServer, rkb: JSONObject) =
        category(s, rkb.getString("RKB_SCH_CATEGORY_CODE"))?.getString("RKB_IS_AUDIT") == "Y"

    /** The plans, with seeded day offsets turned into dates and open plans past their day expired. */
    fun plans(s: StubServer): List<JSONObject> {
        val today = LocalDate.now()
        return s.rows("audit_rkb").onEach { r ->
            if (r.has("RKB_SCH_DAY")) r.put("RKB_SCH_DATE", today.plusDays(r.remove("RKB_SCH_DAY").toString().toLong()).format(DAY))
            if (r.has("RKB_RESULT_DAY")) r.put("RKB_RESULT_DATE", today.plusDays(r.remove("RKB_RESULT_DAY").toString().toLong()).atTime(10, 0).format(TIME))
            if (r.getString("RKB_SCH_STATUS") == "10" && LocalDate.parse(r.getString("RKB_SCH_DATE")).isBefore(today)) {
                r.put("RKB_SCH_STATUS", "35")
            }
        }
    }

    private fun openPlans(s: StubServer, emp: String?, site: String?) =
        plans(s).filter { it.getString("RKB_SCH_STATUS") == "10" && it.getString("RKB_SCH_EMP_NO") == emp && it.getString("RKB_SCH_SITE_CODE") == site }

    /** The employee's last check-in or check-out, or null. */
    fun lastCheckIn(s: StubServer, emp: String?): JSONObject? =
        s.rows("audit_checkins").lastOrNull { it.getString("RKB_CICO_EMP_NO") == emp }

    /** The employee's open check-in (the last record, an "IN"), or null. */
    fun openCheckIn(s: StubServer, emp: String?): JSONObject? =
        lastCheckIn(s, emp)?.takeIf { it.getString("RKB_CICO_TRX_TYPE") == "IN" }

    private fun drafts(s: StubServer, emp: String?, site: String?) =
        s.rows("audit_drafts").filter { it.getString("EMP_NO") == emp && it.getString("SITE_CODE") == site }

    private fun code(code: Int, message: String? = null) =
        JSONObject().put("ResponseCode", code).also { if (message != null) it.put("Message", message) }

    private fun refused(message: String) =
        StubServer.Reply(400, JSONObject().put("Message", message).toString().toByteArray())

    // ---- home: the employee's sites, site look-up -----------------------------------------------

    private fun registerSites(s: StubServer) {
        // the employee's sites, with the counts of open non-audit (RKB_OTHER) and audit plans
        s.get("Audit/GetTask/{emp}") { c ->
            val emp = c.arg("emp")
            val out = JSONArray()
            for (site in s.rows("audit_sites")) {
                val ops = site.getJSONArray("OPERATORS")
                if ((0 until ops.length()).none { ops.getString(it) == emp }) continue
                val open = openPlans(s, emp, site.getString("SITE_CODE"))
                val audits = open.count { isAudit(s, it) }
                out.put(JSONObject().put("RKB_SCH_SITE_CODE", site.getString("SITE_CODE"))
                    .put("SITE_DESCRIPTION", site.getString("SITE_DESCRIPTION"))
                    .put("RKB_OTHER", (open.size - audits).toString()).put("RKB_AUDIT", audits.toString()))
            }
            JSONObject().put("task", out)
        }
        s.get("Audit/GetSiteDescription/{code}") { c ->
            val site = site(s, c.arg("code")?.trim())
            if (site == null) code(20, "Site tidak ditemukan").put("site", JSONArray())
            else code(10).put("site", JSONArray().put(JSONObject().put("SITE_CODE", site.getString("SITE_CODE"))
                .put("SITE_DESCRIPTION", site.getString("SITE_DESCRIPTION"))))
        }
        s.get("Audit/GetSiteList") {
            JSONObject().put("site", JSONArray(s.rows("audit_sites").map {
                JSONObject().put("SITE_CODE", it.getString("SITE_CODE")).put("SITE_DESCRIPTION", it.getString("SITE_DESCRIPTION"))
            }))
        }
    }

    // ---- check-in / check-out, drafts -----------------------------------------------------------

    private fun registerCheckIn(s: StubServer) {
        s.post("Audit/GetLastCheckInStatus") { c ->
            val last = lastCheckIn(s, c.arg("empNo"))
            val status = JSONObject().put("RKB_CICO_TRX_TYPE", last?.getString("RKB_CICO_TRX_TYPE") ?: "")
                .put("RKB_CICO_SITE_CODE", last?.getString("RKB_CICO_SITE_CODE") ?: "")
                .put("SITE_DESCRIPTION", last?.let { it.optString("RKB_CICO_SITE_DESCRIPTION").ifEmpty { siteName(s, it.getString("RKB_CICO_SITE_CODE")) } } ?: "")
                .put("RKB_CICO_SYS_NO", last?.getString("RKB_CICO_SYS_NO") ?: "")
                .put("RKB_CICO_DATE", last?.getString("RKB_CICO_DATE") ?: "")
            code(if (last == null) 20 else 10).put("status", JSONArray().put(status))
        }
        // trxType "IN" checks in; "OU" checks out of the check-in numbered refSysNo
        s.post("Audit/CheckIn") { c ->
            val emp = CoreApi.employee(s, c.arg("empNo")) ?: return@post code(20, "Karyawan tidak terdaftar")
            val empNo = emp.getString("EMP_NO")
            val bound = emp.optString("DEVICE_ID")
            if (bound.isNotEmpty() && bound != c.arg("deviceId")) return@post code(20, "Perangkat tidak terdaftar untuk karyawan ini")
            val lat = c.arg("latitude")?.toDoubleOrNull()
            val lng = c.arg("longitude")?.toDoubleOrNull()
            if (lat == null || lng == null) return@post code(20, "Lokasi tidak valid")
            val open = openCheckIn(s, empNo)
            // a site, or the POI of the open POI check-in (PoiApi.kt) being checked out of
            val site = site(s, c.arg("siteCode")) ?: open?.takeIf { it.optString("RKB_CICO_CATEGORY") == "POI" &&
                c.arg("trxType") == "OU" && it.getString("RKB_CICO_SITE_CODE") == c.arg("siteCode") }
                ?.let { JSONObject().put("SITE_CODE", it.getString("RKB_CICO_SITE_CODE")) } ?: return@post code(20, "Site tidak ditemukan")
            val type = c.arg("trxType")
            when {
                type == "IN" && open != null -> return@post code(20, "Masih check in di site ${open.getString("RKB_CICO_SITE_CODE")}")
                type == "OU" && (open == null || open.getString("RKB_CICO_SITE_CODE") != site.getString("SITE_CODE")) ->
                    return@post code(20, "Tidak ada check in di site ini")
                type == "OU" && open!!.getString("RKB_CICO_SYS_NO") != c.arg("refSysNo") -> return@post code(20, "Nomor check in tidak sesuai")
                type != "IN" && type != "OU" -> return@post code(20, "Jenis transaksi tidak dikenal")
            }
            val sysNo = (s.rows("audit_checkins").maxOfOrNull { it.getInt("RKB_CICO_SYS_NO") } ?: 0) + 1
            s.table("audit_checkins").put(JSONObject().put("RKB_CICO_SYS_NO", sysNo.toString()).put("RKB_CICO_EMP_NO", empNo)
                .put("RKB_CICO_SITE_CODE", site.getString("SITE_CODE")).put("RKB_CICO_TRX_TYPE", type)
                .put("RKB_CICO_LATITUDE", lat).put("RKB_CICO_LONGITUDE", lng).put("RKB_CICO_CATEGORY", c.arg("rkbCategory") ?: "Site")
                .put("RKB_CICO_DEVICE_ID", c.arg("deviceId") ?: "").put("RKB_CICO_REF_SYS_NO", c.arg("refSysNo") ?: "")
                .put("RKB_CICO_DATE", LocalDateTime.now().format(TIME)))
            code(10, if (type == "IN") "Check in berhasil" else "Check out berhasil").put("sysNo", sysNo)
        }
        // 10 = not valid (no open check-in at the site, or one from an earlier day): the draft is void
        s.post("Audit/GetCheckInValidity") { c ->
            val open = openCheckIn(s, c.arg("empNo"))
            val valid = open != null && open.getString("RKB_CICO_SITE_CODE") == c.arg("siteCode") &&
                open.getString("RKB_CICO_DATE").startsWith(LocalDate.now().format(DAY))
            if (valid) code(20) else code(10, "Draft sudah tidak berlaku")
        }
        s.post("Audit/GetUnfinishedDraft") { c ->
            val n = drafts(s, c.arg("empNo"), c.arg("siteCode")).size
            JSONObject().put("unfinished", JSONArray().put(JSONObject().put("UNFINISHED_DRAFT_COUNT", n)))
        }
        s.post("Audit/DeleteDraft") { c ->
            if (CoreApi.employee(s, c.arg("empNo")) == null) return@post code(20, "Karyawan tidak terdaftar")
            val n = remove(s, "audit_drafts") { it.getString("EMP_NO") == c.arg("empNo") && it.getString("SITE_CODE") == c.arg("siteCode") }
            code(10, "$n draft dihapus")
        }
    }

    // ---- RKB plans ------------------------------------------------------------------------------

    private fun detail(s: StubServer, r: JSONObject): JSONObject {
        val cat = category(s, r.getString("RKB_SCH_CATEGORY_CODE"))
        val result = r.optString("RKB_RESULT_DATE")
        return JSONObject().put("RKB_TRX_ID", r.getString("RKB_SCH_TRX_ID"))
            .put("RKB_CATEGORY_CODE", r.getString("RKB_SCH_CATEGORY_CODE"))
            .put("RKB_CATEGORY_DESCRIPTION", cat?.getString("RKB_CATEGORY_NAME") ?: "")
            .put("RKB_REMARKS", r.getString("RKB_SCH_REMARKS"))
            .put("RKB_IS_AUDIT", cat?.getString("RKB_IS_AUDIT") ?: "N")
            .put("RKB_IS_DONE", if (r.getString("RKB_SCH_STATUS") == "99") "Y" else "N")
            .put("RKB_SCH_STATUS", r.getString("RKB_SCH_STATUS"))
            .put("RKB_RESULT_DATE_STRING", if (result.isEmpty()) "" else LocalDateTime.parse(result, TIME).format(SHOWN_DAY))
    }

    private fun registerRkb(s: StubServer) {
        // the employee's plans by site and day, filtered ("all" = any) and newest day first
        s.post("Audit/GetRKBList") { c ->
            val (site, date, status) = listOf("siteCode", "date", "status").map { c.arg(it) ?: "all" }
            val chosen = plans(s).filter {
                it.getString("RKB_SCH_EMP_NO") == c.arg("empNo") &&
                    (site == "all" || it.getString("RKB_SCH_SITE_CODE") == site) &&
                    (date == "all" || it.getString("RKB_SCH_DATE") == date) &&
                    (status == "all" || it.getString("RKB_SCH_STATUS") == status)
            }
            val groups = chosen.groupBy { it.getString("RKB_SCH_SITE_CODE") to it.getString("RKB_SCH_DATE") }
                .toSortedMap(compareByDescending<Pair<String, String>> { it.second }.thenBy { it.first })
            JSONObject().put("rkb", JSONArray(groups.map { (key, list) ->
                JSONObject().put("RKB_SITE_CODE", key.first).put("RKB_SITE_DESCRIPTION", siteName(s, key.first))
                    .put("RKB_DATE_STRING", LocalDate.parse(key.second).format(SHOWN_DAY))
                    .put("RKB_DETAIL", JSONArray(list.map { detail(s, it) }))
            }))
        }
        // "20": no open plan of the employee at the site, so a new one may be made
        s.post("Audit/GetUnfinishedRKB") { c ->
            code(if (openPlans(s, c.arg("empNo"), c.arg("siteCode")).isEmpty()) 20 else 10)
        }
        s.get("Audit/GetRKBCategory") {
            JSONObject().put("category", JSONArray(s.rows("audit_rkb_categories").map {
                JSONObject().put("RKB_CATEGORY_CODE", it.getString("RKB_CATEGORY_CODE")).put("RKB_CATEGORY_NAME", it.getString("RKB_CATEGORY_NAME"))
            }))
        }
        s.post("Audit/CreateRKB") { c ->
            val emp = CoreApi.employee(s, c.arg("empNo")) ?: return@post refused("Karyawan tidak terdaftar")
            val site = site(s, c.arg("siteCode")) ?: return@post refused("Site tidak ditemukan")
            category(s, c.arg("categoryCode")) ?: return@post refused("Kategori RKB tidak dikenal")
            if (c.arg("remarks").isNullOrBlank()) return@post refused("Alasan harus diisi")
            val today = LocalDate.now()
            val prefix = "RKB/" + today.format(DateTimeFormatter.ofPattern("yyMM")) + "/"
            val next = (plans(s).mapNotNull { it.getString("RKB_SCH_TRX_ID").removePrefix(prefix).toIntOrNull() }.maxOrNull() ?: 0) + 1
            val trxId = prefix + "%04d".format(next)
            s.table("audit_rkb").put(JSONObject().put("RKB_SCH_TRX_ID", trxId).put("RKB_SCH_EMP_NO", emp.getString("EMP_NO"))
                .put("RKB_SCH_SITE_CODE", site.getString("SITE_CODE")).put("RKB_SCH_DATE", today.format(DAY))
                .put("RKB_SCH_CATEGORY_CODE", c.arg("categoryCode")).put("RKB_SCH_REMARKS", c.arg("remarks"))
                .put("RKB_SCH_STATUS", "10"))
            code(10, "RKB $trxId dibuat").put("trxId", trxId)
        }
        // only an open plan of the employee can be cancelled; its audit draft goes with it
        s.post("Audit/CancelRKB") { c ->
            val plan = plans(s).firstOrNull {
                it.getString("RKB_SCH_TRX_ID") == c.arg("trxId") && it.getString("RKB_SCH_EMP_NO") == c.arg("empNo") &&
                    it.getString("RKB_SCH_SITE_CODE") == c.arg("siteCode")
            }
            if (plan == null || plan.getString("RKB_SCH_STATUS") != "10" || c.arg("cancelFlag") != "1" || c.arg("remarks").isNullOrBlank()) {
                return@post code(20, "RKB tidak dapat dibatalkan")
            }
            plan.put("RKB_SCH_STATUS", "80").put("RKB_RESULT_DATE", LocalDateTime.now().format(TIME)).put("RKB_CANCEL_REMARKS", c.arg("remarks"))
            remove(s, "audit_drafts") { it.getString("RKB_SCH_TRX_ID") == plan.getString("RKB_SCH_TRX_ID") }
            // the answers saved for it go too
            remove(s, "auditAnswers") { it.getString("RKB_SCH_TRX_ID") == plan.getString("RKB_SCH_TRX_ID") }
            remove(s, "auditChecklistAnswers") { it.getString("RKB_SCH_TRX_ID") == plan.getString("RKB_SCH_TRX_ID") }
            code(10, "RKB dibatalkan")
        }
        // today's open audit plans of the employee at the site (or the one plan named)
        val audits = { c: StubServer.Call ->
            val today = LocalDate.now().format(DAY)
            val list = openPlans(s, c.arg("emp"), c.arg("site")).filter {
                isAudit(s, it) && it.getString("RKB_SCH_DATE") == today && (c.arg("trx") == null || it.getString("RKB_SCH_TRX_ID") == c.arg("trx"))
            }
            code(if (list.isEmpty()) 20 else 10).put("rkb", JSONArray(list.map {
                JSONObject().put("RKB_SCH_TRX_ID", it.getString("RKB_SCH_TRX_ID")).put("RKB_SCH_CATEGORY_CODE", it.getString("RKB_SCH_CATEGORY_CODE"))
                    .put("RKB_AUDIT_LEVEL", category(s, it.getString("RKB_SCH_CATEGORY_CODE"))!!.getString("RKB_AUDIT_LEVEL"))
            }))
        }
        s.get("Audit/GetRKB/{site}/{emp}", audits)
        s.get("Audit/GetRKB/{site}/{emp}/{trx}", audits)
    }

    // ---- non-audit tasks ------------------------------------------------------------------------

    private fun task(s: StubServer, r: JSONObject) = JSONObject().put("RKB_SCH_TRX_ID", r.getString("RKB_SCH_TRX_ID"))
        .put("RKB_SCH_DATE", r.getString("RKB_SCH_DATE")).put("RKB_SCH_SITE_CODE", r.getString("RKB_SCH_SITE_CODE"))
        .put("SITE_DESCRIPTION", siteName(s, r.getString("RKB_SCH_SITE_CODE"))).put("RKB_SCH_REMARKS", r.getString("RKB_SCH_REMARKS"))
        .put("RKB_CATEGORY_NAME", category(s, r.getString("RKB_SCH_CATEGORY_CODE"))?.getString("RKB_CATEGORY_NAME") ?: "")

    private fun registerTasks(s: StubServer) {
        s.get("Audit/GetTaskList/{emp}/{site}") { c ->
            JSONObject().put("task", JSONArray(openPlans(s, c.arg("emp"), c.arg("site")).filter { !isAudit(s, it) }.map { task(s, it) }))
        }
        s.get("Audit/GetTaskHeader/{trx}") { c ->
            JSONObject().put("task", JSONArray(plans(s).filter { it.getString("RKB_SCH_TRX_ID") == c.arg("trx") }.map { task(s, it) }))
        }
    }
}

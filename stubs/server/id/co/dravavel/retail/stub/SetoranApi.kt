/*
 * The backend's bank deposit ("setoran") endpoints, for the stub server (see StubServer.kt):
 * the employee's sites, shifts with their collected cash ("shifts"), banks and accounts per site
 * ("setoranBanks"), deposits with their shift rows and statuses ("deposits": 10 picked, 20 planned,
 * 30 void, 40 confirmed), slips among CoreApi's uploads, the history and the unpaid-deposit
 * reminders computed from them. Dates of seeded rows are given as DAYS_AGO.
 * Also the shared api/getCountSetoran (open bank plans / open billing codes in "billings"),
 * api/getSiteCodeFromEmp* and api/postRetailSiteSelected.
 */
package id.co.dravavel.retail.stub

import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.Locale

object SetoranApi {
    private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    private val DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy")
    private val YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    private fun rows(a: JSONArray) = (0 until a.length()).map { a.getJSONObject(it) }
    private fun fail(msg: String) = StubServer.Reply(400, JSONObject().put("Message", msg).toString().toByteArray())
    private fun data(list: List<JSONObject>) = JSONObject().put("data", JSONArray(list))
    private fun success() = JSONObject().put("message", "success")

    /** "Fuel"/"Non-Fuel" (or F/N) as the stored type letter. */
    private fun typeLetter(t: String?) = if (t == "Non-Fuel" || t == "N") "N" else "F"

    private fun sites(s: StubServer, empNo: String?) =
        s.rows("setoranSites").filter { site -> (0 until site.getJSONArray("EMPLOYEES").length()).any { site.getJSONArray("EMPLOYEES").getString(it) == empNo } }

    private fun siteDesc(s: StubServer, code: String?) =
        s.rows("setoranSites").firstOrNull { it.getString("SITE_CODE") == code }?.getString("SITE_DESCRIPTION") ?: ""

    private fun shiftDate(shift: JSONObject): LocalDate = LocalDate.now().minusDays(shift.getLong("DAYS_AGO"))

    private fun deposits(s: StubServer) = s.rows("deposits")

    private fun depositTime(d: JSONObject): LocalDateTime =
        d.optString("DEPOSIT_DATETIME").takeIf { it.isNotEmpty() }?.let { LocalDateTime.parse(it, ISO) }
            ?: LocalDate.now().minusDays(d.optLong("DAYS_AGO")).atTime(10, 0)

    private fun details(d: JSONObject) = rows(d.getJSONArray("DETAILS"))

    /** Cash of a shift settled by confirmed deposits (other than [except]). */
    private fun deposited(s: StubServer, shiftNo: String, except: JSONObject? = null) =
        deposits(s).filter { it.getString("DEPOSIT_STATUS") == "40" && it !== except }
            .sumOf { d -> details(d).filter { it.getString("SHIFT_NO") == shiftNo }.sumOf { it.getLong("CASH") } }

    private fun outstanding(s: StubServer, shift: JSONObject, except: JSONObject? = null) =
        shift.getLong("CASH_COLLECTED") - deposited(s, shift.getString("SHIFT_NO"), except)

    /** The plan (status 20) or picked draft (status 10) a shift is in. */
    private fun docOf(s: StubServer, shiftNo: String, status: String) =
        deposits(s).firstOrNull { d -> d.getString("DEPOSIT_STATUS") == status && details(d).any { it.getString("SHIFT_NO") == shiftNo } }

    private fun openDoc(s: StubServer, site: String?, type: String, status: String) =
        deposits(s).firstOrNull { it.getString("DEPOSIT_SITE_CODE") == site && it.getString("DEPOSIT_TRANS_TYPE") == type && it.getString("DEPOSIT_STATUS") == status }

    private fun bank(s: StubServer, site: String?, code: String?) =
        s.rows("setoranBanks").firstOrNull { it.getString("SITE_CODE") == site && it.getString("BANK_CODE") == code }

    private fun empName(s: StubServer, empNo: String?) = CoreApi.employee(s, empNo)?.getString("EMP_NAME") ?: ""

    /** The stored bytes of an uploaded file, by its stored name or a path ending in it. */
    fun uploaded(s: StubServer, path: String?): ByteArray? {
        if (path.isNullOrEmpty()) return null
        return s.rows("uploads").firstOrNull { path == it.getString("NAME") || path.endsWith("/" + it.getString("NAME")) }
            ?.let { Base64.getDecoder().decode(it.getString("DATA")) }
    }

    /** Days since an unpaid shift as the reminder category: "1".."3", "4" for more than three. */
    private fun category(shift: JSONObject) = minOf(ChronoUnit.DAYS.between(shiftDate(shift), LocalDate.now()), 4L)

    /** A reminder filter text ("2 hari", "> 3 hari", "2", "> 3", "4") as a category, null = all. */
    private fun categoryOf(text: String?): Long? {
        val t = text?.replace("hari", "")?.trim() ?: return null
        return when {
            t.isEmpty() || t == "Filter Kategori" -> null
            t.startsWith(">") -> 4L
            else -> t.toLongOrNull()
        }
    }

    /** Unpaid shifts (cash still outstanding, a day old or more) of the employee's sites. */
    private fun unpaid(s: StubServer, sites: Set<String>, cat: Long?) =
        s.rows("shifts").filter {
            it.getString("SITE_CODE") in sites && outstanding(s, it) > 0 && category(it) >= 1 && (cat == null || category(it) == cat)
        }

    private fun label(cat: Long) = if (cat >= 4) "4" else cat.toString()

    fun register(s: StubServer) {
        s.get("api/getSiteCodeFromEmp/{empNo}/{groupCode}") { c ->
            // (path parameters are stored under the lower-cased names of the pattern)
            data(sites(s, c.arg("empno")).map { JSONObject().put("SITE_CODE", it.getString("SITE_CODE")).put("SITE_DESCRIPTION", it.getString("SITE_DESCRIPTION")) })
        }
        s.get("api/getSiteCodeFromEmpSelected/{empNo}") { c ->
            val mine = sites(s, c.arg("empno"))
            val chosen = s.rows("setoranSiteSelected").filter { it.getString("empNo") == c.arg("empno") }.map { it.getString("siteCode") }
            data(mine.filter { chosen.isEmpty() || it.getString("SITE_CODE") in chosen }
                .map { JSONObject().put("SITE_CODE", it.getString("SITE_CODE")).put("SITE_DESCRIPTION", it.getString("SITE_DESCRIPTION")) })
        }
        s.post("api/postRetailSiteSelected") { c ->
            val t = s.table("setoranSiteSelected")
            for (i in t.length() - 1 downTo 0) if (t.getJSONObject(i).getString("empNo") == c.arg("empNo")) t.remove(i)
            t.put(JSONObject().put("empNo", c.arg("empNo")).put("siteCode", c.arg("siteCode")))
            success()
        }
        s.post("api/getCountSetoran") { c ->
            val sites = c.arg("siteCode")?.split(",").orEmpty()
            val plans = deposits(s).count { it.getString("DEPOSIT_SITE_CODE") in sites && it.getString("DEPOSIT_STATUS") == "20" }
            val bills = s.rows("billings").count { it.optString("BILL_SITE_CODE") in sites && it.optString("BILL_STATUS") in setOf("20", "25") }
            JSONObject().put("result", JSONArray().put(JSONObject().put("JML_SETORAN", plans).put("JML_IDM", bills)))
        }
        s.post("api/shiftOutstanding") { c ->
            val site = c.arg("siteCode")
            val type = typeLetter(c.arg("type"))
            val header = deposits(s).filter { it.getString("DEPOSIT_SITE_CODE") == site && it.getString("DEPOSIT_TRANS_TYPE") == type && it.getString("DEPOSIT_STATUS") == "20" }
                .map { d ->
                    val b = bank(s, site, d.getString("DEPOSIT_BANK_CODE"))
                    JSONObject().put("DEPOSIT_DOC_NO", d.getString("DEPOSIT_DOC_NO")).put("DEPOSIT_SITE_CODE", site).put("SITE_DESCRIPTION", siteDesc(s, site))
                        .put("DEPOSIT_STATUS", "20").put("DEPOSIT_DATETIME", depositTime(d).format(ISO)).put("DEPOSIT_BANK_CODE", d.getString("DEPOSIT_BANK_CODE"))
                        .put("DEPOSIT_ACCOUNT_NO", d.getString("DEPOSIT_ACCOUNT_NO")).put("DEPOSIT_AMOUNT", d.getLong("DEPOSIT_AMOUNT"))
                        .put("DEPOSIT_WRITTEN_AMOUNT", d.getLong("DEPOSIT_WRITTEN_AMOUNT")).put("DEPOSIT_REMARKS", d.optString("DEPOSIT_REMARKS"))
                        .put("BANK_NAME", b?.getString("BANK_NAME") ?: "")
                }
            val shifts = s.rows("shifts").filter {
                it.getString("SITE_CODE") == site && it.getString("TRANS_TYPE") == type && outstanding(s, it) > 0 && docOf(s, it.getString("SHIFT_NO"), "20") == null
            }.sortedBy { -it.getLong("DAYS_AGO") }.map { sh ->
                val draft = docOf(s, sh.getString("SHIFT_NO"), "10")
                val row = draft?.let { d -> details(d).first { it.getString("SHIFT_NO") == sh.getString("SHIFT_NO") } }
                JSONObject().put("SITE_CODE", site).put("SITE_DESCRIPTION", siteDesc(s, site)).put("SHIFT_NAME", sh.getString("SHIFT_NAME"))
                    .put("SHIFT_NO", sh.getString("SHIFT_NO")).put("TIMESTAMP", shiftDate(sh).format(DMY)).put("EMPLOYEE_NAME", sh.getString("EMPLOYEE_NAME"))
                    .put("SUM_SALES", sh.getLong("SUM_SALES").toString()).put("CASH_COLLECTED", sh.getLong("CASH_COLLECTED").toString())
                    .put("OUTSTANDING_CASH", outstanding(s, sh).toString()).put("STATUS", if (draft != null) "10" else "0")
                    .put("CASH_DEPOSIT", row?.getLong("CASH") ?: 0).put("REASON", row?.getString("REASON") ?: "").put("DEPS_DOC_NO", draft?.getString("DEPOSIT_DOC_NO") ?: "")
            }
            JSONObject().put("header", JSONArray(header)).put("data", JSONArray(shifts))
        }
        // The shifts picked on the bank deposit list, with the cash of each: the draft (status 10)
        s.post("api/SetoranSubmitDetail") { c ->
            val site = c.arg("siteCode")
            val type = typeLetter(c.arg("type"))
            if (openDoc(s, site, type, "20") != null) return@post fail("Masih ada rencana setoran yang belum selesai")
            val picked = c.json!!.getJSONArray("detail")
            val details = JSONArray()
            for (row in rows(picked)) {
                val shift = s.rows("shifts").firstOrNull { it.getString("SHIFT_NO") == row.getString("shiftNo") && it.getString("SITE_CODE") == site }
                    ?: return@post fail("Shift ${row.getString("shiftNo")} tidak ditemukan")
                val cash = row.getLong("cashDeposit")
                if (cash <= 0 || cash > outstanding(s, shift)) return@post fail("Nominal setor shift ${row.getString("shiftNo")} melebihi sisa setoran")
                details.put(JSONObject().put("SHIFT_NO", row.getString("shiftNo")).put("CASH", cash).put("REASON", row.optString("reason")))
            }
            openDoc(s, site, type, "10")?.let { old -> val t = s.table("deposits"); t.remove((0 until t.length()).first { t.getJSONObject(it) === old }) }
            val docNo = "DEP/${LocalDate.now().year}/" + String.format(Locale.US, "%04d", (deposits(s).maxOfOrNull { it.getString("DEPOSIT_DOC_NO").substringAfterLast('/').toInt() } ?: 0) + 1)
            s.table("deposits").put(JSONObject().put("DEPOSIT_DOC_NO", docNo).put("DEPOSIT_SITE_CODE", site).put("DEPOSIT_TRANS_TYPE", type)
                .put("DEPOSIT_STATUS", "10").put("DEPOSIT_DATETIME", LocalDateTime.now().format(ISO)).put("DEPOSIT_BANK_CODE", "").put("DEPOSIT_ACCOUNT_NO", "")
                .put("DEPOSIT_AMOUNT", rows(details).sumOf { it.getLong("CASH") }).put("DEPOSIT_WRITTEN_AMOUNT", 0).put("DEPOSIT_REMARKS", "")
                .put("EMPLOYEE_NO", c.arg("empNo")).put("DEPOSIT_SLIP_PHOTO", "").put("DETAILS", details))
            success().put("docNo", docNo)
        }
        s.post("api/getSetoranDraft") { c ->
            val d = openDoc(s, c.arg("SiteCode"), typeLetter(c.arg("AccountType")), "10") ?: return@post fail("Tidak ada shift yang dipilih untuk disetor")
            data(listOf(JSONObject().put("DEPOSIT_DOC_NO", d.getString("DEPOSIT_DOC_NO")).put("ACCOUNT_TYPE", d.getString("DEPOSIT_TRANS_TYPE"))
                .put("DEPOSIT_DATETIME", d.getString("DEPOSIT_DATETIME")).put("DEPOSIT_AMOUNT", d.getLong("DEPOSIT_AMOUNT"))))
        }
        s.post("api/getSetoranBankCode") { c ->
            val d = deposits(s).firstOrNull { it.getString("DEPOSIT_DOC_NO") == c.arg("DocNo") } ?: return@post fail("Dokumen setoran tidak ditemukan")
            data(s.rows("setoranBanks").filter { it.getString("SITE_CODE") == c.arg("SiteCode") && it.getString("ACCOUNT_TYPE") == d.getString("DEPOSIT_TRANS_TYPE") }
                .distinctBy { it.getString("BANK_CODE") }
                .map { JSONObject().put("ACCOUNT_TYPE", it.getString("ACCOUNT_TYPE")).put("BANK_CODE", it.getString("BANK_CODE")).put("BANK_NAME", it.getString("BANK_NAME")) })
        }
        s.post("api/getSetoranBankAccountNo") { c ->
            data(s.rows("setoranBanks").filter { it.getString("SITE_CODE") == c.arg("SiteCode") && it.getString("BANK_CODE") == c.arg("BankCode") }
                .map { JSONObject(it.toString()).apply { remove("SITE_CODE"); remove("BANK_ABBR") } })
        }
        // The receiver must work one of the shifts of the picked draft, and give his password
        s.post("api/getReceiverEmp") { c ->
            val d = deposits(s).firstOrNull { it.getString("DEPOSIT_DOC_NO") == c.arg("DocNo") && it.getString("DEPOSIT_SITE_CODE") == c.arg("stCd") }
            val shiftEmps = d?.let { doc -> details(doc).mapNotNull { row -> s.rows("shifts").firstOrNull { it.getString("SHIFT_NO") == row.getString("SHIFT_NO") }?.getString("EMPLOYEE_NO") } } ?: emptyList()
            val emp = CoreApi.employee(s, c.arg("EmpNo"))
            val receiver = emp != null && emp.getString("EMP_NO") in shiftEmps
            val pwd = c.arg("Pwd") ?: ""
            val pwdOk = emp != null && pwd.isNotEmpty() && (try { CoreApi.decrypt(pwd) } catch (e: Exception) { null }) == emp.getString("PASSWORD")
            JSONObject().put("IS_AUTHENTICATED", receiver && pwdOk).put("EMP_NAME", emp?.getString("EMP_NAME") ?: "null")
                .put("ERROR_MESSAGE", if (!receiver || pwd.isEmpty() || pwdOk) "" else "Wrong password").put("EMP_NO", if (receiver) emp!!.getString("EMP_NO") else "null")
        }
        s.post("api/SetoranSubmitDraft") { c ->
            val site = c.arg("SiteCodeBy")
            val type = typeLetter(c.arg("DepositType"))
            val depositDate = try { SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(c.arg("DepositDate")) } catch (e: Exception) { null }
                ?: return@post fail("Tanggal setor tidak valid")
            if (c.arg("File64") == null) {
                // the plan: bank, account and date for the picked draft
                val d = openDoc(s, site, type, "10") ?: return@post fail("Tidak ada shift yang dipilih untuk disetor")
                for (row in details(d)) {
                    val shift = s.rows("shifts").first { it.getString("SHIFT_NO") == row.getString("SHIFT_NO") }
                    if (row.getLong("CASH") > outstanding(s, shift) || docOf(s, row.getString("SHIFT_NO"), "20") != null)
                        return@post fail("ESN2: nominal shift ${row.getString("SHIFT_NO")} sudah berubah, reset pilihan shift")
                }
                val b = bank(s, site, c.arg("DepositBankCode"))
                if (b == null || b.getString("BANK_ACCOUNT_NO") != c.arg("DepositBankAccNo") || b.getString("ACCOUNT_TYPE") != type)
                    return@post fail("Bank atau nomor rekening tidak sesuai")
                val seq = d.getString("DEPOSIT_DOC_NO").substringAfterLast('/').toLong()
                val unique = d.getLong("DEPOSIT_AMOUNT") + (seq * 37) % 900 + 100
                d.put("DEPOSIT_STATUS", "20").put("DEPOSIT_BANK_CODE", b.getString("BANK_CODE")).put("DEPOSIT_ACCOUNT_NO", b.getString("BANK_ACCOUNT_NO"))
                    .put("DEPOSIT_DATETIME", depositDate.toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDate().atTime(8, 0).format(ISO))
                    .put("DEPOSIT_WRITTEN_AMOUNT", unique).put("EMPLOYEE_NO", c.arg("EmployeeNo"))
                success().put("uniqueAmount", unique.toString())
            } else {
                // the confirmation with the slip photo
                val d = deposits(s).firstOrNull { it.getString("DEPOSIT_DOC_NO") == c.arg("DepositDocNo") && it.getString("DEPOSIT_STATUS") == "20" }
                    ?: return@post fail("Rencana setoran tidak ditemukan")
                if (uploaded(s, c.arg("File64")) == null) return@post fail("Foto slip setoran tidak ditemukan")
                if (c.arg("DepositAmount")?.toLongOrNull() != d.getLong("DEPOSIT_AMOUNT")) return@post fail("Nominal setor tidak sesuai")
                d.put("DEPOSIT_STATUS", "40").put("DEPOSIT_SLIP_PHOTO", c.arg("File64")).put("CONFIRM_DATETIME", LocalDateTime.now().format(ISO))
                success()
            }
        }
        s.post("api/SetoranDeleteDetail") { c ->
            val d = openDoc(s, c.arg("SiteCodeBy"), typeLetter(c.arg("DepositType")), "10") ?: return@post fail("Tidak ada shift yang dipilih")
            val t = s.table("deposits")
            t.remove((0 until t.length()).first { t.getJSONObject(it) === d })
            success()
        }
        s.post("api/SetoranSubmitVoid") { c ->
            val d = openDoc(s, c.arg("SiteCodeBy"), typeLetter(c.arg("DepositType")), "20") ?: return@post fail("Rencana setoran tidak ditemukan")
            if ((c.arg("RemarkCashier") ?: "").length < 6) return@post fail("Alasan kurang dari 5 karakter")
            d.put("DEPOSIT_STATUS", "30").put("DEPOSIT_REMARKS", c.arg("RemarkCashier"))
            success()
        }
        // The collection history: one row per shift of the chosen sites, by tab
        // (O: cash still outstanding, P: paid in full, U: nothing deposited yet)
        s.post("api/getCollection") { c ->
            val sites = (c.arg("siteCode") ?: "").split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet()
            val trans = c.arg("transType") ?: ""
            fun range(q: String?) = q?.takeIf { it.contains(" - ") }?.split(" - ")?.map { LocalDate.parse(it.trim(), YMD) }
            val shiftRange = range(c.arg("queryDate"))
            val depositRange = range(c.arg("querySetoranDate"))
            data(s.rows("shifts").filter { sh ->
                val out = outstanding(s, sh)
                val paid = deposited(s, sh.getString("SHIFT_NO"))
                sh.getString("SITE_CODE") in sites && (trans == "" || sh.getString("TRANS_TYPE") == trans) &&
                    when (c.arg("depoType")) { "P" -> out <= 0; "U" -> paid == 0L; else -> out > 0 } &&
                    (shiftRange == null || shiftDate(sh) in shiftRange[0]..shiftRange[1]) &&
                    (depositRange == null || deposits(s).any { d -> d.getString("DEPOSIT_STATUS") == "40" && details(d).any { it.getString("SHIFT_NO") == sh.getString("SHIFT_NO") } &&
                        depositTime(d).toLocalDate() in depositRange[0]..depositRange[1] })
            }.sortedBy { it.getLong("DAYS_AGO") }.map { sh ->
                JSONObject().put("SHIFT_NO", sh.getString("SHIFT_NO")).put("SITE_CODE", sh.getString("SITE_CODE")).put("TIMESTAMP", shiftDate(sh).atTime(6, 0).format(ISO))
                    .put("SHIFT_DESCRIPTION", sh.getString("SHIFT_NAME")).put("EMPLOYEE_NAME", sh.getString("EMPLOYEE_NAME"))
                    .put("CASH_COLLECT", sh.getLong("CASH_COLLECTED")).put("VOUCHER_COLLECT", sh.getLong("VOUCHER_COLLECT")).put("SUM_QTY_VOUCHER", sh.getLong("SUM_QTY_VOUCHER"))
                    .put("SUM_SALES", sh.getLong("SUM_SALES")).put("SUM_VOUCHER", sh.getLong("VOUCHER_COLLECT")).put("OUTSTANDING_CASH", outstanding(s, sh))
                    .put("OUTSTANDING_VOUCHER", 0).put("TRANS_TYPE", sh.getString("TRANS_TYPE"))
            })
        }
        // The deposits holding one shift: by shiftNo, or by the "<description> - <shift no>" the history sends,
        // of the site asked for (any site when none is given)
        s.post("api/getSetoranHistory") { c ->
            val shiftNo = c.arg("shiftNo") ?: c.arg("shiftDesc")?.substringAfterLast(" - ")
            val site = c.arg("siteCode")
            data(deposits(s).filter { it.getString("DEPOSIT_STATUS") != "10" && (site.isNullOrEmpty() || it.getString("DEPOSIT_SITE_CODE") == site) }.flatMap { d ->
                details(d).filter { shiftNo.isNullOrEmpty() || it.getString("SHIFT_NO") == shiftNo }.map { row ->
                    JSONObject().put("DEPOSIT_DOC_NO", d.getString("DEPOSIT_DOC_NO")).put("DEPOSIT_SITE_CODE", d.getString("DEPOSIT_SITE_CODE"))
                        .put("DEPOSIT_STATUS", d.getString("DEPOSIT_STATUS")).put("DEPOSIT_DATETIME", depositTime(d).format(ISO))
                        .put("DEPOSIT_TRANS_TYPE", d.getString("DEPOSIT_TRANS_TYPE")).put("BANK_ABBR", bank(s, d.getString("DEPOSIT_SITE_CODE"), d.getString("DEPOSIT_BANK_CODE"))?.getString("BANK_ABBR") ?: "")
                        .put("DEPOSIT_ACCOUNT_NO", d.getString("DEPOSIT_ACCOUNT_NO")).put("DEPOSIT_SHIFT_AMOUNT", row.getLong("CASH"))
                        .put("DEPOSIT_WRITTEN_AMOUNT", d.getLong("DEPOSIT_WRITTEN_AMOUNT")).put("DEPOSIT_REMARKS", d.optString("DEPOSIT_REMARKS"))
                        .put("EMPLOYEE_NAME", empName(s, d.optString("EMPLOYEE_NO"))).put("DEPOSIT_SHIFT_NO", row.getString("SHIFT_NO"))
                }
            })
        }
        s.post("api/getSetoranHistoryList") { c ->
            data(deposits(s).filter { it.getString("DEPOSIT_DOC_NO") == c.arg("docNo") }.map { d ->
                JSONObject().put("DEPOSIT_DOC_NO", d.getString("DEPOSIT_DOC_NO")).put("DEPOSIT_SITE_CODE", d.getString("DEPOSIT_SITE_CODE"))
                    .put("DEPOSIT_STATUS", d.getString("DEPOSIT_STATUS")).put("DEPOSIT_DATETIME", depositTime(d).format(ISO))
                    .put("EMPLOYEE_NAME", empName(s, d.optString("EMPLOYEE_NO"))).put("DEPOSIT_BANK_CODE", d.getString("DEPOSIT_BANK_CODE"))
                    .put("BANK_ABBR", bank(s, d.getString("DEPOSIT_SITE_CODE"), d.getString("DEPOSIT_BANK_CODE"))?.getString("BANK_ABBR") ?: "")
                    .put("DEPOSIT_ACCOUNT_NO", d.getString("DEPOSIT_ACCOUNT_NO")).put("DEPOSIT_AMOUNT", d.getLong("DEPOSIT_AMOUNT").toString())
                    .put("DEPOSIT_WRITTEN_AMOUNT", d.getLong("DEPOSIT_WRITTEN_AMOUNT").toString()).put("DEPOSIT_TRANS_TYPE", d.getString("DEPOSIT_TRANS_TYPE"))
                    .put("DEPOSIT_REMARKS", d.optString("DEPOSIT_REMARKS"))
                    .put("DEPOSIT_SLIP_PHOTO", uploaded(s, d.optString("DEPOSIT_SLIP_PHOTO"))?.let { Base64.getEncoder().encodeToString(it) } ?: "")
            })
        }
        s.post("api/getPenyetorSite") { c ->
            val mine = sites(s, c.arg("empNo")).map { it.getString("SITE_CODE") }.toSet()
            data(deposits(s).filter { it.getString("DEPOSIT_SITE_CODE") in mine }.map { it.optString("EMPLOYEE_NO") }.distinct()
                .map { JSONObject().put("DEPOSIT_SUBMIT_BY", it).put("EMPLOYEE_NAME", empName(s, it)) })
        }
        // The reminder categories; the one the notification names is put first by the app itself
        s.post("api/getFilterSetoranNotif") { c ->
            val preset = categoryOf(c.arg("key1"))
            data(s.rows("setoranReminderFilters").filter { preset == null || categoryOf(it.getString("DESCRIPTION")) != preset })
        }
        // One card per site and category of the employee's sites with unpaid shifts
        s.post("api/getReminderSetoran") { c ->
            val sites = sites(s, c.arg("empNo")).map { it.getString("SITE_CODE") }.toSet()
            val cards = unpaid(s, sites, categoryOf(c.arg("key2"))).groupBy { it.getString("SITE_CODE") to category(it) }.map { (key, shifts) ->
                fun sum(t: String) = shifts.filter { it.getString("TRANS_TYPE") == t }.sumOf { outstanding(s, it) }
                JSONObject().put("SITE_CODE", key.first).put("SITE_DESCRIPTION", siteDesc(s, key.first)).put("CATEGORY_REMINDER", label(key.second))
                    .put("TOTAL_AMOUNT", sum("F") + sum("N")).put("FUEL_AMOUNT", sum("F")).put("NONFUEL_AMOUNT", sum("N"))
            }.sortedWith(compareBy({ -it.getString("CATEGORY_REMINDER").toInt() }, { it.getString("SITE_CODE") }))
            data(listOf(JSONObject().put("header", JSONArray(cards))))
        }
        s.post("api/getUnpaidSetoranList") { c ->
            val site = c.arg("site")
            data(unpaid(s, setOf(site ?: ""), categoryOf(c.arg("days"))).groupBy { shiftDate(it) }.toSortedMap().map { (date, shifts) ->
                fun sum(t: String) = shifts.filter { it.getString("TRANS_TYPE") == t }.sumOf { outstanding(s, it) }
                JSONObject().put("SITE_CODE", site).put("SITE_DESCRIPTION", siteDesc(s, site)).put("CATEGORY_REMINDER", label(category(shifts[0])))
                    .put("SHIFT_DATE", date.format(YMD)).put("CASHFUEL", sum("F")).put("CASHNONFUEL", sum("N"))
            })
        }
        s.post("api/getReminderSetoranExport") { c ->
            val sites = sites(s, c.arg("empNo")).map { it.getString("SITE_CODE") }.toSet()
            val list = unpaid(s, sites, categoryOf(c.arg("key2"))).sortedWith(compareBy({ it.getString("SITE_CODE") }, { -it.getLong("DAYS_AGO") }))
            fun rowsOf(t: String) = JSONArray(list.filter { it.getString("TRANS_TYPE") == t }.map {
                JSONObject().put("SITE_CODE", it.getString("SITE_CODE")).put("SITE_DESCRIPTION", siteDesc(s, it.getString("SITE_CODE")))
                    .put("SHIFT_DATE", shiftDate(it).format(DMY)).put("AMOUNT", outstanding(s, it)).put("TRANS_TYPE", t).put("COLLECTED_BY", it.getString("EMPLOYEE_NAME"))
            })
            JSONObject().put("fuel", rowsOf("F")).put("nonFuel", rowsOf("N"))
        }
    }
}

/*
 * The backend's audit question endpoints, for the stub server (see StubServer.kt): the question
 * categories of an audit RKB and their questions (tables "questionCategories", "questions" of
 * stubs/data.json), the answers and photos the app saves per RKB ("auditAnswers",
 * "auditChecklistAnswers"; photos are CoreApi's uploads), tooltips, stock-take documents ("stockTaking"),
 * submitting and cancelling the audit. The RKB plans, sites, check-ins and drafts are the audit
 * area's tables ("audit_rkb", "audit_rkb_categories", "audit_sites", "audit_checkins",
 * "audit_drafts"; plan days seeded as RKB_SCH_DAY, days from today). Each category's status and
 * the unfinished count are worked out from the saved answers.
 */
package id.co.dravavel.retail.stub

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64

object AuditQuestionApi {
    private val DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    /** Flags a question template may leave out ("N" when absent); all other fields default to "". */
    private val FLAGS = listOf(
        "IS_HAVE_CHILD", "IS_HAVE_TOOLTIP", "QUESTION_IS_TEXT_ANSWER", "TEXT_ANSWER_MANDATORY_PHOTO",
        "TEXT_ANSWER_MANDATORY_NOTES", "TEXT_ANSWER_MANDATORY_ACTION", "QUESTION_IS_CHECKLIST_ANSWER",
        "QUESTION_IS_POSNEG_ANSWER", "POSITIVE_ANSWER_MANDATORY_PHOTO", "POSITIVE_ANSWER_MANDATORY_NOTES",
        "POSITIVE_ANSWER_MANDATORY_ACTION", "NEGATIVE_ANSWER_MANDATORY_PHOTO", "NEGATIVE_ANSWER_MANDATORY_NOTES",
        "NEGATIVE_ANSWER_MANDATORY_ACTION", "NEGATIVE_ANSWER_CHECKLIST_REASON_REQUIRED",
        "NEGATIVE_ANSWER_CHECKLIST_REASON_MULTI", "QUESTION_IS_STOCK_TAKE_PARTS", "QUESTION_IS_STOCK_TAKE_TOOLS",
    )
    private val TEXTS = listOf(
        "QUESTION_PARENT_ID", "TOOLTIP_DESCRIPTION", "QUESTION_TEXT_ANSWER_UOM", "NEGATIVE_ANSWER_DEFAULT_PIC_GROUP",
    )
    private val CHECKLIST_FLAGS = listOf(
        "CHECKLIST_ANSWER_MANDATORY_PHOTO", "CHECKLIST_ANSWER_MANDATORY_NOTES", "CHECKLIST_ANSWER_MANDATORY_ACTION",
    )

    private fun remove(s: StubServer, table: String, drop: (JSONObject) -> Boolean) {
        val t = s.table(table)
        for (i in t.length() - 1 downTo 0) if (drop(t.getJSONObject(i))) t.remove(i)
    }

    private fun schedule(s: StubServer, trxId: String?) =
        s.rows("audit_rkb").firstOrNull { it.getString("RKB_SCH_TRX_ID") == trxId }

    /** The plan's day: seeded as days from today, or set. */
    private fun date(r: JSONObject): LocalDate =
        if (r.has("RKB_SCH_DATE")) LocalDate.parse(r.getString("RKB_SCH_DATE")) else LocalDate.now().plusDays(r.optLong("RKB_SCH_DAY"))

    private fun rkbCategory(s: StubServer, r: JSONObject) =
        s.rows("audit_rkb_categories").firstOrNull { it.getString("RKB_CATEGORY_CODE") == r.getString("RKB_SCH_CATEGORY_CODE") }

    /** Open: status "10" and not past its day (a plan past its day has expired). */
    private fun open(r: JSONObject) = r.getString("RKB_SCH_STATUS") == "10" && !date(r).isBefore(LocalDate.now())

    /** The employee's open audit RKB at the site. */
    private fun openSchedule(s: StubServer, siteCode: String?, empNo: String?) = s.rows("audit_rkb").firstOrNull {
        it.getString("RKB_SCH_SITE_CODE") == siteCode && it.getString("RKB_SCH_EMP_NO") == empNo && open(it) &&
            rkbCategory(s, it)?.getString("RKB_IS_AUDIT") == "Y"
    }

    private fun flag(q: JSONObject, name: String) = q.optString(name, "N") == "Y"

    private fun categories(s: StubServer) = s.rows("questionCategories").sortedBy { it.getString("AUDIT_QUESTION_CATEGORY_SORT").toInt() }

    private fun questions(s: StubServer, category: String) = s.rows("questions").filter { it.getString("QUESTION_CATEGORY_CODE") == category }

    private fun answer(s: StubServer, trxId: String, line: String) =
        s.rows("auditAnswers").firstOrNull { it.getString("RKB_SCH_TRX_ID") == trxId && it.getString("TEMPLATE_LINE") == line }

    private fun checklistAnswer(s: StubServer, trxId: String, line: String, answerLine: String) = s.rows("auditChecklistAnswers").firstOrNull {
        it.getString("RKB_SCH_TRX_ID") == trxId && it.getString("TEMPLATE_LINE") == line && it.getString("CHECKLIST_ANSWER_LINE") == answerLine
    }

    private fun checklistTemplates(q: JSONObject) = q.optJSONArray("CHECKLIST_ANSWER") ?: JSONArray()

    /** Whether a question (and every child of it) is answered with all it asks for. */
    private fun finished(s: StubServer, trxId: String, q: JSONObject, all: List<JSONObject>): Boolean {
        val line = q.getString("TEMPLATE_LINE")
        val a = answer(s, trxId, line)
        fun has(key: String) = (a?.optString(key) ?: "").isNotEmpty()
        if (flag(q, "QUESTION_IS_POSNEG_ANSWER")) {
            val side = when (a?.optString("RESPONSE")) { "P" -> "POSITIVE"; "N" -> "NEGATIVE"; else -> return false }
            if (flag(q, "${side}_ANSWER_MANDATORY_PHOTO") && !has("PHOTO")) return false
            if (flag(q, "${side}_ANSWER_MANDATORY_NOTES") && !has("NOTES")) return false
            if (side == "NEGATIVE" && flag(q, "NEGATIVE_ANSWER_CHECKLIST_REASON_REQUIRED") && !has("REASONS")) return false
        }
        if (flag(q, "QUESTION_IS_TEXT_ANSWER")) {
            if (!has("TEXT")) return false
            if (flag(q, "TEXT_ANSWER_MANDATORY_PHOTO") && !has("PHOTO")) return false
            if (flag(q, "TEXT_ANSWER_MANDATORY_NOTES") && !has("NOTES")) return false
        }
        // a stock-take question is answered by its reloaded document number
        if ((flag(q, "QUESTION_IS_STOCK_TAKE_PARTS") || flag(q, "QUESTION_IS_STOCK_TAKE_TOOLS")) && !has("TEXT")) return false
        if (flag(q, "QUESTION_IS_CHECKLIST_ANSWER")) {
            val templates = checklistTemplates(q)
            var checked = 0
            for (i in 0 until templates.length()) {
                val c = checklistAnswer(s, trxId, line, (i + 1).toString()) ?: continue
                if (c.getString("CHECKED") != "Y") continue
                checked++
                val t = templates.getJSONObject(i)
                if (flag(t, "CHECKLIST_ANSWER_MANDATORY_PHOTO") && c.getString("PHOTO").isEmpty()) return false
                if (flag(t, "CHECKLIST_ANSWER_MANDATORY_NOTES") && c.getString("NOTES").isEmpty()) return false
            }
            if (checked == 0) return false
        }
        return all.filter { it.optString("QUESTION_PARENT_ID") == q.getString("QUESTION_ID") }.all { finished(s, trxId, it, all) }
    }

    /** "10" nothing saved yet, "15" saved but unfinished, "20" done. */
    private fun status(s: StubServer, trxId: String, category: String): String {
        val all = questions(s, category)
        if (all.none { answer(s, trxId, it.getString("TEMPLATE_LINE")) != null }) return "10"
        return if (all.filter { it.optString("QUESTION_PARENT_ID").isEmpty() }.all { finished(s, trxId, it, all) }) "20" else "15"
    }

    /** One question as GetQuestion sends it: every field, the saved answers, its children. */
    private fun question(s: StubServer, trxId: String, q: JSONObject, all: List<JSONObject>): JSONObject {
        val line = q.getString("TEMPLATE_LINE")
        val a = answer(s, trxId, line)
        val out = JSONObject()
        for (k in listOf("TEMPLATE_LINE", "QUESTION_ID", "QUESTION_DESCRIPTION", "QUESTION_CATEGORY_CODE")) out.put(k, q.getString(k))
        for (k in FLAGS) out.put(k, q.optString(k, "N"))
        for (k in TEXTS) out.put(k, q.optString(k, ""))
        out.put("AUDIT_RESULT_RESPONSE_ANSWER", a?.optString("RESPONSE") ?: "")
        out.put("AUDIT_RESULT_TEXT_ANSWER", a?.optString("TEXT") ?: "")
        out.put("AUDIT_RESULT_NOTES_ANSWER", a?.optString("NOTES") ?: "")
        out.put("AUDIT_RESULT_PHOTO_ANSWER", a?.optString("PHOTO") ?: "")
        out.put("CHANGE_USER_ID", a?.optString("CHANGE_USER_ID") ?: "")
        if (flag(q, "QUESTION_IS_CHECKLIST_ANSWER")) {
            val templates = checklistTemplates(q)
            val list = JSONArray()
            for (i in 0 until templates.length()) {
                val t = templates.getJSONObject(i)
                val c = checklistAnswer(s, trxId, line, (i + 1).toString())
                val item = JSONObject().put("CHECKLIST_ANSWER_LINE", (i + 1).toString())
                    .put("CHECKLIST_ANSWER_DESCRIPTION", t.getString("CHECKLIST_ANSWER_DESCRIPTION"))
                for (k in CHECKLIST_FLAGS) item.put(k, t.optString(k, "N"))
                item.put("QUESTION_CHECKLIST_ANSWER_CHECKED", c?.getString("CHECKED") ?: "N")
                    .put("QUESTION_CHECKLIST_ANSWER_NOTES", c?.getString("NOTES") ?: "")
                    .put("QUESTION_CHECKLIST_ANSWER_PHOTO", c?.getString("PHOTO") ?: "")
                list.put(item)
            }
            out.put("CHECKLIST_ANSWER", list)
        }
        if (flag(q, "QUESTION_IS_POSNEG_ANSWER") && flag(q, "NEGATIVE_ANSWER_CHECKLIST_REASON_REQUIRED")) {
            val reasons = q.getJSONArray("NEGATIVE_ANSWER_CHECKLIST_REASON")
            val chosen = (a?.optString("REASONS") ?: "").split(",")
            val list = JSONArray()
            for (i in 0 until reasons.length()) list.put(JSONObject().put("NEGATIVE_CHECKLIST_REASON_LINE", (i + 1).toString())
                .put("NEGATIVE_CHECKLIST_REASON_DESCRIPTION", reasons.getString(i))
                .put("NEGATIVE_CHECKLIST_REASON_CHECKED", if ((i + 1).toString() in chosen) "Y" else "N"))
            out.put("NEGATIVE_ANSWER_CHECKLIST_REASON", list)
        }
        if (flag(q, "IS_HAVE_CHILD")) out.put("QUESTION_CHILD", JSONArray(
            all.filter { it.optString("QUESTION_PARENT_ID") == q.getString("QUESTION_ID") }.map { question(s, trxId, it, all) }))
        return out
    }

    private fun code(code: Int) = JSONObject().put("ResponseCode", code)

    fun register(s: StubServer) {
        // 10 = not valid (no open check-in at the site, or one from an earlier day): the draft is void

        s.post("Audit/GetQuestionCategory") { c ->
            val rkb = schedule(s, c.arg("rkbTrxId"))
            if (rkb == null || rkb.getString("RKB_SCH_SITE_CODE") != c.arg("siteCode")) return@post JSONObject().put("category", JSONArray()).put("header", JSONArray())
            val trxId = rkb.getString("RKB_SCH_TRX_ID")
            val site = s.rows("audit_sites").firstOrNull { it.getString("SITE_CODE") == rkb.getString("RKB_SCH_SITE_CODE") }
            val header = JSONObject().put("RKB_SCH_SITE_CODE", rkb.getString("RKB_SCH_SITE_CODE"))
                .put("SITE_DESCRIPTION", site?.getString("SITE_DESCRIPTION") ?: "").put("RKB_SCH_DATE", date(rkb).format(DAY))
                .put("RKB_CATEGORY_NAME", rkbCategory(s, rkb)?.getString("RKB_CATEGORY_NAME") ?: "").put("RKB_SCH_TRX_ID", trxId)
            JSONObject().put("header", JSONArray().put(header)).put("category", JSONArray(categories(s).map {
                JSONObject(it.toString()).put("AUDIT_RESULT_TRX_STS", status(s, trxId, it.getString("AUDIT_QUESTION_CATEGORY_CODE")))
            }))
        }

        s.post("Audit/GetUnfinishedCategory") { c ->
            val rkb = openSchedule(s, c.arg("siteCode"), c.arg("empNo"))
            val cats = if (rkb == null) emptyList() else categories(s)
            val unfinished = cats.count { status(s, rkb!!.getString("RKB_SCH_TRX_ID"), it.getString("AUDIT_QUESTION_CATEGORY_CODE")) != "20" }
            val count = cats.sumOf { questions(s, it.getString("AUDIT_QUESTION_CATEGORY_CODE")).size }
            JSONObject().put("unfinished", JSONArray().put(JSONObject().put("UNFINISHED_COUNT", unfinished).put("QUESTION_COUNT", count)))
        }

        s.post("Audit/GetQuestion") { c ->
            val rkb = schedule(s, c.arg("rkbTrxId"))
            val all = questions(s, c.arg("categoryCode") ?: "")
            val list = if (rkb == null || rkb.getString("RKB_SCH_SITE_CODE") != c.arg("siteCode")) emptyList()
            else all.filter { it.optString("QUESTION_PARENT_ID").isEmpty() }.map { question(s, rkb.getString("RKB_SCH_TRX_ID"), it, all) }
            JSONObject().put("question", JSONArray(list))
        }

        // stores a category's answers; the saver's employee number marks each question as saved
        s.post("Audit/SubmitQuestions") { c ->
            val rkb = schedule(s, c.arg("rkbTrxId"))
            val empNo = c.arg("empNo") ?: ""
            if (rkb == null || !open(rkb) || rkb.getString("RKB_SCH_EMP_NO") != empNo)
                return@post code(20).put("Message", "RKB tidak aktif")
            val trxId = rkb.getString("RKB_SCH_TRX_ID")
            // answers saved make an audit in progress at the site: a draft, until submitted or deleted
            if (s.rows("audit_drafts").none { it.getString("RKB_SCH_TRX_ID") == trxId })
                s.table("audit_drafts").put(JSONObject().put("EMP_NO", empNo).put("SITE_CODE", rkb.getString("RKB_SCH_SITE_CODE")).put("RKB_SCH_TRX_ID", trxId))
            val lines = questions(s, c.arg("categoryCode") ?: "").map { it.getString("TEMPLATE_LINE") }.toSet()
            val answers = c.json!!.getJSONArray("answers")
            for (i in 0 until answers.length()) {
                val a = answers.getJSONObject(i)
                val line = a.getString("templateLine")
                if (line !in lines) continue
                remove(s, "auditAnswers") { it.getString("RKB_SCH_TRX_ID") == trxId && it.getString("TEMPLATE_LINE") == line }
                s.table("auditAnswers").put(JSONObject().put("RKB_SCH_TRX_ID", trxId).put("TEMPLATE_LINE", line)
                    .put("RESPONSE", a.optString("responseAnswer")).put("TEXT", a.optString("textAnswer"))
                    .put("NOTES", a.optString("notesAnswer")).put("PHOTO", a.optString("photoAnswer"))
                    .put("REASONS", a.optString("negativeReason")).put("CHANGE_USER_ID", empNo))
            }
            val checklist = c.json!!.getJSONArray("checklist")
            for (i in 0 until checklist.length()) {
                val a = checklist.getJSONObject(i)
                val line = a.getString("templateLine")
                val answerLine = a.getString("checklistAnswerLine")
                if (line !in lines) continue
                remove(s, "auditChecklistAnswers") {
                    it.getString("RKB_SCH_TRX_ID") == trxId && it.getString("TEMPLATE_LINE") == line && it.getString("CHECKLIST_ANSWER_LINE") == answerLine
                }
                s.table("auditChecklistAnswers").put(JSONObject().put("RKB_SCH_TRX_ID", trxId).put("TEMPLATE_LINE", line)
                    .put("CHECKLIST_ANSWER_LINE", answerLine).put("CHECKED", a.optString("checked", "N"))
                    .put("NOTES", a.optString("notes")).put("PHOTO", a.optString("photo")))
            }
            code(10)
        }

        s.get("Audit/GetTooltipPhoto/{id}") { c ->
            val q = s.rows("questions").firstOrNull { it.getString("QUESTION_ID") == c.params["id"] }
            JSONObject().put("photo", q?.optString("TOOLTIP_PHOTO") ?: "")
        }

        s.get("Audit/GetStockTaking/{site}") { c ->
            JSONObject().put("sto", JSONArray(s.rows("stockTaking").filter { it.getString("SITE_CODE") == c.params["site"] }
                .map { JSONObject().put("STOCKTAKING_DOC_NO", it.getString("STOCKTAKING_DOC_NO")) }))
        }

        // 10 closed, 15 closed with negative findings, 20 refused (not all categories done)
        s.post("Audit/SubmitAudit") { c ->
            val rkb = schedule(s, c.arg("trxId"))
            if (rkb == null || !open(rkb) || rkb.getString("RKB_SCH_SITE_CODE") != c.arg("siteCode") || rkb.getString("RKB_SCH_EMP_NO") != c.arg("empNo"))
                return@post code(20).put("TransDescription", "RKB tidak aktif")
            val trxId = rkb.getString("RKB_SCH_TRX_ID")
            if (categories(s).any { status(s, trxId, it.getString("AUDIT_QUESTION_CATEGORY_CODE")) != "20" })
                return@post code(20).put("TransDescription", "Masih ada kategori yang belum selesai")
            val now = LocalDateTime.now()
            val today = now.format(DAY)
            val auditNo = "AUD/" + today.substring(0, 4) + "/" + "%04d".format(s.rows("audit_rkb").count { it.has("AUDIT_RESULT_TRX_ID") } + 1)
            rkb.put("RKB_SCH_DATE", date(rkb).format(DAY)).put("RKB_SCH_STATUS", "99").put("AUDIT_RESULT_TRX_ID", auditNo).put("RKB_RESULT_DATE", now.format(TIME))
            remove(s, "audit_drafts") { it.getString("RKB_SCH_TRX_ID") == trxId }
            val emp = CoreApi.employee(s, rkb.getString("RKB_SCH_EMP_NO"))
            val findings = s.rows("auditAnswers").any { it.getString("RKB_SCH_TRX_ID") == trxId && it.getString("RESPONSE") == "N" }
            code(if (findings) 15 else 10).put("TransDescription",
                listOf(rkb.getString("RKB_SCH_SITE_CODE"), rkb.getString("RKB_SCH_EMP_NO") + " - " + (emp?.getString("EMP_NAME") ?: ""), auditNo, today).joinToString(";"))
        }

    }
}

/*
 * The backend's home-hub endpoints, for the stub server (see StubServer.kt): the employee's menu
 * ("menus", by group), the day's schedule and the ticket counts at the employee's sites
 * ("setoranSites", whose endpoints SetoranApi.kt serves) from the plans "audit_rkb" and the
 * tickets "tickets", unread notifications and the news to pop up once ("notifications",
 * "newsReminders", "news_popped"), push tokens ("fcm_tokens"), log-out, and the check-in history
 * (the site and POI check-ins of "audit_checkins"). Tables are seeded from stubs/data.json.
 */
package id.co.dravavel.retail.stub

import org.json.JSONArray
import org.json.JSONObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.imageio.ImageIO

object HomeApi {
    private val DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    private fun refuse(message: String) = StubServer.Reply(400, JSONObject().put("Message", message).toString().toByteArray())

    private fun sitesOf(s: StubServer, emp: String?) = s.rows("setoranSites").filter { site ->
        site.getJSONArray("EMPLOYEES").let { o -> (0 until o.length()).any { o.getString(it) == emp } }
    }

    private fun site(r: JSONObject) = JSONObject().put("SITE_CODE", r.getString("SITE_CODE")).put("SITE_DESCRIPTION", r.getString("SITE_DESCRIPTION"))

    /** The sites of a comma list that belong to the employee. */
    private fun askedSites(s: StubServer, emp: String?, codes: String?): List<JSONObject> {
        val asked = (codes ?: "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        return sitesOf(s, emp).filter { it.getString("SITE_CODE") in asked }
    }

    /** A plan's day: seeded plans give it as days from today (RKB_SCH_DAY), stored ones as a date. */
    private fun planDay(r: JSONObject): LocalDate? = when {
        r.has("RKB_SCH_DATE") -> LocalDate.parse(r.getString("RKB_SCH_DATE").take(10), DAY)
        r.has("RKB_SCH_DAY") -> LocalDate.now().plusDays(r.getLong("RKB_SCH_DAY"))
        else -> null
    }

    /** Tickets still open (not solved, cancelled or closed) at a site on a day, with their age in days. */
    private fun openTickets(s: StubServer, site: String, day: LocalDate) = s.rows("tickets").filter {
        it.getString("SITE_CODE") == site && it.getString("STATUS") !in listOf("30", "40", "90") &&
            !requested(it).isAfter(day)
    }.map { ChronoUnit.DAYS.between(requested(it), day) }

    /** Seeded tickets give their age in days until TicketApi stores their date. */
    private fun requested(ticket: JSONObject): LocalDate =
        if (ticket.has("DATE_REQUESTED")) LocalDate.parse(ticket.getString("DATE_REQUESTED").take(10), DAY)
        else LocalDate.now().minusDays(ticket.getLong("AGE_DAYS"))

    private fun icon(): ByteArray {
        val out = ByteArrayOutputStream()
        ImageIO.write(BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB), "png", out)
        return out.toByteArray()
    }

    fun register(s: StubServer) {
        // ---- menu ----
        s.get("api/getMenus/{emp}/{group}") { c ->
            val emp = CoreApi.employee(s, c.params["emp"]) ?: return@get refuse("Employee number not registered")
            val group = emp.getString("GROUP_CODE")
            val menus = s.rows("menus").filter { m -> m.getJSONArray("GROUPS").let { g -> (0 until g.length()).any { g.getString(it) == group } } }
            JSONObject().put("data", JSONArray(menus.map {
                JSONObject().put("MENU_ID", it.getString("MENU_ID")).put("MENU_TITLE", it.getString("MENU_TITLE"))
                    .put("MENU_ICON", s.url + "Content/menu/" + it.getString("MENU_ICON"))
                    .put("MENU_NAME", it.getString("MENU_NAME")).put("MENU_PAGE", it.getString("MENU_PAGE"))
            }))
        }
        s.get("Content/menu/{file}") { StubServer.Reply(200, icon(), "image/png") }

        // ---- schedule and ticket counts ----
        s.post("api/getJadwalCurrentDate") { c ->
            val day = LocalDate.parse(c.arg("date") ?: LocalDate.now().format(DAY), DAY)
            val emp = c.arg("empNo")
            val out = JSONArray()
            for (site in askedSites(s, emp, c.arg("siteCodes"))) {
                val code = site.getString("SITE_CODE")
                val plans = s.rows("audit_rkb").count {
                    it.getString("RKB_SCH_EMP_NO") == emp && it.getString("RKB_SCH_SITE_CODE") == code && planDay(it) == day &&
                        it.optString("RKB_SCH_STATUS") != "90"
                }
                val tickets = openTickets(s, code, day)
                if (plans == 0 && tickets.isEmpty()) continue
                out.put(site(site).put("TGL", day.format(DAY)).put("AGING_TICKET", (tickets.maxOrNull() ?: 0).toString())
                    .put("JML_RKB", plans).put("JML_TICKET", tickets.size))
            }
            JSONObject().put("data", out)
        }
        // open tickets of the sites by age: up to 1 day, 2 to 3 days, older
        s.post("api/getJadwalCountTicket") { c ->
            val ages = askedSites(s, c.arg("empNo"), c.arg("siteCodes")).flatMap { openTickets(s, it.getString("SITE_CODE"), LocalDate.now()) }
            JSONObject().put("data", JSONArray().put(JSONObject().put("CON1", ages.count { it <= 1 })
                .put("CON2", ages.count { it in 2..3 }).put("CON3", ages.count { it > 3 })))
        }

        // ---- notifications ----
        s.post("api/getCountUnreadNotif") { c ->
            val unread = s.rows("notifications").count {
                it.getString("EMP_NO") == c.arg("empNo") && it.getString("NOTIF_TARGET_APP") == c.arg("targetApp") && it.getString("NOTIF_IS_READ") != "Y"
            }
            JSONObject().put("data", JSONArray().put(JSONObject().put("COUNT_UNREAD", unread)))
        }
        // the news and reminders of the employee's unread notifications that have not popped up yet; each pops up once
        s.post("api/checkPendingNotif") { c ->
            val emp = c.arg("empNo")!!
            val popped = s.rows("news_popped").filter { it.getString("EMP_NO") == emp }.map { it.getString("NR_SYS_NO") }
            val pending = s.rows("notifications").filter {
                it.getString("EMP_NO") == emp && it.getString("NOTIF_TARGET_APP") == c.arg("targetApp") && it.getString("NOTIF_IS_READ") != "Y" &&
                    it.getString("NOTIF_CATEGORY") in listOf("Berita", "Pengingat") && it.getString("NOTIF_KEY_1") !in popped
            }.mapNotNull { n ->
                s.rows("newsReminders").firstOrNull { it.getString("NR_SYS_NO") == n.getString("NOTIF_KEY_1") }
                    ?.let { JSONObject(it.toString()).put("NOTIF_DATETIME", n.getString("NOTIF_DATETIME")) }
            }.distinctBy { it.getString("NR_SYS_NO") }
            pending.forEach { s.table("news_popped").put(JSONObject().put("EMP_NO", emp).put("NR_SYS_NO", it.getString("NR_SYS_NO"))) }
            JSONObject().put("data", JSONArray(pending))
        }

        // ---- push token, log-out ----
        s.post("api/syncFcm") { c ->
            val device = c.arg("deviceID") ?: return@post refuse("deviceID is required")
            val row = s.rows("fcm_tokens").firstOrNull { it.getString("DEVICE_ID") == device }
                ?: JSONObject().put("DEVICE_ID", device).also { s.table("fcm_tokens").put(it) }
            row.put("FCM_KEY", c.arg("fcmKey") ?: "")
            JSONObject().put("message", "success")
        }
        s.post("api/mobilelogout") { c ->
            val emp = CoreApi.employee(s, c.arg("empNo")) ?: return@post refuse("Employee number not registered")
            if (emp.optString("DEVICE_ID") != (c.arg("deviceId") ?: "")) return@post refuse("This account is used on another device")
            emp.remove("TOKEN")
            val tokens = s.table("fcm_tokens")
            for (i in tokens.length() - 1 downTo 0) if (tokens.getJSONObject(i).getString("DEVICE_ID") == c.arg("deviceId")) tokens.remove(i)
            JSONObject().put("IS_SUCCESS", true)
        }

        // ---- check-in history ----
        s.post("api/getCheckinHistory") { c ->
            val emp = c.arg("empNo")
            val from = LocalDate.parse(c.arg("dateFrom"), DAY)
            val to = LocalDate.parse(c.arg("dateTo"), DAY)
            val audit = s.rows("audit_checkins").filter { it.getString("RKB_CICO_EMP_NO") == emp }
            val names = (s.rows("audit_sites") + s.rows("setoranSites")).associate { it.getString("SITE_CODE") to it.getString("SITE_DESCRIPTION") }
            val entries = audit.filter { it.getString("RKB_CICO_TRX_TYPE") == "IN" }.map { ci ->
                val out = audit.firstOrNull { it.getString("RKB_CICO_TRX_TYPE") == "OU" && it.optString("RKB_CICO_REF_SYS_NO") == ci.getString("RKB_CICO_SYS_NO") }
                val timeIn = ci.getString("RKB_CICO_DATE").replace(' ', 'T')
                val timeOut = out?.getString("RKB_CICO_DATE")?.replace(' ', 'T')
                JSONObject().put("SITE_CODE", ci.getString("RKB_CICO_SITE_CODE")).put("CATEGORY", ci.optString("RKB_CICO_CATEGORY", "Site"))
                    .put("TIME_IN", timeIn).put("TIME_OUT", timeOut ?: "null")
                    .put("DURATION_MINUTE", timeOut?.let { ChronoUnit.MINUTES.between(LocalDateTime.parse(timeIn), LocalDateTime.parse(it)) } ?: JSONObject.NULL)
                    .put("DESC_LABEL", ci.optString("RKB_CICO_SITE_DESCRIPTION").ifEmpty { names[ci.getString("RKB_CICO_SITE_CODE")] ?: "" }).put("EMP_NO", emp)
                    .put("LATITUDE", ci.get("RKB_CICO_LATITUDE").toString()).put("LONGITUDE", ci.get("RKB_CICO_LONGITUDE").toString())
            }
            JSONObject().put("data", JSONArray(entries.filter { LocalDate.parse(it.getString("TIME_IN").take(10), DAY) in from..to }
                .sortedByDescending { it.getString("TIME_IN") }))
        }
    }
}

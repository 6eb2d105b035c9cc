/*
 * The backend's ticketing endpoints, for the stub server (see StubServer.kt): tickets with their
 * history, the location tree (regions → zones → sub zones → cities → sites), categories, responsible
 * groups with leader and members, statuses and aging thresholds come from the "ticket*" tables and
 * "tickets" of stubs/data.json. It filters, numbers new tickets, stores uploaded photos and moves
 * tickets through their statuses (00 new → 10 assigned / 20 escalated → 40 solved → 90 closed;
 * 30 void) as the app's fields ask.
 */
package id.co.dravavel.retail.stub

import id.co.dravavel.retail.BuildConfig
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale

/**
 * Answers the ticketing routes from the ticket* tables and "tickets", editing those rows in place,
 * so changes last only as long as the StubServer's data. Every read goes through tickets(), which
 * on first use turns AGE_DAYS offsets into dates and fills a missing GROUP from the sub category.
 * List and location routes build listRow objects and drop voided tickets (status 30).
 * insertTicketing numbers tickets per year by counting that year's existing ones, so a year's
 * third ticket ends in 0003. solveTicket moves a ticket only to a status in its current status's
 * NEXT, then checks the caller and that the needed photos exist among CoreApi's uploads.
 */
object TicketApi {
    private const val DAY = 24L * 60 * 60 * 1000
    private fun now(offsetDays: Int = 0) =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(Date(System.currentTimeMillis() - offsetDays * DAY))

    private fun row(s: StubServer, table: String, key: String, value: String?) = s.rows(table).firstOrNull { it.optString(key) == value }
    private fun data(list: List<JSONObject>) = JSONObject().put("data", JSONArray(list))
    private fun pick(o: JSONObject, vararg keys: String) = JSONObject().also { r -> keys.forEach { r.put(it, o.opt(it)) } }
    private fun fail(status: Int, message: String) = StubServer.Reply(status, JSONObject().put("Message", message).toString().toByteArray())
    /** "CODE - Name" → "CODE"; the app sends some values in the shown form. */
    private fun code(v: String?) = (v ?: "").split(" - ")[0]

    /** An uploaded photo's bytes by its stored path (CoreApi's uploads). */
    private fun photo(s: StubServer, path: String?): ByteArray? =
        CoreApi.upload(s, path)?.let { Base64.getDecoder().decode(it.getString("DATA")) }

    fun empName(s: StubServer, empNo: String?): String =
        (CoreApi.employee(s, empNo)?.optString("EMP_NAME") ?: row(s, "ticketEmployees", "EMP_NO", empNo)?.optString("EMP_NAME")) ?: ""

    private fun employeeRow(s: StubServer, empNo: String) = JSONObject().put("EMPLOYEE_NO", empNo).put("EMPLOYEE_NAME", empName(s, empNo))

    private fun group(s: StubServer, id: String?) = row(s, "ticketGroups", "RESPONSIBLE_GROUP_ID", code(id))
    private fun isLeader(s: StubServer, empNo: String?, groupId: String?) = group(s, groupId)?.optString("LEADER") == empNo

    /** The location chain of a ticket, from the most specific code it has. */
    private fun place(s: StubServer, t: JSONObject): Map<String, JSONObject?> {
        val site = row(s, "ticketSites", "SITE_CODE", t.optString("SITE_CODE"))
        val city = row(s, "ticketCities", "MUNICIPALITY_CODE", site?.optString("CITY_CODE") ?: t.optString("CITY_CODE"))
        val subZone = row(s, "ticketSubZones", "SUBZONE_CODE", city?.optString("SUBZONE_CODE") ?: t.optString("SUBZONE_CODE"))
        val zone = row(s, "ticketZones", "ZONE_CODE", subZone?.optString("ZONE_CODE") ?: t.optString("ZONE_CODE"))
        val region = row(s, "ticketRegions", "REGIONAL_CODE", zone?.optString("REGION_CODE") ?: t.optString("REGION_CODE"))
        return mapOf("site" to site, "city" to city, "subZone" to subZone, "zone" to zone, "region" to region)
    }

    private fun tickets(s: StubServer): List<JSONObject> {
        val all = s.rows("tickets")
        // seeded tickets are dated relative to today, so their aging holds whenever the stub runs
        for (t in all) if (t.has("AGE_DAYS")) {
            t.put("DATE_REQUESTED", now(t.getInt("AGE_DAYS"))).remove("AGE_DAYS")
            val h = t.optJSONArray("HISTORY") ?: JSONArray()
            for (i in 0 until h.length()) h.getJSONObject(i).let { it.put("ACTION_DATETIME", now(it.optInt("AGE_DAYS"))).remove("AGE_DAYS") }
            if (!t.has("GROUP")) t.put("GROUP", row(s, "ticketCategories", "CATEGORY_ID", t.getString("SUB_CATEGORY_ID"))!!.getString("RESPONSIBLE_GROUP_ID"))
        }
        return all
    }

    private fun ticket(s: StubServer, no: String?) = tickets(s).firstOrNull { it.getString("TICKET_NO") == no }

    /** One row of api/getCurrentActiveTicket. */
    private fun listRow(s: StubServer, t: JSONObject): JSONObject {
        val p = place(s, t)
        val sub = row(s, "ticketCategories", "CATEGORY_ID", t.getString("SUB_CATEGORY_ID"))!!
        val status = row(s, "ticketStatuses", "VALUE", t.getString("STATUS"))!!
        fun f(o: JSONObject?, k: String) = o?.optString(k) ?: ""
        return JSONObject().put("RECORD_STATUS", "A").put("TICKET_NO", t.getString("TICKET_NO")).put("STATUS", t.getString("STATUS"))
            .put("TICKET_SOURCE", "MOBILE").put("DATE_REQUESTED", t.getString("DATE_REQUESTED"))
            .put("REQUESTOR", t.getString("REQUESTOR")).put("EMPLOYEE_NAME", empName(s, t.getString("REQUESTOR")))
            .put("CATEGORY_ID", sub.getString("PARENT")).put("SUB_CATEGORY_ID", sub.getString("CATEGORY_ID"))
            .put("SITE_CODE", f(p["site"], "SITE_CODE")).put("SITE_NAME", f(p["site"], "SITE_DESCRIPTION"))
            .put("VARIABLE", status.getString("VARIABLE")).put("PRIORITY", t.optString("PRIORITY", "3"))
            .put("REGION_CODE", f(p["region"], "REGIONAL_CODE")).put("REGION_NAME", f(p["region"], "REGIONAL_NAME"))
            .put("ZONE_CODE", f(p["zone"], "ZONE_CODE")).put("ZONE_NAME", f(p["zone"], "DESCRIPTION"))
            .put("SUBZONE_CODE", f(p["subZone"], "SUBZONE_CODE")).put("SUBZONE_NAME", f(p["subZone"], "DESCRIPTION"))
            .put("CITY_CODE", f(p["city"], "MUNICIPALITY_CODE")).put("CITY_NAME", f(p["city"], "MUNICIPALITY_NAME"))
            .put("LATEST_PIC", t.getString("ASSIGNED_TO") + " - " + empName(s, t.getString("ASSIGNED_TO")))
            .put("RESPONSIBLE_GROUP_ID", t.getString("GROUP"))
    }

    /** Tickets (as list rows) matching the non-empty filters among [keys]; voided ones never. */
    private fun filtered(s: StubServer, c: StubServer.Call, keys: List<String>): List<JSONObject> {
        val statusCode = s.rows("ticketStatuses").firstOrNull { it.getString("DESCRIPTION") == c.arg("STATUS") }?.getString("VALUE")
        return tickets(s).filter { it.getString("STATUS") != "30" }.map { listRow(s, it) }.filter { r ->
            keys.all { k ->
                val want = c.arg(k) ?: ""
                // the location filters may carry the spinner's placeholder text: no filter then
                want.isEmpty() || want in listOf("Region", "Zone", "Sub Zone", "Kota/Kabupaten") ||
                    r.getString(k) == if (k == "STATUS") statusCode else want
            }
        }
    }

    private val ticketFilters = listOf("STATUS", "PRIORITY", "CATEGORY_ID", "SUB_CATEGORY_ID", "RESPONSIBLE_GROUP_ID")

    /** Distinct (code, name) of the matching tickets, as {"data":[{codeKey, nameKey}]}. */
    private fun locations(s: StubServer, c: StubServer.Call, parent: String?, code: String, name: String, codeKey: String, nameKey: String) =
        data(filtered(s, c, ticketFilters + listOfNotNull(parent)).filter { it.getString(code).isNotEmpty() }
            .distinctBy { it.getString(code) }.map { JSONObject().put(codeKey, it.getString(code)).put(nameKey, it.getString(name)) })

    private fun history(t: JSONObject, pic: String, respond: String) {
        if (!t.has("HISTORY")) t.put("HISTORY", JSONArray())
        t.getJSONArray("HISTORY").put(JSONObject().put("PIC", pic).put("ACTION_DATETIME", now()).put("RESPOND", respond))
    }

    fun register(s: StubServer) {
        // ---- list screen
        s.post("api/getCurrentActiveTicket") { c ->
            data(filtered(s, c, ticketFilters + listOf("REGION_CODE", "ZONE_CODE", "SUBZONE_CODE", "CITY_CODE", "SITE_CODE"))
                .sortedByDescending { it.getString("DATE_REQUESTED") })
        }
        s.post("api/isResponsibleGroupLeader") { c ->
            val empNo = c.arg("EMPLOYEE_NO") ?: c.arg("empNo")
            val led = s.rows("ticketGroups").filter { it.getString("LEADER") == empNo }
            JSONObject().put("Message", if (led.isEmpty()) "not a responsible group leader" else "success")
                .put("data", JSONArray(led.map { pick(it, "RESPONSIBLE_GROUP_ID", "RESPONSIBLE_GROUP_DESC") }))
        }
        s.get("api/GetActiveTicketCategory") { _ ->
            data(s.rows("ticketCategories").filter { it.getBoolean("ACTIVE") && it.getString("PARENT").isEmpty() }
                .map { pick(it, "CATEGORY_ID", "CATEGORY_DESC", "RESPONSIBLE_GROUP_ID") })
        }
        s.get("api/GetActiveRegisteredSubCategory") { c ->
            // "Category" / "Pilih Category" placeholders match no parent
            data(s.rows("ticketCategories").filter { it.getBoolean("ACTIVE") && it.getString("PARENT") == c.arg("cat") && c.arg("cat") != "" }
                .map { pick(it, "CATEGORY_ID", "CATEGORY_DESC", "RESPONSIBLE_GROUP_ID") })
        }
        val groups = { _: StubServer.Call -> data(s.rows("ticketGroups").map { pick(it, "RESPONSIBLE_GROUP_ID", "RESPONSIBLE_GROUP_DESC") }) }
        s.get("api/getResponsibleGroupDropdown", groups)
        s.post("api/getResponsibleGroupDropdown", groups)
        s.post("api/getTicketStatusDropdown") { c ->
            val asked = c.arg("STATUS") ?: c.arg("status")
            val all = s.rows("ticketStatuses")
            // "FLT": every status a listed ticket can have; else the statuses the ticket may move to
            val list = if (asked == "FLT") all.filter { it.getString("VALUE") != "30" } else {
                val from = row(s, "ticketStatuses", "VALUE", if (asked == "05") "00" else asked)
                val next = from?.getJSONArray("NEXT")?.let { n -> (0 until n.length()).map { n.getString(it) } } ?: emptyList()
                next.map { v -> all.first { it.getString("VALUE") == v } }
            }
            data(list.map { pick(it, "VALUE", "DESCRIPTION") })
        }
        s.post("api/getAgingVariable") { _ -> data(s.rows("ticketAging")) }
        s.post("api/GetRegionFilterbyCurrentTicket") { c -> locations(s, c, null, "REGION_CODE", "REGION_NAME", "REGIONAL_CODE", "REGIONAL_NAME") }
        s.post("api/GetZoneFilterbyCurrentTicket") { c -> locations(s, c, "REGION_CODE", "ZONE_CODE", "ZONE_NAME", "ZONE_CODE", "DESCRIPTION") }
        s.post("api/GetSubZoneFilterbyCurrentTicket") { c -> locations(s, c, "ZONE_CODE", "SUBZONE_CODE", "SUBZONE_NAME", "SUBZONE_CODE", "DESCRIPTION") }
        s.post("api/GetCityFilterbyCurrentTicket") { c -> locations(s, c, "SUBZONE_CODE", "CITY_CODE", "CITY_NAME", "MUNICIPALITY_CODE", "MUNICIPALITY_NAME") }
        s.post("api/GetSiteFilterbyCurrentTicket") { c ->
            val parents = listOf("REGION_CODE", "ZONE_CODE", "SUBZONE_CODE", "CITY_CODE")
            data(filtered(s, c, ticketFilters + parents).filter { it.getString("SITE_CODE").isNotEmpty() }.distinctBy { it.getString("SITE_CODE") }
                .map { JSONObject().put("SITE_CODE", it.getString("SITE_CODE")).put("SITE_DESCRIPTION", it.getString("SITE_NAME")) })
        }

        // ---- create form: bare arrays, every row but the one already picked ("new": none picked)
        fun children(table: String, parentKey: String?, parent: String?, key: String, except: String?, vararg keys: String) =
            JSONArray(s.rows(table).filter { (parentKey == null || it.getString(parentKey) == parent) && it.getString(key) != except }
                .map { pick(it, *keys) })
        s.get("api/GetRegionNotIn") { c -> children("ticketRegions", null, null, "REGIONAL_CODE", c.arg("region"), "REGIONAL_CODE", "REGIONAL_NAME") }
        s.get("api/GetZoneListByRegionAndNotIn") { c -> children("ticketZones", "REGION_CODE", c.arg("region"), "ZONE_CODE", c.arg("zone"), "ZONE_CODE", "DESCRIPTION") }
        s.get("api/GetSubZoneListByZoneAndNotIn") { c -> children("ticketSubZones", "ZONE_CODE", c.arg("zone"), "SUBZONE_CODE", c.arg("subZone"), "SUBZONE_CODE", "DESCRIPTION") }
        s.get("api/GetCityListBySubZoneAndNotIn") { c ->
            children("ticketCities", "SUBZONE_CODE", c.arg("subZone"), "MUNICIPALITY_CODE", c.arg("city"), "MUNICIPALITY_CODE", "MUNICIPALITY_NAME")
        }
        s.get("api/GetSiteListByCityAndNotIn") { c -> children("ticketSites", "CITY_CODE", c.arg("city"), "SITE_CODE", c.arg("site"), "SITE_CODE", "SITE_DESCRIPTION") }
        s.get("api/GetSiteList") { _ -> children("ticketSites", null, null, "SITE_CODE", null, "SITE_CODE", "SITE_DESCRIPTION") }
        s.get("api/GetRegionOfSite") { c ->
            // codes come as "CODE - Name", the form the app's spinners show
            val p = place(s, JSONObject().put("SITE_CODE", c.arg("site")))
            if (p["site"] == null) data(emptyList()) else data(listOf(JSONObject()
                .put("REGION_CODE", p["region"]!!.getString("REGIONAL_CODE") + " - " + p["region"]!!.getString("REGIONAL_NAME"))
                .put("ZONE_CODE", p["zone"]!!.getString("ZONE_CODE") + " - " + p["zone"]!!.getString("DESCRIPTION"))
                .put("SUBZONE_CODE", p["subZone"]!!.getString("SUBZONE_CODE") + " - " + p["subZone"]!!.getString("DESCRIPTION"))
                .put("CITY_CODE", p["city"]!!.getString("MUNICIPALITY_CODE") + " - " + p["city"]!!.getString("MUNICIPALITY_NAME"))
                .put("SITE_CODE", p["site"]!!.getString("SITE_CODE") + " - " + p["site"]!!.getString("SITE_DESCRIPTION"))))
        }

        // ---- photos (CoreApi's uploads), served back by ticket and sequence (5 problem, 6 solving)
        s.get("api/getDisplayPhoto/4/{no}/{seq}") { c ->
            val t = ticket(s, c.arg("no")) ?: return@get fail(404, "Ticket not found")
            photo(s, t.optString(if (c.arg("seq") == "5") "PHOTO_1" else "PHOTO_2")) ?: fail(404, "No photo")
        }
        s.get("api/deletePhoto/4/{no}/{seq}") { c ->
            val t = ticket(s, c.arg("no")) ?: return@get fail(404, "Ticket not found")
            val key = if (c.arg("seq") == "5") "PHOTO_1" else "PHOTO_2"
            val uploads = s.table("uploads")
            for (i in uploads.length() - 1 downTo 0) if (uploads.getJSONObject(i).getString("NAME") == t.optString(key)) uploads.remove(i)
            t.put(key, "")
            JSONObject().put("message", "success")
        }

        // ---- create, detail, void, history
        s.post("api/insertTicketing") { c ->
            val sub = row(s, "ticketCategories", "CATEGORY_ID", c.arg("SUB_CATEGORY_ID"))
            val missing = listOf("CATEGORY_ID", "SUB_CATEGORY_ID", "REGION_CODE", "MESSAGE", "REQUESTOR").firstOrNull { c.arg(it).isNullOrEmpty() }
            when {
                missing != null -> return@post JSONObject().put("message", "$missing is required")
                sub == null || sub.getString("PARENT") != c.arg("CATEGORY_ID") -> return@post JSONObject().put("message", "Unknown sub category")
                photo(s, c.arg("PHOTO_1")) == null -> return@post JSONObject().put("message", "Problem photo not uploaded")
            }
            val all = tickets(s)
            val year = now().substring(0, 4)
            val no = "TKT/$year/" + String.format("%04d", all.count { it.getString("TICKET_NO").startsWith("TKT/$year/") } + 1)
            val groupId = sub!!.getString("RESPONSIBLE_GROUP_ID")
            val t = JSONObject().put("TICKET_NO", no).put("STATUS", "00").put("DATE_REQUESTED", now())
                .put("REQUESTOR", c.arg("REQUESTOR")).put("ASSIGNED_TO", group(s, groupId)!!.getString("LEADER")).put("FIRST_ASSIGNED", "")
                .put("GROUP", groupId).put("SUB_CATEGORY_ID", sub.getString("CATEGORY_ID")).put("PRIORITY", "3")
                .put("MESSAGE", c.arg("MESSAGE")).put("RESPOND", "").put("PHOTO_1", c.arg("PHOTO_1")).put("PHOTO_2", "")
            for (k in listOf("REGION_CODE", "ZONE_CODE", "SUBZONE_CODE", "CITY_CODE", "SITE_CODE")) t.put(k, c.arg(k) ?: "")
            history(t, c.arg("INSERT_BY") ?: "", c.arg("MESSAGE")!!)
            s.table("tickets").put(t)
            JSONObject().put("message", "success").put("ticketNo", no)
        }
        val detail = { c: StubServer.Call ->
            val t = ticket(s, c.headers["ticket_no"] ?: c.arg("ticketNo"))
            if (t == null) fail(404, "Ticket not found") else {
                val p = place(s, t)
                fun cn(o: JSONObject?, k: String, n: String) = if (o == null) "" else o.getString(k) + " - " + o.getString(n)
                val sub = row(s, "ticketCategories", "CATEGORY_ID", t.getString("SUB_CATEGORY_ID"))!!
                val cat = row(s, "ticketCategories", "CATEGORY_ID", sub.getString("PARENT"))
                data(listOf(JSONObject().put("TICKET_NO", t.getString("TICKET_NO")).put("DATE_REQUESTED", t.getString("DATE_REQUESTED"))
                    .put("REQUESTOR", t.getString("REQUESTOR") + " - " + empName(s, t.getString("REQUESTOR")))
                    .put("ASSIGNED_TO", t.getString("ASSIGNED_TO"))
                    .put("REGION_CODE", cn(p["region"], "REGIONAL_CODE", "REGIONAL_NAME")).put("ZONE_CODE", cn(p["zone"], "ZONE_CODE", "DESCRIPTION"))
                    .put("SUBZONE_CODE", cn(p["subZone"], "SUBZONE_CODE", "DESCRIPTION")).put("CITY_CODE", cn(p["city"], "MUNICIPALITY_CODE", "MUNICIPALITY_NAME"))
                    .put("SITE_CODE", cn(p["site"], "SITE_CODE", "SITE_DESCRIPTION")).put("STATUS", t.getString("STATUS"))
                    .put("CATEGORY", cn(cat, "CATEGORY_ID", "CATEGORY_DESC")).put("SUB_CATEGORY", cn(sub, "CATEGORY_ID", "CATEGORY_DESC"))
                    .put("MESSAGE", t.getString("MESSAGE")).put("RESPOND", t.getString("RESPOND"))
                    .put("PHOTO_1", t.optString("PHOTO_1")).put("PHOTO_2", t.optString("PHOTO_2"))
                    .put("RESPONSIBLE_GROUP_PIC_FROM", cn(group(s, t.getString("GROUP")), "RESPONSIBLE_GROUP_ID", "RESPONSIBLE_GROUP_DESC"))))
            }
        }
        // the list's detail asks with headers and the key the app is built with
        s.get("api/getTicketDetail") { c ->
            if (c.headers["apikey"] != BuildConfig.APP_API_KEY) fail(401, "Invalid API key") else detail(c)
        }
        // the solver asks with {ticketNo, empNo}
        s.post("api/getTicketDetail") { c -> detail(c) }
        s.post("api/voidTicket") { c ->
            val t = ticket(s, c.arg("TICKET_NO")) ?: return@post fail(404, "Ticket not found")
            when {
                c.arg("STATUS") != "TICKET_VOID" -> fail(400, "Unknown action")
                t.getString("STATUS") != "00" -> fail(409, "Ticket status has changed")
                t.getString("REQUESTOR") != c.arg("UPDATE_BY") -> fail(403, "Only the requestor may void a ticket")
                else -> {
                    t.put("STATUS", "30")
                    history(t, c.arg("UPDATE_BY")!!, "Ticket dibatalkan")
                    JSONObject().put("message", "success")
                }
            }
        }
        s.post("api/getTicketHistory") { c ->
            val t = ticket(s, c.arg("ticketNo")) ?: return@post fail(404, "Ticket not found")
            val h = t.optJSONArray("HISTORY") ?: JSONArray()
            data((0 until h.length()).map { h.getJSONObject(it) }.map {
                JSONObject().put("PIC", it.getString("PIC") + " - " + empName(s, it.getString("PIC")))
                    .put("ACTION_DATETIME", it.getString("ACTION_DATETIME")).put("RESPOND", it.getString("RESPOND"))
            })
        }

        // ---- solver
        s.post("api/getResponsibleLeaderDropdown") { c ->
            val g = group(s, c.arg("groupId"))
            data(listOfNotNull(g?.getString("LEADER")).map { employeeRow(s, it) })
        }
        s.post("api/getResponsibleMemberDropdown") { c ->
            val m = group(s, c.arg("groupId"))?.getJSONArray("MEMBERS") ?: JSONArray()
            data((0 until m.length()).map { m.getString(it) }.filter { it != c.arg("empNo") }.map { employeeRow(s, it) })
        }
        s.post("api/getFirstAssignedTo") { c ->
            val t = ticket(s, c.arg("ticketNo")) ?: return@post fail(404, "Ticket not found")
            data(listOf(t.getString("FIRST_ASSIGNED")).filter { it.isNotEmpty() }.map { employeeRow(s, it) })
        }
        s.post("api/solveTicket") { c ->
            val t = ticket(s, c.arg("ticketNo")) ?: return@post fail(404, "Ticket not found")
            val from = t.getString("STATUS")
            val to = c.arg("status") ?: ""
            val by = c.arg("creationUserID") ?: ""
            val next = row(s, "ticketStatuses", "VALUE", from)!!.getJSONArray("NEXT").let { n -> (0 until n.length()).map { n.getString(it) } }
            val handler = by == t.getString("ASSIGNED_TO") || isLeader(s, by, t.getString("GROUP"))
            val refused = when {
                to !in next -> "Ticket cannot move from $from to $to"
                from == "40" && by != t.getString("REQUESTOR") -> "Only the requestor may confirm a solved ticket"
                from != "40" && !handler -> "Only the assigned PIC or the group leader may process this ticket"
                to == "40" && by != t.getString("ASSIGNED_TO") -> "Only the assigned PIC may solve this ticket"
                to == "40" && photo(s, c.arg("photo2") ?: "") == null -> "Solving photo not uploaded"
                (to == "10" || to == "20") && empName(s, c.arg("assignedTo")).isEmpty() -> "Unknown PIC"
                from == "40" && to == "10" && photo(s, c.arg("photo1") ?: "") == null -> "Problem photo not uploaded"
                else -> null
            }
            if (refused != null) return@post JSONObject().put("message", refused)
            if (to == "10" || to == "20") {
                t.put("ASSIGNED_TO", c.arg("assignedTo"))
                if (t.getString("FIRST_ASSIGNED").isEmpty()) t.put("FIRST_ASSIGNED", c.arg("assignedTo"))
                if (!c.arg("groupId").isNullOrEmpty()) t.put("GROUP", code(c.arg("groupId")))
            }
            if (!c.arg("photo1").isNullOrEmpty()) t.put("PHOTO_1", c.arg("photo1"))
            if (!c.arg("photo2").isNullOrEmpty()) t.put("PHOTO_2", c.arg("photo2"))
            if (!c.arg("respond").isNullOrEmpty()) t.put("RESPOND", c.arg("respond"))
            t.put("STATUS", to)
            history(t, by, listOf(c.arg("message"), c.arg("respond")).filterNot { it.isNullOrEmpty() }.joinToString(" / "))
            JSONObject().put("message", "success")
        }
    }
}

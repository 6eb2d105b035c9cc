/*
 * The backend's notification, news and reminder endpoints, for the stub server (see StubServer.kt):
 * each employee's notifications come from the "notifications" table of stubs/data.json, the filter
 * chips from "notifCategories", the news and reminders from "newsReminders". A tap marks a
 * notification read, so the unread counts per category drop. News pictures are drawn here as PNGs.
 */
package id.co.dravavel.retail.stub

import org.json.JSONArray
import org.json.JSONObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object NotifApi {

    /** The fields the app reads of a notification, as strings. */
    private val NOTIF_FIELDS = listOf(
        "NOTIF_DOC_NO", "NOTIF_DATETIME", "NOTIF_CATEGORY", "NOTIF_TARGET_APP", "NOTIF_DELIVER_STATUS",
        "NOTIF_IS_READ", "NOTIF_SUBJECT", "NOTIF_BODY", "NOTIF_KEY_1", "NOTIF_KEY_2",
    )

    /** The employee's notifications for one app; an empty or absent category means all of them. */
    private fun notifications(s: StubServer, empNo: String?, targetApp: String?, category: String?) =
        s.rows("notifications").filter {
            it.getString("EMP_NO") == empNo &&
                (targetApp == null || it.getString("NOTIF_TARGET_APP") == targetApp) &&
                (category.isNullOrEmpty() || it.getString("NOTIF_CATEGORY") == category)
        }

    /** A small picture for a news item: bands in a colour taken from its image path. */
    private fun picture(path: String): ByteArray {
        val img = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
        val colour = Color(path.hashCode() and 0xFFFFFF)
        for (y in 0 until 48) for (x in 0 until 64) img.setRGB(x, y, if ((y / 8) % 2 == 0) colour.rgb else Color.WHITE.rgb)
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    fun register(s: StubServer) {
        s.post("api/getAllNotif") { c ->
            val list = notifications(s, c.arg("empNo"), c.arg("targetApp"), c.arg("category"))
                .sortedByDescending { it.getString("NOTIF_DATETIME") }
            JSONObject().put("data", JSONArray(list.map { n -> JSONObject().also { o -> NOTIF_FIELDS.forEach { o.put(it, n.getString(it)) } } }))
        }
        s.post("api/getNotifCategory") { c ->
            // the call names no app: the counts are those of this app's list (targetApp RTL01)
            val unread = notifications(s, c.arg("empNo"), "RTL01", null).filter { it.getString("NOTIF_IS_READ") != "Y" }
            val chips = s.rows("notifCategories").map { cat ->
                val code = cat.getString("CODE")
                JSONObject().put("CODE", code).put("NAME", cat.getString("NAME"))
                    .put("COUNT", unread.count { code.isEmpty() || it.getString("NOTIF_CATEGORY") == code })
            }
            JSONObject().put("data", JSONArray(chips))
        }
        s.post("api/notifyIsClicked") { c ->
            val n = s.rows("notifications").firstOrNull { it.getString("NOTIF_DOC_NO") == c.arg("docNo") }
                ?: return@post StubServer.Reply(404, """{"Message":"Notification not found"}""".toByteArray())
            n.put("NOTIF_IS_READ", c.arg("isRead") ?: "Y")
                .put("READ_USER_ID", c.arg("creationUserId")).put("READ_DATETIME", c.arg("creationDatetime"))
            JSONObject().put("Message", "OK")
        }
        s.post("api/getNewsAndReminder") { c ->
            JSONObject().put("data", JSONArray(s.rows("newsReminders").filter { it.getString("NR_SYS_NO") == c.arg("sysNo") }))
        }
        // path parameters are named in lower case (the server lower-cases its patterns)
        s.get("api/getDisplayPhoto/6/{sysno}") { c ->
            val path = s.rows("newsReminders").firstOrNull { it.getString("NR_SYS_NO") == c.arg("sysno") }
                ?.optString("NR_IMAGE_PATH")?.takeIf { it.isNotEmpty() && it != "null" }
            if (path == null) StubServer.Reply(404, """{"Message":"No picture"}""".toByteArray())
            else StubServer.Reply(200, picture(path), "image/png")
        }
    }
}

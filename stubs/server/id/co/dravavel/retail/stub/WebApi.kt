/*
 * The backend's web side, for the stub server (see StubServer.kt): the web menu pages that
 * WebviewActivity opens with the employee's token (tables "web_pages" and "employees"), the FAQ
 * page and its PDF attachments (table "faq"; each PDF is made once from its FAQ entry and then
 * served as the same bytes).
 */
package id.co.dravavel.retail.stub

import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfWriter
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.net.URLEncoder

/**
 * Renders the web menu and FAQ pages as HTML and serves FAQ attachments as PDF. The menu page
 * needs an employee whose TOKEN equals access_token; otherwise a 401 page calls
 * android.backToLogin. Its buttons call the app's android bridge, and its script defines setPhoto,
 * onGeoSuccess and onGeoSuccessPOI for the app to call back with results. FAQ links to Api/getPdf
 * are built from the request's Host header.
 */
object WebApi {
    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&#39;")

    private fun html(title: String, body: String, script: String = "") =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${esc(title)}</title>" +
            "<script>$script</script></head><body>$body</body></html>"

    /** The web base as the app called it. */
    private fun base(c: StubServer.Call) = "http://${c.headers["host"]}/"

    fun register(s: StubServer) {
        // the web menu page: menu/page/access_token come as `&k=v` on the path
        s.get("Authentication/RetailLogin") { c ->
            val token = c.arg("access_token")
            val emp = s.rows("employees").firstOrNull { !token.isNullOrEmpty() && it.optString("TOKEN") == token }
                ?: return@get StubServer.Reply(401, html("Sesi berakhir",
                    "<p>Sesi berakhir</p><script>android.backToLogin('Sesi berakhir, silakan login ulang')</script>")
                    .toByteArray(), "text/html; charset=utf-8")
            val page = s.rows("web_pages").firstOrNull {
                it.getString("MENU").equals(c.arg("menu"), true) && it.getString("PAGE").equals(c.arg("page"), true)
            } ?: return@get StubServer.Reply(404, html("Tidak ditemukan", "<p>Menu tidak ditemukan</p>")
                .toByteArray(), "text/html; charset=utf-8")
            val title = page.getString("TITLE")
            val lat = page.getString("LAT")
            val long = page.getString("LONG")
            html(title,
                "<h3>${esc(title)}</h3><p>${esc(emp.getString("EMP_NO"))} - ${esc(emp.getString("EMP_NAME"))}</p>" +
                    "<p>${esc(page.getString("SITE_DESCRIPTION"))} ($lat, $long)</p>" +
                    "<button onclick=\"android.takePhoto(1)\">Ambil Foto</button><img id=\"photo\" width=\"120\">" +
                    "<button onclick=\"android.getLongLat()\">Lokasi Saya</button>" +
                    "<button onclick=\"android.getLongLatPOI('$lat','$long')\">Jarak ke Lokasi</button>" +
                    "<button onclick=\"android.openGoogleMapsPOI('$lat,$long')\">Buka Peta</button>" +
                    "<p id=\"pos\"></p>" +
                    "<button onclick=\"android.backToHome('Kembali ke beranda')\">Beranda</button>",
                "function setPhoto(b){document.getElementById('photo').src='data:image/jpeg;base64,'+b;}" +
                    "function onGeoSuccess(lon,lat,a){document.getElementById('pos').textContent=lat+', '+lon+' '+a;}" +
                    "function onGeoSuccessPOI(lon,lat,km){document.getElementById('pos').textContent=lat+', '+lon+' : '+km.toFixed(2)+' km';}")
        }

        s.get("FAQ/{app}") { c ->
            val items = s.rows("faq").filter { it.getString("APP").equals(c.arg("app"), true) }
            html("Pertanyaan Umum", items.joinToString("") {
                val attachment = it.optString("ATTACHMENT")
                "<h4>${esc(it.getString("QUESTION"))}</h4><p>${esc(it.getString("ANSWER"))}</p>" +
                    if (attachment.isEmpty()) "" else
                        "<a href=\"${base(c)}Api/getPdf/${URLEncoder.encode(attachment, "UTF-8")}\">${esc(it.getString("TITLE"))}</a>"
            })
        }

        val made = HashMap<String, ByteArray>()
        s.get("Api/getPdf/{name}") { c ->
            val name = c.arg("name")!!
            val item = s.rows("faq").firstOrNull { it.optString("ATTACHMENT") == name }
                ?: return@get StubServer.Reply(404, JSONObject().put("Message", "File not found").toString().toByteArray())
            StubServer.Reply(200, made.getOrPut(name) { pdf(item) }, "application/pdf")
        }
    }

    /** A one-page PDF of an FAQ entry: its title, question and answer. */
    private fun pdf(item: JSONObject): ByteArray {
        val out = ByteArrayOutputStream()
        val doc = Document()
        PdfWriter.getInstance(doc, out)
        doc.open()
        doc.add(Paragraph(item.getString("TITLE")))
        doc.add(Paragraph(item.getString("QUESTION")))
        doc.add(Paragraph(item.getString("ANSWER")))
        doc.close()
        return out.toByteArray()
    }
}

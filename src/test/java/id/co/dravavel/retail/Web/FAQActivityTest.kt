/*
 * Exercises the FAQ screen as reached from the login screen, with the stub server serving the FAQ
 * page and its attachments. openFaq turns the intent the login screen started into a real
 * FAQActivity. tapLink feeds a URL straight to the WebView's client and returns the toast that
 * follows. One test reads the page, follows its PDF link and compares the saved file byte for
 * byte. The other adds a row whose attachment ends in .. and expects the save to be refused.
 */
package id.co.dravavel.retail.Web

import android.os.Environment
import android.view.View
import android.webkit.WebView
import id.co.dravavel.retail.LoginActivity
import id.co.dravavel.retail.Pages.FAQ.FAQActivity
import id.co.dravavel.retail.R
import id.co.dravavel.retail.StubRule
import id.co.dravavel.retail.waitFor
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class FAQActivityTest {
    @get:Rule val stub = StubRule()

    /** The FAQ as the login screen's "Pertanyaan Umum" link opens it. */
    private fun openFaq(): FAQActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.txtFaq).performClick()
        // Robolectric records the started intent instead of launching it, so the FAQ activity is
        // built from that intent here.
        return Robolectric.buildActivity(FAQActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    /** A tap on a link of the page: the WebView asks the activity's client first. */
    private fun tapLink(faq: FAQActivity, url: String): String {
        val web = faq.findViewById<WebView>(R.id.webView)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url)
        // The toast may come only after queued work runs, so waitFor idles the looper until one
        // exists.
        waitFor("a toast") { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun faqPdfLinkSavesThePdfIntoDownloadsByteForByte() {
        val faq = openFaq()
        assertEquals("Pertanyaan Umum", faq.supportActionBar!!.title)
        val page = shadowOf(faq.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertEquals(stub.server.url + "FAQ/RTL01", page)
        // This reads the page over HTTP from the stub and takes the first href containing
        // /Api/getPdf/. groupValues[1] is the captured URL alone, and !! fails the test when no
        // link is found.
        val link = Regex("href=\"([^\"]*/Api/getPdf/[^\"]*)\"").find(URL(page).readText())!!.groupValues[1]

        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Panduan_Aplikasi.pdf")
        assertEquals("Berhasil menyimpan file attachment " + saved.absolutePath, tapLink(faq, link))
        // A second download of the same link must match the saved file exactly.
        assertArrayEquals(URL(link).readBytes(), saved.readBytes())
    }

    @Test
    fun aFileNameEscapingDownloadsIsRefused() {
        stub.server.table("faq").put(JSONObject().put("APP", "RTL01").put("QUESTION", "?").put("ANSWER", "!")
            .put("TITLE", "Up").put("ATTACHMENT", "FAQ/.."))
        val faq = openFaq()
        // %2F keeps the slash inside one path segment, and the last name, .., is what the error
        // message reports.
        assertEquals("Error saving PDF : Invalid file name: ..", tapLink(faq, stub.server.url + "Api/getPdf/FAQ%2F.."))
    }
}

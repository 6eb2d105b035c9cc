/*
 * Robolectric tests of the ticket list screen, its cascading filters and search, and the ticket
 * detail, history and photo flows, run against the stub server of StubRule. Each test logs in as a
 * supervisor or an operator, opens TicketingActivity and waits on the ticket numbers the list
 * shows. It then drives the spinners, the search box, pull-to-refresh, a long press or the
 * detail's buttons. Results are checked on the rows and dialogs, on the activities Robolectric
 * records as started, and on the tickets stored on the stub server. Gallery is a content provider
 * that answers the photo picker with files of a chosen type and size.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.SearchView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ortiz.touchview.TouchImageView
import id.co.dravavel.retail.LoginActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.R
import id.co.dravavel.retail.StubRule
import id.co.dravavel.retail.stub.CoreApi
import id.co.dravavel.retail.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import id.co.dravavel.retail.Adapter.TicketingAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TicketListTest {
    @get:Rule val stub = StubRule()

    @Test
    fun listShowsActiveTicketsWithAgingAndPriorityColours() {
        asSupervisor()
        val a = openTickets()
        waitFor("5 tickets") { shown(a).size == 5 }
        val old = card(a, "TKT/2026/0001")
        assertEquals("NEW", old.txtStatus.text)
        assertEquals("100200 - Budi Santoso", old.requestor.text)
        assertEquals("S001 - Toko Dago", old.areaCode.text)
        // Robolectric's drawable shadow records the resource a drawable was loaded from, so the
        // aging background can be compared with R.drawable ids.
        assertEquals(R.drawable.aging_indicator_danger, shadowOf(old.agingIndicator.background).createdFromResId)
        assertEquals(R.drawable.aging_indicator_warning, shadowOf(card(a, "TKT/2026/0002").agingIndicator.background).createdFromResId)
        assertEquals(View.GONE, card(a, "TKT/2026/0004").agingIndicator.visibility)
        // The priority indicator's background is a plain ColorDrawable, so its colour is compared
        // with the colour resource.
        assertEquals(a.getColor(R.color.AgingRed), (old.priorIndicator.background as ColorDrawable).color)
        assertEquals(a.getColor(R.color.colorsoftPumpkin), (card(a, "TKT/2026/0004").priorIndicator.background as ColorDrawable).color)
        // closed tickets never age
        assertEquals(View.GONE, card(a, "TKT/2026/0005").agingIndicator.visibility)
        // The supervisor login leaves pref.groupLeader set.
        assertTrue(pref.groupLeader)
    }

    @Test
    fun filtersCascadeAndReQueryTheList() {
        asSupervisor()
        val a = openTickets()
        waitFor("5 tickets") { shown(a).size == 5 }
        // Each pick queries the list again; region R01 keeps four of the five tickets.
        pick(a.findViewById(R.id.filterByRegion), "R01 - Jawa Barat")
        waitFor("region R01") { shown(a).sorted() == listOf("TKT/2026/0001", "TKT/2026/0002", "TKT/2026/0004", "TKT/2026/0005") }
        val zone = a.findViewById<Spinner>(R.id.filterByZone)
        // The zone spinner is refilled with R01's zones after its "Zone" placeholder.
        waitFor("zones of R01") { items(zone) == listOf("Zone", "Z01 - Bandung Raya", "Z02 - Bogor Raya") }
        pick(zone, "Z01 - Bandung Raya")
        val subZone = a.findViewById<Spinner>(R.id.filterBySubZone)
        waitFor("sub zones of Z01") { items(subZone) == listOf("Sub Zone", "SZ01 - Bandung Kota", "SZ02 - Cimahi") }
        pick(subZone, "SZ01 - Bandung Kota")
        waitFor("sub zone SZ01") { shown(a).sorted() == listOf("TKT/2026/0001", "TKT/2026/0005") }
        // The city spinner follows the sub zone pick in the same way.
        waitFor("cities of SZ01") { items(a.findViewById(R.id.filterByCity)) == listOf("Kota/Kabupaten", "C01 - Kota Bandung") }
        // the status filter is sent as its description
        pick(a.findViewById(R.id.filterByStatus), "CLOSED")
        // With the other filters still set, status CLOSED leaves only TKT/2026/0005.
        waitFor("closed") { shown(a) == listOf("TKT/2026/0005") }
    }

    @Test
    fun anotherRegionDropsTheZoneSubZoneAndCityOfTheFirst() {
        asSupervisor()
        val a = openTickets()
        waitFor("5 tickets") { shown(a).size == 5 }
        pick(a.findViewById(R.id.filterByRegion), "R01 - Jawa Barat")
        waitFor("zones of R01") { items(a.findViewById(R.id.filterByZone)).size == 3 }
        pick(a.findViewById(R.id.filterByZone), "Z01 - Bandung Raya")
        waitFor("sub zones of Z01") { items(a.findViewById(R.id.filterBySubZone)).size == 3 }
        pick(a.findViewById(R.id.filterBySubZone), "SZ01 - Bandung Kota")
        waitFor("sub zone SZ01") { shown(a).sorted() == listOf("TKT/2026/0001", "TKT/2026/0005") }
        // Picking R02 must drop the R01 zone, sub zone and city; were SZ01 still applied,
        // TKT/2026/0003 would not be listed.
        pick(a.findViewById(R.id.filterByRegion), "R02 - Jawa Timur")
        waitFor("region R02") { shown(a) == listOf("TKT/2026/0003") }
    }

    @Test
    fun searchFiltersByNumberSiteNameOrCodeAndRefreshClearsFilters() {
        asSupervisor()
        // the server answers nothing until the search is typed, so the first list surely comes after it
        val entered = java.util.concurrent.CountDownLatch(1)
        val release = java.util.concurrent.CountDownLatch(1)
        // The handler counts entered down and then blocks on release, holding the stub server
        // until the search is typed.
        stub.server.get("test/hold") { entered.countDown(); release.await(); org.json.JSONObject() }
        // The request runs on its own thread because readText does not return until the handler
        // does.
        Thread { java.net.URL(stub.server.url + "test/hold").readText() }.start()
        // Waiting on entered makes sure the server is already held before the activity sends its
        // first request.
        entered.await()
        val a = Robolectric.buildActivity(TicketingActivity::class.java).setup().get()
        val search = a.findViewById<SearchView>(R.id.searchTicket)
        // typing before the first list arrives is taken as a search to come
        search.setQuery("0004", false)
        // Releasing the latch lets the held request finish and the list's own request be answered.
        release.countDown()
        waitFor("5 tickets") { shown(a).size == 5 }
        search.setQuery("tunjungan", false)
        // Matching ignores case: "tunjungan" finds a ticket by its site name, and the lower-case
        // "s001" finds the two S001 tickets.
        waitFor("by site name") { shown(a) == listOf("TKT/2026/0003") }
        search.setQuery("s001", false)
        waitFor("by site code") { shown(a).sorted() == listOf("TKT/2026/0001", "TKT/2026/0005") }
        search.setQuery("0004", false)
        waitFor("by number") { shown(a) == listOf("TKT/2026/0004") }
        pick(a.findViewById(R.id.filterByPrior), "1 - High")
        // Picking priority 1 lists TKT/2026/0001 and TKT/2026/0005, no longer the searched
        // TKT/2026/0004.
        waitFor("priority 1") { shown(a).sorted() == listOf("TKT/2026/0001", "TKT/2026/0005") }
        val refresh = a.findViewById<SwipeRefreshLayout>(R.id.pull_refresh)
        // SwipeRefreshLayout has no public way to fire its listener, so the test sets the
        // refreshing state a pull would set and calls the private mListener through reflection.
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh must end with all five tickets and the spinner stopped, and with the search
        // text cleared.
        waitFor("all again") { shown(a).size == 5 && !refresh.isRefreshing }
        assertEquals("", search.query.toString())
    }

    @Test
    fun createTicketWithCameraPhotoFromTheCheckedInSite() {
        // The operator is checked in at S002, so a new ticket starts on that site with its region
        // and city filled in.
        asOperator(site = "S002")
        val a = openTickets()
        a.findViewById<View>(R.id.customNav2).performClick()
        val d = shownFragment<TicketDetailFragment>(a)
        assertEquals("100200 - Budi Santoso", d.binding.idRequestor.text.toString())
        waitFor("site chain of S002") { d.binding.searchSite.text.toString() == "S002 - Toko Cimahi" }
        assertEquals("R01 - Jawa Barat", d.binding.region.selectedItem)
        assertEquals("C02 - Kota Cimahi", d.binding.city.selectedItem)
        pick(d.binding.category, "CAT1 - Hardware")
        pick(d.binding.subCategory, "SC11 - Printer")
        d.binding.desc.setText("Printer label macet")
        // the photo is mandatory
        d.binding.btnOk.performClick()
        waitFor { true }
        // Without a photo the OK button stays enabled.
        assertTrue(d.binding.btnOk.isEnabled)
        d.binding.attachment1.performClick()
        takePhoto(a)
        d.binding.btnOk.performClick()
        // The finish dialog counts as shown once the ticket number it holds starts with "TKT/".
        waitFor("finish dialog") { latestDialog().findViewById<TextView>(R.id.ticketNo)?.text?.startsWith("TKT/") == true }
        val no = latestDialog().findViewById<TextView>(R.id.ticketNo).text.toString()
        // ticketOf reads the stored ticket back from the stub server, to check what the screen
        // sent.
        val t = ticketOf(stub.server, no)
        assertEquals("00", t.getString("STATUS"))
        assertEquals("S002", t.getString("SITE_CODE"))
        assertEquals("SC11", t.getString("SUB_CATEGORY_ID"))
        assertEquals("100300", t.getString("ASSIGNED_TO"))
        // The name stored in PHOTO_1 must match an upload on the stub server.
        assertNotNull(CoreApi.upload(stub.server, t.getString("PHOTO_1")))
        latestDialog().findViewById<View>(R.id.btnOk).performClick()
        // Confirming the finish dialog starts TicketingActivity again; Robolectric only records
        // it, so a fresh list is built below.
        assertEquals(TicketingActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        waitFor("new ticket listed") { no in shown(openTickets()) }
    }

    @Test
    fun detailShowsTheTicketAndZoomsItsPhoto() {
        // The photo is stored on the stub server before the screen opens, so the detail can load
        // it.
        storePhoto(stub.server, "TKT/2026/0001", "PHOTO_1")
        asSupervisor()
        val a = openTickets()
        val d = openDetail(a, "TKT/2026/0001")
        assertEquals("100200 - Budi Santoso", d.binding.idRequestor.text.toString())
        assertEquals("S001 - Toko Dago", d.binding.searchSite.text.toString())
        assertEquals("SC11 - Printer", d.binding.subCategory.selectedItem)
        assertEquals("Printer struk tidak menyala", d.binding.desc.text.toString())
        // Viewing an existing ticket labels the OK button "Next" and hides the cancel button.
        assertEquals("Next", d.binding.btnOk.text.toString())
        assertEquals(View.GONE, d.binding.btnBatal.visibility)
        // The photo loads in the background, and the preview needs it.
        waitFor("problem photo") { d.problemPhoto != null }
        d.binding.attachment1.performClick()
        // The attachment click opens a preview dialog with the ticket number; clicking its photo
        // opens a zoom dialog with a TouchImageView.
        val preview = latestDialog()
        assertEquals("TKT/2026/0001", preview.findViewById<TextView>(R.id.ticketNo).text)
        preview.findViewById<ImageView>(R.id.photo).performClick()
        assertNotNull(latestDialog().findViewById<TouchImageView>(R.id.img_zoom).drawable)
    }

    @Test
    fun requestorVoidsOwnNewTicket() {
        asOperator()
        val a = openTickets()
        val d = openDetail(a, "TKT/2026/0001")
        // The requestor viewing a NEW ticket gets no OK button, only the cancel button.
        assertEquals(View.GONE, d.binding.btnOk.visibility)
        d.binding.btnBatal.performClick()
        latestDialog().findViewById<View>(R.id.btnOk).performClick()
        waitFor("void dialog") { latestDialog().findViewById<TextView>(R.id.title)?.text == "Ticket telah dibatalkan" }
        // The confirm dialog's OK voids the ticket, and its stored status becomes "30".
        assertEquals("30", ticketOf(stub.server, "TKT/2026/0001").getString("STATUS"))
        latestDialog().findViewById<View>(R.id.btnOk).performClick()
        val again = openTickets()
        // A new list shows four tickets, without the voided one.
        waitFor("list") { shown(again).size == 4 }
        assertFalse("TKT/2026/0001" in shown(again))
    }

    @Test
    fun longPressOpensTicketHistory() {
        asOperator()
        val a = openTickets()
        waitFor("list") { "TKT/2026/0002" in shown(a) }
        card(a, "TKT/2026/0002").ticketCard.performLongClick()
        val menu = latestDialog().findViewById<ListView>(R.id.list_view)
        // The ListView itself is passed as the clicked view; the first menu entry opens the
        // ticket's history.
        menu.performItemClick(menu, 0, 0)
        val h = shownFragment<TicketHistoryFragment>(a)
        val rv = h.view!!.findViewById<RecyclerView>(R.id.rvTicketHistoryList)
        waitFor("history") { (rv.adapter?.itemCount ?: 0) == 2 }
        // The second history row may not be laid out, so a view holder is created and bound to
        // position 1 directly to read its text.
        val row = rv.adapter!!.createViewHolder(rv, 0).also { rv.adapter!!.bindViewHolder(it, 1) }.itemView
        assertEquals("100300 - Sari Wulandari", row.findViewById<TextView>(R.id.tvPIC).text)
        assertEquals("Tolong dicek", row.findViewById<TextView>(R.id.tvRespond).text)
    }

    @Test
    fun aDeviceThatNoLongerValidatesIsLoggedOut() {
        logIn("100200", "salah", "Budi Santoso", "OPR")
        val a = Robolectric.buildActivity(TicketingActivity::class.java).setup().get()
        // peekNextStartedActivity waits without consuming the intent, which nextStartedActivity
        // then takes.
        waitFor("login screen") { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertFalse(pref.isLoggedIn)
    }

    /** The tickets' reply handled before the aging thresholds': the rows are drawn again when they come. */
    @Test
    fun ticketsArrivingBeforeTheAgingThresholdsAreRedrawn() {
        asSupervisor()
        val a = openTickets()
        waitFor("5 tickets") { shown(a).size == 5 }
        val f = listFragment(a)
        // Clearing the thresholds and loading the current tickets again draws the rows as if the
        // tickets had arrived before the thresholds.
        f.agingList.clear()
        f.loadCard((list(a).adapter as TicketingAdapter).arrayList)
        fun firstDate() = list(a).getChildAt(0)?.findViewById<TextView>(R.id.dateRequest)?.text?.toString()
        // Without thresholds the date column shows the "01 Jan 1900" placeholder.
        waitFor("row without thresholds") { firstDate() == "01 Jan 1900" }
        // loadAgingVariable is private, so it is called by reflection to fetch the thresholds
        // again; the rows must be redrawn when they come.
        TicketingFragment::class.java.getDeclaredMethod("loadAgingVariable").apply { isAccessible = true }.invoke(f)
        val today = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date())
        waitFor("row redrawn") { firstDate() == today }
        assertEquals(2, f.agingList.size)
    }

    /** A gallery whose ".png" files are images of 1 kB, "big" ones of 6 MB, the rest PDF. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * The type comes from the path alone: a ".png" path is a PNG image, any other path a PDF.
         */
        override fun getType(uri: Uri) = if (uri.path!!.endsWith(".png")) "image/png" else "application/pdf"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.SIZE)).apply { addRow(arrayOf(if ("big" in uri.path!!) 6L * 1024 * 1024 else 1024L)) }
        /**
         * Writes change nothing: insert gives null, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun galleryPhotoMustBeAnImageOfAtMost5MB() {
        Robolectric.buildContentProvider(Gallery::class.java).create(ProviderInfo().apply { authority = "gallery" })
        asOperator(site = "S002")
        val a = openTickets()
        a.findViewById<View>(R.id.customNav2).performClick()
        val d = shownFragment<TicketDetailFragment>(a)
        // Each file is refused with its own toast: big.png for its size, nota.pdf for its type.
        for ((file, refusal) in listOf("big.png" to "Foto tidak boleh ukuran 5MB", "nota.pdf" to "Jenis file tidak sesuai. Jenis file yang diterima : JPEG, JPG, PNG")) {
            d.binding.attachment1.performClick()
            latestDialog().findViewById<View>(R.id.pickImage).performClick()
            // The pick intent is recorded, not launched; receiveResult answers it with RESULT_OK
            // and the chosen URI, as a returning gallery would.
            val started = shadowOf(a).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, started.intent.action)
            shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery/$file")))
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
            // After a refusal no bitmap is accepted.
            assertFalse(d.checkBitmap)
        }
    }
}

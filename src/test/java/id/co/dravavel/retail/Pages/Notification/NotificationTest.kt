/*
 * Covers the notification inbox, its detail screens and the push route under Robolectric, against
 * the stubbed server's notifications table. logIn imitates a new process: it clears pref's private
 * sharedPreferences field and initialises it again, so stored values survive while the in-memory
 * state is rebuilt. openInbox starts NotificationActivity and waits for both the cards and the
 * filter chips. The helpers read cards and chips from RecyclerView children, treat a card as read
 * when its background came from bg_radius_white, and find the fragment shown in the activity's
 * nested notification container. Tests tap through to detail screens, go back, and check server
 * read flags and chip counts.
 */
package id.co.dravavel.retail.Pages.Notification

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.co.dravavel.retail.Adapter.NotificationAdapter
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.R
import id.co.dravavel.retail.StubRule
import id.co.dravavel.retail.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The tall window lets every card and chip be laid out, since rows only sees the children
 * currently attached to a RecyclerView.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1600dp")
class NotificationTest {
    @get:Rule val stub = StubRule()

    /** A new process: the app's preferences object is not set up yet, what it stored stays. */
    private fun freshProcess() =
        pref::class.java.getDeclaredField("sharedPreferences").apply { isAccessible = true }.set(pref, null)

    private fun logIn(empNo: String) {
        // Clearing the field first makes init set the preferences up again, as it would at a real
        // process start.
        freshProcess()
        pref.init(RuntimeEnvironment.getApplication())
        pref.empNo = empNo
        pref.isLoggedIn = true
    }

    private fun openInbox(): AppCompatActivity {
        logIn("100200")
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        waitFor("the list") { cards(activity).isNotEmpty() && chips(activity).isNotEmpty() }
        return activity
    }

    /**
     * Reads attached child views only, not adapter items, so items scrolled out of layout would
     * not appear.
     */
    private fun rows(rv: RecyclerView): List<View> = (0 until rv.childCount).map { rv.getChildAt(it) }
    private fun cards(a: Activity) = rows(a.findViewById(R.id.recycler_view_notif))
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun subjects(a: Activity) = cards(a).map { text(it, R.id.subject) }
    private fun card(a: Activity, subject: String) = cards(a).first { text(it, R.id.subject) == subject }
    private fun chips(a: Activity) = rows(a.findViewById(R.id.filterNotif)).associate { text(it, R.id.btnFilterNotif) to text(it, R.id.filterCounter) }
    private fun chip(a: Activity, name: String) = rows(a.findViewById(R.id.filterNotif)).first { text(it, R.id.btnFilterNotif) == name }
    /**
     * Robolectric records the resource a drawable was inflated from; a read card uses
     * bg_radius_white, and any other background counts as unread.
     */
    private fun isRead(card: View) = shadowOf(card.background).createdFromResId == R.drawable.bg_radius_white
    /**
     * The screen on show is the R.id.notification fragment inside the child manager of the
     * activity's own R.id.notification fragment; the !! throws if the outer one is missing.
     */
    private fun shown(a: AppCompatActivity): Fragment? =
        a.supportFragmentManager.findFragmentById(R.id.notification)!!.childFragmentManager.findFragmentById(R.id.notification)
    /**
     * Reads the current server row for a document number and throws if there is none.
     */
    private fun notif(docNo: String): JSONObject = stub.server.table("notifications").let { t ->
        (0 until t.length()).map { t.getJSONObject(it) }.first { it.getString("NOTIF_DOC_NO") == docNo }
    }

    @Test
    fun inboxListsTheEmployeesNotificationsNewestFirstWithReadOnesApart() {
        val activity = openInbox()
        // only 100200's notifications for this app (RTL01)
        assertEquals(listOf("Audit bulanan", "Ticket baru ditugaskan", "Setoran ditolak", "Promo akhir tahun", "Setoran belum dibayar"), subjects(activity))
        // Of the five cards, only the last one is already read.
        assertEquals(listOf(false, false, false, false, true), cards(activity).map { isRead(it) })
        // the read row's holder, reused for an unread notification, shows it unread
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_notif)
        // The read card's holder is rebound to position 0, an unread item, to check that binding
        // resets the background rather than keeping the read style.
        val holder = list.getChildViewHolder(cards(activity)[4]) as NotificationAdapter.NotificationViewHolder
        (list.adapter as NotificationAdapter).bindViewHolder(holder, 0)
        assertEquals("Audit bulanan", text(holder.itemView, R.id.subject))
        assertFalse(isRead(holder.itemView))
        // The list shows the date as day, short month name, year and 24-hour time.
        assertEquals("13 Dec 2026 06:00", text(cards(activity)[0], R.id.notifDate))
        assertEquals("Pengingat", text(cards(activity)[0], R.id.notifCategory))
    }

    @Test
    fun chipsCountTheUnreadAndFilterTheListUntilPulledToRefresh() {
        val activity = openInbox()
        // Chips count unread notifications only: four in all, one in each category.
        assertEquals(mapOf("Semua" to "4", "Setoran" to "1", "Ticket" to "1", "Berita" to "1", "Pengingat" to "1"), chips(activity))
        chip(activity, "Setoran").findViewById<View>(R.id.btnFilterNotif).performClick()
        // The Setoran filter lists both Setoran cards, the read one included, although its chip
        // counts only one.
        waitFor("the Setoran list") { subjects(activity).size == 2 }
        assertEquals(listOf("Setoran ditolak", "Setoran belum dibayar"), subjects(activity))
        val pull = activity.findViewById<SwipeRefreshLayout>(R.id.pull_refresh)
        // The refresh listener is a private field of SwipeRefreshLayout; it is read by reflection
        // and called directly in place of a pull gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Refreshing drops the filter, so all five cards come back.
        waitFor("the whole list") { subjects(activity).size == 5 }
    }

    @Test
    fun aTapMarksTheNotificationReadAndOpensTheNews() {
        val activity = openInbox()
        card(activity, "Promo akhir tahun").performClick()
        // The tap sets the read flag on the server and records the reader's employee number.
        waitFor("read on the server") { notif("NTF-0002").getString("NOTIF_IS_READ") == "Y" }
        assertEquals("100200", notif("NTF-0002").getString("READ_USER_ID"))
        // The news detail replaces the list inside the nested container.
        assertTrue(shown(activity) is NewsReminderFragment)
        waitFor("the news") { activity.findViewById<TextView>(R.id.title).text == "Promo pelumas akhir tahun" }
        // back on the list, it comes back read and the counts dropped
        activity.onBackPressed()
        // Going back reloads the list: the Berita count falls to zero and Semua falls from 4 to 3.
        waitFor("the list again") { cards(activity).size == 5 && chips(activity)["Berita"] == "0" }
        assertEquals("3", chips(activity)["Semua"])
        assertTrue(isRead(card(activity, "Promo akhir tahun")))
    }

    @Test
    fun setoranAndTicketNotificationsOpenTheirScreensWithTheirKeys() {
        val activity = openInbox()
        card(activity, "Setoran ditolak").performClick()
        val notice = shown(activity)!!
        // Checked by class name rather than by type.
        assertEquals("id.co.dravavel.retail.Pages.Setoran.SetoranNoticeFragment", notice.javaClass.name)
        assertEquals("2", notice.requireArguments().getString("key2"))
        // key 2 is the day count the notice's filter starts at
        waitFor("the day filter") { notice.requireView().findViewById<android.widget.Spinner>(R.id.filterDays).selectedItem == "2 hari" }
        // The "from" argument tells the notice which screen opened it.
        assertEquals("NotificationFragment", notice.requireArguments().getString("from"))
        waitFor("read on the server") { notif("NTF-0005").getString("NOTIF_IS_READ") == "Y" }
        activity.onBackPressed()
        // Reading the Setoran notice drops that chip's unread count to zero.
        waitFor("the list again") { cards(activity).size == 5 && chips(activity)["Setoran"] == "0" }
        card(activity, "Ticket baru ditugaskan").performClick()
        val ticket = shown(activity)!!
        assertEquals("id.co.dravavel.retail.Pages.Ticket.TicketDetailFragment", ticket.javaClass.name)
        // A ticket notification passes its number as "Title" and its status as "Status".
        assertEquals("TKT/2026/0002", ticket.requireArguments().getString("Title"))
        assertEquals("10", ticket.requireArguments().getString("Status"))
    }

    /** NewsReminderFragment as NotificationFragment opens it, with a notification's keys. */
    private fun newsDetail(sysNo: String, category: String, subject: String, body: String): AppCompatActivity {
        logIn("100200")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setContentView(FrameLayout(host).apply { id = R.id.notification })
        val fragment = NewsReminderFragment()
        fragment.arguments = Bundle().apply {
            putString("sysNo", sysNo); putString("category", category); putString("notifSubject", subject)
            putString("notifBody", body); putString("notifDateTime", "2026-12-10T07:30:00"); putString("from", "NotificationFragment")
        }
        host.supportFragmentManager.beginTransaction().replace(R.id.notification, fragment).addToBackStack(null).commit()
        // Idling runs the commit and creates the fragment's view; content fetched from the server
        // still needs waitFor.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return host
    }

    @Test
    fun newsDetailShowsTheNewsWithItsPictureZoomableAndItsAttachmentName() {
        val host = newsDetail("NR-0007", "Berita", "Promo akhir tahun", "Promo pelumas mulai 15 Desember")
        val image = host.findViewById<ImageView>(R.id.contentImage)
        // The picture arrives asynchronously, so the test waits until the image view holds a
        // bitmap.
        waitFor("the picture") { image.drawable is BitmapDrawable }
        assertEquals("Detail Berita", text(host.window.decorView, R.id.toolbarName))
        // Title and short body come from the server, not from the subject and body arguments,
        // while the date is the notifDateTime argument reformatted for display.
        assertEquals(
            listOf("Berita", "10 Dec 2026 07:30", "Promo pelumas akhir tahun", "Diskon 20% pelumas", "syarat-promo.pdf"),
            listOf(R.id.category, R.id.dateTime, R.id.title, R.id.bodyShort, R.id.attachment).map { text(host.window.decorView, it) })
        // the content views sit in contentLayout (the loading switch shows them), in reading order
        val content = host.findViewById<android.view.ViewGroup>(R.id.contentLayout)
        assertEquals(listOf(R.id.title, R.id.dateTime, R.id.category, R.id.contentImage, R.id.bodyShort, R.id.bodyLong, R.id.attachment),
            (0 until content.childCount).map { content.getChildAt(it).id })
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        // The bitmap keeps the served image's size of 64 by 48.
        assertEquals(64 to 48, bitmap.width to bitmap.height)
        image.performClick()
        val zoom = ShadowDialog.getLatestDialog()
        // The zoom dialog must show the very same bitmap instance, not a reloaded copy.
        assertSame(bitmap, (zoom.findViewById<ImageView>(R.id.img_zoom).drawable as BitmapDrawable).bitmap)
        zoom.findViewById<View>(R.id.btn_dismiss).performClick()
        assertTrue(shadowOf(zoom).hasBeenDismissed())
    }

    @Test
    fun aReminderWithoutPictureOrFileHidesThemAndWithoutSysNoShowsTheNotificationsText() {
        // NR-0008 has neither a picture nor an attachment, so both views must be hidden.
        val host = newsDetail("NR-0008", "Pengingat", "Audit bulanan", "Audit bulanan dimulai besok")
        waitFor("the reminder") { text(host.window.decorView, R.id.title) == "Audit bulanan" }
        assertEquals("Siapkan laporan stok dan kas sebelum auditor datang.", text(host.window.decorView, R.id.bodyLong))
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.contentImage, R.id.attachment).map { host.findViewById<View>(it).visibility })
        // With an empty sysNo nothing is fetched: the arguments' own text is shown and the long
        // body stays hidden.
        val local = newsDetail("", "Pengingat", "Bawa seragam", "Pemeriksaan seragam hari Senin")
        assertEquals(
            listOf("Pengingat", "10 Dec 2026 07:30", "Bawa seragam", "Pemeriksaan seragam hari Senin"),
            listOf(R.id.category, R.id.dateTime, R.id.title, R.id.bodyShort).map { text(local.window.decorView, it) })
        assertEquals(View.GONE, local.findViewById<View>(R.id.bodyLong).visibility)
    }

    @Test
    fun aPushForATicketOpensItsDetailAndItsSolverInAFreshProcess() {
        logIn("100300")
        // The in-memory preferences are cleared after log-in, so RouteActivity starts as in a new
        // process and must read the employee back from storage.
        freshProcess()
        // The click action and the route, ticket and status extras are what a tapped ticket push
        // delivers.
        val intent = Intent("RTL_NOTIFICATION_CLICK").setClass(RuntimeEnvironment.getApplication(), RouteActivity::class.java)
            .putExtra("route", "Ticket").putExtra("ticket", "TKT/2026/0002").putExtra("status", "10")
        val activity = Robolectric.buildActivity(RouteActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.routeNav) as NavHostFragment
        // RouteActivity's navigation host opens straight on the ticket detail destination.
        assertEquals(R.id.ticketingDetail, host.navController.currentDestination!!.id)
        val detail = host.childFragmentManager.primaryNavigationFragment!!
        assertEquals("id.co.dravavel.retail.Pages.Ticket.TicketDetailFragment", detail.javaClass.name)
        // The detail gets the ticket number, the status and RouteActivity as its "from" argument.
        assertEquals(listOf("TKT/2026/0002", "10", "RouteActivity"), listOf("Title", "Status", "from").map { detail.requireArguments().getString(it) })
        assertEquals("100300", pref.empNo)
        // its assignee goes on to the solver in the same graph, and the solver's close comes back
        waitFor("detail loaded") { detail.view?.findViewById<View>(R.id.btnOk)?.isShown == true }
        // For the assignee, OK moves on to the solver destination in the same navigation graph.
        detail.requireView().findViewById<View>(R.id.btnOk).performClick()
        waitFor("solver") { host.navController.currentDestination!!.id == R.id.ticketingSolve }
        val solver = host.childFragmentManager.primaryNavigationFragment!!
        waitFor("solver shown") { solver.view != null }
        // Closing the solver must pop back to the ticket detail.
        solver.requireView().findViewById<View>(R.id.closeApp).performClick()
        waitFor("back") { host.navController.currentDestination!!.id == R.id.ticketingDetail }
    }
}

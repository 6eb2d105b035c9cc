/*
 * Shared steps for the ticket tests. logIn writes the stored login state that TicketingActivity
 * reads when it starts, and openTickets builds the activity and waits for its first list. The
 * other helpers read or drive the activity's list, fragments, spinners and dialogs. Most of them
 * block in waitFor until the awaited state appears, so tests can chain them without timing of
 * their own. ticketOf and storePhoto read and seed the stub server's tables directly.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.app.Dialog
import android.graphics.Bitmap
import android.provider.Settings
import android.view.View
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import id.co.dravavel.retail.Adapter.TicketingAdapter
import id.co.dravavel.retail.Pages.Camera.CameraCustomActivity
import id.co.dravavel.retail.Pages.Helper.AESEncryption.AesEnc
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.R
import id.co.dravavel.retail.stub.StubServer
import id.co.dravavel.retail.waitFor
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Logs in through the stored preferences, as LoginActivity leaves them. */
fun logIn(empNo: String, password: String, name: String, group: String, checkInSite: String? = null) {
    pref.init(RuntimeEnvironment.getApplication())
    // Each employee number gets its own Android ID, e.g. "device-100200" for asOperator.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-$empNo")
    pref.empNo = empNo
    // Only the AesEnc form of the password is stored.
    pref.pass = AesEnc.encrypt(password)
    pref.name = name
    pref.groupCode = group
    pref.isLoggedIn = true
    pref.checkInSite = checkInSite
}

fun asOperator(site: String? = null) = logIn("100200", "rahasia1", "Budi Santoso", "OPR", site)
fun asSupervisor() = logIn("100300", "rahasia2", "Sari Wulandari", "SPV")

/** TicketingActivity as the hub's menu "77" opens it, with its list loaded. */
fun openTickets(): TicketingActivity {
    // setup() drives create, start and resume; the wait ends once the RecyclerView has any
    // adapter.
    val a = Robolectric.buildActivity(TicketingActivity::class.java).setup().get()
    waitFor("ticket list") { list(a).adapter != null }
    return a
}

/**
 * Valid only while the list is shown: detail, solver and history fragments replace the
 * NavHostFragment in the same container, and this cast then fails.
 */
fun listFragment(a: TicketingActivity) =
    (a.supportFragmentManager.findFragmentById(R.id.ticketing) as NavHostFragment).childFragmentManager.fragments[0] as TicketingFragment

fun list(a: TicketingActivity): RecyclerView = a.findViewById(R.id.recycler_view_item)

/**
 * Read from filteredList, so it holds what the search and filters leave visible; it is empty while
 * no TicketingAdapter is set.
 */
fun shown(a: TicketingActivity): List<String> =
    (list(a).adapter as? TicketingAdapter)?.filteredList?.map { it.ticketNo!! } ?: emptyList()

/** The card of one ticket, bound by the list's own adapter. */
fun card(a: TicketingActivity, ticketNo: String): TicketingAdapter.ItemHolder {
    val adapter = list(a).adapter as TicketingAdapter
    // A fresh holder of view type 0, bound by the adapter itself, so it works for rows off screen
    // and its clicks reach the listeners set while binding.
    val holder = adapter.createViewHolder(list(a), 0)
    adapter.bindViewHolder(holder, adapter.filteredList.indexOfFirst { it.ticketNo == ticketNo })
    return holder
}

/** The fragment now shown in the ticketing container (detail, solver, history). */
inline fun <reified T : Fragment> shownFragment(a: TicketingActivity): T {
    waitFor(T::class.java.simpleName) { a.supportFragmentManager.findFragmentById(R.id.ticketing) is T }
    return a.supportFragmentManager.findFragmentById(R.id.ticketing) as T
}

fun openDetail(a: TicketingActivity, ticketNo: String): TicketDetailFragment {
    waitFor(ticketNo) { ticketNo in shown(a) }
    card(a, ticketNo).ticketCard.performClick()
    val detail = shownFragment<TicketDetailFragment>(a)
    waitFor("detail of $ticketNo") { detail.ticketDetail.isNotEmpty() }
    return detail
}

fun pick(spinner: Spinner, text: String) {
    waitFor("'$text' in spinner") { (0 until (spinner.adapter?.count ?: 0)).any { spinner.adapter.getItem(it).toString() == text } }
    settle()
    // first throws if the item vanished during the settle above.
    spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == text })
    settle()
}

/** Lets the replies still under way arrive (each load of the app has its own request queue). */
fun settle() {
    // At least 300 ms of wall-clock time pass inside waitFor, because the condition turns true
    // only by the clock.
    val until = System.currentTimeMillis() + 300
    waitFor { System.currentTimeMillis() > until }
}

fun items(spinner: Spinner) = (0 until (spinner.adapter?.count ?: 0)).map { spinner.adapter.getItem(it).toString() }

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

/** Takes a photo through the camera screen the app starts, and hands its result back. */
fun takePhoto(a: TicketingActivity) {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
    latestDialog().findViewById<View>(R.id.pickCamera).performClick()
    // The intent started for a result both builds the camera activity and is the key its result is
    // handed back under.
    val started = shadowOf(a).nextStartedActivityForResult
    val camera = Robolectric.buildActivity(CameraCustomActivity::class.java, started.intent).setup().get()
    camera.findViewById<View>(R.id.image_capture_button).performClick()
    shadowOf(a).receiveResult(started.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
    // One pass through waitFor, whose condition is already met.
    waitFor { true }
}

fun ticketOf(server: StubServer, no: String): JSONObject {
    val t = server.table("tickets")
    // Linear search by TICKET_NO; first throws when no row has that number.
    return (0 until t.length()).map { t.getJSONObject(it) }.first { it.getString("TICKET_NO") == no }
}

/** A stored photo on a ticket, as an upload and insert would leave it. */
fun storePhoto(server: StubServer, no: String, key: String) {
    val bytes = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    // The upload's NAME and the ticket field carry one path, e.g. ticket X with key PHOTO_2 gives
    // "Ticket/X-PHOTO_2.png".
    server.table("uploads").put(org.json.JSONObject().put("NAME", "Ticket/$no-$key.png").put("DATA", java.util.Base64.getEncoder().encodeToString(bytes)))
    ticketOf(server, no).put(key, "Ticket/$no-$key.png")
}

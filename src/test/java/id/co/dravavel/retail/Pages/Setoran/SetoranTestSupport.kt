/*
 * Shared helpers for the deposit tests. They log an employee in through the preferences, start the
 * bank screen, find views and list rows by their text, wait for dialogs, and seed or read deposit
 * rows in the stub server's tables. Two Robolectric extensions make the framework act like a
 * device: a spinner shadow that leaves setSelection to the real widget, and a content provider
 * under the MediaStore authority that keeps written images and answers type and size queries.
 * Tests call logIn before openBank because the screen reads the preferences as it is created.
 */
package id.co.dravavel.retail.Pages.Setoran

import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.stub.StubServer
import id.co.dravavel.retail.waitFor
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Logs [empNo] in through the preferences, with the deposit site already chosen (or none). */
fun logIn(empNo: String, group: String, site: String? = "34-10101", siteDesc: String = "SPBU Cikini") {
    val app = RuntimeEnvironment.getApplication()
    pref.init(app)
    // Logging out first keeps a previous test's user or site from carrying over.
    pref.logout()
    pref.empNo = empNo
    // The display name follows the employee number, with one of two fixed names.
    pref.name = if (empNo == "100200") "Budi Santoso" else "Sari Wulandari"
    pref.groupCode = group
    pref.token = "t"
    pref.isLoggedIn = true
    // With a null site nothing is stored, so the screen asks for a site by itself.
    if (site != null) pref.setSelectedSetoranSite(site, siteDesc)
    // the device's id, sent with every password check
    android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    // Location and camera are granted up front so that no permission prompt interrupts the flow.
    shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.CAMERA)
}

/** SetoranBankActivity as the hub (or a reminder, with [extras]) starts it. */
fun openBank(vararg extras: Pair<String, String>): SetoranBankActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), SetoranBankActivity::class.java)
    extras.forEach { intent.putExtra(it.first, it.second) }
    // setup() takes the activity through create, start and resume, so its views exist on return.
    return Robolectric.buildActivity(SetoranBankActivity::class.java, intent).setup().get()
}

/** Views under [root] showing exactly [text] (or containing it when [part]). */
fun View.withText(text: String, part: Boolean = false): List<View> {
    val found = ArrayList<View>()
    fun walk(v: View) {
        if (v is TextView && v.isShown && (if (part) v.text.contains(text) else v.text.toString() == text)) found += v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(this)
    return found
}

/** The texts of the rows a list shows, one string per row. */
fun RecyclerView.rowTexts(): List<String> = (0 until childCount).map { i ->
    val parts = ArrayList<String>()
    fun walk(v: View) {
        if (v is TextView && v.text.isNotEmpty()) parts += v.text.toString()
        if (v is ViewGroup) for (j in 0 until v.childCount) walk(v.getChildAt(j))
    }
    walk(getChildAt(i))
    parts.joinToString(" | ")
}

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

/** Waits for a shown dialog other than [previous]. */
fun nextDialog(what: String, previous: Dialog?): Dialog {
    // (a progress dialog shown meanwhile is not the one awaited)
    waitFor(what) { latestDialog().let { it != null && it !== previous && it.isShowing && it !is android.app.ProgressDialog } }
    return latestDialog()!!
}

/** Clicks the row of [list] showing [text]. */
fun RecyclerView.clickRow(text: String) {
    waitFor("row $text") { withText(text, true).isNotEmpty() }
    var v: View = withText(text, true).first()
    // Climbs from the matched text up to its row, the list's direct child.
    while (v.parent !== this) v = v.parent as View
    // the row or the clickable card inside it
    fun clickable(x: View): View? = if (x.hasOnClickListeners()) x else (x as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
    // Clicks the first view with a listener, checking the row itself before its children in
    // depth-first order; the !! fails when none has one.
    clickable(v)!!.performClick()
}

/** A deposit plan (status 20) of today, as an earlier plan left it on the server. */
fun seedPlan(s: StubServer, site: String, type: String, shifts: List<Pair<String, Long>>, docNo: String = "DEP/2026/0007"): JSONObject {
    val details = org.json.JSONArray()
    shifts.forEach { details.put(JSONObject().put("SHIFT_NO", it.first).put("CASH", it.second).put("REASON", "")) }
    // Fuel plans ("F") use bank 014 and its account; any other type uses bank 008.
    val bank = if (type == "F") "014" to "0981234567" else "008" to "1230009876"
    val d = JSONObject().put("DEPOSIT_DOC_NO", docNo).put("DEPOSIT_SITE_CODE", site).put("DEPOSIT_TRANS_TYPE", type).put("DEPOSIT_STATUS", "20")
        .put("DEPOSIT_DATETIME", LocalDate.now().atTime(8, 0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")))
        .put("DEPOSIT_BANK_CODE", bank.first).put("DEPOSIT_ACCOUNT_NO", bank.second).put("DEPOSIT_AMOUNT", shifts.sumOf { it.second })
        .put("DEPOSIT_WRITTEN_AMOUNT", shifts.sumOf { it.second } + 359).put("DEPOSIT_REMARKS", "").put("EMPLOYEE_NO", "100200")
        .put("DEPOSIT_SLIP_PHOTO", "").put("DETAILS", details)
    // The table holds this same object, so a caller's later put changes the seeded row.
    s.table("deposits").put(d)
    return d
}

/**
 * Searches the deposits in order by document number and returns null when no row matches.
 */
fun deposit(s: StubServer, docNo: String): JSONObject? =
    (0 until s.table("deposits").length()).map { s.table("deposits").getJSONObject(it) }.firstOrNull { it.getString("DEPOSIT_DOC_NO") == docNo }

/**
 * Robolectric's spinner tells its listener at once of every setSelection, even one that changes
 * nothing, before the selection is laid out; a device tells it after layout, and only of a change
 * (the bank screen re-selects the chosen type from its own listener).
 */
@org.robolectric.annotation.Implements(android.widget.AbsSpinner::class)
class DeviceSpinnerShadow : org.robolectric.shadows.ShadowAbsSpinner() {
    /**
     * The widget this shadow is attached to.
     */
    @org.robolectric.annotation.RealObject lateinit var spinner: android.widget.AbsSpinner

    @org.robolectric.util.reflector.ForType(android.widget.AbsSpinner::class)
    interface Real {
        @org.robolectric.util.reflector.Direct
        fun setSelection(position: Int)
    }

    /**
     * Hands setSelection to the real AbsSpinner, so the listener's timing follows the widget's own
     * layout path.
     */
    @org.robolectric.annotation.Implementation
    override fun setSelection(position: Int) =
        org.robolectric.util.reflector.Reflector.reflector(Real::class.java, spinner).setSelection(position)
}

/**
 * The device's gallery (MediaStore images) for a test: keeps what the app writes. Robolectric's
 * own media provider refuses the "image/jpg" label that a device's gallery accepts.
 */
class Gallery : android.content.ContentProvider() {
    /**
     * One buffer per insert, kept in insertion order.
     */
    val files = ArrayList<java.io.ByteArrayOutputStream>()
    /** What the gallery tells of a picked picture: its type and size. */
    var pickedType = "image/jpeg"
    var pickedSize = 1000L

    companion object {
        /**
         * Registered under the MediaStore authority, so media uris resolve to this provider.
         */
        fun install(): Gallery = Robolectric.buildContentProvider(Gallery::class.java)
            .create(android.content.pm.ProviderInfo().apply { authority = android.provider.MediaStore.AUTHORITY }).get()
    }

    /**
     * Each insert gets a uri ending in the file count, "/1" for the first. The resolver shadow
     * maps that uri's output stream to the new buffer, so whatever the app writes ends up in
     * files.
     */
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri {
        files += java.io.ByteArrayOutputStream()
        return android.net.Uri.withAppendedPath(uri, files.size.toString())
            .also { shadowOf(context!!.contentResolver).registerOutputStream(it, files.last()) }
    }

    override fun onCreate() = true
    /**
     * Returns one row with only the size column, holding pickedSize, whatever the uri or
     * projection.
     */
    override fun query(u: android.net.Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): android.database.Cursor =
        android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(pickedSize)) }
    override fun getType(uri: android.net.Uri): String = pickedType
    override fun delete(uri: android.net.Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
}

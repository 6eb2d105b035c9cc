/*
 * onCreate wires the views and fires four one-time requests: device validation, the menu,
 * push-token sync and pending pop-ups. onResume then calls refresh, which redraws the date strip,
 * re-reads the check-in state, reloads the site and updates the unread badge. loadSite fills
 * siteCodes and only then chains the schedule and ticket-count loads, so both always follow a site
 * reload. All requests share one Volley queue, whose callbacks run on the main thread and write
 * straight into binding. pref holds the login and check-in state across screens, and selectedDate
 * is the only date state, moved by the arrow buttons.
 */
package id.co.dravavel.retail

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.google.firebase.messaging.FirebaseMessaging
import id.co.dravavel.retail.Adapter.GridMenuAdapter
import id.co.dravavel.retail.Adapter.ListDateAdapter
import id.co.dravavel.retail.Adapter.ListJadwalAdapter
import id.co.dravavel.retail.Adapter.ListSiteAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Interface.JadwalCardClickListener
import id.co.dravavel.retail.Interface.SetoranClickListener
import id.co.dravavel.retail.Interface.SiteListClickListener
import id.co.dravavel.retail.Model.DateDisplayModel
import id.co.dravavel.retail.Model.ListCountTiket
import id.co.dravavel.retail.Model.ListJadwalModel
import id.co.dravavel.retail.Model.MenuItems
import id.co.dravavel.retail.Pages.Audit.AuditActivity
import id.co.dravavel.retail.Pages.Checkin.CheckinActivity
import id.co.dravavel.retail.Pages.Driver.DriverActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.Pages.Notification.NotificationActivity
import id.co.dravavel.retail.Pages.Setoran.SetoranBankActivity
import id.co.dravavel.retail.Pages.Setoran.SetoranHistoryFragment
import id.co.dravavel.retail.Pages.SetoranIndomaret.SetoranIndomaretActivity
import id.co.dravavel.retail.Pages.Ticket.TicketingActivity
import id.co.dravavel.retail.Pages.Wages.MyWagesActivity
import id.co.dravavel.retail.databinding.ActivityMainBinding
import id.co.dravavel.retail.databinding.NewsreminderContentDialogBinding
import id.co.dravavel.retail.databinding.SiteDialogBinding
import id.co.dravavel.retail.Widget.DropdownList
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The home hub that the log-in lands on: the employee's menu in the drawer, the selected site,
 * the date strip with the day's schedule, the ticket counts, the notification badge, and the
 * device check, push-token sync and log-out.
 */
class MainActivity : AppCompatActivity(), SetoranClickListener, JadwalCardClickListener, SiteListClickListener {

    /**
     * Inflated in onCreate before any other use, since reading a lateinit property earlier throws.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * The selected site's code (the employee's site codes, comma separated, while none is picked),
     * sent by the schedule, ticket-count and deposit-count requests.
     */
    var siteCodes: String? = null

    /**
     * 30000 milliseconds is 30 seconds.
     */
    val MY_DEFAULT_TIMEOUT_MS = 30000

    /**
     * Created in onCreate. Every request in this screen is added to this one queue.
     */
    private lateinit var queue: RequestQueue
    /**
     * Created together with the activity, so the server base comes from the system property as it
     * was at that time.
     */
    private val url = ActionUrl()
    /**
     * The device's ANDROID_ID, read in onCreate. It is sent by device validation, push-token sync
     * and logout.
     */
    private var deviceId: String? = null
    /**
     * Starts at the current time and is shifted only by moveDate. showDates works on a clone, so
     * drawing the strip never moves it.
     */
    private val selectedDate: Calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the next lines, which read name, position and employee number from pref.
        pref.init(applicationContext)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Built before the requests at the end of onCreate, which all add to it.
        queue = Volley.newRequestQueue(applicationContext)
        deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        binding.toolbar.txtNameLogin.text = pref.name
        binding.toolbar.txtPosition.text = pref.position
        binding.txtName.text = pref.name
        binding.txtNik.text = pref.empNo
        // The drawer header is view 0 of navView, and it shows the build's version name after a
        // "v".
        binding.navView.getHeaderView(0).findViewById<TextView>(R.id.txtversion).text =
            "v" + BuildConfig.VERSION_NAME

        binding.toolbar.menuOpen.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        binding.toolbar.btnNotif.notificationIcon.setOnClickListener { startActivity(Intent(this, NotificationActivity::class.java)) }
        binding.toolbar.userDropdown.setOnClickListener {
            // Logout is called only after the employee confirms, and "Batal" just closes the
            // dialog.
            AlertDialog.Builder(this).setTitle(pref.name).setMessage("Keluar dari aplikasi?")
                .setPositiveButton("Logout") { _, _ -> logout() }
                .setNegativeButton("Batal", null).show()
        }
        // Returning true marks the item as handled. Items other than the two listed only close the
        // drawer.
        binding.navView.setNavigationItemSelectedListener { item ->
            binding.drawerLayout.closeDrawers()
            when (item.itemId) {
                R.id.nav_my_wages -> startActivity(Intent(this, MyWagesActivity::class.java))
                R.id.nav_item_one -> startActivity(Intent(this, DriverActivity::class.java))
            }
            true
        }
        binding.siteTitle.setOnClickListener { showSiteDialog() }
        binding.cardCheckin.setOnClickListener { startActivity(Intent(this, CheckinActivity::class.java)) }

        // The menu is a three-column grid, and the date strip scrolls sideways.
        binding.recyclerViewItem.layoutManager = GridLayoutManager(this, 3)
        binding.tanggal.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.listJadwal.layoutManager = LinearLayoutManager(this)
        binding.btnPrevDate.setOnClickListener { moveDate(-1) }
        binding.btnNextDate.setOnClickListener { moveDate(1) }
        // The spinner is cleared by loadJadwal's response and error handlers, which refresh
        // reaches through loadSite.
        binding.swipe.setOnRefreshListener { refresh() }

        // These four run once per creation of the activity, unlike refresh, which runs on every
        // resume.
        checkDeviceValidity()
        loadMenus()
        syncFcm()
        checkPendingNotif()
    }

    override fun onResume() {
        super.onResume()
        // onResume also follows onCreate on first start, so the first screen contents come from
        // here.
        refresh()
    }

    /** The parts that change while the employee is away on another screen. */
    private fun refresh() {
        // Runs again on every resume and swipe, so data changed on other screens shows up when the
        // employee returns.
        showDates()
        inquiryCheckInStatus()
        loadSite()
        getCountUnreadNotif()
    }

    private fun errorToast(error: VolleyError) {
        Log.d("Tag", "error => $error")
        // A timeout or lost connection has no networkResponse, and a body without "Message" throws
        // as well. Both are caught and show the generic text instead.
        val message = try {
            JSONObject(String(error.networkResponse.data, Charsets.UTF_8)).getString("Message")
        } catch (e: Exception) {
            "Something went wrong, please check your internet connection!"
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    // ---- device, push token, log-out ------------------------------------------------------------

    private fun checkDeviceValidity() {
        // Each "/" in the stored password becomes "%2F" before it is sent, so "ab/c" becomes
        // "ab%2Fc". No other character is escaped.
        val encodepass = pref.pass?.replace("/", "%2F", true)
        queue.add(CheckDeviceValidityRequest(url.RETAIL_URL + "api/mobilelogin/ValidateLogin",
            pref.empNo, encodepass, deviceId, { response ->
                try {
                    // Only an explicit false logs the employee out. A missing key throws and is
                    // only printed, and a network error is only logged, so in both cases the
                    // session stays.
                    if (!JSONObject(response).getBoolean("IS_AUTHENTICATED")) {
                        pref.logout()
                        startActivity(Intent(this, LoginActivity::class.java))
                        finish()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, { Log.d("Tag", "error => $it") }))
    }

    private fun syncFcm() {
        // The token arrives asynchronously, and the sync request is queued only once it does. A
        // failure to get a token sends nothing.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            queue.add(SyncFcmRequest(url.RETAIL_URL + "api/syncFcm", deviceId, token,
                { Log.d("Tag", "fcm => $it") }, { Log.d("Tag", "error => $it") }))
        }
    }

    private fun logout() {
        // The local session is cleared only after the server confirms the logout. On error a toast
        // appears and the employee stays logged in.
        queue.add(LogoutRequest(url.RETAIL_URL + "api/mobilelogout", pref.empNo, deviceId, {
            pref.logout()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }, { errorToast(it) }))
    }

    // ---- menu -----------------------------------------------------------------------------------

    private fun loadMenus() {
        // The menu depends on the employee number and group code, and the URL ends with "/".
        queue.add(SetMenusRequest(url.RETAIL_URL + "api/getMenus/${pref.empNo}/${pref.groupCode}/", this, { response ->
            try {
                val data = JSONObject(response).getJSONArray("data")
                val menus = ArrayList<MenuItems>()
                for (i in 0 until data.length()) {
                    val m = data.getJSONObject(i)
                    // MENU_ID, MENU_ICON and MENU_TITLE are required, so one row missing any of
                    // them throws and no menu is set at all. MENU_NAME and MENU_PAGE use
                    // optString, which tolerates absence.
                    menus.add(MenuItems(m.getString("MENU_ID"), m.getString("MENU_ICON"), m.getString("MENU_TITLE"),
                        m.optString("MENU_NAME"), m.optString("MENU_PAGE")))
                }
                // Setting the listener to this routes menu taps to onMenuItemClicked and
                // onMenuSetoranIndomaretClicked.
                binding.recyclerViewItem.adapter = GridMenuAdapter(this, menus).also { it.listener = this }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, { errorToast(it) }))
    }

    /** "62": the bank deposit, unless an Indomaret deposit is still unfinished. */
    override fun onMenuItemClicked() {
        // Opens the bank deposit screen only when JML_IDM is zero. For example, counts (2, 0) open
        // the screen, while (0, 1) show the unfinished-Indomaret message instead.
        getCountSetoran { setoran, idm ->
            if (idm > 0) showMessage("Ada Setoran Indomaret yang belum tuntas, mohon lanjutkan atau batalkan terlebih dahulu")
            else startActivity(Intent(this, SetoranBankActivity::class.java))
        }
    }

    /** "150": the Indomaret deposit, unless a bank deposit is still unfinished. */
    override fun onMenuSetoranIndomaretClicked() {
        // The mirror of onMenuItemClicked. Counts (0, 3) open the Indomaret screen, while (1, 0)
        // show the unfinished-bank message.
        getCountSetoran { setoran, idm ->
            if (setoran > 0) showMessage("Ada Setoran Bank yang belum tuntas, mohon lanjutkan atau batalkan terlebih dahulu")
            else startActivity(Intent(this, SetoranIndomaretActivity::class.java))
        }
    }

    /**
     * Passes then JML_SETORAN and JML_IDM from the first result row. An empty result passes (0,
     * 0), which lets both screens open. A JSON error or a network error never calls then, so the
     * tap has no effect beyond a toast.
     */
    private fun getCountSetoran(then: (Int, Int) -> Unit) {
        queue.add(GetCountSetoranRequest(url.RETAIL_URL + "api/getCountSetoran", pref.empNo, this, { response ->
            try {
                val result = JSONObject(response).getJSONArray("result")
                if (result.length() > 0) {
                    then(result.getJSONObject(0).getInt("JML_SETORAN"), result.getJSONObject(0).getInt("JML_IDM"))
                } else then(0, 0)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, { errorToast(it) }))
    }

    private fun showMessage(message: String) {
        AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", null).show()
    }

    // ---- check-in state -------------------------------------------------------------------------

    private fun inquiryCheckInStatus() {
        // The employee counts as checked in only with ResponseCode 10, at least one status row,
        // and a first row of type "IN". Any other reply clears the check-in in pref. A network
        // error is only logged and leaves pref as it was.
        queue.add(InquiryCheckInStatusRequest(url.RETAIL_URL + "Audit/GetLastCheckInStatus", { response ->
            try {
                val obj = JSONObject(response)
                val status = obj.getJSONArray("status")
                if (obj.getInt("ResponseCode") == 10 && status.length() > 0 &&
                    status.getJSONObject(0).getString("RKB_CICO_TRX_TYPE") == "IN") {
                    pref.setCheckInSite(status.getJSONObject(0).getString("RKB_CICO_SITE_CODE"),
                        status.getJSONObject(0).getString("SITE_DESCRIPTION"))
                    pref.setCheckedIn(true)
                    // Runs only after pref records the site and the checked-in flag, so a failed
                    // validity check can still clear them.
                    inquiryCheckInStatusSite()
                } else {
                    pref.checkOut()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, { Log.d("Tag", "error => $it") }))
    }

    /** A check-in that no longer holds (ResponseCode 10) drops its draft and checks out. */
    private fun inquiryCheckInStatusSite() {
        queue.add(InquiryCheckInStatusSiteRequest(url.RETAIL_URL + "Audit/GetCheckInValidity", { response ->
            try {
                if (JSONObject(response).getInt("ResponseCode") == 10) {
                    // pref.checkOut runs only once the draft is deleted. If the delete fails, pref
                    // stays checked in until the next refresh repeats the check.
                    queue.add(DeleteDraftRequest(url.RETAIL_URL + "Audit/DeleteDraft", {
                        pref.checkOut()
                    }, { Log.d("Tag", "error => $it") }))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, { Log.d("Tag", "error => $it") }))
    }

    // ---- sites ----

    /** The selected site: DropdownList shows it as the title; its code scopes the schedule and counts. */
    private fun loadSite() {
        // The title is loaded by DropdownList, separately from the request below that fills
        // siteCodes.
        DropdownList().loadSiteCode(pref.empNo, this, binding)
        queue.add(InquirySiteRequest(url.RETAIL_URL + "api/getSiteCodeFromEmpSelected/${pref.empNo}/", { response ->
            try {
                val data = JSONObject(response).getJSONArray("data")
                // Site codes are joined with commas, so rows S01 and S02 give "S01,S02".
                siteCodes = (0 until data.length()).joinToString(",") { data.getJSONObject(it).getString("SITE_CODE") }
                // Runs only after siteCodes is assigned, so the schedule and counts follow the
                // fresh site. If parsing fails, neither runs.
                loadJadwal()
                loadJadwalCountTicket()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, { errorToast(it) }))
    }

    /** The employee's sites to pick from, the selected one checked. */
    private fun showSiteDialog() {
        val dialog = Dialog(this)
        val siteDialog = SiteDialogBinding.inflate(layoutInflater)
        dialog.setContentView(siteDialog.root)
        siteDialog.lsSite.layoutManager = LinearLayoutManager(this)
        // The dialog appears at once with its shimmer, which stays until the response hides it.
        dialog.show()
        queue.add(LoadAllSiteCodeRequest(url.RETAIL_URL + "api/getSiteCodeFromEmp/${pref.empNo}/${pref.groupCode}/", { response ->
            try {
                val data = JSONObject(response).getJSONArray("data")
                val sites = ArrayList<SetoranHistoryFragment.siteCodeModel>()
                for (i in 0 until data.length()) {
                    val code = data.getJSONObject(i).getString("SITE_CODE")
                    // The third value is "1" for the row whose code equals pref.selectedSite and
                    // "0" for every other row.
                    sites.add(SetoranHistoryFragment.siteCodeModel(code, data.getJSONObject(i).getString("SITE_DESCRIPTION"),
                        if (code == pref.selectedSite) "1" else "0"))
                }
                siteDialog.siteShimmerList.visibility = View.GONE
                siteDialog.lsSite.adapter = ListSiteAdapter(this, sites, dialog).also {
                    // Setting the listener to this sends a picked site to onItemClicked.
                    it.listener = this
                    it.addData(sites)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, { errorToast(it) }))
    }

    /** A site picked in the site list is stored on the server, then shown. */
    override fun onItemClicked(view: View, siteCode: String, siteDescription: String) {
        // After the server stores the choice, loadSite reloads the title, siteCodes, the schedule
        // and the counts. On error only a toast appears and the previous site remains.
        queue.add(UpdateSiteSelectedRequest(url.RETAIL_URL + "api/postRetailSiteSelected", pref.empNo, siteCode, {
            loadSite()
        }, { errorToast(it) }))
    }

    override fun onSrcTxtChanged(newText: String) {
    }

    // ---- date strip, schedule, counts -----------------------------------------------------------

    private fun moveDate(days: Int) {
        // Calendar.add carries over month and year ends.
        selectedDate.add(Calendar.DAY_OF_MONTH, days)
        showDates()
        // Only the schedule is reloaded here, while the ticket counts stay as they were.
        loadJadwal()
    }

    /** The week around the selected day. */
    private fun showDates() {
        val dates = ArrayList<DateDisplayModel>()
        // The clone is moved back three days and then stepped seven times. This gives three days
        // before the selected day, the day itself at index 3, and three days after.
        val day = selectedDate.clone() as Calendar
        day.add(Calendar.DAY_OF_MONTH, -3)
        for (i in 0 until 7) {
            // Each entry holds the unpadded day number, the short month name and the year. The
            // English locale keeps month names independent of the device language.
            dates.add(DateDisplayModel(SimpleDateFormat("d", Locale.ENGLISH).format(day.time),
                SimpleDateFormat("MMM", Locale.ENGLISH).format(day.time), SimpleDateFormat("yyyy", Locale.ENGLISH).format(day.time)))
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        binding.tanggal.adapter = ListDateAdapter(this, dates, this)
    }

    private fun loadJadwal() {
        // The schedule request is sent the selected day as yyyy-MM-dd.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(selectedDate.time)
        queue.add(LoadJadwalCurrentDateRequest(url.RETAIL_URL + "api/getJadwalCurrentDate", pref.empNo, this, date, { response ->
            binding.swipe.isRefreshing = false
            try {
                val data = JSONObject(response).getJSONArray("data")
                val jadwal = ArrayList<ListJadwalModel>()
                for (i in 0 until data.length()) {
                    val j = data.getJSONObject(i)
                    // All six fields are required. A missing one throws before the adapter is
                    // replaced, so the previous schedule stays on screen.
                    jadwal.add(ListJadwalModel(j.getString("TGL"), j.getString("SITE_CODE"), j.getString("SITE_DESCRIPTION"),
                        j.getString("AGING_TICKET"), j.getInt("JML_RKB"), j.getInt("JML_TICKET")))
                }
                binding.listJadwal.adapter = ListJadwalAdapter(this, jadwal, this).also { it.listener = this }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, {
            binding.swipe.isRefreshing = false
            errorToast(it)
        }))
    }

    private fun loadJadwalCountTicket() {
        queue.add(LoadJadwalCountTicketRequest(url.RETAIL_URL + "api/getJadwalCountTicket", pref.empNo, this, { response ->
            try {
                // Only the first row is read. CON1, CON2 and CON3 fill cards 1, 2 and 3 in that
                // order.
                val c = JSONObject(response).getJSONArray("data").getJSONObject(0)
                val count = ListCountTiket(c.getInt("CON1"), c.getInt("CON2"), c.getInt("CON3"))
                binding.cntCard1.text = count.con1.toString()
                binding.cntCard2.text = count.con2.toString()
                binding.cntCard3.text = count.con3.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, { errorToast(it) }))
    }

    /**
     * Reached from a schedule card's ticket part, and opens the ticket list.
     */
    override fun onTicketClickListener() {
        startActivity(Intent(this, TicketingActivity::class.java))
    }

    /**
     * Reached from a schedule card's RKB part, and opens the audit screen.
     */
    override fun onRKBClickListener() {
        startActivity(Intent(this, AuditActivity::class.java))
    }

    // ---- notifications --------------------------------------------------------------------------

    private fun getCountUnreadNotif() {
        queue.add(GetCountUnreadNotifRequest(url.RETAIL_URL + "api/getCountUnreadNotif", pref.empNo, { response ->
            try {
                val count = JSONObject(response).getJSONArray("data").getJSONObject(0).getInt("COUNT_UNREAD")
                binding.toolbar.btnNotif.notificationCounter.text = count.toString()
                // The badge and the number are shown only when the count is above zero.
                binding.toolbar.btnNotif.notifBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
                binding.toolbar.btnNotif.notificationCounter.visibility = if (count > 0) View.VISIBLE else View.GONE
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, { Log.d("Tag", "error => $it") }))
    }

    /** Each news item or reminder not yet shown pops up; it can be closed once its timer has run. */
    private fun checkPendingNotif() {
        queue.add(CheckPendingNotifRequest(url.RETAIL_URL + "api/checkPendingNotif", pref.empNo, { response ->
            try {
                val data = JSONObject(response).getJSONArray("data")
                // Each pending item opens its own dialog, so several items stack up at once. A
                // JSON error in one item stops the loop, and later items are not shown.
                for (i in 0 until data.length()) showPendingNotif(data.getJSONObject(i))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, { Log.d("Tag", "error => $it") }))
    }

    private fun showPendingNotif(news: JSONObject) {
        val content = NewsreminderContentDialogBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(content.root)
        // Back and outside taps do not close the pop-up. Only closePopup does, once it is visible.
        dialog.setCancelable(false)
        content.category.text = news.getString("NR_CATEGORY_NAME")
        content.dateTime.text = news.getString("NOTIF_DATETIME")
        content.title.text = news.getString("NR_TITLE")
        content.bodyShort.text = news.getString("NR_BODY_SHORT")
        content.bodyLong.text = news.getString("NR_BODY_LONG")
        content.contentImage.visibility = View.GONE
        // getString turns a JSON null into the text "null", which is shown here as no attachment.
        content.attachment.text = news.getString("NR_FILE_PATH").let { if (it == "null") "" else it }
        content.closePopup.setOnClickListener { dialog.dismiss() }
        // Text that is not a number gives 0, so the pop-up can be closed at once.
        val seconds = news.getString("NR_ALLOW_CLOSE_TIMER").toIntOrNull() ?: 0
        // A value of 5 runs a 5000 ms timer that ticks every second, with close hidden until
        // onFinish shows it.
        if (seconds > 0) {
            content.closePopup.visibility = View.GONE
            object : CountDownTimer(seconds * 1000L, 1000L) {
                override fun onTick(left: Long) {
                    // Rounds the remaining time up to whole seconds. 4990 ms left shows 5 and 10
                    // ms left shows 1, so the countdown reads 5 to 1 and never 0.
                    content.countdownText.text = ((left + 999) / 1000).toString()
                }

                override fun onFinish() {
                    content.countdownText.visibility = View.GONE
                    content.closePopup.visibility = View.VISIBLE
                }
            }.start()
        } else {
            content.countdownText.visibility = View.GONE
        }
        // Shown after the timer has started, so the countdown is already running when the pop-up
        // appears.
        dialog.show()
    }
}

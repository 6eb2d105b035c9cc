/*
 * Shows an employee's notifications as a vertical list, with a horizontal row of category filters
 * above it, loading both through POST requests to the retail server. onCreateView sets up the
 * views and starts getAllNotif and getNotifCategory. Each request's listener parses the response's
 * "data" array into models and passes them to loadCard or loadFilterNotif, which attach new
 * adapters. The nested filterNotif object holds the selected category code: tapping a filter
 * stores that code and reloads the list, while pull-to-refresh clears it and reloads both lists.
 * Tapping a notification first posts a read mark through notifyIsClicked and then swaps in a
 * detail fragment picked by the notification's category.
 */
package id.co.dravavel.retail.Pages.Notification

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyLog
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.shimmer.ShimmerFrameLayout

import id.co.dravavel.retail.Adapter.FilterNotifAdapter
import id.co.dravavel.retail.Adapter.NotifCategoryModel
import id.co.dravavel.retail.Adapter.NotificationAdapter
import id.co.dravavel.retail.Adapter.UnpaidSetoranAdapter
import id.co.dravavel.retail.Adapter.getCurrentTime
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.Model.BillingModel
import id.co.dravavel.retail.Model.NotifListModel
import id.co.dravavel.retail.Model.OutstandingHistoryModel
import id.co.dravavel.retail.Model.POIModel
import id.co.dravavel.retail.Model.TicketingListModel
import id.co.dravavel.retail.Model.UnpaidSetoranListModel
import id.co.dravavel.retail.Model.UnpaidSetoranModel
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Setoran.SetoranNoticeFragment
import id.co.dravavel.retail.Pages.Ticket.TicketDetailFragment
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentNotificationBinding

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Both adapters get this fragment as their RecyclerViewClickListener, so taps on list items come
 * back through onNotifClicked and taps on filter chips come back through onNotifFilterClicked.
 */
class NotificationFragment : Fragment(), RecyclerViewClickListener {
    /**
     * Points at the list most recently passed to loadCard.
     */
    private var notif: ArrayList<NotifListModel>? = null
    private var notifList: ArrayList<NotifListModel>? = null
    /**
     * Points at the category list most recently passed to loadFilterNotif.
     */
    private var notifCategory: ArrayList<NotifCategoryModel>? = null
    private var recyclerView: RecyclerView? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var pullToRefresh: SwipeRefreshLayout? = null
    private var filterNotifView: RecyclerView? = null
    private var gridLayoutFilter: GridLayoutManager? = null
    /**
     * Set in onCreateView; loadCard and loadFilterNotif read it, so they must only run after the
     * view is created.
     */
    private lateinit var binding: FragmentNotificationBinding
    private var notificationAdapter: NotificationAdapter? = null
    private var filterNotifAdapter: FilterNotifAdapter? = null



    /**
     * Application context set in onCreateView; used for request queues, layout managers, adapters
     * and toasts.
     */
    var ctx: Context? = null
    /**
     * Read from shared preferences once per view creation; every request body calls empNo!!, so a
     * null value throws when Volley builds that body.
     */
    var empNo: String? = null
    /**
     * Shimmer placeholder shown while the notification list loads; only a successful parse in
     * getAllNotif hides it.
     */
    var placeholder: ShimmerFrameLayout? = null
    /**
     * Filter holder whose category getAllNotif reads each time its request body is built.
     */
    var fn: filterNotif? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNotificationBinding.inflate(inflater, container, false)
        // The close button finishes the whole host activity, not just this fragment.
        binding.toolbar.toolbarName.text = "Notification"
        binding.toolbar.closeApp.setOnClickListener {
            activity!!.finish()
        }
        // fn must exist before getAllNotif runs below, because that request's getBody dereferences
        // fn!!.
        fn = filterNotif()
        placeholder = binding.placeholder2
        placeholder!!.visibility = View.VISIBLE
        binding.toolbar.shimmerLayout.visibility = View.GONE

        // Uses the application context, so the requests and toasts do not hold a reference to the
        // activity.
        ctx = activity!!.applicationContext
        empNo = SharedPreferencesManager.pref.empNo

        pullToRefresh = binding.pullRefresh
        pullToRefresh!!.setColorSchemeResources(R.color.colorBlueOcean)
        // Refresh clears the category so the list reloads unfiltered, and it reloads the
        // categories so their counts update; only getAllNotif's listeners stop the spinner.
        pullToRefresh!!.setOnRefreshListener {
            fn!!.setCategory("")
            getNotifCategory()
            getAllNotif(empNo)

        }
        recyclerView = binding.recyclerViewNotif
        // A span count of 1 makes the grid a single-column list; the filter row below uses a
        // single horizontal row the same way.
        gridLayoutManager = GridLayoutManager(ctx,1,GridLayoutManager.VERTICAL,false)
        recyclerView?.setLayoutManager(gridLayoutManager)
        recyclerView?.setHasFixedSize(true)

        filterNotifView = binding.filterNotif
        gridLayoutFilter = GridLayoutManager(ctx,1,GridLayoutManager.HORIZONTAL,false)
        filterNotifView?.setLayoutManager(gridLayoutFilter)
        filterNotifView?.setHasFixedSize(true)


        // Each call creates its own request queue, so the two responses can arrive in either
        // order; each response fills only its own view.
        getAllNotif(empNo)
        getNotifCategory()


        return binding.root
    }

    /**
     * Hides the list, shows the placeholder and queues the request, then returns the local list
     * right away; the listener adds to that list later, so it is still empty when the method
     * returns.
     */
    private fun getAllNotif(empNo: String?): ArrayList<NotifListModel>{
        var notifList: NotifListModel
        val notif: ArrayList<NotifListModel> = ArrayList<NotifListModel>()
        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl()
        placeholder!!.visibility = View.VISIBLE
        recyclerView!!.visibility = View.GONE
        val urlReq = url.getRETAIL_URL() + "api/getAllNotif"
        val jsonObjectRequest = object : StringRequest(Request.Method.POST, urlReq, Response.Listener { response ->
            try {
                // Expects an object with a "data" array whose elements have all ten keys; a
                // missing key makes getString throw, which skips loadCard. An empty array still
                // reaches loadCard and shows an empty list.
                val obj = JSONObject(response)
                val data = obj.getJSONArray("data")
                for (x in 0 until data.length()){
                    val arrData: JSONObject = data.getJSONObject(x)
                    val notifDocNo = arrData.getString("NOTIF_DOC_NO")
                    val notifDateTime = arrData.getString("NOTIF_DATETIME")
                    val notifCategory = arrData.getString("NOTIF_CATEGORY")
                    val notifTargetApp = arrData.getString("NOTIF_TARGET_APP")
                    val notifDeliverStatus = arrData.getString("NOTIF_DELIVER_STATUS")
                    val notifIsRead = arrData.getString("NOTIF_IS_READ")
                    val notifSubject = arrData.getString("NOTIF_SUBJECT")
                    val notifBody = arrData.getString("NOTIF_BODY")
                    val notifKey1 = arrData.getString("NOTIF_KEY_1")
                    val notifKey2 = arrData.getString("NOTIF_KEY_2")

                    // Arguments go in the order the NotifListModel constructor takes them.
                    notifList = NotifListModel(
                        notifDocNo,
                        notifDateTime,
                        notifCategory,
                        notifTargetApp,
                        notifDeliverStatus,
                        notifIsRead,
                        notifSubject,
                        notifBody,
                        notifKey1,
                        notifKey2
                    )

                    notif.add(notifList)



                }
                // loadCard returns early when the fragment is detached, but the lines after it
                // still stop the spinner and swap the placeholder for the list.
                loadCard(notif)
                pullToRefresh!!.isRefreshing = false
                placeholder!!.visibility = View.GONE
                recyclerView!!.visibility = View.VISIBLE
            } catch (e: JSONException){
                // On a parse failure only the spinner stops; the placeholder stays visible and the
                // list stays hidden.
                e.printStackTrace()
                pullToRefresh!!.isRefreshing = false
            }


        }, Response.ErrorListener { error ->
            Log.d("Tag","error => " +  error.toString())
            // On a network error the user gets a toast and the spinner stops; the placeholder
            // stays visible and the list stays hidden.
            Toast.makeText(ctx,"Gagal memuat notifikasi, Cek kembali koneksi internet anda!",Toast.LENGTH_SHORT).show()
            pullToRefresh!!.isRefreshing = false

        }

        ){
            override fun getBodyContentType(): String{
                return "application/json"
            }

            // Volley calls this when it sends the request, so the category is read at send time.
            // After a refresh the JSON body carries empNo, an empty category and targetApp.
            override fun getBody(): ByteArray {
                val params = HashMap<String,String>()
                params.put("empNo",empNo!!)
                params.put("category",fn!!.getCategory())
                params.put("targetApp","RTL01")
                val requestBody = JSONObject(params).toString()

                return requestBody.toByteArray(charset ("utf-8"))
            }

        }

        queue.add(jsonObjectRequest)


        return notif


    }

    /**
     * Loads the filter categories, each with a code, a name and a COUNT read as an int; getInt
     * throws if COUNT is missing or not numeric.
     */
    private fun getNotifCategory(){
        var notifCategories: NotifCategoryModel
        val notifCategory: ArrayList<NotifCategoryModel> = ArrayList<NotifCategoryModel>()


        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl()
        val urlReq = url.getRETAIL_URL() + "api/getNotifCategory"

        val jsonObjectRequest = object : StringRequest(Request.Method.POST, urlReq, Response.Listener { response ->
            try {
                val obj = JSONObject(response)
                val data = obj.getJSONArray("data")
                for (x in 0 until data.length()){
                    val arrData: JSONObject = data.getJSONObject(x)
                    val code = arrData.getString("CODE")
                    val name = arrData.getString("NAME")
                    val count = arrData.getInt("COUNT")
                    notifCategories = NotifCategoryModel(code,name,count)
                    notifCategory.add(notifCategories)

                }

                // The whole parsed list goes to the filter row; this view has no loading
                // indicator.
                loadFilterNotif(notifCategory)

            } catch (e: JSONException){
                // If parsing fails, the filter row keeps whatever adapter it already had.
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            Log.d("Tag","error => " +  error.toString())
            Toast.makeText(ctx,"Gagal memuat filter notifikasi, cek kembali koneksi internet anda!",
                Toast.LENGTH_SHORT).show()
        }){
            override fun getBodyContentType(): String{
                return "application/json"
            }

            override fun getBody(): ByteArray {
                val params = HashMap<String,String>()
                // The body carries only empNo; the category list does not depend on the current
                // filter.
                params.put("empNo",empNo!!)
                val requestBody = JSONObject(params).toString()

                return requestBody.toByteArray(charset ("utf-8"))
            }


        }
        queue.add(jsonObjectRequest)
    }




    /**
     * Returns without doing anything if the fragment is no longer attached, for example when the
     * user leaves before the response arrives. Otherwise it builds a new layout manager and a new
     * adapter on every call instead of updating the old ones.
     */
    fun loadCard(notifList: ArrayList<NotifListModel>){
        val activity = activity ?: return
        val supportFragmentManager = activity.supportFragmentManager
        recyclerView = binding.recyclerViewNotif
        gridLayoutManager = GridLayoutManager(ctx,1,GridLayoutManager.VERTICAL,false)
        recyclerView?.setLayoutManager(gridLayoutManager)
        recyclerView?.setHasFixedSize(true)
        notif = ArrayList()
        // The empty ArrayList from the line above is replaced at once, so notif ends up pointing
        // at the caller's list.
        notif = notifList
        // The same list goes to both the adapter constructor and addData.
        notificationAdapter = NotificationAdapter(ctx!!, notifList ,supportFragmentManager, activity,this)

        recyclerView?.setAdapter(notificationAdapter)
        notificationAdapter!!.addData(notifList)
        notificationAdapter!!.notifyDataSetChanged()



    }

    /**
     * Mirrors loadCard for the filter row: returns early when detached, otherwise attaches a new
     * horizontal adapter with this fragment as its click listener.
     */
    fun loadFilterNotif(notifCategory: ArrayList<NotifCategoryModel>){
        val activity = activity ?: return
        val supportFragmentManager = activity.supportFragmentManager
        filterNotifView = binding.filterNotif
        gridLayoutFilter = GridLayoutManager(ctx,1,GridLayoutManager.HORIZONTAL,false)
        filterNotifView?.setLayoutManager(gridLayoutFilter)
        filterNotifView?.setHasFixedSize(true)
        this.notifCategory = ArrayList()
        this.notifCategory = notifCategory
        filterNotifAdapter = FilterNotifAdapter(ctx!!, notifCategory,supportFragmentManager, activity,this)
        filterNotifView?.setAdapter(filterNotifAdapter)
        filterNotifAdapter!!.addData(notifCategory)
        filterNotifAdapter!!.notifyDataSetChanged()

    }


    override fun onTicketLongClick(ticketingListModel: TicketingListModel) {
        TODO("Not yet implemented")
    }

    /**
     * A null code does nothing. Otherwise, tapping a filter with code X stores X and reloads the
     * list with category X. The categories are not reloaded, so their counts stay as they were.
     */
    override fun onNotifFilterClicked(notifCategoryModel: NotifCategoryModel) {
        val code:String? = notifCategoryModel.code
        if (code != null) {
            fn!!.setCategory(code)
            getAllNotif(empNo)

        }

    }

    override fun onTicketClicked(ticketingListModel: TicketingListModel) {
    }

    override fun onSetoranIndomaretClicked(billingModel: BillingModel) {
        TODO("Not yet implemented")
    }

    override fun onUnpaidSetoranClicked(holder: UnpaidSetoranAdapter.ViewHolder, listUnpaidSetoranModel: UnpaidSetoranModel) {
    }

    override fun onItemClicked(outstandingHistoryModel: OutstandingHistoryModel) {
    }

    override fun onPOIClicked(poiModel: POIModel) {
    }

    /**
     * Sends the read mark first, without waiting for it to finish, then navigates by category. A
     * category that matches none of the branches only sends the read mark. A null doc number is
     * sent as the text "null".
     */
    override fun onNotifClicked(notifListModel: NotifListModel) {
        val category = notifListModel.notifCategory
        val bundle = Bundle()
        notifyIsClicked(notifListModel.notifDocNo.toString())
        when(category){
            "Setoran" -> {
                // A "Setoran" notification passes only key2 and the origin to
                // SetoranNoticeFragment.
                val fragment = SetoranNoticeFragment()
                bundle.putString("key2",notifListModel.key2)
                bundle.putString("from","NotificationFragment")
                fragment.setArguments(bundle)
                // fragmentManager!! throws if the fragment is not attached. Replacing
                // R.id.notification with the back stack lets Back return to the list, and
                // executePendingTransactions runs the swap right away.
                val fragmentManager = fragmentManager!!
                fragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right).replace(R.id.notification,fragment,fragment.tag).addToBackStack(null).commit()
                fragmentManager?.executePendingTransactions()
            }
            
            "Berita" -> {
                val sysNo = notifListModel.key1
                val notifDatetime = notifListModel.notifDateTime
                val subject = notifListModel.subject
                val body = notifListModel.body
                val fragment = NewsReminderFragment()
                bundle.putString("sysNo",sysNo)
                bundle.putString("category",category)
                bundle.putString("notifSubject",subject)
                bundle.putString("notifBody",body)
                bundle.putString("notifDateTime",notifDatetime)
                bundle.putString("from","NotificationFragment")
                fragment.setArguments(bundle)
                val fragmentManager = fragmentManager!!
                fragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right).replace(R.id.notification,fragment,fragment.tag).addToBackStack(null).commit()
                fragmentManager?.executePendingTransactions()
            }

            "Pengingat" -> {
                val sysNo = notifListModel.key1
                val notifDatetime = notifListModel.notifDateTime
                val subject = notifListModel.subject
                val body = notifListModel.body
                val fragment = NewsReminderFragment()
                bundle.putString("sysNo",sysNo)
                bundle.putString("category",category)
                bundle.putString("notifSubject",subject)
                bundle.putString("notifBody",body)
                bundle.putString("notifDateTime",notifDatetime)
                bundle.putString("from","NotificationFragment")
                fragment.setArguments(bundle)
                val fragmentManager = fragmentManager!!
                fragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right).replace(R.id.notification,fragment,fragment.tag).addToBackStack(null).commit()
                fragmentManager?.executePendingTransactions()
            }

            "Ticket" -> {
                // "Ticket" passes key1 as the title and maps key2 to a status.
                val fragment = TicketDetailFragment()
                bundle.putString("Title", notifListModel.key1)
                // Keys "05", "10", "20" and "40" pass through unchanged; any other value,
                // including null, becomes "90". For example, key2 "30" gives Status "90".
                if(notifListModel.key2.equals("05")) bundle.putString("Status","05")
                else if (notifListModel.key2.equals("10")) bundle.putString("Status","10")
                else if (notifListModel.key2.equals("20")) bundle.putString("Status","20")
                else if (notifListModel.key2.equals("40")) bundle.putString("Status","40")
                else bundle.putString("Status","90")
                bundle.putString("from","NotificationFragment")
                fragment.setArguments(bundle)
                val fragmentManager = fragmentManager!!
                fragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right).replace(R.id.notification,fragment,fragment.tag).addToBackStack(null).commit()
                fragmentManager?.executePendingTransactions()
            }
        }
    }

    /**
     * Fetches news or reminder entries by sysNo and opens one dialog for each element of "data",
     * so several elements stack several dialogs.
     */
    private fun loadNewsreminder(sysNo: String, notifDateTime: String){
        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl()
        val urlReq = url.getRETAIL_URL() + "api/getNewsAndReminder"

        val jsonObjectRequest = object : StringRequest(Request.Method.POST, urlReq, Response.Listener { response ->
            val obj = JSONObject(response)
            val data = obj.getJSONArray("data")
            for (x in 0 until data.length()) {
                val arrData: JSONObject = data.getJSONObject(x)

                val newsReminderSysNo = arrData.getString("NR_SYS_NO")
                val newsReminderCategory = arrData.getString("NR_CATEGORY")
                val newsReminderTitle = arrData.getString("NR_TITLE")
                val newsReminderBodyShort = arrData.getString("NR_BODY_SHORT")
                val newsReminderBodyLong = arrData.getString("NR_BODY_LONG")
                val newsReminderRoute = arrData.getString("NR_MENU_ROUTE")
                val newsReminderImage = arrData.getString("NR_IMAGE_PATH")
                val newsReminderFile = arrData.getString("NR_FILE_PATH")
                val newsReminderIsClosable = arrData.getString("NR_ALLOW_CLOSE_TIMER")
                val newsReminderCategoryName= arrData.getString("NR_CATEGORY_NAME")

                // The dialog is null when the fragment has no activity, and every following
                // dialogCard?. call then does nothing.
                val dialogCard : Dialog? = activity?.let { Dialog(it) }
                val width = resources.displayMetrics.widthPixels
                // The height comes from the window before any content is set; it is paired with
                // the screen width for a first layout, which is replaced after show.
                val height = dialogCard?.getWindow()?.getAttributes()?.height

                dialogCard?.getWindow()?.setLayout(width, height!!);
                dialogCard?.setCancelable(true);
                dialogCard?.setContentView(R.layout.newsreminder_content_dialog);

                val category = dialogCard?.findViewById<TextView>(R.id.category)
                val dateTime = dialogCard?.findViewById<TextView>(R.id.dateTime)
                val title = dialogCard?.findViewById<TextView>(R.id.title)
                val bodyShort = dialogCard?.findViewById<TextView>(R.id.bodyShort)
                val bodyLong = dialogCard?.findViewById<TextView>(R.id.bodyLong)
                val image = dialogCard?.findViewById<ImageView>(R.id.contentImage)
                val attachment = dialogCard?.findViewById<TextView>(R.id.attachment)

                // Input timestamps must match yyyy-MM-dd'T'HH:mm:ss. They are shown as dd MMM yyyy
                // HH:mm with US month abbreviations.
                val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

                // An empty timestamp skips formatting, leaving the layout's own text in the date
                // view.
                if (notifDateTime != ""){
                    try {
                        var dateFormatted = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US).format(dateFormat.parse(notifDateTime))
                        dateTime!!.setText(dateFormatted)
                    } catch(e: Exception) {
                        // A timestamp that fails to parse shows a fixed fallback text and a toast.
                        dateTime!!.setText("01 Jan 19000 00:00")
                        Toast.makeText(getContext(), "Format tanggal tidak sesuai", Toast.LENGTH_SHORT).show()
                        e.printStackTrace()
                    }
                }

                title!!.setText(newsReminderTitle)
                bodyShort!!.setText(newsReminderBodyShort)
                bodyLong!!.setText(newsReminderBodyLong)
                category!!.setText(newsReminderCategoryName)

                dialogCard?.show()
                dialogCard?.setCanceledOnTouchOutside(true)
                // After show, the window is reset to full width and wrapped height with a
                // transparent background, so the layout's own shape is what shows.
                dialogCard?.getWindow()?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                dialogCard?.getWindow()?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                val windowParams: WindowManager.LayoutParams? = dialogCard?.getWindow()?.getAttributes()
                // Changes the animation style on the window's current attributes object.
                windowParams?.windowAnimations = R.style.DialogTheme
                dialogCard?.window?.setGravity(Gravity.CENTER)
            }
        }, Response.ErrorListener { error ->
            Log.d("NewsReminder", "error => " + error.toString())
            Toast.makeText(ctx, "Tidak berhasil mendapatkan Berita, Cek kembali koneksi anda dan coba lagi",
                Toast.LENGTH_SHORT).show()
        }){
            override fun getBodyContentType(): String {
                return "application/json"
            }

            override fun getBody(): ByteArray {
                val params = HashMap<String, String>()
                params.put("sysNo",sysNo)
                val requestBody = JSONObject(params).toString()

                return requestBody.toByteArray(charset("utf-8"))
            }
        }
        // Add the request to the RequestQueue.
        queue.add(jsonObjectRequest)
    }

    /**
     * Marks a notification as read by posting docNo, isRead "Y", empNo as the creating user and
     * getCurrentTime() as the creation time. The response is only logged at verbose level.
     */
    private fun notifyIsClicked(docNo: String){

        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl()
        val urlReq = url.getRETAIL_URL() + "api/notifyIsClicked"

        val jsonObjectRequest = object : StringRequest(Request.Method.POST, urlReq, Response.Listener { response ->
            VolleyLog.v("Response:%n %s", response.toString())
        }, Response.ErrorListener { error ->
            Log.d("Tag","error => " +  error.toString())
            // On failure the toast shows the raw Volley error text.
            Toast.makeText(ctx,error.toString(),
                Toast.LENGTH_SHORT).show()
        }){
            override fun getBodyContentType(): String{
                return "application/json"
            }

            override fun getBody(): ByteArray {
                val params = HashMap<String,String>()
                params.put("docNo",docNo)
                params.put("isRead","Y")
                params.put("creationUserId",empNo!!)
                params.put("creationDatetime", getCurrentTime().toString())
                val requestBody = JSONObject(params).toString()

                return requestBody.toByteArray(charset ("utf-8"))
            }

        }

        queue.add(jsonObjectRequest)
    }

    override fun onUnpaidSetoranListClicked(
        listUnpaidSetoranChild: UnpaidSetoranListModel,
        type: String
    ) { }

    // Holds the category currently selected as the notification filter.
    class filterNotif{
        /**
         * Starts as an empty string, the same value pull-to-refresh sets; getAllNotif sends
         * whatever is stored here unchanged as "category".
         */
        private var notifCategory: String = ""

        fun setCategory(category: String) {
            this.notifCategory = category
        }

        fun getCategory(): String {
            return this.notifCategory
        }
    }

}

/*
 * Shows one news or reminder notification in detail. onCreateView reads the category, subject,
 * body, sysNo and notifDateTime from the fragment arguments and binds the views. It then takes one
 * of two paths. With a non-empty sysNo, loadNewsreminder posts that number to the retail API and
 * fills the views from the JSON reply. With an empty sysNo, the subject and body from the
 * arguments are shown directly under a fixed "Pengingat" label. When the reply has an image path,
 * getContentImage downloads the picture into bitmapImage, which the tap-to-zoom dialog reads once
 * it is set.
 */
package id.co.dravavel.retail.Pages.Notification

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.shimmer.ShimmerFrameLayout
import com.ortiz.touchview.TouchImageView

import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.DownloadImageTask
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentNewsReminderBinding

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

import org.json.JSONObject

@Suppress("DEPRECATION")
class NewsReminderFragment : Fragment() {
    private var _binding: FragmentNewsReminderBinding? = null
    /**
     * Non-null access to _binding; it throws unless onCreateView has already assigned the inflated
     * binding.
     */
    private val binding get() = _binding!!
    var ctx: Context? = null
    lateinit var v: View
    /**
     * An empty value means no server lookup; it is filled from the required "sysNo" argument.
     */
    private var sysNo: String = ""
    /**
     * Expected in the pattern yyyy-MM-dd'T'HH:mm:ss; an empty value leaves the date view
     * untouched.
     */
    private var notifDateTime: String = ""
    private lateinit var category: TextView
    private lateinit var dateTime: TextView
    private lateinit var contentTitle: TextView
    private lateinit var bodyShort: TextView
    private lateinit var bodyLong: TextView
    private lateinit var contentImage: ImageView
    private lateinit var attachment: TextView
    private lateinit var placeholderContent: ShimmerFrameLayout
    private lateinit var contentLayout: LinearLayout
    /**
     * Assigned only by the download callback in getContentImage, so the zoom dialog checks
     * isInitialized before using it.
     */
    private lateinit var bitmapImage: Bitmap
    private var notifSubject: String = ""
    private var notifBody: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewsReminderBinding.inflate(inflater, container, false)
        // All arguments are required; toString() on a missing subject or body yields the text
        // "null" rather than failing.
        val category = arguments!!.getString("category")
        notifSubject = arguments!!.getString("notifSubject").toString()
        notifBody = arguments!!.getString("notifBody").toString()

        binding.toolbar.toolbarName.text = "Detail $category"

        // hide toolbar shimmer
        binding.toolbar.shimmerLayout.visibility = View.GONE

        val activity = this
        binding.toolbar.closeApp.setOnClickListener {
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears every back stack entry,
            // not just this screen.
            activity.activity!!.supportFragmentManager.popBackStack(null, POP_BACK_STACK_INCLUSIVE)
        }

        // Throws if the caller did not pass sysNo or notifDateTime.
        sysNo = (arguments!!.getString("sysNo"))!!
        notifDateTime = (arguments!!.getString("notifDateTime"))!!
        placeholderContent = binding.placeholderContent
        contentLayout = binding.contentLayout
        this.category = binding.category
        this.dateTime = binding.dateTime
        this.contentTitle = binding.title
        this.bodyShort = binding.bodyShort
        this.bodyLong = binding.bodyLong
        this.contentImage = binding.contentImage
        this.attachment = binding.attachment
        // The application context is kept for the Volley queue and the error toast in
        // loadNewsreminder.
        ctx = activity.activity!!.applicationContext

        this.v = binding.root

        // A server record exists only when sysNo is set; otherwise the arguments alone supply the
        // content.
        if (sysNo!="") {
            loadNewsreminder(sysNo, notifDateTime)
        } else {
            this.category.text = "Pengingat"
            // Reformats the timestamp into "dd MMM yyyy HH:mm". On a parse failure it shows a
            // fixed fallback string and a toast instead of crashing.
            val simpleDate: DateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            if (notifDateTime != "") {
                try {
                    val dateTimeNew =
                        SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US).format(simpleDate.parse(notifDateTime))
                    this.dateTime.text = dateTimeNew
                } catch (e: Exception) {
                    this.dateTime.text = "01 Jan 19000 00:00"
                    Toast.makeText(getContext(), "Format tanggal tidak sesuai", Toast.LENGTH_SHORT)
                        .show()
                    e.printStackTrace()
                }
            }
            contentTitle.text = notifSubject
            bodyShort.text = notifBody
            // The reminder path shows only the short body. It hides the long body, image and
            // attachment, then swaps the shimmer placeholder for the content.
            bodyLong.visibility = View.GONE
            contentImage.visibility = View.GONE
            attachment.visibility = View.GONE
            placeholderContent.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
        }

        return binding.root
    }

    /**
     * Sends one POST with the sysNo as a JSON body and renders the reply on the main thread
     * through the Volley listener.
     */
    private fun loadNewsreminder(sysNo: String, notifDateTime: String) {
        // api get News & Reminder
        val queue: RequestQueue = Volley.newRequestQueue(ctx)
        val url = ActionUrl().getRETAIL_URL() + "api/getNewsAndReminder"
        val endPoint = object : StringRequest(
            Request.Method.POST, url,
            Response.Listener { response ->
                val resp = JSONObject(response)
                // Each element of "data" writes to the same views, so the last element is what
                // stays visible. An empty array leaves the shimmer placeholder showing.
                val dataArray = resp.getJSONArray("data")
                for (i in 0 until dataArray.length()) {
                    val dataobj = dataArray.getJSONObject(i)
                    // This shadows the parameter; the image download uses the record's own
                    // NR_SYS_NO.
                    val sysNo = dataobj.getString("NR_SYS_NO")
                    val category = dataobj.getString("NR_CATEGORY")
                    val title = dataobj.getString("NR_TITLE")
                    val body_short = dataobj.getString("NR_BODY_SHORT")
                    val body_long = dataobj.getString("NR_BODY_LONG")
                    val menuRoute = dataobj.getString("NR_MENU_ROUTE")
                    val imagePath = dataobj.getString("NR_IMAGE_PATH")
                    val filePath = dataobj.getString("NR_FILE_PATH")
                    val closeTimer = dataobj.getString("NR_ALLOW_CLOSE_TIMER")
                    val catName = dataobj.getString("NR_CATEGORY_NAME")

                    // This is the same timestamp conversion as the argument-only path, using the
                    // notifDateTime passed to this method.
                    val simpleDate: DateFormat =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                    if (notifDateTime != "") {
                        try {
                            val dateTimeNew = SimpleDateFormat(
                                "dd MMM yyyy HH:mm", Locale.US).format(simpleDate.parse(notifDateTime))
                            this@NewsReminderFragment.dateTime.text = dateTimeNew
                        } catch (e: Exception) {
                            this@NewsReminderFragment.dateTime.text = "01 Jan 19000 00:00"
                            Toast.makeText(getContext(), "Format tanggal tidak sesuai", Toast.LENGTH_SHORT)
                                .show()
                            e.printStackTrace()
                        }
                    }

                    this@NewsReminderFragment.category.text = catName
                    contentTitle.text = title
                    bodyShort.text = body_short
                    bodyLong.text = body_long

                    // A path counts as absent when it is empty or is the literal string "null".
                    if (imagePath.isNotEmpty() && imagePath != "null") {
                        contentImage.visibility = View.VISIBLE
                        getContentImage(sysNo, contentImage) //content image
                    } else {
                        contentImage.visibility = View.GONE
                    }

                    // Each tap builds a new dialog showing bitmapImage in a zoomable view. If the
                    // download has not finished, the zoom view stays blank.
                    contentImage.setOnClickListener(View.OnClickListener {
                        val dialog: Dialog?
                        if (activity != null) {
                            dialog = Dialog(activity!!)
                        } else {
                            dialog = null
                        }
                        val width: Int = getResources().getDisplayMetrics().widthPixels

                        // The width is first set to the screen width. After show(), it is widened
                        // to MATCH_PARENT on both axes with a black background.
                        dialog?.getWindow()!!.setLayout(width, dialog?.getWindow()!!.getAttributes().height)
                        dialog?.setCancelable(true)
                        dialog?.setContentView(R.layout.image_zoom_layout)
                        val zoom_close = dialog?.findViewById(R.id.btn_dismiss) as ImageView?
                        val image = dialog?.findViewById(R.id.img_zoom) as TouchImageView?
                        if (this@NewsReminderFragment::bitmapImage.isInitialized) image?.setImageBitmap(bitmapImage)
                        zoom_close?.setOnClickListener(View.OnClickListener { dialog?.dismiss() })
                        dialog?.show()

                        // full screen with black background
                        dialog?.getWindow()?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        dialog?.getWindow()
                            ?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
                    })

                    // An attachment label shows only when a real path is present.
                    if (filePath.isNotEmpty() && filePath != "null") {
                        attachment.visibility = View.VISIBLE
                        if (filePath.contains("\\")) {
                            // Paths containing a backslash lose their first eight characters. For
                            // example, a 20-character path shows characters 8 through 19.
                            val filename = filePath.substring(8, filePath.length)
                            attachment.text = filename
                        } else {
                            attachment.text = filePath
                        }
                    } else {
                        attachment.visibility = View.GONE
                    }

                    // Content replaces the placeholder only after a record has been applied.
                    placeholderContent.visibility = View.GONE
                    contentLayout.visibility = View.VISIBLE
                }

            },
            Response.ErrorListener { error -> // method to handle errors.
                Log.d("NewsReminder", "error => $error")
                // On failure only a toast is shown, and the shimmer placeholder stays visible.
                Toast.makeText(ctx, "Tidak berhasil mendapatkan Berita, Cek kembali koneksi anda dan coba lagi", Toast.LENGTH_SHORT).show()
            }) {
            // The body is JSON of the form {"sysNo": value}, sent with the content type declared
            // below.
            override fun getBody(): ByteArray {
                val boParams: MutableMap<String, String> = HashMap()
                boParams["sysNo"] = sysNo
                val boParam = JSONObject(boParams)
                return boParam.toString().toByteArray()
            }

            override fun getBodyContentType(): String {
                return "application/json"
            }
        }

        // A new queue is created on every call, and the request starts once it is added.
        queue.add(endPoint)
    }

    /**
     * Starts a DownloadImageTask that draws into the given ImageView and passes the bitmap to the
     * callback, which stores it for the zoom dialog. It returns without downloading when the
     * fragment has no context, and imageUrl must not be null.
     */
    fun getContentImage(sysNo: String?, imageUrl: ImageView?) {
        val bitmapDownloadCallback = object : DownloadImageTask.BitmapDownloadCallback {
            override fun onBitmapDownloaded(bitmap: Bitmap) {
                bitmapImage = bitmap
            }
        }
        val context = getContext() ?: return
        val downloadimageTask = DownloadImageTask(
            context,
            imageUrl!!,
            "6",
            sysNo,
            null,
            null,
            bitmapDownloadCallback)
        downloadimageTask.execute()
    }
}

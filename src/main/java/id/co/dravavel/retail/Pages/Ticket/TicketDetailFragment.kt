/*
 * Drives one support-ticket screen whose mode comes from the "Status" argument: "00" is a form for
 * raising a new ticket, while "05", "10", "20", "40" and "90" show a stored ticket and its photos
 * read-only. In the form, choosing an entry in one location spinner starts a Volley request that
 * refills the next, region down to site, and category refills sub-category the same way. The
 * ddlVal lists carry a preselected value at index 0 down that chain, and siteList backs the site
 * search dialog. Submitting uploads the photo first, then insertTicketing sends the ticket with
 * the returned path. Read-only modes other than "90" move on to the solver screen, and "05" can
 * also void the ticket.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.ortiz.touchview.TouchImageView
import id.co.dravavel.retail.BuildConfig
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Model.TicketingModel
import id.co.dravavel.retail.Pages.Camera.CameraCustomActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Helper.snackBarMessage
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentTicketDetailBinding
import java.io.ByteArrayOutputStream
import java.sql.Timestamp
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import kotlin.text.Charsets
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads three arguments: "Title" holds the ticket number and is also the toolbar title, "Status"
 * selects the screen mode, and "from" names the host that opened the screen, which decides how
 * back and forward navigation work. A status outside "00", "05", "10", "20", "40" and "90" gets
 * only the toolbar and back button set up, with no spinner, button or attachment listeners.
 */
class TicketDetailFragment : Fragment() {
    lateinit var ctx: Context
    lateinit var v: View
    lateinit var binding: FragmentTicketDetailBinding
    lateinit var progressDialog: ProgressDialog
    lateinit var loading: LinearLayout
    var siteCode:String?=""
    var empNo:String=""
    var empName:String=""
    /**
     * Site code taken from preferences at view creation. In status "00", a value that is neither
     * empty nor the text "null" makes loadRegionOfSite prefill the whole location chain from this
     * site before any user choice.
     */
    var checkedSite:String=""
    var searchableSpinner: TextView? = null
    var regionSpinner: Spinner? = null
    var zoneSpinner: Spinner? = null
    var subZoneSpinner: Spinner? = null
    var citySpinner: Spinner? = null
    var siteSpinner: Spinner? = null
    var categorySpinner: Spinner? = null
    var subCategorySpinner: Spinner? = null
    /**
     * Group code from preferences. "OPR" changes three things: the site comes from the
     * preferences' selected site when checkedSite is unset, loadRegionOfSite disables the region
     * spinner, and the zone, sub zone, city and site fields stay disabled after their lists load.
     */
    var groupCode:String = ""
    val msg:snackBarMessage= snackBarMessage()
    /**
     * Uri of the last image picked from the gallery, set in onActivityResult and checked by
     * validateFile before it is decoded.
     */
    private var imageUri : Uri? = null
    /**
     * Photo chosen for a new ticket, from camera or gallery. The submit handler rescales it in
     * place to 1024x768 or 768x1024 before handing it to uploadImage, so it must be set
     * (checkBitmap true) before submitting.
     */
    var btmpImage : Bitmap? = null
    /**
     * Server paths returned by uploadImage, with backslashes turned into forward slashes: sequence
     * "5" writes imgStringOut1, any other sequence writes imgStringOut2. insertTicketing sends
     * imgStringOut1 as PHOTO_1, so the upload must finish before the insert request is built. A
     * cancelled pick or failed camera decode resets the matching one to an empty string.
     */
    var imgStringOut1:String? = ""
    var imgStringOut2:String? = ""
    /**
     * Bitmaps downloaded by loadTicketImage: sequence "5" lands in problemPhoto and every other
     * sequence in solvingPhoto. In the read-only modes the attachment taps open the preview dialog
     * only once the matching bitmap is non-null, so a tap before the download completes does
     * nothing.
     */
    var problemPhoto:Bitmap?=null
    var solvingPhoto:Bitmap?=null
    /**
     * Which attachment slot started the camera or gallery flow, "1" or "2". onActivityResult reads
     * it to decide which ImageView shows the result and whether imgStringOut1 or imgStringOut2 is
     * cleared on cancel; only the status "00" listener sets it, to "1".
     */
    var onAttachment:String = ""
    /**
     * Per-level selection memory for the location chain. Index 0 holds either a placeholder text
     * such as "Pilih Region" or a code filled in by loadRegionOfSite. Each loader sends the split
     * code of index 0 as its exclusion value, or "new" for a placeholder or empty list, and puts
     * index 0 first in its list, so a preselected value shows as the default choice. Selecting a
     * different upper entry resets the lower lists to placeholders.
     */
    var ddlValRegion:ArrayList<String> = ArrayList()
    var ddlValZone:ArrayList<String> = ArrayList()
    var ddlValSubZone:ArrayList<String> = ArrayList()
    var ddlValCity:ArrayList<String> = ArrayList()
    var ddlValSite:ArrayList<String> = ArrayList()
    /**
     * Captured once in onCreateView. It becomes the request date of a new ticket, the update date
     * of a void request and the date printed in both success dialogs, so all of them carry the
     * time the screen was opened rather than the time of the tap.
     */
    var currentTime : Timestamp? = null
    /**
     * True once onActivityResult has produced a bitmap for btmpImage. The submit handler refuses
     * to continue while it is false, and a cancelled pick or failed camera decode sets it back to
     * false.
     */
    var checkBitmap:Boolean = false
    /**
     * Used by loadTicketDetail to parse DATE_REQUESTED from the server before it is reprinted as
     * "dd MMM yyyy"; a value this pattern cannot parse falls back to the default date text and a
     * toast.
     */
    val inputFormat : DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss")
    var dateStr:String =""
    /**
     * Filled by loadTicketDetail, one TicketingModel per returned row. Entry 0 provides the ticket
     * number and message for the preview dialog and the ticket number for the void request.
     */
    var ticketDetail:ArrayList<TicketingModel> = ArrayList()
    /**
     * Backing list of the site search dialog. loadSite and loadAllSite rebuild it with a
     * placeholder or the preselected site first, followed by "code - description" entries;
     * loadRegionOfSite clears it before the chain reloads.
     */
    var siteList:ArrayList<String> = ArrayList()

    // Ticket detail screen. onCreateView sets up the toolbar, the cascading spinners
    // (region, zone, sub zone, city, site, category, sub category), the site search dialog,
    // the submit and attachment buttons, and which fields are editable for each ticket status.
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTicketDetailBinding.inflate(inflater,container,false)
        binding.toolbar.closeApp.setImageResource(R.drawable.back_36)
        // The fragment needs an arguments bundle: every mode reads "Title", "Status" and "from"
        // from it, and the !! throws when it is missing.
        val titleHeader = arguments!!.getString("Title")
        binding.toolbar.toolbarName.text = titleHeader
        binding.toolbar.shimmerLayout.visibility = View.GONE

        // Back button: when opened from RouteActivity the hosting activity is finished; otherwise
        // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE pops every entry on the
        // activity's fragment back stack.
        binding.toolbar.closeApp.setOnClickListener {
            if(arguments!!.getString("from")!="" && arguments!!.getString("from")=="RouteActivity"){
                activity!!.finish()
            }else {
                activity!!.supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }
        // The application context serves Volley queues, toasts and spinner adapters. Dialogs are
        // built from the activity instead, because a Dialog needs an activity context to attach
        // its window.
        ctx = activity!!.applicationContext
        currentTime = Timestamp(System.currentTimeMillis())
        empNo = SharedPreferencesManager.pref.empNo.toString()
        empName = SharedPreferencesManager.pref.name.toString()

        v = binding.root

        regionSpinner = binding.region
        zoneSpinner = binding.zone
        subZoneSpinner = binding.subZone
        citySpinner = binding.city
        searchableSpinner = binding.searchSite
        // The site field starts disabled; loadSite and loadAllSite enable it once a list has
        // arrived, and the city listener sets whether it can be clicked.
        searchableSpinner!!.isClickable = false
        searchableSpinner!!.isEnabled = false
        categorySpinner = binding.category
        subCategorySpinner = binding.subCategory
        loading = binding.loading

        // Full-screen loading overlay. In status "00" it is hidden by the first loadSubCategory
        // response, which follows the category spinner's first selection; in the read-only modes
        // loadTicketDetail hides it.
        loading.visibility = View.VISIBLE
        var currentDate = "01 Jan 1900"
        try {
            val simpleDateformat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
            currentDate = simpleDateformat.format(currentTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        checkedSite = SharedPreferencesManager.pref.checkInSite.toString()
        groupCode = SharedPreferencesManager.pref.groupCode.toString()
        // Status "00": new-ticket form. Requester and request date are filled from preferences and
        // currentTime, the dependent spinners start in the disabled style, and the chain of
        // selection listeners below drives all further loading.
        if(arguments!!.getString("Status").equals("00")){
            binding.idRequestor.setText("$empNo - $empName")
            binding.idRequestor.setBackgroundResource(R.drawable.border_dropdown_disabled)
            binding.desc.isEnabled = true
            binding.dtRequest.setText(currentDate)
            binding.dtRequest.setBackgroundResource(R.drawable.border_dropdown_disabled)

            binding.zone.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.subZone.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.city.setBackgroundResource(R.drawable.spinner_bg_disabled)
            searchableSpinner!!.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.subCategory.setBackgroundResource(R.drawable.spinner_bg_disabled)

            searchableSpinner!!.text = "Pilih Site"
            // Three ways to start the location chain: a checked-in site, or for group "OPR" the
            // preferences' selected site, prefills every level through loadRegionOfSite; otherwise
            // each ddlVal list gets its placeholder, the full region list and the full site list
            // are loaded, and the user works down from region.
            if(checkedSite.isNotEmpty() && checkedSite!="null"){
                loadRegionOfSite(checkedSite)
            }else if(groupCode=="OPR"){
                loadRegionOfSite(SharedPreferencesManager.pref.selectedSite!!)
            }else{
                // These placeholders put every loader in "new" mode, so the first entry of each
                // list is the placeholder and no value is preselected.
                ddlValRegion.add("Pilih Region")
                ddlValZone.add("Pilih Zone")
                ddlValSite.add("Pilih Site")
                ddlValCity.add("Pilih Kota/Kabupaten")
                ddlValSubZone.add("Pilih Sub Zone")

                loadRegion()
                loadAllSite()
            }
            // Categories load independently of location; the category listener then loads
            // sub-categories for the chosen ID.
            loadCategory()
            // Region selection. Setting the adapter makes the spinner report its first entry as
            // selected, so this also runs right after loadRegion fills it, and that is what
            // carries a prefilled region down to zone.
            binding.region.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    val toSplitReg = binding.region.selectedItem.toString()
                    val textReg = toSplitReg.split(" - ".toRegex()).toTypedArray()
                    // Lower lists are reset only when the selection differs from ddlValRegion[0].
                    // Example: prefill stored "R1" at index 0 and loadRegion put "R1" first, so
                    // the first callback matches and the prefilled zone, sub zone, city and site
                    // survive; picking "R2 - Name" afterwards differs, resets all four to
                    // placeholders, and the lower loaders switch to "new".
                    if(ddlValRegion[0]!=toSplitReg) {
                        ddlValZone.clear()
                        ddlValZone.add("Pilih Zone")
                        ddlValSubZone.clear()
                        ddlValSubZone.add("Pilih Sub Zone")
                        ddlValCity.clear()
                        ddlValCity.add("Pilih Kota/Kabupaten")
                        ddlValSite.clear()
                        ddlValSite.add("Pilih Site")
                    }
                    // loadZone runs even for the placeholder, sending the placeholder text itself
                    // as the region value after splitting. The zone spinner is hidden behind its
                    // loading indicator until loadZone's response or error restores it.
                    loadZone(textReg[0])
                    binding.zone.visibility = View.GONE
                    binding.loadingZone.visibility = View.VISIBLE
                    // The zone spinner is usable only when a real region is chosen and the group
                    // is not "OPR"; for "OPR" the zone stays on the prefilled value.
                    if(toSplitReg=="Pilih Region"){
                        binding.zone.setBackgroundResource(R.drawable.border_dropdown_disabled)
                        binding.zone.isEnabled = false
                    }else if(groupCode=="OPR"){
                        binding.zone.setBackgroundResource(R.drawable.border_dropdown_disabled)
                        binding.zone.isEnabled = false
                    } else{
                        binding.zone.setBackgroundResource(R.drawable.spinner_bg)
                        binding.zone.isEnabled = true
                    }
                }

                // Only restyles the zone spinner; the lists and the enabled state are left as they
                // are.
                override fun onNothingSelected(parentView: AdapterView<*>?) {
                    binding.zone.setBackgroundResource(R.drawable.border_dropdown_disabled)
                }
            }
            // Zone selection mirrors the region listener one level lower: a change from
            // ddlValZone[0] resets sub zone, city and site to placeholders, then loadSubZone
            // fetches sub zones for the split zone code.
            binding.zone.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    val toSplitZon = binding.zone.selectedItem.toString()
                    val text = toSplitZon.split(" - ".toRegex()).toTypedArray()
                    if(ddlValZone[0]!=toSplitZon) {
                        ddlValSubZone.clear()
                        ddlValSubZone.add("Pilih Sub Zone")
                        ddlValCity.clear()
                        ddlValCity.add("Pilih Kota/Kabupaten")
                        ddlValSite.clear()
                        ddlValSite.add("Pilih Site")
                    }
                    loadSubZone(text[0])
                    binding.subZone.visibility = View.GONE
                    binding.loadingSubZone.visibility = View.VISIBLE
                    if(toSplitZon=="Pilih Zone"){
                        binding.subZone.setBackgroundResource(R.drawable.border_dropdown_disabled)
                        binding.subZone.isEnabled = false
                    }else if(groupCode=="OPR"){
                        binding.subZone.isEnabled = false
                        binding.subZone.setBackgroundResource(R.drawable.border_dropdown_disabled)
                    } else{
                        binding.subZone.isEnabled = true
                        binding.subZone.setBackgroundResource(R.drawable.spinner_bg)
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {
                    binding.subZone.setBackgroundResource(R.drawable.border_dropdown_disabled)
                }
            }
            // Sub zone selection: a change from ddlValSubZone[0] resets city and site, then
            // loadCity fetches cities for the split sub-zone code. The same placeholder and "OPR"
            // rules decide whether the city spinner is enabled.
            binding.subZone.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    val toSplitSubZon = binding.subZone.selectedItem.toString()
                    val text = toSplitSubZon.split(" - ".toRegex()).toTypedArray()
                    if(ddlValSubZone[0]!=toSplitSubZon) {
                        ddlValCity.clear()
                        ddlValCity.add("Pilih Kota/Kabupaten")
                        ddlValSite.clear()
                        ddlValSite.add("Pilih Site")
                    }
                    loadCity(text[0])
                    binding.city.visibility = View.GONE
                    binding.loadingCity.visibility = View.VISIBLE
                    if(toSplitSubZon=="Pilih Sub Zone"){
                        binding.city.setBackgroundResource(R.drawable.border_dropdown_disabled)
                        binding.city.isEnabled = false
                    }else if(groupCode=="OPR"){
                        binding.city.isEnabled = false
                        binding.city.setBackgroundResource(R.drawable.border_dropdown_disabled)
                    } else{
                        binding.city.isEnabled = true
                        binding.city.setBackgroundResource(R.drawable.spinner_bg)
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {
                    binding.city.setBackgroundResource(R.drawable.border_dropdown_disabled)
                }
            }
            // City selection decides how the site list is built. Example: with the placeholder
            // "Pilih Kota/Kabupaten" chosen, every site is loaded through loadAllSite; with "C1 -
            // Name" chosen, loadSite("C1") loads only that city's sites.
            binding.city.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    val toSplitCity = binding.city.selectedItem.toString()
                    val text = toSplitCity.split(" - ".toRegex()).toTypedArray()
                    // Only the site list depends on the city, so only ddlValSite is reset on a
                    // change.
                    if(ddlValCity[0]!=toSplitCity) {
                        ddlValSite.clear()
                        ddlValSite.add("Pilih Site")
                    }
                    if(toSplitCity=="Pilih Kota/Kabupaten"){
                        loadAllSite()
                        searchableSpinner!!.setBackgroundResource(R.drawable.spinner_bg)
                        searchableSpinner!!.isClickable = true
                    }else if(groupCode=="OPR") {
                        loadSite(text[0])
                        searchableSpinner!!.isClickable = false
                        searchableSpinner!!.setBackgroundResource(R.drawable.border_dropdown_disabled)
                    }else{
                        loadSite(text[0])
                        binding.searchSite.visibility = View.GONE
                        binding.loadingSite.visibility = View.VISIBLE
                        searchableSpinner!!.setBackgroundResource(R.drawable.spinner_bg)
                        searchableSpinner!!.isClickable = true
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {
                    searchableSpinner!!.setBackgroundResource(R.drawable.border_dropdown_disabled)
                }
            }
            // Category selection: the split category ID goes to loadSubCategory. The placeholder
            // is not skipped, so its text is sent as the category value, and the sub-category
            // spinner is disabled until a real category is chosen.
            binding.category.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val toSplitCat = binding.category.selectedItem.toString()
                    val text = toSplitCat.split(" - ".toRegex()).toTypedArray()
                    loadSubCategory(text[0])
                    binding.subCategory.visibility = View.GONE
                    binding.loadingSubCat.visibility = View.VISIBLE
                    if(toSplitCat=="Pilih Category"){
                        binding.subCategory.setBackgroundResource(R.drawable.border_dropdown_disabled)
                        binding.subCategory.isEnabled = false
                    }else{
                        binding.subCategory.setBackgroundResource(R.drawable.spinner_bg)
                        binding.subCategory.isEnabled = true
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    binding.subCategory.setBackgroundResource(R.drawable.border_dropdown_disabled)
                }
            }
            // Site search dialog over siteList. Typing filters the adapter; picking an entry
            // restarts the whole location chain from that site.
            binding.searchSite.setOnClickListener {
                val dialog = Dialog(activity!!)
                // This first setLayout runs before show(); the window is sized again after show(),
                // and that later size is the one the dialog keeps.
                val width = (resources.displayMetrics.widthPixels * 1) // percentage of device width
                val height = dialog.window!!.attributes.height
                dialog.window!!.setLayout(width, height)
                dialog.setContentView(R.layout.dialog_searchable_spinner)
                val editText = dialog.findViewById<EditText>(R.id.search)
                val listView = dialog.findViewById<ListView>(R.id.list_view)
                val msgTxt = dialog.findViewById<TextView>(R.id.msgTxt)
                val adapter = ArrayAdapter(ctx,android.R.layout.simple_list_item_1,siteList)
                listView.adapter = adapter

                // At most one entry means siteList holds only the placeholder or the preselected
                // site, so the empty-list message is shown.
                if(siteList.size<=1){
                    msgTxt.visibility = View.VISIBLE
                }
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        adapter.filter.filter(s)
                    }

                    override fun afterTextChanged(s: Editable) {}
                })
                // Choosing a site clears every ddlVal list without adding placeholders;
                // loadRegionOfSite then appends the site's own region, zone, sub zone, city and
                // site codes at index 0 and reloads regions, so the spinners cascade down to match
                // the picked site.
                listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
                    searchableSpinner!!.text = adapter.getItem(i)
                    ddlValRegion.clear()
                    ddlValZone.clear()
                    ddlValSite.clear()
                    ddlValCity.clear()
                    ddlValSubZone.clear()
                    loadRegionOfSite(splitSelected(adapter.getItem(i).toString()))
                    dialog.dismiss()
                }
                dialog.show()
                dialog.setCanceledOnTouchOutside(true)
                // Final window size in pixels; it overrides the width computed from the display
                // above.
                dialog.window?.setLayout(900,1200)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                dialog.window?.setGravity(Gravity.CENTER)

            }

            binding.btnOk.setOnClickListener {
                // The button is disabled first so a double tap cannot send two tickets. Every
                // failed check below turns it back on, and so does the upload error branch.
                binding.btnOk.isEnabled = false
                // Checks run in the order region, category, sub category, description, photo; the
                // first that fails shows its message and re-enables the button. Zone, sub zone,
                // city and site are optional: their placeholders are turned into empty strings
                // below.
                if(binding.region.selectedItem != null && !binding.region.selectedItem.equals("") && !binding.region.selectedItem.equals("Pilih Region")){
                    if(binding.category.selectedItem != null && !binding.category.selectedItem.equals("") && !binding.category.selectedItem.equals("Pilih Category")){
                        if(binding.subCategory.selectedItem != null && !binding.subCategory.selectedItem.equals("") && !binding.subCategory.selectedItem.equals("Pilih Sub Category")){
                            if(binding.desc.text!=null && binding.desc.text.isNotEmpty()){
                                if(checkBitmap){
                                    val reqEmpNo = binding.idRequestor.text
                                    // Timestamp.toString gives the "yyyy-mm-dd hh:mm:ss.fffffffff"
                                    // form, and this string is sent as DATE_REQUESTED.
                                    val reqDate = currentTime.toString()
                                    val region =  splitSelected(binding.region.selectedItem.toString())
                                    // The site comes from the search field's text rather than a
                                    // spinner, so it is split the same way to keep only the code
                                    // before " - ".
                                    var site =  splitSelected(searchableSpinner!!.text.toString())

                                    var zone =  splitSelected(binding.zone.selectedItem.toString())
                                    var subZone =  splitSelected(binding.subZone.selectedItem.toString())
                                    var city =  splitSelected(binding.city.selectedItem.toString())

                                    // splitSelected returns a placeholder unchanged because it
                                    // contains no " - ", so each optional level is compared
                                    // against its placeholder text and sent as an empty string
                                    // when nothing was chosen.
                                    zone = if(zone=="Pilih Zone"){""}else{zone}
                                    subZone = if(subZone=="Pilih Sub Zone"){""}else{subZone}
                                    city = if(city=="Pilih Kota/Kabupaten"){""}else{city}
                                    site = if(site=="Pilih Site"){""}else{site}
                                    val catCode =  splitSelected(binding.category.selectedItem.toString())
                                    val subCatCode =  splitSelected(binding.subCategory.selectedItem.toString())
                                    val description = binding.desc.text.toString()
                                    val insertBy = empNo
                                    // A non-cancelable progress dialog covers both the upload and
                                    // the insert; every end path of the two requests dismisses it.
                                    progressDialog = ProgressDialog(activity)
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                                    progressDialog.setTitle("Menyimpan")
                                    progressDialog.setMessage("Mohon Tunggu")
                                    progressDialog.setCancelable(false)
                                    progressDialog.show()

                                    // Scale the photo to 1024x768, or 768x1024 when it is portrait
                                    var bitmapWidth = 1024
                                    var bitmapHeight = 768

                                    // Orientation decides the target size: a 3000x4000 photo
                                    // (height greater than width) becomes 768x1024, while a
                                    // 4000x3000 or a square 2000x2000 photo becomes 1024x768.
                                    // createScaledBitmap fills exactly these dimensions whatever
                                    // the source shape.
                                    if(btmpImage!!.height>btmpImage!!.width){
                                        bitmapWidth = 768
                                        bitmapHeight = 1024
                                    }
                                    btmpImage = Bitmap.createScaledBitmap(btmpImage!!, bitmapWidth, bitmapHeight, true)

                                    // The ticket is inserted only after the image upload
                                    // succeeds. A failure closes the progress dialog and shows a
                                    // message. "5" is the same image type that is later read
                                    // with loadTicketImage(…, "5").
                                    uploadImage(context, btmpImage, "5") { message ->
                                        if(message){
                                            // The ticket is inserted with state "Request" and the
                                            // current employee number as both requester and insert
                                            // user; PHOTO_1 comes from imgStringOut1, which
                                            // uploadImage has just set.
                                            insertTicketing(catCode,subCatCode,region,zone,subZone,city,site,"Request",insertBy,insertBy,reqDate,description)
                                        }else{
                                            progressDialog.dismiss()
                                            msg.msgError("Hubungi Admin jika masalah terus berlanjut - $message.", it)
                                            binding.btnOk.isEnabled = true
                                        }
                                    }
                                }else{
                                    msg.msgError("Harap upload foto masalah",it)
                                    binding.btnOk.isEnabled = true
                                }
                            }else{
                                msg.msgError("Harap mengisi kolom Description",it)
                                binding.btnOk.isEnabled = true
                            }

                        }else{
                            msg.msgError("Pilih Sub Category terlebih dahulu",it)
                            binding.btnOk.isEnabled = true
                        }
                    }else{
                        msg.msgError("Pilih Category terlebih dahulu",it)
                        binding.btnOk.isEnabled = true
                    }
                }else{
                    msg.msgError("Pilih Region Terlebih dahulu",it)
                    binding.btnOk.isEnabled = true
                }
            }
            // Slot 1 starts with the add-photo icon and both image loading indicators hidden; only
            // slot 1 gets a click listener in this mode, and slot 2's field is given the disabled
            // style.
            binding.attachment1.setImageResource(R.drawable.ic_baseline_add_a_photo_50)
            binding.attachment1.visibility = View.VISIBLE
            binding.loadingImage1.visibility = View.GONE
            binding.loadingImage2.visibility = View.GONE


            // Both slots are disabled while the source dialog and the camera or gallery are open;
            // onActivityResult or cancelling the source dialog re-enables them.
            binding.attachment1.setOnClickListener {
                binding.attachment1.isEnabled = false
                binding.attachment2.isEnabled = false
                selectSourceImage()
                onAttachment = "1"
            }
            binding.photo2Field.setBackgroundResource(R.drawable.border_dropdown_disabled)
        }else if(arguments!!.getString("Status").equals("05")) {
            binding.idRequestor.isEnabled = false
            binding.dtRequest.isEnabled = false
            binding.region.isEnabled = false
            binding.zone.isEnabled = false
            binding.subZone.isEnabled = false
            binding.city.isEnabled = false
            binding.searchSite.isEnabled = false
            binding.category.isEnabled = false
            binding.subCategory.isEnabled = false
            binding.desc.isEnabled = false

            binding.idRequestor.setBackgroundResource(R.drawable.border_dropdown_disabled)
            binding.dtRequest.setBackgroundResource(R.drawable.border_dropdown_disabled)
            binding.region.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.zone.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.subZone.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.city.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.searchSite.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.category.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.subCategory.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.desc.setBackgroundResource(R.drawable.border_dropdown_disabled)

            val ticketTitle = arguments!!.getString("Title").toString()
            // loadTicketDetail fills the disabled fields; loadTicketImage with "5" and "6" fetches
            // the problem and solving photos into attachment 1 and 2.
            loadTicketDetail(ticketTitle)
            loadTicketImage(ticketTitle,"5")
            loadTicketImage(ticketTitle,"6")

            // The cancel button is disabled on tap so confirm dialogs cannot be stacked;
            // showConfirmDialog re-enables it on "no" or on a failed request.
            binding.btnBatal.setOnClickListener {
                binding.btnBatal.isEnabled = false
                showConfirmDialog()
            }
            // Opens the solver screen with the same ticket number and status. Hosts with a
            // navigation graph navigate through their NavHostFragment: R.id.notification when
            // "from" is "NotificationFragment", R.id.routeNav when it is "RouteActivity"; any
            // other host gets a manual replace of R.id.ticketing with a back-stack entry and slide
            // animations.
            binding.btnOk.setOnClickListener {
                val ticketSolve = TicketSolverFragment()

                val transaction = activity!!.supportFragmentManager
                val bundle = Bundle()
                bundle.putString("Title",ticketTitle)
                bundle.putString("Status", "05")
                if(arguments!!.getString("from")!="" && arguments!!.getString("from").equals("NotificationFragment")){
                    val fragment = activity!!.supportFragmentManager.findFragmentById(R.id.notification) as NavHostFragment
                    fragment.navController.navigate(R.id.ticketingSolve, bundle)
                }else if(arguments!!.getString("from")!="" && arguments!!.getString("from").equals("RouteActivity")) {
                    val fragment = activity!!.supportFragmentManager.findFragmentById(R.id.routeNav) as NavHostFragment
                    fragment.navController.navigate(R.id.ticketingSolve, bundle)
                }else{
                    ticketSolve.arguments = bundle
                    transaction.beginTransaction().setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                        .replace(R.id.ticketing, ticketSolve, ticketSolve.tag)
                        .addToBackStack(null)
                        .commit()
                    // executePendingTransactions runs the committed replace immediately instead of
                    // at the next main-loop pass.
                    transaction.executePendingTransactions()
                }

            }
            // In read-only modes the attachment slots only preview the downloaded photos; the null
            // checks keep the dialog from opening before a bitmap has arrived.
            binding.attachment1.setOnClickListener {
                if(problemPhoto!=null){
                    showImageDialog("1")
                }
            }

            binding.attachment2.setOnClickListener {
                if(solvingPhoto!=null){
                    showImageDialog("2")
                }
            }
        }else if(arguments!!.getString("Status").equals("10")){
            binding.idRequestor.isEnabled = false
            binding.dtRequest.isEnabled = false
            binding.region.isEnabled = false
            binding.city.isEnabled = false
            binding.zone.isEnabled = false
            binding.subZone.isEnabled = false
            binding.searchSite.isEnabled = false
            binding.category.isEnabled = false
            binding.subCategory.isEnabled = false
            binding.desc.isEnabled = false

            binding.idRequestor.setBackgroundResource(R.drawable.border_dropdown_disabled)
            binding.dtRequest.setBackgroundResource(R.drawable.border_dropdown_disabled)
            binding.region.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.zone.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.subZone.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.city.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.searchSite.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.category.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.subCategory.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.desc.setBackgroundResource(R.drawable.border_dropdown_disabled)

            val ticketTitle = arguments!!.getString("Title").toString()
            loadTicketDetail(ticketTitle)
            loadTicketImage(ticketTitle,"5")
            loadTicketImage(ticketTitle,"6")

            binding.btnOk.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("Title",ticketTitle)
                bundle.putString("Status","10")
                if(arguments!!.getString("from")!="" && arguments!!.getString("from").equals("NotificationFragment")){
                    val fragment = activity!!.supportFragmentManager.findFragmentById(R.id.notification) as NavHostFragment
                    fragment.navController.navigate(R.id.ticketingSolve, bundle)
                }else if(arguments!!.getString("from")!="" && arguments!!.getString("from").equals("RouteActivity")) {
                    val fragment = activity!!.supportFragmentManager.findFragmentById(R.id.routeNav) as NavHostFragment
                    fragment.navController.navigate(R.id.ticketingSolve, bundle)
                }else{
                    val ticketSolve = TicketSolverFragment()
                    val transaction = activity!!.supportFragmentManager
                    ticketSolve.arguments = bundle
                    transaction.beginTransaction().setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                        .replace(R.id.ticketing, ticketSolve, ticketSolve.tag)
                        .addToBackStack(null)
                        .commit()
                    transaction.executePendingTransactions()
                }
            }
            binding.attachment1.setOnClickListener {
                if(problemPhoto!=null){
                    showImageDialog("1")
                }
            }

            binding.attachment2.setOnClickListener {
                if(solvingPhoto!=null){
                    showImageDialog("2")
                }
            }
        }else if(arguments!!.getString("Status").equals("20")){
            binding.idRequestor.isEnabled = false
            binding.dtRequest.isEnabled = false
            binding.region.isEnabled = false
            binding.zone.isEnabled = false
            binding.subZone.isEnabled = false
            binding.city.isEnabled = false
            binding.searchSite.isEnabled = false
            binding.category.isEnabled = false
            binding.subCategory.isEnabled = false
            binding.desc.isEnabled = false

            binding.idRequestor.setBackgroundResource(R.drawable.border_dropdown_disabled)
            binding.dtRequest.setBackgroundResource(R.drawable.border_dropdown_disabled)
            binding.region.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.zone.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.subZone.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.city.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.searchSite.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.category.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.subCategory.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.desc.setBackgroundResource(R.drawable.border_dropdown_disabled)

            val ticketTitle = arguments!!.getString("Title").toString()
            loadTicketDetail(ticketTitle)
            loadTicketImage(ticketTitle,"5")
            loadTicketImage(ticketTitle,"6")

            binding.btnOk.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("Title",ticketTitle)
                bundle.putString("Status","20")
                if(arguments!!.getString("from")!="" && arguments!!.getString("from").equals("NotificationFragment")){
                    val fragment = activity!!.supportFragmentManager.findFragmentById(R.id.notification) as NavHostFragment
                    fragment.navController.navigate(R.id.ticketingSolve, bundle)
                }else if(arguments!!.getString("from")!="" && arguments!!.getString("from").equals("RouteActivity")) {
                    val fragment = activity!!.supportFragmentManager.findFragmentById(R.id.routeNav) as NavHostFragment
                    fragment.navController.navigate(R.id.ticketingSolve, bundle)
                }else {
                    val ticketSolve = TicketSolverFragment()
                    val transaction = activity!!.supportFragmentManager
                    ticketSolve.arguments = bundle
                    transaction.beginTransaction().setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                        .replace(R.id.ticketing, ticketSolve, ticketSolve.tag)
                        .addToBackStack(null)
                        .commit()
                    transaction.executePendingTransactions()
                }
            }
            binding.attachment1.setOnClickListener {
                if(problemPhoto!=null){
                    showImageDialog("1")
                }
            }

            binding.attachment2.setOnClickListener {
                if(solvingPhoto!=null){
                    showImageDialog("2")
                }
            }
        }else if(arguments!!.getString("Status").equals("40")){
            binding.idRequestor.isEnabled = false
            binding.dtRequest.isEnabled = false
            binding.region.isEnabled = false
            binding.zone.isEnabled = false
            binding.subZone.isEnabled = false
            binding.city.isEnabled = false
            binding.searchSite.isEnabled = false
            binding.category.isEnabled = false
            binding.subCategory.isEnabled = false
            binding.desc.isEnabled = false

            binding.idRequestor.setBackgroundResource(R.drawable.border_dropdown_disabled)
            binding.dtRequest.setBackgroundResource(R.drawable.border_dropdown_disabled)
            binding.region.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.zone.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.subZone.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.city.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.searchSite.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.category.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.subCategory.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.desc.setBackgroundResource(R.drawable.border_dropdown_disabled)

            val ticketTitle = arguments!!.getString("Title").toString()
            loadTicketDetail(ticketTitle)
            loadTicketImage(ticketTitle,"5")
            loadTicketImage(ticketTitle,"6")

            binding.btnOk.setOnClickListener {
                val ticketSolve = TicketSolverFragment()
                val transaction = activity!!.supportFragmentManager
                val bundle = Bundle()
                bundle.putString("Title",ticketTitle)
                bundle.putString("Status", "40")

                if(arguments!!.getString("from")!="" && arguments!!.getString("from").equals("NotificationFragment")){
                    val fragment = activity!!.supportFragmentManager.findFragmentById(R.id.notification) as NavHostFragment
                    fragment.navController.navigate(R.id.ticketingSolve, bundle)
                }else if(arguments!!.getString("from")!="" && arguments!!.getString("from").equals("RouteActivity")) {
                    val fragment = activity!!.supportFragmentManager.findFragmentById(R.id.routeNav) as NavHostFragment
                    fragment.navController.navigate(R.id.ticketingSolve, bundle)
                }else {
                    ticketSolve.arguments = bundle
                    transaction.beginTransaction().setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                        .replace(R.id.ticketing, ticketSolve, ticketSolve.tag)
                        .addToBackStack(null)
                        .commit()
                    transaction.executePendingTransactions()
                }
            }
            binding.attachment1.setOnClickListener {
                if(problemPhoto!=null){
                    showImageDialog("1")
                }
            }

            binding.attachment2.setOnClickListener {
                if(solvingPhoto!=null){
                    showImageDialog("2")
                }
            }
        }else if(arguments!!.getString("Status").equals("90")){
            binding.idRequestor.isEnabled = false
            binding.dtRequest.isEnabled = false
            binding.region.isEnabled = false
            binding.zone.isEnabled = false
            binding.subZone.isEnabled = false
            binding.city.isEnabled = false
            binding.searchSite.isEnabled = false
            binding.category.isEnabled = false
            binding.subCategory.isEnabled = false
            binding.desc.isEnabled = false

            binding.idRequestor.setBackgroundResource(R.drawable.border_dropdown_disabled)
            binding.dtRequest.setBackgroundResource(R.drawable.border_dropdown_disabled)
            binding.region.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.zone.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.subZone.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.city.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.searchSite.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.category.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.subCategory.setBackgroundResource(R.drawable.spinner_bg_disabled)
            binding.desc.setBackgroundResource(R.drawable.border_dropdown_disabled)

            val ticketTitle = arguments!!.getString("Title").toString()
            loadTicketDetail(ticketTitle)
            loadTicketImage(ticketTitle,"5")
            loadTicketImage(ticketTitle,"6")

            binding.btnOk.visibility = View.GONE
        }

        return binding.root
    }


    // ddl region
    class regionModel(
        var regionCode : String,
        var regionName : String
    )

    // ddl zone
    class zoneModel(
        var zoneCode : String,
        var zoneName : String
    )

    // ddl sub zone
    class subZoneModel(
        var subZoneCode : String,
        var subZoneName : String
    )

    /**
     * Shown after insertTicketing reports success. It disables the form's OK button and prints
     * requester, creation date and the new ticket number; its own button restarts
     * TicketingActivity and finishes the current activity, so this screen is left rather than
     * reset.
     */
    fun showFinishDialog(ticketNo: String){
        binding.btnOk.isEnabled = false // disable button
        val dialogReq = activity?.let { Dialog(it) }
        val width = (resources.displayMetrics.widthPixels)
        dialogReq?.window!!.setLayout(width, dialogReq.window!!.attributes.height)
        dialogReq.setCancelable(false)
        dialogReq.setContentView(R.layout.ticket_success_dialog)

        val btnOk = dialogReq.findViewById<Button>(R.id.btnOk)
        val emp = dialogReq.findViewById<TextView>(R.id.emp)
        val date = dialogReq.findViewById<TextView>(R.id.date)
        val ticket = dialogReq.findViewById<TextView>(R.id.ticketNo)

        emp.text = "$empNo - $empName"
        @SuppressLint("SimpleDateFormat")
        var input = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
        var output = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        /**
         * currentTime's string form is parsed with the millisecond pattern and reprinted as
         * dd/MM/yyyy; when parsing fails the date label keeps only its prefix.
         */
        val tmpDate: String = try {
            val d = input.parse(currentTime.toString())
            output.format(d)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
        date.text = "Tgl Pembuatan $tmpDate"

        ticket.text = ticketNo

        /**
         * startActivity comes before finish so the ticket list opens as the current activity
         * closes.
         */
        btnOk!!.setOnClickListener(View.OnClickListener {
            startActivity(Intent(ctx, TicketingActivity::class.java))
            activity!!.finish()
            dialogReq.dismiss()
        })
        dialogReq.show()

        val window: Window? = dialogReq.window
        /**
         * Size, background, animation and bottom gravity are applied after show(), once the window
         * holds its content.
         */
        window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        dialogReq.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.WHITE
            )
        )
        dialogReq.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialogReq.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Fills the region spinner. If ddlValRegion[0] holds a code, that code is sent as the region
     * query value and placed first in the list, followed by the server's rows; otherwise "new" is
     * sent and the placeholder comes first. The adapter change then fires the region listener,
     * which continues the chain.
     */
    private fun loadRegion() {
        // Instantiate the RequestQueue.
        val queue = Volley.newRequestQueue(ctx)
        // Instatiate action url
        val actionUrl = ActionUrl()
        // region model list
        val regionList = arrayListOf<regionModel>()

        // парамс
        val param = if(ddlValRegion.isNotEmpty() && ddlValRegion[0] != "Pilih Region"){splitSelected(ddlValRegion[0])}else "new"

        // api url
        val url = actionUrl.RETAIL_URL + "api/GetRegionNotIn&region=$param"

        // Request a json response from the provided URL.
        val getRegion = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
            try {
                // The response must be a plain JSON array of objects with REGIONAL_CODE and
                // REGIONAL_NAME; any other shape ends in the JSONException branch.
                val jsonResponse = JSONArray(response)

                for (i in 0 until jsonResponse.length()) {
                    val jsonValues = jsonResponse.getJSONObject(i)
                    val regionCode = jsonValues.getString("REGIONAL_CODE")
                    val regionName = jsonValues.getString("REGIONAL_NAME")

                    // Add in list
                    regionList.add(
                        regionModel(
                            regionCode,
                            regionName
                        )
                    )
                }

                // parse data from string array to array list
                val str = arrayListOf<String>()
                // Index 0 of the list mirrors ddlValRegion[0]. Example: with ddlValRegion = ["R1"]
                // the list becomes ["R1", "R2 - Name", ...], so "R1" is selected by default and
                // the region listener sees it equal to ddlValRegion[0].
                if(ddlValRegion.isEmpty() || ddlValRegion[0] == "Pilih Region") str.add("Pilih Region") else str.add(
                    ddlValRegion[0])

                // parse data from model array to string array
                regionList.forEach { d ->
                    val a = d.regionCode + " - " + d.regionName
                    // Each entry is "code - name" so splitSelected can later recover the code from
                    // the selected text.
                    str.add(a)
                }

                // parse to array adapter
                val dateAdapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_dropdown, str
                )
                dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // set adapter
                regionSpinner!!.adapter = dateAdapter
            } catch (e: JSONException) {
                // On a parse failure or a network error the spinner keeps its previous adapter, so
                // no selection callback fires and the chain below region does not advance.
                e.printStackTrace()
            }
        }, Response.ErrorListener { error: VolleyError ->
            Log.d("Tag", "error => $error")
            Toast.makeText(ctx, "Gagal memuat daftar region, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
        }) {}

        // Add the request to the RequestQueue.
        queue.add(getRegion)

    }

    /**
     * Fills the zone spinner for one region code, following the same pattern as loadRegion with
     * ddlValZone. Its response, parse failure and network error all swap the loading indicator
     * back to the spinner that the region listener hid.
     */
    @SuppressLint("SetTextI18n")
    private fun loadZone(value: String) {
        // Instantiate the RequestQueue.
        val queue = Volley.newRequestQueue(ctx)
        // Instatiate action url
        val actionUrl = ActionUrl()
        // zone model list
        val zoneList = arrayListOf<zoneModel>()

        // парамс
        val param = if(ddlValZone.isNotEmpty() && ddlValZone[0] != "Pilih Zone"){splitSelected(ddlValZone[0])}else "new"
        // api url
        val url = actionUrl.RETAIL_URL + "api/GetZoneListByRegionAndNotIn&region=$value&zone=$param"

        // Request a json response from the provided URL.
        val getZone = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
            try {
                val jsonResponse = JSONArray(response)

                for (i in 0 until jsonResponse.length()) {
                    val jsonValues = jsonResponse.getJSONObject(i)
                    val zoneCode = jsonValues.getString("ZONE_CODE")
                    val zoneName = jsonValues.getString("DESCRIPTION")

                    // Add in list
                    zoneList.add(
                        zoneModel(
                            zoneCode,
                            zoneName
                        )
                    )
                }

                // parse data from string array to array list
                val str = arrayListOf<String>()

                // A prefilled zone code goes first, which lets the zone listener keep the lower
                // prefilled levels on its first callback.
                if(ddlValZone.isEmpty() || ddlValZone[0] == "Pilih Zone") str.add("Pilih Zone") else str.add(ddlValZone[0])

                // parse data from model array to string array
                zoneList.forEach { d ->
                    val a = d.zoneCode + " - " + d.zoneName
                    str.add(a)
                }

                // parse to array adapter
                val dateAdapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_dropdown, str
                )
                dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // set adapter
                zoneSpinner!!.adapter = dateAdapter
                // The zone spinner reappears here; the region listener hid it just before calling
                // loadZone.
                binding.zone.visibility = View.VISIBLE
                binding.loadingZone.visibility = View.GONE
            } catch (e: JSONException) {
                e.printStackTrace()
                binding.zone.visibility = View.VISIBLE
                binding.loadingZone.visibility = View.GONE
            }
        }, Response.ErrorListener { error: VolleyError ->
            Log.d("Tag", "error => $error")
            binding.zone.visibility = View.VISIBLE
            binding.loadingZone.visibility = View.GONE
            Toast.makeText(ctx, "Gagal memuat daftar zone, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
        }) {}

        // Add the request to the RequestQueue.
        queue.add(getZone)

    }

    /**
     * Fills the sub-zone spinner for one zone code, using ddlValSubZone the way loadRegion uses
     * ddlValRegion, and restores the spinner from its loading indicator on every outcome.
     */
    @SuppressLint("SetTextI18n")
    private fun loadSubZone(value: String) {
        // Instantiate the RequestQueue.
        val queue = Volley.newRequestQueue(ctx)
        // Instatiate action url
        val actionUrl = ActionUrl()
        // Sub Zone list
        val subZoneList = arrayListOf<subZoneModel>()

        // парамс
        val param = if(ddlValSubZone.isNotEmpty() && ddlValSubZone[0] != "Pilih Sub Zone"){splitSelected(ddlValSubZone[0])}else "new"

        // api url
        val url = actionUrl.RETAIL_URL + "api/GetSubZoneListByZoneAndNotIn&zone=$value&subZone=$param"

        // Request a json response from the provided URL.
        val getSubZone = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
            try {
                val jsonResponse = JSONArray(response)

                for (i in 0 until jsonResponse.length()) {
                    val jsonValues = jsonResponse.getJSONObject(i)
                    val subZoneCode = jsonValues.getString("SUBZONE_CODE")
                    val subZoneName = jsonValues.getString("DESCRIPTION")

                    // Add in list
                    subZoneList.add(
                        subZoneModel(
                            subZoneCode,
                            subZoneName
                        )
                    )
                }

                // parse data from string array to array list
                val str = arrayListOf<String>()

                if(ddlValSubZone.isEmpty() || ddlValSubZone[0] == "Pilih Sub Zone") str.add("Pilih Sub Zone") else str.add(ddlValSubZone[0])

                // parse data from model array to string array
                subZoneList.forEach { d ->
                    val a = d.subZoneCode + " - " + d.subZoneName
                    str.add(a)
                }

                // parse to array adapter
                val dateAdapter = ArrayAdapter(
                    ctx!!,
                    R.layout.list_item_dropdown, str
                )
                dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // set adapter
                subZoneSpinner!!.adapter = dateAdapter
                binding.subZone.visibility = View.VISIBLE
                binding.loadingSubZone.visibility = View.GONE
            } catch (e: JSONException) {
                e.printStackTrace()
                binding.subZone.visibility = View.VISIBLE
                binding.loadingSubZone.visibility = View.GONE
            }
        }, Response.ErrorListener { error: VolleyError ->
            Log.d("Tag", "error => $error")
            binding.subZone.visibility = View.VISIBLE
            binding.loadingSubZone.visibility = View.GONE
            Toast.makeText(ctx, "Gagal memuat daftar Sub Zone, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
        }) {}

        // Add the request to the RequestQueue.
        queue.add(getSubZone)

    }

    /**
     * Row holders for city, site and category lists; each loader turns them into "code - name"
     * strings for display.
     */
    class cityModel(var cityCode:String?, var cityName:String?)
    class siteModel(var siteCode:String?, var siteName:String?)
    class categoryModel(var category:String?,var description:String?,var group:String)


    /**
     * Fills the city spinner for one sub-zone code. The exclusion value at the end of the URL is
     * the code from ddlValCity[0], or "new" when that list is empty or holds the placeholder.
     * Example: ddlValCity = ["C1"] sends city=C1 and puts "C1" first.
     */
    private fun loadCity(kota: String){
        val queueReq = Volley.newRequestQueue(ctx)
        val actionUrl = ActionUrl()
        val urlCity = actionUrl.RETAIL_URL +"api/GetCityListBySubZoneAndNotIn&subZone="+kota+"&city="
        val cityModelList = ArrayList<cityModel>()

        /**
         * select starts as "new" and becomes the split code of a prefilled city, so the URL ends
         * with either "&city=new" or that city code.
         */
        var select = "new"
        if(ddlValCity.isNotEmpty() && ddlValCity[0]!="Pilih Kota/Kabupaten"){
            select = splitSelected(ddlValCity[0])
        }
        val updatedUrl = urlCity + select

        val request = object : StringRequest(Request.Method.GET, updatedUrl, Response.Listener<String> { response ->
            try {
                val jsonResponse = JSONArray(response)
                for (i in 0 until jsonResponse.length()) {
                    val jsonObject = jsonResponse.getJSONObject(i)
                    val code = jsonObject.getString("MUNICIPALITY_CODE")
                    val name = jsonObject.getString("MUNICIPALITY_NAME")
                    cityModelList.add(cityModel(code, name))
                }
                val cityList = ArrayList<String?>()

                if(ddlValCity.isEmpty() || ddlValCity[0] == "Pilih Kota/Kabupaten"){
                    cityList.add("Pilih Kota/Kabupaten")
                }else{
                    cityList.add(ddlValCity[0])
                }

                for (status in cityModelList) {
                    // Display text for each city: code and name combined.
                    val listData = status.cityCode + " - " + status.cityName
                    cityList.let {
                        if (listData != null) {
                            it.add(listData)
                        }
                    }
                }
                val dataAdapter: ArrayAdapter<String?> = ArrayAdapter(ctx!!, R.layout.list_item_dropdown, cityList)
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                citySpinner!!.adapter = dataAdapter

                binding.city.visibility = View.VISIBLE
                binding.loadingCity.visibility = View.GONE

            } catch (e: JSONException) {
                e.printStackTrace()
                binding.city.visibility = View.VISIBLE
                binding.loadingCity.visibility = View.GONE
            }
        }, Response.ErrorListener {
                error ->
            Log.d("Tag", "error => $error")
            binding.city.visibility = View.VISIBLE
            binding.loadingCity.visibility = View.GONE
            Toast.makeText(ctx, "Gagal memuat daftar kota, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
        }) {}
        queueReq.add(request)
    }

    /**
     * Loads the sites of one city into siteList rather than into a spinner, because the site is
     * picked through the search dialog. A preselected site in ddlValSite[0] is sent as the
     * exclusion value, placed first and written into the site field.
     */
    private fun loadSite(kota: String){
        val queueReq = Volley.newRequestQueue(ctx)
        val actionUrl = ActionUrl()
        val urlSite = actionUrl.RETAIL_URL +"api/GetSiteListByCityAndNotIn&city="+kota+"&site="
        val siteModelList = ArrayList<siteModel>()

        var select = "new"
        if(ddlValSite.isNotEmpty() && ddlValSite[0]!="Pilih Site"){
            select = splitSelected(ddlValSite[0])
        }

        val updatedUrl = urlSite + select

        val request = object : StringRequest(Request.Method.GET, updatedUrl, Response.Listener<String> { response ->
            try {
                val jsonResponse = JSONArray(response)
                for (i in 0 until jsonResponse.length()) {
                    val jsonObject = jsonResponse.getJSONObject(i)
                    val code = jsonObject.getString("SITE_CODE")
                    val name = jsonObject.getString("SITE_DESCRIPTION")
                    siteModelList.add(siteModel(code, name))
                }

                // siteList is cleared only after the response has parsed as an array, so a failed
                // request leaves the previous list for the search dialog.
                siteList.clear()

                if(ddlValSite.isEmpty() || ddlValSite[0] == "Pilih Site"){
                    siteList.add("Pilih Site")
                }else{
                    siteList.add(ddlValSite[0])
                    // Writing the preselected site into the search field is what shows a prefilled
                    // site before the user opens the dialog.
                    searchableSpinner!!.text= ddlValSite[0].toString()
                }

                for (status in siteModelList) {
                    val listData = status.siteCode + " - " + status.siteName
                    siteList.let {
                        if (listData != null) {
                            it.add(listData)
                        }
                    }
                }

                // The site field is enabled after any parsed response, whether or not rows came
                // back; an empty result leaves just the first entry, which makes the search dialog
                // show its message.
                if (siteModelList.isEmpty()) {
                    searchableSpinner!!.isEnabled = true
                } else {
                    searchableSpinner!!.isEnabled = true
                }

                binding.searchSite.visibility = View.VISIBLE
                binding.loadingSite.visibility = View.GONE


            } catch (e: JSONException) {
                e.printStackTrace()
                binding.searchSite.visibility = View.VISIBLE
                binding.loadingSite.visibility = View.GONE
            }
        }, Response.ErrorListener {
                error ->
            Log.d("Tag", "error => $error")
            Toast.makeText(ctx, "Gagal memuat daftar site, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
            binding.searchSite.visibility = View.VISIBLE
            binding.loadingSite.visibility = View.GONE
        }) {}
        queueReq.add(request)
    }

    /**
     * Loads every site, with no city filter, into siteList. Used when no location is prefilled and
     * when the city placeholder is selected; otherwise it builds the list exactly as loadSite
     * does.
     */
    private fun loadAllSite(){
        val queueReq = Volley.newRequestQueue(ctx)
        val actionUrl = ActionUrl()
        val urlSite = actionUrl.RETAIL_URL +"api/GetSiteList"
        val siteModelList = ArrayList<siteModel>()


        val request = object : StringRequest(Request.Method.GET, urlSite, Response.Listener<String> { response ->
            try {
                val jsonResponse = JSONArray(response)
                for (i in 0 until jsonResponse.length()) {
                    val jsonObject = jsonResponse.getJSONObject(i)
                    val code = jsonObject.getString("SITE_CODE")
                    val name = jsonObject.getString("SITE_DESCRIPTION")
                    siteModelList.add(siteModel(code, name))
                }

                siteList.clear()

                if(ddlValSite.isEmpty() || ddlValSite[0] == "Pilih Site"){
                    siteList.add("Pilih Site")
                }else{
                    siteList.add(ddlValSite[0])
                    searchableSpinner!!.text= ddlValSite[0].toString()
                }

                for (status in siteModelList) {
                    val listData = status.siteCode + " - " + status.siteName
                    siteList.let {
                        if (listData != null) {
                            it.add(listData)
                        }
                    }
                }

                if (siteModelList.isEmpty()) {
                    searchableSpinner!!.isEnabled = true
                } else {
                    searchableSpinner!!.isEnabled = true
                }

                binding.searchSite.visibility = View.VISIBLE
                binding.loadingSite.visibility = View.GONE


            } catch (e: JSONException) {
                e.printStackTrace()
                binding.searchSite.visibility = View.VISIBLE
                binding.loadingSite.visibility = View.GONE
            }
        }, Response.ErrorListener {
                error ->
            Log.d("Tag", "error => $error")
            Toast.makeText(ctx, "Gagal memuat daftar site, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
            binding.searchSite.visibility = View.VISIBLE
            binding.loadingSite.visibility = View.GONE
        }) {}
        queueReq.add(request)
    }


    /**
     * Fills the category spinner from a JSON object whose "data" array holds CATEGORY_ID,
     * CATEGORY_DESC and RESPONSIBLE_GROUP_ID. The placeholder always comes first and nothing is
     * preselected, so the new-ticket form starts with no category.
     */
    private fun loadCategory(){

        val queueReq = Volley.newRequestQueue(ctx)
        val actionUrl = ActionUrl()
        val urlCategory = actionUrl.RETAIL_URL +"api/GetActiveTicketCategory"
        val categoryModelList = ArrayList<categoryModel>()

        val request = object : StringRequest(Request.Method.GET, urlCategory, Response.Listener<String> { response ->
            try {
                val jsonResponse = JSONObject(response)
                val jsonArray = jsonResponse.getJSONArray("data")
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val code = jsonObject.getString("CATEGORY_ID")
                    val name = jsonObject.getString("CATEGORY_DESC")
                    val group = jsonObject.getString("RESPONSIBLE_GROUP_ID")
                    categoryModelList.add(categoryModel(code, name, group))
                }
                val categoryList = ArrayList<String?>()
                categoryList.add("Pilih Category")
                for (status in categoryModelList) {
                    val listData = status.category + " - " + status.description
                    categoryList.let {
                        if (listData != null) {
                            it.add(listData)
                        }
                    }
                }
                val dataAdapter: ArrayAdapter<String?> = ArrayAdapter(ctx!!, R.layout.list_item_dropdown, categoryList)
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // Setting the adapter triggers the category listener for the placeholder, which
                // calls loadSubCategory; that response is what hides the full-screen loading
                // overlay.
                categorySpinner!!.adapter = dataAdapter

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener {
                error ->
            Log.d("Tag", "error => $error")
            Toast.makeText(ctx, "Gagal memuat daftar category, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
        }) {}
        queueReq.add(request)
    }


    /**
     * Holds one sub-category row. The constructor parameters are copied into the properties in
     * init, and getResponsibleGroup returns the stored group.
     */
    class subCategoryModel(categories: String?, descriptions: String?, groupSubCategory: String) {
        var category: String? = null
        var description: String? = null
        var group: String? = null

        fun getResponsibleGroup(): String? {
            return group
        }

        init {
            category = categories
            description = descriptions
            group = groupSubCategory
        }
    }

    /**
     * Location of one site as returned by GetRegionOfSite. The constructor order is region, zone,
     * sub zone, city, site, which loadRegionOfSite follows when building it.
     */
    class regionZoneSiteModel(regions: String?, zones: String?, subzones: String?, cities: String?, sites: String?) {
        var region: String? = null
        var site: String? = null
        var city: String? = null
        var zone: String? = null
        var subZone: String? = null

        init {
            region = regions
            zone = zones
            site = sites
            city = cities
            subZone = subzones
        }
    }

    /**
     * Fills the sub-category spinner for one category ID. This StringRequest constructor without a
     * method sends a GET. The placeholder comes first; every outcome hides the overall loading
     * overlay and swaps the sub-category loading indicator back to the spinner.
     */
    private fun loadSubCategory(value: String) {
        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl()
        val categoryList: MutableList<subCategoryModel> = ArrayList()
        val urlLoadSubCategory = url.getRETAIL_URL() + "api/GetActiveRegisteredSubCategory&cat=" + value
        val loadSubCategoryRequest = object : StringRequest(
                urlLoadSubCategory,
                Response.Listener<String> { response ->
                    try {
                        val subCategoryResponse = JSONObject(response)
                        val data = subCategoryResponse.getJSONArray("data")
                        val json_size = data.length()
                        for (i in 0 until json_size) {
                            val jsonObject = data.getJSONObject(i)
                            val category = jsonObject.getString("CATEGORY_ID")
                            val description = jsonObject.getString("CATEGORY_DESC")
                            val responsibleGroup = jsonObject.getString("RESPONSIBLE_GROUP_ID")
                            categoryList.add(subCategoryModel(category, description, responsibleGroup))
                        }
                        val lists = ArrayList<String>()
                        lists.add("Pilih Sub Category")
                        for (mCategory in categoryList) {
                            var category = mCategory.category + " - " + mCategory.description
                            if (category != null) {
                                lists.add(category)
                            }
                        }
                        val scAdapter = ArrayAdapter(ctx!!, R.layout.list_item_dropdown, lists)
                        scAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        subCategorySpinner!!.setAdapter(scAdapter)
                        loading!!.visibility = View.GONE
                        binding.subCategory.visibility = View.VISIBLE
                        binding.loadingSubCat.visibility = View.GONE
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        loading!!.visibility = View.GONE
                        binding.subCategory.visibility = View.VISIBLE
                        binding.loadingSubCat.visibility = View.GONE
                    }
                },
                Response.ErrorListener { error ->
                    loading!!.visibility = View.GONE
                    binding.subCategory.visibility = View.VISIBLE
                    binding.loadingSubCat.visibility = View.GONE
                    Log.d("Tag", "error => $error")
                    Toast.makeText(ctx, "Gagal memuat daftar sub category, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
                }
        ) {}
        queue.add(loadSubCategoryRequest)
    }

    /**
     * Prefills the location chain from a site code. Only the first returned row is used: its
     * region, zone, site, city and sub zone codes are appended to the ddlVal lists, then
     * loadRegion starts the cascade, whose listeners keep those values because each list's first
     * entry equals index 0 of its ddlVal list.
     */
    private fun loadRegionOfSite(site: String) {
        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl()
        val regionList: MutableList<regionZoneSiteModel> = ArrayList()
        // The site code is appended to the query string as given, without encoding.
        val urlLoadReg = url.getRETAIL_URL() + "api/GetRegionOfSite&site=" + site
        val loadRegionOfSiteRequest = object : StringRequest(
                urlLoadReg,
                Response.Listener<String> { response ->
                    try {
                        val reportResponse = JSONObject(response)
                        val data = reportResponse.getJSONArray("data")
                        val json_size = data.length()
                        for (i in 0 until json_size) {
                            val jsonObject = data.getJSONObject(i)
                            val zone = jsonObject.getString("ZONE_CODE")
                            val reg = jsonObject.getString("REGION_CODE")
                            val site = jsonObject.getString("SITE_CODE")
                            val city = jsonObject.getString("CITY_CODE")
                            val subZone = jsonObject.getString("SUBZONE_CODE")
                            regionList.add(regionZoneSiteModel(reg, zone, subZone, city, site))
                        }
                        // An empty "data" array makes regionList[0] throw; this inner catch
                        // swallows it, so siteList is already cleared, the ddlVal lists stay as
                        // they were and loadRegion is not called.
                        try {
                            siteList.clear()
                            // The lists are appended to, not replaced, so callers empty them
                            // first: the search dialog clears them, and the first call from
                            // onCreateView comes before any placeholder is added.
                            this.ddlValRegion.add(regionList[0].region.toString())
                            this.ddlValZone.add(regionList[0].zone.toString())
                            this.ddlValSite.add(regionList[0].site.toString())
                            this.ddlValCity.add(regionList[0].city.toString())
                            this.ddlValSubZone.add(regionList[0].subZone.toString())

                            // For "OPR" the region is fixed to the site's region; the lower
                            // listeners disable zone, sub zone and city for the same group.
                            if (groupCode == "OPR") {
                                binding.region.isEnabled = false
                                binding.region.setBackgroundResource(R.drawable.border_dropdown_disabled)
                            }
                            loadRegion()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    Log.d("Tag", "error => $error")
                    Toast.makeText(ctx, "Gagal memuat daftar region, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
                }
        ) {}
        queue.add(loadRegionOfSiteRequest)
    }

    /**
     * Loads one ticket by number and fills the disabled form with it. The request is a GET, so the
     * ticket number travels in the TICKET_NO header along with the API key header. Each returned
     * row overwrites the same views, so with several rows the last one is shown, while all of them
     * are appended to ticketDetail.
     */
    private fun loadTicketDetail(ticketNo: String){
        val requestQueue = Volley.newRequestQueue(ctx)
        val url = ActionUrl().getRETAIL_URL() + "api/getTicketDetail"
        val stringRequest: StringRequest = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
            try {
                val sObj = JSONObject(response)
                val data = sObj.getJSONArray("data")
                for(i in 0 until data.length()) {
                    val d = data.getJSONObject(i)
                    val ticketNo = d.getString("TICKET_NO")
                    val dtRequest = d.getString("DATE_REQUESTED")
                    val requestor = d.getString("REQUESTOR")
                    val personInCharged = d.getString("ASSIGNED_TO")
                    val regionCode = d.getString("REGION_CODE")
                    val zoneCode= d.getString("ZONE_CODE")
                    val subZoneCode = d.getString("SUBZONE_CODE")
                    val cityCode = d.getString("CITY_CODE")
                    val siteCode = d.getString("SITE_CODE")
                    val status = d.getString("STATUS")
                    val category = d.getString("CATEGORY")
                    val subCategory = d.getString("SUB_CATEGORY")
                    val message = d.getString("MESSAGE")
                    val respond = d.getString("RESPOND")
                    val p1 = d.getString("PHOTO_1")
                    val p2 = d.getString("PHOTO_2")
                    val responsibleGroupPICFrom = d.getString("RESPONSIBLE_GROUP_PIC_FROM")

                    ticketDetail.add(
                        TicketingModel(
                            ticketNo,
                            dtRequest,
                            requestor,
                            regionCode,
                            zoneCode,
                            subZoneCode,
                            cityCode,
                            siteCode,
                            status,
                            category,
                            subCategory,
                            responsibleGroupPICFrom,
                            message,
                            respond,
                            p1,
                            p2
                        )
                    )


                    binding.idRequestor.setText(requestor)
                    // A ticket with status "30" closes the activity with a toast instead of being
                    // shown.
                    if(status == "30"){
                        Toast.makeText(ctx, "Tiket telah di batalkan oleh Requestor, kembali ke halaman utama", Toast.LENGTH_LONG).show()
                        activity!!.finish()
                    }else if( splitSelected(requestor) == empNo && status == "00" && personInCharged == empNo){
                        binding.btnOk.text = "Next"
                        binding.btnBatal.visibility = View.VISIBLE
                    }else if( splitSelected(requestor) == empNo && status == "00"){
                        binding.btnOk.visibility = View.GONE
                        binding.btnOk.isEnabled = false
                        binding.btnBatal.visibility = View.VISIBLE
                    }else if( splitSelected(requestor) == empNo && status != "40" && personInCharged != empNo){
                        binding.btnOk.isEnabled = false
                        binding.btnOk.visibility = View.GONE
                    } else if(splitSelected(requestor) == empNo && status == "40"){
                        binding.btnOk.text = "Next"
                    }else
                        binding.btnOk.text = "Next"

                    try {

                        // DATE_REQUESTED is parsed with inputFormat and reprinted as "dd MMM yyyy"
                        // with English month names; a parse failure shows the default date and a
                        // toast, and the rest of the row is still displayed.
                        dateStr = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(inputFormat.parse(dtRequest))
                        binding.dtRequest.setText(dateStr)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        binding.dtRequest.setText("01 Jan 1900")
                        Toast.makeText(ctx, "Format tanggal tidak sesuai", Toast.LENGTH_SHORT).show()
                    }

                    // Each read-only spinner gets a one-item adapter holding the stored code, so
                    // it shows the value without loading the full lists. Outside status "00" these
                    // spinners have no selection listeners, so no cascade starts.
                    val regionArraySpinner = java.util.ArrayList<String>()
                    regionArraySpinner.add(regionCode)
                    ArrayAdapter(ctx!!, R.layout.list_item_dropdown, regionArraySpinner).also { adapter ->
                        // Specify the layout to use when the list of choices appears
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        // Apply the adapter to the spinner
                        regionSpinner!!.setAdapter(adapter)
                    }

                    val zoneArraySpinner = java.util.ArrayList<String>()
                    zoneArraySpinner.add(zoneCode)
                    ArrayAdapter(ctx!!, R.layout.list_item_dropdown, zoneArraySpinner).also { adapter ->
                        // Specify the layout to use when the list of choices appears
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        // Apply the adapter to the spinner
                        zoneSpinner!!.setAdapter(adapter)
                    }
                    val subZoneArraySpinner = java.util.ArrayList<String>()
                    subZoneArraySpinner.add(subZoneCode)
                    ArrayAdapter(ctx!!, R.layout.list_item_dropdown, subZoneArraySpinner).also { adapter ->
                        // Specify the layout to use when the list of choices appears
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        // Apply the adapter to the spinner
                        subZoneSpinner!!.setAdapter(adapter)
                    }
                    val cityArraySpinner = java.util.ArrayList<String>()
                    cityArraySpinner.add(cityCode)
                    ArrayAdapter(ctx!!, R.layout.list_item_dropdown, cityArraySpinner).also { adapter ->
                        // Specify the layout to use when the list of choices appears
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        // Apply the adapter to the spinner
                        citySpinner!!.setAdapter(adapter)
                    }

                    // The site is plain text in the search field, so its code is set directly.
                    searchableSpinner!!.text = siteCode

                    val categoryArraySpinner = java.util.ArrayList<String>()
                    categoryArraySpinner.add(category)
                    ArrayAdapter(ctx!!, R.layout.list_item_dropdown, categoryArraySpinner).also { adapter ->
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        categorySpinner!!.setAdapter(adapter)
                    }
                    val subCategoryArraySpinner = java.util.ArrayList<String>()
                    subCategoryArraySpinner.add(subCategory)
                    ArrayAdapter(ctx!!, R.layout.list_item_dropdown, subCategoryArraySpinner).also { adapter ->
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        subCategorySpinner!!.setAdapter(adapter)
                    }
                    binding.desc.setText(message)

                    loading!!.visibility = View.GONE
                }

            } catch (e: JSONException) {
                e.printStackTrace()
                loading!!.visibility = View.GONE
            }
        }, Response.ErrorListener { error ->
            loading!!.visibility = View.GONE
            Log.d("Tag", "error => $error")
            Toast.makeText(ctx, "Ticket Tidak dapat ditemukan", Toast.LENGTH_SHORT).show()
        }) {
            // The declared content type does not change a GET. getParams also carries the ticket
            // number, but Volley writes params into a body only for methods that send one, so for
            // this request the header is what carries it.
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["TICKET_NO"] = ticketNo
                headers["APIKEY"] = BuildConfig.APP_API_KEY
                headers["Content-Type"] = "application/json"
                return headers
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["TICKET_NO"] = ticketNo
                return params
            }


        }
        requestQueue.add(stringRequest)
    }

    /**
     * Downloads one stored ticket photo. The fixed "4" segment and the sequence are part of the
     * path; sequence "5" fills attachment 1 and problemPhoto, any other sequence fills attachment
     * 2 and solvingPhoto.
     */
    private fun loadTicketImage(TICKET_NO:String?, sequence: String){
        val requestQueue = Volley.newRequestQueue(ctx)

        // Ticket numbers contain '/', so encode it to keep the number a single path segment
        val ticketNo = TICKET_NO!!.replace("/","%2F")
        val url = ActionUrl().getRETAIL_URL() + "api/getDisplayPhoto/4/$ticketNo/$sequence"
        // ImageRequest decodes the photo to fit within 1000x1000 pixels with CENTER_INSIDE scaling
        // and RGB_565, two bytes per pixel, before the listener receives it.
        val imageRequest = ImageRequest(url, Response.Listener { response ->
            try {
                if(sequence == "5"){
                    binding.attachment1.visibility = View.VISIBLE
                    binding.attachment1.setImageBitmap(response)
                    problemPhoto = response
                }else{
                    binding.attachment2.visibility = View.VISIBLE
                    binding.attachment2.setImageBitmap(response)
                    solvingPhoto = response
                }

            } catch (e: Exception) {
                e.printStackTrace()
                binding.loadingImage1.visibility = View.GONE
                binding.loadingImage2.visibility = View.GONE
            }
        }, 1000, 1000, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, Response.ErrorListener { error ->
            Log.d("Tag", "error => $error")
            // On failure the photo field gets the disabled style and both image loading indicators
            // are hidden; the ImageView keeps whatever it showed before.
            if(sequence == "5") {
                binding.photo1Field.setBackgroundResource(R.drawable.border_dropdown_disabled)
            }else binding.photo2Field.setBackgroundResource(R.drawable.border_dropdown_disabled)
            binding.loadingImage1.visibility = View.GONE
            binding.loadingImage2.visibility = View.GONE
        })
        requestQueue.add(imageRequest)
    }

    /**
     * Uploads one bitmap and reports through callback: true after the response body is stored in
     * imgStringOut1 or imgStringOut2, false on a network or server error. The file name is a
     * time-and-random prefix plus the sequence, so sequence "5" gives "<prefix>-5".
     */
    private fun uploadImage(context: Context?, bitmap: Bitmap?, sequence: String, callback: (Boolean) -> Unit) {

        val requestQueue: RequestQueue = Volley.newRequestQueue(context)
        val fileName = generateRandomNumber() + "-" + sequence
        val bos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 does not change the output; the whole encoded
        // image is held in memory as bytes before sending.
        bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, bos)
        val data = bos.toByteArray()
        val url = ActionUrl().getRETAIL_URL() + "UploadFile/UploadFile2"

        val resp: Response.Listener<NetworkResponse> = Response.Listener<NetworkResponse> { response ->
            try {
                // The body is taken as plain text, not JSON; backslashes are replaced, so a
                // returned "a\b.png" is stored as "a/b.png".
                val result = String(response.data).replace("\\","/")

                if (sequence == "5") {
                    imgStringOut1 = result
                } else {
                    imgStringOut2 = result
                }

                callback(true)
            } catch (e: JSONException) {
                e.printStackTrace()
                callback(false)
            }
        }

        // Server errors are expected to carry a JSON body with a "Message" field, which is shown
        // as a toast. With no response body, as after a connection failure where networkResponse
        // is null, or with a body that is not such JSON, the catch shows the error's own text
        // instead. Both paths report false.
        val errorListener = Response.ErrorListener { error ->
            Log.d("Tag", "error => $error")
            try {
                val bodyResponse: String = error.networkResponse.data.toString(Charsets.UTF_8)
                val reader = JSONObject(bodyResponse)
                val message = reader.getString("Message")
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
                callback(false)
            } catch (e: Exception) {
                Toast.makeText(ctx, error.toString(), Toast.LENGTH_LONG).show()
                callback(false)
            }
        }

        val volleyMultipartRequest = UploadImageRequest(url, fileName, data, resp, errorListener)
        // Retries are turned off, so Volley posts the upload once and does not repeat it after a
        // timeout.
        volleyMultipartRequest.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(volleyMultipartRequest)
    }

    /**
     * Starts the custom camera screen with request code 0; onActivityResult reads the captured
     * image back from the "bmp" byte-array extra.
     */
    fun openCamera() {
        val intent = Intent(ctx, CameraCustomActivity::class.java)
        intent.putExtra("key", "0")
        startActivityForResult(intent, 0)
    }

    /**
     * Opens the gallery picker with request code 1; onActivityResult validates and decodes the
     * returned Uri.
     */
    private fun openGallery() {
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(galleryIntent,1)
    }

    /**
     * Bottom dialog letting the user choose camera or gallery. Either choice calls dismiss, which
     * does not fire the cancel listener, so the attachment slots stay disabled until
     * onActivityResult re-enables them.
     */
    private fun selectSourceImage() {
        val dialog = activity?.let { Dialog(it) }

        //dialog SIZE
        val width = resources.displayMetrics.widthPixels
        // Width is set to the display width before setContentView; after show() the window is
        // resized to full width and wrapped height and anchored at the bottom.
        val height = dialog?.window!!.attributes.height
        dialog.window!!.setLayout(width, height)

        dialog.setCancelable(false)

        dialog.setContentView(R.layout.pick_image_dialog)

        val pickCamera = dialog.findViewById<ImageView>(R.id.pickCamera)
        val pickImage = dialog.findViewById<ImageView>(R.id.pickImage)


        pickCamera.setOnClickListener {
            openCamera()
            dialog.dismiss()
        }

        pickImage.setOnClickListener {
            openGallery()
            dialog.dismiss()
        }

        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        //dialog POSITION
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.BOTTOM)

        // Runs when the dialog is cancelled, such as by a touch outside it, and gives the
        // attachment slots back since no result will arrive.
        dialog.setOnCancelListener {
            binding.attachment1.isEnabled = true
            binding.attachment2.isEnabled = true
        }

    }

    /**
     * Preview of a downloaded ticket photo with the ticket number and message. Attachment "1"
     * shows problemPhoto and "2" shows solvingPhoto; tapping the photo opens a full-screen
     * zoomable copy.
     */
    private fun showImageDialog(attachment: String){
        val dialog = activity?.let { Dialog(it) }

        //dialog SIZE
        val width = resources.displayMetrics.widthPixels
        val height = dialog?.window!!.attributes.height
        dialog.window!!.setLayout(width, height)

        dialog.setCancelable(true)
        dialog.setContentView(R.layout.image_preview_dialog)
        val ticketNo = dialog.findViewById<TextView>(R.id.ticketNo)
        val photo = dialog.findViewById<ImageView>(R.id.photo)
        val message = dialog.findViewById<TextView>(R.id.message)

        // While ticketDetail is still empty, the ticket number and message are left blank.
        ticketNo.text = ticketDetail.getOrNull(0)?.ticketNo
        message.text = ticketDetail.getOrNull(0)?.message

        when (attachment) {
            "1" -> {
                try {
                    photo.setImageBitmap(problemPhoto)

                    // The zoom dialog uses TouchImageView for pinch zoom and fills the whole
                    // screen over a black background; its dismiss button closes only this dialog,
                    // leaving the preview open.
                    photo.setOnClickListener {
                        val dialogZoom = activity?.let { Dialog(it) }

                        //dialog SIZE
                        val width = resources.displayMetrics.widthPixels
                        val height = dialogZoom?.window!!.attributes.height
                        dialogZoom?.window!!.setLayout(width, height)

                        dialogZoom?.setCancelable(true)
                        dialogZoom?.setContentView(R.layout.image_zoom_layout)

                        val btnDismiss = dialogZoom?.findViewById<ImageView>(R.id.btn_dismiss)
                        val image = dialogZoom?.findViewById<TouchImageView>(R.id.img_zoom)

                        image?.setImageBitmap(problemPhoto)

                        btnDismiss?.setOnClickListener {
                            dialogZoom.dismiss()
                        }

                        dialogZoom?.show()
                        dialogZoom?.window?.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        dialogZoom?.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            "2" -> {
                try {
                    photo.setImageBitmap(solvingPhoto)

                    photo.setOnClickListener {
                        val dialogZoom = activity?.let { Dialog(it) }

                        //dialog SIZE
                        val width = resources.displayMetrics.widthPixels
                        val height = dialogZoom?.window!!.attributes.height
                        dialogZoom?.window!!.setLayout(width, height)

                        dialogZoom?.setCancelable(true)
                        dialogZoom?.setContentView(R.layout.image_zoom_layout)

                        val btnDismiss = dialogZoom?.findViewById<ImageView>(R.id.btn_dismiss)
                        val image = dialogZoom?.findViewById<TouchImageView>(R.id.img_zoom)

                        image?.setImageBitmap(solvingPhoto)

                        btnDismiss?.setOnClickListener {
                            dialogZoom.dismiss()
                        }

                        dialogZoom?.show()
                        dialogZoom?.window?.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        dialogZoom?.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        // The preview's own OK button only closes the preview.
        val btnOk: Button = dialog.findViewById(R.id.btnOk)

        btnOk.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Handles both image sources. Attachment slots are re-enabled first on every path. A null data
     * intent is treated as a cancelled pick, which clears the photo state and restores the
     * add-photo icon.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        binding.attachment1.isEnabled = true
        binding.attachment2.isEnabled = true

        if (data != null) {
            if (requestCode == 1) {
                // when picked from gallery
                imageUri = data.data
                try {
                    // validateFile throws for a non-image type or a file larger than 5242880 bytes
                    // (5 x 1024 x 1024); the catch below shows its message as a toast and leaves
                    // btmpImage and checkBitmap as they were.
                    validateFile(imageUri, 5242880)
                    var imageBitmap = MediaStore.Images.Media.getBitmap(ctx?.contentResolver, Uri.parse(imageUri.toString()))
                    // Gallery images are scaled to 1024x768 here first, whatever their shape.
                    imageBitmap = Bitmap.createScaledBitmap(imageBitmap!!, 1024, 768, true)

                    // On API level 30 only, the gallery image is rotated 90 degrees, turning
                    // 1024x768 into 768x1024; the submit handler then sees height greater than
                    // width and keeps 768x1024.
                    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.R) {
                        val matrix = Matrix()
                        matrix.postRotate(90F)
                        val scaledBitmap = Bitmap.createScaledBitmap(imageBitmap, imageBitmap.width, imageBitmap.height, true)
                        imageBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
                    }

                    if (onAttachment == "1") {
                        btmpImage = imageBitmap
                        binding.attachment1.setImageBitmap(imageBitmap)
                    } else if (onAttachment == "2") {
                        btmpImage = imageBitmap
                        binding.attachment2.setImageBitmap(imageBitmap)
                    }

                    onAttachment == ""
                    // Marks a photo as present so the submit checks pass.
                    checkBitmap = true
                } catch (e: Exception) {
                    Toast.makeText(ctx, e.message, Toast.LENGTH_SHORT).show()
                }
            } else if (requestCode == 0) {
                //capture a camera if picked capture
                try {
                    // The camera screen returns the image as a byte array under "bmp"; a missing
                    // extra makes !! throw and the catch resets the photo state.
                    val base64Result = data.getByteArrayExtra("bmp")!!
                    // decode the byte array to a bitmap
                    var decodebitmap = BitmapFactory.decodeByteArray(base64Result, 0, base64Result.size)

                    // The camera path rotates by 270 degrees on API level 30 only, swapping width
                    // and height of the decoded image; scaling to a fixed size happens later in
                    // the submit handler.
                    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.R) {
                        val matrix = Matrix()
                        matrix.postRotate(270F)
                        val scaledBitmap = Bitmap.createScaledBitmap(decodebitmap, decodebitmap.width, decodebitmap.height, true)
                        decodebitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
                    }

                    if (onAttachment == "1") {
                        btmpImage = decodebitmap
                        binding.attachment1.setImageBitmap(decodebitmap)
                    } else if (onAttachment == "2") {
                        btmpImage = decodebitmap
                    }

                    onAttachment == ""
                    checkBitmap = true
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkBitmap = false
                    if (onAttachment == "1") {
                        imgStringOut1 = ""
                        binding.attachment1.setImageResource(R.drawable.ic_baseline_add_a_photo_50)
                        binding.attachment1.visibility = View.VISIBLE
                    } else {
                        imgStringOut2 = ""
                        binding.attachment2.setImageResource(R.drawable.ic_baseline_add_a_photo_50)
                        binding.attachment2.visibility = View.VISIBLE
                    }
                }
            }

        } else {
            // Cancelled or empty result: shows a message on the root view, clears checkBitmap and
            // the matching upload path, and puts the add-photo icon back in the slot.
            msg.msgError("Foto di batalkan", v)
            checkBitmap = false
            if (onAttachment == "1") {
                imgStringOut1 = ""
                binding.attachment1.setImageResource(R.drawable.ic_baseline_add_a_photo_50)
                binding.attachment1.visibility = View.VISIBLE
            } else {
                imgStringOut2 = ""
                binding.attachment2.setImageResource(R.drawable.ic_baseline_add_a_photo_50)
                binding.attachment2.visibility = View.VISIBLE
            }
        }
    }

    // function untuk rubah bitmap ke byte array PNG
    fun BitmaptoBase64(bitmapImage : Bitmap) : ByteArray {
        val baos = ByteArrayOutputStream()
        // PNG ignores the quality argument, so 0 here yields the same bytes as 100 would.
        bitmapImage.compress(Bitmap.CompressFormat.PNG,0,baos)
        val imageBytes = baos.toByteArray()
        return imageBytes

    }

    // function untuk parse teks, mengambil bagian sebelum " - "
    fun splitSelected(selected : String) : String {
        // Keeps the text before the first " - ". Example: "R1 - Name" gives "R1"; text with no
        // separator, such as a placeholder or a bare code, comes back unchanged.
        val resp = selected.split(" - ")
        return resp[0].toString()
    }

    /**
     * Asks before voiding the ticket; the dialog cannot be closed by back or an outside touch,
     * only by its two buttons.
     */
    private fun showConfirmDialog() {
        val dialog: Dialog? =
            activity?.let { Dialog(it) }
        val width = resources.displayMetrics.widthPixels
        val alturaAntiga = dialog?.window!!.attributes.height
        dialog.window!! .setLayout(width, alturaAntiga)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.confirmation_close_ticket)
        val text = dialog.findViewById(R.id.text) as TextView
        val yesBtn = dialog.findViewById(R.id.btnOk) as Button
        val noBtn = dialog.findViewById(R.id.btnCancel) as Button

        text.text = "Yakin ingin membatalkan ticket ?"

        // Yes: sends a form POST to voidTicket with status TICKET_VOID, empty remark and
        // attachment fields, currentTime as the update date and the current employee as the
        // updater. The ticket number comes from ticketDetail entry 0, so the detail must have
        // loaded first.
        yesBtn.setOnClickListener {
            dialog.dismiss()
            val ticketNo = ticketDetail.get(0).ticketNo.toString()
            val flagVoid = "TICKET_VOID"
            var emp = empNo.toString()
            var date = currentTime.toString()

            progressDialog = ProgressDialog(this.activity)
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog.setTitle("Menyimpan")
            progressDialog.setMessage("Mohon Tunggu")
            progressDialog.setCancelable(false)
            progressDialog.show()

            var queue = Volley.newRequestQueue(ctx)

            // url request
            val url = ActionUrl().getRETAIL_URL()+"api/voidTicket"

            // Membuat request ke jaringan
            val request = object : StringRequest(Request.Method.POST, url, Response.Listener<String> {
                response->
                try {
                    val jObj = JSONObject(response)
                    val msg = jObj.getString("message")
                    // Only a "message" of "success" opens the success dialog; the progress dialog
                    // closes whatever the message.
                    if(msg == "success"){
                        showSuccessDialog(ticketNo)

                    }

                    // menghilangkan dialog
                    progressDialog.dismiss()
                }catch(e : JSONException){
                    e.printStackTrace()
                    Toast.makeText(ctx,"Gagal mendapatakan data balikan", Toast.LENGTH_SHORT).show()

                    // menghilangkan dialog ketika terjadi error
                    progressDialog.dismiss()
                    // A reply that is not JSON, or a network error below, gives the cancel button
                    // back so the user can try again.
                    binding.btnBatal.isEnabled = true
                }
            }, Response.ErrorListener {
                Log.d("Tag", "error => " + it)
                Toast.makeText(ctx, "Tidak bisa melakukan pembatalan tiket, tiket telah berubah status", Toast.LENGTH_SHORT).show()
                // menghilangkan dialog ketika terjadi error
                progressDialog.dismiss()
                binding.btnBatal.isEnabled = true
            }) {
                override fun getParams(): MutableMap<String, String> {
                    val params = HashMap<String, String>()
                    params["TICKET_NO"] = ticketNo
                    params["REMARK"] = ""
                    params["STATUS"] = flagVoid
                    params["ATTACHMENT"] = ""
                    params["ATTACHMENT_NAME"] = ""
                    params["UPDATE_DATE"] = date
                    params["UPDATE_BY"] = emp
                    return params
                }
            }
            queue.add(request)
        }

        // No: closes the dialog and re-enables the cancel button that was disabled when it was
        // tapped.
        noBtn.setOnClickListener {
            dialog.dismiss()
            binding.btnBatal.isEnabled = true
        }
        dialog.show()
        // Definir layout para preencher a largura
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setLayout(
            LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.CENTER)
    }


    // Function untuk menampilkan dialog setelah berhasil membatalkan tiket
    private fun showSuccessDialog(ticketNo : String) {
        // Confirms a voided ticket, reusing the ticket success layout with its own title. Its
        // button restarts TicketingActivity and finishes the current activity, so the voided
        // ticket's screen is left.
        binding.btnOk.isEnabled = false
        val dialog= activity?.let { Dialog(it) }
        val width = resources.displayMetrics.widthPixels
        val alturaAntiga = dialog?.window!!.attributes.height
        dialog.window!! .setLayout(width, alturaAntiga)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.ticket_success_dialog)

        // deklarasi UI
        val title = dialog.findViewById(R.id.title) as TextView
        val emp = dialog.findViewById(R.id.emp) as TextView
        val date = dialog.findViewById(R.id.date) as TextView
        val ticket = dialog.findViewById(R.id.ticketNo) as TextView

        // set data title, emp, date
        title?.text = "Ticket telah dibatalkan"
        emp?.text = empNo+" - "+empName

        // format to string
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
        val destinationFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        var currentDate = ""
        try {
            // Same date handling as showFinishDialog: currentTime's string form reprinted as
            // dd/MM/yyyy, or an empty date after a parse failure.
            val date1 = df.parse(currentTime.toString())
            currentDate = destinationFormat.format(date1)
        }catch (e: ParseException) {
            e.printStackTrace()
        }

        date?.text = "Tgl Pembatalan "+currentDate
        ticket?.text = ticketNo

        val ok = dialog.findViewById(R.id.btnOk) as Button

        ok?.setOnClickListener {
            // kembali ke halaman ticketing.
            val intent = Intent(ctx, TicketingActivity::class.java);
            startActivity(intent);
            activity!!.finish()

            dialog.dismiss()
        }
        dialog.show()
        // Definir layout para preencher a largura
        dialog.window?.setLayout(
            LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.WHITE)
        )
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.BOTTOM)
    }




    //  function untuk generate nomer acak berbasis waktu.
    fun generateRandomNumber() : String {
        // Builds a name prefix from the current time in milliseconds followed by a random whole
        // number below 100000000000000. Example: a random value of 0.5 appends "50000000000000".
        // The parts are joined as text, so the length varies.
        return System.currentTimeMillis().toString() + (Math.random() * 100000000000000).toLong().toString()
    }

    //  Fungsi untuk validasi file, jika tidak sesuai dengan ketentuan maka akan melempar exception
    @Throws(Exception::class)
    private fun validateFile(uri: Uri?, maxSize: Long) {
        // Throws when the Uri is null, when its type does not start with "image/", or when the
        // size reported by the content provider exceeds maxSize. Returns normally otherwise,
        // including when no size is available.
        uri?.let {
            val contentResolver = ctx?.contentResolver
            val mimeType = contentResolver?.getType(uri)

            if (mimeType?.startsWith("image/") == true) {
                val cursor = contentResolver?.query(uri, null, null, null, null)
                val columnIndex = cursor?.getColumnIndex(OpenableColumns.SIZE)
                cursor?.moveToFirst()
                // The size comes from the OpenableColumns.SIZE column of the first row; when the
                // query returns no cursor the value is null and the size check is skipped.
                val fileSizeInBytes = columnIndex?.let { cursor?.getLong(it) }
                cursor?.close()

                // Example with maxSize 5242880: a 6000000-byte photo throws, while a 5242880-byte
                // photo passes because the check is strictly greater.
                fileSizeInBytes?.let {
                    if (it > maxSize) {
                        throw Exception("Foto tidak boleh ukuran 5MB")
                    }
                }
            } else {
                throw Exception("Jenis file tidak sesuai. Jenis file yang diterima : JPEG, JPG, PNG")
            }
            Unit
        } ?: run {
            throw Exception("File not found.")
        }
    }

    // Function untuk menyimpan tiket baru beserta foto masalah (imgStringOut1) yang sudah diupload
    private fun insertTicketing(cat: String, subCat: String, region: String, zone: String, subZone: String, city: String,
                                site: String, state: String, requestor: String, insertBy: String, reqDate: String, description: String) {
        // Inserts the ticket with a form-encoded POST of the given fields plus PHOTO_1. On success
        // the returned ticketNo is shown in showFinishDialog; any other message, an unparsable
        // reply or a network error closes the progress dialog and re-enables the submit button.
        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl().getRETAIL_URL() + "api/insertTicketing"

        val request = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
            try {
                val jObj = JSONObject(response)
                progressDialog.dismiss()
                if (jObj.getString("message") == "success") {
                    showFinishDialog(jObj.getString("ticketNo"))
                } else {
                    msg.msgError(jObj.getString("message"), v)
                    binding.btnOk.isEnabled = true
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressDialog.dismiss()
                Toast.makeText(ctx, "Gagal mendapatakan data balikan", Toast.LENGTH_SHORT).show()
                binding.btnOk.isEnabled = true
            }
        }, Response.ErrorListener {
            Log.d("Tag", "error => $it")
            progressDialog.dismiss()
            Toast.makeText(ctx, "Gagal menyimpan tiket, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
            binding.btnOk.isEnabled = true
        }) {
            // getParams runs when Volley builds the body, which happens after uploadImage has
            // stored the photo path, so PHOTO_1 carries the uploaded path.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["CATEGORY_ID"] = cat
                params["SUB_CATEGORY_ID"] = subCat
                params["REGION_CODE"] = region
                params["ZONE_CODE"] = zone
                params["SUBZONE_CODE"] = subZone
                params["CITY_CODE"] = city
                params["SITE_CODE"] = site
                params["STATE"] = state
                params["REQUESTOR"] = requestor
                params["INSERT_BY"] = insertBy
                params["DATE_REQUESTED"] = reqDate
                params["MESSAGE"] = description
                params["PHOTO_1"] = imgStringOut1.toString()
                return params
            }
        }
        // Retries are off, so Volley sends the insert once and does not repeat it after a timeout.
        request.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(request)
    }
}

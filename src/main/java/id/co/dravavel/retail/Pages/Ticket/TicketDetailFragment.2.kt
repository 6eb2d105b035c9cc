package id.co.dravavel.retail.Pages.Ticket

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Helper.snackBarMessage
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentTicketDetailBinding
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

// Ticket detail screen. onCreateView sets up the toolbar, the cascading spinners
// (region, zone, sub zone, city, site, category, sub category), the site search dialog,
// the submit and attachment buttons, and which fields are editable for each ticket status.
class TicketDetailFragment: Fragment(){
    lateinit var binding: FragmentTicketDetailBinding
    private lateinit var ctx: Context
    var empNo = ""
    private var empName = ""
    private lateinit var loading:LinearLayout
    private var checkedSite = ""
    var groupCode = ""
    private val msg = snackBarMessage()
    private lateinit var regionSpinner: Spinner
    private lateinit var zoneSpinner: Spinner
    private lateinit var subZoneSpinner: Spinner
    private lateinit var citySpinner: Spinner
    private lateinit var categorySpinner: Spinner
    private lateinit var subCategorySpinner: Spinner
    var searchableSpinner: TextView? = null

    var ddlValRegion = ArrayList<String>()
    var ddlValZone = ArrayList<String>()
    var ddlValSubZone = ArrayList<String>()
    var ddlValCity = ArrayList<String>()
    var ddlValSite = ArrayList<String>()
    private var siteList = ArrayList<String>()

    private var solvingPhoto: Bitmap? = null
    private var problemPhoto: Bitmap? = null

    private lateinit var currentTime: Timestamp
    private var btmpImage: Bitmap? = null
    private var onAttachment = ""
    private var checkBitmap = false

    lateinit var progressDialog: ProgressDialog

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTicketDetailBinding.inflate(inflater,container,false)
        binding.toolbar.closeApp.setImageResource(R.drawable.back_36)
        val titleHeader = arguments!!.getString("Title")
        binding.toolbar.toolbarName.text = titleHeader
        binding.toolbar.shimmerLayout.visibility = View.GONE

        binding.toolbar.closeApp.setOnClickListener {
            // Opened from RouteActivity, the back button closes the whole activity. Otherwise it
            // pops the entire back stack of this activity.
            if(arguments!!.getString("from")!="" && arguments!!.getString("from")=="RouteActivity"){
                activity!!.finish()
            }else {
                activity!!.supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }
        ctx = activity!!.applicationContext
        currentTime = Timestamp(System.currentTimeMillis())
        empNo = SharedPreferencesManager.pref.empNo.toString()
        empName = SharedPreferencesManager.pref.name.toString()

        setV(binding.root)

        regionSpinner = binding.region
        zoneSpinner = binding.zone
        subZoneSpinner = binding.subZone
        citySpinner = binding.city
        searchableSpinner = binding.searchSite
        searchableSpinner!!.isClickable = false
        searchableSpinner!!.isEnabled = false
        categorySpinner = binding.category
        subCategorySpinner = binding.subCategory
        loading = binding.loading

        loading.visibility = View.VISIBLE
        // This default date is shown only if formatting fails.
        var currentDate = "01 Jan 1900"
        try {
            val simpleDateformat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
            currentDate = simpleDateformat.format(currentTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        checkedSite = SharedPreferencesManager.pref.checkInSite.toString()
        groupCode = SharedPreferencesManager.pref.groupCode.toString()
        // Status "00" is a new ticket, and only this branch has editable fields and a submit flow.
        // The other statuses show the ticket read-only and differ only in what btnOk does.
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
            // The starting site is chosen in order. A checked-in site comes first, then the
            // selected site for OPR users. Otherwise every list starts with its placeholder and
            // regions and all sites are loaded.
            if(checkedSite.isNotEmpty() && checkedSite!="null"){
                loadRegionOfSite(checkedSite)
            }else if(groupCode=="OPR"){
                loadRegionOfSite(SharedPreferencesManager.pref.selectedSite!!)
            }else{
                // Each list needs its placeholder at index 0, because the listeners compare
                // against element 0 to decide whether to reset.
                ddlValRegion.add("Pilih Region")
                ddlValZone.add("Pilih Zone")
                ddlValSite.add("Pilih Site")
                ddlValCity.add("Pilih Kota/Kabupaten")
                ddlValSubZone.add("Pilih Sub Zone")

                loadRegion()
                loadAllSite()
            }
            loadCategory()
            binding.region.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    val toSplitReg = binding.region.selectedItem.toString()
                    // Entries have the form "CODE - Name", so index 0 is the code that is passed
                    // on. A placeholder has no " - ", so its whole text becomes index 0 and is
                    // passed to loadZone as well.
                    val textReg = toSplitReg.split(" - ".toRegex()).toTypedArray()
                    // The reset runs only when the selection differs from the first entry of
                    // ddlValRegion. That entry is the "Pilih Region" placeholder, or whatever
                    // loadRegionOfSite put first. So choosing the first entry keeps the lower
                    // lists as they are.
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
                    // loadZone runs on every selection, the placeholder included. The zone spinner
                    // is hidden and its loader shown until the load finishes.
                    loadZone(textReg[0])
                    binding.zone.visibility = View.GONE
                    binding.loadingZone.visibility = View.VISIBLE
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

                override fun onNothingSelected(parentView: AdapterView<*>?) {
                    binding.zone.setBackgroundResource(R.drawable.border_dropdown_disabled)
                }
            }
            binding.zone.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    val toSplitZon = binding.zone.selectedItem.toString()
                    val text = toSplitZon.split(" - ".toRegex()).toTypedArray()
                    // This is the same first-entry check as the region listener. It resets only
                    // the lists below zone.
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
            binding.subZone.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    val toSplitSubZon = binding.subZone.selectedItem.toString()
                    val text = toSplitSubZon.split(" - ".toRegex()).toTypedArray()
                    // The reset stops at city and site, because sub zone is the level that
                    // changed.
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
            binding.city.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    val toSplitCity = binding.city.selectedItem.toString()
                    val text = toSplitCity.split(" - ".toRegex()).toTypedArray()
                    if(ddlValCity[0]!=toSplitCity) {
                        ddlValSite.clear()
                        ddlValSite.add("Pilih Site")
                    }
                    // With no city chosen, the site list falls back to every site and the search
                    // box stays usable. A chosen city narrows the list through loadSite.
                    if(toSplitCity=="Pilih Kota/Kabupaten"){
                        loadAllSite()
                        searchableSpinner!!.setBackgroundResource(R.drawable.spinner_bg)
                        searchableSpinner!!.isClickable = true
                    }else if(groupCode=="OPR") {
                        loadSite(text[0])
                        // OPR users keep a locked site box. Only the site list behind it is
                        // reloaded.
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
            binding.category.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val toSplitCat = binding.category.selectedItem.toString()
                    val text = toSplitCat.split(" - ".toRegex()).toTypedArray()
                    // The sub category list is reloaded for every category pick. When the pick is
                    // "Pilih Category", the placeholder text is sent as the code.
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
            // This opens a search dialog over siteList. Typing filters the adapter. Picking a row
            // rebuilds the whole region chain from the chosen site.
            binding.searchSite.setOnClickListener {
                val dialog = Dialog(activity!!)
                val width = (resources.displayMetrics.widthPixels * 1) // percentage of device width
                val height = dialog.window!!.attributes.height
                dialog.window!!.setLayout(width, height)
                dialog.setContentView(R.layout.dialog_searchable_spinner)
                val editText = dialog.findViewById<EditText>(R.id.search)
                val listView = dialog.findViewById<ListView>(R.id.list_view)
                val msgTxt = dialog.findViewById<TextView>(R.id.msgTxt)
                val adapter = ArrayAdapter(ctx,android.R.layout.simple_list_item_1,siteList)
                listView.adapter = adapter

                // A size of 1 or less is treated as having no real sites to choose from, so the
                // message is shown.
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
                // This second setLayout comes after show(), so the fixed 900x1200 size replaces
                // the full-width layout set before the content was added.
                dialog.window?.setLayout(900,1200)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                dialog.window?.setGravity(Gravity.CENTER)

            }

            binding.btnOk.setOnClickListener {
                // The button is disabled first so a double tap cannot send two tickets. Every
                // failed check below turns it back on. The upload error branch does not turn it
                // back on.
                binding.btnOk.isEnabled = false
                // The required fields are checked in order: region, category, sub category,
                // description, then the problem photo. Only the first missing one is reported.
                if(!binding.region.selectedItem.equals("") && !binding.region.selectedItem.equals("Pilih Region")){
                    if(!binding.category.selectedItem.equals("") && !binding.category.selectedItem.equals("Pilih Category")){
                        if(!binding.subCategory.selectedItem.equals("") && !binding.subCategory.selectedItem.equals("Pilih Sub Category")){
                            if(binding.desc.text!=null && binding.desc.text.isNotEmpty()){
                                // checkBitmap is the flag checked here, and btmpImage is then used
                                // with !!. So when checkBitmap is true, btmpImage must already
                                // hold the photo.
                                if(checkBitmap){
                                    val reqEmpNo = binding.idRequestor.text
                                    val reqDate = currentTime.toString()
                                    val region =  splitSelected(binding.region.selectedItem.toString())
                                    var site =  splitSelected(searchableSpinner!!.text.toString())

                                    var zone =  splitSelected(binding.zone.selectedItem.toString())
                                    var subZone =  splitSelected(binding.subZone.selectedItem.toString())
                                    var city =  splitSelected(binding.city.selectedItem.toString())

                                    // Optional levels still showing their placeholder are sent as
                                    // empty strings. The region, category and sub category were
                                    // already checked above.
                                    zone = if(zone=="Pilih Zone"){""}else{zone}
                                    subZone = if(subZone=="Pilih Sub Zone"){""}else{subZone}
                                    city = if(city=="Pilih Kota/Kabupaten"){""}else{city}
                                    site = if(site=="Pilih Site"){""}else{site}
                                    val catCode =  splitSelected(binding.category.selectedItem.toString())
                                    val subCatCode =  splitSelected(binding.subCategory.selectedItem.toString())
                                    val description = binding.desc.text.toString()
                                    val insertBy = empNo
                                    progressDialog = ProgressDialog(activity)
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                                    progressDialog.setTitle("Menyimpan")
                                    progressDialog.setMessage("Mohon Tunggu")
                                    progressDialog.setCancelable(false)
                                    progressDialog.show()

                                    // Scale the photo to 1024x768, or 768x1024 when it is portrait
                                    var bitmapWidth = 1024
                                    var bitmapHeight = 768

                                    // If the photo is portrait (taller than wide), the target size
                                    // is swapped. For example, a 3000x4000 photo becomes 768x1024
                                    // and a 4000x3000 photo becomes 1024x768. Photos that are not
                                    // 4:3 get stretched to this size.
                                    if(btmpImage!!.height>btmpImage!!.width){
                                        bitmapWidth = 768
                                        bitmapHeight = 1024
                                    }
                                    btmpImage = Bitmap.createScaledBitmap(btmpImage!!, bitmapWidth, bitmapHeight, true)

                                    // The ticket is inserted only after the image upload returns
                                    // "00". Any other message closes the progress dialog and shows
                                    // that message. "5" is the same image type that is later read
                                    // with loadTicketImage(…, "5").
                                    uploadImage(context, btmpImage, "5") { message ->
                                        if(message=="00"){
                                            // The requester (insertBy) is passed twice, and
                                            // "Request" is given as the starting state.
                                            insertTicketing(catCode,subCatCode,region,zone,subZone,city,site,"Request",insertBy,insertBy,reqDate,description)
                                        }else{
                                            progressDialog.dismiss()
                                            msg.msgError("Hubungi Admin jika masalah terus berlanjut - $message.", it)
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
            binding.attachment1.setImageResource(R.drawable.ic_baseline_add_a_photo_50)
            binding.attachment1.visibility = View.VISIBLE
            binding.loadingImage1.visibility = View.GONE
            binding.loadingImage2.visibility = View.GONE


            // Both attachment buttons are disabled while the image source is being picked.
            // onAttachment records which slot the result belongs to.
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
            loadTicketDetail(ticketTitle)
            loadTicketImage(ticketTitle,"5")
            loadTicketImage(ticketTitle,"6")

            binding.btnBatal.setOnClickListener {
                // btnBatal is disabled here so the confirm dialog cannot be stacked.
                // showConfirmDialog handles re-enabling it.
                binding.btnBatal.isEnabled = false
                showConfirmDialog()
            }
            binding.btnOk.setOnClickListener {
                val ticketSolve = TicketSolverFragment()

                val transaction = activity!!.supportFragmentManager
                val bundle = Bundle()
                bundle.putString("Title",ticketTitle)
                bundle.putString("Status", "05")
                // The navigation target depends on the "from" argument. NotificationFragment and
                // RouteActivity each use their own NavHostFragment. Any other value replaces the
                // fragment inside R.id.ticketing.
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
                    // executePendingTransactions makes the replace happen at once instead of
                    // waiting for the next frame.
                    transaction.executePendingTransactions()
                }

            }
            binding.attachment1.setOnClickListener {
                // The photo viewers open only after loadTicketImage has filled the bitmap. Until
                // then a tap does nothing.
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

}

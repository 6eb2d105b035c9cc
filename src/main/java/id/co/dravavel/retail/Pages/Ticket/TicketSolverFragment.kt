/*
 * Lets the user choose a ticket's next status and submit it, along with the inputs that status
 * needs. onCreateView reads the ticket number and status from the arguments, starts the leader
 * check and loads the ticket detail. The status list is fetched only once that detail arrives, so
 * every later step can rely on ticketDetail[0]. Choosing a status runs onStatusSelected, which
 * shows that status's fields and fills the "assign to" spinner from one of three lookups. submit
 * validates the choice, then either posts the change at once or first deletes an older photo and
 * uploads the new one. A success opens a dialog that leads back to TicketingActivity, and picked
 * photos reach submit through onActivityResult via btmpImage and checkBitmap.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Model.TicketingModel
import id.co.dravavel.retail.Pages.Camera.CameraCustomActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Helper.snackBarMessage
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentTicketSolverBinding
import java.io.ByteArrayOutputStream
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

/**
 * Moves one ticket on: "Status" 05 (new) and 10/20 (assigned, escalated) assign or escalate it to
 * a responsible group's leader or member, or solve it with a photo and a respond; 40 (solved) is
 * confirmed (closed) or sent back by the requestor with a new problem photo. "Title" holds the
 * ticket number.
 */
class TicketSolverFragment : Fragment() {
    lateinit var binding: FragmentTicketSolverBinding
    /**
     * Created in submit only after validation passes; solveListener and solveError dismiss it, and
     * they are attached only to requests sent after it exists.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Set to the application context in onCreateView; every queue, Toast and spinner adapter here
     * uses it.
     */
    var ctx: Context? = null
    var empNo: String? = ""
    var empName: String? = ""
    /**
     * Holds at most one row, cleared and refilled by loadTicketDetail; index 0 is read when a
     * status is picked and on submit.
     */
    var ticketDetail: ArrayList<TicketingModel> = ArrayList()
    var responsibleGroupSpinner: Spinner? = null
    /**
     * The photo picked last; it is reset to null whenever a status is chosen, so a photo taken for
     * one status cannot satisfy another.
     */
    var btmpImage: Bitmap? = null
    /**
     * Server paths returned by uploadImage: sequence "5" goes to imgStringOut1, any other sequence
     * to imgStringOut2.
     */
    var imgStringOut1: String? = ""
    var imgStringOut2: String? = ""
    private var ticketNo = ""
    private var ticketStatus = ""
    private var assignedTo = ""
    /**
     * Stays false unless the leader check replies with Message "success"; when true, a plain
     * assign (10) lists the group's members instead of its leaders.
     */
    private var isLeader = false
    /**
     * Which ImageView receives the next picked photo: "1" means attachment1, anything else
     * attachment2.
     */
    private var onAttachment = ""
    /**
     * True only after a photo was decoded in onActivityResult since the last status change; submit
     * requires it for 40 and for sending a solved ticket back.
     */
    private var checkBitmap = false
    /**
     * Fixed once when the view is created, so the submitted creation time and the success dialog
     * date are the moment the screen opened, not the moment of submit.
     */
    private var currentTime: Timestamp? = null
    private val msg = snackBarMessage()

    // ddl responsible group
    class responsibleGroupModel(var groupId: String?, var groupDesc: String?)

    // ddl status tiket
    class ticketStatusmodel(var value: String?, var desc: String?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTicketSolverBinding.inflate(inflater, container, false)
        // A missing key becomes the text "null" through toString rather than a null, and a missing
        // arguments bundle throws.
        ticketNo = arguments!!.getString("Title").toString()
        ticketStatus = arguments!!.getString("Status").toString()
        binding.toolbar.toolbarName.text = ticketNo
        binding.toolbar.closeApp.setImageResource(R.drawable.back_36)
        binding.toolbar.shimmerLayout.visibility = View.GONE
        // Opened through a NavHost (notification, push route) the close button goes back there;
        // otherwise it pops this screen off the ticketing back stack.
        binding.toolbar.closeApp.setOnClickListener {
            if (parentFragment is NavHostFragment) (parentFragment as NavHostFragment).navController.popBackStack()
            else activity!!.supportFragmentManager.popBackStack()
        }
        ctx = activity!!.applicationContext
        empNo = SharedPreferencesManager.pref.empNo
        empName = SharedPreferencesManager.pref.name
        currentTime = Timestamp(System.currentTimeMillis())
        responsibleGroupSpinner = binding.responsibleGroup

        // Hides every status-specific field until a status is chosen.
        showFields()
        binding.loading.visibility = View.VISIBLE
        binding.tvTicketHistory.setOnClickListener {
            val sheet = TicketHistoryBottomSheet()
            val bundle = Bundle()
            bundle.putString("ticketNo", ticketNo)
            sheet.arguments = bundle
            sheet.show(childFragmentManager, TicketHistoryBottomSheet.TAG)
        }
        binding.status.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // The spinner also reports its first item when an adapter is set, so the "Pilih
                // Status" placeholder arrives here and, having no " - ", falls to the branch that
                // hides every field.
                onStatusSelected(splitSelected(binding.status.selectedItem.toString()))
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {}
        }
        // Slot "1" is a new problem photo (a requestor sending a solved ticket back), slot "2"
        // the solving photo.
        binding.attachment1.setOnClickListener {
            if (ticketStatus == "40") { onAttachment = "1"; selectSourceImage() }
        }
        binding.attachment2.setOnClickListener {
            if (ticketStatus != "40") { onAttachment = "2"; selectSourceImage() }
        }
        binding.btnOk.setOnClickListener { submit(it) }

        isResponsibleGroupLeader()
        // The status list is requested only from this reply, so no status can be chosen before
        // ticketDetail holds its row.
        loadTicketDetail()
        return binding.root
    }

    // Only the fields of the chosen next status are shown
    private fun showFields(vararg fields: View) {
        for (f in listOf(binding.txtResponsibleGroup, binding.responsibleGroup, binding.loadingRespGrp, binding.assignToField,
                binding.loadingAssignTo, binding.respondField, binding.attachmentField, binding.photo1Field, binding.photo2Field)) {
            f.visibility = if (fields.contains(f)) View.VISIBLE else View.GONE
        }
    }

    fun splitSelected(selected: String): String {
        // Keeps the text before the first " - ": "10 - Assigned" gives "10". A placeholder such as
        // "Pilih Status" has no separator and comes back whole, which is what the callers compare
        // against.
        return selected.split(" - ")[0]
    }

    private fun isResponsibleGroupLeader() {
        val queue = Volley.newRequestQueue(ctx)
        queue.add(IsResponsibleGroupLeaderRequest(ActionUrl().RETAIL_URL + "api/isResponsibleGroupLeader", empNo.toString(), Response.Listener { response ->
            try {
                // Any other message, an unreadable body (only logged) or a failed request leaves
                // isLeader unchanged.
                isLeader = JSONObject(response).getString("Message") == "success"
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { Log.d("Tag", "error => $it") }))
    }

    private fun loadTicketDetail() {
        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl().RETAIL_URL + "api/getTicketDetail"
        queue.add(LoadTicketDetailRequest(url, ticketNo, this, Response.Listener { response ->
            try {
                // Only the first row of "data" is used; an empty array throws JSONException, which
                // shows the not-found toast.
                val d = JSONObject(response).getJSONArray("data").getJSONObject(0)
                ticketDetail.clear()
                ticketDetail.add(TicketingModel(d.getString("TICKET_NO"), d.getString("DATE_REQUESTED"), d.getString("REQUESTOR"),
                        d.getString("REGION_CODE"), d.getString("ZONE_CODE"), d.getString("SUBZONE_CODE"), d.getString("CITY_CODE"),
                        d.getString("SITE_CODE"), d.getString("STATUS"), d.getString("CATEGORY"), d.getString("SUB_CATEGORY"),
                        d.getString("RESPONSIBLE_GROUP_PIC_FROM"), d.getString("MESSAGE"), d.getString("RESPOND"),
                        d.getString("PHOTO_1"), d.getString("PHOTO_2")))
                assignedTo = d.getString("ASSIGNED_TO")
                binding.txtResponsibleGroup.text = ticketDetail[0].responsibleGroup
                loadTicketStatus()
                // For a solved ticket both stored photos are shown: sequence "5" (problem) in
                // attachment1 and "6" (solving) in attachment2.
                if (ticketStatus == "40") {
                    loadTicketImage("5", binding.attachment1)
                    loadTicketImage("6", binding.attachment2)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                Toast.makeText(ctx, "Ticket Tidak dapat ditemukan", Toast.LENGTH_SHORT).show()
            }
            // The loader is hidden whether or not parsing worked.
            binding.loading.visibility = View.GONE
        }, Response.ErrorListener {
            Log.d("Tag", "error => $it")
            binding.loading.visibility = View.GONE
            Toast.makeText(ctx, "Ticket Tidak dapat ditemukan", Toast.LENGTH_SHORT).show()
        }))
    }

    // The statuses the ticket may move to from its current one, shown as "VALUE - DESCRIPTION"
    private fun loadTicketStatus() {
        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl().RETAIL_URL + "api/getTicketStatusDropdown"
        queue.add(LoadTicketStatusRequest(url, ticketStatus, Response.Listener { response ->
            try {
                val arr = JSONObject(response).getJSONArray("data")
                val ls = ArrayList<ticketStatusmodel>()
                for (i in 0 until arr.length()) {
                    ls.add(ticketStatusmodel(arr.getJSONObject(i).getString("VALUE"), arr.getJSONObject(i).getString("DESCRIPTION")))
                }
                // The placeholder takes position 0 so a real status must be picked. For example,
                // rows 10/Assigned and 20/Escalated give "Pilih Status", "10 - Assigned", "20 -
                // Escalated".
                val values = arrayListOf("Pilih Status")
                ls.forEach { values.add(it.value + " - " + it.desc) }
                setAdapter(binding.status, values)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener {
            Log.d("Tag", "error => $it")
            Toast.makeText(ctx, "Gagal memuat daftar status tiket, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
        }))
    }

    private fun setAdapter(spinner: Spinner, values: List<String>) {
        // The closed spinner uses list_item_dropdown, while the open list uses the platform's
        // simple dropdown row.
        val adapter = ArrayAdapter(ctx!!, R.layout.list_item_dropdown, values)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
    }

    private fun onStatusSelected(next: String) {
        // Cleared first so a photo picked for an earlier choice never counts for the new one.
        checkBitmap = false
        btmpImage = null
        when (next) {
            "10" -> {
                // showFields hides everything it is not given, so the later call for a sent-back
                // ticket replaces this set instead of adding to it.
                showFields(binding.assignToField, binding.txtResponsibleGroup)
                if (ticketStatus == "40") {
                    // Sent back by the requestor: to whoever was assigned first, with a new problem photo.
                    showFields(binding.assignToField, binding.attachmentField, binding.photo1Field)
                    binding.attachment1.setImageResource(R.drawable.ic_baseline_add_a_photo_50)
                    getFirstAssignedTo()
                } else if (isLeader) {
                    getResponsibleMemberDropdown()
                } else {
                    // A non-leader assigns to a leader of the ticket's own group, passing only the
                    // part of its group text before " - ".
                    getResponsibleLeaderDropdown(splitSelected(ticketDetail[0].responsibleGroup.toString()))
                }
            }
            "20" -> {
                // Escalating picks a new group first; the assign-to list is filled only after a
                // group is selected, through the listener set in loadResponsibleGroup.
                showFields(binding.responsibleGroup, binding.assignToField)
                loadResponsibleGroup()
            }
            "40" -> {
                showFields(binding.respondField, binding.attachmentField, binding.photo2Field)
                binding.attachment2.setImageResource(R.drawable.ic_baseline_add_a_photo_50)
            }
            "90" -> showFields(binding.respondField)
            else -> showFields()
        }
    }

    private fun loadResponsibleGroup() {
        binding.loadingRespGrp.visibility = View.VISIBLE
        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl().RETAIL_URL + "api/getResponsibleGroupDropdown"
        queue.add(LoadResponsibleGroupRequest(url, Response.Listener { response ->
            try {
                val arr = JSONObject(response).getJSONArray("data")
                val values = arrayListOf("Pilih Responsible Group")
                for (i in 0 until arr.length()) {
                    val m = responsibleGroupModel(arr.getJSONObject(i).getString("RESPONSIBLE_GROUP_ID"), arr.getJSONObject(i).getString("RESPONSIBLE_GROUP_DESC"))
                    values.add(m.groupId + " - " + m.groupDesc)
                }
                setAdapter(binding.responsibleGroup, values)
                // Picking a group loads its leaders as "assign to"
                binding.responsibleGroup.onItemSelectedListener = when (ticketStatus) {
                    "05" -> ResponsibleGroupSelectionListener(this)
                    "10" -> ResponsibleGroupSelectionResetListener(this)
                    else -> ResponsibleGroupSelectionResetListenerB(this)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            binding.loadingRespGrp.visibility = View.GONE
        }, Response.ErrorListener {
            Log.d("Tag", "error => $it")
            binding.loadingRespGrp.visibility = View.GONE
            Toast.makeText(ctx, "Gagal memuat daftar responsible group, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
        }))
    }

    // Fills "assign to" with "EMPLOYEE_NO - EMPLOYEE_NAME" rows of a {"data":[...]} reply
    private fun assignToListener(): Response.Listener<String> = Response.Listener { response ->
        try {
            val arr = JSONObject(response).getJSONArray("data")
            // Position 0 is the "Pilih PIC" placeholder, which submit rejects for statuses 10 and
            // 20.
            val values = arrayListOf("Pilih PIC")
            for (i in 0 until arr.length()) {
                values.add(arr.getJSONObject(i).getString("EMPLOYEE_NO") + " - " + arr.getJSONObject(i).getString("EMPLOYEE_NAME"))
            }
            setAdapter(binding.assignTo, values)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Runs after both a success and a parse failure, so the spinner never stays hidden behind
        // the loader.
        binding.assignTo.visibility = View.VISIBLE
        binding.loadingAssignTo.visibility = View.GONE
    }

    /**
     * Shared by all three PIC lookups, so the loader never stays up after a failed request.
     */
    private val assignToError = Response.ErrorListener {
        Log.d("Tag", "error => $it")
        binding.assignTo.visibility = View.VISIBLE
        binding.loadingAssignTo.visibility = View.GONE
        Toast.makeText(ctx, "Gagal memuat daftar PIC, Cek kembali koneksi internet anda!", Toast.LENGTH_SHORT).show()
    }

    fun getResponsibleLeaderDropdown(groupId: String) {
        // The placeholder arrives here when the group spinner is back on position 0. The PIC list
        // is reset to the placeholder alone without a request, so a PIC from an earlier group
        // cannot be submitted.
        if (groupId == "Pilih Responsible Group") {
            setAdapter(binding.assignTo, arrayListOf("Pilih PIC"))
            binding.assignTo.visibility = View.VISIBLE
            binding.loadingAssignTo.visibility = View.GONE
            return
        }
        val queue = Volley.newRequestQueue(ctx)
        queue.add(GetResponsibleLeaderDropdownRequest(ActionUrl().RETAIL_URL + "api/getResponsibleLeaderDropdown", this, groupId, assignToListener(), assignToError))
    }

    private fun getResponsibleMemberDropdown() {
        val queue = Volley.newRequestQueue(ctx)
        queue.add(GetResponsibleMemberDropdownRequest(ActionUrl().RETAIL_URL + "api/getResponsibleMemberDropdown", this, assignToListener(), assignToError))
    }

    private fun getFirstAssignedTo() {
        val queue = Volley.newRequestQueue(ctx)
        queue.add(GetFirstAssignedToRequest(ActionUrl().RETAIL_URL + "api/getFirstAssignedTo", this, assignToListener(), assignToError))
    }

    private fun loadTicketImage(sequence: String, view: ImageView) {
        val queue = Volley.newRequestQueue(ctx)
        // Slashes in the ticket number are percent-encoded so it stays one path segment, e.g.
        // "T/001" becomes "T%2F001"; sequence picks which stored photo is fetched.
        val url = ActionUrl().RETAIL_URL + "api/getDisplayPhoto/4/" + ticketNo.replace("/", "%2F") + "/" + sequence
        // A failure is only logged, leaving the ImageView's current image.
        queue.add(LoadTicketImageRequest(url, Response.Listener { view.setImageBitmap(it) }, Response.ErrorListener { Log.d("Tag", "error => $it") }))
    }

    private fun solveListener(): Response.Listener<String> = Response.Listener { response ->
        try {
            // This reply is read under the lowercase key "message". Anything but "success" is
            // shown as the error and the button is re-enabled for another try.
            val message = JSONObject(response).getString("message")
            if (message == "success") {
                // btnOk stays disabled on success; the dialog's button is the only way on.
                showSuccessDialog(ticketNo)
            } else {
                msg.msgError(message, binding.root)
                binding.btnOk.isEnabled = true
            }
            progressDialog.dismiss()
        } catch (e: JSONException) {
            e.printStackTrace()
            Toast.makeText(ctx, "Error : $e", Toast.LENGTH_SHORT).show()
            progressDialog.dismiss()
            binding.btnOk.isEnabled = true
        }
    }

    private val solveError = Response.ErrorListener {
        Log.d("Tag", "error => $it")
        Toast.makeText(ctx, "Error : $it", Toast.LENGTH_SHORT).show()
        progressDialog.dismiss()
        binding.btnOk.isEnabled = true
    }

    private fun submit(view: View) {
        // Disabled straight away so a second tap cannot queue a second submit; every error path
        // below turns it back on.
        binding.btnOk.isEnabled = false
        val status = Ref.ObjectRef<String>()
        // Before the status list loads the spinner has no item, so the fallback gives the
        // placeholder and validation stops before ticketDetail[0] is read.
        status.element = splitSelected(binding.status.selectedItem?.toString() ?: "Pilih Status")
        val pic = splitSelected(binding.assignTo.selectedItem?.toString() ?: "Pilih PIC")
        val message = binding.message.text.toString()
        val respond = binding.respond.text.toString()
        val creationDateTime = currentTime.toString()
        val creationUserID = empNo.toString()
        // Checks run in order and only the first failing one is reported, e.g. status 40 with an
        // empty respond reports the respond before the missing photo.
        val error = when {
            status.element == "Pilih Status" -> "Pilih Status terlebih dahulu"
            (status.element == "10" || status.element == "20") && pic == "Pilih PIC" -> "Pilih PIC terlebih dahulu"
            status.element == "40" && respond.isEmpty() -> "Harap mengisi kolom Respond"
            status.element == "40" && !checkBitmap -> "Harap upload foto penyelesaian"
            status.element == "10" && ticketStatus == "40" && !checkBitmap -> "Harap upload foto masalah"
            else -> null
        }
        if (error != null) {
            msg.msgError(error, view)
            binding.btnOk.isEnabled = true
            return
        }
        progressDialog = ProgressDialog(activity)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setTitle("Menyimpan")
        progressDialog.setMessage("Mohon Tunggu")
        progressDialog.setCancelable(false)
        progressDialog.show()

        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl().RETAIL_URL + "api/solveTicket"
        // The ticket's current group ID, sent unchanged except when escalating.
        val ticketGroup = splitSelected(ticketDetail[0].responsibleGroup.toString())
        when {
            status.element == "40" -> {
                // The solving photo replaces any earlier one (a solve sent back by the requestor)
                val photo = Ref.ObjectRef<String>()
                photo.element = ActionUrl().RETAIL_URL + "api/deletePhoto/4/" + ticketNo.replace("/", "%2F") + "/6"
                val upload = { _: String ->
                    uploadImage(ctx, scaled(btmpImage!!), ticketNo, "6",
                            TicketSolveConfirmHandler(this, ticketNo, creationUserID, status, message, respond, creationDateTime, creationUserID))
                }
                // With no stored solving photo the upload starts at once. Otherwise photo 6 is
                // deleted first and the upload runs only after the delete succeeds, while a failed
                // delete ends in solveError.
                if (ticketDetail[0].attachment2.isNullOrEmpty()) upload("")
                else queue.add(DeletePhotoRequest(photo, Response.Listener { upload(it) }, solveError))
            }
            status.element == "10" && ticketStatus == "40" -> {
                // The requestor sends the ticket back with a new problem photo in place of the old one
                val photo = Ref.ObjectRef<String>()
                photo.element = ActionUrl().RETAIL_URL + "api/deletePhoto/4/" + ticketNo.replace("/", "%2F") + "/5"
                val respondRef = Ref.ObjectRef<String>()
                respondRef.element = respond
                // btmpImage is swapped for its scaled copy here, so anything reading it after this
                // point gets the 1024x768 or 768x1024 version.
                btmpImage = scaled(btmpImage!!)
                val callback = PhotoConfirmCallback(this, ticketNo, pic, status.element, message, respondRef, ticketGroup, creationDateTime, creationUserID, ticketStatus)
                // The callback runs with true after photo 5 is deleted and with false when the
                // delete fails.
                queue.add(DeletePhotoRequest(photo, Response.Listener { callback(true) }, Response.ErrorListener { callback(false) }))
            }
            // Closing needs no PIC or photo; the message and respond go straight to the confirm
            // request.
            status.element == "90" ->
                queue.add(TicketSolverConfirmRequest(url, ticketNo, creationUserID, status, message, respond, creationDateTime, creationUserID, solveListener(), solveError))
            else -> {
                val group = Ref.ObjectRef<String>()
                // Escalation (20) takes the group picked in the group spinner; an assign (10)
                // keeps the ticket's group.
                group.element = if (status.element == "20") splitSelected(binding.responsibleGroup.selectedItem.toString()) else ticketGroup
                val request = TicketSolveRequest(url, ticketNo, pic, status, message, respond, group, creationDateTime, creationUserID, solveListener(), solveError)
                // Zero retries, so a slow reply cannot make Volley send the same status change
                // twice.
                request.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                queue.add(request)
            }
        }
    }

    // Scale the photo to 1024x768, or 768x1024 when it is portrait
    private fun scaled(bitmap: Bitmap): Bitmap {
        // For example, 3000x4000 becomes 768x1024 and 4000x3000 becomes 1024x768. A square photo
        // is not taller than wide, so it comes out 1024x768.
        return if (bitmap.height > bitmap.width) Bitmap.createScaledBitmap(bitmap, 768, 1024, true)
        else Bitmap.createScaledBitmap(bitmap, 1024, 768, true)
    }

    fun uploadImage(context: Context?, bitmap: Bitmap?, ticketNo: String, sequence: String, callback: (Boolean) -> Unit) {
        val queue = Volley.newRequestQueue(context)
        val fileName = Ref.ObjectRef<String>()
        // Current milliseconds, then the ticket number without slashes, then "-" and the sequence;
        // e.g. time 1234, ticket "T/001" and sequence "6" give "1234T001-6".
        fileName.element = System.currentTimeMillis().toString() + ticketNo.replace("/", "") + "-" + sequence
        val bos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect; the whole image is encoded
        // in memory before sending.
        bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, bos)
        val url = ActionUrl().RETAIL_URL + "UploadFile/UploadFile2"
        val request = TicketImageUploadRequest(url, fileName, bos.toByteArray(), Response.Listener<NetworkResponse> { response ->
            val result = String(response.data).replace("\\", "/")
            if (sequence == "5") imgStringOut1 = result else imgStringOut2 = result
            callback(true)
        }, Response.ErrorListener { error ->
            Log.d("Tag", "error => $error")
            try {
                // Prefers the server's "Message" field. With no network response, or a body that
                // is not JSON, the exception falls through to the generic toast.
                Toast.makeText(ctx, JSONObject(error.networkResponse.data.toString(Charsets.UTF_8)).getString("Message"), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(ctx, error.toString(), Toast.LENGTH_LONG).show()
            }
            callback(false)
        })
        // Zero retries, so a timed-out upload is not sent a second time under the same file name.
        request.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(request)
    }

    fun showSuccessDialog(ticketNo: String) {
        binding.btnOk.isEnabled = false
        // The dialog cannot be cancelled, so the user leaves only through its button.
        val dialog = Dialog(activity!!)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.ticket_success_dialog)
        dialog.findViewById<TextView>(R.id.title).text = "Ticket berhasil diproses"
        dialog.findViewById<TextView>(R.id.emp).text = "$empNo - $empName"
        dialog.findViewById<TextView>(R.id.date).text = "Tgl Proses " + SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(currentTime!!)
        dialog.findViewById<TextView>(R.id.ticketNo).text = ticketNo
        dialog.findViewById<Button>(R.id.btnOk).setOnClickListener {
            // kembali ke halaman ticketing.
            startActivity(Intent(ctx, TicketingActivity::class.java))
            activity!!.finish()
            dialog.dismiss()
        }
        dialog.show()
        dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.BOTTOM)
    }

    private fun selectSourceImage() {
        val dialog = Dialog(activity!!)
        dialog.setContentView(R.layout.pick_image_dialog)
        dialog.findViewById<ImageView>(R.id.pickCamera).setOnClickListener {
            val intent = Intent(ctx, CameraCustomActivity::class.java)
            intent.putExtra("key", "0")
            // Request code 0 marks the camera; onActivityResult treats any code other than 1 as a
            // camera result carrying its bytes in the "bmp" extra.
            startActivityForResult(intent, 0)
            dialog.dismiss()
        }
        dialog.findViewById<ImageView>(R.id.pickImage).setOnClickListener {
            // Request code 1 marks a gallery pick, which onActivityResult validates before
            // decoding.
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1)
            dialog.dismiss()
        }
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.BOTTOM)
    }

    // Gallery files must be images of at most 5 MB
    private fun validateFile(uri: Uri?) {
        val resolver = ctx!!.contentResolver
        // Each failure is thrown with its user message, which onActivityResult shows.
        if (uri == null) throw Exception("File not found.")
        // A null MIME type also fails, because the comparison is against true.
        if (resolver.getType(uri)?.startsWith("image/") != true) throw Exception("Jenis file tidak sesuai. Jenis file yang diterima : JPEG, JPG, PNG")
        resolver.query(uri, null, null, null, null)?.use { c ->
            val i = c.getColumnIndex(OpenableColumns.SIZE)
            // 5242880 bytes is 5 × 1024 × 1024. When the provider reports no size column, the size
            // check is skipped.
            if (i >= 0 && c.moveToFirst() && c.getLong(i) > 5242880) throw Exception("Foto tidak boleh ukuran 5MB")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            val bitmap = when {
                // A cancelled pick arrives without data, and the thrown message tells the user.
                data == null -> throw Exception("Foto di batalkan")
                requestCode == 1 -> {
                    validateFile(data.data)
                    MediaStore.Images.Media.getBitmap(ctx!!.contentResolver, data.data)
                }
                else -> data.getByteArrayExtra("bmp")!!.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            }
            // These assignments happen only after a successful decode, so a failed pick leaves the
            // previous photo and checkBitmap as they were.
            btmpImage = bitmap
            (if (onAttachment == "1") binding.attachment1 else binding.attachment2).setImageBitmap(bitmap)
            checkBitmap = true
        } catch (e: Exception) {
            e.printStackTrace()
            msg.msgError(e.message, binding.root)
        }
    }
}

/*
 * Shows one billing's header and its per-shift rows, and lets the user void the billing, attach a
 * payment-proof photo, view or delete that photo, and display the billing code as a QR image.
 * onCreateView fills the header from the fragment arguments, wires the two buttons by
 * billStatusCode and then calls fetchDataShiftBilling. That fetch's response re-reads the header
 * from the server, overwrites the same status fields, rewires the buttons and hands the parsed
 * rows to loadShiftDataBilling. A chosen photo arrives in onActivityResult, is kept in bitMapImage
 * and previewed by showDialog. Submitting runs postSubmitDataFinal, which scales the photo,
 * uploads it through uploadImage and, only when that upload reports success, posts the stored
 * path; the void and delete flows each end in a dialog or snackbar, and some of them refetch.
 */
package id.co.dravavel.retail.Pages.SetoranIndomaret

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import id.co.dravavel.retail.R
import id.co.dravavel.retail.Adapter.BillingCodeDetailAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.DateFormatHelper
import id.co.dravavel.retail.Helper.GlobalParam
import id.co.dravavel.retail.Model.BillingDetailModel
import id.co.dravavel.retail.Pages.Camera.CameraCustomActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Helper.snackBarMessage
import id.co.dravavel.retail.databinding.FragmentSetoranIndomaretListDetailBinding
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.sql.Timestamp
import kotlin.text.Charsets
import org.json.JSONException
import org.json.JSONObject

/**
 * All methods work on the same mutable fields: the billing fields set from arguments in
 * onCreateView and later overwritten by fetchDataShiftBilling, the chosen photo in bitMapImage,
 * and the upload path in imgStringOut and fileNameImage. Methods that touch binding or use ctx!!
 * must run after onCreateView has assigned them.
 */
class SetoranIndomaretListDetailFragment : Fragment() {
    /**
     * Inflated in onCreateView; every network listener writes to it when its response arrives, so
     * it must already be assigned by then.
     */
    private lateinit var binding: FragmentSetoranIndomaretListDetailBinding
    /**
     * Root view of binding, assigned near the end of onCreateView and used as the anchor for
     * snackbar messages.
     */
    lateinit var v: View
    /**
     * The hosting activity, captured in onCreateView and used for colours, toasts and request
     * queues; voidDraftBilling and UpdateStatusBillingWithoutProof shadow it with a local taken
     * from context.
     */
    var ctx : Context? = null
    /**
     * Set to the current wall-clock time whenever one of the confirm or result dialogs is built.
     */
    var currentTime: Timestamp? = null

    /**
     * URI of a gallery pick; only the request-code 1 branch of onActivityResult sets it.
     */
    private var imageUri : Uri? = null
    /**
     * True once a photo has been decoded in onActivityResult; reset to false on a cancelled pick
     * or a failed camera decode.
     */
    var checkBitmap = false
    /**
     * Photo chosen for upload; postSubmitDataFinal replaces it with its scaled copy, so submitting
     * the same photo again rescales the already scaled bitmap.
     */
    var bitMapImage: Bitmap? = null

    //    RecyclerView Adapter
    private var billingShiftAdapter: BillingCodeDetailAdapter? = null
    /**
     * Points at the same list object that the adapter shows; loadShiftDataBilling reassigns it on
     * every reload.
     */
    private var billingModelDetail: ArrayList<BillingDetailModel>? = null

    private var recyclerView: RecyclerView? = null
    private var gridLayoutManager: GridLayoutManager? = null

    private var pullToRefresh: SwipeRefreshLayout? = null

    /**
     * siteCode comes from the saved site preference and is what every request sends as
     * BILL_SITE_CODE; siteSetor keeps the argument value and is not sent anywhere.
     */
    var siteCode: String? = ""
    var siteSetor: String? = ""
    var billDate: String? = ""
    /**
     * Identifies the billing in every request and in the QR dialog; it is set only from the
     * arguments.
     */
    var billPaymentCode: String? = ""
    var billStatus: String? = ""
    /**
     * Starts from the arguments and is replaced by BILL_STATUS on each successful fetch. Button
     * lambdas read this field when tapped, not when wired, so they see the latest server value.
     */
    var billStatusCode: String? = ""
    var totalAmount: String? = ""

    /**
     * Operator shown in the header and appended to the detail line after a successful void or
     * photo submit.
     */
    var empNo: String? = ""
    var empName: String? = ""
    /**
     * voidBy, voidDate, uploadBy, uploadDate and payDate start from the arguments and are rebuilt
     * from the header object of every successful fetch; the detail line under the status is
     * composed from them.
     */
    var voidBy: String? = ""
    var voidDate: String? = ""
    var uploadBy: String? = ""
    var uploadDate: String? = ""
    var payDate: String? = ""
    /**
     * Holds the Base64 PNG text after a pick; inside postSubmitDataFinal it is overwritten with
     * the stored server path that is posted as BILL_SLIP_PHOTO.
     */
    var imgStringOut = ""

    val msg = snackBarMessage()

    /**
     * Raw response body of the multipart upload, used as the stored file name.
     */
    var fileNameImage = ""

    val dateFormat = DateFormatHelper()

    /**
     * Stored photo path from the last fetch's BILL_SLIP_PHOTO, which
     * UpdateStatusBillingWithoutProof encodes and sends back for deletion.
     */
    var pathImg = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false because the fragment container adds the returned root
        // itself.
        binding = FragmentSetoranIndomaretListDetailBinding.inflate(inflater, container, false)

        binding.toolbar.closeApp.setImageResource(R.drawable.back_36)
        binding.toolbar.toolbarName.setText("Setoran Indomaret - Detail Billing")

        // The toolbar shows the logged-in site from preferences, not the billing's own site from
        // the arguments.
        val siteCodeFromPref = SharedPreferencesManager.pref.getSelectedSite()
        val siteDesc = SharedPreferencesManager.pref.getSelectedSiteDesc()
        binding.toolbar.txtSiteLogin.visibility = View.VISIBLE
        binding.toolbar.shimmerLayout.visibility = View.GONE
        binding.toolbar.txtSiteLogin.text = siteCodeFromPref +" - "+siteDesc

        ctx = activity
        siteCode = siteCodeFromPref

        // The arguments bundle must be present. A missing key leaves its field null, and some
        // status branches below dereference those fields with !!.
        siteSetor = arguments!!.getString("site")
        billDate = arguments!!.getString("billDate")
        billPaymentCode = arguments!!.getString("billPaymentCode")
        billStatus = arguments!!.getString("billStatus")
        billStatusCode = arguments!!.getString("billStatusCode")
        totalAmount = arguments!!.getString("totalAmount")
        empNo = arguments!!.getString("empNo")
        empName = arguments!!.getString("empName")
        voidBy = arguments!!.getString("voidBy")
        voidDate = arguments!!.getString("voidDate")
        uploadBy = arguments!!.getString("uploadBy")
        uploadDate = arguments!!.getString("uploadDate")
        payDate = arguments!!.getString("payDate")

        // The header first shows the values the previous screen passed in; fetchDataShiftBilling
        // replaces the status and its detail line when the server answers.
        binding.headerBilling.txtKodeBill.setText(billPaymentCode)
        binding.headerBilling.txtDate.setText(billDate)
        binding.headerBilling.txtStatus.setText(billStatus)
        binding.headerBilling.txtAmountBill.setText(totalAmount)
        binding.headerBilling.txtOperator.setText("$empNo - $empName")

        pullToRefresh = binding.pullRefresh
        binding.pullRefresh.setColorSchemeResources(R.color.colorBlueOcean)
        // A pull re-runs the same fetch, and each of that fetch's outcomes clears the refresh
        // spinner.
        binding.pullRefresh.setOnRefreshListener {
            fetchDataShiftBilling()
        }

        binding.headerBilling.txtKodeBill.visibility = View.VISIBLE
        binding.headerBilling.txtDate.visibility = View.VISIBLE
        binding.headerBilling.lblStatus.visibility = View.VISIBLE
        binding.headerBilling.txtStatus.visibility = View.VISIBLE
        binding.headerBilling.txtOperator.visibility = View.VISIBLE
        binding.headerBilling.cardBillingCode.setOnClickListener {
        }

        // Setting a listener, even an empty one, marks the view clickable, so taps on it are
        // consumed here instead of reaching views underneath.
        binding.lyDetailBill.setOnClickListener {
        }

        // These colour and detail-line branches mirror the ones in fetchDataShiftBilling, so the
        // header looks right before the server response arrives.
        if (billStatusCode == "20"){
            val color = ContextCompat.getColor(ctx!!, R.color.colorAlizarin)
            binding.headerBilling.txtStatus.setTextColor(color)
        }

        if (billStatusCode == "25"){
//          Sudah Di upload
            val color = ContextCompat.getColor(ctx!!, R.color.colorOrange)
            binding.headerBilling.txtStatus.setTextColor(color)
            binding.headerBilling.txtVoidDesc.visibility = View.VISIBLE
            // Status "25" requires uploadDate in the arguments; the detail line reads as the
            // formatted time, a slash, then the uploader.
            binding.headerBilling.txtVoidDesc.text = dateFormat.formateDateWithT_HH_mm_ss(uploadDate!!) + " / "+ uploadBy
        }

        if (billStatusCode == "40" || billStatusCode == "45"){
//          Sudah Di upload dan diterima
            val color = ContextCompat.getColor(ctx!!, R.color.colorGreen)
            binding.headerBilling.txtStatus.setTextColor(color)
            binding.headerBilling.txtVoidDesc.visibility = View.VISIBLE
            // Statuses "40" and "45" show the payment time followed by a fixed counterpart label
            // instead of a user.
            binding.headerBilling.txtVoidDesc.text = dateFormat.formateDateWithT_HH_mm_ss(payDate!!) + " / IDM - Indomaret"
        }

        if (billStatusCode == "30"){
            binding.headerBilling.txtVoidDesc.visibility = View.VISIBLE
            // toString turns a null voidDate into the text "null" instead of throwing.
            binding.headerBilling.txtVoidDesc.text = dateFormat.formateDateWithT_HH_mm_ss(voidDate.toString()) + " / "+ voidBy
        }

        // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears every back-stack entry.
        // Later handlers replace this listener: a successful fetch pops only one entry, and a
        // successful void or submit finishes the activity.
        binding.toolbar.closeApp.setOnClickListener {
            activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }


        v = binding.root

        // The fetch runs asynchronously and Volley delivers its result on the main thread after
        // this method returns. The button wiring below is therefore only the initial state, which
        // the response then rewires.
        fetchDataShiftBilling()

        // Initial actions per status: "20" offers void and upload, "25" offers void and viewing
        // the proof, "40" offers upload only, "45" offers viewing only, and any other value offers
        // neither.
        if (billStatusCode == "20") {
            binding.btnVoid.setOnClickListener {
                showConfirmDialog(billPaymentCode!!, totalAmount!!)
            }

            binding.btnUpload.setOnClickListener {
                selectSourceImage()
            }

        } else if (billStatusCode == "25") {
            binding.btnVoid.setOnClickListener {
                showConfirmDialog(billPaymentCode!!, totalAmount!!)
            }

            binding.btnUpload.setText("Lihat Bukti Lunas")
            binding.btnUpload.setOnClickListener {
                loadBillingImg(billPaymentCode, siteCode, billStatusCode)
            }

        } else if (billStatusCode == "40") {
            binding.btnVoid.visibility = View.GONE
            binding.btnUpload.setBackgroundColor(ContextCompat.getColor(ctx!!, R.color.colorBlueOcean))
            binding.btnUpload.setText("Upload Bukti Lunas")
            binding.btnUpload.setOnClickListener {
                selectSourceImage()
            }

        } else if (billStatusCode == "45"){
            binding.btnVoid.visibility = View.GONE
            binding.btnUpload.setBackgroundColor(ContextCompat.getColor(ctx!!, R.color.colorBlueOcean))
            binding.btnUpload.setText("Lihat Bukti Lunas")
            binding.btnUpload.setOnClickListener {
                loadBillingImg(billPaymentCode, siteCode, billStatusCode)
            }

        } else {
            // Nothing later sets either button back to VISIBLE, so a button hidden here or in the
            // fetch branches stays hidden for the life of this view.
            binding.btnUpload.visibility = View.GONE
            binding.btnVoid.visibility = View.GONE
        }

        binding.headerBilling.lblQrCode.setOnClickListener {
            // The QR encodes the billing code as plain text.
            showDialogQr(billPaymentCode.toString())
        }

        return v
    }

    /**
     * Uses request code 0; onActivityResult expects the captured image as a byte-array extra named
     * "bmp".
     */
    fun openCamera() {
        val intent = Intent(ctx, CameraCustomActivity::class.java)
        intent.putExtra("key", "0")
        startActivityForResult(intent, 0)
    }

    /**
     * Uses request code 1; the picker returns a content URI, which onActivityResult validates
     * before decoding.
     */
    private fun openGalery() {
        startActivityForResult(Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI),1)
    }

    /**
     * Bottom-aligned chooser in which each option launches its source and closes the chooser; both
     * paths end in onActivityResult. It uses activity!!, so it must only be called while the
     * fragment is attached.
     */
    private fun selectSourceImage() {
        val dialog = Dialog(activity!!)
        // This pre-content width is superseded by the MATCH_PARENT layout applied after show(),
        // which is the size the dialog ends up with.
        dialog.window!!.setLayout(resources.displayMetrics.widthPixels, dialog.window!!.attributes.height)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.pick_image_dialog)

        val cameraView = dialog.findViewById<View>(R.id.pickCamera) as ImageView
        val imageView = dialog.findViewById<View>(R.id.pickImage) as ImageView

        cameraView.setOnClickListener {
            openCamera()
            dialog.dismiss()
        }

        imageView.setOnClickListener {
            openGalery()
            dialog.dismiss()
        }

        dialog.show()
        // Enabling cancel on an outside touch also makes the dialog cancelable again, overriding
        // setCancelable(false) above, so tapping outside dismisses it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wmlp = dialog.window?.attributes
        wmlp?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Routes by requestCode only; resultCode is not checked. A null Intent counts as a cancelled
     * photo for either source. Both success paths put the Base64 text in imgStringOut and the
     * bitmap in bitMapImage, then open the preview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cleared first so that a failed pick does not leave the previous image's text behind.
        imgStringOut = ""
        if (data != null) {
            if (requestCode == 1) {
                imageUri = data!!.data

                try {
                    // Files larger than 5242880 bytes are rejected; a file of exactly 5242880
                    // bytes passes because the check is strictly greater-than.
                    val MAX_FILE_SIZE: Long = 5242880
                    // Throws with a user-facing message on any rejection; the catch below shows
                    // that message as a toast and skips decoding.
                    validateFile(imageUri, MAX_FILE_SIZE)

                    val bitmap = MediaStore.Images.Media.getBitmap(ctx?.contentResolver, Uri.parse(imageUri.toString()))
                    // BitmaptoBase64 returns raw PNG bytes; encoding them here with NO_WRAP yields
                    // a single line with no newlines.
                    val imgString = Base64.encodeToString(BitmaptoBase64(bitmap), Base64.NO_WRAP)
                    imgStringOut = imgString
                    bitMapImage  = bitmap
                    checkBitmap = true
                    // The preview lets the user retake or submit; nothing is sent to the server
                    // until Submit is tapped.
                    showDialog(bitmap)

                } catch (e: Exception) {
                    Toast.makeText(ctx, e.message, Toast.LENGTH_SHORT).show()
                }

            } else if (requestCode == 0) {
                try {
                    val byteArray = data!!.getByteArrayExtra("bmp")
                    // A missing "bmp" extra throws at the !! and lands in the catch, which only
                    // logs the error and clears checkBitmap.
                    val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray!!.size)
                    bitMapImage = bitmap
                    val imgString = Base64.encodeToString(BitmaptoBase64(bitmap),Base64.NO_WRAP)
                    imgStringOut = imgString
                    checkBitmap = true
                    showDialog(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkBitmap = false
                }
            }
        } else {
            // The snackbar needs v, so this branch relies on onCreateView having run.
            msg.msgError("Foto di batalkan", v)
            checkBitmap = false
        }
    }

    /**
     * Passes only when the resolver reports a MIME type starting with "image/", so any image
     * subtype is accepted, not only the ones named in the message. The size comes from
     * OpenableColumns.SIZE in the first row; when the query returns no cursor, the size is null
     * and the check is skipped. For example, a 6,000,000-byte photo exceeds 5242880 and throws,
     * while a 5,000,000-byte one passes.
     */
    private fun validateFile(uri: Uri?, MAX_FILE_SIZE: Long) {
        if (uri != null) {
            val contentResolver = ctx?.contentResolver
            val mimeType: String? = contentResolver?.getType(uri)
            if (mimeType != null && mimeType.startsWith("image/")) {
                val cursor: Cursor? = contentResolver?.query(uri, null, null, null, null)
                val columnIndex = cursor?.getColumnIndex(OpenableColumns.SIZE)
                cursor?.moveToFirst()
                val fileSize = columnIndex?.let { cursor!!.getLong(it) }
                cursor?.close()
                if (fileSize != null && fileSize > MAX_FILE_SIZE) {
                    throw Exception("Foto tidak boleh ukuran 5MB")
                }
            } else {
                throw Exception("Jenis file tidak sesuai. Jenis file yang diterima : JPEG, JPG, PNG")
            }
        } else {
            throw Exception("File not found.")
        }
    }

    /**
     * Writes the bitmap as PNG and returns the bytes. PNG is lossless, so the quality argument 0
     * has no effect, and callers do the Base64 step themselves.
     */
    fun BitmaptoBase64(bitmapImage: Bitmap): ByteArray {
        val byteArrayOS = ByteArrayOutputStream()
        bitmapImage.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOS)
        return byteArrayOS!!.toByteArray()
    }

    /**
     * Posts BILL_PAY_CODE and BILL_SITE_CODE to billing/VoidBillingCode behind a non-cancelable
     * spinner. A "success" message disables and greys both buttons, shows the success dialog and
     * turns the close button into finishing the activity. Error replies with a JSON body show
     * their "Message" in the failure dialog.
     */
    private fun voidDraftBilling(billPayCode: String) {
        val ctx = context
        val requestQueue = Volley.newRequestQueue(ctx)
        val gettingurl = ActionUrl()

        val progressDialog = ProgressDialog(activity)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setTitle("Proses Void")
        progressDialog.setMessage("Mohon Tunggu ..")
        progressDialog.setCancelable(false)
        progressDialog.show()
        // Each endpoint path is appended to the base URL supplied by ActionUrl.
        val urlData = gettingurl.getRETAIL_URL() + "billing/VoidBillingCode"

        val responseJSON = Response.Listener<String>{response ->
            try {
                val jsonResponse = JSONObject(response)
                val message = jsonResponse.getString("message")
                val msg = snackBarMessage()

                // Any message other than "success" falls through quietly, and only the spinner is
                // dismissed.
                if (message == "success"){
                    // changeDatetime is required on success; if it is absent, getString throws
                    // JSONException before the snackbar, and the catch only logs and closes the
                    // spinner, leaving the buttons active.
                    val changeDatetime = jsonResponse.getString("changeDatetime")
                    msg.msgSuccess("Pembatalan Setor berhasil", v)

                    binding.btnVoid.isEnabled = false
                    binding.btnUpload.isEnabled = false

                    // The dialog shows the fields billPaymentCode and totalAmount rather than the
                    // billPayCode parameter; when called through showConfirmDialog, both carry the
                    // same code.
                    showSuccessVoidConfirmDialog(billPaymentCode!!, totalAmount!!, changeDatetime)
                    binding.btnVoid.setBackgroundResource(R.color.colorGrey)
                    binding.btnUpload.setBackgroundResource(R.color.colorGrey)

                    binding.toolbar.closeApp.setImageResource(R.drawable.close_36)
                    binding.toolbar.toolbarName.setText("Setoran Indomaret - Pembatalan Setor")
                    // No refetch follows a void, so leaving now closes the whole activity.
                    binding.toolbar.closeApp.setOnClickListener {
                        activity?.finish()
                    }
                }
                progressDialog.dismiss()
            }catch (e: JSONException) {
                e.printStackTrace()
                progressDialog.dismiss()
            };
        }

        val responseErrorJSON = Response.ErrorListener { error ->
            Log.d("Tag", "error => $error")
            try {
                // networkResponse is null when no HTTP reply arrived, for example with no
                // connection; the resulting exception is caught and the generic toast is shown
                // instead.
                val responseBody = String(error!!.networkResponse.data, Charsets.UTF_8)
                val errorObj = JSONObject(responseBody)
                val msgAlert = errorObj.getString("Message")
                showFailedVoidConfirmDialog(msgAlert)

            }catch (error: Exception) {
                Toast.makeText(ctx, "Something went wrong, please check your internet connection!", Toast.LENGTH_LONG).show()
            }
            // Dismissed after either error branch so that the spinner does not outlive the
            // request.
            progressDialog.dismiss()
        }

        val request_json = object : StringRequest(Request.Method.POST, urlData, responseJSON, responseErrorJSON) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["BILL_PAY_CODE"] = billPayCode
                params["BILL_SITE_CODE"] = siteCode.toString()
                return params
            }
        }
        // Zero retries, so Volley reports a failed post once and does not resend it.
        request_json.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(request_json)
    }

    /**
     * Loads the header and shift rows of one billing. The response must carry "message"; on
     * "success" it also needs a "header" array, whose first object supplies status, dates and
     * users, and a "data" array of shift rows. The header overwrites the status fields and rewires
     * the buttons by BILL_STATUS, the rows go to loadShiftDataBilling, and every outcome stops the
     * pull-to-refresh spinner.
     */
    fun fetchDataShiftBilling() {
        // A new request queue is created on each call instead of sharing one.
        val requestQueue = Volley.newRequestQueue(ctx)
        val gettingurl = ActionUrl()
        val urlData = gettingurl.getRETAIL_URL() + "Billing/GetListDetailBillingCode"

        val responseJSON = Response.Listener<String>{response ->
            try {

                val jsonResponse = JSONObject(response)
                val message = jsonResponse.getString("message")
                if (message == "success"){
                    var list: ArrayList<BillingDetailModel> = ArrayList()
                    var data = jsonResponse.getJSONArray("data")

                    var header = jsonResponse.getJSONArray("header")

                    // Only the first header object is read. An empty header array throws
                    // JSONException here, so neither the header nor the list is updated.
                    val hed = header.getJSONObject(0)
                    var billDescStatus = hed.getString("DESCRIPTION")
                    binding.headerBilling.txtStatus.setText(billDescStatus)
                    // Hidden first so that only statuses "25", "30", "40" and "45" show the detail
                    // line again below.
                    binding.headerBilling.txtVoidDesc.visibility = View.GONE

                    payDate = hed.getString("PAYMENT_TIMESTAMP")
                    uploadDate = hed.getString("CHANGE_DATETIME")
                    val changeBy = hed.getString("CHANGE_USER_ID")
                    val changeByName = hed.getString("CHANGE_USER_ID_BY_NAME")
                    // uploadBy is built as "id - name", the same shape used for voidBy below.
                    uploadBy = "$changeBy - $changeByName"

                    voidDate = hed.getString("VOID_DATETIME")
                    val voidById = hed.getString("VOID_BY")
                    val voidByName = hed.getString("VOID_BY_NAME")
                    val voidEmp = "$voidById - $voidByName"

                    voidBy = voidEmp
                    // Updating the field matters because the button lambdas read it at tap time.
                    billStatusCode = hed.getString("BILL_STATUS")
                    // Kept for UpdateStatusBillingWithoutProof, which sends it back in encoded
                    // form.
                    pathImg = hed.getString("BILL_SLIP_PHOTO")


                    // The branches below are separate ifs, not else-ifs, so status "40" or "45"
                    // runs this block and then its own block further down.
                    if (hed.getString("BILL_STATUS") == "40" || hed.getString("BILL_STATUS") == "45"){
//                      Jika Billing sudah di upload dan di terima pihak Indomaret
                        binding.headerBilling.txtVoidDesc.visibility = View.VISIBLE
                        binding.headerBilling.txtVoidDesc.text = dateFormat.formateDateWithT_HH_mm_ss(payDate!!) + " / IDM - Indomaret"
                    }

                    // Status "20" re-enables void and rewires both buttons; it does not change
                    // their visibility.
                    if (hed.getString("BILL_STATUS") == "20"){
                        binding.headerBilling.txtStatus.setTextColor(ContextCompat.getColor(ctx!!, R.color.colorAlizarin))
                        binding.btnVoid.setBackgroundResource(R.color.colorAlizarin)
                        binding.btnVoid.isEnabled = true
                        // Relabels the button because an earlier fetch may have switched it to
                        // viewing the proof.
                        binding.btnUpload.setText("Upload Bukti Lunas")
                        binding.btnVoid.setOnClickListener {
                            showConfirmDialog(billPaymentCode!!, totalAmount!!)
                        }

                        binding.btnUpload.setOnClickListener {
                            selectSourceImage()
                        }

                    }

                    // Status "25" turns the upload button into viewing the stored proof and keeps
                    // void available.
                    if (hed.getString("BILL_STATUS") == "25"){
                        binding.headerBilling.txtStatus.setTextColor(ContextCompat.getColor(ctx!!, R.color.colorOrange))
                        binding.headerBilling.txtVoidDesc.visibility = View.VISIBLE
                        binding.headerBilling.txtVoidDesc.text = dateFormat.formateDateWithT_HH_mm_ss(uploadDate!!) + " / " + uploadBy
                        binding.btnVoid.setBackgroundResource(R.color.colorAlizarin)
                        binding.btnUpload.setText("Lihat Bukti Lunas")
                        binding.btnUpload.setOnClickListener {
                            loadBillingImg(billPaymentCode, siteCode, billStatusCode)
                        }
                        binding.btnVoid.isEnabled = true
                    }

                    // Status "40" hides void and offers a new proof upload.
                    if (hed.getString("BILL_STATUS") == "40"){
                        binding.headerBilling.txtStatus.setTextColor(ContextCompat.getColor(ctx!!, R.color.colorGreen))
                        binding.btnVoid.visibility = View.GONE
                        binding.btnUpload.setBackgroundColor(ContextCompat.getColor(ctx!!, R.color.colorBlueOcean))
                        binding.btnUpload.setText("Upload Bukti Lunas")
                        binding.btnUpload.setOnClickListener {
                            selectSourceImage()
                        }
                    }

                    if (hed.getString("BILL_STATUS") == "45"){
                        binding.btnVoid.visibility = View.GONE
                        binding.headerBilling.txtStatus.setTextColor(ContextCompat.getColor(ctx!!, R.color.colorGreen))
                        binding.btnUpload.setBackgroundColor(ContextCompat.getColor(ctx!!, R.color.colorBlueOcean))
                        binding.btnUpload.setText("Lihat Bukti Lunas")
                        binding.btnUpload.setOnClickListener {
                            loadBillingImg(billPaymentCode, siteCode, billStatusCode)
                        }
                    }

                    // Status "30" greys and disables both buttons and shows the void time and
                    // user.
                    if (hed.getString("BILL_STATUS") == "30"){
                        binding.headerBilling.txtStatus.setTextColor(ContextCompat.getColor(ctx!!, R.color.colorBlack))
                        binding.headerBilling.txtVoidDesc.visibility = View.VISIBLE
                        binding.headerBilling.txtVoidDesc.text = dateFormat.formateDateWithT_HH_mm_ss(voidDate.toString()) + " / " + voidBy

                        binding.btnVoid.setBackgroundResource(R.color.colorGrey)
                        binding.btnUpload.setBackgroundResource(R.color.colorGrey)

                        binding.btnUpload.isEnabled = false
                        binding.btnVoid.isEnabled = false
                    }

                    // An empty data array produces an empty list.
                    for (i in 0 until data.length()){
                        var data_object = data.getJSONObject(i)
                        // Arguments are passed by position in this order. Any missing key throws
                        // JSONException, and the whole list is dropped because the catch skips
                        // loadShiftDataBilling.
                        var data_ = BillingDetailModel(
                            data_object.getString("BILL_PAYMENT_CODE"),
                            data_object.getString("BILL_SHIFT_NO"),
                            data_object.getString("BILL_SHIFT_TYPE"),
                            data_object.getString("SHIFT_DATE"),
                            data_object.getString("INVOICE_SHIFT_AMOUNT"),
                            data_object.getString("BILL_PAY_AMOUNT"),
                            data_object.getString("BILL_DIFF_REASON"),
                            data_object.getString("BILL_SITE_CODE"),
                            data_object.getString("SHIFT_DESCRIPTION"),
                            data_object.getString("BILL_COLLECTED"),
                            data_object.getString("BILL_OUTSTANDING"),
                            data_object.getString("EMPLOYEE_NAME")
                        )
                        list.add(data_)
                    }

                    // loadShiftDataBilling hides this again straight away, unless the fragment has
                    // lost its activity, in which case the shimmer stays visible.
                    binding.cardShimmer.visibility = View.VISIBLE

                    loadShiftDataBilling(list)

                    binding.toolbar.closeApp.setImageResource(R.drawable.back_36)
                    // A successful fetch resets the close button to pop a single back-stack entry,
                    // which also replaces the finish-activity handler set after a photo submit.
                    binding.toolbar.closeApp.setOnClickListener {
                        fragmentManager!!.popBackStack()
                    }
                }

                // Reached for both success and non-success messages.
                pullToRefresh!!.isRefreshing = false
            }catch (e: JSONException) {
                e.printStackTrace()
                pullToRefresh!!.isRefreshing = false
            };
        }

        val responseErrorJSON = Response.ErrorListener { error ->
            Log.d("Tag", "error => $error")
            // Stopped before parsing so the spinner clears even when the error body cannot be
            // read.
            pullToRefresh!!.isRefreshing = false

            try {
                // A null networkResponse, meaning no HTTP reply, throws here and ends in the
                // generic toast.
                val responseBody = String(error!!.networkResponse.data, Charsets.UTF_8)
                val errorObj = JSONObject(responseBody)
                val msgAlert = errorObj.getString("Message")
                Toast.makeText(ctx, msgAlert, Toast.LENGTH_SHORT).show()

            }catch (error: Exception) {
                Toast.makeText(ctx, "Something went wrong, please check your internet connection!", Toast.LENGTH_LONG).show()
                pullToRefresh!!.isRefreshing = false
            }
        }

        val request_json = object : StringRequest(Request.Method.POST, urlData, responseJSON, responseErrorJSON) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // toString sends the text "null" when the code was absent from the arguments.
                params["BILL_PAY_CODE"] = billPaymentCode.toString()
                params["BILL_SITE_CODE"] = siteCode.toString()
                return params
            }
        }
        request_json.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(request_json)
    }

    /**
     * Requires bitMapImage, which onActivityResult sets. Scales the photo to a fixed frame and
     * uploads it as PNG through uploadImage. Only after that upload reports success does it post
     * the stored path to Billing/SubmitBillingImage. The preview dialog passed in is closed only
     * on a "success" reply, and an upload failure dismisses the spinner and shows a toast.
     */
    fun postSubmitDataFinal(dialog: Dialog) {
        val progressDialog = ProgressDialog(activity)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setTitle("Proses Submit")
        progressDialog.setMessage("Mohon Tunggu")
        progressDialog.setCancelable(false)
        progressDialog.show()
//      First Save Image
        val origHeight = bitMapImage!!.height
        val origWidth = bitMapImage!!.width
        val destWidth = 1024
        val destHeight = 768


        // Landscape and square photos become 1024 wide by 768 high, and portrait photos become 768
        // by 1024. For example, a 3000x4000 photo becomes 768x1024, and a 1000x1000 one is
        // stretched to 1024x768.
        if (origHeight <= origWidth) {
            bitMapImage = Bitmap.createScaledBitmap(bitMapImage!!, destWidth, destHeight, true)
        } else {
            bitMapImage = Bitmap.createScaledBitmap(bitMapImage!!, destHeight, destWidth, true)
        }

        // The upload queue is built from the context property, not from ctx. The callback runs
        // only once the upload answers, and it receives true only after a response arrived.
        uploadImage(context, bitMapImage, billPaymentCode, siteCode) { isSuccess ->
            if (isSuccess) {
                val requestQueue = Volley.newRequestQueue(ctx)
                val gettingurl = ActionUrl()
                val gettingParams = GlobalParam()

                val urlData = gettingurl.getRETAIL_URL() + "Billing/SubmitBillingImage"
                // Builds the stored path from the billing folder and the name returned by the
                // upload, turning backslashes into forward slashes. A returned name a\b.png
                // becomes the folder followed by /a/b.png.
                imgStringOut = gettingParams.getBillingFolder()+"/"+fileNameImage.replace("\\","/")

                val responseJSON = Response.Listener<String>{response ->
                    try {
                        val jsonResponse = JSONObject(response)

                        val message = jsonResponse.getString("message")

                        if (message == "success"){
                            val changeDatetime = jsonResponse.getString("changeDatetime")
                            binding.toolbar.closeApp.setImageResource(R.drawable.close_36)
                            binding.toolbar.closeApp.setOnClickListener {
                                activity?.finish()
                            }

                            // The finish dialog opens before the preview closes; its OK button
                            // refreshes the billing.
                            showFinishDialogMessage(billPaymentCode!!, changeDatetime)
                            dialog.dismiss()
                        }
                        // Any message other than "success" leaves the preview open and only closes
                        // the spinner.
                        progressDialog.dismiss()
                    }catch (e: JSONException) {
                        e.printStackTrace()
                        progressDialog.dismiss()
                    };
                }
                //        This Function for Error Exception
                val responseErrorJSON = Response.ErrorListener { error ->
                    Log.d("Tag", "error => $error")
                    progressDialog.dismiss()
                    try {
                        val responseBody = String(error!!.networkResponse.data, Charsets.UTF_8)
                        val errorObj = JSONObject(responseBody)
                        val TxtMsgAlert = errorObj.getString("Message")

                        // The OK button of showDialogError pops the entire back stack, so a
                        // rejected submit leaves this screen.
                        showDialogError(TxtMsgAlert)
                        Toast.makeText(ctx,TxtMsgAlert, Toast.LENGTH_SHORT).show()

                    }catch (error: Exception) {
                        Toast.makeText(ctx, "Something went wrong, please check your internet connection!", Toast.LENGTH_LONG).show()
                    }
                }

                val request = object : StringRequest(Request.Method.POST, urlData, responseJSON, responseErrorJSON) {
                    override fun getParams(): MutableMap<String, String> {
                        val params = HashMap<String, String>()
                        params["BILL_PAY_CODE"] = billPaymentCode.toString()
                        params["BILL_SITE_CODE"] = siteCode.toString()
                        params["BILL_SLIP_PHOTO"] = imgStringOut
                        return params
                    }
                }
                request.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                requestQueue.add(request)

            } else {
                // The spinner opened at the start is closed here because no request follows on
                // this path.
                progressDialog.dismiss()
                // Handle upload failure
                Toast.makeText(ctx, "Upload file image tidak dapat diproses", Toast.LENGTH_SHORT).show()

            }
        }
    }

    /**
     * Deletes the stored proof photo. It closes the proof dialog and posts the encoded pathImg as
     * BILL_SLIP_PHOTO to billing/DeleteBillingFoto. On "success" it shows a snackbar and
     * refetches, so the header and buttons follow the server's new status. Errors show the
     * server's "Message" or a generic toast.
     */
    private fun UpdateStatusBillingWithoutProof(dialog: Dialog) {
        val ctx = context
        val requestQueue = Volley.newRequestQueue(ctx)
        val gettingurl = ActionUrl()

        dialog.dismiss()
        val progressDialog = ProgressDialog(activity)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setTitle("Proses Void")
        progressDialog.setMessage("Mohon Tunggu ..")
        progressDialog.setCancelable(false)
        progressDialog.show()



        val inString = pathImg
        // Example: pathImg "Folder A/sub/x.png" becomes "Folder+A%2Fsub%2F/x.png", because
        // URLEncoder turns spaces into plus signs. A path with no slash, such as "x.png", becomes
        // "/x.png".
        val inArray = inString.split("/").toTypedArray()

        // Every folder segment is URL-encoded and joined with an encoded slash; the file name stays as is
        val builder = StringBuilder()
        for (i in 0 until inArray.size - 1) {
            builder.append(URLEncoder.encode(inArray[i], "UTF-8"))
                .append("%2F")
        }
        builder.append("/")
            .append(inArray[inArray.size - 1])


        val urlData = gettingurl.getRETAIL_URL() + "billing/DeleteBillingFoto"

        val responseJSON = Response.Listener<String>{response ->
            try {

                val jsonResponse = JSONObject(response)
                val message = jsonResponse.getString("message")
                val msg = snackBarMessage()
                if (message == "success"){
                    msg.msgSuccess("Hapus Foto Bukti Pembayaran Berhasil", v)
                    // The refetch is what updates the status and rewires the buttons after the
                    // deletion.
                    fetchDataShiftBilling()
                }
                progressDialog.dismiss()
            }catch (e: JSONException) {
                e.printStackTrace()
                progressDialog.dismiss()
            };
        }

        val responseErrorJSON = Response.ErrorListener { error ->
            Log.d("Tag", "error => $error")
            try {
                val responseBody = String(error!!.networkResponse.data, Charsets.UTF_8)
                val errorObj = JSONObject(responseBody)
                val msgAlert = errorObj.getString("Message")
                Toast.makeText(context, msgAlert, Toast.LENGTH_SHORT).show()

            }catch (error: Exception) {
                Toast.makeText(context, "Something went wrong, please check your internet connection!", Toast.LENGTH_LONG).show()
            }
            progressDialog.dismiss()
        }

        val request_json = object : StringRequest(Request.Method.POST, urlData, responseJSON, responseErrorJSON) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["BILL_PAY_CODE"] = billPaymentCode.toString()
                params["BILL_SITE_CODE"] = siteCode.toString()
                params["BILL_SLIP_PHOTO"] = builder.toString()
                return params
            }
        }
        request_json.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(request_json)
    }

    /**
     * Shows a non-cancelable message whose OK button pops every back-stack entry, leaving this
     * screen.
     */
    fun showDialogError(msg: String){
        val dialog = AlertDialog.Builder(activity!!)
        dialog.setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("Ok"){ _, _ ->
                activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

        val alert = dialog.create()
        alert.show()
    }

    /**
     * Success dialog after a photo submit. It immediately writes the returned time and the
     * operator from the arguments into the header detail line, and its OK button refetches so the
     * status and buttons catch up with the server.
     */
    private fun showFinishDialogMessage(billPaymentCode: String, datetime: String) {
        val dialog = Dialog(activity!!)
        dialog.window!!.setLayout(resources.displayMetrics.widthPixels, dialog.window!!.attributes.height)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.msg_layout)

        val btnOk = dialog.findViewById<View>(R.id.btnOk) as Button
        val msgTitle = dialog.findViewById<View>(R.id.msgTitle) as TextView
        val imgSuccess = dialog.findViewById<View>(R.id.imgSuccess) as ImageView
        val imgAlert = dialog.findViewById<View>(R.id.imgAlert) as ImageView

        val msgDescription1 = dialog.findViewById<View>(R.id.msgDescription1) as TextView
        val msgDescription2 = dialog.findViewById<View>(R.id.msgDescription2) as TextView

        imgAlert.visibility = View.GONE
        imgSuccess.visibility = View.VISIBLE
        currentTime = Timestamp(System.currentTimeMillis())

        btnOk.setBackgroundColor(ContextCompat.getColor(ctx!!, R.color.colorBlueOcean))
        msgTitle.text = "Sukses Simpan Foto Bukti Lunas"


        currentTime = Timestamp(System.currentTimeMillis())

        binding.headerBilling.txtVoidDesc.visibility = View.VISIBLE
        binding.headerBilling.txtVoidDesc.text = dateFormat.formateYYY_MM_DD_HH_mm_ss(datetime) + " / $empNo - $empName"


        msgDescription1.text = "Kode Billing: \t$billPaymentCode"
        msgDescription2.text = "Tanggal/Jam : \t" + dateFormat.formateYYY_MM_DD_HH_mm_ss(datetime)


        btnOk.setOnClickListener {
            dialog.dismiss()
            // This is the only way out of the dialog, because it is not cancelable, so the refetch
            // runs every time the dialog closes.
            fetchDataShiftBilling()
        }

        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wmlp = dialog.window?.attributes
        wmlp?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.CENTER)
    }

    /**
     * Confirmation before voiding: OK closes the dialog and calls voidDraftBilling with the code,
     * while Cancel only closes it. The amount is shown as received, prefixed with Rp and not
     * reformatted.
     */
    private fun showConfirmDialog(billPaymentCode: String, billAmnt: String) {
        val dialog = Dialog(activity!!)
        dialog.window!!.setLayout(resources.displayMetrics.widthPixels, dialog.window!!.attributes.height)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.msg_layout)

        val btnOk = dialog.findViewById<View>(R.id.btnOk) as Button
        val btnCancel = dialog.findViewById<View>(R.id.btnCancel) as Button
        val msgTitle = dialog.findViewById<View>(R.id.msgTitle) as TextView
        val imgSuccess = dialog.findViewById<View>(R.id.imgSuccess) as ImageView
        val imgAlert = dialog.findViewById<View>(R.id.imgAlert) as ImageView

        val msgDescription1 = dialog.findViewById<View>(R.id.msgDescription1) as TextView
        val msgDescription2 = dialog.findViewById<View>(R.id.msgDescription2) as TextView

        imgAlert.visibility = View.VISIBLE
        imgSuccess.visibility = View.GONE

        btnCancel.visibility = View.VISIBLE
        currentTime = Timestamp(System.currentTimeMillis())

        btnOk.setBackgroundColor(ContextCompat.getColor(ctx!!, R.color.colorBlueOcean))
        btnCancel.setBackgroundColor(ContextCompat.getColor(ctx!!, R.color.colorAlizarin))

        msgTitle.text = "Anda yakin batalkan Kode billing ?"

        msgDescription1.text = "Kode Billing: \t$billPaymentCode"
        msgDescription2.text = "Jumlah : \t Rp $billAmnt"


        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        btnOk.setOnClickListener {
            dialog.dismiss()
            voidDraftBilling(billPaymentCode)
        }

        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wmlp = dialog.window?.attributes
        wmlp?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.CENTER)
    }

    /**
     * Void success dialog. Instead of refetching, it sets the header locally to "Batal" in black,
     * with the returned void time and the operator from the arguments.
     */
    private fun showSuccessVoidConfirmDialog(billPaymentCode: String, billAmnt: String, voidDate: String) {

        val dialog = Dialog(activity!!)
        dialog.window!!.setLayout(resources.displayMetrics.widthPixels, dialog.window!!.attributes.height)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.msg_layout)

        val btnOk = dialog.findViewById<View>(R.id.btnOk) as Button
        val btnCancel = dialog.findViewById<View>(R.id.btnCancel) as Button
        val msgTitle = dialog.findViewById<View>(R.id.msgTitle) as TextView
        val imgSuccess = dialog.findViewById<View>(R.id.imgSuccess) as ImageView
        val imgAlert = dialog.findViewById<View>(R.id.imgAlert) as ImageView

        val msgDescription1 = dialog.findViewById<View>(R.id.msgDescription1) as TextView
        val msgDescription2 = dialog.findViewById<View>(R.id.msgDescription2) as TextView

        imgAlert.visibility = View.GONE
        imgSuccess.visibility = View.VISIBLE
        currentTime = Timestamp(System.currentTimeMillis())

        btnOk.setBackgroundColor(ContextCompat.getColor(ctx!!, R.color.colorBlueOcean))

        msgTitle.text = "Sukses batalkan Kode Billing"


        msgDescription1.text = "Kode Billing: \t$billPaymentCode"
        msgDescription2.text = "Jumlah : \t Rp $billAmnt"


        currentTime = Timestamp(System.currentTimeMillis())

        binding.headerBilling.txtStatus.setText("Batal")
        binding.headerBilling.txtVoidDesc.visibility = View.VISIBLE
        binding.headerBilling.txtStatus.setTextColor(ContextCompat.getColor(ctx!!, R.color.colorBlack))
        binding.headerBilling.txtVoidDesc.text = dateFormat.formateYYY_MM_DD_HH_mm_ss(voidDate) + " / $empNo - $empName"
        // An empty listener replaces the QR handler, so tapping the label no longer opens the QR
        // dialog after a void.
        binding.headerBilling.lblQrCode.setOnClickListener {

        }

        btnCancel.visibility = View.GONE

        btnOk.setText("Ok")
        btnOk.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wmlp = dialog.window?.attributes
        wmlp?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.CENTER)
    }

    /**
     * Puts the server's message in the first description line and blanks the second; OK only
     * dismisses the dialog.
     */
    private fun showFailedVoidConfirmDialog(msg: String) {

        val dialog = Dialog(activity!!)
        dialog.window!!.setLayout(resources.displayMetrics.widthPixels, dialog.window!!.attributes.height)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.msg_layout)

        val btnOk = dialog.findViewById<View>(R.id.btnOk) as Button
        val btnCancel = dialog.findViewById<View>(R.id.btnCancel) as Button
        val msgTitle = dialog.findViewById<View>(R.id.msgTitle) as TextView
        val imgSuccess = dialog.findViewById<View>(R.id.imgSuccess) as ImageView
        val imgAlert = dialog.findViewById<View>(R.id.imgAlert) as ImageView

        val msgDescription1 = dialog.findViewById<View>(R.id.msgDescription1) as TextView
        val msgDescription2 = dialog.findViewById<View>(R.id.msgDescription2) as TextView

        imgAlert.visibility = View.VISIBLE
        imgSuccess.visibility = View.GONE
        msgTitle.text = "Gagal batalkan Kode Billing"

        msgDescription1.text = msg
        msgDescription2.text = ""

        btnOk.setText("Ok")
        btnOk.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wmlp = dialog.window?.attributes
        wmlp?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.CENTER)
    }

    /**
     * Encodes msg as a 400-by-400-pixel QR code with ZXing and shows it in a non-cancelable
     * dialog. If encoding throws WriterException, the image stays empty but the dialog still
     * opens.
     */
    fun showDialogQr(msg: String){
        val inflater = requireActivity().layoutInflater

        val dialog = AlertDialog.Builder(activity!!)
        val dialogView = inflater.inflate(R.layout.dialog_qr, null)

        val ivQrCode = dialogView.findViewById<ImageView>(R.id.qrCodeImageView)
        val writer = MultiFormatWriter()
        try {
            // Mengonversi teks menjadi matriks QR Code
            val bitMatrix = writer.encode(msg, BarcodeFormat.QR_CODE, 400, 400)
            val barcodeEncoder = BarcodeEncoder()

            // Mengonversi matriks QR Code ke bitmap dan menampilkannya di ImageView
            val bitmap = barcodeEncoder.createBitmap(bitMatrix)
            ivQrCode.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
            // Menangani kesalahan saat mencoba mengonversi teks ke QR Code
        }

        dialog.setView(dialogView)
            .setCancelable(false)
            .setPositiveButton("Ok"){ _, _ ->
            }

        val alert = dialog.create()
        alert.show()
    }

    /**
     * Sends the bitmap as one multipart file part to UploadFile/UploadFile2 and reports the result
     * through callback. The file name joins docNo, with "/" replaced by "_", and siteCode, with
     * "-" replaced by "_"; for example, docNo "B/01/2" and siteCode "S-1" give "B_01_2-S_1.png".
     * On success the whole response body becomes fileNameImage and callback(true) runs; on error a
     * toast is shown and callback(false) runs.
     */
    private fun uploadImage(context: Context?, bitmap: Bitmap?, docNo: String?, siteCode: String?, callback: (Boolean) -> Unit) {
        val requestQueue = Volley.newRequestQueue(context)
        val trimDocNo = docNo!!.replace("/","_")
        val trimSiteCode = siteCode!!.replace("-","_")
        val fileName = "$trimDocNo-$trimSiteCode"
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG output is lossless, so the quality value of 100 has no effect, just like the 0 in
        // BitmaptoBase64.
        bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()


        val gettingurl = ActionUrl()
        val urlData = gettingurl.getRETAIL_URL() + "UploadFile/UploadFile2"

        val responseUploadJSON = Response.Listener<NetworkResponse> { response ->
            try {
                // The body is taken as plain text and not parsed as JSON, so whatever characters
                // the server returns become part of the stored name.
                val jsonString = String(response?.data!!, Charsets.UTF_8)
                fileNameImage = jsonString
                callback(true)
            } catch (e: JSONException) {
                e.printStackTrace()
                // Handle JSON parsing error
            }
        }

        val responseErrorJSON = Response.ErrorListener { error ->
            Log.d("Tag", "error => $error")
            try {
                val responseBody = String(error!!.networkResponse.data, Charsets.UTF_8)
                val errorObj = JSONObject(responseBody)
                val msgAlert = errorObj.getString("Message")
                Toast.makeText(ctx, msgAlert, Toast.LENGTH_SHORT).show()

                callback(false)
            }catch (e: Exception) {
                Toast.makeText(ctx, error.toString(), Toast.LENGTH_LONG).show()
                callback(false)
            }
        }

        // Sends the image as a single multipart/form-data file part
        val multipartRequest = object : Request<NetworkResponse>(Request.Method.POST, urlData, responseErrorJSON) {
            // Time-based boundary; the content-type header and the body below must use this same
            // value for the server to split the parts.
            private val boundary = "volley-" + System.currentTimeMillis()

            override fun getBodyContentType(): String {
                return "multipart/form-data;boundary=$boundary"
            }

            // The body consists of the opening boundary, a part named "file" with the PNG file
            // name and the image/png type, a blank line, the raw bytes, and then the closing
            // boundary ending in two dashes.
            override fun getBody(): ByteArray {
                val bodyStream = ByteArrayOutputStream()
                bodyStream.write("--$boundary\r\n".toByteArray())
                bodyStream.write("Content-Disposition: form-data; name=\"file\"; filename=\"$fileName.png\"\r\n".toByteArray())
                bodyStream.write("Content-Type: image/png\r\n\r\n".toByteArray())
                bodyStream.write(byteArray)
                bodyStream.write("\r\n--$boundary--\r\n".toByteArray())
                return bodyStream.toByteArray()
            }

            // Request is abstract in Volley, so both overrides are required: the raw response
            // passes through unparsed and is handed to the listener above.
            override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> {
                return Response.success(response, HttpHeaderParser.parseCacheHeaders(response))
            }

            override fun deliverResponse(response: NetworkResponse) {
                responseUploadJSON.onResponse(response)
            }
        }
        requestQueue.add(multipartRequest)

    }

    /**
     * Downloads the stored proof image and opens it in showProof. Slashes in the billing code
     * become %2F so the code stays one URL path segment; for example, "B/01" is sent as "B%2F01".
     * The site code is appended without encoding.
     */
    private fun loadBillingImg(
        billPayCode: String?,
        siteCode: String?,
        bilStatusCode: String?
    ) {
        val progressDialog = ProgressDialog(activity)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setTitle("Sedang Mengunduh Gambar")
        progressDialog.setMessage("Mohon Tunggu..")
        progressDialog.setCancelable(false)
        progressDialog.show()

        val requestQueue = Volley.newRequestQueue(ctx)
        val gettingUrl = ActionUrl()
        val billingPayCode = billPayCode!!.replace("/", "%2F")

        val urlData = gettingUrl.getRETAIL_URL() + "api/getDisplayPhoto/10/"+billingPayCode+"/"+siteCode

        val responseJSON = Response.Listener<Bitmap>{response ->
            try {
                // Called inside the try so that a failure while building the proof dialog ends in
                // the same error snackbar.
                showProof(response, bilStatusCode)
                progressDialog.dismiss()
            }catch (e: Exception) {
                e.printStackTrace()
                progressDialog.dismiss()
                msg.msgError("Gagal mengambil gambar", v)
            };
        }
        //        This Function for Error Exception
        val responseErrorJSON = Response.ErrorListener { error ->
            Log.d("Tag", "error => $error")
            progressDialog.dismiss()
            msg.msgError("Gagal mengambil gambar", v)
        }

        // A maximum width and height of 0 tell Volley to decode at full size, so the scale type
        // only matters when a limit is set.
        val loadImages = object : ImageRequest(urlData, responseJSON, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, responseErrorJSON) {}
        requestQueue.add(loadImages)
    }

    /**
     * View-only proof dialog. Submit is always hidden, and Retake appears only for status "25",
     * relabelled as photo deletion, which calls UpdateStatusBillingWithoutProof with this dialog.
     */
    private fun showProof(bitmap: Bitmap, bilStatusCode: String?) {
        val dialog = Dialog(context!!)
        dialog.window!!.setLayout(resources.displayMetrics.widthPixels, dialog.window!!.attributes.height)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.view_image)

        val imagePreview: ImageView = dialog.findViewById<View>(R.id.imagePreview) as ImageView
        val lblTitle: TextView = dialog.findViewById<View>(R.id.lblTitle) as TextView

        val btnRetake: Button = dialog.findViewById<View>(R.id.btnRetake) as Button
        val btnSubmit: Button = dialog.findViewById<View>(R.id.btnSubmit) as Button

        imagePreview.setImageBitmap(bitmap)
        lblTitle.setText("Foto Bukti Lunas")
        lblTitle.setTypeface(null, Typeface.BOLD)

        btnRetake.visibility = View.GONE
        btnSubmit.visibility = View.GONE

        if (bilStatusCode == "25"){
            btnRetake.visibility = View.VISIBLE
            btnRetake.setText("Hapus Foto")
            lblTitle.setTypeface(null, Typeface.BOLD)
            btnRetake.setBackgroundResource(R.drawable.bg_radius_red)
            btnRetake.setOnClickListener {
                UpdateStatusBillingWithoutProof(dialog)
            }
        }

        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wmlp = dialog.window?.attributes
        wmlp?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Preview of a freshly picked photo. Retake reopens the source chooser and closes the preview,
     * and Submit starts postSubmitDataFinal, which closes this dialog only once the server accepts
     * the photo.
     */
    private fun showDialog(bitmap: Bitmap) {
        val dialog = Dialog(context!!)
        dialog.window!!.setLayout(resources.displayMetrics.widthPixels, dialog.window!!.attributes.height)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.view_image)

        val imagePreview: ImageView = dialog.findViewById<View>(R.id.imagePreview) as ImageView
        val btnRetake: Button = dialog.findViewById<View>(R.id.btnRetake) as Button
        val btnSubmit: Button = dialog.findViewById<View>(R.id.btnSubmit) as Button

        imagePreview.setImageBitmap(bitmap)

        btnRetake.setOnClickListener {
            selectSourceImage()
            dialog.dismiss()
        }

        btnSubmit.setOnClickListener {
            postSubmitDataFinal(dialog)
        }

        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wmlp = dialog.window?.attributes
        wmlp?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Builds a new one-column layout manager and a new adapter on each call. Returns early without
     * touching the views when the fragment has no activity, for example when a response arrives
     * after it was detached.
     */
    fun loadShiftDataBilling(billingShiftModel: ArrayList<BillingDetailModel>){
        var supportFragmentManager = activity?.supportFragmentManager ?: return

        binding.cardShimmer.visibility = View.GONE
        binding.recyclerViewItem.visibility = View.VISIBLE

        recyclerView = binding.recyclerViewItem
        // Span count 1 and orientation 1, which is RecyclerView.VERTICAL, not reversed.
        gridLayoutManager = GridLayoutManager(ctx, 1,1,false)
        recyclerView!!.layoutManager = gridLayoutManager
        recyclerView!!.setHasFixedSize(true)
        billingModelDetail = ArrayList()
        // The adapter ends up holding the caller's list object itself.
        billingModelDetail = billingShiftModel
        billingShiftAdapter = BillingCodeDetailAdapter(ctx!!, billingModelDetail!!, supportFragmentManager, siteCode!!)

        recyclerView!!.adapter = billingShiftAdapter
        // Scrolls back to the first row after each reload.
        recyclerView!!.smoothScrollToPosition(0)
        // Turns off the RecyclerView's own saving of view state, so the framework does not restore
        // its scroll position.
        recyclerView!!.isSaveEnabled = false
    }
}

/*
 * Drives the two stages of a bank cash deposit for one site, and the "status" argument picks the
 * stage. With "20" it confirms an existing plan by taking a slip photo and a password. Otherwise
 * it plans a new deposit: it loads the draft document, its banks and the account number, then
 * submits a draft. Each server call is a Volley request whose listener writes into fragment fields
 * such as depoDocNo, bankCode, bankAccNo, isAuth and errMsg, and later steps read those fields, so
 * the order in which responses arrive decides what gets sent. After a draft succeeds, the receipt
 * dialog's capture button switches the same screen into the confirmation stage, which uploads the
 * photo and then submits the final record.
 */
package id.co.dravavel.retail.Pages.Setoran

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.integration.android.IntentIntegrator
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

import id.co.dravavel.retail.R
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.DateFormatHelper
import id.co.dravavel.retail.Helper.GlobalParam
import id.co.dravavel.retail.Helper.Terbilang
import id.co.dravavel.retail.Model.BankModel
import id.co.dravavel.retail.Pages.Camera.CameraCustomActivity
import id.co.dravavel.retail.Pages.Helper.AESEncryption
import id.co.dravavel.retail.Pages.Helper.FormatMoney
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Helper.snackBarMessage
import id.co.dravavel.retail.databinding.FragmentSetoranBankDetailBinding

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Also acts as the selection listener of the bank dropdown: loadBankDropdown registers this
 * fragment, and each selection runs onItemSelected, which starts the account number lookup for the
 * chosen bank.
 */
class SetoranBankDetailFragment : Fragment(), AdapterView.OnItemSelectedListener {

    /**
     * View binding inflated in onCreateView; nearly every method here reads or writes it, so none
     * of them may run before onCreateView has assigned it.
     */
    private lateinit var binding: FragmentSetoranBankDetailBinding

    /**
     * Root of the binding, kept as the anchor view for snackbar messages raised from dialogs and
     * network callbacks, where no clicked view is at hand.
     */
    lateinit var v: View

    /**
     * Application context taken in onCreateView; Volley queues, toasts, the bank adapter and
     * content resolver calls all use it, so it is null until onCreateView has run.
     */
    var ctx: Context? = null

    /**
     * Filled from the fragment arguments in onCreateView and sent as SiteCode, SiteCodeBy or stCd
     * in most requests; loadAccBank reads this field directly rather than taking it as a
     * parameter.
     */
    var siteCode: String? = ""
    var siteName: String? = ""
    var empNo: String? = ""
    /**
     * Deposit type text from the arguments, sent as AccountType when loading drafts and as
     * DepositType in every submit, reset and void request.
     */
    var type: String? = ""
    /**
     * Starts as the bare code from the arguments, but once onItemSelected runs it holds the whole
     * dropdown label "code - name", which the submit paths and the receipt split again on " - ".
     */
    var bankCode: String? = ""
    /**
     * Account number sent as DepositBankAccNo; it is set from the arguments in confirmation mode,
     * or from the first row that loadAccBank receives.
     */
    var bankAccNo: String? = ""
    var SumCashAmnt: String? = ""
    /**
     * Deposit document number. In confirmation mode it comes from the arguments; otherwise
     * loadDocNo's response sets it row by row, so it stays "" until that response arrives. It
     * feeds the upload file name, the receiver check and the final submit.
     */
    var depoDocNo: String? = ""

    /**
     * Used through angkaToTerbilang on a Long amount; every caller shows the result with " Rupiah"
     * appended.
     */
    val terbilang = Terbilang()

    /**
     * Password field of the dialog opened last; showDialog, showDialogReceiver and confirPassword
     * each rebind it, together with employeeNo and employeeName.
     */
    lateinit var txtPassword: EditText

    val formatDt = DateFormatHelper()

    val fm = FormatMoney()

    /**
     * Recreated by each submit, reset and void call and dismissed in their listeners; each call
     * replaces the reference, and a listener dismisses whatever dialog the field points to when it
     * runs.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Uri of the last gallery pick; validateFile checks its type and size before it is decoded.
     */
    private var imageUri: Uri? = null
    /**
     * Slip photo from the camera or the gallery. postSubmitDataFinal requires it to be set and
     * replaces it with its resized copy before uploading.
     */
    var bitMapImage: Bitmap? = null

    val msg = snackBarMessage()

    private var qrScanIntegrator: IntentIntegrator? = null

    /**
     * Holds the date chosen in the date picker, starting at the current date, and seeds the picker
     * each time it is opened again.
     */
    val myCalendar: Calendar = Calendar.getInstance()

    var empName: String? = ""

    /**
     * Last ERROR_MESSAGE from a login or receiver check; the dialogs show it when isAuth is false
     * and fall back to a fixed message when it is empty.
     */
    var errMsg = ""

    /**
     * Gate for the OK buttons of the three password dialogs. Each dialog resets it to false when
     * it opens, and within this file it is set from IS_AUTHENTICATED in the getEmpName and
     * getEmpNameReceiver responses.
     */
    var isAuth = false

    /**
     * Employee number field of the dialog opened last. The scan result and showFinishDialog's
     * employee line read it, so a dialog must have been opened before either of them runs.
     */
    lateinit var employeeNo: EditText
    lateinit var employeeName: EditText

    /**
     * Set to true once a slip photo has been decoded in onActivityResult; the confirm button will
     * not go on to confirPassword without it.
     */
    var checkBitmap = false

    /**
     * Creation timestamp from the creationDateTime argument, set in planning mode only;
     * showFinishDialog expects the yyyy-MM-dd HH:mm:ss.SSS pattern.
     */
    var creationDT: String? = null


    /**
     * Moment onCreateView ran; confirPassword compares the planned date against this moment, not
     * against the time of the confirmation tap.
     */
    var currentTime: Timestamp? = null

    /**
     * Base64 of the picked photo after onActivityResult, cleared at the start of each result;
     * postSubmitDataFinal overwrites it with the uploaded file's path before sending it as File64.
     */
    var imgStringOut = ""

    /**
     * Raw response body of the upload, taken as the stored file name; the final submit turns its
     * backslashes into slashes when it builds the path.
     */
    var fileNameImage = ""

    /**
     * Employee number confirmed by the last getEmpNameReceiver response, or null when the server
     * answered "null". While it is null, the password field in showDialog hands focus back to the
     * employee field. Being a field, it keeps its value across dialogs until the next response.
     */
    var empNoReceiver: String? = null


    /**
     * Sets up the toolbar and the amount and type fields, and wires the OK and cancel buttons. It
     * then reads the arguments for the chosen mode and, in planning mode, starts loadDocNo. The
     * returned root is also kept in v.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        binding = FragmentSetoranBankDetailBinding.inflate(inflater, container, false)
        binding.toolbar.closeApp.setImageResource(R.drawable.back_36)
        binding.toolbar.toolbarName.text = "Setoran Bank - Rencana Setor"
        binding.toolbar.closeApp.setOnClickListener {
            // A null name combined with POP_BACK_STACK_INCLUSIVE pops every entry on the
            // activity's back stack, not only this fragment.
            requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        binding.toolbar.customNav.visibility = View.GONE


        // Stored before any request is made, because every Volley queue, toast and adapter below
        // reads ctx.
        ctx = requireActivity().applicationContext

        // Captured once here; confirPassword later compares the planned date with the calendar day
        // of this value.
        currentTime = Timestamp(System.currentTimeMillis());


        empNo = SharedPreferencesManager.pref.empNo
        empName = SharedPreferencesManager.pref.name
        // Read once here and captured by the OK listener: "OPR" users go through the depositor
        // dialog first, and everyone else goes straight to the receiver dialog.
        var groupCode = SharedPreferencesManager.pref.groupCode
        val site = SharedPreferencesManager.pref.selectedSite
        val siteDesc = SharedPreferencesManager.pref.selectedSiteDesc

        binding.toolbar.txtSiteLogin.visibility = View.VISIBLE
        binding.toolbar.shimmerLayout.visibility = View.GONE
        binding.toolbar.txtSiteLogin.text =  "$site - $siteDesc"

        binding.jmlSetor.setText(SumCashAmnt?.toDoubleOrNull()?.let { fm.Money(it) })
        binding.type.setText(type)



        binding.btnCancel.setOnClickListener {
            cancelConfirmation()
        }

        binding.btnOk.setOnClickListener {
            // A text of one character or none, such as "" or "0", counts as no amount and stops
            // the flow here.
            if(binding.jmlSetor.text.length <= 1) {
                msg.msgError("Jumlah Setor tidak bisa 0", it)
            } else {
                // The status argument is read again on each tap, so the check taken here matches
                // the branch that built the view below.
                if (requireArguments().getString("status") == "20" ) {
                    if(checkBitmap) {
                        confirPassword()
                    } else {
                        msg.msgError("Mohon melangkapi foto slip setoran", it)
                    }
                } else {
                    // Planning mode needs a picked date and an account number; the number appears
                    // only after loadAccBank has answered for the selected bank.
                    if (binding.tanggal.text.toString() == "") {
                        msg.msgError("Mohon isi kolom tanggal", it)
                    } else {
                        if (binding.norek.text.toString() == "") {
                            msg.msgError("Kolom bank dan nomor rekening tidak boleh kosong", it)
                        } else {
                            val dateFormat1 = SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.ENGLISH)
                            val dateFormat2 = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
                            val dateFormat3 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

                            val dateString = Calendar.getInstance().time.toString()

                            val date2String = binding.tanggal.text.toString()
                            var date2: Date? = null
                            var date: Date? = null

                            try {
                                // dateFormat2 matches the dd-MMM-yyyy text that updateLabel writes
                                // into the date field.
                                date2 = dateFormat2.parse(date2String)
                                date = dateFormat1.parse(dateString)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }

                            var currentDate: String? = null
                            var date2Conv: String? = null
                            try {
                                currentDate = dateFormat3.format(date)
                                date2Conv = dateFormat3.format(date2)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }

                            if(groupCode == "OPR") {
                                showDialog()
                            } else {
                                showDialogReceiver()
                            }

                        }
                    }
                }
            }



        }

        // Confirmation mode: the plan already exists, so every value comes from the arguments, and
        // the date and bank controls are locked.
        if (requireArguments().getString("status") == "20" ) {
            siteCode = requireArguments().getString("siteCode")
            siteName = requireArguments().getString("siteCode")
            type = requireArguments().getString("type")
            val depoDate = requireArguments().getString("depoDate")
            val status = requireArguments().getString("status")
            SumCashAmnt = requireArguments().getString("SumCashAmnt")
            depoDocNo = requireArguments().getString("depoDocNo")
            bankAccNo = requireArguments().getString("bankAccNo")
            bankCode = requireArguments().getString("bankCode")
            val bankName = requireArguments().getString("bankName")
            val uniqueAmt = requireArguments().getString("uniqueAmount")!!
            val uniqueAmount = uniqueAmt.toDouble().toInt()


            binding.layoutSubmitDone.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.VISIBLE

            binding.jmlSlip.setText(uniqueAmt.toDoubleOrNull()?.let { fm.Money(it) })
            // angkaToTerbilang receives the whole-number part of the unique amount as a Long.
            binding.jmlTerbilang.setText(terbilang.angkaToTerbilang(uniqueAmount.toLong()) + " Rupiah")
            binding.btnOk.text = "Konfirmasi"
            binding.tanggal.isEnabled = false
            binding.bank.isEnabled = false

            binding.type.setText(type)
            binding.toolbar.toolbarName.text = "Setoran Bank - Konfirmasi Setor"

            binding.tanggal.setText(depoDate)
            binding.norek.setText(bankAccNo)

            binding.jmlSetor.setText(SumCashAmnt?.toDoubleOrNull()?.let { fm.Money(it) })




            //Load Bank Dropdown
            val arrList = ArrayList<BankModel>()
            // Maps the type text to the account type letter of the single dropdown entry: "Fuel"
            // gives F, "Non-Fuel" gives N, and any other value gives an empty string.
            val setAccType = when (type) {
                "Fuel" -> "F"
                "Non-Fuel" -> "N"
                else -> ""
            }
            // The dropdown gets one entry built from the arguments, so the planned bank is the
            // only one selectable. Selecting it runs onItemSelected, which clears norek and looks
            // the account number up again through loadAccBank.
            arrList.add(BankModel(setAccType.toString(), bankCode, bankName))
            loadBankDropdown(arrList)


            // The photo pickers are wired only in this mode; in planning mode, showFinishDialog
            // wires them after the receipt has been captured.
            binding.btnUpload.setOnClickListener {
                selectSourceImage()
            }

            binding.buktiImg.setOnClickListener {
                selectSourceImage()
            }

        } else {
            // Planning mode: only site, type, amount and creation time come from the arguments.
            // The document number, the bank list and the account number are filled in by the
            // chained requests that loadDocNo starts.
            siteCode = requireArguments().getString("siteCode")
            siteName = requireArguments().getString("siteName")
            type = requireArguments().getString("type")
            SumCashAmnt = requireArguments().getString("SumCashAmnt")
            creationDT = requireArguments().getString("creationDateTime")
            binding.type.setText(type)


            binding.jmlSetor.setText(SumCashAmnt?.toDoubleOrNull()?.let { fm.Money(it) })

            // Load List Document Number
            loadDocNo(siteCode, type, SumCashAmnt)

        }




        // Writing the picked day into myCalendar before updateLabel keeps the text field and the
        // next picker's starting date in step.
        val datePicker = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, monthOfYear)
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateLabel()
        }

        binding.tanggal.setOnClickListener {
            // activity is null once the fragment is detached, and the picker is then not shown.
            val activity = activity

            if (activity != null) {
                DatePickerDialog(
                    activity,
                    datePicker,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }

        }


        qrScanIntegrator = IntentIntegrator.forSupportFragment(this)
        qrScanIntegrator?.setOrientationLocked(false)

        v = binding.root

        return binding.root
    }

    /**
     * Uploads the bitmap as a PNG multipart part named "file" and reports through callback. It
     * passes true after storing the response text in fileNameImage, and false after showing the
     * server's Message or the raw error. docNo, siteCode and bitmap must be non-null, since the !!
     * checks throw before any request is made.
     */
    private fun uploadImage(
        context: Context?,
        bitmap: Bitmap?,
        docNo: String?,
        siteCode: String?,
        callback: (Boolean) -> Unit,
    ) {

        val requestQue = Volley.newRequestQueue(context)
        val docNo = docNo!!.replace("/", "_")
        val siteCode = siteCode!!.replace("-", "_")
        // For docNo "A/01/2" and siteCode "S-1", the name becomes "A_01_2-S_1".
        val fileName = "$docNo-$siteCode"



        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val imageByteArray = byteArrayOutputStream.toByteArray()
        val url: String = ActionUrl().RETAIL_URL + "UploadFile/UploadFile2"

        val request: VolleyMultipartRequest = object : VolleyMultipartRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {
                    val result = String(response.data)
                    fileNameImage = result

                    callback(true)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    // networkResponse is null when no HTTP reply came back, for example on a
                    // timeout; the access then throws and the catch shows the raw error text
                    // instead.
                    val responseBody = String(error.networkResponse.data, StandardCharsets.UTF_8)
                    val errors = JSONObject(responseBody)
                    val errorText = errors.getString("Message")
                    Toast.makeText(ctx, errorText, Toast.LENGTH_SHORT).show()

                    callback(false)
                } catch (e: Exception) {
                    Toast.makeText(ctx, error.toString(), Toast.LENGTH_LONG).show()

                    callback(false)
                }
            }) {

            // Supplies the single part keyed "file", carrying the derived file name and the PNG
            // bytes.
            override fun getByteData(): Map<String, DataParts> {
                val params: MutableMap<String, DataParts> = HashMap()
                params["file"] = DataParts(fileName, imageByteArray)
                return params
            }
        }

        requestQue.add(request)
    }

    /**
     * Shows a non-cancellable message whose only button pops the whole back stack, so it ends this
     * screen; the reset path also uses it for its success message.
     */
    fun showDialogError(msg: String) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("Ok") { _, _ ->
                requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

        val alert = builder.create()
        alert.show()
    }

    /**
     * Same as showDialogError, plus a Reset button that calls postDeleteDetailSetoran;
     * postSubmitData chooses this dialog when the server's message contains ESN2.
     */
    fun showDialogErrorWithOption(msg: String) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("Ok") { _, _ ->
                requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            .setNegativeButton("Reset") { _, _ ->
                postDeleteDetailSetoran()
            }

        val alert = builder.create()
        alert.show()
    }


    /**
     * Starts CameraCustomActivity with request code 0; the camera branch of onActivityResult
     * expects the photo back as a byte array extra named "bmp".
     */
    fun openCamera() {

        val intent = Intent(ctx, CameraCustomActivity::class.java)
        intent.putExtra("key", "0")
        startActivityForResult(intent, 0)


    }

    /**
     * Request code 1 routes the picked image Uri to the gallery branch of onActivityResult.
     */
    private fun openGalery() {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        startActivityForResult(intent, 1)
    }


    /**
     * Bottom-aligned dialog with camera and gallery icons; each icon starts its activity and
     * closes the dialog, and a touch outside also closes it.
     */
    private fun selectSourceImage() {
        val dialog = Dialog(requireActivity())
        val width = (resources.displayMetrics.widthPixels)
        // The size set before setContentView is replaced after show by full width and wrap-content
        // height, which is the size that lasts; the other dialogs here follow the same pattern.
        val height = (dialog.window!!.attributes.height)
        dialog.window!!.setLayout(width, height)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.pick_image_dialog)

        val pickCamera: ImageView = dialog.findViewById(R.id.pickCamera)
        val pickImage: ImageView = dialog.findViewById(R.id.pickImage)

        pickCamera.setOnClickListener {
            openCamera()
            dialog.dismiss()
        }

        pickImage.setOnClickListener {
            openGalery()
            dialog.dismiss()

        }


        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme;
        dialog.window?.setGravity(Gravity.BOTTOM)
    }


    /**
     * Asks for a cancellation reason before calling postSubmitDataVoid; the dialog only closes by
     * its own buttons, not by touching outside.
     */
    private fun cancelConfirmation() {
        val dialog = Dialog(requireActivity())
        val width = (resources.displayMetrics.widthPixels)
        val height = (dialog.window!!.attributes.height)
        dialog.window!!.setLayout(width, height)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.confirmation_dialog)

        val btnOk: Button = dialog.findViewById(R.id.btnOk)
        val btnCancel: Button = dialog.findViewById(R.id.btnCancel)
        val remarks: EditText = dialog.findViewById(R.id.remarks)

        btnOk.setOnClickListener {
            // The length must exceed five, so a five-character reason is rejected and six
            // characters is the minimum.
            if (remarks.text.length <= 5) {
                remarks.error = "Alasan kurang dari 5 karakter"
            } else {
                postSubmitDataVoid(remarks.text.toString())
                dialog.dismiss()
            }

        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme;
        dialog.window?.setGravity(Gravity.CENTER)

    }


    /**
     * Writes myCalendar as dd-MMM-yyyy with US month abbreviations, the form that the OK handler,
     * confirPassword and the submit requests read back from the date field.
     */
    private fun updateLabel() {
        val myFormat = "dd-MMM-yyyy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        binding.tanggal.setText(sdf.format(myCalendar.time))
    }


    /**
     * Fetches draft rows for this site, type and amount. For each row it adds document number,
     * account type, date and amount to the list, calls loadBank with that document number and
     * stores it in depoDocNo, so with several rows the last row's number stays. The list is
     * returned as soon as the request is queued and is filled only when the response arrives
     * later.
     */
    fun loadDocNo(siteCode: String?, type: String?, sumCashAmount: String?): ArrayList<String> {
        val bankList = ArrayList<String>()
        val requestQue = Volley.newRequestQueue(ctx)
        val url: String = ActionUrl().RETAIL_URL + "api/getSetoranDraft" // url
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {

                    val jsonObject = JSONObject(response)
                    val jsonArray = jsonObject.getJSONArray("data")
                    var jsonObj: JSONObject
                    var i: Int
                    i = 0
                    val size = jsonArray.length()
                    while (i < size) {
                        jsonObj = jsonArray.getJSONObject(i)
                        val DocNo = jsonObj.getString("DEPOSIT_DOC_NO").toString()
                        val accType = jsonObj.getString("ACCOUNT_TYPE").toString()
                        val depoDate = jsonObj.getString("DEPOSIT_DATETIME").toString()
                        val amount = jsonObj.getString("DEPOSIT_AMOUNT").toString()

                        bankList.add(DocNo)
                        bankList.add(accType)
                        bankList.add(depoDate)
                        bankList.add(amount)

                        // Each row starts its own bank lookup, and each answer rebuilds the
                        // dropdown, so with several rows the dropdown shows whichever bank list
                        // arrived last.
                        loadBank(DocNo, siteCode)

                        depoDocNo = DocNo

                        i++
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }


            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                // Reads Message from the error body; without a network response or a JSON body,
                // the generic connection toast is shown instead.
                try {
                    val responseBody = String(error.networkResponse.data, StandardCharsets.UTF_8)
                    val errors = JSONObject(responseBody)
                    val errorText = errors.getString("Message")
                    Toast.makeText(ctx, errorText, Toast.LENGTH_SHORT).show()

                } catch (e: Exception) {

                    Toast.makeText(
                        ctx,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()
                }

            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> =
                    HashMap()
                // toString turns a null value into the text "null", and that text is what the
                // server then receives.
                params["SiteCode"] = siteCode.toString()
                params["AccountType"] = type.toString()
                params["SumCashAmount"] = sumCashAmount.toString()


                return params
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                // The session headers are read from the preferences each time Volley asks for
                // them, so they follow the current login.
                headers["Authentication-Token"] = SharedPreferencesManager.pref.token.toString()
                headers["User-Request"] = SharedPreferencesManager.pref.empNo.toString()
                headers["User-Key"] = SharedPreferencesManager.pref.userKey.toString()
                return headers
            }
        }
        requestQue.add(stringRequest)
        return bankList
    }

    /**
     * Fetches the banks for one document and site and hands them to loadBankDropdown; like
     * loadDocNo, it returns its list before the response has filled it.
     */
    fun loadBank(docNo: String?, siteCode: String?): ArrayList<BankModel> {
        val bankList = ArrayList<BankModel>()
        val requestQue = Volley.newRequestQueue(ctx)
        val url: String = ActionUrl().RETAIL_URL + "api/getSetoranBankCode" // url
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {

                    val jsonObject = JSONObject(response)
                    val jsonArray = jsonObject.getJSONArray("data")
                    var jsonObj: JSONObject
                    var i: Int
                    i = 0
                    val size = jsonArray.length()
                    while (i < size) {
                        jsonObj = jsonArray.getJSONObject(i)
                        val accType = jsonObj.getString("ACCOUNT_TYPE").toString()
                        val bankCode = jsonObj.getString("BANK_CODE").toString()
                        val bankName = jsonObj.getString("BANK_NAME").toString()

                        bankList.add(BankModel(accType, bankCode, bankName))

                        i++
                    }

                    // Also called for an empty data array, which leaves the dropdown empty, so no
                    // selection occurs and norek stays unset.
                    loadBankDropdown(bankList)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    val responseBody = String(error.networkResponse.data, StandardCharsets.UTF_8)
                    val errors = JSONObject(responseBody)
                    val errorText = errors.getString("Message")
                    Toast.makeText(ctx, errorText, Toast.LENGTH_SHORT).show()

                } catch (e: Exception) {

                    Toast.makeText(
                        ctx,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()
                }

            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> =
                    HashMap()
                params["SiteCode"] = siteCode.toString()
                params["DocNo"] = docNo.toString()
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["Authentication-Token"] = SharedPreferencesManager.pref.token.toString()
                headers["User-Request"] = SharedPreferencesManager.pref.empNo.toString()
                headers["User-Key"] = SharedPreferencesManager.pref.userKey.toString()
                return headers
            }
        }
        requestQue.add(stringRequest)
        return bankList
    }


    /**
     * Builds one "bankCode - bankName" label per model in list order, replaces the adapter of the
     * bank control and registers this fragment for selection events.
     */
    private fun loadBankDropdown(arrayList: ArrayList<BankModel>) {
        val arrayAdapter: ArrayAdapter<*>

        var setBankCode: String
        var setBankName: String
        val listArrSpinner = ArrayList<String>()
        for (i in arrayList) {
            setBankName = i.bankName.toString()
            setBankCode = i.bankCode + " - " + setBankName
            listArrSpinner.add(setBankCode)

        }

        // ctx must be set, and onCreateView sets it before any request that leads here is started.
        arrayAdapter = ArrayAdapter(ctx!!, R.layout.list_item_dropdown, listArrSpinner)
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.bank.setAdapter(arrayAdapter)
        binding.bank.onItemSelectedListener = this

    }

    /**
     * Looks up account numbers for the selected bank code at the site held in the siteCode field.
     * Each row adds four strings in the order type, code, name, account, so index 3 is the first
     * row's account number. With two rows the list has 8 entries, and the second row's account is
     * not used.
     */
    private fun loadAccBank(bankCode: String?): ArrayList<String> {
        val accBankList = ArrayList<String>()
        val requestQue = Volley.newRequestQueue(ctx)
        val url: String = ActionUrl().RETAIL_URL + "api/getSetoranBankAccountNo" // url
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val jsonArray = jsonObject.getJSONArray("data")
                    for (i in 0 until jsonArray.length()) {
                        val jsonObj = jsonArray.getJSONObject(i)

                        val accType = jsonObj.getString("ACCOUNT_TYPE").toString()
                        val bankCode = jsonObj.getString("BANK_CODE").toString()
                        val bankName = jsonObj.getString("BANK_NAME").toString()
                        val bankAccnNo = jsonObj.getString("BANK_ACCOUNT_NO").toString()

                        accBankList.add(accType)
                        accBankList.add(bankCode)
                        accBankList.add(bankName)
                        accBankList.add(bankAccnNo)
                    }
                    // With no rows, nothing is written here, and norek keeps the empty text that
                    // onItemSelected set.
                    if (accBankList.size > 3) {
                        bankAccNo = accBankList[3].toString()
                        binding.norek.setText(accBankList[3])
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    val responseBody = String(error.networkResponse.data, StandardCharsets.UTF_8)
                    val errors = JSONObject(responseBody)
                    val errorText = errors.getString("Message")
                    Toast.makeText(ctx, errorText, Toast.LENGTH_SHORT).show()

                } catch (e: Exception) {

                    Toast.makeText(
                        ctx,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()
                }

            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> =
                    HashMap()

                params["SiteCode"] = siteCode.toString()
                params["BankCode"] = bankCode.toString()
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["Authentication-Token"] = SharedPreferencesManager.pref.token.toString()
                headers["User-Request"] = SharedPreferencesManager.pref.empNo.toString()
                headers["User-Key"] = SharedPreferencesManager.pref.userKey.toString()
                return headers
            }
        }
        requestQue.add(stringRequest)
        return accBankList
    }


    /**
     * Stores the full label, for example "C1 - Name1", in bankCode, clears norek and passes the
     * part before the first " - ", here "C1", to loadAccBank.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, rowId: Long) {
        bankCode = parent!!.getItemAtPosition(position).toString()

        val selectedBank = bankCode!!
        val splitA = selectedBank.split(" - ").toTypedArray()
        binding.norek.setText("")

        loadAccBank(splitA[0])

        Log.d("TAG", "loadBankDropdown: " + splitA[0])
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }


    /**
     * Depositor step for OPR users: the employee number is typed or scanned, each edit checks it
     * again with getEmpNameReceiver, and OK moves on to showDialogReceiver only when isAuth is
     * true.
     */
    private fun showDialog() {

        isAuth = false

        val dialog = Dialog(requireActivity())
        val width = (resources.displayMetrics.widthPixels)
        val height = (dialog.window!!.attributes.height)
        dialog.window!!.setLayout(width, height)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.setoran_dialog)

        val nominal: TextView = dialog.findViewById(R.id.nominal)
        val pwdLayout: TextInputLayout = dialog.findViewById(R.id.pwdLayout)
        employeeNo = dialog.findViewById(R.id.empNo)
        employeeName = dialog.findViewById(R.id.empName)
        txtPassword = dialog.findViewById(R.id.txtPassword)


        employeeNo.setTextColor(Color.DKGRAY);
        employeeName.setTextColor(Color.DKGRAY);

        val amount = SumCashAmnt?.let { fm.Money(it.toDouble()) }
        val strTxt = "Rp " + amount
        nominal.setText(strTxt)

        val btnCancel: Button = dialog.findViewById(R.id.btnCancel)
        val btnOk: Button = dialog.findViewById(R.id.btnOk)


        txtPassword.addTextChangedListener(ShowDialogTextWatcher(pwdLayout, this))



        // Until empNoReceiver is known, focusing the password field sends focus back to the
        // employee number, so the password cannot be typed first.
        txtPassword.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    if(empNoReceiver == null) {
                        txtPassword.clearFocus()
                        employeeNo.requestFocus()

                    }

                }
            }
        }


        employeeNo.imeOptions = EditorInfo.IME_ACTION_DONE

        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard's done action moves focus from the employee number to the password field
        // and consumes the event.
        employeeNo.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                employeeNo.clearFocus()
                txtPassword.requestFocus()
                true
            } else {
                false
            }
        }



        // Each change to the employee number sends a receiver check with the current password, and
        // an empty password is sent as "". depoDocNo is "" until loadDocNo has answered.
        employeeNo.addTextChangedListener(object : TextWatcher {
            private var noemp: String = ""

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                noemp = s.toString();
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val passWord = txtPassword.text.toString();
                var passWordAes = "";
                // encrypt runs even for an empty password, but its result is used only when the
                // password field has text.
                val enc = AESEncryption.AesEnc.encrypt(passWord)!!;
                if (passWord.isNotEmpty()) {
                    passWordAes = enc;
                }


                getEmpNameReceiver(s.toString(), passWordAes, siteCode!!, depoDocNo!!);
            }

        })

        // Leaving the employee field without a recognised receiver only shows a toast; it is the
        // OK button's isAuth check that keeps the dialog from moving on.
        employeeNo.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (!hasFocus) {
                    if (empNoReceiver == null) {
                        Toast.makeText(
                            ctx,
                            "ID yang diinput tidak terdaftar dalam shift yang akan disetorkan",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }


        // compoundDrawables index 2 is the right-hand drawable. A release whose rawX lies within
        // that drawable's width from the field's right edge opens the scanner and consumes the
        // touch.
        employeeNo.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val drawableRight = 2
                if(event.rawX >= (employeeNo.right - employeeNo.compoundDrawables[drawableRight].bounds.width())) {
                    openQrCode()
                    Log.d("TAG", "showDialogReceiver: openQr")
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }

        // A failed check keeps the dialog open; errMsg from the last response is shown when it has
        // text, otherwise a fixed password message.
        btnOk.setOnClickListener {

            if(isAuth){
                showDialogReceiver()
                dialog.dismiss()
            } else {

                if (errMsg == "") {
                    pwdLayout.error = "Password tidak sesuai, hubungi IT untuk reset password."
                } else {
                    pwdLayout.error = errMsg
                }

            }
        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme;
        dialog.window?.setGravity(Gravity.BOTTOM)
    }


    private fun showKeyboard(view: View) {
        val inputManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Receiver step: reuses the setoran_dialog layout with the logged-in employee's number and
     * name filled in and locked, and runs postSubmitData once isAuth is true. It is reached from
     * showDialog, or directly from the OK button for users outside OPR.
     */
    private fun showDialogReceiver() {

        isAuth = false

        val dialog = Dialog(requireActivity())
        val width = (resources.displayMetrics.widthPixels)
        val height = (dialog.window!!.attributes.height)
        dialog.window!!.setLayout(width, height)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.setoran_dialog)

        val nominal: TextView = dialog.findViewById(R.id.nominal)
        val title: TextView = dialog.findViewById(R.id.titleDialog)
        employeeNo = dialog.findViewById(R.id.empNo)
        val pwdLayout: TextInputLayout = dialog.findViewById(R.id.pwdLayout)

        employeeName = dialog.findViewById(R.id.empName)
        txtPassword = dialog.findViewById(R.id.txtPassword)

        title.text = "Masukan ID dan Password yang Menerima"
        val amount = SumCashAmnt?.let { fm.Money(it.toDouble()) }
        val strTxt = "Rp " + amount
        nominal.setText(strTxt)

        // The employee number cannot be edited here; it is fixed to the employee read from the
        // preferences in onCreateView.
        employeeNo.isEnabled = false
        employeeNo.setBackgroundResource(R.drawable.border_dropdown_disabled);

        employeeNo.setText(empNo)
        employeeName.setText(empName)

        employeeNo.setTextColor(Color.DKGRAY);
        employeeName.setTextColor(Color.DKGRAY);



        txtPassword.addTextChangedListener(ShowDialogReceiverTextWatcher(pwdLayout, this))

        val btnCancel: Button = dialog.findViewById(R.id.btnCancel)
        val btnOk: Button = dialog.findViewById(R.id.btnOk)



        // A mismatch keeps the dialog open with the fixed message; unlike showDialog, this dialog
        // does not show errMsg.
        btnOk.setOnClickListener {

            if (isAuth) {

                postSubmitData()
                dialog.dismiss()
            } else {

                pwdLayout.error = "Password tidak sesuai, hubungi IT untuk reset password."

                Log.d("TAG", "showDialog: Pass Penerima salah")


            }
        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme;
        dialog.window?.setGravity(Gravity.BOTTOM)

    }

    fun openQrCode() {
        // on below line we are calling a method to scan code.
        val options = ScanOptions()
        options.setOrientationLocked(false)
        // on below line we are passing a message to display in scanner screen to scanner code.
        options.setPrompt("Scan Employee No")
        // on below line we are setting a beep enable
        // to display while scanner the code.
        options.setBeepEnabled(true)
        barcodeLauncher.launch(options)
    }


    // on below line we are creating a variable for our ACTIVITY RESULT LAUNCHER
    // and we are calling a register for activity for result method to get the value from barcode launcher.
    private val barcodeLauncher = registerForActivityResult(ScanContract()) { result ->
        // on below line we are checking the result for our contents.
        if (result.contents == null) {
            // on below line we are displaying a toast message as cancelled scan.
            Toast.makeText(context, "Tidak ada data pada Qrcode", Toast.LENGTH_LONG).show()

        } else {

            // Setting the text also fires the employee number watcher from showDialog, so a scan
            // starts both a receiver check and a login check with an empty password. Both
            // responses write isAuth and errMsg, and whichever arrives last decides.
            employeeNo.setText(result.contents)
            getEmpName(result.contents, "")

        }
    }

    /**
     * Handles both photo sources by request code: 1 is the gallery and 0 the camera. A null data
     * Intent, as a cancelled gallery pick returns, clears the preview and checkBitmap and shows
     * the upload button again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cleared first, so a failed or cancelled result never leaves an older photo's Base64
        // behind.
        imgStringOut = ""
        if (data != null) {
            if (requestCode == 1) {

                imageUri = data.data
                try {
                    // 5 * 1024 * 1024 is 5,242,880 bytes. validateFile throws for larger files or
                    // non-image types, and the catch shows its message while the previous preview
                    // and checkBitmap stay as they were.
                    validateFile(imageUri, 5 * 1024 * 1024L)

                    val bitmap = MediaStore.Images.Media.getBitmap(
                        ctx?.contentResolver,
                        Uri.parse(imageUri.toString())
                    )

                    imgStringOut =
                        Base64.encodeToString(BitmaptoBase64(bitmap), Base64.NO_WRAP)
                    bitMapImage = bitmap


                    binding.buktiImg.setImageBitmap(bitmap)
                    binding.btnUpload.visibility = View.INVISIBLE
                    checkBitmap = true

                } catch (e: Exception) {
                    Toast.makeText(ctx, e.message, Toast.LENGTH_SHORT).show()
                }

            } else if (requestCode == 0) {
                try {
                    // This branch expects encoded image bytes under "bmp"; a missing extra makes
                    // the !! throw, and the catch resets the preview and checkBitmap.
                    val extras = data.getByteArrayExtra("bmp")
                    bitMapImage = BitmapFactory.decodeByteArray(extras, 0, extras!!.size)

                    binding.buktiImg.setImageBitmap(bitMapImage)
                    binding.btnUpload.visibility = View.INVISIBLE
                    imgStringOut =
                        Base64.encodeToString(BitmaptoBase64(bitMapImage!!), Base64.NO_WRAP)
                    checkBitmap = true
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkBitmap = false
                    binding.buktiImg.setImageBitmap(null)
                    binding.btnUpload.visibility = View.VISIBLE
                }
            }
        } else {
            msg.msgError("Foto di batalkan", v)
            binding.buktiImg.setImageBitmap(null)
            checkBitmap = false
            binding.btnUpload.visibility = View.VISIBLE
        }
    }



    /**
     * Returns PNG bytes, not Base64; the callers do the encoding with Base64.NO_WRAP. The quality
     * value 0 has no effect on lossless PNG output.
     */
    fun BitmaptoBase64(bitmapImage: Bitmap): ByteArray {

        val stream = ByteArrayOutputStream()
        bitmapImage.compress(Bitmap.CompressFormat.PNG, 0, stream)
        val imageBytes = stream.toByteArray()

        return imageBytes
    }



    /**
     * Final step in confirmation mode: the logged-in employee enters the password again. Once
     * isAuth is true, the planned date is checked against the day the screen was opened before
     * postSubmitDataFinal runs.
     */
    private fun confirPassword() {

        isAuth = false
        errMsg = ""

        val dialog = Dialog(requireActivity())
        val width = (resources.displayMetrics.widthPixels)
        val height = (dialog.window!!.attributes.height)
        dialog.window!!.setLayout(width, height)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.confirm_password)

        val txtlayout: TextInputLayout = dialog.findViewById(R.id.pwdLayout)
        employeeNo = dialog.findViewById(R.id.empNo)

        employeeNo = dialog.findViewById(R.id.empNo)
        employeeName = dialog.findViewById(R.id.empName)
        txtPassword = dialog.findViewById(R.id.txtPassword)

        employeeNo.setTextColor(Color.BLACK);
        employeeName.setTextColor(Color.BLACK);

        employeeNo.setText(empNo)
        employeeName.setText(empName)


        val btnCancel: Button = dialog.findViewById(R.id.btnCancel)
        val btnOk: Button = dialog.findViewById(R.id.btnOk)


        txtPassword.addTextChangedListener(ConfirPasswordTextWatcher(txtlayout, this))

        btnOk.setOnClickListener {
            if (isAuth){
                var currDate = ""



                //Compare Date
                try {
                    val convTime_Old = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                    val curSdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)
                    val curformat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    var strFormattedDate = ""
                    try {
                        // The field holds dd-MMM-yyyy; replacing "-" with spaces lets the dd MMM
                        // yyyy pattern read it.
                        val dt_old: Date = convTime_Old.parse(binding.tanggal.text.toString().replace("-", " "))
                        // Timestamp prints as date, time and fraction, which curSdf reads; both
                        // dates are then reduced to yyyy-MM-dd, so the time of day plays no part
                        // in the comparison.
                        val curDate = curSdf.parse(currentTime.toString())
                        strFormattedDate = curformat.format(curDate)
                        try {
                            currDate = curformat.format(dt_old)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    // If either inner parse failed, its string is still "", so parse throws here
                    // and the outer catch shows the exception text and closes the dialog.
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    val date1: Date = format.parse(strFormattedDate)
                    val date2: Date = format.parse(currDate)

                    // Submits when the opening day is the planned day or later: a plan for the
                    // previous day passes, while a plan for the next day shows the error and
                    // closes the dialog.
                    if (date1.after(date2) || date1.compareTo(date2) == 0) {
                        postSubmitDataFinal()
                        dialog.dismiss()
                    } else  {
                        msg.msgError("Tanggal Konfirmasi Setoran Tidak Boleh Lebih Cepat Dari Tanggal Rencana Setoran", v)
                        dialog.dismiss()
                    }



                } catch (e: Exception) {
                    msg.msgError(e.toString(), v)
                    dialog.dismiss()
                }


            } else {

                if (errMsg == "") {
                    txtlayout.error = "Password tidak sesuai, hubungi IT untuk reset password."
                } else {
                    txtlayout.error = errMsg
                }

            }

        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme;
        dialog.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Saves the plan as a draft with date, bank code, account, type, employee and site. A
     * "success" message opens showFinishDialog with the server's uniqueAmount, while errors end
     * the screen through showDialogError or offer a reset.
     */
    fun postSubmitData() {
        progressDialog = ProgressDialog(activity).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
        }
        progressDialog.setTitle("Menyimpan")
        progressDialog.setMessage("Mohon Tunggu")
        progressDialog.setCancelable(false)
        progressDialog.show()

        val requestQue = Volley.newRequestQueue(ctx)
        val masterUrl = ActionUrl()

        // The date is read when the request is built; postSubmitDataFinal reads the field inside
        // getParams instead.
        val depoDate = binding.tanggal.text.toString()

        val bank = bankCode!!

        // The selected spinner text "code - name" is split on " - ": splitBank[0] is sent as
        // DepositBankCode; the account number comes from bankAccNo.
        val splitBank = bank.split(" - ").toTypedArray()

        val url: String = masterUrl.RETAIL_URL + "api/SetoranSubmitDraft" // url
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {

                    val jsonObject = JSONObject(response)
                    val message = jsonObject.getString("message")
                    // uniqueAmount is read before message is checked, so a reply without it goes
                    // to the JSONException catch, which only closes the progress dialog.
                    val uniqueAmt = jsonObject.getString("uniqueAmount")

                    if (message == "success") {
                        showFinishDialog(uniqueAmt)
                    }

                    progressDialog.dismiss()

                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressDialog.dismiss()

                }

            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")

                progressDialog.dismiss()
                try {

                    val responseBody = String(error.networkResponse.data, StandardCharsets.UTF_8)
                    val errors = JSONObject(responseBody)
                    val errorText = errors.getString("Message")
                    // Only messages containing ESN2 get the Reset option; the toast shows the same
                    // text in both cases.
                    val checkErr = errorText.contains("ESN2")

                    if(checkErr) {
                        showDialogErrorWithOption(errorText)
                    } else {
                        showDialogError(errorText)
                    }



                    Toast.makeText(ctx, errorText, Toast.LENGTH_SHORT).show()

                } catch (e: Exception) {

                    Toast.makeText(ctx, "Something went wrong, please check your internet connection!", Toast.LENGTH_LONG).show()
                }


            }) {
            override fun getParams(): Map<String, String> {



                    val params: MutableMap<String, String> = HashMap()
                    params["DepositDate"] = depoDate
                    params["DepositBankCode"] = splitBank[0]
                    params["DepositBankAccNo"] = bankAccNo.toString()
                    params["RemarkCashier"] = ""
                    params["EmployeeNo"] = empNo.toString()
                    params["DepositType"] = type.toString()
                    params["SiteCodeBy"] = siteCode.toString()
                    return params

            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["Authentication-Token"] = SharedPreferencesManager.pref.token.toString()
                headers["User-Request"] = SharedPreferencesManager.pref.empNo.toString()
                headers["User-Key"] = SharedPreferencesManager.pref.userKey.toString()
                return headers
            }
        }

        requestQue.add(stringRequest)

    }

    /**
     * Resizes and uploads the slip photo. Only after the upload succeeds does it send the complete
     * record, with document number, amount and stored file path, to the same draft endpoint. A
     * failed upload disables the buttons and photo controls without sending the record.
     */
    fun postSubmitDataFinal() {
        progressDialog  = ProgressDialog(activity).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
        }
        progressDialog.setTitle("Proses Submit")
        progressDialog.setMessage("Mohon Tunggu")
        progressDialog.setCancelable(false)
        progressDialog.show()


        // bitMapImage must be set here; a decoded photo sets it together with checkBitmap, which
        // the OK button checks before confirPassword can open.
        var bitmap = bitMapImage!!




        // Mendapatkan lebar dan tinggi gambar asli
        val width = bitmap.width
        val height = bitmap.height

        var newWidth: Int = 1024
        var newHeight: Int  = 768

        // The target size is fixed, not proportional: landscape or square images become 1024x768
        // and portrait ones 768x1024. A 4000x3000 photo keeps its shape, while a 4000x2000 one is
        // stretched to 1024x768.
        if (width >= height) {
            newWidth = 1024
            newHeight = 768
        } else {
            newWidth = 768
            newHeight = 1024
        }


// Mengubah ukuran gambar dengan ukuran baru
        bitMapImage  = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)



        // depoDocNo and siteCode must be non-null, since uploadImage asserts both; the callback
        // runs when Volley delivers the upload response.
        uploadImage(context, bitMapImage, depoDocNo, siteCode) { ret ->
            if (ret) {

                val requestQue = Volley.newRequestQueue(ctx)


                val masterUrl = ActionUrl()

                // bankCode holds the whole spinner label, not a bare code. It is split on " - " so
                // that index 0 can be sent as the bank code field.
                // Any change to the label format in loadBankDropdown shifts these indexes.
                val splitBank = bankCode!!.split(" - ").toTypedArray()

                // A SumCashAmnt of "250000.00" gives 250000; any fraction is dropped before it is
                // sent as DepositAmount.
                val intUniqueAmt = SumCashAmnt!!.toDouble().toInt()

                val param = GlobalParam()

                val url: String = masterUrl.RETAIL_URL + "api/SetoranSubmitDraft" // url
                // With rootFolder "R" and a response of "a\b.png", the path becomes "R/a/b.png".
                imgStringOut = param.rootFolder + "/" + fileNameImage.replace("\\", "/")
                val stringRequest: StringRequest = object : StringRequest(
                    Method.POST, url,
                    Response.Listener { response ->
                        try {

                            val jsonObject = JSONObject(response)
                            val message = jsonObject.getString("message")

                            if (message == "success") {


                                // The record is final, so the controls are hidden or disabled, and
                                // the close button now finishes the whole activity instead of
                                // popping the back stack.
                                binding.btnOk.visibility = View.INVISIBLE
                                binding.btnCancel.visibility = View.INVISIBLE
                                binding.buktiImg.isEnabled = false
                                binding.btnUpload.isEnabled = false

                                binding.toolbar.closeApp.setImageResource(R.drawable.close_36)
                                binding.toolbar.closeApp.setOnClickListener {
                                    getActivity()?.finish()
                                }

                                showFinishDialogMessage()
                            }

                            progressDialog.dismiss()

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            progressDialog.dismiss()
                        }

                    }, Response.ErrorListener { error ->
                        Log.d("Tag", "error => $error")

                        progressDialog.dismiss()

                        try {
                            val responseBody =
                                String(error.networkResponse.data, StandardCharsets.UTF_8)
                            val errors = JSONObject(responseBody)
                            val errorText = errors.getString("Message")
                            showDialogError(errorText)


                            Toast.makeText(ctx, errorText, Toast.LENGTH_SHORT).show()

                        } catch (e: Exception) {

                            Toast.makeText(
                                ctx,
                                "Something went wrong, please check your internet connection!",
                                Toast.LENGTH_LONG
                            ).show()
                        }


                    }) {


                    override fun getParams(): Map<String, String> {


                        val params: MutableMap<String, String> = HashMap()
                        params["DepositDate"] = binding.tanggal.text.toString()
                        params["DepositBankCode"] = splitBank[0]
                        params["DepositBankAccNo"] = bankAccNo.toString()
                        params["RemarkCashier"] = ""
                        params["EmployeeNo"] = empNo.toString()
                        params["DepositType"] = type.toString()
                        params["File64"] = imgStringOut
                        params["RemarkReceiver"] = ""
                        params["DepositorNo"] = ""
                        params["SiteCodeBy"] = siteCode.toString()
                        params["DepositDocNo"] = depoDocNo.toString()
                        params["DepositAmount"] = intUniqueAmt.toString()
                        return params


                    }

                    @Throws(AuthFailureError::class)
                    override fun getHeaders(): Map<String, String> {
                        val headers: MutableMap<String, String> =
                            HashMap()
                        headers["Authentication-Token"] = SharedPreferencesManager.pref.token.toString()
                        headers["User-Request"] = SharedPreferencesManager.pref.empNo.toString()
                        headers["User-Key"] = SharedPreferencesManager.pref.userKey.toString()
                        return headers
                    }
                }
                // Zero retries are allowed, so Volley sends this final submit only once.
                stringRequest.setRetryPolicy(DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))

                requestQue.add(stringRequest)

            } else {
                // The screen stays locked after a failed upload; the toolbar button is still there
                // to leave the screen.
                binding.btnOk.visibility = View.INVISIBLE
                binding.btnCancel.visibility = View.INVISIBLE
                binding.buktiImg.isEnabled = false
                binding.btnUpload.isEnabled = false

                progressDialog.dismiss()
                Toast.makeText(ctx, "Upload file image tidak dapat diproses", Toast.LENGTH_SHORT).show()
            }
        }

    }


    /**
     * Reset offered by showDialogErrorWithOption: asks the server to delete the draft detail for
     * this date, employee, type and site. On success it shows a message whose OK pops the back
     * stack, so the user starts the selection again.
     */
    fun postDeleteDetailSetoran() {
        progressDialog  = ProgressDialog(activity).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
        }
        progressDialog.setTitle("Proses Reset")
        progressDialog.setMessage("Mohon Tunggu")
        progressDialog.setCancelable(false)
        progressDialog.show()

        val requestQue = Volley.newRequestQueue(ctx)


        val masterUrl = ActionUrl()

        val url: String = masterUrl.RETAIL_URL + "api/SetoranDeleteDetail" // url
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {

                    val jsonObject = JSONObject(response)
                    val message = jsonObject.getString("message")

                    if (message == "success") {
                        // The success message also goes through showDialogError, so its OK leaves
                        // the screen.
                        showDialogError("Reset setoran berhasil, silahkan ulangi pilih transaksi & shift")
                    }
                    progressDialog.dismiss()

                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressDialog.dismiss()
                }

            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")

                progressDialog.dismiss()
                try {
                    val responseBody = String(error.networkResponse.data, StandardCharsets.UTF_8)
                    val errors = JSONObject(responseBody)
                    val errorText = errors.getString("Message")
                    showDialogError(errorText)


                    Toast.makeText(ctx, errorText, Toast.LENGTH_SHORT).show()

                } catch (e: Exception) {

                    Toast.makeText(ctx, "Something went wrong, please check your internet connection!", Toast.LENGTH_LONG).show()
                }


            }) {
            override fun getParams(): Map<String, String> {




                val params: MutableMap<String, String> = HashMap()
                params["DepositDate"] = binding.tanggal.text.toString()
                params["DepositBankCode"] = "cd"
                params["DepositBankAccNo"] = "cd"
                params["RemarkCashier"] = ""
                params["EmployeeNo"] = empNo.toString()
                params["DepositType"] = type.toString()
                params["SiteCodeBy"] = siteCode.toString()
                return params

            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["Authentication-Token"] = SharedPreferencesManager.pref.token.toString()
                headers["User-Request"] = SharedPreferencesManager.pref.empNo.toString()
                headers["User-Key"] = SharedPreferencesManager.pref.userKey.toString()
                return headers
            }
        }
        stringRequest.setRetryPolicy(DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))

        requestQue.add(stringRequest)
    }


    /**
     * Fetches the sites for an employee number and shows the first one as "code - description" in
     * the toolbar of the given binding. Its ctx and binding parameters shadow the fields of the
     * same names.
     */
    fun loadSiteCodeToolbar(empNo: String?, ctx: Context, binding: FragmentSetoranBankDetailBinding) {

        val requestQue = Volley.newRequestQueue(ctx)
        val masterUrl = ActionUrl()

        val siteCodeList = ArrayList<SetoranHistoryFragment.siteCodeModel>()
        val url: String = masterUrl.RETAIL_URL + "api/getSiteCodeFromEmpSelected/" + empNo + "/" // url
        val stringRequest: StringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener { response ->
                try {




                    val jsonObject = JSONObject(response)
                    val jsonArray = jsonObject.getJSONArray("data")
                    var jsonObj: JSONObject
                    var i: Int
                    i = 0
                    val size = jsonArray.length()
                    while (i < size) {
                        jsonObj = jsonArray.getJSONObject(i)

                        val siteCode = jsonObj.getString("SITE_CODE")
                        val desc = jsonObj.getString("SITE_DESCRIPTION")

                        siteCodeList.add(SetoranHistoryFragment.siteCodeModel(siteCode, desc, ""))

                        i++
                    }

                    binding.toolbar.txtSiteLogin.visibility = View.VISIBLE
                    binding.toolbar.shimmerLayout.visibility = View.GONE

                    try {
                        // An empty data array makes index 0 throw, and the catch opens
                        // showDialogError, which pops the back stack.
                        binding.toolbar.txtSiteLogin.text =  siteCodeList[0].siteCode + " - " + siteCodeList[0].desc
                    } catch (e: Exception) {
                        showDialogError("Tidak ada site yang di pilih")

                    }







                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    val responseBody = String(error.networkResponse.data, StandardCharsets.UTF_8)
                    val errors = JSONObject(responseBody)
                    val errorText = errors.getString("Message")
                    Toast.makeText(ctx, errorText, Toast.LENGTH_SHORT).show()

                } catch (e: Exception) {

                    Toast.makeText(ctx, "Something went wrong, please check your internet connection!", Toast.LENGTH_LONG).show()
                }

            }) {

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["Authentication-Token"] = SharedPreferencesManager.pref.token.toString()
                headers["User-Request"] = SharedPreferencesManager.pref.empNo.toString()
                headers["User-Key"] = SharedPreferencesManager.pref.userKey.toString()
                return headers
            }
        }

        requestQue.add(stringRequest)
    }

    /**
     * Cancels the deposit with the cashier's remark. On success the controls are locked, the title
     * changes and the close button finishes the activity. On error, both a snackbar and
     * showDialogError show the server message.
     */
    fun postSubmitDataVoid(remarks: String) {
        progressDialog  = ProgressDialog(activity).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
        }
        progressDialog.setTitle("Proses Pembatalan")
        progressDialog.setMessage("Mohon Tunggu")
        progressDialog.setCancelable(false)
        progressDialog.show()

        val requestQue = Volley.newRequestQueue(ctx)

        val url: String = ActionUrl().RETAIL_URL + "api/SetoranSubmitVoid" // url
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {

                    val jsonObject = JSONObject(response)
                    val message = jsonObject.getString("message")
                    if (message == "success") {


                        // A new snackBarMessage instance is used here; the message goes to the
                        // root view v.
                        snackBarMessage().msgSuccess("Pembatalan Berhasil", v)


                        binding.btnOk.visibility = View.INVISIBLE
                        binding.btnCancel.visibility = View.INVISIBLE
                        binding.buktiImg.isEnabled = false
                        binding.btnUpload.isEnabled = false

                        binding.toolbar.closeApp.setImageResource(R.drawable.close_36)
                        binding.toolbar.toolbarName.text = "Setoran Bank - Pembatalan Setor"
                        binding.toolbar.closeApp.setOnClickListener {
                            getActivity()?.finish()
                        }
                    }

                    progressDialog.dismiss()

                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressDialog.dismiss()
                }

            }, Response.ErrorListener { error ->


                try {
                    val responseBody = String(error.networkResponse.data, StandardCharsets.UTF_8)
                    val errors = JSONObject(responseBody)
                    val errorText = errors.getString("Message")
                    Log.d("Tag", "error => $errorText")
                    msg.msgError(errorText, v)


                    showDialogError(errorText)

                    progressDialog.dismiss()

                } catch (e: Exception) {
                    msg.msgError("Something went wrong, please check your internet connection!", v)
                    progressDialog.dismiss()
                }
            }) {
            override fun getParams(): Map<String, String> {



                val params: MutableMap<String, String> = HashMap()
                params["DepositDate"] = binding.tanggal.text.toString()
                params["DepositBankCode"] = "cd"
                params["DepositBankAccNo"] = "cd"
                params["RemarkCashier"] = remarks
                params["EmployeeNo"] = empNo.toString()
                params["DepositType"] = type.toString()
                params["SiteCodeBy"] = siteCode.toString()
                return params

            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["Authentication-Token"] = SharedPreferencesManager.pref.token.toString()
                headers["User-Request"] = SharedPreferencesManager.pref.empNo.toString()
                headers["User-Key"] = SharedPreferencesManager.pref.userKey.toString()
                return headers
            }
        }

        requestQue.add(stringRequest)
    }

    /**
     * Checks an employee number and password against the mobile login endpoint, sending the
     * device's ANDROID_ID and no session headers. The name is shown only when the reply's EMP_NAME
     * has text.
     */
    fun getEmpName(empNo: String, pwd: String) {
        val requestQue = Volley.newRequestQueue(ctx)
        val masterUrl = ActionUrl()

        val androidId = Settings.Secure.getString(ctx?.contentResolver, Settings.Secure.ANDROID_ID)


        val url: String = masterUrl.RETAIL_URL + "api/mobilelogin" // url
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)

                    val isAuthErr = jsonObject.getBoolean("IS_AUTHENTICATED")

                    // isAuth is stored before the other fields are read, so a reply missing
                    // ERROR_MESSAGE or EMP_NAME still updates isAuth but leaves errMsg and the
                    // name as they were.
                    isAuth = isAuthErr

                    val innerText =jsonObject.getString("ERROR_MESSAGE")

                    errMsg = innerText

                    val innerName =jsonObject.getString("EMP_NAME")
                    if (innerName.length > 0) {
                        employeeName.setText(innerName)
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    val responseBody = String(error.networkResponse.data, StandardCharsets.UTF_8)
                    val errors = JSONObject(responseBody)
                    val errorText = errors.getString("Message")

                    Toast.makeText(ctx, errorText, Toast.LENGTH_SHORT).show()

                } catch (e: Exception) {

                    Toast.makeText(ctx, "Something went wrong, please check your internet connection!", Toast.LENGTH_LONG).show()
                }

            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> =
                    HashMap()



                params["EmpNo"] = empNo
                params["Pwd"] = pwd
                params["deviceID"] = androidId
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()

                return headers
            }
        }

        requestQue.add(stringRequest)
    }
    /**
     * Checks an employee as the receiver for this site and document, storing isAuth, errMsg,
     * empNoReceiver and the shown name from the reply.
     */
    fun getEmpNameReceiver(empNo: String, pwd: String, stCd: String, docNo: String) {
        val requestQue = Volley.newRequestQueue(ctx)
        val masterUrl = ActionUrl()

        val url: String = masterUrl.RETAIL_URL + "api/getReceiverEmp" // url
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)

                    val isAuthErr = jsonObject.getBoolean("IS_AUTHENTICATED")

                    isAuth = isAuthErr

                    val innerName =jsonObject.getString("EMP_NAME")
                    val innerText =jsonObject.getString("ERROR_MESSAGE")

                    errMsg = innerText

                    val getEmpNo = jsonObject.getString("EMP_NO")

                    // org.json's getString returns the text "null" for a JSON null, so that text
                    // means no receiver; the same rule shows a fixed placeholder name when
                    // EMP_NAME is null.
                    if(getEmpNo != "null") {
                        empNoReceiver = getEmpNo
                    } else {
                        empNoReceiver = null
                    }


                    if (innerName == "null") {
                        employeeName.setText("Nama Karyawan")
                    } else if(innerName.length > 0) {
                        employeeName.setText(innerName)
                    }



                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }, Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    val responseBody = String(error.networkResponse.data, StandardCharsets.UTF_8)
                    val errors = JSONObject(responseBody)
                    val errorText = errors.getString("Message")
                    Toast.makeText(ctx, errorText, Toast.LENGTH_SHORT).show()

                } catch (e: Exception) {

                    Toast.makeText(ctx, "Something went wrong, please check your internet connection!", Toast.LENGTH_LONG).show()
                }

            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> =
                    HashMap()


                params["EmpNo"] = empNo
                params["Pwd"] = pwd
                params["stCd"] = stCd

                params["DocNo"] = docNo
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["Authentication-Token"] = SharedPreferencesManager.pref.token.toString()
                // This request puts the app setting, with a prefix, into User-Request instead of
                // the employee number that the other requests send.
                headers["User-Request"] = "App v." + SharedPreferencesManager.pref.appSetting.toString()
                headers["User-key"] = SharedPreferencesManager.pref.userKey.toString()
                return headers
            }
        }

        requestQue.add(stringRequest)
    }



    /**
     * Receipt shown after a successful draft, with site, document, bank, account, date, employee,
     * amounts and creation time. It closes only through the capture button, which saves a picture
     * of the receipt and then switches this screen into the confirmation stage in place.
     */
    private fun showFinishDialog(uniqueAmnt: String) {
        val dialog = Dialog(requireActivity())
        val width = (resources.displayMetrics.widthPixels)
        val height = (dialog.window!!.attributes.height)
        dialog.window!!.setLayout(width, height)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.setoran_dialog_finish)

        val site: TextView = dialog.findViewById(R.id.siteCode)
        val docNo: TextView = dialog.findViewById(R.id.docNo)
        val bankagc: TextView = dialog.findViewById(R.id.bankAcc)
        val date: TextView = dialog.findViewById(R.id.date)
        val employee: TextView = dialog.findViewById(R.id.employee)
        val bankName: TextView = dialog.findViewById(R.id.BankName)
        val creatDT: TextView = dialog.findViewById(R.id.creationDt)
        val nominalSetor: TextView = dialog.findViewById(R.id.nominalSetor)
        val nominalUniqe: TextView = dialog.findViewById(R.id.nominalUniqe)
        val jumlahTerbilang: TextView = dialog.findViewById(R.id.jmlTerbilang)
        val layarSS: LinearLayout? = dialog.findViewById(R.id.layarSS)

        // Only integer text parses here: "150123" works, while "150123.0" gives null and the !!
        // throws.
        val setNominal = uniqueAmnt.toLongOrNull()!!
        jumlahTerbilang.text = terbilang.angkaToTerbilang(setNominal) + " Rupiah"

        nominalSetor.text = "Rp " + SumCashAmnt?.let { fm.Money(it.toDouble()) }
        nominalUniqe.text = "Rp " + fm.Money(uniqueAmnt.toDouble())

        // The same " - " split as in the submit paths: code and name are shown together as the
        // bank name line of the receipt.
        val bankSp = bankCode!!.split(" - ").toTypedArray()

        site.text = siteCode + " - " + siteName
        docNo.text = depoDocNo
        // A label "C1 - Name1" shows as "C1 - Name1"; a bank name containing " - " is cut at that
        // point, and a label without " - " makes index 1 throw.
        bankName.text = bankSp[0] + " - " + bankSp[1]
        bankagc.text = bankAccNo
        date.text = binding.tanggal.text
        // employeeNo and employeeName belong to the dialog opened last, which on this path is
        // showDialogReceiver, so the logged-in employee is shown.
        employee.text = employeeNo.text.toString() + " - " + employeeName.text.toString()

        val curSdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)
        val newFormat = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH)
        var strFormattedDate = ""
        try {
            // creationDT is set only in planning mode, the only mode that reaches this dialog; a
            // parse failure leaves the creation time blank.
            val curDate = curSdf.parse(creationDT)
            strFormattedDate = newFormat.format(curDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        creatDT.text = "Tgl Pembuatan " +strFormattedDate


        val captureScreen: ImageView = dialog.findViewById(R.id.captureScreen)

        captureScreen.setOnClickListener {

            var bitmap = getScreenShotFromView(layarSS!!)
            // A null screenshot leaves the dialog open and changes nothing on the screen.
            if (bitmap != null) {
                saveMediaToStorage(bitmap)
                // These steps repeat the confirmation-mode setup from onCreateView, because the
                // screen was built in planning mode.
                binding.layoutSubmitDone.visibility = View.VISIBLE
                binding.btnCancel.visibility = View.VISIBLE

                binding.jmlSlip.setText(uniqueAmnt.toDoubleOrNull()?.let { fm.Money(it) })
                binding.jmlTerbilang.setText(terbilang.angkaToTerbilang(setNominal) + " Rupiah")
                binding.btnOk.text = "Konfirmasi"
                binding.tanggal.isEnabled = false
                binding.bank.isEnabled = false

                binding.toolbar.closeApp.setImageResource(R.drawable.close_36)
                binding.toolbar.toolbarName.text = "Setoran Bank - Konfirmasi Setor"

                dialog.dismiss()


                binding.btnUpload.isEnabled = true
                binding.btnCancel.isEnabled = true

                binding.btnUpload.setOnClickListener {
                    selectSourceImage()
                }

                binding.buktiImg.setOnClickListener {
                    selectSourceImage()
                }

                // Replaces the planning OK handler, so later taps go to the photo check and
                // confirPassword instead of the date and bank checks.
                binding.btnOk.setOnClickListener {
                    if(checkBitmap) {
                        confirPassword()
                    } else {
                        msg.msgError("Mohon melangkapi foto slip setoran", it)
                    }
                }

                binding.btnCancel.setOnClickListener {
                    cancelConfirmation()
                }

                binding.toolbar.closeApp.setOnClickListener {
                    getActivity()?.finish()
                }


            }

        }



        dialog.show()
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme;
        dialog.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Final notice after postSubmitDataFinal succeeds; its button only closes the dialog and
     * leaves the locked screen as it is.
     */
    private fun showFinishDialogMessage() {
        val dialog = Dialog(requireActivity())
        val width = (resources.displayMetrics.widthPixels)
        val height = (dialog.window!!.attributes.height)
        dialog.window!!.setLayout(width, height)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.setoran_dialog_message)


        val btnOk: Button = dialog.findViewById(R.id.btnOk)

        btnOk.setOnClickListener {
            dialog.dismiss()
        }



        dialog.show()
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme;
        dialog.window?.setGravity(Gravity.BOTTOM)
    }



    /**
     *  This method is used to get the view screen shot only
     */
    private fun getScreenShotFromView(v: View): Bitmap? {
        // create a bitmap object
        var screenshot: Bitmap? = null
        // A view that was never measured has width or height 0; createBitmap then throws, the
        // catch logs it, and null is returned.
        try {
            // create a bitmap with the measured width and height of the view
            screenshot = Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_8888)
            // Now draw this bitmap on a canvas
            val canvas = Canvas(screenshot)
            v.draw(canvas)
        } catch (e: Exception) {
            Log.e("GFG", "Failed to capture screenshot because:" + e.message)
        }
        // return the bitmap
        return screenshot
    }

    /**
     *  This method is used to save media to the gallery of the device
     */
    private fun saveMediaToStorage(bitmap: Bitmap) {

        // Generating a file name
        val filename = "${System.currentTimeMillis()}.jpg"

        // Output stream
        var fos: OutputStream? = null

        // For devices running android >= Q
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // getting the contentResolver
            ctx!!.contentResolver?.also { resolver ->

                // Content resolver will process the contentvalues
                val contentValues = ContentValues().apply {

                    // putting file information in content values
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    // From Android Q on, the image is inserted through MediaStore under the shared
                    // Pictures folder, so no file path is built.
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                // Inserting the contentValues to
                // contentResolver and getting the Uri
                val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                // Opening an outputstream with the Uri that we got
                fos = imageUri?.let { resolver.openOutputStream(it) }
            }
        } else {
            // These for devices running on android < Q
            val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            // Below Q, the JPEG is written straight into the public Pictures directory under the
            // millisecond timestamp name.
            val image = File(imagesDir, filename)
            fos = FileOutputStream(image)
        }

        // fos is null when the MediaStore insert returned no Uri, and then nothing is written and
        // no toast appears; use closes the stream after compressing.
        fos?.use {
            // Finally writing the bitmap to the output stream that we opened
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            Toast.makeText(ctx, "Captured View and saved to Gallery", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reports problems by throwing with a user-facing message, which onActivityResult shows. A
     * null Uri throws "File not found.", an unknown type or one not starting with image/ fails the
     * type check, and a size above maxSize fails the size check.
     */
    private fun validateFile(fileUri: Uri?, maxSize: Long) {
        fileUri?.let {

            if (ctx?.contentResolver?.getType(it)?.startsWith("image/") != true) {
                throw Exception("Jenis file tidak sesuai. Jenis file yang diterima : JPEG, JPG, PNG")
            }

            // get file length
            val returnCursor = ctx?.contentResolver?.query(it, null, null, null, null)

            // The size comes from OpenableColumns.SIZE of the first row; if the query returns no
            // cursor, fileLength is null and the size check is skipped.
            val fileLength = with(returnCursor) {
                returnCursor?.getColumnIndex(OpenableColumns.SIZE)?.let { sizeIndex ->
                    returnCursor.moveToFirst()
                    returnCursor.getLong(sizeIndex)
                }
            }

            // The cursor is closed right after the size is read, before the limit is compared.
            returnCursor?.close()

            if (fileLength != null && fileLength > maxSize) {
                throw Exception("Foto tidak boleh ukuran 5MB")
            }
        } ?: throw Exception("File not found.")

    }






}

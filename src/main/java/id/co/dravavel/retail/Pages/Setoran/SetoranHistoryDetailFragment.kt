/*
 * Shows one deposit history record read-only. When the view is created it reads the employee
 * number from shared preferences and the document number from the fragment arguments, then posts
 * both as JSON to the history endpoint. The asynchronous response fills the form fields, the bank
 * dropdown, the amounts, the spelled-out amount and the slip photo, while an error response is
 * shown as a toast. Inputs stay disabled and the OK and upload buttons are hidden, so this screen
 * sends nothing back.
 */
package id.co.dravavel.retail.Pages.Setoran

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.zxing.integration.android.IntentIntegrator

import id.co.dravavel.retail.Adapter.fm
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.Terbilang
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentSetoranBankDetailBinding

import java.io.ByteArrayOutputStream
import java.sql.Timestamp

import org.json.JSONException
import org.json.JSONObject

class SetoranHistoryDetailFragment : Fragment() {

    lateinit var v: View
    private lateinit var binding: FragmentSetoranBankDetailBinding
    var siteCode: String? = ""
    var siteName: String? = ""
    lateinit var employeeNo: EditText
    lateinit var employeeName: EditText
    var empNo: String? = ""
    var type: String? = ""
    var empName: String? = ""
    var docNo: String? = ""
    lateinit var txtPassword: EditText
    private var progressDialog: ProgressDialog? = null
    private var qrScanIntegrator: IntentIntegrator? = null
    var ctx: Context? = null
    var isAuth = false
    var currentTime:Timestamp? = null
    private var imageUri: Uri? = null
    val terbilang = Terbilang()
    var errMsg =""
    var imgStringOut =""
    var checkBitmap = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSetoranBankDetailBinding.inflate(inflater, container, false)
        binding.toolbar.closeApp.setImageResource(R.drawable.back_36)
        binding.toolbar.toolbarName.setText("Setoran Detail")

        binding.toolbar.closeApp.setOnClickListener {
            // Pops this fragment off the back stack to return to the previous screen; the
            // double-bang throws if fragmentManager is null.
            fragmentManager!!.popBackStack()
        }

        binding.layoutSubmitDone.visibility = View.VISIBLE
        binding.btnOk.visibility = View.GONE
        binding.btnUpload.visibility = View.GONE

        // ctx must be assigned before loadSetoranHistory runs, because the request queue and the
        // dropdown adapter are both built from it.
        ctx = requireActivity().applicationContext
        currentTime = Timestamp(System.currentTimeMillis())
        empNo = SharedPreferencesManager.pref.empNo
        empName = SharedPreferencesManager.pref.name

        // requireArguments throws if the fragment was created without a bundle; a bundle lacking
        // "docNo" yields null, which getBody then leaves out of the request.
        docNo = requireArguments().getString("docNo")
        loadSetoranHistory(empNo, docNo)

        v = binding.root
        return binding.root
    }

    /**
     * Queues the request and returns at once, so the returned list is still empty when the caller
     * receives it; it is filled only later, inside the response listener.
     */
    fun loadSetoranHistory(empNo:String?, docNo:String?):ArrayList<String>{
        val listDropdown: ArrayList<String> = ArrayList()


        val queue = Volley.newRequestQueue(ctx)

        val url = ActionUrl().RETAIL_URL+"api/getSetoranHistoryList"

        // Request a string response from the provided URL.
        val stringRequest: StringRequest = object : StringRequest(Method.POST, url,
            Response.Listener<String> { response ->
                try {
                    // A body that is not JSON, or that lacks "data" or any key read below, throws
                    // JSONException, which ends the loop and leaves any remaining rows unshown.
                    val j = JSONObject(response)
                    val s = j.getJSONArray("data")
                    val cnt = s.length()

                    // Every row overwrites the same fields. With two rows, the form shows the
                    // second row's values, while the dropdown holds two bank entries with the
                    // first one selected.
                    for (i in 0..cnt - 1) {

                        val d = s.getJSONObject(i)
                        val DEPOSIT_DOC_NO = d.getString("DEPOSIT_DOC_NO")
                        val DEPOSIT_SITE_CODE = d.getString("DEPOSIT_SITE_CODE")
                        val DEPOSIT_STATUS = d.getString("DEPOSIT_STATUS")
                        val DEPOSIT_DATETIME = d.getString("DEPOSIT_DATETIME")
                        val EMPLOYEE_NAME = d.getString("EMPLOYEE_NAME")
                        val DEPOSIT_BANK_CODE = d.getString("DEPOSIT_BANK_CODE")
                        val BANK_ABBR = d.getString("BANK_ABBR")
                        val DEPOSIT_ACCOUNT_NO = d.getString("DEPOSIT_ACCOUNT_NO")
                        val DEPOSIT_AMOUNT = d.getString("DEPOSIT_AMOUNT")
                        val DEPOSIT_WRITTEN_AMOUNT = d.getString("DEPOSIT_WRITTEN_AMOUNT")
                        val DEPOSIT_TRANS_TYPE = d.getString("DEPOSIT_TRANS_TYPE")
                        val DEPOSIT_REMARKS = d.getString("DEPOSIT_REMARKS")
                        val DEPOSIT_SLIP_PHOTO = d.getString("DEPOSIT_SLIP_PHOTO")

                        binding.type.setText(DEPOSIT_TRANS_TYPE)
                        binding.tanggal.setText(DEPOSIT_DATETIME)
                        binding.tanggal.isEnabled = false

                        val s1 = "$DEPOSIT_BANK_CODE - $BANK_ABBR"
                        listDropdown.add(s1)

                        val adapter: ArrayAdapter<String> = ArrayAdapter(ctx!!, R.layout.list_item_dropdown, listDropdown)
                        adapter.setDropDownViewResource(
                            android.R.layout.simple_spinner_dropdown_item
                        )
                        binding.bank.setAdapter(adapter)
                        binding.bank.setSelection(0)
                        binding.bank.isEnabled = false

                        binding.norek.setText(DEPOSIT_ACCOUNT_NO)

                        // A non-numeric amount gives null, so setText receives null and the field
                        // shows empty text.
                        val jmlInt1: Double? = DEPOSIT_AMOUNT?.toDoubleOrNull()

                        binding.jmlSetor.setText(jmlInt1?.let { fm.Money(it) })

                        val jmlInt2Value: Double? = DEPOSIT_WRITTEN_AMOUNT?.toDoubleOrNull()

                        binding.jmlSlip.setText(jmlInt2Value?.let { fm.Money(it) })

                        // The written amount has its separators removed and is then converted to
                        // words, with "Rupiah" appended.
                        var sewa = fm.RemovePeriodSparator(DEPOSIT_WRITTEN_AMOUNT)
                        var xterbilang = terbilang.angkaToTerbilang(sewa)
                        binding.jmlTerbilang.setText("$xterbilang Rupiah")


                        try {
                            // Bad Base64 throws and is caught below, which leaves the previous
                            // image in place. Bytes that are not a decodable image make
                            // decodeByteArray return null, which clears the image view.
                            val imageBytes = Base64.decode(DEPOSIT_SLIP_PHOTO, Base64.DEFAULT)
                            val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

                            binding.buktiImg.setImageBitmap(decodedImage)
                        }
                        catch(e: Exception) {
                            e.printStackTrace();
                        }


                    }

                }catch (e: JSONException){

                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->


                Log.d("Tag", "error => " + error)
                // networkResponse is null for errors with no server reply, such as timeouts. That
                // exception, like a body without "Message", lands in the catch and shows the
                // generic connection message.
                try {
                    val body = String(
                        error.networkResponse.data,
                        Charsets.UTF_8
                    )

                    val jObject = JSONObject(body)
                    val errMsg = jObject.getString("Message")
                    Toast.makeText(ctx, errMsg,  Toast.LENGTH_SHORT).show()
                } catch(error: Exception) {
                    Toast.makeText(ctx, "Something went wrong, please check your internet connection!",  Toast.LENGTH_LONG).show()
                }

            }
        ){
            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                // Null parameters are left out, so with only empNo set the body is a JSON object
                // with just the empNo key.
                val params2 = HashMap<String?, String?>()

                if(empNo != null){
                    params2.put("empNo", empNo)
                }

                if(docNo != null){
                    params2.put("docNo", docNo)
                }


                return JSONObject(params2).toString().toByteArray(Charsets.UTF_8)
            }
        }

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
        return listDropdown


    }

    /**
     * Encodes the bitmap as PNG and returns the raw bytes; PNG is lossless, so the quality
     * argument of 0 has no effect.
     */
    fun BitmaptoBase64(bitmapImage: Bitmap):ByteArray {

        val stream= ByteArrayOutputStream()
        bitmapImage.compress(Bitmap.CompressFormat.PNG, 0 ,stream)
        return stream.toByteArray()
    }

}

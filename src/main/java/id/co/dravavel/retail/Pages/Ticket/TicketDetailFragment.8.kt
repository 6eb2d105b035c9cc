package id.co.dravavel.retail.Pages.Ticket

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Model.TicketingModel
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentTicketDetailBinding

import java.io.ByteArrayOutputStream
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class TicketDetailFragment : Fragment() {
    // View binding
    lateinit var binding : FragmentTicketDetailBinding

    // Deklarasi Variable
    private var empNo: String = ""
    private var ctx: Context? = null
    private var empName: String = ""
    private var currentTime: Timestamp? = null
    private var ticketDetail: ArrayList<TicketingModel> = ArrayList<TicketingModel>()
    private var siteCode : String = ""

    lateinit var progressDialog : ProgressDialog



    // function untuk rubah bitmap ke byte array PNG
    fun BitmaptoBase64(bitmapImage : Bitmap) : ByteArray {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 0 is ignored. The result is raw PNG bytes, not
        // a Base64 string, despite the name.
        bitmapImage.compress(Bitmap.CompressFormat.PNG,0,baos)
        val imageBytes = baos.toByteArray()
        return imageBytes

    }

    // function untuk parse teks, mengambil bagian sebelum " - "
    fun splitSelected(selected : String) : String {
        // Only the first " - " matters. "A01 - Jakarta" gives "A01", and text without the
        // separator comes back whole.
        val resp = selected.split(" - ")
        return resp[0].toString()
    }

    private fun showConfirmDialog() {
        val dialog: Dialog? =
            activity?.let { Dialog(it) }
        val width = resources.displayMetrics.widthPixels
        // The window size is read before setContentView, so this setLayout is overridden by the
        // MATCH_PARENT/WRAP_CONTENT call after show().
        val alturaAntiga = dialog?.window!!.attributes.height
        dialog.window!! .setLayout(width, alturaAntiga)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.confirmation_close_ticket)
        val text = dialog.findViewById(R.id.text) as TextView
        val yesBtn = dialog.findViewById(R.id.btnOk) as Button
        val noBtn = dialog.findViewById(R.id.btnCancel) as Button

        text.text = "Yakin ingin membatalkan ticket ?"

        yesBtn.setOnClickListener {
            dialog.dismiss()
            // Precondition: ticketDetail must hold at least one entry, or get(0) throws when the
            // user confirms.
            val ticketNo = ticketDetail.get(0).ticketNo.toString()
            val flagVoid = "TICKET_VOID"
            var emp = empNo.toString()
            // currentTime is nullable. If it is unset, the literal "null" is sent as UPDATE_DATE.
            var date = currentTime.toString()

            progressDialog = ProgressDialog(this.activity)
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog.setTitle("Menyimpan")
            progressDialog.setMessage("Mohon Tunggu")
            progressDialog.setCancelable(false)
            progressDialog.show()

            // A new request queue is created for every confirmation, not shared across requests.
            var okhttp = Volley.newRequestQueue(ctx)

            // url request
            val url = ActionUrl().getRETAIL_URL()+"api/voidTicket"

            // Membuat request ke jaringan
            val request = object : StringRequest(Request.Method.POST, url, Response.Listener<String> {
                response->
                try {
                    val jObj = JSONObject(response)
                    val msg = jObj.getString("message")
                    // Only the exact message "success" leads to the success dialog. Any other
                    // message just closes the progress dialog and leaves btnBatal disabled.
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
                    // btnBatal is re-enabled on every failure path so the user can retry the void.
                    binding.btnBatal.isEnabled = true
                }
            }, Response.ErrorListener {
                Log.d("Tag", "error => " + it)
                // Every network or HTTP error shows the "status already changed" message, whatever
                // the actual cause.
                Toast.makeText(ctx, "Tidak bisa melakukan pembatalan tiket, tiket telah berubah status", Toast.LENGTH_SHORT).show()
                // menghilangkan dialog ketika terjadi error
                progressDialog.dismiss()
                binding.btnBatal.isEnabled = true
            }) {
                // Volley sends these as form-encoded POST fields. REMARK and the attachment fields
                // are deliberately empty for a void.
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
            okhttp.add(request)
        }

        noBtn.setOnClickListener {
            dialog.dismiss()
            // Cancelling must re-enable btnBatal, since the confirmation flow expects it to be
            // disabled while the dialog is open.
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
        // btnOk is disabled so the success flow cannot be started twice while this dialog is open.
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
            val date1 = df.parse(currentTime.toString())
            // On a parse failure currentDate stays "", so the label shows only "Tgl Pembatalan ".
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
            // Finishing the activity removes this screen from the back stack, so Back does not
            // return to the voided ticket.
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
        // The success dialog is pinned to the bottom on a white background, unlike the centred,
        // transparent confirmation dialog.
        dialog.window?.setGravity(Gravity.BOTTOM)
    }




    //  function untuk generate nomer acak berbasis waktu.
    fun generateRandomNumber() : String {
        // Concatenates two decimal strings, so the length varies: the millis part is 13 digits
        // today and the random part runs from 1 to 14 digits. Not unique: two calls in the same
        // millisecond can collide.
        return System.currentTimeMillis().toString() + (Math.random() * 100000000000000).toLong().toString()
    }

    //  Fungsi untuk validasi file, jika tidak sesuai dengan ketentuan maka akan melempar exception
    @Throws(Exception::class)
    private fun validateFile(uri: Uri?, maxSize: Long) {
        // Precondition: a null uri throws "File not found." Any non-image MIME type, or an
        // unresolvable one, throws the file-type message.
        uri?.let {
            val contentResolver = ctx?.contentResolver
            val mimeType = contentResolver?.getType(uri)

            if (mimeType?.startsWith("image/") == true) {
                val cursor = contentResolver?.query(uri, null, null, null, null)
                val columnIndex = cursor?.getColumnIndex(OpenableColumns.SIZE)
                cursor?.moveToFirst()
                // The size stays null when the SIZE column is absent, and then the size check is
                // skipped and the file passes. An empty cursor makes getLong fail instead.
                val fileSizeInBytes = columnIndex?.let { cursor?.getLong(it) }
                cursor?.close()

                fileSizeInBytes?.let {
                    // maxSize is in bytes and the limit is inclusive, so a file exactly maxSize
                    // bytes long passes. The message always says 5MB, whatever maxSize is passed.
                    if (it > maxSize) {
                        throw Exception("Foto tidak boleh ukuran 5MB")
                    }
                }
            } else {
                throw Exception("Jenis file tidak sesuai. Jenis file yang diterima : JPEG, JPG, PNG")
            }
            // Unit keeps the let block from ending in a value, so the run branch fires only when
            // uri is null.
            Unit
        } ?: run {
            throw Exception("File not found.")
        }
    }


    // class model untuk region
    class regionModel(code : String?, name: String?){
        var regionCode : String? = code
        var regionName : String? = name
    }

    // class model untuk zone
    class zoneModel(code : String?, name: String?){
        var zoneCode : String? = code
        var zoneName : String? = name
    }

    // class model untuk sub zone
    class subZoneModel(code : String?, name: String?){
        var subZoneCode : String? = code
        var subZoneName : String? = name
    }

    // class model untuk city
    class cityModel(code : String?, name: String?){
        var cityCode : String? = code
        var cityName : String? = name
    }

    // class model untuk site
    class siteModel(code : String?, name: String?){
        var siteCode : String? = code
        var siteName : String? = name
    }

    // class model untuk category main
    class categoryModel(code : String?, desc: String?, group: String){
        /**
         * Holds the category code under the name category, not categoryCode.
         */
        var category : String? = code
        var description : String? = desc

        // menyimpan data responsible group
        var group : String? = group
    }

    // class model untuk category sidemain
    class subCategoryModel(code : String?, desc: String?, group: String){
        var category : String? = code
        var description : String? = desc
        var group : String? = group

        // getter responsible group
        fun getResponsibleGroup(): String? {
            return group
        }
    }

    // class model gabungan region, zone, sub zone, city dan site
    class regionZoneSiteModel(region : String?, zone: String?, subZone: String?, city: String?, site: String?){
        var region : String? = region
        var zone : String? = zone
        var site : String? = site
        var city : String? = city
        var subZone : String? = subZone
    }


}

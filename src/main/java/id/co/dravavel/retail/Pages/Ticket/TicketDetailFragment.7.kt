package id.co.dravavel.retail.Pages.Ticket

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.ortiz.touchview.TouchImageView

import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Model.TicketingModel
import id.co.dravavel.retail.Pages.Camera.CameraCustomActivity
import id.co.dravavel.retail.Pages.Helper.snackBarMessage
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentTicketDetailBinding

import java.io.ByteArrayOutputStream

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

class TicketDetailFragment : Fragment() {

    internal lateinit var binding: FragmentTicketDetailBinding
    private val msg = snackBarMessage()
    private var imgStringOut1 = ""
    private var imgStringOut2 = ""

    private var btmpImage: Bitmap? = null
    private var problemPhoto: Bitmap? = null
    private var solvingPhoto: Bitmap? = null

    private var onAttachment = ""
    private var imageUri: Uri? = null
    private var checkBitmap = false
    private var ctx: Context? = null

    private var ticketDetail = arrayListOf<TicketingModel>()

    private fun uploadImage(context: Context?, bitmap: Bitmap?, sequence: String, callback: (Boolean) -> Unit) {

        // A new RequestQueue is created on every call, so each upload has its own queue.
        val requestQueue: RequestQueue = Volley.newRequestQueue(context)
        // The file name is a generated number, then "-", then the sequence, e.g. "123456-5".
        val fileName = generateRandomNumber() + "-" + sequence
        val bos = ByteArrayOutputStream()
        // The bitmap must be non-null or this throws before any request is queued. PNG is
        // lossless, so the quality value 100 has no effect on the output.
        bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, bos)
        val data = bos.toByteArray()
        val url = ActionUrl().getRETAIL_URL() + "UploadFile/UploadFile2"

        val resp: Response.Listener<NetworkResponse> = Response.Listener<NetworkResponse> { response ->
            try {
                // The server reply is kept as a raw string, with every backslash turned into a
                // forward slash, e.g. "a\b.png" becomes "a/b.png". Sequence "5" stores it in
                // imgStringOut1; any other sequence goes to imgStringOut2.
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

        val errorListener = Response.ErrorListener { error ->
            Log.d("Tag", "error => $error")
            try {
                // If the failure carries no networkResponse (for example a timeout or no
                // connection), this line throws and the catch below shows error.toString() instead
                // of the server's "Message".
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
        // A timeout of 0 ms with 0 retries means Volley makes exactly one attempt; a failed upload
        // is reported through errorListener and is never resent.
        volleyMultipartRequest.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(volleyMultipartRequest)
    }

    fun openCamera() {
        val intent = Intent(ctx, CameraCustomActivity::class.java)
        intent.putExtra("key", "0")
        startActivityForResult(intent, 0)
    }

    private fun openGallery() {
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI)
        startActivityForResult(galleryIntent,1)
    }

    private fun selectSourceImage() {
        val dialog = activity?.let { Dialog(it) }

        //dialog SIZE
        val width = resources.displayMetrics.widthPixels
        // The dialog's default height is reused, so only the width changes to full screen here;
        // the layout is set again after show().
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

        // setCancelable(false) blocks the back button, but setCanceledOnTouchOutside(true) is set
        // after show(), so tapping outside can still cancel the dialog and run this listener.
        dialog.setOnCancelListener {
            binding.attachment1.isEnabled = true
            binding.attachment2.isEnabled = true
        }

    }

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

        // This assumes ticketDetail already holds at least one entry; an empty list throws
        // IndexOutOfBoundsException before the dialog is shown.
        ticketNo.text = ticketDetail[0].ticketNo
        message.text = ticketDetail[0].message

        // Only "1" (problem photo) and "2" (solving photo) set an image. Any other value shows the
        // dialog with just the ticket number and message.
        when (attachment) {
            "1" -> {
                try {
                    photo.setImageBitmap(problemPhoto)

                    // Each tap builds a new full-screen zoom dialog with a black background around
                    // a TouchImageView, which supports pinch zoom.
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


        val btnOk: Button = dialog.findViewById(R.id.btnOk)

        btnOk.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both attachment buttons are re-enabled for every result, including cancelled ones, so
        // the user can pick again.
        binding.attachment1.isEnabled = true
        binding.attachment2.isEnabled = true

        // A null data Intent covers both a cancelled picker and a camera activity that returned
        // nothing. In that case the slot's uploaded path is cleared and its placeholder icon is
        // restored.
        if (data != null) {
            if (requestCode == 1) {
                // when picked from gallery
                imageUri = data.data
                try {
                    // The 5242880 limit is 5 × 1024 × 1024 bytes, i.e. 5 MiB. If validateFile
                    // throws, the catch shows its message and leaves the current image unchanged.
                    validateFile(imageUri, 5242880)
                    var imageBitmap = MediaStore.Images.Media.getBitmap(ctx?.contentResolver, Uri.parse(imageUri.toString()))
                    // Every gallery image is forced to 1024×768 whatever its original aspect
                    // ratio, so portrait pictures come out stretched before any rotation.
                    imageBitmap = Bitmap.createScaledBitmap(imageBitmap!!, 1024, 768, true)

                    // Only devices on exactly API 30 (Build.VERSION_CODES.R) get this 90° turn;
                    // other versions keep the bitmap as loaded. The turn swaps the dimensions to
                    // 768×1024.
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

                    // This line is a comparison whose result is discarded, so onAttachment keeps
                    // its value after a pick; later branches keyed on "1" or "2" still see the
                    // previous slot.
                    onAttachment == ""
                    checkBitmap = true
                } catch (e: Exception) {
                    Toast.makeText(ctx, e.message, Toast.LENGTH_SHORT).show()
                }
            } else if (requestCode == 0) {
                //capture a camera if picked capture
                try {
                    // Despite its name, this is the raw encoded image bytes passed under the "bmp"
                    // extra, not Base64 text. A missing extra throws here and lands in the reset
                    // branch below.
                    val base64Result = data.getByteArrayExtra("bmp")!!
                    // decode the byte array to a bitmap
                    var decodebitmap = BitmapFactory.decodeByteArray(base64Result, 0, base64Result.size)

                    // Camera images on API 30 are turned 270°, the opposite direction to gallery
                    // images.
                    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.R) {
                        val matrix = Matrix()
                        matrix.postRotate(270F)
                        val scaledBitmap = Bitmap.createScaledBitmap(decodebitmap, decodebitmap.width, decodebitmap.height, true)
                        decodebitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
                    }

                    // For slot "2", only btmpImage is updated and attachment2 keeps its old
                    // picture, unlike the gallery path, which updates the view for both slots.
                    if (onAttachment == "1") {
                        btmpImage = decodebitmap
                        binding.attachment1.setImageBitmap(decodebitmap)
                    } else if (onAttachment == "2") {
                        btmpImage = decodebitmap
                    }

                    // As with the gallery branch, this comparison assigns nothing, so onAttachment
                    // is not cleared here either.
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
            msg.msgError("Foto di batalkan", v)
            checkBitmap = false
            // Any value other than "1", including "", is treated as slot 2 here.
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
}

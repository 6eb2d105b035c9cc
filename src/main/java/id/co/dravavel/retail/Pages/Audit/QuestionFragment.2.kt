package id.co.dravavel.retail.Pages.Audit

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Adapter.ChildQuestionAdapter
import id.co.dravavel.retail.Adapter.QuestionAdapter
import id.co.dravavel.retail.Adapter.QuestionChecklistAnswerAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Interface.QuestionCardClickListener
import id.co.dravavel.retail.Model.Question
import id.co.dravavel.retail.Model.QuestionChecklistAnswer
import id.co.dravavel.retail.databinding.FragmentQuestionBinding

import java.io.ByteArrayOutputStream
import kotlin.text.Charsets
import org.json.JSONException
import org.json.JSONObject

class QuestionFragment : Fragment(), QuestionCardClickListener {
    lateinit var dialog: AlertDialog
    var questionType: String? = null
    var desc: String? = null
    var selectedHolder: QuestionAdapter.ItemHolder? = null
    var holder: QuestionAdapter.ItemHolder? = null
    var selectedPosition: Int? = null
    var question: Question? = null
    var categoryCode: String? = null

    var checklistHolderType: String? = null
    var checklistHolder: QuestionChecklistAnswerAdapter.ItemHolder? = null
    var checklistAnswer: QuestionChecklistAnswer? = null

    var childSelectedHolder: ChildQuestionAdapter.ItemHolder? = null
    var childHolder: ChildQuestionAdapter.ItemHolder? = null
    var childRecyclerView: RecyclerView? = null

    lateinit var cameraLauncher: ActivityResultLauncher<Intent>
        private set

    private var _binding: FragmentQuestionBinding? = null
    private val binding get() = _binding!!

    private fun uploadImage(
        context: Context,
        bitmap: Bitmap?,
        rkbNo: String?,
        templateLine: String,
        callback: (Boolean) -> Unit
    ) {
        val queue = Volley.newRequestQueue(context)
        val urlPath = ActionUrl().RETAIL_URL
        val urlUploadFile = "UploadFile/UploadFile2"
        val finalUrl = urlPath + urlUploadFile

        // Generate a unique filename using `rkbNo` and `templateLine`
        val fileName = rkbNo!!.replace("/", "_") + "-" + templateLine

        val stream = ByteArrayOutputStream()
        // JPEG at quality 85. The whole image is held in memory as one byte array before it is
        // sent.
        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 85, stream)
        val byteArray = stream.toByteArray()

        val volleyMultipartRequest = UploadImageRequest(
            finalUrl,
            fileName,
            byteArray,
            Response.Listener { response ->
                try {
                    val result = String(response.data, Charsets.UTF_8)
                    // The response body is stored as the question's photo answer. Since question
                    // is read when the response arrives, it must still point to the same question
                    // that was selected when the upload began.
                    question!!.auditResultPhotoAnswer = result
                    callback(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(false)
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    // networkResponse is null on timeouts and connection failures, so this line
                    // throws in those cases and control falls to the catch, which shows the raw
                    // Volley error instead of the server's "Message".
                    val responseBody = String(error.networkResponse.data, Charsets.UTF_8)
                    Toast.makeText(context, JSONObject(responseBody).getString("Message"), Toast.LENGTH_SHORT).show()
                    callback(false)
                } catch (e: java.lang.Exception) {
                    Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show()
                    callback(false)
                }
            }
        )

        // Zero timeout and zero retries: the upload is sent once and never resent, so a failed
        // attempt cannot create a second file under the same name. The caller learns the outcome
        // only through the callback.
        volleyMultipartRequest.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(volleyMultipartRequest)
    }

    private fun uploadChecklistImage(
        context: Context,
        bitmap: Bitmap?,
        rkbNo: String?,
        templateLine: String,
        checklistAnswerLine: String,
        callback: (Boolean) -> Unit
    ) {
        val queue = Volley.newRequestQueue(context)
        val urlPath = ActionUrl().RETAIL_URL
        val urlUploadFile = "UploadFile/UploadFile2"
        val finalUrl = urlPath + urlUploadFile

        // Same naming as uploadImage, plus the checklist answer line. For example, "A/01" with
        // template line "3" and checklist line "2" gives "A_01-3-2", so each checklist photo gets
        // its own file.
        val fileName = rkbNo!!.replace("/", "_") + "-" + templateLine + "-" + checklistAnswerLine

        val stream = ByteArrayOutputStream()
        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 85, stream)
        val byteArray = stream.toByteArray()

        val volleyMultipartRequest = ChecklistImageRequest(
            finalUrl,
            fileName,
            byteArray,
            Response.Listener { response ->
                try {
                    val result = String(response.data, Charsets.UTF_8)
                    // The result is written to whatever checklistAnswer holds when the response
                    // arrives, so that field must not change while the upload is in flight.
                    checklistAnswer!!.checklistAnswerPhoto = result
                    callback(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(false)
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    val responseBody = String(error.networkResponse.data, Charsets.UTF_8)
                    Toast.makeText(context, JSONObject(responseBody).getString("Message"), Toast.LENGTH_SHORT).show()
                    callback(false)
                } catch (e: java.lang.Exception) {
                    Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show()
                    callback(false)
                }
            }
        )

        // Sent once with no retries, like uploadImage. Any failure goes only to the callback.
        volleyMultipartRequest.retryPolicy = DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(volleyMultipartRequest)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Records an uploaded photo reference against the current question. The response and error
     * handlers both clear FLAG_NOT_TOUCHABLE, which suggests the caller blocks touches on the
     * window before calling this.
     */
    fun submitPhoto(photoAnswer: String) {
        val queue = Volley.newRequestQueue(context)
        var urlPath = ActionUrl().RETAIL_URL
        var urlSubmitPhoto = "Audit/SubmitPhoto"
        val finalUrl = urlPath + urlSubmitPhoto
        val submitPhotoRequest = object : StringRequest(
            Request.Method.POST, finalUrl,
            Response.Listener { response ->
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                try {
                    val jsonObject = JSONObject(response)
                    val responseCode = jsonObject.getInt("ResponseCode")

                    val aktivAnimation = AlphaAnimation(1.0f, 0.0f)
                    aktivAnimation.duration = 200

                    binding.progressBarHolder.animation = aktivAnimation
                    binding.progressBarHolder.visibility = View.GONE
                    // A ResponseCode of 20 is treated as a failed upload. Any other code only
                    // hides the progress overlay.
                    if (responseCode == 20) {
                        Toast.makeText(context, "Gagal mengunggah Foto", Toast.LENGTH_SHORT).show()
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.progressBarHolder.visibility = View.GONE
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(context, "Gagal mengunggah foto, silakan ambil foto kembali!", Toast.LENGTH_SHORT).show()
                binding.progressBarHolder.visibility = View.GONE
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        ) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val data = HashMap<String, String>()
                // Read when Volley builds the request body, not when submitPhoto is called, so
                // question must not be null or replaced before the request is sent.
                val rkbLine: Int = question!!.rkbLine
                data["rkbLine"] = rkbLine.toString()
                data["photoAnswer"] = photoAnswer
                // States "3" marks a question photo. The checklist submit sends "2".
                data["states"] = "3"
                return data
            }
        }

        // This allows retries on connection errors. The next line only reads the flag back and has
        // no effect.
        submitPhotoRequest.setShouldRetryConnectionErrors(true)
        submitPhotoRequest.shouldRetryConnectionErrors()
        // Each attempt waits up to 60 s, with 2 retries and a backoff multiplier of 1, so the
        // timeout stays at 60 s per attempt, giving about 3 minutes at most. A retry may post the
        // same photo reference more than once.
        val socketTimeout = 60000
        val policy: RetryPolicy =
            DefaultRetryPolicy(socketTimeout, 2, 1f)
        submitPhotoRequest.retryPolicy = policy

        queue.add(submitPhotoRequest)
    }

    /**
     * Checklist counterpart of submitPhoto. The row is keyed by rkbLine, templateLine and
     * checklistLine taken from checklistAnswer.
     */
    fun submitChecklistPhoto(checklistPhoto: String) {
        val queue = Volley.newRequestQueue(context)
        var urlPath = ActionUrl().RETAIL_URL
        var urlSubmitPhoto = "Audit/SubmitChecklistPhoto"
        val finalUrl = urlPath + urlSubmitPhoto
        val submitPhotoRequest = object : StringRequest(
            Request.Method.POST, finalUrl,
            Response.Listener { response ->
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                try {
                    val jsonObject = JSONObject(response)
                    val responseCode = jsonObject.getInt("ResponseCode")

                    val aktivAnimation = AlphaAnimation(1.0f, 0.0f)
                    aktivAnimation.duration = 200

                    binding.progressBarHolder.animation = aktivAnimation
                    binding.progressBarHolder.visibility = View.GONE
                    if (responseCode == 20) {
                        Toast.makeText(context, "Gagal mengunggah Foto", Toast.LENGTH_SHORT).show()
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.progressBarHolder.visibility = View.GONE
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                Toast.makeText(
                    context,
                    "Something went wrong, please check your internet connection!",
                    Toast.LENGTH_SHORT
                ).show()
                binding.progressBarHolder.visibility = View.GONE
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        ) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val data = HashMap<String, String>()
                val rkbLine = checklistAnswer!!.rkbLine
                val tmpTemplateLine = checklistAnswer!!.rkbTemplateLine
                // The template line must parse as a Short (-32768..32767). Otherwise toShort
                // throws while the request body is built.
                val templateLine: Short = tmpTemplateLine.toShort()
                val checklistLine = checklistAnswer!!.checklistLine
                data["rkbLine"] = rkbLine.toString()
                data["templateLine"] = templateLine.toString()
                data["checklistLine"] = checklistLine.toString()
                data["photoAnswer"] = checklistPhoto
                data["states"] = "2"
                return data
            }
        }
        submitPhotoRequest.setShouldRetryConnectionErrors(true)
        submitPhotoRequest.shouldRetryConnectionErrors()
        // Same policy as submitPhoto: up to 3 attempts of 60 s each.
        val socketTimeout = 60000
        val policy: RetryPolicy =
            DefaultRetryPolicy(socketTimeout, 2, 1f)
        submitPhotoRequest.retryPolicy = policy

        queue.add(submitPhotoRequest)
    }

}

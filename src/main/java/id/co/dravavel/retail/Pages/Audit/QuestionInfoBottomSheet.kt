/*
 * Shows an information bottom sheet for one question: a fixed title, a description and an optional
 * photo taken from the arguments, then asks the server for the question's tooltip photo.
 * onCreateView fills the views from the arguments and starts the request. When the JSON reply
 * arrives, its Base64 photo, if non-empty, replaces whatever image is shown. The Volley queue is
 * kept in a field so onDestroyView can stop it when the view goes, and every reply or error hides
 * the image progress bar.
 */
package id.co.dravavel.retail.Pages.Audit

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.QuestionInfoBottomSheetBinding

import org.json.JSONException
import org.json.JSONObject

class QuestionInfoBottomSheet: BottomSheetDialogFragment() {
    private var _binding: QuestionInfoBottomSheetBinding? = null
    /**
     * Throws a NullPointerException whenever _binding is null, for example before onCreateView has
     * run.
     */
    private val binding get() = _binding!!
    private var requestQueue: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_App_BottomSheetDialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = QuestionInfoBottomSheetBinding.inflate(inflater, container, false)
        val contentView = binding.root

        binding.bottomSheetTitle.text = "Informasi"
        binding.bottomSheetDescription.text = arguments?.getString("description")

        val byteArray = arguments?.getByteArray("photo")
        // The request runs asynchronously, so the argument photo set below appears first and a
        // non-empty server photo overwrites it later; an empty or missing argument array leaves
        // the image view's visibility as the layout defines it.
        getTooltipPhoto(arguments?.getString("questionId"))

        if(byteArray != null && byteArray.isNotEmpty()){
            binding.bottomSheetImage.visibility = View.VISIBLE
            binding.bottomSheetImage.setImageBitmap(
                BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
            )
        }

        return contentView
    }

    override fun onDestroyView() {
        // Stopping the queue keeps it from dispatching further work once the view it writes into
        // is gone.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroyView()
    }


    private fun getTooltipPhoto(questionId: String?) {
        // Stops a queue left from an earlier call before a fresh one takes its place in the field.
        requestQueue?.stop()
        val queue = Volley.newRequestQueue(context)
        requestQueue = queue
        val url = ActionUrl().RETAIL_URL + "Audit/GetTooltipPhoto/" + questionId

        val getRequest: StringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener { response ->
                try {
                    var photo: String = ""
                    val questions = JSONObject(response)

                    // A reply without a photo key throws JSONException, and the catch then only
                    // hides the progress bar, so the argument photo stays.
                    photo = questions.getString("photo")
                    binding.imageProgressBar.visibility = View.GONE
                    if(photo.isNotEmpty()){
                        // Flag 0 is Base64.DEFAULT.
                        var decodedPhoto : ByteArray = Base64.decode(photo, 0)
                        if(photo != ""){
                            binding.bottomSheetImage.visibility = View.VISIBLE
                            binding.bottomSheetImage.setImageBitmap(
                                BitmapFactory.decodeByteArray(
                                    decodedPhoto,
                                    0,
                                    decodedPhoto.size
                                )
                            )
                        }
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.imageProgressBar.visibility = View.GONE

                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                binding.imageProgressBar.visibility = View.GONE

            }
        ) {
        }

        queue.add(getRequest)
    }

    companion object {
        const val  TAG = "QuestionInfoBottomSheet"
    }

}

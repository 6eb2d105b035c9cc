package id.co.dravavel.retail.Pages.Audit

import android.util.Log
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import id.co.dravavel.retail.DBHelper.QuestionCategoryDBHelper
import id.co.dravavel.retail.DBHelper.QuestionChecklistAnswerDBHelper
import id.co.dravavel.retail.DBHelper.QuestionDBHelper
import id.co.dravavel.retail.DBHelper.QuestionNegativeReasonDBHelper
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Interface.QuestionCardClickListener
import id.co.dravavel.retail.Model.Question
import id.co.dravavel.retail.Model.QuestionChecklistAnswer
import id.co.dravavel.retail.Model.QuestionNegativeReason
import org.json.JSONException
import org.json.JSONObject

class QuestionFragment : Fragment(), QuestionCardClickListener {

    var question: Question? = null
    private var categoryCode: String? = null
    private var dbCategory: QuestionCategoryDBHelper? = null
    private var dbQuestion: QuestionDBHelper? = null
    private var dbQuestionChecklistAnswer: QuestionChecklistAnswerDBHelper? = null
    private var dbQuestionNegativeReason: QuestionNegativeReasonDBHelper? = null

    fun postAnswer(answers: JSONObject) {
        // A new request queue is created on every submit.
        val queue: RequestQueue = Volley.newRequestQueue(context)
        val url: String = ActionUrl().getRETAIL_URL() + "Audit/SubmitQuestions"
        // Sends the answers as the JSON body of the request
        val request = object : StringRequest(Request.Method.POST, url, Response.Listener { response: String ->
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            try {
                val obj: JSONObject = JSONObject(response)
                val responseCode = obj.getInt("ResponseCode")
                Log.d("ResponseCode", responseCode.toString())
                // Only ResponseCode 10 closes this screen. Any other code keeps it open with a
                // toast, so the answers stay on screen to send again.
                if (responseCode == 10) {
                    binding.progressBarHolder.visibility = ProgressBar.GONE
                    parentFragmentManager.popBackStack()
                } else {
                    binding.progressBarHolder.visibility = ProgressBar.GONE
                    Toast.makeText(context, "Gagal menyimpan jawaban", Toast.LENGTH_SHORT).show()
                }
            } catch (e: JSONException) {
                // A response that is not JSON, or has no ResponseCode, only hides the progress
                // bar. No message is shown and the screen stays open.
                e.printStackTrace()
                binding.progressBarHolder.visibility = ProgressBar.GONE
            }
        }, Response.ErrorListener { error: VolleyError ->
            Log.d("Tag", "error => $error")
            binding.progressBarHolder.visibility = ProgressBar.GONE
            // Touches must be re-enabled here as well, because the success listener's clearFlags
            // never runs when the request fails.
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
        }) {
            // This content type must match getBody, which sends the answers as UTF-8 JSON.
            override fun getBodyContentType(): String = "application/json; charset=utf-8"

            override fun getBody(): ByteArray = answers.toString().toByteArray(Charsets.UTF_8)
        }

        request.setShouldRetryConnectionErrors(true)
        request.shouldRetryConnectionErrors()
        // Each attempt waits up to 120000 ms, with 2 retries, so a call can make three attempts,
        // and the wait grows by the default backoff multiplier each time.
        request.retryPolicy = DefaultRetryPolicy(
            120000,
            2,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        queue.add(request)
    }

    // Loads the questions of the category from the local database, or requests them when none are stored
    fun getQuestion() {
        // Stored questions are used whenever the category has any. Only a count of zero fetches
        // them from the server.
        if (dbQuestion!!.getQuestionCount(categoryCode!!) > 0) {
            val listQuestion: ArrayList<Question> =
                dbQuestion!!.getQuestion(categoryCode!!)

            // A category whose status is "10" has its stored answers reset.
            if (dbCategory!!.getCategoryStatus(categoryCode!!) == "10") {
                dbQuestion!!.resetAnswer(categoryCode!!)
            }

            for (i in listQuestion.indices) {
                val question = listQuestion[i]
                // Only the exact flag "Y" loads extra data. Any other value, including null, skips
                // it.
                if (question.isChecklistAnswer == "Y") {
                    val checklistAnswerList: ArrayList<QuestionChecklistAnswer> =
                        dbQuestionChecklistAnswer!!.getQuestionChecklistAnswer(question.templateLine!!)
                    // Writing through listQuestion[i] updates the same object held in question, so
                    // setQuestion receives the enriched list.
                    listQuestion[i].checklistAnswerList = checklistAnswerList
                }
                if (question.negativeAnswerChecklistReasonRequired == "Y") {
                    val reasonList: ArrayList<QuestionNegativeReason> =
                        dbQuestionNegativeReason!!.getQuestionNegativeReason(question.templateLine!!)
                    listQuestion[i].negativeAnswerChecklistReasonList = reasonList
                }
                // Children are looked up by questionId. Checklist answers and reasons are looked
                // up by templateLine.
                if (question.isHaveChild == "Y") {
                    val questionChild: ArrayList<Question> =
                        dbQuestion!!.getQuestionChild(question.questionId!!)
                    listQuestion[i].questionChild = questionChild
                }
            }
            setQuestion(listQuestion)
        } else {
            requestQuestion()
        }
    }

}

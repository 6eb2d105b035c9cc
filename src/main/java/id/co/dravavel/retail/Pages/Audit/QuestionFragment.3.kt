package id.co.dravavel.retail.Pages.Audit

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import id.co.dravavel.retail.Adapter.ChildQuestionAdapter
import id.co.dravavel.retail.Adapter.QuestionAdapter
import id.co.dravavel.retail.Adapter.arrChecklist
import id.co.dravavel.retail.Adapter.arrChecklistAnswer
import id.co.dravavel.retail.Adapter.arrChecklistNotes
import id.co.dravavel.retail.Adapter.arrChecklistPhoto
import id.co.dravavel.retail.Adapter.arrChildQuestionUnfinished
import id.co.dravavel.retail.Adapter.arrNegativeReasonMulti
import id.co.dravavel.retail.Adapter.arrNegativeReasonSingle
import id.co.dravavel.retail.Adapter.arrPosNegAnswer
import id.co.dravavel.retail.Adapter.arrQuestion
import id.co.dravavel.retail.Adapter.arrTextAnswer
import id.co.dravavel.retail.Adapter.arrTextNotes
import id.co.dravavel.retail.Adapter.arrTextPhoto
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Interface.QuestionCardClickListener
import id.co.dravavel.retail.Model.Question
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentQuestionBinding
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class QuestionFragment : Fragment(), QuestionCardClickListener {

    private var _binding: FragmentQuestionBinding? = null
    private val binding get() = _binding!!

    private var question: Question? = null
    private var holder: QuestionAdapter.ItemHolder? = null
    private var questionType: String? = null
    private var selectedHolder: QuestionAdapter.ItemHolder? = null
    private var recyclerView: RecyclerView? = null
    private var selectedPosition: Int? = null

    private var childHolder: ChildQuestionAdapter.ItemHolder? = null
    private var childRecyclerView: RecyclerView? = null
    private var childSelectedHolder: ChildQuestionAdapter.ItemHolder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentQuestionBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Shows the progress overlay and blocks all touches on the window while saveAnswer runs,
        // so no further taps or edits reach the form mid-save.
        binding.toolbar.closeApp.setOnClickListener {
            binding.progressBarHolder.visibility = View.VISIBLE
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            saveAnswer()
        }

        binding.toolbar.shimmerLayout.visibility = View.GONE
        // A new category resets every shared answer, photo, note, checklist and reason list before
        // the questions are fetched, so answers from the previous category are never mixed in. The
        // clears must stay ahead of requestQuestion.
        setFragmentResultListener("categoryCode") { key, bundle ->
            categoryCode = bundle.getString("data")
            binding.progressBarHolder.visibility = View.VISIBLE
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            arrQuestion.clear()
            arrTextAnswer.clear()
            arrTextPhoto.clear()
            arrTextNotes.clear()

            arrChecklist.clear()
            arrChecklistAnswer.clear()
            arrChecklistPhoto.clear()
            arrChecklistNotes.clear()

            arrPosNegAnswer.clear()
            arrChildQuestionUnfinished.clear()

            arrNegativeReasonSingle.clear()
            arrNegativeReasonMulti.clear()
            requestQuestion()
        }

        setFragmentResultListener("categoryDescription") { key, bundle ->
            desc = bundle.getString("description")
            binding.toolbar.toolbarName.text = desc
        }

        binding.btnSaveCategory.setOnClickListener {
            binding.progressBarHolder.visibility = View.VISIBLE
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            saveAnswer()
        }

        // Back press is routed through the same save path as the close and save buttons, so
        // leaving the screen first saves the answers. The callback is tied to this fragment's
        // lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding.progressBarHolder.visibility = View.VISIBLE
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                saveAnswer()
            }
        })
        return root
    }

    override fun onRefreshButtonClick(holder: QuestionAdapter.ItemHolder, question: Question) {
        this.question = question
        this.holder = holder
        // Marks the reply target as a top-level question so the stock-taking reply fills holder.
        this.questionType = "P"

        getStockTaking()
    }

    override fun onChildRefreshButtonClick(
        holder: ChildQuestionAdapter.ItemHolder,
        question: Question,
        parentHolder: QuestionAdapter.ItemHolder
    ) {
        this.question = question
        // The parent holder is kept as well, so its warning can be cleared once all of its
        // children are answered.
        this.holder = parentHolder
        this.childHolder = holder
        this.questionType = "C"

        getStockTaking()
    }

    /**
     * Fetches the stock-taking document number for the current check-in site and writes it into
     * whichever question last asked for it. It relies on question, holder, childHolder and
     * questionType set just before the call; a second refresh before the reply arrives overwrites
     * them, so the reply lands on the later question.
     */
    fun getStockTaking() {

        val siteId = SharedPreferencesManager.pref.checkInSite.toString()

        val queue = Volley.newRequestQueue(context)
        val taskUrl = ActionUrl().RETAIL_URL + "Audit/GetStockTaking/" + siteId

        val listener = Response.Listener<String> { response ->
            try {
                val jsonRootObject = JSONObject(response)
                val jsonArray: JSONArray = jsonRootObject.getJSONArray("sto")
                // Only the first element of "sto" is read. An empty array or a missing key throws
                // JSONException, which is caught below and leaves the answer field unchanged.
                val jsonObject: JSONObject = jsonArray.getJSONObject(0)
                val doc = jsonObject.getString("STOCKTAKING_DOC_NO")

                // "P" = parent question, "C" = child question
                if (questionType == "P") {
                    holder!!.etTextAnswer.setText(doc)

                    // An empty document number still gets written into the field, but the warning
                    // icon stays visible so the question still reads as unanswered.
                    if (doc == "") {
                        holder?.icWarning?.visibility = View.VISIBLE
                    } else {
                        holder?.icWarning?.visibility = View.GONE
                    }
                } else {
                    if (questionType == "C") {
                        childHolder!!.etTextAnswer.setText(doc)

                        if (doc == "") {
                            childHolder?.icWarning?.visibility = View.VISIBLE
                        } else {
                            childHolder?.icWarning?.visibility = View.GONE

                            // Collects the unfinished-child list of this child's parent only;
                            // arrChildQuestionUnfinished is keyed by questionParentId, so at most
                            // one entry matches.
                            var parentUnCompleteList : MutableMap<String, ArrayList<String>> = mutableMapOf()

                            for (data in arrChildQuestionUnfinished){
                                if (data.key == question!!.questionParentId){
                                    parentUnCompleteList[data.key] = data.value
                                }
                            }

                            parentUnCompleteList.values.let { currentList ->
                                currentList.size.let {
                                    if (it>0){
                                        // Takes the parent's list of outstanding child template
                                        // lines. Removing this child's templateLine marks it
                                        // answered; when none remain, the parent card's warning is
                                        // hidden too.
                                        val valuesToRemove = currentList.toMutableList()[0]

                                        valuesToRemove.remove(question!!.templateLine)

                                        if (valuesToRemove.isEmpty()) {
                                            holder!!.icWarning.visibility = View.GONE
                                        }
                                        // Writes the trimmed list back under the parent id, so a
                                        // later refresh of another child of the same parent sees
                                        // this child already gone.
                                        arrChildQuestionUnfinished[question!!.questionParentId!!] = valuesToRemove
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val errorListener = Response.ErrorListener { volleyError ->
            Log.d("Tag", "error => $volleyError")
            Toast.makeText(
                context,
                "Something went wrong, please check your internet connection!",
                Toast.LENGTH_SHORT
            ).show()
        }

        val request = object : StringRequest(taskUrl, listener, errorListener) {}
        queue.add(request)
    }

    /**
     * Keeps at most one answer panel open in the list, tracked by layout position. The first call
     * closes the first layoutAnswer found in the list, and position 0 is never opened by it.
     * Tapping the already selected position toggles its panel instead.
     */
    override fun onNewItemSelected(position: Int) {
        if (selectedPosition == null) {
            // findViewById on the RecyclerView returns the first matching view in its hierarchy,
            // which is the answer panel of the topmost bound row.
            recyclerView?.findViewById<LinearLayout>(R.id.layoutAnswer)!!.visibility = View.GONE

            if (position != 0) {
                recyclerView?.findViewHolderForLayoutPosition(position)?.itemView?.findViewById<LinearLayout>(
                    R.id.layoutAnswer
                )!!.visibility =
                    View.VISIBLE
            }

            selectedPosition = position
        } else {
            if (position != selectedPosition) {
                // findViewHolderForLayoutPosition returns null for rows not currently laid out, so
                // the !! here throws if the previously selected row has been scrolled away and
                // recycled.
                recyclerView?.findViewHolderForLayoutPosition(selectedPosition!!)?.itemView?.findViewById<LinearLayout>(
                    R.id.layoutAnswer
                )!!.visibility =
                    View.GONE

                recyclerView?.findViewHolderForLayoutPosition(position)?.itemView?.findViewById<LinearLayout>(
                    R.id.layoutAnswer
                )!!.visibility =
                    View.VISIBLE

                selectedPosition = position
            } else {
                val holder = recyclerView?.findViewHolderForLayoutPosition(selectedPosition!!)?.itemView?.findViewById<LinearLayout>(
                    R.id.layoutAnswer
                )

                if (holder?.visibility == View.VISIBLE) {
                    holder.visibility = View.GONE
                } else {
                    holder?.visibility = View.VISIBLE
                }

                selectedPosition = position
            }
        }
    }

    /**
     * Same one-open-panel rule as onNewItemSelected, but tracked by holder rather than position.
     * Each branch toggles the tapped holder's panel rather than forcing it open. A non-null view
     * is kept as the child list that onChildItemSelected works on.
     */
    override fun onItemSelected(
        holder: QuestionAdapter.ItemHolder,
        position: Int,
        view: RecyclerView?
    ) {
        val answerLayout = recyclerView?.findViewById<LinearLayout>(
            R.id.layoutAnswer
        )
        if (view != null) {
            this.childRecyclerView = view
        }
        if (selectedHolder == null) {
            answerLayout!!.visibility = View.GONE

            // Row 0 is left as is on the first selection; later taps on it still toggle through
            // the branches below.
            if (position != 0) {

                if (holder.layoutAnswer.visibility == View.VISIBLE) {
                    holder.layoutAnswer.visibility = View.GONE
                } else {
                    holder.layoutAnswer.visibility = View.VISIBLE
                }
            }

            selectedHolder = holder

        } else {
            if (holder != selectedHolder) {
                selectedHolder!!.layoutAnswer.visibility = View.GONE

                if (holder.layoutAnswer.visibility == View.VISIBLE) {
                    holder.layoutAnswer.visibility = View.GONE
                } else {
                    holder.layoutAnswer.visibility = View.VISIBLE
                }

                selectedHolder = holder

            } else {

                if (holder.layoutAnswer.visibility == View.VISIBLE) {
                    holder.layoutAnswer.visibility = View.GONE
                } else {
                    holder.layoutAnswer.visibility = View.VISIBLE
                }

                selectedHolder = holder
            }
        }


    }

    /**
     * Child-list counterpart of onItemSelected, working inside childRecyclerView. On the first
     * child tap this needs onItemSelected to have stored a child list, or the !! on answerLayout
     * throws.
     */
    override fun onChildItemSelected(holder: ChildQuestionAdapter.ItemHolder, position: Int) {
        val answerLayout = childRecyclerView?.findViewById<LinearLayout>(
            R.id.layoutAnswer
        )

        if (childSelectedHolder == null) {
            answerLayout!!.visibility = View.GONE

            if (position != 0) {

                if (holder.layoutAnswer.visibility == View.VISIBLE) {
                    holder.layoutAnswer.visibility = View.GONE
                } else {
                    holder.layoutAnswer.visibility = View.VISIBLE
                }
            }

            childSelectedHolder = holder

        } else {
            if (holder != childSelectedHolder) {
                childSelectedHolder!!.layoutAnswer.visibility = View.GONE

                if (holder.layoutAnswer.visibility == View.VISIBLE) {
                    holder.layoutAnswer.visibility = View.GONE
                } else {
                    holder.layoutAnswer.visibility = View.VISIBLE
                }

                childSelectedHolder = holder

            } else {
                if (holder.layoutAnswer.visibility == View.VISIBLE) {
                    holder.layoutAnswer.visibility = View.GONE
                } else {
                    holder.layoutAnswer.visibility = View.VISIBLE
                }

                childSelectedHolder = holder
            }
        }
    }
}

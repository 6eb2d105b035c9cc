/*
 * Lists the audit tasks of the stored employee at one site. The view only sets up the toolbar and
 * a fragment-result listener; loading starts when a result arrives under the key siteCode, which
 * triggers a GET for that employee and site. Each element of the reply's task array becomes a
 * TaskListItem. The screen then either shows a no-task message or passes the list to setTaskList,
 * which builds a fresh single-column RecyclerView adapter over it.
 */
package id.co.dravavel.retail.Pages.Audit

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Adapter.TaskListAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Model.TaskListItem
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.databinding.FragmentTaskListBinding

import org.json.JSONException
import org.json.JSONObject

class TaskListFragment : Fragment(){
    private var _binding: FragmentTaskListBinding? = null
    private val binding get() = _binding!!

    private var recyclerView: RecyclerView? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var taskListAdapter : TaskListAdapter? = null
    /**
     * Holds the same list instance the adapter was given.
     */
    private var taskListItem: ArrayList<TaskListItem>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTaskListBinding.inflate(inflater, container, false)
        val contentView = binding.root
        val empNo = SharedPreferencesManager.pref.getEmpNo()

        binding.toolbar.toolbarName.setText("Task List")
        binding.toolbar.closeApp.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Results reach this listener only while the fragment is at least started, so nothing
        // loads until that key is set; each later result reloads the list.
        setFragmentResultListener("siteCode") { key, bundle ->
            // We use a String here, but any type that can be put in a Bundle is supported
            val siteCode = bundle.getString("siteCode")
            binding.progressBarHolder.visibility = View.VISIBLE
            // Throws a NullPointerException if the bundle lacks siteCode or no employee number is
            // stored.
            getTask(siteCode!!, empNo!!)
        }
        return contentView
    }

     fun getTask(siteCode : String, empNo: String) {
        val queue = Volley.newRequestQueue(context)
        // Both values go into the path as they are, employee number first.
        val url = ActionUrl().RETAIL_URL + "Audit/GetTaskList/" + empNo + "/" + siteCode
        val getRequest: StringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener<String> { response ->
                try {
                    val tasks = JSONObject(response)
                    val trxHeader= tasks.getJSONArray("task")
                    val taskList = ArrayList<TaskListItem>()

                    // A missing key in any element throws JSONException and drops the whole reply,
                    // leaving the previous list on screen.
                    for(i in 0 until trxHeader.length()) {
                        val taskHeaderObj = trxHeader.getJSONObject(i)

                        // This local shadows the outer trxHeader array only inside the loop body.
                        var trxHeader = TaskListItem().apply {
                            trxid = taskHeaderObj.getString("RKB_SCH_TRX_ID")
                            trxDate = taskHeaderObj.getString("RKB_SCH_DATE")
                            // Inside apply, the getTask parameter would win over the item's
                            // property, so this. is needed to assign the item's siteCode.
                            this.siteCode = taskHeaderObj.getString("RKB_SCH_SITE_CODE")
                            siteDescription = taskHeaderObj.getString("SITE_DESCRIPTION")
                            remarks = taskHeaderObj.getString("RKB_SCH_REMARKS")

                        }
                        taskList.add(trxHeader)
                    }

                    // On an empty list the recycler view keeps whatever adapter it had before.
                    if (taskList.size == 0) {
                        binding.txtNoTask.visibility=View.VISIBLE;
                    } else {
                        binding.txtNoTask.visibility=View.GONE;
                        setTaskList(taskList)
                    }

                    binding.progressBarHolder.visibility=View.GONE
                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.progressBarHolder.visibility=View.GONE
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                binding.progressBarHolder.visibility=View.GONE
                context?.let { Toast.makeText(it,"Something went wrong, please check your internet connection!", Toast.LENGTH_SHORT).show() }

            }
        ) {
        }

        queue.add(getRequest)
    }


    fun setTaskList(taskList: ArrayList<TaskListItem>) {
        recyclerView = binding.rvTaskList
        // One span in vertical orientation makes the grid a plain single-column list.
        gridLayoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
        recyclerView?.setLayoutManager(gridLayoutManager)
        recyclerView?.setHasFixedSize(true)

        taskListItem = ArrayList<TaskListItem>()
        // The fresh ArrayList is replaced at once, so the field and the adapter share the caller's
        // list; if the fragment has no context, the method returns before any adapter is set.
        taskListItem=taskList

        //adapter
        taskListAdapter = TaskListAdapter(context ?: return,taskListItem!!)
        recyclerView?.setAdapter(taskListAdapter)
    }


}

/*
 * Shows the header of one audit task. The transaction id stored in shared preferences is escaped
 * and sent to the server, and the first object of the reply's task array fills the category, date,
 * site and id views. The progress overlay is hidden on success, on unparsable JSON and on network
 * errors, and a network error also raises a toast.
 */
package id.co.dravavel.retail.Pages.Audit

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.databinding.FragmentTaskBinding

import org.json.JSONException
import org.json.JSONObject

class TaskFragment : Fragment(){
    private var _binding: FragmentTaskBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTaskBinding.inflate(inflater, container, false)
        val contentView = binding.root
        val rkbTrxId = SharedPreferencesManager.pref.getRKBTrxId()

        binding.toolbar.toolbarName.setText("Detail Task")
        binding.toolbar.closeApp.setOnClickListener {
            // Leaves this screen by returning to the previous back-stack entry.
            parentFragmentManager.popBackStack()
        }

        // Throws a NullPointerException when no transaction id has been stored.
        getTaskHeader(rkbTrxId!!)
        return contentView
    }


    fun getTaskHeader(rkbTrxId:String) {

        val queue = Volley.newRequestQueue(context)
        val url = ActionUrl().RETAIL_URL + "Audit/GetTaskHeader/"+UrlEncode(rkbTrxId)
        val getRequest: StringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener<String> { response ->
                try {
                    val tasks = JSONObject(response)
                    // A missing "task" key or an empty array fails into the catch.
                    val trxHeader= tasks.getJSONArray("task").getJSONObject(0)
                    binding.tvRkbCategory.text = trxHeader.getString("RKB_CATEGORY_NAME")
                    binding.tvRkbDate.text = trxHeader.getString("RKB_SCH_DATE")
                    // Site code and description are joined with a spaced hyphen into one line.
                    binding.tvRkbSite.text = trxHeader.getString("RKB_SCH_SITE_CODE") + " - " + trxHeader.getString("SITE_DESCRIPTION")
                    binding.tvRkbTrxId.text = trxHeader.getString("RKB_SCH_TRX_ID")

                    binding.progressBarHolder.visibility=View.GONE
                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.progressBarHolder.visibility=View.GONE
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                binding.progressBarHolder.visibility=View.GONE
                // The toast is skipped when the fragment no longer has a context.
                context?.let { Toast.makeText(it,"Something went wrong, please check your internet connection!", Toast.LENGTH_SHORT).show() }
            }
        ) {
        }

        queue.add(getRequest)
    }

    private fun UrlEncode(rkbTrxId: String): String {
        // Only slashes are escaped, so an id like A/1 becomes A%2F1 and stays a single URL path
        // segment; ignoreCase has no effect on a slash.
        return rkbTrxId.replace("/","%2F", true)
    }


}

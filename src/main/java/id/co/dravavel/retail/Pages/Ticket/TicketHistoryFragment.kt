/*
 * Shows one ticket's action history as a full-screen fragment with pull-to-refresh. onCreateView
 * reads ticketNo, wires the back button and the refresh gesture, switches to the loading state and
 * calls getTicketHistory. In the loading state the placeholder is visible and the list and message
 * are hidden. getTicketHistory posts the ticket number through a queue kept in requestQueue, which
 * is reused until onDestroy stops it. Every outcome (parsed list, parse failure or network error)
 * hides the placeholder, shows the list and ends the refresh spinner. Parsed items go to
 * setTicketHistory, which attaches a new adapter for them.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Adapter.TicketHistoryAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Model.TicketHistoryItem
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentTicketHistoryBinding

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TicketHistoryFragment : Fragment() {


    /**
     * Assigned in onCreateView; the Volley callbacks read it later, after that has run.
     */
    private lateinit var binding : FragmentTicketHistoryBinding
    private var pullToRefresh: SwipeRefreshLayout ?= null

    // ticket history
    private var recyclerView: RecyclerView? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var dividerItemDecoration: DividerItemDecoration? = null
    private var ticketHistoryAdapter: TicketHistoryAdapter? = null
    private var ticketHistoryItem: ArrayList<TicketHistoryItem> ?= null
    /**
     * Created lazily by getTicketHistory and shared by all refreshes. onDestroy stops it and
     * clears it, so a later load builds a new queue.
     */
    private var requestQueue: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        // Stops the queue's dispatchers before the fragment is destroyed, so queued requests are
        // not sent.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        binding = FragmentTicketHistoryBinding.inflate(inflater, container, false)
        val view = binding.root

        // close app
        binding.toolbar.closeApp.setImageResource(R.drawable.back_36)

        // ticket no
        val ticketNo = arguments!!.getString("ticketNo")
        binding.toolbar.toolbarName.text = "History Ticket "+ticketNo
        binding.toolbar.shimmerLayout.visibility = View.GONE

        binding.toolbar.closeApp.setOnClickListener {
            // If "from" is "RouteActivity", the host activity finishes. Any other value pops the
            // whole back stack, the same as an empty string. That includes null, because null !=
            // "" is true and null does not equal "RouteActivity".
            if (arguments!!.getString("from") != ""){
                if (arguments!!.getString("from") == "RouteActivity"){
                    activity!!.finish()
                }else{
                    activity!!.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }else{
                activity!!.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }

        pullToRefresh = binding.refreshTicketHistory
        pullToRefresh!!.setColorSchemeResources(R.color.colorBlueOcean)
        pullToRefresh!!.setOnRefreshListener {
            // Returns to the loading state before the new request, which also hides an
            // empty-result message left by the previous load.
            binding.msg.visibility = View.GONE
            binding.placeholderTicketHistory.visibility = View.VISIBLE
            binding.rvTicketHistoryList.visibility = View.GONE
            getTicketHistory(ticketNo)
        }

        binding.msg.visibility = View.GONE
        binding.placeholderTicketHistory.visibility = View.VISIBLE
        binding.rvTicketHistoryList.visibility = View.GONE
        getTicketHistory(ticketNo)

        return view
    }

    private fun getTicketHistory(ticketNo : String?){
        var ticketHistoryList =  ArrayList<TicketHistoryItem>()
        // Reuses the queue from an earlier call, so only the first load, or the first load after
        // onDestroy, creates one.
        val queue = requestQueue ?: Volley.newRequestQueue(context).also { requestQueue = it }
        val urlGetTicketHistory = ActionUrl().RETAIL_URL+"api/getTicketHistory"

        val requestGetTicketHistory = object: StringRequest(Request.Method.POST, urlGetTicketHistory,
            Response.Listener { response ->
                try {
                    val json = JSONObject(response)
                    val jArr: JSONArray = json.getJSONArray("data")

                    for (i in 0 until jArr.length()) {
                        val currentItem: JSONObject = jArr.getJSONObject(i)
                        val list = TicketHistoryItem()

                        val pic = currentItem.getString("PIC")
                        val actionDate = currentItem.getString("ACTION_DATETIME")
                        val respond = currentItem.getString("RESPOND")

                        list.pic = pic
                        list.actionDate = actionDate
                        list.respond = respond

                        ticketHistoryList.add(list)
                    }

                    // An empty "data" array shows the message but still goes through
                    // setTicketHistory, which attaches an empty adapter.
                    if (ticketHistoryList.isEmpty()){
                        binding.msg.visibility = View.VISIBLE
                    }

                    // The adapter is attached first and then the list is made visible, so it never
                    // shows half-built.
                    setTicketHistory(ticketHistoryList)
                    binding.placeholderTicketHistory.visibility = View.GONE
                    binding.rvTicketHistoryList.visibility = View.VISIBLE
                    // pullToRefresh is set in onCreateView before any request is sent, so the !!
                    // holds in every callback.
                    pullToRefresh!!.isRefreshing = false

                } catch (e: JSONException) {
                    e.printStackTrace()
                    // The list is shown again with whatever adapter it already had, so a failed
                    // refresh keeps the items from the last successful load.
                    Toast.makeText(context, "Error : "+e.message, Toast.LENGTH_SHORT).show()
                    binding.placeholderTicketHistory.visibility = View.GONE
                    binding.rvTicketHistoryList.visibility = View.VISIBLE
                    pullToRefresh!!.isRefreshing = false
                }
            },
            Response.ErrorListener { error ->
                // error
                Log.d("Tag", "error => $error")
                // A network error leaves the screen the same way a parse failure does: toast,
                // placeholder hidden, previous list shown and spinner stopped.
                Toast.makeText(context, "Error : "+error, Toast.LENGTH_SHORT).show()
                binding.placeholderTicketHistory.visibility = View.GONE
                binding.rvTicketHistoryList.visibility = View.VISIBLE
                pullToRefresh!!.isRefreshing = false
            }){
            override fun getBodyContentType(): String {
                return "application/json"
            }
            override fun getBody(): ByteArray {
                val gson = java.util.HashMap<String, String>()
                gson["ticketNo"] = ticketNo!!
                return JSONObject(gson).toString().toByteArray()
            }
        }

        queue.add(requestGetTicketHistory)
    }

    fun setTicketHistory(ticketHistoryList: ArrayList<TicketHistoryItem>){

        recyclerView = binding.rvTicketHistoryList
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.setHasFixedSize(true)
        ticketHistoryItem = arrayListOf()
        ticketHistoryItem = ticketHistoryList
        // If the fragment is no longer attached, this returns after the layout manager is set but
        // before the adapter is replaced.
        ticketHistoryAdapter = TicketHistoryAdapter(context ?: return, ticketHistoryItem!!)
        dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        recyclerView?.addItemDecoration(dividerItemDecoration!!)
        recyclerView?.adapter = ticketHistoryAdapter

    }

}

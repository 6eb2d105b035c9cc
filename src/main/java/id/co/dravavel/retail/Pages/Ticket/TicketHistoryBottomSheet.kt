/*
 * Shows one ticket's action history in a bottom sheet. onCreateView inflates the layout, puts the
 * ticketNo argument in the title and starts a single POST through getTicketHistory. The JSON reply
 * becomes TicketHistoryItem objects in server order, and setTicketHistory then builds a vertical
 * list with dividers from them. There is no loading or empty state, and a network failure or an
 * unparsable reply is only logged, so the list stays without an adapter.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import id.co.dravavel.retail.Adapter.TicketHistoryAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Model.TicketHistoryItem
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.TicketHistoryBottomSheetBinding

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TicketHistoryBottomSheet : BottomSheetDialogFragment() {

    /**
     * Holds the view binding from onCreateView onward; the binding getter unwraps it with !!, so
     * any read before inflation throws.
     */
    private var _binding: TicketHistoryBottomSheetBinding? = null
    private val binding get() = _binding!!

    // ticket history
    private var recyclerView: RecyclerView? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var dividerItemDecoration: DividerItemDecoration? = null
    private var ticketHistoryAdapter: TicketHistoryAdapter? = null
    private var ticketHistoryItem: ArrayList<TicketHistoryItem> ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the dialog style must be in place before the dialog itself is
        // built.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_App_BottomSheetDialog)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        _binding = TicketHistoryBottomSheetBinding.inflate(inflater, container, false)
        val view = binding.root

        // ticket no
        val ticketNo = arguments?.getString("ticketNo")
        // When the argument is missing, ticketNo is null and string concatenation shows it as
        // "null" in the title.
        binding.tvTicketNo.text = "History Ticket "+ticketNo

        // load ticket history
        getTicketHistory(ticketNo)

        return view
    }

    private fun getTicketHistory(ticketNo : String?){
        var ticketHistoryList =  ArrayList<TicketHistoryItem>()
        // A new request queue is created on each call and is not kept in a field.
        val queue = Volley.newRequestQueue(context)
        val urlGetTicketHistory = ActionUrl().RETAIL_URL+"api/getTicketHistory"

        val requestGetTicketHistory = object: StringRequest(Request.Method.POST, urlGetTicketHistory,
                Response.Listener { response ->
                    try {
                        // The reply must be an object with a "data" array, and each element must
                        // carry PIC, ACTION_DATETIME and RESPOND. If any key is missing, getString
                        // throws JSONException and the whole batch is dropped before
                        // setTicketHistory runs. For example, a "data" array with 3 entries gives
                        // 3 items in the same order.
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
                        setTicketHistory(ticketHistoryList)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    // error
                    Log.d("Tag", "error => $error")
                }){
            // Replaces Volley's default form content type, because getBody sends a JSON object.
            override fun getBodyContentType(): String {
                return "application/json"
            }
            override fun getBody(): ByteArray {
                val gson = HashMap<String, String>()
                // ticketNo must be non-null here, and the !! throws when Volley builds the body.
                // For example, "T1" produces {"ticketNo":"T1"}.
                gson["ticketNo"] = ticketNo!!
                return JSONObject(gson).toString().toByteArray()
            }
        }

        queue.add(requestGetTicketHistory)
    }

    /**
     * Runs on the main thread from the Volley listener and reads binding and context!!; it
     * returns at once if the sheet is no longer attached when the reply arrives.
     */
    fun setTicketHistory(ticketHistoryList: ArrayList<TicketHistoryItem>){
        if (context == null) return

        recyclerView = binding.rvTicketHistoryList
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.setHasFixedSize(true)
        ticketHistoryItem = arrayListOf()
        ticketHistoryItem = ticketHistoryList
        ticketHistoryAdapter = TicketHistoryAdapter(context!!, ticketHistoryItem!!)
        dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        recyclerView?.addItemDecoration(dividerItemDecoration!!)
        recyclerView?.adapter = ticketHistoryAdapter

    }

    companion object {
        const val TAG = "TicketHistoryBottomSheet"
    }
}

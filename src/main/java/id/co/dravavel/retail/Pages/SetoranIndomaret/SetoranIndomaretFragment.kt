/*
 * Lists a site's outstanding deposit shifts and lets the user switch site from a dialog at the
 * bottom of the screen. On creation it reads the employee, group and selected site from
 * SharedPreferencesManager, then either fetches the shifts at once or first opens the site picker.
 * Picking a site updates the toolbar and the stored pick, then sends two POSTs: a count check that
 * can block the screen, and the shift fetch whose rows go to a BillingAdapter. Each request uses
 * Volley, and each response for a site other than siteCodes is dropped, so only the latest pick
 * fills the list.
 */
package id.co.dravavel.retail.Pages.SetoranIndomaret

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.shimmer.ShimmerFrameLayout

import id.co.dravavel.retail.Adapter.BillingAdapter
import id.co.dravavel.retail.Adapter.ListSiteAdapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Interface.ErrorListener
import id.co.dravavel.retail.Interface.SiteListClickListener
import id.co.dravavel.retail.Model.SetoranHeaderModel
import id.co.dravavel.retail.Model.SetoranHistoryModel
import id.co.dravavel.retail.Model.SetoranModel
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Setoran.SetoranHistoryFragment.siteCodeModel
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentSetoranIndomaretBinding

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself through setListener on both the site adapter and the billing adapter, so site
 * clicks arrive in onItemClicked and shift-change reports arrive in onErrorSetoranListener; the
 * spinner callbacks are empty.
 */
class SetoranIndomaretFragment : Fragment(), AdapterView.OnItemSelectedListener, ErrorListener,
    SiteListClickListener {
    private lateinit var binding: FragmentSetoranIndomaretBinding
    private var setoranModel: ArrayList<SetoranModel>? = null
    private var setoranHistoryModel: ArrayList<SetoranHistoryModel>? = null
    private var billingAdapter: BillingAdapter? = null
    /**
     * Assigned from the activity in onCreateView; every later ctx!! depends on that having run
     * first.
     */
    var ctx: Context? = null
    var empNo: String? = ""
    var pos: String? = ""
    private var setoranHeaderModel: ArrayList<SetoranHeaderModel>? = null
    var type: String? = ""
    private var siteCodeModels: ArrayList<siteCodeModel>? = null
    private var listSiteAdapter: ListSiteAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Holds the currently picked site code; request callbacks compare their own site against it to
     * decide whether the response is still current.
     */
    var siteCodes = ""
    var siteDesc = ""
    /**
     * Starts at 1 and is overwritten only by a non-empty getCountSetoran result; only a value
     * above 0 raises the blocking dialog.
     */
    var JML_SETORAN = 1
    /**
     * Filled from the same first result row as JML_SETORAN.
     */
    var JML_IDM = 1
    var listTransactionType: ArrayList<String>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before any request callback runs, because getOutstandingShift and
        // loadCard write to binding views.
        binding = FragmentSetoranIndomaretBinding.inflate(inflater, container, false)
        binding.toolbar.toolbarName.text = "Setoran Indomaret - Pilih Shift"
        binding.toolbar.customNav.visibility = View.VISIBLE
        binding.toolbar.customNav.setImageResource(R.drawable.ic_baseline_list_alt_24)
        this.ctx = activity!!
        // One list fragment instance is created per view creation and reused by every tap on the
        // list icon.
        val fragment = SetoranIndomaretListFragment()
        binding.toolbar.customNav.setOnClickListener {
            val fragmentManager = activity!!.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
                .replace(R.id.setoran_indomaret, fragment, fragment.tag)
                .addToBackStack(null)
                .commit()
            // Runs the queued replace immediately rather than leaving it for the next pass of the
            // main thread.
            fragmentManager.executePendingTransactions()

        }
        // The dialogShown flag in MyPrefs survives restarts of the screen until the close button
        // clears the whole file.
        val sharedPref = context?.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        val dialogShown = sharedPref?.getBoolean("dialogShown", false)


        recyclerView = binding.recyclerViewItem
        gridLayoutManager = GridLayoutManager(ctx, 1, GridLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.setHasFixedSize(true)

        // The !! throws if no site was ever stored; an absent pick is expected to arrive as the
        // text "null", which the check below tests for.
        siteCodes = SharedPreferencesManager.pref.selectedSite!!
        siteDesc = SharedPreferencesManager.pref.selectedSiteDesc!!
        empNo = SharedPreferencesManager.pref.empNo
        val temp_pos = SharedPreferencesManager.pref.groupCode
        pos = temp_pos
        val view = binding.root
        // Ask for a site once while no site has been selected yet
        if (dialogShown!! || !siteCodes.equals("null")) {
            getOutstandingShift(empNo, siteCodes)
        } else {
            showDialog(empNo!!, temp_pos!!, siteCodes)
            sharedPref?.edit()?.putBoolean("dialogShown", true)?.apply()
        }

        // Returns RESULT_OK with an empty intent, then clears every key in MyPrefs, so the picker
        // opens again on the next launch without a site.
        binding.toolbar.closeApp.setOnClickListener {
            val returnIntent = Intent()
            activity?.setResult(Activity.RESULT_OK, returnIntent)
            activity!!.finish()
            sharedPref!!.edit().clear().apply()
        }
        binding.toolbar.txtSiteLogin.visibility = View.VISIBLE
        binding.toolbar.shimmerLayout.visibility = View.GONE
        binding.toolbar.txtSiteLogin.text = "$siteCodes - $siteDesc"
        // Lets the user reopen the picker at any time; the current siteCodes value is passed so
        // that site is marked as selected.
        binding.toolbar.txtSiteLogin.setOnClickListener {
            showDialog(empNo!!, temp_pos!!, siteCodes)
        }
        return view
    }

    /**
     * Starts the site request before showing the dialog; the list fills in later, when the
     * response arrives. The second setLayout call runs after show and replaces the first sizing
     * with full width and content height.
     */
    private fun showDialog(empNo: String, pos: String, selectedSite: String) {
        val dialog = Dialog(context!!)
        val width = resources.displayMetrics.widthPixels
        val height = dialog.window!!.attributes.height
        dialog.window!!.setLayout(width, height)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.site_dialog)
        loadAllSiteCode(empNo, pos, selectedSite, dialog)
        dialog.show()
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * GETs the sites available for an employee and group, passed as path segments. For empNo E1
     * and pos OPR the URL is RETAIL_URL + api/getSiteCodeFromEmp/E1/OPR/. Each row is flagged "1"
     * when its code equals selectedSite and "0" otherwise, and the finished list goes to loadSite.
     */
    fun loadAllSiteCode(empNo: String?, pos: String?, selectedSite: String?, dialog: Dialog) {
        val queue = Volley.newRequestQueue(context)
        val urlClass = ActionUrl()
        val siteCodeList = java.util.ArrayList<siteCodeModel>()
        val url = urlClass.RETAIL_URL + "api/getSiteCodeFromEmp/" + empNo + "/" + pos + "/"
        val recyclerView: RecyclerView? = dialog.findViewById(R.id.lsSite)
        val shimmer = dialog.findViewById<View>(R.id.site_shimmer_list) as ShimmerFrameLayout
        val stringRequest: StringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener { s ->
                try {
                    val obj = JSONObject(s)
                    val arrayLen = obj.getJSONArray("data")
                    // The shimmer hides as soon as the data array parses, even when it is empty;
                    // on a JSONException it stays visible and no list appears.
                    shimmer.visibility = View.GONE
                    for (i in 0 until arrayLen.length()) {
                        val d = arrayLen.getJSONObject(i)
                        val siteCode = d.getString("SITE_CODE")
                        val siteDescription = d.getString("SITE_DESCRIPTION")
                        var siteSelected = "0";
                        if (siteCode.equals(selectedSite)) {
                            siteSelected = "1";
                        }
                        siteCodeList.add(
                            siteCodeModel(
                                siteCode,
                                siteDescription,
                                siteSelected
                            )
                        )
                    }
                    loadSite(siteCodeList, dialog)
                    // Refers to the dialog's list found above; the !! throws if the dialog layout
                    // has no lsSite view.
                    recyclerView!!.visibility = View.VISIBLE
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error");
                // Shows the server's Message field when an error body exists. With no network
                // response, the null access is caught and the generic connection message is shown
                // instead.
                try {
                    val responseBody = String(error.networkResponse.data, charset("utf-8"))
                    val errors = JSONObject(responseBody)
                    val msg = errors.getString("Message")
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(
                        context,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }) {}
        queue.add(stringRequest)
    }

    /**
     * Points the fragment's recyclerView and gridLayoutManager fields at the dialog's list; they
     * stay pointed there until loadCard sets them back to the main list.
     */
    fun loadSite(siteCodeList: ArrayList<siteCodeModel>, dialog: Dialog) {
        recyclerView = dialog.findViewById(R.id.lsSite)
        gridLayoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.setHasFixedSize(true)
        siteCodeModels = siteCodeList
        listSiteAdapter = ListSiteAdapter(context!!, siteCodeModels!!, dialog)
        recyclerView?.adapter = listSiteAdapter
        listSiteAdapter!!.addData(siteCodeModels!!)
        // The fragment is set as listener, so a tap on a site reaches onItemClicked.
        listSiteAdapter?.setListener(this)
        recyclerView?.smoothScrollToPosition(0)
        recyclerView?.isSaveEnabled = false
    }

    /**
     * POSTs empNo and siteCode as JSON to count unfinished deposits for the site. It runs
     * alongside getOutstandingShift and may finish before or after it.
     */
    fun getCountSetoran(empNo: String?, selectSiteCode: String?) {
        val queue = Volley.newRequestQueue(ctx)
        val urlClass = ActionUrl()
        val url = urlClass.RETAIL_URL + "api/getCountSetoran"
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { s ->
                try {
                    // Drops stale answers. Example: the user picks A and then B; A's response
                    // arrives while siteCodes is B, so it returns without touching the counts.
                    if (selectSiteCode != siteCodes) return@Listener
                    val obj = JSONObject(s)
                    val arrayLen = obj.getJSONArray("result")
                    // An empty result leaves JML_SETORAN and JML_IDM at their previous values.
                    if (arrayLen.length() > 0) {
                        JML_SETORAN = arrayLen.getJSONObject(0).getInt("JML_SETORAN")
                        JML_IDM = arrayLen.getJSONObject(0).getInt("JML_IDM")
                        if (JML_SETORAN > 0) {
                            showDialogErrorOutstanding("Ada Setoran Bank yang belum tuntas, mohon lanjutkan atau batalkan terlebih dahulu");
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error");
                try {
                    val responseBody = String(error.networkResponse.data, charset("utf-8"))
                    val errors = JSONObject(responseBody)
                    val msg = errors.getString("Message")
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(
                        ctx,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            // Omits a key whose value is null. With both set, the body reads
            // {"empNo":"E1","siteCode":"S01"}, encoded as UTF-8.
            override fun getBody(): ByteArray {
                val params: MutableMap<String, String> = HashMap()
                if (empNo != null) {
                    params["empNo"] = empNo
                }
                if (selectSiteCode != null) {
                    params["siteCode"] = selectSiteCode
                }
                val jsonBody: String = JSONObject(params).toString()
                return jsonBody.toByteArray(Charsets.UTF_8)
            }
        }
        queue.add(stringRequest)
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which finishes the hosting
     * activity.
     */
    fun showDialogErrorOutstanding(msg: String) {
        val builder = AlertDialog.Builder(ctx!!)
        builder.setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(
                "OK"
            ) { dialog, id -> activity!!.finish() }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Returns its list at once while it is still empty; the response callback fills that same list
     * and passes it to loadCard. The request body follows the same rules as getCountSetoran.
     */
    private fun getOutstandingShift(empNo: String?, siteCode: String?): ArrayList<SetoranModel> {
        val setoranModel = java.util.ArrayList<SetoranModel>()
        val queue = Volley.newRequestQueue(ctx)
        val urlClass = ActionUrl()
        val url = urlClass.RETAIL_URL + "Billing/Outstanding"
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { s ->
                try {
                    val obj = JSONObject(s)
                    val arrayLen = obj.getJSONArray("data")
                    // Checked only after the JSON has parsed, so a malformed response is logged
                    // even when it belongs to a site the user has already left.
                    if (siteCode != siteCodes) return@Listener

                    for (i in 0 until arrayLen.length()) {
                        val d = arrayLen.getJSONObject(i)
                        val siteCode = d.getString("SITE_CODE")
                        val siteDescription = d.getString("SITE_DESCRIPTION")
                        val shiftName = d.getString("SHIFT_NAME")
                        val shiftNo = d.getString("SHIFT_NO")
                        val timeStamp = d.getString("TIMESTAMP");
                        val bill_date = d.getString("BILL_DATETIME");
                        val empName = d.getString("EMPLOYEE_NAME")
                        val sumSales = d.getString("SUM_SALES")
                        // CASH_DEPOSIT is read as a number and the other fields as strings. Any
                        // missing key throws a JSONException, which drops the whole list and
                        // leaves the shimmer showing.
                        val cashDeposit = d.getDouble("CASH_DEPOSIT")
                        val cashCollected = d.getString("CASH_COLLECTED");
                        val outStdShift = d.getString("OUTSTANDING_CASH")
                        val flag = d.getInt("FLAG")
                        val status = d.getString("STATUS")
                        val reason = d.getString("REASON")
                        val transType = d.getString("TRANS_TYPE");
                        // Positions this response does not supply are filled with "", false or 0.
                        setoranModel.add(
                            SetoranModel(
                                shiftNo,
                                shiftName,
                                timeStamp,
                                "",
                                empName,
                                sumSales,
                                cashCollected,
                                outStdShift,
                                status,
                                cashDeposit,
                                reason,
                                siteCode,
                                siteDescription,
                                "",
                                false,
                                transType,
                                flag,
                                bill_date,
                                "",
                                0
                            )
                        )
                    }
                    loadCard(setoranModel)
                    // The placeholder is swapped for the list only after loadCard has attached the
                    // adapter.
                    binding.cardShimmer.visibility = View.GONE
                    binding.recyclerViewItem.visibility = View.VISIBLE
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error");
                try {
                    val responseBody = String(error.networkResponse.data, charset("utf-8"))
                    val errors = JSONObject(responseBody)
                    val msg = errors.getString("Message")
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(
                        ctx,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            override fun getBody(): ByteArray {
                val params: MutableMap<String, String?> = HashMap()
                if (empNo != null) {
                    params["empNo"] = empNo
                }
                if (siteCode != null) {
                    params["siteCode"] = siteCode
                }
                val jsonBody: String = JSONObject(params).toString()
                return jsonBody.toByteArray(Charsets.UTF_8)
            }
        }
        queue.add(stringRequest)
        return setoranModel
    }

    fun loadCard(shiftoutstandings: ArrayList<SetoranModel>) {
        // Returns early once the fragment has no activity, so a response that arrives after the
        // user leaves does not build an adapter.
        val fm = activity?.supportFragmentManager ?: return
        // Resets the recyclerView field to the main list, which loadSite may have pointed at the
        // dialog's list.
        recyclerView = binding.recyclerViewItem
        gridLayoutManager = GridLayoutManager(ctx, 1, GridLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.setHasFixedSize(true)
        setoranModel = shiftoutstandings
        billingAdapter =
            BillingAdapter.getInstance(ctx!!, setoranModel!!, fm, siteCodes)
        // The fragment is set as listener, so a shift-change report calls onErrorSetoranListener
        // and reloads the list.
        billingAdapter!!.setListener(this)
        recyclerView?.adapter = billingAdapter
        recyclerView?.smoothScrollToPosition(0)
        recyclerView?.isSaveEnabled = false
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    // The cart found the shifts changed on the server: reload them
    override fun onErrorSetoranListener(msg: String) {
        getOutstandingShift(empNo, siteCodes)
    }

    /**
     * Sets siteCodes before sending either request, so their stale checks compare against the new
     * pick. The card shimmer stays until the shift response fills the list.
     */
    override fun onItemClicked(view: View, siteCode: String, siteDescription: String) {
        Log.d("Tag", "SiteCode $siteCode & empNo $empNo pos $pos");
        binding.toolbar.txtSiteLogin.visibility = View.VISIBLE
        binding.toolbar.shimmerLayout.visibility = View.GONE
        binding.toolbar.txtSiteLogin.text = "$siteCode - $siteDescription"
        // The previous pick is removed before the new code and description are stored.
        SharedPreferencesManager.pref.removeSelectedSetoranSite()
        SharedPreferencesManager.pref.setSelectedSetoranSite(siteCode, siteDescription)
        siteCodes = siteCode
        binding.cardShimmer.visibility = View.VISIBLE
        binding.recyclerViewItem.visibility = View.GONE
        getCountSetoran(empNo, siteCode)
        getOutstandingShift(empNo, siteCode)
        // Users in group OPR also have the pick saved on the server.
        if (pos.equals("OPR")) {
            UpdateSiteSelected(empNo!!, siteCode)
        }
    }

    /**
     * Saves the site pick on the server. The call runs without waiting for a result: success is
     * ignored, and a failure shows the error's text in a toast.
     */
    private fun UpdateSiteSelected(empNo: String?, siteCode: String?) {
        val queue = Volley.newRequestQueue(context)
        val call = ActionUrl()
        val url: String = call.RETAIL_URL + "api/postRetailSiteSelected"
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error");
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show()
            }) {

            override fun getBodyContentType(): String {
                return "application/json"
            }

            override fun getBody(): ByteArray {
                val params: MutableMap<String, String?> = HashMap()
                params["empNo"] = empNo
                params["siteCode"] = siteCode
                val jsonBody: String = JSONObject(params).toString()
                return jsonBody.toByteArray(Charsets.UTF_8)
            }
        }
        queue.add(stringRequest)
    }

    /**
     * Only logs the text; no filtering happens in this class.
     */
    override fun onSrcTxtChanged(newText: String) {
        Log.d("Tag", "newText $newText")
    }

}

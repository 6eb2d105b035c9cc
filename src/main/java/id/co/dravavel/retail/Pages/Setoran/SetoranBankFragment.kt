/*
 * Loads the outstanding shifts for the current site and transaction type from the retail API and
 * shows them as cards, and lets the user switch site through a bottom dialog. On view creation the
 * spinner listener is attached, the intent's site and date are copied into preferences, and the
 * stored site is shown in the toolbar. The spinner's first selection event then sets type and
 * calls getOutstandingShift, whose response goes to loadCard. Picking a site in the dialog reaches
 * onItemClicked, which stores the site in siteCodes and in preferences and re-runs the count and
 * shift requests. Fields such as siteCodes, type, empNo and setoranDate are read later inside
 * request bodies and response handlers, so they must be set before those requests are queued.
 */
package id.co.dravavel.retail.Pages.Setoran

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.shimmer.ShimmerFrameLayout

import id.co.dravavel.retail.Adapter.ListSiteAdapter
import id.co.dravavel.retail.Adapter.SetoranAdapter
import id.co.dravavel.retail.Adapter.SetoranHistory2Adapter
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.Terbilang
import id.co.dravavel.retail.Interface.ErrorListener
import id.co.dravavel.retail.Interface.SiteListClickListener
import id.co.dravavel.retail.Model.SetoranHeaderModel
import id.co.dravavel.retail.Model.SetoranHistoryModel
import id.co.dravavel.retail.Model.SetoranModel
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Setoran.SetoranHistoryFragment.siteCodeModel
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentSetoranBankBinding

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own spinner listener (onItemSelected), as the error sink for SetoranAdapter
 * (onErrorSetoranListener) and as the site-list click sink (onItemClicked), so all of these
 * callbacks meet on the fields below.
 */
class SetoranBankFragment : Fragment(), AdapterView.OnItemSelectedListener, ErrorListener,
    SiteListClickListener {


    var listTransactionType: ArrayList<String>? = null
    private var recyclerView: RecyclerView? = null
    private var setoranHistoryModel: ArrayList<SetoranHistoryModel>? = null
    private var siteCodeModels: ArrayList<siteCodeModel>? = null

    /**
     * These hold the last lists handed to SetoranAdapter by loadCard; each fetch replaces them
     * rather than merging into them.
     */
    private var setoranModel: ArrayList<SetoranModel>? = null
    private var setoranHeaderModel: ArrayList<SetoranHeaderModel>? = null
    /**
     * Shared by the main card list and the site dialog list. loadSite points recyclerView and
     * gridLayoutManager at the dialog, and loadCard points them back at binding.recyclerViewItem
     * before each render.
     */
    private var gridLayoutManager: GridLayoutManager? = null
    private var listSiteAdapter: ListSiteAdapter? = null
    private var setoranAdapter: SetoranAdapter? = null
    private var setoranHistory2Adapter: SetoranHistory2Adapter? = null

    /**
     * Assigned in onCreateView before the spinner gets its adapter, so it is initialised by the
     * time onItemSelected calls getPosition on it.
     */
    lateinit var listAdapters: ArrayAdapter<String>;
    var ctx: Context? = null

    /**
     * Employee number read from SharedPreferencesManager in onCreateView. It is sent as empNo in
     * the request bodies and URLs here, and it is left out of a JSON body when null.
     */
    var empNo: String? = ""
    /**
     * Transaction type is "Fuel" or "Non-Fuel" from the spinner unless the activity's setoranType
     * extra overrides it. It is sent as "type" and passed with !! to SetoranAdapter, so loadCard
     * needs onItemSelected to have run first.
     */
    var type: String? = ""
    /**
     * Group code from preferences. Only the value "OPR" makes onItemClicked report the chosen site
     * to the server.
     */
    var pos: String? = ""
    val terbilang = Terbilang()
    /**
     * Site code read by getOutstandingShift's request body. It is set from preferences in
     * onCreateView and getCountSetoran, and from the clicked row in onItemClicked.
     */
    var siteCodes = ""

      var setoranSite = ""
    /**
     * Shift date passed in by the launching activity. When it is non-empty, shifts whose TIMESTAMP
     * equals it are moved to the front and flagged true; an empty value keeps the server's order.
     */
    var setoranDate = ""

    /**
     * Counters filled by getCountSetoran. They start at 1 and are overwritten only when the
     * response array has a row. A positive JML_IDM opens a dialog whose OK finishes the activity.
     */
    var JML_SETORAN = 1
    var JML_IDM = 1

    private lateinit var binding: FragmentSetoranBankBinding
    /**
     * Sets up the toolbar, spinner, list and site header. No shift request is made here; the first
     * one comes from the spinner's initial selection event after its adapter is set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSetoranBankBinding.inflate(inflater, container, false)

        binding.toolbar.toolbarName.text = "Setoran Bank - Pilih Transakski & Shift"

        // Attached before the adapter is set, so the spinner's initial selection reaches
        // onItemSelected and triggers the first load.
        binding.spinner1.onItemSelectedListener = this;


        ctx = requireActivity()

        val transactionType = arrayOf("Fuel", "Non-Fuel")

        listAdapters = ArrayAdapter(ctx!!, R.layout.list_item, transactionType)
        listAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner1.adapter = listAdapters

        binding.toolbar.customNav.visibility = View.VISIBLE
        binding.toolbar.customNav.setImageResource(R.drawable.ic_baseline_list_alt_24)

        // Created once per view, so every tap on the list icon within this view replaces the
        // container with the same history fragment instance.
        var getHisotryFragment = SetoranHistoryFragment()
        binding.toolbar.customNav.setOnClickListener {
            requireActivity().supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                .replace(R.id.setoran_bank, getHisotryFragment, getHisotryFragment.tag)
                .addToBackStack(null)
                .commit()
            // commit() only schedules the transaction; this runs it at once, so the history screen
            // is in place before the click handler returns.
            requireActivity().supportFragmentManager.executePendingTransactions()
        }

        recyclerView = binding.recyclerViewItem
        gridLayoutManager = GridLayoutManager(ctx, 1, LinearLayoutManager.VERTICAL, false)
        recyclerView?.setLayoutManager(gridLayoutManager)
        recyclerView?.setHasFixedSize(true)



        SharedPreferencesManager.pref?.getName()
        SharedPreferencesManager.pref?.getPosition()
        val groupCode = SharedPreferencesManager.pref?.getGroupCode()
        // pos keeps the group code for later: onItemClicked compares it with "OPR". groupCode is
        // also passed to showDialog, where it becomes part of the site lookup URL.
        pos = groupCode
        try {
            // An intent carrying setoranSite, setoranDate and setoranSiteDesc overrides the stored
            // site before it is read below. If an extra is absent, a !! throws and the catch
            // leaves the stored site unchanged; setoranDate stays empty only when its own extra is
            // missing.
            if(requireActivity().intent != null && requireActivity().intent.getStringExtra("setoranSite") != "") {
              setoranDate = requireActivity().intent.getStringExtra("setoranDate")!!
              var set = requireActivity().intent.getStringExtra("setoranSite")
              var set2 = requireActivity().intent.getStringExtra("setoranSiteDesc")
                SharedPreferencesManager.pref?.setSelectedSetoranSite(set!!, set2!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Read after the intent override above, so a site passed by the launching activity wins
        // over the one saved earlier.
        val selectedSite = SharedPreferencesManager.pref.getSelectedSite()!!
        val selectedSiteDesc = SharedPreferencesManager.pref.getSelectedSiteDesc()!!

        empNo = SharedPreferencesManager.pref?.getEmpNo()



        // A separate "MyPrefs" file, apart from SharedPreferencesManager, holds only the one-time
        // dialogShown flag.
        val sharedPreferences: SharedPreferences? = context?.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        val dialogShown = sharedPreferences?.getBoolean("dialogShown", false)

        // Jika dialog belum ditampilkan, tampilkan sekarang
        if (!dialogShown!! && selectedSite == "null") {
            showDialog(empNo!!, groupCode!!, selectedSite)
            // Simpan status dialog ditampilkan
            sharedPreferences?.edit()?.putBoolean("dialogShown", true)?.apply()
        }



        // Closing returns RESULT_OK with an empty intent. finish() does not stop this block, so
        // the clear below still runs and resets dialogShown for the next launch.
        binding.toolbar.closeApp.setOnClickListener {
            val resultIntent = Intent()
            // Return an empty OK result to the calling activity
            activity?.setResult(Activity.RESULT_OK, resultIntent)
            requireActivity().finish()

            sharedPreferences?.edit()?.clear()?.apply()
        }

        binding.toolbar.txtSiteLogin.visibility = View.VISIBLE
        binding.toolbar.shimmerLayout.visibility = View.GONE
        // The header text uses the "code - desc" format, which is the same format splitSelected
        // takes apart.
        binding.toolbar.txtSiteLogin.text = "$selectedSite - $selectedSiteDesc"
        // Seeds siteCodes so that the first getOutstandingShift, fired by the spinner, queries the
        // stored site.
        siteCodes = selectedSite

        binding.toolbar.txtSiteLogin.setOnClickListener {
            // Passing siteCodes lets loadAllSiteCode mark the current site as selected in the
            // list.
            showDialog(empNo!!, groupCode!!, siteCodes)
        }

        return binding.root

    }





    /**
     * Asks the server for the deposit counts of a site. The body uses selectSiteCode, while
     * siteCodes is refreshed from preferences. From onItemClicked both hold the same site, because
     * preferences are written just before this call.
     */
    fun getCountSetoran(empNo: String?, selectSiteCode: String?) {
        val selectSite = SharedPreferencesManager.pref?.getSelectedSite()
        siteCodes = selectSite!!

        val requestQueue = Volley.newRequestQueue(ctx)
        val postURL = ActionUrl().RETAIL_URL + "api/getCountSetoran";

        val request = object : StringRequest(
            Method.POST, postURL,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val jsonA = jsonObject.getJSONArray("result")
                   // An empty result array leaves JML_SETORAN and JML_IDM at their previous
                   // values, and no dialog is shown.
                   if(jsonA.length() > 0) {
                       JML_SETORAN = jsonA.getJSONObject(0).getInt("JML_SETORAN")
                       JML_IDM = jsonA.getJSONObject(0).getInt("JML_IDM")


                       // A positive JML_IDM blocks the screen: the only button on that dialog
                       // finishes the activity, even while getOutstandingShift is still loading.
                       if(JML_IDM > 0) {
                           showDialogErrorOutstanding("Ada Setoran Indomaret yang belum tuntas, mohon lanjutkan atau batalkan terlebih dahulu")
                       }

                   }

                } catch (e: JSONException) {
                    // Malformed JSON or a missing key is only logged, and the counters keep their
                    // prior values.
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error: VolleyError ->
                Log.d("Tag", "error => ${error}")
                try {
                    // With no HTTP response, as when offline, networkResponse is null and this
                    // line throws. The catch then shows the generic connection toast instead of
                    // the server's Message.
                    val string: String = String(error.networkResponse.data, Charsets.UTF_8)
                    val json: JSONObject = JSONObject(string)
                    val message = json.getString("Message")
                    Toast.makeText(ctx, message, Toast.LENGTH_SHORT)
                        .show()
                } catch (ex: Exception) {
                    Toast.makeText(
                        ctx,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            // Builds a JSON object from the non-null arguments only, so a null empNo or site code
            // drops the key instead of sending null.
            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                val params: MutableMap<String, String> =
                    HashMap()

                if (empNo != null) {
                    params["empNo"] = empNo
                }
                if (selectSiteCode != null) {
                    params["siteCode"] = selectSiteCode
                }

                return JSONObject(params).toString().toByteArray(Charsets.UTF_8)
            }
        }
        requestQueue.add(request)
    }

    /**
     * Returns the text before the first " - ", so "S01 - North" gives "S01". Without the
     * separator, the whole string comes back.
     */
    fun splitSelected(selected: String) : String {
        var selectedSplit = selected.split(" - ")
        return selectedSplit[0]
    }












    /**
     * The dialog cannot be cancelled, so its OK button decides what happens next. The "Tidak ada
     * site yang di pilih" message, raised by loadSiteCodeToolbar when no site row comes back,
     * closes the activity. Any other message, such as an adapter error, refetches the shifts with
     * the current empNo and type.
     */
    fun showDialogError(msg:String) {
        val builder = AlertDialog.Builder(
            ctx!!
        )


        builder.setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("OK",
                DialogInterface.OnClickListener { dialog, which ->


                    if (msg.contains("Tidak ada site yang di pilih")) {
                        requireActivity().finish()
                    } else {
                        getOutstandingShift(empNo, type)

                        return@OnClickListener
                    }


                })


        // create dialog box
        val alert: AlertDialog = builder.create()
        // show alert dialog
        alert.show()
    }

    /**
     * Used by getCountSetoran when JML_IDM is positive. The dialog cannot be cancelled, and its OK
     * finishes the hosting activity.
     */
    fun showDialogErrorOutstanding(msg:String) {
        val builder = AlertDialog.Builder(
            ctx!!
        )


        builder.setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("OK",
                DialogInterface.OnClickListener { dialog, which ->
                    requireActivity().finish()
                })


        // create dialog box
        val alert: AlertDialog = builder.create()
        // show alert dialog
        alert.show()
    }


    /**
     * Posts empNo, siteCodes and type. On success it parses "header" into SetoranHeaderModel rows
     * and "data" into SetoranModel rows, then renders them with loadCard. The work happens in the
     * response callback, and callers in this class ignore the returned list and rely on loadCard
     * instead.
     */
    private fun getOutstandingShift(empNo: String?, type: String?): ArrayList<SetoranModel> {

        // The result order is built from three lists. Rows matching setoranDate go to the
        // prioritized list and other rows go to the normal list. With no setoranDate, every row
        // goes straight into shift_outstanding in server order.
        val shift_outstanding = java.util.ArrayList<SetoranModel>()
        val shiftoutstandingPrioritize = java.util.ArrayList<SetoranModel>()
        val shiftoutstandingNormal = java.util.ArrayList<SetoranModel>()
        val header_outstanding = java.util.ArrayList<SetoranHeaderModel>()
        val requestQueue = Volley.newRequestQueue(ctx)
        val postURL = ActionUrl().RETAIL_URL+"api/shiftOutstanding";
        val request = object : StringRequest(Method.POST, postURL,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val jsonA = jsonObject.getJSONArray("header")
                    val jsonB = jsonObject.getJSONArray("data")
                    // A missing key makes getString or getDouble throw JSONException. That skips
                    // everything after it, including loadCard and the shimmer swap, so the
                    // placeholder stays visible.
                    for (i: Int in 0 until jsonA.length()) {
                        val `object`: JSONObject = jsonA.getJSONObject(i)
                        val DEPOSIT_DOC_NO = `object`.getString("DEPOSIT_DOC_NO")
                        val DEPOSIT_SITE_CODE = `object`.getString("DEPOSIT_SITE_CODE")
                        val SITE_DESCRIPTION = `object`.getString("SITE_DESCRIPTION")
                        val DEPOSIT_STATUS = `object`.getString("DEPOSIT_STATUS")
                        val DEPOSIT_DATETIME = `object`.getString("DEPOSIT_DATETIME")
                        val DEPOSIT_BANK_CODE = `object`.getString("DEPOSIT_BANK_CODE")
                        val DEPOSIT_ACCOUNT_NO = `object`.getString("DEPOSIT_ACCOUNT_NO")
                        val DEPOSIT_AMOUNT = `object`.getDouble("DEPOSIT_AMOUNT")
                        val DEPOSIT_WRITTEN_AMOUNT = `object`.getDouble("DEPOSIT_WRITTEN_AMOUNT")
                        val DEPOSIT_REMARKS = `object`.getString("DEPOSIT_REMARKS")
                        val BANK_NAME = `object`.getString("BANK_NAME")
                        val items = SetoranHeaderModel(
                            DEPOSIT_DOC_NO,
                            DEPOSIT_SITE_CODE,
                            DEPOSIT_STATUS,
                            DEPOSIT_DATETIME,
                            DEPOSIT_BANK_CODE,
                            DEPOSIT_ACCOUNT_NO,
                            DEPOSIT_AMOUNT,
                            DEPOSIT_WRITTEN_AMOUNT,
                            DEPOSIT_REMARKS,
                            BANK_NAME,SITE_DESCRIPTION
                        )

                        header_outstanding.add(items)
                    }
                    for (i: Int in 0 until jsonB.length()) {
                        val `object`: JSONObject = jsonB.getJSONObject(i)
                        val SITE_CODE = `object`.getString("SITE_CODE")
                        val SITE_DESCRIPTION = `object`.getString("SITE_DESCRIPTION")
                        val SHIFT_NAME = `object`.getString("SHIFT_NAME")
                        val SHIFT_NO = `object`.getString("SHIFT_NO")
                        val TIMESTAMP = `object`.getString("TIMESTAMP")
                        val EMPLOYEE_NAME = `object`.getString("EMPLOYEE_NAME")
                        val SUM_SALES = `object`.getString("SUM_SALES")
                        val CASH_COLLECTED = `object`.getString("CASH_COLLECTED")
                        val OUTSTANDING_CASH = `object`.getString("OUTSTANDING_CASH")
                        val STATUS = `object`.getString("STATUS")
                        val CASH_DEPOSIT = `object`.getDouble("CASH_DEPOSIT")
                        val REASON = `object`.getString("REASON")
                        val DEPS_DOC_NO = `object`.getString("DEPS_DOC_NO")

                        // For setoranDate "D" and rows A (TIMESTAMP D), B (E) and C (D), the
                        // prioritized list is [A, C] flagged true and the normal list is [B]
                        // flagged false. The final list is then [A, C, B].
                        if(setoranDate != "") {
                            if(setoranDate == TIMESTAMP) {
                                val items = SetoranModel(
                                    SHIFT_NO,
                                    SHIFT_NAME,
                                    TIMESTAMP,
                                    "",
                                    EMPLOYEE_NAME,
                                    SUM_SALES,
                                    CASH_COLLECTED,
                                    OUTSTANDING_CASH,
                                    STATUS,
                                    CASH_DEPOSIT,
                                    REASON,
                                    SITE_CODE,
                                    SITE_DESCRIPTION,
                                    DEPS_DOC_NO,
                       true,
                                    "",
                                    0,
                                    "",
                                    "",
                                    0

                                )
                                shiftoutstandingPrioritize.add(items)
                            } else {
                                val items = SetoranModel(
                                    SHIFT_NO,
                                    SHIFT_NAME,
                                    TIMESTAMP,
                                    "",
                                    EMPLOYEE_NAME,
                                    SUM_SALES,
                                    CASH_COLLECTED,
                                    OUTSTANDING_CASH,
                                    STATUS,
                                    CASH_DEPOSIT,
                                    REASON,
                                    SITE_CODE,
                                    SITE_DESCRIPTION,
                                    DEPS_DOC_NO,
                                    false,
                                    "",
                                    0,
                                    "",
                                    "",
                                    0

                                )
                                shiftoutstandingNormal.add(items)

                            }
                        } else {
                            val items = SetoranModel(
                                SHIFT_NO,
                                SHIFT_NAME,
                                TIMESTAMP,
                                "",
                                EMPLOYEE_NAME,
                                SUM_SALES,
                                CASH_COLLECTED,
                                OUTSTANDING_CASH,
                                STATUS,
                                CASH_DEPOSIT,
                                REASON,
                                SITE_CODE,
                                SITE_DESCRIPTION,
                                DEPS_DOC_NO,
                                false,
                                "",
                                0,
                                "",
                                "",
                                0

                                )
                            shift_outstanding.add(items)
                        }

                    }

                    // A matched date puts those shifts first. The list still loads when the first
                    // header has status "20"; the dialog only tells the user that an unfinished
                    // plan exists.
                    if(setoranDate != "" && shiftoutstandingPrioritize.size > 0) {
                        shift_outstanding.addAll(shiftoutstandingPrioritize)
                        shift_outstanding.addAll(shiftoutstandingNormal)

                        if(header_outstanding.size > 0) {
                            // Only header_outstanding[0] is checked, so the order of the "header"
                            // array decides which status counts.
                            if(header_outstanding[0].status== "20") {
                                val builder = AlertDialog.Builder(
                                    ctx!!
                                )
                                builder.setMessage("Masih ada rencana setoran yang belum selesai.\nMohon lanjutkan rencana setoran / batalkan rencana setoran agar dapat menampilkan tanggal shift yang dipilih dari List Site Belum Setor.")
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                        DialogInterface.OnClickListener { dialog, id ->
                                          dialog.dismiss()
                                        })

                                // create dialog box
                                val alert: AlertDialog = builder.create()
                                // show alert dialog
                                alert.show()
                            }
                        }
                    } else if(setoranDate != "" && shiftoutstandingPrioritize.size == 0 && shiftoutstandingNormal.size > 0) {
                        // No row matched the date, so the list falls back to server order without
                        // priority flags. The dialog then explains why, depending on whether the
                        // first header has status "20".
                        shift_outstanding.addAll(shiftoutstandingNormal)

                        if(header_outstanding.size > 0 && header_outstanding[0].status== "20") {
                            val builder = AlertDialog.Builder(
                                ctx!!
                            )
                            builder.setMessage("Masih ada rencana setoran yang belum selesai.\nMohon lanjutkan rencana setoran / batalkan rencana setoran agar dapat menampilkan tanggal shift yang dipilih dari List Site Belum Setor.")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                    DialogInterface.OnClickListener { dialog, id ->
                                        dialog.dismiss()
                                    })

                            // create dialog box
                            val alert: AlertDialog = builder.create()
                            // show alert dialog
                            alert.show()
                        } else {
                            // Without a status "20" header, the user is told the shift was not
                            // found and is pointed to the deposit history.
                            val builder = AlertDialog.Builder(
                                ctx!!
                            )
                            builder.setMessage("Shift tidak ditemukan, periksa histori setoran untuk tanggal shift tersebut.")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                    DialogInterface.OnClickListener { dialog, id ->
                                        dialog.dismiss()
                                    })

                            // create dialog box
                            val alert: AlertDialog = builder.create()
                            // show alert dialog
                            alert.show()
                        }
                    } else if(setoranDate != "" && shift_outstanding.size == 0) {
                   shift_outstanding.addAll(shiftoutstandingNormal)
                    }

                    // Runs for every parse that succeeds, even when the list is empty, so the
                    // adapter is always replaced with the latest response.
                    loadCard(header_outstanding, shift_outstanding)

                    // Reverses the shimmer that onItemSelected and onItemClicked turn on before
                    // fetching.
                    binding.cardShimmer.visibility = View.GONE
                    binding.recyclerViewItem.visibility = View.VISIBLE
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error: VolleyError ->
                Log.d("Tag", "error => ${error}")
                try {
                    // Handled the same way as in getCountSetoran: a server body with "Message" is
                    // toasted, and anything else ends in the generic toast. In both cases the
                    // shimmer stays on.
                    val string: String = String(error.networkResponse.data, Charsets.UTF_8)
                    val json: JSONObject = JSONObject(string)
                    val message = json.getString("Message")
                    Toast.makeText(ctx, message, Toast.LENGTH_SHORT)
                        .show()
                } catch (ex: Exception) {
                    Toast.makeText(
                        ctx,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                // Follows the same body rules as getCountSetoran; type is included only once
                // onItemSelected has set it.
                val params: MutableMap<String, String> =
                    HashMap()

                if (empNo != null) {
                    params["empNo"] = empNo
                }
                if (siteCodes != null) {
                    params["siteCode"] = siteCodes
                }

                if (type!= null) {
                    params["type"] = type
                }

                return JSONObject(params).toString().toByteArray(Charsets.UTF_8)
            }
        }
        requestQueue.add(request)

        return shift_outstanding
    }


    /**
     * Bottom-anchored site picker. Its list is filled asynchronously by loadAllSiteCode, so the
     * dialog first appears with its shimmer.
     */
    private fun showDialog(empNo: String, pos:String, selectedSite:String) {
        val dialog = Dialog(requireContext())
        // Sized to the screen width before content is set. The setLayout after show() below then
        // fixes the final size to full width and content height.
        dialog.window!!.setLayout(resources.displayMetrics.widthPixels, dialog.window!!.attributes.height)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.site_dialog)


        loadAllSiteCode(empNo, pos, selectedSite, dialog)

        dialog.show()

        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // A transparent window background lets only the layout's own drawable show, together with
        // the DialogTheme animation and bottom gravity.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme

        dialog.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * GETs the sites for empNo and pos, both placed in the URL path. Each row is marked "1" when
     * its code equals selectedSite, else "0"; selectedSite "S02" with rows S01 and S02 gives "0"
     * and "1".
     */
    fun loadAllSiteCode(empNo: String?, pos: String?, selectedSite: String?, dialog: Dialog) {
        val requestQueue = Volley.newRequestQueue(context)
        val mFactoryActionUrl = ActionUrl()
        val getDataSiteCodeModel: ArrayList<siteCodeModel> = ArrayList()
        val JSON_URL = mFactoryActionUrl.RETAIL_URL + "api/getSiteCodeFromEmp/$empNo/$pos/"
        val mListView = dialog.findViewById<RecyclerView>(R.id.lsSite)
        val mShimmerViewContainer = dialog.findViewById<ShimmerFrameLayout>(R.id.site_shimmer_list)

        val request = StringRequest(Request.Method.GET, JSON_URL,
            { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val jsonA = jsonObject.getJSONArray("data")
                    // The shimmer is hidden before parsing, so a parse error leaves the dialog
                    // with neither shimmer nor list.
                    mShimmerViewContainer.visibility = View.GONE
                    for (i in 0 until jsonA.length()) {
                        var isSelected = "0"
                        val `object` = jsonA.getJSONObject(i)
                        val SITE_CODE = `object`.getString("SITE_CODE")
                        val SITE_DESCRIPTION = `object`.getString("SITE_DESCRIPTION")


                        if (SITE_CODE == selectedSite) {
                            isSelected = "1"
                        }


                        val items = siteCodeModel(SITE_CODE, SITE_DESCRIPTION, isSelected)
                        getDataSiteCodeModel.add(items)
                    }
                    loadSite(getDataSiteCodeModel, dialog)
                    mListView.visibility = View.VISIBLE
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        ) { error ->
            Log.d("Tag", "error => $error")
            try {
                // error!! turns a null error into an exception, which the catch below handles with
                // the same toast fallback as the other requests.
                val string = String(error!!.networkResponse.data, Charsets.UTF_8)
                val json = JSONObject(string)
                val message = json.getString("Message")
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            } catch (ex: Exception) {
                Toast.makeText(
                    context,
                    "Something went wrong, please check your internet connection!",
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
        requestQueue.add(request)
    }

    /**
     * Fills the dialog's list. It overwrites the shared recyclerView and gridLayoutManager fields,
     * which loadCard resets to the main list before its next render.
     */
    fun loadSite(siteCodeList: ArrayList<siteCodeModel>, dialog: Dialog) {
        recyclerView = dialog.findViewById(R.id.lsSite)
        gridLayoutManager = GridLayoutManager(
            context,
            1,
            LinearLayoutManager.VERTICAL,
            false
        )
        recyclerView?.setLayoutManager(gridLayoutManager)
        recyclerView?.setHasFixedSize(true)
        siteCodeModels = siteCodeList
        listSiteAdapter = ListSiteAdapter(requireContext(), siteCodeList, dialog)
        recyclerView?.setAdapter(listSiteAdapter)
        listSiteAdapter!!.addData(siteCodeList)
        // Row clicks come back to onItemClicked on this fragment.
        listSiteAdapter!!.setListener(this)
        recyclerView?.smoothScrollToPosition(0)
        recyclerView?.setSaveEnabled(false)
    }



    /**
     * Fetches the employee's selected site, shows the first row in the toolbar and saves it as the
     * setoran site. It uses the ctx and binding passed in, not the fields.
     */
    fun loadSiteCodeToolbar(empNo: String?, ctx: Context, binding: FragmentSetoranBankBinding) {
        val requestQueue = Volley.newRequestQueue(ctx)
        val mFactoryActionUrl = ActionUrl()
        val data_site_code_model: ArrayList<siteCodeModel> = ArrayList()

        val JSON_URL = (mFactoryActionUrl.RETAIL_URL + "api/getSiteCodeFromEmpSelected/" + empNo
                + "/")


        val request = StringRequest(
            Request.Method.GET, JSON_URL,
            Response.Listener { response: String ->
                try {
                    val jsonObject = JSONObject(response)
                    val jsonA = jsonObject.getJSONArray("data")
                    for (i: Int in 0 until jsonA.length()) {
                        val `object`: JSONObject = jsonA.getJSONObject(i)
                        val SITE_CODE = `object`.getString("SITE_CODE")
                        val SITE_DESCRIPTION = `object`.getString("SITE_DESCRIPTION")


                        val items: siteCodeModel = siteCodeModel(SITE_CODE, SITE_DESCRIPTION, "")
                        data_site_code_model.add(items)
                    }


                    
                    binding.toolbar.txtSiteLogin.visibility = View.VISIBLE
                    binding.toolbar.shimmerLayout.visibility = View.GONE
                    // An empty "data" array makes index 0 throw. The catch then shows the "Tidak
                    // ada site yang di pilih" dialog, whose OK finishes the activity.
                    try {
                        binding.toolbar.txtSiteLogin.text =
                            data_site_code_model[0].siteCode + " - " + data_site_code_model[0].desc
                        SharedPreferencesManager.pref
                            ?.setSelectedSetoranSite(
                                data_site_code_model[0].siteCode.toString(),
                                data_site_code_model[0].desc.toString()
                            )
                    } catch (e: Exception) {
                        showDialogError("Tidak ada site yang di pilih")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error: VolleyError ->
                Log.d("Tag", "error => $error")
                try {
                    val string: String = String(error.networkResponse.data, Charsets.UTF_8)
                    val json: JSONObject = JSONObject(string)
                    val message = json.getString("Message")
                    Toast.makeText(ctx, message, Toast.LENGTH_SHORT)
                        .show()
                } catch (ex: Exception) {
                    Toast.makeText(
                        ctx,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            })
        requestQueue.add(request)
    }

    /**
     * Returns early when the fragment is no longer attached to an activity, because a response can
     * arrive after the user has left.
     */
    fun loadCard(
        headerOutstanding: ArrayList<SetoranHeaderModel>,
        shiftoutstandings: ArrayList<SetoranModel>
    ) {
        var supportFragmentManager = (activity ?: return).supportFragmentManager
        recyclerView = binding.recyclerViewItem
        gridLayoutManager = GridLayoutManager(
            ctx,
            1,
            LinearLayoutManager.VERTICAL,
            false
        )
        recyclerView?.setLayoutManager(gridLayoutManager)
        recyclerView?.setHasFixedSize(true)

        setoranModel = shiftoutstandings
        setoranHeaderModel = headerOutstanding

        // type!! requires onItemSelected to have set type. siteCodes is the site used by the
        // request that produced these lists.
        setoranAdapter = SetoranAdapter(
            ctx!!,
            headerOutstanding,
            shiftoutstandings,
            supportFragmentManager,
            type!!,
            siteCodes
        )

        // Adapter errors are routed to onErrorSetoranListener, which shows showDialogError.
        setoranAdapter!!.setListener(this)
        recyclerView?.setAdapter(setoranAdapter)
        recyclerView?.smoothScrollToPosition(0)
        recyclerView?.setSaveEnabled(false)
    }

    /**
     * The activity's setoranType extra, when non-empty, overrides the spinner value. If reading it
     * throws, the spinner item is used instead.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        try {
            if (requireActivity().intent.getStringExtra("setoranType") != null && requireActivity().intent.getStringExtra("setoranType")!!.isNotEmpty()) {
                type = requireActivity().intent.getStringExtra("setoranType")
            } else {
                type = parent!!.getItemAtPosition(position).toString()
            }
        } catch (e: Exception) {
            type = parent!!.getItemAtPosition(position).toString()
        }

        binding.cardShimmer.visibility = View.VISIBLE
        binding.recyclerViewItem.visibility = View.GONE

       // setSelection moves the spinner to the effective type. When an intent type differs from
       // the chosen item, the spinner changes position and fires this method again with the same
       // type. The position then already matches, so the repeat stops, and while the extra is set
       // the spinner stays on that type.
       if(type == "Fuel") {
            binding.spinner1.setBackgroundResource(R.drawable.bg_spinner_primary)
            parent!!.setSelection(listAdapters.getPosition(type))

        } else if(type == "Non-Fuel") {
           binding.spinner1.setBackgroundResource(R.drawable.bg_spinner_green)
          parent!!.setSelection(listAdapters.getPosition(type))
        }


        // Runs for every selection, including a type other than "Fuel" or "Non-Fuel" taken from
        // the intent, which gets no background or selection change.
        getOutstandingShift(empNo, type)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Called by SetoranAdapter. The message decides whether showDialogError closes the activity or
     * refetches.
     */
    override fun onErrorSetoranListener(msg: String) {
        Log.d("TAG", "onErrorSetoranListener: ${msg}")
        showDialogError(msg)
    }

    /**
     * The order of steps matters. Preferences are written before getCountSetoran, which rereads
     * the site from them, and siteCodes is set before getOutstandingShift, whose body reads it.
     */
    override fun onItemClicked(view: View, siteCode: String, siteDesc: String) {
        Log.d("Tag", "SiteCode $siteCode & empNo $empNo pos $pos")
        binding.toolbar.txtSiteLogin.visibility = View.VISIBLE
        binding.toolbar.shimmerLayout.visibility = View.GONE
        binding.toolbar.txtSiteLogin.text = siteCode + " - " + siteDesc



        SharedPreferencesManager.pref?.removeSelectedSetoranSite()
        SharedPreferencesManager.pref?.setSelectedSetoranSite(siteCode, siteDesc)
        siteCodes = siteCode
        binding.cardShimmer.visibility = View.VISIBLE
        binding.recyclerViewItem.visibility = View.GONE


        // Both requests run in parallel. If the count returns a positive JML_IDM, its dialog
        // finishes the activity whatever the shift list shows.
        getCountSetoran(empNo, siteCode)
        getOutstandingShift(empNo, type)

        // Only the "OPR" group has its site choice posted to the server.
        if (pos == "OPR") {
            UpdateSiteSelected(empNo!!, siteCode)
        }
    }

    /**
     * Posts empNo and siteCode. A success response is ignored, and a failure only shows the
     * error's text in a toast.
     */
    private fun UpdateSiteSelected(empNo: String, siteCode: String) {
        val requestQueue = Volley.newRequestQueue(context)
        val mFactoryActionUrl = ActionUrl()
        val post_url = mFactoryActionUrl.RETAIL_URL + "api/postRetailSiteSelected"

        //Request a string response
        val postRequest: StringRequest = object : StringRequest(
            Request.Method.POST, post_url,
            Response.Listener { response: String? ->
            },
            Response.ErrorListener { error: VolleyError? ->
                Log.d("Tag", "error => $error")
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show()
            }) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                val params: MutableMap<String, String> =
                    HashMap()
                params["empNo"] = empNo
                params["siteCode"] = siteCode
                // toByteArray() without a charset uses UTF-8 in Kotlin, which matches the other
                // request bodies.
                return JSONObject(params).toString().toByteArray()
            }
        }
        requestQueue.add(postRequest)
    }

    /**
     * Search text from the site list is only logged here; this fragment does no filtering.
     */
    override fun onSrcTxtChanged(newText: String) {
        Log.d("Tag", "newText $newText")
    }
}

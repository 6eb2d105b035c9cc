/*
 * Shows a form for adding an RKB schedule for an audit at the checked-in site, then sends it to
 * the retail server. onCreateView reads the employee and site from SharedPreferencesManager, fills
 * the site and today's date, and calls loadCategory, whose GET response fills the spinner; picking
 * an item stores its id in selectedCategory. Submit needs a non-empty reason and a confirmation,
 * and a category must be chosen before createRKB posts the JSON body. The progress overlay and the
 * touch block are set before the POST and cleared in every response path. A successful response
 * opens a dialog whose OK button pops this fragment, while checkAreaCoordinator can lock the
 * spinner to one category.
 */
package id.co.dravavel.retail.Pages.Audit

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Model.FilterItem
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Helper.snackBarMessage
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentNewRkbBinding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class NewRkbFragment : Fragment() {

    /**
     * Backing field for the view binding, assigned in onCreateView; the binding getter uses !!, so
     * reading it while this is null throws.
     */
    private var _binding: FragmentNewRkbBinding?= null
    private val binding get() = _binding!!

    /**
     * Copied from SharedPreferencesManager in onCreateView and later forced non-null with !! when
     * the request parameters are built.
     */
    var empNo: String?= null
    var siteCode: String?= null
    var siteDescription: String?= null
    var spinnerCategory: Spinner?= null
    /**
     * Items behind the spinner adapter, replaced on each loadCategory response and searched by
     * checkAreaCoordinator.
     */
    var ddlValCategory = ArrayList<FilterItem>()
    /**
     * Stays null until the spinner reports a selection, which can only happen once loadCategory
     * has set an adapter.
     */
    var selectedCategory: String?= null
    /**
     * Assigned only in showSuccessSubmit, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: AlertDialog
    val localeIndonesia = Locale("in", "ID")
    var remarks: String?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentNewRkbBinding.inflate(inflater, container, false)
        val rootView = binding.root

        binding.toolbar.toolbarName.text = "Tambah Jadwal RKB"
        binding.toolbar.closeApp.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.toolbar.shimmerLayout.visibility = View.GONE

        empNo = SharedPreferencesManager.pref.empNo
        siteCode = SharedPreferencesManager.pref.checkInSite
        siteDescription = SharedPreferencesManager.pref.checkInSiteDesc

        // Changes the default locale for the whole process, not only for this screen.
        Locale.setDefault(localeIndonesia)
        // Gives a two-digit day, the abbreviated month name in Indonesian and a four-digit year.
        val sdfDateTime = SimpleDateFormat("dd MMM yyyy", localeIndonesia).format(Date())
        binding.etSite.setText(siteCode + " - " + siteDescription)
        binding.etDate.setText(sdfDateTime)

        spinnerCategory = binding.ddlCategory
        // loadCategory only queues a request, so the listener below is attached before any items
        // exist.
        loadCategory(empNo!!)
        spinnerCategory!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("Not yet implemented")
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The cast holds because loadCategory fills the adapter with FilterItem objects
                // only.
                val selectedItem = spinnerCategory?.getItemAtPosition(position) as FilterItem
                selectedCategory = selectedItem.id
            }
        }

        binding.btnSubmit.setOnClickListener {
            
            remarks = binding.etReason.text.toString()
            
            // Only an exactly empty string is rejected, so a reason made of spaces passes this
            // check.
            if(remarks == ""){
                snackBarMessage().msgError("Alasan harus diisi", rootView)
            }else{

                // This local builder shadows the dialog property, which stays unset here.
                val dialog = AlertDialog.Builder(context!!)

                dialog.setTitle("Confirm Create RKB")
                dialog.setMessage("Apakah yakin akan menambah jadwal RKB untuk audit di site ini?")

                dialog.setPositiveButton("Ya"){_,_->
                    val category = selectedCategory
                    if (category == null) {
                        snackBarMessage().msgError("Kategori harus dipilih", rootView)
                        return@setPositiveButton
                    }
                    // Until createRKB's listeners clear FLAG_NOT_TOUCHABLE, the whole window
                    // ignores touches, which blocks a second submit.
                    binding.progressBarHolder.visibility = View.VISIBLE
                    activity?.getWindow()?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )

                    // selectedCategory is only set by onItemSelected, so confirming before the
                    // category list has loaded shows a message instead of submitting.
                    createRKB(empNo!!, siteCode!!, category, remarks!!)
                }

                dialog.setNegativeButton("Tidak", null)

                val alertDialog: AlertDialog = dialog.create()
                alertDialog.show()

                // getButton returns the buttons only after show(), so the colors are applied after
                // the dialog is shown.
                val btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                val btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                btnPositive.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
                btnNegative.setTextColor(ContextCompat.getColor(context!!, R.color.colorAlizarin))

            }

        }

        return rootView
    }

    private fun createRKB(empNo: String, siteCode: String, categoryCode: String, remarks: String) {

        // Each call creates its own request queue.
        val queue = Volley.newRequestQueue(context)
        val url = ActionUrl().RETAIL_URL + "Audit/CreateRKB"

        val stringRequest: StringRequest =
            object : StringRequest(Request.Method.POST, url,
                { response ->
                    try{

                        // The success dialog follows once the body parses and holds an integer
                        // ResponseCode, whatever its value; a parse failure goes to the catch,
                        // which only clears the overlay and the touch block.
                        val jsonObject = JSONObject(response)
                        val responseCode = jsonObject.getInt("ResponseCode")
                        // Fades the overlay out over 200 ms as it is hidden.
                        val fadeOutProgress = AlphaAnimation(1.0f, 0.0f)
                        fadeOutProgress.setDuration(200)
                        binding.progressBarHolder.setAnimation(fadeOutProgress)
                        binding.progressBarHolder.visibility = View.GONE
                        activity?.getWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        showSuccessSubmit()

                    } catch (e: JSONException){
                        e.printStackTrace()

                        binding.progressBarHolder.visibility = View.GONE
                        activity?.getWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }
                },
                Response.ErrorListener {

                        error ->

                    Log.d("Tag", "error => $error")
                    try {
                        // networkResponse is null for failures with no HTTP response, such as a
                        // timeout; reading it then throws, so the generic toast is shown instead
                        // of a server message.
                        val jsonError = JSONObject(String(error.networkResponse.data))
                        Toast.makeText(context, jsonError.getString("Message"), Toast.LENGTH_SHORT).show()
                    } catch(e:Exception){
                        Toast.makeText(context, "Something went wrong, please check your internet connection!", Toast.LENGTH_LONG).show()
                    }

                    // Runs after either toast, so the screen accepts input again on every error.
                    binding.progressBarHolder.visibility = View.GONE
                    activity?.getWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }){
                override fun getBodyContentType(): String {
                    return "application/json"
                }

                // Builds the JSON body from the captured arguments; for example empNo "E1",
                // siteCode "S1", categoryCode "C1" and remarks "x" send one object with those four
                // string fields.
                override fun getBody(): ByteArray {
                    val params2 = HashMap<String, String>()
                    params2["empNo"] = empNo
                    params2["siteCode"] = siteCode
                    params2["categoryCode"] = categoryCode
                    params2["remarks"] = remarks

                    return JSONObject(params2).toString().toByteArray()
                }
            }

        // 6 * 10000 = 60000 ms with zero retries, so a single attempt waits up to 60 seconds.
        stringRequest.retryPolicy = DefaultRetryPolicy(  //Retry Request
            6 * 10000, // time in milli seconds
            0, //num of retries
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT  // multiplier (keep 1)
        )

        queue.add(stringRequest)

    }

    private fun loadCategory(empNo: String) {

        val queue = Volley.newRequestQueue(context)
        val url = ActionUrl().RETAIL_URL + "Audit/GetRKBCategory"

        val stringRequest: StringRequest =
            object : StringRequest(Method.GET, url,
                { response ->
                        try{
                            val jsonObject = JSONObject(response)
                            // Expects a "category" array whose objects each carry
                            // RKB_CATEGORY_CODE and RKB_CATEGORY_NAME; a missing key aborts the
                            // loop through the JSONException catch.
                            val category = jsonObject.getJSONArray("category")
                            var temp: FilterItem?
                            ddlValCategory.clear()

                            // An empty array gives an empty spinner, so selectedCategory stays
                            // null and confirming shows the category message.
                            for(j in 0 until category.length()) {
                                val jsonObject = category.getJSONObject(j)
                                val code = jsonObject.getString("RKB_CATEGORY_CODE")
                                val name = jsonObject.getString("RKB_CATEGORY_NAME")
                                temp = FilterItem(code, name)
                                ddlValCategory.add(temp)
                            }

                            // context is null if the fragment is detached when the response
                            // arrives; the list is still filled, but the spinner is left
                            // untouched.
                            val ctx = context
                            if (ctx != null) {
                                val adapter = ArrayAdapter(ctx, R.layout.list_item_filter, ddlValCategory)
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                spinnerCategory!!.adapter = adapter
                            }


                        } catch (e: JSONException){
                            e.printStackTrace()

                        }
                    },
                    Response.ErrorListener { error ->
                        Log.d("Tag", "error => $error")
                        // The toast is skipped when the fragment has no context.
                        context?.let { Toast.makeText(it, error.toString(), Toast.LENGTH_SHORT).show() }

                    }) {
            }

        queue.add(stringRequest)
    }

    /**
     * Posts the employee number and, when the server answers ResponseCode "10", selects the
     * category with id RK001 and disables the spinner.
     */
    fun checkAreaCoordinator(empNo : String){

        val queue = Volley.newRequestQueue(context)
        val url = ActionUrl().RETAIL_URL + "Audit/CheckAreaCoordinator"

        val stringRequest: StringRequest =
            object : StringRequest(Method.POST, url,
                { response ->
                    try{

                        val jsonObject = JSONObject(response)
                        val responseCode = jsonObject.getString("ResponseCode")

                        // The lookup needs ddlValCategory to already hold an item with id RK001,
                        // so loadCategory's response must have arrived first.
                        if (responseCode == "10") {
                            binding.ddlCategory.setSelection(ddlValCategory.indexOf(ddlValCategory.first { it.id == "RK001" }))

                            // Disabling, plus the disabled border, keeps the user from changing
                            // the forced category.
                            binding.ddlCategory.isEnabled = false
                            binding.ddlCategory.setBackgroundResource(R.drawable.border_spinner_disabled)
                        }


                    } catch (e: JSONException){
                        e.printStackTrace()

                    }
                },
                Response.ErrorListener {

                        error ->

                    Log.d("Tag", "error => $error")
                    try {
                        // As in createRKB, a failure without networkResponse falls through to the
                        // generic toast.
                        val jsonError = JSONObject(String(error.networkResponse.data))
                        Toast.makeText(context, jsonError.getString("Message"), Toast.LENGTH_SHORT).show()
                    } catch(e:Exception){
                        Toast.makeText(context, "Something went wrong, please check your internet connection!", Toast.LENGTH_LONG).show()
                    }

                }){

                override fun getBodyContentType(): String {
                    return "application/json"
                }

                override fun getBody(): ByteArray {
                    val params2 = HashMap<String, String>()
                    params2["empNo"] = empNo

                    return JSONObject(params2).toString().toByteArray()
                }
            }

        queue.add(stringRequest)

    }

    /**
     * Shows the success layout in a dialog whose OK button both closes it and returns to the
     * previous screen.
     */
    fun showSuccessSubmit(){
        val builder = AlertDialog.Builder(context)
        val layoutInflater = layoutInflater
        // Inflated with a null parent, because the dialog supplies the container.
        builder.setView(layoutInflater.inflate(R.layout.rkb_success_layout, null))
        builder.setPositiveButton("OK", null)

        dialog = builder.create()
        dialog.show()

        val okBtn: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        okBtn.setTextColor(ContextCompat.getColor(context!!, R.color.colorBlueOcean))
        // Setting a click listener after show() replaces the dialog's automatic dismissal, so
        // dismiss() is called explicitly before popping the back stack.
        okBtn.setOnClickListener{

            dialog.dismiss()

            parentFragmentManager.popBackStack()

        }
    }

}

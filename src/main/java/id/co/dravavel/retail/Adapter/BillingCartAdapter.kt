/*
 * Lets the user confirm the cash deposited for each shift picked for a billing, then checks the
 * entries and hands a billing payload to the GenerateBillingCode callback. Per-row state lives in
 * companion-object maps keyed by adapter position: cash, reason, shift number and type, sales, and
 * two error flags. The constructor and removeItem fill these maps from the shift list,
 * MyTextWatcher and AlasanTextWatcher update them as the user types, and the btnOk handler reads
 * them. onCreateViewHolder must run before removeItem or any bind, because it looks up the total
 * field and btnOk and sets the time, employee number and number formats those paths use. A shift's
 * deposit history is fetched over Volley and shown in a bottom dialog.
 */
package id.co.dravavel.retail.Adapter

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Helper.DeleteClickedListener
import id.co.dravavel.retail.Helper.GenerateBillingCode
import id.co.dravavel.retail.Interface.ErrorListener
import id.co.dravavel.retail.Model.SetoranHistoryModel
import id.co.dravavel.retail.Model.SetoranModel
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R

import java.sql.Timestamp
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.abs

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Total-to-deposit field, submit button and the context MyTextWatcher loads its error icon from.
 * All three are assigned in onCreateViewHolder and stay null until then.
 */
var edtTotalAmount: EditText? = null
var btnOk: TextView? = null
var ctx: Context? = null
/**
 * Hold the history dialog's list and its layout manager; showSetoranDialog sets them whenever it
 * finds history rows.
 */
private var recyclerView: RecyclerView? = null
private var gridLayoutManager: GridLayoutManager? = null

/**
 * The maps live in the companion object, so every instance shares them, and creating a second
 * adapter clears the first one's row state. Rows are known only by their position, so any change
 * to the list order has to rebuild the maps, as removeItem does.
 */
@Suppress("NAME_SHADOWING")
class BillingCartAdapter(
    context: Context, arrayList: ArrayList<SetoranModel>, frgmnt: FragmentManager,
    siteCodes: String,
    deleteClickedListener: DeleteClickedListener,
    generateBillingCode: GenerateBillingCode
) :
    RecyclerView.Adapter<BillingCartAdapter.ItemHolder>() {
    var context: Context
    var arrayList: ArrayList<SetoranModel>
    var frgmnt: FragmentManager
    var siteCodes: String
    /**
     * Receives the row and its bound position when the delete icon is tapped;
     * setOnIndomaretTempDeleteClickListener can replace it after construction.
     */
    private var deleteClickedListener: DeleteClickedListener
    /**
     * Receives the assembled billing-and-header JSON once every submit check passes.
     */
    private val generateBillingCode: GenerateBillingCode
    /**
     * Read only by PostDraftSetoran, which uses it to pass on a server message that asks the user
     * to refresh.
     */
    var listener: ErrorListener? = null

    fun setOnIndomaretTempDeleteClickListener(listener: DeleteClickedListener) {
        this.deleteClickedListener = listener
    }
    init {
        this.context = context
        this.arrayList = arrayList
        this.frgmnt = frgmnt
        this.siteCodes = siteCodes
        this.deleteClickedListener = deleteClickedListener
        this.generateBillingCode = generateBillingCode
        // Clearing first drops the rows of any earlier adapter, because the maps outlive
        // instances.
        cashDepo.clear()
        arrShiftNo.clear()
        arrShiftType.clear()
        arrAlasan.clear()
        emptyAlasan.clear()
        sumSales.clear()
        emptyMod100.clear()
        arrIsRevise.clear()

        this.arrayList = this.arrayList
        var index =0
        val sum = false
        // Row i gets key i in each map. Cash starts at the shift's deposit, the reason at its
        // alasan, both flags at false and the revise mark at 0. A null deposit or alasan throws at
        // the !!. sumSales gets a key only when the sales text parses as a number. double1 adds
        // each deposit on top of whatever it already held.
        for (data in this.arrayList) {
            var total = double1
            val result = total + data.deposit!!
            double1 = result
            arrShiftNo[index] = data.shiftNo.toString()
            arrShiftType[index] = data.transType.toString()
            arrAlasan[index] = data.alasan!!
            cashDepo[index] = data.deposit!!
            data.sumSales?.toDoubleOrNull()?.let { sumSales[index] = it }
            emptyAlasan[index] = sum
            emptyMod100[index] = sum
            arrIsRevise[index] = 0
            index++
        }
    }

    /**
     * Same fill as the constructor, run again after a removal so the keys match the shorter list.
     * It resets cash, reasons and flags to the model values, which removeItem then overwrites from
     * its snapshots.
     */
    private fun initializeData(arrayList: List<SetoranModel>) {
        cashDepo.clear()
        arrShiftNo.clear()
        arrShiftType.clear()
        arrAlasan.clear()
        emptyAlasan.clear()
        sumSales.clear()
        emptyMod100.clear()
        arrIsRevise.clear()
        var index =0
        val sum = false
        for (data in arrayList) {
            var total = double1
            val result = total + data.deposit!!
            double1 = result
            arrShiftNo[index] = data.shiftNo.toString()
            arrShiftType[index] = data.transType.toString()
            arrAlasan[index] = data.alasan!!
            cashDepo[index] = data.deposit!!
            data.sumSales?.toDoubleOrNull()?.let { sumSales[index] = it }
            emptyAlasan[index] = sum
            emptyMod100[index] = sum
            arrIsRevise[index] = 0
            index++
        }
    }

    /**
     * Typed edits exist only in the maps, so they are copied before the rebuild and put back
     * afterwards at their new positions. Shift numbers, types, sales and revise marks are not
     * copied, because the rebuild reads them from the list again. Example: cash is {0:100, 1:200,
     * 2:300} and row 1 is removed. The rebuild gives keys 0 and 1 from the deposits. The restore
     * then sets 0 to 100 and moves old key 2 to key 1 with 300, dropping old key 1.
     */
    fun removeItem(position: Int) {
        val oldCash = HashMap(cashDepo)
        val oldAlasan = HashMap(arrAlasan)
        val oldEmptyAlasan = HashMap(emptyAlasan)
        val oldMod100 = HashMap(emptyMod100)
        arrayList.removeAt(position)
        initializeData(arrayList)
        restoreShifted(cashDepo, oldCash, position)
        restoreShifted(arrAlasan, oldAlasan, position)
        restoreShifted(emptyAlasan, oldEmptyAlasan, position)
        restoreShifted(emptyMod100, oldMod100, position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, itemCount)
        notifyDataSetChanged()
        // With no rows left, the submit button is disabled and greyed.
        if (arrayList.size==0){
            btnOk!!.isEnabled=false
            btnOk!!.setBackgroundResource(R.color.colorGrey)
        }
        // Refreshes the total to the sum of the remaining rows' cash.
        edtTotalAmount!!.setText(fm.Money(total()))
    }

    /**
     * Copies every old entry except the removed position, moving keys above it down by one so they
     * line up with the shifted list.
     */
    private fun <T> restoreShifted(map: HashMap<Int, T>, old: Map<Int, T>, position: Int) {
        for ((k, v) in old) {
            if (k != position) map[if (k > position) k - 1 else k] = v
        }
    }

    /**
     * Each call resets double1, stamps currentTime (later sent as billDate and creationDateTime)
     * and rebuilds the number formats. These values therefore come from the last holder created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.card_item_cart_indomaret, parent, false)
        // The rootView of a window's root is that root itself, so the chain ends at the screen's
        // root. That lets findViewById reach jmlSetor and btnOk, which sit outside the list.
        val activity = parent.rootView.rootView.rootView.rootView
        edtTotalAmount = activity.findViewById<View>(R.id.jmlSetor) as EditText
        btnOk=activity.findViewById<View>(R.id.btnOk) as TextView
        double1=0.0
        val date = System.currentTimeMillis()
        currentTime= Timestamp(date)
        empNo=SharedPreferencesManager.pref.empNo
        // df keeps up to two decimals and dfnd none; MyTextWatcher uses them to regroup the typed
        // cash.
        df = DecimalFormat("#,###.##")
        df!!.isDecimalSeparatorAlwaysShown = true
        dfnd = DecimalFormat("#,###")
        hasFractionalPart = false
        ctx = context
        return ItemHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Returning the position gives every row its own view type. A holder and its text watchers are
     * then only ever rebound to the same position, which the position-keyed maps rely on.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    @SuppressLint(
        "ResourceAsColor",
        "UseCompatLoadingForDrawables",
        "NotifyDataSetChanged"
    )
    override fun onBindViewHolder(holder: ItemHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = arrayList[position]
        // Runs on every bind, so the total tracks the maps.
        edtTotalAmount!!.setText(fm.Money(total()))
        double1

        val parser2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

        // The watchers are attached before sumCash and alasan get their text below. Those setText
        // calls then run the watchers on the restored values and recompute this row's cash, reason
        // and flag entries.
        holder.bind()
        holder.bindAlasan()
        holder.txtEmpName.text = data.shiftEmpName

        val flag = if (data.transType =="N")"NON-FUEL" else "FUEL"

        holder.shiftNo.text=data.shiftNo
        holder.shiftDesc.text="${data.shiftDescription}" + " - $flag"
        val formatter = SimpleDateFormat("dd MMM yyyy", Locale.US)
        // An unparseable shift date shows a fixed placeholder date and a toast instead of failing
        // the bind.
        try {
            val reformattedStr: String = formatter.format(parser2.parse(data.shiftDate))
            holder.shiftDt.text=reformattedStr
        } catch (e: ParseException) {
            holder.shiftDt.text="01 Jan 1900"
            Toast.makeText(context,"Format tanggal tidak sesuai", Toast.LENGTH_SHORT).show()
        }
        holder.sumSales.text= data.sumSales?.toDoubleOrNull()?.let { fm.Money(it) }
        holder.sumCollected.text= data.cashCollected?.toDoubleOrNull()?.let { fm.Money(it) }
        holder.sumOutstanding.text= data.outstandingCash?.toDoubleOrNull()?.let  { fm.Money(it) }
        // A saved edit in cashDepo wins over the model deposit, so typed values survive scrolling
        // and removals.
        holder.sumCash.setText(fm.Money(cashDepo[position] ?: data.deposit!!))
        holder.alasan.setText(arrAlasan[position] ?: data.alasan)
        if (data.isRevise == 1){
            holder.CardLayout.setBackgroundResource(R.drawable.border_warning)
            holder.txtErrorOptim.visibility=View.VISIBLE
            holder.txtErrorOptim.text="Nilai yang di input telah disesuaikan oleh sistem, pastikan selisih disetor pada setoran selanjutnya."
            val custom_font: Typeface? = ResourcesCompat.getFont(context, R.font.questrial)
            holder.txtErrorOptim.setTypeface(custom_font, Typeface.ITALIC)
        }
        // The difference is read back from the formatted texts; zero entered cash falls back to
        // deposit minus outstanding. Example: 150,000 cash against 200,000 outstanding gives
        // -50,000, which enables the reason field below. A difference of zero or more leaves the
        // field unchanged here.
        val a = fm.RemoveMoney(holder.sumCash.text.toString()).toDouble()
        val b = fm.RemoveMoney(holder.sumOutstanding.text.toString()).toDouble()
        if (a == 0.0){
            slsh = data.deposit!!  - data.outstandingCash!!.toDouble()
        }else{
            slsh = a - b
        }
        if (slsh!! < 0.0){
            holder.alasan.setBackgroundResource(R.drawable.bg_underline)
            holder.alasan.isEnabled=true
        }
        // slsh is a single shared value, not one per row, and only holds this row's value until
        // the next bind.
        holder.sumSelisih.text=slsh?.let { fm.Money(it) }

        // The info icon opens this shift's deposit history.
        holder.setoranHistory.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_outline_info_24, 0)
        holder.setoranHistory.setOnClickListener {
            getSetoran(empNo, data.shiftNo, data.transType)
        }

        //button submit
        btnOk!!.setOnClickListener {
            // The listener is replaced on every bind, so the header's siteCode comes from
            // whichever row was bound last. sumSalesAmount is the picked shifts' sales total read
            // from tvTotalAmount, not a sum from the cash maps.
            val header = JSONObject()
            header.put("siteCode", data?.siteCode)
            header.put("billDate", currentTime)
            header.put("creationUserId", empNo)
            header.put("sumSalesAmount", fm.RemoveMoney(tvTotalAmount?.text.toString()).toString())
            // The checks run in this order and stop at the first failure: any cash not a multiple
            // of 100, a zero total, any row with zero cash, any required reason missing, then any
            // reason with one character repeated three times in a row.
            if(checkMod100Validation()){
                Toast.makeText(context,"Nilai Konfirmasi Uang Tunai wajib kelipatan Rp 100. Mohon periksa kembali",Toast.LENGTH_LONG).show()
            }else{
                if (total() > 0.0) {
                    if (checkCashAmnt()) {
                        if (!checkKolomAlasan()) {
                            if (checkRepeatChar(arrAlasan) == 0){
                                val obj = JSONArray()
                                val mObj = JSONObject()
                                var counter = 0
                                // Keys are sorted so the sequence numbers follow the on-screen
                                // order. Only rows with positive cash are sent, numbered 1, 2, 3
                                // without gaps. A null sumSales entry makes put drop salesAmount
                                // from that row.
                                val objectOutstanding = cashDepo.keys.toMutableList()
                                if (objectOutstanding.size > 1) {
                                    // sort by item position
                                    objectOutstanding.sortBy { it }
                                }
                                for (item in objectOutstanding) {
                                    try {
                                        val cashAmount = cashDepo[item]
                                        if (cashAmount!! > 0.0) {
                                            counter++
                                            val obj2 = JSONObject()
                                            obj2.put("siteCode", data?.siteCode)
                                            obj2.put("sequence", counter)
                                            obj2.put("shiftNo", arrShiftNo[item])
                                            obj2.put("diffReason", arrAlasan[item])
                                            obj2.put("salesAmount", sumSales[item])
                                            obj2.put("cashAmnt", cashDepo[item])
                                            obj2.put("shiftType", arrShiftType[item])
                                            obj2.put("creationUserId", empNo)
                                            obj2.put("creationDateTime", currentTime)
                                            obj.put(obj2)
                                        }
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                                mObj.put("billing", obj)
                                mObj.put("header", header)
                                Log.d("TAG", "onBindViewHolder: $mObj")
                                // Hands the payload to the GenerateBillingCode callback; nothing
                                // is posted from this handler.
                                generateBillingCode.onPostGenerateBilling(mObj)

                            }else{
                                Toast.makeText(context, "Karakter alasan selisih tidak boleh berulang", Toast.LENGTH_SHORT).show()

                            }
                        } else {
                            Toast.makeText(
                                context,
                                "Field Alasan Tidak boleh kosong atau minimal 3 karakter",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            context,
                            "Konfirmasi Uang Tunai tidak boleh kosong, silahkan isi atau hapus shift dari rencana.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        context,
                        "Nilai nominal Jumlah Yang Harus Disetor tidak boleh 0",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // position is the one captured at this bind. removeItem's notifyDataSetChanged rebinds
        // every row, so later taps carry the updated position.
        holder.imgDelete.setOnClickListener {
            deleteClickedListener.onIndomaretTempDeleteClicked(data,position)
        }
    }
    /**
     * Sends a form POST with the employee, the shift, the adapter's siteCodes and the type; the
     * response's data array becomes history rows and opens the dialog. The request is
     * asynchronous, so the returned list is still empty when this method returns and fills only
     * when the response arrives. A missing field throws JSONException, which is printed, and no
     * dialog opens.
     */
    private fun getSetoran(empNo: String?,shiftNo: String?,type: String?): ArrayList<SetoranHistoryModel> {
        val setoranOutstanding = ArrayList<SetoranHistoryModel>()
        val queue = Volley.newRequestQueue(context)
        val url = id.co.dravavel.retail.Helper.ActionUrl().RETAIL_URL +"api/getSetoranHistory"
        val stringRequest: StringRequest =
        object : StringRequest(
            Request.Method.POST,
            url,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    val array = obj.getJSONArray("data")
                    for (i in 0 until array.length()) {
                        val dataObj = array.getJSONObject(i)

                        val setoranDocNo = dataObj.getString("DEPOSIT_DOC_NO")
                        val siteCode = dataObj.getString("DEPOSIT_SITE_CODE")

                        val deposit_status = dataObj.getString("DEPOSIT_STATUS")
                        val deposit_datetime = dataObj.getString("DEPOSIT_DATETIME")
                        val deposit_trans_type = dataObj.getString("DEPOSIT_TRANS_TYPE")
                        val deposit_bank_abbr = dataObj.getString("BANK_ABBR")
                        val deposit_bank_account_no = dataObj.getString("DEPOSIT_ACCOUNT_NO")
                        val deposit_shift_amount = dataObj.getDouble("DEPOSIT_SHIFT_AMOUNT")
                        val deposit_written_amount = dataObj.getDouble("DEPOSIT_WRITTEN_AMOUNT")
                        val deposit_remarks = dataObj.getString("DEPOSIT_REMARKS")
                        val employee_name = dataObj.getString("EMPLOYEE_NAME")
                        val deposit_shift_no = dataObj.getString("DEPOSIT_SHIFT_NO")

                        setoranOutstanding.add(
                            SetoranHistoryModel(
                                setoranDocNo,
                                siteCode,
                                deposit_status,
                                deposit_datetime,
                                deposit_trans_type,
                                deposit_shift_amount,
                                deposit_written_amount,
                                deposit_remarks,
                                employee_name,
                                deposit_shift_no,
                                deposit_bank_abbr,
                                deposit_bank_account_no
                            )
                        )
                    }
                    showSetoranDialog(shiftNo!!,setoranOutstanding)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                // error.networkResponse is null when no response came back, for example with no
                // connection. Reading it then throws into the catch, which shows the generic
                // message.
                try {
                    val responseBody =
                        String(error.networkResponse.data, charset("utf-8"))
                    val errors = JSONObject(responseBody)
                    val message = errors.getString("Message")
                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(
                        context,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        ) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["empNo"] = empNo.toString()
                params["shiftNo"] = shiftNo.toString()
                params["siteCode"] = siteCodes
                params["type"] = type.toString()
                return params
            }
        }
        queue.add(stringRequest)
        return setoranOutstanding
    }

    /**
     * When there are rows, context must be an AppCompatActivity, since the history adapter needs
     * its fragment manager. The first setLayout uses the screen width. After show, the window is
     * set to full width and wrapped height, given a white background and placed at the bottom.
     */
    private fun showSetoranDialog(shiftNo: String,setoranOutstanding: ArrayList<SetoranHistoryModel>) {
        val dialog = Dialog(context)
        val width: Int = context.resources.displayMetrics.widthPixels
        val height: Int = dialog.window!!.attributes.height
        dialog.window!!.setLayout(width, height)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.list_setoran_shift)
        val title: TextView? = dialog.findViewById(R.id.title)
        val recyclerViewItem: RecyclerView? = dialog.findViewById(R.id.recycler_view_item)
        val message: TextView? = dialog.findViewById(R.id.message)

        title?.text = "List Setoran $shiftNo"
        if (setoranOutstanding.isNotEmpty()) {
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            recyclerView = recyclerViewItem
            gridLayoutManager = GridLayoutManager(context, 1, RecyclerView.VERTICAL, false)
            recyclerView?.setLayoutManager(gridLayoutManager)
            recyclerView?.setHasFixedSize(true)

            // The shared setoranHistoryModel holds the fetched rows, which SetoranHistoryAdapter
            // displays.
            setoranHistoryModel = ArrayList()
            setoranHistoryModel = setoranOutstanding

            setoranHistoryAdapter =
                SetoranHistoryAdapter(context, setoranHistoryModel!!, supportFragmentManager,false,"list")
            recyclerView?.setAdapter(setoranHistoryAdapter)
            message?.visibility=View.GONE
        } else {
            message?.visibility=View.VISIBLE
        }
        dialog.show()
        dialog.window?.setLayout(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val windowAttribute = dialog.window?.attributes
        windowAttribute?.windowAnimations = R.style.DialogTheme
        dialog.window?.setGravity(Gravity.BOTTOM)
    }
    /**
     * Each holder owns one MyTextWatcher and one AlasanTextWatcher. bind and bindAlasan remove
     * each watcher before adding it, so rebinding never stacks duplicates on the same field.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var shiftDesc: TextView = itemView.findViewById(R.id.idNo)
        var shiftNo: TextView = itemView.findViewById(R.id.idTitle)

        var imgDelete: ImageView = itemView.findViewById(R.id.imgDelete)
        var shiftDt: TextView = itemView.findViewById(R.id.date)
        var imgIcon: ImageView = itemView.findViewById(R.id.imgIcon)

        var sumSales: TextView = itemView.findViewById(R.id.sumSales)
        var sumCollected: TextView = itemView.findViewById(R.id.sumCollected)
        var sumOutstanding: TextView = itemView.findViewById(R.id.sumOutstanding)
        var sumCash: EditText = itemView.findViewById(R.id.sumCash)
        var txtErrorOptim: TextView=itemView.findViewById(R.id.txtErrorOptim)
        var sumSelisih: TextView = itemView.findViewById(R.id.sumSelisih)
        var alasan: EditText = itemView.findViewById(R.id.alasan)
        var txtEmpName: TextView=itemView.findViewById(R.id.txtEmpName)
        var setoranHistory: TextView = itemView.findViewById(R.id.setoranHistory)
        var CardLayout: LinearLayout = itemView.findViewById(R.id.CardLayout)

        var shiftCard: CardView
        var shiftCardLayout: LinearLayout
        init {
            shiftCard = itemView.findViewById(R.id.shiftCard)
            shiftCardLayout = itemView.findViewById(R.id.layoutDetail)
        }

        fun bind() {
            sumCash.removeTextChangedListener(myTextWatcher)
            sumCash.addTextChangedListener(myTextWatcher)
        }
        private val myTextWatcher = MyTextWatcher(this)

        fun bindAlasan() {
            alasan.removeTextChangedListener(mAlasanTextWatcher)
            alasan.addTextChangedListener(mAlasanTextWatcher)
        }
        private val mAlasanTextWatcher = AlasanTextWatcher(this)
    }



    /**
     * Regroups the cash field as the user types. Through setFieldChanged it also updates the row's
     * difference, its flags and the screen total.
     */
    class MyTextWatcher(private val holder: ItemHolder) : TextWatcher {
        private var hasFractionalPart = false
        private var _prevAmount = ""
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // setText below re-enters this method, and the _prevAmount guard stops that once the
            // text comes back unchanged. Example with ',' as the grouping separator: typing gives
            // 1000, which is reformatted to 1,000. That re-entry formats 1,000 to the same text,
            // and the third call returns at once.
            if (s.toString() != _prevAmount) {
                _prevAmount = s.toString()
                var userFilterText: Number? = null
                try {
                    val beforeCursor = holder.sumCash.text.length
                    userFilterText = df!!.parse(
                        s.toString().replace(
                            df!!.decimalFormatSymbols
                                .groupingSeparator.toString(), ""
                        )
                    )
                    // The cursor moves by the change in length, so a cursor at 4 in 1000 becomes 5
                    // in 1,000. When out of range, it goes one place before the end.
                    val cursorPosition = holder.sumCash.selectionStart
                    if (hasFractionalPart) {
                        holder.sumCash.setText(df!!.format(userFilterText))
                    } else {
                        holder.sumCash.setText(dfnd!!.format(userFilterText))
                    }
                    val afterCursor = holder.sumCash.text.length
                    val setCursor = cursorPosition + (afterCursor - beforeCursor)
                    if (setCursor > 0 && setCursor <= holder.sumCash.text.length) {
                        holder.sumCash.setSelection(setCursor)
                    } else {
                        holder.sumCash.setSelection(holder.sumCash.text.length - 1)
                    }
                } catch (nfe: NumberFormatException) {
                } catch (e: ParseException) {
                }
                // Empty or unparseable text stays unformatted because the exceptions above are
                // swallowed. Commas are stripped before parseInt. A failed parse, as for empty
                // text, treats cash as 0 and sets the difference to the full outstanding.
                val sCash = s.toString().replace(",", "")
                val totalOutstanding = fm.RemoveMoney(holder.sumOutstanding.text.toString())
                var cashDeposit=0
                var calculate: Int

                try {
                    // Example: 150,000 against 200,000 outstanding gives calculate -50,000 and
                    // cashDeposit 150,000.
                    calculate = Integer.parseInt(sCash) - totalOutstanding
                    cashDeposit = Integer.parseInt(sCash)
                } catch (ae: Exception) {
                    calculate = totalOutstanding
                }
                setFieldChanged(holder, calculate,cashDeposit,totalOutstanding)
            }
        }

        /**
         * Every state change is written to the maps under the holder's current position.
         */
        private fun setFieldChanged(holder: ItemHolder, calculate: Int, cashDeposit: Int, totalOutstanding: Int) {
            // A reason is needed only for a non-zero difference whose size differs from the
            // outstanding. An equal size, as with zero cash, disables the reason field and clears
            // it.
            holder.alasan.isEnabled = abs(calculate) > 0 && abs(calculate) != totalOutstanding
            Log.d("TAG", holder.shiftNo.text.toString() + "setFieldChanged: " + (holder.alasan.toString().length < 3))
            if (abs(calculate) == totalOutstanding) {
                holder.alasan.text.clear()
            }
            if (abs(calculate) == totalOutstanding) {
                holder.imgIcon.visibility = View.GONE
            } else {
                holder.imgIcon.visibility = View.GONE
            }
            // Example: 150,050 leaves 50 on division by 100, so the error icon shows and the row's
            // emptyMod100 flag blocks submit. Zero passes this check.
            if (cashDeposit%100 !=0){
                val img: Drawable? = ctx?.let { ContextCompat.getDrawable(it, R.drawable.ic_round_error_outline_24) }
                holder.sumCash.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null)
                emptyMod100[holder.absoluteAdapterPosition] = true
            }else{
                holder.sumCash.setCompoundDrawables( null, null, null, null)
                emptyMod100[holder.absoluteAdapterPosition] = false
            }

            if (abs(calculate) > 0 && abs(calculate) != totalOutstanding) {
                holder.alasan.setBackgroundResource(R.drawable.bg_underline)
                // Only a shortfall (a negative difference) with fewer than 3 reason characters
                // marks the reason as missing; a surplus never does.
                emptyAlasan[holder.absoluteAdapterPosition] = holder.alasan.text.length < 3 && calculate < 0
            } else {
                holder.alasan.setBackgroundResource(R.color.colorLightGrey)
                emptyAlasan[holder.absoluteAdapterPosition] = false
            }

            holder.sumSelisih.text= fm.Money(calculate.toDouble())
            // Stores the integer cash and refreshes the total with this class's own total(), which
            // sums the same map as the adapter's.
            cashDepo[holder.absoluteAdapterPosition] = cashDeposit.toDouble()
            edtTotalAmount!!.setText(fm.Money(total()))
        }
        fun total():Double{
            var sum=0.0
            for (key in cashDepo.keys) {
                sum+=cashDepo[key]!!
            }
            return sum
        }
    }

    /**
     * Saves the reason under the row's position and sets its missing flag. The flag is set when
     * the reason has under 3 characters, the cash text is not the literal "0" and the shown
     * difference is non-zero, with either sign.
     */
    class AlasanTextWatcher(private val holder: ItemHolder) : TextWatcher {
        private var alsn=""
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            alsn = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            arrAlasan[holder.absoluteAdapterPosition]=s.toString()
            val outstanding = fm.RemoveMoney(holder.sumSelisih.text.toString())
            val selisih = Integer.parseInt(outstanding.toString())
            emptyAlasan[holder.absoluteAdapterPosition] =
                s.toString().length < 3 && holder.sumCash.text.toString() != "0" && abs(selisih)> 0
        }
    }

    /**
     * Posts obj as a JSON body to billing/GenerateBilling with a zero timeout and no retries, then
     * returns the current list at once without waiting. Success does nothing here. On error it
     * shows the server's Message and, when that text contains the refresh prompt, passes it to
     * listener.
     */
    private fun PostDraftSetoran(obj:JSONObject, siteCode:String): ArrayList<SetoranModel> {
        val queue = Volley.newRequestQueue(context)
        val url = ActionUrl().RETAIL_URL+"billing/GenerateBilling"
        val stringRequest=
            object : StringRequest(
            Request.Method.POST,
            url,
            Response.Listener { response ->
            },
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                try {
                    val responseBody =
                        String(error.networkResponse.data, charset("utf-8"))
                    val errors = JSONObject(responseBody)
                    val message = errors.getString("Message")
                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show()
                            if (message.contains("klik OK untuk perbaharui data")){
                                listener?.onErrorSetoranListener(message)
                            }
                } catch (e: Exception) {
                    Toast.makeText(
                        context,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()

                }
            }
        ) {
            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            override fun getBody(): ByteArray {
                return obj.toString().toByteArray()
            }
        }
        stringRequest.setRetryPolicy(DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        queue.add(stringRequest)
        return arrayList
    }

    /**
     * True when any row's reason is flagged as missing by the watchers.
     */
    fun checkKolomAlasan(): Boolean {
        for (key in emptyAlasan.keys) {
            if (emptyAlasan[key] == true) {
                return true
            }
        }
        return false
    }

    /**
     * True when any row's cash was flagged as not a multiple of 100.
     */
    fun checkMod100Validation(): Boolean {
        for (key in emptyMod100.keys) {
            if (emptyMod100[key] == true) {
                return true
            }
        }
        return false
    }

    /**
     * Returns false as soon as one row holds exactly 0.0; with no rows it returns true.
     */
    fun checkCashAmnt(): Boolean {
        for (key in cashDepo.keys) {
            if (cashDepo[key]==0.0) {
                return false
            }
        }
        return true

    }


    /**
     * Counts reasons in which one character appears three or more times in a row: the lookahead at
     * ^ fails for "abccc" but passes "abcc". Only keys of cashDepo are checked, and reasons of one
     * character are skipped. A missing reason becomes the text "null".
     */
    fun checkRepeatChar(strMap:HashMap<Int, String>): Int {
        val regex = Regex("^(?!.*(.)\\1{2,}).*")
        var status=0

        for (key in cashDepo.keys) {
            if (strMap[key].toString().length > 1) {
                val isGood = regex.containsMatchIn(strMap[key].toString())

                if (!isGood) status++

                println("${arrAlasan[key]}: $isGood")
            }
        }
        return status
    }

    /**
     * Sum of every row's cash in cashDepo; it is shown in jmlSetor and must be above zero to
     * submit.
     */
    fun total():Double{
        var sum=0.0
        for (key in cashDepo.keys) {
            sum+=cashDepo[key]!!
        }
     return sum
    }

    /**
     * Per-row state keyed by adapter position and shared by all instances and the watcher classes.
     * It holds the entered cash, parsed sales, shift number and type, reason text, the
     * missing-reason and not-multiple-of-100 flags, and a revise mark set to 0.
     */
    companion object {
        var cashDepo: HashMap<Int, Double> = HashMap()
        var sumSales: HashMap<Int, Double> = HashMap()
        var arrShiftNo: HashMap<Int, String> = HashMap()
        var arrShiftType: HashMap<Int, String> = HashMap()
        var arrAlasan: HashMap<Int, String> = HashMap()
        var emptyAlasan: HashMap<Int, Boolean> = HashMap()
        var emptyMod100: HashMap<Int, Boolean> = HashMap()
        var arrIsRevise: HashMap<Int, Int> = HashMap()
    }

}

/*
 * Binds BillingModel rows into list_blilling_code cards that show the payment code and the
 * formatted total. billStatus picks the status text color and a second line saying who and when.
 * The source string decides whether the date, status and operator lines are shown and whether the
 * card forwards taps to recyclerViewClickListener; only "List" does either. formatDateTime turns
 * the server's T-separated timestamps into day, month and year text.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Helper.DateFormatHelper
import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.Interface.ErrorListener
import id.co.dravavel.retail.Model.BillingModel
import id.co.dravavel.retail.Pages.Helper.FormatMoney
import id.co.dravavel.retail.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class BillingCodeAdapter(context: Context, arrayList: ArrayList<BillingModel>,
                         frgmnt: FragmentManager,siteCodes: String,source:String,
                         private val recyclerViewClickListener: RecyclerViewClickListener) : RecyclerView.Adapter<BillingCodeAdapter.ItemHolder>()  {
    var context : Context = context
    var arrayList : ArrayList<BillingModel> = arrayList
    var frgmnt: FragmentManager = frgmnt
    var listener: ErrorListener?=null
    var siteCodes:String=siteCodes
    var source:String=source
    val  fm: FormatMoney = FormatMoney()
    val  dateFormat: DateFormatHelper = DateFormatHelper()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.list_blilling_code, parent, false)
        return ItemHolder(view)

    }

    override fun getItemCount(): Int {
        return arrayList.size

    }

    /**
     * Status checks are separate ifs, not else-ifs; the status color is first restored to its layout
     * default and the void line hidden, so a recycled holder does not keep an earlier row's.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val model = arrayList[position]
        holder.txtCodeBill.text = model.billPaymentCode
        // A null billTotalAmount sets the amount text to null, which shows as empty.
        holder.txtAmountBill.text = if(model.billTotalAmount!=null){fm.Money(model.billTotalAmount!!.toDouble())}else{null}
        holder.lblQrCode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_qr_code_scanner_24, 0, 0, 0)
        // This second call removes every compound drawable, so the QR label ends up with no icon.
        holder.lblQrCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        holder.txtStatus.setTextColor(holder.defaultStatusColors)
        holder.txtVoid.visibility = View.GONE
        // Status "20" only recolors the text. Status "30" gets its void line further down but
        // keeps the default color.
        if (model.billStatus == "20") {
            val color =
                ContextCompat.getColor(holder.itemView.context, R.color.colorAlizarin)
            holder.txtStatus.setTextColor(color)
        }

        // Status "25" shows the upload date and who uploaded it.
        if (model.billStatus == "25") {
            val color =
                ContextCompat.getColor(holder.itemView.context, R.color.colorOrange)
            holder.txtStatus.setTextColor(color)
            holder.txtVoid.visibility= View.VISIBLE
            holder.txtVoid.text=dateFormat.formateDateWithT_HH_mm_ss(model.uploadDate.toString())+" / "+model.uploadBy
        }

        // Statuses "40" and "45" show the payment date followed by a fixed payer label.
        if (model.billStatus == "40" || model.billStatus == "45") {
            val color1 =
                ContextCompat.getColor(holder.itemView.context, R.color.colorGreen)
            holder.txtStatus.setTextColor(color1)
            holder.txtVoid.visibility= View.VISIBLE
            holder.txtVoid.text=dateFormat.formateDateWithT_HH_mm_ss(model.payDate.toString())+" / IDM - Indomaret"
        }

        // Only in "List" mode are these views shown and the card made clickable. Otherwise they
        // keep their layout visibility, and no click listener is set here.
        if(source=="List"){
            holder.lblStatus.visibility = View.VISIBLE
            holder.txtDate.visibility = View.VISIBLE
            holder.txtStatus.visibility = View.VISIBLE
            holder.txtOperator.visibility = View.VISIBLE
            holder.txtDate.text = formatDateTime(model.billDate.toString())
            holder.txtStatus.text = model.billStatusDesc
            holder.txtOperator.text = model.billEmpNo+" - "+model.billEmpName
            holder.cardBilling.setOnClickListener {
                recyclerViewClickListener.onSetoranIndomaretClicked(model)
            }
        }

        // Runs after the other status checks, so for "30" the line holds the void date and the
        // voiding user.
        if(model.billStatus.equals("30")){
            holder.txtVoid.visibility=View.VISIBLE
            holder.txtVoid.text= dateFormat.formateDateWithT_HH_mm_ss(model.voidDate.toString())+" / "+model.voidBy
        }
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var txtCodeBill = itemView.findViewById<TextView>(R.id.txtKodeBill)
        var lblQrCode = itemView.findViewById<TextView>(R.id.lblQrCode)
        var cardBilling = itemView.findViewById<LinearLayout>(R.id.cardBillingCode)
        var txtAmountBill = itemView.findViewById<TextView>(R.id.txtAmountBill)
        var txtDate = itemView.findViewById<TextView>(R.id.txtDate)
        var lblStatus = itemView.findViewById<TextView>(R.id.lblStatus)
        var txtStatus = itemView.findViewById<TextView>(R.id.txtStatus)
        var txtOperator = itemView.findViewById<TextView>(R.id.txtOperator)
        var txtVoid = itemView.findViewById<TextView>(R.id.txtVoidDesc)
        /**
         * Captured from the freshly inflated layout before any bind, so onBindViewHolder can undo
         * a previous row's status color.
         */
        val defaultStatusColors = txtStatus.textColors
    }

    /**
     * Tries the pattern with milliseconds first, then the one without. If neither parses, the
     * input is returned unchanged, so an unexpected format is still shown instead of failing the
     * bind.
     */
    fun formatDateTime(dateTime: String): String {
        val dateFormat1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH)
        val dateFormat2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

        return try {
            outputFormat.format(dateFormat1.parse(dateTime))
        } catch (e: ParseException) {
            try {
                outputFormat.format(dateFormat2.parse(dateTime))
            } catch (e: ParseException) {
                dateTime // Return original if parsing fails
            }
        }
    }
}

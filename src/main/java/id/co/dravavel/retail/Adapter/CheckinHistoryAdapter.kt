/*
 * Shows a history of check-in visits, one card per record, with a site label, formatted check-in
 * and check-out times, the stay duration and a button that opens the record's coordinates in
 * Google Maps. A visit counts as still open when its timeOut is the literal text "null". In that
 * case the check-out line says the person is still on site, the duration is a dash and the two
 * line views are shown. Timestamps pass through formatDateTime and minutes through
 * convertMinutesToHoursAndMinutes, and both are called from onBindViewHolder.
 */
package id.co.dravavel.retail.Adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.co.dravavel.retail.Interface.ErrorListener
import id.co.dravavel.retail.Model.CheckinHistoryModel
import id.co.dravavel.retail.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class CheckinHistoryAdapter (
    var context: Context,
    var arrayList: ArrayList<CheckinHistoryModel>) : RecyclerView.Adapter<CheckinHistoryAdapter.ItemHolder>(){
    class ItemHolder (itemView: View) : RecyclerView.ViewHolder(itemView){
        var shiftDesc = itemView.findViewById<TextView>(R.id.txtSite)
        var titleIN = itemView.findViewById<TextView>(R.id.idTitleIn)
        var titleOUT = itemView.findViewById<TextView>(R.id.idTitleOut)
        var idDurasi = itemView.findViewById<TextView>(R.id.idDurasi)
        var btnMap = itemView.findViewById<ImageView>(R.id.btnMap)
        var lnLeft = itemView.findViewById<View>(R.id.lineRight)
        var lnright = itemView.findViewById<View>(R.id.lineLeft)
    }

    var listener : ErrorListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_checkin_hist, parent, false)
        arrayList = arrayList
        return CheckinHistoryAdapter.ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val model = arrayList[position]

        // True for a visit with no check-out yet; the texts and line visibility below all branch
        // on this flag.
        val haschkout = model.timeOut == "null"

        holder.shiftDesc.text = "(${model.txtCategory}) ${model.siteCode} - ${model.descLabel}"
        holder.titleIN.text = "Check-in: ${model.timeIn?.let { formatDateTime(it) }}"
        holder.titleOUT.text =if(haschkout) "Check-out: masih di lokasi" else "Check-out: ${model.timeOut?.let { formatDateTime(it) }}"
        // A stay of 135 minutes is shown as "2 jam 15 menit".
        holder.idDurasi.text = if (haschkout) "Durasi: -" else "Durasi : ${model.durationMinute?.let {
            convertMinutesToHoursAndMinutes(
                it.toInt())
        }}"

        if(haschkout){
            holder.lnLeft.visibility = View.VISIBLE
            holder.lnright.visibility = View.VISIBLE
        }else{
            holder.lnLeft.visibility = View.GONE
            holder.lnright.visibility = View.GONE
        }
        holder.btnMap.setOnClickListener {
            val latitude = model.latitude
            val longitude = model.longitude
            val uri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude")
            val intent = Intent(Intent.ACTION_VIEW, uri)

            // Limiting the intent to the Google Maps package means no other map app is offered,
            // and FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an Activity.
            intent.setPackage("com.google.android.apps.maps")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // resolveActivity returns null when no installed app handles the intent, and the tap
            // then does nothing instead of throwing.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Tries the millisecond form first and falls back to the form without milliseconds. The output
     * is day, short English month, year and 24-hour time, and text that matches neither form is
     * returned unchanged.
     */
    fun formatDateTime(dateTime: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH)
        val inputFormatWithoutMillis = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        val outputFormat = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH)

        return try {
            // Coba format dengan milidetik dulu
            val date = inputFormat.parse(dateTime)
            outputFormat.format(date)
        } catch (e: ParseException) {
            try {
                // Kalau gagal, coba format tanpa milidetik
                val date = inputFormatWithoutMillis.parse(dateTime)
                outputFormat.format(date)
            } catch (e: ParseException) {
                // Kalau dua-duanya gagal, return aja nilai asalnya
                dateTime
            }
        }
    }


    /**
     * Integer division and remainder split the total, and the minutes are padded to two digits, so
     * 135 gives "2 jam 15 menit" and 61 gives "1 jam 01 menit".
     */
    fun convertMinutesToHoursAndMinutes(minutes: Int): String {
        val hours = minutes / 60
        val remainingMinutes = minutes % 60
        return String.format("%d jam %02d menit", hours, remainingMinutes)
    }

    override fun getItemCount(): Int {
        return arrayList.count()
    }

}

/*
 * Shows a searchable list of service tickets as cards in a RecyclerView, turning each ticket's
 * codes into readable labels and colours. The constructor's list is the full data set, and
 * filteredList is the part actually shown; getItemCount and onBindViewHolder read only
 * filteredList. addData and the search filter replace filteredList, then redraw everything with
 * notifyDataSetChanged. For each card, helper functions format the request date, pick the most
 * specific location, map status and priority codes to text and colours, and compare the ticket's
 * age with the two thresholds in agingList. Taps and long presses go to the supplied click
 * listener with the bound ticket.
 */
package id.co.dravavel.retail.Adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import id.co.dravavel.retail.Helper.RecyclerViewClickListener
import id.co.dravavel.retail.Model.TicketingListModel
import id.co.dravavel.retail.R
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest

/**
 * agingList is read by index: entry 0 gives the danger threshold and entry 1 the warning
 * threshold, both in days.
 */
class TicketingAdapter(
    var context: Context,
    var arrayList: ArrayList<TicketingListModel>,
    var frgmnt: FragmentManager,
    var activity: Activity,
    var agingList: ArrayList<agingVariableModel>,
    private val recyclerViewClickListener : RecyclerViewClickListener
) : RecyclerView.Adapter<TicketingAdapter.ItemHolder>() {

   //Tickets currently shown after filtering
    var filteredList: ArrayList<TicketingListModel> = arrayList.toCollection(ArrayList())

    //Function for add ticketing data
    fun addData(list: MutableList<TicketingListModel>) {
        // Both lists are replaced, so any active search is dropped and the full new list shows
        // until the filter runs again.
        this.arrayList = list as ArrayList<TicketingListModel>
        // A new list with the same tickets, so later filtering reassigns filteredList without
        // touching arrayList.
        this.filteredList = arrayList.toCollection(ArrayList())
        notifyDataSetChanged()
    }

    /**
     * Looks up every view of a ticket card once, when the holder is created, so binding only sets
     * values.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ticketCard: CardView = itemView.findViewById(R.id.ticketingCard)
        var ticketno: TextView = itemView.findViewById(R.id.ticketNo)
        var requestor: TextView = itemView.findViewById(R.id.requestorId)
        var dateRequest: TextView = itemView.findViewById(R.id.dateRequest)
        var areaTxt: TextView = itemView.findViewById(R.id.areaTxt)
        var areaCode: TextView = itemView.findViewById(R.id.areaCode)
        var statusColor: LinearLayout = itemView.findViewById(R.id.status)
        var txtStatus: TextView = itemView.findViewById(R.id.txtStatus)
        var cardInfo: LinearLayout = itemView.findViewById(R.id.cardInfo)
        var agingCard: LinearLayout = itemView.findViewById(R.id.agingCard)
        var agingIndicator: LinearLayout = itemView.findViewById(R.id.agingIndicator)
        var indicatorIcon: ImageView = itemView.findViewById(R.id.indicator)
        var priorIndicator: LinearLayout = itemView.findViewById(R.id.priorIndicator)
        var latestPIC: TextView = itemView.findViewById(R.id.latestPIC)

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.ticketing_card_2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // A position past the shown list is skipped, and the card keeps whatever it showed before.
        if (position >= filteredList.size) return
        val model = filteredList[position]

        // Basic Information Setup
        holder.ticketno.text = model.ticketNo
        // A null requestor or empName shows as the text null, as Kotlin string templates print it.
        holder.requestor.text = "${model.requestor} - ${model.empName}"

        // Date Formatting and Display
        holder.dateRequest.text = formatDate(model.dateRequest)

        // Location Information Setup
        holder.areaTxt.text = determineArea(model)
        // Uses the same order as determineArea, so the label and the code always describe the same
        // location level.
        holder.areaCode.text = determineAreaCode(model)

        // PIC (Person in Charge) Information
        holder.latestPIC.text = model.latestPIC

        // Status Determination and Display
        holder.txtStatus.text = determineStatus(model.ticketStatus)
        // Holders are reused, so every status path, unknown codes included, sets a colour and no
        // old colour stays.
        setStatusColor(holder, model.ticketStatus)

        // Aging Management
        handleAging(holder, model)

        // Priority Setup
        setPriorityIndicator(holder, model.priority)

        // Click Listeners
        holder.ticketCard.setOnClickListener {
            // The listener is set again on each bind, so a reused card reports the ticket it now
            // shows.
            recyclerViewClickListener.onTicketClicked(model)
        }

        holder.ticketCard.setOnLongClickListener {
            recyclerViewClickListener.onTicketLongClick(model)
            // Returning true consumes the long press, so the normal click does not also fire.
            true
        }
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }
    //------------------------Helper Function------------------------
    //Function to set Priority Colour
    private fun setPriorityIndicator(holder: ItemHolder, priority: String?) {
        // Any value but "1" or "2", null included, gives white, which also clears the colour of a
        // reused card.
        when (priority) {
            "1" -> holder.priorIndicator.setBackgroundResource(R.color.AgingRed)
            "2" -> holder.priorIndicator.setBackgroundResource(R.color.colorsoftPumpkin)
            else -> holder.priorIndicator.setBackgroundResource(R.color.colorWhite)
        }
    }

    //Function to handle Aging
    private fun handleAging(holder: ItemHolder, ticket: TicketingListModel) {
        // Age is measured against the device clock at bind time, so a card only changes its
        // indicator when it is bound again.
        val today = Timestamp(System.currentTimeMillis())
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        val requestDate = ticket.dateRequest ?: ""
        // Resets the card to its no-aging look first, since the holder may still carry an
        // indicator from another ticket.
        holder.agingCard.setBackgroundResource(R.color.colorWhite)
        holder.agingIndicator.visibility = View.GONE

        if (requestDate.isNotEmpty()) {
            try {
                val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                // SimpleDateFormat parses from the start of the text, ignores anything after the
                // seconds and uses the device time zone.
                val parsedDate = dateFormat.parse(requestDate) ?: Date()
                val requestCalendar = Calendar.getInstance()
                val warningCalendar = Calendar.getInstance()

                requestCalendar.time = parsedDate
                warningCalendar.time = parsedDate

                // With fewer than two aging entries this throws, and the catch below only
                // overwrites the date text, leaving the indicator hidden.
                val warningDays = agingList[1].days ?: 0
                val dangerDays = agingList[0].days ?: 0

                // Worked example: with warning 3 days and danger 7 days, a ticket raised 5 days
                // ago is past only the warning date, and one raised 8 days ago is past both.
                requestCalendar.add(Calendar.DATE, warningDays)
                warningCalendar.add(Calendar.DATE, dangerDays)

                val warningDate = requestCalendar.time
                val dangerDate = warningCalendar.time
                val status = ticket.ticketStatus.toString()

                when {
                    // Danger is tested before warning, so a ticket past both gets the danger
                    // style; status "90" never shows an indicator.
                    dangerDate.before(today) && status != "90" -> {
                        holder.agingIndicator.visibility = View.VISIBLE
                        holder.indicatorIcon.setImageResource(R.drawable.ic_clock_alert_outline)
                        holder.agingIndicator.setBackgroundResource(R.drawable.aging_indicator_danger)
                    }
                    warningDate.before(today) && status != "90" -> {
                        holder.agingIndicator.visibility = View.VISIBLE
                        holder.indicatorIcon.setImageResource(R.drawable.ic_clock_alert_outline)
                        holder.agingIndicator.setBackgroundResource(R.drawable.aging_indicator_warning)
                    }
                    else -> {
                        // The indicator is hidden before parsing, so parse failures and an empty
                        // dateRequest also leave it hidden; this branch keeps it hidden.
                        holder.agingCard.setBackgroundResource(R.color.colorWhite)
                        holder.agingIndicator.visibility = View.GONE
                    }
                }

            } catch (e: Exception) {
                // A failure here replaces the date shown by formatDate with the same fallback text
                // formatDate uses.
                holder.dateRequest.text = "01 Jan 1900"
                e.printStackTrace()
            }
        }
    }

    //Function to change Date Format
    private fun formatDate(dateString: String?): String {
        // Null, empty and unparseable dates all show the same fallback text instead of an error.
        if (dateString.isNullOrEmpty()) return "01 Jan 1900"

        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
            // Output keeps only day, short English month and year of the parsed time.
            outputFormat.format(inputFormat.parse(dateString))
        } catch (e: Exception) {
            e.printStackTrace()
            "01 Jan 1900"
        }
    }

    //Function to check Location Type
    private fun determineArea(ticket: TicketingListModel): String {
        // Checks location levels from most to least specific, so a ticket with both a site and a
        // region code is labelled Site.
        return when {
            !ticket.siteCode.isNullOrEmpty() -> "Site"
            // Example: an empty siteCode with a set cityCode gives "Kota/Kabupaten" here and
            // "cityCode - cityName" from determineAreaCode.
            !ticket.cityCode.isNullOrEmpty() -> "Kota/Kabupaten"
            !ticket.subZoneCode.isNullOrEmpty() -> "Sub Zone"
            !ticket.zoneCode.isNullOrEmpty() -> "Zone"
            !ticket.regionCode.isNullOrEmpty() -> "Region"
            else -> "Area"
        }
    }

    //Function to combine Location Code and name
    private fun determineAreaCode(ticket: TicketingListModel): String {
        return when {
            !ticket.siteCode.isNullOrEmpty() -> "${ticket.siteCode} - ${ticket.siteName}"
            !ticket.cityCode.isNullOrEmpty() -> "${ticket.cityCode} - ${ticket.cityName}"
            !ticket.subZoneCode.isNullOrEmpty() -> "${ticket.subZoneCode} - ${ticket.subZoneName}"
            !ticket.zoneCode.isNullOrEmpty() -> "${ticket.zoneCode} - ${ticket.zoneName}"
            !ticket.regionCode.isNullOrEmpty() -> "${ticket.regionCode} - ${ticket.regionName}"
            else -> "Area"
        }
    }

    //Function to change Status Code
    private fun determineStatus(status: String?): String {
        // Codes are matched as exact strings, so null or an unlisted code such as "30" shows
        // UNKNOWN.
        return when (status) {
            "00" -> "NEW"
            "10" -> "ASSIGNED"
            "20" -> "ESCALATED"
            "40" -> "SOLVED"
            "90" -> "CLOSED"
            else -> "UNKNOWN"
        }
    }

    //Function to change colour based on status
    private fun setStatusColor(holder: ItemHolder, status: String?) {
        val colorResId = when (status) {
            "00" -> R.color.colorLightGrey
            "10" -> R.color.colorsoftBlue
            "20" -> R.color.colorsoftPurple
            "40" -> R.color.colorsoftPumpkin
            "90" -> R.color.colorsoftGreen
            else -> R.color.colorWhite
        }
        // The status strip and the info area get the same colour, so the whole card reflects the
        // status.
        holder.statusColor.setBackgroundResource(colorResId)
        holder.cardInfo.setBackgroundResource(colorResId)
    }
    //Class for Aging configuration
    class agingVariableModel(var variable:String?, var days:Int?)

    //Filter tickets by ticket number, site name or site code
    val filter: Filter
        get() = object : Filter() {
        // Each read of filter builds a new Filter; Android runs performFiltering on a worker
        // thread and publishResults on the main thread.
        override fun performFiltering(constraint: CharSequence?): FilterResults? {
            val searchText = constraint?.toString() ?: ""
            // An empty search hands on arrayList itself instead of a copy; filteredList is only
            // replaced on the main thread, in publishResults.
            val result = if (searchText.isEmpty()) {
                arrayList
            } else {
                // Case-insensitive substring match on ticketNo, siteName or siteCode, where a null
                // field never matches; searching "ab" keeps a ticket whose siteName is "Lab".
                arrayList.filter { ticket ->
                    ticket.ticketNo?.contains(searchText, ignoreCase = true) == true ||
                            ticket.siteName?.contains(searchText, ignoreCase = true) == true ||
                            ticket.siteCode?.contains(searchText, ignoreCase = true) == true
                } as ArrayList<TicketingListModel>
            }
            return FilterResults().apply {
                values = result
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Missing results fall back to an empty list, which then shows no cards.
            filteredList = (results?.values ?: ArrayList<TicketingListModel>()) as ArrayList<TicketingListModel>
            notifyDataSetChanged()
        }
    }


}

/**
 * Public top-level property, outside any adapter instance, that starts out null.
 */
var listTicket: TicketingListModel? = null

/**
 * Private top-level properties belong to this file alone, not to any TicketingAdapter instance,
 * and start out null.
 */
private var recyclerView: RecyclerView? = null

private var gridLayoutManager: GridLayoutManager? = null

private var locationCallback: LocationCallback? = null

/**
 * This is private to this file and separate from the same-named variable at the foot of
 * UnpaidSetoranAdapter.kt.
 */
private var locationRequest: LocationRequest? = null

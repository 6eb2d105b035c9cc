package id.co.dravavel.retail.Pages.Ticket

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import id.co.dravavel.retail.Model.TicketingModel
import id.co.dravavel.retail.Pages.Helper.snackBarMessage
import id.co.dravavel.retail.databinding.FragmentTicketDetailBinding
import java.sql.Timestamp
import java.text.DateFormat
import java.text.SimpleDateFormat

/**
 * Holds the state of one ticket detail screen; the view and binding fields are filled in later, so
 * most other fields start empty or null.
 */
class TicketDetailFragment : Fragment() {
    var ctx: Context? = null
    /**
     * Reading this lateinit property, or the two after it, before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var v: View
    lateinit var binding: FragmentTicketDetailBinding
    lateinit var progressDialog: ProgressDialog
    var loading: LinearLayout? = null
    /**
     * Starts as an empty string, but the type still allows null, so readers must handle both.
     */
    var siteCode:String?=""
    var empNo:String?=""
    var empName:String?=""
    var checkedSite:String?=""
    var searchableSpinner: TextView? = null
    var regionSpinner: Spinner? = null
    var zoneSpinner: Spinner? = null
    var subZoneSpinner: Spinner? = null
    var citySpinner: Spinner? = null
    var siteSpinner: Spinner? = null
    var categorySpinner: Spinner? = null
    var subCategorySpinner: Spinner? = null
    var groupCode:String? = ""
    val msg:snackBarMessage= snackBarMessage()
    private var imageUri : Uri? = null
    var btmpImage : Bitmap? = null
    var imgStringOut1:String? = ""
    var imgStringOut2:String? = ""
    var problemPhoto:Bitmap?=null
    var solvingPhoto:Bitmap?=null
    var onAttachment:String? = ""
    var ddlValRegion:ArrayList<String> = ArrayList()
    var ddlValZone:ArrayList<String> = ArrayList()
    var ddlValSubZone:ArrayList<String> = ArrayList()
    var ddlValCity:ArrayList<String> = ArrayList()
    var ddlValSite:ArrayList<String> = ArrayList()
    var currentTime : Timestamp? = null
    var checkBitmap:Boolean = false
    /**
     * The pattern has no zone field, so the text is read in the device's default time zone.
     */
    val inputFormat : DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss")
    var dateStr:String =""
    var ticketDetail:ArrayList<TicketingModel> = ArrayList()
    var siteList:ArrayList<String> = ArrayList()
}

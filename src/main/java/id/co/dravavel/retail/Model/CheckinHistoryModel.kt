/*
 * Holds a check-in history record whose constructor takes plain parameters and copies each one
 * into a mutable property in the init block. The declared defaults are always overwritten, so a
 * property keeps whatever the caller passed, null included.
 */
package id.co.dravavel.retail.Model

class CheckinHistoryModel(
    siteCode: String?,
    txtCategory: String?,
    timeIn: String?,
    timeOut: String?,
    durationMinute: Int?,
    descLabel: String?,
    empNo: String?,
    latitude: String?,
    longitude: String?
) {
    var siteCode: String? = ""
    var txtCategory: String? = ""
    var timeIn: String? = ""
    var timeOut: String? = ""
    /**
     * durationMinute is the only numeric field; the times and coordinates are kept as strings.
     */
    var durationMinute: Int? = 0
    var descLabel: String? = null
    var empNo: String? = null
    var longitude: String? = null
    var latitude: String? = null

    init {
        this.siteCode = siteCode
        this.txtCategory = txtCategory
        this.timeIn = timeIn
        this.timeOut = timeOut
        this.durationMinute = durationMinute
        this.descLabel = descLabel
        this.empNo = empNo
        // Longitude and latitude are assigned in the opposite order to the parameter list, but
        // each one still goes to its matching property.
        this.longitude = longitude
        this.latitude = latitude
    }
}

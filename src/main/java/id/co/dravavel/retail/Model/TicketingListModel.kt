/*
 * Holds one ticket list row: status, request, category, site, priority and a region, zone,
 * sub-zone and city hierarchy of code and name pairs. All fields are nullable and mutable. The
 * single constructor takes twenty-two strings and sets every field except ticketSequence.
 */
package id.co.dravavel.retail.Model

class TicketingListModel {
    var recordStatus : String? = null
    var ticketNo : String? = null
    var ticketStatus : String? = null
    var ticketSource : String? = null
    var dateRequest : String? = null
    var requestor : String? = null
    var empName : String? = null
    var category : String? = null
    var subCategory : String? = null
    var siteCode : String? = null
    var siteName : String? = null
    /**
     * A plain nullable String like the others; nothing here limits what it may hold.
     */
    var variable : String?  = null
    var priority : String? = null
    var regionCode : String? = null
    var regionName : String? = null
    var zoneCode : String? = null
    var zoneName : String? = null
    var subZoneCode : String? = null
    var subZoneName : String? = null
    var cityCode : String? = null
    var cityName : String? = null
    var latestPIC : String? = null
    /**
     * The only Int field, and it is missing from the constructor. It stays null until a caller
     * assigns it after building the object.
     */
    var ticketSequence : Int? = null

    /**
     * There is no no-argument form. Callers must pass all twenty-two strings in this exact order,
     * which matches the field declarations. Because every parameter is a String?, swapping two
     * neighbours, such as a code and its name, still compiles and silently stores the wrong
     * values.
     */
    constructor(
        recordStatus: String?,
        ticketNo: String?,
        ticketStatus: String?,
        ticketSource: String?,
        dateRequest: String?,
        requestor: String?,
        empName: String?,
        category: String?,
        subCategory: String?,
        siteCode: String?,
        siteName: String?,
        variable: String?,
        priority: String?,
        regionCode: String?,
        regionName: String?,
        zoneCode: String?,
        zoneName: String?,
        subZoneCode: String?,
        subZoneName: String?,
        cityCode: String?,
        cityName: String?,
        latestPIC: String?
    ) {
        this.recordStatus = recordStatus
        this.ticketNo = ticketNo
        this.ticketStatus = ticketStatus
        this.ticketSource = ticketSource
        this.dateRequest = dateRequest
        this.requestor = requestor
        this.empName = empName
        this.category = category
        this.subCategory = subCategory
        this.siteCode = siteCode
        this.siteName = siteName
        this.variable = variable
        this.priority = priority
        this.regionCode = regionCode
        this.regionName = regionName
        this.zoneCode = zoneCode
        this.zoneName = zoneName
        this.subZoneCode = subZoneCode
        this.subZoneName = subZoneName
        this.cityCode = cityCode
        this.cityName = cityName
        this.latestPIC = latestPIC
    }
}

/*
 * Holds one ticket's fields as mutable nullable properties, each copied once from the matching
 * constructor parameter without checks or conversion.
 */
package id.co.dravavel.retail.Model

class TicketingModel(
    ticketNo: String?,
    dateRequest: String?,
    requestor: String?,
    regionCode: String?,
    zoneCode: String?,
    subZoneCode: String?,
    cityCode: String?,
    siteCode: String?,
    status: String?,
    category: String?,
    subCategory: String?,
    responsibleGroup: String?,
    message: String?,
    respond: String?,
    photo1: String?,
    photo2: String?

){
    var ticketNo = ticketNo
    var dateRequest = dateRequest
    var requestor = requestor
    var regionCode = regionCode
    var zoneCode = zoneCode
    var subZoneCode = subZoneCode
    var cityCode = cityCode
    var siteCode = siteCode
    var status = status
    var category = category
    var subCategory = subCategory
    var responsibleGroup = responsibleGroup
    var message = message
    var respond = respond
    /**
     * The photo1 and photo2 parameters are stored under attachment names, so callers read and set
     * them as attachment1 and attachment2.
     */
    var attachment1 = photo1
    var attachment2 = photo2
}

/*
 * Holds one notification as ten nullable strings, copied unchanged from the constructor arguments
 * with no parsing or checks.
 */
package id.co.dravavel.retail.Model

class NotifListModel constructor(
    docNo:String?,
    dateTime:String?,
    category:String?,
    targetApp:String?,
    status:String?,
    isRead:String?,
    subject:String?,
    body:String?,
    key1:String?,
    key2: String?
) {
    var notifDocNo:String? = docNo
    var notifDateTime:String? = dateTime
    var notifCategory:String? = category
    var targetApp:String? = targetApp
    /**
     * Takes the status argument; the notif-prefixed properties likewise rename their parameters.
     */
    var deliverStatus:String? = status
    var isRead:String? = isRead
    var subject:String? = subject
    var body:String? = body
    var key1:String? = key1
    var key2:String? = key2


}

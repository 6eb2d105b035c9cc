/*
 * Three nullable text fields for one ticket history entry.
 */
package id.co.dravavel.retail.Model

class TicketHistoryItem {
    var actionDate: String? = null
    var pic: String? = null
    var respond: String? = null
}

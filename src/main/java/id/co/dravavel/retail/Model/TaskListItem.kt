/*
 * Five nullable text fields for one task row, all starting null.
 */
package id.co.dravavel.retail.Model

class TaskListItem {
    var trxid: String? = null
    var siteCode: String? = null
    var siteDescription: String? = null
    var trxDate: String? = null
    var remarks: String? = null
}

/*
 * Holds one shift's date, order and count, all as nullable strings.
 */
package id.co.dravavel.retail.Model

class ConfirmLocationDetail(
    var shiftDate: String?,
    var shiftOrder: String?,
    var shiftCount: String?
)

/*
 * Carries one shift record as mutable constructor properties: text identifiers, nullable Double
 * totals and a transType string; nothing here is computed or checked.
 */
package id.co.dravavel.retail.Model

class OutstandingHistoryModel constructor(
        var shiftNo: String?,
        var siteCode: String?,
        var timeStamp: String?,
        var shiftDesc: String?,
        var empName: String?,
        var cashCollect: Double?,
        var voucherCollect: Double?,
        var sumQtyVoucher: Double?,
        var sumSales: Double?,
        var sumVoucher: Double?,
        var outStdCash: Double?,
        var outStdVoucher: Double?,
        var transType: String?
)

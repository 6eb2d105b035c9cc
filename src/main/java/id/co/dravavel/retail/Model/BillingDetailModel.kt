/*
 * Mutable holder for one billing detail row. Every field, amounts and dates included, is a
 * nullable string, so callers must null-check and parse numbers themselves.
 */
package id.co.dravavel.retail.Model

class BillingDetailModel(
    var billPaymentCode: String?,
    var billShiftNo: String?,
    var billShiftType: String?,
    var shiftDate: String?,
    var invShiftAmount: String?,
    var billPayAmnt: String?,
    var billDiffReason: String?,
    var billSiteCode: String?,
    var billShiftDesc: String?,
    var billCollected: String?,
    var billOutstanding: String?,
    var billEmpName: String?
)

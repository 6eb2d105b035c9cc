/*
 * Mutable holder for a billing header whose status, void, pay and upload fields are all nullable
 * strings; billPaymentCode and billSiteCode have the same names as fields in BillingDetailModel.
 */
package id.co.dravavel.retail.Model

class BillingModel(
    var billPaymentCode: String?,
    var billStatus: String?,
    var billVendor: String?,
    var billDate: String?,
    var billTotalAmount: String?,
    var billSiteCode: String?,
    var billStatusDesc: String?,
    var billEmpNo: String?,
    var billEmpName: String?,
    var voidBy: String?,
    var voidDate: String?,
    var payDate: String?,
    var uploadDate: String?,
    var uploadBy: String?
)

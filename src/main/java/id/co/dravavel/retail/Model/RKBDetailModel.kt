/*
 * Holds one detail row as nullable text fields; even the audit and done flags are strings. All
 * fields start null until set.
 */
package id.co.dravavel.retail.Model

class RKBDetailModel {
    var rkbTrxId : String? = null
    var rkbSiteCode : String? = null
    var rkbCategoryCode : String? = null
    var rkbCategoryDescription : String? = null
    var rkbRemarks : String? = null
    var rkbIsAudit : String? = null
    var rkbIsDone : String? = null
    var rkbStatus : String? = null
    var rkbResultDate : String? = null
}

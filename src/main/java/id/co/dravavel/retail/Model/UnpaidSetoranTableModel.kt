/*
 * Holds one table row of site, shift date, amount, transaction type and collector, copied from
 * parameters whose names differ from the properties.
 */
package id.co.dravavel.retail.Model

class UnpaidSetoranTableModel(
    site: String?,
    desc: String?,
    date: String?,
    amount: Int?,
    type: String?,
    collectBy: String?
)
{
    var siteCode: String? = null
    var siteDesc: String? = null
    var shiftDate: String? = null
    var amount: Int? = 0
    var transType: String? = null
    var collectedBy: String? = null


    init {
        siteCode = site
        siteDesc = desc
        shiftDate = date
        // The this prefix is needed because the amount parameter shadows the property; a null
        // argument replaces the 0 default.
        this.amount = amount
        transType = type
        collectedBy = collectBy
    }
}

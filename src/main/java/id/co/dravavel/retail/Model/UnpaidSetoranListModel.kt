/*
 * Holds one unpaid setoran row for a site and shift date, with separate fuel and non-fuel amounts.
 */
package id.co.dravavel.retail.Model

class UnpaidSetoranListModel(
    site: String?,
    desc: String?,
    days: String?,
    shiftDate: String?,
    fuelAmount: Int?,
    nonFuelAmount: Int?


)
{
    var site: String? = null
    var siteDesc: String? = null
    var days: String? = null
    var shiftDate: String? = null
    /**
     * The 0 defaults are always overwritten in init, so a null argument leaves the amount null,
     * not 0.
     */
    var fuelAmnt: Int? = 0
    var nonFuelAmnt: Int? = 0


    init {
        this.site = site
        this.siteDesc = desc
        this.days = days
        this.shiftDate = shiftDate
        this.fuelAmnt = fuelAmount
        this.nonFuelAmnt = nonFuelAmount


    }
}

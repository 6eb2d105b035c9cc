/*
 * Holds a per-site unpaid setoran summary with total, fuel and non-fuel amounts; subItemList stays
 * null until a caller attaches UnpaidSetoranListModel rows.
 */
package id.co.dravavel.retail.Model

class UnpaidSetoranModel(
    site: String?,
    desc: String?,
    days: String?,
    totalAmnt: Int?,
    fuel: Int?,
    nonFuel: Int?
)
{
    var site: String? = null
    var siteDesc: String? = null
    var days: String? = null
    var totalAmnt: Int? = null
    var fuelAmnt: Int? = null
    var nonFuelAmnt: Int? = null
    var subItemList: ArrayList<UnpaidSetoranListModel>? = null

    init {
        this.site = site
        this.siteDesc = desc
        // A days value of exactly "4" is stored as "> 3"; any other value, null included, is kept
        // unchanged.
        if(days == "4") this.days = "> 3" else this.days = days
        this.totalAmnt = totalAmnt
        this.fuelAmnt = fuel
        this.nonFuelAmnt = nonFuel
    }
}

/*
 * Describes one shift entry: its sales, cash, deposit and status values, plus site, document and
 * flag fields. The single twenty-argument constructor sets every field. Its parameter order does
 * not follow the field order.
 */
package id.co.dravavel.retail.Model

class SetoranModel {
    var shiftNo : String? = null
    var shiftDescription : String? = null
    var transType : String? = null
    var shiftDate : String? = null
    var icon : String? = null
    var shiftEmpName : String? = null
    /**
     * These three money values are held as strings, while deposit below is a Double. Any sum or
     * comparison needs a parse first.
     */
    var sumSales : String? = null
    var cashCollected : String? = null
    var outstandingCash : String? = null
    var status : String? = null
    var deposit : Double?= null
    var alasan : String? = null
    var siteCode : String? = null
    var siteName : String? = null
    /**
     * The defaults false and 0 on this field and on isUsed and isRevise never survive
     * construction. The constructor overwrites them, even with null.
     */
    var cardOpen : Boolean? = false
    var isUsed : Int? = 0
    var depsDocNo : String? = null
    var billDate : String? = null
    var sequence : String? = null
    var isRevise : Int? = 0


    /**
     * Watch two positions that differ from the field list. The parameter named open fills
     * cardOpen. transType comes sixteenth although its field is declared third. A positional call
     * that swaps neighbouring String arguments still compiles, so keep the order exact.
     */
    constructor(
        shiftNo: String?,
        shiftDescription: String?,
        shiftDate: String?,
        icon: String?,
        shiftEmpName: String?,
        sumSales: String?,
        cashCollected: String?,
        outstandingCash: String?,
        status: String?,
        deposit: Double?,
        alasan: String?,
        siteCode: String?,
        siteName: String?,
        depsDocNo: String?,
        open: Boolean?,
        transType: String?,
        isUsed: Int?,
        billDate: String?,
        sequence: String?,
        isRevise: Int?
    ) {
        this.shiftNo = shiftNo
        this.shiftDescription = shiftDescription
        this.transType = transType
        this.shiftDate = shiftDate
        this.icon = icon
        this.shiftEmpName = shiftEmpName
        this.sumSales = sumSales
        this.cashCollected = cashCollected
        this.outstandingCash = outstandingCash
        this.status = status
        this.deposit = deposit
        this.alasan = alasan
        this.siteCode = siteCode
        this.siteName = siteName
        this.depsDocNo = depsDocNo
        // The only place cardOpen is set during construction. After that it can change only by
        // direct assignment.
        this.cardOpen = open
        this.isUsed = isUsed
        this.billDate = billDate
        this.sequence = sequence
        this.isRevise = isRevise
    }
}

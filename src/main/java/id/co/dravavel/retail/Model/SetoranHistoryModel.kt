/*
 * Holds one deposit history entry with thirteen mutable, nullable fields. The constructor fills
 * twelve of them; uniqueAmnt can only be set afterwards.
 */
package id.co.dravavel.retail.Model

class SetoranHistoryModel {
    /**
     * This field is not a constructor parameter, so it stays null unless a caller assigns it
     * later.
     */
    var uniqueAmnt : Double? = null
    var docNo : String? = null
    var siteCode : String? = null
    var status : String? = null
    var depoTime : String? = null
    var depoTransType : String? = null
    var depoBankCode : String? = null
    var depoAccNo : String? = null
    var depoAmnt : Double?= null
    var wrtnAmnt : Double? =  null
    var depoRmrks : String? = null
    var empName : String? = null
    var depoShift : String? = null

    /**
     * The parameter order differs from the field order: depoBankCode and depoAccNo come last.
     * Positional callers must follow this list, not the field declarations.
     */
    constructor(
        docNo: String?,
        siteCode: String?,
        status: String?,
        depoTime: String?,
        depoTransType: String?,
        depoAmnt: Double?,
        wrtnAmnt: Double?,
        depoRmrks: String?,
        empName: String?,
        depoShift: String?,
        depoBankCode: String?,
        depoAccNo: String?
    ) {
        this.docNo = docNo
        this.siteCode = siteCode
        this.status = status
        this.depoTime = depoTime
        this.depoTransType = depoTransType
        this.depoBankCode = depoBankCode
        this.depoAccNo = depoAccNo
        this.depoAmnt = depoAmnt
        this.wrtnAmnt = wrtnAmnt
        this.depoRmrks = depoRmrks
        this.empName = empName
        this.depoShift = depoShift
    }


}

/*
 * Carries one deposit header record: document, site, bank, account and amount values, all
 * nullable. Every field is set at once through the single constructor and stays mutable
 * afterwards.
 */
package id.co.dravavel.retail.Model

class SetoranHeaderModel {
    var docNo : String? = null
    var siteCode : String? = null
    var status : String? = null
    var depoTime : String? = null
    var depoBankCode : String? = null
    var depoAccNo : String? = null
    /**
     * The two amounts are nullable Doubles, so callers must handle null before doing arithmetic.
     */
    var depoAmnt : Double?= null
    var uniqueAmnt : Double? =  null
    var depoRmrks : String? = null
    var depoBankName : String? = null
    var siteName : String? = null

    /**
     * This is the only constructor, so there is no no-argument form. Callers must pass all eleven
     * values, in the same order as the fields; nulls are stored as given.
     */
    constructor(
        docNo: String?,
        siteCode: String?,
        status: String?,
        depoTime: String?,
        depoBankCode: String?,
        depoAccNo: String?,
        depoAmnt: Double?,
        uniqueAmnt: Double?,
        depoRmrks: String?,
        depoBankName: String?,
        siteName: String?
    ) {
        this.docNo = docNo
        this.siteCode = siteCode
        this.status = status
        this.depoTime = depoTime
        this.depoBankCode = depoBankCode
        this.depoAccNo = depoAccNo
        this.depoAmnt = depoAmnt
        this.uniqueAmnt = uniqueAmnt
        this.depoRmrks = depoRmrks
        this.depoBankName = depoBankName
        this.siteName = siteName
    }


}

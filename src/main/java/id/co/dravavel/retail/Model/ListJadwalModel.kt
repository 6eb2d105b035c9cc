/*
 * Holds one row of date, site and aging strings plus RKB and ticket counts. The init block copies
 * each parameter into an upper-case property, overwriting the declared defaults. As a result,
 * JML_RKB becomes null when null is passed even though it is declared as 0. siteCode must be
 * non-null at construction, but its property is nullable.
 */
package id.co.dravavel.retail.Model

class ListJadwalModel(
    tgl: String?, siteCode: String, siteDescription: String?, agingTicket: String?,
    jmlRkb: Int?, jmlTicket: Int?
) {
    var TGL: String?
    var SITE_CODE: String?
    var SITE_DESCRIPTION: String?
    var AGING_TICKET: String?
    var JML_RKB: Int? = 0
    var JML_TICKET: Int? = null

    init {
        Integer.valueOf(0)
        TGL = tgl
        SITE_CODE = siteCode
        SITE_DESCRIPTION = siteDescription
        AGING_TICKET = agingTicket
        JML_RKB = jmlRkb
        JML_TICKET = jmlTicket
    }
}

/*
 * Mutable holder of four nullable strings, each null until it is set.
 */
package id.co.dravavel.retail.Model

class Draft {
    var rkbScheduleTrxId: String? = null

    var rkbScheduleCategoryCode: String? = null

    var templateId: String? = null

    var auditLevel: String? = null
}

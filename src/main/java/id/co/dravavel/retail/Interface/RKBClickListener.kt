/*
 * Three callbacks, each handing over the tapped RKBDetailModel for audit, non-audit or cancel.
 */
package id.co.dravavel.retail.Interface

import id.co.dravavel.retail.Model.RKBDetailModel

interface RKBClickListener {
    fun onRKBNonAudit(rkbDetailModel: RKBDetailModel)
    fun onRKBAudit(rkbDetailModel: RKBDetailModel)
    fun onRKBCancel(rkbDetailModel: RKBDetailModel)
}

/*
 * Groups a site and date header with a nullable list of RKBDetailModel rows.
 */
package id.co.dravavel.retail.Model

import java.util.ArrayList

class RKBModel {
    var dateString : String? = null
    var siteCode : String? = null
    var siteDescription : String? = null
    /**
     * A null list and an empty list are separate states.
     */
    var rkbDetail : ArrayList<RKBDetailModel>? = null
}

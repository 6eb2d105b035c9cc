/*
 * A single callback from the cart to its host, carrying the whole payload as one JSONObject.
 */
package id.co.dravavel.retail.Helper

import org.json.JSONObject

/**
 * The Indomaret cart's checked payload ({billing:[...], header:{...}}), handed to the host that
 * posts it to billing/GenerateBilling.
 */
interface GenerateBillingCode {
    fun onPostGenerateBilling(payload: JSONObject)
}

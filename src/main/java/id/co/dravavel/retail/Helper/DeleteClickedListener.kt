/*
 * A single callback, given the deleted row's model together with its position in the list.
 */
package id.co.dravavel.retail.Helper

import id.co.dravavel.retail.Model.SetoranModel

/**
 * A shift row's delete icon in the Indomaret cart (BillingCartAdapter); the host removes the row.
 */
interface DeleteClickedListener {
    fun onIndomaretTempDeleteClicked(model: SetoranModel, position: Int)
}

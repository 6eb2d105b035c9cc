/*
 * Two argument-free menu callbacks, told apart only by which one is invoked.
 */
package id.co.dravavel.retail.Interface

interface SetoranClickListener {
    fun onMenuItemClicked()
    fun onMenuSetoranIndomaretClicked()
}

/*
 * Argument-free callbacks a card raises for its ticket and RKB actions.
 */
package id.co.dravavel.retail.Interface

interface JadwalCardClickListener {
    fun onTicketClickListener()
    fun onRKBClickListener()
}

/*
 * Single callback that hands a listener an error message string.
 */
package id.co.dravavel.retail.Interface

interface ErrorListener {
    fun onErrorSetoranListener(msg: String)
}

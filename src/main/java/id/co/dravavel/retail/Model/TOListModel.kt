/*
 * Immutable data class of four non-null strings, compared by value.
 */
package id.co.dravavel.retail.Model

data class TOListModel(val to_no : String, val siteDescription : String, val partAmount : String, val QtyAmount : String)

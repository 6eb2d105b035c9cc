/*
 * Pairs a filter id sent to the server with the label that list widgets display for it.
 */
package id.co.dravavel.retail.Model

/**
 * A filter choice: the id sent to the server and the description shown, also by toString() in
 * ArrayAdapter rows.
 */
class FilterItem(
    var id: String,
    var description: String
) {
    override fun toString(): String = description
}

/*
 * Pairs a nullable name with a non-null checked flag.
 */
package id.co.dravavel.retail.Model

class DataModel(
    var name: String?,
    var checked: Boolean
)

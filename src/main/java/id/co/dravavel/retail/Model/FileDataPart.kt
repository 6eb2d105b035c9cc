/*
 * Bundles a file's raw bytes with a nullable file name and a non-null type string.
 */
package id.co.dravavel.retail.Model

class FileDataPart(
    var fileName: String?,
    var data: ByteArray,
    var type: String
)

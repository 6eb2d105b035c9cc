package id.co.dravavel.retail.Adapter

import java.sql.Timestamp

/**
 * A notification category chip: its code, its name and how many notifications it holds.
 */
class NotifCategoryModel(
    var code: String?,
    var name: String?,
    var count: Int
)

/** The current time; its toString() is the timestamp the server stores. */
fun getCurrentTime(): Timestamp = Timestamp(System.currentTimeMillis())

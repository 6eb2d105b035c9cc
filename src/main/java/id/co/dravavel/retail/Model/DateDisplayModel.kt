/*
 * Holds a date as day, month name and year strings. The monthName argument must be non-null,
 * though the property that init copies it into is nullable.
 */
package id.co.dravavel.retail.Model

class DateDisplayModel(day: String?, monthName: String, year: String?) {
    var Day: String? = null
    var MonthName: String? = null
    var Year: String? = null

    init {
        Day = day
        MonthName = monthName
        Year = year
    }
}

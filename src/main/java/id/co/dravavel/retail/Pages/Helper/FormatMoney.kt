/*
 * Formats numbers as whole amounts with grouping separators and parses such strings back to Int.
 */
package id.co.dravavel.retail.Pages.Helper

import java.text.DecimalFormat

class FormatMoney {

    // Method to Make Formatted string for money values with grouping separators
    fun Money(value: Double): String {
        // The pattern has no fraction digits, so 1234567.6 becomes "1,234,568" under comma
        // grouping.
        val df = DecimalFormat("#,###,###")
        return df.format(value)
    }

    fun Money(value: Int): String = Money(value.toDouble())

    //Method to Remove Formatting from money Strings
    fun RemoveMoney(Uang: String): Int {
        val Sisa = Uang.replace(",", "")
        val Sisa2 = Sisa.replace(".", "")
        val Sisa3 = Sisa2.replace("Rp ", "")
        // "Rp 1.500" gives 1500. Any other leftover characters make parseInt throw
        // NumberFormatException.
        return Integer.parseInt(Sisa3)
    }

    fun RemovePeriodSparator(Uang: String): Int {
        val Sisa = Uang.replace(".0", "")
        val Sisa2 = Sisa.replace(",", "")
        return Integer.parseInt(Sisa2)
    }
}

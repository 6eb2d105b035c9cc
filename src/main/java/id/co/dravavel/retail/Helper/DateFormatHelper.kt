/*
 * Every public method passes reformat a fixed input pattern and output pattern.
 */
package id.co.dravavel.retail.Helper

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Server timestamps as display text; a value that does not parse is shown as it came.
 */
class DateFormatHelper {
    private fun reformat(value: String, from: String, to: String): String =
        try {
            // Parses with the from pattern, then formats with the to pattern. Both use English so
            // month abbreviations do not follow the device language. Any exception is caught and
            // the original value returned, and each call builds a new pair of formatters.
            SimpleDateFormat(to, Locale.ENGLISH).format(SimpleDateFormat(from, Locale.ENGLISH).parse(value)!!)
        } catch (e: Exception) {
            value
        }

    /** "yyyy-MM-dd'T'HH:mm:ss" → "dd MMM yyyy". */
    fun formateDateWithT(value: String): String = reformat(value, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy")

    /** "yyyy-MM-dd'T'HH:mm:ss" → "dd MMM yyyy HH:mm:ss". */
    fun formateDateWithT_HH_mm_ss(value: String): String =
        reformat(value, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy HH:mm:ss")

    /** "yyyy-MM-dd HH:mm:ss" → "dd MMM yyyy HH:mm:ss". */
    fun formateYYY_MM_DD_HH_mm_ss(value: String): String =
        reformat(value, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss")
}

/*
 * Tooltip text and photo, both nullable; the photo here is a String.
 */
package id.co.dravavel.retail.Model

class QuestionTooltip {
    var tooltipDescription: String? = null
    var tooltipPhoto:String? = null
}

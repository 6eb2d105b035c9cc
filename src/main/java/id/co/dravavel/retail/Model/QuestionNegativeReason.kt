package id.co.dravavel.retail.Model

/**
 * One negative reason, keyed by category, question and template line, with its checked state kept
 * as a string.
 */
class QuestionNegativeReason {
    var questionCategoryCode: String? = null
    var questionId: String? = null
    var templateLine: String? = null
    var negativeReasonLine: String? = null
    var negativeReasonDescription: String? = null
    var negativeReasonChecked: String? = null
}

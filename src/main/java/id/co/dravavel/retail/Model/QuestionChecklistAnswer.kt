/*
 * Holds one checklist option of a question, keyed by category, question and template line, with
 * its mandatory-input settings and its checked, photo and notes values.
 */
package id.co.dravavel.retail.Model

class QuestionChecklistAnswer {
    var questionCategoryCode: String? = null
    var questionId: String? = null
    var templateLine: String? = null
    var checklistAnswerLine: String? = null
    var checklistAnswerDescription: String? = null
    var checklistAnswerMandatoryPhoto: String? = null
    var checklistAnswerMandatoryNotes: String? = null
    var checklistAnswerMandatoryAction: String? = null
    var checklistAnswerChecked: String? = null
    var checklistAnswerPhoto: String? = null
    var checklistAnswerNotes: String? = null
    var rkbLine: Int = 0
    /**
     * Starts as an empty string and is never null, unlike the other string fields.
     */
    var rkbTemplateLine: String = ""
    var checklistLine: String? = null
}

/*
 * Models one question as a mutable tree node: questionChild holds nested Question objects, and
 * lists of negative reasons and checklist answers hang off the same node. Each answer kind has its
 * own mandatory notes, photo and action fields plus result fields. The is-prefixed fields are
 * nullable strings, not Booleans. Every field starts null, false or 0 until a caller fills it.
 */
package id.co.dravavel.retail.Model

import java.util.ArrayList

class Question {
    var questionCategoryCode: String? = null
    var questionId: String? = null
    var templateLine: String? = null
    var questionDescription: String? = null
    var isStockTakeParts: String? = null
    var isStockTakeTools: String? = null
    var isHaveTooltip: String? = null
    var tooltipDescription: String? = null
    /**
     * Raw bytes, unlike QuestionTooltip.tooltipPhoto, which is a String.
     */
    var tooltipPhoto:ByteArray? = null
    /**
     * Plain Boolean, unlike the string fields, and starts false.
     */
    var expanded:Boolean = false
    var isChecklistAnswer: String? = null
    var isPosNegAnswer: String? = null
    var isTextAnswer: String? = null
    var positiveAnswerMandatoryNotes: String? = null
    var positiveAnswerMandatoryPhoto: String? = null
    var positiveAnswerMandatoryAction: String? = null
    var negativeAnswerChecklistReasonMulti: String? = null
    var negativeAnswerChecklistReasonRequired: String? = null
    var negativeAnswerDefaultPICGroup: String? = null
    var negativeAnswerMandatoryNotes: String? = null
    var negativeAnswerMandatoryPhoto: String? = null
    var negativeAnswerMandatoryAction: String? = null
    var negativeAnswerChecklistReasonList: ArrayList<QuestionNegativeReason>? = null
    var auditResultResponseAnswer: String? = null
    var auditResultNotesAnswer: String? = null
    var auditResultPhotoAnswer: String? = null
    var textAnswerUOM: String? = null
    var textAnswerMandatoryNotes: String? = null
    var textAnswerMandatoryPhoto: String? = null
    var textAnswerMandatoryAction: String? = null
    var auditResultTextAnswer: String? = null
    var checklistAnswerList: ArrayList<QuestionChecklistAnswer>? = null
    var isHaveChild: String? = null
    /**
     * Nested questions of this same type; null until set, so code walking the tree must check it.
     */
    var questionChild: ArrayList<Question>? = null
    var questionParentId: String? = null
    var changeUserId: String? = null
    var rkbLine: Int = 0
}

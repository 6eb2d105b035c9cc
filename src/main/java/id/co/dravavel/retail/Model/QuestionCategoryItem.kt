package id.co.dravavel.retail.Model

/**
 * One category row; categorySort is a string, so sorting it directly compares text.
 */
class QuestionCategoryItem {
    var templateId: String? = null
    var categoryCode: String? = null
    var categoryDescription: String? = null
    var categorySort: String? = null
    var status: String? = null
}

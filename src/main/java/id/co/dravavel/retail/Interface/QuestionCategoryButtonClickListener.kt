package id.co.dravavel.retail.Interface

import id.co.dravavel.retail.Model.QuestionCategoryItem

/**
 * Raised when a question category button is tapped, with the category it shows.
 */
interface QuestionCategoryButtonClickListener {
    fun onCategoryButtonClicked(category: QuestionCategoryItem)
}

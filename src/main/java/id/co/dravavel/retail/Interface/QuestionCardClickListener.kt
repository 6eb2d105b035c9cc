/*
 * Defines the callbacks that the question list adapters make to their host. QuestionAdapter item
 * holders report top-level question events. ChildQuestionAdapter holders report child question
 * events, usually with the parent holder that contains them. QuestionChecklistAnswerAdapter
 * holders report checklist answer events. Each call passes the holder, so the implementer can
 * update that row directly, along with the Question or checklist answer the event concerns.
 */
package id.co.dravavel.retail.Interface

import androidx.recyclerview.widget.RecyclerView
import id.co.dravavel.retail.Adapter.ChildQuestionAdapter
import id.co.dravavel.retail.Adapter.QuestionAdapter
import id.co.dravavel.retail.Adapter.QuestionChecklistAnswerAdapter
import id.co.dravavel.retail.Model.Question
import id.co.dravavel.retail.Model.QuestionChecklistAnswer
import id.co.dravavel.retail.Model.QuestionNegativeReason

interface QuestionCardClickListener {
    /**
     * The view may be null, so an implementer must not assume a RecyclerView is supplied;
     * onNewItemSelected, by contrast, receives only the position.
     */
    fun onItemSelected(holder: QuestionAdapter.ItemHolder, position: Int, view: RecyclerView?)
    fun onNewItemSelected(position: Int)
    fun onRequestAddNotes(holder: QuestionAdapter.ItemHolder, question: Question)
    fun onRequestAddAction(holder: QuestionAdapter.ItemHolder, question: Question)
    fun onRequestCapturePhoto(holder: QuestionAdapter.ItemHolder, question: Question)
    /**
     * The single and Multi variants take identical arguments, so an implementer can tell them
     * apart only by which one is called.
     */
    fun onNegativeButtonClick(reasonList: ArrayList<QuestionNegativeReason>, question: Question, holder: QuestionAdapter.ItemHolder)
    fun onNegativeButtonClickMulti(reasonList: ArrayList<QuestionNegativeReason>, question: Question, holder: QuestionAdapter.ItemHolder)
    fun onRefreshButtonClick(holder: QuestionAdapter.ItemHolder, question: Question)
    /**
     * Lets an adapter ask its host to scroll the list to the given position.
     */
    fun scrollToPosition(position: Int)
    /**
     * For a checklist answer, both the parent and child question holders are passed, and either
     * may be null depending on where the checklist sits; type is "P" or "C".
     */
    fun onChecklistRequestAddNotes(holder: QuestionChecklistAnswerAdapter.ItemHolder, checklistAnswer: QuestionChecklistAnswer, question: Question, parentHolder: QuestionAdapter.ItemHolder?, childHolder: ChildQuestionAdapter.ItemHolder?, type: String)
    /**
     * Unlike the checklist notes and photo callbacks, this one receives no question, parent or
     * child holder, or type.
     */
    fun onChecklistRequestAddAction(holder: QuestionChecklistAnswerAdapter.ItemHolder, checklistAnswer: QuestionChecklistAnswer)
    fun onChecklistRequestCapturePhoto(holder: QuestionChecklistAnswerAdapter.ItemHolder, checklistAnswer: QuestionChecklistAnswer, question: Question, parentHolder: QuestionAdapter.ItemHolder?, childHolder: ChildQuestionAdapter.ItemHolder?, type: String)
    /**
     * Most child callbacks also pass the enclosing parent holder; onChildItemSelected and
     * onChildRequestAddAction are the two that do not.
     */
    fun onChildItemSelected(holder: ChildQuestionAdapter.ItemHolder, position: Int)
    fun onChildRequestAddNotes(holder: ChildQuestionAdapter.ItemHolder, question: Question, parentHolder: QuestionAdapter.ItemHolder)
    fun onChildRequestAddAction(holder: ChildQuestionAdapter.ItemHolder, question: Question)
    fun onChildRequestCapturePhoto(holder: ChildQuestionAdapter.ItemHolder, question: Question, parentHolder: QuestionAdapter.ItemHolder)
    fun onChildNegativeButtonClick(reasonList: ArrayList<QuestionNegativeReason>, question: Question, holder: ChildQuestionAdapter.ItemHolder, parentHolder: QuestionAdapter.ItemHolder)
    fun onChildNegativeButtonClickMulti(reasonList: ArrayList<QuestionNegativeReason>, question: Question, holder: ChildQuestionAdapter.ItemHolder, parentHolder: QuestionAdapter.ItemHolder)
    fun onChildRefreshButtonClick(holder: ChildQuestionAdapter.ItemHolder, question: Question, parentHolder: QuestionAdapter.ItemHolder)
    /**
     * Both the description and the question id may be null.
     */
    fun onTooltipButtonClick(description: String?, questionId: String?)
}

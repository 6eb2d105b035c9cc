package id.co.dravavel.retail.Pages.Audit

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import id.co.dravavel.retail.Adapter.arrChecklist
import id.co.dravavel.retail.Adapter.arrChecklistNotes
import id.co.dravavel.retail.Adapter.arrChecklistPhoto
import id.co.dravavel.retail.Adapter.arrChildQuestionUnfinished
import id.co.dravavel.retail.Adapter.arrNegativeReasonMulti
import id.co.dravavel.retail.Adapter.arrNegativeReasonSingle
import id.co.dravavel.retail.Adapter.arrPosNegAnswer
import id.co.dravavel.retail.Adapter.arrQuestion
import id.co.dravavel.retail.Adapter.arrTextNotes
import id.co.dravavel.retail.Adapter.arrTextPhoto
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Interface.QuestionCardClickListener
import id.co.dravavel.retail.Model.Question
import id.co.dravavel.retail.Model.QuestionChecklistAnswer
import id.co.dravavel.retail.Model.QuestionNegativeReason
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection

/**
 * Fragment that loads the audit question tree from the server and fills the shared answer maps
 * imported from the Adapter package. It also receives question card clicks.
 */
class QuestionFragment : Fragment(), QuestionCardClickListener {

    private var question: Question? = null

    /**
     * Fetches every question in one POST and rebuilds the question list. The Adapter maps are
     * written as each item is parsed, before setQuestion is called. A parse failure part way
     * through leaves those maps holding the entries written so far, while the list is never set.
     */
    fun requestQuestion(){
        val questionList = ArrayList<Question>()
        // A new request queue is created on each call, so repeated calls do not share a queue.
        val queue = Volley.newRequestQueue(context)
        val url = ActionUrl().RETAIL_URL + "Audit/GetQuestion"
        val fragmentQuestion = this

        val responseListener =
            Response.Listener<String> { response ->
                fragmentQuestion.activity?.window?.clearFlags(16)
                try {
                    val jsonObject = JSONObject(response)
                    // getJSONArray throws JSONException if "question" is missing. That is caught
                    // below and no questions are shown.
                    val jsonArray = jsonObject.getJSONArray("question")

                    for (i in 0 until jsonArray.length()) {
                        val itemObject = jsonArray.getJSONObject(i)

                        //LEVEL 1
                        val itemQuestion = Question()

                        // Every getString here throws if the key is absent. One missing field in
                        // any item aborts the whole list, not just that item.
                        val templateLine = itemObject.getString("TEMPLATE_LINE")
                        val itemQuestionId = itemObject.getString("QUESTION_ID")
                        val questionDescription = itemObject.getString("QUESTION_DESCRIPTION")
                        val questionCategoryCode = itemObject.getString("QUESTION_CATEGORY_CODE")
                        val questionParentId = itemObject.getString("QUESTION_PARENT_ID")
                        val isHaveChild = itemObject.getString("IS_HAVE_CHILD")
                        val isHaveTooltip = itemObject.getString("IS_HAVE_TOOLTIP")
                        val tooltipDescription = itemObject.getString("TOOLTIP_DESCRIPTION")
                        val isTextAnswer = itemObject.getString("QUESTION_IS_TEXT_ANSWER")
                        val isTextAnswerUOM = itemObject.getString("QUESTION_TEXT_ANSWER_UOM")
                        val textAnswerMandatoryPhoto = itemObject.getString("TEXT_ANSWER_MANDATORY_PHOTO")
                        val textAnswerMandatoryNotes = itemObject.getString("TEXT_ANSWER_MANDATORY_NOTES")
                        val textAnswerMandatoryAction = itemObject.getString("TEXT_ANSWER_MANDATORY_ACTION")
                        val isChecklistAnswer = itemObject.getString("QUESTION_IS_CHECKLIST_ANSWER")


                        val questionChecklistAnswer = ArrayList<QuestionChecklistAnswer>()
                        // Checklist answers are read only when the flag is exactly "Y". Any other
                        // value, including "", leaves the list empty and skips CHECKLIST_ANSWER
                        // entirely.
                        if(isChecklistAnswer == "Y"){
                            val jsonArrayChildChecklistAnswer = itemObject.getJSONArray("CHECKLIST_ANSWER")
                            for (j in 0 until jsonArrayChildChecklistAnswer.length()) {
                                val itemObjectChecklistChildAnswer = jsonArrayChildChecklistAnswer.getJSONObject(j)
                                val questionChecklistAnswerChild = QuestionChecklistAnswer()
                                val templateLineChecklist =  itemObjectChecklistChildAnswer.getString("CHECKLIST_ANSWER_LINE")
                                val checklistAnswerDescription =  itemObjectChecklistChildAnswer.getString("CHECKLIST_ANSWER_DESCRIPTION")
                                val checklistAnswerMandatoryPhoto =  itemObjectChecklistChildAnswer.getString("CHECKLIST_ANSWER_MANDATORY_PHOTO")
                                val checklistAnswerMandatoryNotes =  itemObjectChecklistChildAnswer.getString("CHECKLIST_ANSWER_MANDATORY_NOTES")
                                val checklistAnswerMandatoryAction =  itemObjectChecklistChildAnswer.getString("CHECKLIST_ANSWER_MANDATORY_ACTION")
                                val checklistAnswerChecked =  itemObjectChecklistChildAnswer.getString("QUESTION_CHECKLIST_ANSWER_CHECKED")
                                val checklistAnswerNotes =  itemObjectChecklistChildAnswer.getString("QUESTION_CHECKLIST_ANSWER_NOTES")
                                val checklistAnswerPhoto =  itemObjectChecklistChildAnswer.getString("QUESTION_CHECKLIST_ANSWER_PHOTO")

                                questionChecklistAnswerChild.questionCategoryCode = questionCategoryCode
                                questionChecklistAnswerChild.questionId = itemQuestionId
                                questionChecklistAnswerChild.templateLine = templateLine
                                questionChecklistAnswerChild.checklistAnswerLine = templateLineChecklist
                                questionChecklistAnswerChild.checklistAnswerDescription = checklistAnswerDescription
                                questionChecklistAnswerChild.checklistAnswerMandatoryPhoto = checklistAnswerMandatoryPhoto
                                questionChecklistAnswerChild.checklistAnswerMandatoryNotes = checklistAnswerMandatoryNotes
                                questionChecklistAnswerChild.checklistAnswerMandatoryAction = checklistAnswerMandatoryAction
                                questionChecklistAnswerChild.checklistAnswerChecked = checklistAnswerChecked
                                questionChecklistAnswerChild.checklistAnswerNotes = checklistAnswerNotes
                                questionChecklistAnswerChild.checklistAnswerPhoto = checklistAnswerPhoto

                                questionChecklistAnswer.add(questionChecklistAnswerChild)

                                // Checklist state is keyed by question line and answer line
                                // together. For example, template line "3" with answer line "2"
                                // gives "3|2", so the same answer line under different questions
                                // never collides.
                                val key = "$templateLine|$templateLineChecklist"

                                // The photo and notes maps only get entries for answers where that
                                // item is mandatory. arrChecklist below gets every answer.
                                if(checklistAnswerMandatoryPhoto == "Y")
                                    arrChecklistPhoto[key] = checklistAnswerPhoto

                                if(checklistAnswerMandatoryNotes == "Y")
                                    arrChecklistNotes[key] = checklistAnswerNotes

                                // A later item with the same key replaces the earlier one in all
                                // three maps.
                                arrChecklist[key] = questionChecklistAnswerChild

                            }
                        }

                        val isPositiveNegativeAnswer = itemObject.getString("QUESTION_IS_POSNEG_ANSWER")
                        val positiveAnswerMandatoryPhoto = itemObject.getString("POSITIVE_ANSWER_MANDATORY_PHOTO")
                        val positiveAnswerMandatoryNotes = itemObject.getString("POSITIVE_ANSWER_MANDATORY_NOTES")
                        val positiveAnswerMandatoryAction = itemObject.getString("POSITIVE_ANSWER_MANDATORY_ACTION")
                        val negativeAnswerMandatoryPhoto = itemObject.getString("NEGATIVE_ANSWER_MANDATORY_PHOTO")
                        val negativeAnswerMandatoryNotes = itemObject.getString("NEGATIVE_ANSWER_MANDATORY_NOTES")
                        val negativeAnswerMandatoryAction = itemObject.getString("NEGATIVE_ANSWER_MANDATORY_ACTION")
                        val negativeAnswerChecklistReasonRequired = itemObject.getString("NEGATIVE_ANSWER_CHECKLIST_REASON_REQUIRED")
                        val negativeAnswerChecklistReasonMulti = itemObject.getString("NEGATIVE_ANSWER_CHECKLIST_REASON_MULTI")
                        val negativeAnswerDefaultPICGroup = itemObject.getString("NEGATIVE_ANSWER_DEFAULT_PIC_GROUP")
                        val stockTakeParts = itemObject.getString("QUESTION_IS_STOCK_TAKE_PARTS")
                        val stockTakeTools = itemObject.getString("QUESTION_IS_STOCK_TAKE_TOOLS")
                        val auditResultResponseAnswer = itemObject.getString("AUDIT_RESULT_RESPONSE_ANSWER")
                        val auditResultTextAnswer = itemObject.getString("AUDIT_RESULT_TEXT_ANSWER")
                        val auditResultNotesAnswer = itemObject.getString("AUDIT_RESULT_NOTES_ANSWER")
                        val auditResultPhotoAnswer = itemObject.getString("AUDIT_RESULT_PHOTO_ANSWER")
                        val changeUserId = itemObject.getString("CHANGE_USER_ID")

                        val questionNegativeReason = ArrayList<QuestionNegativeReason>()
                        if(isPositiveNegativeAnswer == "Y"){
                            // The stored response is whatever the server sent, including "".
                            // Answered and unanswered questions both get an entry.
                            arrPosNegAnswer[templateLine] = auditResultResponseAnswer
                            // Top-level reasons are parsed only for pos/neg questions whose reason
                            // checklist is required. Otherwise the reason list stays empty.
                            if(negativeAnswerChecklistReasonRequired == "Y"){
                                val jsonArrayChildNegativeReason = itemObject.getJSONArray("NEGATIVE_ANSWER_CHECKLIST_REASON")
                                for (j in 0 until jsonArrayChildNegativeReason.length()) {
                                    val itemObjectNegativeReasonChild = jsonArrayChildNegativeReason.getJSONObject(j)
                                    val questionNegativeReasonChild = QuestionNegativeReason()

                                    val negativeReasonLine = itemObjectNegativeReasonChild.getString("NEGATIVE_CHECKLIST_REASON_LINE")
                                    val negativeReasonDescription = itemObjectNegativeReasonChild.getString("NEGATIVE_CHECKLIST_REASON_DESCRIPTION")
                                    val negativeReasonChecked = itemObjectNegativeReasonChild.getString("NEGATIVE_CHECKLIST_REASON_CHECKED")

                                    questionNegativeReasonChild.questionCategoryCode = questionCategoryCode
                                    questionNegativeReasonChild.questionId = itemQuestionId
                                    questionNegativeReasonChild.templateLine = templateLine
                                    questionNegativeReasonChild.negativeReasonLine = negativeReasonLine
                                    questionNegativeReasonChild.negativeReasonDescription = negativeReasonDescription
                                    questionNegativeReasonChild.negativeReasonChecked = negativeReasonChecked

                                    questionNegativeReason.add(questionNegativeReasonChild)
                                }

                                // At the top level, a reason selection is recorded only when the
                                // saved answer is "N". Other answers keep the parsed reason list
                                // but add nothing to the reason maps.
                                if(auditResultResponseAnswer == "N"){

                                    if(negativeAnswerChecklistReasonMulti == "Y"){
                                        // Multi-select reasons are joined with commas in server
                                        // order. For example, checked lines 1 and 3 give "1,3".
                                        var negativeReason = ""
                                        for(i in 0 until questionNegativeReason.size){
                                            val data = questionNegativeReason[i]
                                            if(data.negativeReasonChecked == "Y"){
                                                if(negativeReason.isEmpty())
                                                    negativeReason+=data.negativeReasonLine
                                                else
                                                    negativeReason+=",${data.negativeReasonLine}"
                                            }
                                        }
                                        // When no reason is checked, no entry is written, so an
                                        // earlier value for this line is left as it was.
                                        if(negativeReason != ""){
                                            arrNegativeReasonMulti[templateLine] = negativeReason
                                        }
                                    } else {
                                        // Single-select keeps the last checked reason in server
                                        // order. If several come back checked, only the final one
                                        // is stored.
                                        for(i in 0 until questionNegativeReason.size){
                                            val data = questionNegativeReason[i]
                                            if(data.negativeReasonChecked == "Y"){
                                                arrNegativeReasonSingle[templateLine] = data.negativeReasonLine!!
                                            }
                                        }
                                    }


                                }
                            }
                        }

                        val questionChild = ArrayList<Question>()

                        // Only one level of children is expanded. A child's own IS_HAVE_CHILD is
                        // stored on the model but its QUESTION_CHILD is never read.
                        if(isHaveChild == "Y"){
                            val jsonArrayChild = itemObject.getJSONArray("QUESTION_CHILD")

                            // LEVEL - CHILD
                            for (j in 0 until jsonArrayChild.length()) {
                                val itemObjectChildContent = jsonArrayChild.getJSONObject(j)
                                val questionChildChild = Question()

                                val childChangeUserId = itemObjectChildContent.getString("CHANGE_USER_ID")
                                val templateLineChild = itemObjectChildContent.getString("TEMPLATE_LINE")
                                val questionIdChild = itemObjectChildContent.getString("QUESTION_ID")
                                val questionDescriptionChild = itemObjectChildContent.getString("QUESTION_DESCRIPTION")
                                val questionCategoryCodeChild = itemObjectChildContent.getString("QUESTION_CATEGORY_CODE")
                                val questionParentIdChild = itemObjectChildContent.getString("QUESTION_PARENT_ID")
                                val isHaveChildChild = itemObjectChildContent.getString("IS_HAVE_CHILD")
                                val isHaveTooltipChild = itemObjectChildContent.getString("IS_HAVE_TOOLTIP")
                                val tooltipDescriptionChild = itemObjectChildContent.getString("TOOLTIP_DESCRIPTION")
                                val isTextAnswerChild = itemObjectChildContent.getString("QUESTION_IS_TEXT_ANSWER")
                                val isTextAnswerUOMChild = itemObjectChildContent.getString("QUESTION_TEXT_ANSWER_UOM")
                                val textAnswerMandatoryPhotoChild = itemObjectChildContent.getString("TEXT_ANSWER_MANDATORY_PHOTO")
                                val textAnswerMandatoryNotesChild = itemObjectChildContent.getString("TEXT_ANSWER_MANDATORY_NOTES")
                                val textAnswerMandatoryActionChild = itemObjectChildContent.getString("TEXT_ANSWER_MANDATORY_ACTION")
                                val isChecklistAnswerChild = itemObjectChildContent.getString("QUESTION_IS_CHECKLIST_ANSWER")

                                val questionChecklistAnswerChild = ArrayList<QuestionChecklistAnswer>()

                                if(isChecklistAnswerChild == "Y"){
                                    val jsonArrayChildChecklistAnswer = itemObjectChildContent.getJSONArray("CHECKLIST_ANSWER")
                                    // The checked scan runs before the answers are built because
                                    // the unfinished check below needs the result for the whole
                                    // checklist.
                                    var checkedChecklist = false
                                    for (k in 0 until jsonArrayChildChecklistAnswer.length()) {
                                        if (jsonArrayChildChecklistAnswer.getJSONObject(k).getString("QUESTION_CHECKLIST_ANSWER_CHECKED") == "Y") {
                                            checkedChecklist = true
                                            break
                                        }
                                    }

                                    // a saved child question without any checked answer is unfinished
                                    if(!checkedChecklist && childChangeUserId != ""){
                                        // filterKeys on the exact parent id yields at most one
                                        // entry. Its value is the list already stored in the map,
                                        // so the line is appended to that list and then put back
                                        // under the same key.
                                        val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                        if(x.size > 0){
                                            val current = x.values.toMutableList()[0]
                                            // Nothing prevents duplicates. A child line can be
                                            // added several times when more than one rule below
                                            // matches, or once per failing checklist answer.
                                            current.add(templateLineChild)
                                            arrChildQuestionUnfinished[questionParentIdChild] = current
                                        } else {
                                            val unfinished = arrayListOf<String>()
                                            unfinished.add(templateLineChild)
                                            arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                        }
                                    }

                                    for (k in 0 until jsonArrayChildChecklistAnswer.length()) {
                                        val itemObjectChecklistChildAnswerChild = jsonArrayChildChecklistAnswer.getJSONObject(k)
                                        val questionChecklistAnswerChildChild = QuestionChecklistAnswer()
                                        val templateLineChecklistChild =  itemObjectChecklistChildAnswerChild.getString("CHECKLIST_ANSWER_LINE")
                                        val checklistAnswerDescriptionChild =  itemObjectChecklistChildAnswerChild.getString("CHECKLIST_ANSWER_DESCRIPTION")
                                        val checklistAnswerMandatoryPhotoChild =  itemObjectChecklistChildAnswerChild.getString("CHECKLIST_ANSWER_MANDATORY_PHOTO")
                                        val checklistAnswerMandatoryNotesChild =  itemObjectChecklistChildAnswerChild.getString("CHECKLIST_ANSWER_MANDATORY_NOTES")
                                        val checklistAnswerMandatoryActionChild =  itemObjectChecklistChildAnswerChild.getString("CHECKLIST_ANSWER_MANDATORY_ACTION")
                                        val checklistAnswerCheckedChild =  itemObjectChecklistChildAnswerChild.getString("QUESTION_CHECKLIST_ANSWER_CHECKED")
                                        val checklistAnswerNotesChild =  itemObjectChecklistChildAnswerChild.getString("QUESTION_CHECKLIST_ANSWER_NOTES")
                                        val checklistAnswerPhotoChild =  itemObjectChecklistChildAnswerChild.getString("QUESTION_CHECKLIST_ANSWER_PHOTO")

                                        questionChecklistAnswerChildChild.questionCategoryCode = questionCategoryCode
                                        questionChecklistAnswerChildChild.questionId = questionIdChild
                                        questionChecklistAnswerChildChild.templateLine = templateLineChild
                                        questionChecklistAnswerChildChild.checklistAnswerLine = templateLineChecklistChild
                                        questionChecklistAnswerChildChild.checklistAnswerDescription = checklistAnswerDescriptionChild
                                        questionChecklistAnswerChildChild.checklistAnswerMandatoryPhoto = checklistAnswerMandatoryPhotoChild
                                        questionChecklistAnswerChildChild.checklistAnswerMandatoryNotes = checklistAnswerMandatoryNotesChild
                                        questionChecklistAnswerChildChild.checklistAnswerMandatoryAction = checklistAnswerMandatoryActionChild
                                        questionChecklistAnswerChildChild.checklistAnswerChecked = checklistAnswerCheckedChild
                                        questionChecklistAnswerChildChild.checklistAnswerNotes = checklistAnswerNotesChild
                                        questionChecklistAnswerChildChild.checklistAnswerPhoto = checklistAnswerPhotoChild

                                        // A checked answer that requires a photo or notes is
                                        // unfinished while that field is "". This rule does not
                                        // depend on childChangeUserId.
                                        if(checklistAnswerCheckedChild == "Y"){
                                            if((checklistAnswerMandatoryPhotoChild == "Y" && checklistAnswerPhotoChild == "") || (checklistAnswerMandatoryNotesChild == "Y" && checklistAnswerNotesChild == "")){
                                                val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                                if(x.size > 0){
                                                    val current = x.values.toMutableList()[0]
                                                    current.add(templateLineChild)
                                                    arrChildQuestionUnfinished[questionParentIdChild] = current
                                                } else {
                                                    val unfinished = arrayListOf<String>()
                                                    unfinished.add(templateLineChild)
                                                    arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                                }
                                                Log.d("Unfinished",arrChildQuestionUnfinished.toString())
                                            }
                                        }
                                        questionChecklistAnswerChild.add(questionChecklistAnswerChildChild)

                                        // Same "questionLine|answerLine" key as the top level,
                                        // built from the child's own template line.
                                        val key = "$templateLineChild|$templateLineChecklistChild"

                                        if(checklistAnswerMandatoryPhotoChild == "Y")
                                            arrChecklistPhoto[key] = checklistAnswerPhotoChild

                                        if(checklistAnswerMandatoryNotesChild == "Y")
                                            arrChecklistNotes[key] = checklistAnswerNotesChild

                                        arrChecklist[key] = questionChecklistAnswerChildChild



                                    }
                                }

                                val isPositiveNegativeAnswerChild = itemObjectChildContent.getString("QUESTION_IS_POSNEG_ANSWER")
                                val positiveAnswerMandatoryPhotoChild = itemObjectChildContent.getString("POSITIVE_ANSWER_MANDATORY_PHOTO")
                                val positiveAnswerMandatoryNotesChild = itemObjectChildContent.getString("POSITIVE_ANSWER_MANDATORY_NOTES")
                                val positiveAnswerMandatoryActionChild = itemObjectChildContent.getString("POSITIVE_ANSWER_MANDATORY_ACTION")
                                val negativeAnswerMandatoryPhotoChild = itemObjectChildContent.getString("NEGATIVE_ANSWER_MANDATORY_PHOTO")
                                val negativeAnswerMandatoryNotesChild = itemObjectChildContent.getString("NEGATIVE_ANSWER_MANDATORY_NOTES")
                                val negativeAnswerMandatoryActionChild = itemObjectChildContent.getString("NEGATIVE_ANSWER_MANDATORY_ACTION")
                                val negativeAnswerChecklistReasonRequiredChild = itemObjectChildContent.getString("NEGATIVE_ANSWER_CHECKLIST_REASON_REQUIRED")
                                val negativeAnswerChecklistReasonMultiChild = itemObjectChildContent.getString("NEGATIVE_ANSWER_CHECKLIST_REASON_MULTI")
                                val negativeAnswerDefaultPICGroupChild = itemObjectChildContent.getString("NEGATIVE_ANSWER_DEFAULT_PIC_GROUP")
                                val stockTakePartsChild = itemObjectChildContent.getString("QUESTION_IS_STOCK_TAKE_PARTS")
                                val stockTakeToolsChild = itemObjectChildContent.getString("QUESTION_IS_STOCK_TAKE_TOOLS")
                                val auditResultResponseAnswerChild = itemObjectChildContent.getString("AUDIT_RESULT_RESPONSE_ANSWER")
                                val auditResultTextAnswerChild = itemObjectChildContent.getString("AUDIT_RESULT_TEXT_ANSWER")
                                val auditResultNotesAnswerChild = itemObjectChildContent.getString("AUDIT_RESULT_NOTES_ANSWER")
                                val auditResultPhotoAnswerChild = itemObjectChildContent.getString("AUDIT_RESULT_PHOTO_ANSWER")

                                // A stock-take-parts child counts as unfinished when
                                // QUESTION_IS_STOCK_TAKE_ANSWER is "" and the question has been
                                // saved. Here "saved" means a non-empty CHANGE_USER_ID.
                                if(stockTakePartsChild == "Y" && (isTextAnswerChild == "" && childChangeUserId != "")){
                                    val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                    if(x.size > 0){
                                        val current = x.values.toMutableList()[0]
                                        current.add(templateLineChild)
                                        arrChildQuestionUnfinished[questionParentIdChild] = current
                                    } else {
                                        val unfinished = arrayListOf<String>()
                                        unfinished.add(templateLineChild)
                                        arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                    }
                                }

                                // For text questions, a blank answer counts as unfinished only
                                // after the question has been saved by someone. A never-saved
                                // child is not flagged.
                                if(isTextAnswerChild == "Y"){

                                    if(auditResultTextAnswerChild == "" && childChangeUserId != ""){
                                        val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                        if(x.size > 0){
                                            val current = x.values.toMutableList()[0]
                                            current.add(templateLineChild)
                                            arrChildQuestionUnfinished[questionParentIdChild] = current
                                        } else {
                                            val unfinished = arrayListOf<String>()
                                            unfinished.add(templateLineChild)
                                            arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                        }
                                    }
                                    
                                    // Once a text answer exists, a required photo or notes that is
                                    // still "" marks the child unfinished, whoever saved it.
                                    if(auditResultTextAnswerChild != ""){
                                        if((textAnswerMandatoryPhotoChild == "Y" && auditResultPhotoAnswerChild == "") || (textAnswerMandatoryNotesChild == "Y" && auditResultNotesAnswerChild == "")){
                                            val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                            if(x.size > 0){
                                                val current = x.values.toMutableList()[0]
                                                current.add(templateLineChild)
                                                arrChildQuestionUnfinished[questionParentIdChild] = current
                                            } else {
                                                val unfinished = arrayListOf<String>()
                                                unfinished.add(templateLineChild)
                                                arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                            }
                                        }
                                    }
                                }

                                val questionNegativeReasonChild = ArrayList<QuestionNegativeReason>()

                                if(isPositiveNegativeAnswerChild == "Y"){
                                    // As at the top level, the raw response is stored even when it
                                    // is "".
                                    arrPosNegAnswer[templateLineChild] = auditResultResponseAnswerChild

                                    // An unanswered pos/neg child is flagged only when it has been
                                    // saved before, matching the text-answer rule.
                                    if(auditResultResponseAnswerChild == "" && childChangeUserId != ""){
                                        val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                        if(x.size > 0){
                                            val current = x.values.toMutableList()[0]
                                            current.add(templateLineChild)
                                            arrChildQuestionUnfinished[questionParentIdChild] = current
                                        } else {
                                            val unfinished = arrayListOf<String>()
                                            unfinished.add(templateLineChild)
                                            arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                        }
                                    }

                                    // A "P" answer is checked only against the positive-side photo
                                    // and notes flags.
                                    if(auditResultResponseAnswerChild == "P"){
                                        if((positiveAnswerMandatoryPhotoChild == "Y" && auditResultPhotoAnswerChild == "") || (positiveAnswerMandatoryNotesChild == "Y" && auditResultNotesAnswerChild == "")){
                                            val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                            if(x.size > 0){
                                                val current = x.values.toMutableList()[0]
                                                current.add(templateLineChild)
                                                arrChildQuestionUnfinished[questionParentIdChild] = current
                                            } else {
                                                val unfinished = arrayListOf<String>()
                                                unfinished.add(templateLineChild)
                                                arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                            }
                                        }
                                    }
                                    
                                    // An "N" answer is checked only against the negative-side
                                    // flags. Any other non-empty response is checked against
                                    // neither.
                                    if(auditResultResponseAnswerChild == "N"){
                                        if((negativeAnswerMandatoryPhotoChild == "Y" && auditResultPhotoAnswerChild == "") || (negativeAnswerMandatoryNotesChild == "Y" && auditResultNotesAnswerChild == "")){
                                            val x = arrChildQuestionUnfinished.filterKeys{ it == questionParentIdChild}
                                            if(x.size > 0){
                                                val current = x.values.toMutableList()[0]
                                                current.add(templateLineChild)
                                                arrChildQuestionUnfinished[questionParentIdChild] = current
                                            } else {
                                                val unfinished = arrayListOf<String>()
                                                unfinished.add(templateLineChild)
                                                arrChildQuestionUnfinished[questionParentIdChild] = unfinished
                                            }
                                        }
                                    }

                                    // Unlike the top level, child reasons are collected whatever
                                    // the response is, as long as the reason checklist is
                                    // required.
                                    if(negativeAnswerChecklistReasonRequiredChild == "Y") {
                                        val jsonArrayChildNegativeReasonChild = itemObjectChildContent.getJSONArray("NEGATIVE_ANSWER_CHECKLIST_REASON")
                                        var negativeReason = ""
                                        for (k in 0 until jsonArrayChildNegativeReasonChild.length()) {
                                            val itemObjectNegativeReasonChildChild = jsonArrayChildNegativeReasonChild.getJSONObject(k)
                                            val negativeReasonChild = QuestionNegativeReason()

                                            val negativeReasonLine = itemObjectNegativeReasonChildChild.getString("NEGATIVE_CHECKLIST_REASON_LINE")
                                            val negativeReasonDescription = itemObjectNegativeReasonChildChild.getString("NEGATIVE_CHECKLIST_REASON_DESCRIPTION")
                                            val negativeReasonChecked = itemObjectNegativeReasonChildChild.getString("NEGATIVE_CHECKLIST_REASON_CHECKED")

                                            negativeReasonChild.questionCategoryCode = questionCategoryCodeChild
                                            negativeReasonChild.questionId = questionIdChild
                                            negativeReasonChild.templateLine = templateLineChild
                                            negativeReasonChild.negativeReasonLine = negativeReasonLine
                                            negativeReasonChild.negativeReasonDescription = negativeReasonDescription
                                            negativeReasonChild.negativeReasonChecked = negativeReasonChecked

                                            // With multi "Y", checked lines are comma-joined, for
                                            // example "2,5". With "N", the last checked line wins.
                                            // Any other value collects no selection, but the
                                            // reason is still added to the list.
                                            if(negativeAnswerChecklistReasonMultiChild == "Y") {
                                                if (negativeReasonChecked == "Y") {
                                                    if (negativeReason.isEmpty())
                                                        negativeReason += negativeReasonLine
                                                    else
                                                        negativeReason += ",${negativeReasonLine}"
                                                }
                                            } else if(negativeAnswerChecklistReasonMultiChild == "N"){
                                                if(negativeReasonChecked == "Y"){
                                                    negativeReason = negativeReasonLine
                                                }
                                            }

                                            questionNegativeReasonChild.add(negativeReasonChild)
                                        }

                                        // Nothing is written when no reason is checked. "N" goes
                                        // to the single map, and a non-empty result from the "Y"
                                        // branch goes to the multi map.
                                        if(negativeReason.isNotEmpty()){
                                            if(negativeAnswerChecklistReasonMultiChild == "N"){
                                                arrNegativeReasonSingle[templateLineChild] = negativeReason
                                            } else {
                                                arrNegativeReasonMulti[templateLineChild] = negativeReason
                                            }
                                        }
                                    }

                                    // The photo is cached only for the side of the answer that
                                    // requires it. For example, a "P" answer with only the
                                    // negative photo required stores nothing.
                                    if(positiveAnswerMandatoryPhotoChild == "Y" && auditResultResponseAnswerChild == "P") {
                                        arrTextPhoto[templateLineChild] = auditResultPhotoAnswerChild
                                    }

                                    if(negativeAnswerMandatoryPhotoChild == "Y" && auditResultResponseAnswerChild == "N"){
                                        arrTextPhoto[templateLineChild] = auditResultPhotoAnswerChild
                                    }

                                    // Notes follow the same rule as photos. An answer that is
                                    // neither "P" nor "N" caches neither.
                                    if(positiveAnswerMandatoryNotesChild == "Y" && auditResultResponseAnswerChild == "P"){
                                        arrTextNotes[templateLineChild] = auditResultNotesAnswerChild
                                    }

                                    if(negativeAnswerMandatoryNotesChild == "Y" && auditResultResponseAnswerChild == "N"){
                                        arrTextNotes[templateLineChild] = auditResultNotesAnswerChild
                                    }




                                }



                                questionChildChild.negativeAnswerChecklistReasonList = questionNegativeReasonChild
                                questionChildChild.questionId = questionIdChild
                                questionChildChild.templateLine = templateLineChild
                                questionChildChild.questionDescription = questionDescriptionChild
                                questionChildChild.questionCategoryCode = questionCategoryCodeChild
                                questionChildChild.haveChild = isHaveChildChild
                                questionChildChild.questionParentId = questionParentIdChild
                                questionChildChild.haveTooltip = isHaveTooltipChild
                                questionChildChild.tooltipDescription = tooltipDescriptionChild
                                questionChildChild.textAnswer = isTextAnswerChild
                                questionChildChild.textAnswerUOM = isTextAnswerUOMChild
                                questionChildChild.textAnswerMandatoryPhoto = textAnswerMandatoryPhotoChild
                                questionChildChild.textAnswerMandatoryNotes = textAnswerMandatoryNotesChild
                                questionChildChild.textAnswerMandatoryAction = textAnswerMandatoryActionChild
                                questionChildChild.checklistAnswer = isChecklistAnswerChild
                                questionChildChild.checklistAnswerList = questionChecklistAnswerChild
                                questionChildChild.posNegAnswer = isPositiveNegativeAnswerChild
                                questionChildChild.positiveAnswerMandatoryPhoto = positiveAnswerMandatoryPhotoChild
                                questionChildChild.positiveAnswerMandatoryNotes = positiveAnswerMandatoryNotesChild
                                questionChildChild.positiveAnswerMandatoryAction = positiveAnswerMandatoryActionChild
                                questionChildChild.negativeAnswerMandatoryPhoto = negativeAnswerMandatoryPhotoChild
                                questionChildChild.negativeAnswerMandatoryNotes = negativeAnswerMandatoryNotesChild
                                questionChildChild.negativeAnswerMandatoryAction = negativeAnswerMandatoryActionChild
                                questionChildChild.negativeAnswerChecklistReasonRequired = negativeAnswerChecklistReasonRequiredChild
                                questionChildChild.negativeAnswerChecklistReasonMulti = negativeAnswerChecklistReasonMultiChild
                                questionChildChild.negativeAnswerDefaultPICGroup = negativeAnswerDefaultPICGroupChild
                                questionChildChild.stockTakeParts = stockTakePartsChild
                                questionChildChild.stockTakeTools = stockTakeToolsChild
                                questionChildChild.auditResultResponseAnswer = auditResultResponseAnswerChild
                                questionChildChild.auditResultTextAnswer = auditResultTextAnswerChild
                                questionChildChild.auditResultNotesAnswer = auditResultNotesAnswerChild
                                questionChildChild.auditResultPhotoAnswer = auditResultPhotoAnswerChild
                                questionChildChild.changeUserId = childChangeUserId

                                questionChild.add(questionChildChild)
                                // Parents and children share arrQuestion, keyed by template line.
                                // A later question with the same line replaces the earlier one.
                                // The child is stored before its parent is.
                                arrQuestion[questionChildChild.templateLine!!] = questionChildChild
                            }


                        }

                        itemQuestion.negativeAnswerChecklistReasonList =  questionNegativeReason
                        itemQuestion.questionId = itemQuestionId
                        itemQuestion.templateLine = templateLine
                        itemQuestion.questionDescription = questionDescription
                        itemQuestion.questionCategoryCode = questionCategoryCode
                        itemQuestion.haveChild = isHaveChild
                        itemQuestion.questionParentId = questionParentId
                        itemQuestion.haveTooltip = isHaveTooltip
                        itemQuestion.tooltipDescription = tooltipDescription
                        itemQuestion.textAnswer = isTextAnswer
                        itemQuestion.textAnswerUOM = isTextAnswerUOM
                        itemQuestion.textAnswerMandatoryPhoto = textAnswerMandatoryPhoto
                        itemQuestion.textAnswerMandatoryNotes = textAnswerMandatoryNotes
                        itemQuestion.textAnswerMandatoryAction = textAnswerMandatoryAction
                        itemQuestion.checklistAnswer =  isChecklistAnswer
                        itemQuestion.checklistAnswerList =  questionChecklistAnswer
                        itemQuestion.posNegAnswer = isPositiveNegativeAnswer
                        itemQuestion.positiveAnswerMandatoryPhoto = positiveAnswerMandatoryPhoto
                        itemQuestion.positiveAnswerMandatoryNotes = positiveAnswerMandatoryNotes
                        itemQuestion.positiveAnswerMandatoryAction = positiveAnswerMandatoryAction
                        itemQuestion.negativeAnswerMandatoryPhoto = negativeAnswerMandatoryPhoto
                        itemQuestion.negativeAnswerMandatoryNotes = negativeAnswerMandatoryNotes
                        itemQuestion.negativeAnswerMandatoryAction = negativeAnswerMandatoryAction
                        itemQuestion.negativeAnswerChecklistReasonRequired = negativeAnswerChecklistReasonRequired
                        itemQuestion.negativeAnswerChecklistReasonMulti = negativeAnswerChecklistReasonMulti
                        itemQuestion.negativeAnswerDefaultPICGroup = negativeAnswerDefaultPICGroup
                        itemQuestion.stockTakeParts = stockTakeParts
                        itemQuestion.stockTakeTools = stockTakeTools
                        itemQuestion.auditResultResponseAnswer = auditResultResponseAnswer
                        itemQuestion.auditResultTextAnswer = auditResultTextAnswer
                        itemQuestion.auditResultNotesAnswer = auditResultNotesAnswer
                        itemQuestion.auditResultPhotoAnswer = auditResultPhotoAnswer
                        itemQuestion.changeUserId = changeUserId
                        itemQuestion.questionChild = questionChild

                        questionList.add(itemQuestion)

                        // The parent is stored after all its children have been added, so its
                        // questionChild list is already complete.
                        arrQuestion[itemQuestion.templateLine!!] = itemQuestion
                    }

                    // The list is handed over only after every item has parsed. Partial results
                    // are never shown.
                    fragmentQuestion.setQuestion(questionList)

                    binding.progressBarHolder.visibility = View.GONE

                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.progressBarHolder.visibility = View.GONE
                }
            }
        // Handles transport and HTTP failures by hiding the progress overlay, clearing the same
        // window flag and showing toasts.
        val errorListener =
            Response.ErrorListener { error ->
                Log.d("Tag", "error => $error")
                binding.progressBarHolder.visibility = View.GONE
                activity?.window?.clearFlags(16)
                val message: String?
                if (error != null) {
                    message = "Volley Error: " + error.message
                    // When the server replied, a status-based toast is shown. The type-based toast
                    // below can also show, so one failure may produce two toasts.
                    error.networkResponse?.let {
                        when (error.networkResponse.statusCode) {
                            HttpURLConnection.HTTP_INTERNAL_ERROR ->{
                                Toast.makeText(context, "Error : Internal Server Error, $message", Toast.LENGTH_SHORT).show()
                            }
                            HttpURLConnection.HTTP_NOT_FOUND ->{
                                Toast.makeText(context, "Error : Not Found Error, $message", Toast.LENGTH_SHORT).show()
                            }
                            else -> {
                                Toast.makeText(context, "Error : Unexpected Error Response, $message", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    // Order matters because the first matching branch wins. In Volley,
                    // NoConnectionError is a subclass of NetworkError, so it must come before
                    // NetworkError to get its own message.
                    when(error) {
                        is TimeoutError -> { Toast.makeText(context, "Error : Timeout Error, $message", Toast.LENGTH_SHORT).show() }
                        is NoConnectionError -> { Toast.makeText(context, "Error : No Connection Error, $message", Toast.LENGTH_SHORT).show() }
                        is AuthFailureError -> { Toast.makeText(context, "Error : Authentication Failure Error, $message", Toast.LENGTH_SHORT).show() }
                        is ServerError -> { Toast.makeText(context, "Error : Server Error, $message", Toast.LENGTH_SHORT).show() }
                        is NetworkError -> { Toast.makeText(context, "Error : Network Error, $message", Toast.LENGTH_SHORT).show() }
                        is ParseError -> { Toast.makeText(context, "Error : Parse Error, $message", Toast.LENGTH_SHORT).show() }
                        is Error -> { Toast.makeText(context, "Error : Error, $message", Toast.LENGTH_SHORT).show() }
                    }
                } else {
                    Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
                }
            }
        // The POST sends no body parameters. The server decides what to return from the URL alone.
        val stringRequest = object : StringRequest(Request.Method.POST, url, responseListener, errorListener) {}
        stringRequest.setShouldRetryConnectionErrors(true)
        stringRequest.shouldRetryConnectionErrors()
        // Each attempt waits up to 120000 ms, with 3 retries and a backoff multiplier of 1.0, so
        // the timeout never grows. Worst case is 4 attempts of 120 s each, about 8 minutes before
        // the error listener runs.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(120000, 3, 1.0f))
        queue.add(stringRequest)
    }


}

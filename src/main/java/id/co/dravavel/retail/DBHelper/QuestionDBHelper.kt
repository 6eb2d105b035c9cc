/*
 * Stores audit questions in one SQLite table and writes the auditor's answers back into the same
 * rows. Questions are inserted one at a time, then read back either as the top-level questions of
 * a category or as the children of one question, both ordered by template line. Answers are
 * updated by template line and cleared per category, here and in two other helpers' tables through
 * their RESET_ANSWER prefixes. Most methods reassign the shared db field, and the insert, delete
 * and save methods close it when they finish. Photo answers are written as raw bytes and read back
 * as Base64 text.
 */
package id.co.dravavel.retail.DBHelper

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Base64
import android.util.Log
import id.co.dravavel.retail.Model.Question

/**
 * Opens the database under DATABASE_NAME at DATABASE_VERSION; the table is created in onCreate and
 * re-checked in onOpen, so any method can assume it exists once a writable connection has been
 * opened.
 */
class QuestionDBHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Holds the connection last opened by the insert, delete, count, reset and save methods. The
     * two read methods use a local val of the same name, so they neither set nor close this field.
     */
    var db: SQLiteDatabase? = null

    /**
     * Runs only when the database file is first created; the SQL is logged so the schema can be
     * checked in logcat.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(CREATE_TABLE)
        Log.d("QuestionTable",CREATE_TABLE)
    }

    /**
     * CREATE TABLE IF NOT EXISTS does nothing when the table is present, and creates it when the
     * file already exists without it. It is skipped on a read-only connection, which cannot run
     * DDL.
     */
    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)
        if (db != null && !db.isReadOnly) {
            db.execSQL(CREATE_TABLE)
        }
    }

    /**
     * Any version change drops the table with every stored question and answer, then rebuilds it
     * empty through onCreate.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME)
        onCreate(db)
    }
    /**
     * Adds one row per call. The table has no key, so adding the same question twice stores two
     * rows. A null in a not-null column makes insert return -1 without throwing, and that result
     * is not checked.
     */
    fun addQuestion(question: Question) {
        db = this.writableDatabase
        val values = ContentValues()

        values.put(QUESTION_CATEGORY_CODE, question.questionCategoryCode)
        values.put(QUESTION_ID, question.questionId)
        values.put(TEMPLATE_LINE, question.templateLine)
        values.put(QUESTION_DESCRIPTION, question.questionDescription)
        values.put(QUESTION_IS_HAVE_CHILD, question.isHaveChild)
        values.put(QUESTION_PARENT_ID, question.questionParentId)
        values.put(QUESTION_IS_POSNEG_ANSWER, question.isPosNegAnswer)
        values.put(QUESTION_IS_TEXT_ANSWER, question.isTextAnswer)
        values.put(QUESTION_TEXT_ANSWER_UOM, question.textAnswerUOM)
        values.put(QUESTION_IS_CHECKLIST_ANSWER, question.isChecklistAnswer)
        values.put(QUESTION_HAVE_TOOLTIP, question.isHaveTooltip)
        values.put(QUESTION_TOOLTIP_DESCRIPTION, question.tooltipDescription)
        values.put(QUESTION_TOOLTIP_PHOTO, question.tooltipPhoto)
        values.put(POSITIVE_ANSWER_MANDATORY_PHOTO, question.positiveAnswerMandatoryPhoto)
        values.put(POSITIVE_ANSWER_MANDATORY_NOTES, question.positiveAnswerMandatoryNotes)
        values.put(POSITIVE_ANSWER_MANDATORY_ACTION, question.positiveAnswerMandatoryAction)
        values.put(NEGATIVE_ANSWER_MANDATORY_PHOTO, question.negativeAnswerMandatoryPhoto)
        values.put(NEGATIVE_ANSWER_MANDATORY_NOTES, question.negativeAnswerMandatoryNotes)
        values.put(NEGATIVE_ANSWER_MANDATORY_ACTION, question.negativeAnswerMandatoryAction)
        values.put(
            NEGATIVE_ANSWER_CHECKLIST_REASON_REQUIRED,
            question.negativeAnswerChecklistReasonRequired
        )
        values.put(
            NEGATIVE_ANSWER_CHECKLIST_REASON_MULTI,
            question.negativeAnswerChecklistReasonMulti
        )
        values.put(NEGATIVE_ANSWER_DEFAULT_PIC_GROUP, question.negativeAnswerDefaultPICGroup)
        values.put(TEXT_ANSWER_MANDATORY_PHOTO, question.textAnswerMandatoryPhoto)
        values.put(TEXT_ANSWER_MANDATORY_NOTES, question.textAnswerMandatoryNotes)
        values.put(TEXT_ANSWER_MANDATORY_ACTION, question.textAnswerMandatoryAction)
        values.put(AUDIT_RESULT_RESPONSE_ANSWER, question.auditResultResponseAnswer)
        values.put(AUDIT_RESULT_TEXT_ANSWER, question.auditResultTextAnswer)
        values.put(AUDIT_RESULT_PHOTO_ANSWER, question.auditResultPhotoAnswer)
        values.put(AUDIT_RESULT_NOTES_ANSWER, question.auditResultNotesAnswer)

        db!!.insert(TABLE_NAME, null, values)
        db!!.close()
    }

    /**
     * Removes every row in every category, answers included; the schema is kept.
     */
    fun deleteQuestion() {
        db = this.writableDatabase
        db!!.execSQL("DELETE FROM $TABLE_NAME")
        db!!.close()
    }

    /**
     * Returns the top-level questions of a category. A row counts as top-level only when its
     * parent id is exactly the empty string, because `= ''` does not match NULL. TEMPLATE_LINE is
     * text, so the sort compares characters: "10" comes before "9". An empty list means no match.
     */
    fun getQuestion(categoryCode: String): ArrayList<Question> {

        val db = this.readableDatabase
        val result = ArrayList<Question>()
        // The column order in this SELECT fixes the indices 0 to 28 read below, so a column added
        // here must shift every later index in both read methods.
        val cur = db.rawQuery(
            "SELECT $QUESTION_CATEGORY_CODE, " +
                    "$QUESTION_ID, " +
                    "$TEMPLATE_LINE, " +
                    "$QUESTION_DESCRIPTION, " +
                    "$QUESTION_IS_HAVE_CHILD, " +
                    "$QUESTION_PARENT_ID, " +
                    "$QUESTION_IS_POSNEG_ANSWER, " +
                    "$QUESTION_IS_TEXT_ANSWER, " +
                    "$QUESTION_TEXT_ANSWER_UOM, " +
                    "$QUESTION_IS_CHECKLIST_ANSWER, " +
                    "$QUESTION_HAVE_TOOLTIP, " +
                    "$QUESTION_TOOLTIP_DESCRIPTION, " +
                    "$QUESTION_TOOLTIP_PHOTO, " +
                    "$POSITIVE_ANSWER_MANDATORY_PHOTO, " +
                    "$POSITIVE_ANSWER_MANDATORY_NOTES, " +
                    "$POSITIVE_ANSWER_MANDATORY_ACTION, " +
                    "$NEGATIVE_ANSWER_MANDATORY_PHOTO, " +
                    "$NEGATIVE_ANSWER_MANDATORY_NOTES, " +
                    "$NEGATIVE_ANSWER_MANDATORY_ACTION, " +
                    "$NEGATIVE_ANSWER_CHECKLIST_REASON_REQUIRED, " +
                    "$NEGATIVE_ANSWER_CHECKLIST_REASON_MULTI, " +
                    "$NEGATIVE_ANSWER_DEFAULT_PIC_GROUP, " +
                    "$TEXT_ANSWER_MANDATORY_PHOTO, " +
                    "$TEXT_ANSWER_MANDATORY_NOTES, " +
                    "$TEXT_ANSWER_MANDATORY_ACTION, " +
                    "$AUDIT_RESULT_RESPONSE_ANSWER, " +
                    "$AUDIT_RESULT_TEXT_ANSWER, " +
                    "$AUDIT_RESULT_PHOTO_ANSWER, " +
                    "$AUDIT_RESULT_NOTES_ANSWER " +
                    "FROM $TABLE_NAME " +
                    "WHERE $QUESTION_CATEGORY_CODE = ?    AND $QUESTION_PARENT_ID = '' " +
                    "ORDER BY $TEMPLATE_LINE ASC", arrayOf(categoryCode)
        )
        // moveToFirst is false for an empty result, so the loop is skipped and the empty list is
        // returned.
        if (cur.moveToFirst()) {
            do {
                val data = Question()
                // getString returns null for a NULL column, so the nullable columns (parent id,
                // UOM, tooltip text, PIC group and the answers) can arrive as null.
                data.questionCategoryCode = (cur.getString(0))
                data.questionId = (cur.getString(1))
                data.templateLine = (cur.getString(2))
                data.questionDescription = (cur.getString(3))
                data.isHaveChild = (cur.getString(4))
                data.questionParentId =
                    (cur.getString(5))
                data.isPosNegAnswer = (cur.getString(6))
                data.isTextAnswer = (cur.getString(7))
                data.textAnswerUOM = (cur.getString(8))
                data.isChecklistAnswer =
                    (cur.getString(9))
                data.isHaveTooltip = (cur.getString(10))
                data.tooltipDescription =
                    (cur.getString(11))
                // The tooltip photo is read as raw bytes; the other columns but the photo answer are
                // read as strings, including the single-character flag columns.
                data.tooltipPhoto = (cur.getBlob(12))
                data.positiveAnswerMandatoryPhoto =
                    (cur.getString(13))
                data.positiveAnswerMandatoryNotes =
                    (cur.getString(14))
                data.positiveAnswerMandatoryAction =
                    (cur.getString(15))
                data.negativeAnswerMandatoryPhoto =
                    (cur.getString(16))
                data.negativeAnswerMandatoryNotes =
                    (cur.getString(17))
                data.negativeAnswerMandatoryAction =
                    (cur.getString(18))
                data.negativeAnswerChecklistReasonRequired =
                    (cur.getString(19))
                data.negativeAnswerChecklistReasonMulti =
                    (cur.getString(20))
                data.negativeAnswerDefaultPICGroup =
                    (cur.getString(21))
                data.textAnswerMandatoryPhoto =
                    (cur.getString(22))
                data.textAnswerMandatoryNotes =
                    (cur.getString(23))
                data.textAnswerMandatoryAction =
                    (cur.getString(24))
                data.auditResultResponseAnswer =
                    (cur.getString(25))
                data.auditResultTextAnswer =
                    (cur.getString(26))
                // A photo saved by saveTextPhoto is a BLOB and comes back as Base64 text
                data.auditResultPhotoAnswer = cur.photoText(27)
                data.auditResultNotesAnswer =
                    (cur.getString(28))
                result.add(data)
            } while (cur.moveToNext())

        }
        return result
    }

    /**
     * Same column list and row mapping as getQuestion, filtered only by parent id and with no
     * category filter. Passing "" returns the top-level questions of every category.
     */
    fun getQuestionChild(parentId: String): ArrayList<Question> {

        val db = this.readableDatabase
        val result = ArrayList<Question>()
        val cur = db.rawQuery(
            "SELECT $QUESTION_CATEGORY_CODE, " +
                    "$QUESTION_ID, " +
                    "$TEMPLATE_LINE, " +
                    "$QUESTION_DESCRIPTION, " +
                    "$QUESTION_IS_HAVE_CHILD, " +
                    "$QUESTION_PARENT_ID, " +
                    "$QUESTION_IS_POSNEG_ANSWER, " +
                    "$QUESTION_IS_TEXT_ANSWER, " +
                    "$QUESTION_TEXT_ANSWER_UOM, " +
                    "$QUESTION_IS_CHECKLIST_ANSWER, " +
                    "$QUESTION_HAVE_TOOLTIP, " +
                    "$QUESTION_TOOLTIP_DESCRIPTION, " +
                    "$QUESTION_TOOLTIP_PHOTO, " +
                    "$POSITIVE_ANSWER_MANDATORY_PHOTO, " +
                    "$POSITIVE_ANSWER_MANDATORY_NOTES, " +
                    "$POSITIVE_ANSWER_MANDATORY_ACTION, " +
                    "$NEGATIVE_ANSWER_MANDATORY_PHOTO, " +
                    "$NEGATIVE_ANSWER_MANDATORY_NOTES, " +
                    "$NEGATIVE_ANSWER_MANDATORY_ACTION, " +
                    "$NEGATIVE_ANSWER_CHECKLIST_REASON_REQUIRED, " +
                    "$NEGATIVE_ANSWER_CHECKLIST_REASON_MULTI, " +
                    "$NEGATIVE_ANSWER_DEFAULT_PIC_GROUP, " +
                    "$TEXT_ANSWER_MANDATORY_PHOTO, " +
                    "$TEXT_ANSWER_MANDATORY_NOTES, " +
                    "$TEXT_ANSWER_MANDATORY_ACTION, " +
                    "$AUDIT_RESULT_RESPONSE_ANSWER, " +
                    "$AUDIT_RESULT_TEXT_ANSWER, " +
                    "$AUDIT_RESULT_PHOTO_ANSWER, " +
                    "$AUDIT_RESULT_NOTES_ANSWER " +
                    "FROM $TABLE_NAME " +
                    "WHERE $QUESTION_PARENT_ID = ? " +
                    "ORDER BY $TEMPLATE_LINE ASC", arrayOf(parentId)
        )
        // Each row becomes a new Question; the cursor is left open when the method returns.
        if (cur.moveToFirst()) {
            do {
                val data = Question()
                data.questionCategoryCode = (cur.getString(0))
                data.questionId = (cur.getString(1))
                data.templateLine = (cur.getString(2))
                data.questionDescription = (cur.getString(3))
                data.isHaveChild = (cur.getString(4))
                data.questionParentId =
                    (cur.getString(5))
                data.isPosNegAnswer = (cur.getString(6))
                data.isTextAnswer = (cur.getString(7))
                data.textAnswerUOM = (cur.getString(8))
                data.isChecklistAnswer =
                    (cur.getString(9))
                data.isHaveTooltip = (cur.getString(10))
                data.tooltipDescription =
                    (cur.getString(11))
                data.tooltipPhoto = (cur.getBlob(12))
                data.positiveAnswerMandatoryPhoto =
                    (cur.getString(13))
                data.positiveAnswerMandatoryNotes =
                    (cur.getString(14))
                data.positiveAnswerMandatoryAction =
                    (cur.getString(15))
                data.negativeAnswerMandatoryPhoto =
                    (cur.getString(16))
                data.negativeAnswerMandatoryNotes =
                    (cur.getString(17))
                data.negativeAnswerMandatoryAction =
                    (cur.getString(18))
                data.negativeAnswerChecklistReasonRequired =
                    (cur.getString(19))
                data.negativeAnswerChecklistReasonMulti =
                    (cur.getString(20))
                data.negativeAnswerDefaultPICGroup =
                    (cur.getString(21))
                data.textAnswerMandatoryPhoto =
                    (cur.getString(22))
                data.textAnswerMandatoryNotes =
                    (cur.getString(23))
                data.textAnswerMandatoryAction =
                    (cur.getString(24))
                data.auditResultResponseAnswer =
                    (cur.getString(25))
                data.auditResultTextAnswer =
                    (cur.getString(26))
                // A photo saved by saveTextPhoto is a BLOB and comes back as Base64 text
                data.auditResultPhotoAnswer = cur.photoText(27)
                data.auditResultNotesAnswer =
                    (cur.getString(28))
                result.add(data)
            } while (cur.moveToNext())

        }
        return result
    }

    /**
     * Counts every row in the category, parents and children alike. Any exception is logged and
     * reported as 0, so 0 means either no rows or a failed query.
     */
    fun getQuestionCount(categoryCode: String) : Int {
        db = this.readableDatabase
        try {
            val stmt = db?.compileStatement(
                "SELECT COUNT(*) jml FROM $TABLE_NAME " +
                        "WHERE $QUESTION_CATEGORY_CODE = ?"
            )
            // Binds the category to the single placeholder; simpleQueryForLong reads the one COUNT
            // value from the first row.
            stmt!!.bindString(1, categoryCode)
            val count = stmt.simpleQueryForLong()
            return count.toInt()
        }catch (e: Exception){
            Log.d("TAG",e.toString())
            return 0
        }
    }

    /**
     * Clears the answers of a category without removing any question. The same WHERE clause is
     * appended to three UPDATE prefixes and all three run on this helper's connection, so each
     * target table must have a QUESTION_CATEGORY_CODE column. The connection is not closed here.
     */
    fun resetAnswer(categoryCode: String) {
        db = writableDatabase
        val sql =
            "WHERE QUESTION_CATEGORY_CODE = ?"
        // execSQL takes its bind arguments as Any, hence arrayOf<Any> rather than the String array
        // used by update.
        val args = arrayOf<Any>(categoryCode)
        db?.execSQL(RESET_ANSWER + sql, args)
        db?.execSQL(QuestionChecklistAnswerDBHelper.RESET_ANSWER + sql, args)
        db?.execSQL(QuestionNegativeReasonDBHelper.RESET_ANSWER + sql, args)
    }

    /**
     * Matches rows by template line alone, so every row with that line in any category is updated.
     * When nothing matches, nothing changes.
     */
    fun saveTextAnswer(templateLine: String, textAnswer: String) {
        db = writableDatabase
        val values = ContentValues()
        values.put(AUDIT_RESULT_TEXT_ANSWER, textAnswer)

        // update binds templateLine to the "?" in the where clause and writes only the text answer
        // column; all other columns keep their values.
        db!!.update(
            TABLE_NAME, values, "TEMPLATE_LINE = ?", arrayOf(
                templateLine
            )
        )
        db!!.close()

    }

    /**
     * Stores the raw bytes as a BLOB. The read methods turn it into Base64 through photoText, so
     * three bytes come back as four characters, and four bytes as eight with "==" padding.
     */
    fun saveTextPhoto(templateLine: String, photo: ByteArray){
        db = writableDatabase
        val values = ContentValues()
        values.put(AUDIT_RESULT_PHOTO_ANSWER,photo)

        db!!.update(
            TABLE_NAME, values, "TEMPLATE_LINE = ?", arrayOf(
                templateLine
            )
        )
        db!!.close()
    }

    /**
     * Writes only the notes column of the rows with this template line, across categories, then
     * closes the shared connection.
     */
    fun saveTextNotes(templateLine: String, notes: String){
        db = writableDatabase
        val values = ContentValues()
        values.put(AUDIT_RESULT_NOTES_ANSWER,notes)

        db!!.update(
            TABLE_NAME, values, "TEMPLATE_LINE = ?", arrayOf(
                templateLine
            )
        )
        db!!.close()
    }

    /**
     * Records the answer code in a one-character column; only the exact value "P" also resets the
     * negative reasons, so "p" or any other code leaves them in place.
     */
    fun savePosNegAnswer(templateLine: String, response:String){
        db = writableDatabase
        val values = ContentValues()
        values.put(AUDIT_RESULT_RESPONSE_ANSWER,response)

        // The answer is saved before the reasons are reset, and both run on the same connection
        // before it is closed.
        db!!.update(
            TABLE_NAME, values, "TEMPLATE_LINE = ?", arrayOf(
                templateLine
            )
        )

        // A positive answer clears any negative reasons recorded for this line
        if(response == "P") {
            // Built on QuestionNegativeReasonDBHelper.RESET_ANSWER, so only the rows of that table
            // whose TEMPLATE_LINE equals the saved line are reset.
            val delete = "WHERE TEMPLATE_LINE = ?"
            db?.execSQL(QuestionNegativeReasonDBHelper.RESET_ANSWER+delete, arrayOf<Any>(templateLine))
        }

        db!!.close()
    }


    /**
     * The column constants are both property names and SQL identifiers, so renaming one changes
     * the schema and every query built from it.
     */
    companion object {
        private const val DATABASE_NAME = "IndostationRetail.db"
        private const val TABLE_NAME = "Question"
        /**
         * Raising this number runs onUpgrade, which drops the Question table and loses all stored
         * data.
         */
        private const val DATABASE_VERSION = 6
        private const val QUESTION_CATEGORY_CODE = "QUESTION_CATEGORY_CODE"
        private const val QUESTION_ID = "QUESTION_ID"
        private const val TEMPLATE_LINE = "TEMPLATE_LINE"
        private const val QUESTION_DESCRIPTION = "QUESTION_DESCRIPTION"
        private const val QUESTION_IS_HAVE_CHILD = "QUESTION_IS_HAVE_CHILD"
        private const val QUESTION_PARENT_ID = "QUESTION_PARENT_ID"
        private const val QUESTION_IS_POSNEG_ANSWER = "QUESTION_IS_POSNEG_ANSWER"
        private const val QUESTION_IS_TEXT_ANSWER = "QUESTION_IS_TEXT_ANSWER"
        private const val QUESTION_TEXT_ANSWER_UOM = "QUESTION_TEXT_ANSWER_UOM"
        private const val QUESTION_IS_CHECKLIST_ANSWER = "QUESTION_IS_CHECKLIST_ANSWER"
        private const val QUESTION_HAVE_TOOLTIP = "QUESTION_HAVE_TOOLTIP"
        private const val QUESTION_TOOLTIP_DESCRIPTION = "QUESTION_TOOLTIP_DESCRIPTION"
        private const val QUESTION_TOOLTIP_PHOTO = "QUESTION_TOOLTIP_PHOTO"
        private const val POSITIVE_ANSWER_MANDATORY_PHOTO = "POSITIVE_ANSWER_MANDATORY_PHOTO"
        private const val POSITIVE_ANSWER_MANDATORY_NOTES = "POSITIVE_ANSWER_MANDATORY_NOTES"
        private const val POSITIVE_ANSWER_MANDATORY_ACTION ="POSITIVE_ANSWER_MANDATORY_ACTION"
        private const val NEGATIVE_ANSWER_MANDATORY_PHOTO ="NEGATIVE_ANSWER_MANDATORY_PHOTO"
        private const val NEGATIVE_ANSWER_MANDATORY_NOTES ="NEGATIVE_ANSWER_MANDATORY_NOTES"
        private const val NEGATIVE_ANSWER_MANDATORY_ACTION ="NEGATIVE_ANSWER_MANDATORY_ACTION"
        private const val NEGATIVE_ANSWER_CHECKLIST_REASON_REQUIRED = "NEGATIVE_ANSWER_CHECKLIST_REASON_REQUIRED"
        private const val NEGATIVE_ANSWER_CHECKLIST_REASON_MULTI = "NEGATIVE_ANSWER_CHECKLIST_REASON_MULTI"
        private const val NEGATIVE_ANSWER_DEFAULT_PIC_GROUP = "NEGATIVE_ANSWER_DEFAULT_PIC_GROUP"
        private const val TEXT_ANSWER_MANDATORY_PHOTO ="TEXT_ANSWER_MANDATORY_PHOTO"
        private const val TEXT_ANSWER_MANDATORY_NOTES ="TEXT_ANSWER_MANDATORY_NOTES"
        private const val TEXT_ANSWER_MANDATORY_ACTION ="TEXT_ANSWER_MANDATORY_ACTION"
        private const val AUDIT_RESULT_RESPONSE_ANSWER ="AUDIT_RESULT_RESPONSE_ANSWER"
        private const val AUDIT_RESULT_TEXT_ANSWER = "AUDIT_RESULT_TEXT_ANSWER"
        private const val AUDIT_RESULT_PHOTO_ANSWER = "AUDIT_RESULT_PHOTO_ANSWER"
        private const val AUDIT_RESULT_NOTES_ANSWER = "AUDIT_RESULT_NOTES_ANSWER"

        /**
         * The table has no primary key, so duplicate rows are possible. SQLite does not enforce
         * VARCHAR lengths, so the sizes here do not truncate values. The photo answer column comes
         * last, but reads select columns by name, so this order does not affect their indices.
         */
        val CREATE_TABLE: String = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                QUESTION_CATEGORY_CODE + " VARCHAR(5) not null, " +
                QUESTION_ID + " VARCHAR(50) not null, " +
                TEMPLATE_LINE + " VARCHAR(50) not null, " +
                QUESTION_DESCRIPTION + " VARCHAR(250) not null, " +
                QUESTION_IS_HAVE_CHILD + " VARCHAR(1) not null, " +
                QUESTION_PARENT_ID + " VARCHAR(50) null, " +
                QUESTION_IS_POSNEG_ANSWER + " VARCHAR(1) not null, " +
                QUESTION_IS_TEXT_ANSWER + " VARCHAR(1) not null, " +
                QUESTION_TEXT_ANSWER_UOM + " VARCHAR(25) null, " +
                QUESTION_IS_CHECKLIST_ANSWER + " VARCHAR(1) not null, " +
                QUESTION_HAVE_TOOLTIP + " VARCHAR(1) not null, " +
                QUESTION_TOOLTIP_DESCRIPTION + " VARCHAR(250) null, " +
                QUESTION_TOOLTIP_PHOTO + " BLOB null, " +
                POSITIVE_ANSWER_MANDATORY_PHOTO + " VARCHAR(1) not null, " +
                POSITIVE_ANSWER_MANDATORY_NOTES + " VARCHAR(1) not null, " +
                POSITIVE_ANSWER_MANDATORY_ACTION + " VARCHAR(1) not null, " +
                NEGATIVE_ANSWER_MANDATORY_PHOTO + " VARCHAR(1) not null, " +
                NEGATIVE_ANSWER_MANDATORY_NOTES + " VARCHAR(1) not null, " +
                NEGATIVE_ANSWER_MANDATORY_ACTION + " VARCHAR(1) not null, " +
                NEGATIVE_ANSWER_CHECKLIST_REASON_REQUIRED + " VARCHAR(1) not null, " +
                NEGATIVE_ANSWER_CHECKLIST_REASON_MULTI + " VARCHAR(1) not null, " +
                NEGATIVE_ANSWER_DEFAULT_PIC_GROUP + " VARCHAR(10) null, " +
                TEXT_ANSWER_MANDATORY_PHOTO + " VARCHAR(1) not null, " +
                TEXT_ANSWER_MANDATORY_NOTES + " VARCHAR(1) not null, " +
                TEXT_ANSWER_MANDATORY_ACTION + " VARCHAR(1) not null, " +
                AUDIT_RESULT_RESPONSE_ANSWER + " VARCHAR(1) null, " +
                AUDIT_RESULT_TEXT_ANSWER + " VARCHAR(250) null, " +
                AUDIT_RESULT_NOTES_ANSWER + " VARCHAR(250) null, " +
                AUDIT_RESULT_PHOTO_ANSWER + " BLOB null " +
                ");"

        /**
         * Public and without a WHERE clause, ending in a space so a condition can be appended; run
         * on its own it would clear the answers of every row in the table.
         */
        val RESET_ANSWER: String ="UPDATE $TABLE_NAME SET $AUDIT_RESULT_RESPONSE_ANSWER = NULL, " +
                "   $AUDIT_RESULT_TEXT_ANSWER = NULL, " +
                "   $AUDIT_RESULT_PHOTO_ANSWER = NULL, " +
                "   $AUDIT_RESULT_NOTES_ANSWER = NULL "
    }

}

/** A photo column read as text: a BLOB (a saved photo) as Base64, any other value as it is. */
internal fun Cursor.photoText(index: Int): String? =
    if (getType(index) == Cursor.FIELD_TYPE_BLOB) Base64.encodeToString(getBlob(index), Base64.NO_WRAP) else getString(index)

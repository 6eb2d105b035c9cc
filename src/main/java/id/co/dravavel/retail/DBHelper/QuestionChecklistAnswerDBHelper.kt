/*
 * Stores checklist answer rows in a table of the IndostationRetail.db file, which
 * QuestionNegativeReasonDBHelper also opens, and maps each row to a QuestionChecklistAnswer. Rows
 * are inserted one at a time and read back per template line in answer-line order. After that they
 * are edited one column at a time by matching both template line and answer line. Each write
 * method opens the writable database into the shared db field, runs one statement and closes it,
 * so no connection is held between calls. The table has no key, so nothing stops duplicate rows
 * for the same template and answer line.
 */
package id.co.dravavel.retail.DBHelper

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import id.co.dravavel.retail.Model.QuestionChecklistAnswer

class QuestionChecklistAnswerDBHelper(context: Context): SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    /**
     * Holds the connection opened by the latest write method, and that method closes it before
     * returning, so later code has to reassign it before use.
     */
    var db: SQLiteDatabase? = null
    companion object{
        /**
         * QuestionNegativeReasonDBHelper opens the same file with the same number. If one helper
         * used a lower number than the file already holds, opening would fail under the default
         * downgrade handling.
         */
        private const val DATABASE_VERSION      = 6
        private const val DATABASE_NAME         = "IndostationRetail.db"
        private const val TABLE_NAME            = "QuestionChecklistAnswer"
        private const val TEMPLATE_LINE         = "TEMPLATE_LINE"
        private const val QUESTION_CATEGORY_CODE= "QUESTION_CATEGORY_CODE"
        private const val QUESTION_ID           = "QUESTION_ID"
        private const val CHECKLIST_ANSWER_LINE = "CHECKLIST_ANSWER_LINE"
        private const val CHECKLIST_ANSWER_DESCRIPTION  = "CHECKLIST_ANSWER_DESCRIPTION"
        private const val CHECKLIST_ANSWER_MANDATORY_PHOTO = "CHECKLIST_ANSWER_MANDATORY_PHOTO"
        private const val CHECKLIST_ANSWER_MANDATORY_NOTES  = "CHECKLIST_ANSWER_MANDATORY_NOTES"
        private const val CHECKLIST_ANSWER_MANDATORY_ACTION = "CHECKLIST_ANSWER_MANDATORY_ACTION"
        private const val CHECKLIST_ANSWER_CHECKED = "CHECKLIST_ANSWER_CHECKED"
        private const val CHECKLIST_ANSWER_PHOTO   = "CHECKLIST_ANSWER_PHOTO"
        private const val CHECKLIST_ANSWER_NOTES   = "CHECKLIST_ANSWER_NOTES"




        /**
         * VARCHAR gives the columns text affinity in SQLite, so line numbers are stored and
         * compared as text. SQLite does not enforce the declared lengths, so VARCHAR(1) does not
         * limit a flag to one character.
         */
        val CREATE_TABLE = "" +
                "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
                "$QUESTION_CATEGORY_CODE VARCHAR(5) not null, $QUESTION_ID VARCHAR(50) not null, " +
                "$TEMPLATE_LINE VARCHAR(50) not null, $CHECKLIST_ANSWER_LINE VARCHAR(50) not null, " +
                "$CHECKLIST_ANSWER_DESCRIPTION VARCHAR(250) not null, $CHECKLIST_ANSWER_MANDATORY_PHOTO VARCHAR(1) not null, " +
                "$CHECKLIST_ANSWER_MANDATORY_NOTES VARCHAR(1) not null, $CHECKLIST_ANSWER_MANDATORY_ACTION VARCHAR(1) not null, " +
                "$CHECKLIST_ANSWER_CHECKED VARCHAR(1) not null, $CHECKLIST_ANSWER_PHOTO BLOB null, " +
                "$CHECKLIST_ANSWER_NOTES VARCHAR(250) null);"


        /**
         * Has no WHERE clause, so running it would clear the check flag, photo and notes on every
         * row. resetChecklist, by contrast, changes only the check flag within one category.
         */
        val RESET_ANSWER = "UPDATE QuestionChecklistAnswer SET " +
                "CHECKLIST_ANSWER_CHECKED = 'N', " +
                "   CHECKLIST_ANSWER_PHOTO = NULL, " +
                "   CHECKLIST_ANSWER_NOTES = NULL "

    }
    override fun onCreate(db: SQLiteDatabase?) {
        if (db != null) {
            db.execSQL(CREATE_TABLE)
        }
    }

    /**
     * onCreate runs only once per database file, so this table would be missing if another helper
     * sharing the file created it first. Re-running the IF NOT EXISTS statement on each writable
     * open creates the table then and does nothing otherwise.
     */
    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)
        if (db != null && !db.isReadOnly) {
            db.execSQL(CREATE_TABLE)
        }
    }

    /**
     * Whichever helper first opens the file after a version increase gets this call, so only that
     * helper's table is dropped and recreated empty. The other helper then sees the new version
     * and keeps its table as it was.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (db != null) {
            db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        }
        onCreate(db)
    }

    /**
     * Does not check for an existing row with the same template and answer line. If a not-null
     * column gets null, insert returns -1 instead of throwing, and no row is added.
     */
    fun addQuestionChecklistAnswer(questionChecklistAnswer: QuestionChecklistAnswer){
        db = this.writableDatabase
        val values = ContentValues()
        values.put(QUESTION_CATEGORY_CODE, questionChecklistAnswer.questionCategoryCode)
        values.put(QUESTION_ID, questionChecklistAnswer.questionId)
        values.put(TEMPLATE_LINE, questionChecklistAnswer.templateLine)
        values.put(CHECKLIST_ANSWER_LINE, questionChecklistAnswer.checklistAnswerLine)
        values.put(CHECKLIST_ANSWER_DESCRIPTION, questionChecklistAnswer.checklistAnswerDescription)
        values.put(CHECKLIST_ANSWER_MANDATORY_PHOTO, questionChecklistAnswer.checklistAnswerMandatoryPhoto)
        values.put(CHECKLIST_ANSWER_MANDATORY_NOTES, questionChecklistAnswer.checklistAnswerMandatoryNotes)
        values.put(CHECKLIST_ANSWER_MANDATORY_ACTION, questionChecklistAnswer.checklistAnswerMandatoryAction)
        values.put(CHECKLIST_ANSWER_CHECKED, questionChecklistAnswer.checklistAnswerChecked)
        values.put(CHECKLIST_ANSWER_PHOTO, questionChecklistAnswer.checklistAnswerPhoto)
        values.put(CHECKLIST_ANSWER_NOTES, questionChecklistAnswer.checklistAnswerNotes)
        db!!.insert(TABLE_NAME, null, values)
        db!!.close()
    }

    /**
     * Removes every row but keeps the table, so later inserts work without recreating it.
     */
    fun deleteQuestionChecklistAnswer(){
        db = this.writableDatabase
        db!!.execSQL("DELETE FROM $TABLE_NAME")
        db!!.close()
    }

    /**
     * Returns every answer of one template line, or an empty list when none match.
     */
    fun getQuestionChecklistAnswer(templateLine: String):ArrayList<QuestionChecklistAnswer>{
        val readableDb = this.readableDatabase
        var listChecklist = ArrayList<QuestionChecklistAnswer>()
        // TEMPLATE_LINE comes first here, unlike in the table definition, and the getString
        // indices below follow this order, so both must change together. Ordering is textual:
        // answer lines '2', '10' and '1' come back as '1', '10', '2'.
        var selectQuery = "SELECT $TEMPLATE_LINE, $QUESTION_CATEGORY_CODE, $QUESTION_ID, " +
                "$CHECKLIST_ANSWER_LINE, $CHECKLIST_ANSWER_DESCRIPTION, " +
                "$CHECKLIST_ANSWER_MANDATORY_PHOTO, $CHECKLIST_ANSWER_MANDATORY_NOTES, " +
                "$CHECKLIST_ANSWER_MANDATORY_ACTION, $CHECKLIST_ANSWER_CHECKED, " +
                "$CHECKLIST_ANSWER_PHOTO, $CHECKLIST_ANSWER_NOTES FROM $TABLE_NAME " +
                "WHERE $TEMPLATE_LINE = ? ORDER BY $CHECKLIST_ANSWER_LINE ASC"
        var cursor = readableDb.rawQuery(selectQuery, arrayOf(templateLine))
        // moveToFirst is false for an empty result, which skips the loop and leaves the list
        // empty.
        if(cursor.moveToFirst()){
            do{
                var questionChecklistAnswer = QuestionChecklistAnswer()
                questionChecklistAnswer.templateLine = cursor!!.getString(0)
                questionChecklistAnswer.questionCategoryCode = cursor!!.getString(1)
                questionChecklistAnswer.questionId = cursor!!.getString(2)
                questionChecklistAnswer.checklistAnswerLine = cursor!!.getString(3)
                questionChecklistAnswer.checklistAnswerDescription = cursor!!.getString(4)
                questionChecklistAnswer.checklistAnswerMandatoryPhoto = cursor!!.getString(5)
                questionChecklistAnswer.checklistAnswerMandatoryNotes = cursor!!.getString(6)
                questionChecklistAnswer.checklistAnswerMandatoryAction = cursor!!.getString(7)
                questionChecklistAnswer.checklistAnswerChecked = cursor!!.getString(8)
                // The photo column is a BLOB written from a ByteArray; it comes back as Base64 text.
                questionChecklistAnswer.checklistAnswerPhoto = cursor!!.photoText(9)
                questionChecklistAnswer.checklistAnswerNotes = cursor!!.getString(10)
                listChecklist.add(questionChecklistAnswer)
            }while (cursor!!.moveToNext())
        }
        return listChecklist
    }

    /**
     * Replaces the photo on rows matching both keys. With zero matches nothing changes and no
     * error is raised, and if rows are duplicated, all of them are updated.
     */
    fun saveChecklistPhoto(templateLine : String, checklistAnswerLine: String, photo: ByteArray){
        db = this.writableDatabase
        val cv = ContentValues()
        cv.put(CHECKLIST_ANSWER_PHOTO, photo)
        db!!.update(TABLE_NAME, cv, "$TEMPLATE_LINE = ? AND $CHECKLIST_ANSWER_LINE = ?", arrayOf(templateLine, checklistAnswerLine))
        db!!.close()
    }

    /**
     * Uses the same matching as saveChecklistPhoto, and only the notes column changes.
     */
    fun saveChecklistNotes(templateLine: String, checklistAnswerLine: String, notes: String){
        db = this.writableDatabase
        val cv = ContentValues()
        cv.put(CHECKLIST_ANSWER_NOTES, notes)
        db!!.update(TABLE_NAME, cv, "$TEMPLATE_LINE = ? AND $CHECKLIST_ANSWER_LINE = ?", arrayOf(templateLine, checklistAnswerLine))
        db!!.close()
    }

    /**
     * state is stored exactly as given, so callers decide which flag values the column holds.
     */
    fun changeCheckState(templateLine: String, checklistAnswerLine: String, state: String){
        db = this.writableDatabase
        val cv = ContentValues()
        cv.put(CHECKLIST_ANSWER_CHECKED, state)
        db!!.update(TABLE_NAME, cv, "$TEMPLATE_LINE = ? AND $CHECKLIST_ANSWER_LINE = ?", arrayOf(templateLine, checklistAnswerLine))
        db!!.close()
    }

    /**
     * Matches on category code rather than template line, so it unchecks every answer of every
     * template in that category. Photos and notes are left as they are.
     */
    fun resetChecklist(categoryCode: String){
        db = this.writableDatabase
        val cv = ContentValues()
        cv.put(CHECKLIST_ANSWER_CHECKED, "N")
        db!!.update(TABLE_NAME, cv, "$QUESTION_CATEGORY_CODE = ?", arrayOf(categoryCode))
        db!!.close()
    }
}

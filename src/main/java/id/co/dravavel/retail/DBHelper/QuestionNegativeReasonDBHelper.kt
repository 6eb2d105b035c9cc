/*
 * Stores negative-reason rows in their own table of the IndostationRetail.db file and maps them to
 * QuestionNegativeReason objects. Rows are inserted, listed per template line in reason-line
 * order, and then have their Y/N checked flag changed per template line. Two selection modes build
 * on that flag. saveNegativeReasonSingle leaves only the chosen reason line checked, while
 * saveNegativeReasonMulti only adds checks and depends on resetNegativeReasonMulti to clear them.
 * Each write opens the writable database into the shared db field and closes it before returning.
 */
package id.co.dravavel.retail.DBHelper

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import id.co.dravavel.retail.Model.QuestionNegativeReason

class QuestionNegativeReasonDBHelper (context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    var db: SQLiteDatabase? = null
    companion object{
        /**
         * Same file name and version as QuestionChecklistAnswerDBHelper. A version increase
         * reaches onUpgrade in only one of the two helpers, the one that opens the file first.
         */
        private const val DATABASE_VERSION      = 6
        private const val DATABASE_NAME         = "IndostationRetail.db"
        private const val TABLE_NAME            = "QuestionNegativeReason"
        private const val TEMPLATE_LINE         = "TEMPLATE_LINE"
        private const val QUESTION_CATEGORY_CODE= "QUESTION_CATEGORY_CODE"
        private const val QUESTION_ID           = "QUESTION_ID"
        private const val NEGATIVE_CHECKLIST_REASON_LINE = "NEGATIVE_CHECKLIST_REASON_LINE"
        private const val NEGATIVE_CHECKLIST_REASON_DESCRIPTION  = "NEGATIVE_CHECKLIST_REASON_DESCRIPTION"
        private const val NEGATIVE_CHECKLIST_REASON_CHECKED  = "NEGATIVE_CHECKLIST_REASON_CHECKED"




        /**
         * With no key or unique constraint, the same template and reason line can be inserted more
         * than once, and the update methods then change every such row.
         */
        val CREATE_TABLE = "" +
                "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
                "$QUESTION_CATEGORY_CODE VARCHAR(5) not null, $QUESTION_ID VARCHAR(50) not null, " +
                "$TEMPLATE_LINE VARCHAR(50) not null, $NEGATIVE_CHECKLIST_REASON_LINE VARCHAR(50) not null, " +
                "$NEGATIVE_CHECKLIST_REASON_DESCRIPTION VARCHAR(250) not null, " +
                "$NEGATIVE_CHECKLIST_REASON_CHECKED VARCHAR(1) not null );"


        /**
         * Has no WHERE clause, so running it would uncheck the reasons of every template line,
         * which is wider than resetNegativeReasonMulti.
         */
        val RESET_ANSWER = "UPDATE QuestionNegativeReason SET NEGATIVE_CHECKLIST_REASON_CHECKED = 'N' "

    }
    override fun onCreate(db: SQLiteDatabase?) {
        if (db != null) {
            db.execSQL(CREATE_TABLE)
        }
    }

    /**
     * Creates this table on writable opens when the file was first created through another helper,
     * since onCreate runs only once per file.
     */
    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)
        if (db != null && !db.isReadOnly) {
            db.execSQL(CREATE_TABLE)
        }
    }

    /**
     * Drops this table with all stored reasons and recreates it empty, carrying no data across.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (db != null) {
            db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        }
        onCreate(db)
    }

    /**
     * If a not-null column gets null, insert returns -1 instead of throwing, and no row is added.
     */
    fun addQuestionNegativeReason(questionNegativeReason: QuestionNegativeReason){
        db = this.writableDatabase

        val values = ContentValues()
        values.put(QUESTION_CATEGORY_CODE, questionNegativeReason.questionCategoryCode)
        values.put(QUESTION_ID, questionNegativeReason.questionId)
        values.put(TEMPLATE_LINE, questionNegativeReason.templateLine)
        values.put(NEGATIVE_CHECKLIST_REASON_LINE, questionNegativeReason.negativeReasonLine)
        values.put(NEGATIVE_CHECKLIST_REASON_DESCRIPTION, questionNegativeReason.negativeReasonDescription)
        values.put(NEGATIVE_CHECKLIST_REASON_CHECKED, questionNegativeReason.negativeReasonChecked)
        db!!.insert(TABLE_NAME, null, values)
        db!!.close()
    }


    /**
     * Empties the table but keeps it in place for later inserts.
     */
    fun deleteQuestionNegativeReason(){
        db = this.writableDatabase
        db!!.execSQL("DELETE FROM $TABLE_NAME")
        db!!.close()
    }

    /**
     * Getter indices follow the SELECT, which here matches the table's column order. Returns an
     * empty list when no row has this template line. Order is textual, so reason lines '1', '10',
     * '2' come back in that order.
     */
    fun getQuestionNegativeReason(templateLine: String):ArrayList<QuestionNegativeReason>{
        val readableDb = this.readableDatabase
        var listReason = ArrayList<QuestionNegativeReason>()
        var selectQuery = "SELECT $QUESTION_CATEGORY_CODE, $QUESTION_ID, " +
                "$TEMPLATE_LINE, $NEGATIVE_CHECKLIST_REASON_LINE, " +
                "$NEGATIVE_CHECKLIST_REASON_DESCRIPTION, $NEGATIVE_CHECKLIST_REASON_CHECKED" +
                " FROM $TABLE_NAME WHERE $TEMPLATE_LINE = ? ORDER BY $NEGATIVE_CHECKLIST_REASON_LINE ASC"
        var cursor = readableDb.rawQuery(selectQuery, arrayOf(templateLine))
        if(cursor.moveToFirst()){
            do{
                var questionNegativeReason = QuestionNegativeReason()
                questionNegativeReason.questionCategoryCode= cursor!!.getString(0)
                questionNegativeReason.questionId = cursor!!.getString(1)
                questionNegativeReason.templateLine = cursor!!.getString(2)
                questionNegativeReason.negativeReasonLine = cursor!!.getString(3)
                questionNegativeReason.negativeReasonDescription= cursor!!.getString(4)
                questionNegativeReason.negativeReasonChecked= cursor!!.getString(5)
                listReason.add(questionNegativeReason)
            }while (cursor!!.moveToNext())
        }
        return listReason
    }

    fun saveNegativeReasonSingle(templateLine: String, negativeReasonLine: String){
        db = this.writableDatabase
        val cv1 = ContentValues()
        val cv2 = ContentValues()
        cv1.put(NEGATIVE_CHECKLIST_REASON_CHECKED, "N")
        db!!.update(TABLE_NAME, cv1, "$TEMPLATE_LINE = ?", arrayOf(templateLine))
        cv2.put(NEGATIVE_CHECKLIST_REASON_CHECKED, "Y")
        db!!.update(TABLE_NAME, cv2, "$TEMPLATE_LINE = ? AND $NEGATIVE_CHECKLIST_REASON_LINE = ?", arrayOf(templateLine, negativeReasonLine))
        db!!.close()
    }

    /**
     * Checks one more reason without touching the others, so several can be Y at once. It never
     * unchecks, and repeating the call leaves the row at Y.
     */
    fun saveNegativeReasonMulti(templateLine: String, negativeReasonLine: String){
        db = this.writableDatabase
        val cv = ContentValues()
        cv.put(NEGATIVE_CHECKLIST_REASON_CHECKED, "Y")
        db!!.update(TABLE_NAME, cv, "$TEMPLATE_LINE = ? AND $NEGATIVE_CHECKLIST_REASON_LINE = ?", arrayOf(templateLine, negativeReasonLine))
        db!!.close()
    }

    /**
     * Unchecks every reason of one template line, which is the clearing step for multi mode. Rows
     * of other template lines keep their flags.
     */
    fun resetNegativeReasonMulti(templateLine: String){
        db = this.writableDatabase
        val cv = ContentValues()
        cv.put(NEGATIVE_CHECKLIST_REASON_CHECKED, "N")
        db!!.update(TABLE_NAME, cv, "$TEMPLATE_LINE = ?", arrayOf(templateLine))
        db!!.close()
    }
}

/*
 * Stores the question categories of a template in the QuestionCategory table of the shared
 * database and tracks whether each one is finished. addCategory inserts rows and getCategories
 * lists them. completeCategory marks a category done by writing status "20", getUnfinishedCategory
 * counts rows still at status 10, and getCategoryStatus reads the status of one category. Write
 * methods open the writable database into the db field and close it again.
 */
package id.co.dravavel.retail.DBHelper

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteStatement
import android.util.Log

import id.co.dravavel.retail.Model.QuestionCategoryItem

class QuestionCategoryDBHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    var db: SQLiteDatabase? = null

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(CREATE_TABLE)
    }

    /**
     * onCreate runs only for the helper that first creates the shared file, so this table is also
     * created here when it is missing.
     */
    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)
        if (db != null && !db.isReadOnly) {
            db.execSQL(CREATE_TABLE)
        }
    }

    /**
     * Drops only this table on a version change, so stored categories and their completion status
     * are lost.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        onCreate(db)
    }

    fun addCategory(category: QuestionCategoryItem) {
        db = this.writableDatabase
        val values = ContentValues()
        values.put(TEMPLATE_ID, category.templateId)
        values.put(CATEGORY_CODE, category.categoryCode)
        values.put(CATEGORY_DESCRIPTION, category.categoryDescription)
        values.put(CATEGORY_SORT, category.categorySort)
        values.put(COMPLETED_STATUS, category.status)
        db!!.insert(TABLE_NAME, null, values)
        db!!.close()
    }

    fun deleteCategories() {
        db = this.writableDatabase
        db!!.execSQL("DELETE FROM $TABLE_NAME")
        db!!.close()
    }

    fun getCategories(): ArrayList<QuestionCategoryItem> {
        val categoryList = ArrayList<QuestionCategoryItem>()
        val database = this.readableDatabase
        // CATEGORY_SORT is a text column, so rows come back in string order of that value.
        val c = database.rawQuery("SELECT $TEMPLATE_ID, $CATEGORY_CODE, $CATEGORY_DESCRIPTION, $CATEGORY_SORT, $COMPLETED_STATUS FROM $TABLE_NAME ORDER BY $CATEGORY_SORT ASC", null)
        if(c.moveToFirst()) {
            do {
                val model = QuestionCategoryItem()
                model.templateId = c.getString(0)
                model.categoryCode = c.getString(1)
                model.categoryDescription = c.getString(2)
                model.categorySort = c.getString(3)
                model.status = c.getString(4)
                categoryList.add(model)
            } while (c.moveToNext())
        }

        return categoryList
    }

    fun completeCategory(categoryCode: String) {
        db = this.writableDatabase
        val values = ContentValues()
        // Every row with this code gets status "20", the completed value; the table has no key, so
        // duplicate codes all change.
        values.put(COMPLETED_STATUS, "20")
        db!!.update(TABLE_NAME, values, "$CATEGORY_CODE = ?", arrayOf(categoryCode))
        db!!.close()
    }

    fun getUnfinishedCategory(): Int {
        var count : Int

        db = this.readableDatabase
        try {
            // The literal 10 is compared with a text column; SQLite gives it the column's text
            // affinity, so it matches a stored "10". On any exception the count falls back to 1,
            // which reads as one unfinished category.
            count = db?.compileStatement("SELECT COUNT(*) jml FROM $TABLE_NAME WHERE $COMPLETED_STATUS = 10")!!.simpleQueryForLong().toInt()
        } catch (e : Exception) {
            Log.d("TAG", e.toString())
            count = 1
        }

        return count
    }

    fun getCategoryStatus(categoryCode: String) : String {
        var status : String

        db = this.readableDatabase
        try {
            val statement: SQLiteStatement? = db?.compileStatement("SELECT $COMPLETED_STATUS FROM $TABLE_NAME WHERE $CATEGORY_CODE = ? LIMIT 1")
            statement!!.bindString(1, categoryCode)
            // With no matching row simpleQueryForString throws, and a null status fails the !!, so
            // an unknown code reports "10".
            status = statement.simpleQueryForString()!!
        } catch (e : Exception) {
            Log.d("TAG", e.toString())
            status = "10"
        }

        return status
    }

    companion object {
        private const val DATABASE_VERSION = 6
        private const val DATABASE_NAME = "IndostationRetail.db"
        private const val TABLE_NAME = "QuestionCategory"
        private const val TEMPLATE_ID = "TEMPLATE_ID"
        private const val CATEGORY_CODE = "CATEGORY_CODE"
        private const val CATEGORY_DESCRIPTION = "CATEGORY_DESCRIPTION"
        private const val CATEGORY_SORT = "CATEGORY_SORT"
        private const val COMPLETED_STATUS = "COMPLETED_STATUS"

        val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS $TABLE_NAME ($TEMPLATE_ID VARCHAR(50) not null, $CATEGORY_CODE VARCHAR(5) not null, $CATEGORY_DESCRIPTION VARCHAR(250) not null, $CATEGORY_SORT VARCHAR(50) not null, $COMPLETED_STATUS VARCHAR(2) not null);"
    }
}

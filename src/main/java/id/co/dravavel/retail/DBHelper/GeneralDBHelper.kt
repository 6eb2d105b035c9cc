/*
 * Creates the tables listed in onCreate inside the shared IndostationRetail.db file, using each
 * helper's public CREATE_TABLE statement, with the same name and version as those helpers.
 */
package id.co.dravavel.retail.DBHelper

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class GeneralDBHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    fun getDBName(): String {
        return DATABASE_NAME
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(AuditDraftDBHelper.CREATE_TABLE)
        db?.execSQL(QuestionCategoryDBHelper.CREATE_TABLE)
        db?.execSQL(QuestionChecklistAnswerDBHelper.CREATE_TABLE)
        db?.execSQL(QuestionDBHelper.CREATE_TABLE)
        db?.execSQL(QuestionNegativeReasonDBHelper.CREATE_TABLE)
    }

    /**
     * Runs the IF NOT EXISTS statements again, so an upgrade adds any missing tables but keeps
     * existing ones and their rows.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }

    companion object {
        var db: SQLiteDatabase? = null

        private const val DATABASE_VERSION = 6
        private const val DATABASE_NAME = "IndostationRetail.db"
    }
}

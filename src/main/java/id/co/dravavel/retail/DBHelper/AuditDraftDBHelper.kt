/*
 * Keeps one audit draft in the AuditDraft table of the shared IndostationRetail.db file. addDraft
 * inserts the row, addTemplateId later fills in its template by transaction id, getDraft and
 * getDraftCount read it back, and deleteDraft empties the table. Each write method opens the
 * writable database into the db field and closes it before returning. CREATE_TABLE is public so
 * GeneralDBHelper can create this table together with the others.
 */
package id.co.dravavel.retail.DBHelper

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import id.co.dravavel.retail.Model.Draft

import java.text.SimpleDateFormat
import java.util.Date

class AuditDraftDBHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    var db: SQLiteDatabase? = null

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(CREATE_TABLE)
    }

    /**
     * Several helpers share one database file and version, so onCreate runs only for the helper
     * that opens the file first. Running the IF NOT EXISTS statement again on every writable open
     * makes sure this table exists anyway.
     */
    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)
        if (db != null && !db.isReadOnly) {
            db.execSQL(CREATE_TABLE)
        }
    }

    /**
     * Drops only this table, so a version change throws away any saved draft and then recreates
     * the table empty.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        onCreate(db)
    }

    fun addDraft(trxId: String, category: String, auditLevel: String) {
        db = this.writableDatabase
        val values = ContentValues()
        // The timestamp goes down to milliseconds, uses the device's default time zone and locale,
        // and is stored as text.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
        val dateTime = dateFormat.format(Date())
        values.put(RKB_SCH_TRX_ID, trxId)
        values.put(RKB_SCH_CATEGORY_CODE, category)
        values.put(RKB_AUDIT_LEVEL, auditLevel)
        values.put(AUDIT_DATETIME, dateTime)
        db!!.insert(TABLE_NAME, null, values)
        db!!.close()
    }

    fun addTemplateId(templateId: String, trxId: String) {
        db = this.writableDatabase
        val values = ContentValues()
        values.put(TEMPLATE_ID, templateId)
        // Sets the template on every row with this transaction id; when no row matches, nothing
        // changes.
        db!!.update(TABLE_NAME, values, "$RKB_SCH_TRX_ID = ?", arrayOf(trxId))
        db!!.close()
    }

    fun deleteDraft() {
        db = this.writableDatabase
        db!!.execSQL("DELETE FROM $TABLE_NAME")
        db!!.close()
    }

    fun getDraftCount(): Int {
        db = this.readableDatabase
        val c = db!!.rawQuery("SELECT COUNT(*) jml FROM $TABLE_NAME", null)
        // COUNT(*) returns one row even for an empty table, so the 0 fallback only covers a cursor
        // with no rows.
        val count = if (c.moveToFirst()) c.getInt(0) else 0

        c.close()
        return count
    }

    fun getDraft() : Draft {
        var draft = Draft()

        // Because of LIMIT 1 the loop runs at most once; with no rows, the returned Draft keeps
        // its default field values.
        val c = this.readableDatabase.rawQuery("SELECT $TEMPLATE_ID, $RKB_SCH_TRX_ID, $RKB_SCH_CATEGORY_CODE, $RKB_AUDIT_LEVEL FROM $TABLE_NAME LIMIT 1", null)
        if(c.moveToFirst()) {
            do {
                val s0 = c.getString(0) //template_id
                val s1 = c.getString(1) //rkb_sch_trx_id
                val s2 = c.getString(2) //rkb_sch_category_code
                val s3 = c.getString(3) //rkb_audit_level

                draft.templateId = s0
                draft.rkbScheduleTrxId = s1
                draft.rkbScheduleCategoryCode = s2
                draft.auditLevel = s3
            } while (c.moveToNext())
        }

        return draft
    }

    companion object {
        private const val DATABASE_VERSION = 6
        private const val DATABASE_NAME = "IndostationRetail.db"
        private const val TABLE_NAME = "AuditDraft"
        private const val TEMPLATE_ID = "TEMPLATE_ID"
        private const val RKB_SCH_TRX_ID = "RKB_SCH_TRX_ID"
        private const val RKB_SCH_CATEGORY_CODE = "RKB_SCH_CATEGORY_CODE"
        private const val RKB_AUDIT_LEVEL = "RKB_AUDIT_LEVEL"
        private const val AUDIT_DATETIME = "AUDIT_DATETIME"

        val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS $TABLE_NAME ($TEMPLATE_ID VARCHAR(50) null, $RKB_SCH_TRX_ID VARCHAR(25) not null, $RKB_SCH_CATEGORY_CODE VARCHAR(5) not null, $RKB_AUDIT_LEVEL VARCHAR(1) null, $AUDIT_DATETIME VARCHAR(25) null );"
    }
}

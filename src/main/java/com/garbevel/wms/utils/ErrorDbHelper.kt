/*
 * Keeps a local SQLite log of error messages, each with an optional integer, an optional barcode
 * and the local date it was written. addErrorMessage inserts rows, getRecentLogs and getLogs read
 * them, and deleteOutdatedLogs prunes them by date. Every date written or compared is getDate's
 * yyyy-MM-dd text in the device's default time zone. The write methods open and close the database
 * on each call, while the read methods leave it open for their cursor.
 */
package com.garbevel.wms.utils

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.text.SimpleDateFormat
import java.util.Calendar

class ErrorDbHelper(context: Context?, factory: SQLiteDatabase.CursorFactory?) :
    SQLiteOpenHelper(context, DATABASE_NAME, factory, VERSION) {
    companion object{
        /**
         * Raising this runs onUpgrade on existing installs, which only creates the table if it is
         * missing and never changes the columns of an existing one.
         */
        private const val VERSION = 2
        private const val DATABASE_NAME = "APP_ERROR"
        private const val TABLE_NAME = "Logs"
        private const val COL_ID = "Id"
        private const val COL_MESSAGE = "Message"
        private const val COL_APN = "Apn"
        private const val COL_BARCODE = "Barcode"
        private const val COL_DATE = "DateOccurred"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        // Id is an alias for the rowid, so SQLite assigns it when insert leaves it out.
        val query = "CREATE TABLE $TABLE_NAME (" +
                "$COL_ID INTEGER PRIMARY KEY, " +
                "$COL_MESSAGE TEXT, " +
                "$COL_APN INTEGER NULL DEFAULT NULL, " +
                "$COL_BARCODE TEXT NULL DEFAULT NULL, " +
                "$COL_DATE DATE)"
        db?.execSQL(query);
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        val query = "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
                "$COL_ID INTEGER PRIMARY KEY, " +
                "$COL_MESSAGE TEXT, " +
                "$COL_APN INTEGER NULL DEFAULT NULL, " +
                "$COL_BARCODE TEXT NULL DEFAULT NULL, " +
                "$COL_DATE DATE)"
        
        db?.execSQL(query)
    }

    /**
     * Dates are stored as yyyy-MM-dd text, the same format date() returns, so the text comparison
     * orders correctly. If today is day D, rows dated D-3 or earlier are removed; D is getDate's
     * local date, the one the rows are stored under.
     */
    fun deleteOutdatedLogs() {
        println("DeleteOutdatedLogs()")
        val db =  this.writableDatabase

        db.delete(TABLE_NAME,
                 "$COL_DATE <= date(?, ?) ",
                    arrayOf(getDate(), "-3 days"))

        db.close()
    }

    fun addErrorMessage(message: String, apn: Int?, barcode: String?){
        println("AddErrorMessage()")
        val values = ContentValues()
        values.put(COL_MESSAGE, message)
        // A null apn or barcode is stored as SQL NULL.
        values.put(COL_APN, apn)
        values.put(COL_BARCODE, barcode)
        values.put(COL_DATE, getDate())

        val db = this.writableDatabase
        db.insert(TABLE_NAME, null, values)
        db.close()
    }

    /**
     * Returns only rows dated today by getDate's local date. The caller must close the cursor; the
     * database is left open for it.
     */
    fun getRecentLogs(): Cursor? {
        println("GetRecentLogs()")
        var db: SQLiteDatabase = readableDatabase
        return db.query(TABLE_NAME,
            arrayOf("*"),
            "$COL_DATE = date(?)",
            arrayOf(getDate()),
            null, null, null)
    }

    fun getLogs(): Cursor? {
        var db: SQLiteDatabase = readableDatabase
        // The extra Datum column is SQLite's date('now'), which is UTC, so near midnight it can
        // differ from the local dates in DateOccurred.
        return db.query(TABLE_NAME,
            arrayOf("date('now') as 'Datum'", "*"),
            null, null, null, null, null)
    }

    fun getDateTime(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(Calendar.getInstance().time)
    }

    /**
     * Rows are written and matched with this exact text, so changing the pattern breaks the date
     * comparisons in deleteOutdatedLogs and getRecentLogs.
     */
    fun getDate(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(Calendar.getInstance().time)
    }


}

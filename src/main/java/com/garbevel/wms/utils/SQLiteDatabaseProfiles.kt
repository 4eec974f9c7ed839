/*
 * Stores saved database connection profiles as rows of a local SQLite table. A profile is
 * identified by its ip and database pair: doesProfileAlreadyExists finds matches and updateProfile
 * rewrites them. Nothing in the schema keeps that pair unique, so adding a profile twice leaves
 * duplicates that a later update changes together. The caller must close returned cursors, and the
 * database handle is left open.
 */
package com.garbevel.wms.utils

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.garbevel.wms.models.DatabaseCredentials

class SQLiteDatabaseProfiles(context: Context?, factory: SQLiteDatabase.CursorFactory?) :
    SQLiteOpenHelper(context, DATABASE_NAME, factory, VERSION) {
    companion object{
        private const val VERSION = 1
        private const val DATABASE_NAME = "DATABASE_CONNECTION_PROFILES"
        private const val TABLE_NAME = "DatabaseProfiles"
        private const val COL_ID = "Id"
        private const val COL_IP = "Ip"
        private const val COL_PORT = "Port"
        private const val COL_DATABASE = "Database"
        private const val COL_USER = "Username"
        private const val COL_PASS = "Password"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        // SQLite does not enforce the VARCHAR lengths, so longer values are stored whole.
        val query = "CREATE TABLE $TABLE_NAME (" +
                "$COL_ID INTEGER PRIMARY KEY, " +
                "$COL_IP VARCHAR(32), " +
                "$COL_PORT VARCHAR(4), " +
                "$COL_DATABASE VARCHAR(16), " +
                "$COL_USER VARCHAR(16), " +
                "$COL_PASS VARCHAR(32))"
        db?.execSQL(query);
    }

    /**
     * Only creates the table when it is missing; existing rows and columns are kept.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        val query = "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
                "$COL_ID INTEGER PRIMARY KEY, " +
                "$COL_IP VARCHAR(32), " +
                "$COL_PORT VARCHAR(4), " +
                "$COL_DATABASE VARCHAR(16), " +
                "$COL_USER VARCHAR(16), " +
                "$COL_PASS VARCHAR(32))"
        db?.execSQL(query);
    }

    /**
     * Clears the saved profiles: the table is dropped and created again empty.
     */
    fun drop(){
        val db = this.writableDatabase
        // If the table does not exist this statement throws, and onCreate is never reached.
        db.execSQL("DROP TABLE $TABLE_NAME")
        onCreate(db)
    }

    fun addProfile(credentials: DatabaseCredentials){
        val values = ContentValues()
        values.put(COL_IP, credentials.ip)
        values.put(COL_PORT, credentials.port)
        values.put(COL_DATABASE, credentials.db)
        values.put(COL_USER, credentials.username)
        values.put(COL_PASS, credentials.password)

        val db = this.writableDatabase
        // Id is left out of the values so SQLite assigns the next rowid.
        db.insert(TABLE_NAME, null, values)
    }

    fun updateProfile(credentials: DatabaseCredentials){
        val values = ContentValues()
        values.put(COL_IP, credentials.ip)
        values.put(COL_PORT, credentials.port)
        values.put(COL_DATABASE, credentials.db)
        values.put(COL_USER, credentials.username)
        values.put(COL_PASS, credentials.password)

        val db = this.writableDatabase
        // Rows are matched on ip and database only, so port, username and password are overwritten
        // on every match, while ip and database are written back unchanged.
        db.update(TABLE_NAME, values,
                "$COL_IP = ? AND $COL_DATABASE = ?",
                arrayOf(credentials.ip, credentials.db))
    }

    fun getProfiles(): Cursor {
        val db = this.readableDatabase
        return db.query(TABLE_NAME,
                arrayOf("*"),
                null,
                null,
                null,
                null,
                null)
    }

    /**
     * An empty cursor (count 0) means no profile has this ip and database; the caller must close
     * it either way.
     */
    fun doesProfileAlreadyExists(ip: String, database: String): Cursor {
        val db = this.readableDatabase
        return db.query(TABLE_NAME,
            arrayOf("*"),
            "$COL_IP = ? AND $COL_DATABASE = ?",
            arrayOf(ip, database),
            null,
            null,
            null)
    }
}

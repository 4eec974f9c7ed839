/*
 * Sets up SQL Server connections through the jTDS JDBC driver, with top-level functions that share
 * file-private state. Callers relax the thread policy and fill DBCredentials from SPCredentials or
 * from shared preferences. They then open a connection with executeDatabaseConnection, which
 * returns null on failure, while createDatabaseConnection targets one fixed server and throws.
 * Both connection functions overwrite connectionString and the process-wide DriverManager login
 * timeout.
 */
package com.garbevel.wms.network

import android.content.Context
import android.content.SharedPreferences
import android.os.StrictMode
import android.util.Log
import com.garbevel.wms.models.DbLoginCredentials
import java.sql.Connection
import java.sql.DriverManager
import java.sql.SQLException

private var connection: Connection? = null
private lateinit var connectionString: String
private lateinit var policy: StrictMode.ThreadPolicy
private lateinit var spDatabase: SharedPreferences

fun setThreadPolicy(){
    // A policy that permits everything lets the blocking JDBC calls below run on whatever thread
    // calls them, including the main thread, without StrictMode's network check stopping them.
    policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
    StrictMode.setThreadPolicy(policy)
}

// Database credentials from SPCredentials
fun setDatabaseCredentialsFromSPCredentials() {
    DBCredentials.DB_IP = SPCredentials.SP_IP
    DBCredentials.DB_DATABASE = SPCredentials.SP_DATABASE
    DBCredentials.DB_PORT = SPCredentials.SP_PORT
    DBCredentials.DB_USER = SPCredentials.SP_USER
    DBCredentials.DB_PASS = SPCredentials.SP_PASS
}

// Database credentials from shared preferences
fun setDatabaseCredentials(context: Context) {
    spDatabase = context.getSharedPreferences(DBCredentials.SP_KEY, Context.MODE_PRIVATE)
    // Each current DBCredentials value is passed as the default, so a key absent from the
    // preferences leaves that setting as it was.
    DBCredentials.DB_IP = spDatabase.getString("dbIpAddress", DBCredentials.DB_IP).toString()
    DBCredentials.DB_DATABASE = spDatabase.getString("dbDatabase", DBCredentials.DB_DATABASE).toString()
    DBCredentials.DB_PORT = spDatabase.getString("dbPortNumber", DBCredentials.DB_PORT).toString()
    DBCredentials.DB_USER = spDatabase.getString("dbUsername", DBCredentials.DB_USER).toString()
    DBCredentials.DB_PASS = spDatabase.getString("dbPass", DBCredentials.DB_PASS).toString()
}

// Connects to the fixed default server
@Throws(ClassNotFoundException::class, SQLException::class)
fun createDatabaseConnection(): Connection {
    Class.forName("net.sourceforge.jtds.jdbc.Driver")
    connectionString =
            "jdbc:jtds:sqlserver://sqlserver.example:1433;databaseName=wfs0;integratedSecurity=true;password=PASSWORD_PLACEHOLDER;user=db_user;encrypt=true;trustServerCertificate=false;"
    // The login timeout is global to DriverManager, so these 5 seconds also govern later
    // connections until another call changes it.
    DriverManager.setLoginTimeout(5)
    return DriverManager.getConnection(connectionString)
}


// Execute database connection
fun executeDatabaseConnection(input: DbLoginCredentials): Connection? {
    return try {
        Class.forName("net.sourceforge.jtds.jdbc.Driver")
        connectionString =
                "jdbc:jtds:sqlserver://${input.IP_ADDRESS}:${input.PORT_NUMBER};databaseName=${input.DATABASE};integratedSecurity=true;password=${input.PASSWORD};user=${input.USERNAME};encrypt=true;trustServerCertificate=false;"
        // Three seconds, also process-wide; an SQLException from getConnection is logged and
        // turned into null, while a ClassNotFoundException from loading the driver is not caught
        // and reaches the caller.
        DriverManager.setLoginTimeout(3)
        val connection = DriverManager.getConnection(connectionString)
        Log.i("Database-connectie", "Database connectie succes")
        connection
    } catch (e: SQLException) {
        Log.e("SQLException ERROR", e.message.toString())
        null
    }
}

/*
 * Opens a jTDS SQL Server connection from the credentials given to the constructor. connect loads
 * the driver, sets a 3-second process-wide login timeout and builds the URL with setConnectionUrl.
 * It returns the connection, or null after logging an SQLException or RuntimeException; a missing
 * driver class propagates as ClassNotFoundException.
 */
package com.garbevel.wms.network

import android.util.Log
import com.garbevel.wms.models.DbLoginCredentials
import java.sql.Connection
import java.sql.DriverManager
import java.sql.SQLException

class DbConnect(private val credentials : DbLoginCredentials){
    companion object {
        @Suppress("PropertyName")
        const val TAG = "DbConnect"
    }

    private fun setConnectionUrl(credentials: DbLoginCredentials): String{
        // Fields are inserted as given, in the same property layout that executeDatabaseConnection
        // builds.
        return "jdbc:jtds:sqlserver://${credentials.IP_ADDRESS}:${credentials.PORT_NUMBER};databaseName=${credentials.DATABASE};integratedSecurity=true;password=${credentials.PASSWORD};user=${credentials.USERNAME};encrypt=true;trustServerCertificate=false;"
    }

    private fun setTimeout(seconds: Int){
        DriverManager.setLoginTimeout(seconds)
    }

    @Throws(SQLException::class)
    private fun execute(url: String): Connection {
        return DriverManager.getConnection(url)
    }

    @Throws(ClassNotFoundException::class)
    fun connect(): Connection? {
        var connection: Connection? = null
        try {
            Class.forName("net.sourceforge.jtds.jdbc.Driver")
            DriverManager.setLoginTimeout(3)
            val url = setConnectionUrl(credentials)
            connection = DriverManager.getConnection(url)
            Log.i(TAG, "Database connectie succes")
        } catch (e: SQLException) {
            Log.e(TAG, e.message.toString())
        } catch (e: RuntimeException)
        {
            Log.e(TAG, e.message.toString())
        }
        // Stays null when either catch ran.
        return connection
    }

    fun checkConnection(){
    }
}

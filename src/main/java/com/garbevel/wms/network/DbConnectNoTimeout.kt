/*
 * Offers two ways to get a jTDS SQL Server connection, both returning null instead of throwing on
 * failure. databaseConnection relaxes the thread policy and loads settings into DBCredentials from
 * SPCredentials or shared preferences. It then runs executeDatabaseConnection with the given
 * inputs in an async block on the caller's scope and suspends until it finishes. dbCon relaxes the
 * policy itself and builds the URL from separate string arguments.
 */
package com.garbevel.wms.network

import android.content.Context
import android.os.StrictMode
import android.util.Log
import com.garbevel.wms.models.DbLoginCredentials
import java.sql.Connection
import java.sql.DriverManager
import java.sql.SQLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin

/**
 * dbCon connects like DbConnect.connect, but sets no login timeout of its own: the driver's current
 * one applies.
 */
class DbConnectNoTimeout {

    private lateinit var policy: StrictMode.ThreadPolicy

    private lateinit var connection : Connection
    private lateinit var connectionRequestString : String

    suspend fun databaseConnection(
            inputs: DbLoginCredentials,
            context: Context,
            scope: CoroutineScope,
            connectionType: Int
    ): Connection? {
        setThreadPolicy()
        // 0 selects the in-memory SPCredentials copy; every other value reads shared preferences,
        // which is why the context is needed.
        if (connectionType == 0) {
            setDatabaseCredentialsFromSPCredentials()
        } else {
            setDatabaseCredentials(context)
        }
        // The blocking connection attempt runs inside this coroutine on the scope's dispatcher;
        // await yields its value, which is null when an SQLException occurred.
        val connectionCoroutine = scope.async {
            executeDatabaseConnection(inputs)
        }
        val result = connectionCoroutine.await()
        connectionCoroutine.cancelAndJoin()
        return result
    }
    fun dbCon(dbIpAddress: String, dbPortNumber: String, dbDatabase: String, dbUser: String,
              dbPass: String): Connection? {
        try {
            policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
            Class.forName("net.sourceforge.jtds.jdbc.Driver")
            connectionRequestString =
                    "jdbc:jtds:sqlserver://${dbIpAddress}:${dbPortNumber};databaseName=${dbDatabase};integratedSecurity=true;password=${dbPass};user=${dbUser};encrypt=true;trustServerCertificate=false;"
            // On success the connection is stored in the field, replacing any earlier one, and
            // returned below; every exception path returns null first.
            connection = DriverManager.getConnection(connectionRequestString)
            Log.i("DB-CONNECTIE", "Connectie SUCCES")
        } catch (e: SQLException) {
            Log.e("ERROR-DB-CONN-1", e.message.toString())
            return null
        } catch (e: ClassNotFoundException) {
            Log.e("ERROR-DB-CONN-2", e.message.toString())
            return null
        } catch (e: Exception) {
            Log.e("ERROR-DB-CONN-3", e.message.toString())
            return null
        }
        return connection
    }
}

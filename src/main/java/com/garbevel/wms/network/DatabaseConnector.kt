package com.garbevel.wms.network

import com.garbevel.wms.models.DatabaseCredentials
import com.garbevel.wms.models.DbLoginCredentials
import java.sql.Connection

/**
 * Connects with the given credentials through the existing connection code: connect() through
 * DbConnect (3 s login timeout), connectNoTimeout() through DbConnectNoTimeout.dbCon, which sets no
 * login timeout of its own.
 */
class DatabaseConnector(private val credentials: DatabaseCredentials) {

    /**
     * Both connect paths pass the five fields in the same order: ip, port, db, user, password.
     */
    fun connect(): Connection? {
        return DbConnect(DbLoginCredentials(credentials.ip, credentials.port, credentials.db,
            credentials.username, credentials.password)).connect()
    }

    fun connectNoTimeout(): Connection? {
        return DbConnectNoTimeout().dbCon(credentials.ip, credentials.port, credentials.db,
            credentials.username, credentials.password)
    }

    /**
     * A connection is usable when the server still answers it within 3 seconds.
     */
    fun isValid(connection: Connection?): Boolean {
        // A null connection yields false instead of throwing. The argument is in seconds.
        return connection?.isValid(3) == true
    }
}

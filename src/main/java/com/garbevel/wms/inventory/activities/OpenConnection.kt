/*
 * Opens a connection via connectNoTimeout on the IO dispatcher so the blocking work stays off the
 * main thread; callers must handle a null result and close the connection.
 */
package com.garbevel.wms.inventory.activities

import java.sql.Connection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LocatieActivity.openConnection(): Connection? {
    return withContext(Dispatchers.IO){databaseConnector.connectNoTimeout()}
}

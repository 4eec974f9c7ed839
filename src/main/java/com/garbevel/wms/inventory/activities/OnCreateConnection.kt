/*
 * Opens the database connection on the IO dispatcher and returns its result, null included.
 */
package com.garbevel.wms.inventory.activities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LocatieActivity.onCreateConnection() = withContext(Dispatchers.IO) {
    databaseConnector.connectNoTimeout()
}

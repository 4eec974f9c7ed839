package com.garbevel.wms.inventory.activities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Connects on the IO dispatcher and returns whatever connectNoTimeout returns, null included.
 */
internal suspend fun LocatieActivity.numPadConnection() = withContext(Dispatchers.IO) {
    databaseConnector.connectNoTimeout()
}

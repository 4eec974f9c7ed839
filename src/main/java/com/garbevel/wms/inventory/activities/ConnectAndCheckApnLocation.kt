package com.garbevel.wms.inventory.activities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Must be called from a coroutine. After the IO switch, the rest runs on the caller's dispatcher.
 */
internal suspend fun LocatieActivity.connectAndCheckApnLocation(
    apn: Int?,
    checkedTypeLocatie: Int
) {
    // The connect call runs on the IO dispatcher, so a blocking database open never runs on the
    // calling thread.
    val conn = withContext(Dispatchers.IO) {
        databaseConnector.connectNoTimeout()
    }

    // -1 means no APN was chosen. A null apn is not -1, so it still takes the lookup branch,
    // which closes the connection where the save ends. A null connection skips the lookup without
    // clearing the list.
    if (apn != -1) {
        conn?.let { checkApnAlreadyHasLocation(it, apn, checkedTypeLocatie) }
    } else {
        conn?.close()
        // With no APN chosen, the connection closes unused and rvLocatieData is emptied.
        rvLocatieData.clear()
    }
}

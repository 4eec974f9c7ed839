/*
 * Gets a possibly null Connection through the activity's databaseConnector, using its no-timeout
 * variant.
 */
package com.garbevel.wms.delivery.activities

import java.sql.Connection

internal class DisplayDialogOrderProductConnection(private val activity: OrderpickActivity) {

    fun connect(): Connection? {
        return activity.databaseConnector.connectNoTimeout()
    }
}

/*
 * Adds the APN at an existing location through insertApn, using the activity's shared statement.
 */
package com.garbevel.wms.inventory.activities

import com.garbevel.wms.inventory.utils.insertApn

suspend fun LocatieActivity.insertApnAtLocatie(locatieID: Int, apn: Int?) {
    insertApn(statement, locatieID, apn)
}

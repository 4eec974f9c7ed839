/*
 * Points the APN at the given location through updateApn, passing the location type along and
 * using the activity's shared statement.
 */
package com.garbevel.wms.inventory.activities

import com.garbevel.wms.inventory.utils.updateApn

suspend fun LocatieActivity.updateApnAtLocatie(locatieID: Int, apn: Int?, checkedTypeLocatie: Int) {
    updateApn(statement, locatieID, apn, checkedTypeLocatie)
}

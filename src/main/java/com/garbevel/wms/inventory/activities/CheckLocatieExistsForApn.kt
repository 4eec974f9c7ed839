/*
 * Forwards its arguments unchanged to checkLocatieExists; the caller keeps ownership of the
 * connection.
 */
package com.garbevel.wms.inventory.activities

import java.sql.Connection

suspend fun LocatieActivity.checkLocatieExistsForApn(conn: Connection, apn: Int?, checkedTypeLocatie: Int, apnInsert: Boolean) {
    checkLocatieExists(conn, apn, checkedTypeLocatie, apnInsert)
}

package com.garbevel.wms.inventory.activities

import java.sql.Connection
import kotlin.jvm.internal.Ref

suspend fun LocatieActivity.checkLocatieExistsForApn(conn: Connection, apn: Int?, checkedTypeLocatie: Int, apnInsert: Ref.BooleanRef) {
    // Unwraps the shared flag so the check reads its current value once.
    checkLocatieExists(conn, apn, checkedTypeLocatie, apnInsert.element)
}
